/*
 * Two party removal operations, each taking its request parameters as a map and returning a
 * ReturnMsg.
 */
package com.jalnerix.base.policy.service;

import com.evvivex.msg.ReturnMsg;

import java.util.Map;

/**
 * 投保关系人删除服务
 */
public interface PolicyPartyService {

    ReturnMsg delParty(Map<String, Object> map);

    ReturnMsg delBenefitParty(Map<String, Object> map);
}
