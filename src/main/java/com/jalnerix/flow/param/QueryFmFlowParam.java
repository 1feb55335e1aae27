/*
 * Holds the filter criteria of a flow query, bound from JSON by Jackson. Each field and its setter
 * carry the same @JsonProperty name, so a key such as flow_name fills flowName. Keys mix
 * snake_case and camelCase, and a key absent from the input leaves its field null, so list filters
 * may be null rather than empty.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class QueryFmFlowParam {
    public String getFlowName() {
        return flowName;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<String> getChannelNoList() {
        return channelNoList;
    }

    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }

    public String getTagBelongs() {
        return tagBelongs;
    }

    public List<String> getDeliveryPlatformList() {
        return deliveryPlatformList;
    }

    @JsonProperty("flow_name")
     private String flowName;
    @JsonProperty("tagIds")
     private List<String> tagIds;

    @JsonProperty("channelNoList")
     private List<String> channelNoList;
     
     @JsonProperty("delivery_platform")
     private String deliveryPlatform;

    @JsonProperty("tag_belongs")
     private String tagBelongs;

    /**
     * Sits beside the single deliveryPlatform value, and the class sets no rule between the two,
     * so either may arrive alone or both may arrive together.
     */
    @JsonProperty("deliveryPlatformList")
    private List<String> deliveryPlatformList;

    @JsonProperty("flow_name")
    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    @JsonProperty("tagIds")
    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    @JsonProperty("channelNoList")
    public void setChannelNoList(List<String> channelNoList) {
        this.channelNoList = channelNoList;
    }

    @JsonProperty("delivery_platform")
    public void setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
    }

    @JsonProperty("tag_belongs")
    public void setTagBelongs(String tagBelongs) {
        this.tagBelongs = tagBelongs;
    }

    @JsonProperty("deliveryPlatformList")
    public void setDeliveryPlatformList(List<String> deliveryPlatformList) {
        this.deliveryPlatformList = deliveryPlatformList;
    }
}
