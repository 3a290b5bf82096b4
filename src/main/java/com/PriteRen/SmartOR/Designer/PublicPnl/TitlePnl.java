/*
 * Builds the frame's top bar: a title at the left, the current patient name and operation status
 * in the middle, and minimize, maximize/restore and exit buttons at the right. Texts come from the
 * shared RAM and from language strings. update, updateTheme, updateLanguage and updateFont refresh
 * them, and the panel registers for RAM, theme, font and language notifications so these methods
 * run again on change. The max button switches the frame between a full and a reduced layout,
 * keeping isMax and the button's icon set in step. Each button acts on mouse release only if the
 * pointer is still inside it.
 */
package com.PriteRen.SmartOR.Designer.PublicPnl;

import com.PriteRen.SmartOR.Designer.Abstract.AbsORFrame;
import com.PriteRen.SmartOR.Designer.Component.MyPanel;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Ram.Updatable;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Designer.Location.MakeMeFull;
import com.PriteRen.SmartOR.Designer.Location.MakeMeReduction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this singleton bean the first time it is requested, not when the context starts.
 */
@Component
@Lazy
public class TitlePnl extends MyPanel implements Updatable, ThemeObserver {
    /**
     * True means the frame uses the full layout. setMax changes only this flag, not the icons or
     * the frame.
     */
    private boolean isMax = true;
    /**
     * Holds six icons: MAX and MIN, each with an -F rollover variant and a -P pressed variant.
     */
    private Map<String,ImageIcon> imageIconMap;
    private JLabel softwareName;
    private JLabel patientName;
    private JLabel operationStatus;
    private JButton minimize;
    private JButton max;
    private JButton exit;

    /**
     * initImageIcoMap must run before setMaxButtonToMax, which reads its icons. isMax starts true,
     * so the first icons shown are the MAX set.
     */
    public TitlePnl(){
        initComponents();
        updateTheme();
        updateLanguage();
        updateFont();
        update();
        setRamObserver(true);
        setThemeObserver(true);
        setFontObserver(true);
        setLanguageObserver(true);
        initImageIcoMap();
        setMaxButtonToMax();
        setAllComponentFont(15,15);
    }
    /**
     * Iconifies the frame only if the release is inside the button. Here the parent is cast
     * directly to AbsORFrame.
     */
    private void minimizeMouseReleased(MouseEvent e) {
        if (minimize.contains(e.getPoint())){
            ((AbsORFrame)parent).setExtendedState(JFrame.ICONIFIED);
        }
    }

    /**
     * Ends the JVM with status 0 at once, with no confirmation.
     */
    private void exitMouseReleased(MouseEvent e) {
        if (exit.contains(e.getPoint()))
            System.exit(0);
    }

