/*
 * Handles risk-notice records under /riskInform: add, delete, update, query, risk listing, export
 * and zip upload. Add and update bind the parameter map to QsnRiskRelation. They reject the
 * request with a BusinessException when a required field is empty, before any service call is
 * made. Delete only checks that its id string is present. The other handlers pass their input
 * through unchecked. Every handler returns the service's ReturnMsg serialized as JSON.
 */
package com.jalnerix.inform.controller;

import com.jalnerix.inform.model.QsnRiskRelation;
import com.jalnerix.inform.service.IRiskInformService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 风险告知书基本信息的Controller
 */
@RestController
@RequestMapping("/riskInform")
public class RiskInformController {

	/**
	 * Injected by Spring; all seven handlers delegate to this service.
	 */
	@Autowired
	private IRiskInformService riskInformServiceImpl;

	/**
	 * 新增风险告知
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/addRiskInform.do")
	public String addRiskInform(HttpServletRequest request,HttpServletResponse response) {

		//  获得参数
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// Required fields are checked in a fixed order and the first empty one ends the request. A
		// request missing both risk_code and paper_name therefore reports only risk_code.
		QsnRiskRelation qsnRiskRelation = JsonUtils.map2Class(param, QsnRiskRelation.class);
		if(StrUtils.isNull(qsnRiskRelation.getRiskCode())){
			throw new BusinessException("入参risk_code为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getRiskName())){
			throw new BusinessException("入参risk_name为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getPartyType())){
			throw new BusinessException("入参party_type为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getDpType())){
			throw new BusinessException("入参dp_type为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getPaperUuid())){
			throw new BusinessException("入参paper_uuid为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getPaperName())){
			throw new BusinessException("入参paper_name为空，请检查");
		}

		ReturnMsg msg = riskInformServiceImpl.addRiskInform(qsnRiskRelation);

		return RequestUtils.return2Json(msg);
	}

	/**
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/deleteRiskInform.do")
	public String deleteRiskInform(HttpServletRequest request, HttpServletResponse response) {

		//  获得参数
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// The uuids arrive as one string and are not split here. A missing or empty value is
		// rejected before the service is called, and a non-string value fails the cast.
		String rrUuidStr = (String) param.get("rrUuidStr");

		if(StrUtils.isNull(rrUuidStr)){
			throw new BusinessException("入参rrUuidStr为空，请检查");
		}

		ReturnMsg msg = riskInformServiceImpl.deleteRiskInform(rrUuidStr);

		return RequestUtils.return2Json(msg);
	}

	/**
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/updateRiskInform.do")
	public String updateRiskInform(HttpServletRequest request,HttpServletResponse response) {

		//  获得参数
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		QsnRiskRelation qsnRiskRelation = JsonUtils.map2Class(param, QsnRiskRelation.class);
		// Update requires the record key rrUuid on top of the six fields that add requires, and
		// checks rrUuid first.
		if(StrUtils.isNull(qsnRiskRelation.getRrUuid())){
			throw new BusinessException("入参rrUuid为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getRiskCode())){
			throw new BusinessException("入参risk_code为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getRiskName())){
			throw new BusinessException("入参risk_name为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getPartyType())){
			throw new BusinessException("入参party_type为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getDpType())){
			throw new BusinessException("入参dp_type为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getPaperUuid())){
			throw new BusinessException("入参paper_uuid为空，请检查");
		}
		if(StrUtils.isNull(qsnRiskRelation.getPaperName())){
			throw new BusinessException("入参paper_name为空，请检查");
		}

		ReturnMsg msg = riskInformServiceImpl.updateRiskInform(qsnRiskRelation);

		return RequestUtils.return2Json(msg);
	}

	/**
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/queryRiskInform.do")
	public String queryRiskInform(HttpServletRequest request, HttpServletResponse response) {

		//  获得参数
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// Unlike add and update, the query binds without any checks, so empty fields reach the
		// service as given.
		QsnRiskRelation qsnRiskRelation = JsonUtils.map2Class(param, QsnRiskRelation.class);

		ReturnMsg msg = riskInformServiceImpl.queryRiskInform(qsnRiskRelation);

		return RequestUtils.return2Json(msg);
	}

	/**
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/queryRisks.do")
	public String queryRisks(HttpServletRequest request, HttpServletResponse response){
		//  获得参数
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// The raw parameter map goes to the service unchanged, with no binding to a class.
		ReturnMsg msg = riskInformServiceImpl.queryRisks(param);

		return RequestUtils.return2Json(msg);
	}

	/**
	 * 导出告知书和问题模板
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/export.do")
	public String export (HttpServletRequest request, HttpServletResponse response){
		RequestMap map = RequestUtils.getRequest(request);
		// risk_code is read as one string and may be null when absent. The HttpServletResponse is
		// handed to the service together with it, and this handler still returns the ReturnMsg as
		// JSON afterwards.
		String riskCodeLists = map.get("risk_code");

		ReturnMsg msg = riskInformServiceImpl.exportRiskInformJson(riskCodeLists,response);

		return RequestUtils.return2Json(msg);
	}

	@RequestMapping("/upload.do")
	public String upload(MultipartFile zipFile) {
		// The zip is bound by Spring from the multipart request and goes to the service with no
		// check here. The mapping names no HTTP method.
		ReturnMsg returnMsg = this.riskInformServiceImpl.uploadRiskInform(zipFile);
        return RequestUtils.return2Json(returnMsg);
    }

}
