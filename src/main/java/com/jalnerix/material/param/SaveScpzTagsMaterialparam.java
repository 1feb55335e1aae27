/*
 * Request body for linking tags to materials: Jackson binds the JSON keys "materialId" and
 * "tagsId" to string lists and "tag_belongs" to a single string. Lombok's @Data sits beside
 * hand-written getters, setters, equals, hashCode and toString, and Lombok does not generate a
 * method that is already present, so the explicit versions are the ones used. Equality and hashing
 * compare all three fields by value.
 */
package com.jalnerix.material.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class SaveScpzTagsMaterialparam {
    
	@JsonProperty("materialId")
    List<String> materialId;
	
	@JsonProperty("tagsId")
    List<String> tagsId;
	
	/**
	 * The JSON key uses snake case while the field is camel case, so the annotation is what makes
	 * the binding work; renaming the key breaks existing clients.
	 */
	@JsonProperty("tag_belongs")
    private String tagBelongs;

	public List<String> getMaterialId() {
		return materialId;
	}

	public List<String> getTagsId() {
		return tagsId;
	}

	public String getTagBelongs() {
		return tagBelongs;
	}

	/**
	 * The setter repeats the key so deserialization through the setter resolves to the same
	 * property as the field.
	 */
	@JsonProperty("materialId")
	public void setMaterialId(List<String> materialId) {
		this.materialId = materialId;
	}

	@JsonProperty("tagsId")
	public void setTagsId(List<String> tagsId) {
		this.tagsId = tagsId;
	}

	@JsonProperty("tag_belongs")
	public void setTagBelongs(String tagBelongs) {
		this.tagBelongs = tagBelongs;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof SaveScpzTagsMaterialparam)) return false;
		SaveScpzTagsMaterialparam other = (SaveScpzTagsMaterialparam) o;
		// canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
		// across the class hierarchy.
		if (!other.canEqual(this)) return false;
		Object this$materialId = getMaterialId();
		Object other$materialId = other.getMaterialId();
		// A null list equals only another null list; otherwise List.equals compares elements in
		// order, so ["a","b"] and ["b","a"] are unequal.
		if (this$materialId == null ? other$materialId != null : !this$materialId.equals(other$materialId)) return false;
		Object this$tagsId = getTagsId();
		Object other$tagsId = other.getTagsId();
		if (this$tagsId == null ? other$tagsId != null : !this$tagsId.equals(other$tagsId)) return false;
		Object this$tagBelongs = getTagBelongs();
		Object other$tagBelongs = other.getTagBelongs();
		if (this$tagBelongs == null ? other$tagBelongs != null : !this$tagBelongs.equals(other$tagBelongs)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof SaveScpzTagsMaterialparam;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $materialId = getMaterialId();
		// Each null field contributes 43 in place of a hash: with all three null the result is
		// ((1*59+43)*59+43)*59+43 = 357642.
		result = result * 59 + ($materialId == null ? 43 : $materialId.hashCode());
		Object $tagsId = getTagsId();
		result = result * 59 + ($tagsId == null ? 43 : $tagsId.hashCode());
		Object $tagBelongs = getTagBelongs();
		result = result * 59 + ($tagBelongs == null ? 43 : $tagBelongs.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "SaveScpzTagsMaterialparam(materialId=" + getMaterialId() + ", tagsId=" + getTagsId() + ", tagBelongs=" + getTagBelongs() + ")";
	}
}
