/*
 * Shows an empty Gantt chart in a panel sized like DateChart, with the popup menu removed, mouse
 * zoom turned off and the legend moved to the bottom.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.ui.RectangleEdge;

public class GanttChart extends ChartPanel {
    public GanttChart() {
        // No dataset is attached here, so the chart starts empty until a caller sets one.
        super(ChartFactory.createGanttChart("", null, null, null, true, true, false), 1630, 350, 815, 175, 3260, 700, true, true, true, true, true, true, true);
        initPanelSetting();
        initLegendSetting(this.getChart().getLegend());
    }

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
}
