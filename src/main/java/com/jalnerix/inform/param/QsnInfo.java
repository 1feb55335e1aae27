/*
 * Loads and holds one questionnaire template: the title-relation record for a paper id, plus the
 * question detail tree that the relation's qsnUuid points to. load runs the two lookups in order,
 * because the second needs the first one's result. The setters and Jackson annotations let the
 * same object be filled straight from JSON instead. equals and hashCode compare both held objects
 * in full.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.utils.QueryUtils;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.evvivex.repository.core.utils.SpringContext;

public class QsnInfo {

	@JsonProperty("qsnTitleRelation")
	private QsnTitleRelation qsnTitleRelation;

	@JsonProperty("qsnQuestionsInfo")
	private QsnQuestionsInfo qsnQuestionsInfo;

	/**
	 * 加载问卷模板详情
	 * 
	 * @param paperUuid
	 *            问卷唯一标识
	 */
	public void load(String paperUuid) {
		// The query helper is taken from the Spring context on each call, so load works only while
		// that context is running.
		QueryUtils query = (QueryUtils) SpringContext.getBean(QueryUtils.class);

		// 根据问卷唯一标识查询title关联表
		qsnTitleRelation = query.queryQsnTitleRelation(paperUuid);

		// 根据问卷唯一标识查询问卷题目及选项详情
		qsnQuestionsInfo = new QsnQuestionsInfo();
		// Needs the relation lookup to return a record, since its qsnUuid is read here at once.
		// The question tree is built by QsnQuestionsInfo.load with the flag "Y".
		qsnQuestionsInfo.load(qsnTitleRelation.getQsnUuid(), "Y");

	}

	public QsnTitleRelation getQsnTitleRelation() {
		return qsnTitleRelation;
	}

	public QsnQuestionsInfo getQsnQuestionsInfo() {
		return qsnQuestionsInfo;
	}

	@JsonProperty("qsnTitleRelation")
	public void setQsnTitleRelation(QsnTitleRelation qsnTitleRelation) {
		this.qsnTitleRelation = qsnTitleRelation;
	}

	@JsonProperty("qsnQuestionsInfo")
	public void setQsnQuestionsInfo(QsnQuestionsInfo qsnQuestionsInfo) {
		this.qsnQuestionsInfo = qsnQuestionsInfo;
	}

	/**
	 * Two instances are equal when both the relation and the question info are equal or both null.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QsnInfo))
			return false;
		QsnInfo other = (QsnInfo) o;
		if (!other.canEqual((Object) this))
			return false;
		Object this$qsnTitleRelation = getQsnTitleRelation(), other$qsnTitleRelation = other.getQsnTitleRelation();
		if (this$qsnTitleRelation == null ? other$qsnTitleRelation != null : !this$qsnTitleRelation.equals(other$qsnTitleRelation))
			return false;
		Object this$qsnQuestionsInfo = getQsnQuestionsInfo(), other$qsnQuestionsInfo = other.getQsnQuestionsInfo();
		return !(this$qsnQuestionsInfo == null ? other$qsnQuestionsInfo != null : !this$qsnQuestionsInfo.equals(other$qsnQuestionsInfo));
	}

	protected boolean canEqual(Object other) {
		return other instanceof QsnInfo;
	}

	/**
	 * Uses 59 as the multiplier and 43 for a null field, over the same two fields as equals.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $qsnTitleRelation = getQsnTitleRelation();
		result = result * PRIME + ($qsnTitleRelation == null ? 43 : $qsnTitleRelation.hashCode());
		Object $qsnQuestionsInfo = getQsnQuestionsInfo();
		return result * PRIME + ($qsnQuestionsInfo == null ? 43 : $qsnQuestionsInfo.hashCode());
	}

	public String toString() {
		return "QsnInfo(qsnTitleRelation=" + getQsnTitleRelation() + ", qsnQuestionsInfo=" + getQsnQuestionsInfo() + ")";
	}

}
