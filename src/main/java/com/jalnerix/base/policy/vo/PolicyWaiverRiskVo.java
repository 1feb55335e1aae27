package com.jalnerix.base.policy.vo;

import lombok.Data;

/**
 *
 * <p>
 * 豁免险相关险种及要素表POJO
 */
@Data
public class PolicyWaiverRiskVo {
    /**
     * 表内主键。
     */
    private  String   serno;

    /**
     * 保单主表流水号。
     */
    private  String   policy_uuid;

    /**
     * 保单下人员主表流水号。
     */
    private  String   party_uuid;

    /**
     * 产品号。
     */
    private  String   product_no;

    /**
     * 险种号。
     */
    private  String   risk_no;

    /**
     * 是否主险。
     */
    private  String   is_main_risk;

    /**
     * 是否单独豁免。
     */
    private  String   is_alone_waiver;

    /**
     * 缴费期间类型。
     */
    private  String   payment_duration_mode;

    /**
     * 缴费期间。
     */
    private  String   payment_duration;

    /**
     * 缴费方式。
     */
    private  String   charge_type;

    /**
     * 保障期间类型。
     */
    private  String   benefit_duration_mode;

    /**
     * 保障期间。
     */
    private  String   benefit_duration;

    /**
     * 保额计算方式。
     */
    private  String   count_way;

    /**
     * 保单基本保额。
     */
    private  String   cvr_amount;

    /**
     * 保单基本保费。
     */
    private  String   waiver_premium;

    /**
     * 首期保险费。
     */
    private  String   initial_premium;

    /**
     * 保费调整比。
     */
    private  String   rate_coefficient;

    /**
     * 分红类别。
     */
    private  String   period_type;

    /**
     * 创建日期。
     */
    private  String   crt_date;

    /**
     * 修改日期。
     */
    private  String   mdf_date;

    /**
     * 创建人。
     */
    private  String   crt_user;

    /**
     * 修改人。
     */
    private  String   mdf_user;

    /**
     * 数据标志。
     */
    private  String   data_flag;

    /**
     * 备注。
     */
    private  String   patch_memo;

    /**
     * 首期缴费期间。
     */
    private  String   first_payment_period;

    /**
     * 保费期限。
     */
    private  String   total_payment_period;

    /**
     * 等额给付进项计划编码。
     */
    private  String   scheme;

    /**
     * 保险单位。
     */
    private  String   faceunits;

    /**
     * 除外责任。
     */
    private  String   except_value;

    /**
     * 保障等级。
     */
    private  String   benefit_level;

    /**
     * 父险种的流水号。
     */
    private  String   parent_serno;



}
