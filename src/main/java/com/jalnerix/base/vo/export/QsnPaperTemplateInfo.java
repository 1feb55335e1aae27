/*
 * Holds one questionnaire paper template with its form elements and the questionnaires attached to
 * it, and moves that bundle between the database, JSON and a merge step. load fills formInfo from
 * the template id and, for paper types inform or qsn, builds one QsnInfo per title relation of the
 * paper. merge folds another instance into this one field by field through EqualsUtils. save
 * writes the template through UpdateUtils, then the form, then each questionnaire. compareTo
 * orders instances by the template's update_flag so that sorting puts deletions before updates and
 * updates before inserts.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.QsnPaperTemplate;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.base.utils.export.UpdateUtils.UpdateFlag;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

public class QsnPaperTemplateInfo implements Comparable {

    /**
     * The template row, whose other property update_flag drives rank; load never assigns it, so it
     * comes from JSON or the setter.
     */
    @JsonProperty("qsnPaperTemplate")
    private QsnPaperTemplate qsnPaperTemplate;
    @JsonProperty("formInfo")
    private FormInfo formInfo;
    /**
     * Questionnaires in the order queryQsnTitleRelationList returned their relations; load leaves
     * it empty, not null, when the paper type is not inform or qsn or no relations exist.
     */
    @JsonProperty("qsnInfoList")
    private List<QsnInfo> qsnInfoList;

    /**
     * Replaces formInfo and qsnInfoList with freshly loaded ones and returns this for chaining;
     * qpt supplies only the template id and paper uuid. A null qpt throws NullPointerException at
     * the form load.
     */
    public QsnPaperTemplateInfo load(QsnPaperTemplate qpt, String paperType) {
        ExportQueryUtils query = (ExportQueryUtils) SpringContext.getBean(ExportQueryUtils.class);

        // form元素
        formInfo = new FormInfo();
        formInfo.load(qpt.getTemplateId());

        // 问卷
        qsnInfoList = new ArrayList<>();
        // Constant-first equals keeps a null paperType from throwing. Example: paperType form
        // gives a loaded formInfo and a qsnInfoList of size 0.
        if ("inform".equals(paperType) || "qsn".equals(paperType)) {
            List<QsnTitleRelation> qsnTitleRelations = query
                    .queryQsnTitleRelationList(qpt.getPaperUuid());
            if (CollectionUtils.isNotEmpty(qsnTitleRelations)) {
                for (QsnTitleRelation qtr : qsnTitleRelations) {
                    QsnInfo qsnInfo = new QsnInfo();
                    // The relation is attached before load, and each questionnaire is loaded with
                    // its own uuid and the fixed second argument 0.
                    qsnInfo.setQsnTitleRelation(qtr);
                    qsnInfo.load(qtr.getQsnUuid(), "0");
                    qsnInfoList.add(qsnInfo);
                }
            }
        }
        return this;
    }

    /**
     * Each field becomes what EqualsUtils.merge returns for this value and the other instance's
     * value; a null argument throws NullPointerException on its first getter.
     */
    public void merge(QsnPaperTemplateInfo qsnPaperTemplateInfo) {
        this.qsnPaperTemplate = EqualsUtils.merge(
            this.qsnPaperTemplate, qsnPaperTemplateInfo.getQsnPaperTemplate());
        this.formInfo = EqualsUtils.merge(this.formInfo,
                qsnPaperTemplateInfo.getFormInfo(), FormInfo.class);
        this.qsnInfoList = EqualsUtils.merge(this.qsnInfoList,
                qsnPaperTemplateInfo.getQsnInfoList(), QsnInfo.class);
    }

    /**
     * Ascending sort by rank gives deleted, then updated or unflagged, then inserted: flags I, D,
     * U sort to D, U, I. Equal ranks compare as 0, so a stable sort keeps their input order. A
     * null template on either side throws NullPointerException, and an argument of another type
     * throws ClassCastException.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(rank(this), rank((QsnPaperTemplateInfo) o));
    }

    private static int rank(QsnPaperTemplateInfo info) {
        // 被删除的为-1
        // 修改的= 0
        // 新增的>0
        UpdateFlag flag = info.qsnPaperTemplate
                .getOtherProperty("update_flag", UpdateFlag.class);
        if (flag == UpdateFlag.D) {
            return -1;
        } else if (flag == UpdateFlag.U) {
            return 0;
        } else if (flag == UpdateFlag.I) {
            return 1;
        }
        // A flag that is none of D, U or I, null included, falls through to 0 and so sorts with
        // the updates.
        return 0;

    }

    /**
     * Writes the template with update.update, then the form with argument Y, then each
     * questionnaire in list order; null parts are skipped, not cleared. The template's update_flag
     * is not read here, unlike the save of the blank and option classes.
     */
    public void save() {
        UpdateUtils update = (UpdateUtils) SpringContext
                .getBean(UpdateUtils.class);

        if (this.qsnPaperTemplate != null) {
            update.update(this.qsnPaperTemplate);
        }
        if (this.formInfo != null) {
            this.formInfo.save("Y");
        }
        if (this.qsnInfoList != null) {
            this.qsnInfoList.forEach(m -> m.save());
        }
    }

    public QsnPaperTemplate getQsnPaperTemplate() {
        return this.qsnPaperTemplate;
    }

    public FormInfo getFormInfo() {
        return this.formInfo;
    }

    public List<QsnInfo> getQsnInfoList() {
        return this.qsnInfoList;
    }

    @JsonProperty("qsnPaperTemplate")
    public void setQsnPaperTemplate(QsnPaperTemplate qsnPaperTemplate) {
        this.qsnPaperTemplate = qsnPaperTemplate;
    }

    @JsonProperty("formInfo")
    public void setFormInfo(FormInfo formInfo) {
        this.formInfo = formInfo;
    }

    @JsonProperty("qsnInfoList")
    public void setQsnInfoList(List<QsnInfo> qsnInfoList) {
        this.qsnInfoList = qsnInfoList;
    }

    /**
     * Compares template, form and questionnaire list null-safely, and asks the other side's
     * canEqual so a subclass can refuse equality in both directions.
     */
    public boolean equals(Object o) {
        if (o == this) {return true;}
        if (!(o instanceof QsnPaperTemplateInfo)) {return false;}
        QsnPaperTemplateInfo other = (QsnPaperTemplateInfo) o;
        if (!other.canEqual((Object) this)) {return false;}
        Object this$qsnPaperTemplate = getQsnPaperTemplate();
        Object other$qsnPaperTemplate = other.getQsnPaperTemplate();
        if (this$qsnPaperTemplate == null ? other$qsnPaperTemplate != null
                : !this$qsnPaperTemplate.equals(other$qsnPaperTemplate)) {return false;}
        Object this$formInfo = getFormInfo();
        Object other$formInfo = other.getFormInfo();
        if (this$formInfo == null ? other$formInfo != null
                : !this$formInfo.equals(other$formInfo)) {return false;}
        Object this$qsnInfoList = getQsnInfoList();
        Object other$qsnInfoList = other.getQsnInfoList();
        return this$qsnInfoList == null ? other$qsnInfoList == null
                : this$qsnInfoList.equals(other$qsnInfoList);
    }

    protected boolean canEqual(Object other) {
        return other instanceof QsnPaperTemplateInfo;
    }

    /**
     * Folds the same three fields as equals with multiplier 59 and 43 for a null field, so equal
     * objects share a hash; with all three null the result is ((1*59+43)*59+43)*59+43 = 357642.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $qsnPaperTemplate = getQsnPaperTemplate();
        result = result * 59
                + ($qsnPaperTemplate == null ? 43 : $qsnPaperTemplate.hashCode());
        Object $formInfo = getFormInfo();
        result = result * 59 + ($formInfo == null ? 43 : $formInfo.hashCode());
        Object $qsnInfoList = getQsnInfoList();
        result = result * 59
                + ($qsnInfoList == null ? 43 : $qsnInfoList.hashCode());
        return result;
    }

    /**
     * Nested parts print through their own toString, so the text grows with every questionnaire in
     * the list.
     */
    public String toString() {
        return "QsnPaperTemplateInfo(qsnPaperTemplate=" + getQsnPaperTemplate()
                + ", formInfo=" + getFormInfo() + ", qsnInfoList="
                + getQsnInfoList() + ")";
    }

}
