/*
 * Holds one row of the component table as an entity built on AbsModel, with string columns for a
 * component's category, class, icon, id, JSON, name, scene, type, platform, events, level flag,
 * label type, memo and embedded-point JSON, plus an integer display order. Each column setter
 * stores its value and then records that column's static Field on the instance's own Where, so the
 * Where knows which columns were set. Four list fields of embedded points, tag ids, tag relations
 * and tag value objects sit beside the columns and are filled through plain accessors. checkValue
 * measures the trimmed columns against fixed length limits and gathers every failure on one
 * Return. select, setOrderBy and the static n() return Component so query building can chain.
 */
package com.jalnerix.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.vo.TagsVo;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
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
 * 组件
 */
@Table(name="component")
public class Component extends AbsModel{

	/**
	 * （1，基础组件 2，增强组件 3布局组件 4，自定义业务组件）
	 */
	@Column(name="component_category")
	@JsonProperty("component_category")
	private String componentCategory;
	/**
	 * 组件分类(page 页面配置、qsn 问卷配置、inform告知配置);
	 */
	@Column(name="component_class")
	@JsonProperty("component_class")
	private String componentClass;
	/**
	 * 所属标签
	 */
	@JsonProperty("tag_belongs")
	private String tagBelongs;
	/**
	 * 组件图标
	 */
	@Column(name="component_icon")
	@JsonProperty("component_icon")
	private String componentIcon;
	/**
	 * 组件标识
	 */
	@Column(name="component_id")
	@JsonProperty("component_id")
	private String componentId;
	/**
	 * 组件JSON
	 */
	@Column(name="component_json")
	@JsonProperty("component_json")
	private String componentJson;
	/**
	 * 组件名称
	 */
	@Column(name="component_name")
	@JsonProperty("component_name")
	private String componentName;
	/**
	 * 组件使用场景 ALL:pc和移动端 PC：pc端使用 WEB:移动端使用
	 */
	@Column(name="component_scene")
	@JsonProperty("component_scene")
	private String componentScene;
	/**
	 * 组件类型
	 */
	@Column(name="component_type")
	@JsonProperty("component_type")
	private String componentType;
	/**
	 * 适用平台
	 */
	@Column(name="delivery_platform")
	@JsonProperty("delivery_platform")
	private String deliveryPlatform;
	/**
	 * 显示顺序
	 */
	@Column(name="display_order")
	@JsonProperty("display_order")
	private Integer displayOrder;
	/**
	 * 支持的事件类型
	 */
	@Column(name="event_type")
	@JsonProperty("event_type")
	private String eventType;
	/**
	 * 是否支持分层
	 */
	@Column(name="is_level")
	@JsonProperty("is_level")
	private String isLevel;
	/**
	 * 标签类型
	 */
	@Column(name="label_type")
	@JsonProperty("label_type")
	private String labelType;
	/**
	 * 数补备注
	 */
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	/**
	 * 埋点信息JSON
	 */
	@Column(name="embedded_json")
	@JsonProperty("embedded_json")
	private String embeddedJson;
	
	/**
	 * These four lists start empty, so their getters return an empty list until a setter passes
	 * null.
	 */
	@JsonProperty("embeddeds")
	private List<FmEmbedded> embeddeds =new ArrayList<FmEmbedded>();
	
	private List<String> tagIds = new ArrayList<String>();
	/**
	 * Has no access modifier, unlike the other fields, so code in the same package can read or
	 * replace this list without its accessors.
	 */
	List<QueryTagsRelationReturn> tags = new ArrayList<QueryTagsRelationReturn>();
	
	/**
	 * Keeps the capital T. Code inside this class must use that spelling, while callers see it
	 * only through the accessors below.
	 */
	private List<TagsVo> TagsVoList = new ArrayList<TagsVo>();
	
	/**
	 * Field initializers run only after the AbsModel constructor returns. That means where and
	 * groupby are still null while super() runs. Both are bound to this instance.
	 */
	@Transient
	@JsonIgnore
	private Where<Component> where = Where.getInstance(this);
	@Transient
	@JsonIgnore
	private GroupBy<Component> groupby = GroupBy.getInstance(this);

