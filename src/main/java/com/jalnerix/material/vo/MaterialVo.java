/*
 * Material view object that adds the material's tag relations and its authorization record to the
 * material fields.
 */
package com.jalnerix.material.vo;

import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;

import java.util.List;

import lombok.Data;

@Data
public class MaterialVo extends ScglMaterial {

    private List<ScpzMaterialTagsRelation> materialTagsRelationList;
    private ScglAuthorized scglAuthorized;
}
