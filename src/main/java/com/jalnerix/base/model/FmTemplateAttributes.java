/*
 * Maps one row of the fm_template_attributes table and doubles as its own query and update
 * builder. Each column has a static Field constant, and each chained column setter stores the
 * value and records that Field as changed in this instance's Where builder, so a change list
 * builds up as setters run. checkValue runs length, required and numeric checks on the current
 * values and collects failures into one Return. Extra fields with no @Column carry request data
 * next to the row (editor content, child attributes, rule params, ids), and their plain setters
 * record nothing in the builder.
 */
package com.jalnerix.base.model;

import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * Extends AbsModel. select and setOrderBy are overridden only to return this subclass, so a chain
 * such as n().select(...).setOrderBy(...) keeps the FmTemplateAttributes type.
 */
@Table(name = "fm_template_attributes")
public class FmTemplateAttributes extends AbsModel {


    /**
     * 属性代码（唯一一个）
     */
    @Column(name = "attr_code")
    @JsonProperty("attr_code")
    private String attrCode;

    /**
     * 属性释义
     */
    @Column(name = "attr_desc")
    @JsonProperty("attr_desc")
    private String attrDesc;

    /**
     * 属性编码
     */
    @Column(name = "attr_id")
    @JsonProperty("attr_id")
    private String attrId;

    /**
     * 整数位
     */
    @Column(name = "attr_int")
    @JsonProperty("attr_int")
    private Integer attrInt;

    /**
     * 属性配置JSON
     */
    @Column(name = "attr_json")
    @JsonProperty("attr_json")
    private String attrJson;

    /**
     * 属性长度
     */
    @Column(name = "attr_length")
    @JsonProperty("attr_length")
    private Integer attrLength;

    /**
     * 属性指纹
     */
    @Column(name = "attr_md5")
    @JsonProperty("attr_md5")
    private String attrMd5;

    /**
     * 属性名称
     */
    @Column(name = "attr_name")
    @JsonProperty("attr_name")
    private String attrName;

    /**
     * 小数位
     */
    @Column(name = "attr_precision")
    @JsonProperty("attr_precision")
    private Integer attrPrecision;

    /**
     * 输入空值
     */
    @Column(name = "blank_value")
    @JsonProperty("blank_value")
    private String blankValue;

    /**
     * 组件类型
     */
    @Column(name = "component_type")
    @JsonProperty("component_type")
    private String componentType;

    /**
     * 日期格式
     */
    @Column(name = "data_fmt")
    @JsonProperty("data_fmt")
    private String dataFmt;

    /**
     * 默认值
     */
    @Column(name = "def_value")
    @JsonProperty("def_value")
    private String defValue;

    /**
     * 显示顺序
     */
    @Column(name = "display_order")
    @JsonProperty("display_order")
    private Integer displayOrder;

    /**
     * 是否生成列
     */
    @Column(name = "is_column")
    @JsonProperty("is_column")
    private String isColumn;

    /**
     * 是否加密
     */
    @Column(name = "is_encrypt")
    @JsonProperty("is_encrypt")
    private String isEncrypt;

    /**
     * 层级
     */
    @Column(name = "level_code")
    @JsonProperty("level_code")
    private String levelCode;

    /**
     * 层级名称
     */
    @Column(name = "level_name")
    @JsonProperty("level_name")
    private String levelName;

    /**
     * 是否必填
     */
    @Column(name = "not_null")
    @JsonProperty("not_null")
    private String notNull;

    /**
     * 是否业务组件
     */
    @Column(name = "is_component")
    @JsonProperty("is_component")
    private String isComponent;

    /**
     * 对应业务组件attr_id
     */
    @Column(name = "c_attr_id")
    @JsonProperty("c_attr_id")
    private String cAttrId;

    /**
     * 不使用的规则id
     */
    @Column(name = "exclude_ids")
    @JsonProperty("exclude_ids")
    private String excludeIds;

    /**
     * 数补备注
     */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    /**
     * 提示文字
     */
    @Column(name = "prompt_text")
    @JsonProperty("prompt_text")
    private String promptText;

