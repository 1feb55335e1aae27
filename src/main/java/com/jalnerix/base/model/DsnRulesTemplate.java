/*
 * Maps one row of the dsn_rules_template table to a Java object that is also read and written as
 * JSON under snake_case keys. Each setter stores its value and then reports the matching Field
 * constant to this object's own Where builder, so the builder holds the set of columns that were
 * assigned; the two date setters first pass the value through DateUtils.trunc. checkValue runs
 * length and required-value checks on the current field values and gathers failures in a Return.
 * select, setOrderBy, where and groupBy hand back this object or builders bound to it, so a query
 * can be assembled by chaining calls.
 */
package com.jalnerix.base.model;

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
 * [边界对象 DsnRulesTemplate]<br/>
 * <br/>
 */
@Table(name = "dsn_rules_template")
public class DsnRulesTemplate extends AbsModel {
	
	/**
	 * The no-argument form keeps the AbsModel default, while the boolean form hands appendWhere to
	 * the AbsModel constructor; in both cases the where and groupby builders are created for the
	 * new instance during construction.
	 */
	public DsnRulesTemplate() {};
	public DsnRulesTemplate(boolean appendWhere) { super(appendWhere); };
	

    /**
	 * 失效日期
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Column(name = "end_date")
	@JsonProperty("end_date")
	private Date endDate;

	/**
	 * 备注
	 */
	@Column(name = "memo")
	@JsonProperty("memo")
	private String memo;

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	/**
	 * 规则编码
	 */
	@Column(name = "rule_id")
	@JsonProperty("rule_id")
	private String ruleId;

	/**
	 * 规则信息
	 */
	@Column(name = "rule_info")
	@JsonProperty("rule_info")
	private String ruleInfo;

	/**
	 * 规则名称
	 */
	@Column(name = "rule_name")
	@JsonProperty("rule_name")
	private String ruleName;

	/**
	 * 规则类型
	 */
	@Column(name = "rule_type")
	@JsonProperty("rule_type")
	private String ruleType;

	/**
	 * 执行顺序
	 */
	@Column(name = "schedule_order")
	@JsonProperty("schedule_order")
	private Integer scheduleOrder;

	/**
	 * 生效日期
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@Column(name = "start_date")
	@JsonProperty("start_date")
	private Date startDate;

	/**
	 * 状态
	 */
	@Column(name = "status")
	@JsonProperty("status")
	private String status;

	/**
	 * 引用次数
	 */
	@Column(name = "use_number")
	@JsonProperty("use_number")
	private Integer useNumber;

	/**
	 * 使用场景 insure:投保;propose:计划书;all:全部
	 */
	@Column(name = "use_scene")
	@JsonProperty("use_scene")
	private String useScene;

