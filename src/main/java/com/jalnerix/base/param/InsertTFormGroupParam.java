/*
 * Holds five strings: an application id, a form group id, a form group name, a display order and a
 * tenant id. None of the fields carries @JsonProperty, so a default property-name mapping uses the
 * camelCase names as written, unlike the annotated form_id-style keys in FieldParam. equals and
 * hashCode cover all five values, and toString lists them in declaration order.
 */
package com.jalnerix.base.param;

import java.io.Serializable;

public class InsertTFormGroupParam implements Serializable {
	private static final long serialVersionUID = 8664113250196017207L;
	private String appId;
	private String formGroupId;
	private String formGroupName;
	/**
	 * Kept as a string, so equals compares it as text: "1" and "01" count as different orders.
	 */
	private String showOrder;
	private String tenantId;

	public String getAppId() {
		return appId;
	}

	public String getFormGroupId() {
		return formGroupId;
	}

	public String getFormGroupName() {
		return formGroupName;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setFormGroupId(String formGroupId) {
		this.formGroupId = formGroupId;
	}

	public void setFormGroupName(String formGroupName) {
		this.formGroupName = formGroupName;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof InsertTFormGroupParam)) {
			return false;
		}
		final InsertTFormGroupParam other = (InsertTFormGroupParam) o;
		// Returns false when the other object is a subclass whose canEqual rejects this class.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$appId = getAppId();
		final Object other$appId = other.getAppId();
		if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) {
			return false;
		}
		final Object this$formGroupId = getFormGroupId();
		final Object other$formGroupId = other.getFormGroupId();
		if (this$formGroupId == null ? other$formGroupId != null : !this$formGroupId.equals(other$formGroupId)) {
			return false;
		}
		final Object this$formGroupName = getFormGroupName();
		final Object other$formGroupName = other.getFormGroupName();
		if (this$formGroupName == null ? other$formGroupName != null : !this$formGroupName.equals(other$formGroupName)) {
			return false;
		}
		final Object this$showOrder = getShowOrder();
		final Object other$showOrder = other.getShowOrder();
		if (this$showOrder == null ? other$showOrder != null : !this$showOrder.equals(other$showOrder)) {
			return false;
		}
		final Object this$tenantId = getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof InsertTFormGroupParam;
	}

	@Override
	public int hashCode() {
		// Uses the 59/43 fold over five values in declaration order. When all are null, the result
		// runs 1 → 102 → 6061 → 357642 → 21100921.
		final int PRIME = 59;
		int result = 1;
		final Object $appId = getAppId();
		result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
		final Object $formGroupId = getFormGroupId();
		result = result * PRIME + ($formGroupId == null ? 43 : $formGroupId.hashCode());
		final Object $formGroupName = getFormGroupName();
		result = result * PRIME + ($formGroupName == null ? 43 : $formGroupName.hashCode());
		final Object $showOrder = getShowOrder();
		result = result * PRIME + ($showOrder == null ? 43 : $showOrder.hashCode());
		final Object $tenantId = getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "InsertTFormGroupParam(appId=" + this.getAppId() + ", formGroupId=" + this.getFormGroupId()
				+ ", formGroupName=" + this.getFormGroupName() + ", showOrder=" + this.getShowOrder() + ", tenantId="
				+ this.getTenantId() + ")";
	}
}
