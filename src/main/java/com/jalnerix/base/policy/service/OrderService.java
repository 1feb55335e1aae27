package com.jalnerix.base.policy.service;

import com.evvivex.msg.ReturnMsg;

import java.util.Map;

/**
 * 订单删除与客户端登录日志服务
 */
public interface OrderService {

    /**
     * 删除保单信息（订单、保单、关系人、险种等）
     */
    ReturnMsg deletePolicy(Map<String, Object> param);

    /**
     * 记录客户端登陆信息
     */
    ReturnMsg sysTradeLog(Map<String, Object> param);
}
