/*
 * Exposes the rule-configuration HTTP endpoints under /configSetting. Each handler pulls its
 * inputs from the request, hands them to ConfigSettingService, and returns the service's ReturnMsg
 * serialized to JSON through RequestUtils.return2Json. Inputs arrive in one of three ways: the
 * whole request bound to a class by RequestUtils.getRequestMap, a single named value such as
 * config_id, or the RequestMap's param map converted with JsonUtils.map2Class. The controller
 * keeps no state beyond the injected service, so its handlers do not depend on call order. Export
 * is the only handler that returns nothing and leaves the response to the service.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRulesConfig;
import com.jalnerix.base.param.ConfigReqParam;
import com.jalnerix.base.service.ConfigSettingService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/configSetting")
public class ConfigSettingController {

	/**
	 * Injected by Spring; every handler delegates to it, and all query, save, delete, sort, export
	 * and import logic lives there.
	 */
	@Autowired
	private ConfigSettingService configSettingService;

	/**
	 * 查询规则配置主页面服务
	 * @return
	 */
	@RequestMapping("/queryConfigList.do")
	public String queryConfigList(HttpServletRequest request){
		// Builds the query parameter object straight from the request by type, instead of going
		// through the param map as addOrUpdateConfig does.
		ConfigReqParam configReqParam = RequestUtils.getRequestMap(request, ConfigReqParam.class);
		ReturnMsg returnMsg = this.configSettingService.queryConfigList(configReqParam);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据规则组或规则id删除规则配置
	 * @return
	 */
	@RequestMapping("/deleteConfig.do")
	public String deleteConfig(HttpServletRequest request){
		// Only config_id is read and no presence check is made here, so a null value is forwarded
		// to the service as is.
		String configId = RequestUtils.getRequestMap(request, "config_id");
		ReturnMsg returnMsg = this.configSettingService.deleteConfig(configId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据规则组id查询对应的规则及属性树
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryConfigTreeById.do")
	public String queryConfigTreeById(HttpServletRequest request){
		String configId = RequestUtils.getRequestMap(request, "config_id");
		ReturnMsg returnMsg = this.configSettingService.queryConfigTreeById(configId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据id查询规则配置信息
	 */
	@RequestMapping("/queryConfigDetail.do")
	public String queryConfigDetail(HttpServletRequest request){
		String configId = RequestUtils.getRequestMap(request, "config_id");
		ReturnMsg returnMsg = this.configSettingService.queryConfigDetail(configId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 新增或修改规则配置信息
	 * @param request	页面传入的规则配置信息集合
	 * @return
	 */
	@RequestMapping("/addOrUpdateConfig.do")
	public String addOrUpdateConfig(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The param map is converted to DsnRulesConfig by JsonUtils, and the service chooses
		// between insert and update.
		DsnRulesConfig dsnRulesConfig = JsonUtils.map2Class(param, DsnRulesConfig.class);
		ReturnMsg returnMsg = this.configSettingService.addOrUpdateConfig(dsnRulesConfig);
		return RequestUtils.return2Json(returnMsg);
	}

	/***
	 * 

	* @Description: 新增规则配置信息 并将属性表一起保存到数据库

	* @param request
	* @return
	 */
	@RequestMapping("/addConfig.do")
	public String addConfig(HttpServletRequest request){
		// Unlike addOrUpdateConfig, this binds the request directly by class rather than
		// converting the param map, so the two endpoints read their payload through different
		// RequestUtils paths.
		DsnRulesConfig dsnRulesConfig = RequestUtils.getRequestMap(request, DsnRulesConfig.class);
		ReturnMsg returnMsg = this.configSettingService.addConfig(dsnRulesConfig);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 按方向调整规则配置的排序
	 * @param request
	 * @return
	 */
	@RequestMapping("/sortConfig.do")
	public String sortConfig(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		// Both values are cast to String, so a non-string value under either key raises
		// ClassCastException, while a null value passes through to the service unchanged.
		String configId = (String) map.get("config_id");
		String direction = (String) map.get("direction");
		ReturnMsg returnMsg = this.configSettingService.sortConfig(configId, direction);
		return RequestUtils.return2Json(returnMsg);
	}

	@RequestMapping("/queryTreeByGroupType.do")
	public String queryTreeByGroupType(HttpServletRequest request){
		//传入参数包含：组类型，规则ID，投放类型
		RequestMap map = RequestUtils.getRequest(request);
		// group_type, rule_id and delivery_platform are forwarded unchecked, and any that is null
		// reaches the service as null.
		String groupType = (String) map.get("group_type");
		String ruleId = (String) map.get("rule_id");
		//投放机类型
		String deliveryPlatform = (String) map.get("delivery_platform");
		ReturnMsg returnMsg = this.configSettingService.queryTreeByGroupType(groupType, ruleId,deliveryPlatform);
		return RequestUtils.return2Json(returnMsg);
	}
	/**
	 * query对应规则组的规则树
	 */
	@RequestMapping("/queryTreeByConfigId.do")
	public String queryTreeByConfigId(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Reuses the param-map-to-DsnRulesConfig conversion of addOrUpdateConfig, so this tree
		// lookup takes a whole config object rather than the bare config_id that
		// queryConfigTreeById takes.
		DsnRulesConfig dsnRulesConfig = JsonUtils.map2Class(param, DsnRulesConfig.class);
		ReturnMsg returnMsg = this.configSettingService.queryTreeByConfigId(dsnRulesConfig);
		return RequestUtils.return2Json(returnMsg);
	}
	/**
	 * 导出规则与属性配置
	 * @param request
	 * @param response
	 */
	@RequestMapping({"/exportRulesConfig.do", "/exportRulesConfig"})
	public void exportRulesConfig(HttpServletRequest request, HttpServletResponse response) {
		// Mapped both with and without the .do suffix. It returns void because the service is
		// given the raw response and writes the export to it itself.
		this.configSettingService.exportRulesConfig(request, response);
	}
	/**
	 * 导入规则与属性配置
	 * @param file 前端文件
	 * @return ReturnMsg
	 */
	@RequestMapping("/importRulesConfig.do")
	public String importRulesConfig(@RequestParam("file") MultipartFile file) {
		// Spring binds the multipart part named file, and because @RequestParam is required by
		// default, a request without that part fails before it reaches the service.
		ReturnMsg msg = this.configSettingService.importRulesConfig(file);
		return RequestUtils.return2Json(msg);
	}
}
