/*
 * Handles file transfer, object storage and reference-data lookups under /sysData, with each
 * handler delegating to SysDataService. Upload handlers cast the request to a multipart request
 * and pass the part named "file" together with a fileType value. Download handlers pass a key or
 * object path along with the HttpServletResponse, so the service has the response in hand. Lookups
 * either bind a JSON body to SysDataReqParam or read a searchWord parameter. Several mappings list
 * both a bare path and a ".do" variant, and either URL reaches the same method.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.param.SysDataReqParam;
import com.jalnerix.base.service.SysDataService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 系统知识库操作接口层
 */
@RestController
@RequestMapping("/sysData")
public class SysDataController {

    /**
     * Injected by Spring; every endpoint goes through this service.
     */
    @Autowired
    private SysDataService sysDataService;


    /**
     * uni-upload图片上传
     * @param request
     * @return
     */
    @RequestMapping(value = {"/uploadFile","/uploadFile.do"})
    public String uploadFile(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        String fileType = requestMap.get("fileType");
        // The cast requires a multipart request; a plain form or JSON request fails here with a
        // ClassCastException before the service runs.
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        // getFile returns null when no part is named "file", and that null is passed on to the
        // service.
        MultipartFile file = multipartRequest.getFile("file");

        ReturnMsg returnMsg = sysDataService.uploadFile(file,fileType);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * uni-download图片下载
     * @param request
     * @return
     */
    @RequestMapping(value = {"/downloadFile","/downloadFile.do"})
    public String downloadFile(HttpServletRequest request, HttpServletResponse response) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String key = requestMap.get("key");
        // The response goes to the service together with the key, and the ReturnMsg is still
        // serialized and returned as the method result afterwards.
        ReturnMsg returnMsg = sysDataService.downloadFile(key, response);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 华为云-文件下载
     * @return
     */
    @GetMapping(value = "/getObjectStorage")
    public String getObjectStorage(HttpServletRequest request, HttpServletResponse response,
                                        @RequestParam("imagePath") String imagePath) {
        // imagePath is a required @RequestParam, so Spring rejects a request that lacks it before
        // this line runs.
        ReturnMsg returnMsg = sysDataService.getObjectStorage(imagePath,response);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 华为云-对象存储-列举桶
     * @return
     */
    @GetMapping("/hwyObsListAllMyBuckets")
    public String hwyObsListAllMyBuckets() {
        // Takes no input and returns the bucket listing produced by the service as JSON.
        ReturnMsg returnMsg = sysDataService.hwyObsListAllMyBuckets();
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据指定桶上传文件到华为云OBS
     */
    @RequestMapping(value = {"/putObjectToBucket","/putObjectToBucket.do"})
    public String putObjectToBucket(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        String fileType = requestMap.get("fileType");
        // Same multipart precondition as uploadFile, but the file goes to putObjectToBucket
        // instead.
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
        MultipartFile file = multipartRequest.getFile("file");
        ReturnMsg returnMsg = sysDataService.putObjectToBucket(file,fileType);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据指定桶下载对象-OBS
     * @return
     */
    @RequestMapping(value = {"/downloadObjectFromBucket","/downloadObjectFromBucket.do"})
    public String downloadObjectFromBucket(HttpServletRequest request, HttpServletResponse response) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        String objectPath = requestMap.get("objectPath");
        // objectPath is forwarded without a check, and the response is passed along so the service
        // can write the object to it.
        ReturnMsg returnMsg = sysDataService.downloadObjectFromBucket(objectPath, response);
        return RequestUtils.return2Json(returnMsg);
    }


    /**
     * 华为云-对象存储-文件下载（指定桶）
     * @return
     */
    @RequestMapping(value = {"/getObjectStorageNew","/getObjectStorageNew.do"})
    public String getObjectStorageNew(HttpServletRequest request, HttpServletResponse response,
                                   @RequestParam("imagePath") String imagePath) {
        // Calls the same service method as downloadObjectFromBucket. The only difference is that
        // the path arrives as the required imagePath parameter instead of objectPath.
        ReturnMsg returnMsg = sysDataService.downloadObjectFromBucket(imagePath,response);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询地址数据
     */
    @PostMapping("/queryAddress")
    public String queryAddress(@RequestBody SysDataReqParam reqParam) {
        // Spring binds the JSON request body onto SysDataReqParam, so this method does not touch
        // the servlet request.
        ReturnMsg returnMsg = sysDataService.queryAddress(reqParam);
        return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 查询行业数据
     */
    @PostMapping("/queryTrade")
    public String queryTrade(@RequestBody SysDataReqParam reqParam) {
        // Same JSON-body binding as queryAddress, routed to queryTrade.
        ReturnMsg returnMsg = sysDataService.queryTrade(reqParam);
        return RequestUtils.return2Json(returnMsg);
    }
    
    /**
     * 行业数据联想查询
     */
    @RequestMapping("/searchTrade")
    public String searchTrade(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // The service result is serialized directly with JsonUtils.toJson rather than through
        // return2Json, so the response body is exactly that result's JSON.
        return JsonUtils.toJson(sysDataService.searchTrade(map.get("searchWord")));
    }
    
    /**
     * 地址数据联想查询
     */
    @RequestMapping("/searchAddress")
    public String searchAddress(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // Follows the searchTrade pattern: searchWord is forwarded and the result is serialized
        // with JsonUtils.toJson.
        return JsonUtils.toJson(sysDataService.searchAddress(map.get("searchWord")));
    }

}
