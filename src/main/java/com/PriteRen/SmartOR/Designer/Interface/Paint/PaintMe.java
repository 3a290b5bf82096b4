package com.PriteRen.SmartOR.Designer.Interface.Paint;

import java.awt.Graphics;

/*
 * 每个要用到PaintComponent(Graphics g)方法的组件都需要继承该接口
 */
public interface PaintMe {

    /*
     * 多继承父容器的paintComponent(Graphics g)方法
     */
    public void paintMeComponent(Graphics g);

    /*
     * 是否要调用父容器的PaintComponent(Graphics g)方法
     */
    public boolean doParentPaint();
}
