/*
 * Offers create-or-edit, delete and query endpoints under /jkInterface for interface records.
 * editJk and queryJk bind the parameter map onto JkInterfaceInfo, delJk reads one string value,
 * and each handler returns the JkInterfaceService ReturnMsg as JSON.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.JkInterfaceInfo;
import com.jalnerix.base.service.JkInterfaceService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据集接口服务
 */
@RestController
@RequestMapping("/jkInterface")
public class JkInterfaceController {

	@Autowired
	private JkInterfaceService jkInterfaceService;

	/**
	 * 新增/编辑接口 
	 */
	@RequestMapping("/editJk.do")
	public String editJk(HttpServletRequest request){
		
    	RequestMap map = RequestUtils.getRequest(request);
    	
		Map<String,Object> param = map.getParam();
		
		JkInterfaceInfo jkInterfaceInfo = (JkInterfaceInfo) JsonUtils.map2Class(param, JkInterfaceInfo.class);
    	ReturnMsg returnMsg = jkInterfaceService.editJk(jkInterfaceInfo);
    	return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 删除接口
	 */
	@RequestMapping("/delJk.do")
	public String delJk(HttpServletRequest request){
		
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		// del_jk is read straight from the parameter map with a cast, so it must arrive as a
		// string. A non-string value such as a list would throw ClassCastException, and an absent
		// key passes null to the service.
		String jkDelList = (String)param.get("del_jk");
		
    	ReturnMsg returnMsg = jkInterfaceService.delJk(jkDelList);
    	return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 查询功能点的接口
	 */
	@RequestMapping("/queryJk.do")
	public String queryJk(HttpServletRequest request){
	   	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		// Query reuses the JkInterfaceInfo type that editJk binds, so the same field names act as
		// filters here.
		JkInterfaceInfo jkInterfaceInfo = (JkInterfaceInfo) JsonUtils.map2Class(param, JkInterfaceInfo.class);
		
    	ReturnMsg returnMsg = jkInterfaceService.queryJk(jkInterfaceInfo);
    	return RequestUtils.return2Json(returnMsg);
	}

}
