/*
 * Lists, counts and bulk-deletes an agent's policy orders using parameterised native SQL over the
 * order, policy, payment and policyholder-party tables, and forwards questionnaire data for an
 * order to a remote save endpoint. getPolicyList runs one query for the matching orders, then a
 * second query per order for its risk rows, totals their premiums, and flattens each order through
 * extracted and each risk through setPolPolicy into wide response maps. queryPolicycount and
 * delPolicyList build the same state, project and date filters; one returns only a row count and
 * the other hands each matched order to the order service for deletion. updateOrderWj records the
 * outgoing request and the reply in the trade log around the remote call, and stores wj_id on the
 * order only when the reply is not a failure. The static mapmm table is shared by all instances
 * and read only by setPolPolicy.
 */
package com.jalnerix.base.policy.service.impl;

import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.ProposalFormService;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.base.utils.SysTradeLog;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * A Spring-managed singleton. Its injected repository, remote client and sibling service
 * implementations are shared by every request, and each method keeps its working state in locals,
 * so no per-request data sits in fields.
 */
@Service
public class ProposalFormServiceImpl implements ProposalFormService {

    /**
     * Maps a risk_type code to the is_main_risk value written by setPolPolicy: M becomes 1 and A
     * becomes 2. Any other code, W included, is not in the table and yields null.
     */
    private static Map<String, String> mapmm;
    /**
     * Base URL of the remote save-insure endpoint, read from configuration. updateOrderWj appends
     * the apikey query parameter to it before posting.
     */
    @Value("${ETong.saveInsureList}")
    private String eTongSaveInsureUrl;
    /**
     * Key sent as the apikey query parameter on every call to the save-insure URL.
     */
    @Value("${apiPlatform.apikey}")
    private String apiPlatformApikey;

    /**
     * Runs both the native SQL built here, which takes positional arguments, and the entity-style
     * where/findOne/findAll/update calls.
     */
    @Autowired
    private AbsModelRepository dao;
    @Autowired
    private ETongReqService eTongReqService;
    @Autowired
    private SystemEAbutmentUtil systemEAbutmentUtil;
    /**
     * Used only by delPolicyList, which passes each matched order to its deletePolicy.
     */
    @Autowired
    private OrderServiceImpl orderServiceImpl;
    /**
     * Used only in getPolicyList, where getInsureType turns each order's risk entities into the
     * single insure type shown for that order.
     */
    @Autowired
    private PolicyServiceImpl policyServiceImpl;
    /**
     * checkAuth is called with an order uuid in updateOrderWj and queryPolicyInsuredType, and
     * checkAuthAnent with an agent code in queryPolicycount. getPolicyList and delPolicyList make
     * no check here.
     */
    @Autowired
    private CheckService checkService;

    static {
        // Runs once when the class loads, before any instance exists, so the table is filled a
        // single time and only read afterwards.
        if (mapmm == null) {
            mapmm = new HashMap<>();
            mapmm.put("M", "1");// 主险
            mapmm.put("A", "2");// 附加险
        }
    }

