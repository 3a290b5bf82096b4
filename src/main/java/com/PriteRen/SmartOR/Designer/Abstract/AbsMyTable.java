package com.PriteRen.SmartOR.Designer.Abstract;

import javax.swing.JTable;

/**
 * 抽象Table控件，为表格界面的显示提供一个公共的基类
 */
public abstract class AbsMyTable extends JTable
{


}
