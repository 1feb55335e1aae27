package com.jalnerix.base.policy.service.impl;

import com.huawei.shade.com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.policy.param.AgainPolicyParam;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.CorporateProjectVo;
import com.jalnerix.base.policy.vo.PolicyAddressVo;
import com.jalnerix.base.policy.vo.PolicyContract;
import com.jalnerix.base.policy.vo.PolicyImageVo;
import com.jalnerix.base.policy.vo.PolicyInfoVo;
import com.jalnerix.base.policy.vo.PolicyPartyVo;
import com.jalnerix.base.policy.vo.PolicyTaxVo;
import com.jalnerix.policy.model.PolCrsResult;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyCorporateCompany;
import com.jalnerix.policy.model.PolPolicyCorporateConfirmation;
import com.jalnerix.policy.model.PolPolicyCorporateCustomer;
import com.jalnerix.policy.model.PolPolicyCorporateProject;
import com.jalnerix.policy.model.PolPolicyCorporateResource;
import com.jalnerix.policy.model.PolPolicyCorporateTeam;
import com.jalnerix.policy.model.PolPolicyCorporateUser;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.logger.Ulog;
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
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Builds a new order from an existing policy by copying its policy, order, pay, group project,
 * parties and risks under new ids.
 */
@Service
public class PolicyServiceImpl implements PolicyService {


    @Autowired
    private AbsModelRepository dao;


    @Value("${ETong.queryProductListByNo}")
    private String queryProductListByNo;

    /**
     * 再来一单
     */
    @Override
    public ReturnMsg anotherOrder(AgainPolicyParam downPolicyParam) {
        // Both ids are generated on every call, so each reorder writes a new set of rows rather
        // than updating the source policy. The policy id uses the long form and the order id the
        // short form.
        Return msg = new Return();
        String policy_uuid = UUID.uuid();
        String order_uuid = UUID.shortUUID();
        Map<String, Object> map = new HashMap<>();


        Map<String, Object> eTong = downloadPolicy(downPolicyParam);

        PolicyInfoVo policyInfoVo = JSONObject.parseObject(JsonUtils.toJson(eTong), PolicyInfoVo.class);

        // The same pol_policy JSON is parsed into both the policy and the order, so the two start
        // out with identical shared fields.
        PolPolicy polPolicy = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicy.class);
        PolPolicyOrder polPolicyOrder = JSONObject.parseObject(JsonUtils.toJson(policyInfoVo.getPol_policy()), PolPolicyOrder.class);

        // policyInputType must be non-null. For "customer" input the image upload fields are
        // blanked, and the party images are not saved further down.
        if (polPolicyOrder.getPolicyInputType().equals("customer")) {
            polPolicyOrder.setImageUpload("");
            polPolicyOrder.setImageUpState("");
            polPolicy.setImageUpload("");

        }
        polPolicy.setPolicyState("1");
        polPolicy.setOrderUuid(order_uuid);
        polPolicy.setPolicyUuid(policy_uuid);
        polPolicy.setPolicyState("1");

        dao.save(polPolicy);


        polPolicyOrder.setOrderUuid(order_uuid);
        polPolicyOrder.setOrderUuid(order_uuid);
        polPolicyOrder.setBranchId(polPolicyOrder.getOrganId());
        // Marks the order as a copy and clears the internal-staff fields instead of inheriting
        // them.
        polPolicyOrder.setCopyPolicyFlag("Y");
        polPolicyOrder.setIsInternalPolicy("");
        polPolicyOrder.setIsInternalPush("");
        polPolicyOrder.setInternalStaffAccountNo("");
        //经代编码不以3开头时，与业务员编号互换
        if (!StrUtils.isNull(polPolicyOrder.getOuteragentCode()) && !polPolicyOrder.getOuteragentCode().startsWith("3")) {
            String oldOuteragentCode = polPolicyOrder.getOuteragentCode();
            String oldAgentId = polPolicyOrder.getAgentId();
            polPolicyOrder.setOuteragentCode(oldAgentId);
            polPolicyOrder.setAgentId(oldOuteragentCode);
        }

        dao.save(polPolicyOrder);


