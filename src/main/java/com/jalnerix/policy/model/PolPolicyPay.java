/*
 * Maps table pol_policy_pay, in which each row holds payment data linked to an order, a policy, an
 * account and a party by UUID: the pay type, mode, platform and state, the account and amount,
 * failure text and count, bank and holder details, ID type and number, and result and verification
 * text. Every value, including the amount and the fail count, is kept as a String, and nothing in
 * the class parses or checks it. Each setter assigns its field, marks the matching Field constant
 * through where().setChangeColumn and returns this. The @JsonProperty and @Column names are
 * identical, so JSON keys match columns. Per-instance Where and GroupBy helpers, which are not
 * persisted or serialised, together with select and setOrderBy overrides, let a query or update be
 * written as one chain of this type.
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
 * 功能描述: 保单支付
 *******************************************************************/
@Table(name = "pol_policy_pay")
public class PolPolicyPay extends AbsModel {

	/**
	 * Either constructor runs the field initialisers, so the Where used by the setters exists
	 * before any setter is called.
	 */
	public PolPolicyPay() {}
	/**
	 * bWhere is passed straight to AbsModel.
	 */
	public PolPolicyPay(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Stores orderUuid, then marks ORDER_UUID. For example, n().setOrderUuid(o).setPayState(s)
	 * calls setChangeColumn with ORDER_UUID and then with PAY_STATE.
	 */
	public PolPolicyPay setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	public String getOrderUuid() { return orderUuid;}

	/**
	 * policyUuid is a separate link from orderUuid, and setting it marks only POLICY_UUID.
	 */
	public PolPolicyPay setPolicyUuid(String policyUuid) {
		this.policyUuid = policyUuid;
		where().setChangeColumn(POLICY_UUID);
		return this;
	}
	@JsonProperty("policy_uuid")
	@Column(name = "policy_uuid")
	private String policyUuid;
	public String getPolicyUuid() { return policyUuid;}

	/**
	 * acctUuid is a UUID link, distinct from the account text held in payAcct and rpayAcct.
	 */
	public PolPolicyPay setAcctUuid(String acctUuid) {
		this.acctUuid = acctUuid;
		where().setChangeColumn(ACCT_UUID);
		return this;
	}
	@JsonProperty("acct_uuid")
	@Column(name = "acct_uuid")
	private String acctUuid;
	public String getAcctUuid() { return acctUuid;}

	/**
	 * partyUuid ties the payment to a party in the same way as in the party tables.
	 */
	public PolPolicyPay setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	/**
	 * payType, payMode and payPlat are free-text columns; no set of allowed values is checked
	 * here.
	 */
	public PolPolicyPay setPayType(String payType) {
		this.payType = payType;
		where().setChangeColumn(PAY_TYPE);
		return this;
	}
	@JsonProperty("pay_type")
	@Column(name = "pay_type")
	private String payType;
	public String getPayType() { return payType;}

	public PolPolicyPay setPayMode(String payMode) {
		this.payMode = payMode;
		where().setChangeColumn(PAY_MODE);
		return this;
	}
	@JsonProperty("pay_mode")
	@Column(name = "pay_mode")
	private String payMode;
	public String getPayMode() { return payMode;}

	public PolPolicyPay setPayPlat(String payPlat) {
		this.payPlat = payPlat;
		where().setChangeColumn(PAY_PLAT);
		return this;
	}
	@JsonProperty("pay_plat")
	@Column(name = "pay_plat")
	private String payPlat;
	public String getPayPlat() { return payPlat;}

	/**
	 * The state is plain text, so this class does not enforce any order of states; whatever value
	 * is set is stored and marked.
	 */
	public PolPolicyPay setPayState(String payState) {
		this.payState = payState;
		where().setChangeColumn(PAY_STATE);
		return this;
	}
	@JsonProperty("pay_state")
	@Column(name = "pay_state")
	private String payState;
	public String getPayState() { return payState;}

	/**
	 * The account is held as text.
	 */
	public PolPolicyPay setPayAcct(String payAcct) {
		this.payAcct = payAcct;
		where().setChangeColumn(PAY_ACCT);
		return this;
	}
	@JsonProperty("pay_acct")
	@Column(name = "pay_acct")
	private String payAcct;
	public String getPayAcct() { return payAcct;}

	/**
	 * The amount is a String, so a value such as "100.50" is stored exactly as given; any sum or
	 * comparison has to parse it first, and an empty or non-numeric string passes through
	 * unchanged.
	 */
	public PolPolicyPay setPayAmount(String payAmount) {
		this.payAmount = payAmount;
		where().setChangeColumn(PAY_AMOUNT);
		return this;
	}
	@JsonProperty("pay_amount")
	@Column(name = "pay_amount")
	private String payAmount;
	public String getPayAmount() { return payAmount;}

	/**
	 * The failure message and the fail count are separate columns, and setting one does not update
	 * the other.
	 */
	public PolPolicyPay setPayFailMsg(String payFailMsg) {
		this.payFailMsg = payFailMsg;
		where().setChangeColumn(PAY_FAIL_MSG);
		return this;
	}
	@JsonProperty("pay_fail_msg")
	@Column(name = "pay_fail_msg")
	private String payFailMsg;
	public String getPayFailMsg() { return payFailMsg;}

	/**
	 * The count is also a String: setFailCount("2") stores the text "2", and incrementing it means
	 * parsing, adding and setting it again.
	 */
	public PolPolicyPay setFailCount(String failCount) {
		this.failCount = failCount;
		where().setChangeColumn(FAIL_COUNT);
		return this;
	}
	@JsonProperty("fail_count")
	@Column(name = "fail_count")
	private String failCount;
	public String getFailCount() { return failCount;}

	/**
	 * The holder, branch, bank name and bank code are four independent columns, each marked only
	 * by its own setter.
	 */
	public PolPolicyPay setAcctHolder(String acctHolder) {
		this.acctHolder = acctHolder;
		where().setChangeColumn(ACCT_HOLDER);
		return this;
	}
	@JsonProperty("acct_holder")
	@Column(name = "acct_holder")
	private String acctHolder;
	public String getAcctHolder() { return acctHolder;}

	public PolPolicyPay setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
		where().setChangeColumn(BANK_BRANCH);
		return this;
	}
	@JsonProperty("bank_branch")
	@Column(name = "bank_branch")
	private String bankBranch;
	public String getBankBranch() { return bankBranch;}

