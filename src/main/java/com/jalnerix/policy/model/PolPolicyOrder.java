/*
 * Maps one row of table pol_policy_order onto a fluent object whose fields are all String except
 * the two Date fields applyDate and bespokedate. Each setter assigns its field, passes the
 * matching static Field constant to this object's Where through setChangeColumn, and returns this,
 * so calls chain, as in PolPolicyOrder.n().setAgentId(a).setOrganId(b). Each private field carries
 * a JSON key from @JsonProperty and a column name from @Column. Each static Field repeats the Java
 * name and the column name for use with select, where and groupBy. The where and groupby builders
 * are per-instance and are kept out of JSON and persistence by @JsonIgnore and @Transient.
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
 * 功能描述: 保单订单
 *******************************************************************/
@Table(name = "pol_policy_order")
public class PolPolicyOrder extends AbsModel {

	/**
	 * Creates an empty order with every mapped field null. The where and groupby builders are
	 * still built by their field initializers, as they are for the other constructor and for n().
	 */
	public PolPolicyOrder() {}
	/**
	 * Forwards bWhere to AbsModel unchanged. Java runs the where and groupby field initializers
	 * only after this super call returns, so while AbsModel's constructor runs, both fields of
	 * this class are still null.
	 */
	public PolPolicyOrder(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Stores the value without a null check and still passes ORDER_UUID to setChangeColumn, so a
	 * null argument takes the same path as any other. The same holds for every setter in this
	 * class.
	 */
	public PolPolicyOrder setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	/**
	 * The JSON key, the column name and the second argument of ORDER_UUID are all order_uuid.
	 * Keeping these three in step lets a JSON body, a table row and a where clause refer to the
	 * same value.
	 */
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	/**
	 * Returns the field exactly as stored. It is null on any fresh object from n() or either
	 * constructor until setOrderUuid or another writer fills it.
	 */
	public String getOrderUuid() { return orderUuid;}

	/**
	 * Touches only agentId and AGENT_ID. Because each setter writes only its own field and passes
	 * only its own constant, the order of setters in a chain does not change the stored values.
	 * Calling the same setter twice leaves the last value and passes the constant twice.
	 */
	public PolPolicyOrder setAgentId(String agentId) {
		this.agentId = agentId;
		where().setChangeColumn(AGENT_ID);
		return this;
	}
	@JsonProperty("agent_id")
	@Column(name = "agent_id")
	private String agentId;
	public String getAgentId() { return agentId;}

	/**
	 * organId and branchId are independent columns. Setting one never sets, clears or checks the
	 * other.
	 */
	public PolPolicyOrder setOrganId(String organId) {
		this.organId = organId;
		where().setChangeColumn(ORGAN_ID);
		return this;
	}
	@JsonProperty("organ_id")
	@Column(name = "organ_id")
	private String organId;
	public String getOrganId() { return organId;}

	public PolPolicyOrder setBranchId(String branchId) {
		this.branchId = branchId;
		where().setChangeColumn(BRANCH_ID);
		return this;
	}
	@JsonProperty("branch_id")
	@Column(name = "branch_id")
	private String branchId;
	public String getBranchId() { return branchId;}

	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that object change
	 * what this order holds. getApplyDate hands out that same reference.
	 */
	public PolPolicyOrder setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
		where().setChangeColumn(APPLY_DATE);
		return this;
	}
	@JsonProperty("apply_date")
	@Column(name = "apply_date")
	private Date applyDate;
	public Date getApplyDate() { return applyDate;}

	/**
	 * Accepts any String, including an empty one. Nothing in this class restricts the allowed
	 * values of this or any other text field.
	 */
	public PolPolicyOrder setPolicyInputType(String policyInputType) {
		this.policyInputType = policyInputType;
		where().setChangeColumn(POLICY_INPUT_TYPE);
		return this;
	}
	@JsonProperty("policy_input_type")
	@Column(name = "policy_input_type")
	private String policyInputType;
	public String getPolicyInputType() { return policyInputType;}

	/**
	 * policyInputType and policyFlowType are stored in separate columns, and neither setter reads
	 * the other.
	 */
	public PolPolicyOrder setPolicyFlowType(String policyFlowType) {
		this.policyFlowType = policyFlowType;
		where().setChangeColumn(POLICY_FLOW_TYPE);
		return this;
	}
	@JsonProperty("policy_flow_type")
	@Column(name = "policy_flow_type")
	private String policyFlowType;
	public String getPolicyFlowType() { return policyFlowType;}

	/**
	 * imageUpload and imageUpState are separate columns. Setting one passes only its own Field,
	 * IMAGE_UPLOAD here, to setChangeColumn.
	 */
	public PolPolicyOrder setImageUpload(String imageUpload) {
		this.imageUpload = imageUpload;
		where().setChangeColumn(IMAGE_UPLOAD);
		return this;
	}
	@JsonProperty("image_upload")
	@Column(name = "image_upload")
	private String imageUpload;
	public String getImageUpload() { return imageUpload;}

	public PolPolicyOrder setImageUpState(String imageUpState) {
		this.imageUpState = imageUpState;
		where().setChangeColumn(IMAGE_UP_STATE);
		return this;
	}
	@JsonProperty("image_up_state")
	@Column(name = "image_up_state")
	private String imageUpState;
	public String getImageUpState() { return imageUpState;}

