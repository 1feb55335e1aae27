/*
 * Maps one row of component_attribute to a change-tracking object. Each fluent setter stores its
 * value, hands the matching Field constant to setChangeColumn on this object's own Where, and
 * returns this for chaining. checkValue validates trimmed lengths, requires attributeId and tests
 * attributeOrder with StrUtils.isNum. It gathers every failure in one Return without changing any
 * field. JSON keys mix camel case and snake case per @JsonProperty, so serialized names must be
 * read from the annotations, not guessed from the field names.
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
 * 组件属性表
 */
@Table(name = "component_attribute")
public class ComponentAttribute extends AbsModel {

    /**
    * [属性编码;属性值]
    */
    @Column(name = "attribute_code")
    @JsonProperty("attributeCode")
    private String attributeCode;

    /**
    * [属性ID]
    */
    @Column(name = "attribute_id")
    @JsonProperty("attributeId")
    private String attributeId;

    /**
     * attributeMulti has the largest cap here, 3000 characters in checkValue.
     */
    @Column(name = "attribute_multi")
    @JsonProperty("attributeMulti")
    private String attributeMulti;

    /**
    * [属性名称]
    */
    @Column(name = "attribute_name")
    @JsonProperty("attribute_name")
    private String attributeName;

    /**
     * The only Integer field; like attribute_name, its JSON key is snake case, while most keys in
     * this class are camel case.
     */
    @Column(name = "attribute_order")
    @JsonProperty("attribute_order")
    private Integer attributeOrder;

    /**
    * [属性类型;展示的样式]
    */
    @Column(name = "attribute_type")
    @JsonProperty("attributeType")
    private String attributeType;

    /**
    * [组件ID]
    */
    @Column(name = "component_id")
    @JsonProperty("componentId")
    private String componentId;

    /**
     * Kept as a String, not a boolean; checkValue allows up to 11 characters.
     */
    @Column(name = "is_senior")
    @JsonProperty("isSenior")
    private String isSenior;
    
    
    /**
     * AbsModel's constructor runs before the where and groupby initializers, so setters work once
     * this returns.
     */
    public ComponentAttribute(){
        super();
    }
    
    /**
     * Passes appendWhere straight to AbsModel.
     */
    public ComponentAttribute(boolean appendWhere){
        super(appendWhere);
    }

    /**
    * 相关输入框判断：<br>
    * 校验相关字段是否符合数据库规范的各种情况<br>
    * 警告！！！生成的相关判断仅为规则中的一个必要条件，一些更复杂的规则或业务上的的判断无法判断！！<br>
    */
    public Return checkValue() {
        // Checks run in field order and none stops the method, so several failures may be recorded
        // on ret in one call.
        Return ret = new Return();
        
        // Lengths come from the trimmed copy: a 33-character code fails with 33 in the message,
        // while 32 characters pass.
        String attributeCode = StrUtils.trimStr(this.attributeCode);
        if (attributeCode.length() > 32) ret.setFailMsg("[属性编码;属性值]不能超过[32]位，实际为["+attributeCode.length()+"]位");
        
        // attributeId is the only required field: the length rule uses the trimmed copy, while the
        // required rule passes the raw field to StrUtils.isNull.
        String attributeId = StrUtils.trimStr(this.attributeId);
        if (attributeId.length() > 32) ret.setFailMsg("[属性ID]不能超过[32]位，实际为["+attributeId.length()+"]位");
        if (StrUtils.isNull(this.attributeId)) ret.setFailMsg("[属性ID]不能为空");
        
        String attributeMulti = StrUtils.trimStr(this.attributeMulti);
        if (attributeMulti.length() > 3000) ret.setFailMsg("[]不能超过[3000]位，实际为["+attributeMulti.length()+"]位");
        
        String attributeName = StrUtils.trimStr(this.attributeName);
        if (attributeName.length() > 32) ret.setFailMsg("[属性名称]不能超过[32]位，实际为["+attributeName.length()+"]位");
        
        // isNum runs only when StrUtils.isNull is false for attributeOrder, so a value isNull
        // accepts is never tested; the message shows the value itself rather than a length.
        if (!StrUtils.isNull(this.attributeOrder) && !StrUtils.isNum(this.attributeOrder))  ret.setFailMsg("[]必须为数字，实际为["+this.attributeOrder+"]");
        
        String attributeType = StrUtils.trimStr(this.attributeType);
        if (attributeType.length() > 32) ret.setFailMsg("[属性类型;展示的样式]不能超过[32]位，实际为["+attributeType.length()+"]位");
        
        // componentId gets a length cap but no required check, unlike attributeId.
        String componentId = StrUtils.trimStr(this.componentId);
        if (componentId.length() > 32) ret.setFailMsg("[组件ID]不能超过[32]位，实际为["+componentId.length()+"]位");
        
        String isSenior = StrUtils.trimStr(this.isSenior);
        if (isSenior.length() > 11) ret.setFailMsg("[]不能超过[11]位，实际为["+isSenior.length()+"]位");
    // Returned even when every check passed; the caller tells the outcome from its contents.
    return ret;
    }

   
    /**
     * Stores the value untrimmed and unvalidated, then marks ATTRIBUTE_CODE changed; every setter
     * in this class follows these steps with its own constant.
     */
    public ComponentAttribute setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
        
