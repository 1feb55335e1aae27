/*
 * Maps one row of fm_collect, holding an app id, a name and a remark, to a change-tracking object.
 * Each setter stores its value, passes its Field constant to setChangeColumn on this object's own
 * Where, and returns this. checkValue caps appId at 64 characters and the other two at 255, and
 * requires collectName.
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
 * 功能描述:<br>
 * 表单集合表
 */
@Table(name = "fm_collect")
public class FmCollect extends AbsModel {

    /**
     * appId has no label comment; its JSON key is snake case like the others here, and checkValue
     * caps it at 64 characters, below FmApp's 255 for its appId.
     */
    @Column(name = "app_id")
    @JsonProperty("app_id")
    private String appId;

    /**
    * [表单集名称]
    */
    @Column(name = "collect_name")
    @JsonProperty("collect_name")
    private String collectName;

    /**
    * [备注]
    */
    @Column(name = "remark")
    @JsonProperty("remark")
    private String remark;
    
    
    /**
     * AbsModel's constructor runs before the where and groupby initializers.
     */
    public FmCollect(){
        super();
    }
    
    public FmCollect(boolean appendWhere){
        super(appendWhere);
    }

    /**
    * 相关输入框判断：<br>
    * 校验相关字段是否符合数据库规范的各种情况<br>
    * 警告！！！生成的相关判断仅为规则中的一个必要条件，一些更复杂的规则或业务上的的判断无法判断！！<br>
    */
    public Return checkValue() {
        // Checks never stop early, so several failures may be recorded on ret.
        Return ret = new Return();
        
        // A 65-character app id fails with 65 in the message; 64 passes.
        String appId = StrUtils.trimStr(this.appId);
        if (appId.length() > 64) ret.setFailMsg("[]不能超过[64]位，实际为["+appId.length()+"]位");
        
        // collectName is the one required field: length is taken from the trimmed copy, while the
        // required rule passes the raw value to StrUtils.isNull.
        String collectName = StrUtils.trimStr(this.collectName);
        if (collectName.length() > 255) ret.setFailMsg("[表单集名称]不能超过[255]位，实际为["+collectName.length()+"]位");
        if (StrUtils.isNull(this.collectName)) ret.setFailMsg("[表单集名称]不能为空");
        
        String remark = StrUtils.trimStr(this.remark);
        if (remark.length() > 255) ret.setFailMsg("[备注]不能超过[255]位，实际为["+remark.length()+"]位");
    // Returned whether or not a check failed.
    return ret;
    }

   
    /**
     * Stores the value untrimmed, then marks APP_ID changed; setCollectName and setRemark do the
     * same with their constants.
     */
    public FmCollect setAppId(String appId) {
        this.appId = appId;
        
        where().setChangeColumn(APP_ID);
        return this;
    }
    public String getAppId() {
        return this.appId;
    }

     
    public FmCollect setCollectName(String collectName) {
        this.collectName = collectName;
        
        where().setChangeColumn(COLLECT_NAME);
        return this;
    }
    public String getCollectName() {
        return this.collectName;
    }

     
    public FmCollect setRemark(String remark) {
        this.remark = remark;
        
        where().setChangeColumn(REMARK);
        return this;
    }
    public String getRemark() {
        return this.remark;
    }

     
    /**
     * Returns this after AbsModel's select so chains keep the FmCollect type.
     */
    @JsonIgnore
    @Override
    public FmCollect select(Field ...fields) {
        super.select(fields);
        return this;
    }
    
    /**
     * One per object, built with this and excluded from columns and JSON; setters reach it through
     * where().
     */
    @Transient
    @JsonIgnore
    private Where<FmCollect> where = Where.getInstance(this);
    
    @JsonIgnore
    public Where<FmCollect> where() {
        return this.where;
    }
    
    @Transient
    @JsonIgnore
    private GroupBy<FmCollect> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<FmCollect> groupBy() {
        return this.groupby;
    }
    
    @JsonIgnore
    @Override
    public FmCollect setOrderBy(Sort.Order ...order) {
        super.setOrderBy(order);
        return this;
    }
    
    /**
     * Static shorthand for new FmCollect().
     */
    @JsonIgnore
    public static FmCollect n() {
        FmCollect model = new FmCollect();
        return model;
    }
    @JsonIgnore
    public static FmCollect n(boolean appendWhere) {
        FmCollect model = new FmCollect(appendWhere);
        return model;
    }
    
    
    /**
     * Property-name and column-name pairs passed to setChangeColumn by the setters.
     */
    @Transient
    public static final Field APP_ID = new Field("appId","app_id");
    @Transient
    public static final Field COLLECT_NAME = new Field("collectName","collect_name");
    @Transient
    public static final Field REMARK = new Field("remark","remark");
    
    
}
