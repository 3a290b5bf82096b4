/*
 * Runs on its own thread and repeatedly asks one AutoRefreshPnl to reload its data. It only
 * reloads while an operation is loaded in the shared MyStatics ram and that operation's status is
 * "Operation.InRoom". Other threads control the loop through stop, pause and resume, which set two
 * flags. Each flag has its own lock. When run ends, the panel reference is dropped and the start
 * flag is cleared.
 */
package com.PriteRen.SmartOR.Threads;

import com.PriteRen.SmartOR.Designer.Interface.AutoRefreshPnl;
import com.PriteRen.SmartOR.Statis.MyStatics;

import javax.swing.JSlider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChartFresh implements Runnable {
    protected Logger logger = LogManager.getLogger(this.getClass().getName());

    private AutoRefreshPnl parent;
    private boolean start;
    private boolean pause;
    private final Object pauseSync = new Object();
    private final Object startSync = new Object();

    public ChartFresh(AutoRefreshPnl parent) {
        this.parent = parent;
        this.setStart(true);
        this.setPause(false);
    }

    public void stop() {
        this.setStart(false);
    }

    public void pause() {
        this.setPause(true);
    }

    /**
     * Clears the pause flag first. Then, if an in-room operation is loaded, it moves the given
     * slider back to 100.
     */
    public void resume(JSlider slider) {
        this.setPause(false);

        // 手术在室内时将滑块复位
        if (MyStatics.getRam().getOperation() != null && MyStatics.getRam().getOperation().getStatus().equals("Operation.InRoom")) {
            slider.setValue(100);
        }
    }

    @Override
    public void run() {
        try {
            logger.info(parent.getClass().getName() + "启动自动刷新");
            // 线程启动期间
            while (this.getStart()) {
                // 启动且未暂停时
                while (this.getStart() && !this.getPause()) {
                    // 检测当前状态，没有打开的手术时不读取
                    if (MyStatics.getRam().getOperation() != null && MyStatics.getRam().getOperation().getStatus().equals("Operation.InRoom")) {
                        // 读取数据
                        parent.reloadData();
                    }

                    // Interrupts are swallowed, so an interrupt only cuts the current sleep short
                    // and the loop goes on until stop is called.
                    try {
                        // 休眠
                        if (parent.getFrequency() != 0) {
                            // The frequency is read in minutes and turned into milliseconds. For
                            // example, 2 gives 2 * 1000 * 60 = 120000 ms. A frequency of 0 falls
                            // back to a fixed 5 second wait.
                            Thread.sleep(parent.getFrequency() * 1000 * 60);
                        } else {
                            Thread.sleep(5000L);
                        }
                    } catch (InterruptedException e) {
                    }
                }
            }

            logger.info(parent.getClass().getName() + "结束启动自动刷新");
        } catch (Exception e) {
            logger.fatal(e.getMessage(), e);
        } finally {
            // Runs whether the loop ended normally or through a logged exception, so the panel is
            // released in both cases.
            parent = null;
            setStart(false);
        }
    }

    /**
     * Both flags are read and written only through these accessors, each under its own lock, so a
     * change made from another thread is seen by the loop.
     */
    private Boolean getPause() {
        synchronized (pauseSync) {
            return pause;
        }
    }

    private void setPause(Boolean pause) {
        synchronized (pauseSync) {
            this.pause = pause;
        }
    }

    private Boolean getStart() {
        synchronized (startSync) {
            return start;
        }
    }

    private void setStart(Boolean start) {
        synchronized (startSync) {
            this.start = start;
        }
    }
}
