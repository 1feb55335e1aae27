package com.jalnerix.base.policy.service.impl;
import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.param.AgainPolicyParam;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolCrsResultVo;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyMd5Vo;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyVo;
import com.jalnerix.base.policy.vo.PolicyTaxVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateConfirmationVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateProjectVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateUserVo;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.base.utils.sys.SysTradeLog;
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
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
public class PolicyServiceImpl implements PolicyService {



    @Autowired
    private AbsModelRepository dao;

    //消费接口调用
    @Autowired
    private ETongReqService eTongReqService;


    //前置校验
    @Autowired
    private CheckService checkService;


    //组装请求数据  TOBE 把key塞入Bean对象初始化里面
    @Value("${apiPlatform.apikey}")
    private String apiPlatformApikey;
    //记录请求记录
    @Autowired
    private SystemEAbutmentUtil systemEAbutmentUtil;


    /**
     * 获取税相关
     *
     * @param policyTaxVos
     * @return
     */
    private PolicyTaxVo getTax(List<PolicyTaxVo> policyTaxVos) {
        // Maps up to four tax entries, by list position, onto the numbered fields 1 to 4. Entries
        // after the fourth are ignored, and an empty list returns an object with none of these
        // fields set.
        PolicyTaxVo policyTaxVo = new PolicyTaxVo();
        int i = 0;
        for (PolicyTaxVo t : policyTaxVos) {
            if (i == 0) {
                policyTaxVo.setTaxResidentCountry1(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode1(t.getTaxpayer_num());
            }
            if (i == 1) {
                policyTaxVo.setTaxResidentCountry2(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode2(t.getTaxpayer_num());
            }
            if (i == 2) {
                policyTaxVo.setTaxResidentCountry3(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode3(t.getTaxpayer_num());
            }
            if (i == 3) {
                policyTaxVo.setTaxResidentCountry4(t.getCountry_code());
                policyTaxVo.setTaxpayerIdentificationCode4(t.getTaxpayer_num());
            }
            i++;
        }
        return policyTaxVo;
    }


    //保单下载URL
    @Value("${ETong.downPolicy}")
    private String downPolicyPath;

    /**
     * @param param
     * @return
     * @Description 保单下载
     */
    private Map<String, Object> downloadPolicy(AgainPolicyParam param) {


        //请求参数
        String pk_uuid = param.getPk_uuid();
        String token = param.getToken();
        String user_code = param.getUser_code();
        param.getDeployed_env();


        // 请求头参数
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("x-auth-token", token);
        headerMap.put("usercode", user_code);
        headerMap.put("deployed_env", "rel");

        // body_map
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("policy_uuid", param.getPolicy_uuid());
        bodyMap.put("pk_uuid", pk_uuid);
        bodyMap.put("funcID", "/downloadPolicy.do");

        //添加生成流水
        SysTradeLog sysTradeLog = new SysTradeLog();
        // One transaction number is shared by the request and response log rows so that they can
        // be matched.
        String transno = UUID.shortUUID();
        sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentBDXZ.getType());
        sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
        sysTradeLog.setParamData(JsonUtils.toJson(bodyMap));
        sysTradeLog.setTransNo(transno);
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
        sysTradeLog.setOrderUuid(param.getPolicy_uuid());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        // order_uuid is added to the headers only after the request log is written, so it is not
        // part of the logged body.
        headerMap.put("order_uuid", param.getPolicy_uuid());

        //请求E平台接口
        String json = eTongReqService.jsonPostETong(downPolicyPath + "?apikey=" + apiPlatformApikey, JsonUtils.toJson(bodyMap), headerMap);
        //结果转换
        Map<String, Object> returnMap = JsonUtils.json2Map(json);
        String flag = (String) returnMap.get("flag");
        // Any flag other than "success", including a missing flag, logs the response and then
        // throws.
        if (!"success".equals(flag)) {
            sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
            sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
            systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
            throw new BusinessException("调用E通接口失败");
        }
        sysTradeLog.setParamData(JsonUtils.toJson(returnMap));
        sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
        systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
        // Only the defmap part of the response is returned. It is null when the response has no
        // defmap.
        Map<String, Object> defmap = (Map<String, Object>) returnMap.get("defmap");
        return defmap;
    }


    @Override
    public ReturnMsg saveOrUpdateOrder(PolPolicyOrder orderReq, List<PolPolicyRisk> riskListReq, ETongPolPolicyCorporateProjectVo corporateProjectVo, String state) {


        // 入参权限校验
        checkService.checkAuth(orderReq.getOrderUuid());
        //校验code入参权限
        checkService.checkAuthAnent(orderReq.getAgentId());

        Return returnResult = new Return();
        String orderUuid = null;

        //1、保单基础信息一类表保存处理
        //判断是订单入参是否为空，根据情况决定是是添加还是更新
        if (StrUtils.isNull(orderReq.getOrderUuid())) {    //如果是新建则创建新的订单编号
            // A blank order UUID means a new order. Otherwise the delete-then-save below replaces
            // the stored order row.
            orderUuid = UUID.uuid();
        } else {   //如果不是新建则以传入值为准
            orderUuid = orderReq.getOrderUuid();
        }
        orderReq.where().addEq(PolPolicyOrder.ORDER_UUID, orderUuid);//删除订单表
        dao.delete(orderReq);
        orderReq.setOrderUuid(orderUuid);
        dao.save(orderReq);
        //判断保单订单是否存在 存在则返回保单编号，并删除相关数据
        PolPolicy policy = PolPolicy.n();
        policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
        // The existing policy is read before it is deleted so that re-saving an order keeps its
        // policy UUID. A new UUID is generated only when the order had no policy row.
        PolPolicy policyDB = dao.findOne(policy);
        policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
        dao.delete(policy);
        //添加或更新保单信息
        BeanUtils.copyProperties(orderReq, policy);
        String policyUuid = null;
        if (policyDB != null) {
            policyUuid = policyDB.getPolicyUuid();
        } else {
            //生成保单号
            policyUuid = UUID.uuid();
        }
        policy.setPolicyUuid(policyUuid);

        //未传入状态时默认置为1
        if (StrUtils.isNull(state)) {
            policy.setPolicyState("1");
        } else {
            policy.setPolicyState(state);
        }
        dao.save(policy);
        //保单订单处理结束

        //业务要素，不存在时保存
        PolPolicyRisk risk = PolPolicyRisk.n();
        risk.where().addEq(PolPolicyRisk.ORDER_UUID, orderUuid);
        List<PolPolicyRisk> risks = dao.findAll(risk);
        // Risks are written only when the order has none yet. Later calls never replace existing
        // risks, even if riskListReq differs.
        if (CollectionUtils.isEmpty(risks)) {
            savePolicyRisk(riskListReq, orderUuid, policyUuid);
        }
        //2、企业团体保单信息一类表数据删除处理
        //2.1 删除企业团体所有数据
        PolPolicyCorporateProject projectDel = new PolPolicyCorporateProject();
        projectDel.where().addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid);
        // All corporate tables for the order are cleared on every call, even when
        // corporateProjectVo is empty. A call without project data therefore leaves the order with
        // no corporate rows.
        dao.delete(projectDel);
        PolPolicyCorporateResource resourceDel = new PolPolicyCorporateResource();
        resourceDel.where().addEq(PolPolicyCorporateResource.ORDER_UUID, orderUuid);
        dao.delete(resourceDel);
        PolPolicyCorporateTeam teamDel = new PolPolicyCorporateTeam();
        teamDel.where().addEq(PolPolicyCorporateTeam.ORDER_UUID, orderUuid);
        dao.delete(teamDel);
        PolPolicyCorporateConfirmation confirmationDel = new PolPolicyCorporateConfirmation();
        confirmationDel.where().addEq(PolPolicyCorporateConfirmation.ORDER_UUID, orderUuid);
        dao.delete(confirmationDel);
        PolPolicyCorporateCustomer customerDel = new PolPolicyCorporateCustomer();
        customerDel.where().addEq(PolPolicyCorporateCustomer.ORDER_UUID, orderUuid);
        dao.delete(customerDel);
        PolPolicyCorporateCompany companyDel = new PolPolicyCorporateCompany();
        companyDel.where().addEq(PolPolicyCorporateCompany.ORDER_UUID, orderUuid);
        dao.delete(companyDel);
        PolPolicyCorporateUser userDel = new PolPolicyCorporateUser();
        // The user rows are deleted with a condition built from
        // PolPolicyCorporateProject.ORDER_UUID rather than the user model's own constant.
        userDel.where().addEq(PolPolicyCorporateProject.ORDER_UUID, orderUuid);
        dao.delete(userDel);
        PolPolicyCorporateVxgroup vxgroupDel = new PolPolicyCorporateVxgroup();
        vxgroupDel.where().addEq(PolPolicyCorporateVxgroup.ORDER_UUID, orderUuid);
        dao.delete(vxgroupDel);
        //回传订单编号
        returnResult.getDataTable().put("order_uuid", orderUuid);
        returnResult.getDataTable().put("policy_uuid", policyUuid);
        // With no project data the method returns here, after the deletes above and before any
        // corporate insert.
        if (ObjectUtils.isEmpty(corporateProjectVo)) {
            return returnResult.msg();
        }

        //3、企业团体一类表保存处理
        PolPolicyCorporateProject project = new PolPolicyCorporateProject();
        BeanUtils.copyProperties(corporateProjectVo, project);
        project.setOrderUuid(orderUuid);
        dao.save(project);
        if (!CollectionUtils.isEmpty(corporateProjectVo.getConfirmations())) {
            List<PolPolicyCorporateConfirmation> confirmations = new ArrayList<>();
            for (ETongPolPolicyCorporateConfirmationVo confirmationVo : corporateProjectVo.getConfirmations()) {
                PolPolicyCorporateConfirmation confirmation = new PolPolicyCorporateConfirmation();
                BeanUtils.copyProperties(confirmationVo, confirmation);
                confirmation.setOrderUuid(orderUuid);
                confirmations.add(confirmation);
            }
            dao.save(confirmations);
        }
        if (!ObjectUtils.isEmpty(corporateProjectVo.getResource())) {
            PolPolicyCorporateResource resource = new PolPolicyCorporateResource();
            BeanUtils.copyProperties(corporateProjectVo.getResource(), resource);
            resource.setOrderUuid(orderUuid);
            dao.save(resource);
        }

        if (!ObjectUtils.isEmpty(corporateProjectVo.getTeam())) {
            PolPolicyCorporateTeam team = new PolPolicyCorporateTeam();
            BeanUtils.copyProperties(corporateProjectVo.getTeam(), team);
            team.setOrderUuid(orderUuid);
            dao.save(team);
        }
        if (!CollectionUtils.isEmpty(corporateProjectVo.getUsers())) {
            List<PolPolicyCorporateUser> users = new ArrayList<>();
            for (ETongPolPolicyCorporateUserVo userVo : corporateProjectVo.getUsers()) {
                PolPolicyCorporateUser user = new PolPolicyCorporateUser();
                BeanUtils.copyProperties(userVo, user);
                user.setOrderUuid(orderUuid);
                users.add(user);
            }
            dao.save(users);
        }

        if (!ObjectUtils.isEmpty(corporateProjectVo.getCustomer())) {
            PolPolicyCorporateCustomer customer = new PolPolicyCorporateCustomer();
            BeanUtils.copyProperties(corporateProjectVo.getCustomer(), customer);
            customer.setOrderUuid(orderUuid);
            dao.save(customer);
        }

        if (!ObjectUtils.isEmpty(corporateProjectVo.getCompany())) {
            PolPolicyCorporateCompany company = new PolPolicyCorporateCompany();
            BeanUtils.copyProperties(corporateProjectVo.getCompany(), company);
            company.setOrderUuid(orderUuid);
            dao.save(company);
        }
        if (!ObjectUtils.isEmpty(corporateProjectVo.getVxGroupInfo())) {
            // The VO's own vxgroup object is saved directly rather than copied into a new model.
            PolPolicyCorporateVxgroup vxgroup = corporateProjectVo.getVxGroupInfo();
            vxgroup.setOrderUuid(orderUuid);
            dao.save(vxgroup);
        }
        return returnResult.msg();
    }

    @Override
    public ReturnMsg saveOrUpdateParty(PolPolicyOrderPartyVo partyVo) {
        // 入参权限校验
        checkService.checkAuth(partyVo.getOrderUuid());
        Return returnResult = new Return();

        //转换
        PolPolicyOrderPartyMd5Vo polPolicyOrderPartyMd5Vo = JsonUtils.json2Class(JsonUtils.toJson(partyVo), PolPolicyOrderPartyMd5Vo.class);
        JsonUtils.toJson(partyVo);
        String partyVoJson = JsonUtils.toJson(polPolicyOrderPartyMd5Vo);
        Ulog.info("md5加密json串:" + partyVoJson);
        //获取入参存根对象的md5
        String paramMd5 = DigestUtils.md5Hex(partyVoJson);
        Ulog.info("saveOrUpdateParty接口入参md5:" + paramMd5);


        //订单参与方信息
        PolPolicyOrderParty party = PolPolicyOrderParty.n();
        BeanUtils.copyProperties(partyVo, party);
        String partyUuid = partyVo.getPartyUuid();
        // A blank party UUID means a new party, so a short UUID is generated.
        if (StrUtils.isNull(partyUuid)) {
            partyUuid = UUID.shortUUID();
        }

        PolPolicyOrderParty orderPartyDel = PolPolicyOrderParty.n();
        orderPartyDel.where().addEq(PolPolicyOrderParty.PARTY_UUID, partyUuid);
        // The stored party is read before the delete below. It serves both the ownership check
        // here and the MD5 comparison for the TBR flag at the end, so this read must stay ahead of
        // the delete.
        PolPolicyOrderParty partyDB = dao.findOne(orderPartyDel);
        // A party UUID that already belongs to another order is rejected. A brand-new UUID finds
        // nothing and passes.
        if (partyDB != null && !ObjectUtils.nullSafeEquals(partyDB.getOrderUuid(), partyVo.getOrderUuid())) {
            throw new BusinessException("参与方不属于该订单");
        }
        orderPartyDel.where().addEq(PolPolicyOrderParty.PARTY_UUID, partyUuid);
        dao.delete(orderPartyDel);

        party.setPartyUuid(partyUuid);
        // A missing display order defaults to 1.
        if (StrUtils.isNull(party.getDisplayOrder())) {
            party.setDisplayOrder(1);
        }
        party.setParamMd5(paramMd5);
        dao.save(party);

        //参与方基本信息
        //删除
        PolPolicyParty partyDel = PolPolicyParty.n();
        partyDel.where().addEq(PolPolicyOrderParty.PARTY_UUID, partyUuid);
        dao.delete(partyDel);
        PolPolicyParty policyParty = new PolPolicyParty();
        BeanUtils.copyProperties(partyVo, policyParty);
        //获取保单id
        PolPolicy policySr = PolPolicy.n();
        policySr.where().addEq(PolPolicy.ORDER_UUID, partyVo.getOrderUuid());
        List<PolPolicy> policyListDB = dao.findAll(policySr);
        // The same PolPolicyParty instance is saved once per policy of the order, with only
        // policyUuid changed each time. If the order has no policy, no row is written.
        for (PolPolicy policy : policyListDB) {
            policyParty.setPolicyUuid(policy.getPolicyUuid());
            dao.save(policyParty);
        }

        //订单参与方关系
        //删除再添加
        if (partyVo.getRelation() != null) {
            PolPolicyPartyRelation relationDel = PolPolicyPartyRelation.n();
            relationDel.setAffiliatedRelation(partyUuid);
            relationDel.where().addEq(PolPolicyPartyRelation.AFFILIATED_RELATION, partyUuid);
            dao.delete(relationDel);
            PolPolicyPartyRelation relation = partyVo.getRelation();
            relation.setAffiliatedRelation(partyUuid);
            dao.save(relation);
        }
        //参与方地址
        //删除
        PolPolicyPartyAddress addressDel = PolPolicyPartyAddress.n();
        addressDel.setPartyUuid(partyUuid);
        addressDel.where().addEq(PolPolicyPartyAddress.PARTY_UUID, partyUuid);
        dao.delete(addressDel);
        //添加
        List<PolPolicyPartyAddress> addressList = partyVo.getAddress();
        if (!CollectionUtils.isEmpty(addressList)) {
            for (PolPolicyPartyAddress partyAddress : addressList) {
                // Fresh UUIDs are assigned on every save, because the party's previous addresses
                // were deleted above.
                partyAddress.setAddressUuid(UUID.uuid());
                partyAddress.setPartyUuid(partyUuid);
            }
            dao.save(addressList);
        }

        //参与方联系方式
        //删除
        PolPolicyPartyContact contactDel = PolPolicyPartyContact.n();
        contactDel.setPartyUuid(partyUuid);
        contactDel.where().addEq(PolPolicyPartyContact.PARTY_UUID, partyUuid);
        dao.delete(contactDel);
        //添加
        List<PolPolicyPartyContact> contractList = partyVo.getContract();
        if (!CollectionUtils.isEmpty(contractList)) {
            // Contact order follows list position starting at 1. For example, three contacts get
            // 1, 2, 3.
            int contractOrder = 1;
            for (PolPolicyPartyContact partyContact : contractList) {
                partyContact.setPartyUuid(partyUuid);
                partyContact.setContactUuid(UUID.uuid());
                partyContact.setContactOrder(contractOrder);
                contractOrder++;
            }
            dao.save(contractList);
        }

        //参与方税信息
        //删除
        PolCrsResult crsResultDel = PolCrsResult.n();
        crsResultDel.setPartyUuid(partyUuid);
        crsResultDel.where().addEq(PolCrsResult.PARTY_UUID, partyUuid);
        dao.delete(crsResultDel);
        //添加
        PolCrsResultVo crsResultVo = partyVo.getCrsResult();

        // CRS data is stored only when taxChina is "2" or "3" and a CRS object is present. In
        // every other case the delete above leaves the party with no CRS row.
        if (("2".equals(partyVo.getTaxChina()) || "3".equals(partyVo.getTaxChina())) && !(ObjectUtils.isEmpty(crsResultVo))) {
            List<PolCrsResultVo.PolPolicyTax> polPolicyTaxList = crsResultVo.getPolPolicyTaxList();
            PolCrsResult crsResult = new PolCrsResult();
            BeanUtils.copyProperties(crsResultVo, crsResult);
            crsResult.setPartyUuid(partyUuid);
            // Only the first three tax entries have target columns. Entries from index 3 onward
            // are dropped.
            for (int i = 0; i < polPolicyTaxList.size(); i++) {
                if (i == 0) {
                    crsResult.setTaxResidentCountry1(polPolicyTaxList.get(i).getTaxResidentCountry());
                    crsResult.setTaxpayerIdentificationCode1(polPolicyTaxList.get(i).getTaxpayerIdentificationCode());
                }
                if (i == 1) {
                    crsResult.setTaxResidentCountry2(polPolicyTaxList.get(i).getTaxResidentCountry());
                    crsResult.setTaxpayerIdentificationCode2(polPolicyTaxList.get(i).getTaxpayerIdentificationCode());
                }
                if (i == 2) {
                    crsResult.setTaxResidentCountry3(polPolicyTaxList.get(i).getTaxResidentCountry());
                    crsResult.setTaxpayerIdentificationCode3(polPolicyTaxList.get(i).getTaxpayerIdentificationCode());
                }
            }
            dao.save(crsResult);
        }

        //证件信息
        //删除
        PolPolicyPartyImage image = PolPolicyPartyImage.n();
        // Only images of the ZJ, RRAK and XZZA types are deleted. Images of any other type survive
        // a re-save.
        image.where().addEq(PolPolicyPartyImage.PARTY_UUID, partyUuid)
                .addIn(PolPolicyPartyImage.IMAGE_TYPE, new String[]{SmsEnum.ImageType.ZJ.getType(), SmsEnum.ImageType.RRAK.getType(), SmsEnum.ImageType.XZZA.getType()});
        dao.delete(image);
        //添加
        List<PolPolicyPartyImage> imageList = partyVo.getImage();
        if (!CollectionUtils.isEmpty(imageList)) {
            for (PolPolicyPartyImage imageSave : imageList) {
                imageSave.setOrderUuid(partyVo.getOrderUuid());
                imageSave.setPolicyUuid(partyVo.getPolicyUuid());
                imageSave.setImageUuid(UUID.uuid());
                imageSave.setPartyUuid(partyUuid);
            }
            dao.save(imageList);
        }


        //投保人信息变更时更新BBR完成标志
        if ("TBR".equals(partyVo.getPartyType())) {
            if (partyDB != null) {
                if (!paramMd5.equals(partyDB.getParamMd5())) {
                    this.updateBBRFinishFlag(partyVo);
                }
            }
        }

        returnResult.getDataTable().put("party_uuid", partyUuid);
        return returnResult.msg();
    }
}
