/*
 * MyBatis implements this interface, taking the SQL text from MySQLs provider methods of the same
 * name. The @Param names become the keys "object" and "fieldName" that the providers read back,
 * and the placeholders #{object.x} resolve against them.
 */
package com.PriteRen.SmartOR.DataBase.Mappers;

import com.PriteRen.SmartOR.Pojo.DataCollect.OBXSql;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;
import org.springframework.stereotype.Repository;

@Repository
public interface SQLMapper {

    /**
     * The database-generated key is written back into the object's id field, which is why the
     * INSERT provider leaves id out.
     */
    @Options(useGeneratedKeys = true, keyProperty = "object.id")
    @InsertProvider(type = MySQLs.class, method = "insert")
    void insert(@Param("object") Object object);

    //依据ID更新对象中所有非空的值域
    @UpdateProvider(type = MySQLs.class, method = "ignoreInsert")
    void ignoreInsert(@Param("object") Object object);

    @UpdateProvider(type = MySQLs.class, method = "update")
    void update(@Param("object") Object object, @Param("fieldName") String fieldName);

    /**
     * Each row comes back as a map from column name to value, which DBService turns back into an
     * entity.
     */
    @SelectProvider(type = MySQLs.class, method = "select")
    List<Map<String, Object>> selectAll(@Param("object") Object object, @Param("fieldName") String fieldName);

    @SelectProvider(type = MySQLs.class, method = "findAll")
    List<Map<String, Object>> findAll(@Param("object") Object object);

    /**
     * Uses the same provider as selectAll, but MyBatis treats more than one matching row as an
     * error.
     */
    @SelectProvider(type = MySQLs.class, method = "select")
    Map<String, Object> selectOne(@Param("object") Object object, @Param("fieldName") String fieldName);

    /**
     * BETWEEN includes both bounds. The date and value columns are mapped onto OBXSql by name, and
     * value is backquoted in the SQL.
     */
    @Select("SELECT date,`value`\n" +
            "FROM obx\n" +
            "WHERE oid=#{oid} and name=#{name} and date BETWEEN #{startTime} and #{endTime}")
    List<OBXSql> findOBX(@Param("oid") Integer oid, @Param("name") String name, @Param("startTime") Date startTime, @Param("endTime") Date endTime);
}