	/**
	 * 校验数据
	 */
	public Return checkValue() {
		// No check returns early, so one object can cause several setFailMsg calls, and the Return
		// is handed back unchanged only when every value passes.
		Return ret = new Return();
		
		// [备注]
		String memoV = StrUtils.trimStr(this.memo);
		// Lengths are measured on the result of StrUtils.trimStr, not on the raw field, so the
		// limit applies to the processed string.
		if (memoV.length() > 256) {
			ret.setFailMsg("[备注]不能超过[256]位，实际为["+memoV.length()+"]位");
		}	
		// [数补备注]
		String patchMemoV = StrUtils.trimStr(this.patchMemo);
		if (patchMemoV.length() > 1024) {
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为["+patchMemoV.length()+"]位");
		}	
		// [规则编码]
		String ruleIdV = StrUtils.trimStr(this.ruleId);
		if (ruleIdV.length() > 32) {
			ret.setFailMsg("[规则编码]不能超过[32]位，实际为["+ruleIdV.length()+"]位");
		}
		// The required test looks at the raw field, not the processed copy, and runs after the
		// length test, so an over-long ruleId gets only the length message.
		if (StrUtils.isNull(this.ruleId)) { 
			ret.setFailMsg("[规则编码]不能为空");
		}
		// [规则名称]
		String ruleNameV = StrUtils.trimStr(this.ruleName);
		if (ruleNameV.length() > 256) {
			ret.setFailMsg("[规则名称]不能超过[256]位，实际为["+ruleNameV.length()+"]位");
		}
		if (StrUtils.isNull(this.ruleName)) { 
			ret.setFailMsg("[规则名称]不能为空");
		}
		// [规则类型]
		String ruleTypeV = StrUtils.trimStr(this.ruleType);
		if (ruleTypeV.length() > 32) {
			ret.setFailMsg("[规则类型]不能超过[32]位，实际为["+ruleTypeV.length()+"]位");
		}
		// [执行顺序]
		if (!StrUtils.isNull(scheduleOrder) && !StrUtils.isNum(scheduleOrder)) {
			ret.setFailMsg("[执行顺序]必须为数字，实际为["+scheduleOrder+"]");
		}
		// [状态]
		String statusV = StrUtils.trimStr(this.status);
		if (statusV.length() > 8) {
			ret.setFailMsg("[状态]不能超过[8]位，实际为["+statusV.length()+"]位");
		}	
		// [引用次数]
		if (!StrUtils.isNull(useNumber) && !StrUtils.isNum(useNumber)) {
			ret.setFailMsg("[引用次数]必须为数字，实际为["+useNumber+"]");
		}
		// [使用场景 insure 投保 propose 计划书 all 全部]
		String useSceneV = StrUtils.trimStr(this.useScene);
		if (useSceneV.length() > 32) {
			ret.setFailMsg("[使用场景 insure 投保 propose 计划书 all 全部]不能超过[32]位，实际为["+useSceneV.length()+"]位");
		}	
		
		// The caller must inspect the Return; this method never throws for bad values.
		return ret;	
	}

	
	
	/**
	 * [失效日期]设值 
	 */
	public DsnRulesTemplate setEndDate(Date endDate) {
		// END_DATE is recorded on the Where builder even when the argument is null, and JSON
		// output shows only the yyyy-MM-dd part of the stored date.
		this.endDate = DateUtils.trunc(endDate);
		// 设置需要更新的列
		this.where().setChangeColumn(END_DATE);
		return this;
	}
	
	/**
	 * [失效日期]取值
	 */
	public Date getEndDate() {
		return endDate;
	}
	
	/**
	 * [备注]设值 
	 */
	public DsnRulesTemplate setMemo(String memo) {
		// Only the setters call setChangeColumn, so a value placed in the field any other way is
		// not recorded as changed.
		this.memo = memo;
		// 设置需要更新的列
		this.where().setChangeColumn(MEMO);
		return this;
	}
	
	/**
	 * [备注]取值
	 */
	public String getMemo() {
		return memo;
	}
	
	/**
	 * [数补备注]设值 
	 */
	public DsnRulesTemplate setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		// 设置需要更新的列
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	
	/**
	 * [数补备注]取值
	 */
	public String getPatchMemo() {
		return patchMemo;
	}
	
	/**
	 * [规则编码]设值 
	 */
	public DsnRulesTemplate setRuleId(String ruleId) {
		this.ruleId = ruleId;
		// 设置需要更新的列
		this.where().setChangeColumn(RULE_ID);
		return this;
	}
	
	/**
	 * [规则编码]取值
	 */
	public String getRuleId() {
		return ruleId;
	}
	
	/**
	 * [规则信息]设值 
	 */
	public DsnRulesTemplate setRuleInfo(String ruleInfo) {
		this.ruleInfo = ruleInfo;
		// 设置需要更新的列
		this.where().setChangeColumn(RULE_INFO);
		return this;
	}
	
	/**
	 * [规则信息]取值
	 */
	public String getRuleInfo() {
		return ruleInfo;
	}
	
	/**
	 * [规则名称]设值 
	 */
	public DsnRulesTemplate setRuleName(String ruleName) {
		this.ruleName = ruleName;
		// 设置需要更新的列
		this.where().setChangeColumn(RULE_NAME);
		return this;
	}
	
	/**
	 * [规则名称]取值
	 */
	public String getRuleName() {
		return ruleName;
	}
	
	/**
	 * [规则类型]设值 
	 */
	public DsnRulesTemplate setRuleType(String ruleType) {
		this.ruleType = ruleType;
		// 设置需要更新的列
		this.where().setChangeColumn(RULE_TYPE);
		return this;
	}
	
	/**
	 * [规则类型]取值
	 */
	public String getRuleType() {
		return ruleType;
	}
	
