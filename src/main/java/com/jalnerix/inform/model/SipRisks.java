/*
 * Maps one row of the sip_risks table to an object that is a JPA-annotated entity, a Jackson JSON
 * shape and a query builder from the evvivex repository core, all at once. Each column is a
 * private field whose @Column and @JsonProperty names are the same snake_case string, and each has
 * a static Field constant that pairs the Java property name with that column. Every setter stores
 * its value, reports its Field to this instance's Where object through setChangeColumn, and
 * returns this so calls chain. checkValue later reads the stored strings and turns length caps and
 * two required-value rules into a Return. select, setOrderBy, where and groupBy hand back this
 * type so a query can be built in one chain, and n() is the short form of the constructors.
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.StrUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * 对应sip_risks表的模型
 */
@Table(name = "sip_risks")
public class SipRisks extends AbsModel {

	@Column(name = "start_date_yl")
	@JsonProperty("start_date_yl")
	private Date startDateYl;

	@Column(name = "end_date_yl")
	@JsonProperty("end_date_yl")
	private Date endDateYl;

	/**
	 * checkValue sets no length cap on this String, so nothing in this class limits how long it
	 * may be.
	 */
	@Column(name = "inform_type")
	@JsonProperty("inform_type")
	private String informType;

	/**
	 * checkValue caps the trimmed value at 256 characters, even though the codes listed beside it
	 * are single letters.
	 */
	@Column(name = "ann_draw")
	@JsonProperty("ann_draw")
	private String annDraw; //年金领取方式 3 三年 H 半年领 M 月领 Q 季领 W 趸领 X 其它定期领取 Y 年领

	@Column(name = "ann_incr")
	@JsonProperty("ann_incr")
	private String annIncr; //年金领取递增率

	@Column(name = "ann_type")
	@JsonProperty("ann_type")
	private String annType; //养老金类型 A 根据领取标准计算保费 E 投保时确定领取标准 X 领取时确定领取标准

	@Column(name = "belong_product_name")
	@JsonProperty("belong_product_name")
	private String belongProductName; //所属产品名称

	@Column(name = "belong_product_no")
	@JsonProperty("belong_product_no")
	private String belongProductNo; //所属产品编号

	@Column(name = "benefit_clause_url")
	@JsonProperty("benefit_clause_url")
	private String benefitClauseUrl; //利益条款(url)

	/**
	 * This has the largest cap in checkValue, 4000 trimmed characters. Every other string field is
	 * held to 1024 or fewer.
	 */
	@Column(name = "calc_factor")
	@JsonProperty("calc_factor")
	private String calcFactor; //计算因子

	@Column(name = "clause_url")
	@JsonProperty("clause_url")
	private String clauseUrl; //产品条款(url)

	@Column(name = "colorlump")
	@JsonProperty("colorlump")
	private String colorlump; //险种颜色

	@Column(name = "deny_risk")
	@JsonProperty("deny_risk")
	private String denyRisk; //拒保险种

	/**
	 * This is the only Integer column. checkValue tests it with StrUtils.isNum instead of a length
	 * cap, and a null value skips that test.
	 */
	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer displayOrder; //排序

	@Column(name = "dividend_mode")
	@JsonProperty("dividend_mode")
	private String dividendMode; //红利领取方式 C 现金 S 累积生息 P 抵缴保费 I 购买交清增额保险 Z 划转万能险保费

	/**
	 * Capped at 8 trimmed characters, so a Y or N value fits with room to spare.
	 */
	@Column(name = "double_record")
	@JsonProperty("double_record")
	private String doubleRecord; //是否需要双录：需要 Y ，不需要 N

	@Column(name = "duty_type")
	@JsonProperty("duty_type")
	private String dutyType; //责任类型

