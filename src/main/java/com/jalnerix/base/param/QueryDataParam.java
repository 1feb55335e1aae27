/*
 * Pairs a table name with a serial number, both strings. form_name is mapped by @JsonProperty on
 * both the field and its setter, while serno uses its own name as the JSON key. Both values take
 * part in equals and hashCode.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * form_name类型：表名 serno类型：流水号
 */
public class QueryDataParam implements Serializable {
	private static final long serialVersionUID = 2009971103802462827L;
	/**
	 * 表名
	 */
	@JsonProperty("form_name")
	private String formName;
	/**
	 * 流水号
	 */
	private String serno;

	public String getFormName() {
		return formName;
	}

	public String getSerno() {
		return serno;
	}

	@JsonProperty("form_name")
	public void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * No annotation is needed here, because the property name serno is already its JSON key.
	 */
	public void setSerno(String serno) {
		this.serno = serno;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof QueryDataParam)) {
			return false;
		}
		final QueryDataParam other = (QueryDataParam) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$formName = getFormName();
		final Object other$formName = other.getFormName();
		// A null formName matches only another null; otherwise String.equals decides.
		if (this$formName == null ? other$formName != null : !this$formName.equals(other$formName)) {
			return false;
		}
		final Object this$serno = getSerno();
		final Object other$serno = other.getSerno();
		if (this$serno == null ? other$serno != null : !this$serno.equals(other$serno)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof QueryDataParam;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $formName = getFormName();
		result = result * PRIME + ($formName == null ? 43 : $formName.hashCode());
		final Object $serno = getSerno();
		result = result * PRIME + ($serno == null ? 43 : $serno.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "QueryDataParam(formName=" + this.getFormName() + ", serno=" + this.getSerno() + ")";
	}

}
