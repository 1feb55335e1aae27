/*
 * Binds snake_case JSON keys to task fields via Jackson; Lombok @Data adds accessors, equals,
 * hashCode and toString.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class SipProductSyncTaskVo {


    @JsonProperty("task_state")
    private String taskState ;

    @JsonProperty("task_type")
    private String taskType ;

    @JsonProperty("task_name")
    private String taskName ;

    @JsonProperty("func_module")
    private String funcModule ;

    /**
     * Start and end are plain strings, so binding applies no date parsing or format check.
     */
    @JsonProperty("crt_date_start")
    private String crtDateStart ;

    @JsonProperty("crt_date_end")
    private String crtDateEnd ;
}
