/*
 * Same shape as QsnSortParam but keyed by relation_uuid instead of qsn_uuid. Each current value
 * has a new_ counterpart for the target position.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QtrSortParam {

    @JsonProperty("relation_uuid")
    private String relationUuid;

    @JsonProperty("new_relation_uuid")
    private String newRelationUuid;

    /**
     * Integer allows null when the key is absent, so the display order fields may be unset.
     */
    @JsonProperty("display_order")
    private Integer displayOrder;

    @JsonProperty("new_display_order")
    private Integer newDisplayOrder;

    @JsonProperty("qsn_class")
    private String qsnClass;

    @JsonProperty("new_qsn_class")
    private String newQsnClass;
}
