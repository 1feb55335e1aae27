/*
 * Insert request: formId and formName name the target form, and values maps each field name to its
 * value.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * @description: 数据库操作 新增数据入参
 */
@Data
public class AddDataParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String formId;
    private String formName;
    private Map<String, Object> values;
}
