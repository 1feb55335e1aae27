/*
 * Pairs each seven-digit message code with Chinese remark text: MSG_CODE_n holds the code string
 * and MSG_REMARK_n the text shown with it. The leading digits group them: 201xxxx are success
 * results, 301xxxx rule-editing checks, 401xxxx rule-group conflicts, 501xxxx component option
 * checks, and 9999999 a generic failure. PageErrorConst extends this class, so these codes are
 * also reachable through that name.
 */
package com.jalnerix.base.constants;

/**
 * @ClassName: ErrorConst
 * @Description: 错误code，remark静态变量
 */
public class ErrorConst {

    /**
     * The constructor is public, which lets PageErrorConst extend the class, but it always throws
     * IllegalStateException, so constructing this class or any subclass fails and the constants
     * are read statically.
     */
    public ErrorConst() {
        throw new IllegalStateException("ErrorConst class");
    }

    //成功
    public static final String MSG_CODE_2010000 = "2010000";
    public static final String MSG_REMARK_2010000 = "成功";
    // 新增成功
    public static final String MSG_CODE_2010001 = "2010001";
    public static final String MSG_REMARK_2010001 = "新增成功";
    //更新成功
    public static final String MSG_CODE_2010002 = "2010002";
    public static final String MSG_REMARK_2010002 = "更新成功";
    // 删除成功
    public static final String MSG_CODE_2010003 = "2010003";
    public static final String MSG_REMARK_2010003 = "删除成功";
    // 查询成功
    public static final String MSG_CODE_2010004 = "2010004";
    public static final String MSG_REMARK_2010004 = "查询成功";
    // 保存成功
    public static final String MSG_CODE_2010005 = "2010005";
    public static final String MSG_REMARK_2010005 = "保存成功";
    // 调整成功
    public static final String MSG_CODE_2010006 = "2010006";
    public static final String MSG_REMARK_2010006 = "调整成功";
    // 查询成功（无数据）
    public static final String MSG_CODE_2010007 = "2010007";
    /**
     * A success even when the query returns nothing, so an empty result is not reported with a
     * failure code.
     */
    public static final String MSG_REMARK_2010007 = "查询成功（无数据）";

    
    //规则编辑相关
    // 规则名称不能为空
    public static final String MSG_CODE_3010001 = "3010001";
    public static final String MSG_REMARK_3010001 = "规则名称不能为空";
    // 最少录入2个字符
    public static final String MSG_CODE_3010002 = "3010002";
    /**
     * With 3010003 this sets the accepted input length at 2 to 128 characters inclusive: a
     * 1-character entry gets this code and a 129-character one gets 3010003.
     */
    public static final String MSG_REMARK_3010002 = "最少录入2个字符";
    // 最多可录入128个字符
    public static final String MSG_CODE_3010003 = "3010003";
    public static final String MSG_REMARK_3010003 = "最多可录入128个字符";
    //规则名称重复
    public static final String MSG_CODE_3010004 = "3010004";
    public static final String MSG_REMARK_3010004 = "规则名称不能重复";
    // 关联编码不能为空
    public static final String MSG_CODE_3010005 = "3010005";
    public static final String MSG_REMARK_3010005 = "关联编码不能为空";
    
    //规则分类
    public static final String MSG_CODE_4010001 = "4010001";
    public static final String MSG_REMARK_4010001 = "当前规则下已有此分组。";
    public static final String MSG_CODE_4010002 = "4010002";
    public static final String MSG_REMARK_4010002 = "不同分组类型，不能调整顺序。";
 
    //拆件
    public static final String MSG_CODE_5010001 = "5010001";
    public static final String MSG_REMARK_5010001 = "上级编码不能为空";
    public static final String MSG_CODE_5010002 = "5010002";
    public static final String MSG_REMARK_5010002 = "选项编码不能为空";
    public static final String MSG_CODE_5010003 = "5010003";
    public static final String MSG_REMARK_5010003 = "选项名称不能为空";
    public static final String MSG_CODE_5010004 = "5010004";
    public static final String MSG_REMARK_5010004 = "选项编码不能重复";
    public static final String MSG_CODE_5010005 = "5010005";
    public static final String MSG_REMARK_5010005 = "选项名称不能重复";
    public static final String MSG_CODE_5010006 = "5010006";
    /**
     * 5010006 and 5010008 both reject inheritance tied to the current node's parent: one when a
     * chosen node inherits from that parent, the other when the parent itself is among the chosen
     * nodes.
     */
    public static final String MSG_REMARK_5010006 = "要继承的节点中有继承当前节点上级节点的节点";
    public static final String MSG_CODE_5010007 = "5010007";
    public static final String MSG_REMARK_5010007 = "该选项编码已经关联分组，不能进行删除";
    public static final String MSG_CODE_5010008 = "5010008";
    public static final String MSG_REMARK_5010008 = "要继承的节点中有当前节点上级节点";
    
    
    public static final String MSG_CODE_9999999 = "9999999";
    public static final String MSG_REMARK_9999999 = "失败";
    
    
}
