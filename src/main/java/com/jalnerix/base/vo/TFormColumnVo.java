/*
 * Describes one configured form column: database type, length, meaning, type, name, default value,
 * required flag and format.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Most JSON keys are snake_case, such as column_db_type, but defaultValue, required and format
 * keep their own spelling; columnLength is an Integer and stays null when its key is absent, while
 * required is a String rather than a boolean.
 */
@Data
public class TFormColumnVo implements Serializable {

    private static final long serialVersionUID = -5583239842424075549L;

	/**
     * form_config的db类型
     */
    @JsonProperty("column_db_type")
    private String columnDbType;

    /**
     * form_config的长度
     */
    @JsonProperty("column_length")
    private Integer columnLength;

    /**
     * form_config的title
     */
    @JsonProperty("column_mean")
    private String columnMean;

    /**
     * form_config的type
     */
    @JsonProperty("column_type")
    private String columnType;

    /**
     * form_config的name
     */
    @JsonProperty("column_name")
    private String columnName;

    /**
     * form_config的默认值
     */
    @JsonProperty("defaultValue")
    private String defaultValue;

    /**
     * form_config中required
     */
    @JsonProperty("required")
    private String required;

    /**
     * form_config中的format
     */
    @JsonProperty("format")
    private String format;

}