	/**
	 * Jackson reads and writes this as yyyy-MM-dd HH:mm:ss. setEndDate passes the incoming value
	 * through DateUtils.trunc before storing it.
	 */
	@Column(name = "end_date")
	@JsonProperty("end_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endDate; //有效截止日期

	/**
	 * Capped at 32 trimmed characters. The codes listed in the comment are single digits.
	 */
	@Column(name = "entry_time")
	@JsonProperty("entry_time")
	private String entryTime; //入司多久可以销售（6个月及6个月以内、6个月以上）6  6个月及6个月以内 7  6个月以上

	@Column(name = "explanatory_note")
	@JsonProperty("explanatory_note")
	private String explanatoryNote; //险种注释

	@Column(name = "instructions_url")
	@JsonProperty("instructions_url")
	private String instructionsUrl; //说明(url)

	@Column(name = "is_amount")
	@JsonProperty("is_amount")
	private String isAmount; //Y 是 N 否

	@Column(name = "is_ann")
	@JsonProperty("is_ann")
	private String isAnn; //是否包含养老金

	@Column(name = "is_benefit")
	@JsonProperty("is_benefit")
	private String isBenefit; //是否包含满期金、生存金、年金

	@Column(name = "is_deduction")
	@JsonProperty("is_deduction")
	private String isDeduction; //是否抵交续期保险费

	@Column(name = "is_dividend")
	@JsonProperty("is_dividend")
	private String isDividend; //是否包含红利、利差款项

	@Column(name = "is_escape_clause")
	@JsonProperty("is_escape_clause")
	private String isEscapeClause; //Y 是 N 否

	@Column(name = "is_guardian")
	@JsonProperty("is_guardian")
	private String isGuardian; //监护人

	@Column(name = "is_hot")
	@JsonProperty("is_hot")
	private String isHot; //Y:热卖 N:非热卖

	/**
	 * Capped at 4 trimmed characters, one of the tightest limits in checkValue together with
	 * isHot, containDeath, isHaveChildqsn and isStaffMaterial.
	 */
	@Column(name = "is_main_risk")
	@JsonProperty("is_main_risk")
	private String isMainRisk; //M：主险 A：附加险 W：豁免险 S：险种责任

	@Column(name = "is_maternal")
	@JsonProperty("is_maternal")
	private String isMaternal;

	@Column(name = "is_nurse_risk")
	@JsonProperty("is_nurse_risk")
	private String isNurseRisk; //Y 是 N 否

	@Column(name = "is_waiver")
	@JsonProperty("is_waiver")
	private String isWaiver; //豁免规则

	@Column(name = "is_waiver_apply")
	@JsonProperty("is_waiver_apply")
	private String isWaiverApply; //是否适用于豁免功能

	/**
	 * The age is kept as a String. checkValue only caps its trimmed length at 8 and does not test
	 * whether it is numeric, so callers must parse it themselves.
	 */
	@Column(name = "max_age")
	@JsonProperty("max_age")
	private String maxAge; //被保人最大年龄

	/**
	 * Same rule as maxAge: a String capped at 8 trimmed characters, with no numeric check.
	 */
	@Column(name = "min_age")
	@JsonProperty("min_age")
	private String minAge; //被保人最小年龄（选择规则是天到年是这个是配置的天数）

	@Column(name = "min_amount")
	@JsonProperty("min_amount")
	private String minAmount; //最低保额

	@Column(name = "min_premium")
	@JsonProperty("min_premium")
	private String minPremium; //最低保费

	@Column(name = "need_copy")
	@JsonProperty("need_copy")
	private String needCopy; //Y 是 N 否

	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo; //补丁备注

	@Column(name = "payment_duration")
	@JsonProperty("payment_duration")
	private String paymentDuration; //子险使用，用来存储分公司可以编辑的可选范围

	@Column(name = "payment_mode")
	@JsonProperty("payment_mode")
	private String paymentMode; //缴费方式

	@Column(name = "period_duration")
	@JsonProperty("period_duration")
	private String periodDuration; //子险使用，用来存储分公司可以编辑的可选范围

	/**
	 * Uses the same JSON pattern as endDate, and its setter applies DateUtils.trunc in the same
	 * way.
	 */
	@Column(name = "pol_end_date")
	@JsonProperty("pol_end_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date polEndDate;

	@Column(name = "pol_start_date")
	@JsonProperty("pol_start_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date polStartDate;

	@Column(name = "policy_code")
	@JsonProperty("policy_code")
	private String policyCode;

	@Column(name = "policy_id")
	@JsonProperty("policy_id")
	private String policyId; //其他系统用的时候把这个字段删除。

	@Column(name = "prp_end_date")
	@JsonProperty("prp_end_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date prpEndDate;

	@Column(name = "prp_start_date")
	@JsonProperty("prp_start_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date prpStartDate;

	@Column(name = "rate_url")
	@JsonProperty("rate_url")
	private String rateUrl; //费率(url)

	@Column(name = "risk_classify")
	@JsonProperty("risk_classify")
	private String riskClassify; //寿险中产品的类型

	@Column(name = "risk_duty")
	@JsonProperty("risk_duty")
	private String riskDuty; //保险责任

	/**
	 * This field is required. checkValue caps the trimmed value at 128 characters and separately
	 * reports it when StrUtils.isNull is true for the raw field.
	 */
	@Column(name = "risk_name")
	@JsonProperty("risk_name")
	private String riskName; //险种名称

	@Column(name = "risk_no")
	@JsonProperty("risk_no")
	private String riskNo; //对应核心Product_ID

	@Column(name = "risk_order")
	@JsonProperty("risk_order")
	private String riskOrder; //险种顺序

	@Column(name = "risk_short_name")
	@JsonProperty("risk_short_name")
	private String riskShortName; //险种简称

	/**
	 * This field is required. The cap is 36 trimmed characters, which is the length of a
	 * hyphenated UUID string such as 8-4-4-4-12 hex digits joined by four hyphens.
	 */
	@Column(name = "risk_uuid")
	@JsonProperty("risk_uuid")
	private String riskUuid; //risk_uuid与dsn_structure表里对应记录的node_no相同

	@Column(name = "risk_ver")
	@JsonProperty("risk_ver")
	private String riskVer; //险种版本

	@Column(name = "social_security")
	@JsonProperty("social_security")
	private String socialSecurity; //是否需要社保

	@Column(name = "start_date")
	@JsonProperty("start_date")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date startDate; //有效起期

	/**
	 * Capped at 8 trimmed characters. The two-digit codes in the comment fit within that.
	 */
	@Column(name = "state")
	@JsonProperty("state")
	private String state; //产品状态（01有效 02停售 03 锁定）

	@Column(name = "tbr_max_age")
	@JsonProperty("tbr_max_age")
	private String tbrMaxAge; //投保人最大年龄

	@Column(name = "tbr_min_age")
	@JsonProperty("tbr_min_age")
	private String tbrMinAge; //投保人最小年龄

	/**
	 * Held to the same 36-character cap as riskUuid, but it is not required.
	 */
	@Column(name = "template_product_uuid")
	@JsonProperty("template_product_uuid")
	private String templateProductUuid; //产品母版uuid

	/**
	 * Capped at 32 trimmed characters. Both long and short fit easily.
	 */
	@Column(name = "term_type")
	@JsonProperty("term_type")
	private String termType; //长期(long)， 短期(short)

	@Column(name = "transfer_code")
	@JsonProperty("transfer_code")
	private String transferCode; //险种转换码

	@Column(name = "union_code")
	@JsonProperty("union_code")
	private String unionCode;

	@Column(name = "universal_premium")
	@JsonProperty("universal_premium")
	private String universalPremium; //万能险保费

	/**
	 * Up to 512 trimmed characters for the joined list of codes. A longer list fails checkValue.
	 */
	@Column(name = "waiver_risk")
	@JsonProperty("waiver_risk")
	private String waiverRisk; //可被豁免的险种编码：多个用固定符号分隔

	@Column(name = "waiver_type")
	@JsonProperty("waiver_type")
	private String waiverType; //TBR 投保人 BBR 被保人

	/**
	 * Capped at 8 trimmed characters, and the longest listed value, multiple, is exactly 8
	 * letters. Any longer spelling would fail.
	 */
	@Column(name = "supported_insured_count")
	@JsonProperty("supported_insured_count")
	private String supportedInsuredCount; //支持被保人数量：单被保人: single 、双被保人：double、多被保人：multiple

	/**
	 * A String capped at 8 trimmed characters. For example, 0.123456 is 8 characters and passes,
	 * while 0.1234567 is 9 and fails. No numeric range check is made here.
	 */
	@Column(name = "pay_rate")
	@JsonProperty("pay_rate")
	private String payRate; //给付比例(0~1小数)

	/**
	 * Capped at 4 trimmed characters, so a Y or N value fits.
	 */
	@Column(name = "contain_death")
	@JsonProperty("contain_death")
	private String containDeath; //是否包含身故责任(Y:包含，N：不包含)

	@Column(name = "is_have_childqsn")
	@JsonProperty("is_have_childqsn")
	private String isHaveChildqsn; //是否有婴幼儿问卷

	@Column(name = "is_staff_material")
	@JsonProperty("is_staff_material")
	private String isStaffMaterial; //是否有企业员工身份材料

	@Column(name = "insurance_rule_url")
	@JsonProperty("insurance_rule_url")
	private String insuranceRuleUrl; //投保规则地址

	/**
	 * Query state from AbsModel is set up by super(). The where and groupby fields further down
	 * are assigned only after super returns, in declaration order.
	 */
	public SipRisks() {
		super();
	}

	/**
	 * The flag goes straight to the matching AbsModel constructor. This class does nothing else
	 * with it.
	 */
	public SipRisks(boolean appendWhere) {
		super(appendWhere);
	}
	/* 校验各字段长度及必填项 */
	public Return checkValue() {
		// A single Return collects the outcome of every rule in field order. No rule returns
		// early, so one call visits all of them, and whether a later setFailMsg replaces or adds
		// to an earlier message is up to Return. Date fields get no checks here.
		Return ret = new Return();
		// Each rule measures the String that StrUtils.trimStr returns, not the raw field. A rule
		// fails only when that length is strictly greater than the limit: 256 characters pass, and
		// 257 fail with 实际为[257] in the message.
		String str = StrUtils.trimStr(annDraw);
		if (str.length() > 256) {
		ret.setFailMsg("[年金领取方式 # 无关 3 三年 H 半年领 M 月领 Q 季领 W 趸领 X 其它定期领取 Y 年领]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		// str is reused for every field in turn, so each check must reassign it before testing its
		// length.
		str = StrUtils.trimStr(annIncr);
		if (str.length() > 256) {
		ret.setFailMsg("[年金领取递增率]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(annType);
		if (str.length() > 256) {
		ret.setFailMsg("[养老金类型 A 根据领取标准计算保费 E 投保时确定领取标准 X 领取时确定领取标准]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(belongProductName);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(belongProductNo);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(benefitClauseUrl);
		if (str.length() > 256) {
		ret.setFailMsg("[]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(calcFactor);
		if (str.length() > 4000) {
		ret.setFailMsg("[]不能超过[4000]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(clauseUrl);
		if (str.length() > 256) {
		ret.setFailMsg("[]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(colorlump);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(denyRisk);
		if (str.length() > 512) {
		ret.setFailMsg("[]不能超过[512]位，实际为[" + str.length() + "]位");
		}
		// A null displayOrder bypasses this test. Any non-null value goes to StrUtils.isNum, and
		// the message shows the value itself rather than a length.
		if (!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder)) {
		ret.setFailMsg("[]必须为数字，实际为[" + displayOrder + "]");
		}
		str = StrUtils.trimStr(dividendMode);
		if (str.length() > 8) {
		ret.setFailMsg("[C 现金 S 累积生息 P 抵缴保费 I 购买交清曾额保险 Z 划转万能险保费]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(doubleRecord);
		if (str.length() > 8) {
		ret.setFailMsg("[是否需要双录： 需要 Y ，不需要 N]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(dutyType);
		if (str.length() > 1024) {
		ret.setFailMsg("[]不能超过[1024]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(entryTime);
		if (str.length() > 32) {
		ret.setFailMsg("[入司多久可以销售（6个月及6个月以内、6个月以上） 6 6个月及6个月以内 7 6个月以上]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(explanatoryNote);
		if (str.length() > 256) {
		ret.setFailMsg("[险种注释]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(instructionsUrl);
		if (str.length() > 256) {
		ret.setFailMsg("[]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isAmount);
		if (str.length() > 8) {
		ret.setFailMsg("[Y 是 N 否]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isAnn);
		if (str.length() > 32) {
		ret.setFailMsg("[是否包含养老金]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isBenefit);
		if (str.length() > 32) {
		ret.setFailMsg("[是否包含满期金、生存金、年金]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isDeduction);
		if (str.length() > 100) {
		ret.setFailMsg("[是否抵交续期保险费]不能超过[100]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isDividend);
		if (str.length() > 32) {
		ret.setFailMsg("[是否包含红利、利差款项]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isEscapeClause);
		if (str.length() > 32) {
		ret.setFailMsg("[Y 是 N 否]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isGuardian);
		if (str.length() > 10) {
		ret.setFailMsg("[]不能超过[10]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isHot);
		if (str.length() > 4) {
		ret.setFailMsg("[Y:热卖 N:非热卖]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		// With a cap of 4, a trimmed isMainRisk of five characters or more fails. The
		// single-letter codes pass.
		str = StrUtils.trimStr(isMainRisk);
		if (str.length() > 4) {
		ret.setFailMsg("[M：主险 A：附加险 W：豁免险 S：险种责任]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isMaternal);
		if (str.length() > 10) {
		ret.setFailMsg("[]不能超过[10]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isNurseRisk);
		if (str.length() > 32) {
		ret.setFailMsg("[Y 是 N 否]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isWaiver);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isWaiverApply);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(maxAge);
		if (str.length() > 8) {
		ret.setFailMsg("[被保人最大年龄]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(minAge);
		if (str.length() > 8) {
		ret.setFailMsg("[被保人最小年龄（选择规则是天到年是这个是配置的天数）]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(minAmount);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(minPremium);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(needCopy);
		if (str.length() > 32) {
		ret.setFailMsg("[Y 是 N 否]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(patchMemo);
		if (str.length() > 1024) {
		ret.setFailMsg("[]不能超过[1024]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(paymentDuration);
		if (str.length() > 32) {
		ret.setFailMsg("[子险使用用来存储分公司可以编辑的可选范围]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(paymentMode);
		if (str.length() > 32) {
		ret.setFailMsg("[子险使用用来存储分公司可以编辑的可选范围]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(periodDuration);
		if (str.length() > 32) {
		ret.setFailMsg("[子险使用用来存储分公司可以编辑的可选范围]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(policyCode);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(policyId);
		if (str.length() > 32) {
		ret.setFailMsg("[其他系统用的时候把这个字段删除。]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(rateUrl);
		if (str.length() > 256) {
		ret.setFailMsg("[]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(riskClassify);
		if (str.length() > 1024) {
		ret.setFailMsg("[寿险中产品的类]不能超过[1024]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(riskDuty);
		if (str.length() > 512) {
		// Only the limit of 512 and the trimmed length change in this message. The bracketed label
		// is fixed text.
		ret.setFailMsg("[D--需要打印 D003 年金 --需要打印 D004 ( `database_no` varcha 身故保险金 D005 特别生存金 --需要打印 D006 生存保险金 --需要打印 D007 养老年金 --需要打印 D008 意外伤害伤残保险金 D009 意外伤害身故保险金 D010 自驾车意外伤害伤残或身故保险金 D011 客运交通工具意外伤害伤残或身故保险金 D012 航空意外伤害伤残或身故保险金 D013 祝寿金 --需要打印 D014 重大疾病保险金 D015 特定疾病保险金 D016 少儿疾病保险金 D017 特定疾病豁免保险费 D018 少儿疾病豁免保险费 D019 重大疾病豁免保险费 D020 身故豁免保险费 D021 身体高度残疾豁免保险费 D022 特定重大疾病额外给付保险金 D023 身体高度残疾保险金 D024 身故或身体高度残疾保险金 D025 意外伤害身故或身体高度残疾保险金 D026 私家车公务车乘坐意外伤害身故或身体高度残疾保险金 D027 电梯意外伤害身故或身体高度残疾保险金 D028 客运交通工具意外伤害身故或身体高度残疾保险金 D029 重大自然灾害意外伤害身故或身体高度残疾保险金 D030 公共场所特定事故意外伤害身故或身体高度残疾保险金 D031 轨道交通工具意外伤害身故或身体高度残疾保险金 D032 航空意外伤害身故或身体高度残疾保险金 D033 意外伤害住院保险金 D034 医疗保险金 D035 住院医疗保险金 D036 意外伤害身故保险责任 D037 意外伤害伤残保险责任 D038 意外伤害门（急）诊费用补偿医疗保险责任 D039 意外伤害住院费用补偿医疗保险责任 D040 意外伤害住院定额给付医疗保险责任 D041 交通意外伤害保险责任 D042 一般医疗费用保险金 D043 恶性肿瘤医疗费用保险金 D044 住院医疗费用保险金 D045 质子重离子医疗保险金 D046 日本恶性肿瘤医疗费用保险金 D047 日本特定疾病医疗费用保险金 D048 欧美特定疾病医疗费用保险金 D049 意外伤害医疗 D050 意外伤害住院津贴 D051 伤残保险金 D052 特别关爱金 --需要打印 D053 呵护金 --需要打印 D054 男性/女性/少儿高发特定重大疾病额外保险金 D]不能超过[512]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(riskName);
		if (str.length() > 128) {
		ret.setFailMsg("[]不能超过[128]位，实际为[" + str.length() + "]位");
		}
		// Unlike the length check above, this test reads the raw riskName through StrUtils.isNull,
		// not the trimmed copy held in str.
		if (StrUtils.isNull(riskName)) {
			ret.setFailMsg("[]不能为空");
		}
		str = StrUtils.trimStr(riskNo);
		if (str.length() > 32) {
		ret.setFailMsg("[对应核心Product_ID]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(riskOrder);
		if (str.length() > 8) {
		ret.setFailMsg("[险种顺序]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(riskShortName);
		if (str.length() > 128) {
		ret.setFailMsg("[]不能超过[128]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(riskUuid);
		if (str.length() > 36) {
		ret.setFailMsg("[risk_uuid与dsn_structure表里对应记录的node_no相同]不能超过[36]位，实际为[" + str.length() + "]位");
		}
		// riskUuid is the second of the two fields whose absence checkValue reports. Like
		// riskName, it is tested on the raw value.
		if (StrUtils.isNull(riskUuid)) {
			ret.setFailMsg("[risk_uuid与dsn_structure表里对应记录的node_no相同]不能为空");
		}
		str = StrUtils.trimStr(riskVer);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(socialSecurity);
		if (str.length() > 8) {
		ret.setFailMsg("[是否需要社保]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(state);
		if (str.length() > 8) {
		ret.setFailMsg("[产品状态（01有效 02停售 03 锁定）]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(tbrMaxAge);
		if (str.length() > 8) {
		ret.setFailMsg("[投保人最大年龄]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(tbrMinAge);
		if (str.length() > 8) {
		ret.setFailMsg("[投保人最小年龄]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(templateProductUuid);
		if (str.length() > 36) {
		ret.setFailMsg("[产品母版uuid]不能超过[36]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(termType);
		if (str.length() > 32) {
		ret.setFailMsg("[长期 long ，短期 short]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(transferCode);
		if (str.length() > 128) {
		ret.setFailMsg("[]不能超过[128]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(unionCode);
		if (str.length() > 128) {
		ret.setFailMsg("[]不能超过[128]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(universalPremium);
		if (str.length() > 32) {
		ret.setFailMsg("[]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(waiverRisk);
		if (str.length() > 512) {
		ret.setFailMsg("[可被豁免的险种编码：多个用固定符号分隔]不能超过[512]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(waiverType);
		if (str.length() > 32) {
		ret.setFailMsg("[TBR 投保人 BBR 被保人]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(supportedInsuredCount);
		// For a value such as multiple, the trimmed length is 8, so 8 > 8 is false and no message
		// is set.
		if (str.length() > 8) {
		ret.setFailMsg("[支持被保人数量：单被保人: single 、双被保人：double、多被保人：multiple]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(payRate);
		if (str.length() > 8) {
		ret.setFailMsg("[给付比例(0~1小数)]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(containDeath);
		if (str.length() > 4) {
		ret.setFailMsg("[是否包含身故责任(Y:包含，N：不包含)]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isHaveChildqsn);
		if (str.length() > 4) {
		ret.setFailMsg("[是否有婴幼儿问卷]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(isStaffMaterial);
		if (str.length() > 4) {
		ret.setFailMsg("[是否有企业员工身份材料]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		str = StrUtils.trimStr(insuranceRuleUrl);
		if (str.length() > 256) {
		ret.setFailMsg("[投保规则地址]不能超过[256]位，实际为[" + str.length() + "]位");
		}
		// The Return is handed back whether or not any rule fired. This method throws nothing of
		// its own, so callers must inspect the Return to learn the outcome.
		return ret;
	}

	public SipRisks setAnnDraw(String annDraw) {
		// The field is assigned first and then ANN_DRAW is marked through setChangeColumn. Every
		// setter repeats this pair, so a new column needs a setter of this shape and a Field
		// constant, or its changes go unrecorded.
		this.annDraw = annDraw;
		where().setChangeColumn(ANN_DRAW);
		// Returning this lets calls chain, for example SipRisks.n().setRiskName(x).setRiskUuid(y).
		return this;
	}
	public String getAnnDraw() {
		// Getters return the field and never touch Where, so reading a value never marks its
		// column as changed.
		return annDraw;
	}

	public SipRisks setAnnIncr(String annIncr) {
		this.annIncr = annIncr;
		where().setChangeColumn(ANN_INCR);
		return this;
	}
	public String getAnnIncr() {
		return annIncr;
	}

	public SipRisks setAnnType(String annType) {
		this.annType = annType;
		where().setChangeColumn(ANN_TYPE);
		return this;
	}
	public String getAnnType() {
		return annType;
	}

	public SipRisks setBelongProductName(String belongProductName) {
		this.belongProductName = belongProductName;
		where().setChangeColumn(BELONG_PRODUCT_NAME);
		return this;
	}
	public String getBelongProductName() {
		return belongProductName;
	}

	public SipRisks setBelongProductNo(String belongProductNo) {
		this.belongProductNo = belongProductNo;
		where().setChangeColumn(BELONG_PRODUCT_NO);
		return this;
	}
	public String getBelongProductNo() {
		return belongProductNo;
	}

	public SipRisks setBenefitClauseUrl(String benefitClauseUrl) {
		this.benefitClauseUrl = benefitClauseUrl;
		where().setChangeColumn(BENEFIT_CLAUSE_URL);
		return this;
	}
	public String getBenefitClauseUrl() {
		return benefitClauseUrl;
	}

	public SipRisks setCalcFactor(String calcFactor) {
		this.calcFactor = calcFactor;
		where().setChangeColumn(CALC_FACTOR);
		return this;
	}
	public String getCalcFactor() {
		return calcFactor;
	}

	public SipRisks setClauseUrl(String clauseUrl) {
		this.clauseUrl = clauseUrl;
		where().setChangeColumn(CLAUSE_URL);
		return this;
	}
	public String getClauseUrl() {
		return clauseUrl;
	}

	public SipRisks setColorlump(String colorlump) {
		this.colorlump = colorlump;
		where().setChangeColumn(COLORLUMP);
		return this;
	}
	public String getColorlump() {
		return colorlump;
	}

	public SipRisks setDenyRisk(String denyRisk) {
		this.denyRisk = denyRisk;
		where().setChangeColumn(DENY_RISK);
		return this;
	}
	public String getDenyRisk() {
		return denyRisk;
	}

	public SipRisks setDisplayOrder(Integer displayOrder) {
		// A null is accepted and still marks DISPLAY_ORDER as changed. checkValue later lets a
		// null displayOrder through.
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public SipRisks setDividendMode(String dividendMode) {
		this.dividendMode = dividendMode;
		where().setChangeColumn(DIVIDEND_MODE);
		return this;
	}
	public String getDividendMode() {
		return dividendMode;
	}

	public SipRisks setDoubleRecord(String doubleRecord) {
		this.doubleRecord = doubleRecord;
		where().setChangeColumn(DOUBLE_RECORD);
		return this;
	}
	public String getDoubleRecord() {
		return doubleRecord;
	}

	public SipRisks setDutyType(String dutyType) {
		this.dutyType = dutyType;
		where().setChangeColumn(DUTY_TYPE);
		return this;
	}
	public String getDutyType() {
		return dutyType;
	}

	public SipRisks setEndDate(Date endDate) {
		// The stored value is whatever DateUtils.trunc returns, so getEndDate may differ from the
		// Date that was passed in.
		this.endDate = DateUtils.trunc(endDate);
		where().setChangeColumn(END_DATE);
		return this;
	}
	public Date getEndDate() {
		return endDate;
	}

	public SipRisks setEntryTime(String entryTime) {
		this.entryTime = entryTime;
		where().setChangeColumn(ENTRY_TIME);
		return this;
	}
	public String getEntryTime() {
		return entryTime;
	}
	
	public SipRisks setEndDateYl(Date endDateYl) {
		// Stored as given, without the DateUtils.trunc step that setEndDate applies.
		this.endDateYl = endDateYl;
		where().setChangeColumn(END_DATE_YL);
		return this;
	}
	public Date getEndDateYl() {
		return endDateYl;
	}
	
	public SipRisks setInformType(String informType) {
		this.informType = informType;
		where().setChangeColumn(INFORM_TYPE);
		return this;
	}
	public String getInformType() {
		return informType;
	}

	public SipRisks setExplanatoryNote(String explanatoryNote) {
		this.explanatoryNote = explanatoryNote;
		where().setChangeColumn(EXPLANATORY_NOTE);
		return this;
	}
	public String getExplanatoryNote() {
		return explanatoryNote;
	}

	public SipRisks setInstructionsUrl(String instructionsUrl) {
		this.instructionsUrl = instructionsUrl;
		where().setChangeColumn(INSTRUCTIONS_URL);
		return this;
	}
	public String getInstructionsUrl() {
		return instructionsUrl;
	}

	public SipRisks setIsAmount(String isAmount) {
		this.isAmount = isAmount;
		where().setChangeColumn(IS_AMOUNT);
		return this;
	}
	public String getIsAmount() {
		return isAmount;
	}

	public SipRisks setIsAnn(String isAnn) {
		this.isAnn = isAnn;
		where().setChangeColumn(IS_ANN);
		return this;
	}
	public String getIsAnn() {
		return isAnn;
	}

	public SipRisks setIsBenefit(String isBenefit) {
		this.isBenefit = isBenefit;
		where().setChangeColumn(IS_BENEFIT);
		return this;
	}
	public String getIsBenefit() {
		return isBenefit;
	}

	public SipRisks setIsDeduction(String isDeduction) {
		this.isDeduction = isDeduction;
		where().setChangeColumn(IS_DEDUCTION);
		return this;
	}
	public String getIsDeduction() {
		return isDeduction;
	}

	public SipRisks setIsDividend(String isDividend) {
		this.isDividend = isDividend;
		where().setChangeColumn(IS_DIVIDEND);
		return this;
	}
	public String getIsDividend() {
		return isDividend;
	}

	public SipRisks setIsEscapeClause(String isEscapeClause) {
		this.isEscapeClause = isEscapeClause;
		where().setChangeColumn(IS_ESCAPE_CLAUSE);
		return this;
	}
	public String getIsEscapeClause() {
		return isEscapeClause;
	}

	public SipRisks setIsGuardian(String isGuardian) {
		this.isGuardian = isGuardian;
		where().setChangeColumn(IS_GUARDIAN);
		return this;
	}
	public String getIsGuardian() {
		return isGuardian;
	}

	public SipRisks setIsHot(String isHot) {
		this.isHot = isHot;
		where().setChangeColumn(IS_HOT);
		return this;
	}
	public String getIsHot() {
		return isHot;
	}

	public SipRisks setIsMainRisk(String isMainRisk) {
		this.isMainRisk = isMainRisk;
		where().setChangeColumn(IS_MAIN_RISK);
		return this;
	}
	public String getIsMainRisk() {
		return isMainRisk;
	}

	public SipRisks setIsMaternal(String isMaternal) {
		this.isMaternal = isMaternal;
		where().setChangeColumn(IS_MATERNAL);
		return this;
	}
	public String getIsMaternal() {
		return isMaternal;
	}

	public SipRisks setIsNurseRisk(String isNurseRisk) {
		this.isNurseRisk = isNurseRisk;
		where().setChangeColumn(IS_NURSE_RISK);
		return this;
	}
	public String getIsNurseRisk() {
		return isNurseRisk;
	}

	public SipRisks setIsWaiver(String isWaiver) {
		this.isWaiver = isWaiver;
		where().setChangeColumn(IS_WAIVER);
		return this;
	}
	public String getIsWaiver() {
		return isWaiver;
	}

	public SipRisks setIsWaiverApply(String isWaiverApply) {
		this.isWaiverApply = isWaiverApply;
		where().setChangeColumn(IS_WAIVER_APPLY);
		return this;
	}
	public String getIsWaiverApply() {
		return isWaiverApply;
	}

	public SipRisks setMaxAge(String maxAge) {
		this.maxAge = maxAge;
		where().setChangeColumn(MAX_AGE);
		return this;
	}
	public String getMaxAge() {
		return maxAge;
	}

	public SipRisks setMinAge(String minAge) {
		this.minAge = minAge;
		where().setChangeColumn(MIN_AGE);
		return this;
	}
	public String getMinAge() {
		return minAge;
	}

	public SipRisks setMinAmount(String minAmount) {
		this.minAmount = minAmount;
		where().setChangeColumn(MIN_AMOUNT);
		return this;
	}
	public String getMinAmount() {
		return minAmount;
	}

	public SipRisks setMinPremium(String minPremium) {
		this.minPremium = minPremium;
		where().setChangeColumn(MIN_PREMIUM);
		return this;
	}
	public String getMinPremium() {
		return minPremium;
	}

	public SipRisks setNeedCopy(String needCopy) {
		this.needCopy = needCopy;
		where().setChangeColumn(NEED_COPY);
		return this;
	}
	public String getNeedCopy() {
		return needCopy;
	}

	public SipRisks setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo() {
		return patchMemo;
	}

	public SipRisks setPaymentDuration(String paymentDuration) {
		this.paymentDuration = paymentDuration;
		where().setChangeColumn(PAYMENT_DURATION);
		return this;
	}
	public String getPaymentDuration() {
		return paymentDuration;
	}
	public SipRisks setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
		where().setChangeColumn(PAYMENT_MODE);
		return this;
	}
	public String getPaymentMode() {
		return paymentMode;
	}
	public SipRisks setPeriodDuration(String periodDuration) {
		this.periodDuration = periodDuration;
		where().setChangeColumn(PERIOD_DURATION);
		return this;
	}
	public String getPeriodDuration() {
		return periodDuration;
	}

	public SipRisks setPolEndDate(Date polEndDate) {
		// DateUtils.trunc runs before storing, the same as in setEndDate.
		this.polEndDate = DateUtils.trunc(polEndDate);
		where().setChangeColumn(POL_END_DATE);
		return this;
	}
	public Date getPolEndDate() {
		return polEndDate;
	}

	public SipRisks setPolStartDate(Date polStartDate) {
		this.polStartDate = DateUtils.trunc(polStartDate);
		where().setChangeColumn(POL_START_DATE);
		return this;
	}
	public Date getPolStartDate() {
		return polStartDate;
	}

	public SipRisks setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
		where().setChangeColumn(POLICY_CODE);
		return this;
	}
	public String getPolicyCode() {
		return policyCode;
	}

	public SipRisks setPolicyId(String policyId) {
		this.policyId = policyId;
		where().setChangeColumn(POLICY_ID);
		return this;
	}
	public String getPolicyId() {
		return policyId;
	}

	public SipRisks setPrpEndDate(Date prpEndDate) {
		this.prpEndDate = DateUtils.trunc(prpEndDate);
		where().setChangeColumn(PRP_END_DATE);
		return this;
	}
	public Date getPrpEndDate() {
		return prpEndDate;
	}

	public SipRisks setPrpStartDate(Date prpStartDate) {
		// The same trunc step applies here. Of the Date setters, only setStartDateYl and
		// setEndDateYl skip it.
		this.prpStartDate = DateUtils.trunc(prpStartDate);
		where().setChangeColumn(PRP_START_DATE);
		return this;
	}
	public Date getPrpStartDate() {
		return prpStartDate;
	}

	public SipRisks setRateUrl(String rateUrl) {
		this.rateUrl = rateUrl;
		where().setChangeColumn(RATE_URL);
		return this;
	}
	public String getRateUrl() {
		return rateUrl;
	}

	public SipRisks setRiskClassify(String riskClassify) {
		this.riskClassify = riskClassify;
		where().setChangeColumn(RISK_CLASSIFY);
		return this;
	}
	public String getRiskClassify() {
		return riskClassify;
	}
	public SipRisks setRiskDuty(String riskDuty) {
		this.riskDuty = riskDuty;
		where().setChangeColumn(RISK_DUTY);
		return this;
	}
	public String getRiskDuty() {
		return riskDuty;
	}

	public SipRisks setRiskName(String riskName) {
		// Passing null still marks RISK_NAME as changed, but checkValue will then report the field
		// as empty.
		this.riskName = riskName;
		where().setChangeColumn(RISK_NAME);
		return this;
	}
	public String getRiskName() {
		return riskName;
	}

	public SipRisks setRiskNo(String riskNo) {
		this.riskNo = riskNo;
		where().setChangeColumn(RISK_NO);
		return this;
	}
	public String getRiskNo() {
		return riskNo;
	}

	public SipRisks setRiskOrder(String riskOrder) {
		this.riskOrder = riskOrder;
		where().setChangeColumn(RISK_ORDER);
		return this;
	}
	public String getRiskOrder() {
		return riskOrder;
	}

	public SipRisks setRiskShortName(String riskShortName) {
		this.riskShortName = riskShortName;
		where().setChangeColumn(RISK_SHORT_NAME);
		return this;
	}
	public String getRiskShortName() {
		return riskShortName;
	}

	public SipRisks setRiskUuid(String riskUuid) {
		// Like setRiskName, a null here is recorded as a change and later fails the required check
		// in checkValue.
		this.riskUuid = riskUuid;
		where().setChangeColumn(RISK_UUID);
		return this;
	}
	public String getRiskUuid() {
		return riskUuid;
	}

	public SipRisks setRiskVer(String riskVer) {
		this.riskVer = riskVer;
		where().setChangeColumn(RISK_VER);
		return this;
	}
	public String getRiskVer() {
		return riskVer;
	}

	public SipRisks setSocialSecurity(String socialSecurity) {
		this.socialSecurity = socialSecurity;
		where().setChangeColumn(SOCIAL_SECURITY);
		return this;
	}
	public String getSocialSecurity() {
		return socialSecurity;
	}

	public SipRisks setStartDate(Date startDate) {
		// startDate gets trunc applied, while its counterpart startDateYl does not.
		this.startDate = DateUtils.trunc(startDate);
		where().setChangeColumn(START_DATE);
		return this;
	}
	public Date getStartDate() {
		return startDate;
	}

	public SipRisks setState(String state) {
		this.state = state;
		where().setChangeColumn(STATE);
		return this;
	}
	public String getState() {
		return state;
	}

	public SipRisks setTbrMaxAge(String tbrMaxAge) {
		this.tbrMaxAge = tbrMaxAge;
		where().setChangeColumn(TBR_MAX_AGE);
		return this;
	}
	
	public SipRisks setStartDateYl(Date startDateYl) {
		// Stores the Date untouched and marks START_DATE_YL.
		this.startDateYl = startDateYl;
		where().setChangeColumn(START_DATE_YL);
		return this;
	}
	
	public Date getStartDateYl() {
		return startDateYl;
	}
	public String getTbrMaxAge() {
		return tbrMaxAge;
	}

	public SipRisks setTbrMinAge(String tbrMinAge) {
		this.tbrMinAge = tbrMinAge;
		where().setChangeColumn(TBR_MIN_AGE);
		return this;
	}
	public String getTbrMinAge() {
		return tbrMinAge;
	}
	
	public SipRisks setTemplateProductUuid(String templateProductUuid) {
		this.templateProductUuid = templateProductUuid;
		where().setChangeColumn(TEMPLATE_PRODUCT_UUID);
		return this;
	}
	public String getTemplateProductUuid() {
		return templateProductUuid;
	}

	public SipRisks setTermType(String termType) {
		this.termType = termType;
		where().setChangeColumn(TERM_TYPE);
		return this;
	}
	public String getTermType() {
		return termType;
	}

	public SipRisks setTransferCode(String transferCode) {
		this.transferCode = transferCode;
		where().setChangeColumn(TRANSFER_CODE);
		return this;
	}
	public String getTransferCode() {
		return transferCode;
	}

	public SipRisks setUnionCode(String unionCode) {
		this.unionCode = unionCode;
		where().setChangeColumn(UNION_CODE);
		return this;
	}
	public String getUnionCode() {
		return unionCode;
	}

	public SipRisks setUniversalPremium(String universalPremium) {
		this.universalPremium = universalPremium;
		where().setChangeColumn(UNIVERSAL_PREMIUM);
		return this;
	}
	public String getUniversalPremium() {
		return universalPremium;
	}

	public SipRisks setWaiverRisk(String waiverRisk) {
		this.waiverRisk = waiverRisk;
		where().setChangeColumn(WAIVER_RISK);
		return this;
	}
	public String getWaiverRisk() {
		return waiverRisk;
	}

	public SipRisks setWaiverType(String waiverType) {
		this.waiverType = waiverType;
		where().setChangeColumn(WAIVER_TYPE);
		return this;
	}
	public String getWaiverType() {
		return waiverType;
	}

	public SipRisks setSupportedInsuredCount(String supportedInsuredCount) {
		this.supportedInsuredCount = supportedInsuredCount;
		where().setChangeColumn(SUPPORTED_INSURED_COUNT);
		return this;
	}
	public String getSupportedInsuredCount() {
		return supportedInsuredCount;
	}

	public SipRisks setPayRate(String payRate) {
		this.payRate = payRate;
		where().setChangeColumn(PAY_RATE);
		return this;
	}
	public String getPayRate() {
		return payRate;
	}

	public SipRisks setContainDeath(String containDeath) {
		this.containDeath = containDeath;
		where().setChangeColumn(CONTAIN_DEATH);
		return this;
	}
	public String getContainDeath() {
		return containDeath;
	}
	@Override
	@JsonIgnore
	public SipRisks select(Field... fields) {
		// Delegates to AbsModel and returns this typed as SipRisks, so a chain that starts with
		// select can go on to call SipRisks setters.
		super.select(fields);
		return this;
	}

	public SipRisks setIsHaveChildqsn(String isHaveChildqsn) {
		this.isHaveChildqsn = isHaveChildqsn;
		where().setChangeColumn(IS_HAVE_CHILDQSN);
		return this;
	}
	public String getIsHaveChildqsn() {
		return isHaveChildqsn;
	}

	public SipRisks setIsStaffMaterial(String isStaffMaterial) {
		this.isStaffMaterial = isStaffMaterial;
		where().setChangeColumn(IS_STAFF_MATERIAL);
		return this;
	}
	public String getIsStaffMaterial() {
		return isStaffMaterial;
	}

	public SipRisks setInsuranceRuleUrl(String insuranceRuleUrl) {
		this.insuranceRuleUrl = insuranceRuleUrl;
		where().setChangeColumn(INSURANCE_RULE_URL);
		return this;
	}
	public String getInsuranceRuleUrl() {
		return insuranceRuleUrl;
	}

	@Transient
	@JsonIgnore
	private Where<SipRisks> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<SipRisks> where() {
		// Every setter reaches this instance's Where through here, so change marks gather on the
		// object whose fields were set.
		return where;
	}

	/**
	 * Built the same way as where, once per instance, and likewise left out of persistence and
	 * JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<SipRisks> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<SipRisks> groupBy() {
		return groupby;
	}
	@Override
	@JsonIgnore
	public SipRisks setOrderBy(Sort.Order... order) {
		// Passes the sort orders to AbsModel, then returns this so ordering can sit in the middle
		// of a chain.
		super.setOrderBy(order);	
		return this;	
	}
	
	@JsonIgnore
	public static SipRisks n() {
		// A static shorthand for new SipRisks(). @JsonIgnore is also placed on it.
		return new SipRisks();
	}

	@JsonIgnore
	public static SipRisks n(boolean appendWhere) {
		// A shorthand for the flag-taking constructor.
		return new SipRisks(appendWhere);
	}

	@Transient
	public static final Field ANN_DRAW = new Field("annDraw", "ann_draw");
	@Transient
	public static final Field ANN_INCR = new Field("annIncr", "ann_incr");
	@Transient
	public static final Field ANN_TYPE = new Field("annType", "ann_type");
	@Transient
	public static final Field BELONG_PRODUCT_NAME = new Field("belongProductName", "belong_product_name");
	@Transient
	public static final Field BELONG_PRODUCT_NO = new Field("belongProductNo", "belong_product_no");
	@Transient
	public static final Field BENEFIT_CLAUSE_URL = new Field("benefitClauseUrl", "benefit_clause_url");
	@Transient
	public static final Field CALC_FACTOR = new Field("calcFactor", "calc_factor");
	@Transient
	public static final Field CLAUSE_URL = new Field("clauseUrl", "clause_url");
	@Transient
	public static final Field COLORLUMP = new Field("colorlump", "colorlump");
	@Transient
	public static final Field DENY_RISK = new Field("denyRisk", "deny_risk");
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");
	@Transient
	public static final Field DIVIDEND_MODE = new Field("dividendMode", "dividend_mode");
	@Transient
	public static final Field DOUBLE_RECORD = new Field("doubleRecord", "double_record");
	@Transient
	public static final Field DUTY_TYPE = new Field("dutyType", "duty_type");
	@Transient
	public static final Field END_DATE = new Field("endDate", "end_date");
	@Transient
	public static final Field ENTRY_TIME = new Field("entryTime", "entry_time");
	@Transient
	public static final Field EXPLANATORY_NOTE = new Field("explanatoryNote", "explanatory_note");
	@Transient
	public static final Field INSTRUCTIONS_URL = new Field("instructionsUrl", "instructions_url");
	@Transient
	public static final Field IS_AMOUNT = new Field("isAmount", "is_amount");
	@Transient
	public static final Field IS_ANN = new Field("isAnn", "is_ann");
	@Transient
	public static final Field IS_BENEFIT = new Field("isBenefit", "is_benefit");
	@Transient
	public static final Field IS_DEDUCTION = new Field("isDeduction", "is_deduction");
	@Transient
	public static final Field IS_DIVIDEND = new Field("isDividend", "is_dividend");
	@Transient
	public static final Field IS_ESCAPE_CLAUSE = new Field("isEscapeClause", "is_escape_clause");
	@Transient
	public static final Field IS_GUARDIAN = new Field("isGuardian", "is_guardian");
	@Transient
	public static final Field IS_HOT = new Field("isHot", "is_hot");
	@Transient
	public static final Field IS_MAIN_RISK = new Field("isMainRisk", "is_main_risk");
	@Transient
	public static final Field IS_MATERNAL = new Field("isMaternal", "is_maternal");
	@Transient
	public static final Field IS_NURSE_RISK = new Field("isNurseRisk", "is_nurse_risk");
	@Transient
	public static final Field IS_WAIVER = new Field("isWaiver", "is_waiver");
	@Transient
	public static final Field IS_WAIVER_APPLY = new Field("isWaiverApply", "is_waiver_apply");
	@Transient
	public static final Field MAX_AGE = new Field("maxAge", "max_age");
	@Transient
	public static final Field MIN_AGE = new Field("minAge", "min_age");
	@Transient
	public static final Field MIN_AMOUNT = new Field("minAmount", "min_amount");
	@Transient
	public static final Field MIN_PREMIUM = new Field("minPremium", "min_premium");
	@Transient
	public static final Field NEED_COPY = new Field("needCopy", "need_copy");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field PAYMENT_DURATION = new Field("paymentDuration", "payment_duration");
	@Transient
	public static final Field PAYMENT_MODE = new Field("paymentMode", "payment_mode");
	/**
	 * Declared among the P constants, yet it serves setEndDateYl. Declaration order has no effect
	 * on static finals used by setters.
	 */
	@Transient
	public static final Field END_DATE_YL = new Field("endDateYl", "end_date_yl");
	@Transient
	public static final Field INFORM_TYPE = new Field("informType", "inform_type");
	@Transient
	public static final Field PERIOD_DURATION = new Field("periodDuration", "period_duration");
	@Transient
	public static final Field POL_END_DATE = new Field("polEndDate", "pol_end_date");
	@Transient
	public static final Field POL_START_DATE = new Field("polStartDate", "pol_start_date");
	@Transient
	public static final Field POLICY_CODE = new Field("policyCode", "policy_code");
	@Transient
	public static final Field POLICY_ID = new Field("policyId", "policy_id");
	@Transient
	public static final Field PRP_END_DATE = new Field("prpEndDate", "prp_end_date");
	@Transient
	public static final Field PRP_START_DATE = new Field("prpStartDate", "prp_start_date");
	@Transient
	public static final Field RATE_URL = new Field("rateUrl", "rate_url");
	@Transient
	public static final Field RISK_CLASSIFY = new Field("riskClassify", "risk_classify");
	@Transient
	public static final Field RISK_DUTY = new Field("riskDuty", "risk_duty");
	@Transient
	public static final Field RISK_NAME = new Field("riskName", "risk_name");
	@Transient
	public static final Field RISK_NO = new Field("riskNo", "risk_no");
	@Transient
	public static final Field RISK_ORDER = new Field("riskOrder", "risk_order");
	@Transient
	public static final Field RISK_SHORT_NAME = new Field("riskShortName", "risk_short_name");
	@Transient
	public static final Field RISK_UUID = new Field("riskUuid", "risk_uuid");
	@Transient
	public static final Field RISK_VER = new Field("riskVer", "risk_ver");
	@Transient
	public static final Field SOCIAL_SECURITY = new Field("socialSecurity", "social_security");
	@Transient
	public static final Field START_DATE = new Field("startDate", "start_date");
	@Transient
	public static final Field STATE = new Field("state", "state");
	@Transient
	public static final Field TBR_MAX_AGE = new Field("tbrMaxAge", "tbr_max_age");
	@Transient
	public static final Field TBR_MIN_AGE = new Field("tbrMinAge", "tbr_min_age");
	@Transient
	public static final Field TEMPLATE_PRODUCT_UUID = new Field("templateProductUuid", "template_product_uuid");
	@Transient
	public static final Field TERM_TYPE = new Field("termType", "term_type");
	@Transient
	public static final Field TRANSFER_CODE = new Field("transferCode", "transfer_code");
	@Transient
	public static final Field UNION_CODE = new Field("unionCode", "union_code");
	@Transient
	public static final Field UNIVERSAL_PREMIUM = new Field("universalPremium", "universal_premium");
	@Transient
	public static final Field WAIVER_RISK = new Field("waiverRisk", "waiver_risk");
	@Transient
	public static final Field WAIVER_TYPE = new Field("waiverType", "waiver_type");
	@Transient
	public static final Field SUPPORTED_INSURED_COUNT = new Field("supportedInsuredCount", "supported_insured_count");
	@Transient
	public static final Field PAY_RATE = new Field("payRate", "pay_rate");
	@Transient
	public static final Field CONTAIN_DEATH = new Field("containDeath", "contain_death");
	@Transient
	public static final Field START_DATE_YL = new Field("startDateYl", "start_date_yl");
	@Transient
	public static final Field IS_HAVE_CHILDQSN = new Field("isHaveChildqsn", "is_have_childqsn");
	@Transient
	public static final Field IS_STAFF_MATERIAL = new Field("isStaffMaterial", "is_staff_material");
	/**
	 * This is the last constant. A new column needs one here too, with property and column names
	 * matching the field's annotations.
	 */
	@Transient
	public static final Field INSURANCE_RULE_URL = new Field("insuranceRuleUrl", "insurance_rule_url");
}
