/*
 * A Swing panel that lays out a top strip with the current tab's name, a strip of that tab's
 * sub-tab buttons, and a scroll pane showing the active content panel, with narrow margins on each
 * side. It is a subject: the constructor registers the info strip and the tab strip as observers,
 * and notifyAllObservers makes each rebuild itself from currentTab. The tab strip keeps one list
 * of SubElement buttons per TabObject in SubCacheMap, so going back to a tab reuses its buttons.
 * Switching tabs and content is handed to the PnlFactory bean from SpringCache, which receives
 * this view. createUIComponents must run before the layout code adds infoPnl and tabPnl, so
 * initComponents calls it first.
 */
package com.PriteRen.SmartOR.Designer.PublicPnl;

import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Component.MyPanel;
import com.PriteRen.SmartOR.Designer.Component.SubElement;
import com.PriteRen.SmartOR.Designer.Factory.PnlFactory;
import com.PriteRen.SmartOR.Designer.Interface.Observer.MyObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.MySubject;
import com.PriteRen.SmartOR.Designer.Layout.GBC;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Pojo.System.SubTabObject;
import com.PriteRen.SmartOR.Pojo.System.TabObject;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.UI.Empty.Empty;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 整体内容框架
 */
@Component
@Lazy
public class ViewPnl extends MyPanel implements MySubject
{
    /**
     * Tab shown by both strips; while null the info label keeps its old text and the tab strip is
     * left empty.
     */
    private TabObject currentTab;
    /**
     * Set by the tab strip's update to the first button of the current tab, or to null when that
     * tab has no sub-tabs.
     */
    private SubElement currentSub;

    /**
     * Created on the first addObserver; the constructor registers two observers, so it is non-null
     * once construction finishes.
     */
    private Vector<MyObserver> observers;
    /**
     * Created on the first tab-strip update; a HashMap, so a tab is found again only through
     * TabObject's equals and hashCode.
     */
    private Map<TabObject, List<SubElement>> SubCacheMap;

    /**
     * Panel placed in the scroll pane's viewport; it starts as Empty, and the resize handler
     * re-sizes whatever is held here.
     */
    private MyContentPnl Content;

    /**
     * initComponents goes first because every later step uses contentScrollPnl, infoPnl or tabPnl,
     * which it creates.
     */
    public ViewPnl() {
        initComponents();
        initScrollPaneConfig();
        createWelcomeContent();
        addObserver(infoPnl);
        // infoPnl is also registered with RAM as a font observer, next to its registration here as
        // a tab observer.
        getRam().addFontObserver(infoPnl);
        addObserver(tabPnl);
        contentScrollPnl.setBorder(null);
        contentScrollPnl.setViewportBorder(null);
    }

