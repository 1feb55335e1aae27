/*
 * Holds the query fields of a paper export, which Jackson maps to snake_case JSON keys, except
 * tagIds, which keeps its camel-case key. Lombok @Data generates the accessors.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class QueryPaperAllInfoVo {
    @JsonProperty("component_class")
    private String componentClass;
    @JsonProperty("tagIds")
    private List<String> tagIds;
    @JsonProperty("tag_belongs")
    private String tagBelongs;
    @JsonProperty("delivery_platform")
    private String deliveryPlatform;
    @JsonProperty("paper_uuid")
    private String paperUuid;
    @JsonProperty("use_scene")
    private String useScene;
}
