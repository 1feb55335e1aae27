/*
 * Describes an attribute definition, with its display fields, privilege level and nested
 * multi-valued elements.
 */
package com.jalnerix.base.vo;

import java.util.List;

import lombok.Data;

@Data
public class AttributeVo {
	
	private String Key;
	private String Label;
	private String type;
	/**
	 * Keeps the underscore, so Lombok generates getAttribute_classify and setAttribute_classify.
	 */
	private String attribute_classify;
	private String privilegeLevel;
	private String attributeDesc;
	private List<AttributeMultiVo> elements;
}
