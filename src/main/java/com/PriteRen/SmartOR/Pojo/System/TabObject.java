/*
 * Describes one top tab of the main window: its label, its normal and selected icons, and its list
 * of SubTabObject entries. The sub-tab list starts null; addSubTab creates an ArrayList on first
 * use, and the getter returns null until something is added or set.
 */
package com.PriteRen.SmartOR.Pojo.System;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * 主界面 顶部 选择栏
 */
public class TabObject {

    /** 标签名字 */
    private String name;

    /** 标签栏图标 */
    private ImageIcon tabImage;

    /** 标签栏选中图标 */
    private ImageIcon tabImageSelect;

    /** 子栏 */
    private List<SubTabObject> subTabObjectList;

    public List<SubTabObject> getSubTabObjectList() {
        return subTabObjectList;
    }

    public void setSubTabObjectList(List<SubTabObject> subTabObjectList) {
        this.subTabObjectList = subTabObjectList;
    }

    /**
     * Double-checked creation under the TabObject class lock, which all instances share; additions
     * after creation go to a plain ArrayList without locking.
     */
    public void addSubTab(SubTabObject subTabObject) {
        if (subTabObjectList == null) {
            synchronized (TabObject.class) {
                if (subTabObjectList == null) {
                    subTabObjectList = new ArrayList<>();
                }
            }
        }
        subTabObjectList.add(subTabObject);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageIcon getTabImage() {
        return tabImage;
    }

    public void setTabImage(ImageIcon tabImage) {
        this.tabImage = tabImage;
    }

    public ImageIcon getTabImageSelect() {
        return tabImageSelect;
    }

    public void setTabImageSelect(ImageIcon tabImageSelect) {
        this.tabImageSelect = tabImageSelect;
    }
}
