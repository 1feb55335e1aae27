/*
 * Same party shape as the Md5 variant, but the nested lists hold the plain model types and no
 * ignore list is declared here. Audit fields on the children are therefore read and written.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import com.jalnerix.policy.model.PolPolicyPartyRelation;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * callSuper = false means equals and hashCode compare only the six fields declared here, so two
 * objects differing only in inherited party fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PolPolicyOrderPartyVo extends PolPolicyOrderParty {

    @JsonProperty("policy_uuid")
    private String policyUuid;

    private List<PolPolicyPartyAddress> address;

    /**
     * The JSON key is "contact", while the accessors are getContract and setContract.
     */
    @JsonProperty(value = "contact")
    private List<PolPolicyPartyContact> contract;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PolCrsResultVo crsResult;

    private PolPolicyPartyRelation relation;

    @JsonProperty("pol_policy_image")
    private List<PolPolicyPartyImage> image;
}
