/*
 * Holds one row of pol_policy_corporate_user, mapping only order_uuid. Writes go through a setter
 * that updates the field and reports ORDER_UUID to the per-instance Where. The fluent query
 * methods forward to AbsModel before returning this object.
 */
package com.jalnerix.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: 团险保单项目-项目提交人员信息
 *******************************************************************/
@Table(name = "pol_policy_corporate_user")
public class PolPolicyCorporateUser extends AbsModel {

	public PolPolicyCorporateUser() {}
	/**
	 * The flag goes straight to AbsModel, and this class adds no handling of its own.
	 */
	public PolPolicyCorporateUser(boolean bWhere) {
		super(bWhere);
	}

	public PolPolicyCorporateUser setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	public String getOrderUuid() { return orderUuid;}

	@Override
	@JsonIgnore
	public PolPolicyCorporateUser select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyCorporateUser> where = Where.getInstance(this);
	@JsonIgnore
	public Where<PolPolicyCorporateUser> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyCorporateUser> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<PolPolicyCorporateUser> groupBy() {
		return groupby;
	}

	@Override
	@JsonIgnore
	public PolPolicyCorporateUser setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	@JsonIgnore
	public static PolPolicyCorporateUser n() {
		return new PolPolicyCorporateUser();
	}

	/**
	 * The first argument is the Java field name and the second the column name; both must stay in
	 * step with the orderUuid field and its annotations if either is renamed.
	 */
	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
}
