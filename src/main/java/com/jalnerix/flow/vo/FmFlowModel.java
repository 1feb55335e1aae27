/*
 * Maps a row of the fm_flow table to an entity that both holds values and builds queries. Each
 * fluent setter stores its value and records that column as changed on the model's own Where
 * instance. checkValue tests trimmed lengths and the two required fields before a save. The static
 * Field constants pair each Java property with its column name for conditions, selects and
 * grouping. where(), groupBy(), select and setOrderBy all return objects tied to this same
 * instance, so calls can be chained from n().
 */
package com.jalnerix.flow.vo;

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

@Table(name = "fm_flow")
public class FmFlowModel extends AbsModel {

	/**
	 * channel
	 */
	@Column(name = "channel")
	@JsonProperty("channel")
	private String channel;

	/**
	 * coll_id
	 */
	@Column(name = "coll_id")
	@JsonProperty("coll_id")
	private String collId;

	/**
	 * flow_desc
	 */
	@Column(name = "flow_desc")
	@JsonProperty("flow_desc")
	private String flowDesc;

	/**
	 * flow_name
	 */
	@Column(name = "flow_name")
	@JsonProperty("flow_name")
	private String flowName;

	/**
	 * flow_no
	 */
	@Column(name = "flow_no")
	@JsonProperty("flow_no")
	private String flowNo;

	/**
	 * flow_url
	 */
	@Column(name = "flow_url")
	@JsonProperty("flow_url")
	private String flowUrl;

	/**
	 * flow_uuid
	 */
	@Column(name = "flow_uuid")
	@JsonProperty("flow_uuid")
	private String flowUuid;

	/**
	 * patch_memo
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;


	public FmFlowModel() {

	}

	public FmFlowModel(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * 验证：
	 *   字段长度校验
	 *   非空字段判空
	 *
	 * @return Return
	 */
	public Return checkValue() {
		// Every check runs even after an earlier one fails, so setFailMsg may be called several
		// times on the one Return; the caller reads the outcome from the returned object.
		Return ret = new Return();

		// Each length is measured on the value returned by StrUtils.trimStr, not on the raw field.
		String channel = StrUtils.trimStr(this.channel);
		if (channel.length() > 32) {
			ret.setFailMsg("[渠道]不能超过[32]位，实际为["+channel.length()+"]位");
		}

		String collId = StrUtils.trimStr(this.collId);
		if (collId.length() > 32) {
			ret.setFailMsg("[集合编码]不能超过[32]位，实际为["+collId.length()+"]位");
		}

		String flowDesc = StrUtils.trimStr(this.flowDesc);
		if (flowDesc.length() > 1024) {
			ret.setFailMsg("[流程描述]不能超过[1024]位，实际为["+flowDesc.length()+"]位");
		}

		// flowName and flowUuid are the only required fields. For both, the length check comes
		// before the emptiness check.
		String flowName = StrUtils.trimStr(this.flowName);
		if (flowName.length() > 64) {
			ret.setFailMsg("[流程名称]不能超过[64]位，实际为["+flowName.length()+"]位");
		}
		// The emptiness check looks at the raw field, not the trimmed copy. An over-long name is
		// not empty, so it gets only the length message.
		if (StrUtils.isNull(this.flowName)) {
			ret.setFailMsg("[流程名称]不能为空");
		}

		String flowNo = StrUtils.trimStr(this.flowNo);
		if (flowNo.length() > 32) {
			ret.setFailMsg("[流程编号]不能超过[32]位，实际为["+flowNo.length()+"]位");
		}

		String flowUrl = StrUtils.trimStr(this.flowUrl);
		if (flowUrl.length() > 64) {
			ret.setFailMsg("[]不能超过[64]位，实际为["+flowUrl.length()+"]位");
		}

		String flowUuid = StrUtils.trimStr(this.flowUuid);
		if (flowUuid.length() > 32) {
			ret.setFailMsg("[流程UUID]不能超过[32]位，实际为["+flowUuid.length()+"]位");
		}
		// As with flowName, an empty UUID yields only this message, because an empty value cannot
		// exceed 32.
		if (StrUtils.isNull(this.flowUuid)) {
			ret.setFailMsg("[流程UUID]不能为空");
		}

		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length() > 1024) {
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为["+patchMemo.length()+"]位");
		}


