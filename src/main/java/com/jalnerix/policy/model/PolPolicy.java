/*
 * Maps one row of the pol_policy table to a mutable object that also carries its own query state.
 * Each setter stores a value in its private field, reports that column's Field constant to this
 * instance's Where object, and returns the same instance, so calls can chain from n() or a
 * constructor. The Where and GroupBy helpers are built from this instance when it is created. Both
 * are marked @Transient and @JsonIgnore, which keeps them out of the column mapping and the JSON
 * form. The static Field constants pair each Java property name with its column name, and they are
 * the values passed to setChangeColumn and select. select and setOrderBy forward to AbsModel and
 * return PolPolicy, so a chain keeps the concrete type.
 */
package com.jalnerix.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: 保单
 *******************************************************************/
@Table(name = "pol_policy")
public class PolPolicy extends AbsModel {

	/**
	 * Builds an instance through AbsModel's no-argument constructor; no column field has an
	 * initializer, so every column starts as null.
	 */
	public PolPolicy() {}
	/**
	 * Passes bWhere unchanged to the AbsModel constructor; what the flag selects is decided there,
	 * not in this class.
	 */
	public PolPolicy(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Stores the value first and then reports ORDER_UUID through where(). Returning this lets
	 * calls chain: PolPolicy.n().setOrderUuid(a).setPolicyCode(b) leaves one instance holding both
	 * values, after two setChangeColumn calls, ORDER_UUID first and then POLICY_CODE.
	 */
	public PolPolicy setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	/**
	 * A plain read with no call to where(), so reading a value never reports a column.
	 */
	public String getOrderUuid() { return orderUuid;}

	/**
	 * As with every setter here, a null argument is stored as-is and the column is still reported,
	 * because nothing guards the assignment.
	 */
	public PolPolicy setPolicyUuid(String policyUuid) {
		this.policyUuid = policyUuid;
		where().setChangeColumn(POLICY_UUID);
		return this;
	}
	@JsonProperty("policy_uuid")
	@Column(name = "policy_uuid")
	private String policyUuid;
	public String getPolicyUuid() { return policyUuid;}

	/**
	 * Calling the same setter twice overwrites the field and calls setChangeColumn twice with
	 * AGENT_ID; how a repeated column is handled is up to Where.
	 */
	public PolPolicy setAgentId(String agentId) {
		this.agentId = agentId;
		where().setChangeColumn(AGENT_ID);
		return this;
	}
	@JsonProperty("agent_id")
	@Column(name = "agent_id")
	private String agentId;
	public String getAgentId() { return agentId;}

	public PolPolicy setOrganId(String organId) {
		this.organId = organId;
		where().setChangeColumn(ORGAN_ID);
		return this;
	}
	@JsonProperty("organ_id")
	@Column(name = "organ_id")
	private String organId;
	public String getOrganId() { return organId;}

	/**
	 * The only setter in this class that takes a java.util.Date. It stores the caller's Date
	 * reference, so later changes the caller makes to that object also show in this field.
	 */
	public PolPolicy setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
		where().setChangeColumn(APPLY_DATE);
		return this;
	}
	@JsonProperty("apply_date")
	@Column(name = "apply_date")
	private Date applyDate;
	public Date getApplyDate() { return applyDate;}

	public PolPolicy setApplyCode(String applyCode) {
		this.applyCode = applyCode;
		where().setChangeColumn(APPLY_CODE);
		return this;
	}
	@JsonProperty("apply_code")
	@Column(name = "apply_code")
	private String applyCode;
	public String getApplyCode() { return applyCode;}

