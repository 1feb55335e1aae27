/*
 * Address model for JSON, dropping audit columns, serno and address_uuid in both directions and
 * tolerating unknown input keys.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyPartyAddress;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true, value = {"crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag", "serno", "address_uuid"})
public class PolPolicyPartyAddressVo extends PolPolicyPartyAddress {
	
	// Always returns null.
	public Map<String, Object> getOtherProperty() {
    	return null;
    }

}
