/*
 * Binds the JSON key attr_ids to a list of AttrVo, with Lombok accessors.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class CopyAttrRuleVo {

    @JsonProperty("attr_ids")
    private List<AttrVo> attrVos;
}
