/*
 * Carries the identifiers of a flow node query, read from the snake_case JSON keys flow_uuid,
 * flow_source and product_flow_uuid through the matching @JsonProperty on each field and setter.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QueryFmNodeParam {
    @JsonProperty("flow_uuid")
    private String flowUuid;
    @JsonProperty("flow_source")
    private String flowSource;
    @JsonProperty("product_flow_uuid")
    private String productFlowUuid;

    /**
     * The getters carry no annotation, but Jackson merges the name from the field and setter, so
     * serialization writes the same snake_case keys.
     */
    public String getFlowUuid() {
        return flowUuid;
    }

    public String getFlowSource() {
        return flowSource;
    }

    public String getProductFlowUuid() {
        return productFlowUuid;
    }

    @JsonProperty("flow_uuid")
    public void setFlowUuid(String flowUuid) {
        this.flowUuid = flowUuid;
    }

    @JsonProperty("flow_source")
    public void setFlowSource(String flowSource) {
        this.flowSource = flowSource;
    }

    @JsonProperty("product_flow_uuid")
    public void setProductFlowUuid(String productFlowUuid) {
        this.productFlowUuid = productFlowUuid;
    }
}
