/*
 * Extends ErrorConst with 60xxxxx code and remark pairs for page-building features, so one class
 * name reaches both the base codes and these. The third digit marks the area: 601 module
 * attributes, 602 pages, 603 module import, 604 questionnaires, 605 template data, 606
 * questionnaire-page links, 607 publishing and 608 flow checks. Not every remark has its own code:
 * suffixed remarks such as MSG_REMARK_6080001_2 reuse a numbered name, and the 6080003 to 6080005
 * remarks have no MSG_CODE constant at all. Instantiating this class fails because the inherited
 * constructor throws.
 */
package com.jalnerix.base.constants;

/**
 * @ClassName: PageErrorConst
 * @Description: 错误code，remark静态变量
 */
public class PageErrorConst extends ErrorConst{

    //模块管理

    //属性不能为空
    public static final String MSG_CODE_6010001 = "6010001";
    public static final String MSG_REMARK_6010001 = "属性不能为空";

    //组件id不能为空
    public static final String MSG_CODE_6010002 = "6010002";
    public static final String MSG_REMARK_6010002 = "组件id不能为空";

    //组件属性id不能为空
    public static final String MSG_CODE_6010003 = "6010003";
    public static final String MSG_REMARK_6010003 = "组件属性id不能为空";

    //页面管理

    //json信息不能为空
    public static final String MSG_CODE_6020001 = "6020001";
    public static final String MSG_REMARK_6020001 = "json信息不能为空";

    //内容相同无需修改
    public static final String MSG_CODE_6020002 = "6020002";
    /**
     * Signals that submitted content is identical to the existing content, so there is nothing to
     * change.
     */
    public static final String MSG_REMARK_6020002 = "内容相同无需修改";

    //模块下有数据，不能删除！
    public static final String MSG_CODE_6020003 = "6020003";
    /**
     * 6020003, 6020007 and 6020008 carry the same text, so only the code distinguishes which check
     * produced the message.
     */
    public static final String MSG_REMARK_6020003 = "模块下有数据，不能删除！";

    //页面状态处于使用状态，不可进行修改/删除
    public static final String MSG_CODE_6020004 = "6020004";
    public static final String MSG_REMARK_6020004 = "页面状态处于使用状态，不可进行修改/删除";

    //页面名称不能重复
    public static final String MSG_CODE_6020005 = "6020005";
    public static final String MSG_REMARK_6020005 = "页面名称不能重复";

    //页面id不能为空
    public static final String MSG_CODE_6020006 = "6020006";
    public static final String MSG_REMARK_6020006 = "页面id不能为空";
    
    
    //模块下有数据，不能删除！
    public static final String MSG_CODE_6020007 = "6020007";
    public static final String MSG_REMARK_6020007 = "模块下有数据，不能删除！";

    //模块下有数据，不能删除！
    public static final String MSG_CODE_6020008 = "6020008";
    public static final String MSG_REMARK_6020008 = "模块下有数据，不能删除！";
    
    //页面编码格式错误
    public static final String MSG_CODE_6020009 = "6020009";
    public static final String MSG_REMARK_6020009 = "页面编码格式错误";
    
    //已经关联流程的页面，不允许删除！
    public static final String MSG_CODE_6020010 = "6020010";
    /**
     * A page linked to a flow cannot be deleted; 6080002 is the matching restriction on flows
     * linked to products.
     */
    public static final String MSG_REMARK_6020010 = "已经关联流程的页面，不允许删除！";
    
    //模板数据不存在
    public static final String MSG_CODE_6020011 = "6020011";
    public static final String MSG_REMARK_6020011 = "模板数据不存在";

    //模块导入
    //模块导入失败
    public static final String MSG_CODE_6030001 = "6030001";
    public static final String MSG_REMARK_6030001 = "模块导入失败";

    //模块导入成功
    public static final String MSG_CODE_6030002 = "6030002";
    /**
     * A success message inside the 60xxxxx range, like 6050004, rather than among ErrorConst's
     * 201xxxx success codes, so a leading 6 does not by itself mean failure.
     */
    public static final String MSG_REMARK_6030002 = "模块导入成功";

