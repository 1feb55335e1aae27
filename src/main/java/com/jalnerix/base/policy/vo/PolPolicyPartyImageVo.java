/*
 * Image model for JSON, dropping audit columns, serno, image_no and the image, order, policy and
 * party uuids, so the image is written without links to its owners.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyPartyImage;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true, value = {"crt_user", "mdf_user", "crt_date", "mdf_date",
        "data_flag", "image_no", "image_uuid", "serno","order_uuid","policy_uuid","party_uuid"})
@Data
@EqualsAndHashCode(callSuper = false)
public class PolPolicyPartyImageVo extends PolPolicyPartyImage {
	
	// Always returns null.
	public Map<String, Object> getOtherProperty() {
    	return null;
    }
}
