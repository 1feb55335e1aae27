/*
 * Carries a single form id string. The field and its accessors keep the snake_case name form_id,
 * so bean-property mapping exposes that name without annotations. Equality and hashing depend on
 * that one value alone.
 */
package com.jalnerix.base.param;

import java.io.Serializable;

/**
 * 前端向后台传递数据添加字段时，应传递的字段集合
 */
public class FormBaseColumnParam implements Serializable {
	private static final long serialVersionUID = 8059999938280598456L;
	/**
	 * 表单id
	 */
	private String form_id;

	public String getForm_id() {
		return form_id;
	}

	public void setForm_id(String form_id) {
		this.form_id = form_id;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof FormBaseColumnParam)) {
			return false;
		}
		final FormBaseColumnParam other = (FormBaseColumnParam) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$form_id = getForm_id();
		final Object other$form_id = other.getForm_id();
		if (this$form_id == null ? other$form_id != null : !this$form_id.equals(other$form_id)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof FormBaseColumnParam;
	}

	@Override
	public int hashCode() {
		// With one field, the hash is 59 + form_id.hashCode(), or 1*59+43=102 when form_id is
		// null.
		final int PRIME = 59;
		int result = 1;
		final Object $form_id = getForm_id();
		result = result * PRIME + ($form_id == null ? 43 : $form_id.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "FormBaseColumnParam(form_id=" + this.getForm_id() + ")";
	}
}
