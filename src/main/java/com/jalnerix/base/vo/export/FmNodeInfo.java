/*
 * Carries one flow node together with the rules linked to it, so the pair can be exported, merged
 * and written back as a unit. load fills the rule list by querying rules by node number through a
 * Spring-managed query helper. merge combines this object with another, field by field, and save
 * writes the node and then each rule. Instances compare by the update flag stored on the node, so
 * sorting a list of them puts deletions ahead of updates and insertions.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.flow.model.FmNode;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Holds one flow node and the rules attached to it by node number.
 */
@Data
public class FmNodeInfo implements Comparable {

    @JsonProperty("fmNode")
    private FmNode fmNode;
    @JsonProperty("ruleInfos")
    private List<ExportRuleInfo> ruleInfos;

    /**
     * Does not set fmNode. The caller sets it, as FlowInfo does before calling this.
     */
    public FmNodeInfo load(String nodeNo) {
        ExportQueryUtils query = (ExportQueryUtils) SpringContext.getBean(ExportQueryUtils.class);

        // The list is replaced on every call, so a node with no rules ends up with an empty list
        // rather than null or entries left from an earlier load.
        ruleInfos = new ArrayList<>();
        // Rules are matched to the node number through the field and table of the node relation.
        List<DsnRules> dsnRulesList = query.queryDsnRulesList(nodeNo, RelateEnum.node.getRelateField(), RelateEnum.node.getRelateTab());
        if (CollectionUtils.isNotEmpty(dsnRulesList)) {
            for (DsnRules dr : dsnRulesList) {
                ExportRuleInfo eri = new ExportRuleInfo();
                eri.load(dr);
                ruleInfos.add(eri);
            }
        }
        return this;
    }

    public void merge(FmNodeInfo fmNodeInfo) {
        this.fmNode = EqualsUtils.merge(this.fmNode, fmNodeInfo.getFmNode());
        this.ruleInfos = EqualsUtils.merge(this.ruleInfos, fmNodeInfo.getRuleInfos(), ExportRuleInfo.class);
    }

    public void save() {
        UpdateUtils update = (UpdateUtils) SpringContext.getBean(UpdateUtils.class);
        if (this.fmNode != null) {
            update.update(this.fmNode);
        }
        if (this.ruleInfos != null) {
            // Runs after the node itself is written. Rules are saved with "Y".
            this.ruleInfos.forEach(m -> m.save("Y"));
        }
    }

    @Override
    public int compareTo(@NotNull Object o) {
        // Sorting ascending puts D first, then U and unflagged nodes, then I; for example, nodes
        // flagged I, D, U sort to D, U, I.
        return Integer.compare(rank(this.fmNode), rank(((FmNodeInfo) o).getFmNode()));
    }

    private static int rank(FmNode node) {
        UpdateUtils.UpdateFlag flag = node.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if (flag == UpdateUtils.UpdateFlag.D) {
            return -1;
        } else if (flag == UpdateUtils.UpdateFlag.U) {
            return 0;
        } else if (flag == UpdateUtils.UpdateFlag.I) {
            return 1;
        }
        // A missing flag, or one that is not D, U or I, ranks the same as U.
        return 0;
    }
}
