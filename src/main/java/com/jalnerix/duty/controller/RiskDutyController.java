/*
 * Exposes /riskDuty endpoints that add, list, update and delete SipRiskDutyRelation records, list
 * products and risk classes, and import or export data. Each handler reads request parameters
 * through RequestUtils, then either turns them into a model or query object with
 * JsonUtils.map2Class or picks out a single key. It calls one IRiskDutyService method and returns
 * the ReturnMsg serialized to JSON. The injected service is the only shared state, and no handler
 * depends on another being called first. Upload receives a multipart zip file, while export hands
 * the servlet response to the service.
 */
package com.jalnerix.duty.controller;

import com.jalnerix.duty.service.IRiskDutyService;
import com.jalnerix.duty.vo.IRiskDutyReqVo;
import com.jalnerix.nms.sip.model.SipRiskDutyRelation;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName RiskDutyController
 * @Description 风险类关联险责管理接口
 */
@RestController
@RequestMapping("/riskDuty")
public class RiskDutyController {

    /**
     * Sole field; each handler delegates to this service and adds no logic of its own except the
     * sernos check in delete.
     */
    @Autowired
    private IRiskDutyService iRiskDutyService;

    /**
     * @method addRiskDuty
     * @description 接口功能描述：新增风险类关联险责
     */
    @PostMapping("/addRiskDuty.do")
    public String addRiskDuty(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Parameters become a SipRiskDutyRelation; update uses the same conversion, so add and
        // update accept the same payload shape and differ only in the service method called.
        SipRiskDutyRelation sipRiskDutyRelation = JsonUtils.map2Class(param, SipRiskDutyRelation.class);
        ReturnMsg msg = iRiskDutyService.addRiskDuty(sipRiskDutyRelation);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method queryRiskDuty
     * @description 接口功能描述：查询风险类关联险责列表
     */
    @PostMapping("/queryRiskDuty.do")
    public String queryRiskDuty(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // List filters are bound into IRiskDutyReqVo rather than the relation model.
        IRiskDutyReqVo iRiskDutyReqVo = JsonUtils.map2Class(param, IRiskDutyReqVo.class);
        ReturnMsg msg = iRiskDutyService.queryRiskDuty(iRiskDutyReqVo);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method updateRiskDuty
     * @description 接口功能描述：更新风险类关联险责
     */
    @PostMapping("/updateRiskDuty.do")
    public String updateRiskDuty(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        SipRiskDutyRelation sipRiskDutyRelation = JsonUtils.map2Class(param, SipRiskDutyRelation.class);
        ReturnMsg msg = iRiskDutyService.updateRiskDuty(sipRiskDutyRelation);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method deleteRiskDuty
     * @description 接口功能描述：删除风险类关联险责
     */
    @PostMapping("/deleteRiskDuty.do")
    public String deleteRiskDuty(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // sernos must arrive as a String, or the cast throws ClassCastException; it is passed to
        // the service as one unsplit string.
        String sernoStr = (String)param.get("sernos");
        // Values that StrUtils.isNull rejects end the request with BusinessException before the
        // service is reached, so no ReturnMsg is built here.
        if (StrUtils.isNull(sernoStr)){
            throw new BusinessException("入参sernoStr为空，请检查");
        }
        ReturnMsg msg = iRiskDutyService.deleteRiskDuty(sernoStr);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method queryProductList
     * @description 接口功能描述：查询产品列表
     */
    @PostMapping("/queryProductList.do")
    public String queryProductList(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The raw parameter map is passed through without conversion.
        ReturnMsg msg = iRiskDutyService.queryProductList(param);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method queryRiskList
     * @description 接口功能描述：根据产品编码查询关联风险类列表
     */
    @PostMapping("/queryRiskList.do")
    public String queryRiskList(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // An absent product_no yields null, which is passed on as is.
        String productNo = (String)param.get("product_no");
        ReturnMsg msg = iRiskDutyService.queryRiskList(productNo);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method uploadRiskDuty
     * @description 接口功能描述：上传风险类关联险责文件
     */
    @RequestMapping(value = "/uploadRiskDuty.do")
    public String uploadRiskDuty (MultipartFile zipFile) {
        // Mapped with @RequestMapping and no method, so any HTTP method reaches it; the file is
        // the request part matched by the parameter name zipFile.
        ReturnMsg returnMsg = iRiskDutyService.uploadRiskDuty(zipFile);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * @method exportRiskDutyJson
     * @description 接口功能描述：导出风险类关联险责数据
     */
    @PostMapping(value = "/exportRiskDutyJson.do")
    public String exportRiskDutyJson (HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        String sernosLists = (String) map.get("sernos");
        // The servlet response is handed to the service so it can write the export; the handler
        // still returns the serialized ReturnMsg.
        ReturnMsg msg = iRiskDutyService.exportRiskDutyJson(sernosLists,response);
        return RequestUtils.return2Json(msg);
    }

}
