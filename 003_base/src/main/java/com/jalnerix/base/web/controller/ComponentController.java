/*
 * Exposes HTTP endpoints under /tComponent for managing components, their attributes and
 * customized components, delegating all work to ComponentService. Most handlers follow one path:
 * RequestUtils.getRequest wraps the servlet request in a RequestMap. Then either the whole
 * parameter map is turned into a param bean by JsonUtils.map2Class, or single values are read by
 * key. The service returns a ReturnMsg, which RequestUtils.return2Json renders as the response
 * string. The only state is the injected service, so the handlers are independent and need no call
 * order. Because they use plain @RequestMapping, they accept any HTTP method.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.param.ComponentAttributeParam;
import com.jalnerix.base.param.TComponentParam;
import com.jalnerix.base.service.ComponentService;
import com.jalnerix.base.utils.BasePage;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tComponent")
public class ComponentController {

	/**
	 * Injected by Spring and shared by every handler; it is the controller's only field.
	 */
	@Autowired
	private ComponentService componentService;

	/**
	 * 新增或修改组件
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/addOrUpdateComponent")
	public String addOrUpdateComponent(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The whole parameter map becomes one bean, so every submitted field reaches the service
		// as a single argument; the service decides between add and update.
		TComponentParam tComponent = (TComponentParam) JsonUtils.map2Class(param, TComponentParam.class);

		ReturnMsg returnMsg = componentService.addOrUpdateComponent(tComponent);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 新增或修改组件属性
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/addOrUpdateAttribute")
	public String addOrUpdateAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// Same conversion as for components, but into ComponentAttributeParam, so attribute fields
		// travel to the service as one object.
		ComponentAttributeParam tComponentAttribute = (ComponentAttributeParam) JsonUtils.map2Class(param,
				ComponentAttributeParam.class);

		ReturnMsg returnMsg = componentService.addOrUpdateAttribute(tComponentAttribute);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 删除组件
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/deleteComponent")
	public String deleteComponent(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		// Only componentId is read; any other request parameter is ignored here.
		String componentId = map.get("componentId");

		ReturnMsg returnMsg = componentService.deleteComponent(componentId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 删除组件属性
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/deleteAttribute")
	public String deleteAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		// As with component deletion, only the attributeId value is passed on.
		String attributeId = map.get("attributeId");

		ReturnMsg returnMsg = componentService.deleteAttribute(attributeId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询组件
	 * 
	 * @return
	 */
	@RequestMapping("/queryComponent")
	public String queryComponent() {
		// Takes no request input; what is returned depends entirely on the service.
		ReturnMsg returnMsg = componentService.queryComponent();
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 根据id查询定制化组件
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryCustomizing")
	public String queryCustomizing(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		// The id is passed to the service as the raw string read from the request.
		String customizingId = map.get("customizingId");
		ReturnMsg returnMsg = componentService.queryCustomizing(customizingId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询组件属性
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryAttribute")
	public String queryAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		String componentId = map.get("componentId");

		// The componentId parameter is passed to the service unchanged as a string.
		ReturnMsg returnMsg = componentService.queryAttribute(componentId);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询全部组件与全部组件属性
	 * 
	 * @return
	 */
	@RequestMapping("/queryComponentAttribute")
	public String queryComponentAttribute() {
		// Takes no input; the service returns both components and attributes in one ReturnMsg.
		ReturnMsg returnMsg = componentService.queryComponentAttribute();
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 更新组件属性顺序
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/sortAttribute")
	public String sortAttribute(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		String currentId = map.get("currentId");
		// Both order values must be numeric strings, such as "3" giving 3. Integer.parseInt throws
		// NumberFormatException on a missing, empty or non-numeric value such as "2a", which ends
		// the request before the service is called.
		int currentOrder = Integer.parseInt(map.get("currentOrder"));
		String resultId = map.get("resultId");
		int resultOrder = Integer.parseInt(map.get("resultOrder"));
		// The two id/order pairs are passed as read; the service decides how they change the
		// stored order.
		ReturnMsg returnMsg = componentService.sortAttribute(currentId, currentOrder, resultId, resultOrder);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 查询全部定制化组件
	 * 
	 * @return
	 */
	@RequestMapping("/queryCustomizedComponent")
	public String queryCustomizedComponent() {
		// Takes no parameters, unlike /queryCustomizedList, which takes paging input.
		ReturnMsg returnMsg = componentService.queryCustomizedComponent();
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 定制化组件分页
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryCustomizedList")
	public String queryCustomizedList(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The request parameters fill a BasePage, which carries the paging input for the
		// customized list.
		BasePage req = (BasePage) JsonUtils.map2Class(param, BasePage.class);
		ReturnMsg returnMsg = componentService.queryCustomizedList(req);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 更改定制化组件属性的是否高级配置
	 * @param request
	 * @return
	 */
	@RequestMapping("/changeIsSenior")
	public String changeIsSenior(HttpServletRequest request) {
		RequestMap map = RequestUtils.getRequest(request);
		// isSenior stays a raw string and is not parsed here, so the service interprets its value.
		String isSenior = map.get("isSenior");
		String attributeId = map.get("attributeId");
		ReturnMsg returnMsg = componentService.changeIsSenior(isSenior, attributeId);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 获取某类型组件的属性
	 * @param request
	 * @return
	 */
	@RequestMapping("/getComponentOptionsByType")
	public String getComponentOptionsByType(HttpServletRequest request) {
		// Reads the single componentType value straight from the servlet request, skipping the
		// RequestMap step the other handlers use.
		String componentType = RequestUtils.getRequestMap(request, "componentType");
		ReturnMsg returnMsg = componentService.getComponentOptionsByType(componentType);
		return RequestUtils.return2Json(returnMsg);
	}
}
