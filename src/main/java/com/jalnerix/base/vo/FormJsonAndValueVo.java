/*
 * A serializable bean with Lombok-generated accessors that bundles a form template's JSON, an
 * instance's form values, the template and instance IDs, and two rule lists. Each rule in those
 * lists is a string-keyed map.
 */
package com.jalnerix.base.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class FormJsonAndValueVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4127567695016220906L;

    /**
     * 表单模板json
     */
    private String formJson;

    /**
     * 表单值
     */
    private String formValue;

    /**
     * 模板id
     */
    private String formId;

    /**
     * 实例id
     */
    private String instanceId;

    /**
     * 表单规则
     */
    private List<Map<String, Object>> formRules;

    /**
     * 字段权限与规则
     */
    private List<Map<String, Object>> columnRules;
}
