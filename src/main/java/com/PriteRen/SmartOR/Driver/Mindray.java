/*
 * Parses a message made of OBX segments that end in carriage returns. Each segment is split on '|'
 * into fields named in OBXProtocolFormat order, and numeric ("NM") segments become OBX records
 * with the mapped code name, the value and the parsed time, which are saved through the DBService
 * bean. Segments with unknown codes are logged and skipped, and a save failure is logged without
 * stopping the remaining segments.
 */
package com.PriteRen.SmartOR.Driver;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Pojo.DataCollect.OBX;
import com.PriteRen.SmartOR.Spring.SpringCache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Mindray extends AbsDriver
{
    /**
     * Field names by position within a segment after the leading "OBX|"; the code is read from
     * tag2 and the timestamp from time.
     */
    protected final List<String> OBXProtocolFormat = Arrays.asList(
            "index", "type", "tag", "tag2", "value", "unitTag", "range", "abnormalTag",
            "undefineTag", "undefineTag2", "status", "undefineTag3", "undefineTag4", "time");

    @Override
    public void analysis(String originData, Integer oid)
    {
        String data = originData;
        int index = data.indexOf("OBX");
        // Each pass cuts data down to start just after the current "OBX|", so the next search
        // begins inside the rest of the message.
        while (index >= 0)
        {
            // 跳过 "OBX|"
            data = data.substring(index + 4);
            int lastIndex = data.indexOf("\r");
            // A last segment with no carriage return runs to the end of the message.
            String ret = data.substring(0, lastIndex > 0 ? lastIndex : data.length());
            Map<String, String> retMap = analysisOBX(ret);
            // Only numeric observations are stored; other value types are skipped.
            if (retMap.get("type").equalsIgnoreCase("NM") )
            {
                OBX obx = new OBX(oid, getCodeName(retMap.get("tag2")),retMap.get("value"),
                        getTime(retMap.get("time")), null);
                if (obx.getName() != null){

                    try{
                        SpringCache.getInstance().getBean(DBService.class).insert(obx);
                    }
                    catch (Exception e){
                        logger.fatal(e.getMessage(), e);
                    }
                }
                else
                    logger.info("obx name get null!");
            }
            index = data.indexOf("OBX");
        }
    }

    private Map<String, String> analysisOBX(String OBX){
        // Empty fields between two '|' are still stored as empty strings, so later fields keep
        // their positions.
        Map<String, String> ret = new HashMap<>();
        StringBuilder retBuilder = new StringBuilder();
        int retIndex = 0;
        for (char c : OBX.toCharArray()) {
            if (c != '|') {
                retBuilder.append(c);
                continue;
            }

            // A field is stored when a '|' follows it; a last field with no trailing '|' is stored
            // after the loop. For example, "1|NM|x|151957|12" yields index, type, tag, tag2 and
            // value.
            ret.put(OBXProtocolFormat.get(retIndex), retBuilder.toString());
            retBuilder.setLength(0); // 删除内容，重新开始一轮
            retIndex++; // 继续下一个value，如果字段数超出格式定义就直接抛error
        }
        // An empty final field is not stored, so with nothing after the last '|' the "time" key is
        // absent and getTime falls back to the current time.
        if (retBuilder.length() > 0)
            ret.put(OBXProtocolFormat.get(retIndex), retBuilder.toString());

        return ret;
    }
}
