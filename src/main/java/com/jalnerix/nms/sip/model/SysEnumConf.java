/*
 * Maps sys_enum_conf rows onto a fluent AbsModel model. Each row is an enum entry with a code, a
 * name and an up_enum value naming its parent entry, so rows form levels. Each setter stores its
 * value, marks its column changed on the instance's shared Where and returns this. The Field
 * constants give the property and column names. Nothing here checks that up_enum names an existing
 * code or that the levels have no cycle.
 */
package com.jalnerix.nms.sip.model;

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
 * 功能描述: 多级枚举配置
 *******************************************************************/
@Table(name = "sys_enum_conf")
public class SysEnumConf extends AbsModel {

	public SysEnumConf() {}
	/**
	 * Hands the flag unchanged to AbsModel's constructor.
	 */
	public SysEnumConf(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * 枚举编码
	 */
	public SysEnumConf setEnumCode(String enumCode) {
		// Stores the code and marks ENUM_CODE changed. Nothing here checks for duplicate codes.
		this.enumCode = enumCode;
		where().setChangeColumn(ENUM_CODE);
		return this;
	}
	@JsonProperty("enum_code")
	@Column(name = "enum_code")
	private String enumCode;
	public String getEnumCode() { return enumCode;}

	/**
	 * 枚举名称
	 */
	public SysEnumConf setEnumName(String enumName) {
		this.enumName = enumName;
		where().setChangeColumn(ENUM_NAME);
		return this;
	}
	@JsonProperty("enum_name")
	@Column(name = "enum_name")
	private String enumName;
	public String getEnumName() { return enumName;}

	/**
	 * 上级枚举
	 */
	public SysEnumConf setUpEnum(String upEnum) {
		// Links this entry to its parent by that entry's code. A null value is stored and marked
		// changed like any other.
		this.upEnum = upEnum;
		where().setChangeColumn(UP_ENUM);
		return this;
	}
	@JsonProperty("up_enum")
	@Column(name = "up_enum")
	private String upEnum;
	public String getUpEnum() { return upEnum;}

	/**
	 * Built once per instance from this, and every setter's changed-column mark lands on it.
	 */
	@Transient
	@JsonIgnore
	private Where<SysEnumConf> where = Where.getInstance(this);
	@Override
	@JsonIgnore
	public Where<SysEnumConf> where() {
		return where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<SysEnumConf> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<SysEnumConf> groupBy() {
		return groupby;
	}

	@Override
	@JsonIgnore
	public SysEnumConf setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-arg constructor, used to start a chain.
	 */
	public static SysEnumConf n() {
		return new SysEnumConf();
	}
	public static SysEnumConf n(boolean bWhere) {
		return new SysEnumConf(bWhere);
	}
	@Transient
	public static final Field ENUM_CODE = new Field("enumCode","enum_code");
	@Transient
	public static final Field ENUM_NAME = new Field("enumName","enum_name");
	@Transient
	public static final Field UP_ENUM = new Field("upEnum","up_enum");
}
