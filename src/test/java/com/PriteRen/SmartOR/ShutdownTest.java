package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.Pojo.System.RAM;

import io.netty.channel.nio.NioEventLoopGroup;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 12: what the shutdown hook runs on exit stops the device listener and the thread pool. Runs
 * last: the program in this JVM is stopped afterwards.
 */
@Order(99)
class ShutdownTest {

    static boolean portFree() {
        try (ServerSocket socket = new ServerSocket(1550)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    void shutDownAppStopsTheListenerAndThePool() throws Exception {
        Gui.start();
        RAM ram = RAM.getInstance();
        ram.shutDownApp();
        assertTrue(ram.getThreadPool().isShutdown());
        assertTrue(Gui.<NioEventLoopGroup>field(ram, "boss").isShuttingDown());
        assertTrue(Gui.<NioEventLoopGroup>field(ram, "worker").isShuttingDown());
        Gui.await(ShutdownTest::portFree);
    }
}
