/*
 * Exposes /fmFlow endpoints for flow records: create, update, copy, delete, relation lookup, list
 * queries, zip import and export, tag relations, child flow checks and state changes. Handlers
 * read parameters through RequestUtils, either as a map converted by JsonUtils.map2Class or bound
 * straight into a parameter class. Each calls one IFmFlowService method and returns its ReturnMsg
 * serialized to JSON. The injected service is the only shared state, and no handler relies on
 * another being called first. Export splits a comma-separated id list and lets the service write
 * to the servlet response.
 */
package com.jalnerix.flow.controller;

import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.param.AddTagsRelationParam;
import com.jalnerix.flow.param.DeleteFmFlowParam;
import com.jalnerix.flow.param.QueryChildFlowParam;
import com.jalnerix.flow.param.QueryFmFlowParam;
import com.jalnerix.flow.param.UpdateStateParam;
import com.jalnerix.flow.service.IFmFlowService;
import com.jalnerix.flow.vo.FmFlowCopyVo;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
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
 * @ClassName FmFlowController
 * @Description 业务流程管理接口
 */
@RestController
@RequestMapping("/fmFlow")
public class FmFlowController {


    /**
     * Sole field; every handler forwards to one method of this service.
     */
    @Autowired
    private IFmFlowService iFmFlowService;

