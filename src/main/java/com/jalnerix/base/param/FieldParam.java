/*
 * Describes one table column as plain strings: its database type, id, meaning, column type and
 * name, plus a form id. Each field is bound to a snake_case JSON key through @JsonProperty on both
 * the field and its setter: column_db_type, column_id, column_mean, column_type, column_name and
 * form_id. QueryFormTableParam holds these in its fields list, and that class's equals, hashCode
 * and toString call into the ones defined here for each element.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * column_db_type类型：表字段类型(多选,按类型添加的字段前面对应位置) column_id类型：字段id(多选，按类型添加的字段前面对应位置)
 * column_mean类型：字段含义(多选，按类型添加的字段前面对应位置) column_type类型：字段类型(多选，按类型添加的字段前面对应位置)
 * column_name类型：字段名称(多选，按类型添加的字段前面对应位置) form_id类型：表id
 */
public class FieldParam implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across recompiles while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 3612036614100513509L;
	/**
	 * 表字段类型
	 */
	@JsonProperty("column_db_type")
	private String columnDbType;
	/**
	 * 字段ID
	 */
	@JsonProperty("column_id")
	private String columnId;
	/**
	 * 字段含义
	 */
	@JsonProperty("column_mean")
	private String columnMean;
	/**
	 * 字段类型
	 */
	@JsonProperty("column_type")
	private String columnType;
	/**
	 * 字段名称
	 */
	@JsonProperty("column_name")
	private String columnName;
	/**
	 * 表ID
	 */
	@JsonProperty("form_id")
	private String formId;

	public String getColumnDbType() {
		return columnDbType;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getColumnMean() {
		return columnMean;
	}

	public String getColumnType() {
		return columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getFormId() {
		return formId;
	}

	/**
	 * The annotation is repeated on the setter so that setter-based deserialization uses the same
	 * snake_case key as the field.
	 */
	@JsonProperty("column_db_type")
	public void setColumnDbType(String columnDbType) {
		this.columnDbType = columnDbType;
	}

	@JsonProperty("column_id")
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	@JsonProperty("column_mean")
	public void setColumnMean(String columnMean) {
		this.columnMean = columnMean;
	}

	@JsonProperty("column_type")
	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	@JsonProperty("column_name")
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Uses the same form_id key that QueryFormTableParam uses for its table id.
	 */
	@JsonProperty("form_id")
	public void setFormId(String formId) {
		this.formId = formId;
	}

	/**
	 * Compares the six strings in declaration order and stops at the first mismatch. Two nulls
	 * count as equal; a null against a value does not.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof FieldParam)) {
			return false;
		}
		final FieldParam other = (FieldParam) o;
		// Returns false when the other object is a subclass whose canEqual rejects FieldParam.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$columnDbType = getColumnDbType();
		final Object other$columnDbType = other.getColumnDbType();
		if (this$columnDbType == null ? other$columnDbType != null : !this$columnDbType.equals(other$columnDbType)) {
			return false;
		}
		final Object this$columnId = getColumnId();
		final Object other$columnId = other.getColumnId();
		if (this$columnId == null ? other$columnId != null : !this$columnId.equals(other$columnId)) {
			return false;
		}
		final Object this$columnMean = getColumnMean();
		final Object other$columnMean = other.getColumnMean();
		if (this$columnMean == null ? other$columnMean != null : !this$columnMean.equals(other$columnMean)) {
			return false;
		}
		final Object this$columnType = getColumnType();
		final Object other$columnType = other.getColumnType();
		if (this$columnType == null ? other$columnType != null : !this$columnType.equals(other$columnType)) {
			return false;
		}
		final Object this$columnName = getColumnName();
		final Object other$columnName = other.getColumnName();
		if (this$columnName == null ? other$columnName != null : !this$columnName.equals(other$columnName)) {
			return false;
		}
		final Object this$formId = getFormId();
		final Object other$formId = other.getFormId();
		if (this$formId == null ? other$formId != null : !this$formId.equals(other$formId)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof FieldParam;
	}

	@Override
	public int hashCode() {
		// Uses the same 59/43 fold as QueryFormTableParam. Because the order is fixed, swapping
		// the values of columnId and columnName generally changes the hash.
		final int PRIME = 59;
		int result = 1;
		final Object $columnDbType = getColumnDbType();
		result = result * PRIME + ($columnDbType == null ? 43 : $columnDbType.hashCode());
		final Object $columnId = getColumnId();
		result = result * PRIME + ($columnId == null ? 43 : $columnId.hashCode());
		final Object $columnMean = getColumnMean();
		result = result * PRIME + ($columnMean == null ? 43 : $columnMean.hashCode());
		final Object $columnType = getColumnType();
		result = result * PRIME + ($columnType == null ? 43 : $columnType.hashCode());
		final Object $columnName = getColumnName();
		result = result * PRIME + ($columnName == null ? 43 : $columnName.hashCode());
		final Object $formId = getFormId();
		result = result * PRIME + ($formId == null ? 43 : $formId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Every field is included, and null ones print as the text null.
		return "FieldParam(columnDbType=" + this.getColumnDbType() + ", columnId=" + this.getColumnId()
				+ ", columnMean=" + this.getColumnMean() + ", columnType=" + this.getColumnType() + ", columnName="
				+ this.getColumnName() + ", formId=" + this.getFormId() + ")";
	}
}
