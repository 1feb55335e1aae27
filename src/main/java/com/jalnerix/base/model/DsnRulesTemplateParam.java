/*
 * Maps one row of the dsn_rules_template_param table: each property pairs a @Column name for
 * persistence with the same snake_case @JsonProperty name for JSON. Setters store a value and pass
 * the matching static Field constant to the where() helper's setChangeColumn, so the helper is
 * told which columns were set. checkValue gathers validation failures into a Return without
 * throwing. select, setOrderBy and the n() factories return this type so calls can be chained, and
 * the where and groupby helpers are bound to this instance when it is created.
 */
package com.jalnerix.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * 模板参数<br>
 * 表名：dsn_rules_template_param
 */
@Table(name = "dsn_rules_template_param")
public class DsnRulesTemplateParam extends AbsModel {
	
	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer displayOrder;
	
	@Column(name = "interface_url")
	@JsonProperty("interface_url")
	private String interfaceUrl;
	
	@Column(name = "is_choice")
	@JsonProperty("is_choice")
	private String isChoice;
	
	@Column(name = "param_code")
	@JsonProperty("param_code")
	private String paramCode;
	
	@Column(name = "param_desc")
	@JsonProperty("param_desc")
	private String paramDesc;
	
	@Column(name = "param_fact")
	@JsonProperty("param_fact")
	private String paramFact;
	
	@Column(name = "param_id")
	@JsonProperty("param_id")
	private String paramId;
	
	@Column(name = "param_name")
	@JsonProperty("param_name")
	private String paramName;
	
	@Column(name = "param_type")
	@JsonProperty("param_type")
	private String paramType;
	
	@Column(name = "param_value")
	@JsonProperty("param_value")
	private String paramValue;
	
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	
	@Column(name = "rule_id")
	@JsonProperty("rule_id")
	private String ruleId;
	
	/**
	 * Default constructor; n() wraps it for chained construction.
	 */
	public DsnRulesTemplateParam() {
		super();
	}
	
