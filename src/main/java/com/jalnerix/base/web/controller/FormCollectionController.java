/*
 * Handles form collection endpoints under /formCollection: create or edit, delete by ids, filtered
 * listing, full listing, export and zip upload. Each handler turns request parameters into a bound
 * FmCollection, a bound FmCollectionVo or a raw id string. It then delegates to
 * FormCollectionService and returns the ReturnMsg as JSON. Export is the exception and writes into
 * the response instead.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.service.FormCollectionService;
import com.jalnerix.base.vo.FmCollectionVo;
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
 * 表单组
 */
@RestController
@RequestMapping("/formCollection")
public class FormCollectionController {

	@Autowired
	private FormCollectionService formCollectionService;
	
    /**
     * 新增/编辑表单组
     */
    @RequestMapping("/addOrUpdateCollection.do")
    public String addOrUpdateCollection(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		FmCollection fmCollection = (FmCollection) JsonUtils.map2Class(param, FmCollection.class);
		
		ReturnMsg returnMsg = formCollectionService.addOrUpdateCollection(fmCollection);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 删除表单组collection
     */
    @RequestMapping("/deleteCollection.do")
    public String deleteCollection(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
    	
    	// coll_ids is passed unsplit to deleteCollection, while export below splits the same key
    	// before calling the service.
    	String collIds = map.get("coll_ids");
		
		ReturnMsg returnMsg = formCollectionService.deleteCollection(collIds);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 查询表单组configure列表
     */
    @RequestMapping("/queryCollectionList.do")
    public String queryCollectionList(HttpServletRequest request){
    	RequestMap map = RequestUtils.getRequest(request);
		Map<String,Object> param = map.getParam();
		
		// Listing binds an FmCollectionVo rather than an FmCollection, so the query filters come
		// from that VO's fields.
		FmCollectionVo fmCollectionVo = (FmCollectionVo) JsonUtils.map2Class(param, FmCollectionVo.class);
		
		ReturnMsg returnMsg = formCollectionService.queryCollectionList(fmCollectionVo);
    	return RequestUtils.return2Json(returnMsg);
    }
    
    
    /**
     * 查询全部表单组列表
     */
    @RequestMapping("/queryAllCollectionList.do")
    public String queryAllCollectionList(HttpServletRequest request){
    	// No request data is read; the service method is called with no arguments.
    	ReturnMsg returnMsg = formCollectionService.queryAllCollectionList();
    	return RequestUtils.return2Json(returnMsg);
    }
	
    /***
     * 根据coll_ids导出表单组配置
     */
    @RequestMapping("/export.do")
    public void export(HttpServletRequest request, HttpServletResponse response) {
        RequestMap map = RequestUtils.getRequest(request);
        String fileIdList = map.get("coll_ids");
        // coll_ids must be present because split runs on it directly. For example "c1,c2" gives
        // two ids, and "c1,c2," still gives two because String.split drops trailing empty strings.
        // An empty string gives a single empty id.
        String[] dataIdList = fileIdList.split(",");
        // Void handler: the export reaches the client only through what the service writes into
        // the response.
        formCollectionService.exportFindJson(dataIdList, response);
    }
    
    /**
	 * 上传表单组
	 * @param zipFile
	 * @return
	 */
	@RequestMapping("/upload.do")
	public String upload(MultipartFile zipFile) {
		// Spring binds zipFile by parameter name from the multipart request, and the service
		// handles the whole upload.
		ReturnMsg returnMsg = formCollectionService.uploadCollection(zipFile);
		return RequestUtils.return2Json(returnMsg);
	}
    
}