    //数据库中缺少页面对应关系
    public static final String MSG_CODE_6030003 = "6030003";
    public static final String MSG_REMARK_6030003 = "数据库缺少页面对应关系";
    
    
    //文件上传失败
    public static final String MSG_CODE_6030004 = "6030004";
    public static final String MSG_REMARK_6030004 = "文件上传失败";

    //模块名称不能重复
    public static final String MSG_CODE_6030005 = "6030005";
    public static final String MSG_REMARK_6030005 = "模块名称不能重复";

    //模块id不能为空
    public static final String MSG_CODE_6030006 = "6030006";
    public static final String MSG_REMARK_6030006 = "模块id不能为空";
    
    //问卷管理   
    //问卷编号/名称不能为空
    public static final String MSG_CODE_6040001 = "6040001";
    public static final String MSG_REMARK_6040001 = "问卷编号/名称不能为空";
    
    //模板管理    
    //模板数据导出失败
    public static final String MSG_CODE_6050001 = "6050001";
    public static final String MSG_REMARK_6050001 = "导出模板失败";

    //保存数据失败
    public static final String MSG_CODE_6050002 = "6050002";
    public static final String MSG_REMARK_6050002 = "保存数据失败";

    //保存数据失败，请填写必填项
    public static final String MSG_CODE_6050003 = "6050003";
    /**
     * A separate code from 6050002, with the reason after the colon naming unfilled required
     * fields.
     */
    public static final String MSG_REMARK_6050003 = "保存数据失败：请填写必填项";

    //导入成功
    public static final String MSG_CODE_6050004 = "6050004";
    public static final String MSG_REMARK_6050004 = "导入成功";

    //导入失败
    public static final String MSG_CODE_6050005 = "6050005";
    public static final String MSG_REMARK_6050005 = "导入失败";
    
    //问卷关系表
    //问卷页面关系不能重复添加
    public static final String MSG_CODE_6060001 = "6060001";
    public static final String MSG_REMARK_6060001 = "问卷页面关系不能重复添加";
    
    //要发布的id不能为空
    public static final String MSG_CODE_6070001 = "6070001";
    public static final String MSG_REMARK_6070001 = "要发布的id不能为空";
    
  //流程认证接口
    
    //流程id不能为空
    public static final String MSG_CODE_6080001 = "6080001";
    /**
     * The _2 remark below reuses this number in its name but has no MSG_CODE constant of its own.
     */
    public static final String MSG_REMARK_6080001 = "流程id不能为空";
    
    //参数不能为空
    public static final String MSG_REMARK_6080001_2 = "参数不能为空";
    
    //已经关联产品的流程，不可进行修改
    public static final String MSG_CODE_6080002 = "6080002";
    /**
     * Three remarks share code 6080002: modification blocked, deletion blocked, and a confirmation
     * question before deleting a flow template linked to products, which is a prompt rather than a
     * refusal.
     */
    public static final String MSG_REMARK_6080002 = "已经关联产品的流程,不可进行修改";
    public static final String MSG_REMARK_6080002_2 = "已经关联产品的流程，不可进行删除。";
    public static final String MSG_REMARK_6080002_3 = "流程模板已关联产品，是否确认删除？";
    
    //流程中开始节点只能有一个,该流程存在多个开始节点，请修改！
    public static final String MSG_REMARK_6080003 = "流程中开始节点只能有一个,该流程存在多个开始节点，请修改！";
    
    //流程中结束节点只能有一个,该流程存在多个结束节点，请修改！
    public static final String MSG_REMARK_6080004 = "流程中结束节点只能有一个,该流程存在多个结束节点，请修改！";
    
    //流程中存在节点未关联页面的情况,请修改！
    public static final String MSG_REMARK_6080005 = "流程中存在节点未关联页面的情况,请修改！";
    
    
}
