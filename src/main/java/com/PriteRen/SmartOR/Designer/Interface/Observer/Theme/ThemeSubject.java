package com.PriteRen.SmartOR.Designer.Interface.Observer.Theme;

/*
 * 观察主题改变的被观察者接口，当主题发生变化时，依附于该观察者的对象会实时收到通知
 * 能够向所有观察者发出消息的对象
 */
public interface ThemeSubject {

    /*
     * 当被观察者需要发出通知的时候调用该方法
     */
    public void notifyAllThemeObservers();

    /*
     * 注册观察者，接收被观察者的改变通知。
     */
    public void addThemeObserver(ThemeObserver themeObserver);

    /*
     * 取消接受某个观察者的通知。
     */
    public void removeThemeObserver(ThemeObserver themeObserver);
}
