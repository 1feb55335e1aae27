package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalnerix.policy.model.PolPolicyCorporateTeam;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 团险保单项目-提交门团队
 */
@Data
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@JsonIgnoreProperties({"serno", "crt_user", "mdf_user", "crt_date", "mdf_date", "data_flag"})
public class ETongPolPolicyCorporateTeamVo extends PolPolicyCorporateTeam {}
