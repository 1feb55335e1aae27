/*
 * Carries a rule's number, name and description from snake_case JSON keys into camelCase
 * properties that Lombok generates.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * ClassName:RulesReqParam.java
 * 规则基础表输入参数信息
 *
 */
@Data
public class RulesReqParam {
	@JsonProperty("rule_no")
  private String ruleNo;		//规则编号
	@JsonProperty("rule_name")
  private String ruleName;	//规则名称
	@JsonProperty("rule_info")
  private String ruleInfo;	//规则说明
}
