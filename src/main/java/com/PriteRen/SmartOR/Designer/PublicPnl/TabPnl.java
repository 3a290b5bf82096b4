/*
 * Builds a side navigation column with a header row at the top, a scrolling list of tab elements
 * made from the RAM's TabObject list, and a user row at the bottom that shows the signed-in user's
 * name and a role icon. Releasing the mouse on the header hides or shows the enclosing frame's tab
 * area. A right-click on the user row opens a popup with sign-out and cancel items. Every tab
 * element is also stored in a map keyed by tab name, and currentTab holds the selected one; both
 * are read and changed through the public accessors. The panel registers for RAM and font
 * notifications, so update and updateFont run again when those change.
 */
package com.PriteRen.SmartOR.Designer.PublicPnl;

import com.PriteRen.SmartOR.Designer.Abstract.AbsMyFrame;
import com.PriteRen.SmartOR.Designer.Abstract.AbsMyPanel;
import com.PriteRen.SmartOR.Designer.Abstract.AbsORFrame;
import com.PriteRen.SmartOR.Designer.Component.LogFrame;
import com.PriteRen.SmartOR.Designer.Component.MyPanel;
import com.PriteRen.SmartOR.Designer.Component.TabElement;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Ram.Updatable;
import com.PriteRen.SmartOR.Designer.Layout.GBC;
import com.PriteRen.SmartOR.Pojo.System.TabObject;
import com.PriteRen.SmartOR.Pojo.User;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.ImageCache;
import com.alibaba.druid.pool.DruidDataSource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this singleton bean the first time it is requested, not when the context starts.
 */
@Component
@Lazy
public class TabPnl extends MyPanel implements Updatable {
    /**
     * Stays null until a caller passes a tab to setCurrentTab; this class only stores the value.
     */
    private TabElement currentTab = null;
    /**
     * False means the frame's tab area counts as shown. The flag flips on every release inside the
     * header.
     */
    private boolean hide = false;
    /**
     * Keyed by TabObject name. If two tabs share a name, the later element replaces the earlier
     * one in the map, but both stay in the panel.
     */
    private Map<String, TabElement> tabMap;
    /**
     * Null until the first right-click on the user row; createMenu builds it once and then reuses
     * it.
     */
    private JPopupMenu popupMenu;
    private JLabel menu;
    private JPanel menuPnl;
    private JLabel user;

    /**
     * initComponents must run before initMenuPnl, because initMenuPnl adds tabs to the menuPnl
     * that initComponents creates. update then fills the user row from the RAM. The observers are
     * registered last.
     */
    public TabPnl(){
        initComponents();
        initMenuPnl();
        setAllComponentFont(20,20);
        update();
        updateFont();

        setRamObserver(true);
        setFontObserver(true);
    }
    /**
     * Acts only if the release point is still inside the header label. When hide is false it calls
     * hideTab, otherwise showTab. The parent must be an AbsMyPanel whose parent component is an
     * AbsORFrame.
     */
    private void menuMouseReleased(MouseEvent e) {
        if (menu.contains(e.getPoint())){
            if (hide){
                ((AbsORFrame)((AbsMyPanel)parent).getParentComponent()).showTab();
            }else {
                ((AbsORFrame)((AbsMyPanel)parent).getParentComponent()).hideTab();
            }
            // The flip comes after the call, so hide records the last action taken. For example,
            // the first click hides the tabs and sets hide to true; the second click shows them
            // and sets it back to false.
            hide = !hide;
        }
    }

