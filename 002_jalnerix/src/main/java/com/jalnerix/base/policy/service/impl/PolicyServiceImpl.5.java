package com.jalnerix.base.policy.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.logger.Env;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PolicyServiceImpl implements PolicyService {

	@Value("${ETong.queryRiskInfo}")
	private String queryRiskInfo;

	private Map<String, Object> getCls(String jobCode) {
		Map<String, Object> map = new HashMap<>();
		try {
			String path = Env.env().baseDir() + "professionNewLs.json";

			String data = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			ObjectMapper objectMapper = new ObjectMapper();
			JsonNode rootNode = objectMapper.readTree(data);
			JsonNode dataNode = rootNode.path("data");
			if (dataNode.isArray()) {
				for (JsonNode node : dataNode) {
					if (node.isArray() && node.size() == 2) {
						// This matches any row whose text contains jobCode. Later matches
						// overwrite earlier ones. If the file is unreadable or nothing matches,
						// the map is empty.
						if (String.valueOf(node).contains(jobCode)) {
							String lCls = node.get(1).get("lCls").asText();
							String hCls = node.get(1).get("hCls").asText();
							String mCls = node.get(1).get("mCls").asText();
							String eCls = node.get(1).get("eCls").asText();
							map.put("lCls", lCls);
							map.put("hCls", hCls);
							map.put("mCls", mCls);
							map.put("eCls", eCls);

						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return map;

	}

	/**
	 * Every risk whose serno equals its parentSerno is marked main ("M") here, before getSerno
	 * clears that parentSerno to "" and the root can no longer be told apart.
	 */
	private List<PolPolicyRisk> getRiskSerno(List<PolPolicyRisk> riskETong) {
		List<String> riskNos = new ArrayList<>();
		riskETong.forEach(riskItem -> {
			if (riskItem.getSerno().equals(riskItem.getParentSerno())) {
				riskItem.setIsMainRisk("M");
			}
			riskNos.add(riskItem.getRiskNo());
		});

		String risks = riskNos.stream().collect(Collectors.joining(","));

		Map<String, Object> bodyJson = new HashMap<>();
		bodyJson.put("riskNos", risks);

		// The service is queried once with all risk numbers joined by commas, e.g. "R1,R2".
		String respJson = HttpUtils.jsonPost(queryRiskInfo, JsonUtils.toJson(bodyJson));
		Map<String, Object> dataMap = JsonUtils.json2Map(respJson);
		List<Map<String, Object>> mRisk = (List<Map<String, Object>>) dataMap.get("data");
		List<PolPolicyRisk> products = new ArrayList<>();
		// getSerno changes and returns the same list and items, so riskETong1 and riskETong hold
		// the same objects.
		List<PolPolicyRisk> riskETong1 = getSerno(riskETong);
		BeanUtils.copyProperties(riskETong, riskETong1);
		List<Map<String, String>> list = new ArrayList<>();
		List<Map<String, String>> mrisks = new ArrayList<>();
		for (PolPolicyRisk risk : riskETong1) {
			for (Map<String, Object> riskInfo : mRisk) {
				// If several entries share a risk_no, the last one's values win.
				if (riskInfo.get("risk_no").equals(risk.getRiskNo())) {
					Map<String, String> map = new HashMap<>();
					map.put("serno", risk.getSerno());
					map.put("policy_id", (String) riskInfo.get("policy_id"));
					map.put(risk.getSerno(), (String) riskInfo.get("policy_id"));
					list.add(map);

					risk.setPolicyId((String) riskInfo.get("policy_id"));
					risk.setContainDeath((String) riskInfo.get("contain_death"));
					risk.setMergeCalcFlag((String) riskInfo.get("merge_calc_flag"));
					risk.setTermType((String) riskInfo.get("term_type"));
					risk.setDutyType((String) riskInfo.get("duty_type"));
					risk.setWaiverRisk((String) riskInfo.get("waiver_risk"));
					risk.setWaiverType((String) riskInfo.get("waiver_type"));
					risk.setIfNoCareSeries((String) riskInfo.get("if_no_careSeries"));
					risk.setRiskType(risk.getIsMainRisk());

				}
			}
			// Each root gets one extra "P" product row that shares its order, policy and party and
			// uses the root's parent sequence as its own.
			if (StrUtils.isNull(risk.getParentSerno())) {
				risk.setParentSerno(risk.getSerno());
				PolPolicyRisk product = new PolPolicyRisk();
				product.setOrderUuid(risk.getOrderUuid());
				product.setPolicyUuid(risk.getPolicyUuid());
				product.setRiskUuid(UUID.shortUUID());
				product.setPartyUuid(risk.getPartyUuid());
				product.setParentSerno(risk.getParentSerno());
				product.setRiskType("P");
				product.setProductName(risk.getRiskName());
				product.setInsureType(risk.getInsureType());
				product.setNodeSeq(risk.getParentNodeSeq());
				product.setParentNodeSeq(risk.getParentNodeSeq());

				products.add(product);
				Map<String, String> mrisk = new HashMap<>();
				mrisk.put("policy_id", risk.getPolicyId());
				mrisk.put("risk_no", risk.getRiskNo());
				mrisks.add(mrisk);

			}
			// A waiver risk takes its party from its parent, so the parent serno must be in the
			// list or get(0) throws.
			if (risk.getIsMainRisk().equals("W")) {
				List<PolPolicyRisk> parentRisks = riskETong1.stream()
						.filter(candidate -> candidate.getSerno().equals((risk.getParentSerno())))
						.collect(Collectors.toList());
				risk.setPartyUuid(parentRisks.get(0).getPartyUuid());
			}

		}

		// Products are appended before the rewrites below so that their sequences are rewritten
		// too.
		riskETong1.addAll(products);
		for (Map<String, String> m : list) {
			riskETong1.forEach(riskItem -> {
				if (StrUtils.isNull(riskItem.getParentSerno())) {
					riskItem.setParentSerno(riskItem.getSerno());
				}
				// The replacements run in two passes. First each serno becomes its policy_id, then
				// a root key "PK"+policy_id becomes "PK"+risk_no. For example, "PKA,A,B" with
				// A→P1, B→P2 and root risk R1 becomes "PKP1,P1,P2" and then "PKR1,P1,P2".
				// replaceAll reads the serno as a regex.
				String node_seq = riskItem.getNodeSeq().replaceAll(m.get("serno"), m.get("policy_id"));
				String parent_node_seq = riskItem.getParentNodeSeq().replaceAll(m.get("serno"), m.get("policy_id"));
				riskItem.setNodeSeq(node_seq);
				riskItem.setParentNodeSeq(parent_node_seq);

			});
		}
		for (Map<String, String> m : mrisks) {
			riskETong1.forEach(riskItem -> {
				if (StrUtils.isNull(riskItem.getParentSerno())) {
					riskItem.setParentSerno(riskItem.getSerno());
				}
				String node_seq = riskItem.getNodeSeq().replaceAll("PK" + m.get("policy_id"), "PK" + m.get("risk_no"));
				String parent_node_seq = riskItem.getParentNodeSeq().replaceAll("PK" + m.get("policy_id"),
						"PK" + m.get("risk_no"));
				riskItem.setNodeSeq(node_seq);
				riskItem.setParentNodeSeq(parent_node_seq);

			});
		}

		return riskETong1;

	}

	/**
	 * A parent serno that is not in the list stops the walk. Example: A root, B under A, C under B
	 * gives C nodeSeq "PKA,A,B,C" and parentNodeSeq "PKA,A,B". Root A gets "PKA,A" and "PKA".
	 */
	private List<PolPolicyRisk> getSerno(List<PolPolicyRisk> riskETong) {
		Map<String, PolPolicyRisk> nodeMap = new HashMap<>();
		List<String> riskNos = new ArrayList<>();
		riskETong.forEach(item -> {
			if (item.getSerno().equals(item.getParentSerno())) {
				item.setParentSerno("");
				riskNos.add(item.getRiskNo());
			}
			nodeMap.put(item.getSerno(), item);
		});

		// 遍历节点id
		for (PolPolicyRisk risk : riskETong) {
			String serno = risk.getSerno();
			String parentSerno = risk.getParentSerno();
			String sernoPath = "";
			// 获取当前节点的所有父节点id
			while (!StrUtils.isNull(parentSerno)) {
				PolPolicyRisk parentMap = nodeMap.get(parentSerno);
				if (parentMap == null) {
					break;
				}
				sernoPath = parentMap.getSerno() + "," + sernoPath;
				parentSerno = parentMap.getParentSerno();
			}

			String[] s = sernoPath.split(",");
			String pk = s[0];
			if (StrUtils.isNull(pk)) {
				pk = risk.getSerno();
			}

			risk.setNodeSeq("PK" + pk + "," + sernoPath + serno);
			String p = "PK" + pk + "," + sernoPath;
			risk.setParentNodeSeq(p.substring(0, p.length() - 1));
			// 豁免险：在节点路径末尾追加当事人uuid
			if (risk.getIsMainRisk().equals("W")) {
				risk.setNodeSeq(risk.getNodeSeq() + "," + risk.getPartyUuid());
				risk.setWaiverPartyUuid(risk.getPartyUuid());
			}
		}
		return riskETong;
	}

}