        where().setChangeColumn(ATTRIBUTE_CODE);
        return this;
    }
    public String getAttributeCode() {
        return this.attributeCode;
    }

     
    public ComponentAttribute setAttributeId(String attributeId) {
        this.attributeId = attributeId;
        
        where().setChangeColumn(ATTRIBUTE_ID);
        return this;
    }
    public String getAttributeId() {
        return this.attributeId;
    }

     
    public ComponentAttribute setAttributeMulti(String attributeMulti) {
        this.attributeMulti = attributeMulti;
        
        where().setChangeColumn(ATTRIBUTE_MULTI);
        return this;
    }
    public String getAttributeMulti() {
        return this.attributeMulti;
    }

     
    public ComponentAttribute setAttributeName(String attributeName) {
        this.attributeName = attributeName;
        
        where().setChangeColumn(ATTRIBUTE_NAME);
        return this;
    }
    public String getAttributeName() {
        return this.attributeName;
    }

     
    /**
     * Same steps for the boxed Integer, which may be set to null.
     */
    public ComponentAttribute setAttributeOrder(Integer attributeOrder) {
        this.attributeOrder = attributeOrder;
        
        where().setChangeColumn(ATTRIBUTE_ORDER);
        return this;
    }
    public Integer getAttributeOrder() {
        return this.attributeOrder;
    }

     
    public ComponentAttribute setAttributeType(String attributeType) {
        this.attributeType = attributeType;
        
        where().setChangeColumn(ATTRIBUTE_TYPE);
        return this;
    }
    public String getAttributeType() {
        return this.attributeType;
    }

     
    /**
     * Marks this class's own COMPONENT_ID, a separate constant from the one in Component, although
     * both name the component_id column.
     */
    public ComponentAttribute setComponentId(String componentId) {
        this.componentId = componentId;
        
        where().setChangeColumn(COMPONENT_ID);
        return this;
    }
    public String getComponentId() {
        return this.componentId;
    }

     
    public ComponentAttribute setIsSenior(String isSenior) {
        this.isSenior = isSenior;
        
        where().setChangeColumn(IS_SENIOR);
        return this;
    }
    public String getIsSenior() {
        return this.isSenior;
    }

     
    /**
     * Calls AbsModel's select and returns this so chains keep the ComponentAttribute type.
     */
    @JsonIgnore
    @Override
    public ComponentAttribute select(Field ...fields) {
        super.select(fields);
        return this;
    }
    
    @Transient
    @JsonIgnore
    private Where<ComponentAttribute> where = Where.getInstance(this);
    
    @JsonIgnore
    public Where<ComponentAttribute> where() {
        return this.where;
    }
    
    /**
     * Built the same way as where and exposed through groupBy().
     */
    @Transient
    @JsonIgnore
    private GroupBy<ComponentAttribute> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<ComponentAttribute> groupBy() {
        return this.groupby;
    }
    
    /**
     * Narrows the return type, as select does.
     */
    @JsonIgnore
    @Override
    public ComponentAttribute setOrderBy(Sort.Order ...order) {
        super.setOrderBy(order);
        return this;
    }
    
    /**
     * Static shorthand for new ComponentAttribute() to begin a setter chain.
     */
    @JsonIgnore
    public static ComponentAttribute n() {
        ComponentAttribute model = new ComponentAttribute();
        return model;
    }
    /**
     * Shorthand for the appendWhere constructor.
     */
    @JsonIgnore
    public static ComponentAttribute n(boolean appendWhere) {
        ComponentAttribute model = new ComponentAttribute(appendWhere);
        return model;
    }
    
    
    /**
     * Property-name and column-name pairs used by the setters above and available to select.
     */
    @Transient
    public static final Field ATTRIBUTE_CODE = new Field("attributeCode","attribute_code");
    @Transient
    public static final Field ATTRIBUTE_ID = new Field("attributeId","attribute_id");
    @Transient
    public static final Field ATTRIBUTE_MULTI = new Field("attributeMulti","attribute_multi");
    @Transient
    public static final Field ATTRIBUTE_NAME = new Field("attributeName","attribute_name");
    @Transient
    public static final Field ATTRIBUTE_ORDER = new Field("attributeOrder","attribute_order");
    @Transient
    public static final Field ATTRIBUTE_TYPE = new Field("attributeType","attribute_type");
    @Transient
    public static final Field COMPONENT_ID = new Field("componentId","component_id");
    @Transient
    public static final Field IS_SENIOR = new Field("isSenior","is_senior");
    
    
}
