/*
 * Carries app, channel and collection name plus an all_flag string as snake_case JSON, with Lombok
 * accessors.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class FmCollectionVo {

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("channel_no")
    private String channelNo;

    @JsonProperty("coll_name")
    private String collName;

    @JsonProperty("all_flag")
    private String allFlag;
}
