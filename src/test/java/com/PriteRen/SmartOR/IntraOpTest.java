/*
 * Checks the Intra-Op pages once an operation is open. It covers switching sub-tabs, the Vital
 * Signs page picking up OBX readings written straight to the database, and a DateChart keeping
 * datasets and range axes aligned after a curve is removed. It also checks that the time slider
 * moves the chart window and pauses the periodic refresh while held. view() and subTab() find the
 * shared ViewPnl and its sub-tab buttons, and cell() reads the per-minute table by row name and
 * column title.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart.ChartPackage;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart.DateChart;
import com.PriteRen.SmartOR.Designer.Component.SubElement;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.DataCollect.OBX;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.UI.IntraOp.Medicine.MedicinePnl;
import com.PriteRen.SmartOR.UI.IntraOp.OpStart.OpStartPnl;
import com.PriteRen.SmartOR.UI.IntraOp.OverView.OverViewPnl;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Jobs 9 and 11: the Intra-Op pages, and the vital-signs chart and per-minute table reloading the
 * readings stored for the open operation.
 */
@Order(9)
class IntraOpTest {

    static ViewPnl view() {
        return MainWindowTest.bean(ViewPnl.class);
    }

    /**
     * Clicks the first SubElement whose text matches exactly; if none is shown, get(0) fails on
     * the empty list.
     */
    static void subTab(String text) {
        Gui.click(Gui.find(view(), SubElement.class, s -> text.equals(s.getText())).get(0));
    }

    /**
     * Runs once before the tests: it opens an operation, then enters Intra-Op and waits for the
     * Overview page that the tab starts on.
     */
    @BeforeAll
    static void operationOpen() throws Exception {
        PatientRecordTest.operationOpen();
        Gui.click(MainWindowTest.tab("Tab.Intra-Op"));
        Gui.await(() -> view().getContent() instanceof OverViewPnl);
    }

    @Test
    void overviewAndMedicineOpen() {
        assertEquals("Tab.Intra-Op", view().getCurrentTab().getName());
        subTab("Medicine");
        Gui.await(() -> view().getContent() instanceof MedicinePnl);
        subTab("Overview");
        Gui.await(() -> view().getContent() instanceof OverViewPnl);
    }

    /** The table cell of the parameter's row under the column titled with that minute. */
    static Object cell(JTable table, String name, Date minute) {
        // Columns are titled by hour and minute only, so readings in the same minute share a
        // column; column 0 is skipped because it holds the parameter name.
        String title = new SimpleDateFormat("HH:mm").format(minute);
        for (int row = 0; row < table.getRowCount(); row++)
            for (int col = 1; col < table.getColumnCount(); col++)
                if (name.equals(table.getValueAt(row, 0)) && title.equals(table.getColumnName(col)))
                    return table.getValueAt(row, col);
        // Null means there is no matching row or minute column, which is distinct from an empty
        // cell with no reading.
        return null;
    }

    @Test
    void vitalSignsReloadTheStoredReadings() {
        subTab("Vital Signs");
        Gui.await(() -> view().getContent() instanceof OpStartPnl);
        OpStartPnl page = (OpStartPnl) view().getContent();
        // Readings are tied to the open operation's id and stamped one and two minutes back, so
        // they fall in two separate minute columns that are already past.
        Integer oid = RAM.getInstance().getOperation().getId();
        long now = System.currentTimeMillis();
        Date oneMinuteAgo = new Date(now - 60000), twoMinutesAgo = new Date(now - 120000);
        DBService db = MainWindowTest.bean(DBService.class);
        // Values are stored as strings; the table shows 20 and 33 as Integer and 21.5 as Float,
        // which is why the awaited checks compare with those types.
        db.insert(new OBX(oid, "Peak", "20", oneMinuteAgo, null));
        db.insert(new OBX(oid, "Peak", "21.5", twoMinutesAgo, null));
        db.insert(new OBX(oid, "C", "33", oneMinuteAgo, null));

        // the page reloads every 5 s while the operation is in the room
        JTable table = Gui.field(page, "chartTable");
        Gui.await(() -> Integer.valueOf(20).equals(cell(table, "Peak", oneMinuteAgo))
                && Float.valueOf(21.5f).equals(cell(table, "Peak", twoMinutesAgo))
                && Integer.valueOf(33).equals(cell(table, "C", oneMinuteAgo)));
        // A parameter that has a row but no reading in that minute shows an empty string.
        assertEquals("", cell(table, "Plat", oneMinuteAgo));

        XYPlot plot = Gui.<DateChart>field(page, "chart").getChart().getXYPlot();
        // The Peak curve is dataset 3 of the page's plot, and both inserted Peak readings appear
        // as its two points.
        int peak = 3;
        assertEquals("Peak", plot.getDataset(peak).getSeriesKey(0));
        assertEquals(2, plot.getDataset(peak).getItemCount(0));
    }

    @Test
    void aRemovedCurveLeavesTheLaterOnesOnTheirOwnAxes() {
        // Uses a standalone chart, not the page's. After the first curve is removed, Peak must
        // move to dataset 0 and use range axis 0.
        DateChart chart = new DateChart();
        ChartPackage flow = new ChartPackage("O2 Flow", Color.RED, 1), peak = new ChartPackage("Peak", Color.BLUE, 0);
        chart.addDataSet(flow);
        chart.addDataSet(peak);
        chart.removeDataSet(flow);
        XYPlot plot = chart.getChart().getXYPlot();
        assertEquals("Peak", plot.getDataset(0).getSeriesKey(0));
        assertSame(plot.getRangeAxis(0), plot.getRangeAxisForDataset(0));
    }

    @Test
    void sliderMovesTheWindowAndHoldingItPausesTheReload() throws Exception {
        subTab("Vital Signs");
        Gui.await(() -> view().getContent() instanceof OpStartPnl);
        OpStartPnl page = (OpStartPnl) view().getContent();
        JSlider slider = Gui.field(page, "slider");
        DateAxis axis = (DateAxis) Gui.<DateChart>field(page, "chart").getChart().getXYPlot().getDomainAxis();
        // Slider value 0 puts the right edge of the window at the operation start time.
        SwingUtilities.invokeAndWait(() -> slider.setValue(0));
        assertEquals(RAM.getInstance().getOperation().getStartTime().getTime(), axis.getMaximumDate().getTime());

        Object refresh = Gui.field(page, "refreshChart");
        // The press sets the refresh task's pause flag, read by reflection. The release clears it
        // and returns the slider to 100.
        SwingUtilities.invokeAndWait(() -> slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED,
                0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertEquals(true, Gui.field(refresh, "pause"));
        SwingUtilities.invokeAndWait(() -> slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED,
                0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertEquals(false, Gui.field(refresh, "pause"));
        assertEquals(100, slider.getValue());
    }
}
