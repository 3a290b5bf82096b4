/*
 * A label that shows the translation of its languageName and follows font and language changes.
 * Its first load() applies the font and text and registers it as an observer; later loads do
 * nothing. The editor, field, relation and save methods of MyComponent are empty, return null, or
 * return false.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Statis.MyStatics;

import javax.swing.JLabel;

public class MyLabel extends JLabel implements MyComponent, LanguageObserver, FontObserver {

    private boolean firstLoad = true;
    private String languageName = null;

    @Override
    public void save() {

    }

    @Override
    public void load() {
        if (this.firstLoad) {
            initLoad();
            // The flag is cleared only after initLoad returns, so initialization runs again if it
            // threw.
            this.firstLoad = false;
        }
    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {

    }

    protected void initLoad() {
        updateFont();
        updateLanguage();
        MyStatics.getRam().addFontObserver(this);
        MyStatics.getRam().addLanguageObserver(this);
    }

    @Override
    public void updateLanguage() {
        // With no language name set, the existing text is left unchanged.
        if (getLanguageName() != null)
            setText(MyStatics.getLanguageString(getLanguageName()));
    }

    @Override
    public void updateFromRelation(Object o) {

    }

    @Override
    public boolean isRelation() {
        // Always false, because a label carries no relation name.
        return false;
    }

    @Override
    public void updateFont() {
        MyStatics.setRamFont(this);
    }

    @Override
    public void getMyEditor() {

    }

    @Override
    public Object getEditorPojo() {
        return null;
    }

    @Override
    public void setEditorPojo(Object editorPojo) {

    }

    @Override
    public String getFieldName() {
        return null;
    }

    @Override
    public void setFieldName(String fieldName) {

    }

    @Override
    public String getRelationName() {
        return null;
    }

    @Override
    public String getLanguageName() {
        return this.languageName;
    }

    @Override
    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
