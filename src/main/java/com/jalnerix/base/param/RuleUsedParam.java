/*
 * Binds rule-reuse view input from snake_case JSON: the rule name and type filters, a show-all
 * flag, and the form and column concerned.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * ClassName:RuleUsedParam.java
 * 重用对象视图传过来的参数
 *
 */
@Data
public class RuleUsedParam {
	@JsonProperty("rule_name")
	private String ruleName; 	//规则名称
	@JsonProperty("rule_type")
	private String ruleType; 	//规则类型
	@JsonProperty("is_show_all")
	private String isShowAll; 	//是否显示全部
	@JsonProperty("form_id")
	private String formId;		//表单ID
	@JsonProperty("column_id")
	private String columnId;	//字段ID
}
