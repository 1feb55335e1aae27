package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.flow.model.FmRouter;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class FmRouterInfo implements Comparable {
    @JsonProperty("fmRouter")
    private FmRouter fmRouter;
    @JsonProperty("ruleInfos")
    private List<ExportRuleInfo> ruleInfos;

    /**
     * Fills only ruleInfos; fmRouter is not touched here and keeps whatever the caller set. The
     * list is recreated on every call, so an id with no rules gives an empty list rather than
     * null.
     */
    public FmRouterInfo load(String routerUuid) {
        ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);

        this.ruleInfos = new ArrayList<>();

        List<DsnRules> dsnRulesList = query.queryDsnRulesList(routerUuid, RelateEnum.router.getRelateField(), RelateEnum.router.getRelateTab());
        if (CollectionUtils.isNotEmpty(dsnRulesList)) {
            for (DsnRules dr : dsnRulesList) {
                ExportRuleInfo eri = new ExportRuleInfo();
                eri.load(dr);
                this.ruleInfos.add(eri);
            }
        }

        return this;
    }

    public void merge(FmRouterInfo fmRouterInfo) {
        this.fmRouter = EqualsUtils.merge(this.fmRouter, fmRouterInfo.getFmRouter());
        this.ruleInfos = EqualsUtils.merge(this.ruleInfos, fmRouterInfo.getRuleInfos(), ExportRuleInfo.class);
    }

    public void save() {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);

        if (this.fmRouter != null) {
            update.update(this.fmRouter);
        }

        if (this.ruleInfos != null) {
            // Rules are always saved with "Y" here, whereas FormInfo passes its caller's value
            // through.
            this.ruleInfos.forEach(m -> m.save("Y"));
        }

    }

    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(rank(this), rank((FmRouterInfo) o));
    }

    private static int rank(FmRouterInfo info) {
        UpdateUtils.UpdateFlag flag = info.fmRouter.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);

        if (flag == UpdateUtils.UpdateFlag.D){
            return -1;
        }else if (flag == UpdateUtils.UpdateFlag.U){
            return 0;
        }else if (flag == UpdateUtils.UpdateFlag.I){
            return 1;
        }
        return 0;
    }
}
