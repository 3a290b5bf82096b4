/*
 * Base single-line field for form content that binds lazily to an editor bean and stores its value
 * through it. The first load() fetches the editor with getMyEditor, copies the parent panel's
 * background and reads stored information. It then applies the ram font, registers as a font
 * observer and calls addFieldListener. Later loads only re-read information, and every load ends
 * with the editor's init. Subclasses change the editor by overriding getMyEditor and the input
 * handling by overriding addFieldListener.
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

import javax.swing.JTextField;

public abstract class AbsField extends JTextField implements MyComponent, FontObserver {
    private boolean firstLoad = true;
    /**
     * Package-private, which lets DateField in the same package call save on it directly.
     */
    AbsPrintEditor myEditor;
    private Object editorPojo;
    protected String fieldName;
    protected MyContentPnl parent;
    String relationName;
    boolean showSelect = false;

    AbsField() {
    }

    @Override
    public void save() {
        myEditor.save(this);
    }

    @Override
    public void load() {
        // Once firstLoad is cleared, repeat loads skip setup, so each listener and observer is
        // added only once.
        if (firstLoad) {
            initLoad();
            initFieldNormalSetting();
            firstLoad = false;
        } else {
            myEditor.getComponentInformation(this);
        }
        myEditor.init(this);
    }

    private void initLoad() {
        getMyEditor();
        setBackground(parent.getBackground());
        myEditor.getComponentInformation(this);
        updateFont();
        MyStatics.getRam().addFontObserver(this);
        addFieldListener();
    }

    /**
     * By default the field saves on focus loss. Enter only moves focus, and the save then follows
     * from the focus loss that causes.
     */
    protected void addFieldListener() {
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                save();
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    transferFocus();
                }
            }
        });
    }

    private void initFieldNormalSetting() {
        // DateField is not editable but still gets the highlight, since it is clicked to open a
        // picker. The test runs once at first load, so a field made editable later gets no
        // highlight.
        if (isEditable() || this instanceof DateField) {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    if (!showSelect) {
                        showSelect = true;
                        // showSelect also decides which calendar icon DateField's paint draws.
                        setBackground(Color.white);
                    }
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    if (showSelect) {
                        showSelect = false;
                        setBackground(parent.getBackground());
                    }
                }
            });
        }
    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {
        parent = contentPnl;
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

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
