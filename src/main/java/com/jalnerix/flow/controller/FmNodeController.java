/*
 * Exposes flow-template HTTP endpoints under /fmNode, each a thin adapter in front of
 * IFmNodeService. Every handler reads the request's parameter map through RequestUtils and
 * converts it with JsonUtils.map2Class into a parameter object (FmNodeAndRouterParam,
 * QueryFmNodeParam or FmFlowTemplateParam). It passes that object to one service method and
 * returns the resulting ReturnMsg, rendered by RequestUtils.return2Json, as the String response
 * body of this @RestController. The controller checks nothing itself and keeps no state beyond the
 * injected service.
 */
package com.jalnerix.flow.controller;

import com.jalnerix.base.vo.FmFlowTemplateParam;
import com.jalnerix.flow.param.FmNodeAndRouterParam;
import com.jalnerix.flow.param.QueryFmNodeParam;
import com.jalnerix.flow.service.IFmNodeService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/fmNode")
public class FmNodeController {
	
	/**
	 * Spring injects this service, and it is the only field, so concurrent requests share nothing
	 * else in this class.
	 */
	@Autowired
	private IFmNodeService fmNodeService;
	
	/**
	 * 保存节点数据及路由
	 */
	@PostMapping(value= "/saveFmNodeAndRouter.do")
	public String saveFmNodeAndRouter (HttpServletRequest request) {
		// As a @PostMapping, this handler and the next answer only POST, while the handlers
		// declared with plain @RequestMapping accept any HTTP method on their paths.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The FmNodeAndRouterParam built here is the whole input the service receives for saving
		// nodes and routers.
		FmNodeAndRouterParam saveFmNodeAndRouterParam = JsonUtils.map2Class(param, FmNodeAndRouterParam.class);
		ReturnMsg msg =  fmNodeService.saveFmNodeAndRouter(saveFmNodeAndRouterParam);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 查询流程流转节点所需信息
	 */
	@PostMapping(value= "/queryFmNodeAndRouter.do")
	public String queryFmNodeAndRouter (HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		QueryFmNodeParam queryFmNodeParam = JsonUtils.map2Class(param, QueryFmNodeParam.class);
		ReturnMsg msg =  fmNodeService.queryFmNodeAndRouter(queryFmNodeParam);
		return RequestUtils.return2Json(msg);
	}

	/**
	 * 获取流程表单id
	 */
	@RequestMapping("/getFlowFormId.do")
	public String getFlowFormId(HttpServletRequest request){
		// This handler and the five after it (update, list, render methods, delete node, copy) all
		// bind the same FmFlowTemplateParam type, so one payload shape serves all six, and only
		// the service method called differs.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		FmFlowTemplateParam fmFlowTemplateParam = JsonUtils.map2Class(param, FmFlowTemplateParam.class);
		ReturnMsg returnMsg = fmNodeService.getFlowFormId(fmFlowTemplateParam);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 保存流程模板
	 */
	@RequestMapping("/updateFlowForm.do")
	public String updateFlowFormJson(HttpServletRequest request) {
		// The Java method name updateFlowFormJson differs from both the path /updateFlowForm.do
		// and the service call updateFlowForm, and clients reach it only through the path.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		FmFlowTemplateParam fmFlowTemplateParam = JsonUtils.map2Class(param, FmFlowTemplateParam.class);
		ReturnMsg returnMsg = fmNodeService.updateFlowForm(fmFlowTemplateParam);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 查询流程列表
	 */
	@RequestMapping("/queryFlowFormList.do")
	public String queryFlowFormList(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		FmFlowTemplateParam fmFlowTemplateParam = JsonUtils.map2Class(param, FmFlowTemplateParam.class);
		ReturnMsg returnMsg = fmNodeService.queryFlowFormList(fmFlowTemplateParam);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询流程模板渲染方法
	 */
	@RequestMapping("/queryFlowRenderMethods.do")
	public String queryFlowRenderMethods(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		FmFlowTemplateParam fmFlowTemplateParam = JsonUtils.map2Class(param, FmFlowTemplateParam.class);
		ReturnMsg returnMsg = fmNodeService.queryFlowRenderMethods(fmFlowTemplateParam);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 删除流程模板节点
	 */
	@RequestMapping("/delNodeTemplate.do")
	public String delNodeTemplate(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		FmFlowTemplateParam fmFlowTemplateParam = JsonUtils.map2Class(param, FmFlowTemplateParam.class);
		ReturnMsg returnMsg = fmNodeService.delNodeTemplate(fmFlowTemplateParam);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 复制流程模板
	 */
	@RequestMapping("/copyFlowForm.do")
	public String copyFlowForm(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		FmFlowTemplateParam fmFlowTemplateParam = JsonUtils.map2Class(param, FmFlowTemplateParam.class);
		ReturnMsg returnMsg = fmNodeService.copyFlowForm(fmFlowTemplateParam);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询全部流程列表
	 */
	@RequestMapping("/queryAllFlowFormList.do")
	public String queryAllFlowFormList(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Unlike the other handlers, this one hands the raw parameter map to the service
		// unconverted, so no parameter class limits which keys reach queryAllFlowFormList.
		ReturnMsg returnMsg = fmNodeService.queryAllFlowFormList(param);
		return RequestUtils.return2Json(returnMsg);
	}

}
