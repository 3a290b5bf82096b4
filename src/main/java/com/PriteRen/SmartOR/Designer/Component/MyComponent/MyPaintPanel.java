/*
 * A MyPanel that holds an editor object, a field name and a relation name for the MyComponent
 * interface. Its load, save, parent and relation-update methods are empty, so it stores these
 * values without acting on them.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Component.MyPanel;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

public class MyPaintPanel extends MyPanel implements MyComponent {

    protected Object editorPojo;
    protected String fieldName;
    private String relationName;

    @Override
    public void save() {

    }

    @Override
    public void load() {

    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {

    }

    @Override
    public void updateFromRelation(Object o) {

    }

    @Override
    public boolean isRelation() {
        // Reports a relation only when a relation name has been set, and false otherwise.
        if (this.relationName != null) {
            return true;
        }else return false;
    }

    @Override
    public void getMyEditor() {

    }

    @Override
    public Object getEditorPojo() {
        return this.editorPojo;
    }

    @Override
    public void setEditorPojo(Object editorPojo) {
        this.editorPojo = editorPojo;
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }

    @Override
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getRelationName() {
        return this.relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
