package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.cache.CacheManager;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class FormInfo implements Comparable {
    @JsonProperty("fmTemplate")
    private FmTemplate fmTemplate;
    @JsonProperty("attrInfoList")
    private List<AttrInfo> attrInfoList;
    @JsonProperty("ruleInfos")
    private List<ExportRuleInfo> ruleInfos;
    @JsonProperty("smtrList")
    private List<SmtrInfo> smtrList;
    @JsonProperty("embeddedList")
    private List<FmEmbedded> embeddedList;

    /**
     * The template is read first because later steps read its type and embedded JSON directly, so
     * the template for this id must exist. Each collection is reset to a new empty list before it
     * is filled, so a query with no rows leaves an empty list, not null.
     */
    public FormInfo load(String templateId){
            ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);
            //获取模版表的信息
            this.fmTemplate = query.queryFmTemplate(templateId);

            //获取属性表单相关信息
            this.attrInfoList = new ArrayList<>();
            List<FmTemplateAttributes> attrList = query.queryAttrList(templateId);
            String templateType = this.fmTemplate.getTemplateType();
            if (CollectionUtils.isNotEmpty(attrList)) {
                for (FmTemplateAttributes fta : attrList) {
                    AttrInfo ai = new AttrInfo();
                    ai.setFmTemplateAttributes(fta);
                    ai.load(fta);
                    this.attrInfoList.add(ai);
                    String componentType = fta.getComponentType();
                }
            }

            //获取规则相关信息
            this.ruleInfos = new ArrayList<>();
            List<DsnRules> dsnRulesList = query.queryDsnRulesList(templateId, RelateEnum.template.getRelateField(), RelateEnum.template.getRelateTab());
            if (CollectionUtils.isNotEmpty(dsnRulesList)) {
                for (DsnRules dr : dsnRulesList) {
                    ExportRuleInfo eri = new ExportRuleInfo();
                    eri.load(dr);
                    this.ruleInfos.add(eri);
                }
            }

            //获取标签关联相关信息
            this.smtrList = new ArrayList<>();
            List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = query.querySmtr(templateId, RelateEnum.template.getRelateField(), RelateEnum.template.getRelateTab());
            if (CollectionUtils.isNotEmpty(scpzMaterialTagsRelations)) {
                for (ScpzMaterialTagsRelation smtr : scpzMaterialTagsRelations) {
                    SmtrInfo si = new SmtrInfo();
                    // The relation row is kept on the wrapper, while the wrapper itself loads by
                    // the relation's tag id.
                    si.setSmtr(smtr);
                    si.load(smtr.getTagId());
                    this.smtrList.add(si);
                }
            }


            //获取内嵌表单相关信息
            this.embeddedList = new ArrayList<>();
            // embedded_json is parsed as a list of objects. The three named keys of each object
            // become a query example, and every matching embedded row is appended, so one entry
            // can add several rows or none.
            if (!StrUtils.isNull(this.fmTemplate.getEmbeddedJson())){
                List<Map<String, Object>> list = JsonUtils.json2List(this.fmTemplate.getEmbeddedJson());
                list.forEach(l -> {
                    FmEmbedded fmEmbedded = new FmEmbedded();
                    fmEmbedded.setEmbeddedElementCn((String) l.get("embedded_element_cn"));
                    fmEmbedded.setEmbeddedElementEn((String) (l.get("embedded_element_en")));
                    fmEmbedded.setDeliveryPlatform((String) l.get("delivery_platform"));
                    List<FmEmbedded> fmEmbeddedList = query.queryFmEmbeddedList(fmEmbedded);
                    this.embeddedList.addAll(fmEmbeddedList);
                });
            }

            return this;
    }

    /**
     * The three wrapper lists pass their element class to EqualsUtils.merge. The template and the
     * plain FmEmbedded list use the overloads without one.
     */
    public void merge(FormInfo formInfo){
        this.fmTemplate = EqualsUtils.merge(this.fmTemplate, formInfo.getFmTemplate());
        this.attrInfoList = EqualsUtils.merge(this.attrInfoList, formInfo.getAttrInfoList(), AttrInfo.class);
        this.ruleInfos = EqualsUtils.merge(this.ruleInfos, formInfo.getRuleInfos(), ExportRuleInfo.class);
        this.smtrList = EqualsUtils.merge(this.smtrList, formInfo.getSmtrList(), SmtrInfo.class);
        this.embeddedList = EqualsUtils.merge(this.embeddedList, formInfo.getEmbeddedList());
    }


    /**
     * isDel is passed unchanged to every attribute and rule save. updateFlag starts at D, so when
     * there is no template the embedded rows are skipped. When a template is present, updateFlag
     * takes the template's update_flag, which may be absent.
     */
    public void save(String isDel) {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);
        UpdateUtils.UpdateFlag updateFlag = UpdateUtils.UpdateFlag.D;

        if (this.fmTemplate != null) {
            updateFlag = (UpdateUtils.UpdateFlag) this.fmTemplate.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            String templateId = this.fmTemplate.getTemplateId();
            String templateKey = "template_"+ templateId;
            // The cached entry under template_<id> is dropped whenever a template is present,
            // whichever branch runs below. For example, id 42 removes template_42.
            CacheManager.remove(templateKey);
            // "Y" writes only the template row itself and leaves the existing attribute and rule
            // rows in place.
            if ("Y".equals(isDel)){
                update.update(this.fmTemplate);
            }else if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                update.update(this.fmTemplate);
                //删除attr表
                FmTemplateAttributes fta = new FmTemplateAttributes();
                fta.setTemplateId(templateId);
                update.del(fta);

                //删除rule表
                DsnRules dsnRules = new DsnRules();
                dsnRules.setRelateFk(templateId);
                dsnRules.setRelateField(RelateEnum.template.getRelateField());
                dsnRules.setRelateTab(RelateEnum.template.getRelateTab());
                update.del(dsnRules);
            }
        }

        if (this.attrInfoList != null) {
            this.attrInfoList.forEach(m -> m.save(isDel));
        }

        if (this.ruleInfos != null) {
            this.ruleInfos.forEach(m -> m.save(isDel));
        }

        if (this.smtrList != null) {
            this.smtrList.forEach(m -> m.save());
        }

        // Embedded rows are written only when the template flag is U or I, even on the "Y" path.
        if ((updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) && this.embeddedList != null) {
            this.embeddedList.forEach(m -> update.update(m));
        }

    }

    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(flagRank(this), flagRank((FormInfo) o));
    }

    private static int flagRank(FormInfo info) {
        UpdateUtils.UpdateFlag flag = info.fmTemplate.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);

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
