/*
 * Moves a combo box's selected item, read as a String, into the bound field and back again.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

import java.util.Objects;

import javax.swing.JComboBox;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class ComboEditor extends AbsPrintEditor {
    @Override
    public void save(MyComponent parent) {

        String value = (String) ((JComboBox) parent).getSelectedItem();

        this.saveValue(value, parent, false);
    }

    @Override
    public void init(MyComponent parent) {
        if (parent.getName() != null) {
            // The field must hold a String for this cast. A null field selects the empty string
            // instead.
            String value = (String) this.getPojoObject(parent);
            ((JComboBox) parent).setSelectedItem(Objects.requireNonNullElse(value, ""));
        }
    }
}
