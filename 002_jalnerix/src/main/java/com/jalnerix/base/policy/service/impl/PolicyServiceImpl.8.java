package com.jalnerix.base.policy.service.impl;
import com.huawei.shade.com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.enums.SmsEnum;
import com.jalnerix.base.policy.service.CheckService;
import com.jalnerix.base.policy.service.ETongReqService;
import com.jalnerix.base.policy.service.PolicyService;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyVo;
import com.jalnerix.base.policy.vo.PolicyRiskVo;
import com.jalnerix.base.policy.vo.eTong.ETongSavePolicyInfoReqVo;
import com.jalnerix.base.utils.SystemEAbutmentUtil;
import com.jalnerix.base.utils.sys.SysTradeLog;
import com.jalnerix.policy.model.PolPolicy;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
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
import java.util.stream.Collectors;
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

  @Autowired
  private ETongReqService eTongReqService;

  @Value("${ETong.savePolicyInfoUrl}")
  private String savePolicyInfoUrl;

  @Value("${ETong.sendPolicyInfoUrl}")
  private String sendPolicyInfoUrl;

  @Value("${apiPlatform.apikey}")
  private String apiPlatformApikey;

  @Autowired
  private SystemEAbutmentUtil systemEAbutmentUtil;

  @Autowired
  private CheckService checkService;

  private void updateBBRFinishFlag(PolPolicyOrderPartyVo partyVo) {
    PolPolicyPartyRelation bbrDB = (PolPolicyPartyRelation) dao.findOne(PolPolicyPartyRelation.n().where()
            .addEq(PolPolicyPartyRelation.MASTER_RELATION, partyVo.getPartyUuid())
            .addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, "TBR")
            .addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, "BBR")
            .addEq(PolPolicyPartyRelation.AFFILIATED_TYPE, "5")
            .model());
    if (!ObjectUtils.isEmpty(bbrDB)) {
      PolPolicyOrderParty bbrUpdate = PolPolicyOrderParty.n();
      bbrUpdate.where().addEq(PolPolicyOrderParty.PARTY_UUID, bbrDB.getAffiliatedRelation());
      bbrUpdate.setFinishFlag("N");
      bbrUpdate.setFinishSpolFlag("N");
      dao.update(bbrUpdate);
    }
  }

  @Override
  public ReturnMsg partyTongMethod(PolPolicyOrderPartyVo party) {
    ReturnMsg msg = null;
    List<PolPolicyPartyImage> imageList = party.getImage();
    if (null != imageList && !imageList.isEmpty()) {
      for (PolPolicyPartyImage image : imageList) {
        if (!image.getImageType().equals("01")) {
          Return aReturn = new Return();
          aReturn.setFailMsg("影像类型错误");
          return aReturn.msg();
        }
      }
    }
    String partyType = party.getPartyType();
    msg = saveOrUpdateParty(party);
    if (partyType.equals("BBR")) {
      PolPolicyPartyRelation relation = party.getRelation();
      String affiliatedType = relation.getAffiliatedType();
      if (affiliatedType.equals("5")) {
        PolPolicyOrderParty tbr = new PolPolicyOrderParty();
        tbr.where().addEq(PolPolicyOrderParty.ORDER_UUID, party.getOrderUuid());
        tbr.where().addEq(PolPolicyOrderParty.PARTY_TYPE, "TBR");
        PolPolicyOrderParty tbryuan = (PolPolicyOrderParty) dao.findOne(tbr);
        party.setDeliveryMode(tbryuan.getDeliveryMode());
        party.setFamilyIncome(tbryuan.getFamilyIncome());
        party.setPartyType("TBR");
        party.setPartyUuid(tbryuan.getPartyUuid());
        party.setRelation(null);
        // 设置排序位置
        party.setDisplayOrder(1);
        msg = saveOrUpdateParty(party);
      }

    } else if (partyType.equals("TBR")) {
      PolPolicyPartyRelation bbrelation = new PolPolicyPartyRelation();
      bbrelation.where().addEq(PolPolicyPartyRelation.MASTER_RELATION, party.getPartyUuid())
          .addEq(PolPolicyPartyRelation.MASTER_PARTY_TYPE, "TBR")
              .addEq(PolPolicyPartyRelation.AFFILIATED_PARTY_TYPE, "BBR")
              .addEq(PolPolicyPartyRelation.AFFILIATED_TYPE, "5");
      PolPolicyPartyRelation bbryuan = (PolPolicyPartyRelation) dao.findOne(bbrelation);
      if (bbryuan != null) {
        PolPolicyPartyRelation bb = new PolPolicyPartyRelation();
        bb.setMasterRelation(party.getPartyUuid());
        bb.setAffiliatedPartyType("BBR");
        bb.setMasterPartyType("TBR");
        bb.setAffiliatedType("5");
        party.setRelation(bb);
        party.setDeliveryMode(null);
        party.setFamilyIncome(null);
        party.setPartyType("BBR");
        party.setPartyUuid(bbryuan.getAffiliatedRelation());
        PolPolicyOrderParty bbrPartyDb = (PolPolicyOrderParty) PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.PARTY_UUID, bbryuan.getAffiliatedRelation()).model();
        bbrPartyDb = (PolPolicyOrderParty) dao.findOne(bbrPartyDb);
        party.setDisplayOrder(bbrPartyDb.getDisplayOrder());
        msg = saveOrUpdateParty(party);
      }

    }
    return msg;
  }

  @Override
  public ReturnMsg saveOrUpdateRisk(List<PolicyRiskVo> riskList,
      PolPolicyOrder policyOrder) {
    Return aReturn = new Return();
    if (CollectionUtils.isEmpty(riskList))
      return aReturn.msg();

    PolPolicyRisk riskDel = PolPolicyRisk.n();
    String orderuuid = policyOrder.getOrderUuid();

    PolPolicyOrder policyOrderUpdate = new PolPolicyOrder();
    if (!StrUtils.isNull(policyOrder.getOrderUuid())) {
      policyOrderUpdate.setBespokedate(policyOrder.getBespokedate());
      policyOrderUpdate.setBespoketype(policyOrder.getBespoketype());
      policyOrderUpdate.setIsMultiMainRisk(policyOrder.getIsMultiMainRisk());
      policyOrderUpdate.where().addEq(PolPolicyOrder.ORDER_UUID, orderuuid);
      dao.update(policyOrderUpdate);
    }

    //删除订单下未关联被保人的险种信息
    riskDel.where().addEq(PolPolicyRisk.ORDER_UUID, riskList.get(0).getOrderUuid()).addIsNull(PolPolicyRisk.PARTY_UUID);
    dao.delete(riskDel);

    List<PolicyRiskVo> wnRisk = riskList.stream().filter(_item -> "WN".equals(_item.getDutyType()) && !StrUtils.isNull(_item.getDisplayOrder())).collect(Collectors.toList());
    if(wnRisk.size() > 0 ){
      int maxDisplayOrder = wnRisk.stream().mapToInt(_item -> _item.getDisplayOrder()) .max().orElse(0);
      riskList.stream().filter(_item -> "WN".equals(_item.getDutyType())).forEach((_item) -> {_item.setDisplayOrder(maxDisplayOrder);});
    }
    // 按被保人分组
    Map<String, List<PolicyRiskVo>> partyRisksMap = riskList.stream().collect(Collectors.groupingBy(PolPolicyRisk::getPartyUuid));

    // 遍历分组后的被保人险种信息
    for (Map.Entry<String, List<PolicyRiskVo>> entry : partyRisksMap.entrySet()) {
      String key = entry.getKey();
      List<PolicyRiskVo> value = entry.getValue();

      riskDel.where().addEq(PolPolicyRisk.ORDER_UUID, value.get(0).getOrderUuid())
          .addEq(PolPolicyRisk.PARTY_UUID, key);
      dao.delete(riskDel);

      List<PolPolicyRisk> riskListSave = new ArrayList<>();
      // 获取主险信息
      List<PolicyRiskVo> pRiskList = value.stream()
          .filter(p -> "P".equals(p.getRiskType())).collect(Collectors.toList());

      for (PolicyRiskVo pRisk : pRiskList) {

        PolPolicyRisk icprRiskMd = new PolPolicyRisk();

        BeanUtils.copyProperties(pRisk, icprRiskMd);
        // 设置流水号
        icprRiskMd.setSerno(UUID.shortUUID());
        // 设置险种主键
        icprRiskMd.setRiskUuid(UUID.shortUUID());
        // 设置父险本级流水号
        icprRiskMd.setParentSerno(icprRiskMd.getSerno());

        // 主险信息添加
        riskListSave.add(icprRiskMd);

        recursionSaveRisk(value, riskListSave, pRisk.getNodeSeq(), icprRiskMd.getSerno());

      }
      // 保存被保人险种信息
      dao.save(riskListSave);

    }

    return aReturn.msg();
  }

  @Override
  public ReturnMsg saveOrUpdatePay(PolPolicyPay pay) {
    checkService.checkAuth(pay.getOrderUuid());
    Return aReturn = new Return();
    pay.where().addEq(PolPolicyPay.POLICY_UUID, pay.getPolicyUuid());
    dao.delete(pay);
    pay.setAcctUuid(UUID.uuid());
    pay.setPayAcct(pay.getPayAcct().replace(" ", ""));
    pay.setPayType(SmsEnum.PayType.FST.getType());
    dao.save(pay);
    return aReturn.msg();
  }

  @Override
  public ReturnMsg savePolicyInfo(Map<String, Object> param, String userCode,
      String token, String deployedEnv) {

    Return aReturn = new Return();

    String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
    String isSendPolicy = StrUtils.trimStr(param.get("is_send_policy"));
    ETongSavePolicyInfoReqVo reqVo = transToETong(param);
    reqVo.setIs_share_account(StrUtils.trimStr(param.get("is_share_account")));
    String bodyJson="";
    if(!StrUtils.isNull(param.get("is_share_account"))&&param.get("is_share_account").equals("Y")){
       Map<String,Object> polAccountMap = new HashMap<>();
       polAccountMap.put("send_sms_phone",StrUtils.trimStr(param.get("send_sms_phone")));
       polAccountMap.put("link_id",StrUtils.trimStr(param.get("link_id")));
       reqVo.setPolAccountStatusInfo(polAccountMap);
       bodyJson = JsonUtils.toJson(reqVo);
    }else{
      reqVo.setIs_share_account("N");
      bodyJson = JsonUtils.toJson(reqVo);
      JSONObject jsonObject = JSONObject.parseObject(bodyJson);
      jsonObject.remove("pol_account_status_info");
      bodyJson = jsonObject.toString();
    }
    String url = (savePolicyInfoUrl
        + "?apikey=" + apiPlatformApikey);
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("usercode", userCode);
    headers.put("x-auth-token", token);
    SysTradeLog sysTradeLog = new SysTradeLog();
    String transno = UUID.shortUUID();
    sysTradeLog.setInterfaceNo(SmsEnum.abutmentInterface.abutmentEBCBD.getType());
    sysTradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
    sysTradeLog.setParamData(bodyJson);
    sysTradeLog.setTransNo(transno);
    sysTradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
    sysTradeLog.setOrderUuid(orderUuid);
    systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);
    headers.put("order_uuid",orderUuid);
    String respJson = eTongReqService.jsonPostETong(url, bodyJson, headers);
    sysTradeLog.setParamData(respJson);
    sysTradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());

    systemEAbutmentUtil.insertSysTradeLog(sysTradeLog);

    Map<String, Object> map = JsonUtils.json2Map(respJson);
    if (StrUtils.isNull(map.get("flag"))) {
      aReturn.setFailMsg("e通savePolicyInfo接口请求失败");
      return aReturn.msg();

    } else {
      Return ret = Return.wrapperReturn(respJson);
      if ("success".equals(StrUtils.trimStr(map.get("flag")))) {
        PolPolicy policy = PolPolicy.n();
        policy.setPolicyState("2");
        policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
        dao.update(policy);
        aReturn.getDataTable().put("policy_state", "2");

        // 为Y时跳过易核保接口
        String skipSendPolicyInfoFlag =StrUtils.trimStr(param.get("skip_sendPolicyInfo_flag"));

        if ("Y".equals(skipSendPolicyInfoFlag)) {
          return aReturn.msg();
        }
        PolPolicyOrder policyOrder = (PolPolicyOrder) PolPolicyOrder.n().where()
            .addEq(PolPolicyOrder.ORDER_UUID, orderUuid).model();
        PolPolicyOrder orderDB = (PolPolicyOrder) dao.findOne(policyOrder);
        if ((StrUtils.isNull(isSendPolicy) || !isSendPolicy.equals("N"))) {
          // 调用易核保接口
          if ("sale".equals(orderDB.getPolicyInputType())
              || ("customer".equals(orderDB.getPolicyInputType()) && "all"
              .equals(orderDB.getImageUpload()))) {
            // 销售代录 或 影像全部上传情况下 自动发起易核保接口
            HashMap<String, Object> sendPolicyInfoMap = new HashMap<>();
            sendPolicyInfoMap.put("policy_uuid", orderUuid);
            String sendPolicyInfoJson = JsonUtils.toJson(sendPolicyInfoMap);
            String sendPolicyInfoApiUrl =
                sendPolicyInfoUrl
                    + "?apikey=" + apiPlatformApikey;

            /**登记发起易核保日志*/
            SysTradeLog tradeLog = new SysTradeLog();

            String transNo = UUID.shortUUID();
            tradeLog.setInterfaceNo(
                SmsEnum.abutmentInterface.abutmentEYHB.getType());
            tradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
            tradeLog.setParamData(sendPolicyInfoJson);
            tradeLog.setTransNo(transNo);
            tradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
            tradeLog.setOrderUuid(orderUuid);
            systemEAbutmentUtil.insertSysTradeLog(tradeLog);

            headers.put("order_uuid",orderUuid);
            String sendPolicyInfoResp = eTongReqService
                .jsonPostETong(sendPolicyInfoApiUrl, sendPolicyInfoJson, headers);
            /**登记易核保日志*/
            tradeLog.setParamData(sendPolicyInfoResp);
            tradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
            systemEAbutmentUtil.insertSysTradeLog(tradeLog);

            Map<String, Object> sendPolicyInfoRespMap = JsonUtils
                .json2Map(sendPolicyInfoResp);
            if (StrUtils.isNull(sendPolicyInfoRespMap.get("flag"))) {
              aReturn.setFailMsg("e通sendPolicyInfo接口请求失败");
              return aReturn.msg();
            }
            // 易核保接口响应信息解析
            Return sendPolicyInfoRet = Return.wrapperReturn(sendPolicyInfoResp);
            if (sendPolicyInfoRet.isSuccessflag()) {
              PolPolicy policy2 = PolPolicy.n();
              policy2.setPolicyState("3");
              policy2.setApplyCode(
                  (String) sendPolicyInfoRet.getDataTable().get("apply_code"));
              policy2.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
              dao.update(policy2);
              aReturn.setReturnMsg(sendPolicyInfoRet.msg());
              aReturn.setDataTable(sendPolicyInfoRet.getDataTable());
              aReturn.getDataTable().put("policy_state", "3");
            } else {
              aReturn.setFailMsg(sendPolicyInfoRet.getMsgList());
              return aReturn.msg();

            }
          }
        }

        return aReturn.msg();
      } else {
        aReturn.setFailMsg(ret.getMsgList());
        return aReturn.msg();
      }
    }

  }

  @Override
  public ReturnMsg sendPolicyInfo(Map<String, Object> param, String userCode,
      String token, String deployedEnv) {
    Return aReturn = new Return();

    String orderUuid = StrUtils.trimStr(param.get("order_uuid"));
    checkService.checkAuth(orderUuid);
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("usercode", userCode);
    headers.put("x-auth-token", token);
    // 调用易核保接口
    HashMap<String, Object> sendPolicyInfoMap = new HashMap<>();
    sendPolicyInfoMap.put("policy_uuid", orderUuid);
    String sendPolicyInfoJson = JsonUtils.toJson(sendPolicyInfoMap);
    String sendPolicyInfoApiUrl =
        sendPolicyInfoUrl
            + "?apikey=" + apiPlatformApikey;

    /**登记发起易核保日志*/
    SysTradeLog tradeLog = new SysTradeLog();

    String transNo = UUID.shortUUID();
    tradeLog.setInterfaceNo(
        SmsEnum.abutmentInterface.abutmentEYHB.getType());
    tradeLog.setSystemNo(SmsEnum.callSystem.SystemeTong.getType());
    tradeLog.setParamData(sendPolicyInfoJson);
    tradeLog.setTransNo(transNo);
    tradeLog.setParamType(SmsEnum.paramType.paramTypeReq.getType());
    tradeLog.setOrderUuid(orderUuid);
    systemEAbutmentUtil.insertSysTradeLog(tradeLog);
    headers.put("order_uuid",orderUuid);
    String sendPolicyInfoResp = eTongReqService
        .jsonPostETong(sendPolicyInfoApiUrl, sendPolicyInfoJson, headers);
    /**登记易核保日志*/
    tradeLog.setParamData(sendPolicyInfoResp);
    tradeLog.setParamType(SmsEnum.paramType.paramTypeRes.getType());
    systemEAbutmentUtil.insertSysTradeLog(tradeLog);

    Map<String, Object> sendPolicyInfoRespMap = JsonUtils
        .json2Map(sendPolicyInfoResp);
    if (StrUtils.isNull(sendPolicyInfoRespMap.get("flag"))) {
      aReturn.setFailMsg("e通sendPolicyInfo接口请求失败");
      return aReturn.msg();
    }
    // 易核保接口响应信息解析
    Return sendPolicyInfoRet = Return.wrapperReturn(sendPolicyInfoResp);
    if (sendPolicyInfoRet.isSuccessflag()) {
      PolPolicy policy = PolPolicy.n();
      policy.setPolicyState("3");
      policy.setApplyCode(
          (String) sendPolicyInfoRet.getDataTable().get("apply_code"));
      policy.where().addEq(PolPolicy.ORDER_UUID, orderUuid);
      dao.update(policy);
      aReturn.setReturnMsg(sendPolicyInfoRet.msg());
      aReturn.setDataTable(sendPolicyInfoRet.getDataTable());
      aReturn.getDataTable().put("policy_state", "3");
      return aReturn.msg();
    } else {
      aReturn.setFailMsg(sendPolicyInfoRet.getMsgList());
      return aReturn.msg();

    }

  }

  @Override
  public ReturnMsg updatePartyInfo(PolPolicyOrderParty party) {
    String order_uuid = ((PolPolicyOrderParty) dao.findOne(PolPolicyOrderParty.n().where().addEq(PolPolicyOrderParty.PARTY_UUID,
            party.getPartyUuid()).model())).getOrderUuid();

    checkService.checkAuth(order_uuid);
    Return aReturn = new Return();
    party.where().addEq(PolPolicyOrderParty.PARTY_UUID, party.getPartyUuid());
    dao.update(party);
    return aReturn.msg();
  }

  @Override
  public ReturnMsg updateOrderInfo(PolPolicyOrder order) {
    checkService.checkAuth(order.getOrderUuid());
    Return aReturn = new Return();
    order.where().addEq(PolPolicyOrder.ORDER_UUID, order.getOrderUuid());
    dao.update(order);
    return aReturn.msg();
  }


}
