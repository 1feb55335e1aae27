/*
 * Maps a row of the scpz_material_tags_relation table, whose string columns include a tag id, a
 * tag_belongs value and several relation_* columns, serialized to JSON under their column names.
 * It follows the same model pattern as the material entity: setters record changed columns on a
 * per-instance Where, checkValue runs length and required checks, and static Field constants name
 * each column for query building. It also holds a ScpzTags object that callers can attach and read
 * through a plain getter and setter.
 */
package com.jalnerix.material.model;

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
* <p>Title: 关联关系信息</p>
* <p>Description: ScpzMaterialTagsRelation</p>
* <p>Summary: ScpzMaterialTagsRelation scpz_material_tags_relation</p>
**/
@Table(name = "scpz_material_tags_relation")
public class ScpzMaterialTagsRelation extends AbsModel{
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;	
	@Column(name = "relation_field")
	@JsonProperty("relation_field")
	private String relationField;	
	@Column(name = "relation_fk")
	@JsonProperty("relation_fk")
	private String relationFk;	
	@Column(name = "relation_tab")
	@JsonProperty("relation_tab")
	private String relationTab;	
	@Column(name = "relation_uuid")
	@JsonProperty("relation_uuid")
	private String relationUuid;	
	@Column(name = "tag_belongs")
	@JsonProperty("tag_belongs")
	private String tagBelongs;	
	@Column(name = "tag_id")
	@JsonProperty("tag_id")
	private String tagId;	
	
	private ScpzTags scpzTags;

	public ScpzMaterialTagsRelation(){}
	
	public ScpzMaterialTagsRelation(boolean appendWhere){super(appendWhere);}

   /**
	* 功能：检测字段长度
	* @return ret
	**/
	public Return checkValue(){
		// Checks run in sequence with no early return; relationField, relationFk, relationTab,
		// relationUuid and tagId must be non-empty, while patchMemo and tagBelongs are only
		// length-limited.
		Return ret = new Return();
		String strPatchMemo = StrUtils.trimStr(this.patchMemo);
		if(strPatchMemo.length()>1024)ret.setFailMsg("[]不能超过[1024]位，实际为[" + strPatchMemo.length() + "]位");
		String strRelationField = StrUtils.trimStr(this.relationField);
		if(strRelationField.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strRelationField.length() + "]位");
		if(StrUtils.isNull(this.relationField))ret.setFailMsg("[]不能为空");
		String strRelationFk = StrUtils.trimStr(this.relationFk);
		if(strRelationFk.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strRelationFk.length() + "]位");
		if(StrUtils.isNull(this.relationFk))ret.setFailMsg("[]不能为空");
		String strRelationTab = StrUtils.trimStr(this.relationTab);
		if(strRelationTab.length()>32)ret.setFailMsg("[]不能超过[32]位，实际为[" + strRelationTab.length() + "]位");
		if(StrUtils.isNull(this.relationTab))ret.setFailMsg("[]不能为空");
		String strRelationUuid = StrUtils.trimStr(this.relationUuid);
		if(strRelationUuid.length()>64)ret.setFailMsg("[]不能超过[64]位，实际为[" + strRelationUuid.length() + "]位");
		if(StrUtils.isNull(this.relationUuid))ret.setFailMsg("[]不能为空");
		String strTagBelongs = StrUtils.trimStr(this.tagBelongs);
		// The message for tagBelongs lists its expected categories, but the code enforces only the
		// 64-character limit, not membership in that list.
		if(strTagBelongs.length()>64)ret.setFailMsg("[标签归属（material:素材管理、issue： 问题管理、page:页面、component：组件、qsn问卷、inform告知、document单证、product产品）]不能超过[64]位，实际为[" + strTagBelongs.length() + "]位");
		String strTagId = StrUtils.trimStr(this.tagId);
		if(strTagId.length()>64)ret.setFailMsg("[]不能超过[64]位，实际为[" + strTagId.length() + "]位");
		if(StrUtils.isNull(this.tagId))ret.setFailMsg("[]不能为空");
		return ret;
	}

