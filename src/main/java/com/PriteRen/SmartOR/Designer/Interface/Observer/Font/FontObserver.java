package com.PriteRen.SmartOR.Designer.Interface.Observer.Font;

/*
 * 观察字体大小改变的观察者接口，一旦被观察者发生字体改变通知该组件，该方法会被调用
 */
public interface FontObserver {

    /*
     * 当触发本观察者之后，必须调用的方法，用于处理字体改变后组件大小的改变事件
     */
    public void updateFont();
}