	/**
	 * [执行顺序]设值 
	 */
	public DsnRulesTemplate setScheduleOrder(Integer scheduleOrder) {
		// The Integer is stored as given, null included, and SCHEDULE_ORDER is still recorded as
		// changed.
		this.scheduleOrder = scheduleOrder;
		// 设置需要更新的列
		this.where().setChangeColumn(SCHEDULE_ORDER);
		return this;
	}
	
	/**
	 * [执行顺序]取值
	 */
	public Integer getScheduleOrder() {
		return scheduleOrder;
	}
	
	/**
	 * [生效日期]设值 
	 */
	public DsnRulesTemplate setStartDate(Date startDate) {
		// Handled like setEndDate: the value passes through DateUtils.trunc before it is stored,
		// and START_DATE is recorded.
		this.startDate = DateUtils.trunc(startDate);
		// 设置需要更新的列
		this.where().setChangeColumn(START_DATE);
		return this;
	}
	
	/**
	 * [生效日期]取值
	 */
	public Date getStartDate() {
		return startDate;
	}
	
	/**
	 * [状态]设值 
	 */
	public DsnRulesTemplate setStatus(String status) {
		this.status = status;
		// 设置需要更新的列
		this.where().setChangeColumn(STATUS);
		return this;
	}
	
	/**
	 * [状态]取值
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * [引用次数]设值 
	 */
	public DsnRulesTemplate setUseNumber(Integer useNumber) {
		this.useNumber = useNumber;
		// 设置需要更新的列
		this.where().setChangeColumn(USE_NUMBER);
		return this;
	}
	
	/**
	 * [引用次数]取值
	 */
	public Integer getUseNumber() {
		return useNumber;
	}
	
	/**
	 * [使用场景 insure 投保 propose 计划书 all 全部]设值 
	 */
	public DsnRulesTemplate setUseScene(String useScene) {
		this.useScene = useScene;
		// 设置需要更新的列
		this.where().setChangeColumn(USE_SCENE);
		return this;
	}
	
	/**
	 * [使用场景 insure 投保 propose 计划书 all 全部]取值
	 */
	public String getUseScene() {
		return useScene;
	}
	
	@Override
	@JsonIgnore
	public DsnRulesTemplate select(Field... fields) {
		super.select(fields);
		return this;
	}
	
	@Transient
	@JsonIgnore
	private Where<DsnRulesTemplate> where = Where.getInstance(this);;
	
	@JsonIgnore
	public Where<DsnRulesTemplate> where() {
		return where;
	}
	
	/**
	 * Bound to this instance like where, and likewise left out of mapping and JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<DsnRulesTemplate> groupby = GroupBy.getInstance(this);;
	
	@JsonIgnore
	public GroupBy<DsnRulesTemplate> groupBy() {
		return groupby;
	}
	
	@Override
	@JsonIgnore
	public DsnRulesTemplate setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}
	
	/**
	 * Shorthand factory; n(true) and n(false) pass appendWhere through the second constructor.
	 */
	@JsonIgnore
	public static DsnRulesTemplate n() {
		return new DsnRulesTemplate();
	}
	
	@JsonIgnore
	public static DsnRulesTemplate n(boolean appendWhere) {
		return new DsnRulesTemplate(appendWhere);
	}
	
	@Transient
	public static final Field END_DATE = new Field("endDate", "end_date");
	@Transient
	public static final Field MEMO = new Field("memo", "memo");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field RULE_ID = new Field("ruleId", "rule_id");
	@Transient
	public static final Field RULE_INFO = new Field("ruleInfo", "rule_info");
	@Transient
	public static final Field RULE_NAME = new Field("ruleName", "rule_name");
	@Transient
	public static final Field RULE_TYPE = new Field("ruleType", "rule_type");
	@Transient
	public static final Field SCHEDULE_ORDER = new Field("scheduleOrder", "schedule_order");
	@Transient
	public static final Field START_DATE = new Field("startDate", "start_date");
	@Transient
	public static final Field STATUS = new Field("status", "status");
	@Transient
	public static final Field USE_NUMBER = new Field("useNumber", "use_number");
	@Transient
	public static final Field USE_SCENE = new Field("useScene", "use_scene");
	
	
	
}
