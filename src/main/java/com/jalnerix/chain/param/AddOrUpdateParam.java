/*
 * Request body for the add-or-update call: an operation string read from the JSON key operation,
 * and the short-link record it applies to.
 */
package com.jalnerix.chain.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.chain.model.LjglChainManage;
import lombok.Data;

@Data
public class AddOrUpdateParam {

    /**
     * 操作类型
     */
    @JsonProperty(value = "operation")
    String operation;

    /**
     * 短链对象
     */
    @JsonProperty(value = "chainManage")
    LjglChainManage chainManage;



}
