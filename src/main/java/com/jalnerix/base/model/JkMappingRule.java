/*
 * Holds one row of the jk_mapping_rule table as ten string columns, each exposed under its
 * snake_case JSON name, plus a JkDataInfo holder. Each fluent setter stores its value and passes
 * the matching static Field to setChangeColumn on this entity's own Where instance. checkValue
 * compares trimmed lengths against fixed limits. select, setOrderBy and n() return the entity so
 * calls can be chained, and groupBy() returns its own GroupBy builder.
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
 * 映射规则
 */

@SuppressWarnings("serial")
@Table(name = "jk_mapping_rule")
public class JkMappingRule extends AbsModel {

	@Column(name = "mapping_rule")
	@JsonProperty("mapping_rule")
	private String mappingRule;

	@Column(name = "mapping_type")
	@JsonProperty("mapping_type")
	private String mappingType;

	@Column(name = "mapping_uuid")
	@JsonProperty("mapping_uuid")
	private String mappingUuid;

	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	@Column(name = "relate_field")
	@JsonProperty("relate_field")
	private String relateField;

	@Column(name = "relate_fk")
	@JsonProperty("relate_fk")
	private String relateFk;

	@Column(name = "relate_tab")
	@JsonProperty("relate_tab")
	private String relateTab;

	@Column(name = "source_data_uuid")
	@JsonProperty("source_data_uuid")
	private String sourceDataUuid;

	@Column(name = "target_data_uuid")
	@JsonProperty("target_data_uuid")
	private String targetDataUuid;

	@Column(name = "jk_uuid")
	@JsonProperty("jk_uuid")
	private String jkUuid;

	private JkDataInfo sourceDataInfo;


	public JkMappingRule() {
		super();
	}

	/**
	 * The flag is handed straight to the AbsModel constructor, and this class does nothing else
	 * with it.
	 */
	public JkMappingRule(boolean appendWhere) {
		super(appendWhere);
	}


	/**
	 * Every limit check trims its field with StrUtils.trimStr, compares the result's length and
	 * calls setFailMsg on the same Return, so an entity with several over-long fields reaches
	 * setFailMsg once per field. For example, a jkUuid of 40 characters fails the 32 limit and the
	 * message reports 40.
	 */
	public Return checkValue() {
		Return ret = new Return();
		String mappingRule = StrUtils.trimStr(this.mappingRule);
		if (mappingRule.length() > 64) {
			ret.setFailMsg("[映射规则]不能超过[64]位，实际为["
					+ mappingRule.length() + "]位");
		}

		String mappingType = StrUtils.trimStr(this.mappingType);
		if (mappingType.length() > 32) {
			ret.setFailMsg("[映射类型（值映射、规则映射）]不能超过[32]位，实际为["
					+ mappingType.length() + "]位");
		}

		String mappingUuid = StrUtils.trimStr(this.mappingUuid);
		if (mappingUuid.length() > 64) {
			ret.setFailMsg("[映射uuid]不能超过[64]位，实际为["
					+ mappingUuid.length() + "]位");
		}

		String patchMemo = StrUtils.trimStr(this.patchMemo);
		// The memo column has the widest limit, 2048 characters, while most other text columns
		// stop at 64.
		if (patchMemo.length() > 2048) {
			ret.setFailMsg("[]不能超过[2048]位，实际为["
					+ patchMemo.length() + "]位");
		}

		String relateField = StrUtils.trimStr(this.relateField);
		if (relateField.length() > 64) {
			ret.setFailMsg("[关联字段]不能超过[64]位，实际为["
					+ relateField.length() + "]位");
		}

		String relateFk = StrUtils.trimStr(this.relateFk);
		if (relateFk.length() > 64) {
			ret.setFailMsg("[关联值]不能超过[64]位，实际为["
					+ relateFk.length() + "]位");
		}

		String relateTab = StrUtils.trimStr(this.relateTab);
		if (relateTab.length() > 64) {
			ret.setFailMsg("[关联表]不能超过[64]位，实际为["
					+ relateTab.length() + "]位");
		}

		String sourceDataUuid = StrUtils.trimStr(this.sourceDataUuid);
		if (sourceDataUuid.length() > 64) {
			ret.setFailMsg("[源数据uuid]不能超过[64]位，实际为["
					+ sourceDataUuid.length() + "]位");
		}

		String targetDataUuid = StrUtils.trimStr(this.targetDataUuid);
		if (targetDataUuid.length() > 64) {
			ret.setFailMsg("[目标数据uuid]不能超过[64]位，实际为["
					+ targetDataUuid.length() + "]位");
		}

		String jkUuid = StrUtils.trimStr(this.jkUuid);
		// The interface uuid is limited to 32 characters, half the 64 used for the mapping, source
		// and target uuids.
		if (jkUuid.length() > 32) {
			ret.setFailMsg("[接口uuid]不能超过[32]位，实际为["
					+ jkUuid.length() + "]位");
		}


		return ret;
	}

