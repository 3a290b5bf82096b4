/*
 * Check box for form content that saves through a CheckEditor bean and, as a ram observer, keeps
 * its label translated and its font current. The first load() fetches the editor, reads stored
 * information and applies the font. It then records the untranslated text as checkName, translates
 * the label and adds a mouse listener. Later loads only re-read information, and every load ends
 * with the editor's init. Checking the box saves it and unchecks every other member of its
 * relation group, while unchecking calls saveNull instead.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.CheckEditor;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

public class MyCheck extends JCheckBox implements MyComponent, FontObserver, LanguageObserver {
    private boolean firstLoad = true;
    protected String languageName = null;
    private String checkName;
    private CheckEditor myEditor;
    private Object editorPojo;
    protected String fieldName;
    private MyContentPnl parent;
    private String relationName;


    public MyCheck() {
        super();
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    @Override
    public void save() {
        myEditor.save(this);
    }

    /**
     * Called on unchecking in place of save.
     */
    private void saveNull() {
        myEditor.saveNull(this);
    }

    @Override
    public void load() {
        if (firstLoad) {
            // Cleared before initLoad runs, so the flag is already false while setup is under way.
            firstLoad = false;
            initLoad();
        } else {
            myEditor.getComponentInformation(this);
        }
        myEditor.init(this);
    }

    private void initLoad() {
        getMyEditor();
        myEditor.getComponentInformation(this);
        updateFont();
        // Taken from the current text before updateLanguage replaces the label with the
        // translation of languageName.
        checkName = MyStatics.getOriginalText(getText());
        updateLanguage();
        MyStatics.getRam().addFontObserver(this);
        MyStatics.getRam().addLanguageObserver(this);
        addListener();
    }

    private void addListener() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Acts only on a left-button release inside the box.
                if (e.getButton() == MouseEvent.BUTTON1 && contains(e.getPoint())) {
                    if (isSelected()) {
                        save();
                        for (MyComponent component : parent.getRelationMap().get(getRelationName())) {
                            if (component != MyCheck.this) {
                                // Passing false unchecks each other member of the relation group
                                // through its updateFromRelation, leaving this box as the only
                                // checked one.
                                component.updateFromRelation(false);
                            }
                        }
                    } else {
                        saveNull();
                    }
                }
            }
        });
    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {
        parent = contentPnl;
    }

    @Override
    public void getMyEditor() {
        myEditor = SpringCache.getInstance().getBean(CheckEditor.class);
    }

    @Override
    public void updateFromRelation(Object o) {
        // Expects a Boolean; other members of the group send false.
        setSelected((Boolean) o);
    }

    @Override
    public boolean isRelation() {
        return relationName != null;
    }

    @Override
    public void updateFont() {
        MyStatics.setRamFont(this);
    }

    @Override
    public void updateLanguage() {
        // The label text is looked up from languageName, not taken from the current text.
        setText(MyStatics.getLanguageString(languageName));
    }

    public String getCheckName() {
        return checkName;
    }

    @Override
    public Object getEditorPojo() {
        return editorPojo;
    }

    @Override
    public void setEditorPojo(Object editorPojo) {
        this.editorPojo = editorPojo;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    @Override
    public String getLanguageName() {
        return languageName;
    }

    @Override
    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