    /**
     * Builds the two observer panels as anonymous MyPanel subclasses whose update methods read
     * this view's currentTab and SubCacheMap.
     */
    private void createUIComponents() {
        infoPnl = new MyPanel(){
            private JLabel infoLabel;
            @Override
            public void update() {
                // The label is built lazily, so the first update must create it through updateFont
                // before it can set text.
                if (infoLabel == null) updateFont();
                if (currentTab != null)
                    infoLabel.setText(getLanguageString(currentTab.getName()));

                repaint();
            }

            @Override
            public void updateFont() {
                // The label and filler are added only once; later calls only swap the font. The
                // filler in column 1 takes all the horizontal weight, which pushes the label to
                // the left edge.
                if(infoLabel == null){
                    infoLabel = new JLabel();
                    infoLabel.setForeground(new Color(102,102,102));
                    infoPnl.add(infoLabel, new GBC(0, 0).setFill(GBC.VERTICAL).setAnchor(GBC.CENTER).setWeight(0, 1));
                    infoPnl.add(new VSpace(-1, -1), new GBC(1, 0).setFill(GBC.BOTH).setWeight(1, 1));
                }
                infoLabel.setFont(getPlainRamFont(15));
            }
        };

        infoPnl.setLayout(new GridBagLayout());


        tabPnl = new MyPanel(){
            // Trailing filler for the tab strip, 40 high; it paints a 2-pixel grey line at y 38 to
            // 39, the bottom edge of the strip.
            private final VSpace tabPnlVSpace = new VSpace(-1, 40){
                @Override
                protected void paintComponent(Graphics g) {
                    Graphics2D g2 = (Graphics2D) g.create();
                    g2.setColor(new Color(228,228,231));
                    g2.fillRect(0,38,getWidth(),2);
                    g2.dispose();
                    super.paintComponent(g);
                }
            };

            public RAM getRam() {
                return super.getRam();
            }

            @Override
            public void update() {
                // The strip is cleared and rebuilt on each update. Its buttons are added to
                // tabPnl, which is this same panel.
                this.removeAll();
                if(SubCacheMap ==null)
                    SubCacheMap = new HashMap<>();

                if(currentTab ==null)
                    return;

                // First visit: one button per SubTabObject, placed left to right. For 3 sub-tabs
                // they go in columns 0, 1 and 2, each padded 30 pixels wide.
                if(SubCacheMap.get(currentTab) == null)
                {
                    List<SubElement> retList = new ArrayList<>();
                    //分析有几个SubTab
                    for(int i = 0; i< currentTab.getSubTabObjectList().size(); i++)
                    {
                        // 生成SubElement面板，传入参数为SubTabObject
                        SubElement subElement = new SubElement(ViewPnl.this, currentTab.getSubTabObjectList().get(i));
                        tabPnl.add(subElement, new GBC(i, 0).setFill(GBC.NONE).setIpad(30, 0));
                        retList.add(subElement);

                    }
                    SubCacheMap.put(currentTab, retList);
                }
                else {
                    // Later visits re-add the cached buttons by index, so selection state kept in
                    // them survives tab switches.
                    for(int i = 0; i< currentTab.getSubTabObjectList().size(); i++){
                        tabPnl.add(SubCacheMap.get(currentTab).get(i), new GBC(i,0).setFill(GBC.NONE).setIpad(30, 0));
                    }
                }

                // The first sub-tab is selected by default and its Spring bean name picks the
                // content panel; a tab with no sub-tabs shows no content.
                if (SubCacheMap.get(currentTab).size() >0 ){
                    currentSub =SubCacheMap.get(currentTab).get(0);
                    currentSub.selectPreparing();
                    changeContentPnl(currentTab.getSubTabObjectList().get(0).getSpringName());
                }
                else {
                    currentSub = null;
                    changeContentPnl(null);
                }
                // The filler's column equals the sub-tab count (3 sub-tabs put it in column 3),
                // and its weight of 1 stretches it across the rest of the row.
                tabPnl.add(tabPnlVSpace, new GBC(currentTab.getSubTabObjectList().size(), 0).setFill(GBC.BOTH).setWeight(1, 0));

                this.repaint();
            }
        };
        tabPnl.setLayout(new GridBagLayout());
    }

    // 初始化后第一次展示的页面（刷新Content）
    private void createWelcomeContent(){
        Content = new Empty();
        Content.setParentComponent(contentScrollPnl);
        // The width leaves room for the vertical scroll bar plus one pixel; the height stays
        // Empty's own preferred height.
        Content.setPreferredSize(new Dimension(contentScrollPnl.getWidth()-contentScrollPnl.getVerticalScrollBar().getWidth()-1,
                Content.getPreferredSize().height));
        // Clearing the viewport first makes sure only this one panel is its view.
        contentScrollPnl.getViewport().removeAll();
        contentScrollPnl.getViewport().add(Content);
    }

    private void initScrollPaneConfig()
    {
        // Each scroll-wheel step or arrow click moves 15 pixels.
        contentScrollPnl.getVerticalScrollBar().setUnitIncrement(15);
    }

    private void contentScrollPnlComponentResized(ComponentEvent e) {
        if (Content != null) {
            // The content is refitted to the pane: if the pane is 1650 by 980 and the bar is 15
            // wide, it becomes 1634 by 979.
            Content.setPreferredSize(new Dimension(contentScrollPnl.getWidth()-contentScrollPnl.getVerticalScrollBar().getWidth()-1,
                    contentScrollPnl.getHeight() - 1));
            contentScrollPnl.getViewport().removeAll();
            contentScrollPnl.getViewport().add(Content);
        }
    }

    private void thisComponentResized(ComponentEvent e) {
        // The 20 subtracted from the width covers the two 10-pixel margin columns, and the 60
        // subtracted from the height covers the 20-pixel info row plus the 40-pixel tab row.
        contentScrollPnl.setPreferredSize(new Dimension(this.getSize().width - 20, this.getSize().height - 60));
    }

