/*
 * Holds config query filters bound from snake_case JSON, and because it is Serializable, instances
 * can be written to object streams.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 配置查询参数
 *
 */
@Data
public class ConfigReqParam implements Serializable{
	@JsonProperty("config_code")
	private String configCode;			//配置代码
	@JsonProperty("config_name")
	private String configName;			//配置名称
	/**
	 * Both date bounds stay unparsed strings, so no format is enforced when binding.
	 */
	@JsonProperty("crt_date_start")
	private String crtDateStart;		//起始日期
	@JsonProperty("crt_date_end")
	private String crtDateEnd;			//结束日期
	@JsonProperty("up_config")
	private String upConfig;			//上级配置
	@JsonProperty("is_page")
	private String isPage;				//分页标识
}
