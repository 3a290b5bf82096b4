/*
 * Builds the intra-operative overview page as a lazily created Spring component. A coloured header
 * label sits above an InformationPnl, both in the left four columns of the eight-column grid used
 * by the other intra-operative pages. A nested PaintMe implementation draws a fixed string with
 * the system default text font.
 */
package com.PriteRen.SmartOR.UI.IntraOp.OverView;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.ColorLabel;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.Paint.PaintMe;
import com.PriteRen.SmartOR.Pojo.System.RAM;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;

import net.miginfocom.swing.MigLayout;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 手术中 Overview 手术总览界面
 */
@Component
@Lazy
public class OverViewPnl extends MyContentPnl {
    public OverViewPnl() {
        super();
        initComponents();
    }

    private void initComponents() {
        information = new ColorLabel();
        informationPnl = new InformationPnl();

        //======== this ========
        setPreferredSize(new Dimension(1650, 970));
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
                "[40]0" +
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

        //---- information ----
        information.setText("Patient Information");
        information.setOpaque(true);
        information.setBackground(SystemColor.windowBorder);
        information.setForeground(Color.white);
        information.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 20));
        information.setLanguageName("OverView.PatientInformation");
        // The header spans four columns in row 0, and equal minimum, preferred and maximum values
        // fix its height at exactly 40.
        add(information, "cell 0 0 4 1,grow,height 40:40:40");
        // The details panel takes rows 1 to 3 under the header. Its 70:140:280 height range
        // matches InformationPnl's own minimum, preferred and maximum heights.
        add(informationPnl, "cell 0 1 4 3,grow,width 400:800:1600,height 70:140:280");
    }

    private ColorLabel information;
    private InformationPnl informationPnl;

    /**
     * Paint callback that draws a fixed string at x 5, with its text baseline at y 20.
     */
    private static class InformationPnlPaint implements PaintMe {
        @Override
        public void paintMeComponent(Graphics g) {
            // Works on a copy of the Graphics object so the font and LCD antialiasing hint do not
            // carry over to the caller's context. dispose then releases the copy.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setFont(RAM.getInstance().getSystemDefaultTextFont());
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

            g2.drawString("你好啊", 5, 20);
            g2.dispose();
        }

        @Override
        public boolean doParentPaint() {
            return true;
        }
    }

}
