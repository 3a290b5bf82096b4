/*
 * A transparent filler panel used as spacing in layouts.
 */
package com.PriteRen.SmartOR.Designer.PublicPnl;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * 透明的占位面板；宽或高为 -1 时该方向不固定大小
 */
public class VSpace extends JPanel {

    public VSpace(int width, int height) {
        setOpaque(false);
        // No preferred size is set only when both arguments are negative. Otherwise a negative
        // side becomes 0, so (-1, 10) gives 0x10.
        if (width >= 0 || height >= 0) {
            setPreferredSize(new Dimension(Math.max(width, 0), Math.max(height, 0)));
        }
    }
}
