package com.PriteRen.SmartOR;

import com.PriteRen.SmartOR.Designer.PublicPnl.SignPnl;
import com.PriteRen.SmartOR.Start.Boot;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Runs the program in a child JVM for the tests that end it: prints each message dialog as
 * "MESSAGE:text" and answers it, and with argument "exit" then presses the sign-in window's close
 * button, as a user would.
 */
public class ChildBoot {

    public static void main(String[] args) {
        Thread user = new Thread(() -> {
            while (true) {
                JOptionPane pane = Gui.awaitDialog();
                System.out.println("MESSAGE:" + pane.getMessage());
                Gui.press(pane, "OK");
                if (args.length > 0 && args[0].equals("exit")) {
                    Gui.await(() -> SignPnl.getInstance().isShowing());
                    Gui.click(Gui.<Component>field(SignPnl.getInstance(), "exit"));
                }
            }
        });
        user.setDaemon(true);
        user.start();
        Boot.main(args);
    }
}
