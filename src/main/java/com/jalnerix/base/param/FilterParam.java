/*
 * One filter condition. value is a list so that operators taking several values, such as in or
 * range, can carry them all.
 */
package com.jalnerix.base.param;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 过滤条件：filed为字段名，method为操作符（见ConditionType及group_eq、group_nin、group_in、all），value为值
 */
@Data
public class FilterParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private String filed;
    private String method;
    private List<Object> value;
}
