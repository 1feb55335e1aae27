/*
 * Maps a row of dsn_rules_config_mapping to an entity with ten string columns, and lets callers
 * build queries on it fluently. Each setter stores its value and then passes the matching static
 * Field to the instance's own Where object. This lets a caller chain setters, select, setOrderBy,
 * where() and groupBy() on one object. The Field constants at the end pair each Java property name
 * with the same column name used in its @Column annotation. checkValue applies length and
 * emptiness rules to the fields and gathers any failures in a Return.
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
 * Persisted to dsn_rules_config_mapping; callers reach the private columns only through the fluent
 * setters and plain getters below.
 */
@Table(name="dsn_rules_config_mapping")
public class DsnRulesConfigMapping extends AbsModel {
	
	/** 配置编码 */
	@Column(name = "config_id")
	@JsonProperty(value="config_id")
	private String configId;
	
	/** 数据权限编码 */
	@Column(name = "mapping_id")
	@JsonProperty(value="mapping_id")
	private String mappingId;
	
	/** 数据权限名称 */
	@Column(name = "mapping_name")
	@JsonProperty(value="mapping_name")
	private String mappingName;
	
	/** 映射排序 */
	@Column(name = "mapping_order")
	@JsonProperty(value="mapping_order")
	private String mappingOrder;
	
	/** 上级数据权限映射 */
	@Column(name = "mapping_parent")
	@JsonProperty(value="mapping_parent")
	private String mappingParent;
	
	/** 映射规则 */
	@Column(name = "mapping_rule")
	@JsonProperty(value="mapping_rule")
	private String mappingRule;
	
	/** 映射表名，可以是一个表名，也可以是一个类的serivce名，但类返回值需要在mapping_no、mapping_name、mapping_parent表中定义。 */
	@Column(name = "mapping_tab")
	@JsonProperty(value="mapping_tab")
	private String mappingTab;
	
	/** 映射类型 分两类 table:表映射：mapping_tab为表名，通过SQL语句，直接从表中取值。 class:类映射：mapping_tab为service名，通过service直接取返回结果，返回结果中所对应的key保存在mapping_no、mapping_name、mapping_parent中。 handwork：mapping相关字段取rms_resources_data表 */
	@Column(name = "mapping_type")
	@JsonProperty(value="mapping_type")
	private String mappingType;
	
	/** 初始时传入的值 */
	@Column(name = "mapping_value")
	@JsonProperty(value="mapping_value")
	private String mappingValue;
	
	/** 数补备注 */
	@Column(name = "patch_memo")
	@JsonProperty(value="patch_memo")
	private String patchMemo;
	
