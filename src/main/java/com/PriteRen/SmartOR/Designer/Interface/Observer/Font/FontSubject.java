package com.PriteRen.SmartOR.Designer.Interface.Observer.Font;

/*
 * 观察字体大小改变的被观察者接口，当字体发生变化时，依附于该观察者的对象会实时收到通知
 * 能够向所有观察者发出消息的对象
 */
public interface FontSubject {

    /*
     * 当被观察者需要发出通知的时候调用该方法
     */
    public void notifyAllFontObservers();

    /*
     * 注册观察者，接收被观察者的改变通知。
     */
    public void addFontObserver(FontObserver fontObserver);

    /*
     * 取消接受某个观察者的通知。
     */
    public void removeFontObserver(FontObserver fontObserver);
}
