/*
 * Collects file references from a form's JSON and loads the material records behind them. The
 * constructor parses the JSON into a map, and initStringSet walks it through getFileList to gather
 * path-like strings and reduce them to file names in imgss. Materials are then queried by file
 * name. Their ids drive queries for references, authorizations and tag relations, and the tag ids
 * from those relations finally load the tags. A list not reached, because an earlier step found
 * nothing, stays an empty ArrayList.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class MaterialDataListVo {
    /**
     * Both beans are looked up at construction, so the constructor can only run while a Spring
     * context is in place.
     */
    private AbsModelRepository dao = SpringContext.getBean(AbsModelRepository.class);
    private ObsConfig obsConfig = SpringContext.getBean(ObsConfig.class);

    private List<ScglMaterial> scglMaterials = new ArrayList<>();
    private List<ScpzReference> scpzReferences = new ArrayList<>();
    private List<ScglAuthorized> scglAuthorizeds = new ArrayList<>();
    private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = new ArrayList<>();
    private List<ScpzTags> scpzTags = new ArrayList<>();

    private Set<String> stringSet;

    /**
     * Filled by initStringSet and read by the constructor's first query. Because it is a field, it
     * accumulates across repeated initStringSet calls.
     */
    Set<String> imgss = new HashSet<>();

    public MaterialDataListVo(String json) {
        stringSet = initStringSet(JsonUtils.json2Map(json));
        // initStringSet returns null when no file name was collected, and the constructor stops
        // here with every list still empty.
        if (StrUtils.isNull(stringSet)) {
            return;
        }

        List<ScglMaterial> scglMaterials = dao.findAll(
                ScglMaterial.n().where().addIn(ScglMaterial.FILE_NAME, new ArrayList<>(imgss)).model());
        this.scglMaterials = scglMaterials;
        // Without materials there are no ids to query by, so the remaining lists stay empty.
        if (CollectionUtils.isEmpty(scglMaterials)) {
            return;
        }
        List<String> scglMaterialIds = scglMaterials.stream().map(ScglMaterial::getMaterialId).collect(Collectors.toList());
        List<ScpzReference> scpzReferences = dao.findAll(
                ScpzReference.n().where().addIn(ScpzReference.MATERIAL_ID, scglMaterialIds).model());
        this.scpzReferences = scpzReferences;

        List<ScglAuthorized> scglAuthorizeds = dao.findAll(
                ScglAuthorized.n().where().addIn(ScglAuthorized.MATERIAL_ID, scglMaterialIds).model());
        this.scglAuthorizeds = scglAuthorizeds;

        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = dao.findAll(
                ScpzMaterialTagsRelation.n().where().addIn(ScpzMaterialTagsRelation.RELATION_FK, scglMaterialIds).model());
        this.scpzMaterialTagsRelations = scpzMaterialTagsRelations;
        List<String> tagIds = scpzMaterialTagsRelations.stream().map(ScpzMaterialTagsRelation::getTagId).collect(Collectors.toList());
        // Tags are queried only when the relations yielded tag ids; an empty query result is
        // replaced by a new empty list.
        if (CollectionUtils.isNotEmpty(tagIds)) {
            List<ScpzTags> scpzTags = dao.findAll(
                    ScpzTags.n().where().addIn(ScpzTags.TAG_ID, tagIds).model());
            if (CollectionUtils.isEmpty(scpzTags)) {
                this.scpzTags = new ArrayList<>();
            } else {
                this.scpzTags = scpzTags;
            }
        }
    }


    /**
     * Gathers candidate strings, replaces each HTML img fragment with its matching quoted parts,
     * then splits strings on single quotes or commas to extract file names. Example: <img
     * src="/smp/page/a.png"> splits on double quotes into three parts, and only /smp/page/a.png
     * contains a path marker. That part replaces the fragment, and since it has no quote or comma
     * it enters imgss unchanged, leading slash included.
     */
    public Set<String> initStringSet(Map<String, Object> map) {
        final Set<String> stringSet = new HashSet<>();
        getFileList(map, stringSet);
        Set<String> imgs = new HashSet<>();
        Set<String> removes = new HashSet<>();
        for (String s : stringSet) {
            if (s.contains("img src")) {
                removes.add(s);
                String[] strs = s.split("\"");
                for (String str : strs) {
                    if (str.contains("/smp/page/") || str.contains("/pscp-service/page/") || str.contains(obsConfig.getObsSplitPath())) {
                        imgs.add(str);
                    }
                }
            }
        }
        // Removals are collected and applied after the loop because removing from stringSet while
        // iterating over it would throw ConcurrentModificationException.
        removes.stream().forEach(o -> stringSet.remove(o));
        stringSet.addAll(imgs);
        stringSet.forEach(o -> {
            if (o.contains("\'")) {
                String[] str1 = o.split("\'");
                for (String s1 : str1) {
                    if (s1.contains("https://") && !s1.contains("html") || s1.contains("staticData")) {
                        // Parentheses are removed and one leading slash is stripped before the
                        // name is stored.
                        if (s1.contains(")") || s1.contains("(")) {
                            s1 = s1.replace(")", "");
                            s1 = s1.replace("(", "");
                        }
                        if (s1.startsWith("/")) {
                            s1 = s1.substring(1);
                        }
                        imgss.add(s1);
                    }
                }
            } else if (o.contains(",")) {
                String[] str1 = o.split(",");
                for (String s1 : str1) {
                    if (s1.contains("https://") && !s1.contains("html") || s1.contains("staticData")) {
                        if (s1.contains(")") || s1.contains("(")) {
                            s1 = s1.replace(")", "");
                            s1 = s1.replace("(", "");
                        }
                        if (s1.startsWith("/")) {
                            s1 = s1.substring(1);
                        }
                        imgss.add(s1);
                    }
                }
            } else {
                // Strings with neither separator are added whole, with no slash or parenthesis
                // trimming.
                imgss.add(o);
            }
        });
        // The imgss field itself is returned, not a copy, so after construction stringSet and
        // imgss are the same set.
        if (CollectionUtils.isEmpty(imgss)) {
            return null;
        }
        return imgss;
    }

    /**
     * Walks the map recursively: nested maps and lists are descended, and a string is kept when it
     * contains one of the three path markers. A string under a key containing _json, other than
     * embedded_json, is parsed as JSON and walked in turn.
     */
    private void getFileList(Map<String, Object> map, Set<String> list) {
        Set keySet = map.keySet();
        for (Iterator iterator = keySet.iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            Object value = map.get(key);
            if (value instanceof List) {
                ((List) value).stream().forEach(o -> {
                    if (o instanceof Map) {
                        getFileList((Map) o, list);
                    }
                    if (o instanceof String) {
                        // Within lists, a string under a _json key is both parsed and tested for
                        // path markers. For a plain string value further down, parsing replaces
                        // the test.
                        if (((String) key).contains("_json") && !key.equals("embedded_json")) {
                            getFileList(JsonUtils.json2Map((String) o), list);
                        }
                        if (((String) o).contains("/smp/page/") || ((String) o).contains("/pscp-service/page/") || ((String) o).contains(obsConfig.getObsSplitPath())) {
                            list.add((String) o);
                        }
                    }
                });
            }
            if (value instanceof Map) {
                getFileList((Map) value, list);
            }
            if (value instanceof String) {
                if (((String) key).contains("_json") && !key.equals("embedded_json")) {
                    getFileList(JsonUtils.json2Map((String) value), list);
                } else if (((String) value).contains("/smp/page/") || ((String) value).contains("/pscp-service/page/") || ((String) value).contains(obsConfig.getObsSplitPath())) {
                    list.add((String) value);
                }
            }
        }
    }

    public List<ScglMaterial> getScglMaterials() {
        return scglMaterials;
    }

    public void setScglMaterials(List<ScglMaterial> scglMaterials) {
        this.scglMaterials = scglMaterials;
    }

    public List<ScpzReference> getScpzReferences() {
        return scpzReferences;
    }

    public void setScpzReferences(List<ScpzReference> scpzReferences) {
        this.scpzReferences = scpzReferences;
    }

    public List<ScglAuthorized> getScglAuthorizeds() {
        return scglAuthorizeds;
    }

    public void setScglAuthorizeds(List<ScglAuthorized> scglAuthorizeds) {
        this.scglAuthorizeds = scglAuthorizeds;
    }

    public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelations() {
        return scpzMaterialTagsRelations;
    }

    public void setScpzMaterialTagsRelations(List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations) {
        this.scpzMaterialTagsRelations = scpzMaterialTagsRelations;
    }

    public List<ScpzTags> getScpzTags() {
        return scpzTags;
    }

    public void setScpzTags(List<ScpzTags> scpzTags) {
        this.scpzTags = scpzTags;
    }

    public Set<String> getStringSet() {
        return stringSet;
    }

    public void setStringSet(Set<String> stringSet) {
        this.stringSet = stringSet;
    }
}
