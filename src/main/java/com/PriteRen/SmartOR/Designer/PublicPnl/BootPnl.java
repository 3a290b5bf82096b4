/*
 * Swing panel that paints a cached logo image scaled to 450x180 under a single close button, and
 * ends the application when that button is released. The grid has fixed columns of 390, 40 and 20
 * and rows of 20 and 160, which sum to the image's 450x180, and a near-zero weight on the trailing
 * column and row absorbs any extra space. The button sits in the top-right cell over the image, so
 * the panel must be at least 450x180 for the whole picture to show.
 */
package com.PriteRen.SmartOR.Designer.PublicPnl;

import com.PriteRen.SmartOR.Statis.ImageCache;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class BootPnl extends JPanel {

    public BootPnl() {
        initComponents();
    }

    /**
     * Stops the whole JVM with status 0; it is wired to mouse release rather than to action
     * events, so activating the button with the keyboard does not close anything.
     */
    private void exitMouseReleased(MouseEvent e) {
        System.exit(0);
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents  @formatter:off
        exit = new JButton();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {390, 40, 20, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {20, 160, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

        //---- exit ----
        exit.setPreferredSize(new Dimension(20, 20));
        exit.setMinimumSize(new Dimension(20, 20));
        exit.setMaximumSize(new Dimension(20, 20));
        // Turning off the fill, border and focus painting leaves only the icon visible over the
        // painted logo.
        exit.setContentAreaFilled(false);
        exit.setBorderPainted(false);
        exit.setBorder(null);
        // Icons are loaded from the classpath; the pressed and rollover states share the same
        // selected image.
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
        // Column 2, row 0 is the 20x20 cell spanning x 430 to 450 and y 0 to 20, which is the
        // top-right corner of the image area.
        add(exit, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on
    }

    @Override
    public void paintComponent(Graphics g) {
        // The superclass paints the background first, so the image is drawn over a cleared area.
        super.paintComponent(g);
        // Drawing on a copy that is disposed afterwards leaves the caller's Graphics state
        // unchanged for the child components painted later.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.drawImage(ImageCache.LOG_IMAGE, 0, 0, 450, 180, null);
        g2.dispose();
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JButton exit;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
