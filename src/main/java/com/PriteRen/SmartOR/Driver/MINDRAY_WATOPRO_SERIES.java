package com.PriteRen.SmartOR.Driver;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * The bean name must equal the value in AbsDriver.DriverMap.
 */
@Component("WATOPRO_SERIES")
@Lazy
public class MINDRAY_WATOPRO_SERIES extends Mindray
{
    /**
     * Keys are the codes read from field tag2. A code not listed here gives a null name, and its
     * value is not stored.
     */
    public MINDRAY_WATOPRO_SERIES(){
        var code = new HashMap<String, String>();
        code.put("151957","Peak");
        code.put("151819","Mean");
        code.put("151784","Plat");
        code.put("151976","PEEP");
        code.put("151880","MV");
        code.put("151868","VtExp");
        code.put("151586","Rate");
        code.put("151840","R");
        code.put("151688","C");
        code.put("113","O2 Flow");
        code.put("114","N2O Flow");
        code.put("115","AIR Flow");
        codeMap = code;
    }
}
