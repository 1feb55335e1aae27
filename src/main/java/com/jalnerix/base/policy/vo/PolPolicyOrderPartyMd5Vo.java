/*
 * Extends the order-party model with its policy uuid and nested address, contact, CRS result,
 * relation and image data for JSON. The address, contact and image lists use the Vo subclasses,
 * which drop their own audit keys, so the nested lists leave out audit keys at every level.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/**
 * Listed keys are skipped both when reading and when writing, and input keys with no matching
 * property are dropped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag", "param_md5", "serno"})
@Data
@EqualsAndHashCode(callSuper = false)
public class PolPolicyOrderPartyMd5Vo extends PolPolicyOrderParty {

    @JsonProperty("policy_uuid")
    private String policyUuid;

    private List<PolPolicyPartyAddressVo> address;

    // The JSON key is "contact", but Lombok names the accessors getContract and setContract after
    // the field.
    @JsonProperty(value = "contact")
    private List<PolPolicyPartyContactVo> contract;

    // The CRS result is left out of the output when it is null.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PolCrsResultVo crsResult;

    private PolPolicyPartyRelation relation;

    @JsonProperty("pol_policy_image")
    private List<PolPolicyPartyImageVo> image;
    
    // Always returns null.
    public Map<String, Object> getOtherProperty() {
    	return null;
    }
    
}
