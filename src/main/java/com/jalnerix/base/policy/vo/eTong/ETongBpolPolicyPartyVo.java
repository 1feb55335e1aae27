/*
 * Adds nested risk and sub-party lists to the inherited party fields, and Jackson skips the listed
 * audit keys when binding.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 通联影像入参
 * 交费人信息Vo
 */
@Data
@JsonIgnoreProperties({"crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongBpolPolicyPartyVo extends ETongPolPolicyPartyVo {
    // Stays null when the key is absent from the input.
    @JsonProperty("pol_policy_risk")
    private List<ETongPolPolicyRiskVo> polPolicyRisk;
    @JsonProperty("spol_policy_party")
    private List<ETongSpolPolicyPartyVo> spolPolicyParty;
}