	public PolPolicyOrder setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
		where().setChangeColumn(DELIVERY_MODE);
		return this;
	}
	@JsonProperty("delivery_mode")
	@Column(name = "delivery_mode")
	private String deliveryMode;
	public String getDeliveryMode() { return deliveryMode;}

	/**
	 * Like deliveryMode just above, this is free text with no check against other fields of the
	 * order.
	 */
	public PolPolicyOrder setNotifyType(String notifyType) {
		this.notifyType = notifyType;
		where().setChangeColumn(NOTIFY_TYPE);
		return this;
	}
	@JsonProperty("notify_type")
	@Column(name = "notify_type")
	private String notifyType;
	public String getNotifyType() { return notifyType;}

	/**
	 * The single-word spelling outeragent is used in every name: the setter, the field, the JSON
	 * key, the column and OUTERAGENT_CODE.
	 */
	public PolPolicyOrder setOuteragentCode(String outeragentCode) {
		this.outeragentCode = outeragentCode;
		where().setChangeColumn(OUTERAGENT_CODE);
		return this;
	}
	@JsonProperty("outeragent_code")
	@Column(name = "outeragent_code")
	private String outeragentCode;
	public String getOuteragentCode() { return outeragentCode;}

	/**
	 * agentLevel and agentCate sit beside agentId but are written independently. Setting agentId
	 * does not fill or clear either of them.
	 */
	public PolPolicyOrder setAgentLevel(String agentLevel) {
		this.agentLevel = agentLevel;
		where().setChangeColumn(AGENT_LEVEL);
		return this;
	}
	@JsonProperty("agent_level")
	@Column(name = "agent_level")
	private String agentLevel;
	public String getAgentLevel() { return agentLevel;}

	public PolPolicyOrder setAgentCate(String agentCate) {
		this.agentCate = agentCate;
		where().setChangeColumn(AGENT_CATE);
		return this;
	}
	@JsonProperty("agent_cate")
	@Column(name = "agent_cate")
	private String agentCate;
	public String getAgentCate() { return agentCate;}

	public PolPolicyOrder setCooperativityModel(String cooperativityModel) {
		this.cooperativityModel = cooperativityModel;
		where().setChangeColumn(COOPERATIVITY_MODEL);
		return this;
	}
	@JsonProperty("cooperativity_model")
	@Column(name = "cooperativity_model")
	private String cooperativityModel;
	public String getCooperativityModel() { return cooperativityModel;}

	/**
	 * Like every is-prefixed value in this class, this flag is a String rather than a boolean, so
	 * it is null rather than false until it is set and can hold any text.
	 */
	public PolPolicyOrder setIsAgentRelativeDr(String isAgentRelativeDr) {
		this.isAgentRelativeDr = isAgentRelativeDr;
		where().setChangeColumn(IS_AGENT_RELATIVE_DR);
		return this;
	}
	@JsonProperty("is_agent_relative_dr")
	@Column(name = "is_agent_relative_dr")
	private String isAgentRelativeDr;
	public String getIsAgentRelativeDr() { return isAgentRelativeDr;}

	public PolPolicyOrder setIsBancassurance(String isBancassurance) {
		this.isBancassurance = isBancassurance;
		where().setChangeColumn(IS_BANCASSURANCE);
		return this;
	}
	@JsonProperty("is_bancassurance")
	@Column(name = "is_bancassurance")
	private String isBancassurance;
	public String getIsBancassurance() { return isBancassurance;}

	public PolPolicyOrder setIsConnectedProjectCode(String isConnectedProjectCode) {
		this.isConnectedProjectCode = isConnectedProjectCode;
		where().setChangeColumn(IS_CONNECTED_PROJECT_CODE);
		return this;
	}
	@JsonProperty("is_connected_project_code")
	@Column(name = "is_connected_project_code")
	private String isConnectedProjectCode;
	public String getIsConnectedProjectCode() { return isConnectedProjectCode;}

	public PolPolicyOrder setIsPensionExclusive(String isPensionExclusive) {
		this.isPensionExclusive = isPensionExclusive;
		where().setChangeColumn(IS_PENSION_EXCLUSIVE);
		return this;
	}
	@JsonProperty("is_pension_exclusive")
	@Column(name = "is_pension_exclusive")
	private String isPensionExclusive;
	public String getIsPensionExclusive() { return isPensionExclusive;}

	/**
	 * isPensionPolicy and isPensionExclusive are two separate columns. Neither setter keeps them
	 * consistent with the other.
	 */
	public PolPolicyOrder setIsPensionPolicy(String isPensionPolicy) {
		this.isPensionPolicy = isPensionPolicy;
		where().setChangeColumn(IS_PENSION_POLICY);
		return this;
	}
	@JsonProperty("is_pension_policy")
	@Column(name = "is_pension_policy")
	private String isPensionPolicy;
	public String getIsPensionPolicy() { return isPensionPolicy;}

	public PolPolicyOrder setIsRural(String isRural) {
		this.isRural = isRural;
		where().setChangeColumn(IS_RURAL);
		return this;
	}
	@JsonProperty("is_rural")
	@Column(name = "is_rural")
	private String isRural;
	public String getIsRural() { return isRural;}

	public PolPolicyOrder setIsShowLicenceCode(String isShowLicenceCode) {
		this.isShowLicenceCode = isShowLicenceCode;
		where().setChangeColumn(IS_SHOW_LICENCE_CODE);
		return this;
	}
	@JsonProperty("is_show_licence_code")
	@Column(name = "is_show_licence_code")
	private String isShowLicenceCode;
	public String getIsShowLicenceCode() { return isShowLicenceCode;}

	public PolPolicyOrder setIsUnionType(String isUnionType) {
		this.isUnionType = isUnionType;
		where().setChangeColumn(IS_UNION_TYPE);
		return this;
	}
	@JsonProperty("is_union_type")
	@Column(name = "is_union_type")
	private String isUnionType;
	public String getIsUnionType() { return isUnionType;}

	public PolPolicyOrder setRecommendRepairCode(String recommendRepairCode) {
		this.recommendRepairCode = recommendRepairCode;
		where().setChangeColumn(RECOMMEND_REPAIR_CODE);
		return this;
	}
	@JsonProperty("recommend_repair_code")
	@Column(name = "recommend_repair_code")
	private String recommendRepairCode;
	public String getRecommendRepairCode() { return recommendRepairCode;}

	/**
	 * The Java name ends in 4s, while the JSON key and the column put an underscore before it,
	 * shop_name_4s. SHOP_NAME4S carries both spellings, so code should use that constant rather
	 * than a hand-typed name.
	 */
	public PolPolicyOrder setShopName4s(String shopName4s) {
		this.shopName4s = shopName4s;
		where().setChangeColumn(SHOP_NAME4S);
		return this;
	}
	@JsonProperty("shop_name_4s")
	@Column(name = "shop_name_4s")
	private String shopName4s;
	public String getShopName4s() { return shopName4s;}

	public PolPolicyOrder setSkySignState(String skySignState) {
		this.skySignState = skySignState;
		where().setChangeColumn(SKY_SIGN_STATE);
		return this;
	}
	@JsonProperty("sky_sign_state")
	@Column(name = "sky_sign_state")
	private String skySignState;
	public String getSkySignState() { return skySignState;}

	/**
	 * bespoketype and bespokedate use the same all-lowercase spelling, with no underscore, for the
	 * field, the JSON key and the column.
	 */
	public PolPolicyOrder setBespoketype(String bespoketype) {
		this.bespoketype = bespoketype;
		where().setChangeColumn(BESPOKETYPE);
		return this;
	}
	@JsonProperty("bespoketype")
	@Column(name = "bespoketype")
	private String bespoketype;
	public String getBespoketype() { return bespoketype;}

	/**
	 * This is the second Date field. As with setApplyDate, the passed Date reference is kept as is
	 * and returned by getBespokedate.
	 */
	public PolPolicyOrder setBespokedate(Date bespokedate) {
		this.bespokedate = bespokedate;
		where().setChangeColumn(BESPOKEDATE);
		return this;
	}
	@JsonProperty("bespokedate")
	@Column(name = "bespokedate")
	private Date bespokedate;
	public Date getBespokedate() { return bespokedate;}

	public PolPolicyOrder setIsMultiMainRisk(String isMultiMainRisk) {
		this.isMultiMainRisk = isMultiMainRisk;
		where().setChangeColumn(IS_MULTI_MAIN_RISK);
		return this;
	}
	@JsonProperty("is_multi_main_risk")
	@Column(name = "is_multi_main_risk")
	private String isMultiMainRisk;
	public String getIsMultiMainRisk() { return isMultiMainRisk;}

	/**
	 * isInternalPolicy, isInternalPush and internalStaffAccountNo are three independent columns.
	 * No setter here fills one from another.
	 */
	public PolPolicyOrder setIsInternalPolicy(String isInternalPolicy) {
		this.isInternalPolicy = isInternalPolicy;
		where().setChangeColumn(IS_INTERNAL_POLICY);
		return this;
	}
	@JsonProperty("is_internal_policy")
	@Column(name = "is_internal_policy")
	private String isInternalPolicy;
	public String getIsInternalPolicy() { return isInternalPolicy;}

	public PolPolicyOrder setIsInternalPush(String isInternalPush) {
		this.isInternalPush = isInternalPush;
		where().setChangeColumn(IS_INTERNAL_PUSH);
		return this;
	}
	@JsonProperty("is_internal_push")
	@Column(name = "is_internal_push")
	private String isInternalPush;
	public String getIsInternalPush() { return isInternalPush;}

	public PolPolicyOrder setInternalStaffAccountNo(String internalStaffAccountNo) {
		this.internalStaffAccountNo = internalStaffAccountNo;
		where().setChangeColumn(INTERNAL_STAFF_ACCOUNT_NO);
		return this;
	}
	@JsonProperty("internal_staff_account_no")
	@Column(name = "internal_staff_account_no")
	private String internalStaffAccountNo;
	public String getInternalStaffAccountNo() { return internalStaffAccountNo;}

	public PolPolicyOrder setCaseUuid(String caseUuid) {
		this.caseUuid = caseUuid;
		where().setChangeColumn(CASE_UUID);
		return this;
	}
	@JsonProperty("case_uuid")
	@Column(name = "case_uuid")
	private String caseUuid;
	public String getCaseUuid() { return caseUuid;}

	/**
	 * The name wjId stays as wj_id in the JSON key, the column and WJ_ID.
	 */
	public PolPolicyOrder setWjId(String wjId) {
		this.wjId = wjId;
		where().setChangeColumn(WJ_ID);
		return this;
	}
	@JsonProperty("wj_id")
	@Column(name = "wj_id")
	private String wjId;
	public String getWjId() { return wjId;}

	public PolPolicyOrder setBabyUuid(String babyUuid) {
		this.babyUuid = babyUuid;
		where().setChangeColumn(BABY_UUID);
		return this;
	}
	@JsonProperty("baby_uuid")
	@Column(name = "baby_uuid")
	private String babyUuid;
	public String getBabyUuid() { return babyUuid;}

	public PolPolicyOrder setIsEmployeeProveImage(String isEmployeeProveImage) {
		this.isEmployeeProveImage = isEmployeeProveImage;
		where().setChangeColumn(IS_EMPLOYEE_PROVE_IMAGE);
		return this;
	}
	@JsonProperty("is_employee_prove_image")
	@Column(name = "is_employee_prove_image")
	private String isEmployeeProveImage;
	public String getIsEmployeeProveImage() { return isEmployeeProveImage;}

	public PolPolicyOrder setCopyPolicyFlag(String copyPolicyFlag) {
		this.copyPolicyFlag = copyPolicyFlag;
		where().setChangeColumn(COPY_POLICY_FLAG);
		return this;
	}
	@JsonProperty("copy_policy_flag")
	@Column(name = "copy_policy_flag")
	private String copyPolicyFlag;
	public String getCopyPolicyFlag() { return copyPolicyFlag;}

	public PolPolicyOrder setFromScene(String fromScene) {
		this.fromScene = fromScene;
		where().setChangeColumn(FROM_SCENE);
		return this;
	}
	/**
	 * The JSON key here is camelCase fromScene while the column is from_scene, unlike the
	 * snake_case keys on the other fields. JSON written or read for this value must use fromScene.
	 */
	@JsonProperty("fromScene")
	@Column(name = "from_scene")
	private String fromScene;
	public String getFromScene() { return fromScene;}

	/**
	 * The Java names insuredType1 and insuredType2 become insured_type_1 and insured_type_2, with
	 * an underscore before the digit, in both the JSON key and the column.
	 */
	public PolPolicyOrder setInsuredType1(String insuredType1) {
		this.insuredType1 = insuredType1;
		where().setChangeColumn(INSURED_TYPE1);
		return this;
	}
	@JsonProperty("insured_type_1")
	@Column(name = "insured_type_1")
	private String insuredType1;
	public String getInsuredType1() { return insuredType1;}

	public PolPolicyOrder setInsuredType2(String insuredType2) {
		this.insuredType2 = insuredType2;
		where().setChangeColumn(INSURED_TYPE2);
		return this;
	}
	@JsonProperty("insured_type_2")
	@Column(name = "insured_type_2")
	private String insuredType2;
	public String getInsuredType2() { return insuredType2;}

	public PolPolicyOrder setPolicyFromSource(String policyFromSource) {
		this.policyFromSource = policyFromSource;
		where().setChangeColumn(POLICY_FROM_SOURCE);
		return this;
	}
	@JsonProperty("policy_from_source")
	@Column(name = "policy_from_source")
	private String policyFromSource;
	public String getPolicyFromSource() { return policyFromSource;}

	public PolPolicyOrder setMocrmCustomerId(String mocrmCustomerId) {
		this.mocrmCustomerId = mocrmCustomerId;
		where().setChangeColumn(MOCRM_CUSTOMER_ID);
		return this;
	}
	@JsonProperty("mocrm_customer_id")
	@Column(name = "mocrm_customer_id")
	private String mocrmCustomerId;
	public String getMocrmCustomerId() { return mocrmCustomerId;}

	public PolPolicyOrder setChangeAgentCode(String changeAgentCode) {
		this.changeAgentCode = changeAgentCode;
		where().setChangeColumn(CHANGE_AGENT_CODE);
		return this;
	}
	@JsonProperty("change_agent_code")
	@Column(name = "change_agent_code")
	private String changeAgentCode;
	public String getChangeAgentCode() { return changeAgentCode;}

	/**
	 * villageid is one lowercase word in the field, the JSON key, the column and VILLAGEID.
	 */
	public PolPolicyOrder setVillageid(String villageid) {
		this.villageid = villageid;
		where().setChangeColumn(VILLAGEID);
		return this;
	}
	@JsonProperty("villageid")
	@Column(name = "villageid")
	private String villageid;
	public String getVillageid() { return villageid;}

	public PolPolicyOrder setIsSecrecy(String isSecrecy) {
		this.isSecrecy = isSecrecy;
		where().setChangeColumn(IS_SECRECY);
		return this;
	}
	@JsonProperty("is_secrecy")
	@Column(name = "is_secrecy")
	private String isSecrecy;
	public String getIsSecrecy() { return isSecrecy;}

	public PolPolicyOrder setIsCollaborator(String isCollaborator) {
		this.isCollaborator = isCollaborator;
		where().setChangeColumn(IS_COLLABORATOR);
		return this;
	}
	@JsonProperty("is_collaborator")
	@Column(name = "is_collaborator")
	private String isCollaborator;
	public String getIsCollaborator() { return isCollaborator;}

	public PolPolicyOrder setIsRecord(String isRecord) {
		this.isRecord = isRecord;
		where().setChangeColumn(IS_RECORD);
		return this;
	}
	@JsonProperty("is_record")
	@Column(name = "is_record")
	private String isRecord;
	public String getIsRecord() { return isRecord;}

	/**
	 * isRecord and doubleRecord are stored separately, and setting one does not change the other.
	 */
	public PolPolicyOrder setDoubleRecord(String doubleRecord) {
		this.doubleRecord = doubleRecord;
		where().setChangeColumn(DOUBLE_RECORD);
		return this;
	}
	@JsonProperty("double_record")
	@Column(name = "double_record")
	private String doubleRecord;
	public String getDoubleRecord() { return doubleRecord;}

	public PolPolicyOrder setProposeNo(String proposeNo) {
		this.proposeNo = proposeNo;
		where().setChangeColumn(PROPOSE_NO);
		return this;
	}
	@JsonProperty("propose_no")
	@Column(name = "propose_no")
	private String proposeNo;
	public String getProposeNo() { return proposeNo;}

	public PolPolicyOrder setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
		where().setChangeColumn(EMPLOYEE_NAME);
		return this;
	}
	@JsonProperty("employee_name")
	@Column(name = "employee_name")
	private String employeeName;
	public String getEmployeeName() { return employeeName;}

	public PolPolicyOrder setIsHolderInInsuredCompany(String isHolderInInsuredCompany) {
		this.isHolderInInsuredCompany = isHolderInInsuredCompany;
		where().setChangeColumn(IS_HOLDER_IN_INSURED_COMPANY);
		return this;
	}
	@JsonProperty("is_holder_in_insured_company")
	@Column(name = "is_holder_in_insured_company")
	private String isHolderInInsuredCompany;
	public String getIsHolderInInsuredCompany() { return isHolderInInsuredCompany;}

	/**
	 * insureSource and insureMode are independent text columns with no cross-check between them.
	 */
	public PolPolicyOrder setInsureSource(String insureSource) {
		this.insureSource = insureSource;
		where().setChangeColumn(INSURE_SOURCE);
		return this;
	}
	@JsonProperty("insure_source")
	@Column(name = "insure_source")
	private String insureSource;
	public String getInsureSource() { return insureSource;}

	public PolPolicyOrder setInsureMode(String insureMode) {
		this.insureMode = insureMode;
		where().setChangeColumn(INSURE_MODE);
		return this;
	}
	@JsonProperty("insure_mode")
	@Column(name = "insure_mode")
	private String insureMode;
	public String getInsureMode() { return insureMode;}

	/**
	 * originalContractCode, originalInsuranceCode and formerPolicyCode are three separate columns.
	 * Each setter touches only its own.
	 */
	public PolPolicyOrder setOriginalContractCode(String originalContractCode) {
		this.originalContractCode = originalContractCode;
		where().setChangeColumn(ORIGINAL_CONTRACT_CODE);
		return this;
	}
	@JsonProperty("original_contract_code")
	@Column(name = "original_contract_code")
	private String originalContractCode;
	public String getOriginalContractCode() { return originalContractCode;}

	public PolPolicyOrder setOriginalInsuranceCode(String originalInsuranceCode) {
		this.originalInsuranceCode = originalInsuranceCode;
		where().setChangeColumn(ORIGINAL_INSURANCE_CODE);
		return this;
	}
	@JsonProperty("original_insurance_code")
	@Column(name = "original_insurance_code")
	private String originalInsuranceCode;
	public String getOriginalInsuranceCode() { return originalInsuranceCode;}

	public PolPolicyOrder setFormerPolicyCode(String formerPolicyCode) {
		this.formerPolicyCode = formerPolicyCode;
		where().setChangeColumn(FORMER_POLICY_CODE);
		return this;
	}
	@JsonProperty("former_policy_code")
	@Column(name = "former_policy_code")
	private String formerPolicyCode;
	public String getFormerPolicyCode() { return formerPolicyCode;}

	/**
	 * switchApply and switchApplyType are written independently, so a type can be stored without
	 * switchApply being set, and the reverse.
	 */
	public PolPolicyOrder setSwitchApply(String switchApply) {
		this.switchApply = switchApply;
		where().setChangeColumn(SWITCH_APPLY);
		return this;
	}
	@JsonProperty("switch_apply")
	@Column(name = "switch_apply")
	private String switchApply;
	public String getSwitchApply() { return switchApply;}

	public PolPolicyOrder setSwitchApplyType(String switchApplyType) {
		this.switchApplyType = switchApplyType;
		where().setChangeColumn(SWITCH_APPLY_TYPE);
		return this;
	}
	@JsonProperty("switch_apply_type")
	@Column(name = "switch_apply_type")
	private String switchApplyType;
	public String getSwitchApplyType() { return switchApplyType;}

	/**
	 * Kept as a String, so the number is stored as text and no numeric range or format is checked
	 * here.
	 */
	public PolPolicyOrder setInsuredNum(String insuredNum) {
		this.insuredNum = insuredNum;
		where().setChangeColumn(INSURED_NUM);
		return this;
	}
	@JsonProperty("insured_num")
	@Column(name = "insured_num")
	private String insuredNum;
	public String getInsuredNum() { return insuredNum;}

	public PolPolicyOrder setNeedAudioVideo(String needAudioVideo) {
		this.needAudioVideo = needAudioVideo;
		where().setChangeColumn(NEED_AUDIO_VIDEO);
		return this;
	}
	@JsonProperty("need_audio_video")
	@Column(name = "need_audio_video")
	private String needAudioVideo;
	public String getNeedAudioVideo() { return needAudioVideo;}

	public PolPolicyOrder setPolicyInsuredType(String policyInsuredType) {
		this.policyInsuredType = policyInsuredType;
		where().setChangeColumn(POLICY_INSURED_TYPE);
		return this;
	}
	@JsonProperty("policy_insured_type")
	@Column(name = "policy_insured_type")
	private String policyInsuredType;
	public String getPolicyInsuredType() { return policyInsuredType;}

	/**
	 * Setting the code does not fill joinServiceName, and setting the name does not fill the code.
	 * Callers that need both must call both setters.
	 */
	public PolPolicyOrder setJoinServiceCode(String joinServiceCode) {
		this.joinServiceCode = joinServiceCode;
		where().setChangeColumn(JOIN_SERVICE_CODE);
		return this;
	}
	@JsonProperty("join_service_code")
	@Column(name = "join_service_code")
	private String joinServiceCode;
	public String getJoinServiceCode() { return joinServiceCode;}

	public PolPolicyOrder setJoinServiceName(String joinServiceName) {
		this.joinServiceName = joinServiceName;
		where().setChangeColumn(JOIN_SERVICE_NAME);
		return this;
	}
	@JsonProperty("join_service_name")
	@Column(name = "join_service_name")
	private String joinServiceName;
	public String getJoinServiceName() { return joinServiceName;}

	/**
	 * serviceManageCode, serviceManageName, serviceManageTeamCode and serviceManageTeamType are
	 * four separate columns, each with its own setter and Field constant.
	 */
	public PolPolicyOrder setServiceManageCode(String serviceManageCode) {
		this.serviceManageCode = serviceManageCode;
		where().setChangeColumn(SERVICE_MANAGE_CODE);
		return this;
	}
	@JsonProperty("service_manage_code")
	@Column(name = "service_manage_code")
	private String serviceManageCode;
	public String getServiceManageCode() { return serviceManageCode;}

	public PolPolicyOrder setServiceManageName(String serviceManageName) {
		this.serviceManageName = serviceManageName;
		where().setChangeColumn(SERVICE_MANAGE_NAME);
		return this;
	}
	@JsonProperty("service_manage_name")
	@Column(name = "service_manage_name")
	private String serviceManageName;
	public String getServiceManageName() { return serviceManageName;}

	public PolPolicyOrder setServiceManageTeamCode(String serviceManageTeamCode) {
		this.serviceManageTeamCode = serviceManageTeamCode;
		where().setChangeColumn(SERVICE_MANAGE_TEAM_CODE);
		return this;
	}
	@JsonProperty("service_manage_team_code")
	@Column(name = "service_manage_team_code")
	private String serviceManageTeamCode;
	public String getServiceManageTeamCode() { return serviceManageTeamCode;}

	public PolPolicyOrder setServiceManageTeamType(String serviceManageTeamType) {
		this.serviceManageTeamType = serviceManageTeamType;
		where().setChangeColumn(SERVICE_MANAGE_TEAM_TYPE);
		return this;
	}
	@JsonProperty("service_manage_team_type")
	@Column(name = "service_manage_team_type")
	private String serviceManageTeamType;
	public String getServiceManageTeamType() { return serviceManageTeamType;}

	public PolPolicyOrder setAgencyHand(String agencyHand) {
		this.agencyHand = agencyHand;
		where().setChangeColumn(AGENCY_HAND);
		return this;
	}
	@JsonProperty("agency_hand")
	@Column(name = "agency_hand")
	private String agencyHand;
	public String getAgencyHand() { return agencyHand;}

	/**
	 * originPolicyUuid and revokePolicyCode are plain text columns. Nothing here checks that they
	 * refer to an existing row.
	 */
	public PolPolicyOrder setOriginPolicyUuid(String originPolicyUuid) {
		this.originPolicyUuid = originPolicyUuid;
		where().setChangeColumn(ORIGIN_POLICY_UUID);
		return this;
	}
	@JsonProperty("origin_policy_uuid")
	@Column(name = "origin_policy_uuid")
	private String originPolicyUuid;
	public String getOriginPolicyUuid() { return originPolicyUuid;}

	public PolPolicyOrder setRevokePolicyCode(String revokePolicyCode) {
		this.revokePolicyCode = revokePolicyCode;
		where().setChangeColumn(REVOKE_POLICY_CODE);
		return this;
	}
	@JsonProperty("revoke_policy_code")
	@Column(name = "revoke_policy_code")
	private String revokePolicyCode;
	public String getRevokePolicyCode() { return revokePolicyCode;}

	public PolPolicyOrder setHarmonyHealthFlag(String harmonyHealthFlag) {
		this.harmonyHealthFlag = harmonyHealthFlag;
		where().setChangeColumn(HARMONY_HEALTH_FLAG);
		return this;
	}
	@JsonProperty("harmony_health_flag")
	@Column(name = "harmony_health_flag")
	private String harmonyHealthFlag;
	public String getHarmonyHealthFlag() { return harmonyHealthFlag;}

	public PolPolicyOrder setIsUniversalInsurance(String isUniversalInsurance) {
		this.isUniversalInsurance = isUniversalInsurance;
		where().setChangeColumn(IS_UNIVERSAL_INSURANCE);
		return this;
	}
	@JsonProperty("is_universal_insurance")
	@Column(name = "is_universal_insurance")
	private String isUniversalInsurance;
	public String getIsUniversalInsurance() { return isUniversalInsurance;}

	/**
	 * This is the last mapped column. A new column needs the same four parts as the ones above: a
	 * setter that calls setChangeColumn, an annotated field, a getter and a static Field constant.
	 */
	public PolPolicyOrder setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Overrides AbsModel.select only to narrow the return type, so select can sit in a chain with
	 * this class's setters. The fields argument, such as the static constants below, goes to
	 * AbsModel unchanged.
	 */
	@Override
	@JsonIgnore
	public PolPolicyOrder select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyOrder> where = Where.getInstance(this);
	/**
	 * Returns the one Where built for this object when it was created. Every setter reaches that
	 * same instance through this method, so it sees each Field passed to setChangeColumn.
	 */
	@JsonIgnore
	public Where<PolPolicyOrder> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyOrder> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the GroupBy built with this object by GroupBy.getInstance. It is a separate builder
	 * from where() and is kept out of JSON.
	 */
	@JsonIgnore
	public GroupBy<PolPolicyOrder> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type of AbsModel.setOrderBy so sorting can be chained. Called with no
	 * arguments, it passes an empty Sort.Order array to AbsModel.
	 */
	@Override
	@JsonIgnore
	public PolPolicyOrder setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static shorthand for the no-argument constructor that returns a new object on each call, so
	 * a fluent chain can start as PolPolicyOrder.n().
	 */
	@JsonIgnore
	public static PolPolicyOrder n() {
		return new PolPolicyOrder();
	}

	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field AGENT_ID = new Field("agentId","agent_id");
	@Transient public static final Field ORGAN_ID = new Field("organId","organ_id");
	@Transient public static final Field BRANCH_ID = new Field("branchId","branch_id");
	/**
	 * This constant and BESPOKEDATE are the only ones whose fields are Date.
	 */
	@Transient public static final Field APPLY_DATE = new Field("applyDate","apply_date");
	@Transient public static final Field POLICY_INPUT_TYPE = new Field("policyInputType","policy_input_type");
	@Transient public static final Field POLICY_FLOW_TYPE = new Field("policyFlowType","policy_flow_type");
	@Transient public static final Field IMAGE_UPLOAD = new Field("imageUpload","image_upload");
	@Transient public static final Field IMAGE_UP_STATE = new Field("imageUpState","image_up_state");
	@Transient public static final Field DELIVERY_MODE = new Field("deliveryMode","delivery_mode");
	@Transient public static final Field NOTIFY_TYPE = new Field("notifyType","notify_type");
	@Transient public static final Field OUTERAGENT_CODE = new Field("outeragentCode","outeragent_code");
	@Transient public static final Field AGENT_LEVEL = new Field("agentLevel","agent_level");
	@Transient public static final Field AGENT_CATE = new Field("agentCate","agent_cate");
	@Transient public static final Field COOPERATIVITY_MODEL = new Field("cooperativityModel","cooperativity_model");
	@Transient public static final Field IS_AGENT_RELATIVE_DR = new Field("isAgentRelativeDr","is_agent_relative_dr");
	@Transient public static final Field IS_BANCASSURANCE = new Field("isBancassurance","is_bancassurance");
	@Transient public static final Field IS_CONNECTED_PROJECT_CODE = new Field("isConnectedProjectCode","is_connected_project_code");
	@Transient public static final Field IS_PENSION_EXCLUSIVE = new Field("isPensionExclusive","is_pension_exclusive");
	@Transient public static final Field IS_PENSION_POLICY = new Field("isPensionPolicy","is_pension_policy");
	@Transient public static final Field IS_RURAL = new Field("isRural","is_rural");
	@Transient public static final Field IS_SHOW_LICENCE_CODE = new Field("isShowLicenceCode","is_show_licence_code");
	@Transient public static final Field IS_UNION_TYPE = new Field("isUnionType","is_union_type");
	@Transient public static final Field RECOMMEND_REPAIR_CODE = new Field("recommendRepairCode","recommend_repair_code");
	/**
	 * The only constant whose Java name, shopName4s, and column name, shop_name_4s, differ by more
	 * than the usual camelCase-to-underscore rule.
	 */
	@Transient public static final Field SHOP_NAME4S = new Field("shopName4s","shop_name_4s");
	@Transient public static final Field SKY_SIGN_STATE = new Field("skySignState","sky_sign_state");
	@Transient public static final Field BESPOKETYPE = new Field("bespoketype","bespoketype");
	@Transient public static final Field BESPOKEDATE = new Field("bespokedate","bespokedate");
	@Transient public static final Field IS_MULTI_MAIN_RISK = new Field("isMultiMainRisk","is_multi_main_risk");
	@Transient public static final Field IS_INTERNAL_POLICY = new Field("isInternalPolicy","is_internal_policy");
	@Transient public static final Field IS_INTERNAL_PUSH = new Field("isInternalPush","is_internal_push");
	@Transient public static final Field INTERNAL_STAFF_ACCOUNT_NO = new Field("internalStaffAccountNo","internal_staff_account_no");
	@Transient public static final Field CASE_UUID = new Field("caseUuid","case_uuid");
	@Transient public static final Field WJ_ID = new Field("wjId","wj_id");
	@Transient public static final Field BABY_UUID = new Field("babyUuid","baby_uuid");
	@Transient public static final Field IS_EMPLOYEE_PROVE_IMAGE = new Field("isEmployeeProveImage","is_employee_prove_image");
	@Transient public static final Field COPY_POLICY_FLAG = new Field("copyPolicyFlag","copy_policy_flag");
	/**
	 * The column name here is from_scene even though the field's JSON key is fromScene.
	 */
	@Transient public static final Field FROM_SCENE = new Field("fromScene","from_scene");
	/**
	 * INSURED_TYPE1 and INSURED_TYPE2 add an underscore before the digit in the column name,
	 * insured_type_1 and insured_type_2.
	 */
	@Transient public static final Field INSURED_TYPE1 = new Field("insuredType1","insured_type_1");
	@Transient public static final Field INSURED_TYPE2 = new Field("insuredType2","insured_type_2");
	@Transient public static final Field POLICY_FROM_SOURCE = new Field("policyFromSource","policy_from_source");
	@Transient public static final Field MOCRM_CUSTOMER_ID = new Field("mocrmCustomerId","mocrm_customer_id");
	@Transient public static final Field CHANGE_AGENT_CODE = new Field("changeAgentCode","change_agent_code");
	/**
	 * The property and the column are both villageid, with no case change or underscore.
	 */
	@Transient public static final Field VILLAGEID = new Field("villageid","villageid");
	@Transient public static final Field IS_SECRECY = new Field("isSecrecy","is_secrecy");
	@Transient public static final Field IS_COLLABORATOR = new Field("isCollaborator","is_collaborator");
	@Transient public static final Field IS_RECORD = new Field("isRecord","is_record");
	@Transient public static final Field DOUBLE_RECORD = new Field("doubleRecord","double_record");
	@Transient public static final Field PROPOSE_NO = new Field("proposeNo","propose_no");
	@Transient public static final Field EMPLOYEE_NAME = new Field("employeeName","employee_name");
	@Transient public static final Field IS_HOLDER_IN_INSURED_COMPANY = new Field("isHolderInInsuredCompany","is_holder_in_insured_company");
	@Transient public static final Field INSURE_SOURCE = new Field("insureSource","insure_source");
	@Transient public static final Field INSURE_MODE = new Field("insureMode","insure_mode");
	@Transient public static final Field ORIGINAL_CONTRACT_CODE = new Field("originalContractCode","original_contract_code");
	@Transient public static final Field ORIGINAL_INSURANCE_CODE = new Field("originalInsuranceCode","original_insurance_code");
	@Transient public static final Field FORMER_POLICY_CODE = new Field("formerPolicyCode","former_policy_code");
	@Transient public static final Field SWITCH_APPLY = new Field("switchApply","switch_apply");
	@Transient public static final Field SWITCH_APPLY_TYPE = new Field("switchApplyType","switch_apply_type");
	@Transient public static final Field INSURED_NUM = new Field("insuredNum","insured_num");
	@Transient public static final Field NEED_AUDIO_VIDEO = new Field("needAudioVideo","need_audio_video");
	@Transient public static final Field POLICY_INSURED_TYPE = new Field("policyInsuredType","policy_insured_type");
	@Transient public static final Field JOIN_SERVICE_CODE = new Field("joinServiceCode","join_service_code");
	@Transient public static final Field JOIN_SERVICE_NAME = new Field("joinServiceName","join_service_name");
	@Transient public static final Field SERVICE_MANAGE_CODE = new Field("serviceManageCode","service_manage_code");
	@Transient public static final Field SERVICE_MANAGE_NAME = new Field("serviceManageName","service_manage_name");
	@Transient public static final Field SERVICE_MANAGE_TEAM_CODE = new Field("serviceManageTeamCode","service_manage_team_code");
	@Transient public static final Field SERVICE_MANAGE_TEAM_TYPE = new Field("serviceManageTeamType","service_manage_team_type");
	@Transient public static final Field AGENCY_HAND = new Field("agencyHand","agency_hand");
	@Transient public static final Field ORIGIN_POLICY_UUID = new Field("originPolicyUuid","origin_policy_uuid");
	@Transient public static final Field REVOKE_POLICY_CODE = new Field("revokePolicyCode","revoke_policy_code");
	@Transient public static final Field HARMONY_HEALTH_FLAG = new Field("harmonyHealthFlag","harmony_health_flag");
	@Transient public static final Field IS_UNIVERSAL_INSURANCE = new Field("isUniversalInsurance","is_universal_insurance");
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
