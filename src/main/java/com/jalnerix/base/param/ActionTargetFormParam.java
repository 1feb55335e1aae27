/*
 * Serializable request describing one action on a target form: the form id and name, the
 * FormActionEnums action, a list of filter conditions, and separate maps of values for insert and
 * modify. Lombok @Data generates the accessors.
 */
package com.jalnerix.base.param;

import com.jalnerix.base.enums.FormActionEnums;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class ActionTargetFormParam implements Serializable {

    private static final long serialVersionUID = -3891528803912051664L;

    /**
     * 表单ID
     */
    private String formId;

    /**
     * 表单名
     */
    private String formName;

    /**
     * 表单操作 {@link FormActionEnums}
     */
    private FormActionEnums formActionType;

    /**
     * 过滤条件
     */
    private List<FilterParam> filters;

    /** 新建时用 */
    private Map<String,Object> insertMap;

    /** 编辑时用 */
    private Map<String,Object> modifyMap;

}
