/*
 * Holds the input for a tag relation lookup: a list of tag ids, plus text naming where the tags
 * belong and which relation table and field to use. All of it is bound from JSON by key name.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class QueryTagsRelationParam {

    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read or
     * replace it without the setter. Its JSON key is camelCase while the rest are snake_case.
     */
    @JsonProperty("tagsId")
    List<String> tagsId;

    public List<String> getTagsId() {
        return tagsId;
    }

    public String getTagBelongs() {
        return tagBelongs;
    }

    public String getRelationTab() {
        return relationTab;
    }

    public String getRelationField() {
        return relationField;
    }

    /**
     * Missing keys leave these strings null, and nothing in this class checks them.
     */
    @JsonProperty("tag_belongs")
    private String tagBelongs;

    @JsonProperty("relation_tab")
    private String relationTab;

    @JsonProperty("relation_field")
    private String relationField;

    @JsonProperty("tagsId")
    public void setTagsId(List<String> tagsId) {
        this.tagsId = tagsId;
    }

    @JsonProperty("tag_belongs")
    public void setTagBelongs(String tagBelongs) {
        this.tagBelongs = tagBelongs;
    }

    @JsonProperty("relation_tab")
    public void setRelationTab(String relationTab) {
        this.relationTab = relationTab;
    }

    @JsonProperty("relation_field")
    public void setRelationField(String relationField) {
        this.relationField = relationField;
    }
}
