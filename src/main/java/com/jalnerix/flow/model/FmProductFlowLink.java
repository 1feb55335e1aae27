/*
 * Maps one row of the fm_product_flow_link table onto a chainable AbsModel subclass. Each setter
 * stores its value and then reports the matching static Field to this instance's Where through
 * setChangeColumn, so the Where object collects which columns a caller has touched. The static
 * Field constants pair each Java property name with its column name and are what setChangeColumn
 * and select work with. checkValue is a separate length and presence check a caller can run on a
 * filled-in instance; it reads the fields but never touches the Where state.
 */
package com.jalnerix.flow.model;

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
 * fm_product_flow_link
 */
@Table(name = "fm_product_flow_link")
public class FmProductFlowLink extends AbsModel {

	/**
	 * Every column field is a String whose JSON name equals its column name, so a payload key such
	 * as allow_unlogin binds straight to this field.
	 */
	@Column(name = "allow_unlogin")
	@JsonProperty("allow_unlogin")
	private String allowUnlogin;

	@Column(name = "ordering_platform")
	@JsonProperty("ordering_platform")
	private String orderingPlatform;

	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	@Column(name = "product_flow_link_uuid")
	@JsonProperty("product_flow_link_uuid")
	private String productFlowLinkUuid;

	@Column(name = "product_flow_uuid")
	@JsonProperty("product_flow_uuid")
	private String productFlowUuid;

	@Column(name = "record_agent")
	@JsonProperty("record_agent")
	private String recordAgent;

	@Column(name = "resource_code")
	@JsonProperty("resource_code")
	private String resourceCode;

	@Column(name = "resource_name")
	@JsonProperty("resource_name")
	private String resourceName;

	@Column(name = "state")
	@JsonProperty("state")
	private String state;
	
	@Column(name = "is_hold")
	@JsonProperty("is_hold")
	private String isHold;
	
	/**
	 * formJson gets a setter and getter like the other columns but is not measured in checkValue,
	 * so no length limit applies to it there.
	 */
	@Column(name = "form_json")
	@JsonProperty("form_json")
	private String formJson;

	/**
	 * This no-argument form is the one n() uses.
	 */
	public FmProductFlowLink() {
		super();
	}

