package com.jalnerix.base.policy.service.impl;
import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolicyPartyCalcVo;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.base.utils.sys.SysTradeLog;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PolicyServiceImpl implements PolicyService {
    @Autowired
    private AbsModelRepository dao;
    @Autowired
    private ETongReqService eTongReqService;
    @Value("${ETong.calcProductPremiumNewUrl}")
    private String calcProductPremiumNewUrl;

    //E通接口需要的url
    @Value("${apiPlatform.url}")
    private String apiPlatformUrl;
    //E通接口需要的apikey
    @Value("${apiPlatform.apikey}")
    private String apiPlatformApikey;
    @Autowired
    private SystemEAbutmentUtil systemEAbutmentUtil;
    /**
     * 获取险种信息，计算保费
     */
    @Override
    public ReturnMsg calcProductPremium(DownPolicyParam param) {
        Return msg =new Return();
        //保单uuid
        String orderUuid=param.getPolicy_uuid();
        PolPolicyOrder orderDB = (PolPolicyOrder) dao.findOne(PolPolicyOrder.n().where()
                .addEq(PolPolicyOrder.ORDER_UUID, orderUuid)
                .model());
        List<Map<String, Object>> polPolicyOrderPartys = dao.findAll4Map(PolPolicyOrderParty.n()
                .where()
                .addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
                .model());
        //投保人Map
        Map<String, Object> tbrMap = polPolicyOrderPartys.stream().filter(v -> "TBR".equals(StrUtils.trimStr(v.get("party_type")))).collect(Collectors.toList()).get(0);
        //被保人List
        List<Map<String, Object>> bbrList = polPolicyOrderPartys.stream().filter(v -> "BBR".equals(StrUtils.trimStr(v.get("party_type"))) && !"Y".equals(StrUtils.trimStr(v.get("is_spouse")))).collect(Collectors.toList());
        List<Map<String, Object>> spouseList = polPolicyOrderPartys.stream().filter(v -> "BBR".equals(StrUtils.trimStr(v.get("party_type"))) && "Y".equals(StrUtils.trimStr(v.get("is_spouse")))).collect(Collectors.toList());
        Map<String, Object> spouseBbr = new HashMap<>();
            if (!CollectionUtils.isEmpty(spouseList)) {
                spouseBbr = spouseList.get(0);
            }
        List<Map<String, Object>> allOrderRisks = dao.findAll4Map(PolPolicyRisk.n()
                .where()
                .addEq(PolPolicyRisk.ORDER_UUID,orderUuid)
                .addNotEq(PolPolicyRisk.RISK_TYPE,"P")
                .model());
        List<Map<String, Object>> allBbrMapList = new LinkedList<>();
        for (Map<String, Object> bbr : bbrList) {
            Map<String, Object> map = new HashMap<>();
            map.put("tbr", tbrMap);
            List<Map<String, Object>> bbrMapList = new LinkedList<>();
            // Risks are matched to this insured by trimmed party_uuid. Type P risks were already
            // excluded by the query.
            List<Map<String, Object>> polPolicyRisks = allOrderRisks.stream().filter(v -> StrUtils.trimStr(v.get("party_uuid")).equals(StrUtils.trimStr(bbr.get("party_uuid")))).collect(Collectors.toList());
            // Any risk without initial_premium stops the whole check before the remote call. The
            // comparison later parses initial_premium and needs a value there.
            List<Map<String, Object>> notCalcRiskList = polPolicyRisks.stream().filter(v -> StrUtils.isNull(v.get("initial_premium"))).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(notCalcRiskList)) {
                msg.setFailMsg("被保人【"+(String) bbr.get("full_name")+"】计算保费信息未录入完整，请您填写。");
                return msg.msg();
            }

            Map<String, List<Map<String, Object>>> valueMap = new HashMap<>();
            // This writes insured_num into the shared risk maps of allOrderRisks, so the value is
            // also present when those maps are read again.
            polPolicyRisks.forEach(v -> {
                //保险方案，同一产品默认份数为1，满足多被保人需求修改为多人
                List<Map<String, Object>> mergeCalcRiskList = allOrderRisks.stream().filter(t -> ("Y".equals(StrUtils.trimStr(t.get("merge_calc_flag"))) || SmsEnum.PolicyFlowType.FAMILY.getType().equals(orderDB.getPolicyFlowType())) && ((String) v.get("risk_code")).equals((String) t.get("risk_code"))).collect(Collectors.toList());
                v.put("insured_num", mergeCalcRiskList.size() == 0 ? "1" : StrUtils.trimStr(mergeCalcRiskList.size()));
            });
            valueMap.put("value", polPolicyRisks);

            // The lowercase cls values are copied under camelCase keys, and both spellings stay in
            // the party map that gets sent.
            bbr.put("lCls", (String) bbr.get("lcls"));
            bbr.put("hCls", (String) bbr.get("hcls"));
            bbr.put("mCls", (String) bbr.get("mcls"));
            bbr.put("eCls", (String) bbr.get("ecls"));
            bbr.put("riskMap", valueMap);
            bbrMapList.add(bbr);
            // The lambda needs an effectively final copy because spouseBbr is reassigned above.
            Map<String, Object> finalSpouseBbr = spouseBbr;
            // Only type W risks whose waiver_party_uuid equals the first spouse's party_uuid are
            // kept. Their waiver party is then sent next to this insured.
            Set<String> waiverPartyUuids = polPolicyRisks.stream()
                    .filter(risk -> "W".equals((String) risk.get("risk_type")) && ((String) risk.get("waiver_party_uuid")).equals(StrUtils.trimStr(finalSpouseBbr.get("party_uuid"))))
                    .map(risk -> (String) risk.get("waiver_party_uuid"))
                    .collect(Collectors.toSet());
            for (String waiverPartyUuid : waiverPartyUuids) {
                // get(0) throws if the waiver party is not among the order's parties.
                Map<String, Object> waiverParty = polPolicyOrderPartys.stream()
                        .filter(party -> waiverPartyUuid.equals(StrUtils.trimStr(party.get("party_uuid"))))
                        .collect(Collectors.toList())
                        .get(0);
                // The waiver party carries no riskMap, so callCalcAndCompare skips its risks.
                bbrMapList.add(waiverParty);
            }
            map.put("bbr", bbrMapList);
            allBbrMapList.addAll(bbrMapList);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tbr", tbrMap);
        map.put("bbr", allBbrMapList);
        map.put("premium_flag","2");
        ReturnMsg returnMsg = this.callCalcAndCompare(map);
        if (!returnMsg.isSuccessflag()) {
            return returnMsg;
        }
        msg.setSuccessMsg("被保人计算保费通过");
        return msg.msg();
    }

    /**
     * All insured parties go to the calculation service in one request. Any flag other than
     * "success" returns the service's own messages. Otherwise each stored premium and coverage
     * amount is compared with the recalculated one.
     */
    private ReturnMsg callCalcAndCompare(Map<String, Object> map) {
        Return msg = new Return();
        String res = HttpUtils.jsonPost(calcProductPremiumNewUrl, JsonUtils.toJson(map));
        Map<String, Object> result = JsonUtils.json2Map(res);
        if (!"success".equals((String) result.get("flag"))) {
            Return ret = Return.wrapperReturn(res);
            msg.setFailMsg(ret.getMsgList());
            return msg.msg();
        }
        List<Map<String, Object>> resBbrMapList = (List<Map<String, Object>>) result.get("data");
        List<Map<String, Object>> reqBbrMapList = (List<Map<String, Object>>) map.get("bbr");
        for (Map<String, Object> reqBbrMap : reqBbrMapList) {
            // get() throws if the response lacks a party_uuid that was sent.
            Map<String, Object> resBbrMap = resBbrMapList.stream()
                    .filter(resBbr -> StrUtils.trimStr(reqBbrMap.get("party_uuid")).equals(StrUtils.trimStr(resBbr.get("party_uuid"))))
                    .findFirst()
                    .get();
            Map<String, Object> reqBbrRiskMap = (Map<String, Object>) reqBbrMap.get("riskMap");
            if (Objects.isNull(reqBbrRiskMap)) {
                continue;
            }
            List<Map<String, Object>> reqRiskList = (List<Map<String, Object>>) reqBbrRiskMap.get("value");
            Map<String, Object> resBbrRiskMap = (Map<String, Object>) resBbrMap.get("riskMap");
            List<Map<String, Object>> resRiskList = (List<Map<String, Object>>) resBbrRiskMap.get("value");
            for (Map<String, Object> reqRiskMap : reqRiskList) {
                Map<String, Object> resRiskMap = resRiskList.stream()
                        .filter(resRisk -> StrUtils.trimStr(reqRiskMap.get("risk_uuid")).equals(StrUtils.trimStr(resRisk.get("risk_uuid"))))
                        .findFirst()
                        .get();
                // BigDecimal.equals also compares scale. Stripping trailing zeros makes "100.00"
                // and "100" equal, while 100.01 still differs.
                BigDecimal initialPremiumDB = new BigDecimal(StrUtils.trimStr(reqRiskMap.get("initial_premium"))).stripTrailingZeros();
                BigDecimal initialPremiumNew = new BigDecimal(StrUtils.trimStr(resRiskMap.get("initial_premium"))).stripTrailingZeros();
                // A missing cvr_amount counts as 0 on either side, so an absent amount equals
                // "0.00".
                BigDecimal cvrAmountDB = new BigDecimal("0").stripTrailingZeros();
                if (!StrUtils.isNull(reqRiskMap.get("cvr_amount"))) {
                    cvrAmountDB = new BigDecimal(StrUtils.trimStr(reqRiskMap.get("cvr_amount"))).stripTrailingZeros();
                }
                BigDecimal cvrAmountNew = new BigDecimal("0").stripTrailingZeros();
                if (!StrUtils.isNull(resRiskMap.get("cvr_amount"))) {
                    cvrAmountNew = new BigDecimal(StrUtils.trimStr(resRiskMap.get("cvr_amount"))).stripTrailingZeros();
                }
                // The first differing risk ends the check. The user is sent back to re-confirm on
                // the premium page.
                if (!initialPremiumDB.equals(initialPremiumNew) || !cvrAmountDB.equals(cvrAmountNew)) {
                    msg.setFailMsg("被保险人【"+(String) reqBbrMap.get("full_name")+"】信息发生变化，请进入“计算保费”页面、重新确认险种相关信息。");
                    return msg.msg();
                }
            }
        }
        return msg.msg();
    }
    /**
     * 获取人员信息
     */
    @Override
    public ReturnMsg peopleInfo(DownPolicyParam param) {
        String policyUuid=param.getPolicy_uuid();
        Return msg = new Return();
        List<PolPolicyOrderParty> polPolicyOrderPartys= dao.findAll(PolPolicyOrderParty.n()
                .where()
                .addEq(PolPolicyOrderParty.ORDER_UUID,policyUuid)
                .model());
        // These are two separate copies. riskMap is set only on bol_policy_partys, and
        // pol_policy_partys only supplies the BBR ids.
        List<PolicyPartyCalcVo> bol_policy_partys = JsonUtils.json2List(JsonUtils.toJson(polPolicyOrderPartys), PolicyPartyCalcVo.class);
        List<PolicyPartyCalcVo> pol_policy_partys = JsonUtils.json2List(JsonUtils.toJson(polPolicyOrderPartys), PolicyPartyCalcVo.class);
        Map<String, Object> map = new HashMap<>();
        String[] tPolicyIds = bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR")).collect(Collectors.toList()).stream().map(PolicyPartyCalcVo::getParty_uuid).toArray(String[]::new);
        //投保人信息
        map.put("tbr",bol_policy_partys.stream().filter(a -> a.getParty_type().equals("TBR")).collect(Collectors.toList()).get(0));
        //被保人信息
        String[] bPolicyIds = pol_policy_partys.stream().filter(a -> a.getParty_type().equals("BBR")).collect(Collectors.toList()).stream().map(PolicyPartyCalcVo::getParty_uuid).toArray(String[]::new);
        // Unlike calcProductPremium, risks of every type are loaded here, including type P.
        List<PolPolicyRisk> polPolicyRisks = dao.findAll(PolPolicyRisk.n()
                .where()
                .addIn(PolPolicyRisk.PARTY_UUID, bPolicyIds)
                .model());
        bol_policy_partys.stream().filter(a->a.getParty_type().equals("BBR")).forEach(a->{
            List<PolPolicyRisk> bbrRisks = new ArrayList<>();
            polPolicyRisks.forEach(p->{
                if (p.getPartyUuid().equals(a.getParty_uuid()))   {
                    bbrRisks.add(p);
                }
            });
            Map<String, List<PolPolicyRisk>> valueMap = new HashMap<>();
            valueMap.put("value",bbrRisks);
            a.setRiskMap(valueMap);
        });
        map.put("bbr",bol_policy_partys.stream().filter(a->a.getParty_type().equals("BBR")).collect(Collectors.toList()));
        msg.setDataTable(map);
        return msg.msg();
    }

    @Override
    public ReturnMsg checkFinish(String orderUuid, String userCode, String token) {
        Return aReturn = new Return();
        //投保人被保人查询
        String sqlStr = "select ppop.party_uuid, ppop.full_name, ppop.party_type, ppop.is_spouse, ppop.finish_flag, ppop.finish_spol_flag , order_uuid, pppr.*  \n" +
                "from pol_policy_order_party ppop\n" +
                "left join pol_policy_party_relation pppr\n" +
                "on ppop.party_uuid = pppr.affiliated_relation \n" +
                "where order_uuid = ?";
        List<String> argList = new ArrayList<>();
        argList.add(orderUuid);
        // Because of the left join, a party appears once per relation where it is the affiliated
        // side, or once with empty relation columns when it has none.
        List<Map<String, Object>> partyList = dao.findAll(sqlStr, false, new AbsModelRepository.Args[]{dao.args(argList)});
        // get() throws when the order has no TBR party.
        Map<String, Object> TBRParty = partyList.stream()
                .filter(party -> "TBR".equals(party.get("party_type")))
                .findFirst()
                .get();
        // Checks run in this order: finish_flag for every party, then the premium recalculation,
        // then finish_spol_flag, then the notice check for FAMILY orders. The first failure is
        // returned.
        for (Map<String, Object> partyDB : partyList) {
            if (!"Y".equals(partyDB.get("finish_flag"))) {
                // For a BBR linked as affiliated to a TBR master with affiliated_type "5", the
                // message names the TBR party rather than the row's own name.
                if ("BBR".equals(partyDB.get("party_type")) && "TBR".equals(partyDB.get("master_party_type")) && "BBR".equals(partyDB.get("affiliated_party_type")) && "5".equals(partyDB.get("affiliated_type"))) {
                    aReturn.setFailMsg("被保人【"+ StrUtils.trimStr(TBRParty.get("full_name") + "】") +"信息未录入完整，请您填写。");
                    return aReturn.msg();
                }
                aReturn.setFailMsg((StrUtils.isNull(partyDB.get("full_name")) ? "被保人" : "被保人【" + StrUtils.trimStr(partyDB.get("full_name") + "】")) + "信息未录入完整，请您填写。");
                return aReturn.msg();
            }
        }

        //计算保费
        DownPolicyParam downPolicyParam = new DownPolicyParam();
        downPolicyParam.setPolicy_uuid(orderUuid);
        // Reusing calcProductPremium means missing premiums or changed figures also block
        // completion.
        ReturnMsg returnMsg = calcProductPremium(downPolicyParam);
        if (!returnMsg.isSuccessflag()) {
            return returnMsg;
        }
        for (Map<String, Object> partyDB : partyList) {
            // Spouse insured parties are exempt from the finish_spol_flag check.
            if ("BBR".equals(partyDB.get("party_type")) && !"Y".equals(partyDB.get("is_spouse")) && !"Y".equals(partyDB.get("finish_spol_flag"))) {
                aReturn.setFailMsg("被保人【"+partyDB.get("full_name")+"】的受益人信息未录入完整，请您填写。");
                return aReturn.msg();
            }
        }
        //家庭单流程需校验被保人告知信息是否填写完整
        PolPolicyOrder orderDB = (PolPolicyOrder) dao.findOne(PolPolicyOrder.n()
                .where()
                .addEq(PolPolicyOrder.ORDER_UUID, orderUuid)
                .model());
        // Only FAMILY orders require the notice check.
        if (SmsEnum.PolicyFlowType.FAMILY.getType().equals(orderDB.getPolicyFlowType())) {
            ReturnMsg jkgzMsg = checkJKGZ(orderUuid, userCode, token);
            if (!jkgzMsg.isSuccessflag()) {
                return jkgzMsg;
            }
        }
        return aReturn.msg();
    }

    public ReturnMsg checkJKGZ(String orderUuid, String userCode, String xAuthToken) {
        Return msg = new Return();
        //透传给e通的用户编码和令牌
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("usercode",userCode);
        headerMap.put("x-auth-token",xAuthToken);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("policy_uuid",orderUuid);
        paramMap.put("paper_type","JKGZ");
        //记录交易日志
        SysTradeLog sysTradeLog = new SysTradeLog();
        String transno = UUID.shortUUID();
        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentInformResult.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        //日志中不记录令牌明文
        Map<String, String> logHeaderMap = new HashMap<>(headerMap);
        logHeaderMap.put("x-auth-token", "******");
        sysTradeLog.setParamData(JsonUtils.toJson(paramMap) + "---" +JsonUtils.toJson(logHeaderMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(orderUuid);
        // The same SysTradeLog object and transNo are used for both the request and the response
        // entries.
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        //调用e通底层接口获取告知信息
        String resultStr = eTongReqService.jsonPostETong(apiPlatformUrl + "queryProductNotification?apikey=" + apiPlatformApikey, JsonUtils.toJson(paramMap), headerMap);
        // The response is logged before the empty check, so empty replies are recorded too.
        sysTradeLog.setParamData(resultStr);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        if (StrUtils.isNull(resultStr)) {
            msg.setFailMsg("调用e通获取告知结果信息失败，返回信息为空");
            return msg.msg();
        }
        Map<String, Object> resultAllMap = JsonUtils.json2Map(resultStr);
        String flag = (String)resultAllMap.get("flag");
        if (!"success".equals(flag)) {
            List<Map<String, String>> msgList = (List<Map<String, String>>) resultAllMap.get("msg");
            // Only the first msg entry's values are shown. get(0) throws if that list is empty.
            String message = msgList.get(0).values().toString();
            msg.setFailMsg("调用e通获取告知结果信息失败,返回信息为：" + message);
            return msg.msg();
        }
        //解析结果并校验数据
        Return ret = Return.wrapperReturn(resultStr);
        Map<String, Object> dataTable = ret.getDataTable();
        List<Map<String, Object>> partyInfo = (List<Map<String, Object>>) dataTable.get("partyInfo");
        if (!CollectionUtils.isEmpty(partyInfo)) {
            List<PolPolicyOrderParty> partyList = dao.findAll(((PolPolicyOrderParty) PolPolicyOrderParty.n()
                    .where()
                    .addEq(PolPolicyOrderParty.ORDER_UUID, orderUuid)
                    .addEq(PolPolicyOrderParty.PARTY_TYPE, "BBR")
                    .model()).setOrderBy(new Sort.Order[]{PolPolicyOrderParty.DISPLAY_ORDER.asc()}));
            // Every BBR party of the order must appear in partyInfo. Parties are checked in
            // display_order, so the first missing one is reported.
            Set<String> completePartySet = partyInfo.stream().map(v -> (String) v.get("party_uuid")).collect(Collectors.toSet());
            for (PolPolicyOrderParty party : partyList) {
                if (!completePartySet.contains(party.getPartyUuid())) {
                    msg.setFailMsg("被保人 " + party.getFullName() + " 需填写告知项");
                    return msg.msg();
                }
            }
        } else {
            // An empty or absent partyInfo fails for the whole order.
            msg.setFailMsg("请先填写被保人告知");
            return msg.msg();
        }
        return msg.msg();
    }
}
