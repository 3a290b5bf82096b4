package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

import java.util.Objects;

import javax.swing.JSpinner;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class NumberSpinnerEditor extends AbsPrintEditor {
    @Override
    public void save(MyComponent parent) {

        // The spinner model must yield Integer values for this cast to work.
        Integer value = (Integer) ((JSpinner) parent).getValue();

        this.saveValue(value, parent, false);
    }

    @Override
    public void init(MyComponent parent) {
        if (parent.getName() != null) {
            // The field must hold an Integer for this cast. The spinner takes no null, so a null
            // field shows as 0.
            Integer value = (Integer) this.getPojoObject(parent);
            ((JSpinner)parent).setValue(Objects.requireNonNullElse(value, 0));
        }
    }
}
