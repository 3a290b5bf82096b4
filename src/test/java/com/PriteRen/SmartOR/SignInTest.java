/*
 * Drives the sign-in panel through the Gui helpers and checks the dialogs, the windows shown and
 * the saved settings. The tests run in Order and share one running program: the first two fail and
 * leave the sign-in window up, the third signs in with both check boxes ticked, and the fourth
 * signs out first, so it needs the main window the third one opened.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Designer.Component.LogFrame;
import com.PriteRen.SmartOR.Designer.Component.ORFrame;
import com.PriteRen.SmartOR.Designer.PublicPnl.SignPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.MD5.AESFormat;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.ImageCache;

import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Job 2: signing in on the sign-in window, with its error paths and the kept user and password.
 */
@Order(3)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SignInTest {

    static JTextField userName() {
        return Gui.field(SignPnl.getInstance(), "userName");
    }

    static JPasswordField password() {
        return Gui.field(SignPnl.getInstance(), "password");
    }

    /** Types the name and password as a user does and presses Enter in the password field. */
    static void signIn(String name, String pass) {
        Gui.type(userName(), name);
        // Takes the focus off the name field before the password is typed, as a user moving on
        // would; SignOutTest covers pressing Sign In while the name field still holds the focus.
        Gui.leave(userName());
        Gui.type(password(), pass);
        Gui.enter(password());
    }

    static Properties settings() throws Exception {
        Properties p = new Properties();
        // Resolved against the path Gui.start returns, so it reads the settings of the copy that
        // is running.
        try (Reader r = Files.newBufferedReader(Gui.start().resolve("Properties/System.properties"))) {
            p.load(r);
        }
        return p;
    }

    @Test
    @Order(1)
    void unknownUserGetsTheDatabaseFailMessage() throws Exception {
        Gui.start();
        signIn("nobody", "x");
        assertEquals("No such user, or the database is not connected.", Gui.answerDialog());
        assertTrue(LogFrame.getInstance().isShowing());
    }

    @Test
    @Order(2)
    void wrongPasswordShowsTheErrorAndClearsThePassword() throws Exception {
        Gui.start();
        signIn("admin", "wrong");
        assertEquals("No such user or wrong password!", Gui.answerDialog());
        // Lets pending GUI work finish, so the field is read after the error handling has cleared
        // it.
        Gui.settle();
        // cleared; once the field loses the focus it shows its hint instead
        String left = new String(password().getPassword());
        assertTrue(left.isEmpty() || left.equals("Password"), left);
        assertTrue(LogFrame.getInstance().isShowing());
    }

    @Test
    @Order(3)
    void rightPasswordOpensTheMainWindowAndKeepsUserAndPassword() throws Exception {
        Gui.start();
        for (String box : new String[]{"checkBox1", "checkBox2"}) {
            JCheckBox check = Gui.field(SignPnl.getInstance(), box);
            // Set on the event thread and waited for, so both are ticked before typing; ticked,
            // they make the program keep the user and password checked below.
            SwingUtilities.invokeAndWait(() -> check.setSelected(true));
        }
        signIn("admin", "admin");
        Gui.await(() -> ORFrame.getInstance().isShowing());
        assertFalse(LogFrame.getInstance().isShowing());

        Properties p = settings();
        assertEquals("admin", p.getProperty("Sign.User"));
        // The stored password must be decrypted twice to give back admin, so it is kept under two
        // layers of AESFormat encryption.
        assertEquals("admin", AESFormat.getDecryptString(AESFormat.getDecryptString(p.getProperty("Sign.Password"))));

        // the admin position picks the admin icon on both panels
        assertSame(ImageCache.ADMIN_IMAGE, Gui.<JLabel>field(SignPnl.getInstance(), "logImage").getIcon());
        JLabel user = Gui.field(SpringCache.getInstance().getBean(TabPnl.class), "user");
        assertEquals("admin", user.getText());
        assertSame(ImageCache.ADMIN_IMAGE, user.getIcon());
    }

    @Test
    @Order(4)
    void unknownUserAfterAKnownOneIsRefused() throws Exception {
        SignOutTest.signOut();
        signIn("ghost", "admin");
        assertEquals("No such user, or the database is not connected.", Gui.answerDialog());
        Gui.settle();
        assertFalse(ORFrame.getInstance().isShowing());
        // A refused sign-in leaves the user kept by the third test in the settings file.
        assertEquals("admin", settings().getProperty("Sign.User"));

        signIn("admin", "admin");
        Gui.await(() -> ORFrame.getInstance().isShowing());
        JLabel user = Gui.field(SpringCache.getInstance().getBean(TabPnl.class), "user");
        // The label is polled until it reads admin rather than read once, as soon as the window
        // shows.
        Gui.await(() -> "admin".equals(user.getText()));
        assertSame(ImageCache.ADMIN_IMAGE, user.getIcon());
    }
}
