/*
 * Holds one row of the dsn_rules table as a model built on AbsModel, with each field tied to a
 * column through @Column and to a snake_case JSON key through @JsonProperty. Every fluent setter
 * stores its value and then passes the matching static Field to where().setChangeColumn, recording
 * which column the call touched. checkValue runs the length and required-value checks and reports
 * them on a Return, while select, setOrderBy, where and groupBy hand back this model type so calls
 * can be chained.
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

@Table(name = "dsn_rules")
public class DsnRules extends AbsModel {
   
	@Column(name ="attribute_code")
	@JsonProperty("attribute_code")
    private String  attributeCode;
	
	/**
	 * Kept as a date only: the setter passes the value through DateUtils.trunc, and JSON uses the
	 * yyyy-MM-dd pattern, so no time of day is carried in JSON.
	 */
	@Column(name ="end_date")
	@JsonProperty("end_date")
	@JsonFormat(pattern="yyyy-MM-dd")
    private Date endDate;
	
	@Column(name ="memo")
	@JsonProperty("memo")
	private String memo;
	
	@Column(name ="patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	
	@Column(name ="relate_field")
	@JsonProperty("relate_field")
	private String relateField;
	
	@Column(name ="relate_fk")
	@JsonProperty("relate_fk")
	private String relateFk;
	
	@Column(name ="relate_tab")
	@JsonProperty("relate_tab")
	private String relateTab;
	
	@Column(name ="rule_id")
	@JsonProperty("rule_id")
	private String ruleId;
	
	@Column(name ="rule_info")
	@JsonProperty("rule_info")
	private String ruleInfo;
	
	@Column(name ="rule_name")
	@JsonProperty("rule_name")
	private String ruleName;
	
	@Column(name ="rule_template_id")
	@JsonProperty("rule_template_id")
	private String ruleTemplateId;
	
	@Column(name ="rule_type")
	@JsonProperty("rule_type")
	private String ruleType;
	
	@Column(name ="rule_used_type")
	@JsonProperty("rule_used_type")
	private String ruleUsedType;
	
	/**
	 * Kept as an Integer so that an unset order stays null and checkValue can report it as missing
	 * rather than seeing zero.
	 */
	@Column(name ="schedule_order")
	@JsonProperty("schedule_order")
	private Integer scheduleOrder;
	
	@Column(name ="start_date")
	@JsonProperty("start_date")
	@JsonFormat(pattern="yyyy-MM-dd")
    private Date startDate;
	
	@Column(name ="status")
	@JsonProperty("status")
	private String status;
	
	@Column(name ="use_scene")
	@JsonProperty("use_scene")
	private String useScene;
	
	/**
	 * Field initializers, including the where and groupby helpers, run after super() returns and
	 * before the new object is handed back.
	 */
	public DsnRules() {
		super();
	}
	
	public DsnRules(boolean appendWhere) {
		super(appendWhere);
	}
	
	/**
	 * Runs every check in field order without returning early, calling setFailMsg on the one
	 * Return for each violation, and returns that Return whether or not anything failed. Length
	 * limits apply to the trimmed value, so surrounding blanks do not count: a ruleName of 300
	 * characters plus two trailing spaces is reported as 300 against the limit of 256. Required
	 * checks use StrUtils.isNull on the raw field instead.
	 */
	public Return checkValue() {
		Return ret = new Return();
		// The result of trimStr has .length() called on it directly, so this code relies on
		// trimStr returning a string even when the field is null.
		String attributeCode = StrUtils.trimStr(this.attributeCode);
		if (attributeCode.length() > 32) {
			ret.setFailMsg("[属性代码]不能超过[32]位，实际为[" + attributeCode.length() + "]位");
		}
		
		// The two dates, ruleInfo and scheduleOrder get no length check here; ruleInfo has no
		// length limit at all.
		if (StrUtils.isNull(this.endDate)) {
			ret.setFailMsg("[结束日期]不能为空");
		}
		
		String memo = StrUtils.trimStr(this.memo);
		if (memo.length() > 1024) {
			ret.setFailMsg("[备注]不能超过[1024]位，实际为[" + memo.length() + "]位");
		}
		
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024) {
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		}
		
		String relateField = StrUtils.trimStr(this.relateField);
		if (relateField.length() > 32) {
			ret.setFailMsg("[关联字段]不能超过[32]位，实际为[" + relateField.length() + "]位");
		}
		
		// relateField, ruleId, ruleName and status are both length-limited and required; the other
		// text fields apart from ruleInfo are only length-limited and may be left empty.
		if (StrUtils.isNull(this.relateField)) {
			ret.setFailMsg("[关联字段]不能为空");
		}
		
		String relateFk = StrUtils.trimStr(this.relateFk);
		if (relateFk.length() > 32) {
			ret.setFailMsg("[对象编码]不能超过[32]位，实际为[" + relateFk.length() + "]位");
		}
		
		String relateTab = StrUtils.trimStr(this.relateTab);
		if (relateTab.length() > 64) {
			ret.setFailMsg("[影响对象]不能超过[64]位，实际为[" + relateTab.length() + "]位");
		}
		
		String ruleId = StrUtils.trimStr(this.ruleId);
		if (ruleId.length() > 32) {
			ret.setFailMsg("[规则编码]不能超过[32]位，实际为[" + ruleId.length() + "]位");
		}
		
		if (StrUtils.isNull(this.ruleId)) {
			ret.setFailMsg("[规则编码]不能为空");
		}
		
		if (StrUtils.isNull(this.ruleInfo)) {
			ret.setFailMsg("[规则信息]不能为空");
		}
		
		String ruleName = StrUtils.trimStr(this.ruleName);
		if (ruleName.length() > 256) {
			ret.setFailMsg("[规则名称]不能超过[256]位，实际为[" + ruleName.length() + "]位");
		}
		
		if (StrUtils.isNull(this.ruleName)) {
			ret.setFailMsg("[规则名称]不能为空");
		}
		
		String ruleTemplateId = StrUtils.trimStr(this.ruleTemplateId);
		if (ruleTemplateId.length() > 32) {
			ret.setFailMsg("[使用规则id]不能超过[32]位，实际为[" + ruleTemplateId.length() + "]位");
		}
		
		String ruleType = StrUtils.trimStr(this.ruleType);
		if (ruleType.length() > 32) {
			ret.setFailMsg("[规则类型，常用规则-C和自定义规则-Z]不能超过[32]位，实际为[" + ruleType.length() + "]位");
		}
		
		String ruleUsedType = StrUtils.trimStr(this.ruleUsedType);
		if (ruleUsedType.length() > 32) {
			ret.setFailMsg("[规则使用类型，init_rule-初始化规则；value_change_rule-值改变规则；next_rule-下一步规则]不能超过[32]位，实际为[" + ruleUsedType.length() + "]位");
		}
		
		if (StrUtils.isNull(this.scheduleOrder)) {
			ret.setFailMsg("[执行顺序]不能为空");
		}
		
		// The number check is guarded by the null check so a missing order yields only the
		// required-value message, not a second one about its format.
		if (!StrUtils.isNull(this.scheduleOrder) && (!StrUtils.isNum(this.scheduleOrder))) {
			ret.setFailMsg("[执行顺序]必须为数字，实际为[" + this.scheduleOrder + "]");
		}
		
		if (StrUtils.isNull(this.startDate)) {
			ret.setFailMsg("[开始日期]不能为空");
		}
		
		String status = StrUtils.trimStr(this.status);
		if (status.length() > 8) {
			ret.setFailMsg("[状态]不能超过[8]位，实际为[" + status.length() + "]位");
		}
		
		if (StrUtils.isNull(this.status)) {
			ret.setFailMsg("[状态]不能为空");
		}
		
		String useScene = StrUtils.trimStr(this.useScene);
		if (useScene.length() > 32) {
			ret.setFailMsg("[使用场景 insure 投保 propose 计划书 all 全部]不能超过[32]位，实际为[" + useScene.length() + "]位");
		}

		// Trimmed copies live only in locals, so checkValue leaves the model's fields untouched
		// and does not throw for a failed check; the outcome is carried only by the returned
		// Return.
		return ret;
		
	}
	
	/**
	 * Each setter returns this for chaining and reports its column to where() after assigning, so
	 * a value written straight to the field, bypassing the setter, is not recorded as changed.
	 */
	public DsnRules setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
		where().setChangeColumn(ATTRIBUTE_CODE);
		return this;
	}
	
	public String getAttributeCode() {
		return this.attributeCode;
	}
	
	/**
	 * The value is stored only after DateUtils.trunc, so getEndDate can differ from what was
	 * passed in; setStartDate follows the same rule.
	 */
	public DsnRules setEndDate(Date endDate) {
		this.endDate = DateUtils.trunc(endDate);
		where().setChangeColumn(END_DATE);
		return this;
	}
	
	public Date getEndDate() {
		return this.endDate;
	}
	
	public DsnRules setMemo(String memo) {
		this.memo = memo;
		where().setChangeColumn(MEMO);
		return this;
	}
	
	public String getMemo() {
		return this.memo;
	}
	
	public DsnRules setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	
	public String getPatchMemo() {
		return this.patchMemo;
	}
	
	public DsnRules setRelateField(String relateField) {
		this.relateField = relateField;
		where().setChangeColumn(RELATE_FIELD);
		return this;
	}
	
	public String getRelateField() {
		return this.relateField;
	}
	
	public DsnRules setRelateFk(String relateFk) {
		this.relateFk = relateFk;
		where().setChangeColumn(RELATE_FK);
		return this;
	}
	
	public String getRelateFk() {
		return this.relateFk;
	}
	
	public DsnRules setRelateTab(String relateTab) {
		this.relateTab = relateTab;
		where().setChangeColumn(RELATE_TAB);
		return this;
	}
	
	public String getRelateTab() {
		return this.relateTab;
	}
	
	public DsnRules setRuleId(String ruleId) {
		this.ruleId = ruleId;
		where().setChangeColumn(RULE_ID);
		return this;
	}
	
	public String getRuleId() {
		return this.ruleId;
	}
	
	public DsnRules setRuleInfo(String ruleInfo) {
		this.ruleInfo = ruleInfo;
		where().setChangeColumn(RULE_INFO);
		return this;
	}
	
	public String getRuleInfo() {
		return this.ruleInfo;
	}
	
	public DsnRules setRuleName(String ruleName) {
		this.ruleName = ruleName;
		where().setChangeColumn(RULE_NAME);
		return this;
	}
	
	public String getRuleName() {
		return this.ruleName;
	}
	
	public DsnRules setRuleTemplateId(String ruleTemplateId) {
		this.ruleTemplateId = ruleTemplateId;
		where().setChangeColumn(RULE_TEMPLATE_ID);
		return this;
	}
	
	public String getRuleTemplateId() {
		return this.ruleTemplateId;
	}
	
	public DsnRules setRuleType(String ruleType) {
		this.ruleType = ruleType;
		where().setChangeColumn(RULE_TYPE);
		return this;
	}
	
	public String getRuleType() {
		return this.ruleType;
	}
	
	public DsnRules setRuleUsedType(String ruleUsedType) {
		this.ruleUsedType = ruleUsedType;
		where().setChangeColumn(RULE_USED_TYPE);
		return this;
	}
	
	public String getRuleUsedType() {
		return this.ruleUsedType;
	}
	
	public DsnRules setScheduleOrder(Integer scheduleOrder) {
		this.scheduleOrder = scheduleOrder;
		where().setChangeColumn(SCHEDULE_ORDER);
		return this;
	}
	
	public Integer getScheduleOrder() {
		return this.scheduleOrder;
	}
	
	public DsnRules setStartDate(Date startDate) {
		this.startDate = DateUtils.trunc(startDate);
		where().setChangeColumn(START_DATE);
		return this;
	}
	
	public Date getStartDate() {
		return this.startDate;
	}
	
	public DsnRules setStatus(String status) {
		this.status = status;
		where().setChangeColumn(STATUS);
		return this;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public DsnRules setUseScene(String useScene) {
		this.useScene = useScene;
		where().setChangeColumn(USE_SCENE);
		return this;
	}
	
	public String getUseScene() {
		return this.useScene;
	}
	 

	/**
	 * Overrides only to narrow the return type to DsnRules, so select can sit in a chain with the
	 * typed setters.
	 */
	@Override
	@JsonIgnore
	public DsnRules select(Field...fields) {
		super.select(fields);
		return this;
	}
	
	@JsonIgnore
	@Transient
	private Where<DsnRules> where = Where.getInstance(this);
	
	@JsonIgnore
	public Where<DsnRules> where() {
		return this.where;
	}
	
	/**
	 * Grouping helper bound to this instance, created alongside where and likewise kept out of the
	 * table and the JSON.
	 */
	@JsonIgnore
	@Transient
	private GroupBy<DsnRules> groupby = GroupBy.getInstance(this);
	
	@JsonIgnore
	public GroupBy<DsnRules> groupBy(){
		return this.groupby;
	}
	
	/**
	 * Same narrowing as select: AbsModel takes the ordering and this model is returned for
	 * chaining.
	 */
	@JsonIgnore
	@Override
	public DsnRules setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}
	
	/**
	 * Static shortcut for new DsnRules(), letting a chain start in one expression, e.g.
	 * DsnRules.n().setRuleId(id).
	 */
	@JsonIgnore
	public static DsnRules n() {
		return new DsnRules();
	}
	
	@JsonIgnore
	public static DsnRules n(boolean appendWhere) {
		return new DsnRules(appendWhere);
	}
	@Transient
	public final static Field ATTRIBUTE_CODE = new Field("attributeCode","attribute_code");	
	@Transient
	public final static Field END_DATE = new Field("endDate","end_date");	
	@Transient
	public final static Field MEMO = new Field("memo","memo");	
	@Transient
	public final static Field PATCH_MEMO = new Field("patchMemo","patch_memo");	
	@Transient
	public final static Field RELATE_FIELD = new Field("relateField","relate_field");	
	@Transient
	public final static Field RELATE_FK = new Field("relateFk","relate_fk");	
	@Transient
	public final static Field RELATE_TAB = new Field("relateTab","relate_tab");	
	@Transient
	public final static Field RULE_ID = new Field("ruleId","rule_id");	
	@Transient
	public final static Field RULE_INFO = new Field("ruleInfo","rule_info");	
	@Transient
	public final static Field RULE_NAME = new Field("ruleName","rule_name");	
	@Transient
	public final static Field RULE_TEMPLATE_ID = new Field("ruleTemplateId","rule_template_id");	
	@Transient
	public final static Field RULE_TYPE = new Field("ruleType","rule_type");	
	@Transient
	public final static Field RULE_USED_TYPE = new Field("ruleUsedType","rule_used_type");	
	@Transient
	public final static Field SCHEDULE_ORDER = new Field("scheduleOrder","schedule_order");	
	@Transient
	public final static Field START_DATE = new Field("startDate","start_date");	
	@Transient
	public final static Field STATUS = new Field("status","status");	
	@Transient
	public final static Field USE_SCENE = new Field("useScene","use_scene");	

}
