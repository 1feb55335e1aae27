/*
 * Builds one answer option's subtree from the database: the fill-in blanks under the option, each
 * with its own options, and the rules tied to the option. load creates a QsnQuestionBlanksInfo for
 * each child blank and calls its load, which in turn loads options through this class. The walk is
 * a mutual, depth-first recursion that ends only where a query finds no children. This class never
 * fills qsnQuestionOption itself; QsnQuestionBlanksInfo sets it after calling load.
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

public class QsnQuestionOptionsInfo {

	@JsonProperty("qsnQuestionOption")
	private QsnQuestionOptions qsnQuestionOption;

	@JsonProperty("qsnQuestionBlanksInfos")
	private List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos;

	@JsonProperty("ruleInfos")
	private List<SaveRuleUsedParam> ruleInfos;

	/**
	 * Expects the option id. Each call replaces the blanks list and ruleInfos, so earlier loaded
	 * data is dropped.
	 */
	public void load(String optionsUuid) {
		QueryUtils query = (QueryUtils) SpringContext.getBean(QueryUtils.class);

		// 根据选项唯一标识查询所有子填空
		List<QsnQuestionBlanks> qsnQuestionBlanksList = query.queryQsnQuestionBlanks("option_uuid", "qsn_question_options", optionsUuid);
		// Set before the emptiness check, so the list is empty rather than null when the option
		// has no blanks.
		this.qsnQuestionBlanksInfos = new ArrayList<QsnQuestionBlanksInfo>();
		if (CollectionUtils.isNotEmpty(qsnQuestionBlanksList)) {
			QsnQuestionBlanksInfo qqbi;
			for (QsnQuestionBlanks qqb : qsnQuestionBlanksList) {
				qqbi = new QsnQuestionBlanksInfo();

				// The blank record is attached before its subtree loads, because
				// QsnQuestionBlanksInfo.load does not set it.
				qqbi.setQsnQuestionBlank(qqb);
				qqbi.load(qqb.getBlankUuid());
				this.qsnQuestionBlanksInfos.add(qqbi);
			}
		}

		// Rules for this option are keyed on the option_uuid column of qsn_question_options with
		// the same id.
		ruleInfos = query.queryRuleInfo("option_uuid", "qsn_question_options", optionsUuid);
	}

	public QsnQuestionOptions getQsnQuestionOption() {
		return qsnQuestionOption;
	}

	public List<QsnQuestionBlanksInfo> getQsnQuestionBlanksInfos() {
		return qsnQuestionBlanksInfos;
	}

	public List<SaveRuleUsedParam> getRuleInfos() {
		return ruleInfos;
	}

	@JsonProperty("qsnQuestionOption")
	public void setQsnQuestionOption(QsnQuestionOptions qsnQuestionOption) {
		this.qsnQuestionOption = qsnQuestionOption;
	}

	@JsonProperty("qsnQuestionBlanksInfos")
	public void setQsnQuestionBlanksInfos(List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos) {
		this.qsnQuestionBlanksInfos = qsnQuestionBlanksInfos;
	}

	@JsonProperty("ruleInfos")
	public void setRuleInfos(List<SaveRuleUsedParam> ruleInfos) {
		this.ruleInfos = ruleInfos;
	}

	/**
	 * Deep comparison: the option record, then each nested blank subtree in list order, then the
	 * rule list, with two nulls counting as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QsnQuestionOptionsInfo))
			return false;
		QsnQuestionOptionsInfo other = (QsnQuestionOptionsInfo) o;
		if (!other.canEqual((Object) this))
			return false;
		Object this$qsnQuestionOption = getQsnQuestionOption(), other$qsnQuestionOption = other.getQsnQuestionOption();
		if (this$qsnQuestionOption == null ? other$qsnQuestionOption != null : !this$qsnQuestionOption.equals(other$qsnQuestionOption))
			return false;
		Object this$qsnQuestionBlanksInfos = getQsnQuestionBlanksInfos(), other$qsnQuestionBlanksInfos = other.getQsnQuestionBlanksInfos();
		if (this$qsnQuestionBlanksInfos == null ? other$qsnQuestionBlanksInfos != null : !this$qsnQuestionBlanksInfos.equals(other$qsnQuestionBlanksInfos))
			return false;
		Object this$ruleInfos = getRuleInfos(), other$ruleInfos = other.getRuleInfos();
		return !(this$ruleInfos == null ? other$ruleInfos != null : !this$ruleInfos.equals(other$ruleInfos));
	}

	protected boolean canEqual(Object other) {
		return other instanceof QsnQuestionOptionsInfo;
	}

	/**
	 * Combines the same three fields as equals, using 59 as multiplier and 43 for a null field, so
	 * equal trees hash alike.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $qsnQuestionOption = getQsnQuestionOption();
		result = result * PRIME + ($qsnQuestionOption == null ? 43 : $qsnQuestionOption.hashCode());
		Object $qsnQuestionBlanksInfos = getQsnQuestionBlanksInfos();
		result = result * PRIME + ($qsnQuestionBlanksInfos == null ? 43 : $qsnQuestionBlanksInfos.hashCode());
		Object $ruleInfos = getRuleInfos();
		return result * PRIME + ($ruleInfos == null ? 43 : $ruleInfos.hashCode());
	}

	/**
	 * Renders the full nested blank tree through each child's toString.
	 */
	public String toString() {
		return "QsnQuestionOptionsInfo(qsnQuestionOption=" + getQsnQuestionOption() + ", qsnQuestionBlanksInfos=" + getQsnQuestionBlanksInfos() + ", ruleInfos=" + getRuleInfos() + ")";
	}

}
