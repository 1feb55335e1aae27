/*
 * Gathers one paper and its linked data (collection, template entries and tag relations) into a
 * single JSON-serializable object for import and export. load fills the fields through the
 * ExportQueryUtils bean, merge combines them field by field with another instance through
 * EqualsUtils, and save writes each non-null part back through the UpdateUtils bean or the
 * element's own save.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.model.QsnPaperTemplate;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 试卷导入导出转换对象,相关联信总封装
 */
@Data
public class PaperAllInfo {

    @JsonProperty("qsnPaper")
    private QsnPaper qsnPaper;
    @JsonProperty("fmCollection")
    private FmCollection fmCollection;
    @JsonProperty("qsnPaperTemplateList")
    private List<QsnPaperTemplateInfo> qsnPaperTemplateList;
    @JsonProperty("smtrList")
    private List<SmtrInfo> smtrList;

    /**
     * Repopulates this instance in place and returns it, so calls can be chained.
     */
    public PaperAllInfo load(String paperUuid) {
        ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);

        qsnPaper = query.queryPaper(paperUuid);
        // With no paper found, the remaining fields are left untouched; on a fresh instance they
        // stay null and save later writes nothing.
        if (StrUtils.isNull(qsnPaper)) return this;
        fmCollection = query.queryFmCollection(qsnPaper.getCollId());
        qsnPaperTemplateList = new ArrayList<>();
        List<QsnPaperTemplate> qsnPaperTemplates = query.queryQsnPaperTemplateList(paperUuid);
        if (CollectionUtils.isNotEmpty(qsnPaperTemplates)) {
            for (QsnPaperTemplate qpt : qsnPaperTemplates) {
                QsnPaperTemplateInfo qpti = new QsnPaperTemplateInfo();
                qpti.setQsnPaperTemplate(qpt);
                // The paper's type is passed to each template entry, so its own loading depends on
                // the parent paper.
                qpti.load(qpt, qsnPaper.getPaperType());
                qsnPaperTemplateList.add(qpti);
            }
        }
        smtrList = new ArrayList<>();
        // Tag relations are matched by the paper UUID together with the paper relate field and
        // table from RelateEnum.paper.
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = query.querySmtr(paperUuid, RelateEnum.paper.getRelateField(), RelateEnum.paper.getRelateTab());
        if (CollectionUtils.isNotEmpty(scpzMaterialTagsRelations)) {
            for (ScpzMaterialTagsRelation smtr : scpzMaterialTagsRelations) {
                SmtrInfo si = new SmtrInfo();
                si.setSmtr(smtr);
                // Each wrapper resolves its tag from the relation's tag id.
                si.load(smtr.getTagId());
                smtrList.add(si);
            }
        }

        return this;
    }

    /**
     * Each field is replaced by the merged result; the argument must be non-null because its
     * getters are called directly.
     */
    public void merge(PaperAllInfo paperAllInfo) {
        this.qsnPaper = EqualsUtils.merge(this.qsnPaper, paperAllInfo.getQsnPaper());
        this.fmCollection = EqualsUtils.merge(this.fmCollection, paperAllInfo.getFmCollection());
        // The element class lets EqualsUtils merge list entries of that type.
        this.qsnPaperTemplateList = EqualsUtils.merge(this.qsnPaperTemplateList, paperAllInfo.getQsnPaperTemplateList(), QsnPaperTemplateInfo.class);
        this.smtrList = EqualsUtils.merge(this.smtrList, paperAllInfo.getSmtrList(), SmtrInfo.class);
    }

    /**
     * Null fields are skipped, so only the parts that were loaded or merged get written.
     */
    public void save() {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);

        if (qsnPaper != null) {
            update.update(qsnPaper);
        }
        if (fmCollection != null) {
            update.update(fmCollection);
        }
        if (qsnPaperTemplateList != null) {
            qsnPaperTemplateList.forEach(m -> m.save());
        }
        if (smtrList != null) {
            smtrList.forEach(m -> m.save());
        }
    }
}