	public Component() {
		super();
	}
	
	/**
	 * Hands the flag to AbsModel unchanged. Its effect is decided there, and where and groupby are
	 * still created afterwards, as in the no-argument constructor.
	 */
	public Component(boolean appendWhere) {
		super(appendWhere);
	}
	
	/**
	 * Every check runs even after an earlier one fails, and nothing is thrown. Each failing rule
	 * makes its own setFailMsg call on the single Return. Lengths are measured on the
	 * StrUtils.trimStr result, not on the raw field.
	 */
	public Return checkValue(){
		Return ret = new Return();
		// Each limit below is compared with the trimmed length, so surrounding spaces never count
		// toward it. For example, "  page  " is measured as 4 characters.
		String componentCategory = StrUtils.trimStr(this.componentCategory);
		if(componentCategory.length() > 256){
			ret.setFailMsg("[组件种类 1，基础组件 2，增强组件 3，布局组件 4，自定义业务组件]不能超过[256]位，实际为["+componentCategory.length()+"]位");
		}
		String componentClass = StrUtils.trimStr(this.componentClass);
		// Example: a class of "questionnaire" trims to 13 characters, which is over 8, so the
		// message reports 13. The values page, qsn and inform all fit.
		if(componentClass.length() > 8){
			ret.setFailMsg("[组件分类(page 页面配置、qsn 问卷配置、inform告知配置)]不能超过[8]位，实际为["+componentClass.length()+"]位");
		}
		
		String componentIcon = StrUtils.trimStr(this.componentIcon);
		if(componentIcon.length() > 128){
			ret.setFailMsg("[组件图标]不能超过[128]位，实际为["+componentIcon.length()+"]位");
		}
		// The length check runs before the empty check, and the empty check reads the raw field
		// rather than the trimmed copy.
		String componentId = StrUtils.trimStr(this.componentId);
		if(componentId.length() > 32){
			ret.setFailMsg("[组件编码]不能超过[32]位，实际为["+componentId.length()+"]位");
		}
		
		// Runs even when the length check above has already failed, so an over-long id adds only
		// the length message, while a missing id adds the empty message.
		if(StrUtils.isNull(this.componentId)){
			ret.setFailMsg("[组件编码]不能为空");
		}
		
		// componentJson has no check in this method, so any length passes here. tagBelongs is not
		// checked either.
		String componentName = StrUtils.trimStr(this.componentName);
		if(componentName.length() > 64){
			ret.setFailMsg("[组件名称]不能超过[64]位，实际为["+componentName.length()+"]位");
		}
		String componentScene = StrUtils.trimStr(this.componentScene);
		if(componentScene.length() > 8){
			ret.setFailMsg("[组件使用场景 ALL:pc和移动端 PC：pc端使用 WEB:移动端使用]不能超过[8]位，实际为["+componentScene.length()+"]位");
		}
		
		String componentType = StrUtils.trimStr(this.componentType);
		if(componentType.length() > 32){
			ret.setFailMsg("[组件类型]不能超过[32]位，实际为["+componentType.length()+"]位");
		}
		String deliveryPlatform = StrUtils.trimStr(this.deliveryPlatform);
		if(deliveryPlatform.length() > 128){
			ret.setFailMsg("[适用平台]不能超过[128]位，实际为["+deliveryPlatform.length()+"]位");
		}
		// displayOrder is checked only when set, so a null order passes.
		if(!StrUtils.isNull(displayOrder)){
			// Runs only for a non-null order. The Integer itself is handed to isNum.
			if(!StrUtils.isNum(displayOrder)){
				ret.setFailMsg("[]必须为数字，实际为["+displayOrder+"]");
			}
		}
		String eventType = StrUtils.trimStr(this.eventType);
		if(eventType.length() > 128){
			ret.setFailMsg("[支持的事件类型]不能超过[128]位，实际为["+eventType.length()+"]位");
		}
		
		String isLevel = StrUtils.trimStr(this.isLevel);
		if(isLevel.length() > 8){
			ret.setFailMsg("[是否支持分层]不能超过[8]位，实际为["+isLevel.length()+"]位");
		}
		String labelType = StrUtils.trimStr(this.labelType);
		if(labelType.length() > 16){
			ret.setFailMsg("[标签类型]不能超过[16]位，实际为["+labelType.length()+"]位");
		}
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		// Example: a 1500-character memo fails with 1500 in its message, while exactly 1024
		// characters pass, because the test is strictly greater than.
		if(patchMemo.length() > 1024){
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为["+patchMemo.length()+"]位");
		}
		
		String embeddedJson = StrUtils.trimStr(this.embeddedJson);
		// The limit is 3096, not a power of two. A 4000-character embedded JSON fails and reports
		// 4000.
		if(embeddedJson.length() > 3096){
			ret.setFailMsg("[埋点信息]不能超过[3096]位，实际为["+embeddedJson.length()+"]位");
		}
		
		
		// The caller gets the Return whether or not any rule failed. It must inspect it to learn
		// the outcome, because nothing here throws or stops early.
		return ret;
	}

