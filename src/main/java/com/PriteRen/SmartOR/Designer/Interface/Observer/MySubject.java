package com.PriteRen.SmartOR.Designer.Interface.Observer;

/*
 * 被观察者，能够向所有观察者发出消息的对象
 */
public interface MySubject {

    /*
     * 当被观察者需要发出通知的时候调用该方法，
     * 内部会调用{@update()}方法更新所有的观察者
     */
    public void notifyAllObservers();

    /*
     * 注册观察者，接收被观察者的改变通知。
     */
    public void addObserver(MyObserver myObserver);

    /*
     * 取消接受某个观察者的通知。
     */
    public void removeObserver(MyObserver myObserver);
}
