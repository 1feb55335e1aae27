package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyCorporateConfirmation;
import lombok.Data;

/**
 * 通联影像入参
 * 单位概况告知
 */
@Data
@JsonIgnoreProperties({"serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongPolPolicyCorporateConfirmationVo extends PolPolicyCorporateConfirmation {
}