	@Transient
	public static final Field COMPONENT_CATEGORY = new Field("componentCategory","component_category");
	@Transient
	public static final Field COMPONENT_CLASS = new Field("componentClass","component_class");
	@Transient
	public static final Field COMPONENT_ICON = new Field("componentIcon","component_icon");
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
	@Transient
	public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform","delivery_platform");
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	@Transient
	public static final Field EVENT_TYPE = new Field("eventType","event_type");
	@Transient
	public static final Field IS_LEVEL = new Field("isLevel","is_level");
	@Transient
	public static final Field LABEL_TYPE = new Field("labelType","label_type");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	@Transient
	public static final Field EMBEDDED_JSON = new Field("embeddedJson","embedded_json");
	
	/**
	 * Every setter records its column through where().setChangeColumn, even when the new value
	 * equals the old one or is null. Assigning the field directly skips that record. Setters
	 * return this so calls can chain.
	 */
	public Component setComponentCategory (String componentCategory){
		this.componentCategory = componentCategory;
		this.where().setChangeColumn(COMPONENT_CATEGORY);
		return this;
	}
	public String getComponentCategory (){
		return this.componentCategory;
	}
	
	public Component setComponentClass (String componentClass){
		this.componentClass = componentClass;
		this.where().setChangeColumn(COMPONENT_CLASS);
		return this;
	}
	public String getComponentClass (){
		return this.componentClass;
	}
	
	public Component setComponentIcon (String componentIcon){
		this.componentIcon = componentIcon;
		this.where().setChangeColumn(COMPONENT_ICON);
		return this;
	}
	public String getComponentIcon (){
		return this.componentIcon;
	}
	
	public Component setComponentId (String componentId){
		this.componentId = componentId;
		this.where().setChangeColumn(COMPONENT_ID);
		return this;
	}
	public String getComponentId (){
		return this.componentId;
	}
	
	public Component setComponentJson (String componentJson){
		this.componentJson = componentJson;
		this.where().setChangeColumn(COMPONENT_JSON);
		return this;
	}
	public String getComponentJson (){
		return this.componentJson;
	}
	
	public Component setComponentName (String componentName){
		this.componentName = componentName;
		this.where().setChangeColumn(COMPONENT_NAME);
		return this;
	}
	public String getComponentName (){
		return this.componentName;
	}
	
	public Component setComponentScene (String componentScene){
		this.componentScene = componentScene;
		this.where().setChangeColumn(COMPONENT_SCENE);
		return this;
	}
	public String getComponentScene (){
		return this.componentScene;
	}
	
	public Component setComponentType (String componentType){
		this.componentType = componentType;
		this.where().setChangeColumn(COMPONENT_TYPE);
		return this;
	}
	public String getComponentType (){
		return this.componentType;
	}
	
	public Component setDeliveryPlatform (String deliveryPlatform){
		this.deliveryPlatform = deliveryPlatform;
		this.where().setChangeColumn(DELIVERY_PLATFORM);
		return this;
	}
	public String getDeliveryPlatform (){
		return this.deliveryPlatform;
	}
	
