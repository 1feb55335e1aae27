/*
 * Lombok data holder for a rule template, read and written under snake_case JSON keys.
 */
package com.jalnerix.base.vo;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class RuleTemplateVo {
    @JsonProperty("patch_memo")
    private String patchMemo;
    /**
     * Rule details stay an untyped fastjson JSONObject.
     */
    @JsonProperty("rule_info")
    private JSONObject ruleInfo;
    @JsonProperty("rule_name")
    private String ruleName;
    @JsonProperty("rule_id")
    private String ruleId;
    @JsonProperty("used_number")
    private Integer usedNumber;
}
