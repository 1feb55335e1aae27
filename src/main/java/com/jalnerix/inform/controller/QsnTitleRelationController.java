/*
 * Endpoints under /qsnTitleRelation manage links between titles and questions: listing linked
 * questions, adding, removing and reordering links, and listing all questions. Each handler binds
 * the request parameter map to its own parameter class via JsonUtils.map2Class. It delegates to
 * QsnTitleRelationService and returns its ReturnMsg as JSON. The three endpoints that change links
 * accept only POST, while the two query endpoints accept any HTTP method.
 */
package com.jalnerix.inform.controller;

import com.jalnerix.inform.param.QsnQuestionsParam;
import com.jalnerix.inform.param.QsnTitleRelationParam;
import com.jalnerix.inform.param.QtrSaveParam;
import com.jalnerix.inform.param.QtrSortParam;
import com.jalnerix.inform.param.RemoveQtrParam;
import com.jalnerix.inform.service.QsnTitleRelationService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/qsnTitleRelation")
public class QsnTitleRelationController {

    /**
     * Injected by Spring and used by every handler here.
     */
    @Autowired
    private QsnTitleRelationService qsnTitleRelationService;

    /**
     * 根据标题id查询已关联的问题
     *
     * @param request
     * @return
     */
    @RequestMapping("/queryList.do")
    public String queryList(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        QsnTitleRelationParam qtrp = JsonUtils.map2Class(param, QsnTitleRelationParam.class);
        ReturnMsg returnMsg = qsnTitleRelationService.queryList(qtrp);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 新增标题与问题关联关系
     *
     * @param request
     * @return
     */
    @PostMapping(value = "/addQsnTitleRelation.do")
    public String addQsnTitleRelation(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Adding binds QtrSaveParam and removing binds RemoveQtrParam, so each operation reads its
        // own set of request fields.
        QtrSaveParam qtrSaveParam = JsonUtils.map2Class(param, QtrSaveParam.class);
        ReturnMsg msg = qsnTitleRelationService.addQsnTitleRelation(qtrSaveParam);
        return RequestUtils.return2Json(msg);
    }

    /**
     * 移除标题与问题关联关系
     *
     * @param request
     * @return
     */
    @PostMapping(value = "/removeQsnTitleRelation.do")
    public String removeQsnTitleRelation(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        RemoveQtrParam rqtr = JsonUtils.map2Class(param, RemoveQtrParam.class);

        // The bound parameter goes to the service unchecked; a request lacking fields reaches the
        // service with those properties unset.
        ReturnMsg msg = qsnTitleRelationService.removeQsnTitleRelation(rqtr);

        return RequestUtils.return2Json(msg);
    }

    /**
     * 标题与问题关联关系排序
     *
     * @param request
     * @return
     */
    @PostMapping(value = "/sortQsnTitleRelation.do")
    public String sortQsnTitleRelation(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Reordering binds QtrSortParam, kept apart from QsnSortParam used by the question
        // controller's own sort endpoint.
        QtrSortParam qsp = JsonUtils.map2Class(param, QtrSortParam.class);

        ReturnMsg msg = qsnTitleRelationService.sortQsnTitleRelation(qsp);
        return RequestUtils.return2Json(msg);
    }

    /**
     * 查询所有问题
     * @param request
     * @return
     */
    @RequestMapping("/queryAllQsn.do")
    public String queryAllQsn(HttpServletRequest request){
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Binds the same QsnQuestionsParam class as the question controller's list query, but the
        // request is answered by this controller's relation service.
        QsnQuestionsParam qsnQuestions = JsonUtils.map2Class(param, QsnQuestionsParam.class);
        ReturnMsg returnMsg = qsnTitleRelationService.queryAllQsn(qsnQuestions);
        return RequestUtils.return2Json(returnMsg);
    }
}
