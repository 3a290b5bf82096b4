/*
 * A lazily created singleton ShowType that sizes a component to three quarters of the screen in
 * each direction and centres it.
 */
package com.PriteRen.SmartOR.Designer.Location;

import com.PriteRen.SmartOR.Designer.Interface.ShowType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/*
 * 还原窗口：大小为屏幕的四分之三，部署在屏幕中间位置
 */
public class MakeMeReduction implements ShowType {

    private MakeMeReduction() {

    }

    @Override
    public void makeMe(Component com) {
        // 得到屏幕的大小
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses integer arithmetic: a 1920x1080 screen gives a size of 1440x810, placed at
        // ((1920-1440)/2, (1080-810)/2) = (240, 135).
        Dimension size = new Dimension(d.width * 3 / 4, d.height * 3 / 4);
        // 设置窗口的大小
        com.setSize(size);
        // Also setting the preferred size keeps a later pack() from resizing the window to fit its
        // content.
        com.setPreferredSize(size);
        // 设置窗口的位置
        com.setLocation((d.width - size.width) / 2, (d.height - size.height) / 2);
    }

    private static MakeMeReduction instance;

    public static MakeMeReduction getInstance() {
        // The check is repeated inside the lock, so two threads that both pass the first check
        // still create only one instance.
        if (instance == null) {
            synchronized (MakeMeReduction.class) {
                if (instance == null) {
                    instance = new MakeMeReduction();
                }
            }
        }
        return instance;
    }
}
