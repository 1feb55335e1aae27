package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyCorporateVxgroup;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 团险保单项目
 */
@Data
@JsonIgnoreProperties({ "crt_user", "mdf_user", "crt_date", "mdf_date" })
public class ETongPolPolicyCorporateProjectVo {

	/** 团险保单项目-团险保单项目信息确认名单 */
	@JsonProperty(value = "pol_policy_corporate_confirmation")
	private List<ETongPolPolicyCorporateConfirmationVo> confirmations;

	/** 团险保单项目-团险保单项目资源信息需求 */
	@JsonProperty(value = "pol_policy_corporate_resource")
	private ETongPolPolicyCorporateResourceVo resource;

	/** 团险保单项目-提交门团队 */
	@JsonProperty(value = "pol_policy_corporate_team")
	private ETongPolPolicyCorporateTeamVo team;

	/** 保单提交-项目经理提交时间 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonProperty(value = "create_date")
	private Date createDate;

	/** 项目编号 */
	@JsonProperty(value = "project_no")
	private String projectNo;

	/** 集团代码 */
	@JsonProperty(value = "group_code")
	private String groupCode;

	/** 集团 */
	@JsonProperty(value = "group_name")
	private String groupName;

	/** 是否外区项目 */
	private String isAreaFlag;

	/** 团险保单项目-项目提交人员信息 */
	@JsonProperty(value = "pol_policy_corporate_user")
	private List<ETongPolPolicyCorporateUserVo> users;

	/** 团险保单项目-集团客户信息 */
	@JsonProperty(value = "pol_policy_corporate_customer")
	private ETongPolPolicyCorporateCustomerVo customer;

	/** 团险保单项目-业务员确认项目数据提交日期 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonProperty(value = "commit_date")
	private Date commitDate;

	/** 团险保单项目-团险保单营销单位信息 */
	@JsonProperty(value = "pol_policy_corporate_company")
	private ETongPolPolicyCorporateCompanyVo company;

	/** 提交保单微信信息 */
	@JsonProperty(value = "vxGroupInfo")
	private PolPolicyCorporateVxgroup vxGroupInfo;

}
