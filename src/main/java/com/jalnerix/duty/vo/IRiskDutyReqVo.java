package com.jalnerix.duty.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * @ClassName IRiskDutyReqVo
 * @Description 风险类关联险责列表查询条件
 */
@Data
public class IRiskDutyReqVo {
    //风险类代码
    @JsonProperty("risk_code")
    private String riskCode;
    //风险类名称
    @JsonProperty("risk_name")
    private String riskName;
    //所属产品编码
    @JsonProperty("product_no")
    private String productNo;
    //所属产品名称
    @JsonProperty("product_name")
    private String productName;
    //险责代码
    @JsonProperty("duty_code")
    private String dutyCode;
    //险责名称
    @JsonProperty("duty_name")
    private String dutyName;
    //险责项名称
    @JsonProperty("duty_item")
    private String dutyItem;

}
