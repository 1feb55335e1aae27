/*
 * A rule template together with its parameter and constant lists, exchanged with the front end for
 * queries and saves.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.DsnRulesTemplateConst;
import com.jalnerix.base.model.DsnRulesTemplateParam;

import java.util.List;

import lombok.Data;

/**
 * 规则模板及其参数、常量，用于前台的查询与保存
 * step：保存步骤，为3时同时保存常量
 */
@Data
public class RulesInfoVo extends DsnRulesTemplate {
	private List<DsnRulesTemplateParam> params;
	private List<DsnRulesTemplateConst> consts;

	/**
	 * Bound to the JSON name step, which tells the save which step is running.
	 */
	@JsonProperty("step")
	private String step;
}
