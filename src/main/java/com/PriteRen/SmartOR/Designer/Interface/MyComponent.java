package com.PriteRen.SmartOR.Designer.Interface;

import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;

/*
 * 系统中所有可以编辑的组件都应该实现该接口
 */
@SuppressWarnings("serial")
public interface MyComponent {

    /*
     * 把按钮中的内容保存进入oid文件夹中，文件名为数据库中pojo的唯一标识
     */
    public void save();

    /*
     * 把按钮对应的pojo的内容加载到按钮中
     */
    public void load();

    /*
     * 设置父容器，当实体编辑内容发生变化时，通知父容器修改所有按钮的图标。
     */
    public void setParentComponent(MyContentPnl parentComponent);

    /*
     * 得到按钮包含的事务代码的名称
     */
    public String getName();

    /*
     * 得到按钮对图标进行编辑的按钮，用于Editor中的文字编辑
     */
    public void getMyEditor();

    /*
     * 返回按钮对应的实体
     */
    public Object getEditorPojo();

    /*
     * 设置按钮对应的实体
     */
    public void setEditorPojo(Object editorPojo);

    /*
     * 得到按钮所属的字段的名称
     */
    public String getFieldName();

    /*
     * 按钮设置所属字段名称
     */
    public void setFieldName(String fieldName);

    /*
     * 更具关系对象，重新设置所属参数的名称
     */
    public void updateFromRelation(Object pojo);

    /*
     * 由{@Name}标签代替的字段中OneToOne和OneToMany和ManyToOne类型关系指出字段对应的字段名称
     * 如果字段不是{@Name}标签或者不是三种注释中的之一，返回null
     */
    public String getRelationName();

    /*
     * 判断按钮的内容是否是一个参数的名称，相当于调用的方法为getRelationName()是否为null
     */
    public boolean isRelation();
}
