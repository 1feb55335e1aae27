package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * One tax entry of a party (pol_policy_tax as e-Tong sends it: country_code, taxpayer_num), also
 * used to carry a party's CRS declaration, whose JSON names are those of PolCrsResult so that it
 * converts to one by JSON.
 */
@Data
public class PolicyTaxVo {
    private String id;
    private String party_uuid;
    //税收征管国
    private String country_code;
    //纳税人识别号
    private String taxpayer_num;

    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("family_name")
    private String familyName;
    @JsonProperty("reason")
    private String reason;
    @JsonProperty("reasondescribe")
    private String reasondescribe;
    @JsonProperty("tax_resident_country1")
    private String taxResidentCountry1;
    @JsonProperty("taxpayer_identification_code1")
    private String taxpayerIdentificationCode1;
    @JsonProperty("tax_resident_country2")
    private String taxResidentCountry2;
    @JsonProperty("taxpayer_identification_code2")
    private String taxpayerIdentificationCode2;
    @JsonProperty("tax_resident_country3")
    private String taxResidentCountry3;
    @JsonProperty("taxpayer_identification_code3")
    private String taxpayerIdentificationCode3;
    @JsonProperty("tax_resident_country4")
    private String taxResidentCountry4;
    @JsonProperty("taxpayer_identification_code4")
    private String taxpayerIdentificationCode4;
}
