/*
 * Exposes HTTP endpoints under /pc/app/ for adding, deleting and updating app groups and apps, and
 * for querying apps by name. Spring joins the class prefix with the method mappings, which have no
 * leading slash, giving paths such as /pc/app/addAppGroup. The add, delete and update handlers
 * turn the whole parameter map into an FmApp model with JsonUtils.map2Class. The query handler
 * reads only appName. Each result is a ReturnMsg from FormAppService, rendered by
 * RequestUtils.return2Json. The injected service is the only shared state.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.FmApp;
import com.jalnerix.base.service.FormAppService;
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
@RequestMapping("/pc/app/")
public class FormAppController {

    @Autowired
    FormAppService formAppService;


    /**
     * 添加app分组
     */
    @RequestMapping("addAppGroup")
    public String addAppGroup(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The request maps straight onto the FmApp model, not onto a separate parameter class.
        FmApp fmApp = (FmApp) JsonUtils.map2Class(param, FmApp.class);

        ReturnMsg returnMsg = formAppService.addAppGroup(fmApp);
        return RequestUtils.return2Json(returnMsg);
    }


    /**
     * 删除app分组
     */
    @RequestMapping("delAppGroup")
    public String delAppGroup(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Deletion also receives a full FmApp rather than a bare id, so the service picks which
        // fields identify the group.
        FmApp fmApp = (FmApp) JsonUtils.map2Class(param, FmApp.class);

        ReturnMsg returnMsg = formAppService.delAppGroup(fmApp);
        return RequestUtils.return2Json(returnMsg);
    }


    /**
     * 修改app
     */
    @RequestMapping("updateApp")
    public String updateApp(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Updating uses the same FmApp conversion as adding and deleting.
        FmApp fmApp = (FmApp) JsonUtils.map2Class(param, FmApp.class);

        ReturnMsg returnMsg = formAppService.updateApp(fmApp);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据应用名称查询app
     */
    @RequestMapping("queryApp")
    public String queryApp(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // Only appName is read and passed to the service as a raw string.
        String appName = map.get("appName");
        ReturnMsg returnMsg = formAppService.queryApp(appName);
        return RequestUtils.return2Json(returnMsg);
    }
}
