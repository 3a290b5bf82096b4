/*
 * Checks the HL7 intake after PatientRecordTest.operationOpen makes an operation current in RAM:
 * readings sent over a socket to port 1550, readings passed straight to the WATOPRO_SERIES
 * driver's analysis, and one run of RAM's nested Watch task on a device entry put in by hand.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.PriteRen.SmartOR.Designer.Interface.Driver;
import com.PriteRen.SmartOR.Pojo.DataCollect.DeviceInfo;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * Job 10: HL7 messages on port 1550 register the device, and its numeric OBX segments are decoded
 * and stored for the open operation.
 */
@Order(10)
class VentilatorTest {

    static final String HEADER = "MSH|^~\\&|MINDRAY_WATOPRO-SERIES^^|||||ORU^R01|1|P|2.3.1|\r";

    /**
     * Fields are split by | and the segment ends with \r: the code lands in OBX-4, the value in
     * OBX-5, status F in OBX-11 and the time with its zone in OBX-14.
     */
    static String obx(int index, String type, String code, String value, String time) {
        return "OBX|" + index + "|" + type + "||" + code + "|" + value + "||||||F|||" + time + "|\r";
    }

    static long rows(int oid, String name, String value, Instant time) {
        return (Long) Gui.query("SELECT COUNT(*) FROM obx WHERE oid = ? AND name = ? AND `value` = ? AND date = ?",
                oid, name, value, Timestamp.from(time));
    }

    @BeforeAll
    static void operationOpen() throws Exception {
        PatientRecordTest.operationOpen();
    }

    @Test
    void readingsSentToThePortAreStoredForTheOpenOperation() throws Exception {
        int oid = RAM.getInstance().getOperation().getId();
        try (Socket device = new Socket("127.0.0.1", 1550)) {
            OutputStream out = device.getOutputStream();
            out.write(HEADER.getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The header goes alone first, then a pause, so the two writes do not arrive in one
            // read of the listener, which has no framing.
            Thread.sleep(500);
            out.write((HEADER + obx(1, "NM", "151957", "18", "20261218101500+0800")
                    + obx(2, "NM", "113", "2.5", "20261218101500+0800")).getBytes(StandardCharsets.UTF_8));
            out.flush();
            // 10:15 at +0800 is 02:15 in UTC, the instant the stored rows must carry.
            Instant time = Instant.parse("2026-12-18T02:15:00Z");
            Gui.await(() -> rows(oid, "Peak", "18", time) == 1 && rows(oid, "O2 Flow", "2.5", time) == 1);
        }
    }

    @Test
    void decodingSkipsUnknownCodesAndOtherTypesAndAppliesTheZone() {
        // A random id from 2,000,000 to 2,999,999 keeps this count apart from the open operation's
        // rows and, most likely, from earlier runs.
        int oid = 2_000_000 + new Random().nextInt(1_000_000);
        Driver driver = (Driver) SpringCache.getInstance().getBean("WATOPRO_SERIES");
        driver.analysis(HEADER
                + obx(1, "NM", "151957", "12", "20200101120000+0800")
                + obx(2, "NM", "999999", "5", "20200101120000+0800")
                + obx(3, "ST", "151784", "7", "20200101120000+0800")
                + obx(4, "NM", "MDC.151688", "33", "20200101120000-0500")
                // the last segment: no separator after its time
                + "OBX|5|NM||151784|15||||||F|||20200101120000+0800", oid);
        // Three of five segments are kept: the unknown code 999999 and the ST segment are dropped,
        // while the MDC.-prefixed code and the unterminated last segment are read.
        assertEquals(3L, Gui.query("SELECT COUNT(*) FROM obx WHERE oid = ?", oid));
        // 12:00 at +0800 is 04:00 UTC, and 12:00 at -0500 is 17:00 UTC.
        assertEquals(1, rows(oid, "Peak", "12", Instant.parse("2020-01-01T04:00:00Z")));
        assertEquals(1, rows(oid, "C", "33", Instant.parse("2020-01-01T17:00:00Z")));
        assertEquals(1, rows(oid, "Plat", "15", Instant.parse("2020-01-01T04:00:00Z")));
    }

    @Test
    void aDeviceThatNoLongerAnswersIsForgotten() throws Exception {
        Map<String, DeviceInfo> devices = RAM.getInstance().getDevicesMap();
        String ip = "192.0.2.1"; // a documentation address, which nothing answers
        devices.put(ip, new DeviceInfo("MINDRAY_WATOPRO-SERIES(" + ip + ")", null));
        // Watch is a private nested class of RAM whose constructor takes the RAM and an address;
        // it is run once, directly on the test thread.
        Constructor<?> watch = Class.forName(RAM.class.getName() + "$Watch").getDeclaredConstructor(RAM.class, String.class);
        watch.setAccessible(true);
        ((Runnable) watch.newInstance(RAM.getInstance(), ip)).run();
        assertFalse(devices.containsKey(ip));
    }
}
