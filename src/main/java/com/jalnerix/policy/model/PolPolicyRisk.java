/*
 * Maps one row of the pol_policy_risk table to a Java object that is also chained through its own
 * setters and query helpers. Each column has three parts: a private field carrying a JPA @Column
 * name and a Jackson @JsonProperty key, a plain getter, and a setter. The setter stores the value,
 * passes the column's static Field constant to where().setChangeColumn, and returns this. The
 * overridden select and setOrderBy, and where() and groupBy(), hand work to AbsModel or to
 * per-instance helper objects while keeping the chain typed as PolPolicyRisk. Those two helper
 * objects live in transient, JSON-ignored fields, while the static Field constants at the end are
 * shared by all instances.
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
 * 功能描述: 保单险种
 *******************************************************************/
@Table(name = "pol_policy_risk")
public class PolPolicyRisk extends AbsModel {

	/**
	 * Used by n(). AbsModel's no-argument constructor runs first, then the where and groupby
	 * initializers, then this empty body, so an instance from here is ready for setters as soon as
	 * it is returned.
	 */
	public PolPolicyRisk() {}
	/**
	 * Hands bWhere to AbsModel's constructor unchanged; what the flag does is decided there. The
	 * where and groupby fields are assigned only after super(bWhere) returns, so a setter reached
	 * from inside that call would find where still null and throw NullPointerException.
	 */
	public PolPolicyRisk(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Every setter in this class has this shape: assign the field, pass the matching static Field
	 * to where().setChangeColumn, then return this for chaining. The report happens even for a
	 * null argument, so setRiskUuid(null) still passes RISK_UUID. Leaving a setter uncalled is the
	 * only way to keep a column unreported. Assigning the private field directly from inside this
	 * class stores the value without any report to where().
	 */
	public PolPolicyRisk setRiskUuid(String riskUuid) {
		this.riskUuid = riskUuid;
		where().setChangeColumn(RISK_UUID);
		return this;
	}
	/**
	 * The JSON key is set explicitly, so serialized output uses risk_uuid rather than the Java
	 * name riskUuid. Renaming the Java field changes neither the JSON key nor the column name,
	 * which are fixed by these annotation strings.
	 */
	@JsonProperty("risk_uuid")
	@Column(name = "risk_uuid")
	private String riskUuid;
	/**
	 * Getters return the stored reference as is, with no default or copy; a column whose setter
	 * was never called returns null.
	 */
	public String getRiskUuid() { return riskUuid;}

	/**
	 * Example: n().setOrderUuid("o1").setPolicyUuid("p1") leaves orderUuid as "o1" and policyUuid
	 * as "p1", with every other column field null. It calls setChangeColumn on the same Where
	 * object first with ORDER_UUID and then with POLICY_UUID, in call order.
	 */
	public PolPolicyRisk setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	public String getOrderUuid() { return orderUuid;}

	/**
	 * Setters do not guard against repeats: calling setPolicyUuid twice keeps only the second
	 * value, but it calls setChangeColumn with POLICY_UUID twice, so the Where object receives the
	 * duplicate. No setter here clears or compares related columns such as policyId or orderUuid.
	 */
	public PolPolicyRisk setPolicyUuid(String policyUuid) {
		this.policyUuid = policyUuid;
		where().setChangeColumn(POLICY_UUID);
		return this;
	}
	@JsonProperty("policy_uuid")
	@Column(name = "policy_uuid")
	private String policyUuid;
	public String getPolicyUuid() { return policyUuid;}

	/**
	 * policyId is held as a String, like the uuid columns. Nothing in this class checks its format
	 * or ties it to policyUuid, so a row can carry values for the two that do not belong together.
	 */
	public PolPolicyRisk setPolicyId(String policyId) {
		this.policyId = policyId;
		where().setChangeColumn(POLICY_ID);
		return this;
	}
	@JsonProperty("policy_id")
	@Column(name = "policy_id")
	private String policyId;
	public String getPolicyId() { return policyId;}

	/**
	 * partyUuid and waiverPartyUuid are separate columns with separate constants. Nothing in this
	 * class requires them to differ, or requires waiverPartyUuid to be set when isWaiver or
	 * waiverRisk is.
	 */
	public PolPolicyRisk setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	public PolPolicyRisk setWaiverPartyUuid(String waiverPartyUuid) {
		this.waiverPartyUuid = waiverPartyUuid;
		where().setChangeColumn(WAIVER_PARTY_UUID);
		return this;
	}
	@JsonProperty("waiver_party_uuid")
	@Column(name = "waiver_party_uuid")
	private String waiverPartyUuid;
	public String getWaiverPartyUuid() { return waiverPartyUuid;}

	public PolPolicyRisk setRiskType(String riskType) {
		this.riskType = riskType;
		where().setChangeColumn(RISK_TYPE);
		return this;
	}
	@JsonProperty("risk_type")
	@Column(name = "risk_type")
	private String riskType;
	public String getRiskType() { return riskType;}

	/**
	 * Flag-like columns such as isMainRisk are Strings, not booleans. No conversion or validation
	 * happens here, so whatever text the caller passes, including an empty string, is stored and
	 * serialized as given.
	 */
	public PolPolicyRisk setIsMainRisk(String isMainRisk) {
		this.isMainRisk = isMainRisk;
		where().setChangeColumn(IS_MAIN_RISK);
		return this;
	}
	@JsonProperty("is_main_risk")
	@Column(name = "is_main_risk")
	private String isMainRisk;
	public String getIsMainRisk() { return isMainRisk;}

	public PolPolicyRisk setIsChecked(String isChecked) {
		this.isChecked = isChecked;
		where().setChangeColumn(IS_CHECKED);
		return this;
	}
	@JsonProperty("is_checked")
	@Column(name = "is_checked")
	private String isChecked;
	public String getIsChecked() { return isChecked;}

	public PolPolicyRisk setRiskNo(String riskNo) {
		this.riskNo = riskNo;
		where().setChangeColumn(RISK_NO);
		return this;
	}
	@JsonProperty("risk_no")
	@Column(name = "risk_no")
	private String riskNo;
	public String getRiskNo() { return riskNo;}

	/**
	 * riskCode and riskName are stored side by side without any lookup, so changing one leaves the
	 * other as it was. The same holds for productCode and productName below.
	 */
	public PolPolicyRisk setRiskCode(String riskCode) {
		this.riskCode = riskCode;
		where().setChangeColumn(RISK_CODE);
		return this;
	}
	@JsonProperty("risk_code")
	@Column(name = "risk_code")
	private String riskCode;
	public String getRiskCode() { return riskCode;}

	public PolPolicyRisk setRiskName(String riskName) {
		this.riskName = riskName;
		where().setChangeColumn(RISK_NAME);
		return this;
	}
	@JsonProperty("risk_name")
	@Column(name = "risk_name")
	private String riskName;
	public String getRiskName() { return riskName;}

	public PolPolicyRisk setProductCode(String productCode) {
		this.productCode = productCode;
		where().setChangeColumn(PRODUCT_CODE);
		return this;
	}
	@JsonProperty("product_code")
	@Column(name = "product_code")
	private String productCode;
	public String getProductCode() { return productCode;}

	public PolPolicyRisk setProductName(String productName) {
		this.productName = productName;
		where().setChangeColumn(PRODUCT_NAME);
		return this;
	}
	@JsonProperty("product_name")
	@Column(name = "product_name")
	private String productName;
	public String getProductName() { return productName;}

	/**
	 * displayOrder is the only column typed as Integer; every other column field is a String. A
	 * null Integer is accepted and reported like any other value, and getDisplayOrder can return
	 * null, so auto-unboxing its result into an int would throw NullPointerException.
	 */
	public PolPolicyRisk setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	@JsonProperty("display_order")
	@Column(name = "display_order")
	private Integer displayOrder;
	public Integer getDisplayOrder() { return displayOrder;}

	/**
	 * Unlike displayOrder, riskOrder is a String, so comparing two values in Java uses text order.
	 * For example, "10".compareTo("9") is negative, placing "10" before "9".
	 */
	public PolPolicyRisk setRiskOrder(String riskOrder) {
		this.riskOrder = riskOrder;
		where().setChangeColumn(RISK_ORDER);
		return this;
	}
	@JsonProperty("risk_order")
	@Column(name = "risk_order")
	private String riskOrder;
	public String getRiskOrder() { return riskOrder;}

	/**
	 * nodeSeq and parentNodeSeq are independent strings. This class does not link a row to a
	 * parent or check that parentNodeSeq names an existing nodeSeq, and parentSerno below is
	 * likewise unchecked.
	 */
	public PolPolicyRisk setNodeSeq(String nodeSeq) {
		this.nodeSeq = nodeSeq;
		where().setChangeColumn(NODE_SEQ);
		return this;
	}
	@JsonProperty("node_seq")
	@Column(name = "node_seq")
	private String nodeSeq;
	public String getNodeSeq() { return nodeSeq;}

	public PolPolicyRisk setParentNodeSeq(String parentNodeSeq) {
		this.parentNodeSeq = parentNodeSeq;
		where().setChangeColumn(PARENT_NODE_SEQ);
		return this;
	}
	@JsonProperty("parent_node_seq")
	@Column(name = "parent_node_seq")
	private String parentNodeSeq;
	public String getParentNodeSeq() { return parentNodeSeq;}

	public PolPolicyRisk setParentSerno(String parentSerno) {
		this.parentSerno = parentSerno;
		where().setChangeColumn(PARENT_SERNO);
		return this;
	}
	@JsonProperty("parent_serno")
	@Column(name = "parent_serno")
	private String parentSerno;
	public String getParentSerno() { return parentSerno;}

	public PolPolicyRisk setInsureType(String insureType) {
		this.insureType = insureType;
		where().setChangeColumn(INSURE_TYPE);
		return this;
	}
	@JsonProperty("insure_type")
	@Column(name = "insure_type")
	private String insureType;
	public String getInsureType() { return insureType;}

	public PolPolicyRisk setDutyType(String dutyType) {
		this.dutyType = dutyType;
		where().setChangeColumn(DUTY_TYPE);
		return this;
	}
	@JsonProperty("duty_type")
	@Column(name = "duty_type")
	private String dutyType;
	public String getDutyType() { return dutyType;}

	public PolPolicyRisk setTermType(String termType) {
		this.termType = termType;
		where().setChangeColumn(TERM_TYPE);
		return this;
	}
	@JsonProperty("term_type")
	@Column(name = "term_type")
	private String termType;
	public String getTermType() { return termType;}

	public PolPolicyRisk setContainDeath(String containDeath) {
		this.containDeath = containDeath;
		where().setChangeColumn(CONTAIN_DEATH);
		return this;
	}
	@JsonProperty("contain_death")
	@Column(name = "contain_death")
	private String containDeath;
	public String getContainDeath() { return containDeath;}

	public PolPolicyRisk setRiskClassify(String riskClassify) {
		this.riskClassify = riskClassify;
		where().setChangeColumn(RISK_CLASSIFY);
		return this;
	}
	@JsonProperty("risk_classify")
	@Column(name = "risk_classify")
	private String riskClassify;
	public String getRiskClassify() { return riskClassify;}

	public PolPolicyRisk setMergeCalcFlag(String mergeCalcFlag) {
		this.mergeCalcFlag = mergeCalcFlag;
		where().setChangeColumn(MERGE_CALC_FLAG);
		return this;
	}
	@JsonProperty("merge_calc_flag")
	@Column(name = "merge_calc_flag")
	private String mergeCalcFlag;
	public String getMergeCalcFlag() { return mergeCalcFlag;}

	public PolPolicyRisk setJobTypeCls(String jobTypeCls) {
		this.jobTypeCls = jobTypeCls;
		where().setChangeColumn(JOB_TYPE_CLS);
		return this;
	}
	@JsonProperty("job_type_cls")
	@Column(name = "job_type_cls")
	private String jobTypeCls;
	public String getJobTypeCls() { return jobTypeCls;}

	/**
	 * Numeric-looking values such as rateCoefficient are kept as text. Turning them into numbers,
	 * for example with new BigDecimal(getRateCoefficient()), is left outside this class. That
	 * conversion throws NumberFormatException on blank or malformed text and NullPointerException
	 * when the getter returns null.
	 */
	public PolPolicyRisk setRateCoefficient(String rateCoefficient) {
		this.rateCoefficient = rateCoefficient;
		where().setChangeColumn(RATE_COEFFICIENT);
		return this;
	}
	@JsonProperty("rate_coefficient")
	@Column(name = "rate_coefficient")
	private String rateCoefficient;
	public String getRateCoefficient() { return rateCoefficient;}

	public PolPolicyRisk setWaiverRisk(String waiverRisk) {
		this.waiverRisk = waiverRisk;
		where().setChangeColumn(WAIVER_RISK);
		return this;
	}
	@JsonProperty("waiver_risk")
	@Column(name = "waiver_risk")
	private String waiverRisk;
	public String getWaiverRisk() { return waiverRisk;}

	public PolPolicyRisk setWaiverType(String waiverType) {
		this.waiverType = waiverType;
		where().setChangeColumn(WAIVER_TYPE);
		return this;
	}
	@JsonProperty("waiver_type")
	@Column(name = "waiver_type")
	private String waiverType;
	public String getWaiverType() { return waiverType;}

	public PolPolicyRisk setIfNoCareSeries(String ifNoCareSeries) {
		this.ifNoCareSeries = ifNoCareSeries;
		where().setChangeColumn(IF_NO_CARE_SERIES);
		return this;
	}
	@JsonProperty("if_no_careSeries")
	@Column(name = "if_no_care_series")
	private String ifNoCareSeries;
	public String getIfNoCareSeries() { return ifNoCareSeries;}

	public PolPolicyRisk setIsRequired(String isRequired) {
		this.isRequired = isRequired;
		where().setChangeColumn(IS_REQUIRED);
		return this;
	}
	@JsonProperty("is_required")
	@Column(name = "is_required")
	private String isRequired;
	public String getIsRequired() { return isRequired;}

	public PolPolicyRisk setIsWaiver(String isWaiver) {
		this.isWaiver = isWaiver;
		where().setChangeColumn(IS_WAIVER);
		return this;
	}
	@JsonProperty("is_waiver")
	@Column(name = "is_waiver")
	private String isWaiver;
	public String getIsWaiver() { return isWaiver;}

	public PolPolicyRisk setIsPresentPolicy(String isPresentPolicy) {
		this.isPresentPolicy = isPresentPolicy;
		where().setChangeColumn(IS_PRESENT_POLICY);
		return this;
	}
	@JsonProperty("is_present_policy")
	@Column(name = "is_present_policy")
	private String isPresentPolicy;
	public String getIsPresentPolicy() { return isPresentPolicy;}

	public PolPolicyRisk setIsAutoRenewal(String isAutoRenewal) {
		this.isAutoRenewal = isAutoRenewal;
		where().setChangeColumn(IS_AUTO_RENEWAL);
		return this;
	}
	@JsonProperty("is_auto_renewal")
	@Column(name = "is_auto_renewal")
	private String isAutoRenewal;
	public String getIsAutoRenewal() { return isAutoRenewal;}

	public PolPolicyRisk setIsProposerSpouse(String isProposerSpouse) {
		this.isProposerSpouse = isProposerSpouse;
		where().setChangeColumn(IS_PROPOSER_SPOUSE);
		return this;
	}
	@JsonProperty("is_proposer_spouse")
	@Column(name = "is_proposer_spouse")
	private String isProposerSpouse;
	public String getIsProposerSpouse() { return isProposerSpouse;}

	/**
	 * Free-text columns are neither trimmed nor length-checked here, so a long
	 * rejectProposerReason passes through this class unchanged. Any length limit would have to
	 * come from outside this class.
	 */
	public PolPolicyRisk setRejectProposerReason(String rejectProposerReason) {
		this.rejectProposerReason = rejectProposerReason;
		where().setChangeColumn(REJECT_PROPOSER_REASON);
		return this;
	}
	@JsonProperty("reject_proposer_reason")
	@Column(name = "reject_proposer_reason")
	private String rejectProposerReason;
	public String getRejectProposerReason() { return rejectProposerReason;}

	public PolPolicyRisk setChargeType(String chargeType) {
		this.chargeType = chargeType;
		where().setChangeColumn(CHARGE_TYPE);
		return this;
	}
	@JsonProperty("charge_type")
	@Column(name = "charge_type")
	private String chargeType;
	public String getChargeType() { return chargeType;}

	public PolPolicyRisk setCountWay(String countWay) {
		this.countWay = countWay;
		where().setChangeColumn(COUNT_WAY);
		return this;
	}
	@JsonProperty("count_way")
	@Column(name = "count_way")
	private String countWay;
	public String getCountWay() { return countWay;}

	/**
	 * Amounts have no scale or rounding rule in this class. "100" and "100.00" are different
	 * strings and are stored exactly as given, so comparing amounts by String.equals treats them
	 * as unequal.
	 */
	public PolPolicyRisk setCvrAmount(String cvrAmount) {
		this.cvrAmount = cvrAmount;
		where().setChangeColumn(CVR_AMOUNT);
		return this;
	}
	@JsonProperty("cvr_amount")
	@Column(name = "cvr_amount")
	private String cvrAmount;
	public String getCvrAmount() { return cvrAmount;}

	public PolPolicyRisk setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
		where().setChangeColumn(TOTAL_AMOUNT);
		return this;
	}
	@JsonProperty("total_amount")
	@Column(name = "total_amount")
	private String totalAmount;
	public String getTotalAmount() { return totalAmount;}

