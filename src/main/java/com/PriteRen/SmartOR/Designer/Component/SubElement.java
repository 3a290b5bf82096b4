/*
 * Second-level menu entry: a text label for one SubTabObject, drawn with a grey bottom rule and,
 * when it is the view panel's current entry, a theme-colored underline beneath its text. A left
 * click released inside the label makes it current in the parent ViewPnl, resets the previous
 * entry's color and colors itself. It then asks the Spring ViewPnl bean to switch content to the
 * sub tab's Spring name. It registers with RAM for font, theme and language changes and rebuilds
 * its font, color or text when notified.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.Designer.Abstract.LabelElement;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.System.SubTabObject;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 二级人机交互设计
 */
public class SubElement extends LabelElement implements ThemeObserver, FontObserver, LanguageObserver {

    /**
     * 父面板
     */
    private ViewPnl parent;
    /**
     * 查看对象的Tab
     */
    private SubTabObject mySubTab;
    /**
     * 存放当前的主题颜色
     */
    private Color themeColor;

    /**
     * 默认构造方法
     */
    public SubElement(ViewPnl parent, SubTabObject subTabObject) {
        // The theme color is captured once here; later changes reach this label only through
        // updateTheme.
        themeColor = getRam().getThemeColor();
        this.parent = parent;
        mySubTab = subTabObject;
        setOpaque(false);
        //放入观察者队列
        getRam().addFontObserver(this);
        getRam().addThemeObserver(this);
        getRam().addLanguageObserver(this);
        setFont(new Font(getRam().getSystemFont(), Font.PLAIN, 20));
        setText(getTrueName(mySubTab.getName()));
        // Width equals the rendered text width at the 20-point font and height is fixed at 40;
        // getMinimumSize and getMaximumSize return the same size, so layouts can neither stretch
        // nor shrink it.
        setPreferredSize(new Dimension(this.getFontMetrics(this.getFont()).stringWidth(getText()), 40));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // The contains check ignores a release after the pointer was dragged off the
                // label.
                if (e.getButton() == MouseEvent.BUTTON1 && SubElement.this.contains(e.getPoint())) {
                    if (parent.getCurrentSub() == SubElement.this) {
                        //自己已经是当前选中状态，不考虑
                        return;
                    } else {
                        //去除之前的选择状态
                        SubElement oldSub = parent.getCurrentSub();
                        //设置自己为最新状态
                        parent.setCurrentSub(SubElement.this);
                        oldSub.notSelectAnyMore();
                        oldSub.repaint();
                        SubElement.this.selectPreparing();
                        SubElement.this.repaint();
                        // Content switching goes through the ViewPnl bean from SpringCache, not
                        // through the parent field.
                        SubElement.this.doIt();
                    }
                }
            }
        });
    }

    /**
     * 被取消选择之后调用一次
     */
    public void notSelectAnyMore() {
        setForeground(Color.black);
    }

    /**
     * 被选中时候调用一次
     */
    public void selectPreparing() {
        setForeground(themeColor);
    }

    /**
     * 点击文字准备任务
     */
    private void doIt() {
        SpringCache.getInstance().getBean(ViewPnl.class).changeContentPnl(mySubTab.getSpringName());
    }

    @Override
    protected void paintComponent(Graphics g) {
        //获取并复制Graphics对象
        Graphics2D g2 = (Graphics2D) g.create();
        //设置画笔颜色为分界线颜色
        g2.setColor(new Color(228, 228, 231));
        //绘制底部分界线
        g2.fillRect(0, this.getSize().height - 2, this.getWidth(), 2);
        //绘制选择颜色的东西
        if (parent.getCurrentSub() == this) {
            g2.setColor(themeColor);
            // The underline is only as wide as the text, not the whole label.
            g2.fillRect(0, this.getSize().height - 2, this.getFontMetrics(this.getFont()).stringWidth(getText()), 2);
        }
        g2.dispose();
        // The text is shifted up two pixels so it sits clear of the bottom rule.
        g.translate(0, -2);
        super.paintComponent(g);
    }

    @Override
    public void updateTheme() {
        // A null theme color keeps the previous one; only the current entry is recolored, others
        // stay black.
        if (getRam().getThemeColor() != null) {
            themeColor = getRam().getThemeColor();
        }
        if (parent.getCurrentSub() == this) {
            setForeground(themeColor);
        }
        repaint();
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public void updateFont() {
        // Only the font family changes; style and size are kept.
        setFont(new Font(getRam().getSystemFont(), getFont().getStyle(), getFont().getSize()));
    }

    @Override
    public void updateLanguage() {
        setText(getTrueName(mySubTab.getName()));
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {

    }
}
