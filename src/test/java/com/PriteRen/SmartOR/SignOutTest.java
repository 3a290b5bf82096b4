package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.PriteRen.SmartOR.Designer.Component.LogFrame;
import com.PriteRen.SmartOR.Designer.Component.ORFrame;
import com.PriteRen.SmartOR.Designer.PublicPnl.SignPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.MD5.AESFormat;
import com.PriteRen.SmartOR.Statis.ImageCache;

import java.awt.Component;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 4: signing out from the user row returns to the sign-in window, which the kept user and
 * password fill; signing in again reopens the main window.
 */
@Order(12)
class SignOutTest {

    /** Right-click the user row, "Sign out", Yes; waits for the sign-in window. */
    static void signOut() {
        TabPnl tabs = MainWindowTest.bean(TabPnl.class);
        Gui.rightClick(Gui.<JLabel>field(tabs, "user"));
        Gui.await(() -> Gui.field(tabs, "popupMenu") != null && Gui.<JPopupMenu>field(tabs, "popupMenu").isShowing());
        JMenuItem signOut = Gui.button(Gui.<JPopupMenu>field(tabs, "popupMenu"), "Sign out");
        SwingUtilities.invokeLater(signOut::doClick);
        assertEquals("Sign out?", Gui.answerDialog("Yes"));
        Gui.await(() -> LogFrame.getInstance().isShowing() && !ORFrame.getInstance().isShowing());
    }

    @Test
    void signOutAndSignInAgain() throws Exception {
        MainWindowTest.signedIn();
        Gui.query("INSERT IGNORE INTO user (name, password, position) VALUES (?, ?, ?)",
                "nurse1", AESFormat.getEncryptString("pw1"), "nurse");
        TabPnl tabs = MainWindowTest.bean(TabPnl.class);
        signOut();

        // the first sign-in kept both
        Gui.settle();
        assertEquals("admin", SignInTest.userName().getText());
        assertEquals("admin", new String(SignInTest.password().getPassword()));

        for (String box : new String[]{"checkBox1", "checkBox2"}) {
            JCheckBox check = Gui.field(SignPnl.getInstance(), box);
            SwingUtilities.invokeAndWait(() -> check.setSelected(false));
        }
        // the password first, then another name over the kept one, and the Sign In button pressed
        // before the name field has lost the focus
        Gui.type(SignInTest.password(), "pw1");
        Gui.type(SignInTest.userName(), "nurse1");
        Gui.click(Gui.<Component>field(SignPnl.getInstance(), "signIn"));
        Gui.await(() -> ORFrame.getInstance().isShowing() && !LogFrame.getInstance().isShowing());
        Properties settings = SignInTest.settings();
        assertEquals("null", settings.getProperty("Sign.User"));
        assertEquals("null", settings.getProperty("Sign.Password"));
        JLabel user = Gui.field(tabs, "user");
        Gui.await(() -> "nurse1".equals(user.getText()));
        assertSame(ImageCache.NURSE_IMAGE, user.getIcon());
    }
}
