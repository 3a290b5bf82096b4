/*
 * Starts the program through Gui.start and checks what boot loaded into the RAM singleton, then
 * runs a second copy while the first still holds port 1550.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Designer.Component.LogFrame;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Pojo.System.TabObject;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 1: Boot.main starts Spring and the database, reads the settings and the tab menu, and shows
 * the sign-in window; a second copy finds the port taken.
 */
@Order(2)
class StartTest {

    @Test
    void bootShowsTheSignInWindowWithSettingsAndTabs() throws Exception {
        Gui.start();
        Gui.await(() -> LogFrame.getInstance().isShowing());
        RAM ram = RAM.getInstance();
        assertEquals(new Color(41, 157, 227), ram.getThemeColor());
        assertEquals("Microsoft YaHei UI", ram.getSystemFont());
        assertEquals("Sign In", ram.getLanguage().getItemMap().get("Sign.Sign In"));
        assertEquals(List.of("Tab.Emergency", "Tab.Patient", "Tab.Intra-Op", "Tab.History"),
                ram.getTabObjectList().stream().map(TabObject::getName).toList());
        assertEquals("patientInfoPnl", ram.getTabObjectList().get(1).getSubTabObjectList().get(0).getSpringName());
        assertEquals(3, ram.getTabObjectList().get(2).getSubTabObjectList().size());
    }

    @Test
    void secondCopyWhilePortIsTakenSaysSoAndExits() throws Exception {
        Gui.start();
        // ExitTest.runChild starts another copy from the Gui.workCopy folder and returns its
        // output; the copy started above keeps the port, so the child must report it busy.
        String out = ExitTest.runChild(Gui.workCopy(), "");
        // The whole output is the failure message, so a mismatch shows what the child printed.
        assertTrue(out.contains("MESSAGE:Port 1550 is busy"), out);
    }
}
