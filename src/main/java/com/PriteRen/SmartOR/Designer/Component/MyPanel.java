/*
 * General-purpose panel whose painting can be handed to a PaintMe strategy. Its observer callbacks
 * are empty, so update, font and language notifications change nothing, and it reports no language
 * name.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.Designer.Abstract.AbsMyPanel;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.MyObserver;
import com.PriteRen.SmartOR.Designer.Interface.Paint.PaintMe;

import java.awt.Graphics;

/**
 * 该项目自带JPanel
 */
public class MyPanel extends AbsMyPanel implements MyObserver, FontObserver, LanguageObserver {

    /**
     * 重新绘制组件
     */
    private PaintMe paintMe;

    @Override
    public void update() {

    }

    @Override
    public void updateFont() {

    }

    @Override
    public void updateLanguage() {

    }

    @Override
    public String getLanguageName() {
        // No language key is associated with this panel.
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {

    }

    public void setPaintMe(PaintMe paintMe) {
        this.paintMe = paintMe;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // With no PaintMe, normal Swing painting runs; with one, doParentPaint decides whether
        // standard painting runs first, and paintMeComponent then always draws on top.
        if (paintMe == null || paintMe.doParentPaint()) {
            super.paintComponent(g);
        }
        if (paintMe != null) {
            paintMe.paintMeComponent(g);
        }
    }
}
