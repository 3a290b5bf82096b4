package com.PriteRen.SmartOR.Designer.Abstract;

/**
 * 这个panel用来装入封装的panel
 */
public abstract class AbsViewPanel extends AbsMyPanel {
}
