package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.param.SaveParams;
import com.jalnerix.base.vo.RulesInfoVo;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

/**
 * 规则模板
 */
public interface RuleService {

    /**
     * 根据规则ID查询规则信息
     * @param ruleId
     * @return
     */
    ReturnMsg queryRules(String ruleId);

    /**
     * 根据规则ID查询规则信息和参数信息
     * @param ruleId
     * @return
     */
    ReturnMsg queryRulesInfoAndParams(String ruleId);

    /**
     * 保存修改规则:ruleInfo包含参数信息
     * 传输规则表达式没有填写相应规则参数时，调用新增规则参数接口并调整规则表达式
     * @param ruleInfo
     * @return
     */
    ReturnMsg saveRules(RulesInfoVo ruleInfo);

    /**
     * 根据规则ID批量删除对应规则
     * @param ruleIds
     * @return
     */
    ReturnMsg delRules(List<String> ruleIds);

    /**
     * 根据规则ID查询规则信息
     * @param ruleId
     * @return
     */
    ReturnMsg getRuleInfo(String ruleId);

    /**
     * 新增规则参数
     * @param vo
     * @return
     */
    ReturnMsg saveParamList(SaveParams vo);

    /**
     * 新增规则常量
     * @param ruleInfo
     * @return
     */
    ReturnMsg saveConstList(RulesInfoVo ruleInfo);

    /**
     * 更新规则调用次数
     * @param ruleId
     */
    void updateUseNumber(String ruleId);

    /**
     * 查询所有规则
     * @return
     */
    ReturnMsg queryAllRule();

    /**
     * 规则模板详情根据规则信息
     * @param template
     * @return
     */
    ReturnMsg updateUsedRule(DsnRulesTemplate template);
}