    /**
     * Like the other buttons, this acts only if the release is still inside the button. While
     * isMax is true the frame is full, and a click moves it to the reduced layout with drag-moving
     * enabled.
     */
    private void maxMouseReleased(MouseEvent e) {
        if (!max.contains(e.getPoint()))
            return;
        // After either branch, isMax is flipped. For example, starting from true, the first click
        // selects the reduction layout, shows the MIN icons and sets isMax to false; the next
        // click reverses all three.
        if (isMax){
            ((AbsORFrame)parent).setMoveWithDrag(true);
            ((AbsORFrame)parent).setShowType(MakeMeReduction.getInstance());
            setMaxButtonToMin();
        }else {
            ((AbsORFrame)parent).setMoveWithDrag(false);
            ((AbsORFrame)parent).setShowType(MakeMeFull.getInstance());
            setMaxButtonToMax();

        }
        isMax = !isMax;
    }
    /**
     * Loads the six max-button icons once from the classpath. A missing resource gives a null URL,
     * which ImageIcon cannot accept.
     */
    private void initImageIcoMap(){
        imageIconMap = new HashMap<>();
        imageIconMap.put("MAX",new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Max-Max.png")));
        imageIconMap.put("MAX-F",new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Max-Max-Focus.png")));
        imageIconMap.put("MAX-P",new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Max-Max-Press.png")));
        imageIconMap.put("MIN",new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Max-Min.png")));
        imageIconMap.put("MIN-F",new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Max-Min-Focus.png")));
        imageIconMap.put("MIN-P",new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Max-Min-Press.png")));
    }
    /**
     * Needs imageIconMap to be built first. It sets the normal, rollover and pressed icons
     * together so the three states stay matched.
     */
    public void setMaxButtonToMax(){
        max.setIcon(imageIconMap.get("MAX"));
        max.setRolloverIcon(imageIconMap.get("MAX-F"));
        max.setPressedIcon(imageIconMap.get("MAX-P"));
    }
    /**
     * Puts the MIN set on the button, which maxMouseReleased does while switching to the reduced
     * layout.
     */
    public void setMaxButtonToMin(){
        max.setIcon(imageIconMap.get("MIN"));
        max.setRolloverIcon(imageIconMap.get("MIN-F"));
        max.setPressedIcon(imageIconMap.get("MIN-P"));
    }
    /**
     * Lays the bar out as one GridBag row of six columns holding the title, patient, status,
     * minimize, max and exit cells.
     */
    private void initComponents() {
        // The left strip uses the title bar's background, not the label's, so it matches whatever
        // color updateTheme last set. Drawing through the copy g2 keeps the translation out of g.
        softwareName = new JLabel(){
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();

                //填充背景色
                g2.setColor(TitlePnl.this.getBackground());
                g2.fillRect(0,0,10,getHeight());

                //填充原来颜色
                g2.setColor(g.getColor());

                //使原内容绘制在偏移位
                g2.translate(10,0);
                // The label is painted through the translated copy, so its text starts 10 pixels
                // in. Disposing the copy afterwards leaves g unchanged.
                super.paintComponent(g2);
                g2.dispose();
            }
        };
        patientName = new JLabel();
        operationStatus = new JLabel();
        minimize = new JButton();
        max = new JButton();
        exit = new JButton();

        //======== this ========
        setMaximumSize(new Dimension(3840, 40));
        setMinimumSize(new Dimension(960, 40));
        setPreferredSize(new Dimension(1920, 40));
        // The column widths add up to the preferred width: 180 + 780 + 780 + 60 + 60, plus the
        // exit button's 60 in the last column (whose declared width is 0), gives 1920.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {180, 780, 780, 60, 60, 0, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {40, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        //---- softwareName ----
        softwareName.setHorizontalAlignment(SwingConstants.LEFT);
        softwareName.setForeground(Color.white);
        softwareName.setHorizontalTextPosition(SwingConstants.CENTER);
        softwareName.setVerticalTextPosition(SwingConstants.TOP);
        softwareName.setPreferredSize(new Dimension(180, 40));
        softwareName.setMinimumSize(new Dimension(180, 40));
        softwareName.setMaximumSize(new Dimension(180, 40));
        add(softwareName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- patientName ----
        patientName.setHorizontalAlignment(SwingConstants.RIGHT);
        patientName.setForeground(Color.white);
        patientName.setHorizontalTextPosition(SwingConstants.RIGHT);
        patientName.setVerticalTextPosition(SwingConstants.TOP);
        patientName.setPreferredSize(new Dimension(780, 40));
        patientName.setMinimumSize(new Dimension(390, 40));
        patientName.setMaximumSize(new Dimension(1560, 40));
        // weightx 1.0 here and in operationStatus splits any extra width evenly between columns 1
        // and 2.
        add(patientName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- operationStatus ----
        operationStatus.setHorizontalAlignment(SwingConstants.LEFT);
        operationStatus.setForeground(Color.white);
        operationStatus.setHorizontalTextPosition(SwingConstants.LEFT);
        operationStatus.setVerticalTextPosition(SwingConstants.TOP);
        operationStatus.setMaximumSize(new Dimension(1560, 40));
        operationStatus.setPreferredSize(new Dimension(780, 40));
        operationStatus.setMinimumSize(new Dimension(390, 40));
        add(operationStatus, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- minimize ----
        minimize.setPreferredSize(new Dimension(60, 40));
        minimize.setMinimumSize(new Dimension(60, 40));
        minimize.setMaximumSize(new Dimension(60, 40));
        minimize.setContentAreaFilled(false);
        minimize.setBorderPainted(false);
        minimize.setBorder(null);
        minimize.setIcon(new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Minimize.png")));
        minimize.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Minimize-Focus.png")));
        minimize.setPressedIcon(new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Minimize-Press.png")));
        minimize.setAutoscrolls(true);
        minimize.setFocusPainted(false);
        minimize.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                minimizeMouseReleased(e);
            }
        });
        // Fill NONE keeps each button at 60 by 40 whatever the cell size.
        add(minimize, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- max ----
        max.setPreferredSize(new Dimension(60, 40));
        max.setMinimumSize(new Dimension(60, 40));
        max.setMaximumSize(new Dimension(60, 40));
        max.setContentAreaFilled(false);
        max.setBorderPainted(false);
        max.setBorder(null);
        max.setAutoscrolls(true);
        max.setFocusPainted(false);
        max.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                maxMouseReleased(e);
            }
        });
        add(max, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- exit ----
        exit.setPreferredSize(new Dimension(60, 40));
        exit.setMinimumSize(new Dimension(60, 40));
        exit.setMaximumSize(new Dimension(60, 40));
        exit.setContentAreaFilled(false);
        exit.setBorderPainted(false);
        exit.setBorder(null);
        exit.setIcon(new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Exit.png")));
        exit.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Exit-Focus.png")));
        exit.setPressedIcon(new ImageIcon(getClass().getResource("/Image/TitlePnlImage/Title-Exit-Press.png")));
        exit.setAutoscrolls(true);
        exit.setFocusPainted(false);
        exit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                exitMouseReleased(e);
            }
        });
        add(exit, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
    }
    public void setTitle(String title){
        this.softwareName.setText(title);
    }
    @Override
    public void update() {
        // A missing patient or patient name blanks the label, so the previous patient's name does
        // not remain.
        if (null != getRam().getPatient() && null != getRam().getPatient().getName()){
            patientName.setText(getRam().getPatient().getName());
        }else {
            patientName.setText("");
        }
        if (null != getRam().getOperation() && null != getRam().getOperation().getStatus()){
            // The status is used as a language key. For example, a status whose translation is T
            // shows as "-T".
            operationStatus.setText("-"+getLanguageString(getRam().getOperation().getStatus()));
        }else {
            operationStatus.setText("");
        }
    }

    @Override
    public void updateTheme() {
        // A null theme color leaves the current background unchanged.
        if (null != getRam().getThemeColor()){
            setBackground(getRam().getThemeColor());
        }
    }
    @Override
    public void updateFont() {
        setAllComponentFont();
    }

    @Override
    public void updateLanguage() {
        // The title is taken from the "System.Title" language key, so it follows language changes.
        setTitle(getLanguageString("System.Title"));
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {
    }

    public boolean isMax() {
        return isMax;
    }

    /**
     * Changes only the flag. The frame layout and the button icons stay as they are.
     */
    public void setMax(boolean max) {
        isMax = max;
    }
}