    private void initComponents() {
        createUIComponents();

        leftSpacePnl = new MyPanel();
        rightSpacePnl = new MyPanel();
        contentScrollPnl = new JScrollPane();
        setMinimumSize(new Dimension(825, 520));
        setPreferredSize(new Dimension(1670, 1040));
        setMaximumSize(new Dimension(3700, 2080));
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                thisComponentResized(e);
            }
        });
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[] {10, 1650, 10, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[] {20, 40, 812, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
        leftSpacePnl.setBackground(new Color(250, 250, 252));
        leftSpacePnl.setPreferredSize(new Dimension(10, 1040));
        leftSpacePnl.setMinimumSize(new Dimension(10, 520));
        leftSpacePnl.setMaximumSize(new Dimension(10, 2080));
        // Both margin panels span all three rows (grid height 3), so they run from top to bottom.
        add(leftSpacePnl, new GridBagConstraints(0, 0, 1, 3, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        infoPnl.setBackground(new Color(250, 250, 252));
        infoPnl.setPreferredSize(new Dimension(1650, 20));
        infoPnl.setBorder(null);
        infoPnl.setMinimumSize(new Dimension(825, 20));
        infoPnl.setMaximumSize(new Dimension(3300, 20));
        add(infoPnl, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        rightSpacePnl.setBackground(new Color(250, 250, 252));
        rightSpacePnl.setPreferredSize(new Dimension(10, 1040));
        rightSpacePnl.setMinimumSize(new Dimension(10, 520));
        rightSpacePnl.setMaximumSize(new Dimension(10, 2080));
        add(rightSpacePnl, new GridBagConstraints(2, 0, 1, 3, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tabPnl.setPreferredSize(new Dimension(1650, 40));
        tabPnl.setBorder(null);
        tabPnl.setBackground(new Color(250, 250, 252));
        tabPnl.setMinimumSize(new Dimension(825, 40));
        tabPnl.setMaximumSize(new Dimension(3300, 40));
        add(tabPnl, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        contentScrollPnl.setPreferredSize(new Dimension(1650, 980));
        contentScrollPnl.setBorder(null);
        contentScrollPnl.setMinimumSize(new Dimension(825, 490));
        contentScrollPnl.setMaximumSize(new Dimension(3300, 1960));
        contentScrollPnl.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                contentScrollPnlComponentResized(e);
            }
        });
        // The scroll pane is the only cell with vertical weight, so it takes up any extra height.
        add(contentScrollPnl, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }

    public void changeViewTab(TabObject newTab){
        // What the tab switch does is up to PnlFactory.setTab, which gets this view and the new
        // tab.
        SpringCache.getInstance().getBean(PnlFactory.class).setTab(this, newTab);
    }

    public void changeContentPnl(String SpringName){
        SpringCache.getInstance().getBean(PnlFactory.class).changeContentPnl(this, SpringName);
    }



    @Override
    public void notifyAllObservers() {
        // Observers are updated in the order they were added, so the info strip comes before the
        // tab strip.
        for (MyObserver o : observers) {
            o.update();
        }
    }
    @Override
    public void addObserver(MyObserver observer) {
        // A Vector is used and duplicates are not checked, so adding the same observer twice makes
        // it update twice.
        if(observers == null){
            observers = new Vector<>();
        }
        observers.add(observer);
    }

    @Override
    public void removeObserver(MyObserver observer) {
        // Before any observer has been added, removing one does nothing.
        if(observers == null)
            return;
        observers.remove(observer);
    }

    public SubElement getCurrentSub() {
        return currentSub;
    }

    public void setCurrentSub(SubElement currentSub) {
        this.currentSub = currentSub;
    }

    public TabObject getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(TabObject currentTab) {
        this.currentTab = currentTab;
    }

    public MyContentPnl getContent() {
        return Content;
    }

    public void setContent(MyContentPnl content) {
        Content = content;
    }

    public JScrollPane getContentScrollPnl() {
        return contentScrollPnl;
    }

    /**
     * These are filled by createUIComponents and initComponents during construction.
     */
    private MyPanel leftSpacePnl;
    private MyPanel infoPnl;
    private MyPanel rightSpacePnl;
    private MyPanel tabPnl;
    private JScrollPane contentScrollPnl;

}
