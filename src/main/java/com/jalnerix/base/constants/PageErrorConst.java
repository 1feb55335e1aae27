/*
 * Pairs error codes with user-facing Chinese messages as MSG_CODE and MSG_REMARK constants,
 * extending ErrorConst. Codes are grouped by prefix: 601 for information components, 602 for
 * pages, 603 for modules, 604 for questionnaires, 605 for export and import, and 606 to 610 for
 * later areas. Some codes have several message variants with suffixes _2 to _4. Some messages have
 * no code constant.
 */
package com.jalnerix.base.constants;

/**
 * 集中管理错误代码
 */
public class PageErrorConst extends ErrorConst {

    /**
     * 信息组件相关
     */
    public static final String MSG_CODE_6010001 = "6010001";
    /**
     * 6010001 to 6010003 reject an empty attribute, an empty component id and an empty component
     * attribute id.
     */
    public static final String MSG_REMARK_6010001 = "属性不能为空";
    public static final String MSG_CODE_6010002 = "6010002";
    public static final String MSG_REMARK_6010002 = "组件id不能为空";
    public static final String MSG_CODE_6010003 = "6010003";
    public static final String MSG_REMARK_6010003 = "组件属性id不能为空";


    /**
     * 页面相关
     */
    public static final String MSG_CODE_6020001 = "6020001";
    /**
     * 6020001 rejects empty JSON. 6020002 reports content identical to what is stored, so there is
     * nothing to update.
     */
    public static final String MSG_REMARK_6020001 = "json信息不能为空";

    public static final String MSG_CODE_6020002 = "6020002";
    public static final String MSG_REMARK_6020002 = "内容相同无需修改";

    public static final String MSG_CODE_6020003 = "6020003";
    /**
     * This has the same text as 6020007 and 6020008, so only the code tells these cases apart.
     */
    public static final String MSG_REMARK_6020003 = "模块下有数据，不能删除！";

    public static final String MSG_CODE_6020004 = "6020004";
    /**
     * A page in use cannot be modified or deleted. Later codes report a duplicate page name, an
     * empty page id, a bad page code format, a page linked to a process, and missing template
     * data.
     */
    public static final String MSG_REMARK_6020004 = "页面状态处于使用状态，不可进行修改/删除";

    public static final String MSG_CODE_6020005 = "6020005";
    public static final String MSG_REMARK_6020005 = "页面名称不能重复";

    public static final String MSG_CODE_6020006 = "6020006";
    public static final String MSG_REMARK_6020006 = "页面id不能为空";

    public static final String MSG_CODE_6020007 = "6020007";
    public static final String MSG_REMARK_6020007 = "模块下有数据，不能删除！";

    public static final String MSG_CODE_6020008 = "6020008";
    public static final String MSG_REMARK_6020008 = "模块下有数据，不能删除！";

    public static final String MSG_CODE_6020009 = "6020009";
    public static final String MSG_REMARK_6020009 = "页面编码格式错误";

    public static final String MSG_CODE_6020010 = "6020010";
    public static final String MSG_REMARK_6020010 = "已经关联流程的页面，不允许删除！";

    public static final String MSG_CODE_6020011 = "6020011";
    public static final String MSG_REMARK_6020011 = "模板数据不存在";


    /**
     * 模块相关
     */
    public static final String MSG_CODE_6030001 = "6030001";
    public static final String MSG_REMARK_6030001 = "模块导入失败";

    public static final String MSG_CODE_6030002 = "6030002";
    /**
     * This code is a success message (module imported) even though it sits among error codes, as
     * is 6050004.
     */
    public static final String MSG_REMARK_6030002 = "模块导入成功";

    public static final String MSG_CODE_6030003 = "6030003";
    /**
     * The database lacks a page mapping. 6030004 reports a failed file upload, and 6030005 and
     * 6030006 report a duplicate module name and an empty module id.
     */
    public static final String MSG_REMARK_6030003 = "数据库缺少页面对应关系";

    public static final String MSG_CODE_6030004 = "6030004";
    public static final String MSG_REMARK_6030004 = "文件上传失败";

    public static final String MSG_CODE_6030005 = "6030005";
    public static final String MSG_REMARK_6030005 = "模块名称不能重复";