	public PolPolicyRisk setInitialPremium(String initialPremium) {
		this.initialPremium = initialPremium;
		where().setChangeColumn(INITIAL_PREMIUM);
		return this;
	}
	@JsonProperty("initial_premium")
	@Column(name = "initial_premium")
	private String initialPremium;
	public String getInitialPremium() { return initialPremium;}

	/**
	 * totalPremium is not derived from initialPremium, extraPremium or topupPremium here. Each
	 * setter stores only its own argument, so a caller that changes one premium column must set
	 * any dependent total itself.
	 */
	public PolPolicyRisk setTotalPremium(String totalPremium) {
		this.totalPremium = totalPremium;
		where().setChangeColumn(TOTAL_PREMIUM);
		return this;
	}
	@JsonProperty("total_premium")
	@Column(name = "total_premium")
	private String totalPremium;
	public String getTotalPremium() { return totalPremium;}

	/**
	 * extraPremium and the three extraPremium* columns after it are set independently. Nothing
	 * here adds the parts together or keeps extraPremium equal to their sum.
	 */
	public PolPolicyRisk setExtraPremium(String extraPremium) {
		this.extraPremium = extraPremium;
		where().setChangeColumn(EXTRA_PREMIUM);
		return this;
	}
	@JsonProperty("extra_premium")
	@Column(name = "extra_premium")
	private String extraPremium;
	public String getExtraPremium() { return extraPremium;}

