/*
 * A Lombok bean for rule-copy input, read from snake_case JSON keys. rule_ids stays one
 * comma-separated string, so callers must split it.
 */
package com.jalnerix.nms.sip.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 将已有规则复制到另一对象时输入的参数
 */
@Data
public class DsnRulesImport {
	@JsonProperty("relate_tab")
	private String relateTab;	//关联表

	@JsonProperty("relate_field")
	private String relateField;	//关联字段

	@JsonProperty("relate_fk")
	private String relateFk;	//关联外键

	@JsonProperty("rule_ids")
	private String ruleIds;	//规则ID，逗号分隔
}
