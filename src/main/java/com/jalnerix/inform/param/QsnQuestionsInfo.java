/*
 * Assembles the full structure of one question for JSON output. It holds the question record,
 * optionally its core question, its blanks and options (each wrapped and loaded with its own
 * details), and its rule info. A caller may preset qsnQuestions before calling load. In that case
 * the lookup by uuid is skipped, but blanks, options and rules are still queried by the qsnUuid
 * argument.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.utils.QueryUtils;
import com.jalnerix.inform.model.QsnCoreQuestions;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.inform.model.QsnQuestions;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

/**
 * @Description: QsnQuestionsInfo相关信息
 */
@Data
public class QsnQuestionsInfo {

    @JsonProperty("qsnQuestions")
    private QsnQuestions qsnQuestions;

    @JsonProperty("qsnCoreQuestions")
    private QsnCoreQuestions qsnCoreQuestions;

    @JsonProperty("qsnQuestionBlanksInfos")
    private List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos;

    @JsonProperty("qsnQuestionOptionsInfos")
    private List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos;

    @JsonProperty("ruleInfos")
    private List<SaveRuleUsedParam> ruleInfos;

    /**
     * 加载qsn结构信息
     *
     * @param qsnUuid
     * @param isCore
     */
    public void load(String qsnUuid, String isCore) {
        QueryUtils query = SpringContext.getBean(QueryUtils.class);

        // A preset qsnQuestions is kept as is, so the caller must make sure it describes the same
        // question as the qsnUuid argument.
        if (StrUtils.isNull(qsnQuestions)) {
            qsnQuestions = query.queryQsnQuestions(qsnUuid);
        }
        // If no question is found, stop here: core, blank, option and rule fields keep whatever
        // they held before.
        if (StrUtils.isNull(qsnQuestions)) {
            return;
        }
        // Only the exact string "Y" loads the core question. Null, "y" or "N" leave
        // qsnCoreQuestions with whatever it held before.
        if ("Y".equals(isCore)) {
            // 加载coreQuestionsInfo信息
            qsnCoreQuestions = query.queryQsnCoreQuestions(qsnQuestions.getCoreQuestionUuid());
        }
        // 加载QsnQuestionBlanksInfo信息
        List<QsnQuestionBlanks> qsnQuestionBlanksList = query.queryQsnQuestionBlanks(qsnUuid);
        // The list is replaced on every call that gets past the early return. It ends up empty
        // rather than null when there are no blanks, and repeated calls do not pile up entries.
        qsnQuestionBlanksInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksList)) {
            for (QsnQuestionBlanks qqb : qsnQuestionBlanksList) {
                QsnQuestionBlanksInfo qqbi = new QsnQuestionBlanksInfo();
                qqbi.setQsnQuestionBlank(qqb);
                // Each wrapper gets its blank record first and then loads its own details by the
                // blank's uuid.
                qqbi.load(qqb.getBlankUuid());
                qsnQuestionBlanksInfos.add(qqbi);
            }
        }
        // 加载 QsnQuestionOptionsInfo信息
        List<QsnQuestionOptions> qsnQuestionOptions =
                query.queryQsnQuestionOptions("qsn_uuid", "qsn_questions", qsnUuid);
        qsnQuestionOptionsInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qsnQuestionOptions)) {
            for (QsnQuestionOptions qqo : qsnQuestionOptions) {
                QsnQuestionOptionsInfo qqoi = new QsnQuestionOptionsInfo();
                // Unlike the blank loop, this one loads details before attaching the option
                // record.
                qqoi.load(qqo.getOptionUuid());
                qqoi.setQsnQuestionOption(qqo);
                qsnQuestionOptionsInfos.add(qqoi);
            }
        }
        // 加载题目规则信息
        ruleInfos = query.queryRuleInfo("qsn_uuid", "qsn_questions", qsnUuid);
    }


}
