/*
 * Bundles one flow with its collection, routers, nodes, the forms its nodes reference and its
 * material-tag relations into a single JSON-serializable object. load fills the bundle from
 * ExportQueryUtils and returns it, merge folds another bundle's parts into this one through
 * EqualsUtils, and save writes each present part through UpdateUtils or the child's own save.
 * Child wrappers load their own sub-data when load calls them.
 */
package com.jalnerix.base.vo.export;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.enums.RelateEnum;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.utils.export.EqualsUtils;
import com.jalnerix.base.utils.export.ExportQueryUtils;
import com.jalnerix.base.utils.export.UpdateUtils;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

@Data
public class FlowInfo {

    /**
     * The annotations pin each JSON key to the field name, so the exported keys stay fixed even if
     * a field is renamed.
     */
    @JsonProperty("fmFlow")
    private FmFlow fmFlow;
    @JsonProperty("fmCollection")
    private FmCollection fmCollection;
    @JsonProperty("fmRouterList")
    private List<FmRouterInfo> fmRouterList;
    @JsonProperty("fmNodeList")
    private List<FmNodeInfo> fmNodeList;
    @JsonProperty("smtrList")
    private List<SmtrInfo> smtrList;
    @JsonProperty("formInfoList")
    private List<FormInfo> formInfoList;
    @JsonProperty("wtIssueList")
    private List<WtIssueInfo> wtIssueList;
    @JsonProperty("materialList")
    private List<MaterialInfo> materialList;

    /**
     * Needs a flow that exists: if queryFmFlow returns null, the getCollId call on the next line
     * throws a NullPointerException.
     */
    public FlowInfo load(String flowUuid) {
        ExportQueryUtils query = (ExportQueryUtils) SpringContext.getBean(ExportQueryUtils.class);
        fmFlow = query.queryFmFlow(flowUuid);
        fmCollection = query.queryFmCollection(fmFlow.getCollId());
        fmRouterList = new ArrayList();
        List<FmRouter> routerList = query.queryFmRouterList(flowUuid);
        if (CollectionUtils.isNotEmpty(routerList)) {
            for (FmRouter fr : routerList) {
                FmRouterInfo fri = new FmRouterInfo();
                fri.setFmRouter(fr);
                // Each router wrapper loads its own sub-data keyed by the router uuid.
                fri.load(fr.getRouterUuid());
                fmRouterList.add(fri);
            }
        }
        fmNodeList = new ArrayList();
        List<FmNode> nodeList = query.queryFmNodeList(flowUuid);
        // Used as a set of form ids, so nodes sharing a form yield one FormInfo; nodes with
        // relateFk A, A and B give two forms, in HashMap order rather than node order.
        Map<String, Object> formIdMap = new HashMap();
        if (CollectionUtils.isNotEmpty(nodeList)) {
            for (FmNode fn : nodeList) {
                FmNodeInfo fni = new FmNodeInfo();
                fni.setFmNode(fn);
                // Nodes whose relateFk StrUtils.isNull reports as null reference no form and are
                // left out.
                if (!StrUtils.isNull(fn.getRelateFk())) {
                    formIdMap.put(fn.getRelateFk(), "");
                }
                // Node sub-data is keyed by the node number, not by a uuid.
                fni.load(fn.getNodeNo());
                fmNodeList.add(fni);
            }
        }

        //表单信息
        formInfoList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : formIdMap.entrySet()) {
            String key = entry.getKey();
            FormInfo formInfo = new FormInfo();
            formInfo.load(key);
            formInfoList.add(formInfo);
        }

        smtrList = new ArrayList();
        // Tag relations are matched on the flow uuid against the relate field and table that
        // RelateEnum.flow defines.
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = query.querySmtr(flowUuid, RelateEnum.flow.getRelateField(), RelateEnum.flow.getRelateTab());
        if (CollectionUtils.isNotEmpty(scpzMaterialTagsRelations)) {
            for (ScpzMaterialTagsRelation smtr : scpzMaterialTagsRelations) {
                SmtrInfo si = new SmtrInfo();
                si.setSmtr(smtr);
                si.load(smtr.getTagId());
                smtrList.add(si);
            }
        }
        return this;
    }

    /**
     * Lists are merged with their element class passed in; the incoming bundle's other lists play
     * no part here.
     */
    public void merge(FlowInfo flowInfo) {
        this.fmFlow = EqualsUtils.merge(this.fmFlow, flowInfo.getFmFlow());
        this.fmCollection = EqualsUtils.merge(this.fmCollection, flowInfo.getFmCollection());
        this.fmRouterList = EqualsUtils.merge(this.fmRouterList, flowInfo.getFmRouterList(), FmRouterInfo.class);
        this.fmNodeList = EqualsUtils.merge(this.fmNodeList, flowInfo.getFmNodeList(), FmNodeInfo.class);
        this.smtrList = EqualsUtils.merge(this.smtrList, flowInfo.getSmtrList(), SmtrInfo.class);
        this.formInfoList = EqualsUtils.merge(this.formInfoList, flowInfo.getFormInfoList(), FormInfo.class);
    }

    /**
     * Null parts are skipped, so a bundle holding only some parts writes only those, in the order
     * flow, collection, routers, nodes, tags, forms.
     */
    public void save() {
        UpdateUtils update = (UpdateUtils) SpringContext.getBean(UpdateUtils.class);
        if (this.fmFlow != null) {
            update.update(this.fmFlow);
        }
        if (this.fmCollection != null) {
            update.update(this.fmCollection);
        }
        if (this.fmRouterList != null) {
            this.fmRouterList.forEach(m -> m.save());
        }
        if (this.fmNodeList != null) {
            this.fmNodeList.forEach(m -> m.save());
        }
        if (this.smtrList != null) {
            this.smtrList.forEach(m -> m.save());
        }
        if (this.formInfoList != null) {
            // Forms are the only children saved with an argument, the flag "N".
            this.formInfoList.forEach(m -> m.save("N"));
        }

    }

}
