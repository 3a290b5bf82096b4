/*
 * Login window held as a lazily created singleton that fills itself with the shared SignPnl,
 * centers itself and can be moved by dragging. Each display places the window, reloads the sign
 * panel's settings and closes the splash window before showing itself.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.Designer.Abstract.AbsMyFrame;
import com.PriteRen.SmartOR.Designer.Layout.GBC;
import com.PriteRen.SmartOR.Designer.Location.MakeMeCenter;
import com.PriteRen.SmartOR.Designer.PublicPnl.SignPnl;

import java.awt.GridBagLayout;

/**
 * 登录窗口，直接使用SignPnl做信息显示，支持拖拽移动
 *
 * @see AbsMyFrame
 */
public class LogFrame extends AbsMyFrame {

    /**
     * 单例模式核心
     */
    private static LogFrame instance;

    /**
     * 单例构造方法
     */
    public static LogFrame getInstance() {
        if (instance == null) {
            synchronized (LogFrame.class) {
                if (instance == null) {
                    instance = new LogFrame();
                }
            }
        }
        return instance;
    }

    /**
     * 显示方法
     */
    @Override
    public void display() {
        // Placement runs before super.display so the window is positioned before it becomes
        // visible, and the splash is shut just before this window appears.
        showType.makeMe(this);
        setTitle(getLanguageString("System.Login.Title"));
        //重新载入登录面板配置
        SignPnl.getInstance().loadConfig();
        BootFrame.shutDown();
        super.display();
    }

    /**
     * 内部样式
     * - 直接彻底填充
     * - 配置界面大小
     */
    @Override
    protected void initFrame() {
        setLayout(new GridBagLayout());
        // SignPnl fills the single grid cell in both directions with full weight, so it grows with
        // the frame.
        add(SignPnl.getInstance(), new GBC(0, 0).setFill(GBC.BOTH).setWeight(1.0, 1.0));
        //避免四边出现空行
        setPreferredSize(SignPnl.getInstance().getPreferredSize());
    }

    @Override
    protected void setShowType() {
        showType = MakeMeCenter.getInstance();
    }

    @Override
    public void closeFrame() {
        dispose();
    }

    @Override
    protected void initImplementFrame() {
        // Enables dragging the undecorated login window by the mouse.
        setMoveWithDrag(true);
    }
}
