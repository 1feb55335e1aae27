/*
 * Update request for one form. values holds the new field values. The target rows come from serno,
 * from filters combined by rel, or from isUpdateAll, which stays false when the request body omits
 * it.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 修改数据入参：按serno、filters或全部有效数据（isUpdateAll）修改values中的字段
 */
@Data
public class UpdateDataParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 表单ID
     */
    private String formId;
    /**
     * 表名
     */
    private String formName;
    /**
     * 流水号
     */
    private String serno;
    /**
     * 字段名 -> 值
     */
    private Map<String, Object> values;
    /**
     * 是否修改全部
     */
    private Boolean isUpdateAll = false;
    /**
     * 过滤条件
     */
    private List<FilterParam> filters;
    /**
     * 过滤条件之间的关系
     */
    private String rel;
}
