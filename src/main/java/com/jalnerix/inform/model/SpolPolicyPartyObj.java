/*
 * Carries one policy party together with the risks attached to that party and its question papers,
 * as a plain mutable holder with direct getters and setters and no checks. Jackson names
 * properties from the accessors, so snake_case getters such as getParty_type expose keys like
 * party_type, while qsnPapers stays camelCase.
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SpolPolicyPartyObj {

	private String party_type;
	private String party_uuid;
	/**
	 * Pins the JSON key to name, the same key the getName accessor would already give.
	 */
	@JsonProperty("name")
	private String name;
	private String is_spouse;
	private String sex;

	private List<PolPolicyRiskObj> pol_policy_risk;

	private List<PaperInfoListObj> qsnPapers;

	public String getParty_type() {
		return party_type;
	}

	public void setParty_type(String party_type) {
		this.party_type = party_type;
	}

	public String getParty_uuid() {
		return party_uuid;
	}

	public void setParty_uuid(String party_uuid) {
		this.party_uuid = party_uuid;
	}

	public List<PolPolicyRiskObj> getPol_policy_risk() {
		return pol_policy_risk;
	}

	public void setPol_policy_risk(List<PolPolicyRiskObj> pol_policy_risk) {
		this.pol_policy_risk = pol_policy_risk;
	}

	public List<PaperInfoListObj> getQsnPapers() {
		return qsnPapers;
	}

	public void setQsnPapers(List<PaperInfoListObj> qsnPapers) {
		this.qsnPapers = qsnPapers;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_spouse() {
		return is_spouse;
	}

	public void setIs_spouse(String is_spouse) {
		this.is_spouse = is_spouse;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
