/*
 * Maps one row of fm_column: a column definition that belongs to a form. It holds the column's
 * database type, length, JSON definition, order, default value, parent column and flags. Values
 * enter through chaining setters; each one stores the value and hands the matching static Field
 * constant to this object's Where through setChangeColumn. tableColumn and indexStatus get their
 * defaults from initializers, so those defaults are never passed that way. checkValue validates
 * the mapped fields one by one and collects failures in one Return, while oldColumnName stays
 * outside the mapping with plain accessors.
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
 * JSON keys are the snake_case column names, except indexStatus, which keeps its camelCase key.
 * The Field constants use camelCase property names, so a JSON key and its Field name usually
 * differ.
 */
@Table(name="fm_column")
public class FmColumn extends AbsModel {

    /**
     * 字段数据库类型
     */
    @Column(name="column_db_type")
    @JsonProperty("column_db_type")
    private String columnDbType;

    /**
     * 字段ID
     */
    @Column(name="column_id")
    @JsonProperty("column_id")
    private String columnId;

    /**
     * 字段JSON
     */
    @Column(name="column_json")
    @JsonProperty("column_json")
    private String columnJson;

    /**
     * 字段长度
     */
    @Column(name="column_length")
    @JsonProperty("column_length")
    private Integer columnLength;

    /**
     * checkValue caps this value at 250 trimmed characters. Nothing in this class computes it; it
     * only arrives through the setter or through deserialization.
     */
    @Column(name="column_md5")
    @JsonProperty("column_md5")
    private String columnMd5;

    /**
     * 字段释义
     */
    @Column(name="column_mean")
    @JsonProperty("column_mean")
    private String columnMean;

    /**
     * 字段名称
     */
    @Column(name="column_name")
    @JsonProperty("column_name")
    private String columnName;

    /**
     * 组件顺序
     */
    @Column(name="column_order")
    @JsonProperty("column_order")
    private Integer columnOrder;

    /**
     * 字段数据类型
     */
    @Column(name="column_type")
    @JsonProperty("column_type")
    private String columnType;

    /**
     * Stored as text whatever the column's type. checkValue caps it at 64 trimmed characters.
     */
    @Column(name="default_value")
    @JsonProperty("default_value")
    private String defaultValue;

    /**
     * 表单ID
     */
    @Column(name="form_id")
    @JsonProperty("form_id")
    private String formId;

    /**
     * Starts at 1 through the initializer rather than through setTableColumn, so a new object
     * carries 1 without that column ever being passed to setChangeColumn. checkValue never checks
     * this field.
     */
    @Column(name="table_column")
    @JsonProperty("table_column")
    private Integer tableColumn = 1;

    /**
     * Starts as "0" in the same way, which also bypasses setChangeColumn. checkValue allows up to
     * 4 trimmed characters.
     */
    @Column(name="index_status")
    @JsonProperty("indexStatus")
    private String indexStatus = "0";

    /**
     * 父字段ID
     */
    @Column(name="parent_id")
    @JsonProperty("parent_id")
    private String parentId;

    /**
     * Free text capped at 6 trimmed characters by checkValue; this class enforces no particular
     * values.
     */
    @Column(name="required")
    @JsonProperty("required")
    private String required;

    /**
     * Delegates only; the where and groupby initializers run after this super() call returns, so
     * the setters can use them once construction completes.
     */
    public FmColumn() {
        super();
    }

    public FmColumn(boolean appendWhere) {
        super(appendWhere);
    }

    private String oldColumnName;

    public String getOldColumnName() {
        return oldColumnName;
    }

    public void setOldColumnName(String oldColumnName) {
        this.oldColumnName = oldColumnName;
    }