	public PolPolicyPay setDpstBank(String dpstBank) {
		this.dpstBank = dpstBank;
		where().setChangeColumn(DPST_BANK);
		return this;
	}
	@JsonProperty("dpst_bank")
	@Column(name = "dpst_bank")
	private String dpstBank;
	public String getDpstBank() { return dpstBank;}

	public PolPolicyPay setDpstBankCode(String dpstBankCode) {
		this.dpstBankCode = dpstBankCode;
		where().setChangeColumn(DPST_BANK_CODE);
		return this;
	}
	@JsonProperty("dpst_bank_code")
	@Column(name = "dpst_bank_code")
	private String dpstBankCode;
	public String getDpstBankCode() { return dpstBankCode;}

	/**
	 * idType and idNo are stored and marked separately, so changing one does not touch the other.
	 */
	public PolPolicyPay setIdType(String idType) {
		this.idType = idType;
		where().setChangeColumn(ID_TYPE);
		return this;
	}
	@JsonProperty("id_type")
	@Column(name = "id_type")
	private String idType;
	public String getIdType() { return idType;}

	public PolPolicyPay setIdNo(String idNo) {
		this.idNo = idNo;
		where().setChangeColumn(ID_NO);
		return this;
	}
	@JsonProperty("id_no")
	@Column(name = "id_no")
	private String idNo;
	public String getIdNo() { return idNo;}

	/**
	 * The flag is text, with the same column name as in PolPolicyPartyImage.
	 */
	public PolPolicyPay setIsOcrResult(String isOcrResult) {
		this.isOcrResult = isOcrResult;
		where().setChangeColumn(IS_OCR_RESULT);
		return this;
	}
	@JsonProperty("is_ocr_result")
	@Column(name = "is_ocr_result")
	private String isOcrResult;
	public String getIsOcrResult() { return isOcrResult;}

	/**
	 * premiumSource is free text and is marked through PREMIUM_SOURCE.
	 */
	public PolPolicyPay setPremiumSource(String premiumSource) {
		this.premiumSource = premiumSource;
		where().setChangeColumn(PREMIUM_SOURCE);
		return this;
	}
	@JsonProperty("premium_source")
	@Column(name = "premium_source")
	private String premiumSource;
	public String getPremiumSource() { return premiumSource;}

	/**
	 * The phone number is kept as a String, so leading zeros and symbols are preserved.
	 */
	public PolPolicyPay setReservePhone(String reservePhone) {
		this.reservePhone = reservePhone;
		where().setChangeColumn(RESERVE_PHONE);
		return this;
	}
	@JsonProperty("reserve_phone")
	@Column(name = "reserve_phone")
	private String reservePhone;
	public String getReservePhone() { return reservePhone;}

	/**
	 * investAcc and rpayAcct are plain text columns with their own constants.
	 */
	public PolPolicyPay setInvestAcc(String investAcc) {
		this.investAcc = investAcc;
		where().setChangeColumn(INVEST_ACC);
		return this;
	}
	@JsonProperty("invest_acc")
	@Column(name = "invest_acc")
	private String investAcc;
	public String getInvestAcc() { return investAcc;}

