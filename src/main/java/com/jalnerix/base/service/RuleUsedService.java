package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.nms.sip.model.DsnRulesImport;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

/**
 * 规则使用类
 *
 */
public interface RuleUsedService {


    /**
     * 保存规则使用过程
     * @param saveRuleUsedParam
     * @return
     */
    ReturnMsg saveRuleUsed(SaveRuleUsedParam saveRuleUsedParam);

    /**
     * 删除规则信息即它的属性
     * @param relateFk
     * @return
     */
    ReturnMsg delRuleInfo(String relateFk);

    /**
     * 获取属性字段值
     * @return
     * @param entity
     */
    ReturnMsg getProperty(Object entity);

    /**
     * 查询外表字段对应的规则
     * @param fkRulesParam
     * @return
     */
    ReturnMsg queryFkRules(FkRulesReqParam fkRulesParam);

    /**
     * 删除关联字段对应的规则
     * @param relateFks
     * @param relateTab
     * @return
     */
    ReturnMsg deleteByRelateFks(String relateFks, String relateTab);

    /**
     * 以属性字段为单位,查询属性规则
     * @param dsnRules
     * @return
     */
    ReturnMsg queryAttrRuleInfo(DsnRules dsnRules);
    /**
     * 以实体字段为单位,查询属性规则
     * @param ruleId 实体字段id
     * @return
     */
    ReturnMsg queryRuleInfoByRuleId(String ruleId);

    /**
     * 以实体字段为单位,删除属性字段中实体字段对应的规则
     * @param ruleId 实体字段id
     * @return
     */
    ReturnMsg deleteRuleInfoByRuleId(String ruleId);

    /**
     * 以属性字段为单位,查询属性字段对应的规则ID的值
     * @param fkRulesReqParam
     * @return
     */
    List<SaveRuleUsedParam> queryRulesByFk(FkRulesReqParam fkRulesReqParam);
    /**
     * 以属性字段为单位,将Excel文件中的数据导入数据库
     * @param dsnRulesImport
     * @return
     */
    ReturnMsg importAttrRuleInfo(DsnRulesImport dsnRulesImport);
}
