/*
 * Contract for an editor that is initialized from a MyComponent and saves its messages.
 */
package com.PriteRen.SmartOR.Designer.Interface;

public interface PrintEditor {

    /*
     * 保存按钮内部提交的消息
     */
    public void save(MyComponent button);

    /*
     * 初始化Editor内部现实的消息
     */
    public void init(MyComponent button);

}
