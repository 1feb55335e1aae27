/*
 * Extends the stored tax-result model for JSON exchange: audit keys are dropped, unknown keys are
 * skipped, and tax entries bind to nested country and taxpayer-code pairs.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolCrsResult;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
@JsonIgnoreProperties(value = {"crt_user","mdf_user","crt_date","mdf_date","data_flag","serno"},ignoreUnknown = true)
public class PolCrsResultVo extends PolCrsResult {
    @JsonProperty("pol_policy_tax")
    private List<PolPolicyTax> polPolicyTaxList;

    @Data
    public static class PolPolicyTax {
        @JsonProperty("tax_resident_country")
        private String taxResidentCountry;
        @JsonProperty("taxpayer_identification_code")
        private String taxpayerIdentificationCode;
    }

    /**
     * 其他属性始终返回空
     */
    public Map<String, Object> getOtherProperty() {
        // Always null, so serialized output carries otherProperty as null.
        return null;
    }
}
