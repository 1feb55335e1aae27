/*
 * Filter request holding a form id, a form name and a string map of filter conditions, with
 * accessors, equals, hashCode and toString generated by Lombok.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * @description: 数据库操作 数据筛选入参
 */
@Data
public class SiftDataParam implements Serializable {
    private static final long serialVersionUID = 3585222359283542496L;
    /**
     * 表单Id
     */
    private String formId;
    /**
     * 表单名称
     */
    private String formName;

    /**
     * 筛选条件
     */
    private Map<String, String> siftMap;
}
