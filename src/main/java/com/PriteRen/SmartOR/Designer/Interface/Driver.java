/*
 * Declares one analysis entry point that takes a code string and an Integer telling which window
 * sent it.
 */
package com.PriteRen.SmartOR.Designer.Interface;

public interface Driver {

    /*
     * 根据编码生成抽象语法树，并在语法分析，语义分析无误之后生成不访问常量池的中间代码
     * 如果有错误，会直接退出，并删除message文件，重新生成错误信息在文档中
     *
     * num参数负责指定是哪一个窗口发出的命令，
     *             null，标识是保存按钮
     *             1，标识是控制台
     *
     * code参数负责接受终端窗口的命令
     */
    public void analysis(String code, Integer num);
}
