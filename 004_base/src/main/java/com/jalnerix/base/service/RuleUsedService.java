package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

/**
 * 规则应用
 */
public interface RuleUsedService {

    /**
     * 规则应用保存（包含常量和参数信息）
     *
     * @param paramVO
     * @return
     */
    ReturnMsg saveRuleUsed(SaveRuleUsedParam paramVO);


    /**
     * 根据规则ID删除规则
     *
     * @param ruleId
     * @return
     */
    ReturnMsg delRuleInfo(String ruleId);

    /**
     * 根据自定义规则动态获取规则信息
     *
     * @param parmobject ruleNo 非自定义规则编号 rule_param 自定义规则详细表达来
     * @return
     */
    ReturnMsg getProperty(Object parmobject);

    /**
     * 根据RelateId 和FkId查询对应相关信息
     *
     * @param templateParam
     * @return
     */
    ReturnMsg queryFkRules(FkRulesReqParam templateParam);

    /**
     * 根据RelateId 和FkId删除对应相关信息
     *
     * @param relateId
     * @param fkId
     * @return
     */
    ReturnMsg deleteByRelateFks(String relateId, String fkId);


    /**
     * 根据规则应用ID查询规则信息
     *
     * @param dsnRules
     * @return
     */
    ReturnMsg queryAttrRuleInfo(DsnRules dsnRules);

    /**
     * 根据规则应用ID查询规则详情（包含常量和参数信息）
     *
     * @param ruleNo
     * @return
     */
    ReturnMsg queryRuleInfoByRuleId(String ruleNo);

    /**
     * 根据规则应用ID删除规则详情（包含常量和参数信息）
     *
     * @param ruleNo
     * @return
     */
    ReturnMsg deleteRuleInfoByRuleId(String ruleNo);

    /**
     * 根据RelateId 和FkId查询对应相关规则信息(含参数常量)
     *
     * @param param
     * @return
     */
    List<SaveRuleUsedParam> queryRulesByFk(FkRulesReqParam param);
}
