/*
 * Lombok holder for the label, tag and required flag read from one form field's config block.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;

/**
 * 表单字段的__config__配置
 */
@Data
public class FormFiledConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label;
    private String tag;
    private Boolean required;
}
