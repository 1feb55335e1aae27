/*
 * Holds one form field as three values: a FormFiledConfig under __config__, a string under
 * __vModel__, and an optional maxlength. The accessors keep the double-underscore names, so
 * bean-property mapping exposes __config__ and __vModel__ as written. equals and hashCode check
 * maxlength first, then __config__, then __vModel__, so their results also rest on
 * FormFiledConfig's own equals and hashCode.
 */
package com.jalnerix.base.param;

import java.io.Serializable;

public class FormField implements Serializable {
	private FormFiledConfig __config__;

	private String __vModel__;

	/**
	 * This is an Integer rather than an int, so an absent limit stays null instead of becoming 0.
	 * equals and hashCode treat that null as its own value.
	 */
	private Integer maxlength;

	public FormFiledConfig get__config__() {
		return __config__;
	}

	public String get__vModel__() {
		return __vModel__;
	}

	public Integer getMaxlength() {
		return maxlength;
	}

	public void set__config__(FormFiledConfig __config__) {
		this.__config__ = __config__;
	}

	public void set__vModel__(String __vModel__) {
		this.__vModel__ = __vModel__;
	}

	public void setMaxlength(Integer maxlength) {
		this.maxlength = maxlength;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof FormField)) {
			return false;
		}
		final FormField other = (FormField) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$maxlength = getMaxlength();
		final Object other$maxlength = other.getMaxlength();
		// Integer.equals compares values, so two separate Integer objects holding 200 still match.
		if (this$maxlength == null ? other$maxlength != null : !this$maxlength.equals(other$maxlength)) {
			return false;
		}
		final Object this$__config__ = get__config__();
		final Object other$__config__ = other.get__config__();
		if (this$__config__ == null ? other$__config__ != null : !this$__config__.equals(other$__config__)) {
			return false;
		}
		final Object this$__vModel__ = get__vModel__();
		final Object other$__vModel__ = other.get__vModel__();
		if (this$__vModel__ == null ? other$__vModel__ != null : !this$__vModel__.equals(other$__vModel__)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof FormField;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $maxlength = getMaxlength();
		result = result * PRIME + ($maxlength == null ? 43 : $maxlength.hashCode());
		final Object $__config__ = get__config__();
		result = result * PRIME + ($__config__ == null ? 43 : $__config__.hashCode());
		final Object $__vModel__ = get__vModel__();
		result = result * PRIME + ($__vModel__ == null ? 43 : $__vModel__.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "FormField(__config__=" + this.get__config__() + ", __vModel__=" + this.get__vModel__() + ", maxlength="
				+ this.getMaxlength() + ")";
	}

}
