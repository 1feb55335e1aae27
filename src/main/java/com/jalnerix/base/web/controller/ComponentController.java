/*
 * Exposes HTTP endpoints under /tComponent for component records and their attributes, plus export
 * and upload of component definitions. Each handler reads the request through
 * RequestUtils.getRequest. It then either binds the whole parameter map onto a model or VO with
 * JsonUtils.map2Class, or picks single named values. It calls the matching ComponentService method
 * and returns RequestUtils.return2Json of its ReturnMsg as the response body. Apart from the
 * injected service the controller holds no state, and export is the one handler that writes to the
 * servlet response instead of returning a string.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.service.ComponentService;
import com.jalnerix.base.vo.ComponentAttributeTagsVo;
import com.jalnerix.base.vo.ComponentAttributeVo;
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
 * 控件数据Controller
 * 
 */
@RestController
@RequestMapping("/tComponent")
public class ComponentController {

	/**
	 * Spring injects the service that holds the component logic; each handler here only adapts
	 * request data to one of its methods.
	 */
	@Autowired
	private ComponentService componentService;

	/**
	 * 查询控件数据
	 * 
	 */
	@RequestMapping("/queryComponent.do")
	public String queryComponent(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		Component component = (Component) JsonUtils.map2Class(param, Component.class);

		ReturnMsg returnMsg = componentService.queryComponent(component);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 新增/编辑控件数据
	 * 
	 */
	@RequestMapping("/addOrUpdateComponent.do")
	public String addOrUpdateComponent(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// Create and edit share this one binding, and the handler does not inspect the bound
		// Component, so choosing between insert and update is left to the service.
		Component component = (Component) JsonUtils.map2Class(param, Component.class);
		ReturnMsg returnMsg = componentService.addOrUpdateComponent(component);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 删除控件数据
	 *
	 */
	@RequestMapping("/deleteComponent.do")
	public String deleteComponent(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);

		Map<String, Object> param = map.getParam();
		// Deletion also binds the full parameter map, so the service receives whichever Component
		// fields the caller sent rather than a lone id.
		Component component = (Component) JsonUtils.map2Class(param, Component.class);
		ReturnMsg returnMsg = componentService.deleteComponent(component);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据控件id 查询其属性列表
	 * 
	 */
	@RequestMapping("/queryAttribute.do")
	public String queryAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);

		// Unlike the handlers above, this reads two named values directly instead of binding a
		// model, and both go to the service as the strings received.
		String componentId = map.get("component_id");
		String componentType = map.get("component_type");
		ReturnMsg returnMsg = componentService.queryAttribute(componentId, componentType);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 新增/编辑控件属性
	 * 
	 */
	@RequestMapping("/addOrUpdateAttribute.do")
	public String addOrUpdateAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		ComponentAttribute tComponentAttribute = (ComponentAttribute) JsonUtils.map2Class(param,
				ComponentAttribute.class);
		ReturnMsg returnMsg = componentService.addOrUpdateAttribute(tComponentAttribute);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 删除控件属性
	 * 
	 */
	@RequestMapping("/deleteAttribute.do")
	public String deleteAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);

		// Only attribute_id is read, so any other parameters sent with this request are ignored
		// here.
		String attributeId = map.get("attribute_id");
		ReturnMsg returnMsg = componentService.deleteAttribute(attributeId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 多组件属性排序
	 * 
	 */
	@RequestMapping("/sortAttribute.do")
	public String sortAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// The parameter map is bound onto a ComponentAttributeVo rather than a ComponentAttribute,
		// and the service works from that whole VO.
		ComponentAttributeVo componentAttributeVo = (ComponentAttributeVo) JsonUtils.map2Class(param,
				ComponentAttributeVo.class);
		ReturnMsg returnMsg = componentService.sortAttribute(componentAttributeVo);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询多组件属性
	 */
	@RequestMapping("/queryComponentAttribute.do")
	public String queryComponentAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();

		// For this multi-attribute query the parameters bind onto ComponentAttributeTagsVo, and
		// the lookup itself happens in the service.
		ComponentAttributeTagsVo componentAttributeTagsVo = (ComponentAttributeTagsVo) JsonUtils.map2Class(param,
				ComponentAttributeTagsVo.class);
		ReturnMsg returnMsg = componentService.queryComponentAttribute(componentAttributeTagsVo);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 根据控件导出
	 * @param request
	 * @param response
	 */
	@RequestMapping("/export.do")
	public void export(HttpServletRequest request, HttpServletResponse response) {
		RequestMap map = RequestUtils.getRequest(request);
		// component_ids is passed on as one raw string without splitting, unlike the collection
		// and template exports, which split on commas before calling their service.
		String componentIds = map.get("component_ids");
		String componentClass = map.get("component_class");
		
		// The handler returns void because the service writes the export straight into the
		// response, so return2Json is not used here.
		componentService.exportFindJson(componentIds, componentClass, response);
		
	}
	
	/**
	 * 上传控件
	 * @param zipFile
	 * @return
	 */
	@RequestMapping("/upload.do")
	public String upload(MultipartFile zipFile) {
		// Spring binds zipFile by parameter name from the multipart request; the file goes to the
		// service unchanged and its ReturnMsg is returned as JSON.
		ReturnMsg returnMsg = componentService.uploadJson(zipFile);
		return RequestUtils.return2Json(returnMsg);
	}

}
