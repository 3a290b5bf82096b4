/*
 * Lays out the main window: a title bar on top and, below it, a bordered panel holding a tab
 * column on the left and a view area on the right, with all three taken from SpringCache. The
 * title bar is the drag handle. The press listener is attached to it once and also toggles full
 * screen on double-click, while setMoveWithDrag only adds or removes the motion listener on it.
 * hideTab and showTab change the preferred widths of the tab and view panels and lay them out
 * again.
 */
package com.PriteRen.SmartOR.Designer.Abstract;

import com.PriteRen.SmartOR.Designer.Component.MyPanel;
import com.PriteRen.SmartOR.Designer.Layout.GBC;
import com.PriteRen.SmartOR.Designer.Location.MakeMeFull;
import com.PriteRen.SmartOR.Designer.Location.MakeMeReduction;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.TitlePnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

public abstract class AbsORFrame extends AbsMyFrame {

    // layout稍微复杂
    private AbsMyPanel framePnl;
    /**
     * These fields carry no initializers, which matters because initFrame fills them from inside
     * the superclass constructor and an initializer would reset them afterwards.
     */
    private TabPnl tabPnl;
    private ViewPnl viewPnl;
    private TitlePnl titlePnl;


    /**
     * 框架组件初始化，建立一个框架，包含一个标题组件
     * 一处为添加的组件
     * --------------
     * |    |       |
     * -------------|
     * |    |       |
     * |    |       |
     * |    |       |
     * |    |       |
     * --------------
     *
     */
    @Override//框架组件初始化
    protected void initFrame() {
        setLayout(new GridBagLayout());//初始化Frame格局为网格包布局
        //添加控件
        this.add(createTitlePnl(), new GBC(0, 0).setFill(GBC.HORIZONTAL).setWeight(1, 0));//FramePnl置中id-a
        this.add(createFramePnl(), new GBC(0, 1).setFill(GBC.BOTH).setWeight(1, 1));//FramePnl置中id-a
    }



    private AbsMyPanel createFramePnl() {
        // framePnl has to be assigned before createTabPnl and createViewPnl run, since both pass
        // it as the parent component.
        this.framePnl = new MyPanel();
        this.framePnl.setParentComponent(this);//设置父对象
        this.framePnl.setLayout(new GridBagLayout());//初始化Frame格局为网格包布局
        // weightx 0 keeps the tab column at its preferred 250-pixel width while the view column
        // absorbs the remaining width.
        this.framePnl.add(createTabPnl(), new GBC(0, 0).setFill(GBC.VERTICAL).setWeight(0, 1));//FramePnl置左-b


        this.framePnl.add(createViewPnl(), new GBC(1, 0).setFill(GBC.BOTH).setWeight(1, 1));//FramePnl置右-c

        this.framePnl.setBorder(new LineBorder(new Color(201, 201, 207), 1, false));//设置边框

        return this.framePnl;
    }

    /**
     * 把标题处理了 就有地方拖动控制界面了
     */
    private TitlePnl createTitlePnl() {
        this.titlePnl = SpringCache.getInstance().getBean(TitlePnl.class);//响应式更新标题栏
        this.titlePnl.setParentComponent(this);//将关闭框架、最大最小化的功能加入
        this.titlePnl.setTitle(getLanguageString("System.Title"));//框架标题
        // frameDragMoveAdapter1 already exists here because initMouseAdapter ran in setFrame
        // before initFrame; the motion listener is added only through setMoveWithDrag(true).
        this.titlePnl.addMouseListener(this.frameDragMoveAdapter1);//加入拖拽事件监听
        //----------------------------------------------------------
        return this.titlePnl;
    }

    private TabPnl createTabPnl() {
        this.tabPnl = SpringCache.getInstance().getBean(TabPnl.class);
        tabPnl.setParentComponent(this.framePnl);
        tabPnl.setPreferredSize(new Dimension(250, 1040));//期望宽高
        return tabPnl;
    }

    private ViewPnl createViewPnl() {
        this.viewPnl = SpringCache.getInstance().getBean(ViewPnl.class);
        this.viewPnl.setBorder(new LineBorder(new Color(201, 201, 207), 1, false));//设置边框
        this.viewPnl.setParentComponent(this.framePnl);
        return viewPnl;
    }

