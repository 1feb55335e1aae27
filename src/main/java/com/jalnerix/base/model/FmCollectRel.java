/*
 * Maps one row of the fm_collect_rel table, which links a collect ID to a form ID and stores the
 * form's name and order. The same object also builds queries. Each setter stores its value, passes
 * the matching static Field constant to this object's Where through setChangeColumn, and returns
 * this so calls can chain. checkValue does not depend on the setters: it reads the fields directly
 * and reports length and number problems through one Return. select, setOrderBy, where and groupBy
 * all keep the FmCollectRel type, so a chain can start from n() and stay typed to the end.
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
 * @Description: 表单集合关系表
 */
@Table(name="fm_collect_rel")
public class FmCollectRel extends AbsModel {

    /**
     * 表单集合ID
     */
    @Column(name="collect_id")
    @JsonProperty("collectId")
    private String collectId;

    /**
     * 表单ID
     */
    @Column(name="form_id")
    @JsonProperty("formId")
    private String formId;

    /**
     * 表单名称
     */
    @Column(name="form_name")
    @JsonProperty("formName")
    private String formName;

    /**
     * 表单顺序
     */
    @Column(name="form_order")
    @JsonProperty("formOrder")
    private Integer formOrder;

    /**
     * Both constructors only delegate to AbsModel. The where and groupby helpers come from field
     * initializers, which run after super(...) returns, so they exist before any setter is called
     * on a constructed object.
     */
    public FmCollectRel() {
        super();
    }

    public FmCollectRel(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * The checks run in field order, and each failure calls setFailMsg on the same Return. That
     * Return is returned even when every check passes. Strings are measured after
     * StrUtils.trimStr, so a formName whose trimmed length is 256 fails, and the message reports
     * 256.
     */
    public Return checkValue() {
        Return ret = new Return();
        //校验字段长度：表单集合ID
        String $collectId = StrUtils.trimStr(this.collectId);
        if($collectId.length()>255){
            ret.setFailMsg("[表单集ID]不能超过[255]位，实际为["+$collectId.length()+"]位");
        }
        //校验字段长度：表单ID
        String $formId = StrUtils.trimStr(this.formId);
        if($formId.length()>255){
            ret.setFailMsg("[表单ID]不能超过[255]位，实际为["+$formId.length()+"]位");
        }
        //校验字段长度：表单名称
        String $formName = StrUtils.trimStr(this.formName);
        if($formName.length()>255){
            ret.setFailMsg("[表单名称]不能超过[255]位，实际为["+$formName.length()+"]位");
        }
        //校验字段是否为数字：表单顺序
        if(!StrUtils.isNull(this.formOrder) && !StrUtils.isNum(this.formOrder)) {
            // The number check is guarded by the null test, so an unset formOrder passes with no
            // message.
            ret.setFailMsg("[表单顺序]必须为数字，实际为["+this.formOrder+"]");
        }
        return ret;
    }

    /**
     * 设置 表单集合ID 
     * 
     * @param collectId 表单集合ID
     */
    public FmCollectRel setCollectId(String collectId) {
        this.collectId = collectId;
        // The Field constant is passed instead of a raw string, so the property and column names
        // are defined only once, in the constants at the end of the class.
        this.where().setChangeColumn(FmCollectRel.COLLECT_ID);
        return this;
    }

    /**
     * 获取 表单集合ID 
     * 
     * @return String
     */
    public String getCollectId() {
        return this.collectId;
    }

    /**
     * 设置 表单ID 
     * 
     * @param formId 表单ID
     */
    public FmCollectRel setFormId(String formId) {
        this.formId = formId;
        this.where().setChangeColumn(FmCollectRel.FORM_ID);
        return this;
    }

    /**
     * 获取 表单ID 
     * 
     * @return String
     */
    public String getFormId() {
        return this.formId;
    }

    /**
     * 设置 表单名称 
     * 
     * @param formName 表单名称
     */
    public FmCollectRel setFormName(String formName) {
        this.formName = formName;
        this.where().setChangeColumn(FmCollectRel.FORM_NAME);
        return this;
    }

    /**
     * 获取 表单名称 
     * 
     * @return String
     */
    public String getFormName() {
        return this.formName;
    }

    /**
     * 设置 表单顺序 
     * 
     * @param formOrder 表单顺序
     */
    public FmCollectRel setFormOrder(Integer formOrder) {
        this.formOrder = formOrder;
        this.where().setChangeColumn(FmCollectRel.FORM_ORDER);
        return this;
    }

    /**
     * 获取 表单顺序 
     * 
     * @return Integer
     */
    public Integer getFormOrder() {
        return this.formOrder;
    }

    @JsonIgnore
    @Override
    public FmCollectRel select(Field... columns) {
        // This covariant override delegates to AbsModel and returns this as FmCollectRel, so the
        // chain keeps access to these setters.
        super.select(columns);
        return this; 
    }

    @Transient
    @JsonIgnore
    private Where<FmCollectRel> where = Where.getInstance(this);
    @JsonIgnore
    public Where<FmCollectRel>  where(){
        return this.where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<FmCollectRel> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<FmCollectRel>  groupBy(){
        return this.groupby;
    }
    @JsonIgnore
    @Override
    public FmCollectRel setOrderBy(Sort.Order... sorts) {
        super.setOrderBy(sorts);
        return this; 
    }

    /**
     * These are short factories for chaining, for example
     * FmCollectRel.n().setFormId(id).setFormOrder(1). The boolean variant forwards appendWhere to
     * AbsModel.
     */
    @JsonIgnore
    public static FmCollectRel n(){
        return new FmCollectRel();
    }
    @JsonIgnore
    public static FmCollectRel n(boolean appendWhere){
        return new FmCollectRel(appendWhere);
    }
    
    /**
     * 表单集合ID
     */
    @Transient
    public static final Field COLLECT_ID = new Field("collectId", "collect_id");

    /**
     * 表单ID
     */
    @Transient
    public static final Field FORM_ID = new Field("formId", "form_id");

    /**
     * 表单名称
     */
    @Transient
    public static final Field FORM_NAME = new Field("formName", "form_name");

    /**
     * 表单顺序
     */
    @Transient
    public static final Field FORM_ORDER = new Field("formOrder", "form_order");

}