	public JkDataInfo getSourceDataInfo() {
		return sourceDataInfo;
	}

	public void setSourceDataInfo(JkDataInfo sourceDataInfo) {
		this.sourceDataInfo = sourceDataInfo;
	}

	public JkMappingRule setMappingRule(String mappingRule) {
		this.mappingRule = mappingRule;
		// Uses the instance held in the where field, which the field initializer creates when the
		// object is constructed.
		this.where().setChangeColumn(MAPPING_RULE);
		return this;
	}

	public String getMappingRule() {
		return mappingRule;
	}

	public JkMappingRule setMappingType(String mappingType) {
		this.mappingType = mappingType;
		this.where().setChangeColumn(MAPPING_TYPE);
		return this;
	}

	public String getMappingType() {
		return mappingType;
	}

	public JkMappingRule setMappingUuid(String mappingUuid) {
		this.mappingUuid = mappingUuid;
		this.where().setChangeColumn(MAPPING_UUID);
		return this;
	}

	public String getMappingUuid() {
		return mappingUuid;
	}

	public JkMappingRule setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	public JkMappingRule setRelateField(String relateField) {
		this.relateField = relateField;
		this.where().setChangeColumn(RELATE_FIELD);
		return this;
	}

	public String getRelateField() {
		return relateField;
	}

	public JkMappingRule setRelateFk(String relateFk) {
		this.relateFk = relateFk;
		this.where().setChangeColumn(RELATE_FK);
		return this;
	}

	public String getRelateFk() {
		return relateFk;
	}

	public JkMappingRule setRelateTab(String relateTab) {
		this.relateTab = relateTab;
		this.where().setChangeColumn(RELATE_TAB);
		return this;
	}

	public String getRelateTab() {
		return relateTab;
	}

	public JkMappingRule setSourceDataUuid(String sourceDataUuid) {
		this.sourceDataUuid = sourceDataUuid;
		this.where().setChangeColumn(SOURCE_DATA_UUID);
		return this;
	}

	public String getSourceDataUuid() {
		return sourceDataUuid;
	}

	public JkMappingRule setTargetDataUuid(String targetDataUuid) {
		this.targetDataUuid = targetDataUuid;
		this.where().setChangeColumn(TARGET_DATA_UUID);
		return this;
	}

	public String getTargetDataUuid() {
		return targetDataUuid;
	}

	public JkMappingRule setJkUuid(String jkUuid) {
		this.jkUuid = jkUuid;
		this.where().setChangeColumn(JK_UUID);
		return this;
	}

	public String getJkUuid() {
		return jkUuid;
	}

	/**
	 * Overrides only to narrow the return type to JkMappingRule, so select(...) can be followed by
	 * this class's own setters.
	 */
	@Override
	@JsonIgnore
	public JkMappingRule select(Field... fields) {
		super.select(fields);
		return this;
	}

	/**
	 * The Where builder is created with a reference to this entity and is excluded from
	 * persistence and JSON. Every setter writes its changed column into this one instance.
	 */
	@Transient
	@JsonIgnore
	private Where<JkMappingRule> where = Where.getInstance(this);

	@Override
	@JsonIgnore
    public Where<JkMappingRule> where() {
        return this.where;
    }

	/**
	 * Works like the Where field: one GroupBy per entity, built from this and kept out of
	 * persistence and JSON output.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<JkMappingRule> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<JkMappingRule> groupBy() {
		return this.groupby;
	}

	/**
	 * Passes the sort orders to AbsModel and returns this typed entity, so ordering can sit inside
	 * a setter chain.
	 */
	@Override
	@JsonIgnore
	public JkMappingRule setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static shortcut for the no-argument constructor, allowing chains such as
	 * JkMappingRule.n().setJkUuid(id).
	 */
	@JsonIgnore
	public static JkMappingRule n() {
	    JkMappingRule n = new JkMappingRule();
        return n;
	}

	@Transient
	public static final Field MAPPING_RULE = new Field("mappingRule", "mapping_rule");

	@Transient
	public static final Field MAPPING_TYPE = new Field("mappingType", "mapping_type");

	@Transient
	public static final Field MAPPING_UUID = new Field("mappingUuid", "mapping_uuid");

	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

	@Transient
	public static final Field RELATE_FIELD = new Field("relateField", "relate_field");

	@Transient
	public static final Field RELATE_FK = new Field("relateFk", "relate_fk");

	@Transient
	public static final Field RELATE_TAB = new Field("relateTab", "relate_tab");

	@Transient
	public static final Field SOURCE_DATA_UUID = new Field("sourceDataUuid", "source_data_uuid");

	@Transient
	public static final Field TARGET_DATA_UUID = new Field("targetDataUuid", "target_data_uuid");

	@Transient
	public static final Field JK_UUID = new Field("jkUuid", "jk_uuid");

}
