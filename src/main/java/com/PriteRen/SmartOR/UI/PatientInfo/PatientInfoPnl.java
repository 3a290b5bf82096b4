/*
 * Builds a read-only-layout Swing form for entering patient demographics, laid out as four
 * label/field column pairs in a MigLayout grid. Spring registers it as a component and, because of
 * @Lazy, creates it only when it is first requested; the constructor then builds every child
 * widget at once. Each input gets a dotted name such as "patient.name" or "operation.ward", and
 * some inputs also get a relation name, so that pairs like the gender checkboxes or the birthday
 * and age fields share one value. The class keeps no state beyond the widget fields assigned
 * during construction.
 */
package com.PriteRen.SmartOR.UI.PatientInfo;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.ColorLabel;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.DateField;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.IntegerField;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCheck;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyCombo;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyLabel;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.MySpinner;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.StringField;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.DefaultComboBoxModel;

import net.miginfocom.swing.MigLayout;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 患者信息窗口
 */
@Component
@Lazy
public class PatientInfoPnl extends MyContentPnl {

    /**
     * Construction does all the UI work, so the panel is fully populated before Spring hands it to
     * any caller.
     */
    public PatientInfoPnl() {
        // Must run before the panel is shown; every widget field is still null until this call
        // returns.
        initComponents();
    }

    /**
     * Creates every widget first, then sets up the panel's own layout, then configures and adds
     * each widget in turn. The "cell col row" strings position each widget directly, so the add
     * order does not decide where a widget appears.
     */
    private void initComponents() {
        label1 = new ColorLabel();
        label2 = new MyLabel();
        textField1 = new StringField();
        label3 = new MyLabel();
        myCheck1 = new MyCheck();
        myCheck2 = new MyCheck();
        label4 = new MyLabel();
        myCombo3 = new MyCombo();
        myLabel3 = new MyLabel();
        stringField2 = new StringField();
        myLabel2 = new MyLabel();
        stringField3 = new StringField();
        myLabel5 = new MyLabel();
        stringField4 = new StringField();
        myLabel6 = new MyLabel();
        stringField5 = new StringField();
        myLabel1 = new MyLabel();
        dateField1 = new DateField();
        myLabel4 = new MyLabel();
        integerField1 = new IntegerField();
        myLabel7 = new MyLabel();
        mySpinner1 = new MySpinner();
        myLabel8 = new MyLabel();
        myLabel9 = new MyLabel();
        mySpinner2 = new MySpinner();
        myLabel10 = new MyLabel();

        //======== this ========
        setPreferredSize(new Dimension(1650, 970));
        // Minimum 825 wide is half of the 1650 preferred width, and the 3300x1940 maximum is
        // exactly double the preferred size.
        setMinimumSize(new Dimension(825, 100));
        setMaximumSize(new Dimension(3300, 1940));
        // Eight columns form four pairs of a 140 px label column and a 240 px field column. The
        // explicit 0 removes the gap inside each pair, and the remaining column gaps take the 40
        // from "gap 40 10". Width check: 4 × (140 + 240) + 3 × 40 = 1640, just inside the 1650
        // preferred width. Eighteen 40 px rows with 10 px gaps plus the 10/10 insets need 18 × 40
        // + 17 × 10 + 20 = 910, under 970, although only rows 0 to 3 receive widgets here.
        setLayout(new MigLayout(
            "fill,insets 10 0 10 0,hidemode 3,aligny top,gap 40 10",
            // columns
            "[140,fill]0" +
            "[240,fill]" +
            "[140,fill]0" +
            "[240,fill]" +
            "[140,fill]0" +
            "[240,fill]" +
            "[140,fill]0" +
            "[240,fill]",
            // rows
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]" +
            "[40]"));

