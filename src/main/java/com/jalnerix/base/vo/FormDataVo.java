/*
 * One result of a tabular form query, with total as a count and data as the rows in column-keyed
 * maps.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 按表格形式查询表单的数据
 */
@Data
public class FormDataVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long total;
    private List<Map<String, Object>> data;
}