    public static final String MSG_CODE_6030006 = "6030006";
    public static final String MSG_REMARK_6030006 = "模块id不能为空";

    /**
     * 问卷相关
     */
    public static final String MSG_CODE_6040001 = "6040001";
    /**
     * The questionnaire number or name is empty.
     */
    public static final String MSG_REMARK_6040001 = "问卷编号/名称不能为空";

    /**
     * 全局数据导出模板
     */

    public static final String MSG_CODE_6050001 = "6050001";
    public static final String MSG_REMARK_6050001 = "导出模板失败";

    /**
     * 全局数据导入通用
     */

    public static final String MSG_CODE_6050002 = "6050002";
    public static final String MSG_REMARK_6050002 = "保存数据失败";

    /**
     * 全局数据导入通用
     */

    public static final String MSG_CODE_6050003 = "6050003";
    /**
     * The same save failure as 6050002, with an added request to fill in required items.
     */
    public static final String MSG_REMARK_6050003 = "保存数据失败：请填写必填项";

    /**
     * 导入通用
     */
    public static final String MSG_CODE_6050004 = "6050004";
    public static final String MSG_REMARK_6050004 = "导入成功";

    public static final String MSG_CODE_6050005 = "6050005";
    public static final String MSG_REMARK_6050005 = "导入失败";

    public static final String MSG_CODE_300017 = "300017";
    /**
     * This code does not follow the seven-digit 60xxxxx pattern. It asks the user to choose
     * materials to export.
     */
    public static final String MSG_REMARK_300017 = "请选择要导出的资料！";

    public static final String MSG_CODE_6060001 = "6060001";
    /**
     * A questionnaire-page relation cannot be added twice. 6070001 rejects an empty id to publish.
     */
    public static final String MSG_REMARK_6060001 = "问卷页面关系不能重复添加";

    public static final String MSG_CODE_6070001 = "6070001";
    public static final String MSG_REMARK_6070001 = "要发布的id不能为空";

    public static final String MSG_CODE_6080001 = "6080001";
    public static final String MSG_REMARK_6080001 = "流程id不能为空";
    /**
     * This variant, meaning that parameters are empty, shares code 6080001 with the empty process
     * id message.
     */
    public static final String MSG_REMARK_6080001_2 = "参数不能为空";

    public static final String MSG_CODE_6080002 = "6080002";
    public static final String MSG_REMARK_6080002 = "已经关联产品的流程,不可进行修改";
    public static final String MSG_REMARK_6080002_2 = "已经关联产品的流程，不可进行删除。";
    /**
     * Unlike its neighbours, this variant is a confirmation question: the process template is
     * linked to a product; delete anyway?
     */
    public static final String MSG_REMARK_6080002_3 = "流程模板已关联产品，是否确认删除？";
    public static final String MSG_REMARK_6080002_4 = "子流程已启用，不可进行删除。";

    /**
     * 6080003 to 6080005 have messages but no code constants. They require exactly one start node
     * and one end node, and a page linked to every node.
     */
    public static final String MSG_REMARK_6080003 = "流程中开始节点只能有一个,该流程存在多个开始节点，请修改！";
    public static final String MSG_REMARK_6080004 = "流程中结束节点只能有一个,该流程存在多个结束节点，请修改！";
    public static final String MSG_REMARK_6080005 = "流程中存在节点未关联页面的情况,请修改！";

    public static final String MSG_CODE_6090001 = "6090001";
    /**
     * The product's insurance type already has responsibilities configured, so it cannot be added
     * again.
     */
    public static final String MSG_REMARK_6090001 = "该产品险种已配置相关责任，不能重复添加！";

    public static final String MSG_CODE_6100001 = "6100001";
    /**
     * 6100001 to 6100004 report an empty policy, policyholder information, insured-person
     * information and questionnaire request.
     */
    public static final String MSG_REMARK_6100001 = "保单不能为空";
    public static final String MSG_CODE_6100002 = "6100002";
    public static final String MSG_REMARK_6100002 = "投保人信息为空";
    public static final String MSG_CODE_6100003 = "6100003";
    public static final String MSG_REMARK_6100003 = "保单集人员信息为空";
    public static final String MSG_CODE_6100004 = "6100004";
    public static final String MSG_REMARK_6100004 = "问卷请求信息为空";
}
