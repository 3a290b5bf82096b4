/*
 * Holds the data for one chart curve: its name, its colour, the index of the y axis it is drawn
 * against, and its points as a map from an x key to a value.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.Chart;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * 一条曲线的数据：名称、颜色、所用 y 轴与时间到数值的映射
 */
public class ChartPackage {

    private String name;

    private Color color;

    private int rangeAxisIndex;

    /**
     * Starts as an empty HashMap, so a new curve has no points. getValues returns this map itself,
     * so points a caller adds change this curve directly. A HashMap keeps no key order, so points
     * come back unsorted.
     */
    private Map<Object, Float> values = new HashMap<>();

    public ChartPackage(String name, Color color, int rangeAxisIndex) {
        this.name = name;
        this.color = color;
        this.rangeAxisIndex = rangeAxisIndex;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public int getRangeAxisIndex() {
        return rangeAxisIndex;
    }

    public Map<Object, Float> getValues() {
        return values;
    }

    public void setValues(Map<Object, Float> values) {
        this.values = values;
    }
}
