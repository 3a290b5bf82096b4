package com.PriteRen.SmartOR.Designer.Interface;

import java.awt.Component;

/*
 * 规定窗口显示位置的接口，通过指定不同的具体类型更改窗口的显示位置
 */
public interface ShowType {

    /*
     * 修改窗口的显示位置，可以更改大小
     */
    void makeMe(Component com);
}
