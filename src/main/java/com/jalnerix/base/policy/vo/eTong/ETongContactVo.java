/*
 * Holds one contact entry and its verification outcome, bound to snake_case JSON keys, with Lombok
 * generating the accessors.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 通联扫描件，联系方式数据
 */
@Data
public class ETongContactVo {
    @JsonProperty("contract_label")
    private String contractLabel;                   // 联系方式含义
    @JsonProperty("contract_value")
    private String contractValue;                   // 联系方式
    @JsonProperty("contract_type")
    private String contractType;                    // 联系方式类型
    @JsonProperty("is_repeat")
    private String isRepeat;                        // 联系方式重叠标志
    @JsonProperty("result_msg")
    private String resultMsg;                       // 验证错误详细信息
    /**
     * The verification time is kept as raw text, so no date format is checked here.
     */
    @JsonProperty("verify_time")
    private String verifyTime;                      // 验证时间
    /**
     * Pairs with resultMsg above: this holds the outcome code and that holds the error detail.
     */
    @JsonProperty("result_code")
    private String resultCode;                      // 验证结果详细信息
}
