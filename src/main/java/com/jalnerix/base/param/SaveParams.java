/*
 * Jackson binds the snake_case JSON keys rule_id and params onto these camelCase fields through
 * the JsonProperty names.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.DsnRulesTemplateParam;
import lombok.Data;

import java.util.List;

/**
 * 保存规则模板参数列表输入的参数
 */
@Data
public class SaveParams {
	@JsonProperty("rule_id")
	private String ruleId;	//规则ID

	@JsonProperty("params")
	private List<DsnRulesTemplateParam> params;	//规则参数列表
}
