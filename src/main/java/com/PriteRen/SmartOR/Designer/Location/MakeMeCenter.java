/*
 * Positioning strategy, shared as one lazily created instance, that resizes a component to its
 * preferred size and centers it on the screen.
 */
package com.PriteRen.SmartOR.Designer.Location;

import com.PriteRen.SmartOR.Designer.Interface.ShowType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/*
 * 把窗口的大小设为其首选大小，并且部署在屏幕中间位置
 */
public class MakeMeCenter implements ShowType {

    private MakeMeCenter() {

    }

    /**
     * Size is set before location because the offsets use the new width and height; a 1920x1080
     * screen and an 800x600 preferred size give location (560, 240).
     */
    @Override
    public void makeMe(Component com) {
        // 得到屏幕的大小
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // 设置窗口的大小
        com.setSize(com.getPreferredSize());
        // 设置窗口的位置
        com.setLocation((d.width - com.getWidth()) / 2, (d.height - com.getHeight()) / 2);
    }

    private static MakeMeCenter instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static MakeMeCenter getInstance() {
        if (instance == null) {
            synchronized (MakeMeCenter.class) {
                if (instance == null) {
                    instance = new MakeMeCenter();
                }
            }
        }
        return instance;
    }
}
