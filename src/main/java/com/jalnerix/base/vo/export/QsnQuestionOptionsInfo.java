/*
 * Wraps one answer option with the fill-in blanks embedded in it and the logic rules attached to
 * it. load queries blanks and rules for the option uuid with the literal column option_uuid and
 * table qsn_question_options, and each blank loads its own options through QsnQuestionBlanksInfo,
 * so loading walks the whole option and blank tree. merge folds another instance in field by field
 * through EqualsUtils. save writes the option when its update_flag is U or I, passes delete probes
 * for its blanks and rules built from RelateEnum.option, then saves every child; compareTo orders
 * instances by the same flag.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.base.utils.export.UpdateUtils.UpdateFlag;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

public class QsnQuestionOptionsInfo implements Comparable {

    /**
     * The option row; QsnQuestionBlanksInfo.load sets it right after calling load here, and rank
     * reads its update_flag.
     */
    @JsonProperty("qsnQuestionOption")
    private QsnQuestionOptions qsnQuestionOption;
    /**
     * Blanks embedded in this option, each with its own options and rules beneath it.
     */
    @JsonProperty("qsnQuestionBlanksInfos")
    private List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos;
    /**
     * Logic rules related to this option.
     */
    @JsonProperty("ruleInfos")
    private List<ExportRuleInfo> ruleInfos;

    /**
     * Replaces both lists and returns this without touching the option field; ruleInfos is created
     * before the blanks query and filled after it, and neither list depends on the other.
     */
    public QsnQuestionOptionsInfo load(String optionsUuid) {
        ExportQueryUtils query =(ExportQueryUtils) SpringContext
                .getBean(ExportQueryUtils.class);

        // 逻辑
        ruleInfos = new ArrayList<>();

        // 中间的填空
        List<QsnQuestionBlanks> qsnQuestionBlanksList = query.queryQsnQuestionBlanks(
            "option_uuid", "qsn_question_options", optionsUuid);
        qsnQuestionBlanksInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksList)) {
            for (QsnQuestionBlanks qqb : qsnQuestionBlanksList) {
                QsnQuestionBlanksInfo qqbi = new QsnQuestionBlanksInfo();
                // The blank row is set before load so the nested info carries it, though the
                // blank's load reads only the uuid passed in.
                qqbi.setQsnQuestionBlank(qqb);
                qqbi.load(qqb.getBlankUuid());
                qsnQuestionBlanksInfos.add(qqbi);
            }
        }
        // 逻辑
        List<DsnRules> dsnRulesList = query.queryDsnRulesList(optionsUuid, "option_uuid", "qsn_question_options");
        // Same literal column and table as the blanks query, with the uuid as first argument here;
        // empty or null results leave ruleInfos empty.
        if(CollectionUtils.isNotEmpty(dsnRulesList)){
            for(DsnRules dr : dsnRulesList){
                ExportRuleInfo eri = new ExportRuleInfo();
                eri.load(dr);
                ruleInfos.add(eri);
            }
        }

        return this;
    }

    /**
     * Each field becomes EqualsUtils.merge of this value and the other instance's; a null argument
     * throws NullPointerException on its first getter.
     */
    public void merge(QsnQuestionOptionsInfo qqoi) {
        this.qsnQuestionOption = EqualsUtils.merge(this.qsnQuestionOption, qqoi.getQsnQuestionOption());
        this.qsnQuestionBlanksInfos = EqualsUtils.merge(this.qsnQuestionBlanksInfos, qqoi.getQsnQuestionBlanksInfos(), QsnQuestionBlanksInfo.class);
        this.ruleInfos = EqualsUtils.merge(this.ruleInfos, qqoi.getRuleInfos(), ExportRuleInfo.class);
    }

    /**
     * Children are saved after the option whatever its flag, and a null option still lets them
     * run.
     */
    public void save() {
        UpdateUtils update = (UpdateUtils) SpringContext
                .getBean(UpdateUtils.class);

        // 问卷选项
        UpdateFlag updateFlag = UpdateFlag.U;
        if (this.qsnQuestionOption != null) {
            updateFlag = (UpdateFlag) this.qsnQuestionOption
                    .getOtherProperty("update_flag", UpdateFlag.class);
            if (updateFlag == UpdateFlag.U || updateFlag == UpdateFlag.I) {
                update.save(this.qsnQuestionOption);
                // Read after update.save, so if that save assigns a uuid to the row, both probes
                // below use it.
                String optionUuid = this.qsnQuestionOption.getOptionUuid();
                // 中间的填空
                QsnQuestionBlanks qsnQuestionBlanks = new QsnQuestionBlanks();
                // Probe of relate fk, field and tab only, keyed by this option, handed to
                // update.del before the loop below saves the blanks held here.
                qsnQuestionBlanks.setRelateFk(optionUuid);
                qsnQuestionBlanks.setRelateField(RelateEnum.option.getRelateField());
                qsnQuestionBlanks.setRelateTab(RelateEnum.option.getRelateTab());
                update.del(qsnQuestionBlanks);
                // 删除逻辑
                DsnRules dsnRules = new DsnRules();
                // Rule probe built the same way from RelateEnum.option, passed to update.del
                // before the rules are saved.
                dsnRules.setRelateFk(optionUuid);
                dsnRules.setRelateField(RelateEnum.option.getRelateField());
                dsnRules.setRelateTab(RelateEnum.option.getRelateTab());
                update.del(dsnRules);
            }
        }
        if (this.qsnQuestionBlanksInfos != null) {
            this.qsnQuestionBlanksInfos.forEach(m -> m.save());
        }
        if (this.ruleInfos != null) {
            // Rules save with argument N, as in the blank class.
            this.ruleInfos.forEach(m -> m.save("N"));
        }
    }

    /**
     * Ranks both sides by their option's update_flag: D gives -1, U 0, I 1, anything else 0.
     * A null qsnQuestionOption throws NullPointerException.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(rank(this), rank((QsnQuestionOptionsInfo) o));
    }

    private static int rank(QsnQuestionOptionsInfo info) {
        // 被删除的为-1
        // 修改的= 0
        // 新增的>0
        UpdateFlag flag = info.qsnQuestionOption
                .getOtherProperty("update_flag", UpdateFlag.class);
        if (flag == UpdateFlag.D) {
            return -1;
        } else if (flag == UpdateFlag.U) {
            return 0;
        } else if (flag == UpdateFlag.I) {
            return 1;
        }
        return 0;
    }

    public QsnQuestionOptions getQsnQuestionOption() {
        return this.qsnQuestionOption;
    }

    public List<QsnQuestionBlanksInfo> getQsnQuestionBlanksInfos() {
        return this.qsnQuestionBlanksInfos;
    }

    public List<ExportRuleInfo> getRuleInfos() {
        return this.ruleInfos;
    }

    @JsonProperty("qsnQuestionOption")
    public void setQsnQuestionOption(QsnQuestionOptions qsnQuestionOption) {
        this.qsnQuestionOption = qsnQuestionOption;
    }

    @JsonProperty("qsnQuestionBlanksInfos")
    public void setQsnQuestionBlanksInfos(
            List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos) {
        this.qsnQuestionBlanksInfos = qsnQuestionBlanksInfos;
    }

    @JsonProperty("ruleInfos")
    public void setRuleInfos(List<ExportRuleInfo> ruleInfos) {
        this.ruleInfos = ruleInfos;
    }

    /**
     * Null-safe field-by-field comparison of option, blanks and rules, asking the other side's
     * canEqual so a subclass can refuse equality in both directions.
     */
    public boolean equals(Object o) {
        if (o == this) {return true;}
        if (!(o instanceof QsnQuestionOptionsInfo)) {return false;}
        QsnQuestionOptionsInfo other = (QsnQuestionOptionsInfo) o;
        if (!other.canEqual((Object) this)) {return false;}
        Object this$qsnQuestionOption = getQsnQuestionOption();
        Object other$qsnQuestionOption = other.getQsnQuestionOption();
        if (this$qsnQuestionOption == null ? other$qsnQuestionOption != null
                : !this$qsnQuestionOption.equals(other$qsnQuestionOption)) {
            return false;
        }
        Object this$qsnQuestionBlanksInfos = getQsnQuestionBlanksInfos();
        Object other$qsnQuestionBlanksInfos = other.getQsnQuestionBlanksInfos();
        if (this$qsnQuestionBlanksInfos == null ? other$qsnQuestionBlanksInfos != null
                : !this$qsnQuestionBlanksInfos.equals(other$qsnQuestionBlanksInfos)) {
            return false;
        }
        Object this$ruleInfos = getRuleInfos();
        Object other$ruleInfos = other.getRuleInfos();
        return this$ruleInfos == null ? other$ruleInfos == null
                : this$ruleInfos.equals(other$ruleInfos);
    }

    protected boolean canEqual(Object other) {
        return other instanceof QsnQuestionOptionsInfo;
    }

    /**
     * Same three fields as equals, multiplier 59, 43 for null; an option with hash 0 and two empty
     * lists, each hashing to 1 by the List contract, gives ((59+0)*59+1)*59+1 = 205439.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $qsnQuestionOption = getQsnQuestionOption();
        result = result * 59
                + ($qsnQuestionOption == null ? 43 : $qsnQuestionOption.hashCode());
        Object $qsnQuestionBlanksInfos = getQsnQuestionBlanksInfos();
        result = result * 59 + ($qsnQuestionBlanksInfos == null ? 43
                : $qsnQuestionBlanksInfos.hashCode());
        Object $ruleInfos = getRuleInfos();
        result = result * 59
                + ($ruleInfos == null ? 43 : $ruleInfos.hashCode());
        return result;
    }

    /**
     * Printing recurses through the nested blanks and their options, so the text mirrors the whole
     * loaded tree.
     */
    public String toString() {
        return "QsnQuestionOptionsInfo(qsnQuestionOption="
                + getQsnQuestionOption() + ", qsnQuestionBlanksInfos="
                + getQsnQuestionBlanksInfos() + ", ruleInfos=" + getRuleInfos()
                + ")";
    }

}
