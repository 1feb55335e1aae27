package com.jalnerix.base.policy.service.impl;

import com.huawei.shade.com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolicyAddressVo;
import com.jalnerix.base.policy.vo.PolicyContract;
import com.jalnerix.base.policy.vo.PolicyImageVo;
import com.jalnerix.base.policy.vo.PolicyInfoVo;
import com.jalnerix.base.policy.vo.PolicyPartyVo;
import com.jalnerix.base.policy.vo.PolicyTaxVo;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.base.utils.sys.SysTradeLog;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PolicyServiceImpl implements PolicyService {

    @Autowired
    private AbsModelRepository dao;

    @Autowired
    private ETongReqService eTongReqService;

    @Value("${ETong.downPolicy}")
    private String downPolicyPath;

    @Value("${apiPlatform.apikey}")
    private String apiPlatformApikey;

    @Autowired
    private SystemEAbutmentUtil systemEAbutmentUtil;

    /**
     * Fills the policy tables either from a submitted proposal or from a downloaded policy, and
     * returns the order uuid.
     */
    @Override
    public ReturnMsg getInfoFromHistory(DownPolicyParam downPolicyParam) {

        Return msg = new Return();
        String policyUuid = downPolicyParam.getPolicy_uuid();
        // A fresh policy uuid is used unless an existing record is found on the download path.
        String policy_uuid = UUID.uuid();
        String order_uuid = policyUuid;
        // is_proposal must not be null. Only "Y" builds from the submitted policy under a new
        // order uuid. Any other value downloads the policy and keeps the incoming uuid as the
        // order uuid.
        if (downPolicyParam.getIs_proposal().equals("Y")) {
            order_uuid = UUID.uuid();
        }
        Map<String, Object> map = new HashMap<>();
        //是否为投保单
        String isProposal = downPolicyParam.getIs_proposal();
        if (isProposal.equals("Y")) {
            // The same policy JSON is read into both the policy and the order model; each keeps
            // only the fields it maps.
            PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()), PolPolicy.class);
            PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(downPolicyParam.getCurrent_policy()), PolPolicyOrder.class);

            polPolicy.setPolicyUuid(policy_uuid);
            polPolicy.setOrderUuid(order_uuid);
            polPolicyOrder.setOrderUuid(order_uuid);
            dao.save(polPolicy);
            dao.save(polPolicyOrder);

            // Without parties only the policy and order rows are written.
            if (CollectionUtils.isEmpty(downPolicyParam.getCurrent_policy().getParties())) {
                map.put("policy_uuid", order_uuid);
                msg.setDataTable(map);
                return msg.msg();
            }

            // The same party JSON feeds both the policy-party and the order-party models.
            List<PolPolicyParty> polPolicyParties = JSONObject.parseArray(JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyParty.class);
            List<PolPolicyOrderParty> polPolicyOrderParties = JSONObject.parseArray(JsonUtils.toJson(downPolicyParam.getCurrent_policy().getParties()), PolPolicyOrderParty.class);
            List<PolPolicyRisk> polPolicyRisks = new ArrayList<>();
            List<PolPolicyPartyAddress> polPolicyPartyAddresses = new ArrayList<>();
            List<PolPolicyPartyContact> polPolicyPartyContacts = new ArrayList<>();

            // Risks, addresses and contacts are flattened across all parties before saving.
            downPolicyParam.getCurrent_policy().getParties().forEach(o -> {
                List<PolPolicyRisk> polPolicyRisk1 = JSONObject.parseArray(JsonUtils.toJson(o.getPolicyRisks()), PolPolicyRisk.class);
                List<PolPolicyPartyAddress> policyAddressVos = JSONObject.parseArray(JsonUtils.toJson(o.getPartyAddresses()), PolPolicyPartyAddress.class);
                List<PolPolicyPartyContact> policyContracts = JSONObject.parseArray(JsonUtils.toJson(o.getPartyContracts()), PolPolicyPartyContact.class);
                if (!CollectionUtils.isEmpty(polPolicyRisk1)) {
                    polPolicyRisks.addAll(polPolicyRisk1);
                }
                if (!CollectionUtils.isEmpty(policyAddressVos)) {
                    polPolicyPartyAddresses.addAll(policyAddressVos);
                }
                if (!CollectionUtils.isEmpty(policyContracts)) {
                    polPolicyPartyContacts.addAll(policyContracts);
                }

            });
            String finalPolicy_uuid1 = policy_uuid;
            polPolicyParties.forEach(o -> o.setPolicyUuid(finalPolicy_uuid1));

            if (!CollectionUtils.isEmpty(polPolicyPartyAddresses)) {
                // Each address gets a new uuid, while contacts keep the uuids from the input.
                polPolicyPartyAddresses.forEach(o -> o.setAddressUuid(UUID.uuid()));
            }
            if (!CollectionUtils.isEmpty(polPolicyOrderParties)) {
                String finalOrder_uuid2 = order_uuid;
                polPolicyOrderParties.forEach(o -> o.setOrderUuid(finalOrder_uuid2));
            }

            int displayOrder = 0;

            // 当前投保单有险种时构造主险对象
            if (!CollectionUtils.isEmpty(polPolicyRisks)) {
                PolPolicyRisk polPolicyRisk = new PolPolicyRisk();
                polPolicyRisk.setOrderUuid(order_uuid);
                polPolicyRisk.setPolicyUuid(policy_uuid);
                polPolicyRisk.setRiskUuid(UUID.uuid());
                polPolicyRisk.setRiskType("P");
                polPolicyRisk.setPartyUuid(polPolicyRisks.get(0).getPartyUuid());
                polPolicyRisk.setParentSerno(polPolicyRisks.get(0).getParentSerno());
                polPolicyRisk.setProductCode("PK" + polPolicyRisks.get(0).getRiskCode());
                polPolicyRisk.setProductName(polPolicyRisks.get(0).getRiskName());
                polPolicyRisk.setRiskCode("PK" + polPolicyRisks.get(0).getRiskCode());
                polPolicyRisk.setTotalPremium(polPolicyRisks.get(0).getInitialPremium());
                polPolicyRisk.setTotalAmount(polPolicyRisks.get(0).getInitialPremium());
                polPolicyRisk.setIsChecked("y");
                polPolicyRisk.setDisplayOrder(displayOrder);
            }

            // Risks are numbered from 1 in flattened order: parties in input order, then each
            // party's risks. For example, parties with 2 and 1 risks give display orders 1, 2, 3.
            for (PolPolicyRisk p : polPolicyRisks) {
                displayOrder++;
                p.setPolicyUuid(policy_uuid);
                p.setOrderUuid(order_uuid);
                p.setDisplayOrder(displayOrder);
            }

            dao.save(polPolicyOrderParties);
            dao.save(polPolicyParties);
            dao.save(polPolicyRisks);
            dao.save(polPolicyPartyAddresses);
            dao.save(polPolicyPartyContacts);
            // The key is named policy_uuid but carries the order uuid, on both paths.
            map.put("policy_uuid", order_uuid);
            msg.setDataTable(map);
            return msg.msg();

        }

        // 定义下载请求的3个header， x-auth-token、usercode、deployed_env
        String pk_uuid = downPolicyParam.getPk_uuid();
        String token = downPolicyParam.getToken();
        String user_code = downPolicyParam.getUser_code();
        String deployed_env = downPolicyParam.getDeployed_env();


        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("x-auth-token", token);
        headerMap.put("usercode", user_code);
        headerMap.put("deployed_env", deployed_env);

        //定义下载请求的body
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("policy_uuid", policyUuid);
        bodyMap.put("pk_uuid", pk_uuid);
        bodyMap.put("funcID", "/downloadPolicy.do");

        SysTradeLog sysTradeLog = new SysTradeLog();
        String transno = UUID.shortUUID();

        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentEBCBD.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        sysTradeLog.setParamData(JsonUtils.toJson(bodyMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(order_uuid);
        //请求接口前先记录一次
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        headerMap.put("order_uuid", order_uuid);
        // The api key travels as a query parameter; the body goes as JSON with the headers above.
        String json = eTongReqService.jsonPostETong(downPolicyPath + "?apikey=" + apiPlatformApikey, JsonUtils.toJson(bodyMap), headerMap);
        //接口返回的结果json
        Map<String, Object> returnMap = JsonUtils.json2Map(json);
        // The response must carry a string "flag". Anything but "success" is logged and returned
        // as a failure before any policy table is touched.
        String flag = (String) returnMap.get("flag");
        if (!flag.equals("success")) {
            // The same log object is reused, so the response entry carries the request's transNo
            // and order uuid.
            sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
            sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
            systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
            msg.setFailMsg("调用E通接口失败");
            return msg.msg();

        }
        sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        Map<String, Object> defmap = (Map<String, Object>) returnMap.get("defmap");
        //将保单数据放到单表模型

        long startTime = System.currentTimeMillis();


        PolicyInfoVo policyInfoVo = JSONObject.parseObject(JsonUtils.toJson(defmap), PolicyInfoVo.class);
        PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicy.class);

        PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicyOrder.class);

        //删除原来保单信息


        PolPolicy polPolicyDB = new PolPolicy();
        // Looks for an existing policy whose order uuid equals the downloaded policy uuid. If one
        // is found, its policy and order uuids are reused, so the rewritten rows keep the keys
        // already stored. Otherwise a fresh policy uuid and the requested uuid are used.
        polPolicyDB.where()
                .addEq(PolPolicy.ORDER_UUID, polPolicy.getPolicyUuid());
        polPolicyDB = (PolPolicy) dao.findOne(polPolicyDB);
        if (!StrUtils.isNull(polPolicyDB)) {
            policy_uuid = polPolicyDB.getPolicyUuid();
            order_uuid = polPolicyDB.getOrderUuid();
        }
        PolPolicy polPolicyDel = new PolPolicy();
        polPolicyDel.where()
                .addEq(PolPolicy.ORDER_UUID, order_uuid);

        // Delete then save: a repeat download replaces the policy row for this order instead of
        // adding a second one.
        dao.delete(polPolicyDel);

        PolPolicyOrder polPolicyOrderDB = new PolPolicyOrder();
        polPolicyOrderDB.where()
                .addEq(PolPolicyOrder.ORDER_UUID, polPolicy.getPolicyUuid());
        polPolicyOrderDB = (PolPolicyOrder) dao.findOne(polPolicyOrderDB);
        if (!StrUtils.isNull(polPolicyOrderDB)) {
            policy_uuid = polPolicyDB.getPolicyUuid();
            order_uuid = polPolicyDB.getOrderUuid();
        }
        PolPolicyOrder polPolicyOrderDel = new PolPolicyOrder();
        polPolicyOrderDel.where()
                .addEq(PolPolicy.ORDER_UUID, order_uuid);
        dao.delete(polPolicyOrderDel);

        polPolicy.setOrderUuid(order_uuid);
        polPolicy.setPolicyUuid(policy_uuid);
        dao.save(polPolicy);

        polPolicyOrder.setOrderUuid(order_uuid);
        // The branch id is taken from the downloaded organ id.
        polPolicyOrder.setBranchId(polPolicyOrder.getOrganId());

        dao.save(polPolicyOrder);

        PolPolicyPay polPolicyPay = JsonUtils.json2Class(JsonUtils.toJson(policyInfoVo.getPol_policy_pay()), PolPolicyPay.class);

        PolPolicyPay polPolicyPayDB = new PolPolicyPay();
        polPolicyPayDB.where()
                .addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
        // An existing pay row keeps its stored account uuid and pay type over the downloaded
        // values. A new account uuid is generated only when neither source supplies one.
        polPolicyPayDB = (PolPolicyPay) dao.findOne(polPolicyPayDB);
        if (!StrUtils.isNull(polPolicyPayDB)) {
            polPolicyPay.setAcctUuid(polPolicyPayDB.getAcctUuid());
            polPolicyPay.setPayType(polPolicyPayDB.getPayType());
        }

        PolPolicyPay polPolicyPayDel = new PolPolicyPay();
        polPolicyPayDel.where()
                .addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
        dao.delete(polPolicyPayDel);
        if (StrUtils.isNull(polPolicyPay.getAcctUuid())) {
            polPolicyPay.setAcctUuid(UUID.uuid());
        }
        polPolicyPay.setOrderUuid(order_uuid);
        polPolicyPay.setPolicyUuid(policy_uuid);
        // The pay is tied to the top-level party.
        polPolicyPay.setPartyUuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
        dao.save(polPolicyPay);

        List<PolicyPartyVo> pol_policy_party = new ArrayList<>();

        List<PolicyAddressVo> address = new ArrayList<>();

        List<PolicyContract> contract = new ArrayList<>();

        List<PolicyTaxVo> pol_policy_tax = new ArrayList<>();

        List<PolicyImageVo> pol_policy_image = new ArrayList<>();

        //所有险种风险
        List<PolPolicyRisk> pol_policy_risk = new ArrayList<>();


        // The party tree has three levels: the top tpol party, the bpol parties under it, and the
        // spol parties under each of those. Every party must carry non-null address, contact and
        // image lists. The tpol and bpol parties must also carry a non-null tax list, because
        // addAll rejects null.
        PolicyPartyVo policyPartyVo = new PolicyPartyVo();

        BeanUtils.copyProperties(policyInfoVo.getTpol_policy_party(), policyPartyVo);
        pol_policy_party.add(policyPartyVo);
        //地址
        address.addAll(policyInfoVo.getTpol_policy_party().getAddress());
        //联系方式
        contract.addAll(policyInfoVo.getTpol_policy_party().getContact());
        //税务
        pol_policy_tax.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_tax());

        //影像资料
        pol_policy_image.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_image());


        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getBpol_policy_party())) {
            policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(o -> {
                PolicyPartyVo policyPartyVo1 = new PolicyPartyVo();
                BeanUtils.copyProperties(o, policyPartyVo1);
                pol_policy_party.add(policyPartyVo1);
                //地址
                address.addAll(o.getAddress());
                //联系方式
                contract.addAll(o.getContact());
                //税务
                pol_policy_tax.addAll(o.getPol_policy_tax());
                //影像资料
                pol_policy_image.addAll(o.getPol_policy_image());

                pol_policy_risk.addAll(JsonUtils.json2List(JsonUtils.toJson(o.getPol_policy_risk()), PolPolicyRisk.class));
                if (!CollectionUtils.isEmpty(o.getSpol_policy_party())) {
                    o.getSpol_policy_party().forEach(s -> {
                        PolicyPartyVo policyPartyVo2 = new PolicyPartyVo();
                        BeanUtils.copyProperties(s, policyPartyVo2);
                        pol_policy_party.add(policyPartyVo2);
                        //地址
                        address.addAll(s.getAddress());
                        //联系方式
                        contract.addAll(s.getContact());

                        //影像资料
                        pol_policy_image.addAll(s.getPol_policy_image());
                    });

                }

            });
        }
        List<PolPolicyOrderParty> policyOrderParties = JsonUtils.json2List(JsonUtils.toJson(pol_policy_party), PolPolicyOrderParty.class);

        List<PolPolicyPartyAddress> polPolicyPartyAddresses = JsonUtils.json2List(JsonUtils.toJson(address), PolPolicyPartyAddress.class);
        List<PolPolicyPartyContact> polPolicyPartyContracts = JsonUtils.json2List(JsonUtils.toJson(contract), PolPolicyPartyContact.class);
        List<PolCrsResult> polCrsResults = JsonUtils.json2List(JsonUtils.toJson(pol_policy_tax), PolCrsResult.class);

        List<PolPolicyPartyImage> polPolicyPartyImages = JsonUtils.json2List(JsonUtils.toJson(pol_policy_image), PolPolicyPartyImage.class);

        JsonUtils.json2List(JsonUtils.toJson(pol_policy_risk), PolPolicyRisk.class);

        //统一写入订单号和保单号
        String finalOrder_uuid = order_uuid;
        String finalPolicy_uuid = policy_uuid;
        // Only images get the policy and order uuid here. Addresses, contacts and tax rows keep
        // the values from the response.
        polPolicyPartyImages.forEach(o -> {
            o.setPolicyUuid(finalPolicy_uuid);
            o.setOrderUuid(finalOrder_uuid);
        });

        policyOrderParties.forEach(o -> o.setOrderUuid(finalOrder_uuid));

        //接口返回的contract_*字段映射为联系方式字段
        int contactOrder = 1;
        // The response uses contract_* keys, which the model exposes only through otherProperty.
        // contract_no becomes the contact uuid. Contacts are numbered from 1 across all parties in
        // collection order, e.g. two contacts on the top party and one below it give 1, 2, 3.
        for (PolPolicyPartyContact p : polPolicyPartyContracts) {
            p.setContactType((String) p.getOtherProperty().get("contract_type"));
            p.setContactUuid((String) p.getOtherProperty().get("contract_no"));
            p.setContactLabel((String) p.getOtherProperty().get("contract_label"));
            p.setContactValue((String) p.getOtherProperty().get("contract_value"));
            p.setContactOrder(contactOrder);
            contactOrder++;
        }

        // Party uuids of every collected party. The deletes below clear their old order-party,
        // address, contact, tax and image rows, so saving the new rows replaces them instead of
        // duplicating them.
        String[] s = policyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);

        dao.delete(PolPolicyOrderParty.n().where().addIn(PolPolicyOrderParty.PARTY_UUID, s).model());

        dao.delete(PolPolicyPartyAddress.n().where().addIn(PolPolicyPartyAddress.PARTY_UUID, s).model());

        dao.delete(PolPolicyPartyContact.n().where().addIn(PolPolicyPartyContact.PARTY_UUID, s).model());

        dao.delete(PolCrsResult.n().where().addIn(PolCrsResult.PARTY_UUID, s).model());

        dao.delete(PolPolicyPartyImage.n().where().addIn(PolPolicyPartyImage.PARTY_UUID, s).model());


        dao.save(policyOrderParties);
        dao.save(polPolicyPartyAddresses);
        dao.save(polPolicyPartyContracts);
        dao.save(polCrsResults);
        dao.save(polPolicyPartyImages);
        map.put("policy_uuid", order_uuid);
        msg.setDataTable(map);

        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds for mapping and saving the downloaded policy.
        Ulog.info(endTime - startTime);
        return msg.msg();
    }
}
