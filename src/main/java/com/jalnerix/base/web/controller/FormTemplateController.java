/*
 * Exposes form template endpoints under /formTemplate. They cover old-attribute lookup, template
 * and attribute setup, creation, listing, deletion, state changes, copying, attribute rule
 * inheritance, form JSON retrieval with rules or values, export, zip upload and two test calls.
 * Handlers bind the parameter map onto FmTemplate, FmTemplateSaveVo, FmTemplateVo, FmJsonReqParam
 * or CopyAttrRuleVo, call one FormTemplateService method and return its ReturnMsg as JSON. Export
 * instead writes through the response. Mappings without an HTTP method accept any method.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.vo.CopyAttrRuleVo;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.FmTemplateSaveVo;
import com.jalnerix.base.vo.FmTemplateVo;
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
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 表单模板
 */
@RestController
@RequestMapping("/formTemplate")
public class FormTemplateController {

	/**
	 * Injected service behind every handler; the controller itself keeps no state.
	 */
	@Autowired
	FormTemplateService formTemplateService;
	
	/**
	 * 获取旧属性
	 * @return
	 */
	@PostMapping("/getOldAttrList.do")
	public String getOldAttrList() {
		// Takes no request input and is the only handler in this class restricted to POST; the
		// service supplies the whole list.
		ReturnMsg returnMsg = formTemplateService.getOldAttrList();
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 初始化表单模板、属性配置
	 */
	@RequestMapping("/initAddOrUpdate.do")
	public String initAddOrUpdate(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		// Setup binds FmTemplateSaveVo, not FmTemplate as createFormTemplate does, so the two
		// handlers accept different parameter shapes.
		FmTemplateSaveVo fmTemplateSaveVo = (FmTemplateSaveVo) JsonUtils.map2Class(param, FmTemplateSaveVo.class);
    	ReturnMsg returnMsg = formTemplateService.initAddOrUpdate(fmTemplateSaveVo);
    	return RequestUtils.return2Json(returnMsg);
	}
    
    /**
     * 创建表单模板
     */
    @RequestMapping("/createFormTemplate.do")
    public String createFormTemplate(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmTemplate fmTemplate = (FmTemplate) JsonUtils.map2Class(param, FmTemplate.class);
    	ReturnMsg returnMsg = formTemplateService.createFormTemplate(fmTemplate);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 查询表单模板列表
     */
    @RequestMapping("/queryTemplateList.do")
    public String queryTemplateList(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmTemplateVo fmTemplateVo = (FmTemplateVo) JsonUtils.map2Class(param, FmTemplateVo.class);
    	
    	ReturnMsg returnMsg = formTemplateService.queryTemplateList(fmTemplateVo);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     *删除表单模板
     */
    @RequestMapping("/deleteFormTemplate.do")
    public String deleteFormTemplate(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		// Deletion, updateState and copyFormTemplate all bind the same FmTemplateVo as listing,
		// and the service decides which of its fields each one uses.
		FmTemplateVo fmTemplateVo = (FmTemplateVo) JsonUtils.map2Class(param, FmTemplateVo.class);
    	ReturnMsg returnMsg = formTemplateService.deleteFormTemplate(fmTemplateVo);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 根据模板id获取表单json结构
     */
    @RequestMapping("/getFormJson.do")
    public String getFormJson(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		// The three form JSON handlers bind the same FmJsonReqParam and differ only in the service
		// method: structure alone, structure with validation rules, or structure with stored
		// values.
		FmJsonReqParam fmJsonReqParam = (FmJsonReqParam) JsonUtils.map2Class(param, FmJsonReqParam.class);
    	ReturnMsg returnMsg = formTemplateService.getFormJsonByTemplateId(fmJsonReqParam);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 根据模板id获取数据json以及校验规则json
     */
    @RequestMapping(value={"/getFormJsonAndRule.do","/getFormJsonAndRule.serv"})
    public String getFormJsonAndRule(HttpServletRequest request){
    	// Both the .do and the .serv path map to this one handler, so the two routes behave
    	// identically.
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmJsonReqParam fmJsonReqParam = (FmJsonReqParam) JsonUtils.map2Class(param, FmJsonReqParam.class);
    	ReturnMsg returnMsg = formTemplateService.getFormJsonAndRule(fmJsonReqParam);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 根据模板id获取数据json以及数据值
     */
    @RequestMapping(value={"/getFormJsonAndValue.do","/getFormJsonAndValue.serv"})
    public String getFormJsonAndValue(HttpServletRequest request){
    	// Same dual .do and .serv mapping as getFormJsonAndRule, with one shared handler.
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmJsonReqParam fmJsonReqParam = (FmJsonReqParam) JsonUtils.map2Class(param, FmJsonReqParam.class);
    	ReturnMsg returnMsg = formTemplateService.getFormJsonAndValue(fmJsonReqParam);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 更新模板状态
     */
    @RequestMapping("/updateState.do")
    public String updateState(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmTemplateVo fmTemplateVo = (FmTemplateVo) JsonUtils.map2Class(param, FmTemplateVo.class);
    	ReturnMsg returnMsg = formTemplateService.updateState(fmTemplateVo);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 复制表单模板
     */
    @RequestMapping("/copyFormTemplate.do")
    public String copyFormTemplate(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmTemplateVo fmTemplateVo = (FmTemplateVo) JsonUtils.map2Class(param, FmTemplateVo.class);
    	ReturnMsg returnMsg = formTemplateService.copyFormTemplate(fmTemplateVo);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 指标继承
     */
    @RequestMapping("/copyAttrRule.do")
    public String copyAttrRule(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		CopyAttrRuleVo copyAttrRuleVo = (CopyAttrRuleVo) JsonUtils.map2Class(param, CopyAttrRuleVo.class);
    	// Only the attrVos list from CopyAttrRuleVo reaches the service, so any other field bound
    	// on the VO is not used by this handler.
    	ReturnMsg returnMsg = formTemplateService.copyAttrRule(copyAttrRuleVo.getAttrVos());
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /***
     * 根据template_ids导出填报模板配置
     */
    @RequestMapping("/export.do")
    public void export(HttpServletRequest request, HttpServletResponse response) {
        RequestMap map = RequestUtils.getRequest(request);
        String fileIdList = map.get("template_ids");
        // template_ids must be present because split runs on it directly. For example "t1,t2"
        // yields two ids, a trailing comma adds no empty id, and an empty string yields a single
        // empty id.
        String[] dataIdList = fileIdList.split(",");
        // Void handler: the service writes the export into the response.
        formTemplateService.exportFindJson(dataIdList, response);
    }
    
    /**
	 * 上传填报配置
	 * @param zipFile
	 * @return
	 */
	@RequestMapping("/upload.do")
	public String upload(MultipartFile zipFile) {
		// zipFile is bound by Spring from the multipart part with the same name.
		ReturnMsg returnMsg = formTemplateService.uploadJson(zipFile);
		return RequestUtils.return2Json(returnMsg);
	}
	
	
	/**
	 * 批量保存测试
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/testBathSave.do")
	public String testBathSave(HttpServletRequest request) {
		// The service call takes no arguments, so nothing from the request affects the result.
		ReturnMsg returnMsg  = formTemplateService.testBathSave();
		
		return RequestUtils.return2Json(returnMsg);
	} 
	
	/**
	 * 子查询测试
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/testSubSelect")
	public String testSubSelect(HttpServletRequest request) {
		// Mapped without the .do suffix, so the path is exactly /formTemplate/testSubSelect; like
		// testBathSave, it passes nothing from the request to the service.
		ReturnMsg returnMsg  = formTemplateService.testSubSelect();
		
		return RequestUtils.return2Json(returnMsg);
	} 
    
}
