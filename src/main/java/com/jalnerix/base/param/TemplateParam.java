package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * @description: 数据库操作 模板管理入参
 */
@Data
public class TemplateParam implements Serializable {
    /**
     * 表单Id
     */
    @JsonProperty("form_id")
    private String formId;
    /**
     * 表单名称
     */
    @JsonProperty("form_mean")
    private String formMean;
}
