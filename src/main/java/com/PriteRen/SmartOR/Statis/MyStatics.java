/*
 * Gathers shared Swing helpers: sizing, table styling, date truncation, language lookups through
 * the RAM singleton, and error and information dialogs. getPojoFields caches each class's declared
 * fields in a map held by RAM and guarded by RAM's lock, so reflection runs once per class name.
 */
package com.PriteRen.SmartOR.Statis;

import com.PriteRen.SmartOR.Designer.Component.LogPnl.TextField.PasswordTextFieldEmptyShow;
import com.PriteRen.SmartOR.Designer.Component.LogPnl.TextField.TextFieldEmptyShow;
import com.PriteRen.SmartOR.Pojo.System.RAM;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 静态栈
 */

public class MyStatics {

    /**
     * 私有构造
     */
    private MyStatics() {
        // 禁止使用静态栈 避免过多的对象生成
    }

    /**
     * Keeps the part after the last dot, so "a.b.Name" gives "Name"; text with no dot is returned
     * whole, because lastIndexOf gives -1.
     */
    public static String getOriginalText(String text) {
        return text.substring(text.lastIndexOf(".") + 1);
    }

    public static String getLanguageString(String ret) {
        // Returns null when the current language has no entry for the key.
        return getRam().getLanguage().getItemMap().get(ret);
    }

    public static RAM getRam() {
        return RAM.getInstance();
    }

    public static void setRamFont(JComponent component) {
        // Only the font family changes, to the configured system font; the style and size come
        // from the component's current font.
        component.setFont(new Font(getRam().getSystemFont(),
                component.getFont().getStyle(), component.getFont().getSize()));
    }

    public static void doFieldEmpty(JTextField jTextField) {
        jTextField.setText("");
        // After the text is cleared, each placeholder listener is asked to show its empty-state
        // hint, and other focus listeners are left alone.
        for (FocusListener focusListener : jTextField.getFocusListeners()) {
            if (focusListener instanceof PasswordTextFieldEmptyShow)
                ((PasswordTextFieldEmptyShow) focusListener).doEmptyShow();
            else if (focusListener instanceof TextFieldEmptyShow)
                ((TextFieldEmptyShow) focusListener).doEmptyShow();

        }
    }

    public final static Color BACKGROUND = new Color(250, 250, 252);

    /**
     * Setting all four sizes pins the component, so layout managers that honour minimum, preferred
     * or maximum size cannot stretch or shrink it.
     */
    public static void setAllSize(Component c, Dimension d) {
        c.setSize(d);
        c.setPreferredSize(d);
        c.setMinimumSize(d);
        c.setMaximumSize(d);
    }

    public final static Dimension zeroSize = new Dimension(0, 0);

    public final static Dimension timeButtonSize = new Dimension(50, 35);

    public final static Color DRAW_RECT_COLOR = Color.BLUE;

    public final static Dimension SpinnerButtonSize = new Dimension(40, 40);

    public static Map<String, Field> getPojoFields(Object object) {
        // pojoClass 转小写，作为Map的key值
        String pojo = getPojo(object);
        // This map is shared through RAM, and its key is the lower-cased simple class name from
        // getPojo.
        Map<String, Map<String, Field>> retMap = getRam().getFieldsCache();

        // fielMap用于存储 pojoClass的字段数值
        // 此处考虑建立线程锁，并且采用二次检查锁机制
        if (retMap.get(pojo) == null) {
            synchronized(getRam().getFieldsCacheSyncLock()) {
                // The check is repeated inside the lock so that two threads missing the cache at
                // the same time build the field map only once.
                if (retMap.get(pojo) == null) {
                    Map<String, Field> ret = new HashMap<>();
                    // Only fields declared by the object's own class are collected, not inherited
                    // ones; setAccessible lets callers read private fields.
                    for (Field field : object.getClass().getDeclaredFields()) {
                        field.setAccessible(true);
                        ret.put(field.getName(), field);
                    }
                    retMap.put(pojo, ret);
                }
            }
        }
        return retMap.get(pojo);
    }

    public static String getPojo(Object object) {
        String name = object.getClass().getName();
        // For com.x.Patient this gives "patient"; a nested class keeps its $ part, for example
        // "outer$inner".
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    public static void setTableHeadHeight(JTable table, int height) {
        table.getTableHeader().setPreferredSize(new Dimension(1, height));
    }

    public static void setTableHeadFont(JTable table, Font font) {
        table.getTableHeader().setFont(font);
    }

    public static void setTableHeadColor(JTable table, Color color) {
        table.getTableHeader().setBackground(color);
    }

    public static void setTableHeadFontColor(JTable table, Color color) {
        table.getTableHeader().setForeground(color);
    }

    public static void setColumnColor(JTable table, Color color) {
        try {
            DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // Even rows (0, 2, 4…) get the given colour with white text, and odd rows get
                    // BACKGROUND with black text.
                    if (row % 2 == 0) {
                        setBackground(color);
                        setForeground(Color.white);
                    } else if (row % 2 == 1) {
                        setBackground(BACKGROUND);
                        setForeground(Color.BLACK);
                    }
                    // In DefaultTableCellRenderer, setBackground and setForeground also record the
                    // unselected colours. So super applies these colours to unselected cells and
                    // the table's selection colours to selected ones.
                    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                }
            };
            tcr.setHorizontalAlignment(SwingConstants.CENTER);
            // Registered for Object.class, this renders every column whose class falls back to
            // Object; columns that report types such as Number or Boolean keep their own default
            // renderers.
            table.setDefaultRenderer(Object.class, tcr);
            table.setGridColor(new Color(229, 229, 229));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops only the milliseconds, so 10:15:30.456 becomes 10:15:30.000.
     */
    public static Date formatDateWithSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Drops seconds and milliseconds, so 10:15:30.456 becomes 10:15:00.000.
     */
    public static Date formatDateWithMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * The dialog text comes from the language map under this key.
     */
    public static void ConnectDBFail() {
        showErrorMessage("System.DateBase.fail");
    }

    public static void PortBusy() {
        showErrorMessage("System.Runtime.port");
    }

    public static void ConnectDBSuccess() {
        // A null parent centres the dialog on the screen.
        JOptionPane.showMessageDialog(null, getLanguageString("System.DateBase.Success"),
                getLanguageString("System.JOptionPane.Information"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The argument is a language key, not the displayed text.
     */
    private static void showErrorMessage(String message) {
        // Shown as a modal dialog, so the call blocks until the user closes it.
        JOptionPane.showMessageDialog(null, getLanguageString(message),
                getLanguageString("System.JOptionPane.Error"), JOptionPane.ERROR_MESSAGE);
    }

}
