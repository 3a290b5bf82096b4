package com.PriteRen.SmartOR.Designer.Interface.Observer.Size;

/*
 * 观察面板大小改变的观察者接口，一旦被观察者界面大小发生改变通知该组件，该方法会被调用
 */
public interface SizeObserver {

    /*
     * 当触发本观察者之后，必须调用的方法，用于处理界面改变后组件大小的改变事件
     */
    public void adjust();
}
