/*
 * Contract for objects that expose an Integer oid through a getter and setter.
 */
package com.PriteRen.SmartOR.Designer.Interface;

public interface Pojo {

    public Integer getOid();

    public void setOid(Integer oid);
}
