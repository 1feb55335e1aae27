/*
 * Provides two endpoints for policy orders: one deletes an order using the request parameters, the
 * other records a client trade log from query parameters. Both delegate to OrderService and return
 * its ReturnMsg through RequestUtils.return2Json.
 */
package com.jalnerix.base.policy.controller;

import com.jalnerix.base.policy.service.OrderService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/orderPolicy")
public class OrderController {

	@Autowired
	private OrderService orderService;
	
	/**
	 * 
	* @desc：删除保单信息（删除保单、险种、责任等信息）
	* @methodName:deletePolOrder 
	* @param [request] 
	* @return java.lang.String
	 */
	@RequestMapping({"/deletePolicyOrder.do","/deletePolicyOrder.serv"})
	public String deletePolOrder(HttpServletRequest request){
		// The mapping above sets no HTTP method, so this handler answers any method on either
		// path, and the raw parameter map goes to the service.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		ReturnMsg returnMsg = orderService.deletePolicy(param);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	* @desc：记录客户端登陆信息
	* @methodName:sysTradeLog
	* @param [map]
	* @return java.lang.String
	*/
	@GetMapping({"/sysTradeLog.do","/sysTradeLog.serv"})
	public String sysTradeLog(@RequestParam Map<String,Object> map){
		// Spring fills an unnamed @RequestParam map with every query parameter, one value per
		// name, so the service gets whatever keys the client sent.
		ReturnMsg returnMsg = orderService.sysTradeLog(map);
		return RequestUtils.return2Json(returnMsg);
	}
}
