package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.param.SaveParams;
import com.jalnerix.base.vo.RulesInfoVo;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 规则模板
 *
 */
public interface RuleService {

    /**
     * 根据规则模板查询规则模板信息列表
     * @param ruleName  规则模板名称
     * @return
     */
    ReturnMsg queryRules(String ruleName);

    /**
     * 根据规则模板ID查询规则信息和相关属性列表
     * @param ruleId  规则模板ID
     * @return
     */
    ReturnMsg queryRulesInfoAndParams(String ruleId);

    /**
     * 保存规则信息
     * @param rulesInfoVo
     * @return
     */
    ReturnMsg saveRules(RulesInfoVo rulesInfoVo);

    /**
     * 删除规则
     * @param ruleIds  规则模板ID列表
     * @return
     */
    ReturnMsg delRules(List<String> ruleIds);

    /**
     * 判断是否可以删除
     * @param ruleId
     * @return
     */
    ReturnMsg getRuleInfo(String ruleId);

    /**
     * 规则参数保存
     * @param saveParams  规则ID和参数列表
     * @return
     */
    ReturnMsg saveParamList(SaveParams saveParams);

    /**
     * 规则常量保存
     * @param rulesInfoVo  规则ID和常量列表
     * @return
     */
    ReturnMsg saveConstList(RulesInfoVo rulesInfoVo);

    /**
     * 使用规则模板更新使用次数
     * @param ruleId
     */
    void updateUseNumber(String ruleId);

    /**
     * 查询全部规则模板
     * @return
     */
    ReturnMsg queryAllRule();

    /**
     * 更新使用规则模板
     * @param ruleMore  el表达式和表名集合
     * @return
     */
    ReturnMsg updateUsedRule(DsnRulesTemplate ruleMore);

    /**
     * 规则模板的导出功能
     * @param ruleIds
     * @param response
     * @return
     */
    ReturnMsg exportRules(String ruleIds, HttpServletResponse response);

    /**
     * 模板规则的导入
     * @param file
     * @return
     */
    ReturnMsg uploadRules(MultipartFile file);
}
