/*
 * Builds one fill-in blank's subtree from the database: its options, each with its own nested
 * blanks, plus the rules tied to the blank. load calls QsnQuestionOptionsInfo.load for each
 * option, and that method calls back into this class's load for each child blank. The two classes
 * recurse depth-first, and the recursion stops only where a level's query returns no children.
 * load does not fill qsnQuestionBlank. The caller sets it, either before or after load, as
 * QsnQuestionOptionsInfo does.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.utils.QueryUtils;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class QsnQuestionBlanksInfo {

	@JsonProperty("qsnQuestionBlank")
	private QsnQuestionBlanks qsnQuestionBlank;

	@JsonProperty("qsnQuestionOptionsInfos")
	private List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos;

	@JsonProperty("ruleInfos")
	private List<SaveRuleUsedParam> ruleInfos;

	/**
	 * Expects the id of the blank whose options and rules should be fetched. Each call starts a
	 * new options list and replaces ruleInfos, so reloading discards the earlier tree.
	 */
	public void load(String blankUuid) {
		QueryUtils query = (QueryUtils) SpringContext.getBean(QueryUtils.class);

		// Finds the options under this blank, keyed on the blank_uuid column of
		// qsn_question_blanks.
		List<QsnQuestionOptions> qsnQuestionOptions = query.queryQsnQuestionOptions("blank_uuid", "qsn_question_blanks", blankUuid);

		// A fresh empty list is set even when no options come back, so after load this field is
		// never null.
		qsnQuestionOptionsInfos = new ArrayList<QsnQuestionOptionsInfo>();
		if (CollectionUtils.isNotEmpty(qsnQuestionOptions)) {
			QsnQuestionOptionsInfo qqoi;
			for (QsnQuestionOptions qqo : qsnQuestionOptions) {
				qqoi = new QsnQuestionOptionsInfo();

				// Loading the option's child blanks first and storing the option record afterwards
				// is safe in either order, because load never touches qsnQuestionOption.
				qqoi.load(qqo.getOptionUuid());
				qqoi.setQsnQuestionOption(qqo);
				qsnQuestionOptionsInfos.add(qqoi);
			}
		}

		// Rules for this blank use the same column, table and id as the option query. The returned
		// list is stored as is, so it is null if the helper returns null.
		ruleInfos = query.queryRuleInfo("blank_uuid", "qsn_question_blanks", blankUuid);
	}

	public QsnQuestionBlanks getQsnQuestionBlank() {
		return qsnQuestionBlank;
	}

	public List<QsnQuestionOptionsInfo> getQsnQuestionOptionsInfos() {
		return qsnQuestionOptionsInfos;
	}

	public List<SaveRuleUsedParam> getRuleInfos() {
		return ruleInfos;
	}

	@JsonProperty("qsnQuestionBlank")
	public void setQsnQuestionBlank(QsnQuestionBlanks qsnQuestionBlank) {
		this.qsnQuestionBlank = qsnQuestionBlank;
	}

	@JsonProperty("qsnQuestionOptionsInfos")
	public void setQsnQuestionOptionsInfos(List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos) {
		this.qsnQuestionOptionsInfos = qsnQuestionOptionsInfos;
	}

	@JsonProperty("ruleInfos")
	public void setRuleInfos(List<SaveRuleUsedParam> ruleInfos) {
		this.ruleInfos = ruleInfos;
	}

	/**
	 * Equality compares the blank record and recurses through the whole options tree and rule
	 * list. The cost therefore grows with the size of the subtree.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QsnQuestionBlanksInfo))
			return false;
		QsnQuestionBlanksInfo other = (QsnQuestionBlanksInfo) o;
		if (!other.canEqual((Object) this))
			return false;
		Object this$qsnQuestionBlank = getQsnQuestionBlank(), other$qsnQuestionBlank = other.getQsnQuestionBlank();
		if (this$qsnQuestionBlank == null ? other$qsnQuestionBlank != null : !this$qsnQuestionBlank.equals(other$qsnQuestionBlank))
			return false;
		Object this$qsnQuestionOptionsInfos = getQsnQuestionOptionsInfos(), other$qsnQuestionOptionsInfos = other.getQsnQuestionOptionsInfos();
		if (this$qsnQuestionOptionsInfos == null ? other$qsnQuestionOptionsInfos != null : !this$qsnQuestionOptionsInfos.equals(other$qsnQuestionOptionsInfos))
			return false;
		Object this$ruleInfos = getRuleInfos(), other$ruleInfos = other.getRuleInfos();
		return !(this$ruleInfos == null ? other$ruleInfos != null : !this$ruleInfos.equals(other$ruleInfos));
	}

	protected boolean canEqual(Object other) {
		return other instanceof QsnQuestionBlanksInfo;
	}

	/**
	 * Hashes the same three fields as equals, including the nested option tree, with 59 as
	 * multiplier and 43 for null.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $qsnQuestionBlank = getQsnQuestionBlank();
		result = result * PRIME + ($qsnQuestionBlank == null ? 43 : $qsnQuestionBlank.hashCode());
		Object $qsnQuestionOptionsInfos = getQsnQuestionOptionsInfos();
		result = result * PRIME + ($qsnQuestionOptionsInfos == null ? 43 : $qsnQuestionOptionsInfos.hashCode());
		Object $ruleInfos = getRuleInfos();
		return result * PRIME + ($ruleInfos == null ? 43 : $ruleInfos.hashCode());
	}

	/**
	 * Prints the whole nested tree, which can be long for deep questionnaires.
	 */
	public String toString() {
		return "QsnQuestionBlanksInfo(qsnQuestionBlank=" + getQsnQuestionBlank() + ", qsnQuestionOptionsInfos=" + getQsnQuestionOptionsInfos() + ", ruleInfos=" + getRuleInfos() + ")";
	}

}
