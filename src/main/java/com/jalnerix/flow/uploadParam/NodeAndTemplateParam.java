/*
 * Holds one FmFlow parsed from JSON and writes its parts back to the database, with separate
 * methods for the flow row, its tag links, its collection, routers, nodes, issues, templates and
 * child-flow relations. Most steps delete the stored rows matched by the incoming keys and then
 * save the incoming objects. Routers, nodes and flow relations are scoped to this flow's uuid plus
 * each child flow uuid listed in getFmFlowRelations. The methods share only the parsed flow and
 * the repository and services taken from SpringContext; among them, only uploadWtIssue calls
 * another, insertWtIssue.
 */
package com.jalnerix.flow.uploadParam;

import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FmAttributesTypeService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmFlowRelation;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.issue.service.impl.WtIssueServiceImpl;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.jalnerix.tags.service.impl.TagsServiceImpl;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class NodeAndTemplateParam {

    /**
     * Collaborators are fetched from SpringContext during field initialisation, before the
     * constructor body runs, so an instance can only be built once that context can supply these
     * beans.
     */
    private AbsModelRepository dao = SpringContext.getBean(AbsModelRepository.class);

    private RuleUsedService ruleUsedService = SpringContext.getBean(RuleUsedService.class);

    private TagsServiceImpl tagsService = SpringContext.getBean(TagsServiceImpl.class);

    private WtIssueServiceImpl wtIssueServiceImpl = SpringContext.getBean(WtIssueServiceImpl.class);

    private FmAttributesTypeService fmAttributesTypeService = SpringContext.getBean(FmAttributesTypeService.class);

    private DynamicFormService dynamicFormService = SpringContext.getBean(DynamicFormService.class);

    /**
     * Every upload method reads its data from this field, set by the constructor or by setFlow.
     */
    private FmFlow flow;


    public NodeAndTemplateParam(String jsonStr) {
        flow = JsonUtils.json2Class(jsonStr, FmFlow.class);
    }

    /**
     * The delete uses a fresh FmFlow carrying only the flow uuid filter, kept apart from the
     * incoming flow that is saved afterwards.
     */
    public void updateFlow() {
        FmFlow flowOld = new FmFlow();
        flowOld.where().addEq(FmFlow.FLOW_UUID, flow.getFlowUuid()).model();
        dao.delete(flowOld);
        dao.save(flow);
    }

    /**
     * Removes every tag relation pointing at this flow (fk, field "flow_uuid", table "fm_flow"),
     * then saves the incoming relations and replaces each relation's tag row by tag id with the
     * tag nested in that relation.
     */
    public void uploadTags() {
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK,flow.getFlowUuid());
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD,"flow_uuid");
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB,"fm_flow");
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = flow.getScpzMaterialTagsRelationList();
        // The delete runs before the emptiness check, so a flow sent with no tag relations loses
        // all the ones it had.
        dao.delete(scpzMaterialTagsRelation1);
        if(CollectionUtils.isNotEmpty(scpzMaterialTagsRelationList)) {
            dao.save(scpzMaterialTagsRelationList);
            for (ScpzMaterialTagsRelation s : scpzMaterialTagsRelationList) {
                ScpzTags scpzTagsJson = s.getScpzTags();
                ScpzTags scpzTagsOld = new ScpzTags();
                scpzTagsOld.where().addEq(ScpzTags.TAG_ID, s.getTagId());
                // A tag shared by several relations is deleted and saved once per relation, so the
                // version nested in the last such relation is the one left stored.
                dao.delete(scpzTagsOld);
                dao.save(scpzTagsJson);
            }
        }
    }


    /**
     * getCollection must be non-null, since its id is read without a check; the collection row is
     * replaced by coll id.
     */
    public void uploadTemplate() {
        FmCollection fmCollection = flow.getCollection();
        FmCollection fmCollectionOld = new FmCollection();
        fmCollectionOld.where().addEq(FmCollection.COLL_ID, fmCollection.getCollId()).model();
        dao.delete(fmCollectionOld);
        dao.save(fmCollection);
    }

    public void uploadRouters() {
        // getFmFlowRelations is streamed and getFmRouterList is iterated without null checks, so
        // both must be at least empty lists.
        List<String> flowUuids = flow.getFmFlowRelations().stream().map(FmFlowRelation::getChildFlowUuid).collect(Collectors.toList());
        flowUuids.add(flow.getFlowUuid());
        List<FmRouter> fmRouterList = flow.getFmRouterList();
        flowUuids.add(flow.getFlowUuid());
        FmRouter fmRouterOld = new FmRouter();
        fmRouterOld.where().addIn(FmRouter.FLOW_UUID, flowUuids).model();
        dao.delete(fmRouterOld);
        dao.save(fmRouterList);
        // Rule links are cleared under the router uuid and "fm_router" even for routers with no
        // rules, so a router sent without rules loses any it had.
        for (FmRouter fmRouter : fmRouterList) {
            ruleUsedService.deleteByRelateFks(fmRouter.getRouterUuid(), "fm_router");
            if (CollectionUtils.isNotEmpty(fmRouter.getRules())) {
                List<SaveRuleUsedParam> rules = fmRouter.getRules();
                for (SaveRuleUsedParam saveRuleUsedParam : rules) {
                    ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                }
            }
        }
    }

    /**
     * Same pattern as uploadRouters but for nodes, with rule links keyed by node number under
     * "fm_node" instead of by a uuid.
     */
    public void uploadNodes() {
        List<FmNode> fmNodeList = flow.getFmNodeList();
        List<String> flowUuids = flow.getFmFlowRelations().stream().map(FmFlowRelation::getChildFlowUuid).collect(Collectors.toList());
        flowUuids.add(flow.getFlowUuid());
        FmNode fmNodeOld = new FmNode();
        fmNodeOld.where().addIn(FmNode.FLOW_UUID, flowUuids).model();
        dao.delete(fmNodeOld);
        dao.save(fmNodeList);
        for (FmNode fmNode : fmNodeList) {
            // Clearing runs before the rules check, so a node sent with no rules ends with none.
            ruleUsedService.deleteByRelateFks(fmNode.getNodeNo(), "fm_node");
            if (CollectionUtils.isNotEmpty(fmNode.getRules())) {
                List<SaveRuleUsedParam> rules = fmNode.getRules();
                for (SaveRuleUsedParam saveRuleUsedParam : rules) {
                    ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                }
            }
        }
    }

    /**
     * Each issue is replaced by uuid, its tag relations are stored through tagsService, it is
     * inserted through insertWtIssue, and any tag relations not yet in the table are added one by
     * one.
     */
    public void uploadWtIssue() {
        List<WtIssue> wtIssueList = flow.getWtIssueList();
        if (!StrUtils.isNull(wtIssueList)) {
            for (WtIssue wtIssue : wtIssueList) {
                // An issue missing a name, answer or display order is skipped before anything is
                // deleted, matching the three fields insertWtIssue would reject.
                if (StrUtils.isNull(wtIssue.getIssueName()) || StrUtils.isNull(wtIssue.getAnser()) || StrUtils.isNull(wtIssue.getDisplayOrder())) {
                    continue;
                }
                WtIssue wtIssueOld = new WtIssue();
                wtIssueOld.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid()).model();
                dao.delete(wtIssueOld);
                tagsService.saveQueryTagsRelationReturn(wtIssue.getIssueUuid(), "issue_uuid", "wt_issue", wtIssue.getTags());
                //添加问题
                this.insertWtIssue(wtIssue);
                //添加标签关系
                for (QueryTagsRelationReturn tag : CollectionUtils.emptyIfNull(wtIssue.getTags())) {
                    //查询关系表是否存在已有的数据
                    ScpzMaterialTagsRelation scpzMaterialTagsRelationTemp = new ScpzMaterialTagsRelation();
                    scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, tag.getRelationFk());
                    scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, tag.getRelationField());
                    scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, tag.getRelationTab());
                    scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.TAG_BELONGS, tag.getTagBelongs());
                    scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.TAG_ID, tag.getTagId());
                    // A relation counts as existing only when fk, field, table, belongs and tag id
                    // all match; a match skips this tag entirely.
                    List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationCheck = dao.findAll(scpzMaterialTagsRelationTemp);
                    if (scpzMaterialTagsRelationCheck.size() > 0) {
                        continue;
                    }
                    ScpzTags scpzTags1 = new ScpzTags();
                    scpzTags1.where().addEq(ScpzTags.TAG_ID, tag.getTagId());
                    List<ScpzTags> all = dao.findAll(scpzTags1);
                    // The tag row is created from id, name and categories only when no row with
                    // that id exists; an existing tag is left unchanged.
                    if (ObjectUtils.isEmpty(all)) {
                        ScpzTags scpzTags = new ScpzTags();
                        scpzTags.setTagId(tag.getTagId());
                        scpzTags.setTagName(tag.getTagName());
                        scpzTags.setTagCategories(tag.getTagCategories());
                        dao.save(scpzTags);
                    }
                    ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
                    String uUid = UUID.uuid();
                    scpzMaterialTagsRelation.setTagId(tag.getTagId());
                    scpzMaterialTagsRelation.setRelationFk(tag.getRelationFk());
                    scpzMaterialTagsRelation.setRelationUuid(uUid);
                    scpzMaterialTagsRelation.setRelationTab(tag.getRelationTab());
                    scpzMaterialTagsRelation.setRelationField(tag.getRelationField());
                    scpzMaterialTagsRelation.setTagBelongs(tag.getTagBelongs());
                    dao.save(scpzMaterialTagsRelation);
                }

            }
        }
    }

    /**
     * After validating the three required fields, returning a failure for the first missing one,
     * the issue is appended after the current highest display order and then handed to
     * updateDisplayorder with the requested order.
     */
    public ReturnMsg insertWtIssue(WtIssue wtIssue) {
        Return msg = new Return();
        // 校验参数
        if (StrUtils.isNull(wtIssue.getIssueName())) {
            msg.setFailMsg("问题名称不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(wtIssue.getAnser())) {
            msg.setFailMsg("问题答案不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(wtIssue.getDisplayOrder())) {
            msg.setFailMsg("问题序号不能为空！");
            return msg.msg();
        }
        WtIssue issue01 = new WtIssue();
        // Asks for the maximum display order over rows where it is set; the result comes back as
        // the extra property max_display_order, not as a mapped field.
        issue01.where().addIsNotNull(WtIssue.DISPLAY_ORDER);
        issue01.groupBy().max(WtIssue.DISPLAY_ORDER);
        WtIssue maxIssue = dao.findOne(issue01);
        int maxDisplayOrder;
        // A missing or empty maximum counts as 0, so the first issue is saved at order 1; with a
        // maximum of 7 it is saved at 8 before updateDisplayorder runs.
        if (StrUtils.isNull(maxIssue.getOtherProperty("max_display_order")) || maxIssue.getOtherProperty("max_display_order").equals("")) {
            maxDisplayOrder = 0;
        } else {
            maxDisplayOrder = Integer.parseInt(maxIssue.getOtherProperty("max_display_order").toString());
        }
        // The requested order is read now and set on issue02 only after the append save, so
        // updateDisplayorder receives a row that already exists at the end.
        final int finalDisplayOrder = wtIssue.getDisplayOrder();
        WtIssue issue02 = new WtIssue();
        issue02.setDisplayOrder(maxDisplayOrder + 1);
        // Only uuid, name, answer and order are copied; other fields of the incoming issue are not
        // stored by this method.
        issue02.setIssueUuid(wtIssue.getIssueUuid());
        issue02.setIssueName(wtIssue.getIssueName());
        issue02.setAnser(wtIssue.getAnser());
        dao.save(issue02);
        // 保证 排序问题
        issue02.setDisplayOrder(finalDisplayOrder);
        wtIssueServiceImpl.updateDisplayorder(issue02);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        // The saved issue is reloaded by uuid so the returned data table holds the row as it is
        // after updateDisplayorder.
        WtIssue wtIssue03 = new WtIssue();
        wtIssue03.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid());
        WtIssue issue04 = dao.findOne(wtIssue03);
        msg.setDataTable(new Object[]{issue04});
        return msg.msg();
    }

    /**
     * For each template, the stored template and attributes and their rule links are deleted, the
     * template is rebuilt through createFormTemplate with the old row and old attributes, and its
     * tag relations are stored.
     */
    public void uploadTemplateLists() {
        List<FmTemplate> fmTemplates = flow.getFmTemplateList();
        Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
        // A null type map throws before the empty-list check, so the map is required even when no
        // templates are sent.
        if (typeMap == null) {
            throw new BusinessException(new Message("6030003","数据库缺少页面对应关系"));
        }
        // 数据为空，跳出遍历
        if (StrUtils.isNull(fmTemplates)) {
            return;
        }
        for (FmTemplate fmTemplate : fmTemplates) {
            String templateId = fmTemplate.getTemplateId();
            /*判断是否存在*/
            FmTemplate fmTemplateDb = dao.findOne(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
            int tableCount = dao.delete(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
            ruleUsedService.deleteByRelateFks(templateId, "fm_template");
            FmTemplateAttributes attr = new FmTemplateAttributes();
            attr.where().addEq(FmTemplateAttributes.TEMPLATE_ID,templateId);
            // Old attributes are loaded before they are deleted, both to clear each attribute's
            // rule links and to pass them to createFormTemplate.
            List<FmTemplateAttributes> allOldAttr = dao.findAll(attr);
            if (CollectionUtils.isNotEmpty(allOldAttr)) {
                for (FmTemplateAttributes attributes : allOldAttr) {
                    ruleUsedService.deleteByRelateFks(attributes.getAttrId(), "fm_template_attributes");
                }
            }
            int columnCount = dao.delete(FmTemplateAttributes.n().where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).model());
            Ulog.info("删除模板和属性关系成功--模板页面:"+tableCount+"--模板页面所属属性:"+columnCount);
            ReturnMsg returnMsg = dynamicFormService.createFormTemplate(fmTemplate, fmTemplateDb, allOldAttr, typeMap);
            Ulog.info(RequestUtils.return2Json(returnMsg));
            if (!returnMsg.isSuccessflag()) {
            }
            // Tag relations are saved whatever createFormTemplate returned.
            tagsService.saveScpzMaterialTagsRelationList(templateId, "template_id", "fm_template", fmTemplate.getScpzMaterialTagsRelationList());
        }
    }


    /**
     * The relations of this flow and of every child flow in the file are deleted even when the
     * incoming list is empty. Child flow rows are replaced only when relations exist, and
     * getChildFmFlows must then be non-null.
     */
    public void saveFlowRelation() {
        List<FmFlowRelation> relations = flow.getFmFlowRelations();
        // The relation list is streamed before the emptiness check, so it must be non-null even
        // when it has no entries.
        List<String> flowUuids = relations.stream().map(FmFlowRelation::getChildFlowUuid).collect(Collectors.toList());
        flowUuids.add(flow.getFlowUuid());
        FmFlowRelation fmFlowRelation = new FmFlowRelation();
        fmFlowRelation.where().addIn(FmFlowRelation.FLOW_UUID, flowUuids);
        dao.delete(fmFlowRelation);
        if (CollectionUtils.isNotEmpty(relations)) {
            dao.save(relations);
            // Child flow rows listed in the relations are deleted and replaced by getChildFmFlows,
            // so a child listed there but absent from getChildFmFlows is left with no flow row.
            List<String> strings = flow.getFmFlowRelations().stream().map(FmFlowRelation::getChildFlowUuid).collect(Collectors.toList());

            FmFlow fmFlow = new FmFlow();
            fmFlow.where().addIn(FmFlow.FLOW_UUID,strings);
            dao.delete(fmFlow);
            dao.save(flow.getChildFmFlows());
        }
    }

    public FmFlow getFlow() {
        return flow;
    }

    public void setFlow(FmFlow flow) {
        this.flow = flow;
    }
}
