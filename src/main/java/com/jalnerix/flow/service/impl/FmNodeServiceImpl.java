/*
 * Saves and reads a process flow's graph of nodes and routing edges, and works out which form
 * template each node uses for a given product flow. Saving replaces the whole graph, and is
 * refused while a product flow linked to the flow is in state ON. Per-product overrides are
 * fm_node_template rows keyed by node number, flow, product flow and the node's original template
 * id. getFlowFormId, updateFlowForm and copyFlowForm read or create these overrides through
 * findFmNodeTemplate, copying form templates via FormTemplateService. The list queries first
 * expand a flow to its descendant sub-flows through fm_flow_relation and ParentRecursionUtil.
 */
package com.jalnerix.flow.service.impl;

import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.vo.FmFlowTemplateParam;
import com.jalnerix.base.vo.FmTemplateVo;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmFlowRelation;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmNodeTemplate;
import com.jalnerix.flow.model.FmProductFlow;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.param.FmNodeAndRouterParam;
import com.jalnerix.flow.param.QueryFmNodeParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.flow.service.IFmNodeService;
import com.jalnerix.flow.util.ParentRecursionUtil;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton with no per-request fields, so each method builds its own query models and
 * Return object.
 */
@Service
public class FmNodeServiceImpl implements IFmNodeService {

    /**
     * One generic repository serves every table here: model objects filtered with
     * where().addEq(...) become queries, and raw SQL strings take positional ? values passed
     * through dao.args in placeholder order.
     */
    @Autowired
    AbsModelRepository dao;


    /**
     * Copies a form template under a new id when a per-product override is created, and fills tag
     * lists for the form list.
     */
    @Autowired
    FormTemplateService formTemplateService;

