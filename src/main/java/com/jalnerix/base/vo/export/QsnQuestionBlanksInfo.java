/*
 * Wraps one fill-in blank of a question with the options and logic rules that hang off it, for
 * export, merge and re-import. load queries options and rules by the blank uuid using
 * RelateEnum.blank's relate field and tab, and each option in turn loads its own blanks through
 * QsnQuestionOptionsInfo, so the two classes recurse, stopping wherever a query returns no rows.
 * merge folds a second instance in field by field through EqualsUtils. save writes the blank when
 * its update_flag is U or I, passes delete probes for its options and rules, then lets each child
 * save itself; compareTo sorts by that same flag.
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

public class QsnQuestionBlanksInfo implements Comparable {

    /**
     * The blank row itself; load never sets it, so a caller sets it, as
     * QsnQuestionOptionsInfo.load does, and rank dereferences it.
     */
    @JsonProperty("qsnQuestionBlank")
    private QsnQuestionBlanks qsnQuestionBlank;
    /**
     * Options related to this blank, each carrying its own nested blanks and rules.
     */
    @JsonProperty("qsnQuestionOptionsInfos")
    private List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos;
    /**
     * Logic rules whose relate key is this blank.
     */
    @JsonProperty("ruleInfos")
    private List<ExportRuleInfo> ruleInfos;

    /**
     * Replaces both lists with new ones built from blankUuid and returns this; the blank field is
     * not touched. Empty or null query results leave the lists empty, never null.
     */
    public QsnQuestionBlanksInfo load(String blankUuid) {
        ExportQueryUtils query = (ExportQueryUtils) SpringContext
                .getBean(ExportQueryUtils.class);

        // 问卷选项
        List<QsnQuestionOptions> qsnQuestionOptions = query.queryQsnQuestionOptions(
            RelateEnum.blank.getRelateField(), RelateEnum.blank.getRelateTab(),
            blankUuid);
        qsnQuestionOptionsInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qsnQuestionOptions)) {
            for (QsnQuestionOptions qqo : qsnQuestionOptions) {
                QsnQuestionOptionsInfo qqoi = new QsnQuestionOptionsInfo();
                // Each option info is loaded from its own uuid and then given the option row; the
                // load it calls does not read that row, so the two steps give the same result in
                // either order.
                qqoi.load(qqo.getOptionUuid());
                qqoi.setQsnQuestionOption(qqo);
                qsnQuestionOptionsInfos.add(qqoi);
            }
        }

        // 逻辑
        ruleInfos = new ArrayList<>();
        // The argument order differs from the options query above: here the uuid comes first, then
        // field and tab.
        List<DsnRules> dsnRulesList = query.queryDsnRulesList(blankUuid, RelateEnum.blank.getRelateField(), RelateEnum.blank.getRelateTab());
        if(CollectionUtils.isNotEmpty(dsnRulesList)){
            for(DsnRules dr:dsnRulesList){
                ExportRuleInfo eri = new ExportRuleInfo();
                eri.load(dr);
                ruleInfos.add(eri);
            }
        }

        return this;
    }

    /**
     * Field-by-field merge through EqualsUtils, keeping whatever it returns for each pair; a null
     * argument throws NullPointerException on its first getter.
     */
    public void merge(QsnQuestionBlanksInfo qqbi) {
        this.qsnQuestionBlank = EqualsUtils.merge(this.qsnQuestionBlank, qqbi.getQsnQuestionBlank());
        this.qsnQuestionOptionsInfos = EqualsUtils.merge(this.qsnQuestionOptionsInfos, qqbi.getQsnQuestionOptionsInfos(), QsnQuestionOptionsInfo.class);
        this.ruleInfos = EqualsUtils.merge(this.ruleInfos, qqbi.getRuleInfos(), ExportRuleInfo.class);
    }

    /**
     * The child loops run even when the blank is null, flagged D or unflagged, so each option and
     * rule is still handed its own save.
     */
    public void save() {
        UpdateUtils update = (UpdateUtils) SpringContext
                .getBean(UpdateUtils.class);

        UpdateFlag updateFlag = UpdateFlag.U;
        if (this.qsnQuestionBlank != null) {
            updateFlag = (UpdateFlag) this.qsnQuestionBlank
                    .getOtherProperty("update_flag", UpdateFlag.class);
            if (updateFlag == UpdateFlag.U || updateFlag == UpdateFlag.I) {
                update.save(this.qsnQuestionBlank);
                // The uuid is read after update.save, so if that save assigns a uuid to the row,
                // the probes below use it.
                String blankUuid = this.qsnQuestionBlank.getBlankUuid();
                // 选项
                QsnQuestionOptions qsnQuestionOptions = new QsnQuestionOptions();
                // Probe holding only relate fk, field and tab, keyed by this blank, passed to
                // update.del before the loops below save the options held here.
                qsnQuestionOptions.setRelateFk(blankUuid);
                qsnQuestionOptions.setRelateField(RelateEnum.blank.getRelateField());
                qsnQuestionOptions.setRelateTab(RelateEnum.blank.getRelateTab());
                update.del(qsnQuestionOptions);
                // 删除逻辑
                DsnRules dsnRules = new DsnRules();
                // Same kind of probe for the rules, built from RelateEnum.blank so it matches the
                // field and tab that load queried with.
                dsnRules.setRelateFk(blankUuid);
                dsnRules.setRelateField(RelateEnum.blank.getRelateField());
                dsnRules.setRelateTab(RelateEnum.blank.getRelateTab());
                update.del(dsnRules);
            }
        }
        if (this.qsnQuestionOptionsInfos != null) {
            this.qsnQuestionOptionsInfos.forEach(m -> m.save());
        }
        if (this.ruleInfos != null) {
            // Rules save with argument N, whereas the paper's form saves with Y.
            this.ruleInfos.forEach(m -> m.save("N"));
        }
    }

    /**
     * Ranks both sides by their blank's update_flag: D gives -1, U 0, I 1, anything else 0.
     * A null qsnQuestionBlank throws NullPointerException.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(rank(this), rank((QsnQuestionBlanksInfo) o));
    }

    private static int rank(QsnQuestionBlanksInfo info) {
        // 被删除的为-1
        // 修改的= 0
        // 新增的>0
        UpdateFlag flag = info.qsnQuestionBlank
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

    public QsnQuestionBlanks getQsnQuestionBlank() {
        return this.qsnQuestionBlank;
    }

    public List<QsnQuestionOptionsInfo> getQsnQuestionOptionsInfos() {
        return this.qsnQuestionOptionsInfos;
    }

    public List<ExportRuleInfo> getRuleInfos() {
        return this.ruleInfos;
    }

    @JsonProperty("qsnQuestionBlank")
    public void setQsnQuestionBlank(QsnQuestionBlanks qsnQuestionBlank) {
        this.qsnQuestionBlank = qsnQuestionBlank;
    }

    @JsonProperty("qsnQuestionOptionsInfos")
    public void setQsnQuestionOptionsInfos(
            List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos) {
        this.qsnQuestionOptionsInfos = qsnQuestionOptionsInfos;
    }

    @JsonProperty("ruleInfos")
    public void setRuleInfos(List<ExportRuleInfo> ruleInfos) {
        this.ruleInfos = ruleInfos;
    }

    /**
     * Null-safe field-by-field comparison of blank, options and rules, with canEqual asked on the
     * other side so subclasses can opt out symmetrically.
     */
    public boolean equals(Object o) {
        if (o == this) {return true;}
        if (!(o instanceof QsnQuestionBlanksInfo)) {return false;}
        QsnQuestionBlanksInfo other = (QsnQuestionBlanksInfo) o;
        if (!other.canEqual((Object) this)) {return false;}
        Object this$qsnQuestionBlank = getQsnQuestionBlank();
        Object other$qsnQuestionBlank = other.getQsnQuestionBlank();
        if (this$qsnQuestionBlank == null ? other$qsnQuestionBlank != null
                : !this$qsnQuestionBlank.equals(other$qsnQuestionBlank)) {
            return false;
        }
        Object this$qsnQuestionOptionsInfos = getQsnQuestionOptionsInfos();
        Object other$qsnQuestionOptionsInfos = other.getQsnQuestionOptionsInfos();
        if (this$qsnQuestionOptionsInfos == null ? other$qsnQuestionOptionsInfos != null
                : !this$qsnQuestionOptionsInfos.equals(other$qsnQuestionOptionsInfos)) {
            return false;
        }
        Object this$ruleInfos = getRuleInfos();
        Object other$ruleInfos = other.getRuleInfos();
        return this$ruleInfos == null ? other$ruleInfos == null
                : this$ruleInfos.equals(other$ruleInfos);
    }

    protected boolean canEqual(Object other) {
        return other instanceof QsnQuestionBlanksInfo;
    }

    /**
     * Same three fields as equals, seeded with 1, multiplier 59 and 43 for null; a blank with hash
     * 7 and both lists null gives ((59+7)*59+43)*59+43 = 232326.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $qsnQuestionBlank = getQsnQuestionBlank();
        result = result * 59
                + ($qsnQuestionBlank == null ? 43 : $qsnQuestionBlank.hashCode());
        Object $qsnQuestionOptionsInfos = getQsnQuestionOptionsInfos();
        result = result * 59 + ($qsnQuestionOptionsInfos == null ? 43
                : $qsnQuestionOptionsInfos.hashCode());
        Object $ruleInfos = getRuleInfos();
        result = result * 59
                + ($ruleInfos == null ? 43 : $ruleInfos.hashCode());
        return result;
    }

    /**
     * Printing recurses through options and their blanks, so the string is as deep as the loaded
     * tree.
     */
    public String toString() {
        return "QsnQuestionBlanksInfo(qsnQuestionBlank=" + getQsnQuestionBlank()
                + ", qsnQuestionOptionsInfos=" + getQsnQuestionOptionsInfos()
                + ", ruleInfos=" + getRuleInfos() + ")";
    }

}
