/*
 * Flow model plus the target collection ID and new flow name for a copy, read from snake_case JSON
 * keys.
 */
package com.jalnerix.flow.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.flow.model.FmFlow;
import lombok.Data;

@Data
public class FmFlowCopyVo extends FmFlow {

    @JsonProperty("new_coll_id")
    private String newCollId;//工作集ID

    @JsonProperty("new_flow_name")
    private String newFlowName;//新流程名称
}
