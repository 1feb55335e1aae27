/*
 * Tax-residency record holding a country, a taxpayer number and related identifiers as strings for
 * JSON exchange.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class ETongPolPolicyTaxVo {
    @JsonProperty(value = "country_code")
    private String countryCode;//税收征管国
    @JsonProperty(value = "id")
    private String id;//主键ID
    @JsonProperty(value = "party_uuid")
    private String partyUuid;//认证单据号码
    @JsonProperty(value = "taxpayer_num")
    private String taxpayerNum;//纳税人识别号
}
