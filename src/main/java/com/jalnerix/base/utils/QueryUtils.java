/*
 * Spring component that gives one injection point for questionnaire lookups of questions, core
 * questions, blanks, options, title relations and rules. Most methods pass straight through to
 * ExportQueryUtils, while rules go to FlowQueryUtil. queryQsnTitleRelation keeps only the first
 * relation, and queryChildQsnQuestions222 turns an absent id string or result into an empty list.
 */
package com.jalnerix.base.utils;

import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.jalnerix.inform.model.QsnCoreQuestions;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 问卷题目、选项、填空与规则的查询，委托给 ExportQueryUtils 与 FlowQueryUtil
 */
@Component
public class QueryUtils {

	@Autowired
	private ExportQueryUtils exportQueryUtils;

	@Autowired
	private FlowQueryUtil flowQueryUtil;

	public QsnQuestions queryQsnQuestions(String qsnUuid) {
		return exportQueryUtils.queryQsnQuestions(qsnUuid);
	}

	public QsnCoreQuestions queryQsnCoreQuestions(String coreQuestionUuid) {
		return exportQueryUtils.queryQsnCoreQuestions(coreQuestionUuid);
	}

	public List<QsnQuestionBlanks> queryQsnQuestionBlanks(String qsnUuid) {
		return exportQueryUtils.queryQsnQuestionBlanks(qsnUuid);
	}

	/**
	 * Looks up blanks tied to a record by a field, table and key triple; options and rules use the
	 * same triple form.
	 */
	public List<QsnQuestionBlanks> queryQsnQuestionBlanks(String relateField, String relateTab, String relateFk) {
		return exportQueryUtils.queryQsnQuestionBlanks(relateField, relateTab, relateFk);
	}

	public List<QsnQuestionOptions> queryQsnQuestionOptions(String relateField, String relateTab, String relateFk) {
		return exportQueryUtils.queryQsnQuestionOptions(relateField, relateTab, relateFk);
	}

	/**
	 * 问卷的题目关联，取第一条；没有时为null
	 */
	public QsnTitleRelation queryQsnTitleRelation(String paperUuid) {
		List<QsnTitleRelation> list = exportQueryUtils.queryQsnTitleRelationList(paperUuid);
		// When several relations exist, the list order from the query decides which one is
		// returned.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<SaveRuleUsedParam> queryRuleInfo(String relateField, String relateTab, String relateFk) {
		// Rules come from the flow module rather than from the export queries.
		return flowQueryUtil.queryRules(relateField, relateTab, relateFk);
	}

	/**
	 * 子题：childUuid为逗号分隔的题目id，为空时没有子题
	 */
	public List<QsnQuestions> queryChildQsnQuestions222(String qsnUuid, String childUuid) {
		// When StrUtils.isNull holds for childUuid, an empty list is returned at once and no query
		// runs.
		if (StrUtils.isNull(childUuid)) {
			return new ArrayList<>();
		}
		List<QsnQuestions> list = exportQueryUtils.queryChildQsnQuestions(qsnUuid, childUuid);
		// Callers get a list rather than null, so they can iterate without a null check.
		return list == null ? new ArrayList<>() : list;
	}
}
