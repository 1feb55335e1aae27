/*
 * Contact model for JSON, with audit columns and the verification fields result_code, result_msg
 * and verify_time skipped in both directions.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyPartyContact;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ignoreUnknown is not set here, so unknown input keys follow the mapper's own configuration.
 */
@Data
@JsonIgnoreProperties({
        "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag", "result_code",
        "result_msg", "verify_time"
})
@EqualsAndHashCode(callSuper = false)
public class PolPolicyPartyContactVo extends PolPolicyPartyContact {

}
