/*
 * Models the fm_attributes_type table in the same way as the other base models. Each setter stores
 * a value and flags its Field as changed on the per-instance Where. checkValue collects length and
 * required-value failures into one Return, and the query helpers return this type for chaining.
 * Only typeId is required; componentType, databaseType and patchMemo are checked for length only.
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
 * 属性类型。
 */
@Table(name = "fm_attributes_type")
public class FmAttributesType extends AbsModel {
	public FmAttributesType() {
	}

	/**
	 * Forwards appendWhere to AbsModel unchanged.
	 */
	public FmAttributesType(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * 数据校验  
	 */
	public Return checkValue() {
		// The checks share one Return and none of them stops the method, so a single call can hit
		// several of them.
		Return ret = new Return();
		String componentType = StrUtils.trimStr(this.componentType);
		if (componentType.length() > 32)
			ret.setFailMsg("[组件类型]不能超过[32]位，实际为[" + componentType.length() + "]位");
		String databaseType = StrUtils.trimStr(this.databaseType);
		// databaseType allows up to 64 characters, twice the limit of componentType and typeId.
		if (databaseType.length() > 64)
			ret.setFailMsg("[数据库类型 ORACLE MYSQL]不能超过[64]位，实际为[" + databaseType.length() + "]位");
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024)
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		String typeId = StrUtils.trimStr(this.typeId);
		// typeId gets a 32-character limit on its trimmed length and a non-empty check on the raw
		// value; a 40-character id, for example, produces the over-length message ending 实际为[40]位.
		if (typeId.length() > 32)
			ret.setFailMsg("[字段编码]不能超过[32]位，实际为[" + typeId.length() + "]位");
		if (StrUtils.isNull(this.typeId))
			ret.setFailMsg("[字段编码]不能为空");
		return ret;
	}

	/**
	 * 组件类型
	 */
	@Column(name = "component_type")
	@JsonProperty("component_type")
	private String componentType;

	public FmAttributesType setComponentType(String componentType) {
		// The value and its change mark must be set together; direct field writes are not recorded
		// as changes.
		this.componentType = componentType;
		where().setChangeColumn(COMPONENT_TYPE);
		return this;
	}

	public String getComponentType() {
		return componentType;
	}

	/**
	 * 数据库类型 ORACLE MYSQL
	 */
	@Column(name = "database_type")
	@JsonProperty("database_type")
	private String databaseType;

	public FmAttributesType setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
		where().setChangeColumn(DATABASE_TYPE);
		return this;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	public FmAttributesType setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 字段编码
	 */
	@Column(name = "type_id")
	@JsonProperty("type_id")
	private String typeId;

	public FmAttributesType setTypeId(String typeId) {
		this.typeId = typeId;
		where().setChangeColumn(TYPE_ID);
		return this;
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Returns this type, so field selection can be chained.
	 */
	@Override
	@JsonIgnore
	public FmAttributesType select(Field... fields) {
		super.select(fields);
		return this;
	}

	/**
	 * Per-instance Where that collects the change marks from the setters; it is excluded from the
	 * column mapping and from JSON.
	 */
	@Transient
	@JsonIgnore
	private Where<FmAttributesType> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmAttributesType> where() {
		return where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<FmAttributesType> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmAttributesType> groupBy() {
		return groupby;
	}

	/**
	 * Covariant override that keeps the chain typed as FmAttributesType.
	 */
	@Override
	@JsonIgnore
	public FmAttributesType setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	@JsonIgnore
	public static FmAttributesType n() {
		return new FmAttributesType();
	}

	/**
	 * Factory that forwards appendWhere to the matching constructor.
	 */
	@JsonIgnore
	public static FmAttributesType n(boolean appendWhere) {
		return new FmAttributesType(appendWhere);
	}

	/**
	 * Property-name and column-name pairs that the setters hand to setChangeColumn.
	 */
	@Transient
	public static final Field COMPONENT_TYPE = new Field("componentType", "component_type");
	@Transient
	public static final Field DATABASE_TYPE = new Field("databaseType", "database_type");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field TYPE_ID = new Field("typeId", "type_id");

}
