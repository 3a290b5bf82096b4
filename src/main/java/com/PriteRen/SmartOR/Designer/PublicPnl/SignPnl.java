/*
 * Builds and runs the sign-in panel: it lays out the name and password fields, two keep-user and
 * keep-password boxes and a sign-in button, and paints a title band and background image.
 * loadConfig fills the fields from saved properties, then loads every User through DBService,
 * retrying on a pool thread if the first query fails. doLogon matches the typed name against that
 * list, stores the match on the shared Ram object and compares the password. On a match,
 * SignSuccess writes the remember settings, closes the sign-in frame and shows the main frame. As
 * an observer of Ram, the panel re-applies fonts, translated labels and the role icon when
 * notified.
 */
package com.PriteRen.SmartOR.Designer.PublicPnl;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Border.TextBorderUtils;
import com.PriteRen.SmartOR.Designer.Component.LogFrame;
import com.PriteRen.SmartOR.Designer.Component.LogPnl.LogCheckBox;
import com.PriteRen.SmartOR.Designer.Component.LogPnl.TextField.PasswordTextFieldEmptyShow;
import com.PriteRen.SmartOR.Designer.Component.LogPnl.TextField.TextFieldEmptyShow;
import com.PriteRen.SmartOR.Designer.Component.ORFrame;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Ram.Updatable;
import com.PriteRen.SmartOR.MD5.AESFormat;
import com.PriteRen.SmartOR.Pojo.User;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.ImageCache;
import com.PriteRen.SmartOR.Statis.MyStatics;
import com.alibaba.druid.pool.DruidDataSource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mybatis.spring.MyBatisSystemException;

public class SignPnl extends JPanel implements FontObserver,LanguageObserver,Updatable {
    protected Logger logger=LogManager.getLogger(this.getClass().getName());
    //基本用户管理
    private List<Object> userList=null;
    /**
     * Lock for userList, which is written by loadUserFromDB on the caller's thread or by the
     * reconnect task on the pool thread, and read by that task's loop.
     */
    private final Object userListSync=new Object();

    //单例模式，登陆面板
    private static SignPnl instance;
    /**
     * Lazily creates the shared panel with double-checked locking on the class. Only the first
     * caller builds it, and later calls return the same object.
     */
    public static SignPnl getInstance() {
        if (instance == null) {
            synchronized (SignPnl.class){
                if(instance==null){
                    instance = new SignPnl();
                    instance.repaint();
                }
            }
        }
        return instance;
    }
    //Id-控件语言字符串映射
    private Map<Component,String> componentTextMap=new HashMap<>();
    //控件
    private JButton min;
    private JButton exit;
    private JLabel label1;
    private JLabel logImage;
    private JTextField userName;
    private JPasswordField password;
    private LogCheckBox checkBox1;
    private LogCheckBox checkBox2;
    private JButton signIn;

