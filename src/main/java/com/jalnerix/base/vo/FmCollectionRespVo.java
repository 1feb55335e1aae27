/*
 * Returns collection details as snake_case JSON, keeping the app, channel and name fields of
 * FmCollectionVo and adding coll_id and coll_const without all_flag.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class FmCollectionRespVo {

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("channel_no")
    private String channelNo;

    @JsonProperty("coll_id")
    private String collId;

    @JsonProperty("coll_name")
    private String collName;

    @JsonProperty("coll_const")
    private String collConst;

}