    /**
     * 模板编码
     */
    @Column(name = "template_id")
    @JsonProperty("template_id")
    private String templateId;

    /**
     * 显示千分符
     */
    @Column(name = "ths_rs")
    @JsonProperty("ths_rs")
    private String thsRs;

    /**
     * 上级属性
     */
    @Column(name = "up_attr")
    @JsonProperty("up_attr")
    private String upAttr;


	private String editorContent;
	
	/**
	 * Starts as an empty list, so getAttrList is non-null on a new object until setAttrList(null)
	 * is called. It holds child FmTemplateAttributes objects of the same type.
	 */
	private List<FmTemplateAttributes> attrList = new ArrayList<>();
	
	/**
	 * Held as a fastjson JSONArray, unlike the String attrJson column. Its contents are not
	 * inspected anywhere in this class.
	 */
	private JSONArray columns;

	/**
	 * Kept separate from attrCode and not covered by checkValue; its plain setter leaves the Where
	 * change list untouched.
	 */
	private String oldAttrCode;
	
	/**
	 * Holds SaveRuleUsedParam objects. The field has no initializer, so getRules returns null
	 * until setRules is called.
	 */
	private List<SaveRuleUsedParam> rules;
	
	private String newAttrId;

	@JsonProperty("qsn_uuid")
	private String qsnUuid;
    
    /**
     * 条件构造器
     */
    @Transient
    @JsonIgnore
    private Where<FmTemplateAttributes> where = Where.getInstance(this);

    /**
     * 分组构造器
     */
    @Transient
    @JsonIgnore
    private GroupBy<FmTemplateAttributes> groupby = GroupBy.getInstance(this);

    /**
     * Calls the no-arg AbsModel constructor. The where and groupby builders are then created by
     * their field initializers, bound to this new instance.
     */
    public FmTemplateAttributes(){
        super();
    }

    /**
     * Passes appendWhere straight to AbsModel, whose constructor decides its effect. The builders
     * are still created by the field initializers.
     */
    public FmTemplateAttributes(boolean appendWhere){
        super(appendWhere);
    }

