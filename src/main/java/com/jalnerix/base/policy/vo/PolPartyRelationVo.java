/*
 * Carries one relation between a master party and an affiliated party as JSON, with each field
 * bound to a snake_case key so Jackson reads and writes those names. The benefit order is an
 * Integer and stays null when its key is absent, while the benefit ratio is kept as unparsed text.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString over all nine fields.
 */
@Data
public class PolPartyRelationVo {

    /**是否是投保人*/
    @JsonProperty("affiliated_applicant")
    private String affiliatedApplicant;

    /**从客户类型*/
    @JsonProperty("affiliated_party_type")
    private String affiliatedPartyType;

    /**与主体的关系*/
    @JsonProperty("affiliated_relation")
    private String affiliatedRelation;

    /**从客户标识码*/
    @JsonProperty("affiliated_type")
    private String affiliatedType;

    /**受益顺序*/
    @JsonProperty("benefit_order")
    private Integer benefitOrder;

    /**受益比例*/
    @JsonProperty("benefit_ratio")
    private String benefitRatio;

    /**主客户标签*/
    @JsonProperty("master_party_type")
    private String masterPartyType;

    /**主客户标识码*/
    @JsonProperty("master_relation")
    private String masterRelation;

    /**备注信息*/
    @JsonProperty("patch_memo")
    private String patchMemo;
}
