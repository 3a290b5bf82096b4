/*
 * Read-only Swing table model whose columns come from a title array and whose rows are the entries
 * of a privately held list; subclasses supply getValueAt. Setting either part fires the matching
 * table event, so attached JTables rebuild their columns or reload their rows.
 */
package com.PriteRen.SmartOR.Designer.Abstract;

import com.PriteRen.SmartOR.Pojo.System.RAM;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class AbsMyTableMod extends AbstractTableModel {

    private String[] titles;

    private List objectList;//数据储存


    public AbsMyTableMod() {

    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        fireTableStructureChanged();//对表的结构进行了刷新
    }

    protected RAM getRam() {
        return RAM.getInstance();
    }

    public List getObjectList() {
        return objectList;
    }

    public void setObjectList(List objectList) {
        if (objectList != null) {
            // Copies the elements into a new list, so later changes to the caller's list don't
            // alter the rows until setObjectList is called again.
            this.objectList = new ArrayList();//多态干得漂亮
            this.objectList.addAll(objectList);
        } else {
            this.objectList = null;
        }

        fireTableDataChanged();//对表的内容进行了刷新
    }

    @Override
    public int getRowCount() {
        if (objectList == null) {
            return 0;
        }
        return objectList.size();
    }

    @Override
    public int getColumnCount() {
        if (titles == null) {
            return 0;
        }
        return titles.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (titles == null) {
            return null;
        }
        // An index past the end of the title array throws ArrayIndexOutOfBoundsException.
        return titles[columnIndex];
    }

    /**
     * 默认全部不可写
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    //getValueAt函数是基础的，setValueAt、getColumnClass等可以如需使用再重写
}
