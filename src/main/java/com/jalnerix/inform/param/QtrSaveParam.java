/*
 * Pairs one paper_uuid with a list of QsnTitleRelation models in a single request body.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.inform.model.QsnTitleRelation;
import lombok.Data;

import java.util.List;

@Data
public class QtrSaveParam {

    @JsonProperty("paper_uuid")
    private String paperUuid;

    /**
     * This key is camelCase, unlike the snake_case keys elsewhere, so the JSON must use exactly
     * qsnList.
     */
    @JsonProperty("qsnList")
    private List<QsnTitleRelation> qsnList;
}