    /**
     * Every check runs even after an earlier one fails, and each failure calls setFailMsg on the
     * same Return. Limits are in trimmed characters: 64 for columnDbType, columnId, columnMean,
     * columnName, columnType and defaultValue; 250 for columnMd5; 100 for formId; 32 for
     * columnOrder and parentId; 4 for indexStatus; and 6 for required. columnJson and tableColumn
     * are not checked.
     */
    public Return checkValue() {
        Return ret = new Return();
        //校验字段长度：字段数据库类型
        String $columnDbType = StrUtils.trimStr(this.columnDbType);
        if($columnDbType.length()>64){
            ret.setFailMsg("[字段数据库类型]不能超过[64]位，实际为["+$columnDbType.length()+"]位");
        }
        //校验字段长度：字段ID
        String $columnId = StrUtils.trimStr(this.columnId);
        if($columnId.length()>64){
            ret.setFailMsg("[字段ID]不能超过[64]位，实际为["+$columnId.length()+"]位");
        }
        //Not Null 校验:
        if(StrUtils.isNull(this.columnId)){
            // columnId is the only field this method requires to be set.
            ret.setFailMsg("[字段ID]不能为空");
        }
        //字段JSON无校验规则: columnJson
        //校验字段是否为数字：字段长度
        if(!StrUtils.isNull(this.columnLength) && !StrUtils.isNum(this.columnLength)) {
            // This check is skipped when columnLength is null, so an unset length passes.
            ret.setFailMsg("[字段长度]必须为数字，实际为["+this.columnLength+"]");
        }
        //校验字段长度：
        String $columnMd5 = StrUtils.trimStr(this.columnMd5);
        if($columnMd5.length()>250){
            ret.setFailMsg("[]不能超过[250]位，实际为["+$columnMd5.length()+"]位");
        }
        //校验字段长度：字段释义
        String $columnMean = StrUtils.trimStr(this.columnMean);
        if($columnMean.length()>64){
            ret.setFailMsg("[字段释义]不能超过[64]位，实际为["+$columnMean.length()+"]位");
        }
        //校验字段长度：字段名称
        String $columnName = StrUtils.trimStr(this.columnName);
        if($columnName.length()>64){
            ret.setFailMsg("[字段名称]不能超过[64]位，实际为["+$columnName.length()+"]位");
        }
        //校验字段长度：组件顺序
        String $columnOrder = StrUtils.trimStr(this.columnOrder);
        // columnOrder is an Integer, yet it is checked by the length of its trimStr result against
        // 32. columnLength, by contrast, goes through isNum.
        if($columnOrder.length()>32){
            ret.setFailMsg("[组件顺序]不能超过[32]位，实际为["+$columnOrder.length()+"]位");
        }
        //校验字段长度：字段数据类型
        String $columnType = StrUtils.trimStr(this.columnType);
        if($columnType.length()>64){
            ret.setFailMsg("[字段数据类型]不能超过[64]位，实际为["+$columnType.length()+"]位");
        }
        //校验字段长度：
        String $defaultValue = StrUtils.trimStr(this.defaultValue);
        if($defaultValue.length()>64){
            ret.setFailMsg("[]不能超过[64]位，实际为["+$defaultValue.length()+"]位");
        }
        //校验字段长度：表单ID
        String $formId = StrUtils.trimStr(this.formId);
        if($formId.length()>100){
            ret.setFailMsg("[表单ID]不能超过[100]位，实际为["+$formId.length()+"]位");
        }
        //tableColumn无校验规则: tableColumn

        // 索引状态校验
        String $indexStatus = StrUtils.trimStr(this.indexStatus);
        if($indexStatus.length() > 4){
            ret.setFailMsg("[]不能超过[4]位，实际为["+$indexStatus.length()+"]位");
        }

        //校验字段长度：父字段ID
        String $parentId = StrUtils.trimStr(this.parentId);
        if($parentId.length()>32){
            // parentId is held to 32 characters, half the 64 allowed for columnId.
            ret.setFailMsg("[]不能超过[32]位，实际为["+$parentId.length()+"]位");
        }
        //校验字段长度：
        String $required = StrUtils.trimStr(this.required);
        if($required.length()>6){
            ret.setFailMsg("[]不能超过[6]位，实际为["+$required.length()+"]位");
        }
        return ret;
    }

    /**
     * 设置 字段数据库类型 
     * 
     * @param columnDbType 字段数据库类型
     */
    public FmColumn setColumnDbType(String columnDbType) {
        this.columnDbType = columnDbType;
        // Each setter stores the value first, then passes its Field constant to where(), then
        // returns this. The constants are static finals assigned during class initialization,
        // before any instance exists, so they are set by the time any setter runs.
        this.where().setChangeColumn(FmColumn.COLUMN_DB_TYPE);
        return this;
    }

