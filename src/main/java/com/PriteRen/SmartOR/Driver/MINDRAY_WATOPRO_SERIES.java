/*
 * Spring bean "WATOPRO_SERIES", which AbsDriver.DriverMap names for "MINDRAY_WATOPRO-SERIES"; its
 * constructor fills codeMap so that Mindray.analysis can turn observation codes into names.
 */
package com.PriteRen.SmartOR.Driver;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("WATOPRO_SERIES")
@Lazy
public class MINDRAY_WATOPRO_SERIES extends Mindray
{
    public MINDRAY_WATOPRO_SERIES(){
        // Codes left out of this map come back as null names, and analysis logs those and drops
        // them.
        codeMap = new HashMap<>();
        codeMap.put("151957","Peak");
        codeMap.put("151819","Mean");
        codeMap.put("151784","Plat");
        codeMap.put("151976","PEEP");
        codeMap.put("151880","MV");
        codeMap.put("151868","VtExp");
        codeMap.put("151586","Rate");
        codeMap.put("151840","R");
        codeMap.put("151688","C");
        codeMap.put("113","O2 Flow");
        codeMap.put("114","N2O Flow");
        codeMap.put("115","AIR Flow");
    }
}
