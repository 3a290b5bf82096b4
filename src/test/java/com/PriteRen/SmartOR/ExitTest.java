package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Starts of the program that end it, each in its own JVM: the database unreachable, then the
 * sign-in window's close button (job 1's error path, job 12); and a second copy while port 1550 is
 * taken (see StartTest).
 */
@Order(1)
class ExitTest {

    /** Runs ChildBoot in the given working directory and returns what it printed; it must exit 0. */
    static String runChild(Path dir, String arg) throws Exception {
        String classpath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        File log = dir.resolve("child.log").toFile();
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", classpath, ChildBoot.class.getName(), arg)
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        if (!ended)
            p.destroyForcibly().waitFor();
        String out = Files.readString(log.toPath(), StandardCharsets.UTF_8);
        assertTrue(ended, "the program did not end: " + out);
        assertEquals(0, p.exitValue(), out);
        return out;
    }

    @Test
    void databaseDownShowsTheFailMessageAndTheCloseButtonEndsTheProgram() throws Exception {
        String out = runChild(Gui.workCopy("JDBC.DB = smartor_missing"), "exit");
        assertTrue(out.contains("MESSAGE:Database connection failed."), out);
    }
}
