/*
 * Request body carrying a single uuid, a list of uuids, tag ids and ScpzTags objects, plus three
 * strings for tag_belongs, relation_tab and relation_field. Jackson reads each key through the
 * annotated setter. It writes the key back through the plain getter, which takes the renamed name
 * from the matching field, so keys such as uuid_list look the same in both directions.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.material.model.ScpzTags;
import lombok.Data;

import java.util.List;

@Data
public class AddTagsRelationParam {

    /**
     * The fields up to scpzTagsList have no access modifier, so code in this package can read and
     * assign them without going through the accessors.
     */
    @JsonProperty("uuid")
    String uuid;

    /**
     * Key styles are mixed: tagsId and scpzTagsList are bound exactly as spelled in camelCase, not
     * as tags_id or scpz_tags_list.
     */
    @JsonProperty("uuid_list")
    List<String> uuidList;

    @JsonProperty("tagsId")
    List<String> tagsId;

    @JsonProperty("scpzTagsList")
    List<ScpzTags> scpzTagsList;

    @JsonProperty("tag_belongs")
    private String tagBelongs;

    @JsonProperty("relation_tab")
    private String relationTab;

    @JsonProperty("relation_field")
    private String relationField;

    public String getUuid() {
        return this.uuid;
    }

    public List<String> getUuidList() {
        return this.uuidList;
    }

    public List<String> getTagsId() {
        return this.tagsId;
    }

    public List<ScpzTags> getScpzTagsList() {
        return this.scpzTagsList;
    }

    public String getTagBelongs() {
        return this.tagBelongs;
    }

    public String getRelationTab() {
        return this.relationTab;
    }

    public String getRelationField() {
        return this.relationField;
    }

    @JsonProperty("uuid")
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    @JsonProperty("uuid_list")
    public void setUuidList(final List<String> uuidList) {
        this.uuidList = uuidList;
    }

    @JsonProperty("tagsId")
    public void setTagsId(final List<String> tagsId) {
        this.tagsId = tagsId;
    }

    @JsonProperty("scpzTagsList")
    public void setScpzTagsList(final List<ScpzTags> scpzTagsList) {
        this.scpzTagsList = scpzTagsList;
    }

    @JsonProperty("tag_belongs")
    public void setTagBelongs(final String tagBelongs) {
        this.tagBelongs = tagBelongs;
    }

    @JsonProperty("relation_tab")
    public void setRelationTab(final String relationTab) {
        this.relationTab = relationTab;
    }

    @JsonProperty("relation_field")
    public void setRelationField(final String relationField) {
        this.relationField = relationField;
    }

}
