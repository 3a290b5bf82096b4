package com.PriteRen.SmartOR.Designer.Interface.Observer.Language;

/*
 * 观察语言改变的观察者接口，一旦被观察者发生语言改变通知该组件，该方法会被调用
 */
public interface LanguageObserver {

    /*
     * 当触发本观察者之后，必须调用的方法，用于处理字库改变后的事件
     */
    public void updateLanguage();

    /*
     * 标识当前语言
     */
    public String getLanguageName();

    /*
     * 更新当前的语言
     */
    public void setLanguageName(String name);
}
