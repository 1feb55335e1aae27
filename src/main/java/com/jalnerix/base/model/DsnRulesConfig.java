/*
 * Represents one row of the dsn_rules_config table: JPA annotations map each column field, and
 * Jackson annotations give it snake_case JSON names. Every column setter records its column in a
 * per-instance Where, and together with the GroupBy and the static Field descriptors this lets
 * callers build queries by chaining calls on the same object. checkValue checks required fields
 * and length limits and gathers failures into a Return. The object also carries a tree of children
 * and lists of params and mappings, plus two JSON-only fields that have no column annotation.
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

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * 数补规则配置  dsn_rules_config
 */
@Table(name="dsn_rules_config")
public class DsnRulesConfig extends AbsModel
{

	/**
	* 配置代码 config_code
	*/
	@Column(name="config_code")
	@JsonProperty("config_code")
	private String  configCode;
	/**
	* 父节点配置代码 config_extends
	*/
	@Column(name="config_extends")
	@JsonProperty("config_extends")
	private String  configExtends;
	/**
	* 配置编码 config_id
	*/
	@Column(name="config_id")
	@JsonProperty("config_id")
	private String  configId;
	/**
	* 配置名称 config_name
	*/
	@Column(name="config_name")
	@JsonProperty("config_name")
	private String  configName;
	/**
	* 配置类型 属性：ATTR 方法：FUNC 菜单：MENU 映射：MAPPING 虚拟节点：FAKE config_type
	*/
	@Column(name="config_type")
	@JsonProperty("config_type")
	private String  configType;
	/**
	* 显示顺序 display_order
	*/
	@Column(name="display_order")
	@JsonProperty("display_order")
	private Integer  displayOrder;
	/**
	* 缩进层级 indent_level
	*/
	@Column(name="indent_level")
	@JsonProperty("indent_level")
	private Integer  indentLevel;
	/**
	* 	是否多选  is_choice
	*/
	@Column(name="is_choice")
	@JsonProperty("is_choice")
	private String  isChoice;
	/**
	* 联动赋值，此处可定义，定义几种类型用于联动赋值。 比如：险种属性联动赋值；表单属性联动赋值。 link_option
	*/
	@Column(name="link_option")
	@JsonProperty("link_option")
	private String  linkOption;
	/**
	* 数补备注 patch_memo
	*/
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private String  patchMemo;
	/**
	* 显示层级，显示是第一个页面上，还是显示在第二个页面上。 show_level
	*/
	@Column(name="show_level")
	@JsonProperty("show_level")
	private Integer  showLevel;
	/**
	* 上级配置 up_config
	*/
	@Column(name="up_config")
	@JsonProperty("up_config")
	private String  upConfig;
	/**
	* 值类型：属性的参数类型定义在这里 方法的返回值类型也定义在这里
	* 对象：MAP 数组：LIST 字符：STRING 数值：NUMBER Excel：XLSX 属性：ATTR 常量：CONST 参数：PARAM 方法：FUNC 服务：SERVICE value_type
	*/
	@Column(name="value_type")
	@JsonProperty("value_type")
	private String  valueType;
	/**
	* 配置顺序 config_seq
	*/
	@Column(name="config_seq")
	@JsonProperty("config_seq")
	private String  configSeq;
	/**
	* 投放平台，逗号分隔；为空时对所有平台开放 delivery_platform
	*/
	@Column(name="delivery_platform")
	@JsonProperty("delivery_platform")
	private String  deliveryPlatform;

	/**
	 * is_extends 是否继承
	 */
	@JsonProperty("is_extends")
	private String isExtends;

	/***
	 * 上级配置树字符串
	 */
	@JsonProperty("config_extends_str")
	private String configExtendsStr;
	
	/**
	 * 子节点
	 */
	private List<DsnRulesConfig> children = new ArrayList<>();
	
	/**
	 * Starts as an empty list and has no Column annotation, so it is not mapped as a column here;
	 * setDsnRulesConfigParams replaces the whole list.
	 */
	private List<DsnRulesConfigParam> dsnRulesConfigParams = new ArrayList<>();

	/**
	 * Same pattern as the params list: empty by default, no Column annotation, replaced as a whole
	 * by its setter.
	 */
	private List<DsnRulesConfigMapping> dsnRulesConfigMappings = new ArrayList<>();


