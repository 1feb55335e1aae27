/*
 * Serves /ruleUsedController endpoints for rules in use. They save, read rule parameter
 * properties, query by foreign key, delete by related keys, and look up or delete parameter info
 * by rule id. Handlers read the request through RequestUtils.getRequest, convert it or pick
 * values, call the injected RuleUsedService and return its ReturnMsg through return2Json. Three
 * handlers first check a required input and throw BusinessException when StrUtils.isNull reports
 * it missing, so in that case the service is never called. The other handlers pass their input on
 * without checks.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.RuleUsedService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ruleUsedController")
public class RuleUsedController {

    @Autowired
    private RuleUsedService ruleUsedService;

    /**
     * 保存规则
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/saveRuleUsed.do")
    public String saveRuleUsed(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        SaveRuleUsedParam saveRuleUsedParam = JsonUtils.map2Class(param, SaveRuleUsedParam.class);
        ReturnMsg returnMsg = ruleUsedService.saveRuleUsed(saveRuleUsedParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 获取规则参数属性
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/getProperty.do")
    public String getProperty(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // params is read as a plain Object with no conversion, so whatever the request holds under
        // that key goes to the service unchanged.
        Object params = map.get("params");
        ReturnMsg returnMsg = ruleUsedService.getProperty(params);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询规则
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryFkRules.do")
    public String queryFkRules(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FkRulesReqParam fkRulesReqParam = JsonUtils.map2Class(param, FkRulesReqParam.class);
        ReturnMsg returnMsg = ruleUsedService.queryFkRules(fkRulesReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据关联外键删除规则
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/deleteByRelateFks.do")
    public String deleteByRelateFks(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // relate_fks and relate_tab go through as plain strings. The service decides how
        // relate_fks is split or matched against relate_tab.
        String relateFks = map.get("relate_fks");
        String relateTab = map.get("relate_tab");
        ReturnMsg returnMsg = ruleUsedService.deleteByRelateFks(relateFks, relateTab);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据入参attr_id查询出对应属性的规则
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryAttrRuleInfo.do")
    public String queryAttrRuleInfo(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        DsnRules dsnRules = JsonUtils.map2Class(param, DsnRules.class);
        // The required attribute id travels in the relateFk field of DsnRules. That is why the
        // check is on getRelateFk while the error message names attr_id.
        if (StrUtils.isNull(dsnRules.getRelateFk())) {
            throw new BusinessException("入参attr_id为空");
        }
        ReturnMsg returnMsg = ruleUsedService.queryAttrRuleInfo(dsnRules);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据规则ID查询规则参数信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryRuleInfoByRuleId.do")
    public String queryRuleInfoByRuleId(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String ruleId = map.get("rule_id");
        // This guard means the service only ever gets a present rule_id; a missing one ends the
        // request with a BusinessException.
        if (StrUtils.isNull(ruleId)) {
            throw new BusinessException("入参rule_id为空");
        }
        ReturnMsg returnMsg = ruleUsedService.queryRuleInfoByRuleId(ruleId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据规则ID删除规则参数信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/deleteRuleInfoByRuleId.do")
    public String deleteRuleInfoByRuleId(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String ruleId = map.get("rule_id");
        // Same guard as queryRuleInfoByRuleId, so no delete is attempted without a rule_id.
        if (StrUtils.isNull(ruleId)) {
            throw new BusinessException("入参rule_id为空");
        }
        ReturnMsg returnMsg = ruleUsedService.deleteRuleInfoByRuleId(ruleId);
        return RequestUtils.return2Json(returnMsg);
    }


}
