/*
 * Holds a policy's payment and bank-account verification details, mapped to snake_case JSON keys.
 * Lombok generates accessors, equals, hashCode and toString from the fields. Every field is a
 * string, so times, codes and results pass through as text and are not parsed or validated here.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
@JsonInclude(Include.NON_NULL)
public class ETongPolPolicyPayVo {
    /**
     * Each JSON key differs from its Java field name, so renaming a key here changes the wire
     * format, not just the code.
     */
    @JsonProperty(value = "reserve_phone")
    private String reservePhone;   //投保人激活手机号
    @JsonProperty(value = "id_type")
    private String idType;   //客户证件类型
    @JsonProperty(value = "verify_time")
    private String verifyTime;   //交易时间
    @JsonProperty(value = "dpst_bank")
    private String dpstBank;   //交易发生银行
    @JsonProperty(value = "bank_branch")
    private String bankBranch;   //投保人开户行
    @JsonProperty(value = "acct_holder")
    private String acctHolder;   //开户人
    @JsonProperty(value = "pay_acct")
    private String payAcct;   //支付账号
    @JsonProperty(value = "result_msg")
    private String resultMsg;   //验证结果描述
    @JsonProperty(value = "is_ocr_result")
    private String isOcrResult;   //客户银行卡拍照OCR识别结果
    @JsonProperty(value = "invest_acc")
    private String investAcc;   //投资账户
    @JsonProperty(value = "id_no")
    private String idNo;   //证件号码
    @JsonProperty(value = "dpst_bank_code")
    private String dpstBankCode;   //交易发生银行代码
    @JsonProperty(value = "premium_source")
    private String premiumSource;   //付款人账户类别
    @JsonProperty(value = "rpay_acct")
    private String rpayAcct;   //退款账号
    @JsonProperty(value = "result_code")
    private String resultCode;   //验证结果码
}
