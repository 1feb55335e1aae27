/*
 * Maps one row of the component table to a model with four string columns, each read by a getter
 * and written by a chained setter. Each setter stores its value and then passes that column's
 * static Field to the where helper's setChangeColumn, so the helper is told which column changed.
 * checkValue trims each value and checks its length against a limit. select, setOrderBy, where and
 * groupBy return this class's own type so that calls can be chained.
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
 * @descript 组件实体类
 */
@Table(name = "component")
public class Component extends AbsModel{

    @Column(name = "component_category")
    @JsonProperty(value = "component_category")
    private String componentCategory;
    @Column(name = "component_id")
    @JsonProperty(value = "component_id")
    private String componentId;
    @Column(name = "component_name")
    @JsonProperty(value = "component_name")
    private String componentName;
    @Column(name = "component_type")
    @JsonProperty(value = "component_type")
    private String componentType;


    /** 无参构造方法 ,同时自动创建where附属类 */
    public Component() {
        super();
    }

    /** 构造方法 ,是否自动创建where附属类 */
    public Component(boolean appendWhere) {
        super(appendWhere);
    }

    /** 校验数据的合法性，长度等 */
    public Return checkValue() {
        // Builds one Return and runs all four length checks without returning early, so each value
        // over its limit makes its own setFailMsg call. The limits are 255 for category and 32 for
        // the other three. For example, a name that is 40 characters after trimming fails, and the
        // message reports 40.
        Return ret = new Return();

        // Lengths are measured on the result of StrUtils.trimStr, not on the raw field.
        String vcomponentCategory = StrUtils.trimStr(componentCategory);
        if(vcomponentCategory.length() > 255) {
            ret.setFailMsg("[组件种类]不能超过[255]位，实际为["+vcomponentCategory.length()+"]位");
        }

        String vcomponentId = StrUtils.trimStr(componentId);
        if(vcomponentId.length() > 32) {
            ret.setFailMsg("[组件ID]不能超过[32]位，实际为["+vcomponentId.length()+"]位");
        }

        String vcomponentName = StrUtils.trimStr(componentName);
        if(vcomponentName.length() > 32) {
            ret.setFailMsg("[组件名称]不能超过[32]位，实际为["+vcomponentName.length()+"]位");
        }

        String vcomponentType = StrUtils.trimStr(componentType);
        if(vcomponentType.length() > 32) {
            ret.setFailMsg("[组件类型]不能超过[32]位，实际为["+vcomponentType.length()+"]位");
        }
        return ret;
    }

    /**
     * The setter returns this for chaining and records the change against COMPONENT_CATEGORY; a
     * new setter must pass the Field constant of its own column.
     */
    public Component setComponentCategory(String componentCategory) {
        this.componentCategory = componentCategory;
        where().setChangeColumn(COMPONENT_CATEGORY);
        return this;
    }
    public String getComponentCategory() {
        return componentCategory;
    }

    public Component setComponentId(String componentId) {
        this.componentId = componentId;
        where().setChangeColumn(COMPONENT_ID);
        return this;
    }
    public String getComponentId() {
        return componentId;
    }

    public Component setComponentName(String componentName) {
        this.componentName = componentName;
        where().setChangeColumn(COMPONENT_NAME);
        return this;
    }
    public String getComponentName() {
        return componentName;
    }

    public Component setComponentType(String componentType) {
        this.componentType = componentType;
        where().setChangeColumn(COMPONENT_TYPE);
        return this;
    }
    public String getComponentType() {
        return componentType;
    }

    /** 将字段列添加到检索字段列表中 */
    @Override
    @JsonIgnore
    public Component select(Field... fields) {
        // Narrows the return type to Component so a chain can continue after select; the work
        // itself is delegated to AbsModel.
        super.select(fields);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<Component> where = Where.getInstance(this);
    @JsonIgnore
    public Where<Component> where() { return where; }

    /**
     * The group-by helper is built the same way, once per instance, and is also excluded from
     * mapping and JSON.
     */
    @Transient @JsonIgnore
    private GroupBy<Component> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<Component> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public Component setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Shorthand factory, the same as calling the no-argument constructor.
     */
    @JsonIgnore
    public static Component n(){return new Component();}

    @Transient public final static Field COMPONENT_CATEGORY = new Field("componentCategory","component_category");
    @Transient public final static Field COMPONENT_ID = new Field("componentId","component_id");
    @Transient public final static Field COMPONENT_NAME = new Field("componentName","component_name");
    @Transient public final static Field COMPONENT_TYPE = new Field("componentType","component_type");
}
