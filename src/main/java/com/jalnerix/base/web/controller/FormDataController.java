/*
 * Serves POST-only endpoints under /formData for filled-in form data: Excel template and data
 * download, Excel upload, bulk import and single-record create or edit. Most handlers bind the
 * parameter map onto an FmDataVo and pass it to FormDataService. The two download handlers also
 * pass the servlet response for the service to write into.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.service.FormDataService;
import com.jalnerix.base.vo.FmDataVo;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 填报数据服务接口
 */
@RestController
@RequestMapping("/formData")
public class FormDataController {

	@Autowired
	FormDataService formDataService;
	
	/**
	 * 生成excel数据模板
	 */ 
	@PostMapping("/downloadTemplate.do")
	public String getTemplate(HttpServletRequest request, HttpServletResponse response){ 
		RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmDataVo fmDataVo = (FmDataVo) JsonUtils.map2Class(param, FmDataVo.class);
		
		// The service receives the response as well as the VO, and whatever it returns is passed
		// to return2Json to form this handler's String result.
		return RequestUtils.return2Json(formDataService.downloadTemplate(response, fmDataVo));
	}
	
	/**
	 * 下载excel数据
	 */
	@PostMapping("/downloadExcel.do")
	public void getExcel(HttpServletRequest request, HttpServletResponse response){ 
		RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmDataVo fmDataVo = (FmDataVo) JsonUtils.map2Class(param, FmDataVo.class);
			 
		// Returns void: the Excel data reaches the client only through what the service writes to
		// the response.
		formDataService.downloadExcel(response, fmDataVo); 
	}
	
	/**
	 * 上传excel
	 * @param file, templateId
	 */
	@PostMapping("/uploadExcel.do")
	public String showData(@RequestParam(value = "file")MultipartFile file, String templateId){ 
		// file is required by @RequestParam's default, so Spring rejects a request with no part
		// named file before this runs. templateId has no annotation, so it is bound by name as an
		// optional request parameter.
		return RequestUtils.return2Json(formDataService.uploadExcel(file, templateId));
	}
	
	/**
	 * 批量导入excel数据信息
	 * @param request
	 */
	@PostMapping("/importData.do")
	public String importData(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		// Bulk import and the single save below bind the same FmDataVo type and differ only in
		// which service method receives it.
		FmDataVo fmDataVo = (FmDataVo) JsonUtils.map2Class(param, FmDataVo.class);
		return RequestUtils.return2Json(formDataService.importData(fmDataVo));
	}
	
	/**
	 * 新增编辑填报数据
	 * @param request
	 * @return
	 */
	@PostMapping("/addOrUpdateFormData.do")
	public String addFormData(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmDataVo fmDataVo = (FmDataVo) JsonUtils.map2Class(param, FmDataVo.class);
		
		ReturnMsg returnMsg = formDataService.addOrUpdateFormData(fmDataVo);
    	return RequestUtils.return2Json(returnMsg);
	}
}
