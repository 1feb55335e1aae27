/*
 * Groups a list of tag ids with a component class, tag owner and delivery platform; Lombok @Data
 * supplies the accessors.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.persistence.Column;

import lombok.Data;

@Data
public class ComponentAttributeTagsVo {
    @Column(name="component_class")
    @JsonProperty("component_class")
    private String componentClass;
    /**
     * This key stays camelCase, unlike the snake_case keys around it.
     */
    @JsonProperty("tagIds")
    private List<String> tagIds;
    @JsonProperty("tag_belongs")
    private String tagBelongs;
    @Column(name="delivery_platform")
    @JsonProperty("delivery_platform")
    private String deliveryPlatform;
}