    /**
     * @method addFmFlow
     * @description 接口功能描述：新增业务流程
     */
    @PostMapping("/addFmFlow.do")
    public String addFmFlow(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Parameters are converted into FmFlow; updateFmFlow uses the same conversion, so create
        // and update take the same payload shape.
        FmFlow fmFlow = JsonUtils.map2Class(param, FmFlow.class);
        ReturnMsg msg = iFmFlowService.insertFmFlow(fmFlow);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method updateFmFlow
     * @description 接口功能描述：变更业务流程
     */
    @PostMapping("/updateFmFlow.do")
    public String updateFmFlow(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FmFlow fmFlow = JsonUtils.map2Class(param, FmFlow.class);
        ReturnMsg msg = iFmFlowService.updateFmFlow(fmFlow);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method queryFlowRelate
     * @description 接口功能描述：查询流程的关联关系
     */
    @PostMapping("/queryFlowRelate.do")
    public String queryFlowRelate(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Relation lookup binds the same DeleteFmFlowParam type as deleteFmFlowList, so both
        // endpoints accept the same parameters.
        DeleteFmFlowParam deleteFmFlowParam = JsonUtils.map2Class(param, DeleteFmFlowParam.class);
        ReturnMsg msg = iFmFlowService.queryFlowRelate(deleteFmFlowParam);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method deleteFmFlowList
     * @description 接口功能描述：删除业务流程
     */
    @PostMapping("/deleteFmFlowList.do")
    public String deleteFmFlowList(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        DeleteFmFlowParam deleteFmFlowParam = JsonUtils.map2Class(param, DeleteFmFlowParam.class);
        ReturnMsg msg = iFmFlowService.deleteFmFlow(deleteFmFlowParam);
        return RequestUtils.return2Json(msg);
    }


    /**
     *@method queryFmFlowList
     *@description 接口功能描述：查询业务流程管理列表
     */
    @PostMapping("/queryFmFlowList.do")
    public String queryFmFlowList(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // coll_id is read on its own from RequestMap and passed as a separate second argument;
        // when absent the service receives null.
        String collId = (String) map.get("coll_id"); // 关联集合id
        QueryFmFlowParam queryFmFlowParam = JsonUtils.map2Class(param, QueryFmFlowParam.class);
        ReturnMsg msg = iFmFlowService.queryFmFlowList(queryFmFlowParam,collId);
        return RequestUtils.return2Json(msg);
    }

    /**
     *@method export
     *@description 导出功能描述：按逗号分隔的流程uuid导出业务流程
     */
    @RequestMapping(value = "/export.do")
    public String export (HttpServletRequest request, HttpServletResponse response) {
        // Declared without an HTTP method, so any method is accepted, as with upload.do.
        RequestMap map = RequestUtils.getRequest(request);
        String flowUuidList = (String) map.get("flow_uuid");
        // flow_uuid is required, since split on null throws NullPointerException; "a,b,c" yields
        // three ids, and String.split drops trailing empty strings, so "a,b," yields two.
        String dataIdList[] = flowUuidList.split(",");
        // The response is passed so the service can write the export; the serialized ReturnMsg is
        // still returned as the handler's result.
        ReturnMsg returnMsg = iFmFlowService.exportNew(dataIdList,response);
        return RequestUtils.return2Json(returnMsg);
    }


    /**
     * @method upload
     * @description 上传业务流程压缩包
     */
    @RequestMapping(value = "/upload.do")
    public String upload (MultipartFile zipFile) {
        // The zip is the multipart part matched by the parameter name zipFile; it goes to
        // uploadFlowNew with no checks here.
        ReturnMsg returnMsg = iFmFlowService.uploadFlowNew (zipFile);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * @method copyFmFlow
     * @description 接口功能描述：复制新增业务流程
     */
    @PostMapping("/copyFmFlow.do")
    public String copyFmFlow(HttpServletRequest request, HttpServletResponse response){
        // Copy reads the parameters as a plain map through getRequestMap instead of
        // RequestMap.getParam, then converts them into FmFlowCopyVo.
        Map<String, Object> paramMap = RequestUtils.getRequestMap(request);
        FmFlowCopyVo fmFlowCopyVo = JsonUtils.map2Class(paramMap, FmFlowCopyVo.class);
        ReturnMsg msg = iFmFlowService.copyFmFlow(fmFlowCopyVo);
        return RequestUtils.return2Json(msg);
    }

    @PostMapping("/addTagsRelation.do")
    public String addTagsRelation(HttpServletRequest request) {
        // The typed overload of getRequestMap binds straight into AddTagsRelationParam, skipping
        // the separate map2Class step.
        AddTagsRelationParam addTagsRelationParam = RequestUtils.getRequestMap(request, AddTagsRelationParam.class);
        ReturnMsg msg = iFmFlowService.addTagsRelation(addTagsRelationParam);
        return RequestUtils.return2Json(msg);
    }

    @PostMapping("/deleteTagsRelation.do")
    public String deleteTagsRelation(HttpServletRequest request) {
        // Removal binds the same AddTagsRelationParam as addition, so one payload shape serves
        // both.
        AddTagsRelationParam addTagsRelationParam = RequestUtils.getRequestMap(request, AddTagsRelationParam.class);
        ReturnMsg msg = iFmFlowService.deleteTagsRelation(addTagsRelationParam);
        return RequestUtils.return2Json(msg);
    }

    /**
     * @method queryProductFmFlowList
     * @description 接口功能描述：查询产品业务流程列表
     */
    @PostMapping("/queryProductFmFlowList.do")
    public String queryProductFmFlowList(HttpServletRequest request, HttpServletResponse response){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Product flow listing binds the same QueryFmFlowParam as queryFmFlowList but passes no
        // coll_id.
        QueryFmFlowParam queryFmFlowParam = JsonUtils.map2Class(param, QueryFmFlowParam.class);
        ReturnMsg msg = iFmFlowService.queryProductFmFlowList(queryFmFlowParam);
        return RequestUtils.return2Json(msg);
    }

    //批量新增标签关联
    @PostMapping("/addTagsRelationsList.do")
    public String addTagsRelationsList(HttpServletRequest request) {
        // The batch endpoints addTagsRelationsList and addTagsRelationList differ by one letter
        // and call different service methods with the same parameter type, so keep their paths and
        // calls distinct when editing.
        AddTagsRelationParam addTagsRelationParam = RequestUtils.getRequestMap(request, AddTagsRelationParam.class);
        ReturnMsg msg = iFmFlowService.addTagsRelationsList(addTagsRelationParam);
        return RequestUtils.return2Json(msg);
    }

    //批量新增选中数据
    @PostMapping("/addTagsRelationList.do")
    public String addTagsRelationList(HttpServletRequest request) {
        AddTagsRelationParam addTagsRelationParam = RequestUtils.getRequestMap(request, AddTagsRelationParam.class);
        ReturnMsg msg = iFmFlowService.addTagsRelationList(addTagsRelationParam);
        return RequestUtils.return2Json(msg);
    }

    //查询所有子流程
    @PostMapping("/queryAllChildFlow.do")
    public String queryAllChildFlow(HttpServletRequest request){
        // Child flow queries bind into QueryChildFlowParam and return whatever the service builds.
        QueryChildFlowParam queryChildFlowParam = RequestUtils.getRequestMap(request, QueryChildFlowParam.class);
        ReturnMsg msg = iFmFlowService.queryAllChildFlow(queryChildFlowParam);
        return RequestUtils.return2Json(msg);
    }

    //更新流程状态
    @PostMapping("/updateFlowState.do")
    public String updateFlowState(HttpServletRequest request){
        // State changes are bound into UpdateStateParam and handed over with no checks here.
        UpdateStateParam updateStateParam = RequestUtils.getRequestMap(request, UpdateStateParam.class);
        ReturnMsg msg = iFmFlowService.updateFlowState(updateStateParam);
        return RequestUtils.return2Json(msg);
    }

    //校验子流程是否有引用
    @PostMapping("/checkChildFlow.do")
    public String checkChildFlow(HttpServletRequest request){
        Map<String, Object> paramMap = RequestUtils.getRequestMap(request);
        // Both ids are read as strings from the plain map; a missing key gives null and a
        // non-string value throws ClassCastException.
        String childFlowUuid = (String)paramMap.get("child_flow_uuid");
        String flowUuid = (String)paramMap.get("flow_uuid");
        ReturnMsg msg = iFmFlowService.checkChildFlow(childFlowUuid,flowUuid);
        return RequestUtils.return2Json(msg);
    }
}
