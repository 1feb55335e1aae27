/*
 * Carries the list of material IDs to delete. With no @JsonProperty, the JSON key is materialIds,
 * and Lombok @Data supplies the accessors.
 */
package com.jalnerix.material.param;

import lombok.Data;

import java.util.List;

@Data
public class DeleteMaterialsParam
{
    private List<String> materialIds;

}
