/*
 * Carries an old and new attribute id pair plus an old and new rule id pair. The attribute ids
 * bind to snake_case JSON keys, while the rule ids keep their field names.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class AttrVo {
	@JsonProperty("new_attr_id")
	private String newAttrId;
	@JsonProperty("old_attr_id")
	private String oldAttrId;
	private String oldRuleId;
	private String newRuleId;
	
	/**
	 * Repeating the JSON name on the setter keeps deserialization bound to "new_attr_id" alongside
	 * the Lombok getter.
	 */
	@JsonProperty("new_attr_id")
	public void setNewAttrId(String newAttrId) {
		this.newAttrId = newAttrId;
	}
	
	@JsonProperty("old_attr_id")
	public void setOldAttrId(String oldAttrId) {
		this.oldAttrId = oldAttrId;
	}
}
