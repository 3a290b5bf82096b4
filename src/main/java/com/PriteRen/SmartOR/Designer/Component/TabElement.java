/*
 * First-level menu tab: a label with icon and text for one TabObject, drawn on a flat background
 * whose color marks three states, unselected, hovered and selected. When it is the TabPnl's
 * current tab, a 5-pixel theme-colored strip is added on the left edge. Hover swaps in the
 * selected icon and rollover color, leaving restores the unselected pair, and the current tab is
 * left alone by both. A left click released inside a non-current tab asks the Spring ViewPnl bean
 * to switch to this tab. setSelected and notSelectAnymore apply or remove the selected look, and
 * the label follows RAM theme, font and language changes.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.Designer.Abstract.LabelElement;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.System.TabObject;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * 一级菜单的Label
 * - 包括3个状态颜色：选中背景色、没有选中背景色、鼠标经过背景色
 * - 引用父面板，准备选中和未选中两种Image
 *
 * 将LabelElement作为Tab的JLabel做人机交互事件
 * - 当鼠标悬停，停留时使用setBackGround方法出现不同背景颜色。
 */
public class TabElement extends LabelElement implements ThemeObserver, FontObserver, LanguageObserver {

    /**
     * 选中颜色
     */
    private Color selectColor;

    /**
     * 未选中颜色
     */
    private Color disSelectColor;

    /**
     * 经过颜色
     */
    private Color rolloverColor;

    /**
     * 主题颜色
     */
    private Color themeColor;
    /**
     * 选中的图片
     */
    private ImageIcon selectImage;
    /**
     * 没有选中的图片
     */
    private ImageIcon disSelectImage;
    /**
     * 绑定的TabPnl
     */
    private TabPnl parent;
    /**
     * 绑定的Tab对象
     */
    private TabObject myTabObject;

    /**
     * 默认构造方法
     */
    public TabElement(TabPnl parent, ImageIcon disSelectImage, ImageIcon selectImage, TabObject tabObject) {
        // Three fixed greys: darkest for selected, lightest for unselected, between them for
        // hover.
        selectColor = new Color(221, 221, 225);

        disSelectColor = new Color(243, 243, 245);

        rolloverColor = new Color(232, 232, 235);

        themeColor = getRam().getThemeColor();

        this.myTabObject = tabObject;
        this.selectImage = selectImage;
        this.disSelectImage = disSelectImage;
        setBackground(disSelectColor);
        setIcon(disSelectImage);
        setText(getTrueName(myTabObject.getName()));
        //将观察者放入静态队列
        getRam().addFontObserver(this);
        getRam().addThemeObserver(this);
        getRam().addLanguageObserver(this);
        //设置样式
        setFont(new Font(getRam().getSystemFont(), Font.PLAIN, 20));
        setIconTextGap(30);
        // The preferred size is 60 wide by 250 tall; setSize applies it at once so the label has a
        // size before any layout runs.
        setPreferredSize(new Dimension(60, 250));
        setSize(getPreferredSize());
        this.parent = parent;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // The background is compared by reference, which matches because every
                // setBackground call in this class passes one of these same Color fields.
                if (parent.getCurrentTab() == TabElement.this || TabElement.this.getBackground() == TabElement.this.rolloverColor) {
                    //如果已经处于这个状态就不用继续设置了
                } else {
                    TabElement.this.setIcon(selectImage);
                    TabElement.this.setBackground(TabElement.this.rolloverColor);
                    TabElement.this.repaint();
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (parent.getCurrentTab() == TabElement.this || TabElement.this.getBackground() == TabElement.this.disSelectColor) {
                    //如果已经处于这个状态就不用继续设置了
                } else {
                    TabElement.this.setIcon(disSelectImage);
                    TabElement.this.setBackground(TabElement.this.disSelectColor);
                    TabElement.this.repaint();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                //保证是左键
                if (e.getButton() == MouseEvent.BUTTON1) {
                    //只有鼠标在自己空间的范围内才起作用
                    if (TabElement.this.contains(e.getPoint())) {
                        // clickMe changes no colors itself; the selected look is applied through
                        // setSelected.
                        if (parent.getCurrentTab() == TabElement.this) {
                            //自己已经是当前选中状态，不考虑
                        } else {
                            //不是当前状态，就切换到目标状态来
                            TabElement.this.clickMe();
                        }
                    }
                }
            }
        });
        setOpaque(false);
        //同时，本类就是主题观察者
        getRam().addThemeObserver(this);
    }

    /**
     * 设置绘制情况和实现鼠标Tab切换
     */
    public void clickMe() {
        //通知ViewPnl切换到本Tab
        SpringCache.getInstance().getBean(ViewPnl.class).changeViewTab(myTabObject);
    }

    /**
     * 切换式出现特别的状态
     */
    public void setSelected() {
        //设置选择颜色
        this.setIcon(selectImage);
        this.setBackground(selectColor);
        this.repaint();
    }

    /**
     * 切换式去除特别的状态
     */
    public void notSelectAnymore() {
        //去除选择颜色
        this.setIcon(disSelectImage);
        this.setBackground(disSelectColor);
        this.repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        Color oldColor = g2.getColor();
        //绘制方块
        g2.setColor(this.getBackground());
        // The background is filled by hand because the label is not opaque, so Swing does not
        // paint it.
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        //还原画笔颜色
        g2.setColor(oldColor);
        //绘制被选中的样式
        if (parent.getCurrentTab() == TabElement.this) {
            g2.setColor(themeColor);
            // The selection strip is 5 pixels wide and runs the full height on the left edge.
            g2.fillRect(0, 0, 5, getHeight());
            g2.setColor(oldColor);
        }
        //绘制组件，使用translate使Graphics远离方块
        g2.translate(10, 0);
        super.paintComponent(g2);
        g2.dispose();
    }

    @Override
    public void updateTheme() {
        // A null theme color keeps the previous one; the repaint redraws the selection strip in
        // the new color.
        if (getRam().getThemeColor() != null) {
            themeColor = getRam().getThemeColor();
        }
        repaint();
    }

    @Override
    public void updateFont() {
        // Only the font family changes; style and size are kept.
        setFont(new Font(getRam().getSystemFont(), this.getFont().getStyle(), this.getFont().getSize()));
    }

    @Override
    public void updateLanguage() {
        setText(getTrueName(myTabObject.getName()));
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {

    }

    public TabObject getMyTabObject() {
        return myTabObject;
    }
}
