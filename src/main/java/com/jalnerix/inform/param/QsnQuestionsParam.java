/*
 * Holds one question's fields as plain Strings, bound by Jackson from the snake_case JSON keys
 * named on each field. Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QsnQuestionsParam {

    @JsonProperty("qsn_type")
    private String qsnType;

    @JsonProperty("representation_id")
    private String representationId;

    @JsonProperty("qsn_title")
    private String qsnTitle;

    @JsonProperty("paper_uuid")
    private String paperUuid;

    @JsonProperty("full_text")
    private String fullText;

    @JsonProperty("qsn_class")
    private String qsnClass;

    /**
     * Kept as a String, unlike the Integer display order fields of the sort params, so any numeric
     * use requires parsing.
     */
    @JsonProperty("sort_num")
    private String sortNum;

    @JsonProperty("qsn_uuid")
    private String qsnUuid;

    @JsonProperty("qsn_belong")
    private String qsnBelong;
}