    /**
     * Every check runs whether or not an earlier one failed, and each failure calls setFailMsg on
     * the same Return, so one call can hit several limits. The caller reads the outcome from the
     * Return; nothing here throws or rejects the object.
     */
    public Return checkValue() {
        Return ret = new Return();

        // The length is taken on the trimStr result and .length() is called on it with no null
        // check, so these checks depend on trimStr returning a non-null string. Surrounding
        // whitespace is not counted, so "  abc  " measures 3.
        String attrCode = StrUtils.trimStr(this.attrCode);
        // String.length() counts UTF-16 code units, so each Chinese character counts as 1. A
        // 65-character attrCode fails with a message that reports 65.
        if (attrCode.length() > 64) {
            ret.setFailMsg("[属性代码，唯一一个]不能超过[64]位，实际为[" + attrCode.length() + "]位");

        }
        String attrDesc = StrUtils.trimStr(this.attrDesc);
        if (attrDesc.length() > 256) {
            ret.setFailMsg("[属性释义]不能超过[256]位，实际为[" + attrDesc.length() + "]位");

        }
        // The length limit here is 32, tighter than the 64 allowed for attrCode.
        String attrId = StrUtils.trimStr(this.attrId);
        if (attrId.length() > 32) {
            ret.setFailMsg("[属性编码]不能超过[32]位，实际为[" + attrId.length() + "]位");

        }
        // The required test runs isNull on the untrimmed field. A null attrId passes the
        // 32-character check above, as long as trimStr gives a short string, and then fails here
        // with the separate "cannot be empty" message.
        if(StrUtils.isNull( this.attrId )){
            ret.setFailMsg("[属性编码]不能为空");
        }
        // The numeric test runs only when isNull reports a value. The message embeds the Integer
        // itself, not a length.
        if (!StrUtils.isNull( attrInt ) && !StrUtils.isNum( attrInt ) ) {
            ret.setFailMsg("[整数位]必须为数字，实际为[" + attrInt + "]");

        }
        if (!StrUtils.isNull( attrLength ) && !StrUtils.isNum( attrLength ) ) {
            ret.setFailMsg("[属性长度]必须为数字，实际为[" + attrLength + "]");

        }
        // The same 32-character limit as attrId applies to attrMd5.
        String attrMd5 = StrUtils.trimStr(this.attrMd5);
        if (attrMd5.length() > 32) {
            ret.setFailMsg("[属性指纹]不能超过[32]位，实际为[" + attrMd5.length() + "]位");

        }
        // attrName allows up to 1024 characters, the widest limit checked apart from excludeIds
        // and patchMemo.
        String attrName = StrUtils.trimStr(this.attrName);
        if (attrName.length() > 1024) {
            ret.setFailMsg("[属性名称]不能超过[1024]位，实际为[" + attrName.length() + "]位");

        }
        if (!StrUtils.isNull( attrPrecision ) && !StrUtils.isNum( attrPrecision ) ) {
            ret.setFailMsg("[小数位]必须为数字，实际为[" + attrPrecision + "]");

        }
        String componentType = StrUtils.trimStr(this.componentType);
        if (componentType.length() > 32) {
            ret.setFailMsg("[组件类型]不能超过[32]位，实际为[" + componentType.length() + "]位");

        }
        String dataFmt = StrUtils.trimStr(this.dataFmt);
        if (dataFmt.length() > 32) {
            ret.setFailMsg("[日期格式]不能超过[32]位，实际为[" + dataFmt.length() + "]位");

        }
        String defValue = StrUtils.trimStr(this.defValue);
        if (defValue.length() > 64) {
            ret.setFailMsg("[默认值]不能超过[64]位，实际为[" + defValue.length() + "]位");

        }
        // displayOrder gets the same optional numeric test as attrInt, attrLength and
        // attrPrecision.
        if(!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder)){
            ret.setFailMsg("[显示顺序]必须为数字，实际为[" + displayOrder + "]");
        }
        // isColumn gets both a 4-character length limit and a required test (below). It is the
        // only field besides attrId that cannot be empty.
        String isColumn = StrUtils.trimStr(this.isColumn);
        if (isColumn.length() > 4) {
            ret.setFailMsg("[是否生成列]不能超过[4]位，实际为[" + isColumn.length() + "]位");

        }
        // Like the attrId test, this looks at the raw field, not the trimmed copy made above.
        if(StrUtils.isNull( this.isColumn )){
            ret.setFailMsg("[是否生成列]不能为空");
        }
        String isEncrypt = StrUtils.trimStr(this.isEncrypt);
        if (isEncrypt.length() > 8) {
            ret.setFailMsg("[是否加密]不能超过[8]位，实际为[" + isEncrypt.length() + "]位");

        }
        // The local is named level but holds the trimmed levelCode. The limit is 8 characters.
        String level = StrUtils.trimStr(this.levelCode);
        if (level.length() > 8) {
            ret.setFailMsg("[层级]不能超过[8]位，实际为[" + level.length() + "]位");

        }
        String levelName = StrUtils.trimStr(this.levelName);
        if (levelName.length() > 128) {
            ret.setFailMsg("[层级名称]不能超过[128]位，实际为[" + levelName.length() + "]位");

        }
        String notNull = StrUtils.trimStr(this.notNull);
        if (notNull.length() > 8) {
            ret.setFailMsg("[是否必填]不能超过[8]位，实际为[" + notNull.length() + "]位");

        }
        String isComponent = StrUtils.trimStr(this.isComponent);
        if (isComponent.length() > 8) {
            ret.setFailMsg("[是否业务组件]不能超过[8]位，实际为[" + isComponent.length() + "]位");

        }
        // cAttrId allows up to 64 characters, twice the 32 allowed for attrId itself.
        String cAttrId = StrUtils.trimStr(this.cAttrId);
        if (cAttrId.length() > 64) {
            ret.setFailMsg("[对应业务组件attr_id]不能超过[64]位，实际为[" + cAttrId.length() + "]位");

        }
        // excludeIds is checked only as one string of up to 1024 characters; its contents are not
        // split or parsed here.
        String excludeIds = StrUtils.trimStr(this.excludeIds);
        if (excludeIds.length() > 1024) {
            ret.setFailMsg("[不使用的规则id]不能超过[1024]位，实际为[" + excludeIds.length() + "]位");

        }
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        if (patchMemo.length() > 1024) {
            ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");

        }
        String promptText = StrUtils.trimStr(this.promptText);
        if (promptText.length() > 256) {
            ret.setFailMsg("[提示文字]不能超过[256]位，实际为[" + promptText.length() + "]位");

        }
        // templateId allows up to 32 characters, the same as attrId.
        String templateId = StrUtils.trimStr(this.templateId);
        if (templateId.length() > 32) {
            ret.setFailMsg("[模板编码]不能超过[32]位，实际为[" + templateId.length() + "]位");

        }
        String thsRs = StrUtils.trimStr(this.thsRs);
        if (thsRs.length() > 8) {
            ret.setFailMsg("[显示千分符]不能超过[8]位，实际为[" + thsRs.length() + "]位");

        }
        String upAttr = StrUtils.trimStr(this.upAttr);
        if (upAttr.length() > 32) {
            ret.setFailMsg("[上级属性]不能超过[32]位，实际为[" + upAttr.length() + "]位");

        }


