package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/** 
 * << 功能： 配置项树结构值对象>> 
*/
@Data
public class ConfigTreeVo {
	
	/**
	 * 参数代码  config_code
	 */
	@JsonProperty(value="config_code")
    private String configCode;
	
	/**
     * 扩展内容  config_extends
     */
	@JsonProperty(value="config_extends")
    private String configExtends;
	
	/**
	 * 配置项id  config_id
	 */
	@JsonProperty(value="config_id")
    private String configId;
	
	/**
	 * 配置项名字  config_name
	 */
	@JsonProperty(value="config_name")
    private String configName;
	
	/**
	 * 参数类型  config_type
	 */
	@JsonProperty(value="config_type")
    private String configType;
	
	/**
	 * 显示顺序  display_order
	 */
	@JsonProperty(value="display_order")
    private Integer displayOrder;
	
	/**
	 * 缩进级别   indent_level
	 */
	@JsonProperty(value="indent_level")
    private Integer indentLevel;
	
	/**
	 * 是否可选 is_choice
	 */
	@JsonProperty(value="is_choice")
    private String isChoice;
	
	/**
	 * 联动选择  link_option
	 */
	@JsonProperty(value="link_option")
    private String linkOption;
	
	/**
	 * 信息变更标志  patch_memo
	 */
	@JsonProperty(value="patch_memo")
    private String patchMemo;
	
	/**
	 * 显示级别  show_level
	 */
	@JsonProperty(value="show_level")
    private Integer showLevel;
	
	/**
	 * 上级参数  up_config
	 */
	@JsonProperty(value="up_config")
    private String upConfig;
	
	/**
	 * 值的类型   value_type
	 */
	@JsonProperty(value="value_type")
    private String valueType;
	
	/**
	 * 共用代码  config_seq
	 */
	@JsonProperty(value="config_seq")
    private String configSeq;

	/**
	 * 是否扩展  is_extends
	 */
	@JsonProperty(value="is_extends")
    private String isExtends;

	/**
	 * 子树   children
	 */
	private List<ConfigTreeVo> children;

}
