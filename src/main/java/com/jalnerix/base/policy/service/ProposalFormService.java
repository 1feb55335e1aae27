/*
 * Operations on proposal lists, questionnaires, insured types and trade logs. Most take the
 * request as a map of parameters; insertSysTradeLog takes a prepared log entry.
 */
package com.jalnerix.base.policy.service;

import com.jalnerix.base.utils.SysTradeLog;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

/**
 * 投保单列表、问卷、投保类型与日志服务
 */
public interface ProposalFormService {

    ReturnMsg getPolicyList(Map<String, Object> requestMap, String isNq);

    ReturnMsg updateOrderWj(Map<String, Object> requestMap);

    ReturnMsg delPolicyList(Map<String, Object> requestMap);

    ReturnMsg queryPolicyInsuredType(Map<String, Object> requestMap);

    ReturnMsg insertSysTradeLog(SysTradeLog entry);

    ReturnMsg queryPolicycount(Map<String, Object> requestMap);
}
