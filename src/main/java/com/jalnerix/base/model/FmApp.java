/*
 * Maps one row of fm_app, five String columns, to a change-tracking object. Its fluent setters
 * store a value, pass the matching Field constant to setChangeColumn on this object's own Where,
 * and return this. checkValue caps every field at 255 characters of its trimmed copy, checks none
 * of them for emptiness, and reports failures through one Return.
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
 * 应用表
 */
@Table(name = "fm_app")
public class FmApp extends AbsModel {

    /**
    * [应用描述]
    */
    @Column(name = "app_description")
    @JsonProperty("appDescription")
    private String appDescription;

    /**
    * [应用组id]
    */
    @Column(name = "app_group_id")
    @JsonProperty("appGroupId")
    private String appGroupId;

    /**
    * [应用图标]
    */
    @Column(name = "app_headpic")
    @JsonProperty("appHeadpic")
    private String appHeadpic;

    /**
    * [应用id]
    */
    @Column(name = "app_id")
    @JsonProperty("appId")
    private String appId;

    /**
    * [应用名称]
    */
    @Column(name = "app_name")
    @JsonProperty("appName")
    private String appName;
    
    
    /**
     * AbsModel's constructor runs first, then the where and groupby initializers, so setters are
     * usable once it returns.
     */
    public FmApp(){
        super();
    }
    
    /**
     * Passes appendWhere straight to AbsModel.
     */
    public FmApp(boolean appendWhere){
        super(appendWhere);
    }

    /**
    * 相关输入框判断：<br>
    * 校验相关字段是否符合数据库规范的各种情况<br>
    * 警告！！！生成的相关判断仅为规则中的一个必要条件，一些更复杂的规则或业务上的的判断无法判断！！<br>
    */
    public Return checkValue() {
        // No field is required here; only length caps are checked, each independently and without
        // stopping early.
        Return ret = new Return();
        
        // A 256-character description fails with 256 in the message; 255 characters pass.
        String appDescription = StrUtils.trimStr(this.appDescription);
        if (appDescription.length() > 255) ret.setFailMsg("[应用描述]不能超过[255]位，实际为["+appDescription.length()+"]位");
        
        String appGroupId = StrUtils.trimStr(this.appGroupId);
        if (appGroupId.length() > 255) ret.setFailMsg("[应用组id]不能超过[255]位，实际为["+appGroupId.length()+"]位");
        
        String appHeadpic = StrUtils.trimStr(this.appHeadpic);
        if (appHeadpic.length() > 255) ret.setFailMsg("[应用图标]不能超过[255]位，实际为["+appHeadpic.length()+"]位");
        
        // appId is only length-checked; nothing here rejects an empty id.
        String appId = StrUtils.trimStr(this.appId);
        if (appId.length() > 255) ret.setFailMsg("[应用id]不能超过[255]位，实际为["+appId.length()+"]位");
        
        String appName = StrUtils.trimStr(this.appName);
        if (appName.length() > 255) ret.setFailMsg("[应用名称]不能超过[255]位，实际为["+appName.length()+"]位");
    // Returned whether or not any check failed.
    return ret;
    }

   
    /**
     * Stores the value as given, then marks APP_DESCRIPTION changed; the other setters repeat this
     * with their own constants.
     */
    public FmApp setAppDescription(String appDescription) {
        this.appDescription = appDescription;
        
        where().setChangeColumn(APP_DESCRIPTION);
        return this;
    }
    public String getAppDescription() {
        return this.appDescription;
    }

     
    public FmApp setAppGroupId(String appGroupId) {
        this.appGroupId = appGroupId;
        
        where().setChangeColumn(APP_GROUP_ID);
        return this;
    }
    public String getAppGroupId() {
        return this.appGroupId;
    }

     
    public FmApp setAppHeadpic(String appHeadpic) {
        this.appHeadpic = appHeadpic;
        
        where().setChangeColumn(APP_HEADPIC);
        return this;
    }
    public String getAppHeadpic() {
        return this.appHeadpic;
    }

     
    /**
     * FmCollect declares its own APP_ID for the same app_id column name.
     */
    public FmApp setAppId(String appId) {
        this.appId = appId;
        
        where().setChangeColumn(APP_ID);
        return this;
    }
    public String getAppId() {
        return this.appId;
    }

     
    public FmApp setAppName(String appName) {
        this.appName = appName;
        
        where().setChangeColumn(APP_NAME);
        return this;
    }
    public String getAppName() {
        return this.appName;
    }

     
    /**
     * Returns this after AbsModel's select so chains keep the FmApp type.
     */
    @JsonIgnore
    @Override
    public FmApp select(Field ...fields) {
        super.select(fields);
        return this;
    }
    
    @Transient
    @JsonIgnore
    private Where<FmApp> where = Where.getInstance(this);
    
    @JsonIgnore
    public Where<FmApp> where() {
        return this.where;
    }
    
    /**
     * Same setup as where, reached through groupBy().
     */
    @Transient
    @JsonIgnore
    private GroupBy<FmApp> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<FmApp> groupBy() {
        return this.groupby;
    }
    
    /**
     * Narrows the return type like select.
     */
    @JsonIgnore
    @Override
    public FmApp setOrderBy(Sort.Order ...order) {
        super.setOrderBy(order);
        return this;
    }
    
    /**
     * Static shorthand for new FmApp().
     */
    @JsonIgnore
    public static FmApp n() {
        FmApp model = new FmApp();
        return model;
    }
    @JsonIgnore
    public static FmApp n(boolean appendWhere) {
        FmApp model = new FmApp(appendWhere);
        return model;
    }
    
    
    /**
     * Each constant pairs a property name with its column name for setChangeColumn and select.
     */
    @Transient
    public static final Field APP_DESCRIPTION = new Field("appDescription","app_description");
    @Transient
    public static final Field APP_GROUP_ID = new Field("appGroupId","app_group_id");
    @Transient
    public static final Field APP_HEADPIC = new Field("appHeadpic","app_headpic");
    @Transient
    public static final Field APP_ID = new Field("appId","app_id");
    @Transient
    public static final Field APP_NAME = new Field("appName","app_name");
    
    
}
