package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyCorporateVxgroup;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 提交保单微信信息
 */
@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@JsonIgnoreProperties({ "serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag" })
public class ETongPolPolicyCorporateVxgroupVo extends PolPolicyCorporateVxgroup {}
