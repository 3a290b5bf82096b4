/*
 * Fills the patient form of one open operation field by field and checks that each value reaches
 * the patient or operation table. The tests run in @Order sequence because later ones build on
 * earlier ones. Static helpers find the form and its components by name, wait until every bound
 * component points at RAM's current patient or operation, and poll the database for a column
 * value; HistoryTest and IntraOpTest reuse them and the operation field. The tests cover text
 * fields and the title bar, gender boxes, blood group, the date picker and age, spinners, and
 * relabelling on a language switch.
 */
package com.PriteRen.SmartOR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.AbsField;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.DateField;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.DatePick.DatePicker;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.IntegerField;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCheck;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCombo;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyLabel;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MySpinner;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.StringField;
import com.PriteRen.SmartOR.Designer.Component.SubElement;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;
import com.PriteRen.SmartOR.Designer.PublicPnl.TitlePnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.System.Language;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.UI.PatientInfo.PatientInfoPnl;

import java.awt.Component;
import java.sql.Date;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Job 7: every field of the patient form is stored at once, through its editor bean.
 */
@Order(7)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PatientRecordTest {

    /** The operation whose record the tests fill; HistoryTest reopens it. */
    static Operation operation;

    /**
     * The operation is created only on the first call, so every class that calls this shares one
     * operation and its record.
     */
    static void operationOpen() throws Exception {
        EmergencyTest.signedIn();
        if (operation == null)
            operation = EmergencyTest.emergency();
    }

    /**
     * Opens the operation and waits for its Patient form before any test runs.
     */
    @BeforeAll
    static void formOpen() throws Exception {
        operationOpen();
        formLoaded();
    }

    /**
     * Casts the view's current content, so it throws if another page is showing; formLoaded waits
     * for this page first.
     */
    static PatientInfoPnl form() {
        return (PatientInfoPnl) MainWindowTest.bean(ViewPnl.class).getContent();
    }

    /**
     * Matches components by their Swing name, such as patient.name, and takes the first match.
     */
    static <T extends Component> T component(Class<T> type, String name) {
        return Gui.find(form(), type, c -> name.equals(c.getName())).get(0);
    }

    /** Waits until every field of the form is bound to the open patient and operation. */
    static void formLoaded() {
        Gui.await(() -> MainWindowTest.bean(ViewPnl.class).getContent() instanceof PatientInfoPnl);
        // A component counts as bound when its editor pojo is the very object held in RAM: names
        // starting with patient use the patient, and all others use the operation. Components
        // without a field name are ignored.
        Gui.await(() -> Gui.find(form(), MyComponent.class, c -> c.getFieldName() != null).stream().allMatch(c ->
                c.getEditorPojo() == (c.getName().startsWith("patient") ? RAM.getInstance().getPatient() : RAM.getInstance().getOperation())));
        Gui.settle();
    }

    static void awaitPatient(String column, Object value) {
        // Polls until the stored column equals the value; Objects.equals lets a null expectation
        // match a NULL column.
        Gui.await(() -> Objects.equals(value, Gui.query("SELECT " + column + " FROM patient WHERE id = ?", RAM.getInstance().getPatient().getId())));
    }

    /**
     * Types the text and then moves focus away; the tests check the database only after this step.
     */
    static void typeAndLeave(String name, String text) {
        StringField field = component(StringField.class, name);
        Gui.type(field, text);
        Gui.leave(field);
    }

    @Test
    @Order(0)
    void ageAndAnaesthesiaNumberLabelsStandBesideTheirFields() {
        // Each label must sit on its field's row and end 10 pixels left of the field.
        for (String[] pair : new String[][]{{"PatientInfo.Demographics.PatientAge", "patient.age"},
                {"PatientInfo.Demographics.AnesthesiaNumber", "patient.anesthesiaNumber"}}) {
            MyLabel label = Gui.find(form(), MyLabel.class, l -> pair[0].equals(l.getLanguageName())).get(0);
            Component field = component(AbsField.class, pair[1]);
            assertEquals(field.getY(), label.getY());
            assertEquals(field.getX(), label.getX() + label.getWidth() + 10);
        }
    }

    @Test
    @Order(1)
    void textFieldsAreStoredAndTheNameShowsInTheTitleBar() {
        typeAndLeave("patient.name", "Li Si");
        awaitPatient("name", "Li Si");
        // The title bar's patientName label must show the stored name.
        JLabel title = Gui.field(MainWindowTest.bean(TitlePnl.class), "patientName");
        Gui.await(() -> "Li Si".equals(title.getText()));

        typeAndLeave("patient.hospitalNumber", "HN-7");
        awaitPatient("hospitalNumber", "HN-7");
        typeAndLeave("patient.anesthesiaNumber", "AN-9");
        awaitPatient("anesthesiaNumber", "AN-9");
        typeAndLeave("operation.ward", "Ward 3");
        typeAndLeave("operation.room", "OR 2");
        // Ward and room belong to the operation table, so they are checked by operation id rather
        // than through awaitPatient.
        Gui.await(() -> "Ward 3".equals(Gui.query("SELECT ward FROM operation WHERE id = ?", operation.getId()))
                && "OR 2".equals(Gui.query("SELECT room FROM operation WHERE id = ?", operation.getId())));
    }

    @Test
    @Order(2)
    void genderBoxesActAsOneGroupAndBloodGroupIsStored() throws Exception {
        // Clicking Female after Male stores Female and unticks Male, so the two boxes act as one
        // group.
        MyCheck male = Gui.find(form(), MyCheck.class, c -> "Male".equals(c.getCheckName())).get(0);
        MyCheck female = Gui.find(form(), MyCheck.class, c -> "Female".equals(c.getCheckName())).get(0);
        Gui.click(male);
        awaitPatient("gender", "Male");
        Gui.click(female);
        awaitPatient("gender", "Female");
        Gui.settle();
        assertFalse(male.isSelected());

        MyCombo blood = component(MyCombo.class, "patient.bloodGroup");
        // The combo is set on the event thread, and the stored value is the plain item AB.
        SwingUtilities.invokeAndWait(() -> blood.setSelectedItem("AB"));
        awaitPatient("bloodGroup", "AB");
    }

    @Test
    @Order(3)
    void birthdayFromThePickerGivesTheAge() {
        // Clicking the field opens the shared DatePicker.
        Gui.click(component(DateField.class, "patient.birthday"));
        DatePicker picker = DatePicker.getInstance();
        Gui.await(picker::isShowing);
        Component ym = Gui.field(picker, "ymLabel");
        // Two clicks on the year-month label change the picker's view; next is then clicked until
        // the label begins with 1980, on the page where the test expects a 1990 cell.
        Gui.click(ym);
        Gui.click(ym);
        while (!Gui.<JLabel>field(picker, "ymLabel").getText().startsWith("1980")) {
            Gui.click(Gui.<Component>field(picker, "next"));
            Gui.settle();
        }
        DatePickerTest.cell(picker, "1990");
        DatePickerTest.cell(picker, "Jun");
        DatePickerTest.cell(picker, "15");
        DatePickerTest.close(picker, "Confirm");

        awaitPatient("birthday", Date.valueOf("1990-06-15"));
        // The age is the number of whole years between the birthday and today, computed with
        // Period.
        Integer age = Period.between(LocalDate.of(1990, 6, 15), LocalDate.now()).getYears();
        awaitPatient("age", age);
        assertEquals(age.toString(), component(IntegerField.class, "patient.age").getText());
    }

    @Test
    @Order(4)
    void ageCountsWholeYearsAndAFutureBirthdayGivesNone() throws Exception {
        DateField birthday = component(DateField.class, "patient.birthday");
        IntegerField age = component(IntegerField.class, "patient.age");
        LocalDate today = LocalDate.now();
        // A birthday exactly 30 years ago gives 30; one day later falls a day short of the
        // birthday and gives 29; a birthday tomorrow leaves the age empty.
        Object[][] cases = {{today.minusYears(30), "30"}, {today.minusYears(30).plusDays(1), "29"}, {today.plusDays(1), ""}};
        for (Object[] c : cases) {
            java.util.Date date = java.util.Date.from(((LocalDate) c[0]).atStartOfDay(ZoneId.systemDefault()).toInstant());
            // Setting the date and saving run together on the event thread, and the age text is
            // read right after with no wait.
            SwingUtilities.invokeAndWait(() -> {
                birthday.setMyDate(date);
                birthday.save();
            });
            assertEquals(c[1], age.getText());
        }
        // The last case, a future birthday, stores NULL as the age.
        awaitPatient("age", null);
    }

    @Test
    @Order(5)
    void heightAndWeightSpinnersAreStored() throws Exception {
        MySpinner height = Gui.find(form(), MySpinner.class, c -> "patient.height".equals(c.getName())).get(0);
        MySpinner weight = Gui.find(form(), MySpinner.class, c -> "patient.weight".equals(c.getName())).get(0);
        // Each spinner is set on the event thread, and its value is stored as an integer.
        SwingUtilities.invokeAndWait(() -> height.setValue(175));
        awaitPatient("height", 175);
        SwingUtilities.invokeAndWait(() -> weight.setValue(70));
        awaitPatient("weight", 70);
    }

    @Test
    @Order(6)
    void aLanguageSwitchRelabelsTheSubTabAndKeepsTheChosenBloodGroup() {
        MyCombo blood = component(MyCombo.class, "patient.bloodGroup");
        SubElement sub = Gui.find(MainWindowTest.bean(ViewPnl.class), SubElement.class,
                s -> "Patient Information".equals(s.getText())).get(0);
        // This Language has only two entries, relabelling the AB item and the sub-tab. The stored
        // blood group stays AB because only the shown text changes.
        Language other = new Language();
        other.getItemMap().put("PatientInfo.Demographics.BloodGroup.AB", "AB (Rh)");
        other.getItemMap().put("SubTab.PatientInfo", "Record");
        RAM.getInstance().setLanguage(other);
        Gui.await(() -> "AB (Rh)".equals(blood.getSelectedItem()) && "Record".equals(sub.getText()));
        Gui.settle();
        assertEquals("AB", Gui.query("SELECT bloodGroup FROM patient WHERE id = ?", RAM.getInstance().getPatient().getId()));

        // A new Language brings the labels back to AB and Patient Information.
        RAM.getInstance().setLanguage(new Language());
        Gui.await(() -> "AB".equals(blood.getSelectedItem()) && "Patient Information".equals(sub.getText()));
    }
}
