/*
 * Lays out a block of patient details as four labels on a two-column, three-row grid. Name and age
 * share the first row, while operation and diagnosis each span both columns below. The texts are
 * set once here and nothing in the class changes them.
 */
package com.PriteRen.SmartOR.UI.IntraOp.OverView;

import com.PriteRen.SmartOR.Designer.Component.MyPanel;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Patient Information
 */
public class InformationPnl extends MyPanel {
    public InformationPnl() {
        initComponents();
    }

    private void initComponents() {
        label1 = new JLabel();
        label2 = new JLabel();
        label3 = new JLabel();
        label4 = new JLabel();

        //======== this ========
        setPreferredSize(new Dimension(800, 140));
        setMinimumSize(new Dimension(400, 70));
        setMaximumSize(new Dimension(1600, 280));
        // Each column starts at 380 pixels and each row at 40, and both may grow. The labels'
        // min:pref:max constraints let the block scale from half to double its 800×140 preferred
        // size.
        setLayout(new MigLayout(
                "fill,insets 0,hidemode 3,gap 40 10",
                // columns
                "[380:n,fill]" +
                        "[380:n,fill]",
                // rows
                "[40:n,fill]" +
                        "[40:n,fill]" +
                        "[40:n,fill]"));

        //---- label1 ----
        label1.setText("Name:Demo Patient");
        label1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 20));
        add(label1, "cell 0 0,grow,width 190:380:760,height 20:40:80");

        //---- label2 ----
        label2.setText("Age:17");
        label2.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 20));
        add(label2, "cell 1 0,grow,width 190:380:760,height 20:40:80");

        //---- label3 ----
        label3.setText("Operation: Inhabit Operation");
        label3.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 20));
        // A label spanning both columns has a preferred width of 800, which equals the two
        // 380-pixel columns plus the 40-pixel gap between them.
        add(label3, "cell 0 1 2 1,grow,width 400:800:1600,height 20:40:80");

        //---- label4 ----
        label4.setText("Diagnose: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        label4.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 20));
        add(label4, "cell 0 2 2 1,grow,width 400:800:1600,height 20:40:80");
    }

    private JLabel label1;
    private JLabel label2;
    private JLabel label3;
    private JLabel label4;
}
