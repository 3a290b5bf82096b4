/*
 * Gives a blank content panel with the same size and grid as the other content panels but no child
 * components.
 */
package com.PriteRen.SmartOR.UI.Empty;

import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;

import java.awt.Dimension;

import net.miginfocom.swing.MigLayout;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class Empty extends MyContentPnl {

    public Empty() {
        initComponents();
    }

    private void initComponents() {
        this.setPreferredSize(new Dimension(1650, 970));
        // Eight columns alternate between 140 and 240 pixels, with no gap inside each pair. There
        // are nineteen 40-pixel rows.
        this.setLayout(new MigLayout(
                "fill,insets 10 0 10 0,hidemode 3,gap 40 10",
                "[140,fill]0[240,fill][140,fill]0[240,fill][140,fill]0[240,fill][140,fill]0[240,fill]",
                "[40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40]"));
    }
}
