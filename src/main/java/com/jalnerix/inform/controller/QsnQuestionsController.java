/*
 * Exposes question-bank operations under /qsnQuestions. Each handler reads the request parameters
 * through RequestUtils and either binds them to a parameter class with JsonUtils.map2Class or
 * pulls out one string value. It hands that value to QsnQuestionsService and returns the service's
 * ReturnMsg serialized as JSON. No input is checked here before the service call. The mappings
 * name no HTTP method, so Spring routes any method to them.
 */
package com.jalnerix.inform.controller;

import com.jalnerix.inform.param.QsnQuestionsInfo;
import com.jalnerix.inform.param.QsnQuestionsParam;
import com.jalnerix.inform.param.QsnSortParam;
import com.jalnerix.inform.service.QsnQuestionsService;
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
 * 问题库信息
 */
@RestController
@RequestMapping("/qsnQuestions")
public class QsnQuestionsController {

    /**
     * Injected by Spring; every handler in this controller delegates to this one service.
     */
    @Autowired
    private QsnQuestionsService qsnQuestionsService;

    /**
     * 编辑问题
     * @return
     */
    @RequestMapping("/editQsn.do")
    public String editQsn(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The whole parameter map is bound to QsnQuestionsInfo, so the request's field names
        // decide which properties get set.
        QsnQuestionsInfo qsnQuestionsInfo = JsonUtils.map2Class(param, QsnQuestionsInfo.class);
        ReturnMsg returnMsg = qsnQuestionsService.editQsn(qsnQuestionsInfo);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除问题
     * @return
     */
    @RequestMapping("/delQsn.do")
    public String delQsn(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // "del_qsn" is passed on as one raw string, with no splitting into ids here. A non-string
        // value fails the cast with a ClassCastException.
        String questionIdList = (String)param.get("del_qsn");
        ReturnMsg returnMsg = qsnQuestionsService.delQsn(questionIdList);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询问题列表
     * @return
     */
    @RequestMapping("/queryQsnList.do")
    public String queryQsnList(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        QsnQuestionsParam qsnQuestions = JsonUtils.map2Class(param, QsnQuestionsParam.class);
        ReturnMsg returnMsg = qsnQuestionsService.queryQsnList(qsnQuestions);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询单个问题
     * @return
     */
    @RequestMapping("/queryQsn.do")
    public String queryQsn(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Reads "qsn_id"; when the key is absent, null is passed to the service.
        String questionId =(String) param.get("qsn_id");
        ReturnMsg returnMsg = qsnQuestionsService.queryQsn(questionId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询上一个问题
     * @param request
     * @return
     */
    @RequestMapping("/queryUpQuestionList.do")
    public String queryUpQuestionList(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Binds the same QsnQuestionsParam as queryQsnList but calls a different service query.
        QsnQuestionsParam qsnQuestions = JsonUtils.map2Class(param, QsnQuestionsParam.class);
        ReturnMsg returnMsg = qsnQuestionsService.queryUpQuestionList(qsnQuestions);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 拖拽排序
     * @param request
     * @return
     */
    @RequestMapping("/sortQsn.do")
    public String sortQsn(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Binds the drag-and-drop ordering request into QsnSortParam before delegating.
        QsnSortParam qsnSortParam = JsonUtils.map2Class(param, QsnSortParam.class);
        ReturnMsg returnMsg = qsnQuestionsService.sortQsn(qsnSortParam);
        return RequestUtils.return2Json(returnMsg);
    }
}
