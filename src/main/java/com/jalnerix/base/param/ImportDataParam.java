/*
 * Import request naming the target form. Each entry of data is one row, keyed by column number,
 * with the cell text as value.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 导入数据入参：data为showData解析出的成功数据（列序号 -> 值）
 */
@Data
public class ImportDataParam implements Serializable {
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
     * 数据
     */
    private List<Map<Integer, String>> data;
}
