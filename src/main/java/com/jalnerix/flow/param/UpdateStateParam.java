/*
 * Carries a request to change a flow's state: the flow id plus the enable and master flags, bound
 * from snake_case JSON keys.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class UpdateStateParam {
    public String getFlowUuid() {
        return flowUuid;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public String getIsMaster() {
        return isMaster;
    }

    @JsonProperty("flow_uuid")
    private String flowUuid;
    /**
     * Both flags are Strings, not booleans, so the class accepts any text and leaves its meaning
     * to the caller. Absent keys give null.
     */
    @JsonProperty("is_enable")
    private String isEnable;
    @JsonProperty("is_master")
    private String isMaster;

    @JsonProperty("flow_uuid")
    public void setFlowUuid(String flowUuid) {
        this.flowUuid = flowUuid;
    }

    @JsonProperty("is_enable")
    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    @JsonProperty("is_master")
    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }
}
