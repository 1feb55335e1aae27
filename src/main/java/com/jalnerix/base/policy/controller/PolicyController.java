/*
 * Serves REST endpoints under /policy that save a policy order piece by piece (order with its
 * risks, party, risks alone, payment). They also run the save, send, history, proposal-to-policy,
 * continue and another-order operations, and answer premium, people and completion queries. Each
 * handler builds its input from the request as typed model objects, a DownPolicyParam or
 * AgainPolicyParam, or the raw parameter map, and makes exactly one PolicyService call. It returns
 * that call's ReturnMsg via RequestUtils.return2Json. Several handlers also read the usercode,
 * x-auth-token and deployed_env headers and pass them on, null when a header is absent.
 */
package com.jalnerix.base.policy.controller;

import com.jalnerix.base.policy.param.AgainPolicyParam;
import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyVo;
import com.jalnerix.base.policy.vo.PolicyRiskVo;
import com.jalnerix.base.policy.vo.QuestionVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateProjectVo;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/policy")
public class PolicyController {
	  private static final String TOKEN = "x-auth-token";
	  private static final String SOURCE = "rqstSource";
	  private static final String USER_CODE = "usercode";
	  private static final String DEPLOY_ENV = "deployed_env";
	  @Autowired
	  private AbsModelRepository dao;
	  @Autowired
	  private PolicyService policyService;
	  @PostMapping(value = {"/saveOrUpdateOrder.do", "/saveOrUpdateOrder.serv"})
	  public String saveOrUpdateOrder(HttpServletRequest request, HttpServletResponse response) {
	    // The body is taken as a plain map of nested maps, and the order, the risk list and the
	    // corporate project are each pulled out by key and converted separately with JsonUtils.
	    Map<String, Object> param = RequestUtils.getRequestMap(request);
	    Map<String, Object> policyOrderMap = (Map)param.get("pol_policy_order");
	    // pol_policy_order is required: if it is missing the cast yields null and reading
	    // policy_state throws a NullPointerException. The state is taken from the raw map before
	    // conversion and passed to the service as its own argument.
	    String state = (String)policyOrderMap.get("policy_state");
	    PolPolicyOrder policyOrder = (PolPolicyOrder)JsonUtils.map2Class(policyOrderMap, PolPolicyOrder.class);
	    List<Map<String, Object>> riskMapList = (List)param.get("pol_policy_risk_list");
	    // Risks come from pol_policy_risk_list and are bound to the model class PolPolicyRisk,
	    // unlike saveOrUpdateRisk, which reads pol_policy_risk as PolicyRiskVo.
	    List<PolPolicyRisk> policyRiskList = JsonUtils.listMap2ListClass(riskMapList, PolPolicyRisk.class);
	    Map<String, Object> corporateProjectMap = (Map)param.get("pol_policy_corporate_project");
	    // The corporate project is optional: when its map is absent or empty the service receives
	    // null instead of an empty object.
	    ETongPolPolicyCorporateProjectVo eTongPolPolicyCorporateProjectVo = null;
	    if (!ObjectUtils.isEmpty(corporateProjectMap)) {
	      eTongPolPolicyCorporateProjectVo = (ETongPolPolicyCorporateProjectVo)JsonUtils.map2Class(corporateProjectMap, ETongPolPolicyCorporateProjectVo.class);
	    }
	    ReturnMsg msg = this.policyService.saveOrUpdateOrder(policyOrder, policyRiskList, eTongPolPolicyCorporateProjectVo, state);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/saveOrUpdateParty.do", "/saveOrUpdateParty.serv"})
	  public String saveOrUpdateParty(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap requestMap = RequestUtils.getRequest(request);
	    // The party is bound from the pol_policy_order_party entry as a PolPolicyOrderPartyVo and
	    // passed on as is.
	    PolPolicyOrderPartyVo party = (PolPolicyOrderPartyVo)requestMap.get("pol_policy_order_party", PolPolicyOrderPartyVo.class);
	    ReturnMsg msg = this.policyService.saveOrUpdateParty(party);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/saveOrUpdateRisk.do", "/saveOrUpdateRisk.serv"})
	  public String saveOrUpdateRisk(HttpServletRequest request, HttpServletResponse response) {
	    Map<String, Object> param = RequestUtils.getRequestMap(request);
	    List<Map<String, Object>> riskMapList = (List)param.get("pol_policy_risk");
	    Map<String, Object> policy = (Map)param.get("pol_policy_order");
	    // Unlike saveOrUpdateOrder, the order is optional here: when pol_policy_order is absent or
	    // empty the service gets a freshly constructed PolPolicyOrder, never null.
	    PolPolicyOrder policyOrder = new PolPolicyOrder();
	    if(!CollectionUtils.isEmpty(policy)){
	    	policyOrder = (PolPolicyOrder)JsonUtils.map2Class(policy, PolPolicyOrder.class);
	    }
	    // Each risk map becomes a PolicyRiskVo, and the list and the order go to the service
	    // together in one call.
	    List<PolicyRiskVo> policyRiskList = JsonUtils.listMap2ListClass(riskMapList, PolicyRiskVo.class);
	    ReturnMsg msg = this.policyService.saveOrUpdateRisk(policyRiskList,policyOrder);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/saveOrUpdatePay.do", "/saveOrUpdatePay.serv"})
	  public String saveOrUpdatePay(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap requestMap = RequestUtils.getRequest(request);
	    // Only the pol_policy_pay entry is bound, and this handler ignores every other key in the
	    // request.
	    PolPolicyPay policyPay = (PolPolicyPay)requestMap.get("pol_policy_pay", PolPolicyPay.class);
	    ReturnMsg msg = this.policyService.saveOrUpdatePay(policyPay);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/savePolicyInfo.do", "/savePolicyInfo.serv"})
	  public String savePolicyInfo(HttpServletRequest request, HttpServletResponse response) {
	    // The three headers are read before the body and passed beside the raw parameter map, and
	    // any header the client omits arrives at the service as null.
	    String userCode = request.getHeader("usercode");
	    String token = request.getHeader("x-auth-token");
	    String deployedEnv = request.getHeader("deployed_env");
	    RequestMap requestMap = RequestUtils.getRequest(request);
	    Map<String, Object> param = requestMap.getParam();
	    ReturnMsg msg = this.policyService.savePolicyInfo(param, userCode, token, deployedEnv);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/sendPolicyInfo.do", "/sendPolicyInfo.serv"})
	  public String sendPolicyInfo(HttpServletRequest request, HttpServletResponse response) {
	    String userCode = request.getHeader("usercode");
	    String token = request.getHeader("x-auth-token");
	    String deployedEnv = request.getHeader("deployed_env");
	    RequestMap requestMap = RequestUtils.getRequest(request);
	    Map<String, Object> param = requestMap.getParam();
	    // Takes the same inputs as savePolicyInfo but hands them to sendPolicyInfo.
	    ReturnMsg msg = this.policyService.sendPolicyInfo(param, userCode, token, deployedEnv);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/OrderInfo.do", "/OrderInfo.serv"})
	  public String OrderInfo(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    // The full parameter map is bound onto a DownPolicyParam, and no headers are attached for
	    // this operation.
	    DownPolicyParam downPolicyParam = (DownPolicyParam)RequestUtils.getRequestMap(param.getParam(), DownPolicyParam.class);
	    ReturnMsg msg = this.policyService.OrderInfo(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/getInfoFromHistory.do", "/getInfoFromHistory.serv"})
	  public String getInfoFromHistory(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    DownPolicyParam downPolicyParam = (DownPolicyParam)RequestUtils.getRequestMap(param.getParam(), DownPolicyParam.class);
	    String userCode = request.getHeader("usercode");
	    String token = request.getHeader("x-auth-token");
	    String deployedEnv = request.getHeader("deployed_env");
	    // Header values are set after the body is bound, so they replace whatever binding put in
	    // the deployed_env, token and user_code fields, and a missing header sets its field to
	    // null.
	    downPolicyParam.setDeployed_env(deployedEnv);
	    downPolicyParam.setToken(token);
	    downPolicyParam.setUser_code(userCode);
	    ReturnMsg msg = this.policyService.getInfoFromHistory(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/proposalToPolicy.do", "/proposalToPolicy.serv"})
	  public String proposalToPolicy(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    DownPolicyParam downPolicyParam = (DownPolicyParam)RequestUtils.getRequestMap(param.getParam(), DownPolicyParam.class);
	    // Like OrderInfo, this binds only the body into a DownPolicyParam and forwards no headers.
	    ReturnMsg msg = this.policyService.proposalToPolicy(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/continuePolicy.do", "/continuePolicy.serv"})
	  public String continuePolicy(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    // AgainPolicyParam is bound here instead of DownPolicyParam, though the local variable
	    // keeps the downPolicyParam name.
	    AgainPolicyParam downPolicyParam = (AgainPolicyParam)RequestUtils.getRequestMap(param.getParam(), AgainPolicyParam.class);
	    String userCode = request.getHeader("usercode");
	    String token = request.getHeader("x-auth-token");
	    String deployedEnv = request.getHeader("deployed_env");
	    // As in getInfoFromHistory, the headers overwrite the bound fields before the service
	    // call.
	    downPolicyParam.setDeployed_env(deployedEnv);
	    downPolicyParam.setToken(token);
	    downPolicyParam.setUser_code(userCode);
	    ReturnMsg msg = this.policyService.continuePolicy(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/anotherOrder.do", "/anotherOrder.serv"})
	  public String anotherOrder(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    // Builds the same AgainPolicyParam with headers as continuePolicy, and only the service
	    // method differs.
	    AgainPolicyParam downPolicyParam = (AgainPolicyParam)RequestUtils.getRequestMap(param.getParam(), AgainPolicyParam.class);
	    String userCode = request.getHeader("usercode");
	    String token = request.getHeader("x-auth-token");
	    String deployedEnv = request.getHeader("deployed_env");
	    downPolicyParam.setDeployed_env(deployedEnv);
	    downPolicyParam.setToken(token);
	    downPolicyParam.setUser_code(userCode);
	    ReturnMsg msg = this.policyService.anotherOrder(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/updatePartyInfo.do", "/updatePartyInfo.serv"})
	  public String updatePartyInfo(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    // The parameter map is bound straight onto the PolPolicyOrderParty model, not the Vo used
	    // by saveOrUpdateParty.
	    PolPolicyOrderParty party = (PolPolicyOrderParty)RequestUtils.getRequestMap(param.getParam(), PolPolicyOrderParty.class);
	    ReturnMsg msg = this.policyService.updatePartyInfo(party);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/updateOrderInfo.do", "/updateOrderInfo.serv"})
	  public String updateOrderInfo(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    // The whole parameter map becomes one PolPolicyOrder for updateOrderInfo.
	    PolPolicyOrder order = (PolPolicyOrder)RequestUtils.getRequestMap(param.getParam(), PolPolicyOrder.class);
	    ReturnMsg msg = this.policyService.updateOrderInfo(order);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  /**
	   * Only the .serv path is mapped for premium calculation, so a .do request does not reach
	   * this handler.
	   */
	  @PostMapping({"/calcProductPremium.serv"})
	  public String calcProductPremium(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    DownPolicyParam downPolicyParam = (DownPolicyParam)RequestUtils.getRequestMap(param.getParam(), DownPolicyParam.class);
	    ReturnMsg msg = this.policyService.calcProductPremium(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  @PostMapping(value = {"/bindQuestion.do", "/bindQuestion.serv"})
	  public String bindQuestion(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    // The body is bound onto a QuestionVo, held in a variable named party, and passed to
	    // bindQuestion.
	    QuestionVo party = (QuestionVo)RequestUtils.getRequestMap(param.getParam(), QuestionVo.class);
	    ReturnMsg msg = this.policyService.bindQuestion(party);
	    return RequestUtils.return2Json(msg);
	  }
	  
	  /**
	   * Like calcProductPremium, this endpoint is mapped only under .serv and forwards a
	   * DownPolicyParam without headers.
	   */
	  @PostMapping({"/peopleInfo.serv"})
	  public String peopleInfo(HttpServletRequest request, HttpServletResponse response) {
	    RequestMap param = RequestUtils.getRequest(request);
	    DownPolicyParam downPolicyParam = (DownPolicyParam)RequestUtils.getRequestMap(param.getParam(), DownPolicyParam.class);
	    ReturnMsg msg = this.policyService.peopleInfo(downPolicyParam);
	    return RequestUtils.return2Json(msg);
	  }

	@PostMapping(value = {"/checkFinish.do", "/checkFinish.serv"})
	public String checkFinish(HttpServletRequest request, HttpServletResponse response) {
		// Only usercode and x-auth-token are read here, and the deployed_env header is not
		// forwarded to checkFinish.
		String userCode = request.getHeader("usercode");
		String token = request.getHeader("x-auth-token");
		RequestMap requestMap = RequestUtils.getRequest(request);
		// order_uuid is the only request value used, and the rest of the body is ignored.
		String orderUuid = requestMap.get("order_uuid");
		ReturnMsg msg = this.policyService.checkFinish(orderUuid,userCode,token);
		return RequestUtils.return2Json(msg);
	}
}