    private void createUIComponents() {
        // Paints a 10-pixel strip of background at the left edge and a 1-pixel light gray line
        // along the bottom. It then shifts the label's own drawing 10 pixels right and 1 pixel up.
        menu = new JLabel(){
            @Override
            public void updateUI() {
                super.updateUI();
            }

            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setColor(getBackground());
                g2.fillRect(0,0,10,getHeight());
                g2.setColor(Color.LIGHT_GRAY);
                g2.fillRect(0,getSize().height-1,getWidth(),1);
                g2.dispose();
                // The shift is applied to g itself, not to the disposed copy, so the default label
                // painting that follows is drawn at the offset.
                g.translate(10,-1);
                super.paintComponent(g);
            }
        };
        // Painted like the header, but the light gray line runs along the top, the bottom row is
        // painted in the background color, and the content is shifted 1 pixel down instead of up.
        user = new JLabel(){
            @Override
            public void updateUI() {
                super.updateUI();
            }

            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setColor(getBackground());
                g2.fillRect(0,0,10,getHeight());
                g2.setColor(Color.LIGHT_GRAY);
                g2.fillRect(0,0,getWidth(),1);
                g2.setColor(getBackground());
                g2.fillRect(0,getSize().height-1,getWidth(),1);
                g2.dispose();
                g.translate(10,1);
                super.paintComponent(g);
            }
        };
        // Only a release of the right button (BUTTON3) inside the label opens the popup, at the
        // pointer's position.
        user.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // The popup is built on the first right-click and reused afterwards.
                if (user.contains(e.getPoint()) && e.getButton() == MouseEvent.BUTTON3){
                    createMenu();
                    popupMenu.show(e.getComponent(),e.getX(),e.getY());
                }
            }
        });
    }

    /**
     * The panel is a single GridBag column with three rows: header 60, tab list 920 and user row
     * 60 pixels high.
     */
    private void initComponents() {
        createUIComponents();
        JScrollPane menuScroll = new JScrollPane();
        menuPnl = new JPanel();

        setPreferredSize(new Dimension(250, 1040));
        setMinimumSize(new Dimension(125, 520));
        setMaximumSize(new Dimension(500, 2080));
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {250, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {60, 920, 60, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

        //---- menu ----
        menu.setIconTextGap(30);
        // The image must be on the classpath. A missing resource gives a null URL, which the
        // ImageIcon constructor cannot accept.
        menu.setIcon(new ImageIcon(getClass().getResource("/Image/TabPnlImage/Menu.png")));
        menu.setOpaque(true);
        menu.setBackground(new Color(243, 243, 245));
        menu.setBorder(null);
        menu.setHorizontalAlignment(SwingConstants.LEFT);
        menu.setPreferredSize(new Dimension(250, 60));
        menu.setMinimumSize(new Dimension(125, 60));
        menu.setMaximumSize(new Dimension(500, 60));
        menu.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                menuMouseReleased(e);
            }
        });
        // The header sits in row 0 and fills its cell in both directions, with no extra weight.
        add(menu, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //======== menuScroll ========
        menuScroll.setBorder(null);
        menuScroll.setPreferredSize(new Dimension(250, 980));
        menuScroll.setMinimumSize(new Dimension(0, 0));

        //======== menuPnl ========
        menuPnl.setBackground(new Color(243, 243, 245));
        menuPnl.setBorder(null);
        menuPnl.setPreferredSize(new Dimension(250, 920));
        menuPnl.setMinimumSize(new Dimension(125, 460));
        menuPnl.setMaximumSize(new Dimension(500, 1840));
        menuPnl.setLayout(null);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // Width becomes the farthest right edge of any child plus the right inset. Height
            // becomes the farthest bottom edge plus the bottom inset. For example, a child at x 0
            // with width 250 and a right inset of 0 gives a width of 250.
            for(int i = 0; i < menuPnl.getComponentCount(); i++) {
                Rectangle bounds = menuPnl.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = menuPnl.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            menuPnl.setMinimumSize(preferredSize);
            menuPnl.setPreferredSize(preferredSize);
        }
        menuScroll.setViewportView(menuPnl);
        // weighty 1.0 lets the tab list's row take any extra vertical space, while the header and
        // user rows keep their heights.
        add(menuScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- user ----
        user.setIcon(new ImageIcon(getClass().getResource("/Image/TabPnlImage/Doctor.png")));
        user.setBackground(new Color(243, 243, 245));
        user.setOpaque(true);
        user.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 20));
        user.setPreferredSize(new Dimension(250, 60));
        user.setForeground(Color.black);
        user.setBorder(null);
        user.setIconTextGap(30);
        user.setMinimumSize(new Dimension(125, 60));
        user.setMaximumSize(new Dimension(500, 60));
        // The user row goes in row 2, below the scrolling tab list.
        add(user, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Replaces the null layout with a GridBag and adds one TabElement per TabObject in list order.
     * Each element goes in row i with weighty 0.5. A VSpace is added in the row after the last tab
     * with weighty 0. For example, three tabs fill rows 0 to 2 and the VSpace goes in row 3.
     */
    private void initMenuPnl() {
        tabMap = new HashMap<>();
        menuPnl.setLayout(new GridBagLayout());
        for (int i=0;i<getRam().getTabObjectList().size();i++){
            TabObject tabObject = getRam().getTabObjectList().get(i);
            TabElement tabElement = new TabElement(this,tabObject.getTabImage(),tabObject.getTabImageSelect(),tabObject);
            menuPnl.add(tabElement,new GBC(0,i).setFill(GBC.BOTH).setAnchor(GBC.NORTH).setWeight(1.0,0.5));
            tabMap.put(tabObject.getName(),tabElement);
        }
        menuPnl.add(new VSpace(-1,-1),new GBC(0,getRam().getTabObjectList().size()).setFill(GBC.CENTER).setAnchor(GBC.NORTH).setWeight(1.0,0.0));
    }

    /**
     * Builds the popup only once. The item texts and fonts are fixed at that moment, so later
     * language or font changes do not reach these items.
     */
    private void createMenu(){
        if (null != popupMenu)
            return;
        popupMenu = new JPopupMenu();
        // The text comes from a language key, and the font is the RAM's system font at size 15.
        JMenuItem signOutItem = new JMenuItem(getLanguageString("PopupMenu.Menu.Sign Out"));
        signOutItem.setFont(new Font(getRam().getSystemFont(),Font.PLAIN,15));
        JMenuItem cancelItem = new JMenuItem(getLanguageString("PopupMenu.Menu.Cancel"));
        cancelItem.setFont(new Font(getRam().getSystemFont(),Font.PLAIN,15));
        popupMenu.add(signOutItem);
        popupMenu.add(cancelItem);
        // Only sign-out gets a listener. Choosing cancel just closes the popup.
        signOutItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing the dialog or choosing No leaves everything as it is.
                if (JOptionPane.showConfirmDialog(null,
                        getLanguageString("PopupMenu.Dialog.Sign Out?"),
                        getLanguageString("PopupMenu.Dialog.Warning"),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
                    ((AbsMyFrame)((AbsMyPanel)parent).getParentComponent()).closeFrame();
                    // After the frame is closed, sets the Druid pool's maximum wait for a
                    // connection to 500 milliseconds. It then shows the log frame and asks the JVM
                    // to collect garbage.
                    SpringCache.getInstance().getBean(DruidDataSource.class).setMaxWait(500);
                    LogFrame.getInstance().display();
                    System.gc();
                }
            }
        });
    }
    /**
     * Returns the preferred size, not the value passed to setMaximumSize, so layouts see this
     * panel as fixed at its preferred size.
     */
    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Returns the preferred size as well, so the 125 by 520 minimum set in initComponents is not
     * what layouts get.
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public void update() {
        // No user (an unknown name typed at sign-in) keeps the row as it is. Positions match
        // case-insensitively; any other position keeps the current icon, which starts as Doctor.png.
        User currentUser = getRam().getUser();
        if(currentUser == null) return;
        user.setText(currentUser.getName());
        if(currentUser.getPosition().equalsIgnoreCase("admin")){
            user.setIcon(ImageCache.ADMIN_IMAGE);
        }
        else if(currentUser.getPosition().equalsIgnoreCase("nurse")){
            user.setIcon(ImageCache.NURSE_IMAGE);
        }
        else if(currentUser.getPosition().equalsIgnoreCase("doctor")){
            user.setIcon(ImageCache.DOCTOR_IMAGE);
        }
    }

    @Override
    public void updateFont() {
        setAllComponentFont();
    }

    public TabElement getCurrentTab() {
        return currentTab;
    }

    /**
     * Only stores the reference. Nothing is repainted or reselected here.
     */
    public void setCurrentTab(TabElement currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Returns the live map, so changes a caller makes affect this panel's own map.
     */
    public Map<String, TabElement> getTabMap() {
        return tabMap;
    }
}
