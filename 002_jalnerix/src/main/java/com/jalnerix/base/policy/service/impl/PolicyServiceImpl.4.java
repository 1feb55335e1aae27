package com.jalnerix.base.policy.service.impl;

import com.huawei.shade.com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.policy.param.AgainPolicyParam;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolicyAddressVo;
import com.jalnerix.base.policy.vo.PolicyContract;
import com.jalnerix.base.policy.vo.PolicyImageVo;
import com.jalnerix.base.policy.vo.PolicyInfoVo;
import com.jalnerix.base.policy.vo.PolicyPartyVo;
import com.jalnerix.base.policy.vo.PolicyTaxVo;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.HttpUtils;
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

/**
 * Service that rebuilds the local records of a renewed policy from the downloaded policy data. For
 * each table it deletes the existing rows for the order and saves fresh ones: policy, order, pay,
 * parties, relations, addresses, contacts, CRS results, images and risks.
 */
@Service
public class PolicyServiceImpl implements PolicyService {

    @Autowired
    private AbsModelRepository dao;
    @Value("${ETong.queryProductListByNo}")
    private String queryProductListByNo;
    @Autowired
    private CheckService checkService;

    /**
     * 续期投保
     */
    @Override
    public ReturnMsg continuePolicy(AgainPolicyParam downPolicyParam) {
        //权限校验
        checkService.checkAuth(downPolicyParam.getPolicy_uuid());

        // Renewal runs in this order: check authorisation, download the policy, reuse or create
        // the uuids, then delete and save each table. The response returns order_uuid under the
        // key "policy_uuid".
        Return msg1 = new Return();
        String policy_uuid = "";
        String order_uuid = "";
        Map<String, Object> map = new HashMap<String, Object>();
        // 查询保单
        Map<String, Object> eTong = downloadPolicy(downPolicyParam);

        PolicyInfoVo policyInfoVo = JSONObject.parseObject(JsonUtils.toJson(eTong), PolicyInfoVo.class);

        // Both objects are parsed from the same pol_policy JSON, and each one picks up only the
        // fields it declares.
        PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicy.class);
        PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicyOrder.class);


        PolPolicy polPolicyDB = new PolPolicy();
        // The incoming policy_uuid is matched against ORDER_UUID. If no row is found, that value
        // becomes order_uuid and a new policy_uuid is created. If a row is found, both stored
        // uuids are kept, so rows saved below stay under the same keys.
        polPolicyDB.where().addEq(PolPolicy.ORDER_UUID, downPolicyParam.getPolicy_uuid());
        polPolicyDB = dao.findOne(polPolicyDB);
        if (StrUtils.isNull(polPolicyDB)) {
            order_uuid = downPolicyParam.getPolicy_uuid();
            policy_uuid = UUID.uuid();
        } else {
            policy_uuid = polPolicyDB.getPolicyUuid();
            order_uuid = polPolicyDB.getOrderUuid();
        }

        PolPolicy polPolicyDel = new PolPolicy();
        polPolicyDel.where().addEq(PolPolicy.ORDER_UUID, order_uuid);
        dao.delete(polPolicyDel);

        // The old order is read before it is deleted, so the employee prove image flag and baby
        // uuid come from the stored row, not from the download.
        PolPolicyOrder polPolicyOrderDb = dao.findOne(PolPolicyOrder.n().where().addEq(PolPolicy.ORDER_UUID, order_uuid).model());

        if (!StrUtils.isNull(polPolicyOrderDb)) {
            PolPolicyOrder polPolicyOrderDel = new PolPolicyOrder();
            polPolicyOrderDel.where().addEq(PolPolicy.ORDER_UUID, order_uuid);
            polPolicyOrder.setIsEmployeeProveImage(polPolicyOrderDb.getIsEmployeeProveImage());
            polPolicyOrder.setBabyUuid(polPolicyOrderDb.getBabyUuid());
            dao.delete(polPolicyOrderDel);

        }
        polPolicy.setOrderUuid(order_uuid);
        polPolicy.setPolicyUuid(policy_uuid);
        // 这里保存保单信息
        if (!StrUtils.isNull(polPolicyOrder.getOuteragentCode()) && !polPolicyOrder.getOuteragentCode().startsWith("3")) {
            String outerAgentCode = polPolicyOrder.getOuteragentCode();
            String agentId = polPolicyOrder.getAgentId();
            polPolicyOrder.setOuteragentCode(agentId);
            polPolicyOrder.setAgentId(outerAgentCode);
            polPolicy.setAgentId(outerAgentCode);
        }

        dao.save(polPolicy);

        polPolicyOrder.setOrderUuid(order_uuid);
        // The branch id is always copied from the organ id.
        polPolicyOrder.setBranchId(polPolicyOrder.getOrganId());
        dao.save(polPolicyOrder);

        // 第一步 先把所有的list拼装起来
        List<PolicyPartyVo> pol_policy_party = new ArrayList<>();
        List<PolicyAddressVo> address = new ArrayList<>();
        List<PolicyContract> contract = new ArrayList<>();
        List<PolicyTaxVo> pol_policy_tax = new ArrayList<>();
        List<PolicyImageVo> pol_policy_image = new ArrayList<>();
        List<PolPolicyRisk> riskETong = new ArrayList<>();
        List<PolPolicyPartyRelation> polPolicyPartyRelations = new ArrayList<>();

        // The applicant is always the first entry in pol_policy_party.
        PolicyPartyVo policyPartyVo = new PolicyPartyVo();
        //投被信息
        BeanUtils.copyProperties(policyInfoVo.getTpol_policy_party(), policyPartyVo);
        //险种职业类别


        policyPartyVo.setLcls(policyPartyVo.getL_cls());
        policyPartyVo.setMcls(policyPartyVo.getM_cls());
        policyPartyVo.setEcls(policyPartyVo.getE_cls());
        policyPartyVo.setHcls(policyPartyVo.getH_cls());

        //被保险人是否为精神残疾人士
        policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(b1 -> {
            if ("Y".equals(b1.getIsMentallyDisabledParty())) {
                policyPartyVo.setMentallyDisabledName(b1.getFull_name());
            }
            if (!CollectionUtils.isEmpty(b1.getSpol_policy_party())) {
                b1.getSpol_policy_party().forEach(s1 -> {
                    if ("Y".equals(s1.getIsMentallyDisabledParty())) {
                        policyPartyVo.setMentallyDisabledName(s1.getFull_name());
                    }
                });
            }
        });

        pol_policy_party.add(policyPartyVo);
        //来源为ZYJY时，更新订单的来源场景和客户号
        if ("ZYJY".equals(policyInfoVo.getPol_policy().getPolicy_from_source())) {
            // This runs after the order was saved above, so the update matches the row just
            // written under order_uuid.
            PolPolicyOrder orderUpdate = new PolPolicyOrder();
            orderUpdate.setFromScene("career_field");
            orderUpdate.setPolicyFromSource("ZYJY");
            orderUpdate.setMocrmCustomerId(policyInfoVo.getTpol_policy_party().getMocrm_customer_id());
            orderUpdate.where().addEq(PolPolicyOrder.ORDER_UUID, order_uuid);
            dao.update(orderUpdate);
        }
        //投被信息中的地址列表
        address.addAll(policyInfoVo.getTpol_policy_party().getAddress());
        //投被信息中的联系方式列表
        contract.addAll(policyInfoVo.getTpol_policy_party().getContact());
        //投被信息中的照片列表
        pol_policy_image.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_image());
        //投被信息中的税务信息
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getPol_policy_tax())) {
            PolicyTaxVo tpolicyTaxVo = new PolicyTaxVo();
            tpolicyTaxVo = getTax(policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setParty_uuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
            // taxpayer_name must contain "&". For example, "a&b" gives ["a","b"]. A name without
            // "&" makes the [1] index throw ArrayIndexOutOfBoundsException.
            String[] tname = policyInfoVo.getTpol_policy_party().getTaxpayer_name().split("&");
            tpolicyTaxVo.setFirstName(tname[0]);
            tpolicyTaxVo.setFamilyName(tname[1]);
            BeanUtils.copyProperties(tpolicyTaxVo, policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setReason(policyInfoVo.getTpol_policy_party().getNo_registeration_reson());
            tpolicyTaxVo.setReasondescribe(policyInfoVo.getTpol_policy_party().getNo_registeration_reson_info());
            pol_policy_tax.add(tpolicyTaxVo);
        }
        //被保险人
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getBpol_policy_party())) {
            policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(o3 -> {
                PolicyPartyVo policyPartyVo1 = new PolicyPartyVo();
                policyPartyVo1.setLcls(o3.getLcls());
                policyPartyVo1.setMcls(o3.getMcls());
                policyPartyVo1.setEcls(o3.getEcls());
                policyPartyVo1.setHcls(o3.getHcls());
                BeanUtils.copyProperties(o3, policyPartyVo1);
                // List equality compares the address elements in order, so the same addresses in a
                // different order count as "N".
                if (o3.getAddress().equals(policyInfoVo.getTpol_policy_party().getAddress())) {
                    policyPartyVo1.setAddress_same_with_applicant("Y");
                } else {
                    policyPartyVo1.setAddress_same_with_applicant("N");
                }
                // 职业类别信息设置为 被保险人类别
                if (o3.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                    policyPartyVo.setLcls(o3.getLcls());
                    policyPartyVo.setMcls(o3.getMcls());
                    policyPartyVo.setEcls(o3.getEcls());
                    policyPartyVo.setHcls(o3.getHcls());
                }
                pol_policy_party.add(policyPartyVo1);
                address.addAll(o3.getAddress());
                contract.addAll(o3.getContact());
                // Each raw tax entry gets its reason before getTax reads the list.
                o3.getPol_policy_tax().forEach(t -> {
                    t.setReason(o3.getNo_registeration_reson());
                    t.setReasondescribe(o3.getNo_registeration_reson_info());
                });
                if (!CollectionUtils.isEmpty(o3.getPol_policy_tax())) {
                    PolicyTaxVo policyTaxVo = new PolicyTaxVo();
                    policyTaxVo = getTax(o3.getPol_policy_tax());
                    // The same "&" split rule applies here as for the applicant.
                    String[] name = o3.getTaxpayer_name().split("&");
                    policyTaxVo.setFirstName(name[0]);
                    policyTaxVo.setFamilyName(name[1]);
                    policyTaxVo.setParty_uuid(o3.getParty_uuid());
                    policyTaxVo.setReason(o3.getNo_registeration_reson());
                    policyTaxVo.setReasondescribe(o3.getNo_registeration_reson_info());
                    pol_policy_tax.add(policyTaxVo);
                }
                pol_policy_image.addAll(o3.getPol_policy_image());
                List<PolPolicyRisk> AMRisk = o3.getPol_policy_risk();
                List<PolPolicyRisk> WRisk = o3.getPol_waiver_risk();
                AMRisk.forEach(r1 -> {
                    r1.setIsMainRisk("A");
                    // risk_order must be a numeric string. For example, "2" gives display order 2,
                    // while a blank or non-numeric value throws NumberFormatException.
                    r1.setDisplayOrder(Integer.parseInt(r1.getRiskOrder()));
                });
                WRisk.forEach(r1 -> {
                    r1.setIsMainRisk("W");
                });
                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(AMRisk), PolPolicyRisk.class));
                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(WRisk), PolPolicyRisk.class));

                //投被保人关系表
                PolPolicyPartyRelation polPolicyPartyRelation = new PolPolicyPartyRelation();
                // One relation row is written per insured, with the applicant's party uuid as the
                // master.
                polPolicyPartyRelation.setMasterRelation(policyInfoVo.getTpol_policy_party().getParty_uuid());
                polPolicyPartyRelation.setMasterPartyType("TBR");
                polPolicyPartyRelation.setAffiliatedRelation(o3.getParty_uuid());
                polPolicyPartyRelation.setAffiliatedPartyType("BBR");
                polPolicyPartyRelation.setAffiliatedType(o3.getAffiliated_type());
                polPolicyPartyRelations.add(polPolicyPartyRelation);

                //受益人
                if (!CollectionUtils.isEmpty(o3.getSpol_policy_party())) {
                    o3.getSpol_policy_party().forEach(s1 -> {
                        PolicyPartyVo policyPartyVo2 = new PolicyPartyVo();
                        BeanUtils.copyProperties(s1, policyPartyVo2);
                        policyPartyVo2.setLcls(policyPartyVo2.getLcls());
                        policyPartyVo2.setMcls(policyPartyVo2.getMcls());
                        policyPartyVo2.setEcls(policyPartyVo2.getEcls());
                        policyPartyVo2.setHcls(policyPartyVo2.getHcls());
                        pol_policy_party.add(policyPartyVo2);
                        address.addAll(s1.getAddress());
                        contract.addAll(s1.getContact());
                        pol_policy_image.addAll(s1.getPol_policy_image());

                        //被投人关系表
                        PolPolicyPartyRelation polPolicyPartyRelation1 = new PolPolicyPartyRelation();
                        // One relation row is written per beneficiary, with the insured's party
                        // uuid as the master. Deleting relations by MASTER_RELATION over all party
                        // uuids therefore clears both kinds of row.
                        polPolicyPartyRelation1.setMasterRelation(o3.getParty_uuid());
                        polPolicyPartyRelation1.setMasterPartyType("BBR");
                        polPolicyPartyRelation1.setAffiliatedRelation(s1.getParty_uuid());
                        polPolicyPartyRelation1.setAffiliatedPartyType("SYR");
                        polPolicyPartyRelation1.setAffiliatedType(s1.getAffiliated_type());
                        polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        // The value set on the line above is always overwritten here: "5" when the
                        // beneficiary's id_no equals the applicant's, otherwise "N".
                        if (s1.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                            polPolicyPartyRelation1.setAffiliatedApplicant("5");
                        } else {
                            polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        }
                        polPolicyPartyRelation1.setBenefitOrder(s1.getBenefit_order());
                        polPolicyPartyRelation1.setBenefitRatio(s1.getBenefit_ratio());
                        polPolicyPartyRelations.add(polPolicyPartyRelation1);
                    });
                }
            });
        }
        // The CRS rows are built from the collected tax entries before the name split below edits
        // them.
        List<PolCrsResult> polCrsResults = JsonUtils.json2List(JsonUtils.toJson(pol_policy_tax), PolCrsResult.class);

        // Pay handling is skipped only when there is exactly one risk and its present flag is "Y".
        // With two risks, pay is processed even if both are flagged.
        if (!(riskETong.size() == 1 && !StrUtils.isNull(riskETong.get(0).getIsPresentPolicy()) && riskETong.get(0).getIsPresentPolicy().equals("Y"))) {
            //第三步 归置账号 如果只有一个险种且为赠送保单 不归置账号
            PolPolicyPay polPolicyPay = JsonUtils.json2Class(JsonUtils.toJson(policyInfoVo.getPol_policy_pay()), PolPolicyPay.class);
            PolPolicyPay polPolicyPayDB = new PolPolicyPay();
            polPolicyPayDB.where().addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
            polPolicyPayDB = dao.findOne(polPolicyPayDB);
            // The account uuid and pay type are kept from the stored pay row when one is found.
            if (!StrUtils.isNull(polPolicyPayDB)) {
                polPolicyPay.setAcctUuid(polPolicyPayDB.getAcctUuid());
                polPolicyPay.setPayType(polPolicyPayDB.getPayType());
            }
            PolPolicyPay polPolicyPayDel = new PolPolicyPay();
            polPolicyPayDel.where().addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
            dao.delete(polPolicyPayDel);
            // A new account uuid is created only when neither the stored row nor the download
            // supplied one.
            if (StrUtils.isNull(polPolicyPay.getAcctUuid())) {
                polPolicyPay.setAcctUuid(UUID.uuid());
            }
            polPolicyPay.setOrderUuid(order_uuid);
            polPolicyPay.setPolicyUuid(policy_uuid);
            polPolicyPay.setPartyUuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
            dao.save(polPolicyPay);
        }

        // 第四步 处理险种序号
        getRiskSerno(riskETong);

        // 税务姓名拆分写入CRS结果，证件按顺序写入第一、二、三证件
        pol_policy_party.stream().forEach(party -> {
            polCrsResults.forEach(crsResult -> {
                // The split order here is family name first. It overwrites the names taken from
                // the tax entries for every party that has a taxpayer name, and partyUuid must be
                // non-null on each CRS result.
                if (crsResult.getPartyUuid().equals(party.getParty_uuid()) && !StrUtils.isNull(party.getTaxpayer_name())) {
                    String[] names = party.getTaxpayer_name().split("&");
                    crsResult.setFamilyName(names[0]);
                    crsResult.setFirstName(names[1]);
                }
            });
            // The id list must be non-null. Orders "1", "2" and "3" fill the first, second and
            // third id fields. Any other order is ignored, and for a repeated order the last entry
            // wins.
            party.getId().stream().forEach(idVo -> {
                if (idVo.getId_order().equals("1")) {
                    party.setId_no(idVo.getId_no());
                    party.setId_type(idVo.getId_type());
                    party.setId_start_date(idVo.getId_start_date());
                    party.setId_end_date(idVo.getId_end_date());
                }
                if (idVo.getId_order().equals("2")) {
                    party.setId_no2(idVo.getId_no());
                    party.setId_type2(idVo.getId_type());
                    party.setId_start_date2(idVo.getId_start_date());
                    party.setId_end_date2(idVo.getId_end_date());
                }
                if (idVo.getId_order().equals("3")) {
                    party.setId_no3(idVo.getId_no());
                    party.setId_type3(idVo.getId_type());
                    party.setId_start_date3(idVo.getId_start_date());
                    party.setId_end_date3(idVo.getId_end_date());
                }
            });
        });

        // 第五步 保存投被保人信息
        List<PolPolicyOrderParty> policyOrderParties = JsonUtils.json2List(JsonUtils.toJson(pol_policy_party), PolPolicyOrderParty.class);
        List<PolPolicyPartyAddress> polPolicyPartyAddresses = JsonUtils.json2List(JsonUtils.toJson(address), PolPolicyPartyAddress.class);
        List<PolPolicyPartyContact> polPolicyPartyContracts = JsonUtils.json2List(JsonUtils.toJson(contract), PolPolicyPartyContact.class);
        List<PolPolicyPartyImage> polPolicyPartyImages = JsonUtils.json2List(JsonUtils.toJson(pol_policy_image), PolPolicyPartyImage.class);
        List<PolPolicyRisk> polPolicyRisks = JsonUtils.json2List(JsonUtils.toJson(riskETong), PolPolicyRisk.class);
        List<PolPolicyPartyImage> imageSave = new ArrayList<>();
        //只保存类型为01、11、RRAK、279、280的照片
        String finalOrder_uuid = order_uuid;
        String finalPolicy_uuid = policy_uuid;
        polPolicyPartyImages.forEach(p1 -> {
            p1.setPolicyUuid(finalPolicy_uuid);
            p1.setOrderUuid(finalOrder_uuid);
            // getImageType must be non-null for the first four comparisons. Images of any other
            // type get uuids set but are not saved.
            if (p1.getImageType().equals("01") || p1.getImageType().equals("11") || p1.getImageType().equals("RRAK")
                    || p1.getImageType().equals("279") || "280".equals(p1.getImageType())) {
                imageSave.add(p1);
            }
        });
        policyOrderParties.forEach(p1 -> {
            p1.setOrderUuid(finalOrder_uuid);
            p1.setFinishFlag("Y");
            p1.setFinishSpolFlag("Y");
        });

        //联系方式从扩展属性取值，类型为04且无值的跳过
        int contactOrder = 1;
        for (PolPolicyPartyContact p : polPolicyPartyContracts) {
            // contract_type must be present in the extended properties of every contact.
            if (p.getOtherProperty().get("contract_type").equals("04") && StrUtils.isNull(p.getOtherProperty().get("contract_value"))) {
                continue;
            }
            p.setContactType((String) p.getOtherProperty().get("contract_type"));
            p.setContactUuid((String) p.getOtherProperty().get("contract_no"));
            p.setContactLabel((String) p.getOtherProperty().get("contract_label"));
            p.setContactValue((String) p.getOtherProperty().get("contract_value"));
            p.setContactOrder(contactOrder);
            contactOrder++;
        }
        polPolicyRisks.forEach(r1 -> {
            r1.setOrderUuid(finalOrder_uuid);
            // This risk uuid is temporary and is replaced with a short uuid before saving.
            r1.setRiskUuid(r1.getRiskNo());
            // Each main risk makes one HTTP call, and the insure type is read from the first
            // element of data. An empty data list throws. getIsMainRisk must be non-null for every
            // risk.
            if (r1.getIsMainRisk().equals("M")) {
                String risks = r1.getRiskNo();
                Map<String, Object> bodyJson = new HashMap<String, Object>();
                bodyJson.put("riskNos", risks);
                String respJson = HttpUtils.jsonPost(queryProductListByNo, JsonUtils.toJson(bodyJson));
                Map<String, Object> dataMap = JsonUtils.json2Map(respJson);
                List<Map<String, Object>> data = (List<Map<String, Object>>) dataMap.get("data");
                Map<String, Object> product = (Map<String, Object>) data.get(0).get("productData");
                r1.setInsureType((String) product.get("insure_type"));
            }
        });

        // The party uuids are collected before the deletes, because the child tables are cleared
        // by party uuid, not by order.
        String[] partyUuids = policyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);
        // 删除旧的投被保人相关数据
        dao.delete(PolPolicyOrderParty.n().where().addIn(PolPolicyOrderParty.ORDER_UUID, new String[]{order_uuid}).model());
        dao.delete(PolPolicyPartyRelation.n().where().addIn(PolPolicyPartyRelation.MASTER_RELATION, partyUuids).model());
        dao.delete(PolPolicyPartyAddress.n().where().addIn(PolPolicyPartyAddress.PARTY_UUID, partyUuids).model());
        dao.delete(PolPolicyPartyContact.n().where().addIn(PolPolicyPartyContact.PARTY_UUID, partyUuids).model());
        dao.delete(PolCrsResult.n().where().addIn(PolCrsResult.PARTY_UUID, partyUuids).model());
        dao.delete(PolPolicyPartyImage.n().where().addIn(PolPolicyPartyImage.PARTY_UUID, partyUuids).model());
        dao.delete(PolPolicyRisk.n().where().addEq(PolPolicyRisk.ORDER_UUID, order_uuid).model());

        dao.save(polPolicyPartyRelations);
        dao.save(policyOrderParties);
        dao.save(polPolicyPartyAddresses);
        dao.save(polPolicyPartyContracts);
        polPolicyRisks.forEach(r1 -> {
            // A risk without a parent uses its own serno as its parent serno.
            if (StrUtils.isNull(r1.getParentSerno())) {
                r1.setParentSerno(r1.getSerno());
            }
            r1.setPolicyUuid(finalPolicy_uuid);
            r1.setRiskUuid(UUID.shortUUID());
            r1.setIsChecked("Y");
            r1.setRiskCode(r1.getRiskNo());
            // Charge types "1" and "5" always get rate coefficient "1".
            if (!StrUtils.isNull(r1.getChargeType()) && (r1.getChargeType().equals("1") || r1.getChargeType().equals("5"))) {
                r1.setRateCoefficient("1");
            }
            // The listed risk codes get job type class "2" regardless of the downloaded value.
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("72418") || r1.getRiskCode().equals("65605")
                    || r1.getRiskCode().equals("72925"))) {
                r1.setJobTypeCls("2");
            }
            // For these risk codes, this insure type replaces the one fetched from the product
            // service.
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("80211") || r1.getRiskCode().equals("80147")
                    || r1.getRiskCode().equals("80252"))) {
                r1.setInsureType("PZJG");
            }
        });
        dao.save(polPolicyRisks);
        dao.save(polCrsResults);
        dao.save(imageSave);
        // The response key is "policy_uuid", but the value is order_uuid.
        map.put("policy_uuid", order_uuid);
        msg1.setDataTable(map);
        return msg1.msg();
    }

}
