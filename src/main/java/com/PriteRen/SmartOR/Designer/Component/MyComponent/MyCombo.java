/*
 * A drop-down box for the designer whose entries are stored as language keys and shown translated,
 * with its value written out through a ComboEditor bean fetched from SpringCache. The first load()
 * runs initLoad, which fetches the editor, lets it supply component information, records the
 * current items as keys, applies font and language, registers for font and language changes, and
 * then attaches listeners. Later loads only ask the editor for component information again, and
 * every load ends with the editor's init. setParentComponent must be called before the first load,
 * because initLoad reads the parent's background.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.AbsPrintEditor;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.ComboEditor;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

public class MyCombo extends JComboBox<String> implements MyComponent, LanguageObserver, FontObserver {

    private boolean firstLoad = true;
    protected String languageName = null;
    private AbsPrintEditor myEditor;
    private Object editorPojo;
    protected String fieldName;
    private MyContentPnl parent;
    private String relationName;
    private List<String> itemLanguageNameList;
    /**
     * True while updateLanguage rebuilds the items, so the selections that rebuilding makes are
     * not saved.
     */
    private boolean rebuilding;

    // 保存控件内容
    @Override
    public void save() {
        // Delegates to the editor fetched in initLoad, so this only works after the first load().
        this.myEditor.save(this);
    }

    // 加载控件形态
    @Override
    public void load() {
        // 初始化
        if (this.firstLoad) {
            // The flag is cleared before initLoad runs, so if initialization throws, later loads
            // take the else branch and do not retry initialization.
            this.firstLoad = false;
            initLoad();
        } else {
            // Later loads skip listener and observer registration, which would otherwise be added
            // again on each load.
            this.myEditor.getComponentInformation(this);
        }
        this.myEditor.init(this);
    }

    // 初始化方法
    private void initLoad() {
        getMyEditor();
        setBackground(this.parent.getBackground());
        this.myEditor.getComponentInformation(this);
        // The snapshot is taken after the editor has supplied component information and before
        // updateLanguage replaces the items, so the list holds the untranslated entries; every
        // later translation starts from these keys, not from an earlier translation.
        initItemLanguageNameList();
        updateFont();
        updateLanguage();
        MyStatics.getRam().addLanguageObserver(this);
        MyStatics.getRam().addFontObserver(this);

        // The listener is added after the first updateLanguage, so initial setup never saves. Only
        // SELECTED events count, so a change of choice saves once rather than also on the
        // DESELECTED event.
        addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED && !this.rebuilding) save();
        });
        // While the mouse is over the box it turns white, and on exit it takes the parent's
        // background again.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                setBackground(Color.white);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setBackground(MyCombo.this.parent.getBackground());
            }
        });
    }

    /**
     * Copies each current item in index order, so the key at index i matches the item at index i.
     */
    private void initItemLanguageNameList() {
        this.itemLanguageNameList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            this.itemLanguageNameList.add(getItemAt(i));
        }
    }

    // 绘制控件
    @Override
    public void paint(Graphics g) {
        // The base painting runs first. The code below then repaints the text area over it,
        // leaving the rightmost 18 pixels as super.paint drew them.
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g.create();
        // 背景色
        g2.setColor(getBackground());
        g2.fillRect(1, 1, getWidth() - 18, getHeight() - 2);
        // 文本渲染
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
        // 字体
        g2.setFont(getFont());
        // 文本
        g2.setColor(getForeground());
        // Centres the text vertically, with the baseline at ascent + (height - fontHeight) / 2.
        // For example, height 24, font height 16 and ascent 12 give 12 + 4 = 16. requireNonNull
        // makes painting fail when no item is selected.
        g2.drawString((String) Objects.requireNonNull(getSelectedItem()), 5, g2.getFontMetrics().getAscent() + (getHeight() - g2.getFontMetrics().getHeight()) / 2);
        g2.dispose();
    }

    @Override
    public void setParentComponent(MyContentPnl contentPnl) {
        this.parent = contentPnl;
    }

    @Override
    public void updateFromRelation(Object o) {

    }

    @Override
    public boolean isRelation() {
        // Returns true once a relation name has been set, and false while it is null.
        return this.relationName != null;
    }

    @Override
    public void getMyEditor() {
        this.myEditor = SpringCache.getInstance().getBean(ComboEditor.class);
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
    public void updateFont() {
        MyStatics.setRamFont(this);
    }

    @Override
    public void updateLanguage() {
        // Translations are collected before removeAllItems, which would reset getItemCount to
        // zero. The chosen entry is selected again once the items are rebuilt.
        List<String> itemList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            // Assumes the key list holds at least getItemCount entries. This holds because the
            // rebuild below keeps the item count unchanged.
            itemList.add(MyStatics.getLanguageString(this.itemLanguageNameList.get(i)));
        }
        int selectedIndex = getSelectedIndex();
        this.rebuilding = true;
        this.removeAllItems();
        for (String s : itemList) {
            this.addItem(s);
        }
        // Restores the same position, not the same text. A previous index of -1 leaves the box
        // with no selection.
        setSelectedIndex(selectedIndex);
        this.rebuilding = false;
    }

    @Override
    public String getRelationName() {
        return this.relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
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
