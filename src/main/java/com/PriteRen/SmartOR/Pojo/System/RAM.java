/*
 * Holds the process-wide shared state of the application as a lazily created singleton. That state
 * covers system settings backed by a GBK properties file, theme colour, font and language, the
 * current user, operation and patient, home-page tabs, a reflection field cache and a cached
 * thread pool. Its constructor also starts a Netty TCP listener on port 1550 that registers
 * devices by remote IP, starts a reachability watch for each, and passes later messages to that
 * device's driver. Theme, font and language setters notify their own observer lists, while user,
 * patient and operation changes notify the general Updatable list, always asynchronously on the
 * thread pool. A failed bind marks boot as null, and getInstance then exits the process.
 */
package com.PriteRen.SmartOR.Pojo.System;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Interface.Driver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontSubject;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageSubject;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Ram.RAMData;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Ram.Updatable;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeSubject;
import com.PriteRen.SmartOR.Designer.Interface.Pojo;
import com.PriteRen.SmartOR.Driver.AbsDriver;
import com.PriteRen.SmartOR.Pojo.Assist.HistoryPackage;
import com.PriteRen.SmartOR.Pojo.DataCollect.DeviceInfo;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.Patient;
import com.PriteRen.SmartOR.Pojo.User;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Parameters;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 内存区域实体类
 * 该类主要功能：
 * 1.通知观察者更新
 * 2.提供界面上建立所需的所有资源值
 * 3.设备检测
 */
public class RAM  implements RAMData, ThemeSubject, FontSubject, LanguageSubject {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile RAM instance;
    private Logger logger = LogManager.getLogger(this.getClass().getName());


    /**
     * The first caller builds the instance under the class lock, which also binds the device
     * listener; later callers just return the cached field without locking.
     */
    public static RAM getInstance(){
        if(instance==null){
            synchronized (RAM.class){
                if(instance==null){
                    instance =new RAM();
                }
                // Runs only on the creation path: StartSearchDevice sets bootReady to null when
                // binding fails, for example when port 1550 is already taken, so the failure is
                // reported through MyStatics.PortBusy and the process exits with status 0.
                if (instance.getBootReady() == null) {
                    MyStatics.PortBusy();
                    System.exit(0);
                }
            }
        }
        return instance;
    }


    /**
     * 监听端口
     */
    private NioEventLoopGroup boss = new NioEventLoopGroup();
    /**
     * Netty event loop groups for the listener: boss accepts connections on port 1550 and worker
     * handles their reads; both are released in shutDownApp.
     */
    private NioEventLoopGroup worker = new NioEventLoopGroup();

    /**
     * 设备
     */
    private Map<String, DeviceInfo> DevicesMap = new Hashtable<>();

    // 主题、字体、语言观察者
    private List<ThemeObserver> themeObservers;
    /**
     * The three observer lists start null and are created as CopyOnWriteArrayList on the first
     * add, so the notify and remove methods check for null first.
     */
    private List<FontObserver> fontObservers;
    private List<LanguageObserver> languageObservers;

    // 信息变更 观察者集合
    private Vector<Updatable> observerList ;

    // 随手术刷新的实体
    private List<Pojo> pojoList = new ArrayList<>();
    // 启动完成标识 为null 则认为启动失败了
    private Boolean bootReady = false;
    // 启动完成同步锁
    private final Object syncBoot = new Object();

    /**
     * Builder over Properties/System.properties under the working directory; auto-save is switched
     * on in the constructor, so configuration changes are written back to that file.
     */
    private FileBasedConfigurationBuilder<PropertiesConfiguration> propertyBuilder;



    /**
     * Named theme colours keyed by lower-case display names such as "office blue"; themeColor
     * itself is not taken from this map at start-up.
     */
    private Map<String,Color> colorMap;
    private Color themeColor;

    private String systemFont;
    private Font systemDefaultTextFont;

    /**
     * Replaced as a whole through setLanguage, which notifies the language observers.
     */
    private Language language;
    // 主页模块
    private List<TabObject> tabObjectList;


