/*
 * Binds the JSON array under rule_id into a list of rule IDs to delete together.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * ClassName:DelRulesParam.java
 * 删除多个规则输入的参数
 *
 */
@Data
public class DelRulesParam {
	@JsonProperty("rule_id")
	private List<String> ruleIds;	//规则的ID列表
}