	/**
	 * Built from this instance during construction, so each model has its own Where; Transient and
	 * JsonIgnore keep it out of the table mapping and the JSON output. Every column setter writes
	 * its Field into it.
	 */
	@Transient
	@JsonIgnore
	private Where<DsnRulesConfig> where = Where.getInstance(this);

	/**
	 * Per-instance GroupBy, also tied to this object, and kept out of the table mapping and the
	 * JSON output for the same reason as where.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<DsnRulesConfig> groupby = GroupBy.getInstance(this);

	/**
	 * Each Field pairs the Java property name with the column name. The setters pass these to
	 * setChangeColumn, and callers pass them to select; they are static, so all instances share
	 * them.
	 */
	@Transient
	public static final Field CONFIG_CODE = new Field("configCode","config_code");
	@Transient
	public static final Field CONFIG_EXTENDS = new Field("configExtends","config_extends");
	@Transient
	public static final Field CONFIG_ID = new Field("configId","config_id");
	@Transient
	public static final Field CONFIG_NAME = new Field("configName","config_name");
	@Transient
	public static final Field CONFIG_TYPE = new Field("configType","config_type");
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	@Transient
	public static final Field INDENT_LEVEL = new Field("indentLevel","indent_level");
	@Transient
	public static final Field IS_CHOICE = new Field("isChoice","is_choice");
	@Transient
	public static final Field LINK_OPTION = new Field("linkOption","link_option");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	@Transient
	public static final Field SHOW_LEVEL = new Field("showLevel","show_level");
	@Transient
	public static final Field UP_CONFIG = new Field("upConfig","up_config");
	@Transient
	public static final Field VALUE_TYPE = new Field("valueType","value_type");
	@Transient
	public static final Field CONFIG_SEQ = new Field("configSeq","config_seq");
	@Transient
	public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform","delivery_platform");


	/**
	 * No-argument constructor; the where and groupby initializers run after super() returns.
	 */
	public DsnRulesConfig() {
		super();
	}

	/**
	 * Passes appendWhere straight to AbsModel; this class does not read the flag itself.
	 */
	public DsnRulesConfig(boolean appendWhere) {
		super(appendWhere);
	}
	
