/*
 * Extends the shared party fields with a nested list of ETongBpolPolicyPartyVo entries read from
 * the bpol_policy_party array. serno and the audit keys are ignored in both directions.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
@JsonIgnoreProperties(value = {"serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongTpolPolicyPartyVo extends ETongPolPolicyPartyVo {
    // If the key is absent, this stays null rather than an empty list.
    @JsonProperty("bpol_policy_party")
    private List<ETongBpolPolicyPartyVo> bpolPolicyPartyList;

    @JsonProperty("bpol_policy_party")
    public void setBpolPolicyPartyList(List<ETongBpolPolicyPartyVo> bpolPolicyPartyList) {
        this.bpolPolicyPartyList = bpolPolicyPartyList;
    }
}
