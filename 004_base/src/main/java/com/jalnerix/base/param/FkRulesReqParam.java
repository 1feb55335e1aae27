/*
 * Carries the snake_case JSON fields linking a rule to a foreign key, and Jackson maps each name
 * onto a camelCase property that Lombok generates.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * ClassName:FkRulesReqParam.java
 * 规则与外键基础信息的输入项
 *
 */
@Data
public class FkRulesReqParam {
	@JsonProperty("relate_tab")
  private String relateTab;
	@JsonProperty("relate_field")
  private String relateField;
	@JsonProperty("relate_fk")
  private String relateFk;	
	@JsonProperty("attribute_code")
  private String attributeCode;
}
