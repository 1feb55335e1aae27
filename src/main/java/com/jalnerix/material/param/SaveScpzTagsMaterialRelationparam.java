/*
 * Links one material ID to a list of tag IDs plus a tag_belongs value. Its JSON keys mix camel
 * case (materialId, tagsId) with snake case.
 */
package com.jalnerix.material.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class SaveScpzTagsMaterialRelationparam
{
	@JsonProperty("materialId")
	String materialId;
	@JsonProperty("tagsId")
	List<String> tagsId;
	@JsonProperty("tag_belongs")
	private String tagBelongs;
}
