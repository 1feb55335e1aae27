/*
 * Maps one sys_address row, a region with code, leaf flag, level, name and parent code, to a
 * chainable model whose setters store values and record the matching Field as changed in the
 * instance's Where. checkValue checks the four string columns against a 255-character limit and
 * checks that isLeaf is numeric. Unlike the snake_case column names, isLeaf is read and written in
 * JSON as "isLeaf".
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
 * 区域数据表(SYS_ADDRESS)
 */
@Table(name = "sys_address")
@SuppressWarnings("all")
public class SysAddress extends AbsModel {	

    public SysAddress() {
		super();
    }

    //*@param appendWhere 是否新建where对象
    public SysAddress(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * String limits use a strict > on the trimStr result, so a 255-character name passes and a
     * 256-character one fails, reporting [256].
     */
    public Return checkValue() {
        Return ret = new Return();
	
		String code = StrUtils.trimStr(this.code);
		if (code.length() > 255) {
			ret.setFailMsg("[区域编码]不能超过[255]位，实际为[" + code.length()
					+ "]位");
		}
	
		// isLeaf is an Integer passed straight to StrUtils.isNull and isNum; the numeric test runs
		// only when isNull reports a value, and the message embeds the raw value.
		if (!StrUtils.isNull(isLeaf) && !StrUtils.isNum(isLeaf)){
			ret.setFailMsg("[]必须为数字，实际为[" + isLeaf + "]");
		}
	
		String level = StrUtils.trimStr(this.level);
		if (level.length() > 255) {
			ret.setFailMsg("[区域等级]不能超过[255]位，实际为[" + level.length()
					+ "]位");
		}
	
		String name = StrUtils.trimStr(this.name);
		if (name.length() > 255) {
			ret.setFailMsg("[区域名称]不能超过[255]位，实际为[" + name.length()
					+ "]位");
		}
	
		String pid = StrUtils.trimStr(this.pid);
		if (pid.length() > 255) {
			ret.setFailMsg("[区域上级编码]不能超过[255]位，实际为[" + pid.length()
					+ "]位");
		}
        return ret;
    }
    /**     
    * 区域编码
    */ 
    @Column(name="code")
    @JsonProperty("code")
	private String code;							
    /**     
    * 区域是否叶子，0：否，1是
    */ 
    @Column(name="is_leaf")
    @JsonProperty("isLeaf")
	private Integer isLeaf;							
    /**     
    * 区域等级
    */ 
    @Column(name="level")
    @JsonProperty("level")
	private String level;							
    /**     
    * 区域名称
    */ 
    @Column(name="name")
    @JsonProperty("name")
	private String name;							
    /**     
    * 区域上级编码
    */ 
    @Column(name="pid")
    @JsonProperty("pid")
	private String pid;							

    public SysAddress setCode(String code) {
       this.code = code;
       this.where().setChangeColumn(CODE);
       return this;
    }

    public String getCode() {
        return code;
    }

    /**
     * The field comment gives 0 for not a leaf and 1 for a leaf, but the setter accepts any
     * Integer, including null, and records IS_LEAF as changed.
     */
    public SysAddress setIsLeaf(Integer isLeaf) {
       this.isLeaf = isLeaf;
       this.where().setChangeColumn(IS_LEAF);
       return this;
    }

    public Integer getIsLeaf() {
        return isLeaf;
    }

    public SysAddress setLevel(String level) {
       this.level = level;
       this.where().setChangeColumn(LEVEL);
       return this;
    }

    public String getLevel() {
        return level;
    }

    public SysAddress setName(String name) {
       this.name = name;
       this.where().setChangeColumn(NAME);
       return this;
    }

    public String getName() {
        return name;
    }

    public SysAddress setPid(String pid) {
       this.pid = pid;
       this.where().setChangeColumn(PID);
       return this;
    }

    public String getPid() {
        return pid;
    }



    @Override
    @JsonIgnore
    public SysAddress select(Field... fields) {
        super.select(fields);
        return this;
    }

    /**
     * Built for each instance after the AbsModel constructor returns and excluded from both
     * mapping and JSON; every setter calls through it, so it must be non-null before any setter
     * runs.
     */
    @Transient
    @JsonIgnore
    private Where<SysAddress> where = Where.getInstance(this);

    @JsonIgnore
    public Where<SysAddress> where() {
        return where;
    }


    @Transient
    @JsonIgnore
    private GroupBy<SysAddress> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<SysAddress> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public SysAddress setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    static public SysAddress n() {
        return new SysAddress();
    }

    /**
     * Passes appendWhere to AbsModel; the where field is still initialized here regardless of its
     * value.
     */
    @JsonIgnore
    static public SysAddress n(boolean appendWhere){
        return new SysAddress(appendWhere);
    }

    @Transient
    static public final Field CODE = new Field("code", "code");
    @Transient
    static public final Field IS_LEAF = new Field("isLeaf", "is_leaf");
    @Transient
    static public final Field LEVEL = new Field("level", "level");
    @Transient
    static public final Field NAME = new Field("name", "name");
    @Transient
    static public final Field PID = new Field("pid", "pid");
}
