/*
 * Describes one row of a tag relation result, pairing each field with a persistence @Column name
 * and an identical @JsonProperty key, so the stored column and the JSON output share one
 * snake_case name. Every value, including ids and foreign keys, is kept as text with no conversion
 * or checks. Explicit getters and setters exist for every field, so Lombok's @Data adds only
 * equals, hashCode, toString and the no-argument constructor.
 */
package com.jalnerix.flow.param;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import javax.persistence.Column;

@Data
public class QueryTagsRelationReturn {

    @Column(name = "relation_fk")
    @JsonProperty("relation_fk")
    private String relationFk;
    @Column(name ="relation_tab")
    @JsonProperty("relation_tab")
    private String relationTab;
    @Column(name ="relation_field")
    @JsonProperty("relation_field")
    private String relationField;
    @Column(name ="tag_belongs")
    @JsonProperty("tag_belongs")
    private String tagBelongs;
    @Column(name ="tag_categories")
    @JsonProperty("tag_categories")
    private String tagCategories;
    @Column(name ="tag_id")
    @JsonProperty("tag_id")
    private String tagId;

    @JsonProperty("tag_belongs")
    public void setTagBelongs(String tagBelongs) {
        this.tagBelongs = tagBelongs;
    }

    @JsonProperty("relation_fk")
    public void setRelationFk(String relationFk) {
        this.relationFk = relationFk;
    }

    @JsonProperty("relation_tab")
    public void setRelationTab(String relationTab) {
        this.relationTab = relationTab;
    }

    @JsonProperty("relation_field")
    public void setRelationField(String relationField) {
        this.relationField = relationField;
    }

    @JsonProperty("tag_categories")
    public void setTagCategories(String tagCategories) {
        this.tagCategories = tagCategories;
    }

    @JsonProperty("tag_id")
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Sets tagName, whose field is declared at the end of the class; declaration order does not
     * affect binding, since Jackson matches the key tag_name on this setter and the field.
     */
    @JsonProperty("tag_name")
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * These getters have no annotations of their own, and Jackson takes each property's external
     * name from the annotated field and setter when writing JSON.
     */
    public String getRelationFk() {
        return relationFk;
    }

    public String getRelationTab() {
        return relationTab;
    }

    public String getRelationField() {
        return relationField;
    }

    public String getTagBelongs() {
        return tagBelongs;
    }

    public String getTagCategories() {
        return tagCategories;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Declared after the methods, yet bound like the other fields; its getter is linked to it
     * through the implicit property name tagName.
     */
    @Column(name ="tag_name")
    @JsonProperty("tag_name")
    private String tagName;
}
