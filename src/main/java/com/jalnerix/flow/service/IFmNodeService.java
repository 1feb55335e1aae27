/*
 * Declares the operations on flow nodes, the lines (routers) between them, and the node form
 * templates. It covers saving and querying a flow's node graph and reading, updating, listing,
 * copying and deleting templates. All methods return the shared ReturnMsg envelope.
 */
package com.jalnerix.flow.service;

import com.jalnerix.base.vo.FmFlowTemplateParam;
import com.jalnerix.flow.param.FmNodeAndRouterParam;
import com.jalnerix.flow.param.QueryFmNodeParam;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

public interface IFmNodeService {

    /**
     * 保存流程节点、线
     *
     * @param fmNodeAndRouterParam
     * @return
     */
    ReturnMsg saveFmNodeAndRouter(FmNodeAndRouterParam fmNodeAndRouterParam);

    /**
     * 查询流程节点、线
     *
     * @param queryFmNodeParam
     * @return
     */
    ReturnMsg queryFmNodeAndRouter(QueryFmNodeParam queryFmNodeParam);

    /**
     * 获取流程节点模板
     *
     * @param nodeTemplateParam
     * @return
     */
    ReturnMsg getFlowFormId(FmFlowTemplateParam nodeTemplateParam);

    /**
     * 修改流程节点模板
     *
     * @param nodeTemplateParam
     * @return
     */
    ReturnMsg updateFlowForm(FmFlowTemplateParam nodeTemplateParam);

    /**
     * 查询流程表单列表
     *
     * @param nodeTemplateParam
     * @return
     */
    ReturnMsg queryFlowFormList(FmFlowTemplateParam nodeTemplateParam);

    /**
     * 查询渲染组件
     *
     * @param nodeTemplateParam
     * @return
     */
    ReturnMsg queryFlowRenderMethods(FmFlowTemplateParam nodeTemplateParam);

    /**
     * Takes the same template parameter object as the template query and update methods.
     */
    ReturnMsg delNodeTemplate(FmFlowTemplateParam fmFlowTemplateParam);

    ReturnMsg copyFlowForm(FmFlowTemplateParam fmFlowTemplateParam);

    /**
     * Takes a loose key-value map rather than the typed template parameter used by
     * queryFlowFormList.
     */
    ReturnMsg queryAllFlowFormList(Map<String, Object> params);
}
