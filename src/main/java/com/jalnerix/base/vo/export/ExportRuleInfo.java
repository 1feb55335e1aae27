package com.jalnerix.base.vo.export;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.List;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

@Data
public class ExportRuleInfo implements Comparable {
    private DsnRules dsnRules;
    /**
     * Both lists are filled by load from the rule's id, and save iterates over both.
     */
    private List<DsnRulesParam> params;
    private List<DsnRulesConst> consts;

    /**
     * A null argument leaves params and consts null; save needs both to be non-null.
     */
    public ExportRuleInfo load(DsnRules dsnRules) {
        this.dsnRules = dsnRules;
        if (this.dsnRules == null) {
            return this;
        }
        ExportQueryUtils utils = SpringContext.getBean(ExportQueryUtils.class);
        // Both lists are queried by the same rule id, so they belong to the rule set just above.
        this.params = utils.queryRuleParam(this.dsnRules.getRuleId());
        this.consts = utils.queryRuleConst(this.dsnRules.getRuleId());
        return this;
    }

    public void merge(ExportRuleInfo exportRuleInfo) {
        // Each of the three fields is merged on its own with the matching field of the other
        // instance.
        dsnRules = EqualsUtils.merge(dsnRules, exportRuleInfo.getDsnRules());
        params = EqualsUtils.merge(params, exportRuleInfo.getParams());
        consts = EqualsUtils.merge(consts, exportRuleInfo.getConsts());
    }

    public void save(String isDel) {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);
        // Without dsnRules the flag stays U, so consts and params are still saved.
        UpdateUtils.UpdateFlag updateFlag = UpdateUtils.UpdateFlag.U;
        if (this.dsnRules != null) {
            updateFlag = this.dsnRules.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if ("Y".equals(isDel)) {
                update.update(this.dsnRules);
            } else {
                if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                    update.save(this.dsnRules);
                    // Params and consts of this rule id are deleted before the loops below save
                    // the exported ones; reversing the order would delete the new rows.
                    String ruleId = this.dsnRules.getRuleId();
                    DsnRulesParam dsnRulesParam = new DsnRulesParam();
                    dsnRulesParam.setRuleId(ruleId);
                    update.del(dsnRulesParam);
                    DsnRulesConst dsnRulesConst = new DsnRulesConst();
                    dsnRulesConst.setRuleId(ruleId);
                    update.del(dsnRulesConst);
                }
            }
        }
        for (DsnRulesConst dsnRulesConst : this.consts) {
            // With isDel "Y" every const and param is updated regardless of flag.
            if ("Y".equals(isDel)) {
                update.update(dsnRulesConst);
            } else if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                update.save(dsnRulesConst);
            }
        }
        for (DsnRulesParam dsnRulesParam : this.params) {
            if ("Y".equals(isDel)) {
                update.update(dsnRulesParam);
            } else if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                update.save(dsnRulesParam);
            }
        }
    }

    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(flagRank(this), flagRank((ExportRuleInfo) o));
    }

    private static int flagRank(ExportRuleInfo info) {
        UpdateUtils.UpdateFlag flag = info.dsnRules.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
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
