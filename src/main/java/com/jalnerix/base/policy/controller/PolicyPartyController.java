/*
 * Provides two POST endpoints for removing policy parties, each mapped only under a .do path: one
 * deletes a party, the other a beneficiary. Both pass the request's raw parameter map to
 * PolicyPartyService unchanged and return its ReturnMsg through RequestUtils.return2Json.
 */
package com.jalnerix.base.policy.controller;

import com.jalnerix.base.policy.service.PolicyPartyService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/policyParty")
public class PolicyPartyController {
	
	@Autowired
	private PolicyPartyService policyPartyService;

	/**
	* @desc：删除保单信息（根据ROW_UUID删除信息）
	* @methodName:delParty
	* @param [request, response]
	* @return java.lang.String
	*/
	@PostMapping("/delParty.do")
	public String delParty(HttpServletRequest request,HttpServletResponse response){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The service decides which keys identify the row, and the controller neither checks nor
		// converts the parameters.
		ReturnMsg msg = policyPartyService.delParty(param);
		return RequestUtils.return2Json(msg);
	}

	/**
	* @desc：受益人删除
	* @methodName:delBenefitParty
	* @param [request]
	* @return java.lang.String
	*/
	@PostMapping("/delBenefitParty.do")
	public String delBenefitParty(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Follows the same flow as delParty, routed to the separate beneficiary deletion in the
		// service.
		ReturnMsg msg = policyPartyService.delBenefitParty(param);
		return RequestUtils.return2Json(msg);
	}
}