        //---- label1 ----
        label1.setText("Demographics");
        // Opaque is set so that the background colour is actually painted behind the white heading
        // text.
        label1.setOpaque(true);
        label1.setBackground(SystemColor.windowBorder);
        label1.setForeground(Color.white);
        label1.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 20));
        // Takes a dotted key in the same "PatientInfo.Demographics..." scheme that the other
        // labels use; the literal text above is what the label shows until that key is applied.
        label1.setLanguageName("PatientInfo.Demographics");
        // Spans all 8 columns of row 0, so the heading runs across the full width as a section
        // banner. The min:pref:max triple pins the height at exactly 40.
        add(label1, "cell 0 0 8 1,grow,height 40:40:40");

        //---- label2 ----
        label2.setText("Name");
        label2.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        label2.setLanguageName("PatientInfo.Demographics.Name");
        // The three size hints are reset to null, and the "height 40:40:40" constraint then fixes
        // the label's height inside its 140 px column.
        label2.setPreferredSize(null);
        label2.setMinimumSize(null);
        label2.setMaximumSize(null);
        // The label column has zero gap to its field, so "gapx null 10" keeps the default leading
        // gap and adds a 10 px trailing gap between the label and its input.
        add(label2, "cell 0 1,grow,height 40:40:40,gapx null 10");

        //---- textField1 ----
        textField1.setName("patient.name");
        textField1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        // Spans columns 1 to 3, so the name box is 240 + 40 + 140 + 0 + 240 = 660 px wide at
        // preferred size.
        add(textField1, "cell 1 1 3 1,grow,height 40:40:40");

        //---- label3 ----
        label3.setText("Gender");
        label3.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        label3.setLanguageName("PatientInfo.Demographics.Gender");
        label3.setPreferredSize(null);
        label3.setMinimumSize(null);
        label3.setMaximumSize(null);
        add(label3, "cell 4 1,grow,height 40:40:40,gapx null 10");

        //---- myCheck1 ----
        myCheck1.setText("Male");
        myCheck1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        myCheck1.setLanguageName("System.CheckBox.Male");
        // Both checkboxes carry the same relation name "gender" and the same component name
        // "patient.gender", which groups them as alternatives for one value.
        myCheck1.setRelationName("gender");
        myCheck1.setName("patient.gender");
        add(myCheck1, "cell 5 1,grow,height 40:40:40");

        //---- myCheck2 ----
        myCheck2.setText("Female");
        myCheck2.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        myCheck2.setLanguageName("System.CheckBox.Female");
        myCheck2.setRelationName("gender");
        myCheck2.setName("patient.gender");
        // Shares cell 5 1 with myCheck1; MigLayout flows both widgets side by side inside that
        // single cell.
        add(myCheck2, "cell 5 1,grow,height 40:40:40");

        //---- label4 ----
        label4.setText("BloodGroup");
        label4.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        label4.setLanguageName("PatientInfo.Demographics.BloodGroup");
        label4.setPreferredSize(null);
        label4.setMinimumSize(null);
        label4.setMaximumSize(null);
        add(label4, "cell 6 1,grow,height 40:40:40,gapx null 10");

        //---- myCombo3 ----
        myCombo3.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        // The model holds key strings, not display text. The first entry is the empty-item key, so
        // the combo can show a blank selection ahead of the five blood group keys.
        myCombo3.setModel(new DefaultComboBoxModel<>(new String[]{
            "System.ComboBox.ComboBoxEmptyItem",
            "PatientInfo.Demographics.BloodGroup.A",
            "PatientInfo.Demographics.BloodGroup.B",
            "PatientInfo.Demographics.BloodGroup.AB",
            "PatientInfo.Demographics.BloodGroup.O",
            "PatientInfo.Demographics.BloodGroup.Rare"
        }));
        myCombo3.setName("patient.bloodGroup");
        add(myCombo3, "cell 7 1,grow,height 40:40:40");

        //---- myLabel3 ----
        myLabel3.setText("HN");
        myLabel3.setLanguageName("PatientInfo.Demographics.HospitalNumber");
        myLabel3.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel3.setPreferredSize(null);
        myLabel3.setMinimumSize(null);
        myLabel3.setMaximumSize(null);
        add(myLabel3, "cell 0 2,grow,height 40:40:40,gapx null 10");

        //---- stringField2 ----
        stringField2.setName("patient.hospitalNumber");
        stringField2.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        add(stringField2, "cell 1 2,grow,height 40:40:40");

        //---- myLabel2 ----
        myLabel2.setText("Patient Age");
        myLabel2.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel2.setLanguageName("PatientInfo.Demographics.PatientAge");
        myLabel2.setPreferredSize(null);
        myLabel2.setMinimumSize(null);
        myLabel2.setMaximumSize(null);
        // Placed at cell 2 3, so it labels integerField1 in cell 3 3 on the same row, not the
        // field next to it in this source order.
        add(myLabel2, "cell 2 3,grow,height 40:40:40,gapx null 10");

        //---- stringField3 ----
        stringField3.setName("patient.anesthesiaNumber");
        stringField3.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        // Sits at cell 3 2 beside myLabel4 ("AN") at cell 2 2, so the two widgets pair up by grid
        // position even though they are added far apart.
        add(stringField3, "cell 3 2,grow,height 40:40:40");

        //---- myLabel5 ----
        myLabel5.setText("Ward");
        myLabel5.setLanguageName("PatientInfo.Demographics.Ward");
        myLabel5.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel5.setPreferredSize(null);
        myLabel5.setMinimumSize(null);
        myLabel5.setMaximumSize(null);
        add(myLabel5, "cell 4 2,grow,height 40:40:40,gapx null 10");

        //---- stringField4 ----
        stringField4.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        // Uses the "operation." prefix, unlike the "patient." fields around it, so ward and room
        // are named as part of the operation record.
        stringField4.setName("operation.ward");
        add(stringField4, "cell 5 2,grow,height 40:40:40");

        //---- myLabel6 ----
        myLabel6.setText("Room");
        myLabel6.setLanguageName("PatientInfo.Demographics.Room");
        myLabel6.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel6.setPreferredSize(null);
        myLabel6.setMinimumSize(null);
        myLabel6.setMaximumSize(null);
        add(myLabel6, "cell 6 2,grow,height 40:40:40,gapx null 10");

        //---- stringField5 ----
        stringField5.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        stringField5.setName("operation.room");
        add(stringField5, "cell 7 2,grow,height 40:40:40");

        //---- myLabel1 ----
        myLabel1.setText("BD");
        myLabel1.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel1.setLanguageName("PatientInfo.Demographics.DateOfBirth");
        myLabel1.setPreferredSize(null);
        myLabel1.setMinimumSize(null);
        myLabel1.setMaximumSize(null);
        add(myLabel1, "cell 0 3,grow,height 40:40:40,gapx null 10");

        //---- dateField1 ----
        dateField1.setName("patient.birthday");
        // Shares the relation name "age" with integerField1, linking the birth date to the age
        // shown in the field below.
        dateField1.setRelationName("age");
        dateField1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        add(dateField1, "cell 1 3,grow,height 40:40:40");

        //---- myLabel4 ----
        myLabel4.setText("AN");
        myLabel4.setLanguageName("PatientInfo.Demographics.AnesthesiaNumber");
        myLabel4.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel4.setPreferredSize(null);
        myLabel4.setMinimumSize(null);
        myLabel4.setMaximumSize(null);
        add(myLabel4, "cell 2 2,grow,height 40:40:40,gapx null 10");

        //---- integerField1 ----
        integerField1.setName("patient.age");
        integerField1.setRelationName("age");
        // Age is not editable; it is displayed in the form but typed in only through the linked
        // birthday field.
        integerField1.setEditable(false);
        integerField1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        add(integerField1, "cell 3 3,grow,height 40:40:40");

        //---- myLabel7 ----
        myLabel7.setText("PH");
        myLabel7.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel7.setLanguageName("PatientInfo.Demographics.PatientHeight");
        myLabel7.setPreferredSize(null);
        myLabel7.setMinimumSize(null);
        myLabel7.setMaximumSize(null);
        add(myLabel7, "cell 4 3,grow,height 40:40:40,gapx null 10");

        //---- mySpinner1 ----
        mySpinner1.setName("patient.height");
        mySpinner1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        add(mySpinner1, "cell 5 3,grow,height 40:40:40");

        //---- myLabel8 ----
        myLabel8.setText("CM");
        myLabel8.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        myLabel8.setLanguageName("System.Unit.CM");
        // Shares cell 5 3 with mySpinner1 and uses "growy" only. That way the spinner, which has
        // "grow", takes the leftover width and the "CM" unit stays at its natural width after it.
        add(myLabel8, "cell 5 3,growy,height 40:40:40");

        //---- myLabel9 ----
        myLabel9.setText("PW");
        myLabel9.setFont(new Font("Microsoft YaHei UI", Font.BOLD, 16));
        myLabel9.setLanguageName("PatientInfo.Demographics.PatientWeight");
        myLabel9.setName("patient.weight");
        myLabel9.setPreferredSize(null);
        myLabel9.setMinimumSize(null);
        myLabel9.setMaximumSize(null);
        add(myLabel9, "cell 6 3,grow,height 40:40:40,gapx null 10");

        //---- mySpinner2 ----
        mySpinner2.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        // Carries the same name as myLabel9 above; this spinner is the input in cell 7 3 that the
        // "PW" label sits beside.
        mySpinner2.setName("patient.weight");
        add(mySpinner2, "cell 7 3,grow,height 40:40:40");

        //---- myLabel10 ----
        myLabel10.setText("KG");
        myLabel10.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 16));
        myLabel10.setLanguageName("System.Unit.KG");
        // Placed in the same cell as mySpinner2 with vertical growth only, so "KG" trails the
        // spinner the same way "CM" trails mySpinner1.
        add(myLabel10, "cell 7 3,growy,height 40:40:40");
    }

    /**
     * Each widget is held in a field assigned once in initComponents. No other method in the class
     * reads these fields after construction.
     */
    private ColorLabel label1;
    private MyLabel label2;
    private StringField textField1;
    private MyLabel label3;
    private MyCheck myCheck1;
    private MyCheck myCheck2;
    private MyLabel label4;
    private MyCombo myCombo3;
    private MyLabel myLabel3;
    private StringField stringField2;
    private MyLabel myLabel2;
    private StringField stringField3;
    private MyLabel myLabel5;
    private StringField stringField4;
    private MyLabel myLabel6;
    private StringField stringField5;
    private MyLabel myLabel1;
    private DateField dateField1;
    private MyLabel myLabel4;
    private IntegerField integerField1;
    private MyLabel myLabel7;
    private MySpinner mySpinner1;
    private MyLabel myLabel8;
    private MyLabel myLabel9;
    private MySpinner mySpinner2;
    private MyLabel myLabel10;

}
