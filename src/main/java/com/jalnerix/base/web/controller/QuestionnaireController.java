/*
 * Serves questionnaire (paper) endpoints under /questionnaire by turning request parameters into
 * calls on QuestionnaireService. The lookup handlers read individual named values from the wrapped
 * request. The write endpoint instead binds the whole parameter map onto a QsnPaper. Every handler
 * returns the service's ReturnMsg serialized to JSON, and the controller holds only the injected
 * service with no per-request state.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.service.QuestionnaireService;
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
 * 问卷接口层
 */
@RestController
@RequestMapping("/questionnaire")
public class QuestionnaireController {

    /**
     * Injected by Spring; each handler delegates here.
     */
    @Autowired
    private QuestionnaireService questionnaireService;

    /**
     * 查询问卷
     * @param request
     * @return
     */
    @RequestMapping("/queryQuestionnaire.do")
    public String queryQuestionnaire(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paper_uuid = requestMap.get("paper_uuid");
        ReturnMsg returnMsg = questionnaireService.queryQuestionnaire(paper_uuid);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据问卷名查询问卷相关信息
     * @param request
     * @return
     */
    @RequestMapping("/queryPaperByPaperName.do")
    public String queryPaperByPaperName(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paper_name = requestMap.get("paper_name");
        String paper_type = requestMap.get("paper_type");
        String coll_id = requestMap.get("coll_id");
        String paper_uuid = requestMap.get("paper_uuid");
        // Four filters go to the service in this fixed order: paper_name, paper_type, coll_id,
        // paper_uuid. None is checked for presence here, and because all are strings, a wrong
        // order would compile without error.
        ReturnMsg returnMsg = questionnaireService.queryPaperByPaperName(paper_name,paper_type,coll_id,paper_uuid);
        return RequestUtils.return2Json(returnMsg);
    }


    /**
     * 根据问卷id、使用场景和属性名查询问卷标题
     * @param request
     * @return
     */
    @RequestMapping("/queryQuestionnaireTitleByPaperUuid.do")
    public String queryQuestionnaireTitleByPaperUuid(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paper_uuid = requestMap.get("paper_uuid");
        String use_scene = requestMap.get("use_scene");
        String attr_name = requestMap.get("attr_name");
        // The arguments are positional: paper_uuid, use_scene, attr_name. Swapping the read order
        // above would pass values to the wrong service parameters without a compile error.
        ReturnMsg returnMsg = questionnaireService.queryQuestionnaireTitleByPaperUuid(paper_uuid,use_scene,attr_name);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 修改或者新增问卷
     * @param request
     * @return
     */
    @RequestMapping("/addOrUpdateQuestionnaire.do")
    public String addOrUpdateAttribute(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        // The controller only binds the parameter map to a QsnPaper and forwards it, so the choice
        // between add and update is made entirely in addOrUpdateQuestionnaire.
        QsnPaper qsnPaper = JsonUtils.map2Class(param, QsnPaper.class);
        ReturnMsg returnMsg = questionnaireService.addOrUpdateQuestionnaire(qsnPaper);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * Reads paper_uuid and status as strings and forwards them to setPaperStatus. status is not
     * checked against any allowed set here, so any string the caller sends reaches the service.
     */
    @RequestMapping("/setPaperStatus.do")
    public String setPaperStatus(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paperUuid = requestMap.get("paper_uuid");
        String status = requestMap.get("status");
        ReturnMsg returnMsg = questionnaireService.setPaperStatus(paperUuid,status);
        return RequestUtils.return2Json(returnMsg);
    }
}