	public PolPolicyRisk setExtraPremiumWeak(String extraPremiumWeak) {
		this.extraPremiumWeak = extraPremiumWeak;
		where().setChangeColumn(EXTRA_PREMIUM_WEAK);
		return this;
	}
	@JsonProperty("extra_premium_weak")
	@Column(name = "extra_premium_weak")
	private String extraPremiumWeak;
	public String getExtraPremiumWeak() { return extraPremiumWeak;}

	public PolPolicyRisk setExtraPremiumJob(String extraPremiumJob) {
		this.extraPremiumJob = extraPremiumJob;
		where().setChangeColumn(EXTRA_PREMIUM_JOB);
		return this;
	}
	@JsonProperty("extra_premium_job")
	@Column(name = "extra_premium_job")
	private String extraPremiumJob;
	public String getExtraPremiumJob() { return extraPremiumJob;}

	public PolPolicyRisk setExtraPremiumDisable(String extraPremiumDisable) {
		this.extraPremiumDisable = extraPremiumDisable;
		where().setChangeColumn(EXTRA_PREMIUM_DISABLE);
		return this;
	}
	@JsonProperty("extra_premium_disable")
	@Column(name = "extra_premium_disable")
	private String extraPremiumDisable;
	public String getExtraPremiumDisable() { return extraPremiumDisable;}

