/*
 * Saves the Date held by a date field into the bound field. On load it sets that Date and also the
 * displayed text, formatted with the field's own pattern.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.DateField;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class DateFieldEditor extends AbsPrintEditor {

    @Override
    public void save(MyComponent parent) {

        Date value = ((DateField) parent).getMyDate();

        this.saveValue(value, parent, false);
    }

    @Override
    public void init(MyComponent parent) {
        if (parent.getName() != null) {
            Date value = (Date) this.getPojoObject(parent);
            ((DateField) parent).setMyDate(value);
            SimpleDateFormat df;

            // Without its own pattern, the text shows year, month and day as four, two and two
            // digits, joined by hyphens.
            if (((DateField) parent).getDateFormat() == null) {
                df = new SimpleDateFormat("yyyy-MM-dd");
            } else {
                df = new SimpleDateFormat(((DateField) parent).getDateFormat());
            }

            // A null date shows as empty text.
            if (value != null) {
                ((DateField) parent).setText(df.format(value));
            } else {
                ((DateField) parent).setText("");
            }
        }
    }
}