    /**
     * 当前手术
     */
    private Operation operation;

    /**
     * Patient of the current operation; setOperation leaves it non-null by loading it from the
     * database or inserting a new one.
     */
    private Patient patient;

    /**
     * 类字段缓存
     */
    private Map<String, Map<String, Field>> fieldsCache ;
    /**
     * Handed out through getFieldsCacheSyncLock; fieldsCache is a plain HashMap, so threads
     * sharing it need to synchronize on this object.
     */
    private final Object fieldsCacheSyncLock ;


    /**
     * 当前用户
     */
    private User user;

    /**
     * 线程池
     */
    private ExecutorService threadPool ;



    /**
     * Every cache and the thread pool exist before the listener is bound, and the bind is waited
     * on, so the constructor returns only after it has succeeded or failed.
     */
    public RAM() {
        // 切换到GBK编码
        FileBasedConfigurationBuilder.setDefaultEncoding(PropertiesConfiguration.class,"GBK");
        // The GBK default set just above applies to this builder, so the file is read and saved as
        // GBK rather than the library default.
        propertyBuilder = new FileBasedConfigurationBuilder<>(PropertiesConfiguration.class).configure(new Parameters().fileBased().setFile(new File(System.getProperty("user.dir")+"/Properties/System.properties")));
        // 默认自动保存
        propertyBuilder.setAutoSave(true);


        colorMap = new HashMap<>(); //颜色缓存map

        colorMap.put("blue", new Color(41,157,227));
        colorMap.put("office blue", new Color(43,87,154));
        colorMap.put("red", new Color(188,47,46));
        colorMap.put("green",new Color(33,155,70));
        colorMap.put("pink",new Color(211,164,179));

        // The start-up theme colour is plain red, not the "red" entry of colorMap; setThemeColor
        // changes it and triggers a repaint.
        themeColor = Color.RED;

        language = new Language();

        tabObjectList = new ArrayList<>();

        fieldsCache = new HashMap<>();
        fieldsCacheSyncLock = new Object();


        // 托管一个线程池 用来异步
        threadPool = Executors.newCachedThreadPool();

        // 开始设备监听
        StartSearchDevice();
    }








