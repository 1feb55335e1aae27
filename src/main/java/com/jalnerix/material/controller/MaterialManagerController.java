/*
 * Exposes material management under /materialManager as handlers that each return a JSON string.
 * Most handlers follow one path: RequestUtils turns the servlet request into a parameter map, and
 * JsonUtils.map2Class or a typed RequestUtils overload builds a param object from it. One call
 * then goes to IMaterialManagerService or SysDataService, and RequestUtils.return2Json serializes
 * the resulting ReturnMsg. The class holds no state beyond the two injected services, so handlers
 * can be called in any order.
 */
package com.jalnerix.material.controller;

import com.jalnerix.base.service.SysDataService;
import com.jalnerix.material.param.AddMaterialsParam;
import com.jalnerix.material.param.DeleteMaterialsParam;
import com.jalnerix.material.param.DownloadMaterialParam;
import com.jalnerix.material.param.QueryMaterialsParam;
import com.jalnerix.material.param.SaveScpzTagsMaterialRelationparam;
import com.jalnerix.material.param.SaveScpzTagsMaterialparam;
import com.jalnerix.material.service.IMaterialManagerService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * As a RestController, each handler's String return value is written as the response body rather
 * than resolved as a view name.
 */
@RestController
@RequestMapping("/materialManager")
public class MaterialManagerController {

	/**
	 * Serves every handler except the two document downloads.
	 */
	@Autowired
	private IMaterialManagerService iMaterialManagerService;
	
	/**
	 * Used only by downloadMaterial and downloadAuthorized, which hand it the raw response to
	 * write into.
	 */
	@Autowired
	private SysDataService sysDataService;

