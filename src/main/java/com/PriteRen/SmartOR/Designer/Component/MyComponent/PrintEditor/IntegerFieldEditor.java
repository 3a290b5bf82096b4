/*
 * Converts a text field's digits to an Integer for the bound field, and turns the Integer back
 * into text on load.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

import javax.swing.JTextField;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class IntegerFieldEditor extends AbsPrintEditor {
    @Override
    public void save(MyComponent parent) {

        String text = ((JTextField)parent).getText();
        Integer value;

        // Empty text stores null. Other text goes through parseInt, so "42" stores 42, while "4 2"
        // or "abc" throws NumberFormatException before anything is saved.
        if(text == null || text.equals("")){
            value = null;
        } else {
            value = Integer.parseInt(text);
        }

        this.saveValue(value, parent, false);
    }

    @Override
    public void init(MyComponent parent) {
        if (parent.getName() != null) {
            Integer value = (Integer) this.getPojoObject(parent);
            // A null field shows as empty text.
            if(value == null){
                ((JTextField)parent).setText("");
            }else {
                ((JTextField)parent).setText("" + value);
            }
        }
    }
}