    /**
     * Any exception during setup or bind is logged and sets bootReady to null, which getInstance
     * treats as a failed boot.
     */
    private void StartSearchDevice() {

        ServerBootstrap serverBootstrap = new ServerBootstrap();
        try {

            serverBootstrap.group(boss, worker)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<NioSocketChannel>() {
                        @Override
                        protected void initChannel(NioSocketChannel ch) {
                            ch.pipeline().addLast(new StringDecoder());
                            ch.pipeline().addLast(new SimpleChannelInboundHandler<String>() {
                                @Override
                                protected void channelRead0(ChannelHandlerContext ctx, String msg){
                                    try {
                                        // Null when the message lacks an MSH header ending in a
                                        // carriage return; the name matters only while the sender
                                        // is not yet registered.
                                        String name = getDeviceName(msg);

                                        String ip = getIp(ctx.channel().remoteAddress());

                                        // getIp returns null when the remote address text lacks a
                                        // slash or colon, so such senders are logged and dropped.
                                        if (ip == null) {
                                            logger.fatal("接收到设备不符合IP规范，SocketAddress为：" + ctx.channel().remoteAddress());

                                        } else if (DevicesMap.get(ip) == null) {
                                            /* 该设备不在记录中 **/
                                            if (name != null) {
                                                System.out.println("开始监听" + ip);
                                                // The device name picks a bean name from
                                                // AbsDriver.DriverMap, fetched from the Spring
                                                // cache. The map key is the bare IP, so every later
                                                // message from that host takes the registered branch
                                                // until the Watch task removes the entry.
                                                DevicesMap.put(ip, new DeviceInfo(name + "(" + ip + ")"
                                                        , (Driver) SpringCache.getInstance().getBean(AbsDriver.DriverMap.get(name))));

                                                // 启动监听
                                                RAM.getInstance().getThreadPool().submit(new Watch(ip));
                                            } else {
                                                logger.info("头文件信息不包含设备信息，跳过");

                                            }
                                        } else {
                                            /* 该设备在记录中 */
                                            if (DevicesMap.get(ip).getOid() != null){
                                                // Messages from a registered device reach its driver
                                                // only once an operation id is set on its
                                                // DeviceInfo; while getOid() is null they are
                                                // ignored.
                                                DevicesMap.get(ip).getDeviceDriver().analysis(msg, DevicesMap.get(ip).getOid());
                                            }
                                        }
                                    } catch (Exception e) {
                                        logger.fatal("设备发现线程出了问题");
                                        logger.fatal(e.getMessage(),e);
                                    }
                                }
                            });
                        }
                    }).bind(1550).sync();
        } catch (Exception e) {
            logger.fatal(e.getMessage(),e);
            // Null rather than false marks failure, because false is the initial not-yet-ready
            // value.
            setBootReady(null);
        }
    }

    ///////////////////////////////////////// 实现观察者接口 ////////////////////////////////////////

    @Override
    public void notifyRamChange() {
        // The list reference is read before submitting, and the task iterates a copy of the
        // Vector, so observers added or removed during updates cannot break the loop; updates run
        // on a pool thread, not the caller's.
        Vector<Updatable> finalList = observerList;
        this.getThreadPool().submit(() -> {
            if (finalList != null) {
                for (Updatable observer : new ArrayList<>(finalList)) {
                    observer.update();
                }
            }
        });
    }

    @Override
    public void addObserver(Updatable observer) {
        // Double-checked creation under the RAM.class lock so concurrent first adds share one
        // Vector, which itself synchronizes add and remove.
        if (observerList == null){
            synchronized (RAM.class){
                if (observerList == null){
                    observerList = new Vector<>();
                }
            }
        }
        observerList.add(observer);
    }

    @Override
    public void removeObserver(Updatable observer) {
        if (observerList == null){
            return;
        }
        observerList.remove(observer);
    }

    @Override
    public void notifyAllThemeObservers() {
        // Same pattern as notifyRamChange without a copy: addThemeObserver creates a
        // CopyOnWriteArrayList, whose iterators already work on a snapshot. The font and language
        // notifiers below work the same way.
        List<ThemeObserver> finalList = themeObservers;
        this.getThreadPool().submit(() -> {
            if (finalList != null) {
                for (ThemeObserver observer : finalList) {
                    observer.updateTheme();
                }
            }
        });
    }

    @Override
    public void addThemeObserver(ThemeObserver observer) {
        if (themeObservers == null) {
            synchronized (RAM.class) {
                if (themeObservers == null) {
                    themeObservers = new CopyOnWriteArrayList<>();
                }
            }
        }
        themeObservers.add(observer);
    }

    @Override
    public void removeThemeObserver(ThemeObserver observer) {
        if (themeObservers == null) {
            return;
        }
        themeObservers.remove(observer);
    }

    @Override
    public void notifyAllFontObservers() {
        List<FontObserver> finalList = fontObservers;
        this.getThreadPool().submit(() -> {
            if (finalList != null) {
                for (FontObserver observer : finalList) {
                    observer.updateFont();
                }
            }
        });
    }

    @Override
    public void addFontObserver(FontObserver observer) {
        if (fontObservers == null) {
            synchronized (RAM.class) {
                if (fontObservers == null) {
                    fontObservers = new CopyOnWriteArrayList<>();
                }
            }
        }
        fontObservers.add(observer);
    }

    @Override
    public void removeFontObserver(FontObserver observer) {
        if (fontObservers == null) {
            return;
        }
        fontObservers.remove(observer);
    }

    @Override
    public void notifyAllLanguageObservers() {
        List<LanguageObserver> finalList = languageObservers;
        this.getThreadPool().submit(() -> {
            if (finalList != null) {
                for (LanguageObserver observer : finalList) {
                    observer.updateLanguage();
                }
            }
        });
    }

    @Override
    public void addLanguageObserver(LanguageObserver observer) {
        if (languageObservers == null) {
            synchronized (RAM.class) {
                if (languageObservers == null) {
                    languageObservers = new CopyOnWriteArrayList<>();
                }
            }
        }
        languageObservers.add(observer);
    }

    @Override
    public void removeLanguageObserver(LanguageObserver observer) {
        if (languageObservers == null) {
            return;
        }
        languageObservers.remove(observer);
    }






    ///////////////////////////////////////// 程序用到的方法 ////////////////////////////////////////

    /**
     * 关闭应用
     */
    public void shutDownApp() {
        // Stops both Netty groups, which closes the listener, then discards queued pool tasks and
        // interrupts running ones; the null and isShutdown checks let it be called more than once.
        if (boss != null)
            boss.shutdownGracefully();
        if (worker != null)
            worker.shutdownGracefully();
        if (threadPool != null && !threadPool.isShutdown())
            threadPool.shutdownNow();
    }

    /**
     * Cuts from "MSH" to the first carriage return, drops two '|'-delimited fields and keeps the
     * text up to the next '^'. For "MSH|^~&|PUMP^X|..." the steps give "^~&|PUMP^X|...", then
     * "PUMP^X|...", then "PUMP". Returns null when either marker is missing; a missing '^' makes
     * substring throw, which channelRead0 catches and logs.
     */
    private String getDeviceName(String msg) {
        int index = msg.indexOf("MSH");
        int lastIndex = msg.indexOf("\r");
        String ret = null;

        if (index >= 0 && lastIndex >= 0) {
            ret = msg.substring(index, lastIndex);
            ret = ret.substring(ret.indexOf("|") + 1);
            ret = ret.substring(ret.indexOf("|") + 1);
            ret = ret.substring(0, ret.indexOf("^"));
        }

        return ret;
    }


    private String getIp(SocketAddress socketAddress) {
        String ret = socketAddress.toString();

        if (ret.contains("/") && ret.contains(":")) {
            return ret.substring(ret.indexOf("/") + 1, ret.lastIndexOf(":"));
        } else {
            return null;
        }
    }

    /**
     * 处理观察Device
     */
    private class Watch implements Runnable {

        private String ip;

        Watch(String ip) {
            this.ip = ip;
        }

        /**
         * Pings the device with a one-second timeout in a tight loop for as long as it answers,
         * holding one pool thread per device; once a ping fails or throws, the entry is removed so
         * the next message from that IP registers it again.
         */
        @Override
        public void run() {
            try {
                while (InetAddress.getByName(ip).isReachable(1000)) ;

                DevicesMap.remove(ip);
                System.out.println("移除" + ip + "的监听");
            } catch (IOException e) {
                DevicesMap.remove(ip);
                System.out.println("移除" + ip + "的监听");
            }
        }
    }

















    //////////////////////////////Getter和Setter方法////////////////////////////////////////////////////////////////////////////////////////////////



    public String getSystemFont() {
        return systemFont;
    }

    /**
     * Derives the default text font as the named family, plain, 16 points, before notifying, so
     * font observers read the new value.
     */
    public void setSystemFont(String systemFont) {
        this.systemFont = systemFont;
        // 此处调用观察者去重绘界面
        this.systemDefaultTextFont = new Font(systemFont,Font.PLAIN,16);
        this.notifyAllFontObservers();
    }

    public Font getSystemDefaultTextFont() {
        return systemDefaultTextFont;
    }

    public Color getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(Color themeColor) {
        this.themeColor = themeColor;
        // 此处调用观察者去重绘界面
        this.notifyAllThemeObservers();
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
        this.notifyAllLanguageObservers();
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
        this.notifyRamChange();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        this.notifyRamChange();
    }

    public List<TabObject> getTabObjectList() {
        return tabObjectList;
    }

    public void setTabObjectList(List<TabObject> tabObjectList) {
        this.tabObjectList = tabObjectList;
    }

    public void addTabObjectToList(TabObject tabObject){
        tabObjectList.add(tabObject);
    }

    public Vector<Updatable> getObserverList() {
        return observerList;
    }

    public void setObserverList(Vector<Updatable> observerList) {
        this.observerList = observerList;
    }

    public List<ThemeObserver> getThemeObservers() {
        return themeObservers;
    }

    public void setThemeObservers(List<ThemeObserver> themeObservers) {
        this.themeObservers = themeObservers;
    }

    /**
     * Tri-state: false initially, null after a failed bind; reads and writes share the syncBoot
     * lock.
     */
    public Boolean getBootReady() {
        synchronized (syncBoot) {
            return bootReady;
        }
    }

    public void setBootReady(Boolean bootReady) {
        synchronized (syncBoot) {
            this.bootReady = bootReady;
        }
    }

    public FileBasedConfigurationBuilder<PropertiesConfiguration> getPropertyBuilder() {
        return propertyBuilder;
    }

    public void setPropertyBuilder(FileBasedConfigurationBuilder<PropertiesConfiguration> propertyBuilder) {
        this.propertyBuilder = propertyBuilder;
    }

    public Map<String, Color> getColorMap() {
        return colorMap;
    }

    public void setColorMap(Map<String, Color> colorMap) {
        this.colorMap = colorMap;
    }

    public Operation getOperation() {
        return operation;
    }

    /**
     * 设置当前手术，并加载或新建该手术的病人
     */
    public void setOperation(Operation operation) {
        // Requires a non-null operation. Clears the patient and loads it by the operation's pid
        // when set; if none is found it inserts a blank Patient, copies its id into the operation
        // and updates only the operation's pid field. It then notifies, refreshes per-operation
        // entities and notifies again, so Updatable observers get two update calls.
        this.operation = operation;

        // 选择病人
        this.patient = null;

        // 考虑手术里面有没有病人
        if (operation.getPid() != null) {
            Patient operationPatient = new Patient();
            operationPatient.setId(operation.getPid());
            this.patient = (Patient) SpringCache.getInstance().getBean(DBService.class).findByID(operationPatient);
        }

        // 兜底 没有病人 新建一个
        if (this.patient == null) {
            this.patient = new Patient();
            SpringCache.getInstance().getBean(DBService.class).insert(patient);
            //将该病人作为这台手术的病人
            operation.setPid(this.patient.getId());
            // 更新手术
            SpringCache.getInstance().getBean(DBService.class).update(operation, "pid");
        }

        // 通知所有观察者
        this.setPatient(this.patient);
        // 刷新其他必须模块
        this.refreshAllPojo();
        // 通知所有观察者
        this.notifyRamChange();
    }

    /**
     * 选择手术历史
     */
    public void selectOp(HistoryPackage history) {
        // Takes operation and patient straight from the history package without database lookups,
        // so the patient is neither checked nor reloaded as in setOperation; observers are
        // notified once.
        this.operation = history.getOperation();
        this.patient = history.getPatient();
        this.refreshAllPojo();
        this.notifyRamChange();
    }

    /**
     * 刷新所有实体
     */
    public void refreshAllPojo() {
        // Replaces each entry of pojoList, in place and in order, with the record found by the
        // current operation's id. Does nothing while the list is empty, and needs a non-null
        // operation. Reflection errors are printed and leave that entry unchanged.
        for (int i = 0; i < pojoList.size(); i++) {
            Pojo pojo = pojoList.get(i);
            try {
                // 兜底
                if (pojo == null){
                    pojo = pojo.getClass().getConstructor().newInstance();
                }

                pojo.setOid(this.operation.getId());
                pojoList.set(i,(Pojo) SpringCache.getInstance().getBean(DBService.class).findByOid(pojo));

            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public Map<String, Map<String, Field>> getFieldsCache() {
        return fieldsCache;
    }

    public void setFieldsCache(Map<String, Map<String, Field>> fieldsCache) {
        this.fieldsCache = fieldsCache;
    }

    public Object getFieldsCacheSyncLock() {
        return fieldsCacheSyncLock;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public Map<String, DeviceInfo> getDevicesMap() {
        return DevicesMap;
    }

    public void setDevicesMap(Map<String, DeviceInfo> devicesMap) {
        DevicesMap = devicesMap;
    }
}
