/*
 * Exposes the paper–template relation operations as HTTP endpoints under /paperTemplate, each one
 * a thin adapter. Every handler wraps the servlet request with RequestUtils.getRequest and then
 * takes either named string values or the whole parameter map. It passes them to
 * PaperTemplateRelationService and serializes the returned ReturnMsg to a JSON string with
 * RequestUtils.return2Json. The controller keeps no state besides the injected service, and no
 * handler needs another to be called first.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.service.PaperTemplateRelationService;
import com.jalnerix.base.vo.export.QueryPaperAllInfoVo;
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
 * 问卷模板接口层
 */
@RestController
@RequestMapping("/paperTemplate")
public class PaperTemplateRelationController {

    /**
     * Field-injected by Spring; every handler delegates to this one service instance.
     */
    @Autowired
    private PaperTemplateRelationService paperTemplateRelationService;

    /**
     * 查询问卷与模板关联关系
     * @param request
     * @return
     */
    @RequestMapping("/queryPaperTemplateRelation.do")
    public String queryQuestionnaire(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paper_uuid = requestMap.get("paper_uuid");
        // paper_uuid is forwarded as read; the controller makes no presence or format check on it.
        ReturnMsg returnMsg = paperTemplateRelationService.queryPaperTemplateRelation(paper_uuid);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除问卷与模板关联关系
     * @param request
     * @return
     */
    @RequestMapping("/delectPaperTemplateRelation.do")
    public String delectPaperTemplateRelation(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        // The whole parameter map goes to the service rather than single fields, so the service
        // receives every key the caller sent.
        ReturnMsg returnMsg = paperTemplateRelationService.delectPaperTemplateRelation(requestMap.getParam());
        return RequestUtils.return2Json(returnMsg);
    }


    /**
     * 查询模板
     * @param request
     * @return
     */
    @RequestMapping("/queryTemplate.do")
    public String queryTemplate(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paper_uuid = requestMap.get("paper_uuid");
        String template_name = requestMap.get("template_name");
        // Both values are positional strings passed in the order paper_uuid, then template_name,
        // and neither is checked here.
        ReturnMsg returnMsg = paperTemplateRelationService.queryTemplate(paper_uuid,template_name);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据问卷id查询关联模板的id
     * @param request
     * @return
     */
    @RequestMapping("/queryTemplateIdByPaperUuid.do")
    public String queryTemplateIdByPaperUuid(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        requestMap.getParam();
        String paper_uuid = requestMap.get("paper_uuid");
        String use_scene = requestMap.get("use_scene");
        // paper_uuid and use_scene are forwarded as plain strings in that order; reading them the
        // other way round would still compile but would pass each value to the wrong parameter.
        ReturnMsg returnMsg = paperTemplateRelationService.queryTemplateIdByPaperUuid(paper_uuid,use_scene);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 新增模板
     * @param request
     * @return
     */
    @RequestMapping("/addPaperTemplateRelation.do")
    public String addPaperTemplateRelation(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        String paper_uuid = requestMap.get("paper_uuid");
        // The same parameter map is bound to FmTemplate, so one request carries the template's own
        // fields. paper_uuid and use_scene travel in that request too; they are read separately
        // and passed beside the template object.
        FmTemplate fmTemplate = JsonUtils.map2Class(param, FmTemplate.class);
        String use_scene = requestMap.get("use_scene");
        ReturnMsg returnMsg = paperTemplateRelationService.addPaperTemplateRelation(paper_uuid,fmTemplate,use_scene);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * Binds the full parameter map onto QueryPaperAllInfoVo with JsonUtils.map2Class and passes
     * that single object to the service; the response is the service's ReturnMsg as JSON.
     */
    @RequestMapping("/queryPaperAllInfo.do")
    public String queryPaperAllInfo(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        QueryPaperAllInfoVo queryPaperAllInfoVo = JsonUtils.map2Class(param, QueryPaperAllInfoVo.class);
        ReturnMsg returnMsg = paperTemplateRelationService.queryPaperAllInfo(queryPaperAllInfoVo);
        return RequestUtils.return2Json(returnMsg);
    }

}
