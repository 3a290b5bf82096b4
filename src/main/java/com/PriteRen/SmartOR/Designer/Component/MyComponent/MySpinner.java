/*
 * A number spinner with icon-drawn up and down buttons, whose value is written out through a
 * NumberSpinnerEditor bean from SpringCache. The first load() runs initLoad, which fetches the
 * editor, copies the parent's background, lets the editor supply component information, applies
 * the font, registers for font changes, and attaches listeners that save. Later loads only ask the
 * editor for component information again, and every load ends with the editor's init.
 * setParentComponent must be called before the first load, because initLoad reads the parent's
 * background. Unlike the other components here, it follows only font changes, not language
 * changes.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.AbsPrintEditor;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.NumberSpinnerEditor;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintUI.MySpinnerUI;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.ImageCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

public class MySpinner extends JSpinner implements MyComponent, FontObserver {

    protected boolean firstLoad = true;

    protected AbsPrintEditor myEditor;
    protected Object editorPojo;
    protected String fieldName;
    protected MyContentPnl parent;
    protected String relationName;

    public MySpinner() {
        // Both buttons get the same treatment: no filled background, no focus ring, a rollover
        // icon that is also used when pressed, and a fixed size.
        JButton next = new JButton();
        next.setContentAreaFilled(false);
        next.setIcon(ImageCache.SPINNER_UP);
        next.setRolloverIcon(ImageCache.SPINNER_UP_ROLL);
        next.setPressedIcon(ImageCache.SPINNER_UP_ROLL);
        next.setFocusPainted(false);
        MyStatics.setAllSize(next, MyStatics.SpinnerButtonSize);
        JButton pre = new JButton();
        pre.setIcon(ImageCache.SPINNER_DOWN);
        pre.setRolloverIcon(ImageCache.SPINNER_DOWN_ROLL);
        pre.setPressedIcon(ImageCache.SPINNER_DOWN_ROLL);
        pre.setContentAreaFilled(false);
        pre.setFocusPainted(false);
        MyStatics.setAllSize(pre, MyStatics.SpinnerButtonSize);

        // The custom UI receives the two buttons, replacing the default arrow buttons.
        setUI(new MySpinnerUI(next, pre, true));
    }

    // 保存控件
    @Override
    public void save() {
        this.myEditor.save(this);
    }

    // 加载控件
    @Override
    public void load() {
        // 初始化
        if (this.firstLoad) {
            initLoad();
            // The flag is cleared only after initLoad returns, so initialization is retried if it
            // threw.
            this.firstLoad = false;
        } else {
            this.myEditor.getComponentInformation(this);
        }
        // init runs on every load, after the first-time setup or after the information refresh.
        this.myEditor.init(this);
    }

    public void initLoad() {
        getMyEditor();
        setBackground(this.parent.getBackground());
        // The first child of the spinner's editor is the text field. The cast below treats it as a
        // JFormattedTextField and sets its caret colour, so the spinner needs an editor whose
        // first child has that type.
        getEditor().getComponent(0).setBackground(this.parent.getBackground());

        this.myEditor.getComponentInformation(this);
        updateFont();
        MyStatics.getRam().addFontObserver(this);
        ((JFormattedTextField) getEditor().getComponent(0)).setCaretColor(Color.black);

        // Every value change saves at once, whether it comes from the buttons or from an edit the
        // text field commits.
        addChangeListener(e -> save());

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // On release of Enter the value is saved and focus moves to the next component.
                // This listener is attached to the spinner itself, not to its text field.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    save();
                    transferFocus();
                }
            }
        });
    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {
        this.parent = contentPnl;
    }

    @Override
    public void getMyEditor() {
        this.myEditor = SpringCache.getInstance().getBean(NumberSpinnerEditor.class);
    }

    @Override
    public void updateFromRelation(Object o) {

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

    @Override
    public boolean isRelation() {
        // True only when a relation name has been set.
        if (this.relationName != null) {
            return true;
        }else return false;
    }

    @Override
    public void updateFont() {
        MyStatics.setRamFont(this);
    }

}
