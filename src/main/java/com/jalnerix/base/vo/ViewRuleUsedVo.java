/*
 * Holds a rule in use for display. @JsonProperty sets the snake_case JSON key under which each
 * field is written and read. Lombok's @Data adds the setters, equals, hashCode and toString. It
 * skips the getters written here by hand, so those stay as shown.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ViewRuleUsedVo {

    @JsonProperty("map_list")
    private List<Map<String, Object>> mapList;

    @JsonProperty("is_custom")
    private Integer isCustom;

    @JsonProperty("memo")
    private String memo;

    @JsonProperty("patch_memo")
    private String patchMemo;

    @JsonProperty("rule_info")
    private String ruleInfo;

    /**
     * The JSON key is rule_used_name while the field is ruleName. Java code calls getRuleName, but
     * clients see rule_used_name.
     */
    @JsonProperty("rule_used_name")
    private String ruleName;

    /**
     * Likewise, ruleNo appears in JSON as rule_used_no, not as a rule_no key.
     */
    @JsonProperty("rule_used_no")
    private String ruleNo;

    @JsonProperty("rule_template_no")
    private String ruleTemplateNo;

    @JsonProperty("rule_type")
    private String ruleType;

    public List<Map<String, Object>> getMapList() {
        return mapList;
    }

    public Integer getIsCustom() {
        return isCustom;
    }

    public String getMemo() {
        return memo;
    }

    public String getPatchMemo() {
        return patchMemo;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleNo() {
        return ruleNo;
    }

    public String getRuleTemplateNo() {
        return ruleTemplateNo;
    }

    public String getRuleType() {
        return ruleType;
    }

}
