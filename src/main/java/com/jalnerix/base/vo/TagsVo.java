/*
 * Holds one tag's id and name, read from and written to the JSON keys tag_id and tag_name.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 组件所带的标签
 */
@Data
public class TagsVo {
    @JsonProperty("tag_id")
    private String tagId;
    @JsonProperty("tag_name")
    private String tagName;
}
