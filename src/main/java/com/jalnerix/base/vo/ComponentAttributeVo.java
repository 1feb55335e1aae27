/*
 * Extends the attribute model with a value and two id and order pairs, one marked current and one
 * marked result, each keyed in snake_case for JSON.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.ComponentAttribute;

import java.util.List;

import lombok.Data;

@Data
public class ComponentAttributeVo extends ComponentAttribute{

	@JsonProperty("current_id")
    private String currentId;
	@JsonProperty("current_order")
    private Integer currentOrder;
	@JsonProperty("result_id")
    private String resultId;
	@JsonProperty("result_order")
    private Integer resultOrder;
	@JsonProperty("attribute_value")
    private String attributeValue;
    /**
     * Children are of this same subclass, so each one also carries its own id and order pairs and
     * the inherited model fields.
     */
    private List<ComponentAttributeVo> attributeList;
	
}