    /**
     * The order matters: initComponents must create the fields before initFieldConfig attaches
     * listeners to them, updateFont reads each component's font, and setComponentsLanguage
     * replaces the key texts set in initComponents. Registering with Ram makes update, updateFont
     * and updateLanguage run when Ram notifies.
     */
    public SignPnl() {
        initComponents();
        //初始化 界面
        initFieldConfig();
        updateFont();
        setComponentsLanguage();
        MyStatics.getRam().addObserver(this);
        MyStatics.getRam().addFontObserver(this);
        MyStatics.getRam().addLanguageObserver(this);
        // One border object is shared by both fields; initComponents set their borders to null, so
        // this is the border they show.
        TextBorderUtils borderUtils=new TextBorderUtils(Color.lightGray,2,true);
        password.setBorder(borderUtils);
        userName.setBorder(borderUtils);
    }
    public void closePnl(){}
    /**
     * e.getPoint() is relative to the button, so releasing the mouse outside it after pressing
     * does nothing; only a release inside the bounds exits the process.
     */
    private void exitMouseReleased(MouseEvent e) {
        if(exit.contains(e.getPoint()))
            System.exit(0);
    }
    /**
     * Same inside-release rule as exit; it iconifies the shared sign-in frame instead of this
     * panel.
     */
    private void minMouseReleased(MouseEvent e) {
        if(min.contains(e.getPoint()))
            LogFrame.getInstance().setExtendedState(JFrame.ICONIFIED);
    }
    /**
     * A release inside the button starts the same sign-in path that Enter in the password field
     * starts.
     */
    private void signInMouseReleased(MouseEvent e) {
        if(signIn.contains(e.getPoint()))
            doLogon();
    }
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        min = new JButton();
        exit = new JButton();
        label1 = new JLabel();
        logImage = new JLabel();
        userName = new JTextField();
        password = new JPasswordField();
        checkBox1 = new LogCheckBox();
        checkBox2 = new LogCheckBox();
        signIn = new JButton();
        //======== this ========
        setBorder(new LineBorder(Color.darkGray));
        setBackground(new Color(235, 242, 249));
        // Eight columns sum to 449 pixels and nine rows to 380; the trailing zero-size entry with
        // weight 1.0E-4 takes any spare space, so the real cells keep their fixed sizes.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {60, 70, 20, 74, 45, 120, 40, 20, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {20, 180, 15, 40, 40, 30, 10, 30, 15, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

