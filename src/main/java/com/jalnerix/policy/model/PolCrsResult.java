/*
 * Maps pol_crs_result rows onto a fluent AbsModel model. Each row is a tax-residence declaration
 * tied to a party by party_uuid. It holds the name, a reason and its description, up to four
 * numbered country and taxpayer-number pairs, and a patch memo. Each setter stores its value,
 * marks its Field changed on the instance's single Where and returns this, so calls chain. Only
 * the no-arg n() factory exists, so the flagged constructor must be called directly.
 */
package com.jalnerix.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: CRS税收居民身份声明
 *******************************************************************/
@Table(name = "pol_crs_result")
public class PolCrsResult extends AbsModel {

	public PolCrsResult() {}
	/**
	 * Hands the flag unchanged to AbsModel's constructor. n() has no matching overload, so use new
	 * PolCrsResult(flag) when the flag is needed.
	 */
	public PolCrsResult(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Stores the party key and marks PARTY_UUID changed. Null is accepted and marked the same way.
	 */
	public PolCrsResult setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	/**
	 * The family name and first name have separate columns, and each is marked changed only by its
	 * own setter.
	 */
	public PolCrsResult setFamilyName(String familyName) {
		this.familyName = familyName;
		where().setChangeColumn(FAMILY_NAME);
		return this;
	}
	@JsonProperty("family_name")
	@Column(name = "family_name")
	private String familyName;
	public String getFamilyName() { return familyName;}

	/**
	 * Sets only first_name and marks FIRST_NAME. family_name keeps its value.
	 */
	public PolCrsResult setFirstName(String firstName) {
		this.firstName = firstName;
		where().setChangeColumn(FIRST_NAME);
		return this;
	}
	@JsonProperty("first_name")
	@Column(name = "first_name")
	private String firstName;
	public String getFirstName() { return firstName;}

	/**
	 * reason and reasondescribe are separate columns, so setting one does not touch the other.
	 */
	public PolCrsResult setReason(String reason) {
		this.reason = reason;
		where().setChangeColumn(REASON);
		return this;
	}
	@JsonProperty("reason")
	@Column(name = "reason")
	private String reason;
	public String getReason() { return reason;}

	/**
	 * The property, JSON key and column all use the single word reasondescribe rather than
	 * snake_case. Keep all three spellings in step when renaming.
	 */
	public PolCrsResult setReasondescribe(String reasondescribe) {
		this.reasondescribe = reasondescribe;
		where().setChangeColumn(REASONDESCRIBE);
		return this;
	}
	@JsonProperty("reasondescribe")
	@Column(name = "reasondescribe")
	private String reasondescribe;
	public String getReasondescribe() { return reasondescribe;}

	/**
	 * The first of four country slots, paired with taxpayerIdentificationCode1. Nothing here
	 * checks that both halves of a pair are set.
	 */
	public PolCrsResult setTaxResidentCountry1(String taxResidentCountry1) {
		this.taxResidentCountry1 = taxResidentCountry1;
		where().setChangeColumn(TAX_RESIDENT_COUNTRY1);
		return this;
	}
	@JsonProperty("tax_resident_country1")
	@Column(name = "tax_resident_country1")
	private String taxResidentCountry1;
	public String getTaxResidentCountry1() { return taxResidentCountry1;}

	/**
	 * The taxpayer number for slot 1, marked under TAXPAYER_IDENTIFICATION_CODE1.
	 */
	public PolCrsResult setTaxpayerIdentificationCode1(String taxpayerIdentificationCode1) {
		this.taxpayerIdentificationCode1 = taxpayerIdentificationCode1;
		where().setChangeColumn(TAXPAYER_IDENTIFICATION_CODE1);
		return this;
	}
	@JsonProperty("taxpayer_identification_code1")
	@Column(name = "taxpayer_identification_code1")
	private String taxpayerIdentificationCode1;
	public String getTaxpayerIdentificationCode1() { return taxpayerIdentificationCode1;}

	/**
	 * The slot 2 country. The slots are fixed columns, so a fifth country would need a new field,
	 * setter and Field constant.
	 */
	public PolCrsResult setTaxResidentCountry2(String taxResidentCountry2) {
		this.taxResidentCountry2 = taxResidentCountry2;
		where().setChangeColumn(TAX_RESIDENT_COUNTRY2);
		return this;
	}
	@JsonProperty("tax_resident_country2")
	@Column(name = "tax_resident_country2")
	private String taxResidentCountry2;
	public String getTaxResidentCountry2() { return taxResidentCountry2;}

	/**
	 * The taxpayer number for slot 2, independent of the slot 2 country.
	 */
	public PolCrsResult setTaxpayerIdentificationCode2(String taxpayerIdentificationCode2) {
		this.taxpayerIdentificationCode2 = taxpayerIdentificationCode2;
		where().setChangeColumn(TAXPAYER_IDENTIFICATION_CODE2);
		return this;
	}
	@JsonProperty("taxpayer_identification_code2")
	@Column(name = "taxpayer_identification_code2")
	private String taxpayerIdentificationCode2;
	public String getTaxpayerIdentificationCode2() { return taxpayerIdentificationCode2;}

	/**
	 * The slot 3 country, marked under TAX_RESIDENT_COUNTRY3.
	 */
	public PolCrsResult setTaxResidentCountry3(String taxResidentCountry3) {
		this.taxResidentCountry3 = taxResidentCountry3;
		where().setChangeColumn(TAX_RESIDENT_COUNTRY3);
		return this;
	}
	@JsonProperty("tax_resident_country3")
	@Column(name = "tax_resident_country3")
	private String taxResidentCountry3;
	public String getTaxResidentCountry3() { return taxResidentCountry3;}

	/**
	 * The taxpayer number for slot 3.
	 */
	public PolCrsResult setTaxpayerIdentificationCode3(String taxpayerIdentificationCode3) {
		this.taxpayerIdentificationCode3 = taxpayerIdentificationCode3;
		where().setChangeColumn(TAXPAYER_IDENTIFICATION_CODE3);
		return this;
	}
	@JsonProperty("taxpayer_identification_code3")
	@Column(name = "taxpayer_identification_code3")
	private String taxpayerIdentificationCode3;
	public String getTaxpayerIdentificationCode3() { return taxpayerIdentificationCode3;}

	/**
	 * The slot 4 country, the last slot.
	 */
	public PolCrsResult setTaxResidentCountry4(String taxResidentCountry4) {
		this.taxResidentCountry4 = taxResidentCountry4;
		where().setChangeColumn(TAX_RESIDENT_COUNTRY4);
		return this;
	}
	@JsonProperty("tax_resident_country4")
	@Column(name = "tax_resident_country4")
	private String taxResidentCountry4;
	public String getTaxResidentCountry4() { return taxResidentCountry4;}

	/**
	 * The taxpayer number for slot 4, marked under TAXPAYER_IDENTIFICATION_CODE4.
	 */
	public PolCrsResult setTaxpayerIdentificationCode4(String taxpayerIdentificationCode4) {
		this.taxpayerIdentificationCode4 = taxpayerIdentificationCode4;
		where().setChangeColumn(TAXPAYER_IDENTIFICATION_CODE4);
		return this;
	}
	@JsonProperty("taxpayer_identification_code4")
	@Column(name = "taxpayer_identification_code4")
	private String taxpayerIdentificationCode4;
	public String getTaxpayerIdentificationCode4() { return taxpayerIdentificationCode4;}

	/**
	 * A free-text memo column, stored as given.
	 */
	public PolCrsResult setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Overrides only to narrow the return type, so select(...) keeps chaining on PolCrsResult.
	 */
	@Override
	@JsonIgnore
	public PolCrsResult select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolCrsResult> where = Where.getInstance(this);
	/**
	 * Returns the per-instance Where that every setter's setChangeColumn call writes to.
	 */
	@JsonIgnore
	public Where<PolCrsResult> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolCrsResult> groupby = GroupBy.getInstance(this);
	/**
	 * A per-instance GroupBy created with this as owner, kept out of JSON and persistence.
	 */
	@JsonIgnore
	public GroupBy<PolCrsResult> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type, so ordering chains on this class.
	 */
	@Override
	@JsonIgnore
	public PolCrsResult setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-arg constructor, so a chain can start with PolCrsResult.n().
	 */
	@JsonIgnore
	public static PolCrsResult n() {
		return new PolCrsResult();
	}

	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	@Transient public static final Field FAMILY_NAME = new Field("familyName","family_name");
	@Transient public static final Field FIRST_NAME = new Field("firstName","first_name");
	@Transient public static final Field REASON = new Field("reason","reason");
	@Transient public static final Field REASONDESCRIBE = new Field("reasondescribe","reasondescribe");
	@Transient public static final Field TAX_RESIDENT_COUNTRY1 = new Field("taxResidentCountry1","tax_resident_country1");
	@Transient public static final Field TAXPAYER_IDENTIFICATION_CODE1 = new Field("taxpayerIdentificationCode1","taxpayer_identification_code1");
	@Transient public static final Field TAX_RESIDENT_COUNTRY2 = new Field("taxResidentCountry2","tax_resident_country2");
	@Transient public static final Field TAXPAYER_IDENTIFICATION_CODE2 = new Field("taxpayerIdentificationCode2","taxpayer_identification_code2");
	@Transient public static final Field TAX_RESIDENT_COUNTRY3 = new Field("taxResidentCountry3","tax_resident_country3");
	@Transient public static final Field TAXPAYER_IDENTIFICATION_CODE3 = new Field("taxpayerIdentificationCode3","taxpayer_identification_code3");
	@Transient public static final Field TAX_RESIDENT_COUNTRY4 = new Field("taxResidentCountry4","tax_resident_country4");
	@Transient public static final Field TAXPAYER_IDENTIFICATION_CODE4 = new Field("taxpayerIdentificationCode4","taxpayer_identification_code4");
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