	public PolPolicyRisk setReduceAmount(String reduceAmount) {
		this.reduceAmount = reduceAmount;
		where().setChangeColumn(REDUCE_AMOUNT);
		return this;
	}
	@JsonProperty("reduce_amount")
	@Column(name = "reduce_amount")
	private String reduceAmount;
	public String getReduceAmount() { return reduceAmount;}

	public PolPolicyRisk setTopupPremium(String topupPremium) {
		this.topupPremium = topupPremium;
		where().setChangeColumn(TOPUP_PREMIUM);
		return this;
	}
	@JsonProperty("topup_premium")
	@Column(name = "topup_premium")
	private String topupPremium;
	public String getTopupPremium() { return topupPremium;}

	/**
	 * Each duration column and its mode column, here paymentDuration and paymentDurationMode, are
	 * two independent strings with separate setters and constants. Setting one does not set, clear
	 * or check the other; the benefit and payout pairs below work the same way.
	 */
	public PolPolicyRisk setPaymentDuration(String paymentDuration) {
		this.paymentDuration = paymentDuration;
		where().setChangeColumn(PAYMENT_DURATION);
		return this;
	}
	@JsonProperty("payment_duration")
	@Column(name = "payment_duration")
	private String paymentDuration;
	public String getPaymentDuration() { return paymentDuration;}

	public PolPolicyRisk setPaymentDurationMode(String paymentDurationMode) {
		this.paymentDurationMode = paymentDurationMode;
		where().setChangeColumn(PAYMENT_DURATION_MODE);
		return this;
	}
	@JsonProperty("payment_duration_mode")
	@Column(name = "payment_duration_mode")
	private String paymentDurationMode;
	public String getPaymentDurationMode() { return paymentDurationMode;}

	public PolPolicyRisk setPayPeriod(String payPeriod) {
		this.payPeriod = payPeriod;
		where().setChangeColumn(PAY_PERIOD);
		return this;
	}
	@JsonProperty("pay_period")
	@Column(name = "pay_period")
	private String payPeriod;
	public String getPayPeriod() { return payPeriod;}

	public PolPolicyRisk setPayMethod(String payMethod) {
		this.payMethod = payMethod;
		where().setChangeColumn(PAY_METHOD);
		return this;
	}
	@JsonProperty("pay_method")
	@Column(name = "pay_method")
	private String payMethod;
	public String getPayMethod() { return payMethod;}

	public PolPolicyRisk setPayEnsure(String payEnsure) {
		this.payEnsure = payEnsure;
		where().setChangeColumn(PAY_ENSURE);
		return this;
	}
	@JsonProperty("pay_ensure")
	@Column(name = "pay_ensure")
	private String payEnsure;
	public String getPayEnsure() { return payEnsure;}

	/**
	 * firstPaymentPeriod is not compared with totalPaymentPeriod, so a first period larger than
	 * the total is accepted without complaint.
	 */
	public PolPolicyRisk setFirstPaymentPeriod(String firstPaymentPeriod) {
		this.firstPaymentPeriod = firstPaymentPeriod;
		where().setChangeColumn(FIRST_PAYMENT_PERIOD);
		return this;
	}
	@JsonProperty("first_payment_period")
	@Column(name = "first_payment_period")
	private String firstPaymentPeriod;
	public String getFirstPaymentPeriod() { return firstPaymentPeriod;}

	public PolPolicyRisk setTotalPaymentPeriod(String totalPaymentPeriod) {
		this.totalPaymentPeriod = totalPaymentPeriod;
		where().setChangeColumn(TOTAL_PAYMENT_PERIOD);
		return this;
	}
	@JsonProperty("total_payment_period")
	@Column(name = "total_payment_period")
	private String totalPaymentPeriod;
	public String getTotalPaymentPeriod() { return totalPaymentPeriod;}

	/**
	 * Dates are plain text too. No parsing, time zone or format check is applied, so the value
	 * returned by getStartPayDate is exactly the string the caller supplied.
	 */
	public PolPolicyRisk setStartPayDate(String startPayDate) {
		this.startPayDate = startPayDate;
		where().setChangeColumn(START_PAY_DATE);
		return this;
	}
	@JsonProperty("start_pay_date")
	@Column(name = "start_pay_date")
	private String startPayDate;
	public String getStartPayDate() { return startPayDate;}

	public PolPolicyRisk setBenefitDuration(String benefitDuration) {
		this.benefitDuration = benefitDuration;
		where().setChangeColumn(BENEFIT_DURATION);
		return this;
	}
	@JsonProperty("benefit_duration")
	@Column(name = "benefit_duration")
	private String benefitDuration;
	public String getBenefitDuration() { return benefitDuration;}

	public PolPolicyRisk setBenefitDurationMode(String benefitDurationMode) {
		this.benefitDurationMode = benefitDurationMode;
		where().setChangeColumn(BENEFIT_DURATION_MODE);
		return this;
	}
	@JsonProperty("benefit_duration_mode")
	@Column(name = "benefit_duration_mode")
	private String benefitDurationMode;
	public String getBenefitDurationMode() { return benefitDurationMode;}

	public PolPolicyRisk setBenefitLevel(String benefitLevel) {
		this.benefitLevel = benefitLevel;
		where().setChangeColumn(BENEFIT_LEVEL);
		return this;
	}
	@JsonProperty("benefit_level")
	@Column(name = "benefit_level")
	private String benefitLevel;
	public String getBenefitLevel() { return benefitLevel;}

