/*
 * Carries an issue uuid, a list of tag ids and a tag_belongs value for adding tag relations;
 * Lombok generates the accessors.
 */
package com.jalnerix.issue.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class AddScpzMaterialTagsRelationParam {
	
	  /**
	   * 材料uuid
	   */
	@JsonProperty("issueUuid")
	  String issueUuid;
	  
	  /**
	   * 标签ids
	   */
	  @JsonProperty("tagsId")
	  List<String>          tagsId;
	  
	  @JsonProperty("tag_belongs")
	  private String tagBelongs;
	
}
