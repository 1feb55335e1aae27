package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class MaterialInfo implements Comparable{
    @JsonProperty("scglMaterial")
    private ScglMaterial scglMaterial;
    @JsonProperty("scpzReferenceList")
    private List<ScpzReference> scpzReferenceList;
    @JsonProperty("scglAuthorized")
    private ScglAuthorized scglAuthorized;
    @JsonProperty("smtrList")
    private List<SmtrInfo> smtrList;

    /**
     * Keeps the given material as scglMaterial, then loads its related rows by that material's id.
     */
    public MaterialInfo load(ScglMaterial sm) {
        this.scglMaterial = sm;
        String materialId = sm.getMaterialId();
        return this.load(materialId);
    }

    /**
     * Does not set scglMaterial, so calling this overload alone leaves that field as it was.
     * References and authorization are stored exactly as the query returns them, while the tag
     * list is rebuilt as a new list.
     */
    public MaterialInfo load(String materialId) {
        ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);

        //素材参考关系
        this.scpzReferenceList = query.queryScpzReferences(materialId);

        //授权信息
        this.scglAuthorized = query.queryScglAuthorized(materialId);


        //获取标签关联相关信息
        this.smtrList = new ArrayList<>();
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = query.querySmtr(materialId, RelateEnum.material.getRelateField(), RelateEnum.material.getRelateTab());
        if (CollectionUtils.isNotEmpty(scpzMaterialTagsRelations)) {
            for (ScpzMaterialTagsRelation smtr : scpzMaterialTagsRelations) {
                SmtrInfo si = new SmtrInfo();
                si.setSmtr(smtr);
                si.load(smtr.getTagId());
                this.smtrList.add(si);
            }
        }
        return this;
    }

    public void merge(MaterialInfo materialInfo) {
        this.scglMaterial = EqualsUtils.merge(this.scglMaterial, materialInfo.getScglMaterial());
        this.scpzReferenceList = EqualsUtils.merge(this.scpzReferenceList, materialInfo.getScpzReferenceList());
        this.scglAuthorized = EqualsUtils.merge(this.scglAuthorized, materialInfo.getScglAuthorized());
        this.smtrList = EqualsUtils.merge(this.smtrList, materialInfo.getSmtrList(), SmtrInfo.class);
    }


    public void save() {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);
        UpdateUtils.UpdateFlag updateFlag = UpdateUtils.UpdateFlag.D;

        if (this.scglMaterial != null) {
            updateFlag = (UpdateUtils.UpdateFlag)this.scglMaterial.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if(updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                update.update(this.scglMaterial);

                String materialId = this.scglMaterial.getMaterialId();
                //删除素材参考表
                ScpzReference sr = new ScpzReference();
                sr.setMaterialId(materialId);
                update.del(sr);

                //删除授权表
                ScglAuthorized sa = new ScglAuthorized();
                sa.setMaterialId(materialId);
                update.del(sa);
            }
        }

        // Reuses the flag read above. When scglMaterial is null the flag stays D, so references
        // and authorization are not saved at all.
        if(updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
            if (this.scpzReferenceList != null) {
                this.scpzReferenceList.forEach(m -> update.save(m));
            }

            if (this.scglAuthorized != null) {
                update.save(this.scglAuthorized);
            }
        }

        // Tag relations are saved whatever the flag.
        if (this.smtrList != null) {
            this.smtrList.forEach(m -> m.save());
        }

    }

    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(this.flagRank(), ((MaterialInfo) o).flagRank());
    }

    private int flagRank() {
        UpdateUtils.UpdateFlag flag = (UpdateUtils.UpdateFlag)this.scglMaterial.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);

        if (flag == UpdateUtils.UpdateFlag.D){
            return -1;
        }else if (flag == UpdateUtils.UpdateFlag.U){
            return 0;
        }else if (flag == UpdateUtils.UpdateFlag.I){
            return 1;
        }
        return 0;
    }
}
