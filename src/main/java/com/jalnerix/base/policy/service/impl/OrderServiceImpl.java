/*
 * Removes an order together with every row that depends on it, and stores client login records in
 * sys_trade_log. deletePolicy runs in one transaction: it checks ownership, reads the order's
 * party uuids, clears the party-keyed tables, then clears the order-keyed tables, with the order
 * row itself last. sysTradeLog maps the request map onto a SysTradeLog, validates it, and stamps
 * the current time when no log date is given.
 */
package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.OrderService;
import com.jalnerix.base.utils.SysTradeLog;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyCorporateCompany;
import com.jalnerix.policy.model.PolPolicyCorporateConfirmation;
import com.jalnerix.policy.model.PolPolicyCorporateCustomer;
import com.jalnerix.policy.model.PolPolicyCorporateProject;
import com.jalnerix.policy.model.PolPolicyCorporateResource;
import com.jalnerix.policy.model.PolPolicyCorporateTeam;
import com.jalnerix.policy.model.PolPolicyCorporateUser;
import com.jalnerix.policy.model.PolPolicyCorporateVxgroup;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.sql.Timestamp;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 订单删除与客户端登录日志。
 */
@Service
public class OrderServiceImpl implements OrderService {

	@Autowired
	private AbsModelRepository dao;
	@Autowired
	private CheckService checkService;

	/**
	 * Deletes an order (policy_uuid is the order uuid) with everything stored for it: policy, pay,
	 * risks, images, corporate rows, and its parties with their relations, addresses, contacts and
	 * CRS rows.
	 */
	@Override
	@Transactional
	public ReturnMsg deletePolicy(Map<String, Object> param) {
		Return ret = new Return();
		// The key is policy_uuid, but its value is the order uuid, which is what PolicyServiceImpl
		// returns under that same key.
		String orderUuid = StrUtils.trimStr(param.get("policy_uuid"));
		if (StrUtils.isNull(orderUuid)) {
			return ret.setFailMsg("policy_uuid不能为空").msg();
		}
		checkService.checkAuth(orderUuid);
		// The party uuids must be read before the loop below deletes the order-party rows. Once
		// those rows are gone, the party-keyed rows can no longer be found.
		String[] partyUuids = dao.findAll(PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid).model())
				.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);
		// Skipped when the order has no parties, so no IN query runs with an empty list.
		if (partyUuids.length > 0) {
			dao.delete(PolPolicyParty.n().where().addIn(PolPolicyParty.PARTY_UUID, partyUuids).model());
			// Relations are deleted from both sides, so a relation linking a party of this order
			// to any other party is removed as well.
			dao.delete(PolPolicyPartyRelation.n().where().addIn(PolPolicyPartyRelation.MASTER_RELATION, partyUuids).model());
			dao.delete(PolPolicyPartyRelation.n().where().addIn(PolPolicyPartyRelation.AFFILIATED_RELATION, partyUuids).model());
			dao.delete(PolPolicyPartyAddress.n().where().addIn(PolPolicyPartyAddress.PARTY_UUID, partyUuids).model());
			dao.delete(PolPolicyPartyContact.n().where().addIn(PolPolicyPartyContact.PARTY_UUID, partyUuids).model());
			dao.delete(PolCrsResult.n().where().addIn(PolCrsResult.PARTY_UUID, partyUuids).model());
		}
		// Every table in this list is cleared by the same order uuid. Because of @Transactional, a
		// runtime failure in any delete rolls back all of them.
		for (AbsModel m : new AbsModel[] { PolPolicyOrderParty.n(), PolPolicyRisk.n(), PolPolicyPay.n(), PolPolicyPartyImage.n(),
				PolPolicy.n(), PolPolicyCorporateProject.n(), PolPolicyCorporateResource.n(), PolPolicyCorporateTeam.n(),
				PolPolicyCorporateConfirmation.n(), PolPolicyCorporateUser.n(), PolPolicyCorporateCustomer.n(),
				PolPolicyCorporateCompany.n(), PolPolicyCorporateVxgroup.n(), PolPolicyOrder.n() }) {
			// The condition uses PolPolicyOrder.ORDER_UUID for every model, so it relies on each
			// table naming its order column the same way.
			m.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);
			dao.delete(m);
		}
		return ret.setSuccessMsg(new Message("2010003", "删除成功")).msg();
	}

	/**
	 * Stores one sys_trade_log row from the request parameters (the model's own checks apply).
	 */
	@Override
	public ReturnMsg sysTradeLog(Map<String, Object> param) {
		SysTradeLog entry = JsonUtils.map2Class(param, SysTradeLog.class);
		// A failed check returns the model's own Return unchanged, so its messages reach the
		// caller and nothing is saved.
		Return ret = entry.checkValue();
		if (!ret.isSuccessflag()) {
			return ret.msg();
		}
		// A log date supplied by the client is kept; only a missing one is set to the current
		// time.
		if (entry.getLogDate() == null) {
			entry.setLogDate(new Timestamp(System.currentTimeMillis()));
		}
		dao.save(entry);
		return ret.setSuccessMsg(new Message("2010001", "保存成功")).msg();
	}
}
