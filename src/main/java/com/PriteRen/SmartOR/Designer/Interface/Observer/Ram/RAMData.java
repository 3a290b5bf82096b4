package com.PriteRen.SmartOR.Designer.Interface.Observer.Ram;

/*
 * 观察者模式，被观察值
 */
public interface RAMData {

    /*
     * 当数据值改变时编程count++，调用该方法就会自动更新所有的观察者
     */
    public void notifyRamChange();

    /*
     * 增加观察者，该方法会弱引用观察者，防止内存泄露
     */
    public void addObserver(Updatable observer);

    /*
     * 取消观察者观察，如果观察者没有被任何方面使用，系统会回收
     */
    public void removeObserver(Updatable observer);
}
