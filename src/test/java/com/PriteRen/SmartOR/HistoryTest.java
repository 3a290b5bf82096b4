/*
 * Drives the History tab end to end. It opens the operation that PatientRecordTest filled, then
 * starts a fresh emergency operation so that a different one is open. It checks that the history
 * table has one row per stored operation, with the open one ticked and the recorded one showing
 * its stored fields. Finally it double-clicks the recorded row and checks that this operation
 * becomes the open one and that the Patient form rebinds to its stored record. The expected name,
 * ward, height and blood group are the values PatientRecordTest types in.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Designer.Abstract.AbsMyTableMod;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCheck;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCombo;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MySpinner;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.StringField;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.Assist.HistoryPackage;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.UI.History.HistoryPnl;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 8: the history table lists every operation, ticks the open one, and a double-click reopens
 * an operation on the Patient tab with its stored record.
 */
@Order(8)
class HistoryTest {

    /**
     * Returns the model index of the operation's row by comparing ids with equals over the model's
     * object list. The index is in model order, so it must be converted before it is used on the
     * view. An operation with no row fails the test instead of returning -1.
     */
    static int row(AbsMyTableMod model, Operation operation) {
        for (int i = 0; i < model.getRowCount(); i++)
            if (((HistoryPackage) model.getObjectList().get(i)).getOperation().getId().equals(operation.getId()))
                return i;
        throw new AssertionError("no row for operation " + operation.getId());
    }

    @Test
    void historyListsTicksAndReopens() throws Exception {
        // Reopens or creates the operation PatientRecordTest filled, kept as recorded so it can be
        // found in the table and reopened later.
        PatientRecordTest.operationOpen();
        Operation recorded = PatientRecordTest.operation;
        // ids past the small-Integer cache, so the tick compares ids by value
        if ((Integer) Gui.query("SELECT COALESCE(MAX(id), 0) FROM operation") < 200)
            Gui.query("INSERT INTO operation (id, status) VALUES (?, ?)", 200, "Operation.InRoom");
        // Starting an emergency makes a new operation the open one, so the tick must move off the
        // recorded operation.
        Operation open = EmergencyTest.emergency();
        // The Patient form must be rebound to the new patient before its fields are read, or the
        // previous values could still be showing.
        PatientRecordTest.formLoaded();
        // a new patient's form shows nothing of the last one
        assertEquals("", PatientRecordTest.component(StringField.class, "patient.name").getText());
        assertEquals(0, PatientRecordTest.component(MySpinner.class, "patient.height").getValue());

        ViewPnl view = MainWindowTest.bean(ViewPnl.class);
        Gui.click(MainWindowTest.tab("Tab.History"));
        // The content swaps after the click, not at once; waiting for HistoryPnl and then settling
        // keeps the table lookup off the previous page.
        Gui.await(() -> view.getContent() instanceof HistoryPnl);
        Gui.settle();
        // The predicate accepts any table, so the first JTable found in the page is used.
        JTable table = Gui.find(view.getContent(), JTable.class, t -> true).get(0);
        AbsMyTableMod model = (AbsMyTableMod) table.getModel();
        // The query returns COUNT(*) as a Long, hence intValue; the count includes the filler row
        // with id 200 if one was inserted.
        assertEquals(((Long) Gui.query("SELECT COUNT(*) FROM operation")).intValue(), model.getRowCount());
        int openRow = row(model, open), recordedRow = row(model, recorded);
        // Column 0 holds the tick: √ for the operation open in RAM, empty for every other row.
        assertEquals("√", model.getValueAt(openRow, 0));
        assertEquals("", model.getValueAt(recordedRow, 0));
        // Column 2 shows only the date part of the start time, as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(recorded.getStartTime()), model.getValueAt(recordedRow, 2));
        assertEquals("Li Si", model.getValueAt(recordedRow, 3));
        assertEquals("Female", model.getValueAt(recordedRow, 4));
        assertEquals("In Room", model.getValueAt(recordedRow, 6));
        assertEquals("Ward 3", model.getValueAt(recordedRow, 7));
        assertEquals("OR 2", model.getValueAt(recordedRow, 8));

        // The model row is converted to a view row in case the table is sorted, and the click aims
        // at the middle of the name column's cell.
        Rectangle cell = table.getCellRect(table.convertRowIndexToView(recordedRow), 3, true);
        Gui.mouse(table, cell.x + cell.width / 2, cell.y + cell.height / 2, MouseEvent.BUTTON1, 2);
        // Both the open operation in RAM and the current tab change some time after the
        // double-click, so each is awaited.
        Gui.await(() -> recorded.getId().equals(RAM.getInstance().getOperation().getId()));
        Gui.await(() -> "Tab.Patient".equals(view.getCurrentTab().getName()));
        PatientRecordTest.formLoaded();
        // The form now shows the recorded operation's stored patient, not the empty new-patient
        // values checked above.
        assertEquals("Li Si", PatientRecordTest.component(StringField.class, "patient.name").getText());
        assertEquals("HN-7", PatientRecordTest.component(StringField.class, "patient.hospitalNumber").getText());
        assertEquals("Ward 3", PatientRecordTest.component(StringField.class, "operation.ward").getText());
        assertEquals(175, PatientRecordTest.component(MySpinner.class, "patient.height").getValue());
        assertEquals("AB", PatientRecordTest.component(MyCombo.class, "patient.bloodGroup").getSelectedItem());
        assertTrue(Gui.find(PatientRecordTest.form(), MyCheck.class, c -> "Female".equals(c.getCheckName())).get(0).isSelected());
    }
}
