/*
 * Lombok data holder for one entry of a configuration group; the explicit JsonProperty names pin
 * the camelCase keys even if a global naming strategy is set.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class GroupResVo {
    @JsonProperty("configCode")
    private String configCode;
    @JsonProperty("configId")
    private String configId;
    @JsonProperty("configName")
    private String configName;
    /**
     * displayOrder is a boxed Integer, so it can be null when absent rather than defaulting to
     * zero.
     */
    @JsonProperty("displayOrder")
    private Integer displayOrder;
    @JsonProperty("groupName")
    private String groupName;
    @JsonProperty("groupType")
    private String groupType;
    @JsonProperty("patchMemo")
    private String patchMemo;
    @JsonProperty("serNos")
    private String serNos;
    @JsonProperty("crtUser")
    private String crtUser;
    @JsonProperty("crtDate")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private String crtDate;
}
