/*
 * Issue query filter that inherits every WtIssue field and adds tag ids, tag_belongs and all_flag,
 * bound from snake_case names.
 */
package com.jalnerix.issue.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.issue.model.WtIssue;

import java.util.List;

import lombok.Data;

@Data
public class QueryWtIssueParam extends WtIssue{
	
	private List<String> tagIds;
	
	@JsonProperty("tag_belongs")
	private String tagBelongs;
	
	@JsonProperty("all_flag")
	private String allFlag;

}
