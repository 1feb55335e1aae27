/*
 * Serves /groupSetting endpoints that list, add or update, delete and reorder rule groups. Each
 * handler reads the request through RequestUtils.getRequest and either turns the parameter map
 * into a typed object with JsonUtils.map2Class or picks one value. It then calls the injected
 * GroupSettingService and returns its ReturnMsg as JSON through return2Json. The controller holds
 * no state besides the service.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRulesGroup;
import com.jalnerix.base.param.GroupReqParam;
import com.jalnerix.base.param.GroupSortReqParam;
import com.jalnerix.base.service.GroupSettingService;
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
@RequestMapping("/groupSetting")
public class GroupSettingController {

    @Autowired
    private GroupSettingService groupSettingService;

    /**
     * 查询分组列表
     * @param request
     * @return
     */
    @RequestMapping("/queryGroupList.do")
    public String queryGroupList(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // List filters come in as a GroupReqParam built from the whole parameter map, so only keys
        // that match its mapping take effect.
        GroupReqParam groupReqParam = JsonUtils.map2Class(param, GroupReqParam.class);
        ReturnMsg returnMsg =  groupSettingService.queryGroupList(groupReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 添加修改分组项
     * @param request
     * @return
     */
    @RequestMapping("/addOrUpdateGroup.do")
    public String addOrUpdateGroup(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // One endpoint covers both add and update. The DsnRulesGroup built from the request is
        // passed whole, and the service decides which one applies.
        DsnRulesGroup dsnRulesGroup = JsonUtils.map2Class(param, DsnRulesGroup.class);
        ReturnMsg returnMsg = groupSettingService.addOrUpdateGroup(dsnRulesGroup);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除分组项
     *
     * @param request
     * @return
     */
    @RequestMapping("/deleteGroup.do")
    public String deleteGroup(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // A group is deleted by its serno alone, read as a string with no presence check here.
        String serno = map.get("serno");
        ReturnMsg returnMsg = groupSettingService.deleteGroup(serno);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 分组排序
     * @param request
     * @return
     */
    @RequestMapping("/sortGroup.do")
    public String sortGroup(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Sorting takes a GroupSortReqParam object, not the separate id and direction strings that
        // ConfigSettingController.sortConfig reads.
        GroupSortReqParam groupSortReqParam = JsonUtils.map2Class(param, GroupSortReqParam.class);
        ReturnMsg returnMsg = groupSettingService.sortGroup(groupSortReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

}
