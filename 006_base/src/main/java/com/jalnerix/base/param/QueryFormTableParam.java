/*
 * Holds one table query request: the table's id, name and meaning, a list of FieldParam entries to
 * pass, a list of FilterParam conditions, and the rel string that relates those conditions.
 * Jackson binds the JSON keys form_id, form_name and form_mean to the camelCase fields through
 * @JsonProperty on both the field and its setter. fields, filters and rel have no annotation, so
 * their JSON keys are the Java names. equals and hashCode cover all six values in declaration
 * order, and list equality follows List.equals element by element.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * form_id类型：表id form_name类型：表名 form_mean类型：表含义 fields类型：传递字段集合
 * filters类型：过滤条件 rel类型：过滤条件之间的关系
 */
public class QueryFormTableParam implements Serializable {
	/**
	 * The fixed serialVersionUID lets Java-serialized instances be read back after recompiling, as
	 * long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = -7620451956755300283L;
	/**
	 * 表ID
	 */
	@JsonProperty("form_id")
	private String formId;
	/**
	 * 表名
	 */
	@JsonProperty("form_name")
	private String formName;
	/**
	 * 表含义
	 */
	@JsonProperty("form_mean")
	private String formMean;

	/**
	 * The JSON key is fields, since there is no annotation. The value is null when the key is
	 * absent, and the getter returns this same list reference.
	 */
	private List<FieldParam> fields;

	private List<FilterParam> filters;

	/**
	 * Kept as a raw string; nothing in this class checks its value.
	 */
	private String rel;

	public String getFormId() {
		return formId;
	}

	public String getFormName() {
		return formName;
	}

	public String getFormMean() {
		return formMean;
	}

	public List<FieldParam> getFields() {
		return fields;
	}

	public List<FilterParam> getFilters() {
		return filters;
	}

	public String getRel() {
		return rel;
	}

	@JsonProperty("form_id")
	public void setFormId(String formId) {
		this.formId = formId;
	}

	@JsonProperty("form_name")
	public void setFormName(String formName) {
		this.formName = formName;
	}

	@JsonProperty("form_mean")
	public void setFormMean(String formMean) {
		this.formMean = formMean;
	}

	public void setFields(List<FieldParam> fields) {
		this.fields = fields;
	}

	public void setFilters(List<FilterParam> filters) {
		this.filters = filters;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		// instanceof also rejects null before the cast below.
		if (!(o instanceof QueryFormTableParam)) {
			return false;
		}
		final QueryFormTableParam other = (QueryFormTableParam) o;
		// canEqual is asked of the other object, so a subclass that overrides canEqual can refuse
		// equality in both directions.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$formId = getFormId();
		final Object other$formId = other.getFormId();
		if (this$formId == null ? other$formId != null : !this$formId.equals(other$formId)) {
			return false;
		}
		final Object this$formName = getFormName();
		final Object other$formName = other.getFormName();
		if (this$formName == null ? other$formName != null : !this$formName.equals(other$formName)) {
			return false;
		}
		final Object this$formMean = getFormMean();
		final Object other$formMean = other.getFormMean();
		if (this$formMean == null ? other$formMean != null : !this$formMean.equals(other$formMean)) {
			return false;
		}
		final Object this$fields = getFields();
		final Object other$fields = other.getFields();
		if (this$fields == null ? other$fields != null : !this$fields.equals(other$fields)) {
			return false;
		}
		final Object this$filters = getFilters();
		final Object other$filters = other.getFilters();
		if (this$filters == null ? other$filters != null : !this$filters.equals(other$filters)) {
			return false;
		}
		final Object this$rel = getRel();
		final Object other$rel = other.getRel();
		if (this$rel == null ? other$rel != null : !this$rel.equals(other$rel)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof QueryFormTableParam;
	}

	@Override
	public int hashCode() {
		// Each value folds in as result*59 + hash, with 43 for null. With all six null, the result
		// goes from 1 to 1*59+43=102, then 102*59+43=6061, and so on; int overflow simply wraps.
		final int PRIME = 59;
		int result = 1;
		final Object $formId = getFormId();
		result = result * PRIME + ($formId == null ? 43 : $formId.hashCode());
		final Object $formName = getFormName();
		result = result * PRIME + ($formName == null ? 43 : $formName.hashCode());
		final Object $formMean = getFormMean();
		result = result * PRIME + ($formMean == null ? 43 : $formMean.hashCode());
		final Object $fields = getFields();
		result = result * PRIME + ($fields == null ? 43 : $fields.hashCode());
		final Object $filters = getFilters();
		result = result * PRIME + ($filters == null ? 43 : $filters.hashCode());
		final Object $rel = getRel();
		result = result * PRIME + ($rel == null ? 43 : $rel.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// List values print through List.toString, so each FieldParam entry appears in its
		// FieldParam(...) form.
		return "QueryFormTableParam(formId=" + this.getFormId() + ", formName=" + this.getFormName() + ", formMean="
				+ this.getFormMean() + ", fields=" + this.getFields() + ", filters=" + this.getFilters() + ", rel="
				+ this.getRel() + ")";
	}

}
