/*
 * Maps one row of fm_column_type, which pairs a column data type with a database type under an
 * integer id. Setters store each value, pass the matching Field constant to where() and return
 * this for chaining. checkValue then reports length, null and number problems for the row through
 * one Return. select, setOrderBy, where and groupBy keep the FmColumnType type, so a query chain
 * can start from n().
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

@Table(name="fm_column_type")
public class FmColumnType extends AbsModel {

    /**
     * 字段数据类型
     */
    @Column(name="column_type")
    @JsonProperty("column_type")
    private String columnType;

    /**
     * 数据库字段类型
     */
    @Column(name="database_type")
    @JsonProperty("database_type")
    private String databaseType;

    /**
     * 主键ID
     */
    @Column(name="id")
    @JsonProperty("id")
    private Integer id;

    /**
     * Delegates only; the where and groupby helpers are created by field initializers after this
     * super() call returns.
     */
    public FmColumnType() {
        super();
    }

    public FmColumnType(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Both type strings are capped at 100 trimmed characters, so a trimmed databaseType of 101
     * characters fails with a message reporting 101. id must be set. Each failure calls setFailMsg
     * on the same Return, and the checks run in the order written.
     */
    public Return checkValue() {
        Return ret = new Return();
        //校验字段长度：字段数据类型
        String $columnType = StrUtils.trimStr(this.columnType);
        if($columnType.length()>100){
            ret.setFailMsg("[字段数据类型]不能超过[100]位，实际为["+$columnType.length()+"]位");
        }
        //校验字段长度：数据库字段类型
        String $databaseType = StrUtils.trimStr(this.databaseType);
        if($databaseType.length()>100){
            ret.setFailMsg("[数据库字段类型]不能超过[100]位，实际为["+$databaseType.length()+"]位");
        }
        //Not Null 校验:主键ID
        if(StrUtils.isNull(this.id)){
            // A null id is reported only here. The number check below sits behind the same null
            // test, so it adds no second message for null.
            ret.setFailMsg("[主键ID]不能为空");
        }
        //校验字段是否为数字：主键ID
        if(!StrUtils.isNull(this.id) && !StrUtils.isNum(this.id)) {
            // Reached only when id is non-null; the Integer is passed straight to isNum.
            ret.setFailMsg("[主键ID]必须为数字，实际为["+this.id+"]");
        }
        return ret;
    }

    /**
     * 设置 字段数据类型 
     * 
     * @param columnType 字段数据类型
     */
    public FmColumnType setColumnType(String columnType) {
        this.columnType = columnType;
        this.where().setChangeColumn(FmColumnType.COLUMN_TYPE);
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

    /**
     * 设置 数据库字段类型 
     * 
     * @param databaseType 数据库字段类型
     */
    public FmColumnType setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
        this.where().setChangeColumn(FmColumnType.DATABASE_TYPE);
        return this;
    }

    /**
     * 获取 数据库字段类型 
     * 
     * @return String
     */
    public String getDatabaseType() {
        return this.databaseType;
    }

    /**
     * 设置 主键ID 
     * 
     * @param id 主键ID
     */
    public FmColumnType setId(Integer id) {
        this.id = id;
        // id is passed to where() in the same way as any other column; this class gives the key no
        // special handling.
        this.where().setChangeColumn(FmColumnType.ID);
        return this;
    }

    /**
     * 获取 主键ID 
     * 
     * @return Integer
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * This covariant override delegates to AbsModel and returns this as FmColumnType, so the chain
     * keeps these setters.
     */
    @JsonIgnore
    @Override
    public FmColumnType select(Field... columns) {
        super.select(columns);
        return this; 
    }

    @Transient
    @JsonIgnore
    private Where<FmColumnType> where = Where.getInstance(this);
    @JsonIgnore
    public Where<FmColumnType>  where(){
        return this.where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<FmColumnType> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<FmColumnType>  groupBy(){
        return this.groupby;
    }
    @JsonIgnore
    @Override
    public FmColumnType setOrderBy(Sort.Order... sorts) {
        super.setOrderBy(sorts);
        return this; 
    }

    /**
     * Only the no-argument factory exists here; to pass appendWhere, call new
     * FmColumnType(boolean) directly.
     */
    @JsonIgnore
    public static FmColumnType n(){
        return new FmColumnType();
    }
    
    /**
     * 字段数据类型
     */
    @Transient
    public static final Field COLUMN_TYPE = new Field("columnType", "column_type");

    /**
     * 数据库字段类型
     */
    @Transient
    public static final Field DATABASE_TYPE = new Field("databaseType", "database_type");

    /**
     * 主键ID
     */
    @Transient
    public static final Field ID = new Field("id", "id");

}
