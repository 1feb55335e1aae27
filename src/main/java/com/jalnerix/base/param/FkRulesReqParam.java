package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 外键关联规则请求参数
 * @ClassName: FkRulesReqParam
 */
@Data
public class FkRulesReqParam {
	/**
	 * 关联表
	 */
	@JsonProperty("relate_tab")
	private String relateTab;
	
	/**
	 * 关联表中字段
	 */
	@JsonProperty("relate_field")
	private String relateField;
	
	/**
	 * 关联表中字段（主键）
	 */
	@JsonProperty("relate_fk")
	private String relateFk;
	
	/**
	 * 条件属性
	 */
	@JsonProperty("attribute_code")
	private String attributeCode;
	
	/**
	 * 排除的id
	 */
	@JsonProperty("exclude_ids")
	private String excludeIds; 
}
