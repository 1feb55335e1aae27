/*
 * Lombok data holder for a rule with snake_case JSON keys.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class RulesVo {

    @JsonProperty("rule_id")
    private String ruleId;
    @JsonProperty("rule_name")
    private String ruleName;
    @JsonProperty("rule_info")
    private String ruleInfo;
    /**
     * Primitive int, so a missing quote_number reads as zero.
     */
    @JsonProperty("quote_number")
    private int quoteNumber;
}
