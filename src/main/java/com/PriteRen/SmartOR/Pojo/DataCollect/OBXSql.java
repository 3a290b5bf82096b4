/*
 * A date and value pair read back from stored observations, with getters only.
 */
package com.PriteRen.SmartOR.Pojo.DataCollect;

import java.util.Date;

/**
 * SQLMapper.findOBX 查询的一行
 */
public class OBXSql {

    private Date date;

    private String value;

    public Date getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }
}
