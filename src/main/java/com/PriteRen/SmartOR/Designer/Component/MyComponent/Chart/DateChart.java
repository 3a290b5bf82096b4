/*
 * Shows named sets of timed values as lines on one time-series chart, with a chosen window of
 * minutes visible on the time axis. Each set is a single-series collection, stored by name in
 * datasetMap and by slot in datasetIndex. A set's position in datasetIndex is the dataset and
 * renderer index it takes in the plot. addDataSet and doUpdate call each other: the first creates
 * the empty slot and the second fills it with a fresh series and renderer, while removeDataSet
 * shifts later slots down. setRangeFormat picks the tick size and window length that setRange then
 * applies around an end time, and every rebuilt series widens startDate and endDate.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart;

import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class DateChart extends ChartPanel {
    public DateChart() {
        // The preferred size is 1630x350, and the chart is drawn unscaled between half that
        // (815x175) and double it (3260x700). The seven flags turn on buffering, the properties,
        // copy, save, print and zoom menu entries, and tooltips, but the popup menu and zoom are
        // switched off again right after.
        super(ChartFactory.createTimeSeriesChart("", null, null, null, true, true, false), 1630, 350, 815, 175, 3260, 700, true, true, true, true, true, true, true);
        initPanelSetting();
        //初始化图表设置
        initPlotSetting(this.getChart().getXYPlot());
        //初始化图例设置
        initLegendSetting(this.getChart().getLegend());
    }

    /**
     * 存放时间图数据集
     */
    private Map<String, TimeSeriesCollection> datasetMap = new HashMap<>();
    /**
     * A collection's position in this list is its dataset and renderer index in the plot, so this
     * list and the plot's slots must always be shifted together.
     */
    private List<TimeSeriesCollection> datasetIndex = new ArrayList<>();

    /**
     * 同步锁
     */
    private final Object seriesListSync = new Object();

    /**
     * ONE_MINUTE and FIVE_MINUTE share a pattern but are separate objects, because setRangeFormat
     * and getDateFormat tell the modes apart by reference, not by pattern.
     */
    private static final SimpleDateFormat ONE_MINUTE = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat FIVE_MINUTE = new SimpleDateFormat("HH:mm");
    /**
     * Hour mode labels each tick with the day of month and the hour.
     */
    private static final SimpleDateFormat ONE_HOUR = new SimpleDateFormat("dd HH");
    /**
     * The length in minutes of the window that setRange builds; it also records the current mode,
     * which getDateFormat reads back. The value 15 matches the one-minute ticks set in
     * initPlotSetting.
     */
    private int rangeArea = 15;

    /**
     * 设置内容初始化
     */
    private void initPanelSetting() {
        //去除右键菜单
        this.setPopupMenu(null);
        //设置禁止缩放
        this.setMouseZoomable(false);
    }

    /**
     * 初始化图例设置
     */
    private void initLegendSetting(LegendTitle legend) {
        //设置图例位置
        legend.setPosition(RectangleEdge.BOTTOM);
    }

    /**
     * 初始化图表设置
     */
    private void initPlotSetting(XYPlot plot) {
        //设置坐标轴的刻度单位为1分钟
        ((DateAxis) plot.getDomainAxis()).setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 1));
        ((DateAxis) plot.getDomainAxis()).setDateFormatOverride(FIVE_MINUTE);
        //设置坐标轴显示的刻度和坐标绘制到图表的左上面
        plot.setDomainAxisLocation(AxisLocation.TOP_OR_LEFT);
        // The primary range axis is fixed at 0 to 200; datasets mapped to axis 1 use the second
        // axis, fixed at 0 to 50, and doUpdate chooses the axis per dataset.
        plot.getRangeAxis().setRange(0, 200);
        //第二个y坐标轴
        plot.setRangeAxis(1, new NumberAxis());
        //设置第二个y轴属性
        plot.getRangeAxis(1).setRange(0, 50);
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Only a left-button release toggles the crosshairs; each click flips both, so
                // they appear and disappear together.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    plot.setDomainCrosshairVisible(!plot.isDomainCrosshairVisible());
                    plot.setRangeCrosshairVisible(!plot.isRangeCrosshairVisible());
                }
            }
        });
    }

    /**
     * 创建渲染器
     */
    private void initPlotRender(XYItemRenderer renderer, Color color) {
        // Shows each point's value above it. Only series 0 is styled because each collection
        // resetSeries builds holds exactly one series, and the cast assumes an
        // XYLineAndShapeRenderer, which is what doUpdate passes in.
        renderer.setDefaultItemLabelGenerator(new StandardXYItemLabelGenerator());
        //线上面显示数值
        renderer.setDefaultPositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
        //设置是否显示shape
        ((XYLineAndShapeRenderer) renderer).setDrawOutlines(true);

        //是否显示点
        renderer.setSeriesShape(0, new Ellipse2D.Double(-2, -2, 4, 4));
        //画点
        renderer.setSeriesPaint(0, color);
        //是否显示折线值
        renderer.setSeriesItemLabelsVisible(0, true);
        //折线值颜色
        renderer.setSeriesItemLabelPaint(0, color);
        //折线值字体
        renderer.setSeriesItemLabelFont(0, new Font(MyStatics.getRam().getSystemFont(), Font.PLAIN, 10));

        // Tooltips show the series name and the point's y value.
        renderer.setSeriesToolTipGenerator(0, new MyToolTipGenerator());
    }

    /**
     * Modes are matched by reference, so only the instances returned by getDateFormat switch
     * anything; any other format, even with the same pattern, leaves the tick unit, label format
     * and rangeArea unchanged. The axis window itself changes only on the next setRange call.
     */
    public void setRangeFormat(SimpleDateFormat format) {
        if (format == ONE_MINUTE) {
            ((DateAxis) getChart().getXYPlot().getDomainAxis()).setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 1));
            ((DateAxis) getChart().getXYPlot().getDomainAxis()).setDateFormatOverride(ONE_MINUTE);
            rangeArea = 15;
        } else if (format == FIVE_MINUTE) {
            ((DateAxis) getChart().getXYPlot().getDomainAxis()).setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 5));
            ((DateAxis) getChart().getXYPlot().getDomainAxis()).setDateFormatOverride(FIVE_MINUTE);
            // 75 minutes shows fifteen 5-minute ticks.
            rangeArea = 75;
        } else if (format == ONE_HOUR) {
            ((DateAxis) getChart().getXYPlot().getDomainAxis()).setTickUnit(new DateTickUnit(DateTickUnitType.HOUR, 1));
            ((DateAxis) getChart().getXYPlot().getDomainAxis()).setDateFormatOverride(ONE_HOUR);
            // 900 minutes, so the window spans 15 one-hour ticks.
            rangeArea = 15 * 60;
        }
    }

    /**
     * Maps rangeArea back to its format, and any unknown value falls back to ONE_MINUTE.
     */
    public SimpleDateFormat getDateFormat() {
        if (rangeArea == 15) {
            return ONE_MINUTE;
        } else if (rangeArea == 75) {
            return FIVE_MINUTE;
        } else if (rangeArea == 15 * 60) {
            return ONE_HOUR;
        } else {
            return ONE_MINUTE;
        }
    }

    /**
     * Shows the rangeArea minutes that end at date: with rangeArea 15 and date 10:30, the axis
     * spans 10:15 to 10:30. This sets a fixed axis range, so later data past date stays off screen
     * until setRange is called again.
     */
    public void setRange(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, -rangeArea);
        ((DateAxis) getChart().getXYPlot().getDomainAxis()).setRange(calendar.getTime(), date);
    }

    /**
     * 添加数据集
     *
     * @param data 数据
     */
    public void addDataSet(ChartPackage data) {
        // Checked once without the lock and again inside it, so two callers adding the same name
        // create only one collection. The new slot goes to the end of datasetIndex and becomes the
        // next plot index.
        if (datasetMap.get(data.getName()) == null) {
            synchronized (seriesListSync) {
                if (datasetMap.get(data.getName()) == null) {
                    datasetMap.put(data.getName(), new TimeSeriesCollection());
                    datasetIndex.add(datasetMap.get(data.getName()));
                }
            }
        }
        // Always followed by doUpdate, which fills a new empty slot or rebuilds an existing one.
        doUpdate(data);
    }

    /**
     * 移除数据集
     *
     * @param data 数据
     */
    public void removeDataSet(ChartPackage data) {
        synchronized (seriesListSync) {
            //不存在的话，则直接返回
            if (datasetMap.get(data.getName()) == null) {
                return;
            }
            // Every slot after the removed one moves down by one, carrying its renderer and
            // range-axis mapping. For example, with three sets and the first removed, slot 1 moves
            // to 0, slot 2 moves to 1, and slot 2 is then cleared. The list and map entries are
            // dropped last so the shift still sees the old order.
            XYPlot plot = this.getChart().getXYPlot();
            //后面的数据集、渲染器和Y轴映射依次前移一位
            for (int i = datasetIndex.indexOf(datasetMap.get(data.getName())) + 1; i < datasetIndex.size(); i++) {
                plot.setDataset(i - 1, plot.getDataset(i));
                plot.setRenderer(i - 1, plot.getRenderer(i));
                plot.mapDatasetToRangeAxis(i - 1, plot.getRangeAxisIndex(plot.getRangeAxisForDataset(i)));
            }
            // After the shift, the last slot duplicates its neighbour, so its dataset and renderer
            // are cleared.
            int lastIndex = datasetIndex.size() - 1;
            plot.setDataset(lastIndex, null);
            plot.setRenderer(lastIndex, null);
            datasetIndex.remove(datasetMap.get(data.getName()));
            datasetMap.remove(data.getName());
            this.getChart().fireChartChanged();
        }
    }

    /**
     * If the name is unknown, this hands off to addDataSet, which creates the slot and calls back
     * here; the second pass finds the entry and continues. Otherwise it replaces the collection in
     * the map and in the same slot of datasetIndex, then sets the dataset, axis mapping and a
     * fresh renderer at that index, so the plot slot and list position stay aligned.
     */
    public void doUpdate(ChartPackage data) {
        //如果节点为空，则相当于新建数据集
        if (datasetMap.get(data.getName()) == null) {
            addDataSet(data);
            return;
        }
        int index = datasetIndex.indexOf(datasetMap.get(data.getName()));
        TimeSeriesCollection dataset = resetSeries(data);
        datasetMap.put(data.getName(), dataset);
        datasetIndex.set(index, dataset);
        XYPlot plot = this.getChart().getXYPlot();
        plot.setDataset(index, dataset);
        // Axis 0 is the 0 to 200 axis and axis 1 is the 0 to 50 axis.
        plot.mapDatasetToRangeAxis(index, data.getRangeAxisIndex());
        // A new renderer is built on every update, so a changed colour in data takes effect.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        initPlotRender(renderer, data.getColor());
        plot.setRenderer(index, renderer);
        //fireChartChanged() notifies the ChartPanel and other listeners, triggering a redraw.
        this.getChart().fireChartChanged();
    }

    /**
     * 重新设置数据
     */
    private TimeSeriesCollection resetSeries(ChartPackage data) {
        // Builds a new series from scratch instead of adding to the old one, so each update shows
        // exactly the values in data. Every key must be a Date, and Second truncates it to its
        // whole second.
        TimeSeries series = new TimeSeries(data.getName());
        for (Map.Entry<Object, Float> entry : data.getValues().entrySet()) {
            Date time = (Date) entry.getKey();
            series.add(new Second(time), entry.getValue());
            // startDate and endDate only ever widen here, across every dataset and update, until
            // the setters replace them.
            if (time.getTime() > endDate.getTime()) {
                endDate = time;
            }
            if (time.getTime() < startDate.getTime()) {
                startDate = time;
            }
        }
        return new TimeSeriesCollection(series);
    }

    /**
     * 创建Y坐标轴
     */
    private NumberAxis initAxis(String name, Color color) {
        NumberAxis axis = new NumberAxis("");
        axis.setAutoRangeIncludesZero(false);
        axis.setTickMarkPaint(color);
        axis.setAxisLinePaint(color);
        return axis;
    }

    /**
     * In the pattern, {0} is the series name and {2} is the y value, formatted with the default
     * locale's number format.
     */
    private class MyToolTipGenerator extends StandardXYToolTipGenerator {
        public MyToolTipGenerator() {
            super("{0}: ({2})",
                    NumberFormat.getNumberInstance(),
                    NumberFormat.getNumberInstance());
        }
    }

    public void setTitle(String title) {
        this.getChart().setTitle(title);
    }

    /**
     * 记录开始结束时间
     */
    private Date startDate = new Date(999999999999999999L);
    /**
     * The start begins later than any real sample and the end at the epoch, so the first value
     * resetSeries sees replaces both.
     */
    private Date endDate = new Date(0);

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getRangeArea() {
        return rangeArea;
    }
}
