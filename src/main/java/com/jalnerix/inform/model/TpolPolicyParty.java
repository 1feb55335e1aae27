/*
 * Carries one policy party between JSON and Java: its role, unique id, name, spouse flag, sex,
 * birth date, fee-calculation module number, attached questionnaire papers and a nested list of
 * party objects. Every field is a String or a List with a plain getter and setter and no checks,
 * so nulls and any text pass through unchanged. Only party_type, party_uuid, name and
 * bpol_policy_party have explicit JSON names; the other fields take their JSON names from their
 * accessor names.
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 保单主被保人实体类
 * 
 */
public class TpolPolicyParty {

	/** 参与人角色 */
	@JsonProperty("party_type")
	private String party_type;

	/** 参与人唯一身份标识 */
	@JsonProperty("party_uuid")
	private String party_uuid;

	/** 姓名 */
	@JsonProperty("name")
	private String name;

	/** 是否为投保人配偶 */
	private String is_spouse;

	/** 性别 */
	private String sex;

	/** 出生日期 */
	private String birthdate;
	
	/** 算费模块编号 */
	private String calc_module_no;

	/** 保单问卷附属单信息 */
	private List<PaperInfoListObj> qsnPapers;

	/**
	 * Nested party records for this party, under the JSON key bpol_policy_party; left null unless
	 * set or present in the input.
	 */
	@JsonProperty("bpol_policy_party")
	private List<BpolPolicyPartyObj> bpol_policy_party;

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

	public List<BpolPolicyPartyObj> getBpol_policy_party() {
		return bpol_policy_party;
	}

	public void setBpol_policy_party(List<BpolPolicyPartyObj> bpol_policy_party) {
		this.bpol_policy_party = bpol_policy_party;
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

	/**
	 * The spouse flag is kept as free text, so its values depend on whoever fills it.
	 */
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

	/**
	 * The birth date is kept as a String with no format check or parsing.
	 */
	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getCalc_module_no() {
		return calc_module_no;
	}

	public void setCalc_module_no(String calc_module_no) {
		this.calc_module_no = calc_module_no;
	}

}
