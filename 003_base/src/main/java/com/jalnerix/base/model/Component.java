/*
 * Maps one row of the component table to an object that also records which columns were changed.
 * Each fluent setter stores its value, passes the matching Field constant to setChangeColumn on
 * this object's own Where, and returns this. Instances come from the constructors or n(). select
 * and setOrderBy are overridden only so that chains keep the Component type. checkValue reads the
 * fields, collects length failures and the one required-field failure into a Return, and changes
 * nothing.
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
 * 组件表
 */
@Table(name = "component")
public class Component extends AbsModel {

    /**
    * [组件种类]
    */
    @Column(name = "component_category")
    @JsonProperty("component_category")
    private String componentCategory;

    /**
    * [组件ID]
    */
    @Column(name = "component_id")
    @JsonProperty("component_id")
    private String componentId;

    /**
    * [组件json]
    */
    @Column(name = "component_json")
    @JsonProperty("component_json")
    private String componentJson;

    /**
    * [组件名称]
    */
    @Column(name = "component_name")
    @JsonProperty("component_name")
    private String componentName;

    /**
     * componentScene has no label comment; checkValue caps it at 6 characters, the tightest limit
     * in this class.
     */
    @Column(name = "component_scene")
    @JsonProperty("component_scene")
    private String componentScene;

    /**
    * [组件类型]
    */
    @Column(name = "component_type")
    @JsonProperty("component_type")
    private String componentType;
    
    
    /**
     * AbsModel's constructor runs first, then the where and groupby initializers below, so setters
     * work as soon as this returns.
     */
    public Component(){
        super();
    }
    
    /**
     * Hands appendWhere to AbsModel unchanged; the same field initializers run afterwards.
     */
    public Component(boolean appendWhere){
        super(appendWhere);
    }

    /**
    * 相关输入框判断：<br>
    * 校验相关字段是否符合数据库规范的各种情况<br>
    * 警告！！！生成的相关判断仅为规则中的一个必要条件，一些更复杂的规则或业务上的的判断无法判断！！<br>
    */
    public Return checkValue() {
        // Every check writes to this one Return and none returns early, so one call can record
        // several failures.
        Return ret = new Return();
        
        // Lengths are measured on the StrUtils.trimStr result, not on the raw field.
        String componentCategory = StrUtils.trimStr(this.componentCategory);
        if (componentCategory.length() > 255) ret.setFailMsg("[组件种类]不能超过[255]位，实际为["+componentCategory.length()+"]位");
        
        // componentId is the only required field here: the length rule uses the trimmed copy,
        // while the required rule passes the raw field to StrUtils.isNull; a 40-character id fails
        // with an actual length of 40 in the message.
        String componentId = StrUtils.trimStr(this.componentId);
        if (componentId.length() > 32) ret.setFailMsg("[组件ID]不能超过[32]位，实际为["+componentId.length()+"]位");
        if (StrUtils.isNull(this.componentId)) ret.setFailMsg("[组件ID]不能为空");
        
        String componentName = StrUtils.trimStr(this.componentName);
        if (componentName.length() > 32) ret.setFailMsg("[组件名称]不能超过[32]位，实际为["+componentName.length()+"]位");
        
        String componentScene = StrUtils.trimStr(this.componentScene);
        // With the 6-character cap, a value such as abcdefg fails and the message reports 7.
        if (componentScene.length() > 6) ret.setFailMsg("[]不能超过[6]位，实际为["+componentScene.length()+"]位");
        
        String componentType = StrUtils.trimStr(this.componentType);
        if (componentType.length() > 32) ret.setFailMsg("[组件类型]不能超过[32]位，实际为["+componentType.length()+"]位");
    // Returned whether or not any check failed, so callers have to inspect it to tell success from
    // failure.
    return ret;
    }

   
    /**
     * Stores the value as given, without trimming or validation, then marks COMPONENT_CATEGORY as
     * changed; the other setters follow the same three steps with their own constants.
     */
    public Component setComponentCategory(String componentCategory) {
        this.componentCategory = componentCategory;
        
        where().setChangeColumn(COMPONENT_CATEGORY);
        return this;
    }
    public String getComponentCategory() {
        return this.componentCategory;
    }

     
    public Component setComponentId(String componentId) {
        this.componentId = componentId;
        
        where().setChangeColumn(COMPONENT_ID);
        return this;
    }
    public String getComponentId() {
        return this.componentId;
    }

     
    /**
     * componentJson is the one field checkValue never inspects, so its length is not limited
     * there.
     */
    public Component setComponentJson(String componentJson) {
        this.componentJson = componentJson;
        
        where().setChangeColumn(COMPONENT_JSON);
        return this;
    }
    public String getComponentJson() {
        return this.componentJson;
    }

     
    public Component setComponentName(String componentName) {
        this.componentName = componentName;
        
        where().setChangeColumn(COMPONENT_NAME);
        return this;
    }
    public String getComponentName() {
        return this.componentName;
    }

     
    public Component setComponentScene(String componentScene) {
        this.componentScene = componentScene;
        
        where().setChangeColumn(COMPONENT_SCENE);
        return this;
    }
    public String getComponentScene() {
        return this.componentScene;
    }

     
    public Component setComponentType(String componentType) {
        this.componentType = componentType;
        
        where().setChangeColumn(COMPONENT_TYPE);
        return this;
    }
    public String getComponentType() {
        return this.componentType;
    }

     
    /**
     * Calls AbsModel's select and returns this so the chain keeps the Component type and its
     * setters.
     */
    @JsonIgnore
    @Override
    public Component select(Field ...fields) {
        super.select(fields);
        return this;
    }
    
    @Transient
    @JsonIgnore
    private Where<Component> where = Where.getInstance(this);
    
    @JsonIgnore
    public Where<Component> where() {
        return this.where;
    }
    
    /**
     * Set up the same way as where and exposed through groupBy().
     */
    @Transient
    @JsonIgnore
    private GroupBy<Component> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<Component> groupBy() {
        return this.groupby;
    }
    
    /**
     * Narrows the return type in the same way select does.
     */
    @JsonIgnore
    @Override
    public Component setOrderBy(Sort.Order ...order) {
        super.setOrderBy(order);
        return this;
    }
    
    /**
     * Static shorthand for new Component(), handy for starting a chain such as
     * n().setComponentId(id).
     */
    @JsonIgnore
    public static Component n() {
        Component model = new Component();
        return model;
    }
    @JsonIgnore
    public static Component n(boolean appendWhere) {
        Component model = new Component(appendWhere);
        return model;
    }
    
    
    /**
     * Each constant pairs a Java property name with its column name; setters pass them to
     * setChangeColumn and callers can pass them to select.
     */
    @Transient
    public static final Field COMPONENT_CATEGORY = new Field("componentCategory","component_category");
    @Transient
    public static final Field COMPONENT_ID = new Field("componentId","component_id");
    @Transient
    public static final Field COMPONENT_JSON = new Field("componentJson","component_json");
    @Transient
    public static final Field COMPONENT_NAME = new Field("componentName","component_name");
    @Transient
    public static final Field COMPONENT_SCENE = new Field("componentScene","component_scene");
    @Transient
    public static final Field COMPONENT_TYPE = new Field("componentType","component_type");
    
    
}
