/*
 * Holds the issue uuids to delete; Lombok generates its accessors.
 */
package com.jalnerix.issue.param;

import java.util.List;

import lombok.Data;

@Data
public class DeleteWtIssueParam {
	
	private List<String> issueUuids;

}
