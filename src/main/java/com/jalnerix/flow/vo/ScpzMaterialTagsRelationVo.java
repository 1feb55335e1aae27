/*
 * Looks up the material-tag relations for one record through FlowQueryUtil. The record is given as
 * key value, column name and table name, in that order.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.flow.util.FlowQueryUtil;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.List;

public class ScpzMaterialTagsRelationVo {
    private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationVoList;

    /**
     * load returns the query result without assigning scpzMaterialTagsRelationVoList, so the
     * getter reflects only what the setter stored.
     */
    public List<ScpzMaterialTagsRelation>  load(String relationFk, String relationField, String relationTab) {
        FlowQueryUtil utils = SpringContext.getBean(FlowQueryUtil.class);
        List<ScpzMaterialTagsRelation>  scpzMaterialTagsRelations = utils.queryTags(relationFk,relationField,relationTab);
        return scpzMaterialTagsRelations;
    }

    public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelationVoList() {
        return scpzMaterialTagsRelationVoList;
    }

    public void setScpzMaterialTagsRelationVoList(List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationVoList) {
        this.scpzMaterialTagsRelationVoList = scpzMaterialTagsRelationVoList;
    }
}
