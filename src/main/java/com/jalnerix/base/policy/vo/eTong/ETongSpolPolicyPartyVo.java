/*
 * Describes one policy party, adding beneficiary and relation details to the fields inherited from
 * ETongPolPolicyPartyVo. The class-level ignore list drops the audit keys (creator, modifier,
 * their dates and data_flag) when reading and writing JSON, so they never bind here even if sent.
 * Every value, ratios and orders included, is held as the raw string from the payload, with no
 * parsing or checks.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
@JsonIgnoreProperties(value = {"crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongSpolPolicyPartyVo extends ETongPolPolicyPartyVo {
    @JsonProperty("affiliated_insured")
    private String affiliatedInsured;
    @JsonProperty("affiliated_type")
    private String affiliatedType;
    @JsonProperty("benefit_ratio")
    private String benefitRatio;
    @JsonProperty("master_relation")
    private String masterRelation;
    @JsonProperty("is_holder")
    private String isHolder;
    @JsonProperty("relation_type")
    private String relationType;
    @JsonProperty("benefit_order")
    private String benefitOrder;
    @JsonProperty("bbr_order")
    private String bbrOrder;
    @JsonProperty("affiliated_relation")
    private String affiliatedRelation;

    @JsonProperty("affiliated_insured")
    public void setAffiliatedInsured(String affiliatedInsured) {
        this.affiliatedInsured = affiliatedInsured;
    }

    // The parent also declares this setter. Overriding it stores the value in this class's own
    // field, so the parent's setter body no longer runs for this key.
    @Override
    @JsonProperty("affiliated_type")
    public void setAffiliatedType(String affiliatedType) {
        this.affiliatedType = affiliatedType;
    }

    @JsonProperty("benefit_ratio")
    public void setBenefitRatio(String benefitRatio) {
        this.benefitRatio = benefitRatio;
    }

    @JsonProperty("master_relation")
    public void setMasterRelation(String masterRelation) {
        this.masterRelation = masterRelation;
    }

    @JsonProperty("is_holder")
    public void setIsHolder(String isHolder) {
        this.isHolder = isHolder;
    }

    @JsonProperty("relation_type")
    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    @JsonProperty("benefit_order")
    public void setBenefitOrder(String benefitOrder) {
        this.benefitOrder = benefitOrder;
    }

    // Overrides the parent setter in the same way, keeping bbr_order in the subclass field.
    @Override
    @JsonProperty("bbr_order")
    public void setBbrOrder(String bbrOrder) {
        this.bbrOrder = bbrOrder;
    }

    @JsonProperty("affiliated_relation")
    public void setAffiliatedRelation(String affiliatedRelation) {
        this.affiliatedRelation = affiliatedRelation;
    }
}
