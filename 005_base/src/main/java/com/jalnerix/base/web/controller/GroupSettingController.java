/*
 * Exposes four HTTP endpoints under /groupSetting for listing, saving, deleting and reordering
 * rule groups, each a thin adapter over GroupSettingService. Each handler wraps the request with
 * RequestUtils.getRequest, maps its parameters onto a parameter type with JsonUtils.map2Class
 * (except deleteGroup), calls one service method and returns the ReturnMsg through
 * RequestUtils.return2Json. The only field is the injected service.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRulesGroup;
import com.jalnerix.base.param.GroupReqParam;
import com.jalnerix.base.param.GroupSortReqParam;
import com.jalnerix.base.service.GroupSettingService;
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
@RequestMapping("/groupSetting")
public class GroupSettingController{
	@Autowired
	private GroupSettingService groupSettingService;
    
	/**
	 * No HTTP method is set on these mappings, so GET, POST and other methods all reach the
	 * handlers.
	 */
	@RequestMapping(value = "/queryGroupList")    
	public String queryGroupList(HttpServletRequest request) {  
		RequestMap requestMap=RequestUtils.getRequest(request);
		Map<String, Object> param = requestMap.getParam();
		GroupReqParam groupReqParam = JsonUtils.map2Class(param, GroupReqParam.class);
		ReturnMsg msg = groupSettingService.queryGroupList(groupReqParam);
		return RequestUtils.return2Json(msg);  
	}
	
	@RequestMapping(value = "/addOrUpdateGroup")    
	public String addOrUpdateGroup(HttpServletRequest request) {  
		RequestMap requestMap=RequestUtils.getRequest(request);
		Map<String, Object> param = requestMap.getParam();
		DsnRulesGroup dsnRulesGroup = JsonUtils.map2Class(param, DsnRulesGroup.class);
		// Creation and update share this single call, and the controller passes the mapped entity
		// on without branching.
		ReturnMsg msg = groupSettingService.addOrUpdateGroup(dsnRulesGroup);
		return RequestUtils.return2Json(msg);  
	}
	
	@RequestMapping(value = "/deleteGroup")    
	public String deleteGroup(HttpServletRequest request) {  
		RequestMap requestMap=RequestUtils.getRequest(request);
		// Only serno is read, and the direct cast to String throws ClassCastException here if that
		// key holds a non-string value.
		String serno=(String) requestMap.get("serno");
		ReturnMsg msg = groupSettingService.deleteGroup(serno);
		return RequestUtils.return2Json(msg);  
	}
	
	@RequestMapping(value = "/sortGroup")    
	public String sortGroup(HttpServletRequest request) {  
		RequestMap requestMap=RequestUtils.getRequest(request);
		Map<String, Object> param = requestMap.getParam();
		GroupSortReqParam groupSortReqParam = JsonUtils.map2Class(param, GroupSortReqParam.class);
		ReturnMsg msg = groupSettingService.sortGroup(groupSortReqParam);
		return RequestUtils.return2Json(msg);  
	}

}
