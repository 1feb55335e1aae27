/*
 * Carries a tenant id and an application id, both strings. Field and accessor names keep
 * snake_case, so bean-property mapping exposes tenant_id and app_id directly. Equality, hashing
 * and toString depend on both ids.
 */
package com.jalnerix.base.param;

import java.io.Serializable;

/**
 * tenant_id类型：租户id app_id类型：应用id
 */
public class GetFormTableParam implements Serializable {
	private static final long serialVersionUID = -7197931564645291079L;
	/**
	 * 租户ID
	 */
	private String tenant_id;
	/**
	 * 应用ID
	 */
	private String app_id;

	public String getTenant_id() {
		return tenant_id;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof GetFormTableParam)) {
			return false;
		}
		final GetFormTableParam other = (GetFormTableParam) o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$tenant_id = getTenant_id();
		final Object other$tenant_id = other.getTenant_id();
		// A null tenant_id equals only another null; otherwise String.equals decides, which is
		// case-sensitive.
		if (this$tenant_id == null ? other$tenant_id != null : !this$tenant_id.equals(other$tenant_id)) {
			return false;
		}
		final Object this$app_id = getApp_id();
		final Object other$app_id = other.getApp_id();
		if (this$app_id == null ? other$app_id != null : !this$app_id.equals(other$app_id)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof GetFormTableParam;
	}

	@Override
	public int hashCode() {
		// Two fields give (59 + h(tenant_id)) * 59 + h(app_id), with 43 standing in for each null.
		// When both are null, that is 102*59+43 = 6061.
		final int PRIME = 59;
		int result = 1;
		final Object $tenant_id = getTenant_id();
		result = result * PRIME + ($tenant_id == null ? 43 : $tenant_id.hashCode());
		final Object $app_id = getApp_id();
		result = result * PRIME + ($app_id == null ? 43 : $app_id.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "GetFormTableParam(tenant_id=" + this.getTenant_id() + ", app_id=" + this.getApp_id() + ")";
	}

}
