/*
 * Carries paper query criteria deserialized by Jackson, with Lombok @Data generating accessors,
 * equals, hashCode and toString.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class PaperQueryVo {
    @JsonProperty("paper_type")
    private String paperType ;

    @JsonProperty("paper_name")
    private String paperName ;

    @JsonProperty("coll_id")
    private String collId ;

    /**
     * The JSON key stays camelCase here, unlike the snake_case keys elsewhere, so clients must
     * send tagIds.
     */
    @JsonProperty("tagIds")
    private List<String> tagIds ;

    @JsonProperty("tag_belongs")
    private String tagBelongs ;

    @JsonProperty("delivery_platform")
    private String deliveryPlatform ;

    @JsonProperty("all_flag")
    private String allFlag ;

}