		// The Return is always handed back; failure shows only through the messages set on it.
		return ret;
	}




	/**
	 * Every setter also marks its column through where().setChangeColumn, so writing a field
	 * without its setter leaves that column unmarked.
	 */
	public FmFlowModel setChannel(String channel) {
		this.channel = channel;
		where().setChangeColumn(CHANNEL);
		return this;
	}

	public String getChannel() {
		return channel;
	}


	public FmFlowModel setCollId(String collId) {
		this.collId = collId;
		where().setChangeColumn(COLL_ID);
		return this;
	}

	public String getCollId() {
		return collId;
	}


	public FmFlowModel setFlowDesc(String flowDesc) {
		this.flowDesc = flowDesc;
		where().setChangeColumn(FLOW_DESC);
		return this;
	}

	public String getFlowDesc() {
		return flowDesc;
	}


	public FmFlowModel setFlowName(String flowName) {
		this.flowName = flowName;
		where().setChangeColumn(FLOW_NAME);
		return this;
	}

	public String getFlowName() {
		return flowName;
	}


	public FmFlowModel setFlowNo(String flowNo) {
		this.flowNo = flowNo;
		where().setChangeColumn(FLOW_NO);
		return this;
	}

	public String getFlowNo() {
		return flowNo;
	}


	public FmFlowModel setFlowUrl(String flowUrl) {
		this.flowUrl = flowUrl;
		where().setChangeColumn(FLOW_URL);
		return this;
	}

	public String getFlowUrl() {
		return flowUrl;
	}


	public FmFlowModel setFlowUuid(String flowUuid) {
		this.flowUuid = flowUuid;
		where().setChangeColumn(FLOW_UUID);
		return this;
	}

	public String getFlowUuid() {
		return flowUuid;
	}


	public FmFlowModel setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * Overridden only to narrow the return type to FmFlowModel for chaining; the selection itself
	 * is handled by AbsModel.
	 */
	@Override
	@JsonIgnore
	public FmFlowModel select(Field... fields) {
		super.select(fields);
		return this;
	}

	@Transient
	@JsonIgnore
	private Where<FmFlowModel> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmFlowModel> where() {
		return this.where;
	}

	/**
	 * Like where, this is bound to this instance and excluded from persistence and JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<FmFlowModel> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmFlowModel> groupBy() {
		return this.groupby;
	}

	/**
	 * Overridden only so the call returns FmFlowModel and can be chained.
	 */
	@Override
	@JsonIgnore
	public FmFlowModel setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-argument constructor. It starts chained expressions, in the same way
	 * ScglMaterial.n() does in MaterialDataListVo.
	 */
	@JsonIgnore
	public static FmFlowModel n() {
		return new FmFlowModel();
	}


	/** 渠道 */
	@Transient
	public static final Field CHANNEL = new Field("channel", "channel");

	/** 集合编码 */
	@Transient
	public static final Field COLL_ID = new Field("collId", "coll_id");

	/** 流程描述 */
	@Transient
	public static final Field FLOW_DESC = new Field("flowDesc", "flow_desc");

	/** 流程名称 */
	@Transient
	public static final Field FLOW_NAME = new Field("flowName", "flow_name");

	/** 流程编号 */
	@Transient
	public static final Field FLOW_NO = new Field("flowNo", "flow_no");

	/** 流程URL */
	@Transient
	public static final Field FLOW_URL = new Field("flowUrl", "flow_url");

	/** 流程UUID */
	@Transient
	public static final Field FLOW_UUID = new Field("flowUuid", "flow_uuid");

	/** 数补备注 */
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");


}