    /**
     * Checks the submitted graph first, then the product-link lock, and only then deletes and
     * rewrites, so a rejected request leaves the stored graph untouched.
     */
    @Override
    public ReturnMsg saveFmNodeAndRouter(FmNodeAndRouterParam saveFmNodeAndRouterParam) {
        Return msg = new Return();
        String flowUuid = saveFmNodeAndRouterParam.getFlowUuid();
        // A blank flow id returns a fail message, while the graph checks below throw
        // BusinessException instead.
        if(StrUtils.isNull(flowUuid)){
            msg.setFailMsg(new Message("6080001","流程id不能为空"));
            return msg.msg();
        }

        //1.判断节点数据，start-node和end-node是否只有一个，节点是否都关联了页面
        List<FmNode> fmNodeList = saveFmNodeAndRouterParam.getNodes();
        // Only more than one start node is rejected; a graph with none passes. Two nodes typed
        // start-node give a count of 2 and throw.
        long startCount = fmNodeList.stream().filter(node -> "start-node".equals(node.getNodeType())).count();
        if(startCount>1){
            throw new BusinessException("流程中开始节点只能有一个," +
                    "该流程存在多个开始节点，请修改！");
        }
        long endCount = fmNodeList.stream().filter(node -> "end-node".equals(node.getNodeType())).count();
        if(endCount>1){
            throw new BusinessException("流程中结束节点只能有一个," +
                    "该流程存在多个结束节点，请修改！");
        }

        // Every node except if-node must carry a relateFk (the page it shows); limit(1) stops the
        // stream at the first node without one.
        Boolean result = fmNodeList.stream().filter(node -> !"if-node".equals(node.getNodeType())).filter(node -> StrUtils.isNull(node.getRelateFk())).limit(1).count() > 0;
        if(result){
            throw new BusinessException("流程中存在节点未关联页面的情况," +
                    "请修改！");
        }

        // 1.判断是否能修改
        FmProductFlow fmProductFlowSelect = new FmProductFlow();
        fmProductFlowSelect.where().addEq(FmProductFlow.FLOW_UUID, flowUuid);
        List<FmProductFlow> fmProductFlowDbList = dao.findAll(fmProductFlowSelect);
        // Any linked product flow in state ON blocks the save; links in any other state do not.
        // This check runs after the graph checks, so a bad graph reports its own error first.
        if (CollectionUtils.isNotEmpty(fmProductFlowDbList)) {
            for (FmProductFlow fpf : fmProductFlowDbList) {
                if ("ON".equals(fpf.getState())) {
                    msg.setFailMsg(new Message("6080002","已经关联产品的流程,不可进行修改"));
                    return msg.msg();
                }
            }
        }

        // 2.修改流程url
        String flowUrl = saveFmNodeAndRouterParam.getFlowUrl();
        // Writes only the submitted flow URL onto the fm_flow row with this uuid.
        FmFlow fmFlow = new FmFlow();
        fmFlow.setFlowUrl(flowUrl);
        fmFlow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        dao.update(fmFlow);

        // 3.删除流程节点相关数据
        FmNode fmNode = new FmNode();
        fmNode.where().addEq(FmNode.FLOW_UUID, flowUuid);
        dao.delete(fmNode);


        FmRouter fmRouter = new FmRouter();
        fmRouter.where().addEq(FmRouter.FLOW_UUID, flowUuid);
        dao.delete(fmRouter);

        FmFlowRelation flowRelation = new FmFlowRelation();
        flowRelation.where().addEq(FmFlowRelation.FLOW_UUID, flowUuid);
        dao.delete(flowRelation);

         //4.保存节点、路由及子流程关系
        List<FmRouter> fmRouterList = saveFmNodeAndRouterParam.getEdges();
        List<FmFlowRelation> fmFlowRelations = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fmNodeList)) {
            // Each node is stamped with this flow's uuid, overriding whatever the payload carried.
            // Each child_flow node also yields a relation row whose child is the node's relateFk;
            // the list queries later walk these rows to find sub-flows.
            fmNodeList.forEach(node -> {
                node.setFlowUuid(flowUuid);
                if (node.getNodeType().equals("child_flow")) {
                    FmFlowRelation fmFlowRelation = new FmFlowRelation();
                    fmFlowRelation.setChildFlowUuid(node.getRelateFk());
                    fmFlowRelation.setFlowUuid(flowUuid);
                    fmFlowRelations.add(fmFlowRelation);
                }
            });
        }

        if (CollectionUtils.isNotEmpty(fmRouterList)) {
            // Routers get the same flow uuid stamp so the delete above matches them on the next
            // save.
            fmRouterList.forEach(router -> {
                router.setFlowUuid(flowUuid);
            });
        }

        // Relation rows are saved only when some exist, while nodes and routers are saved whatever
        // the list holds.
        if (CollectionUtils.isNotEmpty(fmFlowRelations)) {
            dao.save(fmFlowRelations);
        }


        dao.save(fmNodeList);
        dao.save(fmRouterList);

        msg.setSuccessMsg(new Message("2010005","保存成功"));
           return msg.msg();
    }

    /**
     * Returns the flow row, its nodes and edges, and the material tag relations that point at this
     * flow (relation table fm_flow, field flow_uuid), in the same param shape that
     * saveFmNodeAndRouter accepts.
     */
    @Override
    public ReturnMsg queryFmNodeAndRouter(QueryFmNodeParam queryFmNodeParam) {
        Return msg = new Return();
        String flowUuid = queryFmNodeParam.getFlowUuid();
        if(StrUtils.isNull(flowUuid)){
            msg.setFailMsg(new Message("6080001","流程id不能为空"));
            return msg.msg();
        }

        FmFlow fmFlow = new FmFlow();
        fmFlow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        FmFlow fmFlowDb = dao.findOne(fmFlow);


        FmNode fmNode = new FmNode();
        fmNode.where().addEq(FmNode.FLOW_UUID, flowUuid);
        List<FmNode> fmNodeList = dao.findAll(fmNode);

        FmRouter fmRouter = new FmRouter();
        fmRouter.where().addEq(FmRouter.FLOW_UUID,flowUuid);
        List<FmRouter> fmRouterList=dao.findAll(fmRouter);

        ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, "fm_flow");
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, "flow_uuid");
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, flowUuid);
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = dao.findAll(scpzMaterialTagsRelation);

        FmNodeAndRouterParam fmNodeAndRouterParam = new FmNodeAndRouterParam();
        fmNodeAndRouterParam.setFlowUuid(flowUuid);
        fmNodeAndRouterParam.setFmFlow(fmFlowDb);
        fmNodeAndRouterParam.setNodes(fmNodeList);
        fmNodeAndRouterParam.setEdges(fmRouterList);
        fmNodeAndRouterParam.setTags(scpzMaterialTagsRelations);
          msg.setDataTable(fmNodeAndRouterParam);
           msg.setSuccessMsg(new Message("2010004","查询成功"));
           return msg.msg();
    }

    /**
     * Gives the template id a node should render for one product flow. For example, a node with
     * relateFk T1 and an override row holding T9 returns T9; with no override it returns T1.
     */
    @Override
    public ReturnMsg getFlowFormId(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String templateId = fmFlowTemplateParam.getRelateFk();
        ReturnMsg fmNodeTemplateMsg = findFmNodeTemplate(fmFlowTemplateParam);
        FmNodeTemplate fmNodeTemplate = new FmNodeTemplate();
        // A fail result from the lookup (a missing parameter) is passed back to the caller
        // unchanged.
        if (!fmNodeTemplateMsg.isSuccessflag()) {
            return fmNodeTemplateMsg;
        } else {
            fmNodeTemplate = (FmNodeTemplate) fmNodeTemplateMsg.getDataTable("fmNodeTemplate", FmNodeTemplate.class);
        }
        if (fmNodeTemplate != null) {
            templateId = fmNodeTemplate.getTemplateId();
        }
        msg.getDataTable().put("template_id", templateId);

        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }


    /**
     * Works like getFlowFormId, but when no override exists yet it creates one. The node's
     * template is copied under a fresh id, and an override row pointing at the copy is saved for
     * every product flow in the request's add batch, so later lookups for any of them find the
     * copy.
     */
    @Override
    public ReturnMsg updateFlowForm(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String relateFk = fmFlowTemplateParam.getRelateFk();
        ReturnMsg fmNodeTemplateMsg = findFmNodeTemplate(fmFlowTemplateParam);
        FmNodeTemplate fmNodeTemplate = new FmNodeTemplate();
        if (!fmNodeTemplateMsg.isSuccessflag()) {
            return fmNodeTemplateMsg;
        } else {
            fmNodeTemplate = (FmNodeTemplate) fmNodeTemplateMsg.getDataTable("fmNodeTemplate", FmNodeTemplate.class);
        }
        String templateId = "";
        if (fmNodeTemplate != null) {
            templateId = fmNodeTemplate.getTemplateId();
        } else {
            //copy模板
            FmTemplateVo fmTemplateVo = new FmTemplateVo();
            fmTemplateVo.setTemplateId(relateFk);
            templateId = UUID.uuid();
            fmTemplateVo.setTemplateIdNew(templateId);
            formTemplateService.copyFormTemplate(fmTemplateVo);
            //为同批次的产品流程保存节点模板数据
            FmProductFlow fpfSelect = new FmProductFlow();
            // The batch comes from the request, so every product flow added in the same batch
            // shares one copied template.
            fpfSelect.where().addEq(FmProductFlow.ADD_BATCH, fmFlowTemplateParam.getAddBatch());
            List<FmProductFlow> fpfDbAll = dao.findAll(fpfSelect);
            for (FmProductFlow fpf : fpfDbAll) {
                fmNodeTemplate = new FmNodeTemplate();
                // Spring BeanUtils copies request properties with matching names, such as node
                // number and flow uuid, onto the override. The product flow, original template,
                // new template and key are then set explicitly.
                BeanUtils.copyProperties(fmFlowTemplateParam, fmNodeTemplate);
                fmNodeTemplate.setProductFlowUuid(fpf.getProductFlowUuid());
                fmNodeTemplate.setOldTemplateId(relateFk);
                fmNodeTemplate.setTemplateId(templateId);
                //主键id
                fmNodeTemplate.setNodeTemplateUuid(UUID.uuid());
                dao.save(fmNodeTemplate);
            }

        }
        msg.getDataTable().put("template_id", templateId);
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    /**
     * Follows the flow to its collection and returns that collection's render method.
     */
    @Override
    public ReturnMsg queryFlowRenderMethods(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String flowUuid  = fmFlowTemplateParam.getFlowUuid();
        // A blank flow id returns at once, with no render_method entry and no success message set.
        if(StrUtils.isNull(flowUuid)) {
            return msg.msg();
        }
        FmFlow tempFlow = new FmFlow();
        tempFlow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        FmFlow flowOne = dao.findOne(tempFlow);
        String renderMethod = "";
        // A missing flow, or a flow without a collection id, leaves render_method as an empty
        // string.
        if(flowOne != null && !StrUtils.isNull(flowOne.getCollId())) {
            FmCollection fmCollectionTemp = new FmCollection();
            fmCollectionTemp.where().addEq(FmCollection.COLL_ID, flowOne.getCollId());
            FmCollection fmCollection = dao.findOne(fmCollectionTemp);
            renderMethod = fmCollection.getRenderMethod();
        }
        msg.getDataTable().put("render_method", renderMethod);
        return msg.msg();
    }

    /**
     * Lists the form nodes of a flow and of all its descendant sub-flows, resolved to each node's
     * effective template for one product flow.
     */
    @Override
    public ReturnMsg queryFlowFormList(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String flowUuid = fmFlowTemplateParam.getFlowUuid();
        String productFlowUuid = fmFlowTemplateParam.getProductFlowUuid();
        if (StrUtils.isNull(flowUuid) || StrUtils.isNull(productFlowUuid)) {
            msg.setFailMsg(new Message("6020006", "参数不能为空"));
            return msg.msg();
        }


        //查询关联流程
        List<String> flowUuids = new ArrayList<>();
        // Every relation row is loaded (1=? bound to "1"). findFlowChildNodes then keeps the rows
        // under this flow, and their child_flow_uuid values widen the node query.
        String sqlChild = "select * from fm_flow_relation where 1=? ＃NOTCHECK";
        List<Map<String, Object>> listMap = dao.findAll(sqlChild, false, dao.args("1"));
        if (CollectionUtils.isNotEmpty(listMap)) {
            listMap = ParentRecursionUtil.findFlowChildNodes(listMap, flowUuid, "flow_uuid", "child_flow_uuid");
            flowUuids.addAll(listMap.stream().map(row -> (String) row.get("child_flow_uuid")).collect(Collectors.toList()));
        }

        StringBuilder stringBuilder = new StringBuilder();
        List<String> list = new ArrayList<>();
        // The product flow and data_flag filters sit in the LEFT JOIN's ON clause, not the WHERE,
        // so nodes without an override still appear, with a null template_id.
        stringBuilder.append("select fn.node_order,fn.relate_fk,fn.serno,fn.node_name,fn.relate_tab,fn.node_type,fn.flow_uuid,fn.node_no,fn.relate_field, fnt.template_id " +
                ",fnt.product_flow_uuid, ft.embedded_json, ft.template_code, ft.use_scene, ft.delivery_platform, ft.state, ft.is_edit, fc.coll_const, fc.coll_id, fc.coll_name, fc.render_method from fm_node fn left join fm_node_template fnt \n" +
                "on fn.relate_fk = fnt.old_template_id and fn.node_no  = fnt.node_no \n" +
                "and  fnt.data_flag = ? and fnt.product_flow_uuid = ? left join fm_template ft on ft.template_id = fnt.old_template_id \n" +
                "left join fm_flow ff on ff.flow_uuid = fn.flow_uuid \n" +
                "left join fm_collection fc on fc.coll_id = ff.coll_id  \n");
        stringBuilder.append(" where (fn.flow_uuid = ? ");
        // Values must follow placeholder order: data_flag and product flow for the join, then the
        // flow uuid, each child uuid, data_flag and node type. With two children the list is ["1",
        // pfu, flow, c1, c2, "1", "if-node"], and the filter reads (fn.flow_uuid = ? or
        // fn.flow_uuid in ( ?, ? )).
        list.add("1");
        list.add(productFlowUuid);
        list.add(flowUuid);
        if (CollectionUtils.isNotEmpty(flowUuids)) {
            stringBuilder.append("or fn.flow_uuid in ( ");
            for (int i = 0; i < flowUuids.size(); i++) {
                // The last placeholder gets no trailing comma, so n children produce exactly n-1
                // commas.
                if (i == flowUuids.size() - 1) {
                    stringBuilder.append("? ");
                } else {
                    stringBuilder.append("?, ");
                }
                list.add(flowUuids.get(i));
            }
            stringBuilder.append(" )");
        }
        // This closing bracket ends the OR group, so the data_flag and node-type conditions apply
        // to both the root flow and the child flows.
        stringBuilder.append(")");
        stringBuilder.append("and fn.data_flag = ? and node_type != ? order by fn.node_order ");
        list.add("1");
        list.add("if-node");
        List<Map<String, Object>> fmNodeList  = dao.findAll(stringBuilder.toString(),false,dao.args(list));
        List<Map<String, Object>> returnList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fmNodeList)) {
            int i = 1;
            for (Map<String, Object> fmNode : fmNodeList) {
                // The template id defaults to the node's own relate_fk and is replaced by the
                // override's template_id when the join found one.
                String templateId = fmNode.get("relate_fk").toString();
                if (fmNode.containsKey("template_id") && !StrUtils.isNull(fmNode.get("template_id"))) {
                    templateId = fmNode.get("template_id").toString();
                }
                // Only templates with is_edit Y and data_flag 1 are kept, and nodes whose template
                // fails this lookup are left out entirely.
                FmTemplate fmTemplate = new FmTemplate();
                fmTemplate.where().addEq(FmTemplate.IS_EDIT, "Y");
                fmTemplate.where().addEq(FmTemplate.DATA_FLAG, "1");
                fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
                fmTemplate = dao.findOne(fmTemplate);
                List<QueryTagsRelationReturn> tagsList = new ArrayList<>();
                // setTagsList receives the template id and an empty list; that same list object is
                // attached to the node under tags.
                formTemplateService.setTagsList(templateId, tagsList);
                if (fmTemplate != null) {
                    fmNode.put("template_name", fmTemplate.getTemplateName());
                    fmNode.put("template_type", fmTemplate.getTemplateType());
                    fmNode.put("template_code", fmTemplate.getTemplateCode());
                    fmNode.put("embedded_json", fmTemplate.getEmbeddedJson());
                    fmNode.put("use_scene", fmTemplate.getUseScene());
                    fmNode.put("delivery_platform", fmTemplate.getDeliveryPlatform());
                    fmNode.put("state", fmTemplate.getState());
                    fmNode.put("is_edit", fmTemplate.getIsEdit());
                    // rn numbers only the kept rows, counting from 1. If the second of three nodes
                    // is dropped, the other two get rn 1 and 2.
                    fmNode.put("rn", i);
                    fmNode.put("tags", tagsList);
                    i = i + 1;
                    returnList.add(fmNode);
                }

            }
        }
        msg.getDataTable().put("flowFormList", returnList);
        // The flow's URL is returned next to the list, read from the root flow only.
        FmFlow fmFlow = new FmFlow();
        fmFlow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        fmFlow = dao.findOne(fmFlow);
        msg.getDataTable().put("flow_url", fmFlow.getFlowUrl());
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    /**
     * Removes every active override row that uses this template id. Rows created together by
     * updateFlowForm or copyFlowForm share one id, so all product flows of that batch lose their
     * override at once. The form template itself is not deleted here.
     */
    @Override
    public ReturnMsg delNodeTemplate(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String templateId = fmFlowTemplateParam.getTemplateId();
        if(StrUtils.isNull(templateId)){
            msg.setFailMsg(new Message("6020006", "参数不能为空"));
            return msg.msg();
        }
        dao.delete(FmNodeTemplate.n().where().addEq(FmNodeTemplate.TEMPLATE_ID, templateId).addEq(FmNodeTemplate.DATA_FLAG, "1").model());
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
           return msg.msg();
    }

    /**
     * Requires relateFk, nodeNo, flowUuid and productFlowUuid. When no row matches it still
     * reports success, with a null fmNodeTemplate entry; callers read that null as "no override
     * yet".
     */
    private ReturnMsg findFmNodeTemplate(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String relateFk = fmFlowTemplateParam.getRelateFk();
        String nodeNo = fmFlowTemplateParam.getNodeNo();
        String flowUuid = fmFlowTemplateParam.getFlowUuid();
        String productFlowUuid = fmFlowTemplateParam.getProductFlowUuid();
        if (StrUtils.isNull(relateFk)
                || StrUtils.isNull(nodeNo)
                || StrUtils.isNull(flowUuid)
                || StrUtils.isNull(productFlowUuid)) {
            msg.setFailMsg(new Message("6020006", "参数不能为空"));
            return msg.msg();
        }

        FmNodeTemplate fmNodeTemplate = new FmNodeTemplate();
        fmNodeTemplate.where().addEq(FmNodeTemplate.NODE_NO, nodeNo);
        fmNodeTemplate.where().addEq(FmNodeTemplate.FLOW_UUID, flowUuid);
        fmNodeTemplate.where().addEq(FmNodeTemplate.PRODUCT_FLOW_UUID, productFlowUuid);
        fmNodeTemplate.where().addEq(FmNodeTemplate.OLD_TEMPLATE_ID, relateFk);
        fmNodeTemplate.where().addEq(FmNodeTemplate.DATA_FLAG, "1");
        fmNodeTemplate = dao.findOne(fmNodeTemplate);

        msg.getDataTable().put("fmNodeTemplate", fmNodeTemplate);
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    /**
     * Reuses the template that an earlier batch chose for this node. Only when oldAddBatch and
     * addBatch are both set and different does it copy that template under a new id and save
     * overrides for every product flow in the new batch. Every other case ends in the same fail
     * message at the bottom.
     */
    @Override
    public ReturnMsg copyFlowForm(FmFlowTemplateParam fmFlowTemplateParam) {
        Return msg = new Return();
        String relateFk = fmFlowTemplateParam.getRelateFk();

        String flowUuid = fmFlowTemplateParam.getFlowUuid();
        String addBatch = fmFlowTemplateParam.getAddBatch();
        String nodeNo = fmFlowTemplateParam.getNodeNo();
        String oldAddBatch = fmFlowTemplateParam.getOldAddBatch();

        if (!StrUtils.isNull(oldAddBatch) && (!StrUtils.isNull(addBatch))) {
            if (!oldAddBatch.equals(addBatch)) {
                //获取模板id
                String sql = "select fnt.template_id from fm_node_template fnt left join fm_product_flow fpf on fnt.product_flow_uuid =  fpf.product_flow_uuid\n" +
                        "where fnt.flow_uuid= ? \n" +
                        "and fnt.old_template_id= ? \n" +
                        "and fnt.node_no= ? \n" +
                        "and fpf.add_batch= ? ";
                List<String> sqlList = new ArrayList<>();
                sqlList.add(flowUuid);
                sqlList.add(relateFk);
                sqlList.add(nodeNo);
                sqlList.add(oldAddBatch);
                List<FmNodeTemplate> fmNodeTemplateOldList = dao.findAll(sql, FmNodeTemplate.class, dao.args(sqlList));
                if (CollectionUtils.isEmpty(fmNodeTemplateOldList)) {
                    msg.setFailMsg(new Message("9999999", "选中数据不支持使用"));
                    return msg.msg();
                }
                // If several product flows in the old batch have overrides, the first row returned
                // supplies the template to copy.
                String templateId = fmNodeTemplateOldList.get(0).getTemplateId();
                //copy模板
                FmTemplateVo fmTemplateVo = new FmTemplateVo();
                fmTemplateVo.setTemplateId(templateId);
                String templateIdNew = UUID.uuid();
                fmTemplateVo.setTemplateIdNew(templateIdNew);
                formTemplateService.copyFormTemplate(fmTemplateVo);
                //为同批次的产品流程保存节点模板数据
                FmProductFlow fpfSelect = new FmProductFlow();
                fpfSelect.where().addEq(FmProductFlow.ADD_BATCH, addBatch);
                List<FmProductFlow> fpfDbAll = dao.findAll(fpfSelect);
                for (FmProductFlow fpf : fpfDbAll) {
                    FmNodeTemplate fmNodeTemplate = new FmNodeTemplate();
                    BeanUtils.copyProperties(fmFlowTemplateParam, fmNodeTemplate);
                    fmNodeTemplate.setProductFlowUuid(fpf.getProductFlowUuid());
                    fmNodeTemplate.setOldTemplateId(relateFk);
                    fmNodeTemplate.setTemplateId(templateIdNew);
                    //主键id
                    fmNodeTemplate.setNodeTemplateUuid(UUID.uuid());
                    dao.save(fmNodeTemplate);
                }
                msg.getDataTable().put("template_id", templateIdNew);
                msg.setSuccessMsg(new Message("2010000", "成功"));
                return msg.msg();
            }
        }
        msg.setFailMsg(new Message("9999999", "选中数据不支持使用"));
        return msg.msg();
    }

    /**
     * For an add batch, lists the template-bearing nodes of the batch's flow and its sub-flows,
     * each resolved to the template in effect for that batch.
     */
    @Override
    public ReturnMsg queryAllFlowFormList(Map<String, Object> param) {
        Return msg = new Return();
        if (StrUtils.isNull(param.get("add_batch"))) {
            msg.setFailMsg(new Message("6020006", "参数不能为空"));
            return msg.msg();
        }
        String addBatch = param.get("add_batch").toString();
        FmProductFlow fmProductFlow = new FmProductFlow();
        fmProductFlow.where().addEq(FmProductFlow.ADD_BATCH, addBatch);
        List<FmProductFlow> fmProductFlowList = dao.findAll(fmProductFlow);
        // An unknown batch returns the same fail message as a missing parameter.
        if (CollectionUtils.isEmpty(fmProductFlowList)) {
            msg.setFailMsg(new Message("6020006", "参数不能为空"));
            return msg.msg();
        }
        // The flow uuid is taken from the first product flow in the batch.
        String flowUuid = fmProductFlowList.get(0).getFlowUuid();
        List<String> flowUuids = new ArrayList<>();
        flowUuids.add(flowUuid);
        String flowRelationSql = "select flow_uuid, child_flow_uuid from fm_flow_relation where 1=1 ＃NOTCHECK";
        List<Map<String, Object>> allFlowRelationList = dao.findAll(flowRelationSql, false, dao.args());
        if (CollectionUtils.isNotEmpty(allFlowRelationList)) {
            List<Map<String, Object>> childNodes = ParentRecursionUtil.findFlowChildNodes(allFlowRelationList, flowUuid, "flow_uuid", "child_flow_uuid");
            for (Map<String, Object> node : childNodes) {
                String childFlowUuid = (String) node.get("child_flow_uuid");
                // Null children are skipped, and so is the root uuid if a relation points back to
                // it; duplicate child uuids are not removed.
                if (childFlowUuid != null && !flowUuid.equals(childFlowUuid)) {
                    flowUuids.add(childFlowUuid);
                }
            }
        }
        List<Map<String, Object>> fmNodeList = queryAllFlowNodeById(flowUuids);
        List<Map<String, Object>> returnList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fmNodeList)) {
            int i = 1;
            for (Map<String, Object> fmNode : fmNodeList) {
                // Nodes whose template cannot be resolved are dropped from the result.
                FmTemplate fmTemplate = getRealTemplate(fmNode, fmProductFlowList);
                if (fmTemplate != null) {
                    fmNode.put("template_name", fmTemplate.getTemplateName());
                    fmNode.put("template_id", fmTemplate.getTemplateId());
                    i = i + 1;
                    returnList.add(fmNode);
                }
            }
        }
        msg.getDataTable().put("flowFormList", returnList);
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();

    }

    /**
     * Joins flows to their nodes and original templates for the given flow uuids. Callers pass at
     * least the root uuid, so the IN list always has a placeholder.
     */
    private List<Map<String, Object>> queryAllFlowNodeById(List<String> flowUuids) {
        String sql = "select ff.flow_uuid,ff.flow_name,ft.template_id,ft.template_name,fn.node_no from fm_flow ff \n" +
                "left join fm_node fn on ff.flow_uuid=fn.flow_uuid\n" +
                "left join fm_template ft on fn.relate_fk=ft.template_id\n" +
                "where ";
        List<String> list = new ArrayList<>();
        sql = sql + " ff.flow_uuid in ( ";
        for (int i = 0; i < flowUuids.size(); i++) {
            if (i == flowUuids.size() - 1) {
                sql = sql + " ?  ";
            } else {
                sql = sql + " ?,  ";
            }
            list.add(flowUuids.get(i));
        }
        sql = sql + ") ";
        //开始节点-start-node
        //结束节点-end-node
        //普通节点-connect
        List<String> nodeTypes = new ArrayList<>();
        nodeTypes.add("start-node");
        nodeTypes.add("end-node");
        nodeTypes.add("connect");
        sql = sql + "and fn.node_type in ( ";
        for (int i = 0; i < nodeTypes.size(); i++) {
            if (i == nodeTypes.size() - 1) {
                sql = sql + " ?  ";
            } else {
                sql = sql + " ?,  ";
            }
            list.add(nodeTypes.get(i));
        }
        sql = sql + ") ";
        // Parameter order matches placeholder order: flow uuids first, then the three node types.
        return dao.findAll(sql, false, dao.args(list));
    }

    /**
     * Returns the template that a node really uses across a batch, or null when the node has no
     * original template.
     */
    private FmTemplate getRealTemplate(Map<String, Object> fmNode, List<FmProductFlow> fmProductFlowList) {
        if (fmNode.get("template_id") == null) {
            return null;
        }
        String templateId = fmNode.get("template_id").toString();
        String nodeNo = fmNode.get("node_no").toString();
        FmNodeTemplate fmNodeTemplate = new FmNodeTemplate();
        fmNodeTemplate.where().addEq(FmNodeTemplate.NODE_NO, nodeNo);
        fmNodeTemplate.where().addEq(FmNodeTemplate.OLD_TEMPLATE_ID, templateId);
        fmNodeTemplate.where().addEq(FmNodeTemplate.DATA_FLAG, "1");
        // The override is matched across every product flow of the batch, and the first match
        // wins. For example, original T1 with an override holding T9 resolves to T9; with no
        // override it stays T1.
        fmNodeTemplate.where().addIn(FmNodeTemplate.PRODUCT_FLOW_UUID, fmProductFlowList.stream().map(FmProductFlow::getProductFlowUuid).collect(Collectors.toList()));
        List<FmNodeTemplate> fmNodeTemplateList = dao.findAll(fmNodeTemplate);
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(fmNodeTemplateList)) {
            templateId = fmNodeTemplateList.get(0).getTemplateId();
        }
        FmTemplate fmTemplate = new FmTemplate();
        // Only an active template (data_flag 1) is returned, so an inactive one also makes the
        // caller drop the node.
        fmTemplate.where().addEq(FmTemplate.DATA_FLAG, "1");
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        return dao.findOne(fmTemplate);

    }
}
