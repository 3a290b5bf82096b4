/*
 * Full-screen main window held as a lazily created singleton. Each display reapplies the
 * full-screen mode and sets the title, and closing clears the current patient in RAM before
 * disposing the window.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.Designer.Abstract.AbsORFrame;
import com.PriteRen.SmartOR.Designer.Location.MakeMeFull;

/**
 * 手术开启窗口
 */
public class ORFrame extends AbsORFrame {

    /**
     * 单例类核心
     */
    private static ORFrame instance;

    /**
     * 获取类对象
     */
    public static ORFrame getInstance() {
        if (instance == null) {
            synchronized (ORFrame.class) {
                if (instance == null) {
                    instance = new ORFrame();
                }
            }
        }
        return instance;
    }

    @Override
    public void display() {
        super.display();
        //重新设置显示模式
        setShowType();
        showType.makeMe(this);
        setTitle(getLanguageString("System.Title"));
    }

    /**
     * 设置显示模式
     */
    @Override
    protected void setShowType() {
        showType = MakeMeFull.getInstance();
    }

    /**
     * 关闭方法
     */
    @Override
    public void closeFrame() {
        // The patient held in RAM is cleared before the window is released.
        getRam().setPatient(null);
        dispose();
    }
}