	public PolPolicyRisk setBenefitMode(String benefitMode) {
		this.benefitMode = benefitMode;
		where().setChangeColumn(BENEFIT_MODE);
		return this;
	}
	@JsonProperty("benefit_mode")
	@Column(name = "benefit_mode")
	private String benefitMode;
	public String getBenefitMode() { return benefitMode;}

	public PolPolicyRisk setBenefitYear(String benefitYear) {
		this.benefitYear = benefitYear;
		where().setChangeColumn(BENEFIT_YEAR);
		return this;
	}
	@JsonProperty("benefit_year")
	@Column(name = "benefit_year")
	private String benefitYear;
	public String getBenefitYear() { return benefitYear;}

	public PolPolicyRisk setPayoutType(String payoutType) {
		this.payoutType = payoutType;
		where().setChangeColumn(PAYOUT_TYPE);
		return this;
	}
	@JsonProperty("payout_type")
	@Column(name = "payout_type")
	private String payoutType;
	public String getPayoutType() { return payoutType;}

	public PolPolicyRisk setPayoutDuration(String payoutDuration) {
		this.payoutDuration = payoutDuration;
		where().setChangeColumn(PAYOUT_DURATION);
		return this;
	}
	@JsonProperty("payout_duration")
	@Column(name = "payout_duration")
	private String payoutDuration;
	public String getPayoutDuration() { return payoutDuration;}

	public PolPolicyRisk setPayoutDurationMode(String payoutDurationMode) {
		this.payoutDurationMode = payoutDurationMode;
		where().setChangeColumn(PAYOUT_DURATION_MODE);
		return this;
	}
	@JsonProperty("payout_duration_mode")
	@Column(name = "payout_duration_mode")
	private String payoutDurationMode;
	public String getPayoutDurationMode() { return payoutDurationMode;}

	/**
	 * annuityStartAge and annuityEndAge are not compared here, so an end age below the start age,
	 * or either age as non-numeric text, is accepted.
	 */
	public PolPolicyRisk setAnnuityStartAge(String annuityStartAge) {
		this.annuityStartAge = annuityStartAge;
		where().setChangeColumn(ANNUITY_START_AGE);
		return this;
	}
	@JsonProperty("annuity_start_age")
	@Column(name = "annuity_start_age")
	private String annuityStartAge;
	public String getAnnuityStartAge() { return annuityStartAge;}

	public PolPolicyRisk setAnnuityEndAge(String annuityEndAge) {
		this.annuityEndAge = annuityEndAge;
		where().setChangeColumn(ANNUITY_END_AGE);
		return this;
	}
	@JsonProperty("annuity_end_age")
	@Column(name = "annuity_end_age")
	private String annuityEndAge;
	public String getAnnuityEndAge() { return annuityEndAge;}

	public PolPolicyRisk setDrawAnnuityAmount(String drawAnnuityAmount) {
		this.drawAnnuityAmount = drawAnnuityAmount;
		where().setChangeColumn(DRAW_ANNUITY_AMOUNT);
		return this;
	}
	@JsonProperty("draw_annuity_amount")
	@Column(name = "draw_annuity_amount")
	private String drawAnnuityAmount;
	public String getDrawAnnuityAmount() { return drawAnnuityAmount;}

	public PolPolicyRisk setDisabilityInsuancePayoutType(String disabilityInsuancePayoutType) {
		this.disabilityInsuancePayoutType = disabilityInsuancePayoutType;
		where().setChangeColumn(DISABILITY_INSUANCE_PAYOUT_TYPE);
		return this;
	}
	@JsonProperty("disability_insuance_payout_type")
	@Column(name = "disability_insuance_payout_type")
	private String disabilityInsuancePayoutType;
	public String getDisabilityInsuancePayoutType() { return disabilityInsuancePayoutType;}

	public PolPolicyRisk setDisabilityInsuancePayoutDuration(String disabilityInsuancePayoutDuration) {
		this.disabilityInsuancePayoutDuration = disabilityInsuancePayoutDuration;
		where().setChangeColumn(DISABILITY_INSUANCE_PAYOUT_DURATION);
		return this;
	}
	@JsonProperty("disability_insuance_payout_duration")
	@Column(name = "disability_insuance_payout_duration")
	private String disabilityInsuancePayoutDuration;
	public String getDisabilityInsuancePayoutDuration() { return disabilityInsuancePayoutDuration;}

	public PolPolicyRisk setDisabilityInsuancePayoutDurationMode(String disabilityInsuancePayoutDurationMode) {
		this.disabilityInsuancePayoutDurationMode = disabilityInsuancePayoutDurationMode;
		where().setChangeColumn(DISABILITY_INSUANCE_PAYOUT_DURATION_MODE);
		return this;
	}
	@JsonProperty("disability_insuance_payout_duration_mode")
	@Column(name = "disability_insuance_payout_duration_mode")
	private String disabilityInsuancePayoutDurationMode;
	public String getDisabilityInsuancePayoutDurationMode() { return disabilityInsuancePayoutDurationMode;}

	public PolPolicyRisk setAddupStatus(String addupStatus) {
		this.addupStatus = addupStatus;
		where().setChangeColumn(ADDUP_STATUS);
		return this;
	}
	@JsonProperty("addup_status")
	@Column(name = "addup_status")
	private String addupStatus;
	public String getAddupStatus() { return addupStatus;}

	public PolPolicyRisk setAddupAmount(String addupAmount) {
		this.addupAmount = addupAmount;
		where().setChangeColumn(ADDUP_AMOUNT);
		return this;
	}
	@JsonProperty("addup_amount")
	@Column(name = "addup_amount")
	private String addupAmount;
	public String getAddupAmount() { return addupAmount;}

	public PolPolicyRisk setAddupType(String addupType) {
		this.addupType = addupType;
		where().setChangeColumn(ADDUP_TYPE);
		return this;
	}
	@JsonProperty("addup_type")
	@Column(name = "addup_type")
	private String addupType;
	public String getAddupType() { return addupType;}

	public PolPolicyRisk setAddupPeriod(String addupPeriod) {
		this.addupPeriod = addupPeriod;
		where().setChangeColumn(ADDUP_PERIOD);
		return this;
	}
	@JsonProperty("addup_period")
	@Column(name = "addup_period")
	private String addupPeriod;
	public String getAddupPeriod() { return addupPeriod;}

	public PolPolicyRisk setApplyShare(String applyShare) {
		this.applyShare = applyShare;
		where().setChangeColumn(APPLY_SHARE);
		return this;
	}
	@JsonProperty("apply_share")
	@Column(name = "apply_share")
	private String applyShare;
	public String getApplyShare() { return applyShare;}

