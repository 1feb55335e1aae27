/*
 * Read-only lookups that turn a flow uuid, template id or other keys into entity objects. Most
 * methods build a where-condition on a fresh model instance and pass it to the injected
 * repository's findOne or findAll. Four methods (routers, nodes, flow relations, child flows)
 * share one pattern. They fetch fm_flow_relation rows, reduce them in memory with
 * ParentRecursionUtil.findFlowChildNodes, collect the child_flow_uuid values plus the start uuid,
 * and run an IN query over that list. Nodes and tag relations get extra data attached in follow-up
 * calls, one query or service call per returned row.
 */
package com.jalnerix.flow.util;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmFlowRelation;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.vo.ScpzMaterialTagsRelationVo;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FlowQueryUtil {

    /**
     * Repository used by every method except queryRules; Spring injects it, so the class only
     * works when obtained as a bean.
     */
    @Autowired
    AbsModelRepository dao;
    /**
     * Used by queryRules and queryNodes to fetch rule configurations by relate field, table and
     * foreign key.
     */
    @Autowired
    private RuleUsedService ruleUsedService;

    /**
     * 根据流程id查询流程信息
     */
    public FmFlow queryFlow(String flowUuid) {
        FmFlow flow = new FmFlow();
        flow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        FmFlow flowList = (FmFlow) dao.findOne(flow);
        // A missing flow returns null before any tag lookup runs.
        if (flowList == null) {
            return null;
        }
        ScpzMaterialTagsRelationVo scpzMaterialTagsRelationVo = new ScpzMaterialTagsRelationVo();
        // Tag relations are attached using the flow's own uuid with the key field "flow_uuid" and
        // table "fm_flow", so the returned flow already carries its tag list.
        flowList.setScpzMaterialTagsRelationList(scpzMaterialTagsRelationVo.load(flowList.getFlowUuid(), "flow_uuid", "fm_flow"));
        return flowList;
    }
    /**
     * 根据流程id查询collection信息
     */
    public FmCollection queryCollection(String flowUuid) {
        FmFlow flow = new FmFlow();
        flow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        FmFlow flowList = (FmFlow) dao.findOne(flow);
        if (flowList == null) {
            return null;
        }
        /*********************************查询collection信息开始*********************************/
        //根据流程的collId查询collection
        FmCollection fmCollection = new FmCollection();
        // Second lookup: the flow found above supplies collId, and the collection is fetched by
        // that id; a missing flow returns null without querying collections.
        fmCollection.where().addEq(FmCollection.COLL_ID, flowList.getCollId());
        fmCollection = (FmCollection) dao.findOne(fmCollection);
        return fmCollection;
    }

    /**
     * Loads relation rows matching all three keys at once, then fills each row's tag with a
     * separate findOne by tagId, so n relations cost n+1 queries.
     */
    public List<ScpzMaterialTagsRelation> queryTags(String relationFk,String relationField,String relationTab){
        ScpzMaterialTagsRelation scpzMaterialTagsRelationQuery = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelationQuery.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, relationFk);
        scpzMaterialTagsRelationQuery.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relationField);
        scpzMaterialTagsRelationQuery.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relationTab);
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelationQuery);
        //查询关联标签
        for (ScpzMaterialTagsRelation s : scpzMaterialTagsRelationList) {
            ScpzTags scpzTags = (ScpzTags) dao.findOne(ScpzTags.n().where().addEq(ScpzTags.TAG_ID, s.getTagId()).model());
            s.setScpzTags(scpzTags);
        }
        return scpzMaterialTagsRelationList;
    }

    public List<FmRouter> queryRouters(String flowUuid){
        List<String> flowUuids = new ArrayList<>();
        //递归查询出子流程查询流程配置路由下所有流程节点
        String sql = "select * from fm_flow_relation where 1=? ＃NOTCHECK";
        // The relation rows are fetched once and walked in memory by findFlowChildNodes instead of
        // by recursive SQL; an empty result skips the walk and leaves only the start uuid.
        List<Map<String, Object>> listMap = dao.findAll(sql, false, dao.args("1"));
        if(CollectionUtils.isNotEmpty(listMap)){
            listMap = ParentRecursionUtil.findFlowChildNodes(listMap,flowUuid,"flow_uuid","child_flow_uuid");
            // Each returned row contributes its child_flow_uuid, not its flow_uuid: relations
            // (A→B), (B→C) from start A return rows (A,B), (B,C), giving [B, C], and the next line
            // appends A. The value must be a String or the cast throws ClassCastException.
            flowUuids.addAll(listMap.stream()
                    .map(o -> (String) o.get("child_flow_uuid"))
                    .collect(Collectors.toList()));
        }
        // The start flow is added whatever the walk found, so the IN list is never empty.
        flowUuids.add(flowUuid);
        FmRouter fmRouter = new FmRouter();
        fmRouter.where().addIn(FmRouter.FLOW_UUID, flowUuids);
        List<FmRouter> fmRouterList = dao.findAll(fmRouter);
        return fmRouterList;
    }

    /**
     * Packs the three keys into the request for RuleUsedService; note the argument order (field,
     * table, fk) differs from queryTags (fk, field, table).
     */
    public List<SaveRuleUsedParam> queryRules(String relateField,String relateTab,String relateFk){
        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
        fkRulesReqParam.setRelateField(relateField);
        fkRulesReqParam.setRelateTab(relateTab);
        fkRulesReqParam.setRelateFk(relateFk);
        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
        return saveRuleUsedParams;
    }

    public List<FmNode> queryNodes(String flowUuid){
        List<String> flowUuids = new ArrayList<>();
        //递归查询出子流程查询流程配置路由下所有流程节点
        String sql = "select * from fm_flow_relation where 1=? ＃NOTCHECK";
        List<Map<String, Object>> listMap = dao.findAll(sql, false, dao.args("1"));
        if(CollectionUtils.isNotEmpty(listMap)){
            listMap = ParentRecursionUtil.findFlowChildNodes(listMap,flowUuid,"flow_uuid","child_flow_uuid");
            flowUuids.addAll(listMap.stream()
                    .map(o -> (String) o.get("child_flow_uuid"))
                    .collect(Collectors.toList()));
        }
        flowUuids.add(flowUuid);
        //查询流程节点集合
        FmNode fmNode = new FmNode();
        fmNode.where().addIn(FmNode.FLOW_UUID, flowUuids);
        List<FmNode> fmNodeList = dao.findAll(fmNode);
        //关联查询节点下规则配置是否存在
        for(FmNode node : fmNodeList){
            // One queryRulesByFk call per node, keyed by table "fm_node", field "node_no" and the
            // node's number, so every returned node carries its rule list.
            FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
            fkRulesReqParam.setRelateField("node_no");
            fkRulesReqParam.setRelateTab("fm_node");
            fkRulesReqParam.setRelateFk(node.getNodeNo());
            List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
            node.setRules(saveRuleUsedParams);
        }
        return fmNodeList;
    }


    public FmTemplate queryTemplate(String templateId){
        FmTemplate fmTemplate = new FmTemplate();
        // Only rows whose data flag equals the USABLE type match, so a template with any other
        // flag is not returned even if its id matches.
        fmTemplate.where().addEq(FmTemplate.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        fmTemplate = (FmTemplate) dao.findOne(fmTemplate);
        return fmTemplate;
    }

    public List<com.jalnerix.base.model.Component> queryComponent(List<String> componentType,String componentClass){
        com.jalnerix.base.model.Component component = new com.jalnerix.base.model.Component();
        // Matches components whose type is any value in componentType and whose class equals
        // componentClass.
        component.where().addIn(com.jalnerix.base.model.Component.COMPONENT_TYPE, componentType);
        component.where().addEq(com.jalnerix.base.model.Component.COMPONENT_CLASS, componentClass);
        List<com.jalnerix.base.model.Component> components = dao.findAll(component);
        return components;
    }

    public List<FmEmbedded> queryEmbeddeds(String embeddedElementCn,String embeddedElementEn,String deliveryPlatform){
        //查询深层次逻辑是否存在
        FmEmbedded fmEmbedded = new FmEmbedded();
        fmEmbedded.where().addEq(FmEmbedded.EMBEDDED_ELEMENT_CN, embeddedElementCn);
        fmEmbedded.where().addEq(FmEmbedded.EMBEDDED_ELEMENT_EN, embeddedElementEn);
        // deliveryPlatform is a comma-separated list split without trimming: "a,b" queries
        // platforms a and b, while "a, b" looks for " b"; a null value throws
        // NullPointerException.
        fmEmbedded.where().addIn(FmEmbedded.DELIVERY_PLATFORM, Arrays.asList(deliveryPlatform.split(",")));
        List<FmEmbedded> fmEmbeddeds = dao.findAll(fmEmbedded);
        return fmEmbeddeds;
    }

    public List<FmFlowRelation> queryFlowRelation(String flowUuid){
        List<String> flowUuids = new ArrayList<>();
        //递归查询出子流程对应的子流程配置
        String sql = "select * from fm_flow_relation where 1=? ＃NOTCHECK";
        List<Map<String, Object>> listMap = dao.findAll(sql, false, dao.args("1"));
        if(CollectionUtils.isNotEmpty(listMap)){
            listMap = ParentRecursionUtil.findFlowChildNodes(listMap,flowUuid,"flow_uuid","child_flow_uuid");
            flowUuids.addAll(listMap.stream()
                    .map(o -> (String) o.get("child_flow_uuid"))
                    .collect(Collectors.toList()));
        }
        flowUuids.add(flowUuid);
        // Returns every relation row whose parent flow is the start flow or one of the collected
        // uuids.
        List<FmFlowRelation> fmFlowRelations = dao.findAll(FmFlowRelation.n().where().addIn(FmFlowRelation.FLOW_UUID, flowUuids).model());
        return fmFlowRelations;
    }

    public List<FmFlow> queryChildFmFlows(String flowUuid){
        //根据父流程查出所有子流程配置
        List<String> flowUuids = new ArrayList<>();
        //递归查询出子流程查询流程配置路由下所有流程节点
        String sql = "select * from fm_flow_relation where 1=? ＃NOTCHECK";
        List<Map<String, Object>> listMap = dao.findAll(sql, false, dao.args("1"));
        if(CollectionUtils.isNotEmpty(listMap)){
            listMap = ParentRecursionUtil.findFlowChildNodes(listMap,flowUuid,"flow_uuid","child_flow_uuid");
            flowUuids.addAll(listMap.stream()
                    .map(o -> (String) o.get("child_flow_uuid"))
                    .collect(Collectors.toList()));
        }
        flowUuids.add(flowUuid);
        //查询子流程配置
        List<FmFlowRelation> fmFlowRelations = dao.findAll(FmFlowRelation.n().where().addIn(FmFlowRelation.FLOW_UUID, flowUuids).model());
        // No relation rows yields null rather than an empty list, so callers must check for null.
        if (CollectionUtils.isEmpty(fmFlowRelations))
            return null;
        //查询子流程
        List<String> strings = fmFlowRelations.stream().map(FmFlowRelation::getChildFlowUuid).collect(Collectors.toList());
        // Returns the flows the relation rows point to: for (A→B), (B→C) from A, the list [B, C,
        // A] matches both rows, their child uuids are B and C, and those two FmFlow rows come
        // back.
        List<FmFlow> fmFlows = dao.findAll(FmFlow.n().where().addIn(FmFlow.FLOW_UUID, strings).model());
        return fmFlows;
    }
}
