/*
 * Bundles one template attribute with its rich-text record and its rule entries so they can be
 * loaded together, merged with another bundle and written back. load queries the text only for
 * rich-text attributes and wraps each rule row in an ExportRuleInfo, while merge combines each
 * part through EqualsUtils. save clears the old text and rule rows for the attribute before the
 * text and rules are saved. Instances sort by the attribute's update flag: D, then U, then I.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class AttrInfo implements Comparable {
    @JsonProperty("fmTemplateAttributes")
    private FmTemplateAttributes fmTemplateAttributes;

    @JsonProperty("fmTemplateText")
    private FmTemplateText fmTemplateText;

    @JsonProperty("ruleInfos")
    private List<ExportRuleInfo> ruleInfos;

    /**
     * Reads the rows related to fta's attribute id into this object and returns this for chaining;
     * fta itself is not stored in fmTemplateAttributes here.
     */
    public AttrInfo load(FmTemplateAttributes fta) {
        ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);
        String attrId = fta.getAttrId();
        // Any other component type leaves fmTemplateText as it was, so a fresh instance keeps it
        // null.
        if ("richText".equals(fta.getComponentType())) {
            this.fmTemplateText = query.queryFmTemplateText(attrId);
        }

        // ruleInfos is always a new list after load, and it is empty when the attribute has no
        // rules.
        this.ruleInfos = new ArrayList<>();
        List<DsnRules> dsnRulesList = query.queryDsnRulesList(attrId, RelateEnum.attr.getRelateField(), RelateEnum.attr.getRelateTab());
        if (CollectionUtils.isNotEmpty(dsnRulesList)) {
            for (DsnRules dr : dsnRulesList) {
                ExportRuleInfo eri = new ExportRuleInfo();
                eri.load(dr);
                this.ruleInfos.add(eri);
            }
        }
        return this;
    }

    public void merge(AttrInfo attrInfo) {
        fmTemplateAttributes = EqualsUtils.merge(fmTemplateAttributes, attrInfo.getFmTemplateAttributes());
        fmTemplateText = EqualsUtils.merge(fmTemplateText, attrInfo.getFmTemplateText());
        ruleInfos = EqualsUtils.merge(ruleInfos, attrInfo.getRuleInfos(), ExportRuleInfo.class);
    }

    /**
     * With isDel equal to "Y", each present part goes through update.update; otherwise a part is
     * saved only when its own update_flag is U or I.
     */
    public void save(String isDel) {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);
        UpdateUtils.UpdateFlag updateFlag = UpdateUtils.UpdateFlag.U;
        if (fmTemplateAttributes != null) {
            updateFlag = fmTemplateAttributes.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if ("Y".equals(isDel)) {
                update.update(fmTemplateAttributes);
            } else {
                if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                    // The old text and rule rows keyed by this attribute id are deleted right
                    // after the attribute is saved, so the text and rules written below replace
                    // them rather than add to them.
                    update.save(fmTemplateAttributes);
                    String attrId = fmTemplateAttributes.getAttrId();
                    FmTemplateText ftt = new FmTemplateText();
                    ftt.setAttrId(attrId);
                    update.del(ftt);

                    DsnRules dsnRules = new DsnRules();
                    dsnRules.setRelateFk(attrId);
                    dsnRules.setRelateField(RelateEnum.attr.getRelateField());
                    dsnRules.setRelateTab(RelateEnum.attr.getRelateTab());
                    update.del(dsnRules);
                }
            }
        }
        if (fmTemplateText != null) {
            if ("Y".equals(isDel)) {
                update.update(fmTemplateText);
            } else {
                updateFlag = fmTemplateText.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
                if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                    update.save(fmTemplateText);
                }
            }
        }
        if (ruleInfos != null) {
            // Each rule saves itself with the same isDel value, after any deletion above.
            ruleInfos.forEach(m -> m.save(isDel));
        }
    }

    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(flagRank(this), flagRank((AttrInfo) o));
    }

    private static int flagRank(AttrInfo info) {
        UpdateUtils.UpdateFlag flag = info.fmTemplateAttributes.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if (flag == UpdateUtils.UpdateFlag.D) {
            return -1;
        } else if (flag == UpdateUtils.UpdateFlag.U) {
            return 0;
        } else if (flag == UpdateUtils.UpdateFlag.I) {
            return 1;
        }
        return 0;
    }
}