	/** 字段值校验（长度与非空） */
	public Return checkValue() {
		// One Return gathers every result, and the checks do not stop at the first failure, so
		// setFailMsg may run several times on this object; how repeated messages combine is up to
		// Return. Six fields are required: configId, mappingId, mappingName, mappingParent,
		// mappingTab and mappingType. mappingOrder, mappingRule, mappingValue and patchMemo get
		// only a length cap.
		Return ret = new Return();
		//配置编码校验
		String configId = StrUtils.trimStr(this.configId);
		// Length is measured on the trimStr result, but the StrUtils.isNull test below reads the
		// raw field. Each required field therefore goes through two separate tests, length first
		// and emptiness second, and both can add a message.
		if (configId.length() > 32) {
			ret.setFailMsg("[配置编码]不能超过[32]位，实际为[" + configId.length() + "]位" );
		}
		if (StrUtils.isNull(this.configId)) {
			ret.setFailMsg("[配置编码]不能为空" );
		}
		//数据权限编码校验
		String mappingId = StrUtils.trimStr(this.mappingId);
		if (mappingId.length() > 32) {
			ret.setFailMsg("[数据权限编码]不能超过[32]位，实际为[" + mappingId.length() + "]位" );
		}
		if (StrUtils.isNull(this.mappingId)) {
			ret.setFailMsg("[数据权限编码]不能为空" );
		}
		//数据权限名称校验
		String mappingName = StrUtils.trimStr(this.mappingName);
		if (mappingName.length() > 64) {
			ret.setFailMsg("[数据权限名称]不能超过[64]位，实际为[" + mappingName.length() + "]位" );
		}
		if (StrUtils.isNull(this.mappingName)) {
			ret.setFailMsg("[数据权限名称]不能为空" );
		}
		//映射排序校验
		String mappingOrder = StrUtils.trimStr(this.mappingOrder);
		// mappingOrder is optional, so only its 128-character limit is enforced and an empty value
		// passes.
		if (mappingOrder.length() > 128) {
			ret.setFailMsg("[映射排序]不能超过[128]位，实际为[" + mappingOrder.length() + "]位" );
		}
		//上级数据权限映射校验
		String mappingParent = StrUtils.trimStr(this.mappingParent);
		if (mappingParent.length() > 32) {
			ret.setFailMsg("[上级数据权限映射]不能超过[32]位，实际为[" + mappingParent.length() + "]位" );
		}
		if (StrUtils.isNull(this.mappingParent)) {
			ret.setFailMsg("[上级数据权限映射]不能为空" );
		}
		//映射规则校验
		String mappingRule = StrUtils.trimStr(this.mappingRule);
		if (mappingRule.length() > 1024) {
			ret.setFailMsg("[映射规则，做为规则拼接到where条件后，多个条件之间用##分隔 每个条件间连接符用｜线分隔 需要替换的变量用^号开头 字段名在连接符前，变量/常量在连接符后 like直接在变量/常量前后写%号既可。 执行时可以用到的数据包含user和resource]不能超过[1024]位，实际为[" + mappingRule.length() + "]位" );
		}
		//映射表名校验
		String mappingTab = StrUtils.trimStr(this.mappingTab);
		if (mappingTab.length() > 32) {
			ret.setFailMsg("[映射表名，可以是一个表名，也可以是一个类的serivce名，但类返回值需要在mapping_no、mapping_name、mapping_parent表中定义。]不能超过[32]位，实际为[" + mappingTab.length() + "]位" );
		}
		if (StrUtils.isNull(this.mappingTab)) {
			ret.setFailMsg("[映射表名，可以是一个表名，也可以是一个类的serivce名，但类返回值需要在mapping_no、mapping_name、mapping_parent表中定义。]不能为空" );
		}
		//映射类型校验
		String mappingType = StrUtils.trimStr(this.mappingType);
		// The cap of 8 fits the type keywords named in the message. "handwork" is exactly 8
		// characters and "table" and "class" are 5 each, so any ninth character fails here.
		if (mappingType.length() > 8) {
			ret.setFailMsg("[映射类型 分两类 table:表映射：mapping_tab为表名，通过SQL语句，直接从表中取值。 class:类映射：mapping_tab为service名，通过service直接取返回结果，返回结果中所对应的key保存在mapping_no、mapping_name、mapping_parent中。 handwork：mapping相关字段取rms_resources_data表]不能超过[8]位，实际为[" + mappingType.length() + "]位" );
		}
		if (StrUtils.isNull(this.mappingType)) {
			ret.setFailMsg("[映射类型 分两类 table:表映射：mapping_tab为表名，通过SQL语句，直接从表中取值。 class:类映射：mapping_tab为service名，通过service直接取返回结果，返回结果中所对应的key保存在mapping_no、mapping_name、mapping_parent中。 handwork：mapping相关字段取rms_resources_data表]不能为空" );
		}
		//初始时传入的值校验
		String mappingValue = StrUtils.trimStr(this.mappingValue);
		// mappingValue may be empty; only its 32-character limit applies.
		if (mappingValue.length() > 32) {
			ret.setFailMsg("[初始时传入的值]不能超过[32]位，实际为[" + mappingValue.length() + "]位" );
		}
		//数补备注校验
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024) {
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位" );
		}
		// Returned even when every check passed, so callers must inspect it rather than wait for
		// an exception.
		return ret;
	}
	/**
	 * Relies on AbsModel's no-argument constructor; the where and groupby fields are still built
	 * from this instance during construction.
	 */
	public DsnRulesConfigMapping(){
	
	}
	
	/**
	 * appendWhere is passed unchanged to AbsModel, which decides what it affects.
	 */
	public DsnRulesConfigMapping(boolean appendWhere){
		super(appendWhere);
	}
	
    //属性Setter和Getter
	/** 配置编码 */
	public DsnRulesConfigMapping setConfigId(String configId) {
		// The value is assigned before the column is marked, and this is returned so setters
		// chain, e.g. n().setConfigId(a).setMappingId(b).
		this.configId = configId;
		where().setChangeColumn(CONFIG_ID);
		return this;
	}
    public String getConfigId() {
		return configId;
	}		
	/** 数据权限编码 */
	public DsnRulesConfigMapping setMappingId(String mappingId) {
		// Every setter follows this pattern: store the value, then tell this instance's Where
		// which column changed by passing the matching Field constant.
		this.mappingId = mappingId;
		where().setChangeColumn(MAPPING_ID);
		return this;
	}
    public String getMappingId() {
		return mappingId;
	}		
	/** 数据权限名称 */
	public DsnRulesConfigMapping setMappingName(String mappingName) {
		this.mappingName = mappingName;
		where().setChangeColumn(MAPPING_NAME);
		return this;
	}
    public String getMappingName() {
		return mappingName;
	}		
	/** 映射排序 */
	public DsnRulesConfigMapping setMappingOrder(String mappingOrder) {
		this.mappingOrder = mappingOrder;
		where().setChangeColumn(MAPPING_ORDER);
		return this;
	}
    public String getMappingOrder() {
		return mappingOrder;
	}		
	/** 上级数据权限映射 */
	public DsnRulesConfigMapping setMappingParent(String mappingParent) {
		this.mappingParent = mappingParent;
		where().setChangeColumn(MAPPING_PARENT);
		return this;
	}
    public String getMappingParent() {
		return mappingParent;
	}		
	/** 映射规则 */
	public DsnRulesConfigMapping setMappingRule(String mappingRule) {
		this.mappingRule = mappingRule;
		where().setChangeColumn(MAPPING_RULE);
		return this;
	}
    public String getMappingRule() {
		return mappingRule;
	}		
	/** 映射表名，可以是一个表名，也可以是一个类的serivce名，但类返回值需要在mapping_no、mapping_name、mapping_parent表中定义。 */
	public DsnRulesConfigMapping setMappingTab(String mappingTab) {
		this.mappingTab = mappingTab;
		where().setChangeColumn(MAPPING_TAB);
		return this;
	}
    public String getMappingTab() {
		return mappingTab;
	}		
	/** 映射类型 分两类 table:表映射：mapping_tab为表名，通过SQL语句，直接从表中取值。 class:类映射：mapping_tab为service名，通过service直接取返回结果，返回结果中所对应的key保存在mapping_no、mapping_name、mapping_parent中。 handwork：mapping相关字段取rms_resources_data表 */
	public DsnRulesConfigMapping setMappingType(String mappingType) {
		this.mappingType = mappingType;
		where().setChangeColumn(MAPPING_TYPE);
		return this;
	}
    public String getMappingType() {
		return mappingType;
	}		
	/** 初始时传入的值 */
	public DsnRulesConfigMapping setMappingValue(String mappingValue) {
		this.mappingValue = mappingValue;
		where().setChangeColumn(MAPPING_VALUE);
		return this;
	}
    public String getMappingValue() {
		return mappingValue;
	}		
	/** 数补备注 */
	public DsnRulesConfigMapping setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
    public String getPatchMemo() {
		return patchMemo;
	}
	/**
	 * 指定查询字段，传入不定个数字段即可。
	 *
	 * 例子：
	 * select(DsnRulesConfigMapping.字段名)
	 * select(DsnRulesConfigMapping.字段名,
	 * 	DsnRulesConfigMapping.字段名)
	 */
	@Override
	@JsonIgnore
	public DsnRulesConfigMapping select(Field... fields) {
		// Delegates to AbsModel, then returns this with the narrower type so the call can sit
		// inside a setter chain.
		super.select(fields);
		return this;
	}
	@Transient
    @JsonIgnore
	private Where<DsnRulesConfigMapping> where = Where.getInstance(this);
	/**
	 * where 条件
	 */
    @JsonIgnore
	public Where<DsnRulesConfigMapping> where(){
		return where;
	}
	/**
	 * Arranged like where: one GroupBy per entity, excluded from persistence and from JSON output.
	 */
	@Transient
    @JsonIgnore
	private GroupBy<DsnRulesConfigMapping> groupby = GroupBy.getInstance(this);
	/**
	 * groupBy 分组
	 */
    @JsonIgnore
	public GroupBy<DsnRulesConfigMapping> groupBy(){
		return groupby;
	}
	/**
	 * 排序字段Order参数, 添加字段进行排序
	 */
	@Override
	@JsonIgnore
	public DsnRulesConfigMapping setOrderBy(Sort.Order... order) {
		// Overridden only to return this class for chaining after AbsModel records the sort
		// orders.
		super.setOrderBy(order);
		return this;
	}
	
	/**
	 * 实体实例化
	 */
	@JsonIgnore
	public static DsnRulesConfigMapping n() {
		// Static shorthand for the no-argument constructor, used to start a fluent chain in one
		// expression.
		return new DsnRulesConfigMapping();
	}
	
	/**
	 * 实体实例化
	 */
	@JsonIgnore
	public static DsnRulesConfigMapping n(boolean appendWhere) {
		// Same as n() but forwards appendWhere to the matching constructor.
		return new DsnRulesConfigMapping(appendWhere);
	}
	
	//属性的Field
	/** 配置编码 */
    @Transient
	public static final Field CONFIG_ID = new Field("configId", "config_id");
	/** 数据权限编码 */
    @Transient
	public static final Field MAPPING_ID = new Field("mappingId", "mapping_id");
	/** 数据权限名称 */
    @Transient
	public static final Field MAPPING_NAME = new Field("mappingName", "mapping_name");
	/** 映射排序 */
    @Transient
	public static final Field MAPPING_ORDER = new Field("mappingOrder", "mapping_order");
	/** 上级数据权限映射 */
    @Transient
	public static final Field MAPPING_PARENT = new Field("mappingParent", "mapping_parent");
	/** 映射规则 */
    @Transient
	public static final Field MAPPING_RULE = new Field("mappingRule", "mapping_rule");
	/** 映射表名，可以是一个表名，也可以是一个类的serivce名，但类返回值需要在mapping_no、mapping_name、mapping_parent表中定义。 */
    @Transient
	public static final Field MAPPING_TAB = new Field("mappingTab", "mapping_tab");
	/** 映射类型 分两类 table:表映射：mapping_tab为表名，通过SQL语句，直接从表中取值。 class:类映射：mapping_tab为service名，通过service直接取返回结果，返回结果中所对应的key保存在mapping_no、mapping_name、mapping_parent中。 handwork：mapping相关字段取rms_resources_data表 */
    @Transient
	public static final Field MAPPING_TYPE = new Field("mappingType", "mapping_type");
	/** 初始时传入的值 */
    @Transient
	public static final Field MAPPING_VALUE = new Field("mappingValue", "mapping_value");
	/** 数补备注 */
    @Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
}
