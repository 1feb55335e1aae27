/*
 * Carries the JSON body of a save-policy request. Jackson reads snake_case keys into these fields
 * through the annotated setters, and Lombok's @Data supplies the getters plus equals, hashCode and
 * toString. Lombok skips any setter already written by hand, so the explicit setters here are the
 * ones Jackson uses. Nested objects bind into the party, pay and policy value classes, while the
 * account status block stays an untyped map.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Map;

@Data
public class ETongSavePolicyInfoReqVo {
    @JsonProperty("is_iwp")
    private String isIwp;
    @JsonProperty("tpol_policy_party")
    private ETongTpolPolicyPartyVo tpolPolicyParty;
    @JsonProperty("pol_policy_pay")
    private ETongPolPolicyPayVo polPolicyPay;
    @JsonProperty("baby_uuid")
    private String babyUuid;
    @JsonProperty("policy_uuid")
    private String policyUuid;
    @JsonProperty("chongqing_uuid")
    private String chongqingUuid;
    @JsonProperty("pol_policy")
    private ETongPolPolicyVo polPolicy;
    @JsonProperty("notify_uuid")
    private String notifyUuid;
    /**
     * Any JSON object under this key is kept as raw key/value pairs, so nested values arrive as
     * plain maps and lists rather than typed classes.
     */
    @JsonProperty("pol_account_status_info")
    private Map<String, Object> polAccountStatusInfo;
    /**
     * Has no annotation and no hand-written setter, so it binds through the Lombok accessors under
     * its own name, is_share_account.
     */
    private String is_share_account;

    @JsonProperty("is_iwp")
    public void setIsIwp(String isIwp) {
        this.isIwp = isIwp;
    }

    @JsonProperty("tpol_policy_party")
    public void setTpolPolicyParty(ETongTpolPolicyPartyVo tpolPolicyParty) {
        this.tpolPolicyParty = tpolPolicyParty;
    }

    @JsonProperty("pol_policy_pay")
    public void setPolPolicyPay(ETongPolPolicyPayVo polPolicyPay) {
        this.polPolicyPay = polPolicyPay;
    }

    @JsonProperty("baby_uuid")
    public void setBabyUuid(String babyUuid) {
        this.babyUuid = babyUuid;
    }

    @JsonProperty("policy_uuid")
    public void setPolicyUuid(String policyUuid) {
        this.policyUuid = policyUuid;
    }

    @JsonProperty("chongqing_uuid")
    public void setChongqingUuid(String chongqingUuid) {
        this.chongqingUuid = chongqingUuid;
    }

    @JsonProperty("pol_policy")
    public void setPolPolicy(ETongPolPolicyVo polPolicy) {
        this.polPolicy = polPolicy;
    }

    @JsonProperty("notify_uuid")
    public void setNotifyUuid(String notifyUuid) {
        this.notifyUuid = notifyUuid;
    }

    @JsonProperty("pol_account_status_info")
    public void setPolAccountStatusInfo(Map<String, Object> polAccountStatusInfo) {
        this.polAccountStatusInfo = polAccountStatusInfo;
    }
}