        //---- min ----
        min.setPreferredSize(new Dimension(20, 20));
        min.setMinimumSize(new Dimension(20, 20));
        min.setMaximumSize(new Dimension(20, 20));
        min.setContentAreaFilled(false);
        min.setBorderPainted(false);
        min.setBorder(null);
        min.setIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/min.png")));
        min.setPressedIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/min2.png")));
        min.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/min2.png")));
        min.setFocusPainted(false);
        min.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                minMouseReleased(e);
            }
        });
        // Columns 6 and 7 of row 0 put the minimize and close buttons at the right end of the
        // 20-pixel top band.
        add(min, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- exit ----
        exit.setPreferredSize(new Dimension(20, 20));
        exit.setMinimumSize(new Dimension(20, 20));
        exit.setMaximumSize(new Dimension(20, 20));
        exit.setContentAreaFilled(false);
        exit.setBorderPainted(false);
        exit.setBorder(null);
        exit.setIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/close.png")));
        exit.setPressedIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/closeSelected.png")));
        exit.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/closeSelected.png")));
        exit.setFocusPainted(false);
        exit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                exitMouseReleased(e);
            }
        });
        add(exit, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        // label1 has no text or icon and spans all eight columns of the 180-pixel row 1, keeping
        // the area for the background image that paintComponent draws.
        add(label1, new GridBagConstraints(0, 1, 8, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- logImage ----
        logImage.setHorizontalAlignment(SwingConstants.CENTER);
        // The role icon sits in column 1, spanning the name and password rows 3 and 4; update sets
        // it.
        add(logImage, new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- userName ----
        userName.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        userName.setBackground(Color.white);
        userName.setBorder(null);
        userName.setForeground(Color.black);
        add(userName, new GridBagConstraints(3, 3, 3, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- password ----
        password.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        password.setBackground(Color.white);
        password.setBorder(null);
        add(password, new GridBagConstraints(3, 4, 3, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- checkBox1 ----
        checkBox1.setText("Sign.Keep User");
        checkBox1.setContentAreaFilled(false);
        checkBox1.setMaximumSize(new Dimension(165, 30));
        checkBox1.setMinimumSize(new Dimension(165, 30));
        checkBox1.setPreferredSize(new Dimension(165, 30));
        add(checkBox1, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- checkBox2 ----
        checkBox2.setText("Sign.Keep Code");
        checkBox2.setContentAreaFilled(false);
        checkBox2.setPreferredSize(new Dimension(165, 30));
        checkBox2.setMinimumSize(new Dimension(165, 30));
        checkBox2.setMaximumSize(new Dimension(165, 30));
        checkBox2.setHorizontalAlignment(SwingConstants.RIGHT);
        add(checkBox2, new GridBagConstraints(4, 5, 2, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- signIn ----
        signIn.setText("Sign.Sign In");
        signIn.setContentAreaFilled(false);
        signIn.setIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/SignIn.png")));
        signIn.setForeground(Color.white);
        signIn.setHorizontalTextPosition(SwingConstants.CENTER);
        signIn.setPreferredSize(new Dimension(330, 30));
        signIn.setMinimumSize(new Dimension(330, 30));
        signIn.setMaximumSize(new Dimension(330, 30));
        signIn.setBorderPainted(false);
        signIn.setBorder(null);
        signIn.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        signIn.setPressedIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/SignIn-press.png")));
        signIn.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/LogPnlImage/SignIn-select.png")));
        signIn.setFocusPainted(false);
        signIn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                signInMouseReleased(e);
            }
        });
        add(signIn, new GridBagConstraints(1, 7, 5, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
    /**
     * Adds the empty-field hints, Enter-key behavior and the rule linking the two remember boxes.
     */
    private void initFieldConfig(){
        userName.addFocusListener(new TextFieldEmptyShow(userName,"Sign.User.UserName",Color.gray));
        userName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Enter in the name field only moves focus on, so a sign-in attempt starts from
                // the password field or the button.
                if(e.getKeyCode()==KeyEvent.VK_ENTER){
                    userName.transferFocus();
                }
            }
        });
        password.addFocusListener(new PasswordTextFieldEmptyShow(password,"Sign.User.Password",Color.gray));
        password.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if(e.getKeyCode()==KeyEvent.VK_ENTER){
                    doLogon();
                }
            }
        });
        // Keeps the rule that a kept password needs a kept name: clearing keep-user while
        // keep-password is on also clears keep-password.
        checkBox1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if(!checkBox1.isSelected()&&checkBox2.isSelected())
                    checkBox2.setSelected(false);
            }
        });
        // The reverse side of the same rule: ticking keep-password while keep-user is off ticks
        // keep-user too.
        checkBox2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if(!checkBox1.isSelected()&&checkBox2.isSelected())
                    checkBox1.setSelected(true);
            }
        });
    }
    /**
     * Reads the saved name and password, then loads users from the database. The literal string
     * "null" is the marker SignSuccess writes for "not kept", so it is treated like a missing key.
     */
    public void loadConfig(){
        logger.info("初始化本地保存的用户名密码配置");
        PropertiesConfiguration config = null;
        // If the configuration cannot be read, config stays null, both fields keep their current
        // contents, and the database load still runs.
        try {
            config=MyStatics.getRam().getPropertyBuilder().getConfiguration();
        } catch (ConfigurationException e) {
            logger.fatal("配置文件丢失，无法载入配置文件信息");
            logger.fatal(e.getMessage(),e);
        }
        if(config!=null){
            String propertyUser=config.getString("Sign.User");
            if(propertyUser!=null&&!propertyUser.equals("null")) {
                checkBox1.setSelected(true);
                userName.setText(propertyUser);
            }else{
                userName.setText("");
                MyStatics.doFieldEmpty(userName);
            }
            String propertyPassword=config.getString("Sign.Password");
            if(propertyPassword!=null&&!propertyPassword.equals("null")) {
                checkBox2.setSelected(true);
                password.setToolTipText("");
                // SignSuccess stores getEncryptString of the user's stored password, and doLogon
                // compares the typed text with getDecryptString of that stored password.
                // Decrypting twice here reverses both layers, so the field gets the text doLogon
                // expects.
                password.setText(AESFormat.getDecryptString(AESFormat.getDecryptString(propertyPassword)));
            }
            else {
                password.setText("");
                MyStatics.doFieldEmpty(password);
            }
        }
        config=null;
        loadUserFromDB();
    }
    /**
     * findAll signals failure by returning a list whose first element is a MyBatisSystemException
     * rather than User rows; an empty list counts as success and is stored as is.
     */
    private void loadUserFromDB(){
        List<Object> retList=SpringCache.getInstance().getBean(DBService.class).findAll(new User());

        if(retList.size()>0&&retList.get(0) instanceof MyBatisSystemException){
            logger.fatal(((MyBatisSystemException)retList.get(0)).getMessage(),retList.get(0));
            MyStatics.ConnectDBFail();
            // The retry task loops while getUserList() is null; a failed query skips setUserList
            // and repeats, and a successful one stores the list, which ends the loop on its next
            // check.
            MyStatics.getRam().getThreadPool().submit(()->{
                logger.info("尝试重新连接数据库");
                while(this.getUserList()==null){
                    List<Object> threadRetList=SpringCache.getInstance().getBean(DBService.class).findAll(new User());
                    if(threadRetList.size()>0&&threadRetList.get(0) instanceof MyBatisSystemException){
                        continue;
                    }
                    this.setUserList(threadRetList);
                    logger.info("重新连接数据库成功");
                    MyStatics.ConnectDBSuccess();
                }
            });
        }else {
            this.setUserList(retList);
        }
    }
    /**
     * Picks the user whose name equals the field text and stores it on Ram. If names repeat, the
     * last match wins; if none matches, Ram's user is set to null, which doLogon reports as an
     * error. It returns without touching Ram while the list is not yet loaded.
     */
    public void notifyComponentsWithDBDate(){
        if(userList==null) return;
        User selected=null;
        for(Object object:userList){
            User user= (User) object;
            if(user.getName().equals(userName.getText())){//selected user
                selected=user;
            }
        }
        MyStatics.getRam().setUser(selected);
    }
    private void doLogon(){
        // The name in the field picks the user at sign-in, whether or not the field has lost the
        // focus.
        notifyComponentsWithDBDate();
        // Null here means either no user with that name or no list loaded yet; both show the
        // database-failure message.
        if(MyStatics.getRam().getUser()==null) {
            JOptionPane.showMessageDialog( null,
                    getLanguageString("System.JOptionPane.DateBaseFail"),
                    getLanguageString("System.JOptionPane.Error"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        StringBuilder passwordStr=new StringBuilder();
        // getPassword returns a char array; the chars are joined so the trimmed text can be
        // compared. Leading and trailing spaces are ignored, so " abc " matches a stored password
        // of "abc".
        for(char c:password.getPassword()){
            passwordStr.append(c);
        }
        if(passwordStr.toString().trim().equals(AESFormat.getDecryptString(MyStatics.getRam().getUser().getPassword()))){
            //进入ORFrame面板，并关闭LoginFrame
            SignSuccess();
        }
        else {
            showUserInputError();
        }
    }
    /**
     * Runs on a successful password check. The boot flag must be set before the remember settings
     * are written and the frames switch.
     */
    private void SignSuccess(){
        while(!MyStatics.getRam().getBootReady()){}//等待boot程序运行完毕
        //保存用户信息到配置文件中
        PropertiesConfiguration config = null;
        try {
            config = MyStatics.getRam().getPropertyBuilder().getConfiguration();
        } catch (ConfigurationException e) {
            e.printStackTrace();
            logger.fatal("Property file Lost! SignPanel failed to reload property setting!");
        }
        // Each box decides whether the real value or the "null" marker is written; a cleared box
        // also empties its field.
        if(config!=null){
            if(checkBox1.isSelected())
                config.setProperty("Sign.User",userName.getText());
            else{
                config.setProperty("Sign.User","null");
                MyStatics.doFieldEmpty(userName);
            }
            if(checkBox2.isSelected()){
                // Writes getEncryptString of the already-stored password, the form loadConfig
                // decrypts twice.
                config.setProperty("Sign.Password", AESFormat.getEncryptString(MyStatics.getRam().getUser().getPassword()));
            }
            else {
                config.setProperty("Sign.Password","null");
                MyStatics.doFieldEmpty(password);
            }
        }
        System.gc();
        //关闭登陆窗口
        LogFrame.getInstance().closeFrame();
        initSignInformation();
        //设置DataSource的最大等待时间
        SpringCache.getInstance().getBean(DruidDataSource.class).setMaxWait(30000);
        //显示ORFrame面板
        ORFrame.getInstance().display();
    }
    private void initSignInformation(){
    }
    /**
     * Only JCheckBox and JButton children with non-empty text are handled, so min and exit, whose
     * texts are never set, are skipped. Each original key is kept in componentTextMap so
     * updateLanguage can translate again later, since the visible text no longer holds the key.
     */
    private void setComponentsLanguage(){
        for(Component component:this.getComponents()){
            if(component instanceof JCheckBox){
                JCheckBox checkBox=(JCheckBox)component;
                if(checkBox.getText()==null||checkBox.getText().equals("")) continue;
                componentTextMap.put(checkBox,checkBox.getText());
                checkBox.setText(getLanguageString(checkBox.getText()));
            }else if(component instanceof JButton){
                JButton button=(JButton) component;
                if(button.getText()==null||button.getText().equals("")) continue;
                componentTextMap.put(button,button.getText());
                button.setText(getLanguageString(button.getText()));
            }
        }
    }
    /**
     * Clears only the password, leaving the name so the user can retype.
     */
    private void showUserInputError(){
        JOptionPane.showMessageDialog( null,
                getLanguageString("System.Error.No such user or wrong password!"),
                getLanguageString("System.JOptionPane.Error"),
                JOptionPane.ERROR_MESSAGE);
        password.setText("");
    }
    /** @noinspection SuspiciousNameCombination*/
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);//重绘组件
        Graphics2D g2 = (Graphics2D)g.create();
        //绘制背景图
        g2.drawImage(ImageCache.LOG_IMAGE,0,20, 451, 180,null);
        g2.setColor(new Color(41,159,227));
        g2.fillRect(0,0,455,20);
        g2.dispose();
    }
    /**
     * Looks the key up in the current language's item map on Ram; the map's result is returned as
     * is.
     */
    protected String getLanguageString(String ret){
        return MyStatics.getRam().getLanguage().getItemMap().get(ret);
    }
    @Override
    public void updateFont() {
        for(Component component:this.getComponents()){
            component.setFont(new Font(MyStatics.getRam().getSystemFont(),component.getFont().getStyle(),component.getFont().getSize()));
        }
    }

    @Override
    public void updateLanguage() {
        for(Component component:this.getComponents()){
            if(componentTextMap.get(component)!=null){
                if(component instanceof JCheckBox){
                    JCheckBox checkBox=(JCheckBox)component;
                    checkBox.setText(getLanguageString(componentTextMap.get(component)));
                }else if(component instanceof JButton){
                    JButton button=(JButton)component;
                    button.setText(getLanguageString(componentTextMap.get(component)));
                }
            }
        }
    }

    private JLabel getLogImage() {
        return logImage;
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {
    }

    @Override
    public void update() {
        if(MyStatics.getRam().getUser()!=null) {
            if(MyStatics.getRam().getUser().getPosition().equalsIgnoreCase("admin")){
                getInstance().getLogImage().setIcon(ImageCache.ADMIN_IMAGE);
            }else if(MyStatics.getRam().getUser().getPosition().equalsIgnoreCase("nurse")) {
                getInstance().getLogImage().setIcon(ImageCache.NURSE_IMAGE);
            }else if(MyStatics.getRam().getUser().getPosition().equalsIgnoreCase("doctor")) {
                getInstance().getLogImage().setIcon(ImageCache.DOCTOR_IMAGE);
            }
        }
    }
    /**
     * Reads under userListSync, the same lock setUserList holds, so the retry loop sees the list
     * once it is stored.
     */
    private List<Object> getUserList(){
        synchronized (userListSync){
            return userList;
        }
    }
    /**
     * Stores the list and at once re-matches the typed name, so Ram's user is set as soon as users
     * arrive, including from the retry thread.
     */
    private void setUserList(List<Object> userList){
        synchronized (userListSync){
            this.userList=userList;
            notifyComponentsWithDBDate();
        }
    }
}
