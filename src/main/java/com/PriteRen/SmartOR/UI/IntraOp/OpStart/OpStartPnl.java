/*
 * Shows how five physiological series change between the start and end of an operation, as a date
 * chart above a table with one column per time step, and keeps both in step with a slider.
 * reloadData queries each series from the database for the current operation, gives the chart
 * full-resolution values and the table per-minute values, then aligns both to the end time. The
 * slider maps its 0–100 position onto the start-to-end span and moves the chart range and the
 * table's fifteen time columns together. startPage runs a ChartFresh task on the shared thread
 * pool and exitPage stops it, and pressing the slider pauses that task.
 */
package com.PriteRen.SmartOR.UI.IntraOp.OpStart;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Abstract.AbsMyTableMod;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart.ChartPackage;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart.DateChart;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Interface.AutoRefreshPnl;
import com.PriteRen.SmartOR.Pojo.DataCollect.OBXSql;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;
import com.PriteRen.SmartOR.Threads.ChartFresh;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 手术开始与结束期间的，生理参数变化，图表
 */
@Component
@Lazy
public class OpStartPnl extends MyContentPnl implements AutoRefreshPnl {
    private OpStartTableMod tableMod;
    private Date lastFreshDate;
    /**
     * Header texts for the table. Index 0 stays empty for the series-name column, and
     * setTableTitle fills indexes 1 to 15 with times, oldest first.
     */
    private String[] chartTitle = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Newest time, shown in column 15. getValueAt derives every other column's time from it, so it
     * must stay in step with the header titles.
     */
    private Date tableTitleDate;
    /**
     * Background refresher, non-null only between startPage and exitPage.
     */
    private ChartFresh refreshChart;

    private void initComponents() {
        slider = new JSlider();
        chart = new DateChart();
        chartTableScroll = new JScrollPane();
        chartTable = new JTable();

        //======== this ========
        setPreferredSize(new Dimension(1650, 970));
        setLayout(new MigLayout(
                "fill,insets 10 0 0 0,hidemode 3,gap 40 10",
                // columns
                "[140,fill]0" +
                        "[240,fill]" +
                        "[140,fill]0" +
                        "[240,fill]" +
                        "[140,fill]0" +
                        "[240,fill]" +
                        "[140,fill]0" +
                        "[240,fill]",
                // rows
                "[40]0" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[50]0" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]" +
                        "[40]"));

        //---- slider 滑轮 ----
        slider.setValue(100);
        slider.setFocusable(false);
        slider.setPreferredSize(new Dimension(1650, 40));
        slider.setMinimumSize(new Dimension(825, 40));
        slider.setMaximumSize(new Dimension(3300, 40));
        slider.setPaintTicks(true);
        slider.setBackground(new Color(250, 250, 252));
        // The slider fills row 0 across all eight columns, the chart takes rows 1 to 8, and the
        // table takes rows 9 to 17.
        add(slider, "cell 0 0 8 1,grow");

        //---- chart 曲线表 ----
        chart.setPreferredSize(new Dimension(1630, 400));
        chart.setMinimumSize(new Dimension(815, 400));
        chart.setMaximumSize(new Dimension(3260, 400));
        add(chart, "cell 0 1 8 8,grow");

        //======== chartTableScroll ========
        {
            chartTableScroll.setPreferredSize(new Dimension(1630, 440));
            chartTableScroll.setMinimumSize(new Dimension(815, 220));
            chartTableScroll.setMaximumSize(new Dimension(3260, 880));

            //---- chartTable 曲线表 ----
            chartTable.setPreferredSize(new Dimension(1630, 400));
            chartTable.setMinimumSize(new Dimension(815, 200));
            chartTable.setMaximumSize(new Dimension(3260, 800));
            chartTable.setRowHeight(40);
            chartTable.setUpdateSelectionOnSort(false);
            // With no sorter, rows keep the order of the list passed to setObjectList.
            chartTable.setRowSorter(null);
            chartTable.setDoubleBuffered(true);
            chartTable.setRowSelectionAllowed(false);
            chartTable.setIntercellSpacing(new Dimension(0, 0));
            chartTable.setAlignmentX(0.0F);
            chartTable.setAlignmentY(0.0F);
            chartTableScroll.setViewportView(chartTable);
        }
        add(chartTableScroll, "cell 0 9 8 9");
    }

