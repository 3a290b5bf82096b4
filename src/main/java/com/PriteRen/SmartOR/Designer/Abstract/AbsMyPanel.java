/*
 * Base panel giving subclasses shortcuts into the RAM singleton: language lookups, fonts built
 * from the configured system font family, bulk re-fonting of direct children, and registration
 * with RAM's four observer lists. Each observer method checks at run time whether the panel
 * implements the matching interface. When adding, it registers the panel or logs a fatal message.
 * When removing, it does nothing for panels that don't implement the interface. Calling an
 * observer method with false takes the panel back out of that RAM list.
 */
package com.PriteRen.SmartOR.Designer.Abstract;

import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Ram.Updatable;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Pojo.System.RAM;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbsMyPanel extends JPanel {
    protected Component parent;//父组件
    protected Logger logger = LogManager.getLogger(getClass().getName());//@日志

    public void setParentComponent(Component parent) {
        this.parent = parent;
    }

    public Component getParentComponent() {
        return parent;
    }

    //----------------------------操作区--------------------------------------

    //-----------------------Ram类中一些重要设置的快捷获取----------------------

    public RAM getRam() {
        return RAM.getInstance();
    }

    protected String getLanguageString(String ret) {
        return getRam().getLanguage().getItemMap().get(ret);
    }

    //获取当前系统字体的普通效果字体对象
    protected Font getPlainRamFont(int size) {
        // Each call builds a new Font from RAM's current family name, so the result follows the
        // font setting at the moment of the call.
        return new Font(getRam().getSystemFont(), Font.PLAIN, size);
    }

    //获取当前系统字体的粗体字体对象
    protected Font getBoldRamFont(int size) {
        return new Font(getRam().getSystemFont(), Font.BOLD, size);
    }

    //获取当前系统字体的斜体字体对象
    protected Font getItalicRamFont(int size) {
        return new Font(getRam().getSystemFont(), Font.ITALIC, size);
    }

    protected Font getBoldItalicRamFont(int size) {
        return new Font(getRam().getSystemFont(), Font.BOLD | Font.ITALIC, size);
    }

    //-----------------------Ram类中一些重要设置的快捷改变------------------------

    /**
     * 该方法假设含有子组件Component，
     * 那么可以将这些组件的Font字体的改为系统字体
     */

    //设置系统默认的字体以及大小-传入标签与其它SwingComponent组件的大小
    protected void setAllComponentFont(int labelSize, int otherSize) {
        // Only direct children are visited, since getComponents() does not descend into nested
        // containers; each child needs a non-null font here because its style is read without a
        // check.
        int size;//字号迭代
        for (Component component : getComponents()) {
            if (component instanceof JLabel) {
                size = labelSize;
            } else {
                size = otherSize;
            }
            //判断字体的样式
            if (component.getFont().getStyle() == Font.BOLD) {
                component.setFont(getBoldRamFont(size));
            } else if (component.getFont().getStyle() == Font.ITALIC) {
                component.setFont(getItalicRamFont(size));
            } else if (component.getFont().getStyle() == Font.PLAIN) {
                component.setFont(getPlainRamFont(size));
            } else {
                component.setFont(getBoldItalicRamFont(size));
            }

        }
    }

    //设置系统默认的字体以及大小-直接无脑给谁有字体脸给谁搞
    protected void setAllComponentFont() {
        for (Component component : getComponents()) {
            // Children without a font are skipped instead of being given one.
            if (component.getFont() != null)//必须字体样式不为空--空指针异常
            {
                // Only the family changes; each child's own style and size carry over, so a plain
                // 14-point label stays plain at 14.
                component.setFont(new Font(getRam().getSystemFont(), component.getFont().getStyle(), component.getFont().getSize()));
            }
        }
    }

    //-----------------------------做以下方法的实现多少有些不优雅，且代码冗余-暂无较优解决方案--------------

    /**
     * 将自身作为RAM的/<b>Updatable</b>/观察实现-在退出界面的时候要将自己取出防止没出空指针异常
     *
     * @param status true-加入
     *               false-退出
     */
    protected void setRamObserver(boolean status) {
        // Registration happens only when the panel implements Updatable; otherwise the failure is
        // logged and nothing is added to RAM.
        if (status) {
            if (this instanceof Updatable) {
                getRam().addObserver((Updatable) this);
            } else {
                logger.fatal("Failed when add this panel to RAM observerList Cause: Pnl not implements the interface-'Updatable' ");
            }
        } else {
            // Removal is skipped silently for panels that could never have been registered.
            if (this instanceof Updatable)
                getRam().removeObserver((Updatable) this);
        }

    }

    /**
     * 将自身作为RAM的字体改变的观察实现-在退出界面的时候要将自己取出防止没出空指针异常
     *
     * @param status true-加入
     *               false-退出
     */
    protected void setFontObserver(boolean status) {
        // Same check-then-register pattern as setRamObserver, applied to RAM's font change
        // notifications.
        if (status) {
            if (this instanceof FontObserver) {
                getRam().addFontObserver((FontObserver) this);
            } else {
                logger.fatal("Failed when add this panel to RAM observerList Cause: Pnl not implements the interface-'FontObserver' ");
            }
        } else {
            if (this instanceof FontObserver)
                getRam().removeFontObserver((FontObserver) this);
        }

    }

    /**
     * 将自身作为RAM的主题改变的观察实现-在退出界面的时候要将自己取出防止没出空指针异常
     *
     * @param status true-加入
     *               false-退出
     */
    protected void setThemeObserver(boolean status) {
        // Same pattern again, for theme changes; a panel not implementing ThemeObserver is only
        // logged.
        if (status) {
            if (this instanceof ThemeObserver) {
                getRam().addThemeObserver((ThemeObserver) this);
            } else {
                logger.fatal("Failed when add this panel to RAM observerList Cause: Pnl not implements the interface-'ThemeObserver' ");
            }
        } else {
            if (this instanceof ThemeObserver)
                getRam().removeThemeObserver((ThemeObserver) this);
        }
    }

    /**
     * 将自身作为RAM的语言改变的观察实现-在退出界面的时候要将自己取出防止没出空指针异常
     *
     * @param status true-加入
     *               false-退出
     */
    protected void setLanguageObserver(boolean status) {
        // Same pattern for language changes, so LanguageObserver panels can refresh texts taken
        // from getLanguageString.
        if (status) {
            if (this instanceof LanguageObserver) {
                getRam().addLanguageObserver((LanguageObserver) this);
            } else {
                logger.fatal("Failed when add this panel to RAM observerList Cause: Pnl not implements the interface-'LanguageObserver' ");
            }
        } else {
            if (this instanceof LanguageObserver)
                getRam().removeLanguageObserver((LanguageObserver) this);
        }
    }
}
