/*
 * Carries one component attribute and its value in JSON with snake_case keys, and can hold child
 * attributes of the same type, so a nested attribute tree maps to one object graph.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class ComponentAttributeNewVo{

	@JsonProperty("attribute_code")
    private String attributeCode;
	@JsonProperty("attribute_id")
    private String attributeId;
	@JsonProperty("attribute_multi")
    private String attributeMulti;
	@JsonProperty("attribute_name")
    private String attributeName;
	@JsonProperty("attribute_type")
    private String attributeType;
	@JsonProperty("component_id")
    private String componentId;
	@JsonProperty("attribute_value")
    private String attributeValue;
    /**
     * No JsonProperty here, so the JSON key stays attributeList, as the Lombok getter names it.
     */
    private List<ComponentAttributeNewVo> attributeList;
	
}
