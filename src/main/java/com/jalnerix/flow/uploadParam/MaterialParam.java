/*
 * Parses one JSON object into a MaterialDataList and writes its five lists back by replacing rows.
 * For each list, rows whose key appears in the incoming list are deleted and the list is then
 * saved. The order is tags, authorizations, materials, tag relations, then references. The tag and
 * reference steps run only when their lists are non-empty; the other three lists are streamed
 * without a check, so they must be non-null.
 */
package com.jalnerix.flow.uploadParam;

import com.jalnerix.flow.param.MaterialDataList;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class MaterialParam {

    private   AbsModelRepository dao = SpringContext.getBean(AbsModelRepository.class);

    private MaterialDataList scglMaterials;

    public void setScglMaterials(MaterialDataList scglMaterials) {
        this.scglMaterials = scglMaterials;
    }

    public MaterialParam(String txtStr) {
        scglMaterials = JsonUtils.json2Class(txtStr, MaterialDataList.class);
    }

    public MaterialDataList getScglMaterials() {
        return  scglMaterials;
    }

    public void updateMaterial() {
        // Both a null and an empty tag list skip this step, so stored tags stay as they are.
        if(CollectionUtils.isNotEmpty(scglMaterials.getScpzTags())){
            List<String> tagIds = scglMaterials.getScpzTags().stream().map(ScpzTags::getTagId).collect(Collectors.toList());
            dao.delete(ScpzTags.n().where().addIn(ScpzTags.TAG_ID,tagIds).model());
            dao.save(scglMaterials.getScpzTags());
        }

        // With no emptiness check, an empty authorization list still reaches delete with an empty
        // id list, and a null list throws here.
        List<String> authorizationIds = scglMaterials.getScglAuthorizeds().stream().map(ScglAuthorized::getAuthorizationId).collect(Collectors.toList());
        dao.delete(ScglAuthorized.n().where().addIn(ScglAuthorized.AUTHORIZATION_ID,authorizationIds).model());
        dao.save(scglMaterials.getScglAuthorizeds());

        List<String> materialIds = scglMaterials.getScglMaterials().stream().map(ScglMaterial::getMaterialId).collect(Collectors.toList());
        dao.delete(ScglMaterial.n().where().addIn(ScglMaterial.MATERIAL_ID,materialIds).model());
        dao.save(scglMaterials.getScglMaterials());

        List<String> relationUuids = scglMaterials.getScpzMaterialTagsRelations().stream().map(ScpzMaterialTagsRelation::getRelationUuid).collect(Collectors.toList());
        dao.delete(ScpzMaterialTagsRelation.n().where().addIn(ScpzMaterialTagsRelation.RELATION_UUID,relationUuids).model());
        dao.save(scglMaterials.getScpzMaterialTagsRelations());

        // Same guard as for tags: references are rewritten only when the incoming list has
        // entries.
        if(CollectionUtils.isNotEmpty(scglMaterials.getScpzReferences())){
            List<String> referencedIds = scglMaterials.getScpzReferences().stream().map(ScpzReference::getReferencedId).collect(Collectors.toList());
            dao.delete(ScpzReference.n().where().addIn(ScpzReference.REFERENCED_ID,referencedIds).model());
            dao.save(scglMaterials.getScpzReferences());
        }

    }

}
