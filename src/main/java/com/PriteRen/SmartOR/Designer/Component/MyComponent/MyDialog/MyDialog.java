/*
 * Builds an undecorated dialog whose top row is a painted 40-pixel title bar and whose second row
 * holds one caller-supplied panel, with the dialog sized to fit that panel. The title bar follows
 * the shared theme colour, system font and language through observer callbacks, each of which
 * repaints it, and it reads the dialog's titleName on every paint. Dragging with the mouse
 * wherever the dialog itself receives events moves the whole dialog.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.MyDialog;

import com.PriteRen.SmartOR.Designer.Abstract.AbsMyPanel;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Designer.Layout.GBC;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class MyDialog extends JDialog {
    private String titleName = "";

    private DialogTitlePane titlePane;

    public MyDialog() {
        super();
        // With the native frame gone, the painted title pane and the drag listeners take its
        // place.
        this.setUndecorated(true);
        this.setMoveWithDrag(true);
        initUI();
    }

    private void initUI() {
        this.getContentPane().setLayout(new GridBagLayout());

        titlePane = new DialogTitlePane();

        // Row 0 stretches across the full width but keeps its fixed 40-pixel height.
        this.getContentPane().add(titlePane, new GBC(0, 0).setFill(GBC.HORIZONTAL).setWeight(1, 0).setAnchor(GBC.NORTH));
    }

    /**
     * The dialog size is taken from the panel's preferred size at the moment of this call, so it
     * should be called once the panel is laid out. For a 400x300 panel, the dialog becomes
     * 404x344.
     */
    public void setShowPnl(JPanel showPnl) {
        this.getContentPane().add(showPnl, new GBC(0, 1).setFill(GBC.CENTER).setWeight(0, 0));
        Dimension dimension = showPnl.getPreferredSize();
        // The extra 44 pixels are the 40-pixel title bar plus the 2-pixel border at the top and
        // bottom; the extra 4 pixels of width are the border at the left and right.
        this.setSize(new Dimension(dimension.width + 4, dimension.height + 44));

        ((JComponent) this.getContentPane()).setBorder(new LineBorder(new Color(201, 201, 207), 2, true));
    }

    /**
     * Takes effect on the next repaint, since the title pane reads titleName in paintComponent and
     * passes it through getLanguageString first.
     */
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Registers itself with the shared language, font and theme observers; each callback repaints,
     * and paintComponent reads the theme colour, font name and translated title fresh each time.
     */
    private class DialogTitlePane extends AbsMyPanel implements ThemeObserver, FontObserver, LanguageObserver {
        DialogTitlePane() {
            this.setLayout(new GridBagLayout());

            // Runs before registering so the first paint already has the current theme colour.
            updateFont();
            updateLanguage();
            updateTheme();

            MyStatics.getRam().addLanguageObserver(this);
            MyStatics.getRam().addFontObserver(this);
            MyStatics.getRam().addThemeObserver(this);

            // The height is held at 40 for preferred, minimum and maximum sizes so the vertical
            // text arithmetic in paintComponent stays valid.
            Dimension size = new Dimension(450, 40);
            this.setPreferredSize(size);
            this.setMinimumSize(new Dimension(150, 40));
            this.setMaximumSize(new Dimension(500000, 40));
        }

        /**
         * A placeholder until the constructor's updateTheme call replaces it.
         */
        private Color themeColor = Color.RED;

        @Override
        public void updateTheme() {
            themeColor = MyStatics.getRam().getThemeColor();
            this.repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Works on a copy of the Graphics so the colour, font and hints set here do not leak
            // to other painting; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(this.themeColor);
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
            g2.setColor(Color.WHITE);
            g2.setFont(new Font(MyStatics.getRam().getSystemFont(), Font.PLAIN, 20));
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            Dimension d = this.getSize();

            // 标题水平居中、在40像素高的标题栏内垂直居中
            String drawItem = this.getLanguageString(MyDialog.this.titleName);
            int asc = g2.getFontMetrics().getAscent();
            // With an ascent of 19, the baseline is 19 + (40 - 19) / 2 - 2 = 27; x centres the
            // text by subtracting the string width from the panel width and halving.
            g2.drawString(drawItem, (d.width - g2.getFontMetrics().stringWidth(drawItem)) / 2, asc + (40 - asc) / 2 - 2);
            g2.dispose();
        }

        @Override
        public void updateFont() {
            this.repaint();
        }

        @Override
        public void updateLanguage() {
            this.repaint();
        }

        @Override
        public String getLanguageName() {
            return null;
        }

        @Override
        public void setLanguageName(String languageName) {
        }
    }

    /**
     * The pointer's offset inside the dialog at press time, kept so the grab point stays under the
     * cursor while dragging.
     */
    int xOld;
    int yOld;
    MouseAdapter frameDragMoveAdapter1 = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            xOld = e.getX();
            yOld = e.getY();
        }
    };
    MouseMotionAdapter frameDragMoveAdapter2 = new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
            int yOnScreen = e.getYOnScreen();
            int xOnScreen = e.getXOnScreen();
            // The new location is the screen position minus that offset: pressed at (30, 10) and
            // dragged to screen (500, 300), the dialog's corner moves to (470, 290).
            setLocation(xOnScreen - xOld, yOnScreen - yOld);
        }
    };

    /**
     * Adds or removes both listeners together, since a drag needs the offset recorded by the press
     * listener.
     */
    public void setMoveWithDrag(boolean dragable) {
        if (dragable) {
            this.addMouseMotionListener(frameDragMoveAdapter2);
            this.addMouseListener(frameDragMoveAdapter1);
        } else {
            this.removeMouseMotionListener(frameDragMoveAdapter2);
            this.removeMouseListener(frameDragMoveAdapter1);
        }
    }
}
