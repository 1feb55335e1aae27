/*
 * Carries one component's description as JSON. Lombok @Data supplies accessors, equals, hashCode
 * and toString, and @JsonProperty maps the snake_case JSON keys onto the camelCase fields.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class ComponentVo {

    private String label;

    private String type;

    @JsonProperty("component_scene")
    private String componentScene;

    @JsonProperty("component_category")
    private String componentCategory;

    @JsonProperty("is_level")
    private String isLevel;

    @JsonProperty("component_icon")
    private String componentIcon;

    @JsonProperty("event_type")
    private String eventType;

    private List<AttributeVo> options;

    List<QueryTagsRelationReturn> tags;

    private List<TagsVo> TagsVoList;

    /**
     * Holds free-form key/value maps rather than a typed class, so embedded entries of any object
     * shape bind here.
     */
    @JsonProperty("embeddeds")
    private List<Map<String, Object>> embeddeds;
}
