package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyPay;

/**
 * The pay part of an order (pol_policy_pay) as it is shown back and as e-Tong sends it; the same
 * JSON names as PolPolicyPay.
 */
public class PolicyPayVo extends PolPolicyPay {
}