	public PolPolicyPay setRpayAcct(String rpayAcct) {
		this.rpayAcct = rpayAcct;
		where().setChangeColumn(RPAY_ACCT);
		return this;
	}
	@JsonProperty("rpay_acct")
	@Column(name = "rpay_acct")
	private String rpayAcct;
	public String getRpayAcct() { return rpayAcct;}

	/**
	 * resultCode, resultMsg and verifyTime follow the same pattern as in PolPolicyPartyContact and
	 * carry the same column names.
	 */
	public PolPolicyPay setResultCode(String resultCode) {
		this.resultCode = resultCode;
		where().setChangeColumn(RESULT_CODE);
		return this;
	}
	@JsonProperty("result_code")
	@Column(name = "result_code")
	private String resultCode;
	public String getResultCode() { return resultCode;}

	public PolPolicyPay setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
		where().setChangeColumn(RESULT_MSG);
		return this;
	}
	@JsonProperty("result_msg")
	@Column(name = "result_msg")
	private String resultMsg;
	public String getResultMsg() { return resultMsg;}

	/**
	 * The time is stored as a String and is not parsed here.
	 */
	public PolPolicyPay setVerifyTime(String verifyTime) {
		this.verifyTime = verifyTime;
		where().setChangeColumn(VERIFY_TIME);
		return this;
	}
	@JsonProperty("verify_time")
	@Column(name = "verify_time")
	private String verifyTime;
	public String getVerifyTime() { return verifyTime;}

	/**
	 * patchMemo is mapped and marked like every other column.
	 */
	public PolPolicyPay setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Passes the Field constants to AbsModel and returns this as PolPolicyPay.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPay select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyPay> where = Where.getInstance(this);
	/**
	 * Returns the Where built for this instance, which holds the columns marked by the setters
	 * above.
	 */
	@JsonIgnore
	public Where<PolPolicyPay> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyPay> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<PolPolicyPay> groupBy() {
		return groupby;
	}

	/**
	 * AbsModel applies the Spring Sort orders, and the override only keeps the chain typed.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPay setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static factory for an empty payment object used to start a chain.
	 */
	@JsonIgnore
	public static PolPolicyPay n() {
		return new PolPolicyPay();
	}

	/**
	 * Each constant pairs a field name with its column name. They are static and set when the
	 * class initialises, so they exist before any setter uses them.
	 */
	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field POLICY_UUID = new Field("policyUuid","policy_uuid");
	@Transient public static final Field ACCT_UUID = new Field("acctUuid","acct_uuid");
	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	@Transient public static final Field PAY_TYPE = new Field("payType","pay_type");
	@Transient public static final Field PAY_MODE = new Field("payMode","pay_mode");
	@Transient public static final Field PAY_PLAT = new Field("payPlat","pay_plat");
	@Transient public static final Field PAY_STATE = new Field("payState","pay_state");
	@Transient public static final Field PAY_ACCT = new Field("payAcct","pay_acct");
	/**
	 * PAY_AMOUNT maps payAmount to pay_amount; the column is handled as text throughout this
	 * class.
	 */
	@Transient public static final Field PAY_AMOUNT = new Field("payAmount","pay_amount");
	@Transient public static final Field PAY_FAIL_MSG = new Field("payFailMsg","pay_fail_msg");
	/**
	 * FAIL_COUNT maps failCount to fail_count, which is also held as text.
	 */
	@Transient public static final Field FAIL_COUNT = new Field("failCount","fail_count");
	@Transient public static final Field ACCT_HOLDER = new Field("acctHolder","acct_holder");
	@Transient public static final Field BANK_BRANCH = new Field("bankBranch","bank_branch");
	@Transient public static final Field DPST_BANK = new Field("dpstBank","dpst_bank");
	@Transient public static final Field DPST_BANK_CODE = new Field("dpstBankCode","dpst_bank_code");
	@Transient public static final Field ID_TYPE = new Field("idType","id_type");
	@Transient public static final Field ID_NO = new Field("idNo","id_no");
	@Transient public static final Field IS_OCR_RESULT = new Field("isOcrResult","is_ocr_result");
	@Transient public static final Field PREMIUM_SOURCE = new Field("premiumSource","premium_source");
	@Transient public static final Field RESERVE_PHONE = new Field("reservePhone","reserve_phone");
	@Transient public static final Field INVEST_ACC = new Field("investAcc","invest_acc");
	@Transient public static final Field RPAY_ACCT = new Field("rpayAcct","rpay_acct");
	@Transient public static final Field RESULT_CODE = new Field("resultCode","result_code");
	@Transient public static final Field RESULT_MSG = new Field("resultMsg","result_msg");
	@Transient public static final Field VERIFY_TIME = new Field("verifyTime","verify_time");
	/**
	 * PATCH_MEMO is the last of the constants that the setters of this class pass to
	 * setChangeColumn.
	 */
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
