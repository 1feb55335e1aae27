/*
 * Model for rows of the dsn_rules_param table that also serves as its own query builder. Every
 * setter stores the value, passes the matching static Field constant to this instance's Where via
 * setChangeColumn, and returns this. Setters, select and setOrderBy therefore chain on one object.
 * checkValue validates the stored values: paramId and ruleId must be present, and displayOrder
 * must be numeric when given. Several text fields also have maximum lengths, measured on the
 * StrUtils.trimStr result. Two static factories exist, and one of them forwards a flag to the
 * AbsModel constructor.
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

/*******************************************************************
 * 功能描述: 规则参数信息
 *******************************************************************/
@Table(name = "dsn_rules_param")
public class DsnRulesParam extends AbsModel {

	public DsnRulesParam() {}
	/**
	 * Forwards the flag unchanged to AbsModel; the where and groupby initialisers still run after
	 * that call returns, before the object is used.
	 */
	public DsnRulesParam(boolean bWhere) {
		super(bWhere);
	}
	
	//业务逻辑检测
	public Return checkValue() {
		Return ret = new Return();
		// Scratch variable reassigned for each text field; each limit is compared against the
		// length of what StrUtils.trimStr returns, not the length of the raw field.
		String tmpValue = "";
		
	
		// displayOrder is optional here, unlike in the group model: a null value skips this check
		// and adds no message, while a non-null value must pass StrUtils.isNum.
		if (!StrUtils.isNull(this.displayOrder)&&!StrUtils.isNum(this.displayOrder))
			ret.setFailMsg("[显示顺序]必须为数字，实际为[" + this.displayOrder + "]");
	
		// Limits differ per field: 128 for interfaceUrl, 8 for isChoice and paramType, 32 for
		// paramCode, paramId and ruleId, 256 for paramDesc, paramFact and paramName, and 1024 for
		// patchMemo. A trimmed interfaceUrl of 130 characters is reported with 130 as the actual
		// length.
		tmpValue = StrUtils.trimStr(this.interfaceUrl);
		if (tmpValue.length() > 128) ret.setFailMsg("[接口地址]不能超过[128]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.isChoice);
		if (tmpValue.length() > 8) ret.setFailMsg("[是否可选]不能超过[8]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.paramCode);
		if (tmpValue.length() > 32) ret.setFailMsg("[参数代码]不能超过[32]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.paramDesc);
		if (tmpValue.length() > 256) ret.setFailMsg("[参数说明]不能超过[256]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.paramFact);
		if (tmpValue.length() > 256) ret.setFailMsg("[]不能超过[256]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.paramId);
		if (tmpValue.length() > 32) ret.setFailMsg("[参数编码]不能超过[32]位，实际为[" + tmpValue.length() + "]位");
		// Both the length check and the emptiness check are evaluated for paramId, and neither one
		// stops the later checks on paramName and the remaining fields.
		if (StrUtils.isNull(this.paramId)) ret.setFailMsg("[参数编码]不能为空");
	
		tmpValue = StrUtils.trimStr(this.paramName);
		if (tmpValue.length() > 256) ret.setFailMsg("[参数名称]不能超过[256]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.paramType);
		// The message label repeats the whole paramType description, so the reported text is long
		// even though the field limit is only 8.
		if (tmpValue.length() > 8) ret.setFailMsg("[参数类型：字符、布尔、List、Map 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。]不能超过[8]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.patchMemo);
		if (tmpValue.length() > 1024) ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.ruleId);
		if (tmpValue.length() > 32) ret.setFailMsg("[规则编码]不能超过[32]位，实际为[" + tmpValue.length() + "]位");
		// paramId and ruleId are the only fields this method requires to be present; every other
		// rule either limits a length or applies only when a value is given.
		if (StrUtils.isNull(this.ruleId)) ret.setFailMsg("[规则编码]不能为空");
	
		// All failures travel in the returned Return, and the method itself never throws, so the
		// caller decides what to do with them.
		return ret;
	}	

	/**
	 * 显示顺序
	 */
	public DsnRulesParam setDisplayOrder(Integer displayOrder) {
		// setChangeColumn is called after the assignment, on the Where created when this instance
		// was built, so every setter in a chain reports to the same object.
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	@JsonProperty("display_order")
	@Column(name = "display_order")
	private Integer displayOrder;
	public Integer getDisplayOrder() { return displayOrder;}

	/**
	 * 接口地址
	 */
	public DsnRulesParam setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
		where().setChangeColumn(INTERFACE_URL);
		return this;
	}
	@JsonProperty("interface_url")
	@Column(name = "interface_url")
	private String interfaceUrl;
	public String getInterfaceUrl() { return interfaceUrl;}

	/**
	 * 是否可选
	 */
	public DsnRulesParam setIsChoice(String isChoice) {
		this.isChoice = isChoice;
		where().setChangeColumn(IS_CHOICE);
		return this;
	}
	@JsonProperty("is_choice")
	@Column(name = "is_choice")
	private String isChoice;
	public String getIsChoice() { return isChoice;}

	/**
	 * 参数代码
	 */
	public DsnRulesParam setParamCode(String paramCode) {
		this.paramCode = paramCode;
		where().setChangeColumn(PARAM_CODE);
		return this;
	}
	@JsonProperty("param_code")
	@Column(name = "param_code")
	private String paramCode;
	public String getParamCode() { return paramCode;}

	/**
	 * 参数说明
	 */
	public DsnRulesParam setParamDesc(String paramDesc) {
		this.paramDesc = paramDesc;
		where().setChangeColumn(PARAM_DESC);
		return this;
	}
	@JsonProperty("param_desc")
	@Column(name = "param_desc")
	private String paramDesc;
	public String getParamDesc() { return paramDesc;}

	/**
	 * Same pattern as the other setters: stores paramFact, reports PARAM_FACT to where(), and
	 * returns this.
	 */
	public DsnRulesParam setParamFact(String paramFact) {
		this.paramFact = paramFact;
		where().setChangeColumn(PARAM_FACT);
		return this;
	}
	@JsonProperty("param_fact")
	@Column(name = "param_fact")
	private String paramFact;
	public String getParamFact() { return paramFact;}

	/**
	 * 参数编码
	 * <font color="red">（必填项）</font>
	 */
	public DsnRulesParam setParamId(String paramId) {
		this.paramId = paramId;
		where().setChangeColumn(PARAM_ID);
		return this;
	}
	@JsonProperty("param_id")
	@Column(name = "param_id")
	private String paramId;
	public String getParamId() { return paramId;}

	/**
	 * 参数名称
	 */
	public DsnRulesParam setParamName(String paramName) {
		this.paramName = paramName;
		where().setChangeColumn(PARAM_NAME);
		return this;
	}
	@JsonProperty("param_name")
	@Column(name = "param_name")
	private String paramName;
	public String getParamName() { return paramName;}

	/**
	 * 参数类型：字符、布尔、List、Map 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。
	 */
	public DsnRulesParam setParamType(String paramType) {
		this.paramType = paramType;
		where().setChangeColumn(PARAM_TYPE);
		return this;
	}
	@JsonProperty("param_type")
	@Column(name = "param_type")
	private String paramType;
	public String getParamType() { return paramType;}

	/**
	 * 参数值
	 */
	public DsnRulesParam setParamValue(String paramValue) {
		// Held as a String even when paramType names a boolean, List or Map, so any such value
		// must already be in textual form when set.
		this.paramValue = paramValue;
		where().setChangeColumn(PARAM_VALUE);
		return this;
	}
	@JsonProperty("param_value")
	@Column(name = "param_value")
	private String paramValue;
	public String getParamValue() { return paramValue;}

	/**
	 * 数补备注
	 */
	public DsnRulesParam setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * 规则编码
	 * <font color="red">（必填项）</font>
	 */
	public DsnRulesParam setRuleId(String ruleId) {
		this.ruleId = ruleId;
		where().setChangeColumn(RULE_ID);
		return this;
	}
	@JsonProperty("rule_id")
	@Column(name = "rule_id")
	private String ruleId;
	public String getRuleId() { return ruleId;}
	
	/**
	 * Overridden only to narrow the return type to DsnRulesParam, so a chain can continue with
	 * this class's setters.
	 */
	@Override
	@JsonIgnore
	public DsnRulesParam select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore 
	private Where<DsnRulesParam> where = Where.getInstance(this);		
	/**
	 * 查询条件参数
	 * @return Where<DsnRulesParam>
	 */
	@JsonIgnore
	public Where<DsnRulesParam> where() {
		// Returns the single Where built during field initialisation; being @Transient and
		// @JsonIgnore, it is neither mapped to a column nor serialised.
		return where;
	}
	
	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<DsnRulesParam> groupby = GroupBy.getInstance(this);
	/**
	 * 分组
	 * @return GroupBy<DsnRulesParam>
	 */
	@JsonIgnore
	public GroupBy<DsnRulesParam> groupBy() {
		// Returns the GroupBy created for this same instance alongside where.
		return groupby;
	}
	
	/**
	 * Passes the sort orders unchanged to AbsModel and returns this for chaining.
	 */
	@Override
	@JsonIgnore
	public DsnRulesParam setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}
	
	@JsonIgnore
	public static DsnRulesParam n() {
		return new DsnRulesParam();
	}

	/**
	 * Passes appendWhere straight to DsnRulesParam(boolean), which hands it to AbsModel; the
	 * no-argument n() uses the default constructor instead.
	 */
	@JsonIgnore
	public static DsnRulesParam n(boolean appendWhere) {
		return new DsnRulesParam(appendWhere);
	}
	
	/**
	 * 显示顺序
	 */
	@Transient public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	/**
	 * 接口地址
	 */
	@Transient public static final Field INTERFACE_URL = new Field("interfaceUrl","interface_url");
	/**
	 * 是否可选
	 */
	@Transient public static final Field IS_CHOICE = new Field("isChoice","is_choice");
	/**
	 * 参数代码
	 */
	@Transient public static final Field PARAM_CODE = new Field("paramCode","param_code");
	/**
	 * 参数说明
	 */
	@Transient public static final Field PARAM_DESC = new Field("paramDesc","param_desc");
	@Transient public static final Field PARAM_FACT = new Field("paramFact","param_fact");
	/**
	 * 参数编码
	 */
	@Transient public static final Field PARAM_ID = new Field("paramId","param_id");
	/**
	 * 参数名称
	 */
	@Transient public static final Field PARAM_NAME = new Field("paramName","param_name");
	/**
	 * 参数类型：字符、布尔、List、Map 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。
	 */
	@Transient public static final Field PARAM_TYPE = new Field("paramType","param_type");
	/**
	 * 参数值
	 */
	@Transient public static final Field PARAM_VALUE = new Field("paramValue","param_value");
	/**
	 * 数补备注
	 */
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	/**
	 * 规则编码
	 */
	@Transient public static final Field RULE_ID = new Field("ruleId","rule_id");
	
}
