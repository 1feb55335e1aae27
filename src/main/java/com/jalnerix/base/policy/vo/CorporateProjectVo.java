/*
 * Carries one corporate project as a JSON-bound data object: Jackson maps each snake_case key to a
 * field, and Lombok supplies the no-argument constructor, accessors, equality and string form.
 * Confirmations and users arrive as lists, while resource, team, customer and company are single
 * nested models.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyCorporateCompany;
import com.jalnerix.policy.model.PolPolicyCorporateConfirmation;
import com.jalnerix.policy.model.PolPolicyCorporateCustomer;
import com.jalnerix.policy.model.PolPolicyCorporateResource;
import com.jalnerix.policy.model.PolPolicyCorporateTeam;
import com.jalnerix.policy.model.PolPolicyCorporateUser;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;
import java.util.List;

@NoArgsConstructor
@Data
@ToString
public class CorporateProjectVo  {

	/**
	 * Field names match the JSON keys, so Lombok accessors keep the underscore form, e.g.
	 * getPol_policy_corporate_confirmation.
	 */
	@JsonProperty("pol_policy_corporate_confirmation")
	private List<PolPolicyCorporateConfirmation> pol_policy_corporate_confirmation;
	@JsonProperty("pol_policy_corporate_resource")
	private PolPolicyCorporateResource pol_policy_corporate_resource;
	@JsonProperty("pol_policy_corporate_team")
	private PolPolicyCorporateTeam pol_policy_corporate_team;
	/**
	 * Written as year, month and day only, so any time of day is lost on output; input in another
	 * layout fails to parse.
	 */
	@JsonProperty("create_date")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date createDate;
	@JsonProperty("project_no")
	private String projectNo;
	@JsonProperty("group_code")
	private String groupCode;
	@JsonProperty("group_name")
	private String groupName;
	@JsonProperty("pol_policy_corporate_user")
	private List<PolPolicyCorporateUser> pol_policy_corporate_user;
	@JsonProperty("pol_policy_corporate_customer")
	private PolPolicyCorporateCustomer pol_policy_corporate_customer;
	/**
	 * Same day-only pattern as create_date.
	 */
	@JsonProperty("commit_date")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date commitDate;
	@JsonProperty("pol_policy_corporate_company")
	private PolPolicyCorporateCompany pol_policy_corporate_company;
	
	
}
