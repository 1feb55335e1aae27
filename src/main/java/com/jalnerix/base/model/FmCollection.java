/*
 * Models the fm_collection table, which holds a collection's id, name, app, channel, render method
 * and notes. As in the other base models, each setter stores a value and flags its Field on the
 * instance's Where, and checkValue gathers length and required-value failures into one Return. The
 * model also carries a list of FmTemplate objects. That list has no @Column, and its setter
 * records no change, so it travels with the object without being marked as a changed column. Query
 * helpers return FmCollection for chaining, and two n() factories mirror the two constructors.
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

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * 对象集合。
 */
@Table(name = "fm_collection")
public class FmCollection extends AbsModel {
	public FmCollection() {
	}

	/**
	 * Hands appendWhere to AbsModel unchanged.
	 */
	public FmCollection(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * 数据校验  
	 */
	public Return checkValue() {
		// Failures accumulate on the same Return, and no check exits early.
		Return ret = new Return();
		String appId = StrUtils.trimStr(this.appId);
		if (appId.length() > 32)
			ret.setFailMsg("[应用编码]不能超过[32]位，实际为[" + appId.length() + "]位");
		String channelNo = StrUtils.trimStr(this.channelNo);
		if (channelNo.length() > 32)
			ret.setFailMsg("[渠道编码]不能超过[32]位，实际为[" + channelNo.length() + "]位");
		String renderMethod = StrUtils.trimStr(this.renderMethod);
		if (renderMethod.length() > 32)
			ret.setFailMsg("[前端渲染方式]不能超过[32]位，实际为[" + renderMethod.length() + "]位");
		// collId and collName are the only columns with a required check; collId is limited to 32
		// characters and collName to 256, both measured after StrUtils.trimStr.
		String collId = StrUtils.trimStr(this.collId);
		if (collId.length() > 32)
			ret.setFailMsg("[集合编码]不能超过[32]位，实际为[" + collId.length() + "]位");
		if (StrUtils.isNull(this.collId))
			ret.setFailMsg("[集合编码]不能为空");
		String collName = StrUtils.trimStr(this.collName);
		if (collName.length() > 256)
			ret.setFailMsg("[集合名称]不能超过[256]位，实际为[" + collName.length() + "]位");
		if (StrUtils.isNull(this.collName))
			ret.setFailMsg("[集合名称]不能为空");
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024)
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		// remark is capped at 256 characters, while patchMemo above allows up to 1024.
		String remark = StrUtils.trimStr(this.remark);
		if (remark.length() > 256)
			ret.setFailMsg("[备注]不能超过[256]位，实际为[" + remark.length() + "]位");
		return ret;
	}

	/**
	 * 应用编码
	 */
	@Column(name = "app_id")
	@JsonProperty("app_id")
	private String appId;

	public FmCollection setAppId(String appId) {
		this.appId = appId;
		where().setChangeColumn(APP_ID);
		return this;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * 渠道编码
	 */
	@Column(name = "channel_no")
	@JsonProperty("channel_no")
	private String channelNo;
	/**
	 * 前端渲染方式
	 */
	@Column(name = "render_method")
	@JsonProperty("render_method")
	private String renderMethod;

	/**
	 * The setters for channelNo and renderMethod follow their two field declarations; each one
	 * marks only its own column as changed.
	 */
	public FmCollection setChannelNo(String channelNo) {
		this.channelNo = channelNo;
		where().setChangeColumn(CHANNEL_NO);
		return this;
	}

	public FmCollection setRenderMethod(String renderMethod) {
		this.renderMethod = renderMethod;
		where().setChangeColumn(RENDER_METHOD);
		return this;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public String getRenderMethod() {
		return renderMethod;
	}

	/**
	 * 集合编码
	 */
	@Column(name = "coll_id")
	@JsonProperty("coll_id")
	private String collId;

	public FmCollection setCollId(String collId) {
		this.collId = collId;
		where().setChangeColumn(COLL_ID);
		return this;
	}

	public String getCollId() {
		return collId;
	}

	/**
	 * 集合名称
	 */
	@Column(name = "coll_name")
	@JsonProperty("coll_name")
	private String collName;

	public FmCollection setCollName(String collName) {
		this.collName = collName;
		where().setChangeColumn(COLL_NAME);
		return this;
	}

	public String getCollName() {
		return collName;
	}

	/**
	 * checkValue has no entry for collConst, so neither a length rule nor a required rule applies
	 * to it.
	 */
	@Column(name = "coll_const")
	@JsonProperty("coll_const")
	private String collConst;

	/**
	 * Records COLL_CONST as changed, like the other column setters.
	 */
	public FmCollection setCollConst(String collConst) {
		this.collConst = collConst;
		where().setChangeColumn(COLL_CONST);
		return this;
	}

	public String getCollConst() {
		return collConst;
	}

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	public FmCollection setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 备注
	 */
	@Column(name = "remark")
	@JsonProperty("remark")
	private String remark;

	public FmCollection setRemark(String remark) {
		this.remark = remark;
		where().setChangeColumn(REMARK);
		return this;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns FmCollection, so selection can be chained.
	 */
	@Override
	@JsonIgnore
	public FmCollection select(Field... fields) {
		super.select(fields);
		return this;
	}

	/**
	 * Per-instance Where that receives every setter's change mark; it is excluded from the column
	 * mapping and from JSON.
	 */
	@Transient
	@JsonIgnore
	private Where<FmCollection> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmCollection> where() {
		return where;
	}

	/**
	 * Per-instance GroupBy for this object, also excluded from the column mapping and from JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<FmCollection> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmCollection> groupBy() {
		return groupby;
	}

	@Override
	@JsonIgnore
	public FmCollection setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	@JsonIgnore
	public static FmCollection n() {
		return new FmCollection();
	}

	/**
	 * Factory counterpart of the appendWhere constructor.
	 */
	@JsonIgnore
	public static FmCollection n(boolean appendWhere) {
		return new FmCollection(appendWhere);
	}

	/**
	 * The property-name and column-name pairs used by the setters; templateList has no entry here.
	 */
	@Transient
	public static final Field APP_ID = new Field("appId", "app_id");
	@Transient
	public static final Field CHANNEL_NO = new Field("channelNo", "channel_no");
	@Transient
	public static final Field RENDER_METHOD = new Field("renderMethod", "render_method");
	@Transient
	public static final Field COLL_ID = new Field("collId", "coll_id");
	@Transient
	public static final Field COLL_NAME = new Field("collName", "coll_name");
	@Transient
	public static final Field COLL_CONST = new Field("collConst", "coll_const");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field REMARK = new Field("remark", "remark");

	private List<FmTemplate> templateList;

	public List<FmTemplate> getTemplateList() {
		return templateList;
	}

	/**
	 * Plain assignment with no setChangeColumn call and no fluent return, unlike the column
	 * setters.
	 */
	public void setTemplateList(List<FmTemplate> templateList) {
		this.templateList = templateList;
	}
}
