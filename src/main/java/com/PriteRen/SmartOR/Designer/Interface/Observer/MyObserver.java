package com.PriteRen.SmartOR.Designer.Interface.Observer;

/*
 * 观察者，接收被观察者发出的消息，以更新自身在系统中的状态
 */
public interface MyObserver {

    /*
     * 被通知请调用该方法
     */
    public void update();
}
