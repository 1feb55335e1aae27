/*
 * Replaces a stored flow: rows carrying the given object's flow uuid are deleted through the
 * repository, then the object is saved in their place.
 */
package com.jalnerix.flow.util;

import com.jalnerix.flow.model.FmFlow;
import com.evvivex.repository.core.AbsModelRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FlowUpdateUtil {

    @Autowired
    AbsModelRepository dao;

    /**
     * 更新流程
     */
    public void updateFlow(FmFlow fmFlow) {
        FmFlow flowOld = new FmFlow();
        flowOld.where().addEq(FmFlow.FLOW_UUID, fmFlow.getFlowUuid()).model();
        dao.delete(flowOld);
        dao.save(fmFlow);
    }
}
