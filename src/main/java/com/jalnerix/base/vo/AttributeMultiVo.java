/*
 * Holds one attribute element: its type, its value and a list of loosely typed option maps. Each
 * is bound to a snake_case JSON key, and Lombok @Data supplies the getters, equals, hashCode and
 * toString.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AttributeMultiVo {
	
	@JsonProperty("attribute_type")
	private String attributeType;
	@JsonProperty("attribute_value")
	private String attributeValue;
	/**
	 * Each map is one option record with free-form string keys.
	 */
	@JsonProperty("option")
	private List<Map<String,Object>> option;
	
	@JsonProperty("attribute_type")
	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}
	
	@JsonProperty("attribute_value")
	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
	
	@JsonProperty("option")
	public void setOption(List<Map<String,Object>> option) {
		this.option = option;
	}
}
