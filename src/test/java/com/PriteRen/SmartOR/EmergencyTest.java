/*
 * Checks the Emergency tab end to end on the signed-in main window. Cancelling its date picker
 * must change nothing. Confirming must store a new operation and an unnamed patient, make both
 * current in RAM, and switch the view to the patient page. That work completes after the picker
 * closes, so each check polls with Gui.await instead of reading at once.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.DatePick.DatePicker;
import com.PriteRen.SmartOR.Designer.Component.ORFrame;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.TitlePnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.UI.PatientInfo.PatientInfoPnl;

import java.awt.Component;
import java.sql.Timestamp;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 5: the Emergency tab opens a new operation at the picked time and lands on the Patient tab.
 */
@Order(6)
class EmergencyTest {

    @BeforeAll
    static void signedIn() throws Exception {
        MainWindowTest.signedIn();
    }

    /** Clicks Emergency, picks the 1st of last month and confirms; returns the new operation. */
    static Operation emergency() {
        // Kept so the wait below can tell when RAM holds a different operation object.
        Operation old = RAM.getInstance().getOperation();
        Gui.click(MainWindowTest.tab("Tab.Emergency"));
        DatePicker picker = DatePicker.getInstance();
        Gui.await(picker::isShowing);
        Gui.click(Gui.<Component>field(picker, "next"));
        DatePickerTest.cell(picker, "1");
        DatePickerTest.close(picker, "Confirm");
        // The new operation appears in RAM only after the picker closes, so this waits for the
        // object to change.
        Gui.await(() -> RAM.getInstance().getOperation() != old);
        return RAM.getInstance().getOperation();
    }

    @Test
    void cancelKeepsEverythingAndConfirmOpensANewOperation() {
        // The row count is taken first, so the checks are relative to whatever earlier tests
        // stored.
        long operations = (Long) Gui.query("SELECT COUNT(*) FROM operation");
        Operation old = RAM.getInstance().getOperation();
        TabPnl tabs = MainWindowTest.bean(TabPnl.class);
        Object oldTab = tabs.getCurrentTab();

        Gui.click(MainWindowTest.tab("Tab.Emergency"));
        DatePicker picker = DatePicker.getInstance();
        Gui.await(picker::isShowing);
        // The picker's dialog holds the raw language key as its title name, not display text.
        assertEquals("Emergency.DatePickerTitle", Gui.field(Gui.field(picker, "myDialog"), "titleName"));
        DatePickerTest.close(picker, "Cancel");
        Gui.settle();
        // After Cancel, no row is added, RAM keeps the same operation object, and the selected tab
        // is unchanged.
        assertEquals(operations, Gui.query("SELECT COUNT(*) FROM operation"));
        assertSame(old, RAM.getInstance().getOperation());
        assertSame(oldTab, tabs.getCurrentTab());

        Operation operation = emergency();
        assertEquals(operations + 1, Gui.query("SELECT COUNT(*) FROM operation"));
        // The new operation is stored with status key Operation.InRoom and a start time equal to
        // the picker's confirmed date, compared in milliseconds.
        assertEquals("Operation.InRoom", Gui.query("SELECT status FROM operation WHERE id = ?", operation.getId()));
        assertEquals(DatePicker.getInstance().getRetDate().getTime(),
                ((Timestamp) Gui.query("SELECT startTime FROM operation WHERE id = ?", operation.getId())).getTime());
        // A patient with no name is created, linked through pid, and made RAM's current patient.
        Integer pid = (Integer) Gui.query("SELECT pid FROM operation WHERE id = ?", operation.getId());
        assertNotNull(pid);
        assertEquals(pid, RAM.getInstance().getPatient().getId());
        assertEquals(1L, Gui.query("SELECT COUNT(*) FROM patient WHERE id = ? AND name IS NULL", pid));

        ViewPnl view = MainWindowTest.bean(ViewPnl.class);
        // The view switches to the patient info page, and the Patient tab is selected in both the
        // view and the tab panel.
        Gui.await(() -> view.getContent() instanceof PatientInfoPnl);
        assertEquals("Tab.Patient", view.getCurrentTab().getName());
        assertSame(MainWindowTest.tab("Tab.Patient"), tabs.getCurrentTab());
        JLabel status = Gui.field(MainWindowTest.bean(TitlePnl.class), "operationStatus");
        // The title bar shows the stored status key as -In Room, and the main window stays open.
        Gui.await(() -> "-In Room".equals(status.getText()));
        assertTrue(ORFrame.getInstance().isShowing());
    }
}