	/**
	 * Rates and shares such as applyShare and assignRate are text. No range, such as 0 to 1 or 0
	 * to 100, is enforced by this class.
	 */
	public PolPolicyRisk setAssignRate(String assignRate) {
		this.assignRate = assignRate;
		where().setChangeColumn(ASSIGN_RATE);
		return this;
	}
	@JsonProperty("assign_rate")
	@Column(name = "assign_rate")
	private String assignRate;
	public String getAssignRate() { return assignRate;}

	/**
	 * For faceunits the Java name and the column name are the same, so FACEUNITS passes the same
	 * string twice; SCHEME below is built the same way.
	 */
	public PolPolicyRisk setFaceunits(String faceunits) {
		this.faceunits = faceunits;
		where().setChangeColumn(FACEUNITS);
		return this;
	}
	@JsonProperty("faceunits")
	@Column(name = "faceunits")
	private String faceunits;
	public String getFaceunits() { return faceunits;}

	public PolPolicyRisk setInitialRatio(String initialRatio) {
		this.initialRatio = initialRatio;
		where().setChangeColumn(INITIAL_RATIO);
		return this;
	}
	@JsonProperty("initial_ratio")
	@Column(name = "initial_ratio")
	private String initialRatio;
	public String getInitialRatio() { return initialRatio;}

	public PolPolicyRisk setExceptValue(String exceptValue) {
		this.exceptValue = exceptValue;
		where().setChangeColumn(EXCEPT_VALUE);
		return this;
	}
	@JsonProperty("except_value")
	@Column(name = "except_value")
	private String exceptValue;
	public String getExceptValue() { return exceptValue;}

	public PolPolicyRisk setWaitingPeriod(String waitingPeriod) {
		this.waitingPeriod = waitingPeriod;
		where().setChangeColumn(WAITING_PERIOD);
		return this;
	}
	@JsonProperty("waiting_period")
	@Column(name = "waiting_period")
	private String waitingPeriod;
	public String getWaitingPeriod() { return waitingPeriod;}

	public PolPolicyRisk setRenewDecision(String renewDecision) {
		this.renewDecision = renewDecision;
		where().setChangeColumn(RENEW_DECISION);
		return this;
	}
	@JsonProperty("renew_decision")
	@Column(name = "renew_decision")
	private String renewDecision;
	public String getRenewDecision() { return renewDecision;}

	public PolPolicyRisk setScheme(String scheme) {
		this.scheme = scheme;
		where().setChangeColumn(SCHEME);
		return this;
	}
	@JsonProperty("scheme")
	@Column(name = "scheme")
	private String scheme;
	public String getScheme() { return scheme;}

	public PolPolicyRisk setInformWay(String informWay) {
		this.informWay = informWay;
		where().setChangeColumn(INFORM_WAY);
		return this;
	}
	@JsonProperty("inform_way")
	@Column(name = "inform_way")
	private String informWay;
	public String getInformWay() { return informWay;}

	public PolPolicyRisk setDoubleRecord(String doubleRecord) {
		this.doubleRecord = doubleRecord;
		where().setChangeColumn(DOUBLE_RECORD);
		return this;
	}
	@JsonProperty("double_record")
	@Column(name = "double_record")
	private String doubleRecord;
	public String getDoubleRecord() { return doubleRecord;}

	public PolPolicyRisk setDivReceiptMethod(String divReceiptMethod) {
		this.divReceiptMethod = divReceiptMethod;
		where().setChangeColumn(DIV_RECEIPT_METHOD);
		return this;
	}
	@JsonProperty("div_receipt_method")
	@Column(name = "div_receipt_method")
	private String divReceiptMethod;
	public String getDivReceiptMethod() { return divReceiptMethod;}

	public PolPolicyRisk setReportReceiptMethod(String reportReceiptMethod) {
		this.reportReceiptMethod = reportReceiptMethod;
		where().setChangeColumn(REPORT_RECEIPT_METHOD);
		return this;
	}
	@JsonProperty("report_receipt_method")
	@Column(name = "report_receipt_method")
	private String reportReceiptMethod;
	public String getReportReceiptMethod() { return reportReceiptMethod;}

	/**
	 * associatedPolicyCode is free text with no link enforced to this row's policyUuid or
	 * policyId, or to any other row.
	 */
	public PolPolicyRisk setAssociatedPolicyCode(String associatedPolicyCode) {
		this.associatedPolicyCode = associatedPolicyCode;
		where().setChangeColumn(ASSOCIATED_POLICY_CODE);
		return this;
	}
	@JsonProperty("associated_policy_code")
	@Column(name = "associated_policy_code")
	private String associatedPolicyCode;
	public String getAssociatedPolicyCode() { return associatedPolicyCode;}

	public PolPolicyRisk setTransferAdjAcct(String transferAdjAcct) {
		this.transferAdjAcct = transferAdjAcct;
		where().setChangeColumn(TRANSFER_ADJ_ACCT);
		return this;
	}
	@JsonProperty("transfer_adj_acct")
	@Column(name = "transfer_adj_acct")
	private String transferAdjAcct;
	public String getTransferAdjAcct() { return transferAdjAcct;}

	public PolPolicyRisk setTransferRisk(String transferRisk) {
		this.transferRisk = transferRisk;
		where().setChangeColumn(TRANSFER_RISK);
		return this;
	}
	@JsonProperty("transfer_risk")
	@Column(name = "transfer_risk")
	private String transferRisk;
	public String getTransferRisk() { return transferRisk;}

	public PolPolicyRisk setTransferedPolNumber(String transferedPolNumber) {
		this.transferedPolNumber = transferedPolNumber;
		where().setChangeColumn(TRANSFERED_POL_NUMBER);
		return this;
	}
	@JsonProperty("transfered_pol_number")
	@Column(name = "transfered_pol_number")
	private String transferedPolNumber;
	public String getTransferedPolNumber() { return transferedPolNumber;}

	public PolPolicyRisk setSeatingCapacity(String seatingCapacity) {
		this.seatingCapacity = seatingCapacity;
		where().setChangeColumn(SEATING_CAPACITY);
		return this;
	}
	@JsonProperty("seating_capacity")
	@Column(name = "seating_capacity")
	private String seatingCapacity;
	public String getSeatingCapacity() { return seatingCapacity;}

