/*
 * Binds the jk_uuid and mock_json JSON keys to two strings, with Lombok-generated accessors.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class MockVo {
    @JsonProperty("jk_uuid")
    private String jkUuid;
    @JsonProperty("mock_json")
    private String mockJson;
}
