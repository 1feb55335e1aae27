package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyCorporateResource;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 团险保单项目-团险保单项目资源信息需求
 */
@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@JsonIgnoreProperties({ "serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag" })
public class ETongPolPolicyCorporateResourceVo extends PolPolicyCorporateResource {}
