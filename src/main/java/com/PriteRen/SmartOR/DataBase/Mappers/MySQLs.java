/*
 * Builds the SQL text for the provider annotations on SQLMapper, using the MyBatis SQL builder
 * inside anonymous-subclass initializer blocks. Each method reads the entity from the "object" key
 * of the parameter map and takes its table name from MyStatics.getPojo. It emits #{object.x}
 * placeholders, so MyBatis binds the values from that same object. insert and ignoreInsert pick
 * their columns by reading field values through reflection, while update and select use the
 * "fieldName" entry as both column name and property path.
 */
package com.PriteRen.SmartOR.DataBase.Mappers;

import com.PriteRen.SmartOR.Statis.MyStatics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.jdbc.SQL;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MySQLs {
    protected Logger logger= LogManager.getLogger(getClass().getName());

    public String insert(Map<String,Object> para){
        return new SQL(){
            {
                // The table name comes from the entity itself, so one provider serves every entity
                // type.
                String pojo= MyStatics.getPojo(para.get("object"));
                INSERT_INTO(pojo);

                Map<String,Field> fieldMap= MyStatics.getPojoFields(para.get("object"));

                // Without this flag, an object whose only non-null field is id would produce an
                // INSERT with no VALUES.
                boolean hasValues=false;//这个标签为了处理有的类只有一个id值域
                for (Field field : fieldMap.values()){
                    try{
                        //id由数据库生成，跳过
                        if(field.getName().equalsIgnoreCase("id"))
                            continue;

                        // An IllegalAccessException is caught per field, so an unreadable field
                        // drops only its own column and the statement is still built.
                        Object ret=field.get(para.get("object"));
                        //跳过值为空或容器类型的字段
                        if(ret==null||(ret instanceof List)||(ret instanceof Set))
                            continue;

                        // The column name equals the Java field name. For example, field "name"
                        // yields column name with value #{object.name}.
                        VALUES(field.getName(),"#{object."+field.getName()+'}');
                        hasValues=true;
                    }
                    catch(IllegalAccessException e){
                        logger.fatal(e);
                        e.printStackTrace();
                    }
                }
                //如果没有可插入的值域，插入第一个非id值域（值为空）
                if(!hasValues)
                for(Field field : fieldMap.values()){
                    if(field.getName().equalsIgnoreCase("id"))
                        continue;
                    VALUES(field.getName(),"#{object."+field.getName()+'}');
                    break;
                }
            }
        }.toString();
    }

    public String ignoreInsert(Map<String,Object> para){
        return new SQL(){
            {
                // Despite its name, this builds an UPDATE that sets only the non-null,
                // non-collection fields of the object.
                UPDATE(MyStatics.getPojo(para.get("object")));

                Map<String,Field> fieldMap= MyStatics.getPojoFields(para.get("object"));
                for (Field field : fieldMap.values()){
                    try{
                        //id作为更新条件，跳过
                        if(field.getName().equalsIgnoreCase("id"))
                            continue;
                        Object ret=field.get(para.get("object"));
                        //跳过值为空或容器类型的字段
                        if(ret==null||(ret instanceof List)||(ret instanceof Set))
                            continue;
                        SET(field.getName()+"=#{object."+field.getName()+'}');
                    }
                    catch(IllegalAccessException e){
                        logger.fatal(e);
                        e.printStackTrace();
                    }
                }
                // id is bound from the same object; DBService.insert calls this only when that id
                // is non-null.
                WHERE("id=#{object.id}");
            }
        }.toString();
    }

    public String update(Map<String,Object> para){
        return new SQL(){
            {
                UPDATE(MyStatics.getPojo(para.get("object")));

                // The fieldName string is placed verbatim as the column and property path. For
                // example, "status" gives status=#{object.status}.
                SET(para.get("fieldName")+"=#{object."+para.get("fieldName") +'}');

                WHERE("id=#{object.id}");
            }
        }.toString();
    }

    public String select(Map<String,Object> para){
        return new SQL(){
            {
                SELECT("*");

                FROM(MyStatics.getPojo(para.get("object")));

                // Shared by selectAll and selectOne; the filter value is bound from the object's
                // field of the same name.
                WHERE(para.get("fieldName")+"=#{object."+para.get("fieldName")+'}');
            }
        }.toString();
    }

    public String findAll(Map<String,Object> para){
        return new SQL(){
            {
                // Only the object's type matters here; its field values are ignored and every row
                // is returned.
                SELECT("*");

                FROM(MyStatics.getPojo(para.get("object")));
            }
        }.toString();
    }
}
