/*
 * Integer field bound to an IntegerFieldEditor bean that can fill itself from a related date.
 * Under the relation name AGE, a Date or null becomes whole years up to today. The field saves
 * after any relation update.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.IntegerFieldEditor;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.util.Calendar;
import java.util.Date;

public class IntegerField extends AbsField {

    @Override
    public void getMyEditor() {
        myEditor = SpringCache.getInstance().getBean(IntegerFieldEditor.class);
    }

    @Override
    public void updateFromRelation(Object o) {
        if (relationName.equalsIgnoreCase("AGE") && (o instanceof Date || o == null)) {
            updateToAge((Date) o);
        }
        save();
    }

    private void updateToAge(Date date) {
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int by = c.get(Calendar.YEAR);
            int bm = c.get(Calendar.MONTH);
            int bd = c.get(Calendar.DATE);
            c.setTime(new Date());
            int ny = c.get(Calendar.YEAR);
            int nm = c.get(Calendar.MONTH);
            int nd = c.get(Calendar.DATE);
            // Starts one year short and adds it back once this year's birthday is reached. For
            // example, years 24 apart with the current month before the birth month gives 23.
            int ret = ny - by - 1;
            if (nm > bm) {
                ret += 1;
            } else if (nm == bm) {
                if (nd >= bd) {
                    ret += 1;
                }
            }
            // A birth date in the future gives a negative age, which is shown as empty.
            if (ret < 0) {
                setText("");
            } else {
                setText(ret + "");
            }
        } else {
            setText("");
        }
    }
}
