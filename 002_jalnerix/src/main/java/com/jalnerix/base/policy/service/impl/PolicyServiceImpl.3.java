package com.jalnerix.base.policy.service.impl;
import com.huawei.shade.com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.UUID;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PolicyServiceImpl implements PolicyService {



	@Autowired
	private AbsModelRepository dao;
	@Value("${ETong.queryProductListByNo}")
	private String queryProductListByNo;
	@Autowired
	private CheckService checkService;

	@Override
	public ReturnMsg proposalToPolicy(DownPolicyParam downPolicyParam) {
		// The agent check runs before any row is saved, so a rejected agent leaves nothing
		// written.
		checkService.checkAuthAnent(downPolicyParam.getCurrent_policy().getAgent_code());
		Return returnMsg = new Return();
		downPolicyParam.getPolicy_uuid();
		String policy_uuid = UUID.uuid();
		String order_uuid = UUID.shortUUID();
		Map<String, Object> map = new HashMap<>();
		PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()),
				PolPolicy.class);
		// The same current_policy JSON is parsed twice, once into the policy row and once into the
		// order row, so both take the same field values.
		PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()),
				PolPolicyOrder.class);
		polPolicy.setPolicyUuid(policy_uuid);
		polPolicy.setOrderUuid(order_uuid);
		polPolicyOrder.setOrderUuid(order_uuid);
		dao.save(polPolicy);
		dao.save(polPolicyOrder);
		// With no parties, only the policy and order rows are saved, and the response still
		// returns the new order uuid.
		if (!CollectionUtils.isEmpty(downPolicyParam.getCurrent_policy().getParties())) {
			List<PolPolicyParty> polPolicyParties = JSONObject.parseArray(
					JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyParty.class);
			List<PolPolicyOrderParty> polPolicyOrderParties = JSONObject.parseArray(
					JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyOrderParty.class);
			List<PolPolicyRisk> polPolicyRisks = new ArrayList<>();
			List<PolPolicyPartyAddress> polPolicyPartyAddresses = new ArrayList<>();
			List<PolPolicyPartyContact> polPolicyPartyContacts = new ArrayList<>();
			// -------------------------------关系map----------------------------------
			List<PolPolicyPartyRelation> polPolicyPartyRelations = new ArrayList<>();
			if (!CollectionUtils.isEmpty(downPolicyParam.getCurrent_policy().getPartyRelations())) {
				polPolicyPartyRelations = JSONObject.parseArray(
						JsonUtils.toJson(downPolicyParam.getCurrent_policy().getPartyRelations()),
						PolPolicyPartyRelation.class);
				// Each relation takes the party_type of the parties whose party_uuid matches its
				// master and affiliated ids. A side with no matching party keeps a null type.
				polPolicyPartyRelations.forEach(r -> {
					downPolicyParam.getCurrent_policy().getParties().forEach(p -> {
						if (p.getParty_uuid().equals(r.getMasterRelation())) {
							r.setMasterPartyType(p.getParty_type());
						}
						if (p.getParty_uuid().equals(r.getAffiliatedRelation())) {
							r.setAffiliatedPartyType(p.getParty_type());
						}
					});
				});
			}

			// -------------------------------关系map----------------------------------
			downPolicyParam.getCurrent_policy().getParties().forEach(v -> {
				List<PolPolicyRisk> polPolicyRisk = JSONObject.parseArray(JsonUtils.toJson(v.getPolicyRisks()),
						PolPolicyRisk.class);
				List<PolPolicyPartyAddress> policyAddressVos = JSONObject.parseArray(JsonUtils.toJson(v.getPartyAddresses()),
						PolPolicyPartyAddress.class);
				List<PolPolicyPartyContact> policyContracts = JSONObject
						.parseArray(JsonUtils.toJson(v.getPartyContracts()), PolPolicyPartyContact.class);
				if (CollectionUtils.isEmpty(polPolicyRisk)) {
				} else {
					// Only rows flagged as main risk "1" or checked "true" are kept. Other rows
					// for this party are dropped.
					List<PolPolicyRisk> collect = polPolicyRisk.stream()
							.filter(e -> ("1".equals(e.getIsMainRisk()) || "true".equals(e.getIsChecked())))
							.collect(Collectors.toList());
					collect.forEach(e -> {
						// For a waiver row (isMainRisk "3"), the incoming partyUuid becomes the
						// waived party, and the row is reassigned to the party that lists it.
						if ("3".equals(e.getIsMainRisk())) {
							e.setWaiverPartyUuid(e.getPartyUuid());
							e.setPartyUuid(v.getParty_uuid());
						}
					});
					polPolicyRisks.addAll(collect);
				}

				if (CollectionUtils.isEmpty(policyAddressVos)) {
				} else {
					polPolicyPartyAddresses.addAll(policyAddressVos);
				}

				if (CollectionUtils.isEmpty(policyContracts)) {
				} else {
					polPolicyPartyContacts.addAll(policyContracts);
				}
			});

			if (CollectionUtils.isEmpty(polPolicyRisks)) {
			} else {
				List<PolPolicyRisk> polPolicyRiskPs = new ArrayList<>();
				List<Map<String, Object>> riskMap = new ArrayList<>();
				polPolicyRisks.forEach(e -> {
					// Each main risk gets a new package row of type "P" from the product lookup.
					// The main risk's parentSerno points at that row's serno.
					if ("1".equals(e.getIsMainRisk())) {
						Map<String, Object> rl = new HashMap<>();
						rl.put("riskNos", e.getRiskNo());
						// 	(投保单 riskNo 查主险)
						String rs = HttpUtils.jsonPost(queryProductListByNo, JsonUtils.toJson(rl));
						Map<String, Object> rmap = JsonUtils.json2Map(rs);
						List<Map<String, Object>> riski = (List<Map<String, Object>>) rmap.get("data");
						// An empty "data" list or "risk" list in the lookup response throws here
						// and stops the whole conversion.
						Map<String, Object> rikm = riski.get(0);
						Map<String, Object> dm = (Map<String, Object>) rikm.get("productData");
						PolPolicyRisk polPolicyRisk = new PolPolicyRisk();
						String prtSerno = UUID.shortUUID();
						e.setParentSerno(prtSerno);
						polPolicyRisk.setOrderUuid(order_uuid);
						polPolicyRisk.setPolicyUuid(policy_uuid);
						polPolicyRisk.setRiskUuid(UUID.uuid());
						polPolicyRisk.setRiskType("P");
						polPolicyRisk.setPartyUuid(e.getPartyUuid());
						polPolicyRisk.setParentSerno(prtSerno);
						polPolicyRisk.setSerno(prtSerno);
						polPolicyRisk.setProductCode("PK" + e.getRiskNo());
						polPolicyRisk.setProductName(e.getRiskName());
						polPolicyRisk.setRiskCode("PK" + e.getRiskNo());
						polPolicyRisk.setTotalPremium(e.getInitialPremium());
						polPolicyRisk.setTotalAmount(e.getInitialPremium());
						polPolicyRisk.setIsChecked("y");
						polPolicyRisk.setNodeSeq((String) dm.get("product_no"));
						polPolicyRisk.setParentNodeSeq((String) dm.get("product_no"));
						polPolicyRisk.setInsureType((String) dm.get("insure_type"));
						polPolicyRisk.setIsChecked("Y");
						copyNonNullProperties(dm, polPolicyRisk);
						polPolicyRiskPs.add(polPolicyRisk);
						e.setRiskType("M");
						List<Map<String, Object>> riskList = (List<Map<String, Object>>) (rikm.get("risk"));
						Map<String, Object> p = riskList.get(0);
						// The product's first risk tree is flattened into rows tagged M, A or W
						// and used as merge templates.
						List<Map<String, Object>> rl1 = toList(p);
						riskMap.addAll(rl1);
					}
				});
				// The merge runs before the package rows are prepended, so "P" rows are never
				// matched against templates. It also sets the policyId that the node path below
				// uses.
				mergeRisk(riskMap, polPolicyRisks);
				// Package rows go first, so they receive the lowest display orders.
				polPolicyRisks.addAll(0, polPolicyRiskPs);
				// Every non-package row must have a parentSerno equal to some row's serno, or
				// get() throws. For example, a parent nodeSeq "A" and a policyId "7" give nodeSeq
				// "A,7".
				polPolicyRisks.forEach(r -> {
					if (!"P".equals(r.getRiskType())) {
						PolPolicyRisk ps = polPolicyRisks.stream().filter(p -> r.getParentSerno().equals(p.getSerno()))
								.findFirst().get();
						r.setParentNodeSeq(ps.getNodeSeq());
						r.setNodeSeq(ps.getNodeSeq() + "," + r.getPolicyId());
					}
				});
			}
			String finalPolicyUuid = policy_uuid;
			polPolicyParties.forEach(e -> {
				e.setPolicyUuid(finalPolicyUuid);
			});
			if (CollectionUtils.isEmpty(polPolicyPartyAddresses)) {

			} else {
				polPolicyPartyAddresses.forEach(e -> {
					e.setAddressUuid(UUID.uuid());
				});
			}
			if (CollectionUtils.isEmpty(polPolicyOrderParties)) {

			} else {
				String orderUuid = order_uuid;
				polPolicyOrderParties.forEach(e -> {
					e.setOrderUuid(orderUuid);
				});
			}

			String finalOp_uuid = order_uuid;
			int i = 0;
			// Party ids are read before the remap below, so they are the incoming ids.
			String[] part = polPolicyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid)
					.toArray(String[]::new);
			for (PolPolicyRisk e : polPolicyRisks) {
				e.setPolicyUuid(finalPolicyUuid);
				e.setOrderUuid(finalOp_uuid);
				// Display order is 1-based and follows the list order. For example, two package
				// rows get 1 and 2.
				int n = ++i;
				e.setDisplayOrder(n);

			}
			// 被保人 投保人
			List<Map<String, String>> partys = new ArrayList<>();
			for (String p : part) {
				Map<String, String> pmap = new HashMap<>();
				pmap.put("old_id", p);
				pmap.put("new_id", UUID.shortUUID());
				partys.add(pmap);
			}
			// Each incoming party id is replaced by one new id across order parties, addresses,
			// contacts, relations and risks, so cross-references stay consistent.
			for (Map<String, String> pp : partys) {
				polPolicyOrderParties.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.forEach(ft -> ft.setPartyUuid(pp.get("new_id")));
				polPolicyPartyAddresses.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.forEach(ft -> ft.setPartyUuid(pp.get("new_id")));
				polPolicyPartyContacts.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.forEach(ft -> ft.setPartyUuid(pp.get("new_id")));
				polPolicyPartyRelations.stream().filter(f -> f.getMasterRelation().equals(pp.get("old_id")))
						.forEach(ft -> ft.setMasterRelation(pp.get("new_id")));
				polPolicyPartyRelations.stream().filter(f -> f.getAffiliatedRelation().equals(pp.get("old_id")))
						.forEach(ft -> ft.setAffiliatedRelation(pp.get("new_id")));
				polPolicyRisks.stream().filter(f -> f.getPartyUuid().equals(pp.get("old_id")))
						.sorted(Comparator.comparing(PolPolicyRisk::getDisplayOrder)).forEach(ft -> {
					ft.setOrderUuid(order_uuid);
					ft.setPolicyUuid(policy_uuid);
					ft.setPartyUuid(pp.get("new_id"));
					ft.setRiskUuid(UUID.uuid());
					// Serno is cleared only after the parent links above were resolved, because
					// those links depend on it.
					ft.setSerno("");
					if ("W".equals(ft.getRiskType())) {
						// A waiver row's waived party must be one of the order parties, or get()
						// throws.
						String t = partys.stream()
								.filter(e -> ft.getWaiverPartyUuid().equals(e.get("old_id"))).findFirst().get()
								.get("new_id");
						ft.setWaiverPartyUuid(t);
					}
				});
			}
			dao.save(polPolicyOrderParties);
			dao.save(polPolicyParties);
			dao.save(polPolicyRisks);
			dao.save(polPolicyPartyAddresses);
			dao.save(polPolicyPartyContacts);
			dao.save(polPolicyPartyRelations);
		}
		// The key "policy_uuid" carries the order uuid, not the policy uuid.
		map.put("policy_uuid", order_uuid);
		returnMsg.setDataTable(map);
		return returnMsg.msg();
	}

	// 风险层级展开
	public List<Map<String, Object>> toList(Map<String, Object> risk) {
		List<Map<String, Object>> result = new ArrayList<>();
		Stack<Map<String, Object>> stack = new Stack<>();
		// The root is tagged M, attached children A and exempt children W. Tags are written into
		// the given maps themselves.
		risk.put("risk_type", "M");
		stack.push(risk);
		// Depth-first with a stack: children come out in reverse push order, so exempt children
		// are emitted before attached ones.
		while (!stack.empty()) {
			Map<String, Object> node = stack.pop();
			result.add(node);
			if (node.get("accy_risk") != null) {
				for (Map<String, Object> child : (List<Map<String, Object>>) ((List<?>) node.get("accy_risk"))) {
					child.put("risk_type", "A");
					stack.push(child);
				}
			}
			if (node.get("exempt_risk") != null) {
				for (Map<String, Object> child : (List<Map<String, Object>>) ((List<?>) node.get("exempt_risk"))) {
					child.put("risk_type", "W");
					stack.push(child);
				}
			}
		}
		return result;
	}

	// 风险配置
	public void mergeRisk(List<Map<String, Object>> riskMap, List<PolPolicyRisk> polPolicyRisks) {
		polPolicyRisks.stream().forEach(r -> {
			riskMap.stream().forEach(rk -> {
				// Every template whose policy_code equals the riskNo is applied in turn, so the
				// last match wins. RiskCode is copied from riskNo before riskNo is reset.
				if (r.getRiskNo().equals(rk.get("policy_code"))) {
					copyNonNullProperties(rk, r);
					r.setRiskType(rk.get("risk_type"));
					r.setInsureType(rk.get("insure_type"));
					r.setRiskCode(r.getRiskNo());
					r.setRiskNo(rk.get("policy_code"));
					r.setIsMainRisk(rk.get("is_main_risk"));
					r.setContainDeath(rk.get("contain_death"));
					r.setPolicyId(rk.get("policy_id"));
					r.setTermType(rk.get("term_type"));
					r.setDutyType(rk.get("duty_type"));
					r.setIsChecked("Y");
					r.setRiskClassify(rk.get("risk_classify"));
				}
			});
		});
	}
}