        PolPolicyPay polPolicyPay = (PolPolicyPay) JsonUtils.json2Class(JsonUtils.toJson(policyInfoVo.getPol_policy_pay()), PolPolicyPay.class);
        PolPolicyPay polPolicyPayDB = new PolPolicyPay();
        // When a stored pay record matches, its pay type is carried onto the new pay record.
        polPolicyPayDB.where().addEq(PolPolicyPay.ORDER_UUID, polPolicyPay.getPolicyUuid());
        polPolicyPayDB = (PolPolicyPay) dao.findOne(polPolicyPayDB);
        if (!StrUtils.isNull(polPolicyPayDB)) {
            polPolicyPay.setAcctUuid(polPolicyPayDB.getAcctUuid());
            polPolicyPay.setPayType(polPolicyPayDB.getPayType());
        }
        polPolicyPay.setOrderUuid(order_uuid);
        polPolicyPay.setPolicyUuid(policy_uuid);

        polPolicyPay.setAcctUuid(UUID.uuid());
        polPolicyPay.setPartyUuid(UUID.shortUUID());


        dao.save(polPolicyPay);


        CorporateProjectVo corporateProjectVo = policyInfoVo.getPol_policy().getPol_policy_corporate_project();

        // The group project block is optional. Each child record is saved only when present, and
        // each is tagged with the new order id.
        if (!StrUtils.isNull(corporateProjectVo)) {

            //团险项目 保单信息
            PolPolicyCorporateProject polPolicyCorporateProject = (PolPolicyCorporateProject) JsonUtils.json2Class(JsonUtils.toJson(corporateProjectVo), PolPolicyCorporateProject.class);

            polPolicyCorporateProject.setOrderUuid(order_uuid);
            dao.save(polPolicyCorporateProject);

            //团险项目确认书
            List<PolPolicyCorporateConfirmation> polPolicyCorporateConfirmations = corporateProjectVo.getPol_policy_corporate_confirmation();
            if (!StrUtils.isNull(polPolicyCorporateConfirmations)) {
                polPolicyCorporateConfirmations.forEach(o1 -> {
                    o1.setOrderUuid(order_uuid);
                });
                dao.save(polPolicyCorporateConfirmations);
            }


            //团险项目保单业务员信息
            PolPolicyCorporateResource polPolicyCorporateResource = corporateProjectVo.getPol_policy_corporate_resource();
            if (!StrUtils.isNull(polPolicyCorporateResource)) {
                polPolicyCorporateResource.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateResource);
            }

