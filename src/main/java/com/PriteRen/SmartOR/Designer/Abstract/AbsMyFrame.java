/*
 * Base for undecorated application windows that can be dragged with the mouse. The constructor
 * fixes the setup order: it sets the icon and the frame properties (no decoration, dispose on
 * close, creation of the press listener, placement chosen by the subclass's setShowType()). It
 * then runs the subclass's initFrame() layout, applies showType, and finally calls
 * initImplementFrame(). Dragging shares xOld and yOld between a press listener that records the
 * grab offset and a motion listener that moves the window.
 */
package com.PriteRen.SmartOR.Designer.Abstract;

import com.PriteRen.SmartOR.Designer.Interface.ShowType;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Statis.ImageCache;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbsMyFrame extends JFrame {
    protected Logger logger = LogManager.getLogger(getClass().getName());
    //初始化属性
    protected Component parent = null;//父组件
    /**
     * Must be assigned by the subclass's setShowType() during setFrame(), because the constructor
     * dereferences it right after initFrame().
     */
    protected ShowType showType;

    /**
     * These steps run inside the superclass constructor, so subclass overrides of setShowType,
     * initFrame, initMouseAdapter and initImplementFrame execute before subclass field
     * initializers; a value they store in a subclass field that has an initializer is overwritten
     * afterwards.
     */
    public AbsMyFrame() {
        setIconImage(ImageCache.APP_ICO.getScaledInstance(32, 32, 100));//@设置图标

        setFrame();//@设置Frame属性
        initFrame();
        showType.makeMe(this);//@显示在主屏幕
        initImplementFrame();
    }

    /**
     * 将this显示出来，不过你知道的，Swing的异步画则会耽误一些动作效果
     */
    public void display() {
        setVisible(true);
        // Switching always-on-top on and straight off raises the window above the others once
        // without leaving it pinned there.
        setAlwaysOnTop(true);//@强制显示于最上
        setAlwaysOnTop(false);//@并且以后不是始终显示于最上
    }

    /**
     * @设置Frame属性
     */
    private void setFrame() {
        //设置Frame属性
        setUndecorated(true);//@去边
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);//@设置窗体关闭后释放资源
        //@初始化鼠标监听器
        initMouseAdapter();
        //@设置FramePnl显示位置
        setShowType();
    }

    /**
     * 初始化Frame控件
     */
    protected abstract void initFrame();

    /**
     * 该函数用于可能通过Getter获取组件值时使用，所以
     * 继承自该框架的子类可以重写该函数进行一些额外的组件
     * 等布局操作
     */
    protected void initImplementFrame() {
    }

    /**
     * 返回限定显示位置的组件，默认返回值为空，即不
     * 照料任何组件而已。
     */
    public Component getParentComponent() {
        return parent;
    }

    //----------------------------控制区--------------------------------------

    /**
     * @鼠标按下移动监听器-frameDragMoveAdapter1
     */
    int xOld;

    int yOld;//临界拖拽点

    /**
     * Runs during setFrame(), before initFrame(), so subclasses can already attach
     * frameDragMoveAdapter1 while building their components.
     */
    protected void initMouseAdapter() {
        frameDragMoveAdapter1 = new MouseAdapter() {//监听鼠标点击，获取点击时frame的位置坐标
            public void mousePressed(MouseEvent e) {
                xOld = e.getX();
                yOld = e.getY();
            }
        };
    }

    MouseAdapter frameDragMoveAdapter1;
    /**
     * @鼠标拖动时改变frame位置-frameDragMoveAdapter2
     */
    MouseMotionAdapter frameDragMoveAdapter2 = new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
            int y = e.getYOnScreen();
            int x = e.getXOnScreen();
            // Keeps the grabbed point under the cursor: a press at (40, 10) inside the component
            // followed by a drag to screen point (500, 300) places the window at (460, 290).
            setLocation(x - xOld, y - yOld);
        }
    };

    /**
     * 定义自己frameWithMoveTitle组件的鼠标拖拽监听
     * this  是否含有鼠标拖拽功能
     *
     * @param status
     */
    public void setMoveWithDrag(boolean status) {
        if (status) {//@frame实现鼠标拖动功能
            addMouseMotionListener(frameDragMoveAdapter2);
            addMouseListener(frameDragMoveAdapter1);
        } else {//@frame不可加盟拖动功能
            removeMouseMotionListener(frameDragMoveAdapter2);
            removeMouseListener(frameDragMoveAdapter1);
        }
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
        showType.makeMe(this);//显示在主屏幕
    }

    protected abstract void setShowType();
    //--------------------------------操作区----------------------------------

    protected RAM getRam() {
        return RAM.getInstance();
    }

    protected String getLanguageString(String ret) {
        return getRam().getLanguage().getItemMap().get(ret);
    }

    /**
     * 关闭Frame
     */
    public abstract void closeFrame();


    /**
     * 设置不可变大小
     */
    @Override
    public Dimension getMaximumSize() {
        // Reporting the preferred size as both maximum and minimum makes layouts that honour these
        // limits treat the frame as fixed-size.
        return getPreferredSize();
    }

    /**
     * 设置不可变大小
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
