/*
 * CheckServiceImpl implements both checks by comparing an agent id with the current user's id.
 */
package com.jalnerix.base.policy.service;

/**
 * 前置校验：当前用户能否操作订单/业务员。不通过时抛出 BusinessException。
 */
public interface CheckService {

    void checkAuth(String orderUuid);

    void checkAuthAnent(String agentCode);
}