	/**
	 * Runs every check in field order with no early return, so one call can report several
	 * failures into ret. Required text fields are configCode, configId, configName, configType,
	 * isChoice, upConfig and valueType; displayOrder, indentLevel and showLevel must be present
	 * and numeric.
	 */
	public Return checkValue(){
		Return ret = new Return();
			//校验[配置代码]字符串长度不能超过[32]位
			String configCode = StrUtils.trimStr(this.configCode); 
			// The length is taken after trimming, so padding does not count. For example, "  ABC
			// " counts as 3, not 7.
			if ((configCode.length() > 32)) {
				ret.setFailMsg("[配置代码]不能超过[32]位，实际为[" + configCode.length() + "]位");
			}
			
			//校验[配置代码]字符串不能为空
			if (StrUtils.isNull(this.configCode)) {
				ret.setFailMsg("[配置代码]不能为空");
				
			}
			//校验[]字符串长度不能超过[32]位
			String configExtends = StrUtils.trimStr(this.configExtends); 
			// configExtends only has a length limit, with no empty check, so a blank value passes.
			if ((configExtends.length() > 32)) {
				ret.setFailMsg("[]不能超过[32]位，实际为[" + configExtends.length() + "]位");
			}
			
			//校验[配置编码]字符串长度不能超过[32]位
			String configId = StrUtils.trimStr(this.configId); 
			if ((configId.length() > 32)) {
				ret.setFailMsg("[配置编码]不能超过[32]位，实际为[" + configId.length() + "]位");
			}
			
			//校验[配置编码]字符串不能为空
			if (StrUtils.isNull(this.configId)) {
				ret.setFailMsg("[配置编码]不能为空");
				
			}
			//校验[配置名称]字符串长度不能超过[256]位
			String configName = StrUtils.trimStr(this.configName); 
			if ((configName.length() > 256)) {
				ret.setFailMsg("[配置名称]不能超过[256]位，实际为[" + configName.length() + "]位");
			}
			
			//校验[配置名称]字符串不能为空
			if (StrUtils.isNull(this.configName)) {
				ret.setFailMsg("[配置名称]不能为空");
				
			}
			//校验[配置类型 属性：ATTR 方法：FUNC 菜单：MENU 映射：MAPPING 虚拟节点：FAKE]字符串长度不能超过[8]位
			String configType = StrUtils.trimStr(this.configType); 
			if ((configType.length() > 8)) {
				ret.setFailMsg("[配置类型 属性：ATTR 方法：FUNC 菜单：MENU 映射：MAPPING 虚拟节点：FAKE]不能超过[8]位，实际为[" + configType.length() + "]位");
			}
			
			//校验[配置类型 属性：ATTR 方法：FUNC 菜单：MENU 映射：MAPPING 虚拟节点：FAKE]字符串不能为空
			if (StrUtils.isNull(this.configType)) {
				ret.setFailMsg("[配置类型 属性：ATTR 方法：FUNC 菜单：MENU 映射：MAPPING 虚拟节点：FAKE]不能为空");
				
			}
			//校验[显示顺序]不能为空
			if (StrUtils.isNull(this.displayOrder)) {
				ret.setFailMsg("[显示顺序]不能为空");
			}
			
			//校验[显示顺序]必须为数字
			if (!(StrUtils.isNull(this.displayOrder) || StrUtils.isNum(this.displayOrder))) {
				// Reached only when displayOrder is non-null and isNum rejects it. A null value
				// fails the empty check above and skips this one, so it produces one message, not
				// two.
				ret.setFailMsg("[显示顺序]必须为数字，实际为[" + this.displayOrder + "]");
			}
			
			//校验[缩进层级]不能为空
			if (StrUtils.isNull(this.indentLevel)) {
				ret.setFailMsg("[缩进层级]不能为空");
			}
			
			//校验[缩进层级]必须为数字
			if (!(StrUtils.isNull(this.indentLevel) || StrUtils.isNum(this.indentLevel))) {
				// Same guard as displayOrder: a null indentLevel triggers only the empty message.
				ret.setFailMsg("[缩进层级]必须为数字，实际为[" + this.indentLevel + "]");
			}
			
			//校验[]字符串长度不能超过[8]位
			String isChoice = StrUtils.trimStr(this.isChoice); 
			if ((isChoice.length() > 8)) {
				// isChoice is both length-limited to 8 and required, so an over-long value fails
				// the length check even though it is non-empty.
				ret.setFailMsg("[]不能超过[8]位，实际为[" + isChoice.length() + "]位");
			}
			
			//校验[]字符串不能为空
			if (StrUtils.isNull(this.isChoice)) {
				ret.setFailMsg("[]不能为空");
				
			}
			//校验[联动赋值，此处可定义，定义几种类型用于联动赋值。 比如：险种属性联动赋值；表单属性联动赋值。]字符串长度不能超过[8]位
			String linkOption = StrUtils.trimStr(this.linkOption); 
			if ((linkOption.length() > 8)) {
				// linkOption is optional; only its trimmed length is limited to 8.
				ret.setFailMsg("[联动赋值，此处可定义，定义几种类型用于联动赋值。 比如：险种属性联动赋值；表单属性联动赋值。]不能超过[8]位，实际为[" + linkOption.length() + "]位");
			}
			
			//校验[数补备注]字符串长度不能超过[1024]位
			String patchMemo = StrUtils.trimStr(this.patchMemo); 
			if ((patchMemo.length() > 1024)) {
				// patchMemo has the largest limit, 1024 trimmed characters, and may be empty.
				ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
			}
			
			//校验[显示层级，显示是第一个页面上，还是显示在第二个页面上。]不能为空
			if (StrUtils.isNull(this.showLevel)) {
				ret.setFailMsg("[显示层级，显示是第一个页面上，还是显示在第二个页面上。]不能为空");
			}
			
			//校验[显示层级，显示是第一个页面上，还是显示在第二个页面上。]必须为数字
			if (!(StrUtils.isNull(this.showLevel) || StrUtils.isNum(this.showLevel))) {
				// Same null-or-numeric guard as displayOrder and indentLevel, applied to
				// showLevel.
				ret.setFailMsg("[显示层级，显示是第一个页面上，还是显示在第二个页面上。]必须为数字，实际为[" + this.showLevel + "]");
			}
			
			//校验[上级配置]字符串长度不能超过[32]位
			String upConfig = StrUtils.trimStr(this.upConfig); 
			// upConfig is required and limited to 32, the same as configCode and configId.
			if ((upConfig.length() > 32)) {
				ret.setFailMsg("[上级配置]不能超过[32]位，实际为[" + upConfig.length() + "]位");
			}
			
			//校验[上级配置]字符串不能为空
			if (StrUtils.isNull(this.upConfig)) {
				ret.setFailMsg("[上级配置]不能为空");
				
			}
			//校验[值类型：属性的参数类型定义在这里 方法的返回值类型也定义在这里 对象：MAP 数组：LIST 字符：STRING 数值：NUMBER Excel：XLSX 属性：ATTR 常量：CONST 参数：PARAM 方法：FUNC 服务：SERVICE]字符串长度不能超过[8]位
			String valueType = StrUtils.trimStr(this.valueType); 
			if ((valueType.length() > 8)) {
				ret.setFailMsg("[值类型：属性的参数类型定义在这里 方法的返回值类型也定义在这里 对象：MAP 数组：LIST 字符：STRING 数值：NUMBER Excel：XLSX 属性：ATTR 常量：CONST 参数：PARAM 方法：FUNC 服务：SERVICE]不能超过[8]位，实际为[" + valueType.length() + "]位");
			}
			
			//校验[值类型：属性的参数类型定义在这里 方法的返回值类型也定义在这里 对象：MAP 数组：LIST 字符：STRING 数值：NUMBER Excel：XLSX 属性：ATTR 常量：CONST 参数：PARAM 方法：FUNC 服务：SERVICE]字符串不能为空
			if (StrUtils.isNull(this.valueType)) {
				ret.setFailMsg("[值类型：属性的参数类型定义在这里 方法的返回值类型也定义在这里 对象：MAP 数组：LIST 字符：STRING 数值：NUMBER Excel：XLSX 属性：ATTR 常量：CONST 参数：PARAM 方法：FUNC 服务：SERVICE]不能为空");
				
			}
		// configSeq, deliveryPlatform, isExtends, configExtendsStr and the three lists are never
		// checked, so any value for them passes.
		return ret;
	}

