/*
 * Maps one row of the scpz_reference table, which ties a material ID to a referencing object and
 * ID with a memo, and carries the query state used to read or write that row. Every setter stores
 * its value and then marks that column as changed on the instance's own Where object, so the
 * repository layer can see which columns were set. checkValue is a separate pass over the current
 * values. select, setOrderBy and n() return this type so calls can be chained.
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
@Table(name = "scpz_reference")
public class ScpzReference extends AbsModel {

	public ScpzReference() {
		super();
	}

	public ScpzReference(boolean appendWhere) {
		super(appendWhere);
	}
	/**
	*	材料ID <br>
	*/
	@Column(name="material_id")
	@JsonProperty("material_id")
	private String materialId;
	
	/**
	*	关联备注 <br>
	*/
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	
	/**
	*	被关联对象 <br>
	*/
	@Column(name="referenced_by")
	@JsonProperty("referenced_by")
	private String referencedBy;
	
	/**
	*	关联ID <br>
	*/
	@Column(name="referenced_id")
	@JsonProperty("referenced_id")
	private String referencedId;
	
	/**
	*	模型检查 <br>
	*/
	public Return checkValue() {
		// Every check runs without returning early, and each failure calls setFailMsg on the same
		// Return. Length is measured on the result of StrUtils.trimStr, not on the raw field, so a
		// trimmed materialId of 70 characters produces the message reporting [70].
		Return ret = new Return();
		String materialIdTrimStr = StrUtils.trimStr(materialId);
		if(materialIdTrimStr.length() > 64){
			ret.setFailMsg("[]不能超过[64]位，实际为[" + materialIdTrimStr.length() + "]位");
		}
		// The emptiness test uses the raw field rather than the trimmed copy. materialId and
		// referencedId are the only values checked for emptiness.
		if(StrUtils.isNull(materialId)){
			ret.setFailMsg("[]不能为空");
		}
		// patchMemo is only capped at 1024 and may be empty.
		String patchMemoTrimStr = StrUtils.trimStr(patchMemo);
		if(patchMemoTrimStr.length() > 1024){
			ret.setFailMsg("[]不能超过[1024]位，实际为[" + patchMemoTrimStr.length() + "]位");
		}
		// referencedBy is capped at 64 but has no emptiness check.
		String referencedByTrimStr = StrUtils.trimStr(referencedBy);
		if(referencedByTrimStr.length() > 64){
			ret.setFailMsg("[]不能超过[64]位，实际为[" + referencedByTrimStr.length() + "]位");
		}
		String referencedIdTrimStr = StrUtils.trimStr(referencedId);
		if(referencedIdTrimStr.length() > 64){
			ret.setFailMsg("[]不能超过[64]位，实际为[" + referencedIdTrimStr.length() + "]位");
		}
		if(StrUtils.isNull(referencedId)){
			ret.setFailMsg("[]不能为空");
		}
		return ret;
	}

	public ScpzReference setMaterialId (String materialId)	{
		// The value is stored first and the column is then recorded on where(), so the
		// changed-column record matches the fields. Every other setter here follows the same
		// pattern with its own Field constant.
		this.materialId = materialId;
		where().setChangeColumn(MATERIAL_ID);
		return this;
	}
	public String getMaterialId()	{
		return this.materialId;
	}

	public ScpzReference setPatchMemo (String patchMemo)	{
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo()	{
		return this.patchMemo;
	}

	public ScpzReference setReferencedBy (String referencedBy)	{
		this.referencedBy = referencedBy;
		where().setChangeColumn(REFERENCED_BY);
		return this;
	}
	public String getReferencedBy()	{
		return this.referencedBy;
	}

	public ScpzReference setReferencedId (String referencedId)	{
		this.referencedId = referencedId;
		where().setChangeColumn(REFERENCED_ID);
		return this;
	}
	public String getReferencedId()	{
		return this.referencedId;
	}

	@JsonIgnore
	@Override
	public ScpzReference select(Field... field){
		// Overridden only to narrow the return type, so chained calls stay on ScpzReference.
		super.select(field);
		return this;
	}

	/**
	* SQL where语句 <br>
	*/
	@Transient
	@JsonIgnore
	private Where<ScpzReference> where = Where.getInstance(this);
	
	/**
	 * Returns the one Where built in the field initialiser with this instance as owner. Change
	 * marks from the setters and any conditions callers add therefore share one object.
	 */
	@JsonIgnore
	@Override
	public Where<ScpzReference> where(){
		return where;
	}

	/**
	 * SQL group by语句 <br>
	 */
	@Transient
	@JsonIgnore
	private GroupBy<ScpzReference> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<ScpzReference> groupBy() {
        return groupby;
    }

	/**
	 * Delegates ordering to AbsModel and returns this for chaining.
	 */
	@JsonIgnore
	@Override
	public ScpzReference setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand factory equivalent to the no-arg constructor.
	 */
	@JsonIgnore
	public static ScpzReference n(){
		return new ScpzReference();
	}

	/**
	* SQL查询的字段 <br>
	* 材料ID
	*/
	@Transient	public final static Field MATERIAL_ID = new Field("materialId","material_id");
	/**
	* SQL查询的字段 <br>
	* 关联备注
	*/
	@Transient	public final static Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	/**
	* SQL查询的字段 <br>
	* 被关联对象
	*/
	@Transient	public final static Field REFERENCED_BY = new Field("referencedBy","referenced_by");
	/**
	* SQL查询的字段 <br>
	* 关联ID
	*/
	@Transient	public final static Field REFERENCED_ID = new Field("referencedId","referenced_id");
}
