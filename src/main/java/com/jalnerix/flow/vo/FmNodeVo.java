/*
 * Loads one flow's node list through the FlowQueryUtil bean and caches it in fmNodes. getFmNodes
 * returns the last loaded list, or null if load has not been called.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.List;

public class FmNodeVo {
    private List<FmNode> fmNodes;

    public List<FmNode> load(String flowUuid) {
        FlowQueryUtil utils = SpringContext.getBean(FlowQueryUtil.class);
        fmNodes = utils.queryNodes(flowUuid);
        return fmNodes;
    }

    public List<FmNode> getFmNodes() {
        return fmNodes;
    }

    public void setFmNodes(List<FmNode> fmNodes) {
        this.fmNodes = fmNodes;
    }
}
