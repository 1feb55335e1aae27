/*
 * Exposes HTTP endpoints under /configSetting that list, show, add, update, delete and sort config
 * items, and look up the data bound to them. Every handler does the same three steps: read input
 * from the request through RequestUtils, pass it to the injected ConfigSettingService, and return
 * RequestUtils.return2Json of the service's ReturnMsg. Because the class is a @RestController,
 * that returned String is the response body. The handlers share no state except the service, so
 * they can be called in any order. The mappings name no HTTP method, so Spring routes every method
 * on these paths to them.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.DsnRulesConfig;
import com.jalnerix.base.param.ConfigReqParam;
import com.jalnerix.base.service.ConfigSettingService;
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
@RequestMapping(value = "/configSetting")
public class ConfigSettingController {

    /**
     * Spring fills this field by injection. The controller keeps no other state, so all business
     * rules and data access live in the service.
     */
    @Autowired
    private ConfigSettingService configSettingService;


    /**
     * 查询配置列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryConfigList.do")
    public String queryConfigList(HttpServletRequest request) {
        // Binds the request parameters straight onto ConfigReqParam through getRequestMap.
        // addOrUpdateConfig takes a different route, through the raw parameter map and JsonUtils.
        ConfigReqParam configReqParam = RequestUtils.getRequestMap(request, ConfigReqParam.class);
        //查询配置
        ReturnMsg returnMsg = configSettingService.queryConfigList(configReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除配置项
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/deleteConfig.do")
    public String deleteConfig(HttpServletRequest request) {
        // Only the single config_id parameter is read. Nothing here checks that it is present, so
        // the service gets whatever getRequestMap yields.
        String configId = RequestUtils.getRequestMap(request, "config_id");
        ReturnMsg returnMsg = configSettingService.deleteConfig(configId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据配置ID查询配置树
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryConfigTreeById.do")
    public String queryConfigTreeById(HttpServletRequest request) {
        String configId = RequestUtils.getRequestMap(request, "config_id");
        ReturnMsg returnMsg = configSettingService.queryConfigTreeById(configId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询配置详情
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryConfigDetail.do")
    public String queryConfigDetail(HttpServletRequest request) {
        String configId = RequestUtils.getRequestMap(request, "config_id");
        ReturnMsg returnMsg = configSettingService.queryConfigDetail(configId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 添加或修改配置项
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/addOrUpdateConfig.do")
    public String addOrUpdateConfig(HttpServletRequest request) {
        // Converts the whole parameter map with JsonUtils.map2Class, so the map keys must match
        // DsnRulesConfig's mapping. The service decides whether the call adds or updates.
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        DsnRulesConfig dsnRulesConfig = JsonUtils.map2Class(param, DsnRulesConfig.class);
        ReturnMsg returnMsg = configSettingService.addOrUpdateConfig(dsnRulesConfig);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 新增配置项
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/addConfig.do")
    public String addConfig(HttpServletRequest request) {
        // Builds the same DsnRulesConfig type as addOrUpdateConfig, but binds it through
        // getRequestMap instead of the map-and-JsonUtils route.
        DsnRulesConfig dsnRulesConfig = RequestUtils.getRequestMap(request, DsnRulesConfig.class);
        ReturnMsg returnMsg = configSettingService.addConfig(dsnRulesConfig);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 配置排序
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/sortConfig.do")
    public String sortConfig(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String configId = map.get("config_id");
        // direction is passed on as a raw string. The service interprets its allowed values and
        // the move it causes.
        String direction = map.get("direction");
        ReturnMsg returnMsg = configSettingService.sortConfig(configId, direction);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据分组类型查询绑定数据
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryTreeByGroupType.do")
    public String queryTreeByGroupType(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String groupType = map.get("group_type");
        // group_type and rule_id are both read from the same RequestMap as strings, and neither is
        // checked before the service call.
        String ruleId = map.get("rule_id");
        ReturnMsg returnMsg = configSettingService.queryTreeByGroupType(groupType, ruleId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据配置查询绑定数据
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/queryTreeByConfigId.do")
    public String queryTreeByConfigId(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The whole DsnRulesConfig goes to the service, not just its id, so the service can use
        // any of its fields to find the bound data.
        DsnRulesConfig dsnRulesConfig = JsonUtils.map2Class(param, DsnRulesConfig.class);
        ReturnMsg returnMsg = configSettingService.queryTreeByConfigId(dsnRulesConfig);
        return RequestUtils.return2Json(returnMsg);
    }
}
