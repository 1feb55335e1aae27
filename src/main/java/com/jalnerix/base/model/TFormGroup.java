/*
 * Maps a row of t_form_group holding app, tenant, group id, group name and a text sort value, with
 * JSON and column names fixed by annotations. Each setter assigns its field, passes its static
 * Field constant to this instance's Where through setChangeColumn, and returns this, so an object
 * from n() can be filled by setters and chained into select or setOrderBy. checkValue puts all
 * failures on one Return: formGroupId is the only required field, the ids are capped at 100
 * characters, the name at 64 and showOrder at 4.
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
 * 表单组表
*/
@Table(name="t_form_group")
public class TFormGroup extends AbsModel {

	public TFormGroup() {
		super();
	}

	public TFormGroup(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * No check returns early, so one call may record several failures on the same Return.
	 */
	public Return checkValue() {
		Return ret = new Return();
		// 应用ID
		String appId = StrUtils.trimStr(this.appId);
		if (appId.length() > 100) {
			ret.setFailMsg("[应用ID]不能超过[100]位，实际为[" + appId.length() + "]位");
		}
		// 表单组ID
		String formGroupId = StrUtils.trimStr(this.formGroupId);
		if (formGroupId.length() > 100) {
			ret.setFailMsg("[表单组ID]不能超过[100]位，实际为[" + formGroupId.length() + "]位");
		}
		// The not-empty test reads this.formGroupId directly rather than the trimmed local above,
		// so it judges the value as stored.
		if (StrUtils.isNull(this.formGroupId)) {
			ret.setFailMsg("[表单组ID]不能为空");
		}
		// 表单组名
		String formGroupName = StrUtils.trimStr(this.formGroupName);
		if (formGroupName.length() > 64) {
			ret.setFailMsg("[表单组名]不能超过[64]位，实际为[" + formGroupName.length() + "]位");
		}
		// 排序
		String showOrder = StrUtils.trimStr(this.showOrder);
		// showOrder is held as a String, so its limit counts characters: "9999" passes, while
		// "10000" fails with 实际为[5]位.
		if (showOrder.length() > 4) {
			ret.setFailMsg("[排序]不能超过[4]位，实际为[" + showOrder.length() + "]位");
		}
		// 租户ID
		String tenantId = StrUtils.trimStr(this.tenantId);
		// tenantId and appId share the 100-character limit used for formGroupId.
		if (tenantId.length() > 100) {
			ret.setFailMsg("[租户ID]不能超过[100]位，实际为[" + tenantId.length() + "]位");
		}
		return ret;
	}

	/**
	 * 应用ID
	*/
	@JsonProperty(value = "app_id")
	@Column(name = "app_id")
	private String appId;
	public TFormGroup setAppId(String appId) {
		this.appId = appId;
		where().setChangeColumn(APP_ID);
		return this;
	}
	public String getAppId() {
		return appId;
	}
	/**
	 * 表单组ID
	*/
	@JsonProperty(value = "form_group_id")
	@Column(name = "form_group_id")
	private String formGroupId;
	public TFormGroup setFormGroupId(String formGroupId) {
		this.formGroupId = formGroupId;
		where().setChangeColumn(FORM_GROUP_ID);
		return this;
	}
	public String getFormGroupId() {
		return formGroupId;
	}
	/**
	 * 表单组名
	*/
	@JsonProperty(value = "form_group_name")
	@Column(name = "form_group_name")
	private String formGroupName;
	public TFormGroup setFormGroupName(String formGroupName) {
		this.formGroupName = formGroupName;
		where().setChangeColumn(FORM_GROUP_NAME);
		return this;
	}
	public String getFormGroupName() {
		return formGroupName;
	}
	/**
	 * 排序
	*/
	@JsonProperty(value = "show_order")
	@Column(name = "show_order")
	private String showOrder;
	/**
	 * Neither this setter nor checkValue tests showOrder for digits; any text of up to 4 trimmed
	 * characters passes validation.
	 */
	public TFormGroup setShowOrder(String showOrder) {
		this.showOrder = showOrder;
		where().setChangeColumn(SHOW_ORDER);
		return this;
	}
	public String getShowOrder() {
		return showOrder;
	}
	/**
	 * 租户ID
	*/
	@JsonProperty(value = "tenant_id")
	@Column(name = "tenant_id")
	private String tenantId;
	public TFormGroup setTenantId(String tenantId) {
		this.tenantId = tenantId;
		where().setChangeColumn(TENANT_ID);
		return this;
	}
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * Overrides only to narrow the return type to TFormGroup for chaining; field selection is left
	 * to AbsModel.select.
	 */
	@Override
	@JsonIgnore
	public TFormGroup select(Field... fields) {
		super.select(fields);
		return this;
	}

	// 查询条件
	@Transient
	@JsonIgnore
	private Where<TFormGroup> where = Where.getInstance(this);

	/**
	 * Returns the single Where built by the field initializer after the AbsModel constructor
	 * returns; setters report changed columns to it.
	 */
	@JsonIgnore
	public Where<TFormGroup> where() {
		return where;
	}

	// 分组条件
	@Transient
	@JsonIgnore
	private GroupBy<TFormGroup> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<TFormGroup> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type; the Sort.Order values are handed to AbsModel as given.
	 */
	@Override
	@JsonIgnore
	public TFormGroup setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-arg constructor. The Field constants below are static finals, set at
	 * class load, so setters can use them though they are declared later.
	 */
	@JsonIgnore
	public static TFormGroup n() {
		return new TFormGroup();
	}

	// 应用ID
	@Transient
	public static final Field APP_ID = new Field("appId", "app_id");
	// 表单组ID
	@Transient
	public static final Field FORM_GROUP_ID = new Field("formGroupId", "form_group_id");
	// 表单组名
	@Transient
	public static final Field FORM_GROUP_NAME = new Field("formGroupName", "form_group_name");
	// 排序
	@Transient
	public static final Field SHOW_ORDER = new Field("showOrder", "show_order");
	// 租户ID
	@Transient
	public static final Field TENANT_ID = new Field("tenantId", "tenant_id");
}