	/**
	 * 
	 *方法：查询明细表所有数据
	 * @param request
	 * @return
	 */
	@RequestMapping("/queryMaterial.do")
	public String queryMaterial(HttpServletRequest request){
		// Endpoints declared with RequestMapping and no method, like this one, accept any HTTP
		// method, while the PostMapping ones accept only POST. getParam yields the field map that
		// map2Class binds by key into the param type.
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		QueryMaterialsParam queryMaterialsParam = (QueryMaterialsParam) JsonUtils.map2Class(param, QueryMaterialsParam.class);
		ReturnMsg returnMsg = iMaterialManagerService.queryMaterial(queryMaterialsParam);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 
	 *方法：添加材料明细表
	 * @param request
	 * @return
	 * @throws IOException 
	 */
	@RequestMapping("/addMaterial.do")
	public String addMaterial(HttpServletRequest request) throws IOException{
		RequestMap map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		AddMaterialsParam addMaterialsParam = (AddMaterialsParam) JsonUtils.map2Class(param, AddMaterialsParam.class);
		ReturnMsg  returnMsg = iMaterialManagerService.addMaterial(addMaterialsParam);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 
	 *方法：修改材料目录名称
	 * @param request
	 * @return
	 */
	@RequestMapping("/updateMaterialName.do")
	public String updateMaterialName(HttpServletRequest request){
		RequestMap  map = RequestUtils.getRequest(request);
		// Reads the two keys straight from the RequestMap instead of through a param class. A
		// missing key passes null to the service, and a value that is not a String makes the cast
		// throw ClassCastException.
		String materialId = (String) map.get("material_id");
		String materialName = (String) map.get("material_name");
		ReturnMsg  returnMsg = iMaterialManagerService.updateMaterialName(materialId, materialName);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 
	 *方法：删除材料、目录明细表
	 * @param request
	 * @return
	 */
	@RequestMapping("/deleteMaterials.do")
	public String deleteMaterials(HttpServletRequest request){
		RequestMap    map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		DeleteMaterialsParam deleteMaterialsParam = (DeleteMaterialsParam) JsonUtils.map2Class(param, DeleteMaterialsParam.class);
		ReturnMsg returnMsg = iMaterialManagerService.deleteMaterials(deleteMaterialsParam);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 
	 *方法：新增标签
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/addScpzTags.do")
	public String addScpzTags(HttpServletRequest request,HttpServletResponse response){
		// The tag endpoints use getRequestMap, a different RequestUtils entry point than
		// getRequest. They read the camelCase keys tagName and tagCategories rather than
		// snake_case keys such as material_id.
		Map<String, Object> paramMap = RequestUtils.getRequestMap(request);
		String tagName = (String) paramMap.get("tagName");
		String tagCategories = (String) paramMap.get("tagCategories");
		ReturnMsg msg = iMaterialManagerService.insertScpzTags(tagName,tagCategories);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 
	 *方法：查询标签
	 * @param request
	 * @param response
	 * @return
	 */
	@PostMapping("/queryScpzTags.do")
	public String queryScpzTags(HttpServletRequest request,HttpServletResponse response){
		Map<String, Object> paramMap = RequestUtils.getRequestMap(request);
		String tagName = (String) paramMap.get("tagName");
		ReturnMsg msg = iMaterialManagerService.queryScpzTags(tagName);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 
	 *方法：保存标签与材料信息
	 * @param request
	 * @return
	 */
	@PostMapping("/saveScpzTagsMaterialVo.do")
	public String saveScpzTagsMaterialVo(HttpServletRequest request){
		// This overload of getRequestMap binds straight into the given class, replacing the
		// getRequest, getParam, map2Class sequence used by the other handlers.
		SaveScpzTagsMaterialparam saveScpzTagsMaterialparam = (SaveScpzTagsMaterialparam) RequestUtils.getRequestMap(request, SaveScpzTagsMaterialparam.class);
		ReturnMsg msg = iMaterialManagerService.saveScpzTagsMaterialVo(saveScpzTagsMaterialparam);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 
	 *方法：保存生产配置材料与标签关联表
	 * @param request
	 * @return
	 */
	@PostMapping("/saveScpzMaterialTagsRelation.do")
	public String saveScpzMaterialTagsRelation(HttpServletRequest request){
		SaveScpzTagsMaterialRelationparam save = (SaveScpzTagsMaterialRelationparam) RequestUtils.getRequestMap(request, SaveScpzTagsMaterialRelationparam.class);
		ReturnMsg msg = iMaterialManagerService.saveScpzMaterialTagsRelation(save);
		return RequestUtils.return2Json(msg);
	}

	/**
	 * 
	 *方法：浏览客户端展示明细图片或视频
	 * @param request
	 * @param response
	 * @param filePath
	 * @return
	 * @throws IOException 
	 */
	@RequestMapping("/downloadMaterial.do")
	public String downloadImageOrVideo(HttpServletRequest request,HttpServletResponse response,String filePath) throws IOException {
		// Spring binds filePath from the request. The service receives both request and response
		// so it can stream the file itself, and the return2Json text is still returned as the
		// handler result afterwards.
		ReturnMsg returnMsg = iMaterialManagerService.downloadMaterial(request, response, filePath);
		return RequestUtils.return2Json(returnMsg);
	}

	/**
	 * 
	 *方法：下载材料
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException 
	 */
	@RequestMapping("/downloadMaterials.do")
	public String downloadMaterial(HttpServletRequest request,HttpServletResponse response) throws IOException {
		RequestMap    map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		DownloadMaterialParam downloadMaterialParam = (DownloadMaterialParam) JsonUtils.map2Class(param, DownloadMaterialParam.class);
		// getKeys carries the identifiers to download. The response is passed along, so
		// SysDataService writes the file content, not this controller.
		ReturnMsg msg = sysDataService.downloadMaterial(downloadMaterialParam.getKeys(),response);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 
	 *方法：下载授权证明文档
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException 
	 */
	@RequestMapping("/downloadAuthorized.do")
	public String downloadAuthorized(HttpServletRequest request,HttpServletResponse response) throws IOException {
		RequestMap    map = RequestUtils.getRequest(request);
		Map<String, Object> param = map.getParam();
		DownloadMaterialParam downloadMaterialParam = (DownloadMaterialParam) JsonUtils.map2Class(param, DownloadMaterialParam.class);
		// Parses the request the same way as downloadMaterial and differs only in the
		// SysDataService method called.
		ReturnMsg msg = sysDataService.downloadAuthorized(downloadMaterialParam.getKeys(),response);
		return RequestUtils.return2Json(msg);
	}
	
	/**
	 * 
	 *方法：导出
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/export.do")
	public String export(HttpServletRequest request,HttpServletResponse response){
		RequestMap    map = RequestUtils.getRequest(request);
		// getList converts the materialIds entry into a List of String. The response goes to
		// exportNew with the list so the service can write the export into it.
		List<String> materialUuidList = map.getList("materialIds", String.class);
		ReturnMsg returnMsg = iMaterialManagerService.exportNew(materialUuidList,response);
		return RequestUtils.return2Json(returnMsg);
	}
	
	/**
	 * 
	 *方法：上传
	 * @param zipFile
	 * @return
	 */
	@RequestMapping("/upload.do")
	public String upload(MultipartFile zipFile){
		// Spring binds the multipart part by the parameter name zipFile, and uploadJson receives
		// it unchanged.
		ReturnMsg returnMsg = iMaterialManagerService.uploadJson(zipFile);
		return RequestUtils.return2Json(returnMsg);
	}
}
