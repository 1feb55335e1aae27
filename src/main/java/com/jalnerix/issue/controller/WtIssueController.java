/*
 * Exposes POST endpoints under /wtIssue to list, add, update, delete and move issues and to add or
 * query tag relations. Each handler turns the request into a parameter object, passes it to the
 * injected IWtIssueService and returns that service's ReturnMsg as JSON through
 * RequestUtils.return2Json. Most handlers bind the RequestUtils request map with
 * JsonUtils.map2Class. addScpzMaterialTagsRelation uses RequestUtils.getRequestMap instead, and
 * moveWtIssue reads a JSON body.
 */
package com.jalnerix.issue.controller;

import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.issue.param.AddScpzMaterialTagsRelationParam;
import com.jalnerix.issue.param.DeleteWtIssueParam;
import com.jalnerix.issue.param.QueryWtIssueParam;
import com.jalnerix.issue.service.IWtIssueService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/wtIssue")
public class WtIssueController{
	@Autowired
	private IWtIssueService iWtIssueService;	

	@PostMapping(value={"/queryWtIssueList.do","/queryWtIssueList.serv"})
	public String queryWtIssueList(HttpServletRequest request, HttpServletResponse response) {
		// getParameterValues returns null when no tagIds parameter is sent, which sends the
		// request to the map-binding branch; tagIds=a&tagIds=b gives a two-element array.
		String[] tagIds = request.getParameterValues("tagIds");
		String issueName = request.getParameter("issue_name");
		String tagBelongs = request.getParameter("tag_belongs");
		String allFlag = request.getParameter("all_flag");
		QueryWtIssueParam queryWtIssueParam = new QueryWtIssueParam();
		// plain form parameters take precedence; otherwise the request map is bound
		if (tagIds != null&&!StrUtils.isNull(tagBelongs)) {
			// Only these four fields are copied in this branch, so other filters in the request,
			// such as issue_uuid, are ignored; setIssueName also marks issue_name as changed on
			// the inherited where().
			queryWtIssueParam.setIssueName(issueName);
			queryWtIssueParam.setTagIds(Arrays.asList(tagIds));
			queryWtIssueParam.setTagBelongs(tagBelongs);
			queryWtIssueParam.setAllFlag(allFlag);
			
		} else {
			RequestMap map = RequestUtils.getRequest(request);
			Map<String, Object> param = map.getParam();
			// Replaces the empty object created above with one bound from the whole request map.
			queryWtIssueParam = JsonUtils.map2Class(param, QueryWtIssueParam.class);
		}
		ReturnMsg msg = iWtIssueService.queryWtIssueList(queryWtIssueParam);
		return RequestUtils.return2Json(msg);
	}

	@PostMapping(value={"/addWtIssue.do"})
	public String addWtIssue(HttpServletRequest request, HttpServletResponse response) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		WtIssue wtIssue = JsonUtils.map2Class(param, WtIssue.class);
		ReturnMsg msg = iWtIssueService.insertWtIssue(wtIssue);
		return RequestUtils.return2Json(msg);
	}
	@PostMapping(value={"/addScpzMaterialTagsRelation.do"})
	public String addScpzMaterialTagsRelation(HttpServletRequest request) {
		// Binds the request to the parameter class in one call instead of the getRequest/map2Class
		// pair used by the other handlers.
		AddScpzMaterialTagsRelationParam addScpzMaterialTagsRelationParam=	RequestUtils.getRequestMap(request, AddScpzMaterialTagsRelationParam.class);
		ReturnMsg msg = iWtIssueService.addScpzMaterialTagsRelation(addScpzMaterialTagsRelationParam);
		return RequestUtils.return2Json(msg);
	}
	
	
	@PostMapping(value={"/deleteWtIssue.do"})
	public String deleteWtIssue(HttpServletRequest request, HttpServletResponse response) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Nothing is checked here; the issueUuids list goes to the service exactly as it was
		// bound.
		DeleteWtIssueParam deleteWtIssueParam = JsonUtils.map2Class(param, DeleteWtIssueParam.class);
		ReturnMsg msg = iWtIssueService.deleteWtIssue(deleteWtIssueParam);
		return RequestUtils.return2Json(msg);
	}
	
	@PostMapping(value={"/updateWtIssue.do"})
	public String updateWtIssue(HttpServletRequest request, HttpServletResponse response) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		WtIssue wtIssue = JsonUtils.map2Class(param, WtIssue.class);
		ReturnMsg msg = iWtIssueService.updateWtIssue(wtIssue);
		return RequestUtils.return2Json(msg);
	}
	@PostMapping(value={"/moveWtIssue.do"})
	public String moveWtIssue(@RequestBody WtIssue wtIssue) {
		ReturnMsg msg = iWtIssueService.moveWtIssue(wtIssue);
		return RequestUtils.return2Json(msg);
	}
	
	@PostMapping(value={"/queryTagsRelationParam.do"})
	public String queryTagsRelationParam(HttpServletRequest request, HttpServletResponse response) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Binds to QueryTagsRelationParam, a type from the flow package rather than an issue
		// param.
		QueryTagsRelationParam tag = JsonUtils.map2Class(param, QueryTagsRelationParam.class);
		ReturnMsg msg = iWtIssueService.queryTagsRelation(tag);
		return RequestUtils.return2Json(msg);
	}
	
}
