/*
 * Maps one row of the component_attribute table to an object whose fields carry both their column
 * names and their snake_case JSON names. Each setter stores its value, marks the matching static
 * Field constant as changed in this instance's own Where builder, and returns this, so calls can
 * be chained. checkValue checks length and presence limits and collects failure messages in a
 * Return. The select, setOrderBy, where and groupBy methods expose AbsModel query building with
 * this class as the return type.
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
 * 组件属性
 */
@Table(name = "component_attribute")
public class ComponentAttribute extends AbsModel{

	/**
	 * No-argument constructor, used by n() and presumably by frameworks that build instances
	 * reflectively.
	 */
	public ComponentAttribute(){
		
	}
	
	/**
	 * Passes the appendWhere flag through to AbsModel unchanged; its effect is decided there.
	 */
	public ComponentAttribute(boolean appendWhere){
		super(appendWhere);		
	}

	/**
	 * Runs every check without stopping at the first failure, so one call can call setFailMsg
	 * several times. Length is measured on the StrUtils.trimStr result. For example, an
	 * attributeDesc that trims to 130 characters fails the 128 limit and reports 130.
	 */
	public Return checkValue() {
		Return ret = new Return();
		String attributeClassify = StrUtils.trimStr(this.attributeClassify);
		if(attributeClassify.length()>32){
			ret.setFailMsg("[属性归类(分为基本、样式、校验、交互、逻辑)]不能超过[32]位，实际为["+attributeClassify.length()+"]位");
		}
		String attributeCode = StrUtils.trimStr(this.attributeCode);
		if(attributeCode.length()>32){
			ret.setFailMsg("[属性代码]不能超过[32]位，实际为["+attributeCode.length()+"]位");
		}
		String attributeDesc = StrUtils.trimStr(this.attributeDesc);
		if(attributeDesc.length()>128){
			ret.setFailMsg("[属性描述]不能超过[128]位，实际为["+attributeDesc.length()+"]位");
		}
		String attributeId = StrUtils.trimStr(this.attributeId);
		if(attributeId.length()>32){
			ret.setFailMsg("[属性编码]不能超过[32]位，实际为["+attributeId.length()+"]位");
		}
		// attributeId is the only field that must be present. It gets both a length check on the
		// trimmed value and an emptiness check on the raw field.
		if(StrUtils.isNull(this.attributeId)){
			ret.setFailMsg("[属性编码]不能为空");
		}
		String attributeMulti = StrUtils.trimStr(this.attributeMulti);
		if(attributeMulti.length()>2048){
			ret.setFailMsg("[]不能超过[2048]位，实际为["+attributeMulti.length()+"]位");
		}
		String attributeName = StrUtils.trimStr(this.attributeName);
		if(attributeName.length()>64){
			ret.setFailMsg("[属性名称]不能超过[64]位，实际为["+attributeName.length()+"]位");
		}
		String attributeType = StrUtils.trimStr(this.attributeType);
		if(attributeType.length()>32){
			ret.setFailMsg("[属性类型;展示的样式]不能超过[32]位，实际为["+attributeType.length()+"]位");
		}
		String componentId = StrUtils.trimStr(this.componentId);
		if(componentId.length()>32){
			ret.setFailMsg("[组件编码]不能超过[32]位，实际为["+componentId.length()+"]位");
		}
		// displayOrder is an Integer, so it is checked for being numeric rather than for length. A
		// null value skips this check.
		if(!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder)){
			ret.setFailMsg("[显示顺序]必须为数字，实际为["+displayOrder+"]");
		}
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if(patchMemo.length()>1024){
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为["+patchMemo.length()+"]位");
		}
		String privilegeLevel = StrUtils.trimStr(this.privilegeLevel);
		if(privilegeLevel.length()>32){
			ret.setFailMsg("[权限等级]不能超过[32]位，实际为["+privilegeLevel.length()+"]位");
		}
		// Callers read the Return to learn whether any setFailMsg call happened. checkValue itself
		// never throws or changes fields.
		return ret;
	}

	/**
	 * 属性归类(分为基本、样式、校验、交互、逻辑)
	 */
	@Column(name = "attribute_classify")
	@JsonProperty("attribute_classify")
	private String	attributeClassify;

	/**
	 * Recording ATTRIBUTE_CLASSIFY as changed is what tells the shared Where builder to include
	 * this column. Assigning the field directly would skip that record.
	 */
	public ComponentAttribute setAttributeClassify(String	attributeClassify) {
		this.attributeClassify = attributeClassify;
		where().setChangeColumn(ATTRIBUTE_CLASSIFY);
		return this;
	}

	public String getAttributeClassify() {
		return attributeClassify;
	}

	/**
	 * 属性代码
	 */
	@Column(name = "attribute_code")
	@JsonProperty("attribute_code")
	private String	attributeCode;

	public ComponentAttribute setAttributeCode(String	attributeCode) {
		this.attributeCode = attributeCode;
		where().setChangeColumn(ATTRIBUTE_CODE);
		return this;
	}

	public String getAttributeCode() {
		return attributeCode;
	}

	/**
	 * 属性描述
	 */
	@Column(name = "attribute_desc")
	@JsonProperty("attribute_desc")
	private String	attributeDesc;

	public ComponentAttribute setAttributeDesc(String	attributeDesc) {
		this.attributeDesc = attributeDesc;
		where().setChangeColumn(ATTRIBUTE_DESC);
		return this;
	}

	public String getAttributeDesc() {
		return attributeDesc;
	}

	/**
	 * 属性编码
	 */
	@Column(name = "attribute_id")
	@JsonProperty("attribute_id")
	private String	attributeId;

	public ComponentAttribute setAttributeId(String	attributeId) {
		this.attributeId = attributeId;
		where().setChangeColumn(ATTRIBUTE_ID);
		return this;
	}

	public String getAttributeId() {
		return attributeId;
	}

	/**
	 * attributeMulti has the widest limit in checkValue, at 2048 characters.
	 */
	@Column(name = "attribute_multi")
	@JsonProperty("attribute_multi")
	private String	attributeMulti;

	public ComponentAttribute setAttributeMulti(String	attributeMulti) {
		this.attributeMulti = attributeMulti;
		where().setChangeColumn(ATTRIBUTE_MULTI);
		return this;
	}

	public String getAttributeMulti() {
		return attributeMulti;
	}

	/**
	 * 属性名称
	 */
	@Column(name = "attribute_name")
	@JsonProperty("attribute_name")
	private String	attributeName;

	public ComponentAttribute setAttributeName(String	attributeName) {
		this.attributeName = attributeName;
		where().setChangeColumn(ATTRIBUTE_NAME);
		return this;
	}

	public String getAttributeName() {
		return attributeName;
	}

	/**
	 * 属性类型;展示的样式
	 */
	@Column(name = "attribute_type")
	@JsonProperty("attribute_type")
	private String	attributeType;

	public ComponentAttribute setAttributeType(String	attributeType) {
		this.attributeType = attributeType;
		where().setChangeColumn(ATTRIBUTE_TYPE);
		return this;
	}

	public String getAttributeType() {
		return attributeType;
	}

	/**
	 * 组件编码
	 */
	@Column(name = "component_id")
	@JsonProperty("component_id")
	private String	componentId;

	public ComponentAttribute setComponentId(String	componentId) {
		this.componentId = componentId;
		where().setChangeColumn(COMPONENT_ID);
		return this;
	}

	public String getComponentId() {
		return componentId;
	}

	/**
	 * 显示顺序
	 */
	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer	displayOrder;

	/**
	 * Like the other setters, this one flags its column through DISPLAY_ORDER. Passing null still
	 * marks the column as changed.
	 */
	public ComponentAttribute setDisplayOrder(Integer	displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String	patchMemo;

	public ComponentAttribute setPatchMemo(String	patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 权限等级
	 */
	@Column(name = "privilege_level")
	@JsonProperty("privilege_level")
	private String	privilegeLevel;

	public ComponentAttribute setPrivilegeLevel(String	privilegeLevel) {
		this.privilegeLevel = privilegeLevel;
		where().setChangeColumn(PRIVILEGE_LEVEL);
		return this;
	}

	public String getPrivilegeLevel() {
		return privilegeLevel;
	}

	/**
	 * 查询字段
	 */
	@Override
	@JsonIgnore
	public ComponentAttribute select(Field... fields){
		// Overridden only to narrow the return type, so select(...) can be chained with this
		// class's setters.
		super.select(fields);
		return this;
	}

	@Transient
	@JsonIgnore
	private Where<ComponentAttribute> where = Where.getInstance(this);

	/**
	 * 条件构造器
	 */
	@Override
	@JsonIgnore
	public Where<ComponentAttribute> where() {
        // Returns the same builder each time, so change marks from setters and conditions added by
        // callers build up together.
        return where;
    }

    /**
     * 分组构造器
     */
	@Transient
	@JsonIgnore
	private GroupBy<ComponentAttribute> groupby = GroupBy.getInstance(this);

	/**
	 * 分组构造器
	 */
	@JsonIgnore
	public GroupBy<ComponentAttribute> groupBy() {
        // Returns the per-instance GroupBy, built from this the same way as the Where builder.
        return groupby;
    }

	/**
	 * 排序
	 */
	@Override
	@JsonIgnore
	public ComponentAttribute setOrderBy(Sort.Order... order){
		// Delegates ordering to AbsModel and returns this, so sorting can be chained in the same
		// expression as other calls.
		super.setOrderBy(order);
		return this;
	}

	@JsonIgnore
	public static ComponentAttribute n(){
		// Short static factory, equivalent to the no-argument constructor, for starting a fluent
		// chain.
		return new ComponentAttribute();
	}

	@Transient
	public static final Field ATTRIBUTE_CLASSIFY = new Field("attributeClassify","attribute_classify");
	
	@Transient
	public static final Field ATTRIBUTE_CODE = new Field("attributeCode","attribute_code");
	
	@Transient
	public static final Field ATTRIBUTE_DESC = new Field("attributeDesc","attribute_desc");
	
	@Transient
	public static final Field ATTRIBUTE_ID = new Field("attributeId","attribute_id");
	
	@Transient
	public static final Field ATTRIBUTE_MULTI = new Field("attributeMulti","attribute_multi");
	
	@Transient
	public static final Field ATTRIBUTE_NAME = new Field("attributeName","attribute_name");
	
	@Transient
	public static final Field ATTRIBUTE_TYPE = new Field("attributeType","attribute_type");
	
	@Transient
	public static final Field COMPONENT_ID = new Field("componentId","component_id");
	
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	
	/**
	 * Last column constant. A new column needs a field, a setter that flags its constant, and a
	 * matching Field entry here.
	 */
	@Transient
	public static final Field PRIVILEGE_LEVEL = new Field("privilegeLevel","privilege_level");
	

}
