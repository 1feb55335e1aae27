/*
 * Persistence model for the sys_occupation table, with four string columns (code, level, name,
 * pid) and the integer is_leaf, each mapped to a JSON name. Every setter stores its value and then
 * marks the matching static Field as changed through this instance's Where object. Field
 * initializers create that Where object before any constructor body or setter runs. select and
 * setOrderBy return this, so n().setCode(c).setName(x) style chains work.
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
 * 职业表
 */
@Table(name = "sys_occupation")
public class SysOccupation extends AbsModel {

    /**
     * 职业编码
     */
    @Column(name = "code")
    @JsonProperty("code")
    private String code;

    /**
     * 职业等级
     */
    @Column(name = "level")
    @JsonProperty("level")
    private String level;

    /**
     * 职业名称
     */
    @Column(name = "name")
    @JsonProperty("name")
    private String name;

    /**
     * 职业上级编码
     */
    @Column(name = "pid")
    @JsonProperty("pid")
    private String pid;

    /**
     *职业是否是叶子节点
     */
    @Column(name = "is_leaf")
    @JsonProperty("isLeaf")
    private Integer isLeaf;

    public SysOccupation() {
        super();
    }

    /**
     * Passes the appendWhere flag straight to AbsModel; this class adds no handling of its own.
     */
    public SysOccupation(boolean appendWhere){
        super(appendWhere);
    }

    /**
     * 检查 Model 中的字段值是否合法
     *
     * @return 验证后的信息
     */
    public Return checkValue() {
        // Each of the four string fields is trimmed and checked against 255, and isLeaf is not
        // checked; for example, a name that is 300 characters after trimming produces the message
        // ending in [300]. Length comes from String.length(), so it counts UTF-16 units, not
        // bytes.
        Return ret = new Return();
        String code = StrUtils.trimStr(this.code);
        if (code.length() > 255) {
            ret.setFailMsg("[职业编码]不能超过[255]位，实际为[" + code.length() + "]位");
        }
        String level = StrUtils.trimStr(this.level);
        if (level.length() > 255) {
            ret.setFailMsg("[职业等级]不能超过[255]位，实际为[" + level.length() + "]位");
        }
        String name = StrUtils.trimStr(this.name);
        if (name.length() > 255) {
            ret.setFailMsg("[职业名称]不能超过[255]位，实际为[" + name.length() + "]位");
        }
        String pid = StrUtils.trimStr(this.pid);
        if (pid.length() > 255) {
            ret.setFailMsg("[职业上级编码]不能超过[255]位，实际为[" + pid.length() + "]位");
        }

        return ret;
    }

    /**
     * 设置职业编码
     *
     * @return SysOccupation
     */
    public SysOccupation setCode(String code) {
        // Recording CODE as a changed column lets the Where object track which columns were set,
        // and returning this allows chained setters.
        this.code = code;
        where().setChangeColumn(CODE);
        return this;
    }

    /**
     * 获取职业是否是叶子节点
     */
    public Integer getIsLeaf() {
        return isLeaf;
    }

    /**
     * 设置职业是否是叶子节点
     */
    public void setIsLeaf(Integer isLeaf) {
        // Unlike the other setters this one returns nothing, so it ends a chain. It still records
        // IS_LEAF, whose property name isLeaf differs from its column is_leaf.
        this.isLeaf = isLeaf;
        where().setChangeColumn(IS_LEAF);
    }

    /**
     * 获取职业编码
     *
     * @return String
     */
    public String getCode() {
        return this.code;
    }

    /**
     * 设置职业等级
     *
     * @return SysOccupation
     */
    public SysOccupation setLevel(String level) {
        this.level = level;
        where().setChangeColumn(LEVEL);
        return this;
    }

    /**
     * 获取职业等级
     *
     * @return String
     */
    public String getLevel() {
        return this.level;
    }

    /**
     * 设置职业名称
     *
     * @return SysOccupation
     */
    public SysOccupation setName(String name) {
        this.name = name;
        where().setChangeColumn(NAME);
        return this;
    }

    /**
     * 获取职业名称
     *
     * @return String
     */
    public String getName() {
        return this.name;
    }

    /**
     * 设置职业上级编码
     *
     * @return SysOccupation
     */
    public SysOccupation setPid(String pid) {
        this.pid = pid;
        where().setChangeColumn(PID);
        return this;
    }

    /**
     * 获取职业上级编码
     *
     * @return String
     */
    public String getPid() {
        return this.pid;
    }

    @Override
    @JsonIgnore
    public SysOccupation select(Field... fields) {
        // Covariant override that delegates to AbsModel and returns this typed as SysOccupation,
        // so calls can keep chaining.
        super.select(fields);
        return this;
    }

    @JsonIgnore
    @Transient
    private Where<SysOccupation> where = Where.getInstance(this);

    @JsonIgnore
    public Where<SysOccupation> where() {
        return where;
    }

    /**
     * Same per-instance pattern as where, used for grouping, and likewise excluded from the
     * mapping and the JSON.
     */
    @JsonIgnore
    @Transient
    private GroupBy<SysOccupation> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<SysOccupation> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public SysOccupation setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    public static SysOccupation n() {
        return new SysOccupation();
    }

    /**
     * 职业编码
     */
    @Transient
    public static final Field CODE = new Field("code", "code");

    /**
     * 职业等级
     */
    @Transient
    public static final Field LEVEL = new Field("level", "level");

    /**
     * 职业名称
     */
    @Transient
    public static final Field NAME = new Field("name", "name");

    /**
     * 职业上级编码
     */
    @Transient
    public static final Field PID = new Field("pid", "pid");

    /**
     * 职业是否是叶子节点
     */
    @Transient
    public static final Field IS_LEAF = new Field("isLeaf", "is_leaf");

}