    /**
     * 获取 字段数据库类型 
     * 
     * @return String
     */
    public String getColumnDbType() {
        return this.columnDbType;
    }

    /**
     * 设置 字段ID 
     * 
     * @param columnId 字段ID
     */
    public FmColumn setColumnId(String columnId) {
        this.columnId = columnId;
        this.where().setChangeColumn(FmColumn.COLUMN_ID);
        return this;
    }

    /**
     * 获取 字段ID 
     * 
     * @return String
     */
    public String getColumnId() {
        return this.columnId;
    }

    /**
     * 设置 字段JSON 
     * 
     * @param columnJson 字段JSON
     */
    public FmColumn setColumnJson(String columnJson) {
        this.columnJson = columnJson;
        this.where().setChangeColumn(FmColumn.COLUMN_JSON);
        return this;
    }

    /**
     * 获取 字段JSON 
     * 
     * @return String
     */
    public String getColumnJson() {
        return this.columnJson;
    }

    /**
     * 设置 字段长度 
     * 
     * @param columnLength 字段长度
     */
    public FmColumn setColumnLength(Integer columnLength) {
        this.columnLength = columnLength;
        this.where().setChangeColumn(FmColumn.COLUMN_LENGTH);
        return this;
    }

    /**
     * 获取 字段长度 
     * 
     * @return Integer
     */
    public Integer getColumnLength() {
        return this.columnLength;
    }

    public FmColumn setColumnMd5(String columnMd5) {
        this.columnMd5 = columnMd5;
        this.where().setChangeColumn(FmColumn.COLUMN_MD5);
        return this;
    }

    public String getColumnMd5() {
        return this.columnMd5;
    }

    /**
     * 设置 字段释义 
     * 
     * @param columnMean 字段释义
     */
    public FmColumn setColumnMean(String columnMean) {
        this.columnMean = columnMean;
        this.where().setChangeColumn(FmColumn.COLUMN_MEAN);
        return this;
    }

    /**
     * 获取 字段释义 
     * 
     * @return String
     */
    public String getColumnMean() {
        return this.columnMean;
    }

    /**
     * 设置 字段名称 
     * 
     * @param columnName 字段名称
     */
    public FmColumn setColumnName(String columnName) {
        this.columnName = columnName;
        this.where().setChangeColumn(FmColumn.COLUMN_NAME);
        return this;
    }

    /**
     * 获取 字段名称 
     * 
     * @return String
     */
    public String getColumnName() {
        return this.columnName;
    }

    /**
     * 设置 组件顺序 
     * 
     * @param columnOrder 组件顺序
     */
    public FmColumn setColumnOrder(Integer columnOrder) {
        this.columnOrder = columnOrder;
        this.where().setChangeColumn(FmColumn.COLUMN_ORDER);
        return this;
    }

    /**
     * 获取 组件顺序 
     * 
     * @return Integer
     */
    public Integer getColumnOrder() {
        return this.columnOrder;
    }

    /**
     * 设置 字段数据类型 
     * 
     * @param columnType 字段数据类型
     */
    public FmColumn setColumnType(String columnType) {
        this.columnType = columnType;
        this.where().setChangeColumn(FmColumn.COLUMN_TYPE);
        return this;
    }

    /**
     * 获取 字段数据类型 
     * 
     * @return String
     */
    public String getColumnType() {
        return this.columnType;
    }

    public FmColumn setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        this.where().setChangeColumn(FmColumn.DEFAULT_VALUE);
        return this;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * 设置 表单ID 
     * 
     * @param formId 表单ID
     */
    public FmColumn setFormId(String formId) {
        this.formId = formId;
        this.where().setChangeColumn(FmColumn.FORM_ID);
        return this;
    }

    /**
     * 获取 表单ID 
     * 
     * @return String
     */
    public String getFormId() {
        return this.formId;
    }

    public FmColumn setTableColumn(Integer tableColumn) {
        this.tableColumn = tableColumn;
        this.where().setChangeColumn(FmColumn.TABLE_COLUMN);
        return this;
    }