	/**
	 * Passing null still records DISPLAY_ORDER as changed. checkValue then skips its numeric test,
	 * because it tests the order only when it is set.
	 */
	public Component setDisplayOrder (Integer displayOrder){
		this.displayOrder = displayOrder;
		this.where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	public Integer getDisplayOrder (){
		return this.displayOrder;
	}
	
	public Component setEventType (String eventType){
		this.eventType = eventType;
		this.where().setChangeColumn(EVENT_TYPE);
		return this;
	}
	public String getEventType (){
		return this.eventType;
	}
	
	public Component setIsLevel (String isLevel){
		this.isLevel = isLevel;
		this.where().setChangeColumn(IS_LEVEL);
		return this;
	}
	public String getIsLevel (){
		return this.isLevel;
	}
	
	public Component setLabelType (String labelType){
		this.labelType = labelType;
		this.where().setChangeColumn(LABEL_TYPE);
		return this;
	}
	public String getLabelType (){
		return this.labelType;
	}

	public Component setPatchMemo (String patchMemo){
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo (){
		return this.patchMemo;
	}
	
	/**
	 * The value stored here is the one checkValue later measures against its 3096 limit after
	 * trimming.
	 */
	public Component setEmbeddedJson (String embeddedJson){
		this.embeddedJson = embeddedJson;
		this.where().setChangeColumn(EMBEDDED_JSON);
		return this;
	}
	public String getEmbeddedJson (){
		return this.embeddedJson;
	}
	
	/**
	 * Overridden only to narrow the return type to Component so calls chain.
	 */
	@Override
	@JsonIgnore
	public Component select(Field...fields){
		super.select(fields);
		return this;
	}
	
	/**
	 * Returns the one Where created with this instance, not a new one on each call.
	 */
	@Override
	@JsonIgnore
	public Where<Component> where() {
		return this.where;
	}
	
	@JsonIgnore
	public GroupBy<Component> groupBy(){
		// Unlike where, this has no @Override. It hands back the GroupBy created with this
		// instance, so grouping set through it stays on that one object.
		return this.groupby;
	}
	
	/**
	 * Overridden only so the call returns Component for chaining.
	 */
	@Override
	@JsonIgnore
	public Component setOrderBy(Sort.Order...order){
		super.setOrderBy(order);
    	return this;
	}
	
	/**
	 * Shorthand for the no-argument constructor.
	 */
	@JsonIgnore
	public static  Component n(){
		// Each call yields a fresh instance with its own Where and GroupBy, so changed columns
		// recorded on one never show up on another.
		return new Component();
	}
	public String getTagBelongs() {
		return tagBelongs;
	}
	/**
	 * Unlike the column setters, this returns void and never calls setChangeColumn, so setting
	 * tagBelongs leaves the Where untouched and cannot be chained.
	 */
	@JsonProperty("tag_belongs")
	public void setTagBelongs(String tagBelongs) {
		this.tagBelongs = tagBelongs;
	}
	public List<FmEmbedded> getEmbeddeds() {
		// Returns the stored list itself, so adding to the result changes this component's list.
		return embeddeds;
	}
	@JsonProperty("embeddeds")
	public void setEmbeddeds(List<FmEmbedded> embeddeds) {
		// Stores the given reference as is. Passing null makes getEmbeddeds return null from then
		// on.
		this.embeddeds = embeddeds;
	}
	public List<String> getTagIds() {
		// Returns the live list, so callers may add ids to it in place instead of calling the
		// setter.
		return tagIds;
	}
	public void setTagIds(List<String> tagIds) {
		this.tagIds = tagIds;
	}
	public List<QueryTagsRelationReturn> getTags() {
		return tags;
	}
	public void setTags(List<QueryTagsRelationReturn> tags) {
		// Replaces the whole list. The previous list object is no longer referenced by this
		// component.
		this.tags = tags;
	}
	/**
	 * The field is named TagsVoList with a capital T. These accessors expose it as tagsVoList.
	 */
	public List<TagsVo> getTagsVoList() {
		return TagsVoList;
	}

	public void setTagsVoList(List<TagsVo> tagsVoList) {
		// The field name starts with a capital T, so the assignment needs no this prefix to tell
		// it apart from the lowercase parameter.
		TagsVoList = tagsVoList;
	}
	
}
