/*
 * Carries a form's id, table name, Chinese meaning, JSON and display order, all as strings.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class FormTableVo implements Serializable {

    private static final long serialVersionUID = -7029611752412876601L;

	/**
     * form 表的id
     */
    @JsonProperty("form_id")
    private String formId;

    /**
     * form表的name
     */
    @JsonProperty("form_name")
    private String formName;

    /**
     * form表的中文意思
     */
    @JsonProperty("form_mean")
    private String formMean;

    /**
     * form表中 json
     */
    @JsonProperty("form_json")
    private String formJson;

    /**
     * form表的显示顺序
     */
    @JsonProperty("show_order")
    private String showOrder;

}
