/*
 * Pairs a tag-relation row with its tag row so that the two can be loaded, merged, ordered and
 * saved together. load fills the tag through a Spring-managed query bean, merge combines each
 * field with EqualsUtils, compareTo orders by the relation's update_flag, and save hands the rows
 * to the update bean.
 */
package com.jalnerix.base.vo.export;

import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.repository.core.utils.SpringContext;
import lombok.Data;

@Data
public class SmtrInfo implements Comparable{

    ScpzMaterialTagsRelation smtr;
    ScpzTags scpzTags;
    /**
     * Replaces scpzTags with the tag row for tagId and leaves smtr untouched.
     */
    public SmtrInfo load(String tagId){
        ExportQueryUtils query =  SpringContext.getBean(ExportQueryUtils.class);
        scpzTags = query.queryScpzTags(tagId);
        return this;
    }

    public void merge(SmtrInfo smtrInfo)
    {
        // The argument must be non-null, since its getters are called.
        smtr = EqualsUtils.merge(smtr,smtrInfo.getSmtr());
        scpzTags = EqualsUtils.merge(scpzTags,smtrInfo.getScpzTags());
    }

    @Override
    public int compareTo(Object o) {
        // Both sides need a non-null smtr, and o must be an SmtrInfo, or this throws.
        UpdateUtils.UpdateFlag flag = smtr.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        UpdateUtils.UpdateFlag otherFlag = ((SmtrInfo) o).smtr.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        return Integer.compare(rank(flag), rank(otherFlag));
    }

    private static int rank(UpdateUtils.UpdateFlag flag) {
        if(flag == UpdateUtils.UpdateFlag.D) return -1;
        if(flag == UpdateUtils.UpdateFlag.U) return 0;
        if(flag == UpdateUtils.UpdateFlag.I) return 1;
        return 0;
    }

    public void save(){
        //update
        UpdateUtils update =  SpringContext.getBean(UpdateUtils.class);
        // The relation is always passed on, but the tag is written only when it is flagged U or I.
        update.update(smtr);
        // scpzTags must already be set, by load or merge, or this throws.
        UpdateUtils.UpdateFlag updateFlag = scpzTags.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if(updateFlag ==  UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I)
            update.update(scpzTags);
    }
}
