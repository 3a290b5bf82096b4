package com.PriteRen.SmartOR.Start;

import com.PriteRen.SmartOR.Designer.Component.BootFrame;
import com.PriteRen.SmartOR.Designer.Component.LogFrame;
import com.PriteRen.SmartOR.Pojo.System.RAM;

import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Boot {

    protected static Logger logger = LogManager.getLogger(Boot.class.getName());

    /**
     * 注册虚拟机退出钩子，退出时关闭程序
     */
    private static void HookStart() {
        // 监听虚拟机退出状态
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            RAM.getInstance().shutDownApp();
        }));
    }

    public static void main(String[] args) {
        // Registered before the UI starts, so shutDownApp runs on any JVM exit, including one
        // during startup.
        HookStart();
        /** 界面初始化 ***/
        logger.info("系统启动！载入windows界面配置");
        try {
            // This look and feel exists only on Windows; on failure the default look is kept and
            // startup continues.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            logger.fatal("软件并未在windows平台上运行");
        }
        logger.info("界面配置载入成功！");
        try {
            // The system is initialised before the log frame is shown; any failure is logged as
            // fatal and main returns.
            BootFrame.getInstance().initSystem();
            // The sign-in window is built once the local settings are read: their font, theme and
            // language updates run on the thread pool and must not race with its construction.
            while (!RAM.getInstance().getBootReady())
                Thread.sleep(10);
            LogFrame.getInstance().display();
        } catch (Exception e) {
            logger.fatal(e.getMessage(), e);
        }
    }
}
