/*
 * Gathers ScglMaterial, ScpzReference, ScglAuthorized, ScpzMaterialTagsRelation and ScpzTags
 * records in separate lists, plus a set of strings. Each list starts as an empty ArrayList, so a
 * new instance can be filled by calling add on what a getter returns. The getters hand back the
 * live list itself, not a copy.
 */
package com.jalnerix.flow.param;

import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lombok still adds equals, hashCode and toString over all six fields. The hand-written accessors
 * take the place of the ones it would generate.
 */
@Data
public class MaterialDataList {
    private List<ScglMaterial> scglMaterials = new ArrayList<>();
    private List<ScpzReference> scpzReferences = new ArrayList<>();
    private List<ScglAuthorized> scglAuthorizeds = new ArrayList<>();
    private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = new ArrayList<>();
    private List<ScpzTags> scpzTags = new ArrayList<>();
    /**
     * Unlike the lists, stringSet has no initializer and stays null until setStringSet is called,
     * so callers must check it before adding.
     */
    private Set<String> stringSet;

    public List<ScglMaterial> getScglMaterials() {
        return this.scglMaterials;
    }

    public List<ScpzReference> getScpzReferences() {
        return this.scpzReferences;
    }

    public List<ScglAuthorized> getScglAuthorizeds() {
        return this.scglAuthorizeds;
    }

    public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelations() {
        return this.scpzMaterialTagsRelations;
    }

    public List<ScpzTags> getScpzTags() {
        return this.scpzTags;
    }

    public Set<String> getStringSet() {
        return this.stringSet;
    }

    /**
     * Passing null to a list setter replaces the initial empty list, and the matching getter then
     * returns null.
     */
    public void setScglMaterials(final List<ScglMaterial> scglMaterials) {
        this.scglMaterials = scglMaterials;
    }

    public void setScpzReferences(final List<ScpzReference> scpzReferences) {
        this.scpzReferences = scpzReferences;
    }

    public void setScglAuthorizeds(final List<ScglAuthorized> scglAuthorizeds) {
        this.scglAuthorizeds = scglAuthorizeds;
    }

    public void setScpzMaterialTagsRelations(final List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations) {
        this.scpzMaterialTagsRelations = scpzMaterialTagsRelations;
    }

    public void setScpzTags(final List<ScpzTags> scpzTags) {
        this.scpzTags = scpzTags;
    }

    public void setStringSet(final Set<String> stringSet) {
        this.stringSet = stringSet;
    }

}
