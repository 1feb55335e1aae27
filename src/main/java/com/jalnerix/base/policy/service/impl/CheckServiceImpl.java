package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 前置校验。The current user (ThreadLocalContext) is the agent: an order may be handled only by
 * the agent in its agent_id. An empty order id or an order not stored yet passes (a new order).
 */
@Service
public class CheckServiceImpl implements CheckService {

	@Autowired
	private AbsModelRepository dao;

	@Override
	public void checkAuth(String orderUuid) {
		if (StrUtils.isNull(orderUuid)) {
			return;
		}
		PolPolicyOrder order = dao.findOne(PolPolicyOrder.n().where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid).model());
		if (order != null) {
			checkAuthAnent(order.getAgentId());
		}
	}

	@Override
	public void checkAuthAnent(String agentCode) {
		String userId = ThreadLocalContext.get().getUser().getPkUuid();
		if (StrUtils.isNull(agentCode) || !agentCode.equals(userId)) {
			throw new BusinessException("无权操作业务员[" + StrUtils.trimStr(agentCode) + "]的数据");
		}
	}
}
