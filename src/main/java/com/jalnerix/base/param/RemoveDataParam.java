/*
 * Gathers the inputs of a data removal request: a serial number, the table id and name, a clearAll
 * flag, a list of FilterParam conditions, and the rel string relating them. form_id and form_name
 * are bound to snake_case JSON keys by @JsonProperty on the field and its setter; the other fields
 * use their Java names. Nothing here checks the values, so how clearAll, serno and the filters
 * combine is decided by the code that reads them. equals and hashCode start with clearAll and then
 * cover the other five values.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * form_name类型：表名 serno类型：流水号 form_id类型：表id clearAll类型：清除所有标志
 * filters类型：过滤条件 rel类型：过滤条件之间的关系
 */

public class RemoveDataParam implements Serializable {
	private static final long serialVersionUID = -1986958272251092213L;
	private String serno;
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
	 * A Boolean object, so it has three states: true, false, and null when the key is absent.
	 * Unboxing a null to boolean throws NullPointerException.
	 */
	private Boolean clearAll;

	/**
	 * Same list type as QueryFormTableParam's filters; the getter returns this reference itself.
	 */
	private List<FilterParam> filters;

	/**
	 * 过滤条件之间的关系
	 */
	private String rel;

	public String getSerno() {
		return serno;
	}

	public String getFormId() {
		return formId;
	}

	public String getFormName() {
		return formName;
	}

	public Boolean getClearAll() {
		return clearAll;
	}

	public List<FilterParam> getFilters() {
		return filters;
	}

	public String getRel() {
		return rel;
	}

	public void setSerno(String serno) {
		this.serno = serno;
	}

	@JsonProperty("form_id")
	public void setFormId(String formId) {
		this.formId = formId;
	}

	@JsonProperty("form_name")
	public void setFormName(String formName) {
		this.formName = formName;
	}

	public void setClearAll(Boolean clearAll) {
		this.clearAll = clearAll;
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
		if (!(o instanceof RemoveDataParam)) {
			return false;
		}
		final RemoveDataParam other = (RemoveDataParam) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$clearAll = getClearAll();
		final Object other$clearAll = other.getClearAll();
		// Boolean.equals compares values, so TRUE matches TRUE, and null matches only null.
		if (this$clearAll == null ? other$clearAll != null : !this$clearAll.equals(other$clearAll)) {
			return false;
		}
		final Object this$serno = getSerno();
		final Object other$serno = other.getSerno();
		if (this$serno == null ? other$serno != null : !this$serno.equals(other$serno)) {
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
		return other instanceof RemoveDataParam;
	}

	@Override
	public int hashCode() {
		// Boolean.hashCode is 1231 for true and 1237 for false. With clearAll true, the first step
		// gives 1*59+1231 = 1290, and each later null value adds 43 after multiplying by 59.
		final int PRIME = 59;
		int result = 1;
		final Object $clearAll = getClearAll();
		result = result * PRIME + ($clearAll == null ? 43 : $clearAll.hashCode());
		final Object $serno = getSerno();
		result = result * PRIME + ($serno == null ? 43 : $serno.hashCode());
		final Object $formId = getFormId();
		result = result * PRIME + ($formId == null ? 43 : $formId.hashCode());
		final Object $formName = getFormName();
		result = result * PRIME + ($formName == null ? 43 : $formName.hashCode());
		final Object $filters = getFilters();
		result = result * PRIME + ($filters == null ? 43 : $filters.hashCode());
		final Object $rel = getRel();
		result = result * PRIME + ($rel == null ? 43 : $rel.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// The filters list prints through List.toString, which calls each FilterParam's own
		// toString.
		return "RemoveDataParam(serno=" + this.getSerno() + ", formId=" + this.getFormId() + ", formName="
				+ this.getFormName() + ", clearAll=" + this.getClearAll() + ", filters=" + this.getFilters() + ", rel="
				+ this.getRel() + ")";
	}

}
