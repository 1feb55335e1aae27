/*
 * Request body for removing a question relation or replacing its child list, with JSON field names
 * set by the property annotations.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class RemoveQtrParam {
    /**
     * 型态关联主键
     */
    @JsonProperty("relation_uuid")
    private String relationUuid;

    /**
     * 子题目关联
     */
    @JsonProperty("child_uuid")
    private String childUuid;


    /**
     * 操作模式
     */
    @JsonProperty("operate_flag")
    private String operateFlag;
}
