/*
 * Handles applying rules to entities and managing the sip-layer rule data, under
 * /ruleUsedController. Handlers read the request through RequestUtils, convert the param map with
 * JsonUtils.map2Class for structured payloads, call RuleUsedService once, and return its ReturnMsg
 * as JSON. Three handlers reject a missing key value up front by throwing BusinessException before
 * the service runs, and the others forward their input unchecked. No state is kept besides the
 * injected service.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.nms.sip.model.DsnRulesImport;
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
	 * 应用该规则-保存规则应用服务
	 * @return
	 */
	@RequestMapping("/saveRuleUsed.do")
	public String  saveRuleUsed(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The param map becomes SaveRuleUsedParam and is passed whole to the service, which
		// performs the save.
		SaveRuleUsedParam saveRuleUsedParam = JsonUtils.map2Class(param, SaveRuleUsedParam.class);
		ReturnMsg returnMsg = this.ruleUsedService.saveRuleUsed(saveRuleUsedParam);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 匹配出满足条件的参数
	 * @return
	 */
	@RequestMapping("/getProperty.do")
	public String getProperty(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		// params is passed on as a raw Object with no cast or conversion, so the service must
		// accept whatever type the RequestMap holds under that key.
		Object params = map.get("params");
		ReturnMsg returnMsg = this.ruleUsedService.getProperty(params);
		return RequestUtils.return2Json(returnMsg);
	}	


	/**
	 * 规则查询
	 * @return
	 */
	@RequestMapping("/queryFkRules.do")
	public String queryFkRules(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The query criteria are converted to FkRulesReqParam from the whole param map.
		FkRulesReqParam fkRulesReqParam = JsonUtils.map2Class(param, FkRulesReqParam.class);
		ReturnMsg returnMsg = this.ruleUsedService.queryFkRules(fkRulesReqParam);
		return RequestUtils.return2Json(returnMsg);
	}


	/**
	 * 根据关联表及关联id删除规则应用
	 * @param request
	 * @return
	 */
	@RequestMapping("/deleteByRelateFks.do")
	public String deleteByRelateFks(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		// relate_fks and relate_tab are both single strings forwarded unchecked, and how
		// relate_fks carries several ids is up to the service.
		String relateFks = (String) map.get("relate_fks");
		String relateTab = (String) map.get("relate_tab");
		ReturnMsg returnMsg = this.ruleUsedService.deleteByRelateFks(relateFks, relateTab);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询sip层实体属性信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryAttrRuleInfo.do")
	public String queryAttrRuleInfo(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		//参数 relate_fk 存放sip层对应的attr_id 跟rule_id 区分开
		DsnRules dsnRules = JsonUtils.map2Class(param, DsnRules.class);
		// When StrUtils.isNull reports relate_fk as null, the request stops with BusinessException
		// and the service is never called.
		if(StrUtils.isNull(dsnRules.getRelateFk())){
			throw new BusinessException("入参attr_id为空");
		}
		ReturnMsg returnMsg = this.ruleUsedService.queryAttrRuleInfo(dsnRules);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据规则id查询sip层规则信息及规则参数
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryRuleInfoByRuleId.do")
	public String queryRuleInfoByRuleId(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		String ruleId = (String) map.get("rule_id");
		// rule_id must be present here, unlike in RuleController.getRuleInfo, which forwards it
		// unchecked. If StrUtils.isNull reports it as null, BusinessException is thrown and the
		// service is not called.
		if(StrUtils.isNull(ruleId)){
			throw new BusinessException("入参rule_id为空");
		}
		ReturnMsg returnMsg = this.ruleUsedService.queryRuleInfoByRuleId(ruleId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据ruleId删除sip层对应的数据信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/deleteRuleInfoByRuleId.do")
	public String deleteRuleInfoByRuleId(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		String ruleId = (String) map.get("rule_id");
		// Uses the same guard as the lookup, so no delete reaches the service without a rule_id
		// that passes StrUtils.isNull.
		if(StrUtils.isNull(ruleId)){
			throw new BusinessException("入参rule_id为空");
		}
		ReturnMsg returnMsg = this.ruleUsedService.deleteRuleInfoByRuleId(ruleId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 导入sip层实体规则及参数信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/importAttrRuleInfo.do")
	public String importAttrRuleInfo(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The param map is converted to DsnRulesImport, a model from the sip package, and passed
		// to the service for the import.
		DsnRulesImport dsnRulesImport = JsonUtils.map2Class(param, DsnRulesImport.class);
		ReturnMsg returnMsg = this.ruleUsedService.importAttrRuleInfo(dsnRulesImport);
		return RequestUtils.return2Json(returnMsg);
	}

}
