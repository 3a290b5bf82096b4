/*
 * Focus listener that gives a plain text field a localized, centred hint in a given colour
 * whenever the field is left blank. When focus returns, it removes the hint and restores the
 * original colour and alignment. Unlike the password variant, it treats whitespace-only text as
 * empty. Every focus loss also asks the SignPnl singleton to refresh its components from database
 * data. It registers with the shared ram so the font family and hint text follow global changes.
 */
package com.PriteRen.SmartOR.Designer.Component.LogPnl.TextField;

import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.PublicPnl.SignPnl;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class TextFieldEmptyShow extends FocusAdapter implements FontObserver, LanguageObserver {
    private JTextField parent;
    private String showText;
    private String languageText;
    private Color originColor;
    private Color showColor;
    private boolean isShow;
    private int oldHorizontalAlignment;

    public TextFieldEmptyShow(JTextField parent, String showText, Color showColor) {
        this.parent = parent;
        languageText = showText;
        this.showText = MyStatics.getLanguageString(languageText);
        originColor = parent.getForeground();
        this.showColor = showColor;
        oldHorizontalAlignment = parent.getHorizontalAlignment();
        if (parent.getText() == null || parent.getText().equals("")) {
            isShow = false;
        }

        MyStatics.getRam().addLanguageObserver(this);
        MyStatics.getRam().addFontObserver(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (isShow) {
            isShow = false;
            parent.setForeground(originColor);
            parent.setHorizontalAlignment(oldHorizontalAlignment);
            parent.setText("");
            parent.setToolTipText("");
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        doEmptyShow();
        // Runs after the hint check on every focus loss, whether or not the hint was placed.
        SignPnl.getInstance().notifyComponentsWithDBDate();
    }

    public void doEmptyShow() {
        // Because of trim(), a value of only spaces counts as empty and is overwritten by the
        // hint.
        if (!isShow && (parent.getText() == null || parent.getText().trim().equals(""))) {
            parent.setForeground(showColor);
            parent.setText(showText);
            parent.setHorizontalAlignment(JTextField.CENTER);
            parent.setToolTipText(showText);
            isShow = true;
        }
    }

    @Override
    public void updateFont() {
        // Keeps the field's style and size and takes only the family from the ram's system font.
        parent.setFont(new Font(MyStatics.getRam().getSystemFont(), parent.getFont().getStyle(), parent.getFont().getSize()));
    }

    @Override
    public void updateLanguage() {
        showText = MyStatics.getLanguageString(languageText);
    }

    @Override
    public void setLanguageName(String languageName) {

    }

    @Override
    public String getLanguageName() {
        return null;
    }
}
