/*
 * Copies a text component's text into a String field and back, showing a null field as empty text.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Pojo.Patient;

import java.util.Objects;

import javax.swing.text.JTextComponent;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class TextEditor extends AbsPrintEditor {
    @Override
    public void save(MyComponent parent) {

        String value = ((JTextComponent) parent).getText();

        // Only the name field of a Patient is saved with notify set, so Ram observers hear of that
        // change. Every other field is saved silently.
        if (parent.getEditorPojo() instanceof Patient) {
            if (parent.getFieldName().equals("name")) {
                this.saveValue(value, parent, true);
            } else {
                this.saveValue(value, parent, false);
            }
        } else {
            this.saveValue(value, parent, false);
        }
    }

    @Override
    public void init(MyComponent parent) {
        if (parent.getName() != null) {
            // The field must hold a String for this cast.
            String value = (String) this.getPojoObject(parent);
            ((JTextComponent) parent).setText(Objects.requireNonNullElse(value, ""));
        }
    }
}
