/*
 * Handles questionnaire configuration endpoints under /paper. They cover querying, deleting,
 * export, zip upload, and reading or clearing cached questionnaires that are not yet saved. Each
 * handler gathers values from the request, calls one PaperConfigService method and returns its
 * ReturnMsg as JSON, except export, which writes into the response. Cache removal and the detail
 * lookup both key on paper_uuid together with template_id.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.service.PaperConfigService;
import com.jalnerix.base.vo.PaperQueryVo;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 问卷配置服务
 */
@RestController
@RequestMapping("/paper")
public class PaperConfigController {

	@Autowired
	private PaperConfigService paperConfigService;

	/**
	 * 查询问卷
	 */
	@RequestMapping("/queryPaper.do")
	public String queryPaper(HttpServletRequest request){
		
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		PaperQueryVo paperQueryVo = (PaperQueryVo) JsonUtils.map2Class(param, PaperQueryVo.class);

    	ReturnMsg returnMsg = paperConfigService.queryPaper(paperQueryVo);
    	return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 删除问卷配置
	 */
	@RequestMapping("/deletePaper.do")
	public String deletePaper(HttpServletRequest request){
    	// Unlike the other handlers, deletion uses getRequestMap and hands the untyped parameter
    	// map straight to the service, so the service decides which keys identify the papers to
    	// delete.
    	Map<String,Object> map = RequestUtils.getRequestMap(request);
    	ReturnMsg returnMsg = paperConfigService.deletePaper(map);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/***
	 * 导出问卷配置
	 */
	@RequestMapping("/export.do")
	public void export(HttpServletRequest request, HttpServletResponse response){
    	RequestMap map = RequestUtils.getRequest(request);
    	// paper_uuid is passed on as one raw string with no splitting here.
    	String paperUuids = map.get("paper_uuid");
    	// Void handler: the service writes the export into the response.
    	paperConfigService.exportJson(paperUuids,response);
	}
	
	/**
	 * 上传问卷配置
	 */
	@RequestMapping("/upload.do")
	public String upload(MultipartFile zipFile) {
		// Spring binds zipFile by parameter name from the multipart request, and the service
		// performs the whole upload.
		ReturnMsg returnMsg = paperConfigService.uploadPaper(zipFile);
		return RequestUtils.return2Json(returnMsg);	
	}
	
	
	/**
	 * 查询缓存未保存的问卷
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryPaperCache.do")
	public String queryPaperCache(HttpServletRequest request){
		
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		// The cache query binds a QsnPaper model, not the PaperQueryVo that queryPaper uses.
		QsnPaper qsnPaper = (QsnPaper) JsonUtils.map2Class(param, QsnPaper.class);

    	ReturnMsg returnMsg = paperConfigService.queryPaperCache(qsnPaper);
    	return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 移除缓存
	 */
	@RequestMapping("/cachePaperRemove.do")
	public String cachePaperRemove(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
    	String paperUuid = map.get("paper_uuid");
    	// template_id is read alongside paper_uuid and both go to the service; queryPaperDetail
    	// below reads the same pair of keys.
    	String templateId = map.get("template_id");
    	
    	ReturnMsg returnMsg = paperConfigService.cachePaperRemove(paperUuid,templateId);
		return RequestUtils.return2Json(returnMsg);	
	}
	
	/**
	 * 查询当前问卷下面的列表 
	 */
	@RequestMapping("/queryPaperDetail.do")
	public String queryPaperDetail(HttpServletRequest request){
		
		RequestMap map = RequestUtils.getRequest(request);
    	String paperUuid = map.get("paper_uuid");
    	String templateId = map.get("template_id");
    	
		ReturnMsg returnMsg = paperConfigService.queryPaperDetail(paperUuid,templateId);
		return RequestUtils.return2Json(returnMsg);	
	}

}