	/**
	 * appendWhere is handed unchanged to AbsModel; no factory in this class calls this form.
	 */
	public FmProductFlowLink(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * 验证表字段的合法性
	 */
	public Return checkValue() {
		// None of the checks below returns early, so every rule is evaluated on each call and one
		// call can reach setFailMsg several times.
		Return ret = new Return();
		String allowUnlogin = StrUtils.trimStr(this.allowUnlogin);
		// Each limit applies to what StrUtils.trimStr returns rather than to the raw field, and
		// the message reports that measured length, so a measured length of 10 here yields actual
		// [10].
		if (allowUnlogin.length() > 8) {
			ret.setFailMsg("[是否支持未登录投保 支持Y 不支持N]不能超过[8]位，实际为[" + allowUnlogin.length() + "]位");
		}
		String orderingPlatform = StrUtils.trimStr(this.orderingPlatform);
		if (orderingPlatform.length() > 32) {
			ret.setFailMsg("[出单平台]不能超过[32]位，实际为[" + orderingPlatform.length()
					+ "]位");
		}
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 2048) {
			ret.setFailMsg("[]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
		}
		String productFlowLinkUuid = StrUtils.trimStr(this.productFlowLinkUuid);
		if (productFlowLinkUuid.length() > 64) {
			ret.setFailMsg("[产品流程关联链接uuid]不能超过[64]位，实际为["
					+ productFlowLinkUuid.length() + "]位");
		}
		// productFlowLinkUuid is the only required column in this model; presence is tested on the
		// raw field with StrUtils.isNull, apart from the length test on the trimStr copy above.
		if (StrUtils.isNull(this.productFlowLinkUuid)) {
			ret.setFailMsg("[产品流程关联链接uuid]不能为空");
		}
		String productFlowUuid = StrUtils.trimStr(this.productFlowUuid);
		if (productFlowUuid.length() > 64) {
			ret.setFailMsg("[产品流程关联uuid]不能超过[64]位，实际为[" + productFlowUuid.length()
					+ "]位");
		}
		String recordAgent = StrUtils.trimStr(this.recordAgent);
		if (recordAgent.length() > 32) {
			ret.setFailMsg("[落地工号]不能超过[32]位，实际为[" + recordAgent.length() + "]位");
		}
		String resourceCode = StrUtils.trimStr(this.resourceCode);
		if (resourceCode.length() > 1024) {
			ret.setFailMsg("[显示资源位标识，例如：store、mall、push 回传至埋点系统的资源位标识]不能超过[1024]位，实际为["
					+ resourceCode.length() + "]位");
		}
		String resourceName = StrUtils.trimStr(this.resourceName);
		if (resourceName.length() > 1024) {
			ret.setFailMsg("[显示资源位名称，例如:示例APP首页轮播位、示例APP首页Banner、app商城、保险商城、短信推送。]不能超过[1024]位，实际为["
					+ resourceName.length() + "]位");
		}
		String state = StrUtils.trimStr(this.state);
		if (state.length() > 8) {
			ret.setFailMsg("[使用状态，ON启用，OFF停用]不能超过[8]位，实际为[" + state.length() + "]位");
		}
		String isHold = StrUtils.trimStr(this.isHold);
		if (isHold.length() > 8) {
			ret.setFailMsg("[是否支持挽留弹窗：Y是，N否]不能超过[8]位，实际为["
					+ isHold.length() + "]位");
		}
		// ret is returned whether or not any rule failed, so the caller must inspect it to learn
		// the outcome.
		return ret;
	}

	/**
	 * 是否支持未登录投保
	 */
	public FmProductFlowLink setAllowUnlogin(String allowUnlogin) {
		// The value is stored first and then the column is marked; if the Field passed here did
		// not match this property, the change would be recorded against another column.
		this.allowUnlogin = allowUnlogin;
		where().setChangeColumn(ALLOW_UNLOGIN);
		// Returning this allows chains such as
		// FmProductFlowLink.n().setState("ON").setIsHold("N"), which marks both STATE and IS_HOLD
		// as changed.
		return this;
	}

	public String getAllowUnlogin() {
		return this.allowUnlogin;
	}

	/**
	 * 出单平台
	 */
	public FmProductFlowLink setOrderingPlatform(String orderingPlatform) {
		this.orderingPlatform = orderingPlatform;
		where().setChangeColumn(ORDERING_PLATFORM);
		return this;
	}

	public String getOrderingPlatform() {
		return this.orderingPlatform;
	}

	public FmProductFlowLink setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return this.patchMemo;
	}

	/**
	 * 产品流程关联链接uuid
	 */
	public FmProductFlowLink setProductFlowLinkUuid(String productFlowLinkUuid) {
		this.productFlowLinkUuid = productFlowLinkUuid;
		where().setChangeColumn(PRODUCT_FLOW_LINK_UUID);
		return this;
	}

	public String getProductFlowLinkUuid() {
		return this.productFlowLinkUuid;
	}

	/**
	 * 产品流程关联uuid
	 */
	public FmProductFlowLink setProductFlowUuid(String productFlowUuid) {
		this.productFlowUuid = productFlowUuid;
		where().setChangeColumn(PRODUCT_FLOW_UUID);
		return this;
	}

	public String getProductFlowUuid() {
		return this.productFlowUuid;
	}

	/**
	 * 落地工号
	 */
	public FmProductFlowLink setRecordAgent(String recordAgent) {
		this.recordAgent = recordAgent;
		where().setChangeColumn(RECORD_AGENT);
		return this;
	}

