/*
 * Base for paged queries, where the JSON names page and rows bind to pageNo and pageSize.
 */
package com.jalnerix.base.utils;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 分页查询参数的基类
 */
@Data
public class BasePage {
	@JsonProperty("page")
	private Integer pageNo;	//当前页

	@JsonProperty("rows")
	private Integer pageSize;	//每页行数
}
