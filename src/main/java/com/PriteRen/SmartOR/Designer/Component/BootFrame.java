/*
 * Shows a centered splash window while the application starts and loads local settings.
 * getInstance builds the single window and displays it in the same step. initSystem then runs one
 * lookup query on the calling thread to bring up the Spring context and the database connection.
 * It hands property and menu loading to the shared thread pool, which flags RAM as boot-ready only
 * after both steps return normally. shutDown, called when the login window is shown, closes the
 * splash and clears the singleton.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Abstract.AbsMyFrame;
import com.PriteRen.SmartOR.Designer.Location.MakeMeCenter;
import com.PriteRen.SmartOR.Designer.PublicPnl.BootPnl;
import com.PriteRen.SmartOR.Pojo.System.Language;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Pojo.System.SubTabObject;
import com.PriteRen.SmartOR.Pojo.System.TabObject;
import com.PriteRen.SmartOR.Pojo.User;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 启动面板
 * - 显示载入状态
 * - 居中显示
 *
 * 采用单例模式构造的启动窗口
 *
 * @see AbsMyFrame
 */
public class BootFrame extends AbsMyFrame {

    /**
     * 单例模式核心
     */
    private static BootFrame instance;

    /**
     * 核心结构
     */
    private BootPnl pnl;

    /**
     * 单例模式核心结构
     */
    public static BootFrame getInstance() {
        // Double-checked creation: the outer test skips the lock once the window exists, and the
        // inner test stops two threads that both saw null from building two windows; the new
        // window is displayed right after creation, still inside the lock.
        if (instance == null) {
            synchronized (BootFrame.class) {
                if (instance == null) {
                    instance = new BootFrame();
                    //初始化的同时就显示出来
                    instance.display();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭启动窗口并释放单例
     */
    static void shutDown() {
        // Same double check as getInstance; because instance is set back to null after closing, a
        // later getInstance call would build and show a fresh splash window.
        if (instance != null) {
            synchronized (BootFrame.class) {
                if (instance != null) {
                    instance.closeFrame();
                    instance = null;
                }
            }
        }
    }

    /**
     * 系统启动入口
     * 1、初始化Spring框架：使用一个bean来触发Spring框架的启动
     * 2、配置数据库：进行一次查询以初始化数据库连接
     * 3、在后台线程中初始化系统配置：系统Ram的部分配置
     */
    public void initSystem() {
        logger.info("初始化Spring框架、初始化数据库连接");
        // The query result is discarded; the call exists so that SpringCache builds its context
        // and DBService opens its connection before later screens need them, and because it runs
        // on the calling thread, initSystem blocks until both are up.
        SpringCache.getInstance().getBean(DBService.class).find(new User("admin"), "name");
        logger.info("启动后台初始化本地配置");
        //利用多线程来处理耗时的启动信息
        RAM.getInstance().getThreadPool().submit(() -> {
            // Only RuntimeException is caught; the boot-ready flag stays false if either step
            // throws, because setBootReady is reached only after both return.
            try {
                initSoftWareProperties();
                initTabMenu();
                RAM.getInstance().setBootReady(true);
                logger.info("本地配置读取完成");
            } catch (RuntimeException e) {
                // The task's Future is not kept, so the failure is logged here.
                logger.fatal(e.getMessage(), e);
            }
        });
    }

    @Override
    protected void initFrame() {
        // The frame takes the panel's preferred size so the centered placement sizes the window to
        // the panel.
        pnl = new BootPnl();
        add(pnl);
        setPreferredSize(pnl.getPreferredSize());
    }

    @Override
    protected void setShowType() {
        showType = MakeMeCenter.getInstance();
    }

    @Override
    public void closeFrame() {
        // The panel is removed and its reference dropped before dispose, so this frame holds no
        // panel after it closes.
        removeAll();
        pnl = null;
        dispose();
    }

    @Override
    public void display() {
        super.display();
        setTitle(getLanguageString("System.Login.Title"));
    }

    /**
     * 初始化本地配置文件
     */
    private void initSoftWareProperties() {

        PropertiesConfiguration config = null;
        try {
            // On ConfigurationException config stays null and the method returns at the next
            // check, leaving theme color, font and language in RAM unchanged.
            config = getRam().getPropertyBuilder().getConfiguration();
        } catch (ConfigurationException e) {
            e.printStackTrace();
            logger.fatal("Property file Lost! SignPanel failed to reload property setting!");
        }
        if (config == null) {
            return;//本地配置文件丢失，不再继续读取
        }
        //配置文件中读取的值只是临时值，比对之后才会配置到主程序当中
        String colorRet = config.getString("System.Color");
        // The configured color name is lowercased before lookup, so "Red" is looked up as "red"; a
        // missing key, "default" in any case, or a name absent from the color map all fall back to
        // the "blue" entry.
        if (colorRet == null) {
            logger.warn("Property contains no color information, set system color to default!");
            getRam().setThemeColor(getRam().getColorMap().get("blue"));
        } else {
            colorRet = colorRet.toLowerCase();
            if (colorRet.equals("default")) {
                getRam().setThemeColor(getRam().getColorMap().get("blue"));
            } else if (getRam().getColorMap().get(colorRet) == null) {
                logger.warn("Property setting a wrong color, set system color to default!");
                getRam().setThemeColor(getRam().getColorMap().get("blue"));
            } else {
                getRam().setThemeColor(getRam().getColorMap().get(colorRet));
            }
        }
        // Unlike the color, the font value is compared case-sensitively: only a missing key or
        // exactly "default" select the built-in default font name, and any other text, such as
        // "Default", is passed on as a font name without checking.
        String fontRet = config.getString("System.Font");
        if (fontRet == null) {
            logger.warn("Property contains no font information, set system font to default!");
            getRam().setSystemFont("Microsoft YaHei UI");
        } else if (fontRet.equals("default")) {
            getRam().setSystemFont("Microsoft YaHei UI");
        } else {
            getRam().setSystemFont(fontRet);
        }
        String languageRet = config.getString("System.Language");
        // Only exact "default" and "english" are matched; every other non-null value goes to
        // PackingLanguage, which also sets a new Language.
        if (languageRet == null) {
            logger.warn("Property contains no language information, set system language to default!");
            getRam().setLanguage(new Language());
        } else if (languageRet.equals("default") || languageRet.equals("english")) {
            getRam().setLanguage(new Language());
        } else {
            PackingLanguage();
        }
    }

    /**
     * 配置多语言的显示信息
     */
    private void PackingLanguage() {
        getRam().setLanguage(new Language());
    }

    /**
     * 从TabMenu.xml读取菜单结构，如果xml出现问题，这个方法可能会异常终止，使图标读取不到
     */
    private void initTabMenu() {

        InputStream menuXML = this.getClass().getResourceAsStream("/TabMenu.xml");
        try {
            // Each Menu must contain Name, ImageName and SubMenus, and each SubMenu must contain
            // Name and springName. A missing one makes get(0) throw an exception that is not
            // caught here; it ends the background task, which logs it.
            Document doc = Jsoup.parse(menuXML, "UTF-8", "UTF-8");
            // Each Menu element becomes one TabObject, appended to RAM's tab list in document
            // order.
            Elements elements = doc.getElementsByTag("Menu");
            TabObject tab;
            Elements subs;
            for (Element tabElement : elements) {
                //一个Menu结点就是一个Tab
                tab = new TabObject();
                // Text is the first child node of the first matching tag; only newline characters
                // are stripped, so spaces or tabs from indentation stay part of the name.
                tab.setName((tabElement.getElementsByTag("Name").get(0)).childNode(0).toString().replace("\n", ""));
                String imageName = (tabElement.getElementsByTag("ImageName").get(0)).childNode(0).toString().replace("\n", "");
                // Each tab loads two icons from one name, for example "Home" gives Home.png for
                // the normal state and Home-Select.png for the selected state.
                tab.setTabImage(getIco(imageName));
                tab.setTabImageSelect(getIco(imageName + "-Select"));
                subs = (tabElement.getElementsByTag("SubMenus").get(0)).getElementsByTag("SubMenu");
                for (Element subElement : subs) {
                    SubTabObject sub = new SubTabObject();
                    sub.setName((subElement.getElementsByTag("Name").get(0)).childNode(0).toString().replace("\n", ""));
                    String springName = (subElement.getElementsByTag("springName").get(0)).childNode(0).toString().replace("\n", "");
                    // Only the first character is lowercased, for example "PatientPnl" becomes
                    // "patientPnl", which is the name later passed to ViewPnl.changeContentPnl.
                    springName = springName.substring(0, 1).toLowerCase() + springName.substring(1);
                    sub.setSpringName(springName);
                    //过程中建立了关系
                    tab.addSubTab(sub);
                }
                // A Menu whose SubMenus holds no SubMenu never calls addSubTab, so the list may
                // still be null; an empty list is set so readers can iterate without a null check.
                if (tab.getSubTabObjectList() == null) {
                    //确保列表存在
                    tab.setSubTabObjectList(new ArrayList<>());
                }
                getRam().addTabObjectToList(tab);
            }
        } catch (IOException e) {
            // Only IOException from parsing is handled here; tabs added before the failure stay in
            // RAM's list.
            logger.warn(e.toString());
        } finally {
            try {
                // Closing in finally releases the resource stream whether parsing succeeded,
                // failed with IOException or threw a runtime exception.
                menuXML.close();
            } catch (IOException e) {
                e.printStackTrace();
                logger.warn("MenuXml closed fail!");
            }
        }
    }

    /**
     * 获取tab图标
     */
    private ImageIcon getIco(String imageName) {
        // The path is built as "/Image/TabPnlImage/" + name + ".png", for example "Home-Select"
        // resolves to /Image/TabPnlImage/Home-Select.png on the classpath.
        return new ImageIcon(this.getClass().getResource("/Image/TabPnlImage/" + imageName + ".png"));
    }

    /**
     * 初始化系统托盘
     */
    private void initSystemTray() {
    }
}