	public String getRecordAgent() {
		return this.recordAgent;
	}

	/**
	 * 显示资源位标识，例如：store、mall、push 回传至埋点系统的资源位标识
	 */
	public FmProductFlowLink setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
		where().setChangeColumn(RESOURCE_CODE);
		return this;
	}

	public String getResourceCode() {
		return this.resourceCode;
	}

	/**
	 * 显示资源位名称，例如:APP首页轮播位、APP首页Banner、app商城、保险商城、短信推送。
	 */
	public FmProductFlowLink setResourceName(String resourceName) {
		this.resourceName = resourceName;
		where().setChangeColumn(RESOURCE_NAME);
		return this;
	}

	public String getResourceName() {
		return this.resourceName;
	}

	/**
	 * 使用状态，ON启用，OFF停用
	 */
	public FmProductFlowLink setState(String state) {
		this.state = state;
		where().setChangeColumn(STATE);
		return this;
	}

	public String getState() {
		return this.state;
	}

	/**
	 * 是否支持挽留弹窗：Y是，N否
	 */
	public FmProductFlowLink setIsHold(String isHold) {
		this.isHold = isHold;
		where().setChangeColumn(IS_HOLD);
		return this;
	}

	public String getIsHold() {
		return this.isHold;
	}

	public FmProductFlowLink setFormJson(String formJson) {
		this.formJson = formJson;
		where().setChangeColumn(FORM_JSON);
		return this;
	}

	public String getFormJson() {
		return this.formJson;
	}

	/**
	 * The override only narrows the return type so select can sit inside a setter chain; choosing
	 * the fields is left to AbsModel.
	 */
	@Override
	@JsonIgnore
	public FmProductFlowLink select(Field... fields) {
		super.select(fields);
		return this;
	}

	@JsonIgnore
	@Transient
	private Where<FmProductFlowLink> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmProductFlowLink> where() {
		return this.where;
	}

	/**
	 * Same per-instance pattern as where, used for grouping; nothing in this class writes to it.
	 */
	@JsonIgnore
	@Transient
	private GroupBy<FmProductFlowLink> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmProductFlowLink> groupBy() {
		return this.groupby;
	}

	/**
	 * Narrows the return type the same way select does, so ordering can be chained too.
	 */
	@Override
	@JsonIgnore
	public FmProductFlowLink setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * New
	 */
	@JsonIgnore
	public static FmProductFlowLink n() {
		// Shorthand for the no-argument constructor, convenient as the head of a setter chain.
		return new FmProductFlowLink();
	}

	/**
	 * Each constant pairs a property name with its column name; as static finals they are shared
	 * by all instances, and each setter passes its own constant to setChangeColumn.
	 */
	@Transient
	public final static Field ALLOW_UNLOGIN = new Field("allowUnlogin",
			"allow_unlogin");

	@Transient
	public final static Field ORDERING_PLATFORM = new Field("orderingPlatform",
			"ordering_platform");

	@Transient
	public final static Field PATCH_MEMO = new Field("patchMemo",
			"patch_memo");

	@Transient
	public final static Field PRODUCT_FLOW_LINK_UUID = new Field(
			"productFlowLinkUuid",
			"product_flow_link_uuid");

	@Transient
	public final static Field PRODUCT_FLOW_UUID = new Field("productFlowUuid",
			"product_flow_uuid");

	@Transient
	public final static Field RECORD_AGENT = new Field("recordAgent",
			"record_agent");

	@Transient
	public final static Field RESOURCE_CODE = new Field("resourceCode",
			"resource_code");

	@Transient
	public final static Field RESOURCE_NAME = new Field("resourceName",
			"resource_name");

	@Transient
	public final static Field STATE = new Field("state",
			"state");
	
	@Transient
	public final static Field IS_HOLD = new Field("isHold",
			"is_hold");

	@Transient
	public final static Field FORM_JSON = new Field("formJson",
			"form_json");
	
}
