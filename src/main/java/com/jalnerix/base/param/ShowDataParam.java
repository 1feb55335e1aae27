/*
 * Carries a form id for data entry and query requests; Jackson maps it to form_id, and Lombok adds
 * the accessors.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * @description: 数据库操作 数据填报和查询入参
 */
@Data
public class ShowDataParam implements Serializable {

    private static final long serialVersionUID = 4091293947507501411L;

    @JsonProperty("form_id")
    private String formId;
}
