/*
 * Drives the date picker singleton with queued mouse events and checks the header label and the
 * returned date. showPicker blocks while its modal dialog is open, so open calls it on a separate
 * thread and the test thread keeps clicking. Gui.settle waits for queued events to run before each
 * check. The picker's labels, buttons and spinners are reached by field name through reflection.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.DatePick.DatePicker;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 6: the date picker's pages, paging, wheel, spinners and buttons.
 */
@Order(5)
class DatePickerTest {

    /**
     * Minute precision, so a confirmed date is compared as text without seconds.
     */
    static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @BeforeAll
    static void started() throws Exception {
        Gui.start();
    }

    /** Opens the picker as its callers do; the modal dialog blocks a thread of its own. */
    static DatePicker open(Date date) {
        DatePicker picker = DatePicker.getInstance();
        new Thread(() -> picker.showPicker(date)).start();
        Gui.await(picker::isShowing);
        return picker;
    }

    /** Clicks the showing label with this text (a day, month or year cell). */
    static void cell(DatePicker picker, String text) {
        // Labels that are not showing are skipped, so the click lands on the visible page; the
        // first visible match is clicked.
        Gui.click(Gui.find(picker, JLabel.class, l -> text.equals(l.getText()) && l.isShowing()).get(0));
        // Clicks are posted with invokeLater, so settle lets them run before the caller reads
        // anything.
        Gui.settle();
    }

    static void close(DatePicker picker, String button) {
        Gui.click(Gui.button(picker, button));
        // Waits until the dialog has closed before the caller reads the result.
        Gui.await(() -> !picker.isShowing());
    }

    @Test
    void pagesAndSpinnersGiveTheConfirmedDate() throws Exception {
        DatePicker picker = open(FORMAT.parse("2020-02-10 13:45"));
        // the dialog gives the picker its whole preferred size
        assertEquals(picker.getPreferredSize(), picker.getSize());
        JLabel ym = Gui.field(picker, "ymLabel");
        assertEquals("2020-02", ym.getText());

        // next steps one month back and previous one month forward: from 2020-02, next gives
        // 2020-01, and two previous clicks then give 2020-03.
        Gui.click(Gui.<Component>field(picker, "next"));
        Gui.settle();
        assertEquals("2020-01", ym.getText());
        Gui.click(Gui.<Component>field(picker, "previous"));
        Gui.click(Gui.<Component>field(picker, "previous"));
        Gui.settle();
        assertEquals("2020-03", ym.getText());
        // A wheel rotation of -1 moves one month back, from 2020-03 to 2020-02. invokeAndWait
        // already runs the event, so no settle is needed.
        SwingUtilities.invokeAndWait(() -> picker.dispatchEvent(new MouseWheelEvent(picker, MouseWheelEvent.MOUSE_WHEEL,
                0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
        assertEquals("2020-02", ym.getText());

        // up to the months page, up to the years page, a page of years back, then down again
        Gui.click(ym);
        Gui.settle();
        assertEquals("2020", ym.getText());
        Gui.click(ym);
        Gui.settle();
        assertEquals("2020-2039", ym.getText());
        // On the years page, next and previous move by 20 years: 2020-2039 to 2000-2019 to
        // 1980-1999, then back to 2000-2019.
        Gui.click(Gui.<Component>field(picker, "next"));
        Gui.settle();
        assertEquals("2000-2019", ym.getText());
        Gui.click(Gui.<Component>field(picker, "next"));
        Gui.settle();
        assertEquals("1980-1999", ym.getText());
        Gui.click(Gui.<Component>field(picker, "previous"));
        Gui.settle();
        assertEquals("2000-2019", ym.getText());
        // Picking a year opens that year's months page, and picking a month opens its days page.
        cell(picker, "2019");
        assertEquals("2019", ym.getText());
        cell(picker, "Mar");
        assertEquals("2019-03", ym.getText());
        // Picks day 15 of 2019-03. The time keeps 13:45 from the opened date until a spinner
        // changes it.
        cell(picker, "15");

        JSpinner hour = Gui.field(picker, "hourSpinner");
        // The up arrow is found by its component name. One click raises the hour from 13 to 14.
        JButton up = (JButton) Gui.find(hour, JButton.class, b -> "Spinner.nextButton".equals(b.getName())).get(0);
        SwingUtilities.invokeAndWait(up::doClick);
        assertEquals(14, hour.getValue());

        close(picker, "Confirm");
        assertFalse(picker.isDoCancel());
        // The result combines the day page and the spinners: 2019-03-15, hour 14, and the original
        // minute 45.
        assertEquals("2019-03-15 14:45", FORMAT.format(picker.getRetDate()));
    }

    @Test
    void nowClearAndCancel() throws Exception {
        DatePicker picker = open(FORMAT.parse("2001-01-01 00:00"));
        // Now moves the page to the current month, and Confirm then returns the current time,
        // checked within 120000 ms (two minutes) to allow for delays in the test.
        Gui.click(Gui.button(picker, "Now"));
        Gui.settle();
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), Gui.<JLabel>field(picker, "ymLabel").getText());
        close(picker, "Confirm");
        assertTrue(Math.abs(picker.getRetDate().getTime() - System.currentTimeMillis()) < 120000);

        // A null date is accepted. Clear closes without cancelling and returns null.
        open(null);
        close(picker, "Clear");
        assertFalse(picker.isDoCancel());
        assertNull(picker.getRetDate());

        open(FORMAT.parse("2001-01-01 00:00"));
        // Unlike Confirm and Clear, Cancel leaves isDoCancel true.
        close(picker, "Cancel");
        assertTrue(picker.isDoCancel());
    }
}
