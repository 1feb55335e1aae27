/*
 * Provides POST endpoints for proposal form data: list, update, delete and count proposals, run an
 * insured-type query, and insert a trade log record. Most handlers pass the request's raw
 * parameter map straight to ProposalFormService. The list query also forwards a header value, and
 * the log endpoint binds one typed entry. Each returns the service's ReturnMsg via
 * RequestUtils.return2Json.
 */
package com.jalnerix.base.policy.controller;

import com.jalnerix.base.policy.service.ProposalFormService;
import com.jalnerix.base.utils.SysTradeLog;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* 
* @desc：投保单页面数据操作
* @Classname:ProposalFormController.java 
*/
@RestController
@RequestMapping(value = "/proposalForm")
public class ProposalFormController {

	@Autowired
	private AbsModelRepository dao;
	
	@Autowired
	private ProposalFormService proposalFormService;
	
	/**
	 * 
	* @desc：查询投保单页面数据
	* @methodName:selectPolicyList 
	* @param[request, response]
	* @return java.lang.String
	 */
	@PostMapping(value = { "/selectPolicyList.do", "/selectPolicyList.serv" })
	public String selectPolicyList(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> requestMap = RequestUtils.getRequestMap(request);
		// When the header is absent this value is null and is still passed to the service, which
		// decides how a missing code is treated.
		String isNq = request.getHeader("virtual-user-code"); //根据虚拟用户码判断用户所在渠道

		ReturnMsg msg = proposalFormService.getPolicyList(requestMap,isNq);

		return RequestUtils.return2Json(msg);
	}
		
	/**
	 * 
	* @desc：新增或修改投保单信息
	* @methodName:saveOrUpdateOrder 
	* @param [request, response]
	* @return java.lang.String
	 */
	@PostMapping(value = {"/UpdateOrderWj.do","/UpdateOrderWj.serv"})
	public String saveOrUpdateOrder(HttpServletRequest request, HttpServletResponse response) {
		// The Java method name differs from the route: this serves UpdateOrderWj and calls
		// updateOrderWj with the whole parameter map.
		Map<String, Object> param = RequestUtils.getRequestMap(request);

		ReturnMsg msg = this.proposalFormService.updateOrderWj(param);
		return RequestUtils.return2Json(msg);
	}

	
	/**
	 * 
	* @desc：删除投保单页面信息
	* @param [request, response]
	* @return java.lang.String
	 */
	@PostMapping(value = { "/deletePolicyList.do", "/deletePolicyList.serv" })
	public String deletePolicyList(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> requestMap = RequestUtils.getRequestMap(request);
		// Deletion criteria come entirely from the parameter map, and nothing is validated here.
		ReturnMsg msg = proposalFormService.delPolicyList(requestMap);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 
	* @desc：根据被保人code、套餐code查询投保、被保人相关信息
	* @methodName:queryPolicyInsuredType 
	* @param [request, response]
	* @return java.lang.String
	 */
    @PostMapping(value = {"/queryPolicyInsuredType.do","/queryPolicyInsuredType.serv"})
	public String queryPolicyInsuredType(HttpServletRequest request, HttpServletResponse response){
		Map<String, Object> param = RequestUtils.getRequestMap(request);
		// The parameter map is forwarded as is, and the service does the lookup.
		ReturnMsg msg = proposalFormService.queryPolicyInsuredType(param);

	return RequestUtils.return2Json(msg);
	}

	/**
	* @desc：登陆数据保存
	* @methodName:insertSysTradeLog
	* @param [request, response]
	* @return java.lang.String
	 */
	@PostMapping(value = "/insertSysTradeLog")
	public String insertSysTradeLog(HttpServletRequest request,HttpServletResponse response){
		// This route has no .do or .serv suffix, unlike every other mapping in this class.
		RequestMap requestMap = RequestUtils.getRequest(request);
		// Only the sys_trade_log entry is read, bound onto a SysTradeLog object.
		SysTradeLog param = (SysTradeLog) requestMap.get("sys_trade_log",SysTradeLog.class);
		ReturnMsg msg = proposalFormService.insertSysTradeLog(param);
		return RequestUtils.return2Json(msg);
	}

	/**
	* @desc：根据用户名查询保单数量
	* @methodName:queryPolicycount
	* @param [request, response]
	* @return java.lang.String
	*/
	@PostMapping(value = {"/queryPolicycount.do", "/queryPolicycount.serv"})
	public String queryPolicycount(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> requestMap = RequestUtils.getRequestMap(request);
		// The counting criteria are whatever keys the caller puts in the body.
		ReturnMsg msg = this.proposalFormService.queryPolicycount(requestMap);
		return RequestUtils.return2Json(msg);
	}
}
