/*
 * Carries three form identifiers. Jackson reads and writes them under snake_case JSON keys.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * @Description 问卷vo
 */
@Data
public class QuestionVo {

    @JsonProperty("order_uuid")
    private String orderUuid;
    @JsonProperty("wj_id")
    private String wjId;
    @JsonProperty("wj_type")
    private String wjType;
}
