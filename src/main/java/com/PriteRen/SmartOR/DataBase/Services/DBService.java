/*
 * Wraps SQLMapper with null and reflection checks and converts result maps back into entity
 * objects through Encapsulation. insert picks INSERT or UPDATE by whether the object's id is null,
 * and findByOid builds find-or-create on top of find and insert. Most failures are logged and
 * reported through null or empty results rather than thrown, and find and findAll return a
 * MyBatisSystemException as a value. find writes the query result into the object passed in, while
 * findAll creates a fresh instance for each row.
 */
package com.PriteRen.SmartOR.DataBase.Services;

import com.PriteRen.SmartOR.DataBase.Mappers.SQLMapper;
import com.PriteRen.SmartOR.Pojo.DataCollect.OBXSql;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DBService {
    private Logger logger= LogManager.getLogger(getClass().getName());

    @Autowired
    private SQLMapper sqlMapper;
    /**
     * 插入一条数据，id为空时新增，否则按id更新
     * @param object 待插入对象
     */
	public  void insert(Object object){
        if(object==null){
            logger.fatal("数据库新增错误: 不能新增一个空对象！");
            return;
        }

        // A missing "id" key means the class has no id field at all, as opposed to a null id
        // value.
        Map<String,Field> fieldMap= MyStatics.getPojoFields(object);
        if(fieldMap.get("id")==null){
            logger.fatal("数据库新增错误: 对象没有id值域  对象："+object);
            return;
        }
        try{
            // Null id leads to INSERT with the key generated; otherwise an UPDATE of non-null
            // fields runs. For example, id=5 and name="a" become SET name WHERE id=5.
            if(fieldMap.get("id").get(object)==null) {
                sqlMapper.insert(object);
            }
            else
                sqlMapper.ignoreInsert(object);
        }
        catch (IllegalAccessException e){
            // Only reflection failures are caught here; exceptions thrown by the mapper reach the
            // caller.
            logger.fatal(e.getMessage(),e);
        }
    }

    /**
     * 更新数据库 根据ID更新对象中ID号对应的一个字段 参数中的对象一定要有数据库ID字段  且内容不能去除，否则会更新到错误的对象
     *
     * @param object    待更新对象
     * @param fieldName 待更新值域
     */
    public void update(Object object, String fieldName) {
        if(object==null){
            logger.fatal("数据库更新错误: 不能更新一个空对象");
            return;
        }

        Map<String,Field> fieldMap= MyStatics.getPojoFields(object);
        // fieldName is checked against the object's fields before MySQLs.update puts it into the
        // SQL text.
        if(fieldMap.get(fieldName)==null){
            logger.fatal("数据库更新错误: 对象没有指定的值域  值域："+fieldName+"  对象："+object);
            return;
        }
        if(fieldMap.get("id")==null){
            logger.fatal("数据库更新错误:  对象没有ID的值域  对象："+object);
            return;
        }

        try {
            // The WHERE clause binds object.id, so a null id is rejected before any statement
            // runs.
            if(fieldMap.get("id").get(object)==null){
                logger.fatal("数据库更新错误: 对象ID为空!  对象="+object);
                return;
            }
        } catch (IllegalAccessException e) {
            logger.fatal(e);
            e.printStackTrace();
            return;
        }

        try{
            // Any database error is logged and swallowed, so the caller gets no signal of failure.
            sqlMapper.update(object, fieldName);
        }
        catch(Exception e){
            logger.fatal("数据库更新错误: "+e.getMessage(),e);
        }
    }

    /**
     * 包含重复的查询 包括Id值一样的元素
     * @param object    待查询的对象
     * @param fieldName 待查询的值域
     * @return 查询结果集合，检查不通过时返回null
     */
    public List<Object> SelectAll(Object object, String fieldName) {
        // Returns null when the check fails; each row is passed through Encapsulation, so rows
        // with no non-null column become null entries.
        if(findCheck(object,fieldName)) {
            List<Object> retList=new ArrayList<Object>();
            List<Map<String,Object>> mapList=sqlMapper.selectAll(object, fieldName);
            for(Map<String ,Object> ret : mapList){
                retList.add(Encapsulation(ret,object));
            }
            return retList;
        }
        return null;
    }

    /**
     * 查询所有对象
     * @param object 查询样例
     * @return 返回相应的对象集合，
     */
    public List<Object> findAll(Object object){
        // An empty list is returned both when the check fails and when the table has no rows.
        List<Object> retList=new ArrayList<>();
        try{
            //只要检查到没有ID就不做了
            if(!findCheck(object,"id"))
                return retList;

            for(Map<String ,Object> ret : sqlMapper.findAll(object)){
                try{
                    // Each row gets a fresh instance from the public no-arg constructor; if that
                    // fails, the row is logged and left out.
                    retList.add(Encapsulation(ret,object.getClass().getConstructor().newInstance()));
                }
                //反射调用无参构造函数失败
                catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e){
                    logger.fatal(e.getMessage(),e);
                }
            }
        }
        catch (MyBatisSystemException e){
            // The exception is returned as a list element, so callers must check element types.
            retList.add(e);
        }
        return retList;
    }

    /**
     * 查询一个对象
     * 错误时的处理：找不到相应的值，返回null
     * @param object 待查询的对象
     * @param fieldName 待查询对象的值域名称
     * @return 返回find到的对象，检查不通过时返回null，查询异常时返回该异常
     */
    public Object find(Object object,String fieldName){
        if(findCheck(object,fieldName)) {
            try{
                // No matching row gives null from selectOne and so null here; otherwise the row's
                // values are written into the passed object, which is returned.
                return Encapsulation(sqlMapper.selectOne(object, fieldName),object);
            }
            catch(MyBatisSystemException e){
                return e;
            }
        }
        return null;
    }

    /**
     * Returns null for a null object, a missing id field, a null id or an access failure;
     * otherwise it looks up the row by id.
     */
    public Object findByID(Object object){
        //防止空指针异常
        if(object==null)
            return null;

        Map<String,Field> fieldMap= MyStatics.getPojoFields(object);
        if(fieldMap.get("id")==null){
            logger.fatal("Pojo中没有id值域    "+ object);
            return null;
        }

        try {
            if(fieldMap.get("id").get(object)==null)
                return null;
        } catch (IllegalAccessException e) {
            logger.fatal(e);
            e.printStackTrace();
            return null;
        }

        return find(object,"id");
    }

    public Object findByOid(Object object){
        if(object==null)
            return null;

        Map<String,Field> fieldMap= MyStatics.getPojoFields(object);
        if(fieldMap.get("oid")==null){
            logger.fatal("Pojo中没有oid值域    "+ object);
            return null;
        }

        try {
            if(fieldMap.get("oid").get(object)==null) {
                logger.fatal("通过Operation id查询错误: oid=null!     "+ object);
                return null;
            }
        } catch (IllegalAccessException e) {
            logger.fatal(e);
            e.printStackTrace();
            return null;
        }

        // Find-or-create: with no row for this oid, the object is stored through insert and
        // returned itself. A returned exception from find counts as non-null and is passed back.
        Object ret= find(object,"oid");
        if(ret!=null)
            return ret;
        else  insert(object);
        return object;
    }

    public List<OBXSql> findOBXList(Integer oid, String name, Date startTime, Date endTime){
        try {
            // null means a failed query, while an empty list means no rows matched.
            return sqlMapper.findOBX(oid, name, startTime, endTime);
        }
        catch (Exception e){
            return null;
        }
    }

    /**
     * 查询所需的查询检查
     * @param object 待查询的对象
     * @param fieldName 待查询的值域
     */
    private boolean findCheck(Object object, String fieldName){
        // Only checks that the field exists; a null field value still reaches the query.
        if(object==null||fieldName==null)
            return false;

        Map<String,Field> fieldMap= MyStatics.getPojoFields(object);
        if(fieldMap.get(fieldName)==null){
            logger.fatal("SQL查询错误 待查询的对象没有指定值域 "+" 值域为:"+fieldName +"  对象为="+object);
            return false;
        }
        return true;
    }

    /**
     * 将查询到的结果封装成对象
     * @param ret 查询到的结果Map
     * @return 封装后的对象，没有任何值域被赋值时返回null
     */
    private Object Encapsulation(Map<String,Object> ret,Object object){
        if(ret==null)
            return null;

        boolean isSet=false;
        try {
            // Every field is assigned: the column of the same key when its value is non-null,
            // otherwise null. For example, fields {id,name} with row {id=3} give id=3 and
            // name=null.
            for (Map.Entry<String, Field> entry : MyStatics.getPojoFields(object).entrySet()) {
                if (ret.get(entry.getKey()) != null) {
                    entry.getValue().set(object, ret.get(entry.getKey()));
                    isSet=true;
                }
                else
                    entry.getValue().set(object, null);
            }
        } catch (IllegalAccessException e) {
            logger.fatal(e);
            e.printStackTrace();
        }
        // null signals that no column matched a field with a non-null value.
        if(!isSet)
            return null;
        return object;
    }
}
