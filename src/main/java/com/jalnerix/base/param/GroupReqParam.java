/*
 * Request parameters for a group query that inherit paging fields from BasePage; Lombok generates
 * the accessors, and Jackson maps snake_case JSON keys onto the camelCase fields.
 */
package com.jalnerix.base.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.utils.BasePage;
import lombok.Data;

@Data
public class GroupReqParam extends BasePage {
    @JsonProperty("group_name")
    private String groupName;

    @JsonProperty("crt_date_start")
    private String crtDateStart;

    @JsonProperty("crt_date_end")
    private String crtDateEnd;

    @JsonProperty("is_page")
    private String isPage;

}
