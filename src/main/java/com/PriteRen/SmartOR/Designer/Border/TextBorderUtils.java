/*
 * A line border for input fields that passes colour, thickness and corner rounding straight to
 * LineBorder.
 */
package com.PriteRen.SmartOR.Designer.Border;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * 输入框边框
 */
public class TextBorderUtils extends LineBorder {

    public TextBorderUtils(Color color, int thickness, boolean rounded) {
        super(color, thickness, rounded);
    }
}
