/*
 * Keeps tag relation rows for one relationFk, relationField and relationTab combination, together
 * with the tag records they point to, through the shared repository. The lookup loads the matching
 * relations and then queries each one's tag separately. Both save methods replace rather than
 * merge. They delete every relation for the combination, insert the new ones, and for each tag
 * delete the stored row by tag id before saving a fresh one. Both return the number of relation
 * rows deleted.
 */
package com.jalnerix.tags.service.impl;

import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.jalnerix.tags.service.ITagsService;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.UUID;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TagsServiceImpl implements ITagsService {

    @Autowired
    AbsModelRepository dao;

    @Override
    public List<ScpzMaterialTagsRelation> findScpzMaterialTagsRelationList(String relationFk, String relationField, String relationTab) {
        ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
        // Conditions on all three keys select the relations of one field of one record in one
        // table.
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, relationFk);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relationField);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relationTab);
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation);

        //循环查询tags
        for (ScpzMaterialTagsRelation s:scpzMaterialTagsRelationList){
            // One extra query runs per relation row, so N relations cost N+1 queries in total.
            ScpzTags scpzTags = (ScpzTags) dao.findOne(ScpzTags.n().where().addEq(ScpzTags.TAG_ID,s.getTagId()).model());
            s.setScpzTags(scpzTags);
        }
        return scpzMaterialTagsRelationList;
    }

    @Override
    public int saveScpzMaterialTagsRelationList(String relationFk, String relationField, String relationTab, List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList) {
        ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, relationFk);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relationField);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relationTab);
        // The deleted count is what the method returns, not the saved count; with 3 old and 5 new
        // relations it returns 3.
        int i = dao.delete(scpzMaterialTagsRelation);
        dao.save(scpzMaterialTagsRelationList);

        // The list must not be null, because this loop iterates it directly, unlike
        // saveQueryTagsRelationReturn.
        for (ScpzMaterialTagsRelation s:scpzMaterialTagsRelationList){
            //更新tags信息
            ScpzTags scpzTagsJson = s.getScpzTags();
            ScpzTags scpzTagsOld = new ScpzTags();
            scpzTagsOld.where().addEq(ScpzTags.TAG_ID, s.getTagId());
            // The tag is replaced by a delete and then a save of the object carried on the
            // relation, so its stored row is whatever that nested object holds.
            dao.delete(scpzTagsOld);

            dao.save(scpzTagsJson);
        }
        return i;
    }

    @Override
    public int saveQueryTagsRelationReturn(String relationFk, String relationField, String relationTab, List<QueryTagsRelationReturn> queryTagsRelationReturnList) {
        ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, relationFk);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relationField);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relationTab);
        int i = dao.delete(scpzMaterialTagsRelation);

        // A null list is treated as empty, so the call then only clears the relations and returns
        // the deleted count.
        for (QueryTagsRelationReturn s:CollectionUtils.emptyIfNull(queryTagsRelationReturnList)){
            ScpzMaterialTagsRelation scpzMaterialTagsRelationNew = new ScpzMaterialTagsRelation();
            scpzMaterialTagsRelationNew.setTagId(s.getTagId());
            // Each new relation gets its own generated UUID, so repeated calls never reuse
            // relation ids.
            String uUid = UUID.uuid();
            scpzMaterialTagsRelationNew.setRelationUuid(uUid);
            scpzMaterialTagsRelationNew.setRelationTab(relationTab);
            scpzMaterialTagsRelationNew.setRelationFk(relationFk);
            scpzMaterialTagsRelationNew.setRelationField(relationField);
            dao.save(scpzMaterialTagsRelationNew);

            ScpzTags scpzTagsOld = new ScpzTags();
            scpzTagsOld.where().addEq(ScpzTags.TAG_ID, s.getTagId());
            // If the same tag id appears twice in the list, the later entry deletes and rewrites
            // the tag saved by the earlier one, and two relation rows point to it.
            dao.delete(scpzTagsOld);

            // The new tag holds only the id, name and categories taken from the input entry.
            ScpzTags scpzTagsNew = new ScpzTags();
            scpzTagsNew.setTagId(s.getTagId());
            scpzTagsNew.setTagName(s.getTagName());
            scpzTagsNew.setTagCategories(s.getTagCategories());
            dao.save(scpzTagsNew);
        }
        return i;
    }
}
