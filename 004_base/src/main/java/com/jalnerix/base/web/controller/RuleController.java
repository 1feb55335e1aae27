/*
 * Serves /ruleController endpoints for rules. They search by name, fetch a rule with its
 * parameters, save, delete, batch-save parameters, list all rules, and update rules built from a
 * template. Each handler reads input through RequestUtils.getRequest. It either picks one named
 * value or turns the whole parameter map into a typed object with JsonUtils.map2Class. It then
 * calls the injected RuleService and returns the ReturnMsg rendered by return2Json. No state
 * besides the service is shared between calls.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.param.DelRulesParam;
import com.jalnerix.base.param.SaveParams;
import com.jalnerix.base.service.RuleService;
import com.jalnerix.base.vo.RulesInfoVo;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ruleController")
public class RuleController {

    @Autowired
    private RuleService ruleService;
    /**
     * 根据规则名称查询规则列表
     *
     * @param request
     * @return
     */
    @RequestMapping("/queryRules.do")
    public String queryRules(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // rule_name is passed on without a check, so RuleService decides which rules match,
        // including what happens for an empty or missing name.
        String ruleName = map.get("rule_name");
        ReturnMsg returnMsg = ruleService.queryRules(ruleName);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询规则信息和规则参数
     *
     * @param request
     * @return
     */
    @RequestMapping("/queryRulesInfoAndParams.do")
    public String queryRulesInfoAndParams(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String ruleId = map.get("rule_id");
        ReturnMsg returnMsg = ruleService.queryRulesInfoAndParams(ruleId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 保存规则信息
     *
     * @param request
     * @return
     */
    @RequestMapping("/saveRules.do")
    public String saveRules(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // map2Class can fill a RulesInfoVo field only when its request map key matches that
        // field's mapping.
        RulesInfoVo rulesInfoVo = JsonUtils.map2Class(param, RulesInfoVo.class);
        ReturnMsg returnMsg = ruleService.saveRules(rulesInfoVo);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除规则
     *
     * @param request
     * @return
     */
    @RequestMapping("/delRules.do")
    public String delRules(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Only the rule id list from DelRulesParam goes to the service; any other fields in the
        // request are dropped here.
        DelRulesParam rulesReqParam = JsonUtils.map2Class(param, DelRulesParam.class);
        ReturnMsg returnMsg = ruleService.delRules(rulesReqParam.getRuleIds());
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 获取规则信息
     *
     * @param request
     * @return
     */
    @RequestMapping("/getRuleInfo.do")
    public String getRuleInfo(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String ruleId = map.get("rule_id");
        ReturnMsg returnMsg = ruleService.getRuleInfo(ruleId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 批量保存规则参数
     *
     * @param request
     * @return
     */
    @RequestMapping("/saveParamList.do")
    public String saveParamList(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The service receives the whole SaveParams object and decides how the batch is stored.
        SaveParams saveParams = JsonUtils.map2Class(param, SaveParams.class);
        ReturnMsg returnMsg = ruleService.saveParamList(saveParams);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询所有规则
     *
     * @return
     */
    @RequestMapping("/queryAllRule.do")
    public String queryAllRule() {
        // Takes no request input at all, since this handler has no HttpServletRequest parameter.
        ReturnMsg returnMsg = ruleService.queryAllRule();
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 规则模板更新已生成规则
     */
    @RequestMapping("/updateUsedRule.do")
    public String updateUsedRule(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The template is built from the full parameter map, so the service gets every field the
        // client sent, not only an id.
        DsnRulesTemplate dsnRulesTemplate = JsonUtils.map2Class(param, DsnRulesTemplate.class);
        ReturnMsg returnMsg = ruleService.updateUsedRule(dsnRulesTemplate);
        return RequestUtils.return2Json(returnMsg);
    }

}
