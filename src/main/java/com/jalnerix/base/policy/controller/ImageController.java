/*
 * Exposes three POST endpoints for image records attached to policy parties, each under a .do and
 * a .serv path: save a list, query by request parameters, and delete one record. Every handler
 * parses the request through RequestUtils and hands a typed value or the raw parameter map to the
 * injected ImageService. It then returns that service's ReturnMsg as the response string via
 * RequestUtils.return2Json.
 */
package com.jalnerix.base.policy.controller;

import com.jalnerix.base.policy.service.ImageService;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* 
* @desc：图像识别服务相关内容
* @Classname:ImageController.java 
*/
@RestController
@RequestMapping(value = "/imageManager")
public class ImageController {

	@Autowired
	private ImageService imageService;

	/**
	* @desc：保存图片信息 
	* @methodName:addOrupdate 
	* @param [request] 
	* @return java.lang.String
	*/
	@PostMapping(value = {"/saveImageInfo.do","/saveImageInfo.serv"})
	public String addOrupdate(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		// The images arrive as a list under the key polImage_list, each element bound to
		// PolPolicyPartyImage, and the whole list goes to the service in one call.
		List<PolPolicyPartyImage> polImage = map.getList("polImage_list",PolPolicyPartyImage.class);
		ReturnMsg msg = imageService.saveImageInfo(polImage);
		return RequestUtils.return2Json(msg);
	}


	/**
	* @desc：根据UUID查询图片信息
	* @methodName:queryImage
	* @param [request]
	* @return java.lang.String
	*/
	@PostMapping(value = {"/queryImageInfo.do","/queryImageInfo.serv"})
	public String queryImage(HttpServletRequest request){
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		// The parameter map is forwarded untouched, so the service decides which keys identify the
		// image.
		ReturnMsg returnMsg = imageService.queryImageInfo(param);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	* @desc：根据UUID删除信息
	* @methodName:delImageInfo
	* @param [request]
	* @return java.lang.String
	*/
	@PostMapping(value = {"/delImageInfo.do","/delImageInfo.serv"})
	public String delImageInfo(HttpServletRequest request){
		RequestMap param = RequestUtils.getRequest(request);
		// Here the whole parameter map, not a nested key, is bound onto a single
		// PolPolicyPartyImage.
		PolPolicyPartyImage polImage =(PolPolicyPartyImage)RequestUtils.getRequestMap(param.getParam(), PolPolicyPartyImage.class);
		ReturnMsg msg = imageService.delImageInfo(polImage);
		return RequestUtils.return2Json(msg);
	}
}
