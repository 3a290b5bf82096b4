/*
 * Stores a check box in its bound field as the check's own name rather than as a boolean. On load
 * the box is selected only when the field holds that name.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCheck;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class CheckEditor extends AbsPrintEditor {
    @Override
    public void save(MyComponent parent) {

        String value = ((MyCheck)parent).getCheckName();

        this.saveValue(value, parent, false);
    }

    public void saveNull(MyComponent parent) {

        // Clears the field, so on the next init no check bound to it matches.
        this.saveValue(null, parent, false);
    }

    @Override
    public void init(MyComponent parent) {
        if (parent.getName() != null) {
            String value = (String) this.getPojoObject(parent);

            // A null field value never equals the name, so the box is cleared.
            if (((MyCheck)parent).getCheckName().equals(value)) {
                ((MyCheck)parent).setSelected(true);
            } else {
                ((MyCheck)parent).setSelected(false);
            }
        }
    }
}
