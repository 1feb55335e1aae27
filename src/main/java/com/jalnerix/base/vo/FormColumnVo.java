/*
 * Describes one column of a form: its database type, id, Chinese meaning, type, name and owning
 * form id.
 */
package com.jalnerix.base.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class FormColumnVo implements Serializable {
	private static final long serialVersionUID = 2230393106390484270L;
	/**
     * form_column的db_type
     */
    private String columnDbType;

    /**
     * form_column的id
     */
    private String columnId;
    
    /**
     * form_column的中文意思
     */
    private String columnMean;

    /**
     * form_column的类型
     */
    private String columnType;

    /**
     * form_column的名称
     */
    private String columnName;

	/**
	 * form_column的form表ID
	 */
    private String formId;
}
