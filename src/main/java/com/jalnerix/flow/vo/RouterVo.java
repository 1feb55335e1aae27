/*
 * Loads one flow's routers and attaches to each the rules tied to its router_uuid in fm_router. A
 * new RulesVo is used per router, so one rules query runs per router. The enriched list is cached
 * in fmRouterList and returned.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.List;

public class RouterVo {
    private List<FmRouter> fmRouterList;

    public List<FmRouter> load(String flowUuid) {
        FlowQueryUtil utils = SpringContext.getBean(FlowQueryUtil.class);
        fmRouterList = utils.queryRouters(flowUuid);
        // Calling forEach on the result requires queryRouters to return a list, even an empty one.
        fmRouterList.forEach(o -> {
            RulesVo rulesVo = new RulesVo();
            o.setRules(rulesVo.load("router_uuid","fm_router",o.getRouterUuid()));
        });
        return fmRouterList;
    }

    public List<FmRouter> getFmRouterList() {
        return fmRouterList;
    }

    public void setFmRouterList(List<FmRouter> fmRouterList) {
        this.fmRouterList = fmRouterList;
    }
}
