/*
 * Pairs a flow's uuid and name with a child flow's uuid and name, bound from the snake_case keys
 * flow_uuid, flow_name, child_flow_uuid and child_flow_name.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QueryChildFlowParam {

    @JsonProperty("flow_uuid")
    private String flowUuid;

    @JsonProperty("flow_name")
    private String flowName;

    @JsonProperty("child_flow_uuid")
    private String childFlowUuid;

    @JsonProperty("child_flow_name")
    private String childFlowName;

    public String getFlowUuid() {
        return this.flowUuid;
    }

    public String getFlowName() {
        return this.flowName;
    }

    public String getChildFlowUuid() {
        return this.childFlowUuid;
    }

    public String getChildFlowName() {
        return this.childFlowName;
    }

    /**
     * Each setter repeats its field's key, so deserialization goes through the setter under that
     * key. The getters take the same key from the field for output.
     */
    @JsonProperty("flow_uuid")
    public void setFlowUuid(final String flowUuid) {
        this.flowUuid = flowUuid;
    }

    @JsonProperty("flow_name")
    public void setFlowName(final String flowName) {
        this.flowName = flowName;
    }

    @JsonProperty("child_flow_uuid")
    public void setChildFlowUuid(final String childFlowUuid) {
        this.childFlowUuid = childFlowUuid;
    }

    @JsonProperty("child_flow_name")
    public void setChildFlowName(final String childFlowName) {
        this.childFlowName = childFlowName;
    }

}
