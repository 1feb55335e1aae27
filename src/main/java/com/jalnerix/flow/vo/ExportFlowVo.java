/*
 * Lombok data holder that bundles a flow's JSON, its name, its node materials, its components and
 * its chosen media elements for export.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.base.model.Component;
import com.jalnerix.flow.model.FmEmbedded;
import lombok.Data;

import java.util.List;
import java.util.Set;

@Data
public class ExportFlowVo {
    /**
     * 流程json文件
     */
    private String json;

    /**
     * 流程名称
     */
    private String name;

    /**
     * 节点素材列表
     */
    private MaterialDataListVo materialDataList;

    /**
     * 流程中的所有控件
     */
    private List<Component> componentLis;

    /**
     * 流程中选的所有媒资元素
     */
    private Set<FmEmbedded> embeddeds;
}
