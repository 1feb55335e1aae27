/*
 * HTTP entry point for operation records: each endpoint parses the request into an OpRecordVo or
 * calls the service directly, then serializes the returned ReturnMsg to a JSON string. No state is
 * shared between calls beyond the injected service.
 */
package com.jalnerix.operation.controller;

import com.jalnerix.operation.service.OperationService;
import com.jalnerix.operation.vo.OpRecordVo;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 操作记录统一入口
 */
@RestController
@RequestMapping({"/operation"})
public class OperationController {

    @Autowired
    private OperationService operationService;

    // The ReturnMsg is created before save runs and returned unchanged, so the response does not
    // reflect what save did; an exception thrown by save propagates out of the handler instead.
    @RequestMapping({"/testRollBack"})
    public String testRollBack(HttpServletRequest req) {

        Return re = new Return();
        ReturnMsg ret = re.msg();
        operationService.save();

        return RequestUtils.return2Json(ret);
    }

    /**
     * 获取操作记录
     * @param req
     * @return
     */
    @RequestMapping(value={"/getOpRecords","getOpRecords.do"})
    public String getOpRecords(HttpServletRequest req){
        // The request parameters are collected into a map first, then bound onto OpRecordVo
        // fields.
        RequestMap reqMap = RequestUtils.getRequest(req);
        OpRecordVo opRecord = (OpRecordVo) RequestUtils.getRequestMap(reqMap.getParam(), OpRecordVo.class);
        ReturnMsg msg = operationService.getOpRecords(opRecord);
        return RequestUtils.return2Json(msg);
    }

    /**
     * 获取操作记录列表
     * @param req
     * @return
     */
    @RequestMapping(value={"/getOpRecordList","getOpRecordList.do"})
    public String getOpRecordList(HttpServletRequest req){
        RequestMap reqMap = RequestUtils.getRequest(req);
        // Same binding as getOpRecords; only the service method differs.
        OpRecordVo opRecord = (OpRecordVo) RequestUtils.getRequestMap(reqMap.getParam(), OpRecordVo.class);
        ReturnMsg msg = operationService.getOpRecordList(opRecord);
        return RequestUtils.return2Json(msg);
    }

}
