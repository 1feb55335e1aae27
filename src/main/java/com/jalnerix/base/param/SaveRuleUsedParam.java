package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 保存订单规则参数实体
 * @ClassName: SaveRuleUsedParam
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class SaveRuleUsedParam extends DsnRules {
	/**
	 * 目标字段id
	 */
	@JsonProperty("c_attr_id")
	private String cAttrId;
	
	/**
	 * 待生成分组列表
	 */
	private List<DsnRulesParam> params;
	
	/**
	 * 规则属性常量列表
	 */
	private List<DsnRulesConst> consts;
}
