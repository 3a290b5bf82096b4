/*
 * A patient row with name, gender, blood group, hospital and anesthesia numbers, birthday, age,
 * height and weight. Most fields have no setter, and the tests fill them through reflection.
 */
package com.PriteRen.SmartOR.Pojo;

import java.util.Date;

/**
 * 病人 (table patient)
 */
public class Patient {

    /**
     * Stays null until DBService.insert stores the patient and fills in the generated id.
     */
    private Integer id;

    private String name;

    private String gender;

    private String bloodGroup;

    private String hospitalNumber;

    private String anesthesiaNumber;

    private Date birthday;

    private Integer age;

    private Integer height;

    private Integer weight;

    public Patient() {
    }

    /**
     * Builds a patient that carries only an id, used as the lookup key for finds by id.
     */
    public Patient(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }
}