            //团险项目保单团单信息
            PolPolicyCorporateTeam polPolicyCorporateTeam = corporateProjectVo.getPol_policy_corporate_team();
            if (!StrUtils.isNull(polPolicyCorporateTeam)) {
                polPolicyCorporateTeam.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateTeam);
            }

            //团险经办人信息

            List<PolPolicyCorporateUser> polPolicyCorporateUsers = corporateProjectVo.getPol_policy_corporate_user();
            if (!StrUtils.isNull(polPolicyCorporateUsers)) {
                polPolicyCorporateUsers.forEach(o1 -> {
                    o1.setOrderUuid(order_uuid);
                });
                dao.save(polPolicyCorporateUsers);
            }

            //团险项目保单投保人信息
            PolPolicyCorporateCustomer polPolicyCorporateCustomer = corporateProjectVo.getPol_policy_corporate_customer();
            if (!StrUtils.isNull(polPolicyCorporateCustomer)) {
                polPolicyCorporateCustomer.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateCustomer);
            }

            //团险项目保单公司信息
            PolPolicyCorporateCompany polPolicyCorporateCompany = corporateProjectVo.getPol_policy_corporate_company();
            if (!StrUtils.isNull(polPolicyCorporateCompany)) {
                polPolicyCorporateCompany.setOrderUuid(order_uuid);
                dao.save(polPolicyCorporateCompany);
            }
        }

        List<PolicyPartyVo> pol_policy_party = new ArrayList<>();
        List<PolicyAddressVo> address = new ArrayList<>();
        List<PolicyContract> contract = new ArrayList<>();
        List<PolicyTaxVo> pol_policy_tax = new ArrayList<>();
        List<PolicyImageVo> pol_policy_image = new ArrayList<>();
        List<PolPolicyRisk> riskETong = new ArrayList<>();
        List<PolPolicyPartyRelation> polPolicyPartyRelations = new ArrayList<>();
        PolicyPartyVo policyPartyVo = new PolicyPartyVo();
        BeanUtils.copyProperties(policyInfoVo.getTpol_policy_party(), policyPartyVo);
        // The last flagged party wins. Each insured is checked before its own beneficiaries, so a
        // flagged beneficiary replaces the name taken from its insured.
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
        // Copies the snake_case class fields into the camelCase fields that are persisted.
        policyPartyVo.setLcls(policyPartyVo.getL_cls());
        policyPartyVo.setMcls(policyPartyVo.getM_cls());
        policyPartyVo.setEcls(policyPartyVo.getE_cls());
        policyPartyVo.setHcls(policyPartyVo.getH_cls());
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getPol_policy_tax())) {
            PolicyTaxVo tpolicyTaxVo = new PolicyTaxVo();
            tpolicyTaxVo = getTax(policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setParty_uuid(policyInfoVo.getTpol_policy_party().getParty_uuid());
            // The taxpayer name must contain "&", or reading index 1 throws. For example,
            // "San&Zhang" gives firstName "San" and familyName "Zhang".
            String[] tname = policyInfoVo.getTpol_policy_party().getTaxpayer_name().split("&");
            tpolicyTaxVo.setFirstName(tname[0]);
            tpolicyTaxVo.setFamilyName(tname[1]);
            BeanUtils.copyProperties(tpolicyTaxVo, policyInfoVo.getTpol_policy_party().getPol_policy_tax());
            tpolicyTaxVo.setReason(policyInfoVo.getTpol_policy_party().getNo_registeration_reson());
            tpolicyTaxVo.setReasondescribe(policyInfoVo.getTpol_policy_party().getNo_registeration_reson_info());
            pol_policy_tax.add(tpolicyTaxVo);
        }

        // The party list is ordered: the applicant first, then each insured followed by that
        // insured's beneficiaries.
        pol_policy_party.add(policyPartyVo);
        address.addAll(policyInfoVo.getTpol_policy_party().getAddress());
        contract.addAll(policyInfoVo.getTpol_policy_party().getContact());
        pol_policy_image.addAll(policyInfoVo.getTpol_policy_party().getPol_policy_image());
        if (!CollectionUtils.isEmpty(policyInfoVo.getTpol_policy_party().getBpol_policy_party())) {

            policyInfoVo.getTpol_policy_party().getBpol_policy_party().forEach(o4 -> {
                PolicyPartyVo policyPartyVo1 = new PolicyPartyVo();
                policyPartyVo1.setLcls(o4.getLcls());
                policyPartyVo1.setMcls(o4.getMcls());
                policyPartyVo1.setEcls(o4.getEcls());
                policyPartyVo1.setHcls(o4.getHcls());
                BeanUtils.copyProperties(o4, policyPartyVo1);
                // Compares the insured's whole address list with the applicant's: equal lists give
                // "Y", otherwise "N".
                if (o4.getAddress().equals(policyInfoVo.getTpol_policy_party().getAddress())) {
                    policyPartyVo1.setAddress_same_with_applicant("Y");
                } else {
                    policyPartyVo1.setAddress_same_with_applicant("N");
                }
                // When an insured has the same id number as the applicant, the applicant takes
                // that insured's occupation classes.
                if (o4.getId_no().equals(policyInfoVo.getTpol_policy_party().getId_no())) {
                    policyPartyVo.setLcls(o4.getLcls());
                    policyPartyVo.setMcls(o4.getMcls());
                    policyPartyVo.setEcls(o4.getEcls());
                    policyPartyVo.setHcls(o4.getHcls());
                }

                pol_policy_party.add(policyPartyVo1);
                address.addAll(o4.getAddress());
                contract.addAll(o4.getContact());
                if (!CollectionUtils.isEmpty(o4.getPol_policy_tax())) {
                    PolicyTaxVo policyTaxVo = new PolicyTaxVo();
                    policyTaxVo = getTax(o4.getPol_policy_tax());
                    String[] name = o4.getTaxpayer_name().split("&");
                    policyTaxVo.setFirstName(name[0]);
                    policyTaxVo.setFamilyName(name[1]);
                    policyTaxVo.setParty_uuid(o4.getParty_uuid());
                    policyTaxVo.setReason(o4.getNo_registeration_reson());
                    policyTaxVo.setReasondescribe(o4.getNo_registeration_reson_info());
                    pol_policy_tax.add(policyTaxVo);
                }

                pol_policy_image.addAll(o4.getPol_policy_image());
                List<PolPolicyRisk> AMRisk = o4.getPol_policy_risk();
                List<PolPolicyRisk> WRisk = o4.getPol_waiver_risk();

                // Risks in the main list are flagged "A" and waiver risks "W". riskOrder must be
                // an integer string, or parseInt throws. Both lists must be non-null.
                AMRisk.forEach(r1 -> {
                    r1.setIsMainRisk("A");
                    r1.setDisplayOrder(Integer.parseInt(r1.getRiskOrder()));
                });
                WRisk.forEach(r1 -> {
                    r1.setIsMainRisk("W");
                });

                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(AMRisk), PolPolicyRisk.class));
                riskETong.addAll(JsonUtils.json2List(JsonUtils.toJson(WRisk), PolPolicyRisk.class));

                //被保人关系


                PolPolicyPartyRelation polPolicyPartyRelation = new PolPolicyPartyRelation();
                polPolicyPartyRelation.setMasterRelation(policyInfoVo.getTpol_policy_party().getParty_uuid());
                // The applicant is the master of each insured (TBR to BBR). Each insured is in
                // turn the master of its beneficiaries (BBR to SYR).
                polPolicyPartyRelation.setMasterPartyType("TBR");
                polPolicyPartyRelation.setAffiliatedRelation(o4.getParty_uuid());
                polPolicyPartyRelation.setAffiliatedPartyType("BBR");
                polPolicyPartyRelation.setAffiliatedType(o4.getAffiliated_type());
                polPolicyPartyRelations.add(polPolicyPartyRelation);
                if (!CollectionUtils.isEmpty(o4.getSpol_policy_party())) {
                    o4.getSpol_policy_party().forEach(s1 -> {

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

                        PolPolicyPartyRelation polPolicyPartyRelation1 = new PolPolicyPartyRelation();
                        polPolicyPartyRelation1.setMasterRelation(o4.getParty_uuid());
                        polPolicyPartyRelation1.setMasterPartyType("BBR");
                        polPolicyPartyRelation1.setAffiliatedRelation(s1.getParty_uuid());
                        polPolicyPartyRelation1.setAffiliatedPartyType("SYR");
                        polPolicyPartyRelation1.setAffiliatedType(s1.getAffiliated_type());
                        polPolicyPartyRelation1.setAffiliatedApplicant("N");
                        // A beneficiary whose id number matches the applicant's is marked "5". All
                        // others stay "N".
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
        getRiskSerno(riskETong);
        List<PolCrsResult> polCrsResults = JsonUtils.json2List(JsonUtils.toJson(pol_policy_tax), PolCrsResult.class);

        pol_policy_party.stream().forEach(o4 -> {

            polCrsResults.forEach(f -> {
                if (f.getPartyUuid().equals(o4.getParty_uuid()) && !StrUtils.isNull(o4.getTaxpayer_name())) {
                    // This overwrites the names on the CRS result that has the same party id. For
                    // example, "San&Zhang" gives familyName "San" and firstName "Zhang".
                    String[] s = o4.getTaxpayer_name().split("&");
                    f.setFamilyName(s[0]);
                    f.setFirstName(s[1]);
                }
            });
            // Id entries with order "1", "2" and "3" fill the first, second and third id fields.
            // Any other order value is ignored. id_order must be non-null.
            o4.getId().stream().forEach(i -> {
                if (i.getId_order().equals("1")) {
                    o4.setId_no(i.getId_no());
                    o4.setId_type(i.getId_type());
                    o4.setId_start_date(i.getId_start_date());
                    o4.setId_end_date(i.getId_end_date());
                }
                if (i.getId_order().equals("2")) {
                    o4.setId_no2(i.getId_no());
                    o4.setId_type2(i.getId_type());
                    o4.setId_start_date2(i.getId_start_date());
                    o4.setId_end_date2(i.getId_end_date());
                }
                if (i.getId_order().equals("3")) {
                    o4.setId_no3(i.getId_no());
                    o4.setId_type3(i.getId_type());
                    o4.setId_start_date3(i.getId_start_date());
                    o4.setId_end_date3(i.getId_end_date());
                }

            });
        });


        List<PolPolicyOrderParty> policyOrderParties = JsonUtils.json2List(JsonUtils.toJson(pol_policy_party), PolPolicyOrderParty.class);
        List<PolPolicyPartyAddress> polPolicyPartyAddresses = JsonUtils.json2List(JsonUtils.toJson(address), PolPolicyPartyAddress.class);
        List<PolPolicyPartyContact> polPolicyPartyContracts = JsonUtils.json2List(JsonUtils.toJson(contract), PolPolicyPartyContact.class);

        List<PolPolicyPartyImage> polPolicyPartyImages = JsonUtils.json2List(JsonUtils.toJson(pol_policy_image), PolPolicyPartyImage.class);

        List<PolPolicyRisk> polPolicyRisks = JsonUtils.json2List(JsonUtils.toJson(riskETong), PolPolicyRisk.class);


        // Every party gets a fresh short UUID. The old-to-new pairs are applied below to parties,
        // addresses, contacts, CRS results, images, risks and relations, so all these lists must
        // be fully built before this point. If an old id appears twice, the first pair rewrites
        // every match and the second finds nothing, so both parties end up with the first new id.
        String[] s = policyOrderParties.stream().map(PolPolicyOrderParty::getPartyUuid).toArray(String[]::new);
        List<Map<String, String>> partys = new ArrayList<>();

        for (String a : s) {
            Map<String, String> pmap = new HashMap<>();
            pmap.put("old_id", a);
            pmap.put("new_id", UUID.shortUUID());
            partys.add(pmap);
        }


        // Contacts with an empty value are dropped before the remap, so they are never renumbered
        // or saved.
        polPolicyPartyContracts = polPolicyPartyContracts.stream().filter(a -> !StrUtils.isNull(a.getContactValue())).collect(Collectors.toList());
        for (Map<String, String> m : partys) {
            // Each of these filters calls equals on the stored party id, so every party, address,
            // contact, CRS result, image, risk and relation must carry a non-null party id, or the
            // remap throws.
            policyOrderParties.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyPartyAddresses.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyPartyContracts.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polCrsResults.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyPartyImages.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(b -> b.setPartyUuid(m.get("new_id")));
            polPolicyRisks.stream().filter(a -> {
                return a.getPartyUuid().equals(m.get("old_id"));
            }).forEach(r1 -> {
                r1.setOrderUuid(order_uuid);
                r1.setPolicyUuid(policy_uuid);
                r1.setPartyUuid(m.get("new_id"));
                r1.setRiskUuid(UUID.uuid());
                r1.setSerno("");
            });
            polPolicyRisks.stream().filter(a -> {
                return !StrUtils.isNull(a.getWaiverPartyUuid()) && a.getWaiverPartyUuid().equals(m.get("old_id"));
            }).forEach(r2 -> {
                r2.setWaiverPartyUuid(m.get("new_id"));
                // The waiver risk's node sequence embeds party ids as text. Every occurrence of
                // the old id is replaced, so the node sequence must be non-null whenever a waiver
                // party is set.
                r2.setNodeSeq(r2.getNodeSeq().replace(m.get("old_id"), m.get("new_id")));
            });
            polPolicyPartyRelations.stream().filter(a -> {
                return a.getMasterRelation().equals(m.get("old_id"));
            }).forEach(b -> b.setMasterRelation(m.get("new_id")));
            polPolicyPartyRelations.stream().filter(a -> {
                return a.getAffiliatedRelation().equals(m.get("old_id"));
            }).forEach(b -> b.setAffiliatedRelation(m.get("new_id")));
        }


        String finalOrder_uuid = order_uuid;
        String finalPolicy_uuid = policy_uuid;
        List<PolPolicyPartyImage> imageSave = new ArrayList<>();
        polPolicyPartyImages.forEach(p1 -> {
            p1.setPolicyUuid(finalPolicy_uuid);
            p1.setOrderUuid(finalOrder_uuid);

            // Only image types 01, 11, 279 and 280 are kept. All other images are discarded.
            if (p1.getImageType().equals("01") || p1.getImageType().equals("11") || p1.getImageType().equals("279") || p1.getImageType().equals("280")) {
                imageSave.add(p1);
            }


        });


        policyOrderParties.forEach(p1 -> {
            p1.setOrderUuid(finalOrder_uuid);
            Ulog.info("再来一单人员" + p1.getPartyUuid());
            Ulog.info("再来一单jobcode" + p1.getJobCode());
            p1.setFinishFlag("Y");
            p1.setFinishSpolFlag("Y");
            // The classes returned for the job code replace every class value copied earlier. The
            // returned map must be non-null and provide the keys lCls, hCls, eCls and mCls.
            Map<String, Object> job = getCls(p1.getJobCode());
            Ulog.info("再来一单jobcode" + p1.getJobCode() + "职业等级" + JsonUtils.toJson(job));
            p1.setLcls((String) job.get("lCls"));
            p1.setHcls((String) job.get("hCls"));
            p1.setEcls((String) job.get("eCls"));
            p1.setMcls((String) job.get("mCls"));
        });

        Ulog.info("人员总" + JsonUtils.toJson(policyOrderParties));

        int contactOrder = 1;
        // Contacts are numbered 1, 2, 3 in list order. A type "04" contact with no value is
        // skipped and keeps its original fields, but it is still saved below. otherProperty must
        // hold contract_type.
        for (PolPolicyPartyContact p : polPolicyPartyContracts) {

            if (p.getOtherProperty().get("contract_type").equals("04") && StrUtils.isNull(p.getOtherProperty().get("contract_value")))
                continue;
            p.setContactType((String) p.getOtherProperty().get("contract_type"));
            p.setContactUuid((String) p.getOtherProperty().get("contract_no"));
            p.setContactLabel((String) p.getOtherProperty().get("contract_label"));
            p.setContactValue((String) p.getOtherProperty().get("contract_value"));
            p.setContactOrder(contactOrder++);
        }


        polPolicyRisks.forEach(r1 -> {
            // Each risk flagged "M" costs one blocking HTTP call. Only the first entry's
            // productData is read, so an empty data list throws. isMainRisk must be non-null for
            // every risk.
            if (r1.getIsMainRisk().equals("M")) {
                String risks = r1.getRiskNo();
                //查询险种
                Map<String, Object> bodyJson = new HashMap<>(3);
                bodyJson.put("riskNos", risks);
                String respJson = HttpUtils.jsonPost(queryProductListByNo, JsonUtils.toJson(bodyJson));
                Map<String, Object> dataMap = JsonUtils.json2Map(respJson);
                List<Map<String, Object>> data = (List<Map<String, Object>>) dataMap.get("data");
                Map<String, Object> product = (Map<String, Object>) data.get(0).get("productData");

                r1.setInsureType((String) product.get("insure_type"));
            }
            // For risks whose serno was cleared during the remap, a missing parent serno becomes
            // the empty string.
            if (StrUtils.isNull(r1.getParentSerno())) {
                r1.setParentSerno(r1.getSerno());
            }
            r1.setPolicyUuid(finalPolicy_uuid);
            r1.setRiskUuid(UUID.shortUUID());
            r1.setIsChecked("Y");
            r1.setRiskCode(r1.getRiskNo());

            // Charge types "1" and "5" always get a rate coefficient of "1".
            if (!StrUtils.isNull(r1.getChargeType()) && (r1.getChargeType().equals("1") || r1.getChargeType().equals("5"))) {
                r1.setRateCoefficient("1");
            }
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("72418") || r1.getRiskCode().equals("65605") || r1.getRiskCode().equals("72925"))) {
                r1.setJobTypeCls("2");
            }
            // This runs after the product lookup, so for these risk codes "PZJG" overrides the
            // insure type returned by the service.
            if (!StrUtils.isNull(r1.getRiskCode()) && (r1.getRiskCode().equals("80211") || r1.getRiskCode().equals("80147") || r1.getRiskCode().equals("80252"))) {
                r1.setInsureType("PZJG");
            }


        });

        dao.save(polPolicyPartyRelations);
        dao.save(policyOrderParties);

        polPolicyPartyAddresses.stream().forEach(a -> a.setAddressUuid(UUID.uuid()));
        dao.save(polPolicyPartyAddresses);

        polPolicyPartyContracts.stream().forEach(a -> a.setContactUuid(UUID.uuid()));
        dao.save(polPolicyPartyContracts);
        dao.save(polPolicyRisks);
        dao.save(polCrsResults);
        imageSave.stream().forEach(a -> a.setImageUuid(UUID.uuid()));
        // This pairs with the "customer" check at the top: images are stored only for other input
        // types.
        if (!polPolicyOrder.getPolicyInputType().equals("customer")) {
            dao.save(imageSave);
        }


        // Callers receive the new order UUID under the key "policy_uuid".
        map.put("policy_uuid", order_uuid);
        msg.setDataTable(map);
        return msg.msg();
    }

}