    /**
     * 表格数据源
     */
    private List<ChartPackage> chartData = new ArrayList<>();

    {
        // This instance initializer runs before the constructor body, so the series list exists
        // before any reload. The third argument is the range-axis index each series is plotted
        // against.
        chartData.add(new ChartPackage("O2 Flow", Color.CYAN, 1));
        chartData.add(new ChartPackage("C", Color.YELLOW, 0));
        chartData.add(new ChartPackage("VtExp", Color.black, 0));
        chartData.add(new ChartPackage("Peak", Color.red, 1));
        chartData.add(new ChartPackage("Plat", Color.GREEN, 1));
    }

    private JSlider slider;
    private DateChart chart;
    private JScrollPane chartTableScroll;
    private JTable chartTable;


    private void initTable() {
        tableMod = new OpStartTableMod();
        chartTableScroll.setBorder(BorderFactory.createEmptyBorder());
        chartTable.setModel(tableMod);
        ((DefaultTableCellRenderer) chartTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        ((DefaultTableCellRenderer) chartTable.getTableHeader().getDefaultRenderer()).setBackground(Color.BLUE);
        MyStatics.setTableHeadHeight(chartTable, 40);
        MyStatics.setTableHeadFont(chartTable, getPlainRamFont(20));
        chartTable.setFont(getPlainRamFont(20));
        // Titles start out all empty until the first reload or slider move fills them.
        tableMod.setTitles(chartTitle);
    }

    public OpStartPnl() {
        initComponents();
        // Maps the slider position linearly onto the operation's time span. For example, start
        // 10:00, end 12:00 and value 50 give 10:00 + 120 min × 0.5 = 11:00. The table titles then
        // follow that time at minute precision.
        slider.addChangeListener(e -> {
            Date start = getStartTime();
            long range = getEndTime().getTime() - start.getTime();
            Date rangeTime = new Date((long) (start.getTime() + range * (slider.getValue() / 100D)));
            chart.setRange(rangeTime);
            setTableTitle(MyStatics.formatDateWithMinute(rangeTime));
        });

        initTable();

        slider.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Holding the slider pauses the refresher, and releasing it resumes the refresher
                // with the slider passed in.
                refreshChart.pause();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                refreshChart.resume(slider);
            }


        });
    }


    @Override
    public void exitPage() {
        super.exitPage();
        // The guard lets exitPage run when no refresher was started. Clearing the field lets the
        // next startPage create a fresh one.
        if (refreshChart != null) {
            logger.info("尝试关闭自动刷新线程");
            refreshChart.stop();
            refreshChart = null;
        }
    }

    @Override
    public void startPage() {
        super.startPage();
        // Each entry to the page builds a new ChartFresh bound to this panel and submits it to the
        // shared pool.
        refreshChart = new ChartFresh(this);
        getRam().getThreadPool().submit(refreshChart);
    }

    @Override
    public void reloadData() {
        List<ChartPackage> tableData = new ArrayList<>();
        for (ChartPackage chartPackage : chartData) {
            List<OBXSql> ret = SpringCache.getInstance().getBean(DBService.class)
                    .findOBXList(getRam().getOperation().getId(), chartPackage.getName(), getStartTime(), getEndTime());
            // A null result leaves the series out of the table and skips re-adding it to the
            // chart.
            if (ret != null) {
                // The chart map is replaced on every reload, so each chart series holds only the
                // latest query's points, keyed by exact timestamp.
                chartPackage.setValues(new HashMap<>());
                ChartPackage tablePackage = new ChartPackage(chartPackage.getName(), chartPackage.getColor(), chartPackage.getRangeAxisIndex());
                for (OBXSql o : ret) {
                    // Float.parseFloat throws NumberFormatException on a non-numeric value, which
                    // aborts the whole reload.
                    chartPackage.getValues().put(o.getDate(), Float.parseFloat(o.getValue()));
                    Date minute = MyStatics.formatDateWithMinute(o.getDate());
                    // Only the first record in list order for each minute enters the table. For
                    // example, readings at 10:05:10 and 10:05:40 map to the same minute key, and
                    // the earlier one in the list wins.
                    if (tablePackage.getValues().get(minute) == null) {
                        tablePackage.getValues().put(minute, Float.parseFloat(o.getValue()));
                    }
                }
                tableData.add(tablePackage);
                chart.addDataSet(chartPackage);
            }
        }
        // Aligns the table's newest column with the end time, matching the chart range set below.
        setTableTitle(MyStatics.formatDateWithMinute(getEndTime()));
        tableMod.setObjectList(tableData);
        chart.setRange(getEndTime());
    }

    private void setTableTitle(Date date) {
        // A repeated call with the same minute, such as from continuous slider events, returns
        // here without rebuilding the titles.
        if (lastFreshDate != null && lastFreshDate.equals(date)) {
            return;
        } else {
            lastFreshDate = date;
        }
        try {
            if (tableTitleDate == null || !tableTitleDate.equals(date)) {
                tableTitleDate = date;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Fills columns 15 down to 1, stepping back rangeArea/15 minutes each time. With a
                // range of 60 the step is 4, so column 15 shows the given time and column 1 shows
                // 56 minutes earlier. Integer division truncates, so a range under 15 gives a step
                // of 0 and every column shows the same time.
                for (int i = 15; i > 0; --i) {
                    chartTitle[i] = chart.getDateFormat().format(calendar.getTime());
                    calendar.add(Calendar.MINUTE, -(chart.getRangeArea() / 15));
                }
                tableMod.setTitles(chartTitle);
            }
        } catch (Exception e) {
            // Any failure while building titles is logged rather than thrown, so it does not reach
            // the slider listener or reloadData.
            logger.fatal(e.getMessage(), e);
        }
    }

    @Override
    public int getFrequency() {
        return 0;
    }

    private Date getStartTime() {
        return getRam().getOperation().getStartTime();
    }

    private Date getEndTime() {
        // While the operation's status is "Operation.InRoom", the span runs to the current time,
        // so each reload extends it. Otherwise the operation's recorded end time fixes it.
        if (getRam().getOperation().getStatus().equals("Operation.InRoom")) {
            return new Date();
        } else {
            return getRam().getOperation().getEndTime();
        }
    }

    private class OpStartTableMod extends AbsMyTableMod {

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Column 0 holds the series name. Column c holds the value at tableTitleDate minus (15
            // − c) steps of rangeArea/15 minutes, the same times setTableTitle wrote into the
            // header; for example, column 13 with a step of 4 is 8 minutes before the newest
            // column. Minutes with no value show as empty text.
            ChartPackage chartPackage = (ChartPackage) getObjectList().get(rowIndex);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            if (columnIndex == 0) {
                return chartPackage.getName();
            } else if (tableTitleDate != null) {
                calendar.setTime(tableTitleDate);
                calendar.add(Calendar.MINUTE, (15 - columnIndex) * -(chart.getRangeArea() / 15));
                return chartPackage.getValues().get(calendar.getTime()) == null ? "" : formatFloat(chartPackage.getValues().get(calendar.getTime()));
            } else {
                return "";
            }
        }
    }

    private Object formatFloat(Float f) {
        // Whole numbers lose their decimal part for display, so 12.0 shows as 12 while 12.5 stays
        // 12.5.
        return f % 1 == 0 ? (Object) f.intValue() : f;
    }


}
