/*
 * Base text area for form content that binds lazily to a TextEditor bean and reads and writes its
 * value through it. The first load() does the setup: it fetches the editor, copies the parent
 * panel's background, pulls stored values and applies the ram font. It also adds listeners that
 * save on focus loss and on Enter, plus a hover highlight. Later loads only re-read stored
 * information, and every load ends with the editor's init. setParentComponent must run before the
 * first load, because setup and the hover handler read the parent's background.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.AbsPrintEditor;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.TextEditor;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

public abstract class AbsArea extends JTextArea implements MyComponent, FontObserver {
    private boolean firstLoad = true;
    private AbsPrintEditor myEditor;
    private Object editorPojo;
    protected String fieldName;
    protected MyContentPnl parent;
    private String relationName;
    private boolean showSelect = false;

    @Override
    public void save() {
        // Needs load() to have run once, since myEditor is set only during first-load setup.
        myEditor.save(this);
    }

    @Override
    public void load() {
        // The flag keeps the listeners and the font observer from being added again on later
        // loads.
        if (firstLoad) {
            initLoad();
            initFieldNormalSetting();
            firstLoad = false;
        } else {
            myEditor.getComponentInformation(this);
        }
        myEditor.init(this);
    }

    private void initFieldNormalSetting() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (!showSelect) {
                    showSelect = true;
                    setBackground(Color.white);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (showSelect) {
                    showSelect = false;
                    // Restores the parent's current background rather than a stored colour, so the
                    // area follows later changes to the panel.
                    setBackground(parent.getBackground());
                }
            }
        });
    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {
        parent = contentPnl;
    }

    private void initLoad() {
        getMyEditor();
        setBackground(parent.getBackground());
        myEditor.getComponentInformation(this);
        updateFont();
        MyStatics.getRam().addFontObserver(this);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                save();
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Checked on key release, after the area has handled the key press itself; the
                // area then saves and passes focus on.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    save();
                    transferFocus();
                }
            }
        });
    }


    @Override
    public void updateFromRelation(Object o) {

    }

    @Override
    public boolean isRelation() {
        return relationName != null;
    }

    @Override
    public void getMyEditor() {
        myEditor = SpringCache.getInstance().getBean(TextEditor.class);
    }

    @Override
    public void updateFont() {
        // Hands the component itself to MyStatics for restyling; the ram also calls this as a font
        // observer.
        MyStatics.setRamFont(this);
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
}
