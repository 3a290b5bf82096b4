/*
 * Describes one sub-tab under a top tab of the main window: its display name plus the name of the
 * Spring bean behind it.
 */
package com.PriteRen.SmartOR.Pojo.System;

/**
 * 主界面 顶部 子栏
 */
public class SubTabObject {

    /**
     * 该选项在spring下的bean的名字
     */
    private String springName;

    /** 子栏名字 */
    private String name;

    public String getSpringName() {
        return springName;
    }

    public void setSpringName(String springName) {
        this.springName = springName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
