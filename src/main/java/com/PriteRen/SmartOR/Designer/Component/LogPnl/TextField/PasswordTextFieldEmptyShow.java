/*
 * Focus listener that shows a localized hint in an empty password field. When focus is lost with
 * no characters typed, it turns off echoing so the hint appears as plain centred text in the hint
 * colour. When focus returns, it clears the hint and restores the echo character, colour and
 * alignment. The isShow flag links both halves, so each side runs once per switch. The listener
 * also registers with the shared ram as a font and language observer.
 */
package com.PriteRen.SmartOR.Designer.Component.LogPnl.TextField;

import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class PasswordTextFieldEmptyShow extends FocusAdapter implements FontObserver, LanguageObserver {
    private JPasswordField parent;
    private boolean isShow;
    private char originEchoChar;
    private String showText;
    private String languageText;
    private Color originColor, showColor;
    private int oldHorizontalAlignment;

    public PasswordTextFieldEmptyShow(JPasswordField parent, String showText, Color showColor) {
        this.parent = parent;
        languageText = showText;
        // The key stays in languageText so that updateLanguage can translate it again later, while
        // showText holds the string on screen.
        this.showText = MyStatics.getLanguageString(languageText);
        this.showColor = showColor;
        originColor = parent.getForeground();
        originEchoChar = parent.getEchoChar();
        oldHorizontalAlignment = parent.getHorizontalAlignment();
        isShow = false;
        MyStatics.getRam().addLanguageObserver(this);
        MyStatics.getRam().addFontObserver(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (isShow) {
            parent.setEchoChar(originEchoChar);
            parent.setForeground(originColor);
            parent.setHorizontalAlignment(oldHorizontalAlignment);
            parent.setText("");
            parent.setToolTipText("");
            isShow = false;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        doEmptyShow();
    }

    public void doEmptyShow() {
        if (!isShow && (parent.getPassword() == null || parent.getPassword().length == 0)) {
            // An echo char of zero makes JPasswordField show its text as typed, so the hint reads
            // plainly instead of being masked.
            parent.setEchoChar('\0');
            parent.setForeground(showColor);
            parent.setText(showText);
            parent.setHorizontalAlignment(JTextField.CENTER);
            parent.setToolTipText(showText);
            isShow = true;
        }
    }

    @Override
    public void updateFont() {
        // Keeps the current style and size and replaces only the family with the ram's system
        // font.
        parent.setFont(new Font(MyStatics.getRam().getSystemFont(), parent.getFont().getStyle(), parent.getFont().getSize()));
    }

    @Override
    public void updateLanguage() {
        // Only the stored string changes here, so a hint already on screen keeps its old text
        // until it is shown again.
        showText = MyStatics.getLanguageString(languageText);
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {

    }
}
