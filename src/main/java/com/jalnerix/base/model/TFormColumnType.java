/*
 * Maps a row of t_form_column_type, holding a columnType string, a databaseType string and an
 * Integer id, using the same setter, query and validation pattern as the other form models. Each
 * setter assigns its field, passes its static Field constant to this instance's Where via
 * setChangeColumn, and returns this for chaining. checkValue caps both strings at 100 characters
 * measured on the StrUtils.trimStr result, and requires id to be present and numeric.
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
 * 表单字段类型
*/
@Table(name="t_form_column_type")
public class TFormColumnType extends AbsModel {

	public TFormColumnType() {
		super();
	}

	public TFormColumnType(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * All checks run on one Return without an early exit. Example: a databaseType of 101 trimmed
	 * characters reports 实际为[101]位, while 100 passes.
	 */
	public Return checkValue() {
		Return ret = new Return();
		// 字段数据类型
		String columnType = StrUtils.trimStr(this.columnType);
		if (columnType.length() > 100) {
			ret.setFailMsg("[字段数据类型]不能超过[100]位，实际为[" + columnType.length() + "]位");
		}
		// 数据库字段类型
		String databaseType = StrUtils.trimStr(this.databaseType);
		if (databaseType.length() > 100) {
			ret.setFailMsg("[数据库字段类型]不能超过[100]位，实际为[" + databaseType.length() + "]位");
		}
		// 主键ID
		if (StrUtils.isNull(id)) {
			ret.setFailMsg("[主键ID]不能为空");
		}
		// The !isNull guard means a missing id produces only the not-empty message above, never
		// both.
		if (!StrUtils.isNull(id) && !StrUtils.isNum(id)) {
			ret.setFailMsg("[主键ID]必须为数字，实际为[" + id + "]");
		}
		return ret;
	}

	/**
	 * 字段数据类型
	*/
	@JsonProperty(value = "column_type")
	@Column(name = "column_type")
	private String columnType;
	public TFormColumnType setColumnType(String columnType) {
		this.columnType = columnType;
		where().setChangeColumn(COLUMN_TYPE);
		return this;
	}
	public String getColumnType() {
		return columnType;
	}
	/**
	 * 数据库字段类型
	*/
	@JsonProperty(value = "database_type")
	@Column(name = "database_type")
	private String databaseType;
	public TFormColumnType setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
		where().setChangeColumn(DATABASE_TYPE);
		return this;
	}
	public String getDatabaseType() {
		return databaseType;
	}
	/**
	 * 主键ID
	*/
	@JsonProperty(value = "id")
	@Column(name = "id")
	private Integer id;
	/**
	 * setId records ID through setChangeColumn in exactly the same way as the non-key setters, so
	 * the key is treated like any other changed column.
	 */
	public TFormColumnType setId(Integer id) {
		this.id = id;
		where().setChangeColumn(ID);
		return this;
	}
	public Integer getId() {
		return id;
	}

	/**
	 * Overrides only to return TFormColumnType so chained calls keep the concrete type.
	 */
	@Override
	@JsonIgnore
	public TFormColumnType select(Field... fields) {
		super.select(fields);
		return this;
	}

	// 查询条件
	@Transient
	@JsonIgnore
	private Where<TFormColumnType> where = Where.getInstance(this);

	/**
	 * Returns the Where built once per instance by its field initializer; every setter reports to
	 * this same object.
	 */
	@JsonIgnore
	public Where<TFormColumnType> where() {
		return where;
	}

	// 分组条件
	@Transient
	@JsonIgnore
	private GroupBy<TFormColumnType> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<TFormColumnType> groupBy() {
		return groupby;
	}

	@Override
	@JsonIgnore
	public TFormColumnType setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-arg constructor, used to start a chain.
	 */
	@JsonIgnore
	public static TFormColumnType n() {
		return new TFormColumnType();
	}

	// 字段数据类型
	@Transient
	public static final Field COLUMN_TYPE = new Field("columnType", "column_type");
	// 数据库字段类型
	@Transient
	public static final Field DATABASE_TYPE = new Field("databaseType", "database_type");
	// 主键ID
	@Transient
	public static final Field ID = new Field("id", "id");
}
