/*
 * Checks the main window before any operation is open. It covers the title bar's maximise button,
 * dragging and double-click, the menu button that folds the tab column, and the guard that keeps
 * the Patient and Intra-Op tabs on History. bean() fetches shared panels from SpringCache, and
 * tab() looks up a tab element by name; the other test classes reuse both. @BeforeAll starts the
 * application and waits for the frame, so the tests share one running window.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Designer.Component.ORFrame;
import com.PriteRen.SmartOR.Designer.Component.TabElement;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.TitlePnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.UI.History.HistoryPnl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 3: the main window's title bar, tab column and tabs, with no operation open yet.
 */
@Order(4)
class MainWindowTest {

    static <T> T bean(Class<T> type) {
        return SpringCache.getInstance().getBean(type);
    }

    /**
     * Tabs are keyed by names such as Tab.History, the same names the view reports for its current
     * tab.
     */
    static TabElement tab(String name) {
        return bean(TabPnl.class).getTabMap().get(name);
    }

    @BeforeAll
    static void signedIn() throws Exception {
        Gui.start();
        Gui.await(() -> ORFrame.getInstance().isShowing());
    }

    @Test
    void titleBarMaximisesRestoresAndDrags() throws Exception {
        ORFrame frame = ORFrame.getInstance();
        TitlePnl title = bean(TitlePnl.class);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The window starts out filling the screen; the max button then restores it to three
        // quarters of the screen width.
        assertEquals(screen, frame.getSize());
        assertEquals("Smart OR", Gui.<JLabel>field(title, "softwareName").getText());

        Gui.click(Gui.<Component>field(title, "max"));
        Gui.await(() -> frame.getWidth() == screen.width * 3 / 4);
        Gui.settle();
        assertFalse(title.isMax());

        // restored, the title bar drags the window
        SwingUtilities.invokeAndWait(() -> {
            // A press at (100, 20) followed by a drag reported at (500, 400) moves the frame by
            // the difference, giving (400, 380).
            title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    100, 20, 1, false, MouseEvent.BUTTON1));
            title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    100, 20, 500, 400, 0, false, MouseEvent.BUTTON1));
        });
        Gui.await(() -> frame.getLocation().equals(new Point(400, 380)));

        // a double-click on the title bar maximises again, and then it no longer drags
        Gui.doubleClick(title);
        Gui.await(() -> frame.getSize().equals(screen));
        Gui.settle();
        assertTrue(title.isMax());
        // Once maximised, the title bar has no motion listeners left, which is why it no longer
        // drags.
        assertEquals(0, title.getMouseMotionListeners().length);
    }

    @Test
    void menuButtonHidesAndShowsTheTabColumn() {
        TabPnl tabs = bean(TabPnl.class);
        Component menu = Gui.field(tabs, "menu");
        Gui.click(menu);
        // The tab column is 70 pixels wide when folded and 250 when shown.
        Gui.await(() -> tabs.getPreferredSize().width == 70);
        Gui.click(menu);
        Gui.await(() -> tabs.getPreferredSize().width == 250);
    }

    @Test
    void patientAndIntraOpTabsNeedAnOperation() {
        assertNull(RAM.getInstance().getOperation());
        TabPnl tabs = bean(TabPnl.class);
        ViewPnl view = bean(ViewPnl.class);
        Gui.click(tab("Tab.History"));
        Gui.await(() -> view.getContent() instanceof HistoryPnl);
        for (String name : new String[]{"Tab.Patient", "Tab.Intra-Op"}) {
            Gui.click(tab(name));
            // Each blocked tab raises this dialog, answered by the helper, and leaves both the tab
            // column and the view on History.
            assertEquals("No operation is open. Open one from Emergency or History first.", Gui.answerDialog());
            Gui.settle();
            assertSame(tab("Tab.History"), tabs.getCurrentTab());
            assertEquals("Tab.History", view.getCurrentTab().getName());
            assertTrue(view.getContent() instanceof HistoryPnl);
        }
    }
}
