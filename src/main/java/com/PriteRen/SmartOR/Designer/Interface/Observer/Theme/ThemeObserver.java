package com.PriteRen.SmartOR.Designer.Interface.Observer.Theme;

/*
 * 观察主题改变的观察者接口，一旦被观察者主题样式发生改变通知该组件，该方法会被调用
 */
public interface ThemeObserver {

    /*
     * 当触发本观察者之后，必须调用的方法，用于处理主题改变后的事件
     */
    public void updateTheme();
}
