/*
 * Maps one row of the component_attribute table to a model with five string columns. One of them,
 * component_id, uses the same column name as Component. Each chained setter stores its value and
 * passes that column's static Field to the where helper's setChangeColumn. checkValue applies
 * trimmed length limits to all five columns and also requires an attribute ID. select, setOrderBy,
 * where and groupBy return ComponentAttribute so that calls can be chained.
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
 * @descript 组件属性实体类
 */
@Table(name = "component_attribute")
public class ComponentAttribute extends AbsModel{

    @Column(name = "attribute_code")
    @JsonProperty(value = "attribute_code")
    private String attributeCode;
    @Column(name = "attribute_id")
    @JsonProperty(value = "attribute_id")
    private String attributeId;
    @Column(name = "attribute_name")
    @JsonProperty(value = "attribute_name")
    private String attributeName;
    @Column(name = "attribute_type")
    @JsonProperty(value = "attribute_type")
    private String attributeType;
    @Column(name = "component_id")
    @JsonProperty(value = "component_id")
    private String componentId;


    /** 无参构造方法 ,同时自动创建where附属类 */
    public ComponentAttribute() {
        super();
    }

    /** 构造方法 ,是否自动创建where附属类 */
    public ComponentAttribute(boolean appendWhere) {
        super(appendWhere);
    }

    /** 校验数据的合法性，长度等 */
    public Return checkValue() {
        Return ret = new Return();

        // The length limit applies to the value after StrUtils.trimStr, not to the raw field.
        String vattributeCode = StrUtils.trimStr(attributeCode);
        if(vattributeCode.length() > 32) {
            ret.setFailMsg("[属性编码;属性值]不能超过[32]位，实际为["+vattributeCode.length()+"]位");
        }

        String vattributeId = StrUtils.trimStr(attributeId);
        if(vattributeId.length() > 32) {
            ret.setFailMsg("[属性ID]不能超过[32]位，实际为["+vattributeId.length()+"]位");
        }
        // attributeId is the only column with a presence check, and this test runs on the raw
        // field rather than the trimmed copy. It comes after the length check on the same field.
        if(StrUtils.isNull(attributeId)){
            ret.setFailMsg("[属性ID]不能为空");
        }

        String vattributeName = StrUtils.trimStr(attributeName);
        if(vattributeName.length() > 32) {
            ret.setFailMsg("[属性名称]不能超过[32]位，实际为["+vattributeName.length()+"]位");
        }

        String vattributeType = StrUtils.trimStr(attributeType);
        if(vattributeType.length() > 32) {
            ret.setFailMsg("[属性类型;展示的样式]不能超过[32]位，实际为["+vattributeType.length()+"]位");
        }

        // component_id has the same 32-character limit as in Component.checkValue.
        String vcomponentId = StrUtils.trimStr(componentId);
        if(vcomponentId.length() > 32) {
            ret.setFailMsg("[组件ID]不能超过[32]位，实际为["+vcomponentId.length()+"]位");
        }
        return ret;
    }

    /**
     * The setter returns this for chaining and records the change against ATTRIBUTE_CODE; every
     * setter must pass its own column's Field constant.
     */
    public ComponentAttribute setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
        where().setChangeColumn(ATTRIBUTE_CODE);
        return this;
    }
    public String getAttributeCode() {
        return attributeCode;
    }

    public ComponentAttribute setAttributeId(String attributeId) {
        this.attributeId = attributeId;
        where().setChangeColumn(ATTRIBUTE_ID);
        return this;
    }
    public String getAttributeId() {
        return attributeId;
    }

    public ComponentAttribute setAttributeName(String attributeName) {
        this.attributeName = attributeName;
        where().setChangeColumn(ATTRIBUTE_NAME);
        return this;
    }
    public String getAttributeName() {
        return attributeName;
    }

    public ComponentAttribute setAttributeType(String attributeType) {
        this.attributeType = attributeType;
        where().setChangeColumn(ATTRIBUTE_TYPE);
        return this;
    }
    public String getAttributeType() {
        return attributeType;
    }

    public ComponentAttribute setComponentId(String componentId) {
        this.componentId = componentId;
        where().setChangeColumn(COMPONENT_ID);
        return this;
    }
    public String getComponentId() {
        return componentId;
    }

    /** 将字段列添加到检索字段列表中 */
    @Override
    @JsonIgnore
    public ComponentAttribute select(Field... fields) {
        // Overridden so the chain keeps the ComponentAttribute type; selection is delegated to
        // AbsModel.
        super.select(fields);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<ComponentAttribute> where = Where.getInstance(this);
    @JsonIgnore
    public Where<ComponentAttribute> where() { return where; }

    /**
     * The group-by helper is created per instance in the same way and is also excluded from
     * mapping and JSON.
     */
    @Transient @JsonIgnore
    private GroupBy<ComponentAttribute> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<ComponentAttribute> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public ComponentAttribute setOrderBy(Sort.Order... order) {
        // Delegates ordering to AbsModel and returns this so sorting can sit inside a chain.
        super.setOrderBy(order);
        return this;
    }

    /**
     * Shorthand factory, the same as calling the no-argument constructor.
     */
    @JsonIgnore
    public static ComponentAttribute n(){return new ComponentAttribute();}

    @Transient public final static Field ATTRIBUTE_CODE = new Field("attributeCode","attribute_code");
    @Transient public final static Field ATTRIBUTE_ID = new Field("attributeId","attribute_id");
    @Transient public final static Field ATTRIBUTE_NAME = new Field("attributeName","attribute_name");
    @Transient public final static Field ATTRIBUTE_TYPE = new Field("attributeType","attribute_type");
    @Transient public final static Field COMPONENT_ID = new Field("componentId","component_id");

}
