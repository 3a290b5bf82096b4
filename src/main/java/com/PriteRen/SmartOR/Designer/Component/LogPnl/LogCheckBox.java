/*
 * Check box for a log panel that swaps among three image icons for its states. It greys its label
 * text while unchecked and restores the original foreground when checked.
 */
package com.PriteRen.SmartOR.Designer.Component.LogPnl;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class LogCheckBox extends JCheckBox {
    private Color originColor;

    public LogCheckBox() {
        setIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/checkbox1.png")));
        setRolloverIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/checkbox2.png")));
        setSelectedIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/checkbox3.png")));
        setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/checkbox3.png")));
        // Captured before any greying, so the item listener can restore the look-and-feel colour
        // on selection.
        originColor = getForeground();
        if (!isSelected()) setForeground(Color.gray);
        addItemListener(e -> {
            if (isSelected()) {
                setForeground(originColor);
            } else {
                setForeground(Color.gray);
            }
        });
    }
}