	public PolPolicy setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
		where().setChangeColumn(POLICY_CODE);
		return this;
	}
	@JsonProperty("policy_code")
	@Column(name = "policy_code")
	private String policyCode;
	public String getPolicyCode() { return policyCode;}

	public PolPolicy setPolicyType(String policyType) {
		this.policyType = policyType;
		where().setChangeColumn(POLICY_TYPE);
		return this;
	}
	@JsonProperty("policy_type")
	@Column(name = "policy_type")
	private String policyType;
	public String getPolicyType() { return policyType;}

	public PolPolicy setPolicyState(String policyState) {
		this.policyState = policyState;
		where().setChangeColumn(POLICY_STATE);
		return this;
	}
	@JsonProperty("policy_state")
	@Column(name = "policy_state")
	private String policyState;
	public String getPolicyState() { return policyState;}

	public PolPolicy setInsureType(String insureType) {
		this.insureType = insureType;
		where().setChangeColumn(INSURE_TYPE);
		return this;
	}
	@JsonProperty("insure_type")
	@Column(name = "insure_type")
	private String insureType;
	public String getInsureType() { return insureType;}

	public PolPolicy setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
		where().setChangeColumn(DELIVERY_MODE);
		return this;
	}
	@JsonProperty("delivery_mode")
	@Column(name = "delivery_mode")
	private String deliveryMode;
	public String getDeliveryMode() { return deliveryMode;}

	public PolPolicy setImageUpload(String imageUpload) {
		this.imageUpload = imageUpload;
		where().setChangeColumn(IMAGE_UPLOAD);
		return this;
	}
	@JsonProperty("image_upload")
	@Column(name = "image_upload")
	private String imageUpload;
	public String getImageUpload() { return imageUpload;}

	/**
	 * Unlike applyDate, this date is held as a String, so no parsing or format check happens in
	 * this class.
	 */
	public PolPolicy setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
		where().setChangeColumn(EFFECTIVE_DATE);
		return this;
	}
	@JsonProperty("effective_date")
	@Column(name = "effective_date")
	private String effectiveDate;
	public String getEffectiveDate() { return effectiveDate;}

	public PolPolicy setTerminateDate(String terminateDate) {
		this.terminateDate = terminateDate;
		where().setChangeColumn(TERMINATE_DATE);
		return this;
	}
	@JsonProperty("terminate_date")
	@Column(name = "terminate_date")
	private String terminateDate;
	public String getTerminateDate() { return terminateDate;}

	public PolPolicy setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
		where().setChangeColumn(APPROVAL_DATE);
		return this;
	}
	@JsonProperty("approval_date")
	@Column(name = "approval_date")
	private String approvalDate;
	public String getApprovalDate() { return approvalDate;}

	public PolPolicy setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
		where().setChangeColumn(RECEIVED_DATE);
		return this;
	}
	@JsonProperty("received_date")
	@Column(name = "received_date")
	private String receivedDate;
	public String getReceivedDate() { return receivedDate;}

	public PolPolicy setReceivedMode(String receivedMode) {
		this.receivedMode = receivedMode;
		where().setChangeColumn(RECEIVED_MODE);
		return this;
	}
	@JsonProperty("received_mode")
	@Column(name = "received_mode")
	private String receivedMode;
	public String getReceivedMode() { return receivedMode;}

	public PolPolicy setFollowupMode(String followupMode) {
		this.followupMode = followupMode;
		where().setChangeColumn(FOLLOWUP_MODE);
		return this;
	}
	@JsonProperty("followup_mode")
	@Column(name = "followup_mode")
	private String followupMode;
	public String getFollowupMode() { return followupMode;}

	public PolPolicy setSignState(String signState) {
		this.signState = signState;
		where().setChangeColumn(SIGN_STATE);
		return this;
	}
	@JsonProperty("sign_state")
	@Column(name = "sign_state")
	private String signState;
	public String getSignState() { return signState;}

	/**
	 * Premium and amount values such as this one are kept as Strings, and this class does no
	 * arithmetic or numeric validation on them.
	 */
	public PolPolicy setInitialPremium(String initialPremium) {
		this.initialPremium = initialPremium;
		where().setChangeColumn(INITIAL_PREMIUM);
		return this;
	}
	@JsonProperty("initial_premium")
	@Column(name = "initial_premium")
	private String initialPremium;
	public String getInitialPremium() { return initialPremium;}

	public PolPolicy setInsuredAmount(String insuredAmount) {
		this.insuredAmount = insuredAmount;
		where().setChangeColumn(INSURED_AMOUNT);
		return this;
	}
	@JsonProperty("insured_amount")
	@Column(name = "insured_amount")
	private String insuredAmount;
	public String getInsuredAmount() { return insuredAmount;}

	public PolPolicy setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
		where().setChangeColumn(TOTAL_AMOUNT);
		return this;
	}
	@JsonProperty("total_amount")
	@Column(name = "total_amount")
	private String totalAmount;
	public String getTotalAmount() { return totalAmount;}

	public PolPolicy setExtraPremium(String extraPremium) {
		this.extraPremium = extraPremium;
		where().setChangeColumn(EXTRA_PREMIUM);
		return this;
	}
	@JsonProperty("extra_premium")
	@Column(name = "extra_premium")
	private String extraPremium;
	public String getExtraPremium() { return extraPremium;}

	public PolPolicy setExtraPremiumWeak(String extraPremiumWeak) {
		this.extraPremiumWeak = extraPremiumWeak;
		where().setChangeColumn(EXTRA_PREMIUM_WEAK);
		return this;
	}
	@JsonProperty("extra_premium_weak")
	@Column(name = "extra_premium_weak")
	private String extraPremiumWeak;
	public String getExtraPremiumWeak() { return extraPremiumWeak;}

	public PolPolicy setExtraPremiumJob(String extraPremiumJob) {
		this.extraPremiumJob = extraPremiumJob;
		where().setChangeColumn(EXTRA_PREMIUM_JOB);
		return this;
	}
	@JsonProperty("extra_premium_job")
	@Column(name = "extra_premium_job")
	private String extraPremiumJob;
	public String getExtraPremiumJob() { return extraPremiumJob;}

	public PolPolicy setExtraPremiumDisable(String extraPremiumDisable) {
		this.extraPremiumDisable = extraPremiumDisable;
		where().setChangeColumn(EXTRA_PREMIUM_DISABLE);
		return this;
	}
	@JsonProperty("extra_premium_disable")
	@Column(name = "extra_premium_disable")
	private String extraPremiumDisable;
	public String getExtraPremiumDisable() { return extraPremiumDisable;}

	public PolPolicy setReduceAmount(String reduceAmount) {
		this.reduceAmount = reduceAmount;
		where().setChangeColumn(REDUCE_AMOUNT);
		return this;
	}
	@JsonProperty("reduce_amount")
	@Column(name = "reduce_amount")
	private String reduceAmount;
	public String getReduceAmount() { return reduceAmount;}

	public PolPolicy setTopupPremium(String topupPremium) {
		this.topupPremium = topupPremium;
		where().setChangeColumn(TOPUP_PREMIUM);
		return this;
	}
	@JsonProperty("topup_premium")
	@Column(name = "topup_premium")
	private String topupPremium;
	public String getTopupPremium() { return topupPremium;}

	public PolPolicy setManualState(String manualState) {
		this.manualState = manualState;
		where().setChangeColumn(MANUAL_STATE);
		return this;
	}
	@JsonProperty("manual_state")
	@Column(name = "manual_state")
	private String manualState;
	public String getManualState() { return manualState;}

	public PolPolicy setManualCause(String manualCause) {
		this.manualCause = manualCause;
		where().setChangeColumn(MANUAL_CAUSE);
		return this;
	}
	@JsonProperty("manual_cause")
	@Column(name = "manual_cause")
	private String manualCause;
	public String getManualCause() { return manualCause;}

	public PolPolicy setUwCause(String uwCause) {
		this.uwCause = uwCause;
		where().setChangeColumn(UW_CAUSE);
		return this;
	}
	@JsonProperty("uw_cause")
	@Column(name = "uw_cause")
	private String uwCause;
	public String getUwCause() { return uwCause;}

	public PolPolicy setUwMemo(String uwMemo) {
		this.uwMemo = uwMemo;
		where().setChangeColumn(UW_MEMO);
		return this;
	}
	@JsonProperty("uw_memo")
	@Column(name = "uw_memo")
	private String uwMemo;
	public String getUwMemo() { return uwMemo;}

	public PolPolicy setUwFinishDate(String uwFinishDate) {
		this.uwFinishDate = uwFinishDate;
		where().setChangeColumn(UW_FINISH_DATE);
		return this;
	}
	@JsonProperty("uw_finish_date")
	@Column(name = "uw_finish_date")
	private String uwFinishDate;
	public String getUwFinishDate() { return uwFinishDate;}

	/**
	 * The constant is named IS2ND_DEV but the column is is_2nd_dev. The column text cannot be
	 * derived from the constant's name, so search by the column name when renaming.
	 */
	public PolPolicy setIs2ndDev(String is2ndDev) {
		this.is2ndDev = is2ndDev;
		where().setChangeColumn(IS2ND_DEV);
		return this;
	}
	@JsonProperty("is_2nd_dev")
	@Column(name = "is_2nd_dev")
	private String is2ndDev;
	public String getIs2ndDev() { return is2ndDev;}

	/**
	 * Flag-like columns such as this one are Strings as well, and the class places no limit on
	 * which values may be stored.
	 */
	public PolPolicy setIsUnderwrite(String isUnderwrite) {
		this.isUnderwrite = isUnderwrite;
		where().setChangeColumn(IS_UNDERWRITE);
		return this;
	}
	@JsonProperty("is_underwrite")
	@Column(name = "is_underwrite")
	private String isUnderwrite;
	public String getIsUnderwrite() { return isUnderwrite;}

	public PolPolicy setIsRecord(String isRecord) {
		this.isRecord = isRecord;
		where().setChangeColumn(IS_RECORD);
		return this;
	}
	@JsonProperty("is_record")
	@Column(name = "is_record")
	private String isRecord;
	public String getIsRecord() { return isRecord;}

	public PolPolicy setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Hands the fields to AbsModel.select and then returns this typed as PolPolicy, so
	 * n().select(POLICY_CODE, POLICY_STATE).where() keeps access to the subclass methods. With no
	 * arguments, an empty array is passed on.
	 */
	@Override
	@JsonIgnore
	public PolPolicy select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicy> where = Where.getInstance(this);
	/**
	 * Returns the Where created by Where.getInstance(this) during field initialization, and every
	 * setter goes through this method. That field is assigned only after the AbsModel constructor
	 * returns, so setters must not be reached before construction finishes.
	 */
	@JsonIgnore
	public Where<PolPolicy> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicy> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<PolPolicy> groupBy() {
		return groupby;
	}

	/**
	 * Forwards the Spring Data Sort.Order values to AbsModel and returns this as PolPolicy, so
	 * ordering can sit in the middle of a chain.
	 */
	@Override
	@JsonIgnore
	public PolPolicy setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for new PolPolicy(). Each call builds a new object, so column values set in one
	 * chain do not carry over into another.
	 */
	@JsonIgnore
	public static PolPolicy n() {
		return new PolPolicy();
	}

	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field POLICY_UUID = new Field("policyUuid","policy_uuid");
	@Transient public static final Field AGENT_ID = new Field("agentId","agent_id");
	@Transient public static final Field ORGAN_ID = new Field("organId","organ_id");
	@Transient public static final Field APPLY_DATE = new Field("applyDate","apply_date");
	@Transient public static final Field APPLY_CODE = new Field("applyCode","apply_code");
	@Transient public static final Field POLICY_CODE = new Field("policyCode","policy_code");
	@Transient public static final Field POLICY_TYPE = new Field("policyType","policy_type");
	@Transient public static final Field POLICY_STATE = new Field("policyState","policy_state");
	@Transient public static final Field INSURE_TYPE = new Field("insureType","insure_type");
	@Transient public static final Field DELIVERY_MODE = new Field("deliveryMode","delivery_mode");
	@Transient public static final Field IMAGE_UPLOAD = new Field("imageUpload","image_upload");
	@Transient public static final Field EFFECTIVE_DATE = new Field("effectiveDate","effective_date");
	@Transient public static final Field TERMINATE_DATE = new Field("terminateDate","terminate_date");
	@Transient public static final Field APPROVAL_DATE = new Field("approvalDate","approval_date");
	@Transient public static final Field RECEIVED_DATE = new Field("receivedDate","received_date");
	@Transient public static final Field RECEIVED_MODE = new Field("receivedMode","received_mode");
	@Transient public static final Field FOLLOWUP_MODE = new Field("followupMode","followup_mode");
	@Transient public static final Field SIGN_STATE = new Field("signState","sign_state");
	@Transient public static final Field INITIAL_PREMIUM = new Field("initialPremium","initial_premium");
	@Transient public static final Field INSURED_AMOUNT = new Field("insuredAmount","insured_amount");
	@Transient public static final Field TOTAL_AMOUNT = new Field("totalAmount","total_amount");
	@Transient public static final Field EXTRA_PREMIUM = new Field("extraPremium","extra_premium");
	@Transient public static final Field EXTRA_PREMIUM_WEAK = new Field("extraPremiumWeak","extra_premium_weak");
	@Transient public static final Field EXTRA_PREMIUM_JOB = new Field("extraPremiumJob","extra_premium_job");
	@Transient public static final Field EXTRA_PREMIUM_DISABLE = new Field("extraPremiumDisable","extra_premium_disable");
	@Transient public static final Field REDUCE_AMOUNT = new Field("reduceAmount","reduce_amount");
	@Transient public static final Field TOPUP_PREMIUM = new Field("topupPremium","topup_premium");
	@Transient public static final Field MANUAL_STATE = new Field("manualState","manual_state");
	@Transient public static final Field MANUAL_CAUSE = new Field("manualCause","manual_cause");
	@Transient public static final Field UW_CAUSE = new Field("uwCause","uw_cause");
	@Transient public static final Field UW_MEMO = new Field("uwMemo","uw_memo");
	@Transient public static final Field UW_FINISH_DATE = new Field("uwFinishDate","uw_finish_date");
	@Transient public static final Field IS2ND_DEV = new Field("is2ndDev","is_2nd_dev");
	@Transient public static final Field IS_UNDERWRITE = new Field("isUnderwrite","is_underwrite");
	@Transient public static final Field IS_RECORD = new Field("isRecord","is_record");
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