	/**
	 * The vehicle columns are optional like every other column here. No setter requires another,
	 * so a row can carry vehicleType without any of the licence, engine or frame columns.
	 */
	public PolPolicyRisk setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
		where().setChangeColumn(VEHICLE_TYPE);
		return this;
	}
	@JsonProperty("vehicle_type")
	@Column(name = "vehicle_type")
	private String vehicleType;
	public String getVehicleType() { return vehicleType;}

	public PolPolicyRisk setVehicleLicenseId(String vehicleLicenseId) {
		this.vehicleLicenseId = vehicleLicenseId;
		where().setChangeColumn(VEHICLE_LICENSE_ID);
		return this;
	}
	@JsonProperty("vehicle_license_id")
	@Column(name = "vehicle_license_id")
	private String vehicleLicenseId;
	public String getVehicleLicenseId() { return vehicleLicenseId;}

	public PolPolicyRisk setVehicleEngineId(String vehicleEngineId) {
		this.vehicleEngineId = vehicleEngineId;
		where().setChangeColumn(VEHICLE_ENGINE_ID);
		return this;
	}
	@JsonProperty("vehicle_engine_id")
	@Column(name = "vehicle_engine_id")
	private String vehicleEngineId;
	public String getVehicleEngineId() { return vehicleEngineId;}

	public PolPolicyRisk setVehicleFrameId(String vehicleFrameId) {
		this.vehicleFrameId = vehicleFrameId;
		where().setChangeColumn(VEHICLE_FRAME_ID);
		return this;
	}
	@JsonProperty("vehicle_frame_id")
	@Column(name = "vehicle_frame_id")
	private String vehicleFrameId;
	public String getVehicleFrameId() { return vehicleFrameId;}

	public PolPolicyRisk setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Overrides AbsModel.select only to narrow the return type, so a chain such as
	 * n().select(RISK_CODE, RISK_NAME).setPolicyUuid(x) stays typed as PolPolicyRisk. The Field
	 * array is handed to super.select unchanged; calling select() with no arguments passes an
	 * empty array.
	 */
	@Override
	@JsonIgnore
	public PolPolicyRisk select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyRisk> where = Where.getInstance(this);
	/**
	 * Returns the single Where built for this instance by the field initializer above. Every
	 * setter goes through this method, so one object receives all setChangeColumn calls for the
	 * instance's lifetime. The initializer passes this while construction is still under way, so
	 * Where.getInstance sees every column field still null and groupby not yet assigned.
	 */
	@JsonIgnore
	public Where<PolPolicyRisk> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyRisk> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the per-instance GroupBy, built the same way as where but after it, because field
	 * initializers run in declaration order. No setter in this class uses it; it holds only what
	 * callers do through this method.
	 */
	@JsonIgnore
	public GroupBy<PolPolicyRisk> groupBy() {
		return groupby;
	}

	/**
	 * Same covariant override as select: the Spring Data Sort.Order values go to AbsModel
	 * unchanged, and this is returned so ordering can sit anywhere in a chain, for example
	 * straight after setRiskCode. Passing no orders hands an empty array to the superclass.
	 */
	@Override
	@JsonIgnore
	public PolPolicyRisk setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static shortcut for new PolPolicyRisk(), so a chain can start without new. Each call returns
	 * a fresh instance with its own where and groupby, so that state is not shared between chains.
	 */
	@JsonIgnore
	public static PolPolicyRisk n() {
		return new PolPolicyRisk();
	}

	@Transient public static final Field RISK_UUID = new Field("riskUuid","risk_uuid");
	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field POLICY_UUID = new Field("policyUuid","policy_uuid");
	@Transient public static final Field POLICY_ID = new Field("policyId","policy_id");
	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	@Transient public static final Field WAIVER_PARTY_UUID = new Field("waiverPartyUuid","waiver_party_uuid");
	@Transient public static final Field RISK_TYPE = new Field("riskType","risk_type");
	@Transient public static final Field IS_MAIN_RISK = new Field("isMainRisk","is_main_risk");
	@Transient public static final Field IS_CHECKED = new Field("isChecked","is_checked");
	@Transient public static final Field RISK_NO = new Field("riskNo","risk_no");
	@Transient public static final Field RISK_CODE = new Field("riskCode","risk_code");
	@Transient public static final Field RISK_NAME = new Field("riskName","risk_name");
	@Transient public static final Field PRODUCT_CODE = new Field("productCode","product_code");
	@Transient public static final Field PRODUCT_NAME = new Field("productName","product_name");
	/**
	 * The Field constructor receives only the two names, not a Java type, so DISPLAY_ORDER is
	 * built exactly like the String columns even though displayOrder is an Integer.
	 */
	@Transient public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	@Transient public static final Field RISK_ORDER = new Field("riskOrder","risk_order");
	@Transient public static final Field NODE_SEQ = new Field("nodeSeq","node_seq");
	@Transient public static final Field PARENT_NODE_SEQ = new Field("parentNodeSeq","parent_node_seq");
	@Transient public static final Field PARENT_SERNO = new Field("parentSerno","parent_serno");
	@Transient public static final Field INSURE_TYPE = new Field("insureType","insure_type");
	@Transient public static final Field DUTY_TYPE = new Field("dutyType","duty_type");
	@Transient public static final Field TERM_TYPE = new Field("termType","term_type");
	@Transient public static final Field CONTAIN_DEATH = new Field("containDeath","contain_death");
	@Transient public static final Field RISK_CLASSIFY = new Field("riskClassify","risk_classify");
	@Transient public static final Field MERGE_CALC_FLAG = new Field("mergeCalcFlag","merge_calc_flag");
	@Transient public static final Field JOB_TYPE_CLS = new Field("jobTypeCls","job_type_cls");
	@Transient public static final Field RATE_COEFFICIENT = new Field("rateCoefficient","rate_coefficient");
	@Transient public static final Field WAIVER_RISK = new Field("waiverRisk","waiver_risk");
	@Transient public static final Field WAIVER_TYPE = new Field("waiverType","waiver_type");
	@Transient public static final Field IF_NO_CARE_SERIES = new Field("ifNoCareSeries","if_no_care_series");
	@Transient public static final Field IS_REQUIRED = new Field("isRequired","is_required");
	@Transient public static final Field IS_WAIVER = new Field("isWaiver","is_waiver");
	@Transient public static final Field IS_PRESENT_POLICY = new Field("isPresentPolicy","is_present_policy");
	@Transient public static final Field IS_AUTO_RENEWAL = new Field("isAutoRenewal","is_auto_renewal");
	@Transient public static final Field IS_PROPOSER_SPOUSE = new Field("isProposerSpouse","is_proposer_spouse");
	@Transient public static final Field REJECT_PROPOSER_REASON = new Field("rejectProposerReason","reject_proposer_reason");
	@Transient public static final Field CHARGE_TYPE = new Field("chargeType","charge_type");
	@Transient public static final Field COUNT_WAY = new Field("countWay","count_way");
	@Transient public static final Field CVR_AMOUNT = new Field("cvrAmount","cvr_amount");
	@Transient public static final Field TOTAL_AMOUNT = new Field("totalAmount","total_amount");
	@Transient public static final Field INITIAL_PREMIUM = new Field("initialPremium","initial_premium");
	@Transient public static final Field TOTAL_PREMIUM = new Field("totalPremium","total_premium");
	@Transient public static final Field EXTRA_PREMIUM = new Field("extraPremium","extra_premium");
	@Transient public static final Field EXTRA_PREMIUM_WEAK = new Field("extraPremiumWeak","extra_premium_weak");
	@Transient public static final Field EXTRA_PREMIUM_JOB = new Field("extraPremiumJob","extra_premium_job");
	@Transient public static final Field EXTRA_PREMIUM_DISABLE = new Field("extraPremiumDisable","extra_premium_disable");
	@Transient public static final Field REDUCE_AMOUNT = new Field("reduceAmount","reduce_amount");
	@Transient public static final Field TOPUP_PREMIUM = new Field("topupPremium","topup_premium");
	@Transient public static final Field PAYMENT_DURATION = new Field("paymentDuration","payment_duration");
	@Transient public static final Field PAYMENT_DURATION_MODE = new Field("paymentDurationMode","payment_duration_mode");
	@Transient public static final Field PAY_PERIOD = new Field("payPeriod","pay_period");
	@Transient public static final Field PAY_METHOD = new Field("payMethod","pay_method");
	@Transient public static final Field PAY_ENSURE = new Field("payEnsure","pay_ensure");
	@Transient public static final Field FIRST_PAYMENT_PERIOD = new Field("firstPaymentPeriod","first_payment_period");
	@Transient public static final Field TOTAL_PAYMENT_PERIOD = new Field("totalPaymentPeriod","total_payment_period");
	@Transient public static final Field START_PAY_DATE = new Field("startPayDate","start_pay_date");
	@Transient public static final Field BENEFIT_DURATION = new Field("benefitDuration","benefit_duration");
	@Transient public static final Field BENEFIT_DURATION_MODE = new Field("benefitDurationMode","benefit_duration_mode");
	@Transient public static final Field BENEFIT_LEVEL = new Field("benefitLevel","benefit_level");
	@Transient public static final Field BENEFIT_MODE = new Field("benefitMode","benefit_mode");
	@Transient public static final Field BENEFIT_YEAR = new Field("benefitYear","benefit_year");
	@Transient public static final Field PAYOUT_TYPE = new Field("payoutType","payout_type");
	@Transient public static final Field PAYOUT_DURATION = new Field("payoutDuration","payout_duration");
	@Transient public static final Field PAYOUT_DURATION_MODE = new Field("payoutDurationMode","payout_duration_mode");
	@Transient public static final Field ANNUITY_START_AGE = new Field("annuityStartAge","annuity_start_age");
	@Transient public static final Field ANNUITY_END_AGE = new Field("annuityEndAge","annuity_end_age");
	@Transient public static final Field DRAW_ANNUITY_AMOUNT = new Field("drawAnnuityAmount","draw_annuity_amount");
	@Transient public static final Field DISABILITY_INSUANCE_PAYOUT_TYPE = new Field("disabilityInsuancePayoutType","disability_insuance_payout_type");
	@Transient public static final Field DISABILITY_INSUANCE_PAYOUT_DURATION = new Field("disabilityInsuancePayoutDuration","disability_insuance_payout_duration");
	@Transient public static final Field DISABILITY_INSUANCE_PAYOUT_DURATION_MODE = new Field("disabilityInsuancePayoutDurationMode","disability_insuance_payout_duration_mode");
	@Transient public static final Field ADDUP_STATUS = new Field("addupStatus","addup_status");
	@Transient public static final Field ADDUP_AMOUNT = new Field("addupAmount","addup_amount");
	@Transient public static final Field ADDUP_TYPE = new Field("addupType","addup_type");
	@Transient public static final Field ADDUP_PERIOD = new Field("addupPeriod","addup_period");
	@Transient public static final Field APPLY_SHARE = new Field("applyShare","apply_share");
	@Transient public static final Field ASSIGN_RATE = new Field("assignRate","assign_rate");
	@Transient public static final Field FACEUNITS = new Field("faceunits","faceunits");
	@Transient public static final Field INITIAL_RATIO = new Field("initialRatio","initial_ratio");
	@Transient public static final Field EXCEPT_VALUE = new Field("exceptValue","except_value");
	@Transient public static final Field WAITING_PERIOD = new Field("waitingPeriod","waiting_period");
	@Transient public static final Field RENEW_DECISION = new Field("renewDecision","renew_decision");
	@Transient public static final Field SCHEME = new Field("scheme","scheme");
	@Transient public static final Field INFORM_WAY = new Field("informWay","inform_way");
	@Transient public static final Field DOUBLE_RECORD = new Field("doubleRecord","double_record");
	@Transient public static final Field DIV_RECEIPT_METHOD = new Field("divReceiptMethod","div_receipt_method");
	@Transient public static final Field REPORT_RECEIPT_METHOD = new Field("reportReceiptMethod","report_receipt_method");
	@Transient public static final Field ASSOCIATED_POLICY_CODE = new Field("associatedPolicyCode","associated_policy_code");
	@Transient public static final Field TRANSFER_ADJ_ACCT = new Field("transferAdjAcct","transfer_adj_acct");
	@Transient public static final Field TRANSFER_RISK = new Field("transferRisk","transfer_risk");
	@Transient public static final Field TRANSFERED_POL_NUMBER = new Field("transferedPolNumber","transfered_pol_number");
	@Transient public static final Field SEATING_CAPACITY = new Field("seatingCapacity","seating_capacity");
	@Transient public static final Field VEHICLE_TYPE = new Field("vehicleType","vehicle_type");
	@Transient public static final Field VEHICLE_LICENSE_ID = new Field("vehicleLicenseId","vehicle_license_id");
	@Transient public static final Field VEHICLE_ENGINE_ID = new Field("vehicleEngineId","vehicle_engine_id");
	@Transient public static final Field VEHICLE_FRAME_ID = new Field("vehicleFrameId","vehicle_frame_id");
	/**
	 * Last constant. Setters refer to constants by name, so a constant's position in this block
	 * has no effect, and a new one can go anywhere here as long as its strings match the field's
	 * names.
	 */
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
