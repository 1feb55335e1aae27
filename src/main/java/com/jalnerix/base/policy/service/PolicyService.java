/*
 * Contract for building, downloading, copying, checking and submitting insurance orders.
 * PolicyServiceImpl implements it over the order, party, risk, pay and corporate tables, and calls
 * the E-Tong platform to download and submit policies.
 */
package com.jalnerix.base.policy.service;

import com.jalnerix.base.policy.param.AgainPolicyParam;
import com.jalnerix.base.policy.param.DownPolicyParam;
import com.jalnerix.base.policy.vo.PolPolicyOrderPartyVo;
import com.jalnerix.base.policy.vo.PolicyRiskVo;
import com.jalnerix.base.policy.vo.QuestionVo;
import com.jalnerix.base.policy.vo.eTong.ETongPolPolicyCorporateProjectVo;
import com.jalnerix.policy.model.PolPolicyOrder;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPay;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.msg.ReturnMsg;

import java.util.List;
import java.util.Map;

/**
 * 投保单（订单、关系人、险种、支付）服务
 */
public interface PolicyService {

    /**
     * In the implementation, the order and policy rows for the order uuid are replaced. Risks are
     * written only while the order has none, and the corporate tables are cleared and rewritten on
     * every call.
     */
    ReturnMsg saveOrUpdateOrder(PolPolicyOrder order, List<PolPolicyRisk> riskList,
            ETongPolPolicyCorporateProjectVo corporateProjectVo, String state);

    ReturnMsg saveOrUpdateParty(PolPolicyOrderPartyVo partyVo);

    ReturnMsg partyTongMethod(PolPolicyOrderPartyVo party);

    ReturnMsg saveOrUpdateRisk(List<PolicyRiskVo> riskList, PolPolicyOrder policyOrder);

    ReturnMsg saveOrUpdatePay(PolPolicyPay pay);

    /**
     * In the implementation, the order is sent to the platform. Unless the caller skips it, the
     * same call then triggers the follow-up submission that sendPolicyInfo performs on its own.
     */
    ReturnMsg savePolicyInfo(Map<String, Object> param, String userCode, String token, String deployedEnv);

    ReturnMsg sendPolicyInfo(Map<String, Object> param, String userCode, String token, String deployedEnv);

    ReturnMsg OrderInfo(DownPolicyParam param);

    ReturnMsg getInfoFromHistory(DownPolicyParam downPolicyParam);

    ReturnMsg proposalToPolicy(DownPolicyParam downPolicyParam);

    ReturnMsg continuePolicy(AgainPolicyParam downPolicyParam);

    ReturnMsg anotherOrder(AgainPolicyParam downPolicyParam);

    ReturnMsg updatePartyInfo(PolPolicyOrderParty party);

    ReturnMsg updateOrderInfo(PolPolicyOrder order);

    ReturnMsg calcProductPremium(DownPolicyParam param);

    ReturnMsg bindQuestion(QuestionVo party);

    ReturnMsg peopleInfo(DownPolicyParam param);

    /**
     * In the implementation, this returns the first failing check, in this order: party
     * completeness, premium recalculation, beneficiary completeness, and the notice check for
     * family orders.
     */
    ReturnMsg checkFinish(String orderUuid, String userCode, String token);
}
