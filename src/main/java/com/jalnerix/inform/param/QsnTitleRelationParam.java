/*
 * Binds a paper uuid, question type, representation id, title and is_all_flag from snake_case
 * JSON. The flag stays a String, not a boolean.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QsnTitleRelationParam {

    @JsonProperty("paper_uuid")
    private String paperUuid;

    @JsonProperty("qsn_type")
    private String qsnType; //问题类型

    @JsonProperty("representation_id")
    private String representationId; //题目类型

    @JsonProperty("qsn_title")
    private String qsnTitle;

    @JsonProperty("is_all_flag")
    private String isAllFlag;
}
