/*
 * Maps an attribute reference and its snake_case JSON keys, with Lombok accessors.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class FmAttrVo {

    @JsonProperty("attr_id")
    private String attrId;

    @JsonProperty("is_component")
    private String isComponent;

    @JsonProperty("c_attr_id")
    private String cAttrId;

    @JsonProperty("exclude_ids")
    private String excludeIds;
}
