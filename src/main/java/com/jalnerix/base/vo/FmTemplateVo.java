/*
 * Carries template data as a JSON-bound value object. Jackson binds each key named in
 * @JsonProperty to its field, and Lombok @Data generates the accessors, equals, hashCode and
 * toString. The class holds no logic of its own.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.FmTemplateAttributes;
import lombok.Data;

import java.util.List;

@Data
public class FmTemplateVo {
    @JsonProperty("template_id")
    private String templateId;
    @JsonProperty("template_id_new")
    private String templateIdNew;
    @JsonProperty("state")
    private String state;
    @JsonProperty("template_name")
    private String templateName;
    /**
     * Start and end values are plain strings, so Jackson applies no date parsing or format check
     * to them.
     */
    @JsonProperty("crt_date_start")
    private String crtDateStart;
    @JsonProperty("crt_date_end")
    private String crtDateEnd;
    @JsonProperty("template_type")
    private String templateType;
    @JsonProperty("coll_id")
    private String collId;
    @JsonProperty("use_scene")
    private String useScene;
    @JsonProperty("is_edit")
    private String isEdit;
    @JsonProperty("all_flag")
    private String allFlag;
    /**
     * Although the key names a list, this is a single String, and nothing here splits it.
     */
    @JsonProperty("channel_no_list")
    private String channelNoList;
    @JsonProperty("template_belongs")
    private String templateBelongs;
    @JsonProperty("delivery_platform")
    private String deliveryPlatform;
    /**
     * These list keys use camelCase JSON names, unlike the snake_case keys above.
     */
    @JsonProperty("idList")
    private List<FmTemplateIdVo> idList;
    @JsonProperty("tagIds")
    private List<String> tagIds;
    @JsonProperty("tagNames")
    private List<String> tagNames;
    @JsonProperty("list")
    private List<FmTemplateAttributes> list;
    @JsonProperty("clist")
    private List<ComponentAttribute> clist;
    @JsonProperty("tag_belongs")
    private String tagBelongs;

    @Data
    public static class FmTemplateIdVo {
        @JsonProperty("template_id")
        private String templateId;
        @JsonProperty("coll_id")
        private String collId;
    }
}