    /**
     * 界面隐藏/显示tabPnl功能
     * 默认该方法是由自身Frame或者子界面调用-每个子界面中须获取该Frame对象，而后
     * tab对象在TabPnl中生成
     * ------------------------------------------------------------------------------------------
     * ------------------------------------------事件逻辑------------------------------------------
     * ------------------------------------------------------------------------------------------
     */
    /**
     * 隐藏标签组件
     */
    public void hideTab() {
        this.remove(this.tabPnl);
        this.remove(this.viewPnl);
        // The preferred widths total 1920 in both states (70 + 1850 here, 250 + 1670 in showTab),
        // so only the split between the two columns changes.
        this.tabPnl.setPreferredSize(new Dimension(70, 1040));
        this.viewPnl.setPreferredSize(new Dimension(1850, 1040));
        // Adding a component that already has a parent first detaches it from that parent, so
        // re-adding moves each panel into its grid cell rather than duplicating it.
        this.framePnl.add(this.tabPnl, new GBC(0, 0).setFill(GBC.VERTICAL).setWeight(0, 1));//FramePnl置左-b
        this.framePnl.add(this.viewPnl, new GBC(1, 0).setFill(GBC.BOTH).setWeight(1, 1));//FramePnl置右-c

        // validate recomputes the grid from the new preferred sizes and repaint then redraws the
        // result.
        this.framePnl.validate();//更新显示
        this.framePnl.repaint();
    }

    /**
     * 显示标签组件
     */
    public void showTab() {
        this.remove(this.tabPnl);
        this.remove(this.viewPnl);

        this.tabPnl.setPreferredSize(new Dimension(250, 1040));//期望宽高
        this.viewPnl.setPreferredSize(new Dimension(1670, 1040));
        this.framePnl.add(this.tabPnl, new GBC(0, 0).setFill(GBC.VERTICAL).setWeight(0, 1));//FramePnl置左-b
        this.framePnl.add(this.viewPnl, new GBC(1, 0).setFill(GBC.BOTH).setWeight(1, 1));//FramePnl置右-c

        this.framePnl.validate();//更新显示
        this.framePnl.repaint();
    }


    //------------------------------------------------------------------------------------------
    //--------------------------------------------控制区---------------------------------------
    //------------------------------------------------------------------------------------------

    /**
     * 最小化控制区
     */
    @Override
    protected void initMouseAdapter() {
        frameDragMoveAdapter1 = new MouseAdapter() {//监听鼠标点击，获取点击时frame的位置坐标
            public void mousePressed(MouseEvent e) {
                xOld = e.getX();
                yOld = e.getY();
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                //------------------------------------双击用来做扩大化缩小化操作-----------------------------------------------
                if (e.getClickCount() == 2) {
                    if (!titlePnl.isMax()) { // 扩大至全屏点击后，最大化按钮的图标更换为最小化，且不能再拖拽
                        //@将max设置为true
                        titlePnl.setMax(true);
                        //@设置不可拖拽移动
                        setMoveWithDrag(false);
                        //@设置最大化-全屏-状态
                        setShowType(MakeMeFull.getInstance());
                        //@设置标题栏图标变为还原图标
                        titlePnl.setMaxButtonToMax();

                    } else {//窗口已经全屏，点击后还原大小，最大化按钮的图标更换为最大化，并且可以拖拽
                        //@将max设置为false
                        titlePnl.setMax(false);
                        //@设置可拖拽移动
                        setMoveWithDrag(true);
                        //@设置还原状态
                        setShowType(MakeMeReduction.getInstance());
                        //@设置标题栏图标变为最大化图标
                        titlePnl.setMaxButtonToMin();

                    }
                }
            }
        };
    }

    @Override
    public void setMoveWithDrag(boolean status) {
        // Unlike the base version, this attaches only the motion listener, and to titlePnl rather
        // than the frame, since the press listener stays on the title bar from createTitlePnl
        // onward to keep double-clicks working; titlePnl must exist, so call this only after
        // initFrame.
        if (status) {//@frame实现鼠标拖动功能
            this.titlePnl.addMouseMotionListener(this.frameDragMoveAdapter2);
        } else {
            this.titlePnl.removeMouseMotionListener(this.frameDragMoveAdapter2);
        }
    }
}
