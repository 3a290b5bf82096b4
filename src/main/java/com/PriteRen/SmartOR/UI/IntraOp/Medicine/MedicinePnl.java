/*
 * Builds the intra-operative medicine dosage page as a lazily created Spring component holding one
 * table with no model set yet. It uses the same eight-column grid as the other intra-operative
 * pages, so the table sits in the top-left block of that grid.
 */
package com.PriteRen.SmartOR.UI.IntraOp.Medicine;

import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;

import java.awt.Dimension;

import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 手术中 阶段 药品用量 界面
 */
@Component
@Lazy
public class MedicinePnl extends MyContentPnl {
    private JTable table1;

    public MedicinePnl() {
        initComponents();
    }

    private void initComponents() {
        table1 = new JTable();

        //======== this ========
        setPreferredSize(new Dimension(1650, 970));
        // Columns alternate 140 and 240 pixels, with a zero gap after each 140 column so each
        // narrow and wide pair sits flush. Nineteen 40-pixel rows form the vertical grid.
        setLayout(new MigLayout(
                "fill,insets 10 0 10 0,hidemode 3,gap 40 10",
                // columns
                "[140,fill]0" +
                        "[240,fill]" +
                        "[140,fill]0" +
                        "[240,fill]" +
                        "[140,fill]0" +
                        "[240,fill]" +
                        "[140,fill]0" +
                        "[240,fill]",
                // rows
                "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]"));
        // Cell constraint reads x y width height, so the table starts at 0,0 and spans three
        // columns and six rows.
        add(table1, "cell 0 0 3 6,grow");
    }

}