    public Integer getTableColumn() {
        return this.tableColumn;
    }

    /**
     * 设置 索引状态
     */
    public FmColumn setIndexStatus(String indexStatus) {
        this.indexStatus = indexStatus;
        this.where().setChangeColumn(FmColumn.INDEX_STATUS);
        return this;
    }

    /**
     * 获取 索引状态
     */
    public String getIndexStatus() {
        return this.indexStatus;
    }

    /**
     * 设置 父字段ID 
     * 
     * @param parentId 父字段ID
     */
    public FmColumn setParentId(String parentId) {
        this.parentId = parentId;
        this.where().setChangeColumn(FmColumn.PARENT_ID);
        return this;
    }

    /**
     * 获取 父字段ID 
     * 
     * @return String
     */
    public String getParentId() {
        return this.parentId;
    }

    public FmColumn setRequired(String required) {
        this.required = required;
        this.where().setChangeColumn(FmColumn.REQUIRED);
        return this;
    }

    public String getRequired() {
        return this.required;
    }

    /**
     * This covariant override delegates to AbsModel and returns this as FmColumn, so chained calls
     * keep the typed setters.
     */
    @JsonIgnore
    @Override
    public FmColumn select(Field... columns) {
        super.select(columns);
        return this; 
    }

    @Transient
    @JsonIgnore
    private Where<FmColumn> where = Where.getInstance(this);
    @JsonIgnore
    public Where<FmColumn>  where(){
        return this.where;
    }

    /**
     * Built like where from this instance. No setter touches it; it is reached only through
     * groupBy().
     */
    @Transient
    @JsonIgnore
    private GroupBy<FmColumn> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<FmColumn>  groupBy(){
        return this.groupby;
    }
    @JsonIgnore
    @Override
    public FmColumn setOrderBy(Sort.Order... sorts) {
        super.setOrderBy(sorts);
        return this; 
    }

    /**
     * These factories mirror the two constructors, so n(flag) is equivalent to new FmColumn(flag).
     */
    @JsonIgnore
    public static FmColumn n(){
        return new FmColumn();
    }
    @JsonIgnore
    public static FmColumn n(boolean appendWhere){
        return new FmColumn(appendWhere);
    }
    
    /**
     * 字段数据库类型
     */
    @Transient
    public static final Field COLUMN_DB_TYPE = new Field("columnDbType", "column_db_type");

    /**
     * 字段ID
     */
    @Transient
    public static final Field COLUMN_ID = new Field("columnId", "column_id");

    /**
     * 字段JSON
     */
    @Transient
    public static final Field COLUMN_JSON = new Field("columnJson", "column_json");

    /**
     * 字段长度
     */
    @Transient
    public static final Field COLUMN_LENGTH = new Field("columnLength", "column_length");

    @Transient
    public static final Field COLUMN_MD5 = new Field("columnMd5", "column_md5");

    /**
     * 字段释义
     */
    @Transient
    public static final Field COLUMN_MEAN = new Field("columnMean", "column_mean");

    /**
     * 字段名称
     */
    @Transient
    public static final Field COLUMN_NAME = new Field("columnName", "column_name");

    /**
     * 组件顺序
     */
    @Transient
    public static final Field COLUMN_ORDER = new Field("columnOrder", "column_order");

    /**
     * 字段数据类型
     */
    @Transient
    public static final Field COLUMN_TYPE = new Field("columnType", "column_type");

    @Transient
    public static final Field DEFAULT_VALUE = new Field("defaultValue", "default_value");

    /**
     * 表单ID
     */
    @Transient
    public static final Field FORM_ID = new Field("formId", "form_id");

    /**
     * 索引状态
     */
    @Transient
    public static final Field INDEX_STATUS = new Field("indexStatus", "index_status");


    /**
     * 父字段ID
     */
    @Transient
    public static final Field PARENT_ID = new Field("parentId", "parent_id");

    /**
     * Here the property name and the column name are the same word.
     */
    @Transient
    public static final Field REQUIRED = new Field("required", "required");

    @Transient
    public static final Field TABLE_COLUMN = new Field("tableColumn", "table_column");

}
