package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyCorporateCompany;
import lombok.Data;

/**
 * 通联影像入参
 * 团体投保人
 */
@Data
@JsonIgnoreProperties({"serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongPolPolicyCorporateCompanyVo extends PolPolicyCorporateCompany {
}
