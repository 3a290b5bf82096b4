package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Start.Boot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test support: starts the program once, as Boot.main does, on a copy of the properties file, and
 * works its windows by sending the mouse and key events a user's clicks produce.
 */
public final class Gui {

    private static Path workDir;

    private Gui() {
    }

    /** A copy of Properties/System.properties in a new working directory, with "key = value" lines replacing theirs. */
    public static Path workCopy(String... settings) throws IOException {
        Path dir = Files.createTempDirectory("smartor");
        Files.createDirectories(dir.resolve("Properties"));
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("Properties/System.properties"))) {
            for (String setting : settings)
                if (line.startsWith(setting.substring(0, setting.indexOf('=')).trim() + " "))
                    line = setting;
            lines.add(line);
        }
        Files.write(dir.resolve("Properties/System.properties"), lines);
        return dir;
    }

    /** Starts the program in this JVM once and waits for the sign-in window. */
    public static synchronized Path start() throws Exception {
        if (workDir == null) {
            workDir = workCopy();
            System.setProperty("user.dir", workDir.toString());
            Boot.main(new String[0]);
            await(() -> RAM.getInstance().getBootReady());
        }
        return workDir;
    }

    public static void await(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!Boolean.TRUE.equals(condition.get())) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            sleep(50);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the event queue has run everything posted so far. */
    public static void settle() {
        try {
            SwingUtilities.invokeAndWait(() -> {
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the events a click at (x, y) of the component makes; a modal window it opens does not block the caller. */
    public static void mouse(Component c, int x, int y, int button, int clickCount) {
        SwingUtilities.invokeLater(() -> {
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clickCount, false, button));
        });
    }

    public static void click(Component c) {
        mouse(c, c.getWidth() / 2, c.getHeight() / 2, MouseEvent.BUTTON1, 1);
    }

    public static void rightClick(Component c) {
        mouse(c, c.getWidth() / 2, c.getHeight() / 2, MouseEvent.BUTTON3, 1);
    }

    public static void doubleClick(Component c) {
        mouse(c, c.getWidth() / 2, c.getHeight() / 2, MouseEvent.BUTTON1, 2);
    }

    /** A user clicking into the field and typing the text. */
    public static void type(JTextComponent c, String text) {
        SwingUtilities.invokeLater(() -> {
            c.dispatchEvent(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
            c.setText(text);
        });
        settle();
    }

    public static void enter(Component c) {
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }

    /** The focus leaving the component, which is when the program's fields save. */
    public static void leave(Component c) {
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new FocusEvent(c, FocusEvent.FOCUS_LOST)));
    }

    /** Waits for a message or confirm dialog and returns its option pane. */
    public static JOptionPane awaitDialog() {
        JDialog[] dialog = new JDialog[1];
        await(() -> (dialog[0] = showing(JDialog.class, d -> !find(d, JOptionPane.class, p -> true).isEmpty())) != null);
        return find(dialog[0], JOptionPane.class, p -> true).get(0);
    }

    /** Presses the dialog's named button and waits for the dialog to close. */
    public static void press(JOptionPane pane, String button) {
        Window dialog = SwingUtilities.getWindowAncestor(pane);
        SwingUtilities.invokeLater(button(pane, button)::doClick);
        await(() -> !dialog.isShowing());
    }

    /** Waits for a message or confirm dialog, returns its text and presses the named button. */
    public static String answerDialog(String button) {
        JOptionPane pane = awaitDialog();
        press(pane, button);
        return String.valueOf(pane.getMessage());
    }

    public static String answerDialog() {
        return answerDialog("OK");
    }

    public static <T extends Window> T showing(Class<T> type, Predicate<T> test) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
                return type.cast(w);
        return null;
    }

    public static <T> List<T> find(Container root, Class<T> type, Predicate<T> test) {
        List<T> ret = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                ret.add(type.cast(c));
            if (c instanceof Container)
                ret.addAll(find((Container) c, type, test));
        }
        return ret;
    }

    public static <T extends AbstractButton> T button(Container root, String text) {
        List<AbstractButton> found = find(root, AbstractButton.class, b -> text.equals(b.getText()));
        assertTrue(found.size() > 0, "no button " + text);
        @SuppressWarnings("unchecked") T b = (T) found.get(0);
        return b;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> c = owner.getClass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            throw new NoSuchFieldException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first column of the first row of a query on the program's database, or null. */
    public static Object query(String sql, Object... params) {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/smartor", "root", "");
             PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                s.setObject(i + 1, params[i]);
            if (!s.execute())
                return null;
            try (ResultSet r = s.getResultSet()) {
                return r.next() ? r.getObject(1) : null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
