/*
 * Holds one party identity document record as plain string fields; Lombok's @Data generates its
 * getters, setters and toString, plus equals and hashCode over every field.
 */
package com.jalnerix.base.policy.vo;

import lombok.Data;

@Data
public class PolicyIdVo {

    private String serno;

    private String party_uuid;

    private String id_no;

    private String id_type;

    private String id_start_date;

    private String id_end_date;

    private String id_order;

    private String crt_date;

    private String mdf_date;

    private String crt_user;

    private String mdf_user;

    private String data_flag;

    private String patch_memo;

    private String is_ocr_result;


}
