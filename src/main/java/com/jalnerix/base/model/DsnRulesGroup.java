/*
 * Model for rows of the dsn_rules_group table that also acts as its own query builder. Each setter
 * stores a value, then passes the matching static Field constant to this instance's Where through
 * setChangeColumn, and returns this. Setters, select and setOrderBy can therefore chain on one
 * object, as in n().setGroupType(...).setOrderBy(...). checkValue checks the stored values for
 * presence and length and gathers every failure into one Return.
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

/*******************************************************************
 * 功能描述: 规则分组信息
 *******************************************************************/
@Table(name = "dsn_rules_group")
public class DsnRulesGroup extends AbsModel {

	public DsnRulesGroup() {}
	/**
	 * Forwards the flag unchanged to the AbsModel constructor; the where and groupby initialisers
	 * still run after that super call returns, so both exist before any setter is used.
	 */
	public DsnRulesGroup(boolean bWhere) {
		super(bWhere);
	}
	
	//业务逻辑检测
	public Return checkValue() {
		Return ret = new Return();
		// Scratch variable reused for each text field; every limit is compared with the length of
		// what StrUtils.trimStr returns, not with the raw field.
		String tmpValue = "";
		
		tmpValue = StrUtils.trimStr(this.configId);
		// Checks are not short-circuited: each failing rule calls setFailMsg on the same Return in
		// the order written, and later fields are still checked after an earlier failure.
		if (tmpValue.length() > 32) ret.setFailMsg("[配置编码]不能超过[32]位，实际为[" + tmpValue.length() + "]位");
		if (StrUtils.isNull(this.configId)) ret.setFailMsg("[配置编码]不能为空");
	
		if (StrUtils.isNull(this.displayOrder))	ret.setFailMsg("[显示顺序]不能为空");
		// The numeric check runs only when displayOrder is present, so a null value yields just
		// the emptiness message from the line above rather than two messages.
		if (!StrUtils.isNull(this.displayOrder)&&!StrUtils.isNum(this.displayOrder))
			ret.setFailMsg("[显示顺序]必须为数字，实际为[" + this.displayOrder + "]");
	
		tmpValue = StrUtils.trimStr(this.groupDesc);
		// For example, a description whose trimmed form has 1030 characters is reported with 1030
		// as the actual length.
		if (tmpValue.length() > 1024) ret.setFailMsg("[描述]不能超过[1024]位，实际为[" + tmpValue.length() + "]位");
	
		tmpValue = StrUtils.trimStr(this.groupName);
		if (tmpValue.length() > 256) ret.setFailMsg("[分组名称]不能超过[256]位，实际为[" + tmpValue.length() + "]位");
		if (StrUtils.isNull(this.groupName)) ret.setFailMsg("[分组名称]不能为空");
	
		tmpValue = StrUtils.trimStr(this.groupType);
		if (tmpValue.length() > 32) ret.setFailMsg("[分组类型]不能超过[32]位，实际为[" + tmpValue.length() + "]位");
		if (StrUtils.isNull(this.groupType)) ret.setFailMsg("[分组类型]不能为空");
	
		tmpValue = StrUtils.trimStr(this.patchMemo);
		if (tmpValue.length() > 1024) ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + tmpValue.length() + "]位");
		
		// Failures are carried only in the returned Return; nothing in this method throws, so
		// callers must inspect the result themselves.
		return ret;
	}	

	/**
	 * 配置编码
	 * <font color="red">（必填项）</font>
	 */
	public DsnRulesGroup setConfigId(String configId) {
		// Assignment comes first, then the column is reported to the single Where created for this
		// instance, so every setter in a chain reports to the same object.
		this.configId = configId;
		where().setChangeColumn(CONFIG_ID);
		return this;
	}
	/**
	 * The JSON name, the column name and the CONFIG_ID constant all use config_id; keep the three
	 * in step when renaming.
	 */
	@JsonProperty("config_id")
	@Column(name = "config_id")
	private String configId;
	public String getConfigId() { return configId;}

	/**
	 * 显示顺序
	 * <font color="red">（必填项）</font>
	 */
	public DsnRulesGroup setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	@JsonProperty("display_order")
	@Column(name = "display_order")
	private Integer displayOrder;
	public Integer getDisplayOrder() { return displayOrder;}

	/**
	 * 描述
	 */
	public DsnRulesGroup setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
		where().setChangeColumn(GROUP_DESC);
		return this;
	}
	@JsonProperty("group_desc")
	@Column(name = "group_desc")
	private String groupDesc;
	public String getGroupDesc() { return groupDesc;}

	/**
	 * 分组名称
	 * <font color="red">（必填项）</font>
	 */
	public DsnRulesGroup setGroupName(String groupName) {
		this.groupName = groupName;
		where().setChangeColumn(GROUP_NAME);
		return this;
	}
	@JsonProperty("group_name")
	@Column(name = "group_name")
	private String groupName;
	public String getGroupName() { return groupName;}

	/**
	 * 分组类型
	 * <font color="red">（必填项）</font>
	 */
	public DsnRulesGroup setGroupType(String groupType) {
		this.groupType = groupType;
		where().setChangeColumn(GROUP_TYPE);
		return this;
	}
	@JsonProperty("group_type")
	@Column(name = "group_type")
	private String groupType;
	public String getGroupType() { return groupType;}

	/**
	 * 数补备注
	 */
	public DsnRulesGroup setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}
	
	/**
	 * Overridden only to narrow the return type to DsnRulesGroup, so chained calls keep access to
	 * this class's setters.
	 */
	@Override
	@JsonIgnore
	public DsnRulesGroup select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore 
	private Where<DsnRulesGroup> where = Where.getInstance(this);		
	/**
	 * 查询条件参数
	 * @return Where<DsnRulesGroup>
	 */
	@JsonIgnore
	public Where<DsnRulesGroup> where() {
		// Returns the one Where built during field initialisation; it is @Transient and
		// @JsonIgnore, so it is neither mapped to a column nor serialised.
		return where;
	}
	
	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<DsnRulesGroup> groupby = GroupBy.getInstance(this);
	/**
	 * 分组
	 * @return GroupBy<DsnRulesGroup>
	 */
	@JsonIgnore
	public GroupBy<DsnRulesGroup> groupBy() {
		// Returns the GroupBy built alongside where for this same instance.
		return groupby;
	}
	
	/**
	 * Passes the sort orders unchanged to AbsModel and returns this for chaining.
	 */
	@Override
	@JsonIgnore
	public DsnRulesGroup setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}
	
	/**
	 * Shorthand for new DsnRulesGroup(), convenient as the head of a setter chain.
	 */
	@JsonIgnore
	public static DsnRulesGroup n() {
		return new DsnRulesGroup();
	}	
	
	/**
	 * 配置编码
	 */
	@Transient public static final Field CONFIG_ID = new Field("configId","config_id");
	/**
	 * 显示顺序
	 */
	@Transient public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	/**
	 * 描述
	 */
	@Transient public static final Field GROUP_DESC = new Field("groupDesc","group_desc");
	/**
	 * 分组名称
	 */
	@Transient public static final Field GROUP_NAME = new Field("groupName","group_name");
	/**
	 * 分组类型
	 */
	@Transient public static final Field GROUP_TYPE = new Field("groupType","group_type");
	/**
	 * 数补备注
	 */
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	
}
