/*
 * Maps table pol_policy_party_relation, in which each row pairs a master side (a relation and a
 * party type) with an affiliated side (a relation, a party type, a type and an applicant) and adds
 * a benefit order and ratio. Unlike the other party tables, it declares no UUID column of its own
 * in this class. Each setter assigns its field, marks the matching Field constant through
 * where().setChangeColumn and returns this. Per-instance Where and GroupBy helpers and overrides
 * of select and setOrderBy keep a whole query chain typed as this class.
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
 * 功能描述: 当事人关系
 *******************************************************************/
@Table(name = "pol_policy_party_relation")
public class PolPolicyPartyRelation extends AbsModel {

	/**
	 * where and groupby are created for this instance in either constructor.
	 */
	public PolPolicyPartyRelation() {}
	/**
	 * bWhere is passed to AbsModel without being read here.
	 */
	public PolPolicyPartyRelation(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Assigns masterRelation and then marks MASTER_RELATION; a chain such as
	 * n().setMasterRelation(a).setAffiliatedRelation(b) marks both constants in call order.
	 */
	public PolPolicyPartyRelation setMasterRelation(String masterRelation) {
		this.masterRelation = masterRelation;
		where().setChangeColumn(MASTER_RELATION);
		return this;
	}
	@JsonProperty("master_relation")
	@Column(name = "master_relation")
	private String masterRelation;
	public String getMasterRelation() { return masterRelation;}

	public PolPolicyPartyRelation setMasterPartyType(String masterPartyType) {
		this.masterPartyType = masterPartyType;
		where().setChangeColumn(MASTER_PARTY_TYPE);
		return this;
	}
	@JsonProperty("master_party_type")
	@Column(name = "master_party_type")
	private String masterPartyType;
	public String getMasterPartyType() { return masterPartyType;}

	/**
	 * The affiliated fields mirror the master ones, and each setter marks only its own constant.
	 */
	public PolPolicyPartyRelation setAffiliatedRelation(String affiliatedRelation) {
		this.affiliatedRelation = affiliatedRelation;
		where().setChangeColumn(AFFILIATED_RELATION);
		return this;
	}
	@JsonProperty("affiliated_relation")
	@Column(name = "affiliated_relation")
	private String affiliatedRelation;
	public String getAffiliatedRelation() { return affiliatedRelation;}

	public PolPolicyPartyRelation setAffiliatedPartyType(String affiliatedPartyType) {
		this.affiliatedPartyType = affiliatedPartyType;
		where().setChangeColumn(AFFILIATED_PARTY_TYPE);
		return this;
	}
	@JsonProperty("affiliated_party_type")
	@Column(name = "affiliated_party_type")
	private String affiliatedPartyType;
	public String getAffiliatedPartyType() { return affiliatedPartyType;}

	public PolPolicyPartyRelation setAffiliatedType(String affiliatedType) {
		this.affiliatedType = affiliatedType;
		where().setChangeColumn(AFFILIATED_TYPE);
		return this;
	}
	@JsonProperty("affiliated_type")
	@Column(name = "affiliated_type")
	private String affiliatedType;
	public String getAffiliatedType() { return affiliatedType;}

	public PolPolicyPartyRelation setAffiliatedApplicant(String affiliatedApplicant) {
		this.affiliatedApplicant = affiliatedApplicant;
		where().setChangeColumn(AFFILIATED_APPLICANT);
		return this;
	}
	@JsonProperty("affiliated_applicant")
	@Column(name = "affiliated_applicant")
	private String affiliatedApplicant;
	public String getAffiliatedApplicant() { return affiliatedApplicant;}

	/**
	 * This boxed Integer may be null; for example, setBenefitOrder(1) stores 1 and marks
	 * BENEFIT_ORDER, while code that unboxes a null order throws.
	 */
	public PolPolicyPartyRelation setBenefitOrder(Integer benefitOrder) {
		this.benefitOrder = benefitOrder;
		where().setChangeColumn(BENEFIT_ORDER);
		return this;
	}
	@JsonProperty("benefit_order")
	@Column(name = "benefit_order")
	private Integer benefitOrder;
	public Integer getBenefitOrder() { return benefitOrder;}

	/**
	 * The ratio is a String, so this class does no arithmetic on it and does not check that ratios
	 * add up.
	 */
	public PolPolicyPartyRelation setBenefitRatio(String benefitRatio) {
		this.benefitRatio = benefitRatio;
		where().setChangeColumn(BENEFIT_RATIO);
		return this;
	}
	@JsonProperty("benefit_ratio")
	@Column(name = "benefit_ratio")
	private String benefitRatio;
	public String getBenefitRatio() { return benefitRatio;}

	/**
	 * patchMemo is handled the same way as in the other party tables.
	 */
	public PolPolicyPartyRelation setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Forwards the field list to AbsModel and narrows the return type.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyRelation select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyPartyRelation> where = Where.getInstance(this);
	/**
	 * Returns this object's Where, which every setter in the class writes to.
	 */
	@JsonIgnore
	public Where<PolPolicyPartyRelation> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyPartyRelation> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<PolPolicyPartyRelation> groupBy() {
		return groupby;
	}

	/**
	 * Only the return type changes here; AbsModel applies the orders.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyRelation setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Creates an empty relation, so a chain can begin in one expression.
	 */
	@JsonIgnore
	public static PolPolicyPartyRelation n() {
		return new PolPolicyPartyRelation();
	}

	@Transient public static final Field MASTER_RELATION = new Field("masterRelation","master_relation");
	@Transient public static final Field MASTER_PARTY_TYPE = new Field("masterPartyType","master_party_type");
	@Transient public static final Field AFFILIATED_RELATION = new Field("affiliatedRelation","affiliated_relation");
	@Transient public static final Field AFFILIATED_PARTY_TYPE = new Field("affiliatedPartyType","affiliated_party_type");
	@Transient public static final Field AFFILIATED_TYPE = new Field("affiliatedType","affiliated_type");
	@Transient public static final Field AFFILIATED_APPLICANT = new Field("affiliatedApplicant","affiliated_applicant");
	/**
	 * BENEFIT_ORDER is the only Integer-backed column among these constants.
	 */
	@Transient public static final Field BENEFIT_ORDER = new Field("benefitOrder","benefit_order");
	@Transient public static final Field BENEFIT_RATIO = new Field("benefitRatio","benefit_ratio");
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
