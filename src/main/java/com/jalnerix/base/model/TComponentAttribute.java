/*
 * Maps a row of t_component_attribute to five string columns, one of which is a component_id
 * column with the same name and length limit as in TComponent. It follows the same pattern as
 * TComponent: setters store a value and record their column in this instance's Where, and the
 * query helpers return objects tied to this instance. checkValue() gathers both length failures
 * and a required-value failure into one Return.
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
 * 模型 TComponentAttribute<br/>
 * 描述[t_component_attribute]<br/>
 */
@Table(name="t_component_attribute")
public class TComponentAttribute extends AbsModel{

	//<editor-fold desc="COLUMN DEFINE">
    @Column(name = "attribute_code")
    @JsonProperty("attribute_code")
    private String attributeCode;
    @Column(name = "attribute_id")
    @JsonProperty("attribute_id")
    private String attributeId;
    @Column(name = "attribute_name")
    @JsonProperty("attribute_name")
    private String attributeName;
    @Column(name = "attribute_type")
    @JsonProperty("attribute_type")
    private String attributeType;
    @Column(name = "component_id")
    @JsonProperty("component_id")
    private String componentId;
    //</editor-fold>

    public TComponentAttribute(){}
    /**
     * Forwards appendWhere to AbsModel; new TComponentAttribute() and n() use the superclass
     * default instead.
     */
    public TComponentAttribute(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Every column here is limited to 32 characters, measured on the value returned by
     * StrUtils.trimStr rather than on the raw field. Each failed check adds its own setFailMsg
     * call and the remaining checks still run. Example: an attributeType that is 35 characters
     * after trimming produces a message reporting [35].
     */
    public Return checkValue(){
        Return ret = new Return();
        String attributeCode = StrUtils.trimStr(this.attributeCode);
        if(attributeCode.length()>32){
            ret.setFailMsg("[属性编码;属性值]不能超过[32]位，实际为["+attributeCode.length()+"]位");
        }
        String attributeId = StrUtils.trimStr(this.attributeId);
        if(attributeId.length()>32){
            ret.setFailMsg("[属性ID]不能超过[32]位，实际为["+attributeId.length()+"]位");
        }
        // attributeId is the only required column. This check reads the raw field, not the trimmed
        // copy used for the length check above, and it runs after that length check.
        if(StrUtils.isNull(this.attributeId)){
            ret.setFailMsg("[属性ID]不能为空");
        }
        String attributeName = StrUtils.trimStr(this.attributeName);
        if(attributeName.length()>32){
            ret.setFailMsg("[属性名称]不能超过[32]位，实际为["+attributeName.length()+"]位");
        }
        String attributeType = StrUtils.trimStr(this.attributeType);
        if(attributeType.length()>32){
            ret.setFailMsg("[属性类型;展示的样式]不能超过[32]位，实际为["+attributeType.length()+"]位");
        }
        // The 32-character limit matches the one TComponent applies to its own componentId.
        String componentId = StrUtils.trimStr(this.componentId);
        if(componentId.length()>32){
            ret.setFailMsg("[组件ID]不能超过[32]位，实际为["+componentId.length()+"]位");
        }
        return ret;
    }

    public TComponentAttribute setAttributeCode(String attributeCode){
        this.attributeCode = attributeCode;
        where().setChangeColumn(ATTRIBUTE_CODE);
        return this;
    }
    public String getAttributeCode(){
        return attributeCode;
    }
    /**
     * Like every setter in this class, it records its column as changed in where() and returns
     * this for chaining.
     */
    public TComponentAttribute setAttributeId(String attributeId){
        this.attributeId = attributeId;
        where().setChangeColumn(ATTRIBUTE_ID);
        return this;
    }
    public String getAttributeId(){
        return attributeId;
    }
    public TComponentAttribute setAttributeName(String attributeName){
        this.attributeName = attributeName;
        where().setChangeColumn(ATTRIBUTE_NAME);
        return this;
    }
    public String getAttributeName(){
        return attributeName;
    }
    public TComponentAttribute setAttributeType(String attributeType){
        this.attributeType = attributeType;
        where().setChangeColumn(ATTRIBUTE_TYPE);
        return this;
    }
    public String getAttributeType(){
        return attributeType;
    }
    /**
     * Records this class's own COMPONENT_ID constant, not TComponent.COMPONENT_ID, even though
     * both hold the same names.
     */
    public TComponentAttribute setComponentId(String componentId){
        this.componentId = componentId;
        where().setChangeColumn(COMPONENT_ID);
        return this;
    }
    public String getComponentId(){
        return componentId;
    }

    /**
     * Narrows the return type to TComponentAttribute so select(...) can be chained; the selection
     * itself is kept by AbsModel.
     */
    @JsonIgnore
	@Override
	public TComponentAttribute select(Field ...fields) {
		super.select(fields);
		return this;
	}
	
	/**
	 * Created during field initialization with this as its owner. The setters depend on it, so it
	 * has to exist before any setter is called.
	 */
	@JsonIgnore()
	@Transient
	private Where<TComponentAttribute> where = Where.getInstance(this);
	@JsonIgnore
    public Where<TComponentAttribute> where() {
        return where;
    }

    /**
     * Per-instance grouping helper, built the same way as where.
     */
    @JsonIgnore()
    @Transient
    private GroupBy<TComponentAttribute> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<TComponentAttribute> groupBy() {
        return groupby;
    }
    
    /**
     * Returns this after delegating, so ordering can be set mid-chain.
     */
    @JsonIgnore
    @Override
    public TComponentAttribute setOrderBy(Sort.Order... order) {
    	super.setOrderBy(order);
    	return this;
    };

	//<editor-fold desc="FIELD DEFINE">
    @JsonIgnore
    public static TComponentAttribute n() {
        // Static entry point for a fluent chain, using the no-argument constructor.
        return new TComponentAttribute();
    }
    
    /**
     * These constants pair each property name with its column name and are what the setters
     * register as changed columns.
     */
    @Transient
    public static final Field ATTRIBUTE_CODE = new Field("attributeCode","attribute_code");
    @Transient
    public static final Field ATTRIBUTE_ID = new Field("attributeId","attribute_id");
    @Transient
    public static final Field ATTRIBUTE_NAME = new Field("attributeName","attribute_name");
    @Transient
    public static final Field ATTRIBUTE_TYPE = new Field("attributeType","attribute_type");
    /**
     * A separate Field object from TComponent.COMPONENT_ID, though its property and column names
     * are identical.
     */
    @Transient
    public static final Field COMPONENT_ID = new Field("componentId","component_id");
	//</editor-fold>
}
