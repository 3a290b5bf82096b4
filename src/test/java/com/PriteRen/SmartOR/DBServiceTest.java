/*
 * Tests DBService against the database the running program uses. Gui.start boots the program once,
 * the service comes from the running program through MainWindowTest.bean, and stored values are
 * read back with direct Gui.query calls. Fields without setters are filled with Gui.set through
 * reflection. The tests add rows and never remove them, so counts are compared against values
 * taken at the start of each test.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Pojo.DataCollect.OBX;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.Patient;
import com.PriteRen.SmartOR.Pojo.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * The rules of DBService that the jobs rest on: insert and update, the finds, and the checks that
 * refuse what they cannot store.
 */
@Order(11)
class DBServiceTest {

    /**
     * Set once in started, before any test runs, and shared by all tests.
     */
    static DBService db;

    @BeforeAll
    static void started() throws Exception {
        Gui.start();
        db = MainWindowTest.bean(DBService.class);
    }

    static Object column(String column, Integer id) {
        // Reads a patient column directly, bypassing DBService, so the checks do not depend on its
        // find methods. Returns null both for a NULL column and for a missing row.
        return Gui.query("SELECT " + column + " FROM patient WHERE id = ?", id);
    }

    @Test
    void insertAndUpdate() {
        Patient patient = new Patient();
        Gui.set(patient, "name", "Wang Wu");
        // insert writes the generated id back into the object, and the following lines depend on
        // that id.
        db.insert(patient);
        assertNotNull(patient.getId());
        assertEquals("Wang Wu", column("name", patient.getId()));

        // with an id, insert stores only the fields that are set
        Patient part = new Patient(patient.getId());
        Gui.set(part, "gender", "Male");
        // name is null on part, yet Wang Wu survives, so null fields are skipped rather than
        // written as NULL.
        db.insert(part);
        assertEquals("Wang Wu", column("name", patient.getId()));
        assertEquals("Male", column("gender", patient.getId()));

        // update stores the one field named, null included
        Gui.set(patient, "name", "Zhao Liu");
        // height is set on the object but not named in the update, so its column stays NULL;
        // update writes only the named field.
        Gui.set(patient, "height", 180);
        db.update(patient, "name");
        assertEquals("Zhao Liu", column("name", patient.getId()));
        assertNull(column("height", patient.getId()));
        Gui.set(patient, "name", null);
        db.update(patient, "name");
        assertNull(column("name", patient.getId()));
    }

    @Test
    void refusesNullObjectsUnknownFieldsAndMissingIds() {
        // Counted first because other tests add patients too; only the one valid insert below may
        // raise the count.
        long patients = (Long) Gui.query("SELECT COUNT(*) FROM patient");
        // None of these calls may throw. A null object, a patient with no id, and an unknown field
        // name are all refused without an exception.
        db.insert(null);
        db.update(null, "name");
        db.update(new Patient(), "name");
        Patient patient = new Patient();
        db.insert(patient);
        Gui.set(patient, "name", "X");
        // nickname is not a Patient field, so nothing is written and name stays NULL even though
        // the object holds X.
        db.update(patient, "nickname");
        assertEquals(patients + 1, Gui.query("SELECT COUNT(*) FROM patient"));
        assertNull(column("name", patient.getId()));

        // The finds refuse the same kinds of input by returning null: an unknown field, a null or
        // id-less object, and findByOid on a type with no oid.
        assertNull(db.find(new Patient(patient.getId()), "nickname"));
        assertNull(db.SelectAll(new Patient(patient.getId()), "nickname"));
        assertNull(db.findByID(null));
        assertNull(db.findByID(new Patient()));
        assertNull(db.findByOid(new Patient(patient.getId())));
    }

    @Test
    void anUpdateTheDatabaseRefusesIsLogged() {
        Patient patient = new Patient();
        db.insert(patient);
        // A 65-character name is long enough for the database to refuse the update with a Data too
        // long error.
        Gui.set(patient, "name", "N".repeat(65));
        List<String> logged = new ArrayList<>();
        // Keeps only messages from DBService's logger. The true argument makes the appender
        // swallow its own exceptions instead of passing them to the logger.
        AbstractAppender appender = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                if (event.getLoggerName().equals(DBService.class.getName()))
                    logged.add(event.getMessage().getFormattedMessage());
            }
        };
        // log4j does not pass events to an appender that has not been started.
        appender.start();
        Logger root = (Logger) LogManager.getRootLogger();
        root.addAppender(appender);
        try {
            db.update(patient, "name");
        } finally {
            // Removed in finally, so a failure does not leave the capture attached for later
            // tests.
            root.removeAppender(appender);
        }
        assertNull(column("name", patient.getId()));
        // update swallows the database error: nothing is thrown, the column stays NULL, and the
        // error text reaches the log.
        assertTrue(logged.stream().anyMatch(m -> m.contains("Data too long")), logged.toString());
    }

    @Test
    void finds() {
        Patient patient = new Patient();
        Gui.set(patient, "name", "Sun Qi");
        Gui.set(patient, "age", 41);
        db.insert(patient);
        // findByID returns a new Patient built from the row. Unset columns such as gender come
        // back null, and an id with no row gives null.
        Patient found = (Patient) db.findByID(new Patient(patient.getId()));
        assertEquals("Sun Qi", found.getName());
        assertEquals(41, found.getAge());
        assertNull(found.getGender());
        assertNull(db.findByID(new Patient(-1)));

        // find matches on the value of the named field. The admin user must already exist with
        // position admin.
        User admin = (User) db.find(new User("admin"), "name");
        assertEquals("admin", admin.getPosition());

        // findAll with an empty Operation returns one Operation per row, checked against a direct
        // COUNT.
        List<Object> operations = db.findAll(new Operation());
        assertEquals(((Long) Gui.query("SELECT COUNT(*) FROM operation")).intValue(), operations.size());
        assertTrue(operations.stream().allMatch(o -> o instanceof Operation));

        // findByOid finds the row of that operation, or creates it
        int oid = 3_000_000 + new Random().nextInt(1_000_000);
        // No row exists for this oid yet, so findByOid inserts this OBX and sets its id.
        OBX created = (OBX) db.findByOid(new OBX(oid, "Peak", "9", new Date(), null));
        assertNotNull(Gui.field(created, "id"));
        OBX again = new OBX(oid, null, null, null, null);
        // The second call fills the given object in place and returns that same object. Its id and
        // name come from the stored row, and the count of 1 shows no second row was made.
        assertSame(again, db.findByOid(again));
        assertEquals((Object) Gui.field(created, "id"), Gui.field(again, "id"));
        assertEquals("Peak", again.getName());
        assertEquals(1L, Gui.query("SELECT COUNT(*) FROM obx WHERE oid = ?", oid));

        db.insert(new OBX(oid, "C", "30", new Date(), null));
        // SelectAll by oid returns both rows for this oid: the one created above and the one just
        // inserted.
        assertEquals(2, db.SelectAll(new OBX(oid, null, null, null, null), "oid").size());
    }
}
