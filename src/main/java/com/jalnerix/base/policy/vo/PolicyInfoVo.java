/*
 * Lombok @Data generates accessors, equals, hashCode and toString for this holder, which groups a
 * policy's payment, policy, party and risk-list parts.
 */
package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyRisk;
import lombok.Data;

import java.util.List;

/**承保信息
 */
@Data
public class PolicyInfoVo {
    private PolicyPayVo pol_policy_pay;
    private PolPolicyVo pol_policy;
    private PolicyPartyVo tpol_policy_party;
    private List<PolPolicyRisk> pol_policy_risk;

}
