/*
 * Maps a row of the component table to four string columns and lets the same object serve as a
 * fluent query builder. Each setter stores its value and records that column in this instance's
 * Where, so the set of changed columns grows with every setter call. where() and groupBy() return
 * helpers created for this instance, while select() and setOrderBy() return the instance itself
 * for chaining. checkValue() gathers length failures into a Return and can be run before the
 * values are persisted.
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
 * 实体<br/>
 * 模型 TComponent<br/>
 */
@Table(name="component")
public class TComponent extends AbsModel{

	//<editor-fold desc="COLUMN DEFINE">
    @Column(name = "component_category")
    @JsonProperty("component_category")
    private String componentCategory;
    @Column(name = "component_id")
    @JsonProperty("component_id")
    private String componentId;
    @Column(name = "component_name")
    @JsonProperty("component_name")
    private String componentName;
    @Column(name = "component_type")
    @JsonProperty("component_type")
    private String componentType;
    //</editor-fold>

    public TComponent(){}
    /**
     * Passes appendWhere to AbsModel unchanged; the no-argument constructor leaves the superclass
     * default in effect.
     */
    public TComponent(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Passes each column through StrUtils.trimStr and compares the result against its limit. It
     * calls setFailMsg on the same Return once for each column that is too long, and no failed
     * check stops the ones after it. Example: a componentName that is 40 characters after trimming
     * exceeds 32 and produces a message reporting [40].
     */
    public Return checkValue(){
        Return ret = new Return();
        String componentCategory = StrUtils.trimStr(this.componentCategory);
        if(componentCategory.length()>255){
            ret.setFailMsg("[组件种类]不能超过[255]位，实际为["+componentCategory.length()+"]位");
        }
        String componentId = StrUtils.trimStr(this.componentId);
        if(componentId.length()>32){
            ret.setFailMsg("[组件ID]不能超过[32]位，实际为["+componentId.length()+"]位");
        }
        String componentName = StrUtils.trimStr(this.componentName);
        if(componentName.length()>32){
            ret.setFailMsg("[组件名称]不能超过[32]位，实际为["+componentName.length()+"]位");
        }
        String componentType = StrUtils.trimStr(this.componentType);
        if(componentType.length()>32){
            ret.setFailMsg("[组件类型]不能超过[32]位，实际为["+componentType.length()+"]位");
        }
        return ret;
    }

    /**
     * Besides storing the value, marks COMPONENT_CATEGORY as changed in where(); the other three
     * setters do the same for their own column, and each returns this so calls can be chained.
     */
    public TComponent setComponentCategory(String componentCategory){
        this.componentCategory = componentCategory;
        where().setChangeColumn(COMPONENT_CATEGORY);
        return this;
    }
    public String getComponentCategory(){
        return componentCategory;
    }
    public TComponent setComponentId(String componentId){
        this.componentId = componentId;
        where().setChangeColumn(COMPONENT_ID);
        return this;
    }
    public String getComponentId(){
        return componentId;
    }
    public TComponent setComponentName(String componentName){
        this.componentName = componentName;
        where().setChangeColumn(COMPONENT_NAME);
        return this;
    }
    public String getComponentName(){
        return componentName;
    }
    public TComponent setComponentType(String componentType){
        this.componentType = componentType;
        where().setChangeColumn(COMPONENT_TYPE);
        return this;
    }
    public String getComponentType(){
        return componentType;
    }

    /**
     * Overrides only to narrow the return type to TComponent so select(...) can sit in a chain;
     * AbsModel does the actual work.
     */
    @JsonIgnore
	@Override
	public TComponent select(Field ...fields) {
		super.select(fields);
		return this;
	}
	
	/**
	 * Built once per instance during field initialization with this as its owner. Every setter
	 * calls where(), so it must be in place before any setter runs.
	 */
	@JsonIgnore()
	@Transient
	private Where<TComponent> where = Where.getInstance(this);
	@JsonIgnore
    public Where<TComponent> where() {
        return where;
    }

    /**
     * Per-instance grouping helper, created the same way as where.
     */
    @JsonIgnore()
    @Transient
    private GroupBy<TComponent> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<TComponent> groupBy() {
        return groupby;
    }
    
    /**
     * Narrows the return type for chaining; ordering itself is stored by AbsModel.
     */
    @JsonIgnore
    @Override
    public TComponent setOrderBy(Sort.Order... order) {
    	super.setOrderBy(order);
    	return this;
    };

	//<editor-fold desc="FIELD DEFINE">
    @JsonIgnore
    public static TComponent n() {
        // Shorthand for starting a chain such as n().setComponentId(...) without naming the
        // constructor.
        return new TComponent();
    }
    
    @Transient
    public static final Field COMPONENT_CATEGORY = new Field("componentCategory","component_category");
    @Transient
    public static final Field COMPONENT_ID = new Field("componentId","component_id");
    @Transient
    public static final Field COMPONENT_NAME = new Field("componentName","component_name");
    @Transient
    public static final Field COMPONENT_TYPE = new Field("componentType","component_type");
	//</editor-fold>
}
