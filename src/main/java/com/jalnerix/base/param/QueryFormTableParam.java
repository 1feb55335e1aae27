/*
 * Serializable Lombok request holder for querying a form in table form: the form's id, name and
 * meaning, lists of FieldParam and FilterParam, and a rel string.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 按表格形式查询表单接口参数
 **/
@Data
public class QueryFormTableParam implements Serializable {
    private static final long serialVersionUID = -7620451956755300283L;
    /**
     * The explicit JSON names equal the Java names, so they pin the keys rather than rename them.
     */
    @JsonProperty("formId")
    private String formId;
    @JsonProperty("formName")
    private String formName;
    @JsonProperty("formMean")
    private String formMean;
    private List<FieldParam> fields;
    private List<FilterParam> filters;
    private String rel;
}
