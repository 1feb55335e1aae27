/*
 * Maps the fm_app table onto a model whose string columns are set through chaining setters. Each
 * setter stores the value and marks its column as changed on this instance's own Where object.
 * checkValue runs length limits and required-value checks over those columns and reports every
 * breach through a single Return. select, setOrderBy and groupBy delegate to the AbsModel
 * machinery but hand back this class, so query setup can be chained, and n() is a shorthand
 * constructor. The static Field constants pair each Java property name with its snake_case column
 * name, and the setters pass them to setChangeColumn.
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
 * 应用。
 */
@Table(name = "fm_app")
public class FmApp extends AbsModel {
	public FmApp() {
	}

	/**
	 * Passes appendWhere straight to the AbsModel constructor; this class does nothing further
	 * with it.
	 */
	public FmApp(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * 数据校验  
	 */
	public Return checkValue() {
		// Each failing check calls setFailMsg on this one Return instead of returning early, so
		// every later check still runs.
		Return ret = new Return();
		String appDesc = StrUtils.trimStr(this.appDesc);
		// Lengths are measured on the result of StrUtils.trimStr, while the required checks test
		// the raw field; for example, a 300-character description makes the message end with
		// 实际为[300]位.
		if (appDesc.length() > 256)
			ret.setFailMsg("[应用描述]不能超过[256]位，实际为[" + appDesc.length() + "]位");
		String appGroup = StrUtils.trimStr(this.appGroup);
		if (appGroup.length() > 32)
			ret.setFailMsg("[应用组编码]不能超过[32]位，实际为[" + appGroup.length() + "]位");
		String appIcon = StrUtils.trimStr(this.appIcon);
		if (appIcon.length() > 64)
			ret.setFailMsg("[应用图标]不能超过[64]位，实际为[" + appIcon.length() + "]位");
		String appId = StrUtils.trimStr(this.appId);
		if (appId.length() > 32)
			ret.setFailMsg("[应用编码]不能超过[32]位，实际为[" + appId.length() + "]位");
		// Only appId and appName carry a required check; the other columns are limited in length
		// only.
		if (StrUtils.isNull(this.appId))
			ret.setFailMsg("[应用编码]不能为空");
		String appName = StrUtils.trimStr(this.appName);
		if (appName.length() > 256)
			ret.setFailMsg("[应用名称]不能超过[256]位，实际为[" + appName.length() + "]位");
		if (StrUtils.isNull(this.appName))
			ret.setFailMsg("[应用名称]不能为空");
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024)
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		String tenantId = StrUtils.trimStr(this.tenantId);
		if (tenantId.length() > 32)
			ret.setFailMsg("[租户编码]不能超过[32]位，实际为[" + tenantId.length() + "]位");
		return ret;
	}

	/**
	 * 应用描述
	 */
	@Column(name = "app_desc")
	@JsonProperty("app_desc")
	private String appDesc;

	public FmApp setAppDesc(String appDesc) {
		// Assigning the field directly would skip the change mark on the next line, so columns
		// should be set through these setters.
		this.appDesc = appDesc;
		where().setChangeColumn(APP_DESC);
		return this;
	}

	public String getAppDesc() {
		return appDesc;
	}

	/**
	 * 应用组编码
	 */
	@Column(name = "app_group")
	@JsonProperty("app_group")
	private String appGroup;

	public FmApp setAppGroup(String appGroup) {
		this.appGroup = appGroup;
		where().setChangeColumn(APP_GROUP);
		return this;
	}

	public String getAppGroup() {
		return appGroup;
	}

	/**
	 * 应用图标
	 */
	@Column(name = "app_icon")
	@JsonProperty("app_icon")
	private String appIcon;

	public FmApp setAppIcon(String appIcon) {
		this.appIcon = appIcon;
		where().setChangeColumn(APP_ICON);
		return this;
	}

	public String getAppIcon() {
		return appIcon;
	}

	/**
	 * 应用编码
	 */
	@Column(name = "app_id")
	@JsonProperty("app_id")
	private String appId;

	public FmApp setAppId(String appId) {
		this.appId = appId;
		where().setChangeColumn(APP_ID);
		return this;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * 应用名称
	 */
	@Column(name = "app_name")
	@JsonProperty("app_name")
	private String appName;

	public FmApp setAppName(String appName) {
		this.appName = appName;
		where().setChangeColumn(APP_NAME);
		return this;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	public FmApp setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 租户编码
	 */
	@Column(name = "tenant_id")
	@JsonProperty("tenant_id")
	private String tenantId;

	public FmApp setTenantId(String tenantId) {
		this.tenantId = tenantId;
		where().setChangeColumn(TENANT_ID);
		return this;
	}

	public String getTenantId() {
		return tenantId;
	}

	/**
	 * Covariant override that returns FmApp, so a select(...) call can be chained with this
	 * class's setters.
	 */
	@Override
	@JsonIgnore
	public FmApp select(Field... fields) {
		super.select(fields);
		return this;
	}

	@Transient
	@JsonIgnore
	private Where<FmApp> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmApp> where() {
		return where;
	}

	/**
	 * Per-instance GroupBy bound to this object, also kept out of the mapping and out of JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<FmApp> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmApp> groupBy() {
		return groupby;
	}

	/**
	 * Covariant override so the ordering can be chained with the other FmApp calls.
	 */
	@Override
	@JsonIgnore
	public FmApp setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-argument constructor, meant for fluent chains such as
	 * FmApp.n().setAppId(...).
	 */
	@JsonIgnore
	public static FmApp n() {
		return new FmApp();
	}

	@Transient
	public static final Field APP_DESC = new Field("appDesc", "app_desc");
	@Transient
	public static final Field APP_GROUP = new Field("appGroup", "app_group");
	@Transient
	public static final Field APP_ICON = new Field("appIcon", "app_icon");
	@Transient
	public static final Field APP_ID = new Field("appId", "app_id");
	@Transient
	public static final Field APP_NAME = new Field("appName", "app_name");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field TENANT_ID = new Field("tenantId", "tenant_id");

}
