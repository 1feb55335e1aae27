/*
 * Describes one table column: its database type, length, comment, managed type, name, default
 * value, required flag, format, raw JSON, ids, order, columnMd5 and a prior name. Every field
 * except oldColumnName has an explicit @JsonProperty equal to its own name, so the JSON keys stay
 * fixed.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, and both are serializable.
 */
@Data
public class FmColumnVo implements Serializable {

    /**
     * A fixed id keeps serialized instances readable after compatible field changes; changing it
     * makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = -5583239842424075549L;
    /**
     * 列数据类型
     */
    @JsonProperty("columnDbType")
    private String columnDbType;

    /**
     * 列数据长度
     */
    @JsonProperty("columnLength")
    private Integer columnLength;

    /**
     * 列注释
     */
    @JsonProperty("columnMean")
    private String columnMean;

    /**
     * 列管理数据类型
     */
    @JsonProperty("columnType")
    private String columnType;

    /**
     * 列名
     */
    @JsonProperty("columnName")
    private String columnName;

    /**
     * 默认值
     */
    @JsonProperty("defaultValue")
    private String defaultValue;

    /**
     * 是否必填
     */
    @JsonProperty("required")
    private String required;

    /**
     * 验证格式
     */
    @JsonProperty("format")
    private String format;
    
    /**
     * fmColumn数据
     */
    @JsonProperty("columnJson")
    private String columnJson;

    @JsonProperty("parentId")
    private String parentId;

    @JsonProperty("columnId")
    private String columnId;

    /**
     * Held as a String, so any comparison on it is textual: "10" orders before "9".
     */
    @JsonProperty("columnOrder")
    private String columnOrder;
    
    @JsonProperty("columnMd5")
    private String columnMd5;

    private String oldColumnName;
}
