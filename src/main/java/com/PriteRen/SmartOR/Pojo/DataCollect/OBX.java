/*
 * One device observation: the reading's name and text value, its time, and the id of the operation
 * it belongs to.
 */
package com.PriteRen.SmartOR.Pojo.DataCollect;

import java.util.Date;

/**
 * 设备上传的一条观测值 (table obx)
 */
public class OBX {

    private Integer id;

    /** 手术id */
    private Integer oid;

    private String name;

    private String value;

    private Date date;

    /**
     * The id comes last, not first. Pass null for a row not yet stored; DBService fills it in when
     * the row is saved.
     */
    public OBX(Integer oid, String name, String value, Date date, Integer id) {
        this.oid = oid;
        this.name = name;
        this.value = value;
        this.date = date;
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