	/**
	 * Every column setter follows this pattern: it stores the value, registers the matching Field
	 * via setChangeColumn, and returns this so calls can be chained. The column is registered even
	 * when the new value is null or unchanged.
	 */
	public DsnRulesConfig setConfigCode(String configCode) {
		this.configCode = configCode;
		where().setChangeColumn(CONFIG_CODE);
		return this;
	}

	public String getConfigCode() {
		return this.configCode;
	}

	public DsnRulesConfig setConfigExtends(String configExtends) {
		this.configExtends = configExtends;
		where().setChangeColumn(CONFIG_EXTENDS);
		return this;
	}

	public String getConfigExtends() {
		return this.configExtends;
	}

	public DsnRulesConfig setConfigId(String configId) {
		this.configId = configId;
		where().setChangeColumn(CONFIG_ID);
		return this;
	}

	public String getConfigId() {
		return this.configId;
	}

	public DsnRulesConfig setConfigName(String configName) {
		this.configName = configName;
		where().setChangeColumn(CONFIG_NAME);
		return this;
	}

	public String getConfigName() {
		return this.configName;
	}

	public DsnRulesConfig setConfigType(String configType) {
		this.configType = configType;
		where().setChangeColumn(CONFIG_TYPE);
		return this;
	}

	public String getConfigType() {
		return this.configType;
	}

