/*
 * Binds a group search by name and creation-date range, with paging inherited from BasePage.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.utils.BasePage;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality here ignores the inherited BasePage fields.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class GroupReqParam extends BasePage {
	@JsonProperty("group_name")
	private String groupName;
	@JsonProperty("crt_date_start")
	private String crtDateStart;
	@JsonProperty("crt_date_end")
	private String crtDateEnd;
}
