package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.DsnRulesConfigMapping;
import com.jalnerix.base.model.DsnRulesConfigParam;
import lombok.Data;

import java.util.List;

/**
 * << 功能： 配置参数详细值对象>>
*/
@Data
public class ConfigDetailVo {

	/**
	 * 参数代码
	 */
	@JsonProperty(value="config_code")
    private String configCode;

	/**
	 * 配置项的ID
	 */
	@JsonProperty(value="config_id")
	private String configId;

    /**
     * 定义名称
     */
    @JsonProperty(value="config_name")
    private String configName;

    /**
     * 扩展项内容
     */
    @JsonProperty(value="config_extends")
    private String configExtends;

    /**
     * 扩展内容名称
     */
    @JsonProperty(value="config_extends_str")
    private String configExtendsStr;

    /**
     * 参数类型
     */
    @JsonProperty(value="config_type")
    private String configType;

    /**
     * 显示顺序
     */
    @JsonProperty(value="display_order")
    private Integer displayOrder;



    /**
     * 缩进级别
     */
    @JsonProperty(value="indent_level")
    private Integer indentLevel;

    /**
     * 是否可选
     */
    @JsonProperty(value="is_choice")
    private String isChoice;

    /**
     * 联动选择
     */
    @JsonProperty(value="link_option")
    private String linkOption;

    /**
     * 信息变更标志
     */
    @JsonProperty(value="patch_memo")
    private String patchMemo;

    /**
     * 显示级别
     */
    @JsonProperty(value="show_level")
    private Integer showLevel;

    /**
     * 上级参数
     */
    @JsonProperty(value="up_config")
    private String upConfig;

    /**
     * 值的类型
     */
    @JsonProperty(value="value_type")
    private String valueType;

    /**
     * 共用代码
     */
    @JsonProperty(value="config_seq")
    private String configSeq;

    /**
     * 配置项参数
     */
    private List<DsnRulesConfigParam> dsnRulesConfigParams;

	/**
	 * 配置项扩展内容
	 */
	private List<DsnRulesConfigMapping> dsnRulesConfigMappings;

}
