/*
 * Read-only field holding a Date chosen through the shared DatePicker rather than typed text. A
 * click opens the picker on the current date. Unless the picker is cancelled, the result is
 * stored, shown formatted and saved through a DateFieldEditor bean. Saving also pushes the date to
 * every component under the same relation name in the parent's relation map. paint draws a
 * calendar icon over the field's right end and switches image while the field is hovered.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.DatePick.DatePicker;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintEditor.DateFieldEditor;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.ImageCache;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateField extends AbsField {
    private String dateFormat;
    private Date myDate;


    public DateField() {
        super();
        setEditable(false);
    }

    @Override
    public void save() {
        // Related components receive the date before this field's own value is saved.
        if (relationName != null) {
            for (MyComponent component : parent.getRelationMap().get(getRelationName())) {
                component.updateFromRelation(myDate);
            }
        }
        myEditor.save(this);
    }

    @Override
    protected void addFieldListener() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Checks that the release point lies inside the field, so a press that drags off
                // does not open the picker.
                if (contains(e.getPoint())) {
                    DatePicker.getInstance().setTitle("DatePicker.Title");
                    DatePicker.getInstance().showPicker(myDate);
                    if (!DatePicker.getInstance().isDoCancel()) {
                        myDate = DatePicker.getInstance().getRetDate();
                        SimpleDateFormat df;
                        // Without a configured pattern, the text uses yyyy-MM-dd: a four-digit
                        // year, then a two-digit month and day.
                        if (dateFormat == null) {
                            df = new SimpleDateFormat("yyyy-MM-dd");
                        } else {
                            df = new SimpleDateFormat(dateFormat);
                        }
                        // A null result empties the text, and save still runs, so the cleared date
                        // is stored and pushed to related components.
                        if (myDate == null) {
                            setText(null);
                        } else {
                            setText(df.format(myDate));
                        }
                        save();
                    }
                }
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    save();
                    transferFocus();
                }
            }
        });
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        // Paints a 38-by-38 square with the background, one pixel in from the top and right edges,
        // before the icon is drawn on it.
        g2.fillRect(getWidth() - 39, 1, 38, 38);
        if (showSelect) {
            g2.drawImage(ImageCache.DATE_FIELD_IMAGE_SELECT, getWidth() - 39, 1, 38, 38, null);
        } else {
            g2.drawImage(ImageCache.DATE_FIELD_IMAGE, getWidth() - 39, 1, 38, 38, null);
        }
        g2.dispose();
    }

    @Override
    public void getMyEditor() {
        myEditor = SpringCache.getInstance().getBean(DateFieldEditor.class);
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Date getMyDate() {
        return myDate;
    }

    public void setMyDate(Date myDate) {
        this.myDate = myDate;
    }
}
