/*
 * Holds one questionnaire question with its title relation, core question, blanks, options and
 * child questions for import and export. load fills the object through a query bean taken from the
 * Spring context. merge combines it field by field with another instance. save writes the object
 * back through an update bean, and each row's "update_flag" extra property decides which writes
 * run. compareTo orders instances by the question's flag, which lets a list be sorted so deletes
 * come first and inserts come last.
 */
package com.jalnerix.base.vo.export;

import static com.jalnerix.base.utils.export.UpdateUtils.UpdateFlag.D;
import static com.jalnerix.base.utils.export.UpdateUtils.UpdateFlag.I;
import static com.jalnerix.base.utils.export.UpdateUtils.UpdateFlag.U;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.inform.model.QsnCoreQuestions;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

/**
 * 调查问卷和题导入导出转换对象,相关联信总封装
 */
@EqualsAndHashCode
@ToString
@Getter
@Setter
@NoArgsConstructor
public class QsnInfo implements Comparable {

    @JsonProperty("qsnTitleRelation")
    private QsnTitleRelation qsnTitleRelation;
    @JsonProperty("qsnQuestions")
    private QsnQuestions qsnQuestions;
    @JsonProperty("qsnCoreQuestions")
    private QsnCoreQuestions qsnCoreQuestions;
    /**
     * Each blank row is wrapped in its own info object that loads the blank's further data by
     * blank UUID.
     */
    @JsonProperty("qsnQuestionBlanksInfos")
    private List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos;
    @JsonProperty("qsnQuestionOptionsInfos")
    private List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos;
    /**
     * Nested questions under this one; stays null unless load entered its child branch, which is
     * why save checks this list for null.
     */
    @JsonProperty("childQsnInfoList")
    private List<QsnInfo> childQsnInfoList;

    /**
     * Loads a question and its related rows. Only a top-level call, with "0" as upQsnUuid, queries
     * the question itself. Any other caller must set qsnQuestions first, as the child loop does.
     * Returns null when no question is available.
     */
    public QsnInfo load(String qsnUuid, String upQsnUuid) {
        ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);

        if (StrUtils.isNull(qsnQuestions) && "0".equals(upQsnUuid)) {
            qsnQuestions = query.queryQsnQuestions(qsnUuid);
        }
        if (StrUtils.isNull(qsnQuestions)) return null;