        // When no check failed, the result is the Return exactly as new Return() built it.
        return ret;
    }

    /** 属性代码（唯一一个）字段名 */
    @Transient
    public static final Field ATTR_CODE =  new Field( "attrCode", "attr_code") ;
    /**
     * The setter stores the value, then calls where().setChangeColumn(ATTR_CODE) to record the
     * column as changed, and returns this for chaining. checkValue later caps the trimmed value at
     * 64 characters.
     */
    public FmTemplateAttributes setAttrCode(String attrCode){
        this.attrCode = attrCode;
        where().setChangeColumn( ATTR_CODE );
        return this;
    }
    public String getAttrCode(){
        return attrCode;
    }
	
    /** 属性释义字段名 */
    @Transient
    public static final Field ATTR_DESC =  new Field( "attrDesc", "attr_desc") ;
    public FmTemplateAttributes setAttrDesc(String attrDesc){
        this.attrDesc = attrDesc;
        where().setChangeColumn( ATTR_DESC );
        return this;
    }
    public String getAttrDesc(){
        return attrDesc;
    }
	
    /** 属性编码字段名 */
    @Transient
    public static final Field ATTR_ID =  new Field( "attrId", "attr_id") ;
    /**
     * Same pattern as setAttrCode. checkValue requires attrId and caps it at 32 characters.
     */
    public FmTemplateAttributes setAttrId(String attrId){
        this.attrId = attrId;
        where().setChangeColumn( ATTR_ID );
        return this;
    }
    public String getAttrId(){
        return attrId;
    }
	
    /** 整数位字段名 */
    @Transient
    public static final Field ATTR_INT =  new Field( "attrInt", "attr_int") ;
    /**
     * Takes an Integer. A null clears the value and still records ATTR_INT as changed.
     */
    public FmTemplateAttributes setAttrInt(Integer attrInt){
        this.attrInt = attrInt;
        where().setChangeColumn( ATTR_INT );
        return this;
    }
    public Integer getAttrInt(){
        return attrInt;
    }
	
    /** 属性配置JSON字段名 */
    @Transient
    public static final Field ATTR_JSON =  new Field( "attrJson", "attr_json") ;
    /**
     * attrJson is stored as a plain String. checkValue puts no limit on it, and this class does
     * not parse it.
     */
    public FmTemplateAttributes setAttrJson(String attrJson){
        this.attrJson = attrJson;
        where().setChangeColumn( ATTR_JSON );
        return this;
    }
    public String getAttrJson(){
        return attrJson;
    }
	
    /** 属性长度字段名 */
    @Transient
    public static final Field ATTR_LENGTH =  new Field( "attrLength", "attr_length") ;
    public FmTemplateAttributes setAttrLength(Integer attrLength){
        this.attrLength = attrLength;
        where().setChangeColumn( ATTR_LENGTH );
        return this;
    }
    public Integer getAttrLength(){
        return attrLength;
    }
	
    /** 属性指纹字段名 */
    @Transient
    public static final Field ATTR_MD5 =  new Field( "attrMd5", "attr_md5") ;
    public FmTemplateAttributes setAttrMd5(String attrMd5){
        this.attrMd5 = attrMd5;
        where().setChangeColumn( ATTR_MD5 );
        return this;
    }
    public String getAttrMd5(){
        return attrMd5;
    }
	
    /** 属性名称字段名 */
    @Transient
    public static final Field ATTR_NAME =  new Field( "attrName", "attr_name") ;
    public FmTemplateAttributes setAttrName(String attrName){
        this.attrName = attrName;
        where().setChangeColumn( ATTR_NAME );
        return this;
    }
    public String getAttrName(){
        return attrName;
    }
	
    /** 小数位字段名 */
    @Transient
    public static final Field ATTR_PRECISION =  new Field( "attrPrecision", "attr_precision") ;
    public FmTemplateAttributes setAttrPrecision(Integer attrPrecision){
        this.attrPrecision = attrPrecision;
        where().setChangeColumn( ATTR_PRECISION );
        return this;
    }
    public Integer getAttrPrecision(){
        return attrPrecision;
    }
	
    /** 输入空值字段名 */
    @Transient
    public static final Field BLANK_VALUE =  new Field( "blankValue", "blank_value") ;
    /**
     * blankValue is recorded as changed like the other columns, but checkValue applies no rule to
     * it.
     */
    public FmTemplateAttributes setBlankValue(String blankValue){
        this.blankValue = blankValue;
        where().setChangeColumn( BLANK_VALUE );
        return this;
    }
    public String getBlankValue(){
        return blankValue;
    }
	
    /** 组件类型字段名 */
    @Transient
    public static final Field COMPONENT_TYPE =  new Field( "componentType", "component_type") ;
    public FmTemplateAttributes setComponentType(String componentType){
        this.componentType = componentType;
        where().setChangeColumn( COMPONENT_TYPE );
        return this;
    }
    public String getComponentType(){
        return componentType;
    }
	
    /** 日期格式字段名 */
    @Transient
    public static final Field DATA_FMT =  new Field( "dataFmt", "data_fmt") ;
    public FmTemplateAttributes setDataFmt(String dataFmt){
        this.dataFmt = dataFmt;
        where().setChangeColumn( DATA_FMT );
        return this;
    }
    public String getDataFmt(){
        return dataFmt;
    }
	
    /** 默认值字段名 */
    @Transient
    public static final Field DEF_VALUE =  new Field( "defValue", "def_value") ;
    public FmTemplateAttributes setDefValue(String defValue){
        this.defValue = defValue;
        where().setChangeColumn( DEF_VALUE );
        return this;
    }
    public String getDefValue(){
        return defValue;
    }
	
    /** 显示顺序字段名 */
    @Transient
    public static final Field DISPLAY_ORDER =  new Field( "displayOrder", "display_order") ;
    public FmTemplateAttributes setDisplayOrder(Integer displayOrder){
        this.displayOrder = displayOrder;
        where().setChangeColumn( DISPLAY_ORDER );
        return this;
    }
    public Integer getDisplayOrder(){
        return displayOrder;
    }
	
    /** 是否生成列字段名 */
    @Transient
    public static final Field IS_COLUMN =  new Field( "isColumn", "is_column") ;
    /**
     * checkValue requires isColumn and caps it at 4 characters.
     */
    public FmTemplateAttributes setIsColumn(String isColumn){
        this.isColumn = isColumn;
        where().setChangeColumn( IS_COLUMN );
        return this;
    }
    public String getIsColumn(){
        return isColumn;
    }
	
    /** 是否加密字段名 */
    @Transient
    public static final Field IS_ENCRYPT =  new Field( "isEncrypt", "is_encrypt") ;
    public FmTemplateAttributes setIsEncrypt(String isEncrypt){
        this.isEncrypt = isEncrypt;
        where().setChangeColumn( IS_ENCRYPT );
        return this;
    }
    public String getIsEncrypt(){
        return isEncrypt;
    }
	
    /** 层级字段名 */
    @Transient
    public static final Field LEVEL_CODE =  new Field( "levelCode", "level_code") ;
    /**
     * levelCode is capped at 8 characters by checkValue.
     */
    public FmTemplateAttributes setLevelCode(String levelCode){
        this.levelCode = levelCode;
        where().setChangeColumn( LEVEL_CODE );
        return this;
    }
    public String getLevelCode(){
        return levelCode;
    }
	
    /** 层级名称字段名 */
    @Transient
    public static final Field LEVEL_NAME =  new Field( "levelName", "level_name") ;
    public FmTemplateAttributes setLevelName(String levelName){
        this.levelName = levelName;
        where().setChangeColumn( LEVEL_NAME );
        return this;
    }
    public String getLevelName(){
        return levelName;
    }
	
    /** 是否必填字段名 */
    @Transient
    public static final Field NOT_NULL =  new Field( "notNull", "not_null") ;
    public FmTemplateAttributes setNotNull(String notNull){
        this.notNull = notNull;
        where().setChangeColumn( NOT_NULL );
        return this;
    }
    public String getNotNull(){
        return notNull;
    }
	
    /** 是否业务组件字段名 */
    @Transient
    public static final Field IS_COMPONENT =  new Field( "isComponent", "is_component") ;
    public FmTemplateAttributes setIsComponent(String isComponent){
        this.isComponent = isComponent;
        where().setChangeColumn( IS_COMPONENT );
        return this;
    }
    public String getIsComponent(){
        return isComponent;
    }
	
    /** 对应业务组件attr_id字段名 */
    @Transient
    public static final Field C_ATTR_ID =  new Field( "cAttrId", "c_attr_id") ;
    /**
     * The accessor pair is named setCAttrId/getCAttrId, while the Field records the property name
     * cAttrId and the column c_attr_id.
     */
    public FmTemplateAttributes setCAttrId(String cAttrId){
        this.cAttrId = cAttrId;
        where().setChangeColumn( C_ATTR_ID );
        return this;
    }
    public String getCAttrId(){
        return cAttrId;
    }
	
    /** 不使用的规则id字段名 */
    @Transient
    public static final Field EXCLUDE_IDS =  new Field( "excludeIds", "exclude_ids") ;
    /**
     * excludeIds is stored as one string, which checkValue caps at 1024 characters.
     */
    public FmTemplateAttributes setExcludeIds(String excludeIds){
        this.excludeIds = excludeIds;
        where().setChangeColumn( EXCLUDE_IDS );
        return this;
    }
    public String getExcludeIds(){
        return excludeIds;
    }
	
    /** 数补备注字段名 */
    @Transient
    public static final Field PATCH_MEMO =  new Field( "patchMemo", "patch_memo") ;
    public FmTemplateAttributes setPatchMemo(String patchMemo){
        this.patchMemo = patchMemo;
        where().setChangeColumn( PATCH_MEMO );
        return this;
    }
    public String getPatchMemo(){
        return patchMemo;
    }
	
    /** 提示文字字段名 */
    @Transient
    public static final Field PROMPT_TEXT =  new Field( "promptText", "prompt_text") ;
    public FmTemplateAttributes setPromptText(String promptText){
        this.promptText = promptText;
        where().setChangeColumn( PROMPT_TEXT );
        return this;
    }
    public String getPromptText(){
        return promptText;
    }
	
    /** 模板编码字段名 */
    @Transient
    public static final Field TEMPLATE_ID =  new Field( "templateId", "template_id") ;
    /**
     * templateId is capped at 32 characters by checkValue.
     */
    public FmTemplateAttributes setTemplateId(String templateId){
        this.templateId = templateId;
        where().setChangeColumn( TEMPLATE_ID );
        return this;
    }
    public String getTemplateId(){
        return templateId;
    }
	
    /** 显示千分符字段名 */
    @Transient
    public static final Field THS_RS =  new Field( "thsRs", "ths_rs") ;
    public FmTemplateAttributes setThsRs(String thsRs){
        this.thsRs = thsRs;
        where().setChangeColumn( THS_RS );
        return this;
    }
    public String getThsRs(){
        return thsRs;
    }
	
    /** 上级属性字段名 */
    @Transient
    public static final Field UP_ATTR =  new Field( "upAttr", "up_attr") ;
    /**
     * The last column setter. upAttr is capped at 32 characters by checkValue.
     */
    public FmTemplateAttributes setUpAttr(String upAttr){
        this.upAttr = upAttr;
        where().setChangeColumn( UP_ATTR );
        return this;
    }
    public String getUpAttr(){
        return upAttr;
    }


    /**
     * Passes the fields to AbsModel.select and returns this, so later chained calls see the
     * subclass type.
     */
    @Override
    @JsonIgnore
    public FmTemplateAttributes select(Field... fields) {
        super.select(fields);
        return this;
    }

    /**
     * Returns the single builder created when the object was built, so every column setter adds to
     * the same change list.
     */
    @Override
    @JsonIgnore
    public Where<FmTemplateAttributes> where() {
        // The field is marked @Transient and @JsonIgnore, so the builder is not mapped as a column
        // and not serialized.
        return this.where;
    }

    @JsonIgnore
    public GroupBy<FmTemplateAttributes> groupBy() {
        return this.groupby;
    }

    /**
     * Passes the orders to AbsModel.setOrderBy and returns this typed as FmTemplateAttributes for
     * chaining.
     */
    @Override
    @JsonIgnore
    public FmTemplateAttributes setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Static shorthand for new FmTemplateAttributes(), so chains can begin as n().setAttrId(...).
     */
    @JsonIgnore
    public static FmTemplateAttributes n() {
        return new FmTemplateAttributes();
    }

    /**
     * Same as n() but passes appendWhere to the matching constructor.
     */
    @JsonIgnore
    public static FmTemplateAttributes n(boolean appendWhere) {
        return new FmTemplateAttributes(appendWhere);
    }

	public String getEditorContent() {
		return editorContent;
	}

	/**
	 * Unlike the column setters, this returns void and records no change in the Where builder.
	 */
	public void setEditorContent(String editorContent) {
		this.editorContent = editorContent;
	}

	public List<FmTemplateAttributes> getAttrList() {
		return attrList;
	}

	/**
	 * Replaces the list reference; passing null removes the empty-list default set at
	 * construction.
	 */
	public void setAttrList(List<FmTemplateAttributes> attrList) {
		this.attrList = attrList;
	}

	public JSONArray getColumns() {
		return columns;
	}

	/**
	 * Stores the JSONArray reference as given, with no checks.
	 */
	public void setColumns(JSONArray columns) {
		this.columns = columns;
	}

	public String getOldAttrCode() {
		return oldAttrCode;
	}

	/**
	 * A plain setter that records no change column, so it does not touch the change list built by
	 * the column setters.
	 */
	public void setOldAttrCode(String oldAttrCode) {
		this.oldAttrCode = oldAttrCode;
	}

	public List<SaveRuleUsedParam> getRules() {
		return rules;
	}

	/**
	 * Stores the list reference as given. A null clears the rules.
	 */
	public void setRules(List<SaveRuleUsedParam> rules) {
		this.rules = rules;
	}

	public String getNewAttrId() {
		return newAttrId;
	}

	/**
	 * Kept apart from attrId; setting it leaves attrId and the change list unchanged.
	 */
	public void setNewAttrId(String newAttrId) {
		this.newAttrId = newAttrId;
	}

	public String getQsnUuid() {
		return qsnUuid;
	}

	@JsonProperty("qsn_uuid")
	public void setQsnUuid(String qsnUuid) {
		this.qsnUuid = qsnUuid;
	}
}
