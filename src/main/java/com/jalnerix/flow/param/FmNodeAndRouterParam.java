/*
 * Holds a flow graph sent in one request: the flow's uuid and URL, its FmFlow record, FmNode
 * nodes, FmRouter edges and ScpzMaterialTagsRelation tags. Only flow_uuid and flow_url are renamed
 * for JSON. Under default mapper settings, the other four properties use their Java names as keys.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import lombok.Data;

import java.util.List;

@Data
public class FmNodeAndRouterParam {

    @JsonProperty("flow_uuid")
    private String flowUuid;

    @JsonProperty("flow_url")
    private String flowUrl;

    private FmFlow fmFlow;

    private List<FmNode> nodes;

    /**
     * Edges are bound under the key edges, not routers, because the key follows the property name
     * rather than the element type.
     */
    private List<FmRouter> edges;

    private List<ScpzMaterialTagsRelation> tags;

    public String getFlowUuid() {
        return this.flowUuid;
    }

    public String getFlowUrl() {
        return this.flowUrl;
    }

    public FmFlow getFmFlow() {
        return this.fmFlow;
    }

    public List<FmNode> getNodes() {
        return this.nodes;
    }

    public List<FmRouter> getEdges() {
        return this.edges;
    }

    public List<ScpzMaterialTagsRelation> getTags() {
        return this.tags;
    }

    @JsonProperty("flow_uuid")
    public void setFlowUuid(final String flowUuid) {
        this.flowUuid = flowUuid;
    }

    @JsonProperty("flow_url")
    public void setFlowUrl(final String flowUrl) {
        this.flowUrl = flowUrl;
    }

    public void setFmFlow(final FmFlow fmFlow) {
        this.fmFlow = fmFlow;
    }

    public void setNodes(final List<FmNode> nodes) {
        this.nodes = nodes;
    }

    public void setEdges(final List<FmRouter> edges) {
        this.edges = edges;
    }

    /**
     * Setters store the caller's list reference directly, so later changes to that list show
     * through the getters.
     */
    public void setTags(final List<ScpzMaterialTagsRelation> tags) {
        this.tags = tags;
    }
}
