/*
 * Positioning strategy, shared as one lazily created instance, that moves a component to the
 * top-left corner and stretches it over the whole screen.
 */
package com.PriteRen.SmartOR.Designer.Location;

import com.PriteRen.SmartOR.Designer.Interface.ShowType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/*
 * 修改窗口的显示位置，大小填满桌面
 */
public class MakeMeFull implements ShowType {

    private MakeMeFull() {

    }

    @Override
    public void makeMe(Component com) {
        // 得到屏幕的大小
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // 设置窗口的位置
        com.setLocation(0, 0);
        // 设置窗口的大小
        com.setSize(d);
        // Preferred size is set too, so layout code that reads it sees the full-screen size rather
        // than the old one.
        com.setPreferredSize(d);
    }

    private static MakeMeFull instance;
    /**
     * Lazy creation uses the same double-checked locking as the centering strategy.
     */
    public static MakeMeFull getInstance(){
        if (instance == null) {
            synchronized (MakeMeFull.class) {
                if (instance == null) {
                    instance = new MakeMeFull();
                }
            }
        }
        return instance;
    }
}
