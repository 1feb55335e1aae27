/*
 * Request for a form's JSON: it names the form and the user, uses flag with columnList to keep or
 * drop fields, and gives the component kind in componentType.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 获取表单json入参：flag为include/exclude时按columnList（字段ID）取舍字段
 */
@Data
public class FromJsonReqParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 表单ID
     */
    private String formId;
    /**
     * 用户ID
     */
    private String pkUuid;
    /**
     * include/exclude
     */
    private String flag;
    /**
     * 字段ID列表
     */
    private List<String> columnList;
    /**
     * 组件类型
     */
    private String componentType;
}
