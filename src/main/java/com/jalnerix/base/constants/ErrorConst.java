/*
 * Collects response codes and their Chinese message texts as static String constants, one MSG_CODE
 * and one MSG_REMARK per entry, tied together only by sharing the same numeric suffix. The leading
 * digits group the entries: the 201 series reports success, the 301, 401, 501, 601 and 603 series
 * report specific input or operation failures, and 9999999 and 0000000 stand apart for a general
 * failure and an empty parameter.
 */
package com.jalnerix.base.constants;

/**
 * 错误代码常量
 */
public class ErrorConst {  
	
	/**
	 * Any attempt to build an instance throws IllegalStateException, so the class is used only
	 * through its static fields.
	 */
	public ErrorConst(){
		throw new IllegalStateException("ErrorConst class");
	}

	/**
	 * 成功
	 */
	public final static String MSG_CODE_2010000 = "2010000";
	/**
	 * Each remark follows its code, and a code's value is its own suffix, e.g. MSG_CODE_2010001 is
	 * "2010001"; adding an entry means adding both constants with matching names.
	 */
	public final static String MSG_REMARK_2010000 = "成功";
	
	/**
	 * 新增成功
	 */
	public final static String MSG_CODE_2010001 = "2010001";
	public final static String MSG_REMARK_2010001 = "新增成功";
	
	/**
	 * 更新成功
	 */
	public final static String MSG_CODE_2010002 = "2010002";
	public final static String MSG_REMARK_2010002 = "更新成功";
	
	/**
	 * 删除成功
	 */
	public final static String MSG_CODE_2010003 = "2010003";
	public final static String MSG_REMARK_2010003 = "删除成功";
	
	/**
	 * 查询成功
	 */
	public final static String MSG_CODE_2010004 = "2010004";
	public final static String MSG_REMARK_2010004 = "查询成功";
	
	/**
	 * 保存成功
	 */
	public final static String MSG_CODE_2010005 = "2010005";
	public final static String MSG_REMARK_2010005 = "保存成功";
	
	
	/**
	 * 调整成功
	 */
	public final static String MSG_CODE_2010006 = "2010006";
	public final static String MSG_REMARK_2010006 = "调整成功";
	
	/**
	 * 查询成功（无数据）
	 */
	public final static String MSG_CODE_2010007 = "2010007";
	public final static String MSG_REMARK_2010007 = "查询成功（无数据）";
	
	/**
	 * 请管理题目后进行页面设计
	 */
	public final static String MSG_CODE_2010008 = "2010008";
	public final static String MSG_REMARK_2010008 = "请管理题目后进行页面设计";
	
	
	
	/**
	 * 1.规则名称不能为空
	 */
	public final static String MSG_CODE_3010001 = "3010001";
	/**
	 * The 301 series starts the failure messages; these are only texts, and the limits they name
	 * are not checked anywhere in this class.
	 */
	public final static String MSG_REMARK_3010001 = "规则名称不能为空";
	
	/**
	 * 2.最少录入2个字符
	 */
	public final static String MSG_CODE_3010002 = "3010002";
	public final static String MSG_REMARK_3010002 = "最少录入2个字符";
	
	/**
	 * 3.最多可录入128个字符
	 */
	public final static String MSG_CODE_3010003 = "3010003";
	public final static String MSG_REMARK_3010003 = "最多可录入128个字符";
	
	/**
	 * 4.规则名称不能重复
	 */
	public final static String MSG_CODE_3010004= "3010004";
	public final static String MSG_REMARK_3010004 = "规则名称不能重复";
	
	/**
	 * 5. 关联编码不能为空
	 */
	public final static String MSG_CODE_3010005= "3010005";
	public final static String MSG_REMARK_3010005 = "关联编码不能为空";
	
	
	/**
	 * 1. 当前规则下已有此分组。
	 */
	public final static String MSG_CODE_4010001 = "4010001";
	public final static String MSG_REMARK_4010001 = "当前规则下已有此分组。";
	
	/**
	 * 2. 不同分组类型，不能调整顺序。
	 */
	public final static String MSG_CODE_4010002 = "4010002";
	public final static String MSG_REMARK_4010002 = "不同分组类型，不能调整顺序。";
	
	/**
	 * 1.上级编码不能为空
	 */
	public final static String MSG_CODE_5010001 = "5010001";
	public final static String MSG_REMARK_5010001 = "上级编码不能为空";
	
	
	/**
	 * 2.选项编码不能为空
	 */
	public final static String MSG_CODE_5010002 = "5010002";
	public final static String MSG_REMARK_5010002 = "选项编码不能为空";
	
	/**
	 * 3.选项名称不能为空
	 */
	public final static String MSG_CODE_5010003 = "5010003";
	public final static String MSG_REMARK_5010003 = "选项名称不能为空";
	
	/**
	 * 4.选项编码不能重复
	 */
	public final static String MSG_CODE_5010004= "5010004";
	public final static String MSG_REMARK_5010004 = "选项编码不能重复";
	
	/**
	 * 5.选项名称不能重复
	 */
	public final static String MSG_CODE_5010005= "5010005";
	public final static String MSG_REMARK_5010005 = "选项名称不能重复";
	
	/**
	 * 6.要继承的节点中有继承当前节点上级节点的节点
	 */
	public final static String MSG_CODE_5010006= "5010006";
	public final static String MSG_REMARK_5010006 = "要继承的节点中有继承当前节点上级节点的节点";
	
	/**
	 * 7.该选项编码已经关联分组，不能进行删除
	 */
	public final static String MSG_CODE_5010007= "5010007";
	public final static String MSG_REMARK_5010007 = "该选项编码已经关联分组，不能进行删除";
	
	/**
	 * 8.要继承的节点中有当前节点上级节点
	 */
	public final static String MSG_CODE_5010008= "5010008";
	public final static String MSG_REMARK_5010008 = "要继承的节点中有当前节点上级节点";
	
	/**
	 * 9.已经使用的常用规则不允许删除！
	 */
	public final static String MSG_CODE_5010009= "5010009";
	public final static String MSG_REMARK_5010009 = "已经使用的常用规则不允许删除！";
	
	
	
	
	/**
	 * 失败
	 */
	public final static String MSG_CODE_9999999 = "9999999";
	public final static String MSG_REMARK_9999999 = "失败";
	
	/**
	 * 参数不能为空
	 */
	public final static String MSG_CODE_0000000 = "0000000";
	/**
	 * Kept as a String so all seven zeros survive; parsing it as a number would give 0.
	 */
	public final static String MSG_REMARK_0000000 = "参数不能为空";
	
	/**
	 * 险种编号不能为空
	 */
	public final static String MSG_CODE_6010001 = "6010001";
	public final static String MSG_REMARK_6010001 = "险种编号不能为空";
	/**
	 * 文件上传失败
	 */
	public final static String MSG_CODE_6030004= "6030004";
	/**
	 * This code's third digit is 3, while every other code apart from 9999999 and 0000000 has 1
	 * there.
	 */
	public final static String MSG_REMARK_6030004 = "文件上传失败";
	
}
