/*
 * Carries two question positions for a reorder. The uuid, display order and class each have a new_
 * twin holding the values of the second position.
 */
package com.jalnerix.inform.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class QsnSortParam {

    @JsonProperty("qsn_uuid")
    private String qsnUuid;

    @JsonProperty("new_qsn_uuid")
    private String newQsnUuid;

    /**
     * Integer, not int, so a missing JSON key leaves null rather than zero.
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