        // The core question is found through the question's coreQuestionUuid, but blanks and
        // options below use the qsnUuid argument, so a caller must pass the UUID that matches the
        // preset or queried question.
        qsnCoreQuestions = query.queryQsnCoreQuestions(qsnQuestions.getCoreQuestionUuid());
        List<QsnQuestionBlanks> qsnQuestionBlanksList = query.queryQsnQuestionBlanks(qsnUuid);
        // The list is replaced on every load, so an empty query result leaves an empty list, not
        // null and not the old contents.
        qsnQuestionBlanksInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksList)) {
            for (QsnQuestionBlanks qqb : qsnQuestionBlanksList) {
                QsnQuestionBlanksInfo qqbi = new QsnQuestionBlanksInfo();
                qqbi.setQsnQuestionBlank(qqb);
                qqbi.load(qqb.getBlankUuid());
                qsnQuestionBlanksInfos.add(qqbi);
            }
        }
        // Options are matched by the qsn relate field and table with qsnUuid as the key, the same
        // three values save uses to delete them.
        List<QsnQuestionOptions> qsnQuestionOptions = query.queryQsnQuestionOptions(RelateEnum.qsn.getRelateField(), RelateEnum.qsn.getRelateTab(), qsnUuid);
        qsnQuestionOptionsInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qsnQuestionOptions)) {
            for (QsnQuestionOptions qqo : qsnQuestionOptions) {
                QsnQuestionOptionsInfo qqoi = new QsnQuestionOptionsInfo();
                // The option info loads by option UUID before its row is set, the opposite order
                // to the blank loop above.
                qqoi.load(qqo.getOptionUuid());
                qqoi.setQsnQuestionOption(qqo);
                qsnQuestionOptionsInfos.add(qqoi);
            }
        }

        // Children are read only when a title relation with a child UUID was set beforehand.
        // Children built below get no title relation, so loading stops one level down.
        if (!StrUtils.isNull(qsnTitleRelation) && !StrUtils.isNull(qsnTitleRelation.getChildUuid())) {
            childQsnInfoList = new ArrayList<>();
            // This local list shadows the qsnQuestions field inside this block.
            List<QsnQuestions> qsnQuestions = query.queryChildQsnQuestions(qsnUuid, qsnTitleRelation.getChildUuid());
            if (CollectionUtils.isNotEmpty(qsnQuestions)) {
                for (QsnQuestions qq : qsnQuestions) {
                    QsnInfo qi = new QsnInfo();
                    qi.setQsnQuestions(qq);
                    // The parent's qsnUuid is passed as upQsnUuid, which is not "0", so the child
                    // uses the preset question instead of querying it again.
                    qi.load(qq.getQsnUuid(), qsnUuid);
                    childQsnInfoList.add(qi);
                }
            }
        }

        return this;
    }

    /**
     * Merges each field with the matching one of the given object; list fields are merged by
     * element type.
     */
    public void merge(QsnInfo qsnInfo) {
        // qsnInfo must not be null, since its getters are called without a check.
        this.qsnTitleRelation = EqualsUtils.merge(this.qsnTitleRelation, qsnInfo.getQsnTitleRelation());
        this.qsnQuestions = EqualsUtils.merge(this.qsnQuestions, qsnInfo.getQsnQuestions());
        this.qsnCoreQuestions = EqualsUtils.merge(this.qsnCoreQuestions, qsnInfo.getQsnCoreQuestions());
        this.qsnQuestionBlanksInfos = EqualsUtils.merge(this.qsnQuestionBlanksInfos, qsnInfo.getQsnQuestionBlanksInfos(), QsnQuestionBlanksInfo.class);
        this.qsnQuestionOptionsInfos = EqualsUtils.merge(this.qsnQuestionOptionsInfos, qsnInfo.getQsnQuestionOptionsInfos(), QsnQuestionOptionsInfo.class);
        this.childQsnInfoList = EqualsUtils.merge(this.childQsnInfoList, qsnInfo.getChildQsnInfoList(), QsnInfo.class);
    }

    public void save() {
        // The update bean is looked up again on each call, including each recursive save of a
        // child.
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);
        // The title relation is written without checking any update flag.
        if (qsnTitleRelation != null) {
            update.update(qsnTitleRelation);
        }
        UpdateUtils.UpdateFlag updateFlag = U;
        if (qsnQuestions != null) {

            // A D flag, a missing flag or any other value skips writing the question and skips
            // clearing its blanks and options.
            updateFlag =
                    qsnQuestions.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if (updateFlag == U || updateFlag == I) {
                update.update(qsnQuestions);

                QsnQuestionBlanks qsnQuestionBlanks = new QsnQuestionBlanks();
                String qsnUuid = qsnQuestions.getQsnUuid();
                qsnQuestionBlanks.setQuestionUuid(qsnUuid);
                // The probe carries only the question UUID, so the delete matches every blank of
                // this question. This runs before the blank saves further down, which write the
                // list held here.
                update.del(qsnQuestionBlanks);

                QsnQuestionOptions qsnQuestionOptions = new QsnQuestionOptions();
                qsnQuestionOptions.setRelateFk(qsnUuid);
                qsnQuestionOptions.setRelateField(RelateEnum.qsn.getRelateField());
                qsnQuestionOptions.setRelateTab(RelateEnum.qsn.getRelateTab());
                // The same relate key as in load selects every option attached to this question.
                update.del(qsnQuestionOptions);
            }
        }
        if (qsnCoreQuestions != null) {
            // The core question's own flag is checked on its own, apart from the question's flag.
            UpdateUtils.UpdateFlag flag = qsnCoreQuestions.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if (flag == U || flag == I) {
                update.update(qsnCoreQuestions);
            }
        }
        // These saves run whatever the question's flag was.
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksInfos)) {
            qsnQuestionBlanksInfos.forEach(m -> m.save());
        }
        if (CollectionUtils.isNotEmpty(qsnQuestionOptionsInfos)) {
            qsnQuestionOptionsInfos.forEach(m -> m.save());
        }
        // Each child runs the full save in turn, including its own flag checks and deletes.
        if (childQsnInfoList != null) {
            childQsnInfoList.forEach(m -> m.save());
        }
    }

    @Override
    public int compareTo(@NotNull Object o) {
        // The argument must be a QsnInfo or the cast throws. Ascending sorting puts flags in the
        // order D, then U, then I, so [I, D, U] sorts to [D, U, I].
        return Integer.compare(rank(this), rank((QsnInfo) o));
    }

    /**
     * A missing question, a missing flag or an unknown flag ranks 0, the same as U, so such
     * entries sort between deletes and inserts.
     */
    private static int rank(QsnInfo info) {
        UpdateUtils.UpdateFlag flag = info.qsnQuestions == null ? null
                : info.qsnQuestions.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if (flag == D) {
            return -1;
        } else if (flag == U) {
            return 0;
        } else if (flag == I) {
            return 1;
        }
        return 0;
    }
}
