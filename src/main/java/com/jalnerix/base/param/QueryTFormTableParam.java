/*
 * Carries only a form group id under the camelCase key formGroupId. Equality, hashing and toString
 * all depend on that one value.
 */
package com.jalnerix.base.param;

import java.io.Serializable;

/**
 * formGroupId类型：表单分组id
 */
public class QueryTFormTableParam implements Serializable {
	private String formGroupId;

	public String getFormGroupId() {
		return this.formGroupId;
	}

	public void setFormGroupId(String formGroupId) {
		this.formGroupId = formGroupId;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof QueryTFormTableParam)) {
			return false;
		}
		final QueryTFormTableParam other = (QueryTFormTableParam) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$formGroupId = getFormGroupId();
		final Object other$formGroupId = other.getFormGroupId();
		if (this$formGroupId == null ? other$formGroupId != null : !this$formGroupId.equals(other$formGroupId)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof QueryTFormTableParam;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $formGroupId = getFormGroupId();
		// The hash is 59 + formGroupId.hashCode(), or 102 when the id is null, so equal ids always
		// give equal hashes.
		result = result * PRIME + ($formGroupId == null ? 43 : $formGroupId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "QueryTFormTableParam(formGroupId=" + this.getFormGroupId() + ")";
	}

}
