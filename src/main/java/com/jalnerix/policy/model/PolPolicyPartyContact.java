/*
 * Maps table pol_policy_party_contact, in which each row ties a partyUuid to one contact entry: a
 * type, a label, a value, an order and result and verification text. Each setter assigns its
 * field, marks the matching Field constant through where().setChangeColumn and returns this for
 * chaining. JSON property names and column names are the same snake_case strings. The per-instance
 * Where and GroupBy, and the overrides of select and setOrderBy, exist so that a whole query or
 * update can be written as one expression of this type.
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
 * 功能描述: 当事人联系方式
 *******************************************************************/
@Table(name = "pol_policy_party_contact")
public class PolPolicyPartyContact extends AbsModel {

	/**
	 * Both constructors run the field initialisers, so where() is never null on a built object.
	 */
	public PolPolicyPartyContact() {}
	/**
	 * Forwards bWhere unchanged to AbsModel.
	 */
	public PolPolicyPartyContact(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Stores the value and then marks CONTACT_UUID; returning this lets
	 * n().setContactUuid(c).setPartyUuid(p) run as one expression.
	 */
	public PolPolicyPartyContact setContactUuid(String contactUuid) {
		this.contactUuid = contactUuid;
		where().setChangeColumn(CONTACT_UUID);
		return this;
	}
	@JsonProperty("contact_uuid")
	@Column(name = "contact_uuid")
	private String contactUuid;
	public String getContactUuid() { return contactUuid;}

	/**
	 * partyUuid links this row to a party, and several contacts may share one value, since nothing
	 * here enforces uniqueness.
	 */
	public PolPolicyPartyContact setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	/**
	 * The field is a boxed Integer, so null is accepted and means unset; code that unboxes it into
	 * an int must check for null first. For example, setContactOrder(2) stores 2 and marks
	 * CONTACT_ORDER.
	 */
	public PolPolicyPartyContact setContactOrder(Integer contactOrder) {
		this.contactOrder = contactOrder;
		where().setChangeColumn(CONTACT_ORDER);
		return this;
	}
	@JsonProperty("contact_order")
	@Column(name = "contact_order")
	private Integer contactOrder;
	public Integer getContactOrder() { return contactOrder;}

	/**
	 * contactType, contactLabel and contactValue are three separate columns, and each setter marks
	 * only its own constant.
	 */
	public PolPolicyPartyContact setContactType(String contactType) {
		this.contactType = contactType;
		where().setChangeColumn(CONTACT_TYPE);
		return this;
	}
	@JsonProperty("contact_type")
	@Column(name = "contact_type")
	private String contactType;
	public String getContactType() { return contactType;}

	public PolPolicyPartyContact setContactLabel(String contactLabel) {
		this.contactLabel = contactLabel;
		where().setChangeColumn(CONTACT_LABEL);
		return this;
	}
	@JsonProperty("contact_label")
	@Column(name = "contact_label")
	private String contactLabel;
	public String getContactLabel() { return contactLabel;}

	public PolPolicyPartyContact setContactValue(String contactValue) {
		this.contactValue = contactValue;
		where().setChangeColumn(CONTACT_VALUE);
		return this;
	}
	@JsonProperty("contact_value")
	@Column(name = "contact_value")
	private String contactValue;
	public String getContactValue() { return contactValue;}

	/**
	 * The flag is text, not boolean, and its values are passed through unchecked.
	 */
	public PolPolicyPartyContact setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
		where().setChangeColumn(IS_REPEAT);
		return this;
	}
	@JsonProperty("is_repeat")
	@Column(name = "is_repeat")
	private String isRepeat;
	public String getIsRepeat() { return isRepeat;}

	/**
	 * resultCode and resultMsg are marked separately, so setting one does not mark the other.
	 */
	public PolPolicyPartyContact setResultCode(String resultCode) {
		this.resultCode = resultCode;
		where().setChangeColumn(RESULT_CODE);
		return this;
	}
	@JsonProperty("result_code")
	@Column(name = "result_code")
	private String resultCode;
	public String getResultCode() { return resultCode;}

	public PolPolicyPartyContact setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
		where().setChangeColumn(RESULT_MSG);
		return this;
	}
	@JsonProperty("result_msg")
	@Column(name = "result_msg")
	private String resultMsg;
	public String getResultMsg() { return resultMsg;}

	/**
	 * The time is held as a String, so this class neither parses nor validates any time format.
	 */
	public PolPolicyPartyContact setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
		where().setChangeColumn(VERIFY_TIME);
		return this;
	}
	@JsonProperty("verify_time")
	@Column(name = "verify_time")
	private String verifyTime;
	public String getVerifyTime() { return verifyTime;}

	public PolPolicyPartyContact setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Passes the Field constants on to AbsModel and narrows the return type to this class.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyContact select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyPartyContact> where = Where.getInstance(this);
	/**
	 * Returns the Where created for this instance; every setter call adds to this same object.
	 */
	@JsonIgnore
	public Where<PolPolicyPartyContact> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyPartyContact> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<PolPolicyPartyContact> groupBy() {
		return groupby;
	}

	/**
	 * AbsModel does the work here, and the override exists only for the narrower return type.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyContact setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Factory for an empty instance, meant to start a chain.
	 */
	@JsonIgnore
	public static PolPolicyPartyContact n() {
		return new PolPolicyPartyContact();
	}

	@Transient public static final Field CONTACT_UUID = new Field("contactUuid","contact_uuid");
	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	/**
	 * CONTACT_ORDER maps contactOrder to contact_order and is the only Integer column among these
	 * constants.
	 */
	@Transient public static final Field CONTACT_ORDER = new Field("contactOrder","contact_order");
	@Transient public static final Field CONTACT_TYPE = new Field("contactType","contact_type");
	@Transient public static final Field CONTACT_LABEL = new Field("contactLabel","contact_label");
	@Transient public static final Field CONTACT_VALUE = new Field("contactValue","contact_value");
	@Transient public static final Field IS_REPEAT = new Field("isRepeat","is_repeat");
	@Transient public static final Field RESULT_CODE = new Field("resultCode","result_code");
	@Transient public static final Field RESULT_MSG = new Field("resultMsg","result_msg");
	@Transient public static final Field VERIFY_TIME = new Field("verifyTime","verify_time");
	/**
	 * PATCH_MEMO, the last constant, is set during class initialisation like all the others,
	 * before any instance exists.
	 */
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