	/**
	 * As with every column setter here, the value is stored, its column is marked changed on this
	 * instance's Where, and this is returned for chaining.
	 */
	public ScpzMaterialTagsRelation setPatchMemo(String patchMemo){
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo(){return this.patchMemo;}
	public ScpzMaterialTagsRelation setRelationField(String relationField){
		this.relationField = relationField;
		this.where().setChangeColumn(RELATION_FIELD);
		return this;
	}
	public String getRelationField(){return this.relationField;}
	public ScpzMaterialTagsRelation setRelationFk(String relationFk){
		this.relationFk = relationFk;
		this.where().setChangeColumn(RELATION_FK);
		return this;
	}
	public String getRelationFk(){return this.relationFk;}
	public ScpzMaterialTagsRelation setRelationTab(String relationTab){
		this.relationTab = relationTab;
		this.where().setChangeColumn(RELATION_TAB);
		return this;
	}
	public String getRelationTab(){return this.relationTab;}
	public ScpzMaterialTagsRelation setRelationUuid(String relationUuid){
		this.relationUuid = relationUuid;
		this.where().setChangeColumn(RELATION_UUID);
		return this;
	}
	public String getRelationUuid(){return this.relationUuid;}
	public ScpzMaterialTagsRelation setTagBelongs(String tagBelongs){
		this.tagBelongs = tagBelongs;
		this.where().setChangeColumn(TAG_BELONGS);
		return this;
	}
	public String getTagBelongs(){return this.tagBelongs;}
	public ScpzMaterialTagsRelation setTagId(String tagId){
		this.tagId = tagId;
		this.where().setChangeColumn(TAG_ID);
		return this;
	}
	public String getTagId(){return this.tagId;}
	/**
	 * Narrows AbsModel's select to this type so it chains with the relation setters.
	 */
	@Override
	@JsonIgnore
	public ScpzMaterialTagsRelation select(Field...fields){
		super.select(fields);		
		return this;
	}
	@Transient
	@JsonIgnore
	private Where<ScpzMaterialTagsRelation> where = Where.getInstance(this);
	@Override
	@JsonIgnore
	public Where<ScpzMaterialTagsRelation> where(){return this.where;}
	@Transient
	@JsonIgnore
	private GroupBy<ScpzMaterialTagsRelation> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<ScpzMaterialTagsRelation> groupBy(){return this.groupby;}
	@Override
	@JsonIgnore
	public ScpzMaterialTagsRelation setOrderBy(Sort.Order...orders){
		super.setOrderBy(orders);		
		return this;
	}
	/**
	 * Static factory equivalent to new ScpzMaterialTagsRelation().
	 */
	@JsonIgnore
	public static ScpzMaterialTagsRelation n(){
		return new ScpzMaterialTagsRelation();
	}
	/**
	 * Property-to-column pairs shared by all instances, passed by the setters to setChangeColumn
	 * and usable in select.
	 */
	@Transient
	public final static Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	@Transient
	public final static Field RELATION_FIELD = new Field("relationField","relation_field");
	@Transient
	public final static Field RELATION_FK = new Field("relationFk","relation_fk");
	@Transient
	public final static Field RELATION_TAB = new Field("relationTab","relation_tab");
	@Transient
	public final static Field RELATION_UUID = new Field("relationUuid","relation_uuid");
	@Transient
	public final static Field TAG_BELONGS = new Field("tagBelongs","tag_belongs");
	@Transient
	public final static Field TAG_ID = new Field("tagId","tag_id");

	/**
	 * Unlike the column setters, this accessor pair does not touch the Where change list.
	 */
	public ScpzTags getScpzTags() {
		return scpzTags;
	}

	public void setScpzTags(ScpzTags scpzTags) {
		this.scpzTags = scpzTags;
	}
	
}
