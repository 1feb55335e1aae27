/*
 * Maps one row of the scpz_tags table, a tag with ID, name, category and description, together
 * with the query state used to read or write that row. Each setter stores its value and then marks
 * that column as changed on the instance's own Where object, for the repository layer to use.
 * checkValue validates the current values in a single pass. select, setOrderBy and n() return
 * ScpzTags so calls chain fluently.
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
 *	描述跟数据库对应的模型.
 */
@Table(name = "scpz_tags")
public class ScpzTags extends AbsModel {

	public ScpzTags() {
		super();
	}

	public ScpzTags(boolean appendWhere) {
		super(appendWhere);
	}
	/**
	*	标签描述 <br>
	*/
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	
	/**
	*	标签大类 <br>
	*/
	@Column(name="tag_categories")
	@JsonProperty("tag_categories")
	private String tagCategories;
	
	/**
	*	标签ID <br>
	*/
	@Column(name="tag_id")
	@JsonProperty("tag_id")
	private String tagId;
	
	/**
	*	标签名称 <br>
	*/
	@Column(name="tag_name")
	@JsonProperty("tag_name")
	private String tagName;
	
	/**
	*	模型检查 <br>
	*/
	public Return checkValue() {
		// Every check runs to the end instead of stopping at the first failure, and each failure
		// calls setFailMsg on the same Return. Lengths are taken from StrUtils.trimStr's result,
		// so a trimmed tagName of 130 characters yields the message reporting [130] against the
		// cap of 128.
		Return ret = new Return();
		// patchMemo is optional and capped at 1024.
		String patchMemoTrimStr = StrUtils.trimStr(patchMemo);
		if(patchMemoTrimStr.length() > 1024){
			ret.setFailMsg("[]不能超过[1024]位，实际为[" + patchMemoTrimStr.length() + "]位");
		}
		// tagCategories is capped at 64 and has no emptiness check.
		String tagCategoriesTrimStr = StrUtils.trimStr(tagCategories);
		if(tagCategoriesTrimStr.length() > 64){
			ret.setFailMsg("[]不能超过[64]位，实际为[" + tagCategoriesTrimStr.length() + "]位");
		}
		String tagIdTrimStr = StrUtils.trimStr(tagId);
		if(tagIdTrimStr.length() > 64){
			ret.setFailMsg("[]不能超过[64]位，实际为[" + tagIdTrimStr.length() + "]位");
		}
		// The emptiness test looks at the raw field, not the trimmed copy. tagId and tagName are
		// the only required values.
		if(StrUtils.isNull(tagId)){
			ret.setFailMsg("[]不能为空");
		}
		String tagNameTrimStr = StrUtils.trimStr(tagName);
		// tagName allows 128 characters, twice the 64 allowed for the ID and category.
		if(tagNameTrimStr.length() > 128){
			ret.setFailMsg("[]不能超过[128]位，实际为[" + tagNameTrimStr.length() + "]位");
		}
		if(StrUtils.isNull(tagName)){
			ret.setFailMsg("[]不能为空");
		}
		return ret;
	}

	public ScpzTags setPatchMemo (String patchMemo)	{
		// The value is stored before the column is recorded as changed on where(); the other
		// setters repeat this with their own Field constant.
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo()	{
		return this.patchMemo;
	}

	public ScpzTags setTagCategories (String tagCategories)	{
		this.tagCategories = tagCategories;
		where().setChangeColumn(TAG_CATEGORIES);
		return this;
	}
	public String getTagCategories()	{
		return this.tagCategories;
	}

	public ScpzTags setTagId (String tagId)	{
		this.tagId = tagId;
		where().setChangeColumn(TAG_ID);
		return this;
	}
	public String getTagId()	{
		return this.tagId;
	}

	public ScpzTags setTagName (String tagName)	{
		this.tagName = tagName;
		where().setChangeColumn(TAG_NAME);
		return this;
	}
	public String getTagName()	{
		return this.tagName;
	}

	@JsonIgnore
	@Override
	public ScpzTags select(Field... field){
		// Overridden only to narrow the return type to ScpzTags for chaining.
		super.select(field);
		return this;
	}

	/**
	* SQL where语句 <br>
	*/
	@Transient
	@JsonIgnore
	private Where<ScpzTags> where = Where.getInstance(this);
	
	/**
	 * Returns the single Where created in the field initialiser for this instance. Setters and
	 * callers share it, so change marks and conditions live on one object.
	 */
	@JsonIgnore
	@Override
	public Where<ScpzTags> where(){
		return where;
	}

	/**
	 * SQL group by语句 <br>
	 */
	@Transient
	@JsonIgnore
	private GroupBy<ScpzTags> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<ScpzTags> groupBy() {
        return groupby;
    }

	/**
	 * Delegates ordering to AbsModel and returns this for chaining.
	 */
	@JsonIgnore
	@Override
	public ScpzTags setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand factory equivalent to the no-arg constructor.
	 */
	@JsonIgnore
	public static ScpzTags n(){
		return new ScpzTags();
	}

	/**
	* SQL查询的字段 <br>
	* 标签描述
	*/
	@Transient	public final static Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	/**
	* SQL查询的字段 <br>
	* 标签大类
	*/
	@Transient	public final static Field TAG_CATEGORIES = new Field("tagCategories","tag_categories");
	/**
	* SQL查询的字段 <br>
	* 标签ID
	*/
	@Transient	public final static Field TAG_ID = new Field("tagId","tag_id");
	/**
	* SQL查询的字段 <br>
	* 标签名称
	*/
	@Transient	public final static Field TAG_NAME = new Field("tagName","tag_name");
}
