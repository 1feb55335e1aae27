/*
 * Maps a row of pol_policy_corporate_project with seven columns: order_uuid, a project number, a
 * group code and name, two java.util.Date stamps and an area flag. Each setter stores its value,
 * reports the matching Field constant to this instance's Where and returns this, so several values
 * can be set in one chain. select and setOrderBy keep the concrete type after forwarding to
 * AbsModel. The where and groupBy helpers are bound to the instance when it is built.
 */
package com.jalnerix.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: 团险保单项目
 *******************************************************************/
@Table(name = "pol_policy_corporate_project")
public class PolPolicyCorporateProject extends AbsModel {

	public PolPolicyCorporateProject() {}
	public PolPolicyCorporateProject(boolean bWhere) {
		super(bWhere);
	}

	public PolPolicyCorporateProject setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	public String getOrderUuid() { return orderUuid;}

	/**
	 * Chaining example: n().setProjectNo(p).setGroupCode(g) stores both values on one object and
	 * calls setChangeColumn with PROJECT_NO and then GROUP_CODE.
	 */
	public PolPolicyCorporateProject setProjectNo(String projectNo) {
		this.projectNo = projectNo;
		where().setChangeColumn(PROJECT_NO);
		return this;
	}
	@JsonProperty("project_no")
	@Column(name = "project_no")
	private String projectNo;
	public String getProjectNo() { return projectNo;}

	public PolPolicyCorporateProject setGroupCode(String groupCode) {
		this.groupCode = groupCode;
		where().setChangeColumn(GROUP_CODE);
		return this;
	}
	@JsonProperty("group_code")
	@Column(name = "group_code")
	private String groupCode;
	public String getGroupCode() { return groupCode;}

	public PolPolicyCorporateProject setGroupName(String groupName) {
		this.groupName = groupName;
		where().setChangeColumn(GROUP_NAME);
		return this;
	}
	@JsonProperty("group_name")
	@Column(name = "group_name")
	private String groupName;
	public String getGroupName() { return groupName;}

	/**
	 * Stores the caller's Date reference rather than a copy, so changing that Date afterwards
	 * changes this field too; the same holds for setCommitDate.
	 */
	public PolPolicyCorporateProject setCreateDate(Date createDate) {
		this.createDate = createDate;
		where().setChangeColumn(CREATE_DATE);
		return this;
	}
	@JsonProperty("create_date")
	@Column(name = "create_date")
	private Date createDate;
	public Date getCreateDate() { return createDate;}

	public PolPolicyCorporateProject setCommitDate(Date commitDate) {
		this.commitDate = commitDate;
		where().setChangeColumn(COMMIT_DATE);
		return this;
	}
	@JsonProperty("commit_date")
	@Column(name = "commit_date")
	private Date commitDate;
	public Date getCommitDate() { return commitDate;}

	/**
	 * The flag is a String, so any text, including null, is accepted and reported without checks.
	 */
	public PolPolicyCorporateProject setIsAreaFlag(String isAreaFlag) {
		this.isAreaFlag = isAreaFlag;
		where().setChangeColumn(IS_AREA_FLAG);
		return this;
	}
	@JsonProperty("is_area_flag")
	@Column(name = "is_area_flag")
	private String isAreaFlag;
	public String getIsAreaFlag() { return isAreaFlag;}

	@Override
	@JsonIgnore
	public PolPolicyCorporateProject select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyCorporateProject> where = Where.getInstance(this);
	@JsonIgnore
	public Where<PolPolicyCorporateProject> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyCorporateProject> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the helper created by GroupBy.getInstance(this) at construction; no setter in this
	 * class writes to it.
	 */
	@JsonIgnore
	public GroupBy<PolPolicyCorporateProject> groupBy() {
		return groupby;
	}

	@Override
	@JsonIgnore
	public PolPolicyCorporateProject setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	@JsonIgnore
	public static PolPolicyCorporateProject n() {
		return new PolPolicyCorporateProject();
	}

	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field PROJECT_NO = new Field("projectNo","project_no");
	@Transient public static final Field GROUP_CODE = new Field("groupCode","group_code");
	@Transient public static final Field GROUP_NAME = new Field("groupName","group_name");
	@Transient public static final Field CREATE_DATE = new Field("createDate","create_date");
	@Transient public static final Field COMMIT_DATE = new Field("commitDate","commit_date");
	@Transient public static final Field IS_AREA_FLAG = new Field("isAreaFlag","is_area_flag");
}
