/*
 * Extends a question record with the link data of one question inside a questionnaire package: its
 * order, the paper and relation ids, a child id, a list of child questions and an older attribute
 * set. Jackson and JPA column names map the four link fields in snake_case. equals, hashCode and
 * toString use only the six fields declared here. Two params that differ only in inherited
 * question data therefore compare equal and share a hash.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.inform.model.QsnQuestions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;

public class PackageQsnParam extends QsnQuestions {
	@JsonProperty("relation_order")
	@Column(name="relation_order")
	private Integer relationOrder;
	
	@JsonProperty("paper_uuid")
	@Column(name="paper_uuid")
	private String paperUuid;
	
	@JsonProperty("relation_uuid")
	@Column(name="relation_uuid")
	private String relationUuid;
	
	@JsonProperty("child_uuid")
	@Column(name="child_uuid")
	private String childUuid;

	/**
	 * Child questions of this entry; the constructor starts it as an empty list, so it is null
	 * only after setChildQq(null).
	 */
	private List<QsnQuestions> childQq;
	
	/**
	 * Own storage for the older attribute set; the overridden accessors below read and write this
	 * field, not any state the parent class keeps.
	 */
	private FmTemplateAttributes oldAttr;
	
	/**
	 * Creating the list here lets callers add child questions right away without a null check.
	 */
	public PackageQsnParam() {
		this.childQq=new ArrayList<QsnQuestions>();
	}
	
	public Integer getRelationOrder() {
		return relationOrder;
	}

	public String getPaperUuid() {
		return paperUuid;
	}

	public String getRelationUuid() {
		return relationUuid;
	}

	public String getChildUuid() {
		return childUuid;
	}

	public List<QsnQuestions> getChildQq() {
		return childQq;
	}

	/**
	 * Overrides the parent accessor so equals, hashCode and toString see this class's own oldAttr
	 * value.
	 */
	@Override
	public FmTemplateAttributes getOldAttr() {
		return oldAttr;
	}

	@JsonProperty("relation_order")
	public void setRelationOrder(Integer relationOrder) {
		this.relationOrder = relationOrder;
	}

	@JsonProperty("paper_uuid")
	public void setPaperUuid(String paperUuid) {
		this.paperUuid = paperUuid;
	}

	@JsonProperty("relation_uuid")
	public void setRelationUuid(String relationUuid) {
		this.relationUuid = relationUuid;
	}
	
	@JsonProperty("child_uuid")
	public void setChildUuid(String childUuid) {
		this.childUuid = childUuid;
	}

	public void setChildQq(List<QsnQuestions> childQq) {
		this.childQq = childQq;
	}

	@Override
	public void setOldAttr(FmTemplateAttributes oldAttr) {
		this.oldAttr = oldAttr;
	}

	/**
	 * Field-by-field comparison in which two nulls count as equal and a null never equals a
	 * non-null value. The canEqual call makes the check symmetric when a subclass narrows
	 * canEqual. childQq is compared with List.equals, so element order and each element's equals
	 * decide the result.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof PackageQsnParam)) return false;
		PackageQsnParam other = (PackageQsnParam)o;
		if (!other.canEqual((Object)this)) return false;
		Object this$relationOrder = getRelationOrder(), other$relationOrder = other.getRelationOrder();
		if (this$relationOrder == null ? other$relationOrder != null : !this$relationOrder.equals(other$relationOrder)) return false;
		Object this$paperUuid = getPaperUuid(), other$paperUuid = other.getPaperUuid();
		if (this$paperUuid == null ? other$paperUuid != null : !this$paperUuid.equals(other$paperUuid)) return false;
		Object this$relationUuid = getRelationUuid(), other$relationUuid = other.getRelationUuid();
		if (this$relationUuid == null ? other$relationUuid != null : !this$relationUuid.equals(other$relationUuid)) return false;
		Object this$childUuid = getChildUuid(), other$childUuid = other.getChildUuid();
		if (this$childUuid == null ? other$childUuid != null : !this$childUuid.equals(other$childUuid)) return false;
		Object this$childQq = getChildQq(), other$childQq = other.getChildQq();
		if (this$childQq == null ? other$childQq != null : !this$childQq.equals(other$childQq)) return false;
		Object this$oldAttr = getOldAttr(), other$oldAttr = other.getOldAttr();
		return !(this$oldAttr == null ? other$oldAttr != null : !this$oldAttr.equals(other$oldAttr));
	}
	
	/**
	 * Subclasses that add state can override this to refuse equality with plain PackageQsnParam
	 * instances.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof PackageQsnParam;
	}

	@Override
	public int hashCode() {
		// Folds the same six fields in the same order as equals: multiply by 59, then add the
		// field hash, or 43 for null. For example, with relationOrder and paperUuid both null the
		// result goes 1 → 102 → 6061. Later steps overflow int and wrap, which is fine for a hash.
		int PRIME = 59;
		int result = 1;
		Object $relationOrder = getRelationOrder();
		result = result * PRIME + ($relationOrder == null ? 43 : $relationOrder.hashCode());
		Object $paperUuid = getPaperUuid();
		result = result * PRIME + ($paperUuid == null ? 43 : $paperUuid.hashCode());
		Object $relationUuid = getRelationUuid();
		result = result * PRIME + ($relationUuid == null ? 43 : $relationUuid.hashCode());
		Object $childUuid = getChildUuid();
		result = result * PRIME + ($childUuid == null ? 43 : $childUuid.hashCode());
		Object $childQq = getChildQq();
		result = result * PRIME + ($childQq == null ? 43 : $childQq.hashCode());
		Object $oldAttr = getOldAttr();
		return result * PRIME + ($oldAttr == null ? 43 : $oldAttr.hashCode());
	}

	@Override
	public String toString() {
		// Includes the full child list, so the output grows with the number and size of child
		// questions.
		return "PackageQsnParam(relationOrder=" + getRelationOrder() + ", paperUuid=" + getPaperUuid() + ", relationUuid=" + getRelationUuid() + ", childUuid=" + getChildUuid() + ", childQq=" + getChildQq() + ", oldAttr=" + getOldAttr() + ")";
	}
}
