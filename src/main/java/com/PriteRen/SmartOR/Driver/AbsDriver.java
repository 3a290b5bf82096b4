/*
 * Base for device drivers: it holds a shared map from a device identifier to the Spring bean name
 * of its driver, gives each driver a logger named after its concrete class, and offers two parsing
 * helpers. getTime turns a compact timestamp into a Date, and getCodeName looks up a display name
 * in the codeMap that each subclass fills.
 */
package com.PriteRen.SmartOR.Driver;

import com.PriteRen.SmartOR.Designer.Interface.Driver;
import com.PriteRen.SmartOR.Pojo.System.RAM;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbsDriver implements Driver
{
    /**
     * A static, shared map; the value "WATOPRO_SERIES" matches the bean name on
     * MINDRAY_WATOPRO_SERIES.
     */
    public static final Map<String, String> DriverMap = new HashMap<>();
    static {
        DriverMap.put("MINDRAY_WATOPRO-SERIES", "WATOPRO_SERIES");
    }

    protected RAM getRam(){
        return RAM.getInstance();
    }

    protected Map<String, String> codeMap;
    protected Logger logger;

    public AbsDriver(){
        logger = LogManager.getLogger(this.getClass().getName());
    }

    /**
     * Expects 14 digits of year, month, day, hour, minute and second, then a sign with two hour
     * digits and then the minutes: "+0800" at the end gives zone "GMT+08:00". A null input gives
     * the current time, and a string shorter than 17 characters throws.
     */
    protected Date getTime(String ret){
        if (ret == null)
            return new Date();
        int year = Integer.parseInt(ret.substring(0,4));
        int month = Integer.parseInt(ret.substring(4,6)) - 1;
        int day = Integer.parseInt(ret.substring(6,8));
        int hour = Integer.parseInt(ret.substring(8,10));
        int minute = Integer.parseInt(ret.substring(10,12));
        int sec = Integer.parseInt(ret.substring(12,14));
        StringBuilder zone = new StringBuilder("GMT");
        zone.append(ret, 14, 17);
        zone.append(":").append(ret.substring(17));
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month,day,hour,minute,sec);
        calendar.setTimeZone(TimeZone.getTimeZone(zone.toString()));
        return calendar.getTime();
    }

    /**
     * Only the text after the last dot is looked up, so "x.151957" and "151957" both map to the
     * same name. An unmapped code gives null.
     */
    protected String getCodeName(String ret){
        if(ret.contains(".")){
            ret = ret.substring(ret.lastIndexOf(".")+1);
            return codeMap.get(ret);
        }
        else
            return codeMap.get(ret);
    }
}
