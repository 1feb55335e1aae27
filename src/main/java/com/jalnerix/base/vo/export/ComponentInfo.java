package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.FmAttributesType;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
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
public class ComponentInfo implements Comparable {
    @JsonProperty("component")
    private Component component;

    @JsonProperty("caList")
    private List<ComponentAttribute> caList;

    @JsonProperty("fmAttributesType")
    private FmAttributesType fmAttributesType;

    @JsonProperty("smtrList")
    private List<SmtrInfo> smtrList;

    @JsonProperty("embeddedList")
    private List<FmEmbedded> embeddedList;

    public ComponentInfo load(String componentType, String templateType) {
        ExportQueryUtils query = SpringContext.getBean(ExportQueryUtils.class);
        this.component = query.queryComponent(componentType, templateType);
        // With no matching component, caList, fmAttributesType, smtrList and embeddedList stay
        // null rather than empty.
        if (this.component == null) {
            return this;
        }
        String componentId = this.component.getComponentId();
        this.caList = query.queryCaList(componentId);
        // 组件属性类型
        this.fmAttributesType = query.queryFmAttributesType(componentType);
        // 物料标签关系
        this.smtrList = new ArrayList<>();
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = query.querySmtr(componentId, RelateEnum.component.getRelateField(), RelateEnum.component.getRelateTab());
        if (CollectionUtils.isNotEmpty(scpzMaterialTagsRelations)) {
            for (ScpzMaterialTagsRelation smtr : scpzMaterialTagsRelations) {
                SmtrInfo si = new SmtrInfo();
                // Each relation row is kept in its SmtrInfo, and the tag it points to is loaded by
                // tag id.
                si.setSmtr(smtr);
                si.load(smtr.getTagId());
                this.smtrList.add(si);
            }
        }

        // 素材元素对应渠道
        this.embeddedList = new ArrayList<>();
        // embeddedJson is a JSON array of objects. Each object's embedded_element_cn,
        // embedded_element_en and delivery_platform values fill a query example, and every
        // FmEmbedded row that query returns is appended, so entries whose queries return the same
        // rows add those rows more than once.
        if (!StrUtils.isNull(component.getEmbeddedJson())) {
            List<Map<String, Object>> list = JsonUtils.json2List(component.getEmbeddedJson());
            list.forEach(l -> {
                FmEmbedded fmEmbedded = new FmEmbedded();
                fmEmbedded.setEmbeddedElementCn((String) l.get("embedded_element_cn"));
                fmEmbedded.setEmbeddedElementEn((String) l.get("embedded_element_en"));
                fmEmbedded.setDeliveryPlatform((String) l.get("delivery_platform"));
                List<FmEmbedded> fmEmbeddedList = query.queryFmEmbeddedList(fmEmbedded);
                embeddedList.addAll(fmEmbeddedList);
            });
        }
        return this;
    }

    public void merge(ComponentInfo componentInfo) {
        // 组件
        component = EqualsUtils.merge(component, componentInfo.getComponent());
        // 组件属性
        caList = EqualsUtils.merge(caList, componentInfo.getCaList());
        // 组件属性类型
        fmAttributesType = EqualsUtils.merge(fmAttributesType, componentInfo.getFmAttributesType());
        // 物料标签关系
        smtrList = EqualsUtils.merge(smtrList, componentInfo.getSmtrList(), SmtrInfo.class);
        // 素材元素对应渠道
        embeddedList = EqualsUtils.merge(embeddedList, componentInfo.getEmbeddedList());
    }

    public void save() {
        UpdateUtils update = SpringContext.getBean(UpdateUtils.class);
        // Starts at D so that, with no component, the attribute list and the embedded rows below
        // are skipped.
        UpdateUtils.UpdateFlag updateFlag = UpdateUtils.UpdateFlag.D;
        if (this.component != null) {
            updateFlag = this.component.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
                update.update(this.component);
                // Old attribute rows are deleted by component id and old attribute-type rows by
                // component type before the new ones are saved below; the local fmAttributesType
                // here is only a delete criterion and hides the field.
                ComponentAttribute ca = new ComponentAttribute();
                String componentId = this.component.getComponentId();
                ca.setComponentId(componentId);
                update.del(ca);
                FmAttributesType fmAttributesType = new FmAttributesType();
                String componentType = this.component.getComponentType();
                fmAttributesType.setComponentType(componentType);
                update.del(fmAttributesType);
            }
        }
        if (updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I) {
            this.caList.forEach(m -> update.save(m));
        }
        if (fmAttributesType != null) {
            // The attribute type has its own update_flag and is saved independently of the
            // component's flag.
            UpdateUtils.UpdateFlag flag = fmAttributesType.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
            if (flag == UpdateUtils.UpdateFlag.U || flag == UpdateUtils.UpdateFlag.I) {
                update.save(fmAttributesType);
            }
        }
        if (this.smtrList != null) {
            // Tag relations are saved regardless of the component's flag.
            this.smtrList.forEach(m -> m.save());
        }
        if ((updateFlag == UpdateUtils.UpdateFlag.U || updateFlag == UpdateUtils.UpdateFlag.I)
                && this.embeddedList != null) {
            this.embeddedList.forEach(m -> update.update(m));
        }

    }

    @Override
    public int compareTo(@NotNull Object o) {
        return Integer.compare(flagRank(this), flagRank((ComponentInfo) o));
    }

    private static int flagRank(ComponentInfo info) {
        UpdateUtils.UpdateFlag flag = info.component.getOtherProperty("update_flag", UpdateUtils.UpdateFlag.class);
        if (flag == UpdateUtils.UpdateFlag.D) {
            return -1;
        } else if (flag == UpdateUtils.UpdateFlag.U) {
            return 0;
        } else if (flag == UpdateUtils.UpdateFlag.I) {
            return 1;
        }
        return 0;
    }

}
