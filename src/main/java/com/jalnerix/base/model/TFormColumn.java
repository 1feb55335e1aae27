/*
 * Maps one row of t_form_column to a bean whose JSON names and column names are fixed by
 * @JsonProperty and @Column, and builds queries on itself through the inherited AbsModel API. Each
 * setter stores its value, passes the matching static Field constant to this instance's Where
 * through setChangeColumn, and returns this. Getters only read. checkValue runs every length and
 * number rule without stopping early and puts the failures on one Return. select, setOrderBy and
 * the static n() factory also return this type, so calls chain, e.g.
 * TFormColumn.n().setFormId(x).select(COLUMN_NAME).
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
 * 表单字段表
*/
@Table(name="t_form_column")
public class TFormColumn extends AbsModel {

	public TFormColumn() {
		super();
	}

	/**
	 * appendWhere is handed straight to the AbsModel constructor; this class adds nothing to its
	 * handling.
	 */
	public TFormColumn(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * Every check runs in turn against the same Return and none returns early, so one call can
	 * reach setFailMsg several times; the caller reads the outcome from the returned object. Text
	 * limits apply to the length of the StrUtils.trimStr result, not of the raw field.
	 */
	public Return checkValue() {
		Return ret = new Return();
		// 字段数据库类型
		String columnDbType = StrUtils.trimStr(this.columnDbType);
		// Example: a value whose trimmed form is 70 characters gives a message ending 实际为[70]位;
		// exactly 64 passes, because the test is strictly greater than.
		if (columnDbType.length() > 64) {
			ret.setFailMsg("[字段数据库类型]不能超过[64]位，实际为[" + columnDbType.length() + "]位");
		}
		// 字段ID
		if (StrUtils.isNull(columnId)) {
			// columnId is required: a missing value fails here, and the number test below has its
			// own !isNull guard, so a missing ID yields only the not-empty message.
			ret.setFailMsg("[字段ID]不能为空");
		}
		if (!StrUtils.isNull(columnId) && !StrUtils.isNum(columnId)) {
			ret.setFailMsg("[字段ID]必须为数字，实际为[" + columnId + "]");
		}
		// 字段长度
		if (!StrUtils.isNull(columnLength) && !StrUtils.isNum(columnLength)) {
			// columnLength is optional: isNull short-circuits the number test, so a missing length
			// produces no message at all.
			ret.setFailMsg("[字段长度]必须为数字，实际为[" + columnLength + "]");
		}
		// 字段释义
		String columnMean = StrUtils.trimStr(this.columnMean);
		if (columnMean.length() > 64) {
			ret.setFailMsg("[字段释义]不能超过[64]位，实际为[" + columnMean.length() + "]位");
		}
		// 字段名称
		String columnName = StrUtils.trimStr(this.columnName);
		if (columnName.length() > 64) {
			ret.setFailMsg("[字段名称]不能超过[64]位，实际为[" + columnName.length() + "]位");
		}
		// 字段数据类型
		String columnType = StrUtils.trimStr(this.columnType);
		if (columnType.length() > 64) {
			ret.setFailMsg("[字段数据类型]不能超过[64]位，实际为[" + columnType.length() + "]位");
		}
		// defaultValue shares the 64-character limit of the other text fields; required below is
		// capped much tighter at 6.
		String defaultValue = StrUtils.trimStr(this.defaultValue);
		if (defaultValue.length() > 64) {
			ret.setFailMsg("[]不能超过[64]位，实际为[" + defaultValue.length() + "]位");
		}
		// 表单ID
		String formId = StrUtils.trimStr(this.formId);
		// formId allows up to 100 characters, wider than the 64 used for the other text fields of
		// this class.
		if (formId.length() > 100) {
			ret.setFailMsg("[表单ID]不能超过[100]位，实际为[" + formId.length() + "]位");
		}
		String required = StrUtils.trimStr(this.required);
		if (required.length() > 6) {
			ret.setFailMsg("[]不能超过[6]位，实际为[" + required.length() + "]位");
		}
		return ret;
	}

	/**
	 * 字段数据库类型
	*/
	@JsonProperty(value = "column_db_type")
	@Column(name = "column_db_type")
	private String columnDbType;
	/**
	 * Chainable setter: the field is assigned first, then COLUMN_DB_TYPE is passed to
	 * where().setChangeColumn, then this is returned. Every setter in this class follows the same
	 * pattern with its own constant, so a new column needs a field, a setter and a constant added
	 * together.
	 */
	public TFormColumn setColumnDbType(String columnDbType) {
		this.columnDbType = columnDbType;
		where().setChangeColumn(COLUMN_DB_TYPE);
		return this;
	}
	public String getColumnDbType() {
		return columnDbType;
	}
	/**
	 * 字段ID
	*/
	@JsonProperty(value = "column_id")
	@Column(name = "column_id")
	private Integer columnId;
	/**
	 * The argument is not tested, so passing null stores null and still records COLUMN_ID through
	 * setChangeColumn.
	 */
	public TFormColumn setColumnId(Integer columnId) {
		this.columnId = columnId;
		where().setChangeColumn(COLUMN_ID);
		return this;
	}
	public Integer getColumnId() {
		return columnId;
	}
	/**
	 * 字段长度
	*/
	@JsonProperty(value = "column_length")
	@Column(name = "column_length")
	private Integer columnLength;
	public TFormColumn setColumnLength(Integer columnLength) {
		this.columnLength = columnLength;
		where().setChangeColumn(COLUMN_LENGTH);
		return this;
	}
	public Integer getColumnLength() {
		return columnLength;
	}
	/**
	 * 字段释义
	*/
	@JsonProperty(value = "column_mean")
	@Column(name = "column_mean")
	private String columnMean;
	public TFormColumn setColumnMean(String columnMean) {
		this.columnMean = columnMean;
		where().setChangeColumn(COLUMN_MEAN);
		return this;
	}
	public String getColumnMean() {
		return columnMean;
	}
	/**
	 * 字段名称
	*/
	@JsonProperty(value = "column_name")
	@Column(name = "column_name")
	private String columnName;
	public TFormColumn setColumnName(String columnName) {
		this.columnName = columnName;
		where().setChangeColumn(COLUMN_NAME);
		return this;
	}
	public String getColumnName() {
		return columnName;
	}
	/**
	 * 字段数据类型
	*/
	@JsonProperty(value = "column_type")
	@Column(name = "column_type")
	private String columnType;
	public TFormColumn setColumnType(String columnType) {
		this.columnType = columnType;
		where().setChangeColumn(COLUMN_TYPE);
		return this;
	}
	public String getColumnType() {
		return columnType;
	}
	@JsonProperty(value = "default_value")
	@Column(name = "default_value")
	private String defaultValue;
	public TFormColumn setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		where().setChangeColumn(DEFAULT_VALUE);
		return this;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	/**
	 * 表单ID
	*/
	@JsonProperty(value = "form_id")
	@Column(name = "form_id")
	private String formId;
	public TFormColumn setFormId(String formId) {
		this.formId = formId;
		where().setChangeColumn(FORM_ID);
		return this;
	}
	public String getFormId() {
		return formId;
	}
	@JsonProperty(value = "required")
	@Column(name = "required")
	private String required;
	public TFormColumn setRequired(String required) {
		this.required = required;
		where().setChangeColumn(REQUIRED);
		return this;
	}
	public String getRequired() {
		return required;
	}

	/**
	 * Overrides only to narrow the return type to TFormColumn so chains keep the concrete type;
	 * the field list goes to AbsModel.select unchanged.
	 */
	@Override
	@JsonIgnore
	public TFormColumn select(Field... fields) {
		super.select(fields);
		return this;
	}

	// 查询条件
	@Transient
	@JsonIgnore
	private Where<TFormColumn> where = Where.getInstance(this);

	/**
	 * Returns the single Where created by the field initializer with this instance. That
	 * initializer runs after the AbsModel constructor returns, so the Where is available to
	 * setters called on a constructed object.
	 */
	@JsonIgnore
	public Where<TFormColumn> where() {
		return where;
	}

	// 分组条件
	@Transient
	@JsonIgnore
	private GroupBy<TFormColumn> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<TFormColumn> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type for chaining; the Sort.Order values are passed to AbsModel as given.
	 */
	@Override
	@JsonIgnore
	public TFormColumn setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-arg constructor, used to start a chain of setters.
	 */
	@JsonIgnore
	public static TFormColumn n() {
		return new TFormColumn();
	}

	// 字段数据库类型
	@Transient
	public static final Field COLUMN_DB_TYPE = new Field("columnDbType", "column_db_type");
	// 字段ID
	@Transient
	public static final Field COLUMN_ID = new Field("columnId", "column_id");
	// 字段长度
	@Transient
	public static final Field COLUMN_LENGTH = new Field("columnLength", "column_length");
	// 字段释义
	@Transient
	public static final Field COLUMN_MEAN = new Field("columnMean", "column_mean");
	// 字段名称
	@Transient
	public static final Field COLUMN_NAME = new Field("columnName", "column_name");
	// 字段数据类型
	@Transient
	public static final Field COLUMN_TYPE = new Field("columnType", "column_type");
	@Transient
	public static final Field DEFAULT_VALUE = new Field("defaultValue", "default_value");
	// 表单ID
	@Transient
	public static final Field FORM_ID = new Field("formId", "form_id");
	@Transient
	public static final Field REQUIRED = new Field("required", "required");
}
