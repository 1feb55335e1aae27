/*
 * Serves the base-rule endpoints under /ruleController: listing, detail lookup, saving rules and
 * their parameter lists, deletion, template status updates, and file export and import. Each
 * handler reads values from the request through RequestUtils and converts the param map with
 * JsonUtils.map2Class where a structured payload is expected. It then calls RuleService once and
 * returns the ReturnMsg as JSON. The controller holds only the injected service, and none of its
 * handlers checks its inputs, so handling of missing or malformed values falls to RuleService.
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
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/ruleController")
public class RuleController {
	@Autowired
	private RuleService ruleService;

	/**
	 * 查询基础规则列表
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryRules.do")
	public String queryRules(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		// rule_name is forwarded as is, null included, and any filtering by it happens in the
		// service.
		String ruleName = (String) map.get("rule_name");
		ReturnMsg returnMsg = this.ruleService.queryRules(ruleName);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询规则及相应参数信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryRulesInfoAndParams.do")
	public String queryRulesInfoAndParams(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		String ruleId = (String) map.get("rule_id");
		ReturnMsg returnMsg = this.ruleService.queryRulesInfoAndParams(ruleId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据规则id是新增或修改一条规则
	 * @param request
	 * @return
	 */
	@RequestMapping("/saveRules.do")
	public String saveRules(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The whole param map becomes a RulesInfoVo before the service decides between insert and
		// update.
		RulesInfoVo rulesInfoVo = JsonUtils.map2Class(param, RulesInfoVo.class);
		ReturnMsg returnMsg = this.ruleService.saveRules(rulesInfoVo);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据规则id删除一条或多条规则
	 * @param request
	 * @return
	 */
	@RequestMapping("/delRules.do")
	public String delRules(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		DelRulesParam rulesReqParam = JsonUtils.map2Class(param, DelRulesParam.class);
		// Only the id collection from DelRulesParam reaches the service, so one call can remove
		// several rules.
		ReturnMsg returnMsg = this.ruleService.delRules(rulesReqParam.getRuleIds());
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据rule_id查询规则信息
	 * @param request
	 * @return
	 */
	@RequestMapping("/getRuleInfo.do")
	public String getRuleInfo(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		String ruleId = (String) map.get("rule_id");
		ReturnMsg returnMsg = this.ruleService.getRuleInfo(ruleId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 规则保存时参数信息保存
	 * @param request 页面上参数集合
	 * @return
	 */
	@RequestMapping("/saveParamList.do")
	public String saveParamList(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Converts the page's parameter set to SaveParams. This endpoint is separate from
		// saveRules, so a rule and its parameter list are persisted through different requests.
		SaveParams saveParams = JsonUtils.map2Class(param, SaveParams.class);
		ReturnMsg returnMsg = this.ruleService.saveParamList(saveParams);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询所有基础规则
	 */
	@RequestMapping("/queryAllRule.do")
	public String queryAllRule(){
		// Takes no request input, unlike queryRules, which narrows the result by rule_name.
		ReturnMsg returnMsg = this.ruleService.queryAllRule();
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 更新规则模板的使用状态
	 * @param request
	 * @return
	 */
	@RequestMapping("/updateUsedRule.do")
	public String updateUsedRule(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The param map is converted to DsnRulesTemplate, and the whole object is handed to the
		// service for the status change.
		DsnRulesTemplate dsnRulesTemplate = JsonUtils.map2Class(param, DsnRulesTemplate.class);
		ReturnMsg returnMsg = this.ruleService.updateUsedRule(dsnRulesTemplate);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 导出规则
	 * @param request
	 * @return
	 */
	@RequestMapping("/exportRules.do")
	public String exportRules(HttpServletRequest request, HttpServletResponse response){
		RequestMap map = RequestUtils.getRequest(request);
		// rule_ids arrives as one string, not a list, so splitting it is left to the service,
		// which also receives the response to write the export into.
		String ruleIds = (String) map.get("rule_ids");
		ReturnMsg returnMsg = this.ruleService.exportRules(ruleIds , response);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 规则导入
	 * @param zipFile
	 * @return
	 */
	@RequestMapping("/uploadRules.do")
	public String uploadRules(MultipartFile zipFile){
		// The uploaded file is bound by the parameter name zipFile without @RequestParam and is
		// passed straight to the service.
		ReturnMsg returnMsg = this.ruleService.uploadRules(zipFile);
		return RequestUtils.return2Json(returnMsg);
	}
}