	/**
	 * Takes an Integer, so the numeric check in checkValue can only fail through whatever isNum
	 * decides for an Integer.
	 */
	public DsnRulesConfig setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}

	public Integer getDisplayOrder() {
		return this.displayOrder;
	}

	public DsnRulesConfig setIndentLevel(Integer indentLevel) {
		this.indentLevel = indentLevel;
		where().setChangeColumn(INDENT_LEVEL);
		return this;
	}

	public Integer getIndentLevel() {
		return this.indentLevel;
	}

	public DsnRulesConfig setIsChoice(String isChoice) {
		this.isChoice = isChoice;
		where().setChangeColumn(IS_CHOICE);
		return this;
	}

	public String getIsChoice() {
		return this.isChoice;
	}

	public DsnRulesConfig setLinkOption(String linkOption) {
		this.linkOption = linkOption;
		where().setChangeColumn(LINK_OPTION);
		return this;
	}

	public String getLinkOption() {
		return this.linkOption;
	}

	public DsnRulesConfig setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return this.patchMemo;
	}

	public DsnRulesConfig setShowLevel(Integer showLevel) {
		this.showLevel = showLevel;
		where().setChangeColumn(SHOW_LEVEL);
		return this;
	}

	public Integer getShowLevel() {
		return this.showLevel;
	}

	public DsnRulesConfig setUpConfig(String upConfig) {
		this.upConfig = upConfig;
		where().setChangeColumn(UP_CONFIG);
		return this;
	}

	public String getUpConfig() {
		return this.upConfig;
	}

	public DsnRulesConfig setValueType(String valueType) {
		this.valueType = valueType;
		where().setChangeColumn(VALUE_TYPE);
		return this;
	}

	public String getValueType() {
		return this.valueType;
	}

	public DsnRulesConfig setConfigSeq(String configSeq) {
		this.configSeq = configSeq;
		where().setChangeColumn(CONFIG_SEQ);
		return this;
	}

	public String getConfigSeq() {
		return this.configSeq;
	}

	/**
	 * Registers DELIVERY_PLATFORM like the other column setters; the value is stored as given,
	 * with no splitting or trimming.
	 */
	public DsnRulesConfig setDeliveryPlatform(String deliveryPlatform) {
		this.deliveryPlatform = deliveryPlatform;
		where().setChangeColumn(DELIVERY_PLATFORM);
		return this;
	}

	public String getDeliveryPlatform() {
		return this.deliveryPlatform;
	}
	
	/**
	 * Overridden only to narrow the return type, so select can be chained with other
	 * DsnRulesConfig calls.
	 */
	@JsonIgnore
	@Override
	public DsnRulesConfig select(Field... field) {
		super.select(field);
		return this;
	}
	@JsonIgnore
	public Where<DsnRulesConfig> where() {
		return this.where;
	}
	@JsonIgnore
	public GroupBy<DsnRulesConfig> groupBy() {
		return this.groupby;
	}
	
	/**
	 * Like select, this delegates to AbsModel and returns this for chaining.
	 */
	@JsonIgnore
	@Override
	public DsnRulesConfig setOrderBy(Sort.Order... orders) {
		super.setOrderBy(orders);
		return this;
	}

	@JsonIgnore
	public static DsnRulesConfig n(){
		return new DsnRulesConfig();
	}

	public String getIsExtends() {
		return isExtends;
	}
	/**
	 * Unlike the column setters, this does not call setChangeColumn and has no Field constant, so
	 * isExtends is never among the tracked changed columns.
	 */
	@JsonProperty("is_extends")
	public void setIsExtends(String isExtends) {
		this.isExtends = isExtends;
	}

	public String getConfigExtendsStr() {
		return configExtendsStr;
	}

	/**
	 * JSON-only field: no Column annotation and no change tracking, just like isExtends.
	 */
	@JsonProperty("config_extends_str")
	public void setConfigExtendsStr(String configExtendsStr) {
		this.configExtendsStr = configExtendsStr;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this node's children directly.
	 */
	public List<DsnRulesConfig> getChildren() {
		return children;
	}

	/**
	 * Replaces the list reference. Passing null makes getChildren return null instead of the
	 * initial empty list.
	 */
	public void setChildren(List<DsnRulesConfig> children) {
		this.children = children;
	}

	/**
	 * Returns the live params list held by this object.
	 */
	public List<DsnRulesConfigParam> getDsnRulesConfigParams() {
		return dsnRulesConfigParams;
	}

	/**
	 * Replaces the params list reference; null is stored as given.
	 */
	public void setDsnRulesConfigParams(List<DsnRulesConfigParam> dsnRulesConfigParams) {
		this.dsnRulesConfigParams = dsnRulesConfigParams;
	}

	/**
	 * Returns the live mappings list held by this object.
	 */
	public List<DsnRulesConfigMapping> getDsnRulesConfigMappings() {
		return dsnRulesConfigMappings;
	}

	/**
	 * Replaces the mappings list reference; none of these list setters records a changed column.
	 */
	public void setDsnRulesConfigMappings(List<DsnRulesConfigMapping> dsnRulesConfigMappings) {
		this.dsnRulesConfigMappings = dsnRulesConfigMappings;
	}
	
}
