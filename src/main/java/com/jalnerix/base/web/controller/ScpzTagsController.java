/*
 * Exposes tag and tag-category maintenance under /scpzTags. The create, delete and edit handlers
 * for tags bind the whole parameter map onto ScpzTags, and the category handlers do the same onto
 * SysEnum. As a result, the fields a caller sends decide what the service sees. The query handlers
 * instead read single named values. Every handler passes its input to ScpzTagsService and returns
 * the resulting ReturnMsg serialized with RequestUtils.return2Json.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.service.ScpzTagsService;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.model.sys.SysEnum;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 标签相关接口api
 */
@RestController
@RequestMapping("/scpzTags")
public class ScpzTagsController{

    /**
     * A single injected service sits behind every tag and category endpoint.
     */
    @Autowired
    private ScpzTagsService scpzTagsService;

    /**
     * Binds the parameter map to a ScpzTags and passes it to addTag; no field is validated in the
     * controller.
     */
    @RequestMapping("/addTag.do")
    public String addTag(HttpServletRequest request){
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        ScpzTags scpzTags = JsonUtils.map2Class(param, ScpzTags.class);
        ReturnMsg returnMsg = scpzTagsService.addTag(scpzTags);
        return RequestUtils.return2Json(returnMsg);
    }
    /**
     * Delete uses the same ScpzTags binding as add, so the identifying fields travel in the
     * request parameters rather than in the path.
     */
    @RequestMapping("/delTag.do")
    public String delTag(HttpServletRequest request){
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        ScpzTags scpzTags = JsonUtils.map2Class(param, ScpzTags.class);
        ReturnMsg returnMsg = scpzTagsService.delTag(scpzTags);
        return RequestUtils.return2Json(returnMsg);
    }
    /**
     * Edit uses the same binding again. Which fields identify the tag and which ones are changed
     * is decided inside editTag.
     */
    @RequestMapping("/editTag.do")
    public String editTag(HttpServletRequest request){
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        ScpzTags scpzTags = JsonUtils.map2Class(param, ScpzTags.class);
        ReturnMsg returnMsg = scpzTagsService.editTag(scpzTags);
        return RequestUtils.return2Json(returnMsg);
    }
    /**
     * 标签-关系-对象
     * @param request
     * @return
     */
    @RequestMapping("/queryTagRelationList.do")
    public String queryTagRelationList(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        // Both values are positional strings, so reading them in a different order would pass them
        // to the wrong service parameters without any compile error.
        String tag_id = requestMap.get("tag_id");
        String tag_belongs = requestMap.get("tag_belongs");
        ReturnMsg returnMsg = scpzTagsService.queryTagRelationsList(tag_id,tag_belongs);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询标签-返回对象集合
     * @param request
     * @return
     */
    @RequestMapping("/queryTagList.do")
    public String queryTagList(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        // tag_name is the only input and is forwarded without a check; queryTagList decides how an
        // absent or empty name is treated.
        String tagName = requestMap.get("tag_name");
        ReturnMsg returnMsg = scpzTagsService.queryTagList(tagName);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 标签枚举类新增
     * @param request
     * @return
     */
    @RequestMapping("/addTagCategories.do")
    public String addTagCategories(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        // Categories are bound onto the SysEnum model rather than a tag type, so the add, delete
        // and edit category calls all send enum fields.
        SysEnum sysEnum = JsonUtils.map2Class(param, SysEnum.class);
        ReturnMsg returnMsg = scpzTagsService.addTagCategories(sysEnum);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 标签类目删除
     * @param request
     * @return
     */
    @RequestMapping("/delTagCategories.do")
    public String delTagCategories(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        // Uses the same SysEnum binding as the add handler; the fields sent select the category
        // that delete acts on.
        SysEnum sysEnum = JsonUtils.map2Class(param, SysEnum.class);
        ReturnMsg returnMsg = scpzTagsService.delTagCategories(sysEnum);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 标签类目修改
     * @param request
     * @return
     */
    @RequestMapping("/editTagCategories.do")
    public String editTagCategories(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        // Category edit also uses the SysEnum binding, and the whole object is passed to
        // editTagCategories.
        SysEnum sysEnum = JsonUtils.map2Class(param, SysEnum.class);
        ReturnMsg returnMsg = scpzTagsService.editTagCategories(sysEnum);
        return RequestUtils.return2Json(returnMsg);
    }

}