	/**
	 * Passes appendWhere to AbsModel unchanged; its meaning lives in the base class.
	 */
	public DsnRulesTemplateParam(final boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * Runs every check in turn and never returns early, so one call can hit several setFailMsg
	 * calls; the caller reads the outcome from the returned Return. paramValue is not checked.
	 */
	public Return checkValue() {
		Return ret = new Return();
		
		// isNum runs only when isNull reports a value, so an unset order is accepted.
		if (!StrUtils.isNull(this.displayOrder)) {
			if (!StrUtils.isNum(this.displayOrder)) {
				ret.setFailMsg("[顺序]必须为数字，实际为[" + this.displayOrder + "]");
			}
		}
		// Each length is taken from what StrUtils.trimStr returns, not from the raw field.
		// String.length counts UTF-16 units, so a Chinese character counts as 1. For example, a
		// 129-unit URL fails with limit 128 and actual 129, while 128 passes because the test is a
		// strict greater-than.
		String interfaceUrl = StrUtils.trimStr(this.interfaceUrl);
		int interfaceUrlLength = interfaceUrl.length();
		if (interfaceUrlLength > 128) {
			ret.setFailMsg("[接口地址]不能超过[" + 128 + "]位，实际为[" + interfaceUrlLength + "]位");
		}
		String isChoice = StrUtils.trimStr(this.isChoice);
		int isChoiceLength = isChoice.length();
		if (isChoiceLength > 8) {
			ret.setFailMsg("[是否可选]不能超过[" + 8 + "]位，实际为[" + isChoiceLength + "]位");
		}
		String paramCode = StrUtils.trimStr(this.paramCode);
		int paramCodeLength = paramCode.length();
		if (paramCodeLength > 32) {
			ret.setFailMsg("[参数代码]不能超过[" + 32 + "]位，实际为[" + paramCodeLength + "]位");
		}
		String paramDesc = StrUtils.trimStr(this.paramDesc);
		int paramDescLength = paramDesc.length();
		if (paramDescLength > 256) {
			ret.setFailMsg("[参数说明]不能超过[" + 256 + "]位，实际为[" + paramDescLength + "]位");
		}
		String paramFact = StrUtils.trimStr(this.paramFact);
		int paramFactLength = paramFact.length();
		if (paramFactLength > 256) {
			// The field label inside the brackets is empty in this message, unlike the other
			// checks.
			ret.setFailMsg("[]不能超过[" + 256 + "]位，实际为[" + paramFactLength + "]位");
		}
		// paramId is required: the 32-unit length check runs first and the null check second, so
		// one value can fail both in order.
		String paramId = StrUtils.trimStr(this.paramId);
		int paramIdLength = paramId.length();
		if (paramIdLength > 32) {
			ret.setFailMsg("[参数编码]不能超过[" + 32 + "]位，实际为[" + paramIdLength + "]位");
		}
		if (StrUtils.isNull(this.paramId)) {
			ret.setFailMsg("[参数编码]不能为空");
		}
		String paramName = StrUtils.trimStr(this.paramName);
		int paramNameLength = paramName.length();
		if (paramNameLength > 256) {
			ret.setFailMsg("[参数名称]不能超过[" + 256 + "]位，实际为[" + paramNameLength + "]位");
		}
		String paramType = StrUtils.trimStr(this.paramType);
		int paramTypeLength = paramType.length();
		if (paramTypeLength > 8) {
			// The bracketed label repeats the column's long description, while the limit is only 8
			// units.
			ret.setFailMsg("[参数类型：基本类型：字符、布尔、List、Map 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。]不能超过[" + 8 + "]位，实际为[" + paramTypeLength + "]位");
		}
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		int patchMemoLength = patchMemo.length();
		if (patchMemoLength > 1024) {
			ret.setFailMsg("[数补备注]不能超过[" + 1024 + "]位，实际为[" + patchMemoLength + "]位");
		}
		// ruleId follows the same pattern as paramId: a 32-unit limit first, then the isNull
		// check.
		String ruleId = StrUtils.trimStr(this.ruleId);
		int ruleIdLength = ruleId.length();
		if (ruleIdLength > 32) {
			ret.setFailMsg("[规则编码]不能超过[" + 32 + "]位，实际为[" + ruleIdLength + "]位");
		}
		if (StrUtils.isNull(this.ruleId)) {
			ret.setFailMsg("[规则编码]不能为空");
		}
		// The same Return is passed back whether or not any setFailMsg call was made.
		return ret;
	}
	
	/**
	 * Each setter assigns the field, passes its Field constant to setChangeColumn, and returns
	 * this so calls can be chained. For example, n().setRuleId("R1").setParamId("P1") passes
	 * RULE_ID and then PARAM_ID.
	 */
	public DsnRulesTemplateParam setDisplayOrder(final Integer displayOrder){
		this.displayOrder = displayOrder;
		// setChangeColumn is only reached through these setters, so assigning the field any other
		// way bypasses that call.
		this.where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	
	public Integer getDisplayOrder(){
		return this.displayOrder;
	}
	
	public DsnRulesTemplateParam setInterfaceUrl(final String interfaceUrl){
		this.interfaceUrl = interfaceUrl;
		this.where().setChangeColumn(INTERFACE_URL);
		return this;
	}
	
	public String getInterfaceUrl(){
		return this.interfaceUrl;
	}
	
	public DsnRulesTemplateParam setIsChoice(final String isChoice){
		this.isChoice = isChoice;
		this.where().setChangeColumn(IS_CHOICE);
		return this;
	}
	
	public String getIsChoice(){
		return this.isChoice;
	}
	
	public DsnRulesTemplateParam setParamCode(final String paramCode){
		this.paramCode = paramCode;
		this.where().setChangeColumn(PARAM_CODE);
		return this;
	}
	
	public String getParamCode(){
		return this.paramCode;
	}
	
	public DsnRulesTemplateParam setParamDesc(final String paramDesc){
		this.paramDesc = paramDesc;
		this.where().setChangeColumn(PARAM_DESC);
		return this;
	}
	
	public String getParamDesc(){
		return this.paramDesc;
	}
	
	public DsnRulesTemplateParam setParamFact(final String paramFact){
		this.paramFact = paramFact;
		this.where().setChangeColumn(PARAM_FACT);
		return this;
	}
	
	public String getParamFact(){
		return this.paramFact;
	}
	
	public DsnRulesTemplateParam setParamId(final String paramId){
		this.paramId = paramId;
		this.where().setChangeColumn(PARAM_ID);
		return this;
	}
	
	public String getParamId(){
		return this.paramId;
	}
	
	public DsnRulesTemplateParam setParamName(final String paramName){
		this.paramName = paramName;
		this.where().setChangeColumn(PARAM_NAME);
		return this;
	}
	
	public String getParamName(){
		return this.paramName;
	}
	
	public DsnRulesTemplateParam setParamType(final String paramType){
		this.paramType = paramType;
		this.where().setChangeColumn(PARAM_TYPE);
		return this;
	}
	
	public String getParamType(){
		return this.paramType;
	}
	
	public DsnRulesTemplateParam setParamValue(final String paramValue){
		this.paramValue = paramValue;
		this.where().setChangeColumn(PARAM_VALUE);
		return this;
	}
	
	public String getParamValue(){
		return this.paramValue;
	}
	
	public DsnRulesTemplateParam setPatchMemo(final String patchMemo){
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	
	public String getPatchMemo(){
		return this.patchMemo;
	}
	
	public DsnRulesTemplateParam setRuleId(final String ruleId){
		this.ruleId = ruleId;
		this.where().setChangeColumn(RULE_ID);
		return this;
	}
	
	public String getRuleId(){
		return this.ruleId;
	}
	
	/**
	 * Narrows the return type of the inherited select so chains keep this class's setters.
	 */
	@Override
	@JsonIgnore
	public DsnRulesTemplateParam select(final Field... columns) {
		super.select(columns);
		return this;
	}
	
	@Transient
	@JsonIgnore
	private Where<DsnRulesTemplateParam> where = Where.getInstance(this);
	
	@JsonIgnore
	public Where<DsnRulesTemplateParam> where() {
		return this.where;
	}
	
	/**
	 * Same binding as where, for grouping; also excluded from persistence and JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<DsnRulesTemplateParam> groupby = GroupBy.getInstance(this);
	
	@JsonIgnore
	public GroupBy<DsnRulesTemplateParam> groupBy() {
		return this.groupby;
	}
	
	/**
	 * Delegates ordering to AbsModel and returns this type for chaining.
	 */
	@Override
	@JsonIgnore
	public DsnRulesTemplateParam setOrderBy(final Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}
	
	/**
	 * Static factories mirroring the two constructors.
	 */
	@JsonIgnore
	public static DsnRulesTemplateParam n() {
		return new DsnRulesTemplateParam();
	}
	
	@JsonIgnore
	public static DsnRulesTemplateParam n(final boolean appendWhere) {
		return new DsnRulesTemplateParam(appendWhere);
	}
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");
	
	@Transient
	public static final Field INTERFACE_URL = new Field("interfaceUrl", "interface_url");
	
	@Transient
	public static final Field IS_CHOICE = new Field("isChoice", "is_choice");
	
	@Transient
	public static final Field PARAM_CODE = new Field("paramCode", "param_code");
	
	@Transient
	public static final Field PARAM_DESC = new Field("paramDesc", "param_desc");
	
	@Transient
	public static final Field PARAM_FACT = new Field("paramFact", "param_fact");
	
	@Transient
	public static final Field PARAM_ID = new Field("paramId", "param_id");
	
	@Transient
	public static final Field PARAM_NAME = new Field("paramName", "param_name");
	
	@Transient
	public static final Field PARAM_TYPE = new Field("paramType", "param_type");
	
	@Transient
	public static final Field PARAM_VALUE = new Field("paramValue", "param_value");
	
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	
	@Transient
	public static final Field RULE_ID = new Field("ruleId", "rule_id");
}
