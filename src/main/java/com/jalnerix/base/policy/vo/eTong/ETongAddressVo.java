/*
 * Holds one address entry from a scanned-document payload, with each field bound to a snake_case
 * JSON key through Jackson and accessors generated by Lombok's @Data.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import javax.persistence.Column;

/**
 * 通联扫描件，地址数据
 */
@Data
public class ETongAddressVo {
    @JsonProperty("address_classes")
    private String addressClasses;                      // 地址标识
    @JsonProperty("detailed_address_code")
    private String detailedAddressCode;                 // 地址择出码
    @JsonProperty("address_type")
    private String addressType;                         // 地址类型
    /**
     * Only this field here also carries a JPA column name, and that name matches its JSON key.
     */
    @JsonProperty("country_code")
    @Column(name = "country_code")
    private String countryCode;                         // 国家码
    @JsonProperty("detailed_address")
    private String detailedAddress;                     // 详细地址
    @JsonProperty("is_repeat")
    private String isRepeat;                            // 地址重叠标识
    /**
     * Coordinates stay as one string, and nothing in this class parses them into numbers.
     */
    @JsonProperty("map_coordinates")
    private String mapCoordinates;                      // 地图坐标
    @JsonProperty("town")
    private String town;                                // 乡/镇/街道
    @JsonProperty("village")
    private String village;                             // 村/屯/里/自然街巷
    @JsonProperty("zip_code")
    private String zipCode;                             // 邮政编码
}