    @Override
    public ReturnMsg getPolicyList(Map<String, Object> requestMap, String isNq) {
        Return msgtu = new Return();
        String agent_code = (String) requestMap.get("agent_code"); // 业务人员编码
        String policy_state = (String) requestMap.get("policy_state"); // 保单状态
        String projectNo = (String) requestMap.get("project_no");

        if (StrUtils.isNull(agent_code)) {
            msgtu.setFailMsg("业务人员编码不能为空");
            return msgtu.msg();
        }
        if (StrUtils.isNull(policy_state)) {
            msgtu.setFailMsg("保单状态不能为空");
            return msgtu.msg();
        }
        // The SQL text and its argument list are built in step. Each appended ? must have its
        // value added at the matching position, so moving a clause without moving its list.add
        // shifts every later argument onto the wrong placeholder.
        StringBuilder stringBuilder = new StringBuilder();
        List<Object> list = new ArrayList();
        stringBuilder.append(
                "select ppo.order_uuid,to_char(ppo.apply_date, 'YYYY-MM-DD') apply_date,ppo.image_upload,ppo.agent_level,ppo.cooperativity_model,ppo.is_agent_relative_dr,ppo.is_bancassurance,ppo.is_connected_project_code,ppo.is_pension_exclusive,ppo.is_pension_policy,ppo.is_rural,ppo.is_show_licence_code,ppo.is_union_type,ppo.notify_type,ppo.outeragent_code,ppo.policy_input_type,ppo.recommend_repair_code,ppo.shop_name_4s,ppo.sky_sign_state,ppo.bespoketype, ppo.bespokedate, ");
        stringBuilder.append(
                " pp.policy_state,pp.approval_date,pp.agent_id,pp.apply_code,to_char(pp.apply_date, 'YYYY-MM-DD') apply_datepp,pp.crt_date,pp.crt_user,pp.data_flag,pp.delivery_mode,pp.organ_id,");
        stringBuilder.append(
                " pp.extra_premium_disable,pp.is_record,pp.effective_date,pp.extra_premium,pp.followup_mode,pp.initial_premium, ");
        stringBuilder.append(
                " pp.insure_type,pp.is_2nd_dev,pp.is_underwrite,pp.extra_premium_job,pp.manual_cause,pp.manual_state,pp.mdf_date,pp.mdf_user,pp.patch_memo,pp.policy_code,pp.policy_type,pp.received_date,pp.received_mode,pp.reduce_amount, ");
        stringBuilder
                .append(" pp.serno,pp.sign_state,pp.insured_amount,pp.terminate_date,pp.topup_premium,pp.total_amount,pp.uw_cause,pp.uw_finish_date,pp.uw_memo,pp.extra_premium_weak, ");
        stringBuilder.append(
                " ppp.acct_holder,ppp.bank_branch,ppp.dpst_bank,ppp.fail_count,ppp.id_no,ppp.id_type,ppp.is_ocr_result,ppp.pay_acct,ppp.pay_amount,ppp.pay_fail_msg,ppp.pay_mode,ppp.pay_plat,ppp.pay_state,ppp.pay_type,ppp.premium_source,ppp.reserve_phone,ppp.result_code,ppp.result_msg,ppp.verify_time,");
        stringBuilder.append(" ppop.party_uuid,ppop.full_name ");
        stringBuilder.append(" from pol_policy_order ppo ");
        stringBuilder.append(" left join pol_policy pp on ppo.order_uuid = pp.order_uuid ");
        stringBuilder.append(" left join pol_policy_pay ppp on ppo.order_uuid = ppp.order_uuid ");
        stringBuilder.append(" left join pol_policy_order_party ppop on ppo.order_uuid = ppop.order_uuid ");
        // Restricting the party join to one party type keeps at most the policyholder party per
        // order. Its TBR value is added just after the where clause is started, and it is still
        // the first argument because no earlier ? exists.
        stringBuilder.append(" and ppop.party_type =  ? ");
        // The project table is joined only when project numbers are given, because only the
        // project filter further down refers to ppcp. Both places test the same condition, so the
        // join and the filter always appear together.
        if (!StrUtils.isNull(projectNo)) {
            stringBuilder.append(" left join pol_policy_corporate_project ppcp on ppo.order_uuid = ppcp.order_uuid ");
        }
        // A fixed true condition, so every optional filter that follows can begin with and.
        stringBuilder.append("where 1 = 1 ");
        list.add("TBR");

        // Only the leading character is tested. Both N and NQ add the internal-order filter, while
        // null, empty or any other value leaves internal and external orders mixed.
        if (!StrUtils.isNull(isNq) && isNq.startsWith("N")) {
            stringBuilder.append("and ppo.is_internal_policy =  ? ");
            list.add("Y");
        }

        stringBuilder.append("and ppo.agent_id =  ? ");
        list.add(agent_code);

        // Each comma-separated state gets its own placeholder and argument. For example, 01,03
        // produces in ( ?, ? ) bound to 01 and 03. String.split drops trailing empty pieces, so
        // 01, yields a single placeholder.
        String stateList = policy_state;
        String[] policyStateList = stateList.split(",");
        List<String> stateIdList = Arrays.asList(policyStateList);
        stringBuilder.append(" and pp.policy_state  in ( ");
        // Only the last element is written without a trailing comma, which lets the list close
        // cleanly at the parenthesis appended after the loop.
        for (int i = 0; i < stateIdList.size(); i++) {
            if (i == stateIdList.size() - 1) {
                stringBuilder.append(" ?  ");
            } else {
                stringBuilder.append(" ?,  ");
            }
            list.add(stateIdList.get(i));
        }
        stringBuilder.append(")");

        // Project numbers follow the same one-placeholder-per-item pattern as the states. Because
        // the clause is ANDed in, only orders with a joined project row whose number is listed
        // survive the left join.
        if (!StrUtils.isNull(projectNo)) {
            String proList = projectNo;
            String[] projectList = proList.split(",");
            List<String> projectNoList = Arrays.asList(projectList);
            stringBuilder.append(" and ppcp.project_no in ( ");
            for (int i = 0; i < projectNoList.size(); i++) {
                if (i == projectNoList.size() - 1) {
                    stringBuilder.append(" ?  ");
                } else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(projectNoList.get(i));
            }
            stringBuilder.append(")");
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Either date bound may be left out. The values go to the database exactly as they arrive
        // in the request, without parsing, so comparing them with apply_date is left to the
        // database.
        if (!StrUtils.isNull(requestMap.get("start_date"))) {
            stringBuilder.append("and ppo.apply_date >= ? ");
            list.add(requestMap.get("start_date"));
        }
        if (!StrUtils.isNull(requestMap.get("end_date"))) {
            stringBuilder.append("and ppo.apply_date <= ?  ");
            list.add(requestMap.get("end_date"));
        }
        stringBuilder.append("order by ppo.mdf_date desc");
        List<Map<String, Object>> pdMaterialList = dao.findAll(stringBuilder.toString(), false,
                dao.args(list)
        );

        List<Map<String, Object>> data = new ArrayList<>();
        // Each order row runs its own risk query, so the number of database calls grows with the
        // number of orders matched above.
        for (Map<String, Object> policy : pdMaterialList) {
            //保单的设定,保单的设定存在于pol_policy_risk里
            StringBuilder stringBuilderRisk = new StringBuilder();
            List<String> listRisk = new ArrayList();
            stringBuilderRisk.append("select pr.* from pol_policy_risk pr ");
            stringBuilderRisk.append(" left join pol_policy_order_party ppop on ");
            stringBuilderRisk.append(" pr.party_uuid = ppop.party_uuid ");
            stringBuilderRisk.append(" and pr.order_uuid = ppop.order_uuid ");
            stringBuilderRisk.append("where 1 = 1 ");
            // The name filter matches a substring of either the party's full name or the risk
            // name, and the same %name% value is bound to both placeholders. It applies to risks
            // only, so the order query above is not narrowed by name.
            if (!StrUtils.isNull(requestMap.get("name"))) {
                stringBuilderRisk.append("and (ppop.full_name   like  ? or pr.risk_name like  ? ) ");
                listRisk.add("%" + requestMap.get("name") + "%");
                listRisk.add("%" + requestMap.get("name") + "%");
            }

            // These two arguments are added after the optional name values, matching the order in
            // which their placeholders appear in the SQL.
            stringBuilderRisk.append(" and pr.order_uuid =  ?  ");
            stringBuilderRisk.append(" and pr.risk_type !=  ?  ");
            listRisk.add((String) policy.get("order_uuid"));
            listRisk.add("P");// P投保人

            //保险列表
            List<Map<String, Object>> riskList = dao.findAll(
                    stringBuilderRisk.toString(), false,
                    dao.args(listRisk)
            );
            // 主险 附加险 加费 --是所需要的主险数据
            List<Map<String, Object>> prdList = riskList.stream()
                    .filter(p -> "M".equals(p.get("risk_type"))
                            || "A".equals(p.get("risk_type"))
                            || "W".equals(p.get("risk_type"))
                    )
                    .collect(Collectors.toList());
            // The result is only tested for emptiness further down. It decides whether riskList is
            // collapsed to one row per policy_id.
            List<Map<String, Object>> patryUuid = prdList.stream()
                    .filter(p -> !p.get("party_uuid").equals(""))
                    .collect(Collectors.toList());
            String fieldName = "initial_premium";
            // Adds up initial_premium over the M, A and W rows and skips rows where it is absent,
            // null or empty. For example, premiums 1000.5 and 200 give 1200.5. A value that is not
            // numeric makes parseDouble throw NumberFormatException.
            Double totalPaymentPeriod = prdList.stream()
                    .filter(p -> p.containsKey(fieldName) && p.get(fieldName) != null && !p.get(fieldName).equals(""))
                    .mapToDouble(p -> Double.parseDouble(p.get(fieldName).toString()))
                    .sum();
            List<String> insureTypes = prdList.stream().map(p -> (String) p.get("insure_type"))
                    .collect(Collectors.toList());
            // A JSON round trip turns the raw row maps into risk entities so the policy service
            // can choose one insure type from them.
            List<PolPolicyRisk> polPolicyRisks = JsonUtils.json2List(JsonUtils.toJson(riskList), PolPolicyRisk.class);
            String insureType = policyServiceImpl.getInsureType(polPolicyRisks);

            //获得保单号集合
            List<String> policyIds = prdList.stream().distinct().map(p -> (String) p.get("policy_id")).collect(Collectors.toList());
            //统计每个保单号中merge_calc_flag为Y的险种数，为2时在下一步把该险种保费从合计中减去
            Map<String, Integer> mapmerge = new HashMap<>();
            // For each distinct policy id this stores how many premium-bearing rows carry
            // merge_calc_flag Y. For example, two such rows under P1 store P1 -> 2, and the loop
            // below checks that count.
            for (String policyId : policyIds) {
                List<Map<String, Object>> mergeflag = prdList.stream()
                        .filter(p -> !StrUtils.isNull(p.get("initial_premium")) && p.get("merge_calc_flag").equals("Y") && policyId.equals(p.get("policy_id")))
                        .collect(Collectors.toList());
                Integer len = mergeflag.size();
                mapmerge.put(policyId, len);
            }

            // When at least one risk has a non-empty party, riskList is reduced to the first row
            // seen for each policy_id. Rows (P1,M), (P1,A), (P2,M) become two rows. toMap collects
            // into a HashMap, so the order of the reduced list does not follow the query order.
            if (!CollectionUtils.isEmpty(patryUuid)) {
                riskList = riskList
                        .stream()
                        .collect(Collectors.collectingAndThen(
                                Collectors.toMap(
                                        map -> map.get("policy_id"),
                                        Function.identity(),
                                        (existing, replacement) -> existing),
                                map -> new ArrayList<>(map.values())
                        ));
            }
            //如果输入了搜索名字，并且匹配不到该名字，则跳过该保单
            if (!StrUtils.isNull(requestMap.get("name")) && CollectionUtils.isEmpty(riskList)) {
                // With a name filter set, an order with no matching risk is left out of the result
                // completely, not returned with an empty risk list.
                continue;
            }
            //将riskList放入policy
            policy.put("sipRisk", riskList);
            // A new output map for each order. signList stays empty here, but it is still passed
            // so that every order carries a signInfoList key.
            Map<String, Object> datapolicy = new HashMap<>();
            List<Map<String, Object>> polPolicyList = new ArrayList();
            List<Map<String, Object>> signList = new ArrayList<>();
            // Every remaining risk row becomes one flat map in polPolicyList, and its merge flag
            // is checked against the counts collected above.
            if (!CollectionUtils.isEmpty(riskList)) {
                for (Map<String, Object> risk : riskList) {
                    Map<String, Object> polPolicy = new HashMap<>();
                    String mergeCalcFlag = (String) risk.get("merge_calc_flag");
                    Integer len = mapmerge.get(risk.get("policy_id"));
                    // A risk flagged Y whose policy has exactly two flagged premium rows has its
                    // premium taken off the running total. For example, with no collapsing, a
                    // total of 1500 and two flagged risks of 300 and 200 under one policy ends at
                    // 1000. If riskList was collapsed, only the surviving row per policy is
                    // subtracted.
                    if (!StrUtils.isNull(mergeCalcFlag) && mergeCalcFlag.equals("Y") && len == 2) {
                        Double initialPremium = null;
                        if (!Objects.isNull(risk.get("initial_premium")) && !risk.get("initial_premium").equals("")) {
                            // The subtraction changes the same running total that extracted later
                            // formats into total_payment_period.
                            initialPremium = Double.parseDouble((String) risk.get("initial_premium"));
                            totalPaymentPeriod = totalPaymentPeriod - initialPremium;
                        }
                    }
                    // The row map is converted to the risk entity so setPolPolicy can read it
                    // through typed getters.
                    PolPolicyRisk risk2 = JsonUtils.map2Class(risk, PolPolicyRisk.class);
                    setPolPolicy(polPolicy, risk2);
                    polPolicyList.add(polPolicy);
                }
            }
            // Copies the order-level columns, the risk list, the adjusted premium total and the
            // derived insure type into the response map.
            extracted(policy, datapolicy, polPolicyList, signList, totalPaymentPeriod, insureType);
            data.add(datapolicy);
        }
        // The list holds only orders that passed the name filter, in the mdf_date descending order
        // of the main query.
        msgtu.setDataList(data);
        msgtu.setSuccessMsg(new Message("2010000", "成功"));
        return msgtu.msg();
    }

    /**
     * Reduces a list of insure types to one value. An empty list gives the empty string and a
     * single entry is returned unchanged. With two or more entries, FZSJ wins over PZJG, and CQ is
     * returned otherwise. So [PZJG, CQ] gives PZJG and [X, Y] gives CQ. Duplicates count toward
     * the size, so [PZJG, PZJG] gives PZJG.
     */
    public String insureTypes(List<String> insureTypes) {
        String insureType = "";
        if (insureTypes.size() == 0) {
            insureType = "";
        } else if (insureTypes.size() == 1) {
            insureType = insureTypes.get(0);
        } else {
            if (insureTypes.contains("FZSJ")) {
                insureType = "FZSJ";
            } else if (insureTypes.contains("PZJG")) {
                insureType = "PZJG";
            } else {
                insureType = "CQ";
            }
        }
        return insureType;
    }

    @Override
    public ReturnMsg updateOrderWj(Map<String, Object> requestMap) {
        Return msg = new Return();
        String order_uuid = (String) requestMap.get("order_uuid"); // 方案uuid
        //权限判断
        checkService.checkAuth(order_uuid);

        //是否是家庭件，家庭件要拼接保险信息
        String policyFlowType = (String) requestMap.get("policy_flow_type");
        // For double or family flow types the body is completed from stored data. The order
        // supplies organ_id, and each main risk of the order supplies one entry of risk_info.
        // funcID and rqstType are set to fixed values. Other flow types are sent as received.
        if (!StrUtils.isNull(policyFlowType)) {
            if (policyFlowType.equals("double") || policyFlowType.equals("family")) {
                List<Map<String, Object>> polPolicyList = new ArrayList();
                order_uuid = (String) requestMap.get("order_uuid");
                PolPolicyOrder policyOrder = new PolPolicyOrder();
                policyOrder.where().addEq(PolPolicyOrder.ORDER_UUID, order_uuid);
                PolPolicyOrder policyOrderdou = dao.findOne(policyOrder);
                PolPolicyRisk policyRisk = new PolPolicyRisk();
                policyRisk.where().addEq(PolPolicyRisk.ORDER_UUID, order_uuid);
                // Only risks whose main-risk marker is M are sent, so attached risks of the order
                // are not included in risk_info.
                policyRisk.where().addEq(PolPolicyRisk.IS_MAIN_RISK, "M");
                List<PolPolicyRisk> policyRiskList = dao.findAll(policyRisk);
                for (PolPolicyRisk risk : policyRiskList     //填入拼接的必要信息
                ) {
                    Map<String, Object> polPolicy = new HashMap<>();
                    polPolicy.put("risk_code", risk.getRiskCode());
                    polPolicy.put("risk_name", risk.getRiskName());
                    polPolicy.put("benefit_duration", risk.getBenefitDuration());
                    polPolicy.put("benefit_duration_mode", risk.getBenefitDurationMode());
                    // The *_mode_name keys are filled with the same mode codes as the *_mode keys,
                    // and gross_premium is always sent empty.
                    polPolicy.put("benefit_duration_mode_name", risk.getBenefitDurationMode());
                    polPolicy.put("charge_type", risk.getChargeType());
                    polPolicy.put("cvr_amount", risk.getCvrAmount());
                    polPolicy.put("initial_premium", risk.getInitialPremium());
                    polPolicy.put("payment_duration", risk.getPaymentDuration());
                    polPolicy.put("payment_duration_mode", risk.getPaymentDurationMode());
                    polPolicy.put("payment_duration_mode_name", risk.getPaymentDurationMode());
                    polPolicy.put("gross_premium", "");
                    polPolicy.put("topup_premium", risk.getTopupPremium());
                    polPolicyList.add(polPolicy);
                }

                requestMap.put("order_uuid", order_uuid);
                requestMap.put("funcID", "saveInsureList.controller");
                requestMap.put("rqstType", "MOBILE");
                requestMap.put("organ_id", policyOrderdou.getOrganId());
                requestMap.put("risk_info", polPolicyList);
            }
        }
        // order_uuid and organ_id are taken out of the body and sent as headers instead. The local
        // order_uuid keeps the value for the log entries and the final update. organ_id comes from
        // the request, or from the stored order for double and family flows.
        requestMap.remove("order_uuid");
        String organ_id = (String) requestMap.get("organ_id");
        requestMap.remove("organ_id");

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("organ_id", organ_id);  // 机构号

        // 日志记录
        SysTradeLog sysTradeLog = new SysTradeLog();
        // One transaction number is used for both the request and the response log entries, which
        // ties the two together.
        String transno = UUID.shortUUID();
        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentEFXJG.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        sysTradeLog.setParamData(JsonUtils.toJson(requestMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(order_uuid);
        // The request is logged before the remote call, so it is recorded even if the call itself
        // throws.
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);

        String resultStr = "";

        headerMap.put("order_uuid", order_uuid);
        // The apikey is added as a query parameter on the configured URL, and the body is the
        // request map after the two keys were removed.
        resultStr = eTongReqService.jsonPostETong(eTongSaveInsureUrl + "?apikey=" + apiPlatformApikey, JsonUtils.toJson(requestMap), headerMap);

        // insert log
        sysTradeLog.setParamData(resultStr);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);

        // The reply must be a JSON object. Only a flag of exactly fail counts as a failure. Any
        // other flag value goes on to the wj_id update.
        Map<String, Object> result = JsonUtils.json2Map(resultStr);
        String success = (String) result.get("flag");
        if (success.equals("fail")) {
            // On failure, msg is read as a list of objects, and each object's text becomes the
            // remark of one returned message.
            List<Map<String, Object>> messages = (List<Map<String, Object>>) result.get("msg");
            List<Message> fail = new ArrayList<>();
            for (Map<String, Object> msgItem : messages
            ) {
                Message message = new Message();
                System.out.println(msgItem);
                message.setMsgRemark((String) msgItem.get("text"));
                fail.add(message);
            }
            msg.setFailMsg(fail);
            return msg.msg();
        }

        // 更新wj_id
        PolPolicyOrder policyOrder = new PolPolicyOrder();
        // wj_id is still in the request map, because only order_uuid and organ_id were removed.
        // The update sets just this field and filters on order_uuid.
        policyOrder.setWjId((String) requestMap.get("wj_id"));
        policyOrder.where().addEq(PolPolicyOrder.ORDER_UUID, order_uuid);
        dao.update(policyOrder);

        return msg.msg();
    }

    // 投保类型维护
    @Override
    public ReturnMsg queryPolicyInsuredType(Map<String, Object> requestMap) {
        //权限判断
        checkService.checkAuth((String) requestMap.get("order_uuid"));
        // After the authorisation check, writes insured_type_1 and insured_type_2 from dataInfo
        // onto the order with the given order_uuid, then returns a default message without data.
        Return msg1 = new Return();
        String order_uuid = (String) requestMap.get("order_uuid"); // 方案uuid
        Map<String, String> dataInfo = new HashMap<>();
        // dataInfo is required. If it is absent, the get calls that follow fail before anything is
        // saved.
        dataInfo = (Map<String, String>) requestMap.get("dataInfo");
        String insured_type_1 = dataInfo.get("insured_type_1");
        String insured_type_2 = dataInfo.get("insured_type_2");

        //请求数据的保存
        PolPolicyOrder policyOrder = new PolPolicyOrder();
        policyOrder.setInsuredType1(insured_type_1);
        policyOrder.setInsuredType2(insured_type_2);
        policyOrder.where().addEq(PolPolicyOrder.ORDER_UUID, order_uuid);
        dao.update(policyOrder);
        return msg1.msg();
    }

    // 日志保存
    @Override
    public ReturnMsg insertSysTradeLog(SysTradeLog entry) {
        // Saves the given entry through the repository and returns a default message without data.
        Return msg = new Return();
        dao.save(entry);
        return msg.msg();
    }

    @Override
    public ReturnMsg queryPolicycount(Map<String, Object> requestMap) {
        // Counts the orders matching the same agent, state, project and date filters as
        // getPolicyList, without the isNq and name filters. The count is the number of rows the
        // joined query returns and is returned under NotSubmittedCount.
        Return msgtu = new Return();
        String agent_code = (String) requestMap.get("agent_code"); // 业务人员编码
        String policy_state = (String) requestMap.get("policy_state"); // 保单状态
        String projectNo = (String) requestMap.get("project_no");

        if (StrUtils.isNull(agent_code)) {
            msgtu.setFailMsg("业务人员编码不能为空");
            return msgtu.msg();
        }
        //权限判断
        checkService.checkAuthAnent(agent_code);
        if (StrUtils.isNull(policy_state)) {
            msgtu.setFailMsg("保单状态不能为空");
            return msgtu.msg();
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<Object> list = new ArrayList();
        stringBuilder.append(" select ppo.order_uuid ");
        stringBuilder.append(" from pol_policy_order ppo ");
        stringBuilder.append(" left join pol_policy pp on ppo.order_uuid = pp.order_uuid ");
        stringBuilder.append(" left join pol_policy_pay ppp on ppo.order_uuid = ppp.order_uuid ");
        stringBuilder.append(" left join pol_policy_order_party ppop on ppo.order_uuid = ppop.order_uuid ");
        stringBuilder.append(" and ppop.party_type =  ? ");
        if (!StrUtils.isNull(projectNo)) {
            stringBuilder.append(" left join pol_policy_corporate_project ppcp on ppo.order_uuid = ppcp.order_uuid ");
        }
        stringBuilder.append("where 1 = 1 ");

        // Both placeholders come before any argument is added here. The TBR value is still added
        // first, so it matches the party-join placeholder that appears earlier in the SQL.
        stringBuilder.append("and ppo.agent_id =  ? ");

        list.add("TBR");
        list.add(agent_code);

        String stateList = policy_state;
        String[] policyStateList = stateList.split(",");
        List<String> stateIdList = Arrays.asList(policyStateList);
        stringBuilder.append(" and pp.policy_state  in ( ");
        for (int i = 0; i < stateIdList.size(); i++) {
            if (i == stateIdList.size() - 1) {
                stringBuilder.append(" ?  ");
            } else {
                stringBuilder.append(" ?,  ");
            }
            list.add(stateIdList.get(i));
        }
        stringBuilder.append(")");

        if (!StrUtils.isNull(projectNo)) {
            String proList = projectNo;
            String[] projectList = proList.split(",");
            List<String> projectNoList = Arrays.asList(projectList);
            stringBuilder.append(" and ppcp.project_no in ( ");
            for (int i = 0; i < projectNoList.size(); i++) {
                if (i == projectNoList.size() - 1) {
                    stringBuilder.append(" ?  ");
                } else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(projectNoList.get(i));
            }
            stringBuilder.append(")");
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!StrUtils.isNull(requestMap.get("start_date"))) {
            stringBuilder.append("and ppo.apply_date >= ? ");
            list.add(requestMap.get("start_date"));
        }
        if (!StrUtils.isNull(requestMap.get("end_date"))) {
            stringBuilder.append("and ppo.apply_date <= ?  ");
            list.add(requestMap.get("end_date"));
        }

        //保险列表
        List<Map<String, Object>> pdMaterialList = dao.findAll(
                stringBuilder.toString(), false,
                dao.args(list)
        );
        Map<String, Object> defmap = new HashMap<>();
        // The size of the joined result. An order with several payment or party rows in the joins
        // counts once per row.
        Integer count = pdMaterialList.size();
        defmap.put("NotSubmittedCount", count);
        msgtu.setDataTable(defmap);

        msgtu.setSuccessMsg(new Message("2010000", "成功"));
        return msgtu.msg();
    }

    @Override
    public ReturnMsg delPolicyList(Map<String, Object> requestMap) {
        Return msgtu = new Return();
        String agent_code = (String) requestMap.get("agent_code"); // 业务人员编码
        String policy_state = (String) requestMap.get("policy_state"); // 保单状态

        if (StrUtils.isNull(policy_state)) {
            msgtu.setFailMsg("保单状态不能为空");
            return msgtu.msg();
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<Object> list = new ArrayList();
        stringBuilder.append(
                "select ppo.order_uuid,to_char(ppo.apply_date, 'YYYY-MM-DD') apply_date,ppo.image_upload,ppo.agent_level,ppo.cooperativity_model,ppo.is_agent_relative_dr,ppo.is_bancassurance,ppo.is_connected_project_code,ppo.is_pension_exclusive,ppo.is_pension_policy,ppo.is_rural,ppo.is_show_licence_code,ppo.is_union_type,ppo.notify_type,ppo.outeragent_code,ppo.policy_input_type,ppo.recommend_repair_code,ppo.shop_name_4s,ppo.sky_sign_state, ");
        stringBuilder.append(
                " pp.policy_state,pp.approval_date,pp.agent_id,pp.apply_code,to_char(pp.apply_date, 'YYYY-MM-DD') apply_datepp,pp.crt_date,pp.crt_user,pp.data_flag,pp.delivery_mode,pp.organ_id,");
        stringBuilder.append(
                " pp.extra_premium_disable,pp.is_record,pp.effective_date,pp.extra_premium,pp.followup_mode,pp.initial_premium, ");
        stringBuilder.append(
                " pp.insure_type,pp.is_2nd_dev,pp.is_underwrite,pp.extra_premium_job,pp.manual_cause,pp.manual_state,pp.mdf_date,pp.mdf_user,pp.patch_memo,pp.policy_code,pp.policy_type,pp.received_date,pp.received_mode,pp.reduce_amount, ");
        stringBuilder
                .append(" pp.serno,pp.sign_state,pp.insured_amount,pp.terminate_date,pp.topup_premium,pp.total_amount,pp.uw_cause,pp.uw_finish_date,pp.uw_memo,pp.extra_premium_weak, ");
        stringBuilder.append(
                " ppp.acct_holder,ppp.bank_branch,ppp.dpst_bank,ppp.fail_count,ppp.id_no,ppp.id_type,ppp.is_ocr_result,ppp.pay_acct,ppp.pay_amount,ppp.pay_fail_msg,ppp.pay_mode,ppp.pay_plat,ppp.pay_state,ppp.pay_type,ppp.premium_source,ppp.reserve_phone,ppp.result_code,ppp.result_msg,ppp.verify_time,");
        stringBuilder.append(" ppop.party_uuid,ppop.full_name ");
        stringBuilder.append(" from pol_policy_order ppo ");
        stringBuilder.append(" left join pol_policy pp on ppo.order_uuid = pp.order_uuid ");
        stringBuilder.append(" left join pol_policy_pay ppp on ppo.order_uuid = ppp.order_uuid ");
        stringBuilder.append(" left join pol_policy_order_party ppop on ppo.order_uuid = ppop.order_uuid ");
        stringBuilder.append(" and ppop.party_type =  ? ");
        stringBuilder.append("where 1 = 1 ");
        // The agent placeholder and its argument are added under the same condition, so with no
        // agent_code neither is present and the later arguments stay aligned.
        if (!StrUtils.isNull(agent_code)) {
            stringBuilder.append("and ppo.agent_id =  ? ");
        }
        list.add("TBR");
        if (!StrUtils.isNull(agent_code)) {
            list.add(agent_code);
        }

        String stateList = policy_state;
        String[] policyStateList = stateList.split(",");
        List<String> stateIdList = Arrays.asList(policyStateList);
        stringBuilder.append(" and pp.policy_state  in ( ");
        for (int i = 0; i < stateIdList.size(); i++) {
            if (i == stateIdList.size() - 1) {
                stringBuilder.append(" ?  ");
            } else {
                stringBuilder.append(" ?,  ");
            }
            list.add(stateIdList.get(i));
        }
        stringBuilder.append(")");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!StrUtils.isNull(requestMap.get("start_date"))) {
            stringBuilder.append("and ppo.apply_date >= ? ");
            list.add(requestMap.get("start_date"));
        }
        if (!StrUtils.isNull(requestMap.get("end_date"))) {
            stringBuilder.append("and ppo.apply_date <= ?  ");
            list.add(requestMap.get("end_date"));
        }
        stringBuilder.append("order by ppo.mdf_date desc");
        //保险列表
        List<Map<String, Object>> pdMaterialList = dao.findAll(
                stringBuilder.toString(), false,
                dao.args(list)
        );

        List<Map<String, Object>> data = new ArrayList<>();
        // Each row returned by the joined query triggers one deletePolicy call. If the joins
        // return several rows for one order, the same policy_uuid is passed more than once.
        for (Map<String, Object> policy : pdMaterialList) {
            Map<String, Object> datapolicy = new HashMap<>();
            datapolicy.put("policy_uuid", policy.get("order_uuid"));
            datapolicy.put("delete_type", "W");
            orderServiceImpl.deletePolicy(datapolicy);
        }
        msgtu.setDataList(data);
        msgtu.setSuccessMsg(new Message("2010003", "删除成功"));
        return msgtu.msg();
    }

    private void extracted(Map<String, Object> policy, Map<String, Object> datapolicy, List<Map<String, Object>> polPolicyList, List<Map<String, Object>> signList, Double totalPaymentPeriod, String insureType) {
        // Copies the joined order row into datapolicy under the response's key names, renaming
        // several columns, for example approval_date to accept_date, agent_id to agent_code and
        // organ_id to dept_id. Keys with no source column are set to fixed values, mostly the
        // empty string.
        datapolicy.put("accept_date", policy.get("approval_date"));//承保日期
        datapolicy.put("acct_holder", policy.get("acct_holder"));//户名
        // Both account-attribute keys are always sent as the fixed value 7, whatever the stored
        // payment row holds.
        datapolicy.put("acct_pub_pri", "7");//账户属性 对公，对私
        datapolicy.put("acct_purp", "7");//银行卡用途
        datapolicy.put("acct_type", "");//扣费账户类型
        datapolicy.put("agency_code", "");//中介机构编码
        datapolicy.put("agency_hand", "");//是否委托他人递送
        datapolicy.put("agent_code", policy.get("agent_id"));//工号
        datapolicy.put("agent_level", policy.get("agent_level"));//职级
        datapolicy.put("apply_code", policy.get("apply_code"));//投保单号
        datapolicy.put("apply_date", policy.get("apply_date"));//投保日期
        datapolicy.put("apply_mode", "");//投保方式
        datapolicy.put("ask_number", "");//询价单号
        datapolicy.put("auto_renewal", "");//是否自动续期
        datapolicy.put("bank_branch", policy.get("bank_branch"));//支行
        datapolicy.put("bespokedate", policy.get("bespokedate"));//预约状态有效期
        datapolicy.put("bespoketype", policy.get("bespoketype"));//预约状态
        datapolicy.put("branchagency_code", "");//中介网点编码
        datapolicy.put("business_type", "");//业务来源
        // case_uuid is not among the columns selected by getPolicyList, the only caller, so this
        // value comes out null.
        datapolicy.put("case_uuid", policy.get("case_uuid")); //案件uuid
        datapolicy.put("continue_apply", "");//是否续保
        datapolicy.put("cooperativity_model", policy.get("cooperativity_model")); //协同录入模式
        datapolicy.put("corp_act", "");//客户企业账户类型
        datapolicy.put("corp_bank", "");//客户开户行
        datapolicy.put("crt_date", policy.get("crt_date"));//创建日期
        datapolicy.put("crt_user", policy.get("crt_user")); //创建用户
        datapolicy.put("data_flag", policy.get("data_flag"));//有效标志
        datapolicy.put("delivery_mode", policy.get("delivery_mode")); //投保快递方式
        datapolicy.put("dept_id", policy.get("organ_id"));  //营销组织
        datapolicy.put("disable_add_prem", policy.get("extra_premium_disable"));  //禁用附加险保费
        datapolicy.put("div_receipt_method", "");//红利领取方式
        datapolicy.put("double_code", "");  //金可伴约码
        datapolicy.put("double_record", policy.get("is_record"));  //是否双录
        datapolicy.put("dpst_bank", policy.get("dpst_bank"));  //开户行名称
        datapolicy.put("eff_date", policy.get("effective_date"));  //生效日期
        datapolicy.put("email", "");  //我的邮箱
        datapolicy.put("emp_code", "");  //工号
        datapolicy.put("employee_name", "");  //员工姓名
        datapolicy.put("expire_transform_tbr_source", "");  //过期转为待提交来源
        datapolicy.put("extra_premium", policy.get("extra_premium"));  //加费保费
        datapolicy.put("faceunits", "");  //份数
        datapolicy.put("fail_count", policy.get("fail_count"));  //支付失败次数
        datapolicy.put("fail_reason", "");  //失败原因
        datapolicy.put("followup_mode", policy.get("followup_mode"));  //回访方式
        datapolicy.put("former_policy_code", "");  //原（续保）保单号
        datapolicy.put("gross_premium", "");  //首期保费
        datapolicy.put("harmony_health_flag", "");  //反洗钱标识
        datapolicy.put("id_no", policy.get("id_no"));  //证件号码
        datapolicy.put("id_type", policy.get("id_type"));  //证件类型
        datapolicy.put("image_up_state", policy.get("image_upload"));  //影像件上传状态
        datapolicy.put("initial_premium", policy.get("initial_premium"));  //首期保费
        // Uses the type that getInsureType derived from the risk rows, not the pp.insure_type
        // column that the query also selects.
        datapolicy.put("insure_type", insureType);  //保单类型
        datapolicy.put("insured_num", "");  //被保险人数
        datapolicy.put("invest_acc", "");  //投资账户
        datapolicy.put("isInteractIssue", "");  //是否通过数字化工具交互出单
        datapolicy.put("is_2nd_dev", policy.get("is_2nd_dev"));  //是否二线
        datapolicy.put("is_agent_relative_dr", policy.get("is_agent_relative_dr"));  //医保卡绑定是否关联险种
        datapolicy.put("is_allowedsign", "");  //是否自动签发
        datapolicy.put("is_bancassurance", policy.get("is_bancassurance"));  //是否邮储/是否银保
        datapolicy.put("is_collaborator", "");  //是否协作人出单
        datapolicy.put("is_connected_project_code", policy.get("is_connected_project_code"));  //是否关联团体保单的项目号
        datapolicy.put("is_defer_double_record", "");  //是否延迟双录
        datapolicy.put("is_holder_in_insured_company", "");//投保人是否存在被保人公司
        datapolicy.put("is_iwp", "");  //是否工作居住地
        datapolicy.put("is_multi_main_risk", "");  //是否多笔主险合并
        datapolicy.put("is_notice", "");  //消息通知接口
        datapolicy.put("is_ocr_result", policy.get("is_ocr_result"));  //是否需要ocr识别
        datapolicy.put("is_pay_cancel", "");//能否作退保
        datapolicy.put("is_pension_exclusive", policy.get("is_pension_exclusive")); //是否养老客户专属页面
        datapolicy.put("is_pension_policy", policy.get("is_pension_policy"));//是否养老保单录入
        datapolicy.put("is_print_paper_voucher", policy.get(""));//回单是否打印纸质凭证
        datapolicy.put("is_proposer_spouse", policy.get(""));//投保人是否配偶
        datapolicy.put("is_rural", policy.get("is_rural"));//是否农行件
        datapolicy.put("is_secrecy", "");//保密单
        datapolicy.put("is_show_licence_code", policy.get("is_show_licence_code"));//展示代理人执业证编号
        datapolicy.put("is_underwrite", policy.get("is_underwrite"));//是否核保件
        datapolicy.put("is_union_type", policy.get("is_union_type"));//是否联合出单
        datapolicy.put("is_upload_authorization", "");//是否上传授权文件
        datapolicy.put("is_upload_data", "");//是否需要上传数据至影像平台
        datapolicy.put("is_verification", "");//是否需要手机核验码校验
        datapolicy.put("job_add_prem", policy.get("extra_premium_job"));//职加费保费
        datapolicy.put("join_service_code", "");//入司代码
        datapolicy.put("join_service_name", "");//入司公司
        datapolicy.put("kpi_ratio", "");//双录KPI指标完成率
        datapolicy.put("manual_cause", policy.get("manual_cause"));//人工核保原因
        datapolicy.put("manual_cause_name", "");//人工核保原因名称
        datapolicy.put("manual_state", policy.get("manual_state"));//核保人工标志
        datapolicy.put("manual_state_name", "");//核保人工标志名称
        datapolicy.put("mdf_date", policy.get("mdf_date"));//修改日期
        datapolicy.put("mdf_user", policy.get("mdf_user"));//修改用户
        datapolicy.put("mobile_review_code", "");//移动复核结论
        datapolicy.put("mobile_review_desc", "");//移动复核情况描述
        datapolicy.put("need_audio_video", "");//是否需要回放
        datapolicy.put("no_account_type", "");//无扣费账户原因
        datapolicy.put("nonage_sign_state", "");//代理人签单状态
        datapolicy.put("notify_state", "");//保存短信编号
        datapolicy.put("notify_state_number", "");//短信状态码
        datapolicy.put("notify_type", policy.get("notify_type"));//发送通知
        datapolicy.put("origin_policy_uuid", "");//原险种uuid
        datapolicy.put("out_trade_no", "");//支付平台交易流水号
        datapolicy.put("outeragent_code", policy.get("outeragent_code"));//承保类型
        datapolicy.put("outeragent_name", "");//客户渠道名称
        datapolicy.put("overdue_type", "");//过期转待提交标志
        datapolicy.put("patch_memo", policy.get("patch_memo"));//补费标志
        datapolicy.put("pay_acct", policy.get("pay_acct"));//扣费账号
        datapolicy.put("pay_amount", policy.get("pay_amount"));//支付金额
        datapolicy.put("pay_end_date", "");//支付截止日期
        datapolicy.put("pay_fail_msg", policy.get("pay_fail_msg"));//支付失败原因
        datapolicy.put("pay_mode", policy.get("pay_mode"));//缴费方式
        datapolicy.put("pay_mode_name", "");//缴费方式名称
        datapolicy.put("pay_plat", policy.get("pay_plat")); //支付平台
        datapolicy.put("pay_start_date", "");//支付开始日期
        datapolicy.put("pay_state", policy.get("pay_state")); //支付流水标志
        datapolicy.put("pay_type", policy.get("pay_type"));//是否代扣
        datapolicy.put("payauth_check_code", "");//授权扣费核验结论
        datapolicy.put("payauth_check_msg", "");//授权扣费核验描述
        datapolicy.put("phone_number", "");//核心我的手机
        datapolicy.put("phone_visit", "");//电话回访意见
        // The list of per-risk maps built by setPolPolicy for this order, or an empty list when
        // the order has no risk rows.
        datapolicy.put("pol_policy", polPolicyList);//险种list
        datapolicy.put("pol_policy_corporate_customer", "");//客户信息
        datapolicy.put("policy_code", policy.get("policy_code")); //保单号
        datapolicy.put("policy_create_time", policy.get(""));//保单tbmp创建时间
        // full_name comes from the party join, which is limited to the policyholder type, so it is
        // null when the order has no such party.
        datapolicy.put("policy_holder", policy.get("full_name"));//投保人姓名
        datapolicy.put("policy_input_type", policy.get("policy_input_type"));//保单录入方式
        datapolicy.put("policy_insured_type", "");//缴费类型
        datapolicy.put("policy_state", policy.get("policy_state")); //保单状态
        datapolicy.put("policy_state_name", "");//保单状态名称
        datapolicy.put("policy_type", policy.get("policy_type")); //保单类型
        datapolicy.put("policy_uuid", policy.get("order_uuid"));  //uuid
        datapolicy.put("pre_verification_result", "");  //数字化工具投保核验结论
        datapolicy.put("premium_divide", "");  //续期转账保费自动分期
        datapolicy.put("premium_source", policy.get("premium_source"));  //保费来源科目
        datapolicy.put("product_info", "");  //投保单打印信息
        datapolicy.put("propose_no", policy.get(""));  //投保单号
        datapolicy.put("query_state_number", "");  //查询状态码
        datapolicy.put("received_date", policy.get("received_date"));  //收单日期
        datapolicy.put("received_way", policy.get("received_mode"));  //收单方式
        datapolicy.put("recommend_repair_code", policy.get("recommend_repair_code"));  //合作4S/车辆维修中心推荐码
        datapolicy.put("reduced_mount", policy.get("reduce_amount")); //险种减少金额（万元）
        datapolicy.put("reject_proposer_reason", policy.get(""));  //投保人拒绝原因
        datapolicy.put("report_receipt_method", "");  //保单打印类型
        datapolicy.put("request_source", policy.get(""));  //来源
        datapolicy.put("resason_manual", "");  //转人工处理原因
        datapolicy.put("reserve_phone", policy.get("reserve_phone"));  //预留手机
        datapolicy.put("result_code", policy.get("result_code"));  //同步结果代码
        datapolicy.put("result_msg", policy.get("result_msg"));  //同步结果描述
        datapolicy.put("revoke_policy_code", "");  //原解约保单号
        datapolicy.put("revoke_transfer_state", "");  //原保单转账状态
        datapolicy.put("risk_name", "");  //投保单名称
        // rn is not selected by getPolicyList's query either, so this value is also null.
        datapolicy.put("rn", policy.get("rn"));  //序号
        datapolicy.put("serno", policy.get("serno"));  //保单序列号
        datapolicy.put("shop_name_4s", policy.get("shop_name_4s"));  //4s店名称
        // Always the empty list created in getPolicyList.
        datapolicy.put("signInfoList", signList);  //签名信息
        datapolicy.put("sign_state", policy.get("sign_state"));  //保单签发  签发状态
        datapolicy.put("sign_type", "");  //签名类型
        datapolicy.put("sky_sign_state", policy.get("sky_sign_state"));  //是否航旅
        datapolicy.put("standard_amount", policy.get("insured_amount"));  //保额
        datapolicy.put("sub_pay_mode", "");  //子缴费方式
        datapolicy.put("switch_apply", "");  //转投申请标识
        datapolicy.put("switch_apply_type", "");  //转投申请件类型
        datapolicy.put("tbr_sex", "");  //投保人性别
        datapolicy.put("term_date", policy.get("terminate_date"));  //终止日期
        datapolicy.put("topup_prem", policy.get("topup_premium"));  //追加保费
        datapolicy.put("total_insured", policy.get("total_amount"));  //总保费
        // Formats the adjusted premium total with two decimals, so 1200.5 becomes 1200.50.
        // String.format uses the JVM default locale, so the decimal separator follows that locale.
        String totalPaymentPeriodS = String.format("%.2f", totalPaymentPeriod);
        datapolicy.put("total_payment_period", totalPaymentPeriodS);  //总交费期间
        datapolicy.put("trans_date", "");  //转账日期
        datapolicy.put("trans_type", "");  //转账方式
        datapolicy.put("transaction_id", "");  //保险交易号
        datapolicy.put("unsuccess_type", "");  //失败类型
        datapolicy.put("uw_cause", policy.get("uw_cause"));  //核保原因
        datapolicy.put("uw_cause_name", "");  //核保原因名称
        datapolicy.put("uw_finish_date", policy.get("uw_finish_date"));  //核保完成日期
        datapolicy.put("uw_memo", policy.get("uw_memo"));  //核保意见
        datapolicy.put("uw_state", policy.get(""));  //核保标识
        datapolicy.put("verify_time", policy.get("verify_time"));  //支付校验时间
        datapolicy.put("villageid", "");  //城中村渠道代码
        datapolicy.put("visit_date", "");  //回访时间
        datapolicy.put("weak_add_prem", policy.get("extra_premium_weak"));  //弱体加费保费
        datapolicy.put("party_uuid", policy.get("party_uuid"));  //party_uuid
    }

    /**
     * Copies one risk entity into a flat map under the response's key names. is_main_risk is
     * translated through mapmm, product_no falls back from the risk code to the risk number, and
     * fields with no source are set to the empty string.
     */
    private void setPolPolicy(Map<String, Object> polPolicy, PolPolicyRisk risk) {
        polPolicy.put("addup_amount", risk.getAddupAmount());//累计金额
        polPolicy.put("addup_period", risk.getAddupPeriod());//累计周期
        polPolicy.put("addup_status", risk.getAddupStatus());//累计状态
        polPolicy.put("addup_type", risk.getAddupType());//累计方式
        polPolicy.put("apply_share", risk.getApplyShare());//投保份数
        polPolicy.put("assign_rate", risk.getAssignRate());//转让比例
        polPolicy.put("associated_policy_code", risk.getAssociatedPolicyCode());//关联保单号
        polPolicy.put("auto_renewal", risk.getIsAutoRenewal());//是否自动续保
        polPolicy.put("benefit_duration", risk.getBenefitDuration());//领取期间
        polPolicy.put("benefit_duration_mode", risk.getBenefitDurationMode());//领取期限类型
        polPolicy.put("benefit_duration_mode_name", "");//领取期限类型描述
        polPolicy.put("benefit_level", risk.getBenefitLevel());//领取档次
        polPolicy.put("benefit_mode", risk.getBenefitMode());//领取方式
        polPolicy.put("benefit_year", risk.getBenefitYear());//领取贯标编码
        polPolicy.put("bespoke_renew_limit", "");//均衡保费类型
        polPolicy.put("carrying_passenger_num", risk.getSeatingCapacity());//载客数
        polPolicy.put("charge_type", risk.getChargeType());//收费频率
        polPolicy.put("charge_type_name", "");//收费频率描述
        polPolicy.put("continue_apply", "");//是否转保续保
        polPolicy.put("conversion_standard_lock_mode", "");//保费折算标准锁定方式
        polPolicy.put("count_way", risk.getCountWay());//计算方式
        polPolicy.put("crt_date", risk.getCrtDate());//创建日期
        polPolicy.put("crt_user", risk.getCrtUser());//创建用户
        polPolicy.put("cvr_amount", risk.getCvrAmount());//保费/基本保额
        polPolicy.put("data_flag", risk.getDataFlag());//有效标志
        polPolicy.put("disability_insuance_payout_duration", risk.getDisabilityInsuancePayoutDuration());//提前给付领取年期
        polPolicy.put("disability_insuance_payout_duration_mode", risk.getDisabilityInsuancePayoutDurationMode());//领取年期类型
        polPolicy.put("disability_insuance_payout_type", risk.getDisabilityInsuancePayoutType());//提前理赔类型
        polPolicy.put("disable_add_prem", risk.getExtraPremiumDisable());//禁用加费
        polPolicy.put("div_receipt_method", risk.getDivReceiptMethod());//红利给付方式
        polPolicy.put("div_type", "");//红利类型
        polPolicy.put("draw_annuity_amount", risk.getDrawAnnuityAmount());//领取年金凭单（元）
        polPolicy.put("elimination_period", risk.getWaitingPeriod());//等待期
        polPolicy.put("except_value", risk.getExceptValue());//均衡保费
        polPolicy.put("extra_premium", risk.getExtraPremium());//附加费用
        polPolicy.put("faceunits", risk.getFaceunits());//份数
        polPolicy.put("first_payment_period", risk.getFirstPaymentPeriod());//首期交费期间
        polPolicy.put("gross_premium", "");//入账保费
        polPolicy.put("double_record", risk.getDoubleRecord());//是否双录
        polPolicy.put("inform_way", risk.getInformWay());//通知方式
        polPolicy.put("initial_premium", risk.getInitialPremium());//初期保险费
        polPolicy.put("initial_ratio", risk.getInitialRatio());//初期费用比例
        polPolicy.put("insurance_category", "");//保险种类
        polPolicy.put("is_endowment", "");//是否为（万能险险种）
        // Uses the risk's risk_type, so M gives 1, A gives 2, and W or any other code gives null.
        polPolicy.put("is_main_risk", mapmm.get(risk.getRiskType()));//主险标志  M:主险  A:附加  W：附加加费
        polPolicy.put("is_proposer_spouse", risk.getIsProposerSpouse());//投保人是否为被保险人配偶
        polPolicy.put("is_required", risk.getIsRequired());//是否必选
        polPolicy.put("is_together_pzj", "");//联产品是否携带恶轻重疾
        polPolicy.put("is_waiver", risk.getIsWaiver());//增加豁免
        polPolicy.put("job_add_prem", risk.getExtraPremiumJob());//职业加费
        polPolicy.put("long_term_care_max_pay_period", "");//长护最大责任年期
        polPolicy.put("mdf_date", risk.getMdfDate());//修改日期
        polPolicy.put("mdf_user", risk.getMdfUser());//修改用户
        polPolicy.put("overdue_type", "");//过期转为待提交标志
        polPolicy.put("parent_serno", risk.getParentSerno());//父险种序号
        polPolicy.put("party_uuid", risk.getPartyUuid());//party_uuid
        polPolicy.put("patch_memo", risk.getPatchMemo());//补费标识
        polPolicy.put("pay_ensure", risk.getPayEnsure());//国寿保证给付年期
        polPolicy.put("pay_method", risk.getPayMethod());//交费方式
        polPolicy.put("pay_period", risk.getPayPeriod());//交费期间
        polPolicy.put("pay_rate", "");//缴费年期折扣
        polPolicy.put("pay_year", "");//交费年龄
        polPolicy.put("payment_duration", risk.getPaymentDuration());//交费期限
        polPolicy.put("payment_duration_mode", risk.getPaymentDurationMode());//交费期限类型
        polPolicy.put("payment_duration_name", "");//交费期限名称
        polPolicy.put("payout_duration", risk.getPayoutDuration());//至领取年龄
        polPolicy.put("payout_duration_mode", risk.getPayoutDurationMode());//至领取年龄类型
        polPolicy.put("payout_end_age", risk.getAnnuityEndAge());//养老金截止年龄
        polPolicy.put("payout_start_age", risk.getAnnuityStartAge());//养老金开始年龄
        polPolicy.put("payout_type", risk.getPayoutType());//受益人类型
        polPolicy.put("pension_draw_annuity_amount", "");//养老保险已领取年金
        polPolicy.put("pension_payout_type", "");//剩余交费期间后保费处理方式
        polPolicy.put("pension_ratio", "");//养老金领取比例
        polPolicy.put("policy_uuid", risk.getOrderUuid());  //uuid
        polPolicy.put("pre_tax_revenue", "");//计税保费
        polPolicy.put("premium_rate_level", "");//保费/保额
        // Set empty here but always replaced below by the risk code or the risk number.
        polPolicy.put("product_no", "");//产品代码
        polPolicy.put("reduced_mount", risk.getReduceAmount());//险种减少金额（万元）
        polPolicy.put("reject_proposer_reason", risk.getRejectProposerReason());//是否退保
        polPolicy.put("renew_decision", risk.getRenewDecision());//续保决定
        polPolicy.put("report_receipt_method", risk.getReportReceiptMethod());//保单打印类型
        polPolicy.put("reserve_premium", "");//保留保费
        polPolicy.put("risk_no", risk.getRiskNo());  //险种编码
        polPolicy.put("policy_id", risk.getPolicyId());  //保单id
        // product_no prefers the risk code. When the code is null or empty, the risk number is
        // used instead.
        if (!StrUtils.isNull(risk.getRiskCode())) {
            polPolicy.put("product_no", risk.getRiskCode());  //险种编码
        } else {
            polPolicy.put("product_no", risk.getRiskNo());  //险种编码
        }
        // The key includes a trailing space, so any code reading this map has to use it exactly as
        // written.
        polPolicy.put("is_present_policy ", risk.getIsPresentPolicy()); //是否保单赠送保单


        polPolicy.put("risk_name", risk.getRiskName()); //险种名称
        polPolicy.put("risk_order", risk.getDisplayOrder());//险种排序
        polPolicy.put("rn", "");  //序号
        polPolicy.put("scheme", risk.getScheme());//领取账户
        polPolicy.put("serno", risk.getSerno());  //险种序号
        polPolicy.put("standard_amount", "");//离线标保
        polPolicy.put("start_pay_date", risk.getStartPayDate());//开始缴费时间
        polPolicy.put("three_one_ratio", "");//社保领取比例
        polPolicy.put("topup_prem", risk.getTopupPremium());  //追加保费
        // This is the risk's own stored value, unlike the order-level total_payment_period that
        // getPolicyList computes and extracted formats.
        polPolicy.put("total_payment_period", risk.getTotalPaymentPeriod());//年/月交保费
        polPolicy.put("transfer_adj_acct", risk.getTransferAdjAcct());//转账账号
        polPolicy.put("transfered_pol_number", risk.getTransferedPolNumber());//被转保件数
        polPolicy.put("transfered_pol_type", "");  //被转保类型
        polPolicy.put("transfered_risk_no", risk.getTransferRisk());  //转保代码
        polPolicy.put("travel_type", "");//旅游计划方案
        polPolicy.put("uw_cause", "");//核保原因
        polPolicy.put("uw_cause_name", "");//核保原因名称
        polPolicy.put("uw_memo", "");//核保意见
        polPolicy.put("uw_state", "");//核保标识
        polPolicy.put("uw_state_name", "");//核保标识名称
        polPolicy.put("vehicle_engine_num", risk.getVehicleEngineId());//车辆发动机号
        polPolicy.put("vehicle_fram_num", risk.getVehicleFrameId());//车架号
        polPolicy.put("vehicle_license_num", risk.getVehicleLicenseId());//车牌号
        polPolicy.put("vehicle_type", risk.getVehicleType());//车辆类型
        polPolicy.put("waiver_code", risk.getWaiverRisk());  //豁免代码
        polPolicy.put("weak_add_prem", risk.getExtraPremiumWeak());  //弱体加费保费
    }
}
