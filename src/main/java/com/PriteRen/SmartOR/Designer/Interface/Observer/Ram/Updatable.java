package com.PriteRen.SmartOR.Designer.Interface.Observer.Ram;

/*
 * 该接口规定了观察者最基本的方法
 * <p>
 * 需要监听某个值的变化，需要继承该接口
 */
public interface Updatable {

    /*
     * 当这个值改变之后，控件需要做的事情，更新面板的数据
     */
    public void update();
}
