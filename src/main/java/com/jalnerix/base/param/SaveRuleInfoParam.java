/*
 * Carries a rule-application save request read from JSON; it mirrors SaveInfoParam but binds
 * ruleNo and ruleName to the keys rule_used_no and rule_used_name.
 */
package com.jalnerix.base.param;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class SaveRuleInfoParam {
    /**
     * ruleNo 如有传值，则修改规则应用,ruleNo 代表被应用的规则配置_row_id
     */
    @JsonProperty("rule_used_no")
    private String ruleNo;
    /**
     * is_custom true-自定义规则，false-非自定义规则
     */
    @JsonProperty("is_custom")
    private String isCustom;
    /**
     * rule_used_name 规则中文名
     */
    @JsonProperty("rule_used_name")
    private String ruleName;
    /**
     * rule_info 规则详细内容 数据库存储格式为json格式
     */
    @JsonProperty("rule_info")
    private JSONObject ruleInfo ;
    /**
     * memo 备注
     */
    @JsonProperty("memo")
    private String memo;
}
