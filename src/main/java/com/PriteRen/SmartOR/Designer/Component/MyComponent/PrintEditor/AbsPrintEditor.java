/*
 * Binds form components to fields of data objects held by the shared Ram object, using reflection.
 * getComponentInformation splits a component's name into a Ram field, whose value becomes the
 * component's editor object, and a field name on that object. Subclasses then call getPojoObject
 * to load that field into the component and saveValue to write it back. Writes run on the Swing
 * event thread, may announce a Ram change, and are stored through DBService.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.Interface.PrintEditor;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class AbsPrintEditor implements PrintEditor {
    protected String getLanguageString(String key) {
        return MyStatics.getRam().getLanguage().getItemMap().get(key);
    }

    /**
     * A name such as "patient.name" makes the component edit field "name" of the object held in
     * Ram's "patient" field. Components without a name stay unbound.
     */
    public void getComponentInformation(MyComponent parent) {
        String name = parent.getName();
        if (name != null) {
            int indexOfPoint = name.indexOf(".");
            parent.setFieldName(name.substring(indexOfPoint + 1));
            try {
                Map<String, Field> fieldMap = MyStatics.getPojoFields(MyStatics.getRam());
                Field field = fieldMap.get(name.substring(0, indexOfPoint));
                parent.setEditorPojo(field.get(MyStatics.getRam()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    synchronized void saveValue(Object value, MyComponent parent, boolean notify) {
        Map<String, Field> fieldMap = MyStatics.getPojoFields(parent.getEditorPojo());
        if (parent.getName() != null) {
            // The field write, the Ram notice and the database update run later on the event
            // thread, in that order, so the update sees the new value.
            SwingUtilities.invokeLater(() -> {
                try {
                    fieldMap.get(parent.getFieldName()).set(parent.getEditorPojo(), value);

                    if (notify) {
                        MyStatics.getRam().notifyRamChange();
                    }

                    SpringCache.getInstance().getBean(DBService.class).update(parent.getEditorPojo(), parent.getFieldName());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    synchronized Object getPojoObject(MyComponent parent) {

        Object value = null;

        Map<String, Field> fieldMap = MyStatics.getPojoFields(parent.getEditorPojo());
        try {
            // On IllegalAccessException the stack trace is printed and null is returned.
            value = fieldMap.get(parent.getFieldName()).get(parent.getEditorPojo());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return value;
    }
}
