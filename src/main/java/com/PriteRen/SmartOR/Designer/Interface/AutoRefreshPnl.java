package com.PriteRen.SmartOR.Designer.Interface;

/*
 * 使用该中面板会自动开启刷新线程，定时重新加载界面的数据
 */
public interface AutoRefreshPnl {

    /*
     * 当线程重新加载数据时，会调用该方法
     */
    public void reloadData();

    /*
     * 频率，多少秒钟重新加载一次
     */
    public int getFrequency();
}
