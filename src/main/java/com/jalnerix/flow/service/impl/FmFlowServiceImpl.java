/*
 * Manages flows through one Spring service: it lists and filters them with their tags and child
 * flows, creates, edits, copies, enables and deletes them behind checks on product links and
 * parent-child relations, and keeps tag links for whatever owner table a request names. Export
 * gathers a flow's module, routers, nodes, rules, pages, tags, question items, page components,
 * embedded points and referenced material into one folder per flow, zips the folders, streams the
 * archive to the HTTP response and records a SipProductSyncTask. Import takes such an archive and
 * checks its name, size and entry paths before extracting it. It then replaces rows by their
 * exported keys in a set order: flow JSON files first, then fileList.txt material data,
 * component.txt, embedded.txt, and lastly the material files. State lives in the database behind
 * the shared repository, and the instance fields hold only injected collaborators and
 * configuration.
 */
package com.jalnerix.flow.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.config.SyAccountConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FmAttributesTypeService;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.base.service.SysDataService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.UUIDUtils;
import com.jalnerix.base.utils.hwobs.HWYObsSDKUtis;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.FmTemplateVo;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmFlowRelation;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmNodeTemplate;
import com.jalnerix.flow.model.FmProductFlow;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.param.AddTagsRelationParam;
import com.jalnerix.flow.param.DeleteFmFlowParam;
import com.jalnerix.flow.param.MaterialDataList;
import com.jalnerix.flow.param.QueryChildFlowParam;
import com.jalnerix.flow.param.QueryFmFlowParam;
import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.flow.param.UpdateStateParam;
import com.jalnerix.flow.service.IFmFlowService;
import com.jalnerix.flow.uploadParam.ComponentParam;
import com.jalnerix.flow.uploadParam.EmbeddedParam;
import com.jalnerix.flow.uploadParam.MaterialParam;
import com.jalnerix.flow.uploadParam.NodeAndTemplateParam;
import com.jalnerix.flow.util.ParentRecursionUtil;
import com.jalnerix.flow.vo.FlowVo;
import com.jalnerix.flow.vo.FmFlowCopyVo;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.issue.param.QueryWtIssueParam;
import com.jalnerix.issue.service.IWtIssueService;
import com.jalnerix.issue.service.impl.WtIssueServiceImpl;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.tags.service.impl.TagsServiceImpl;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 流程服务
 */
@Service
public class FmFlowServiceImpl implements IFmFlowService {

    private static final String FLOW_CACHE_KEY = "FLOW_";
    /**
     * Shared repository behind every read and write in this class. Conditions are added with
     * where() on a model instance, and that instance is passed to findAll, findOne, update or
     * delete. Raw SQL calls pass their values through dao.args in the order of the placeholders.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * Its upload form collect path is the root for both the export working folders under /export
     * and the import extraction folders under /upload, so both sides of a package exchange live
     * under the same configured directory.
     */
    @Autowired
    private TemplateConfig templateConfig;
    /**
     * Supplies the attribute list of each page during export and rebuilds pages on import through
     * createFormTemplate. copyTemplate also uses it to create the page's data table from the
     * copied attributes.
     */
    @Autowired
    DynamicFormService dynamicFormService;

    /**
     * Reads rules by their owner (table, field and key) for export and copy, and deletes or saves
     * them by owner key during deletion and import. The owner table names used here are fm_router,
     * fm_node, fm_template and fm_template_attributes.
     */
    @Autowired
    private RuleUsedService ruleUsedService;

    /**
     * Provides the attribute type map that page rebuilding needs. uploadFlow stops with a fail
     * message when the map comes back null, and copyTemplate passes it on to table creation.
     */
    @Autowired
    private FmAttributesTypeService fmAttributesTypeService;

    /**
     * The only extension checkFile accepts. It is compared against a dot followed by the
     * lower-cased text after the file name's last dot.
     */
    private static final String ALLOW_SUFFIX = ".zip";

    /**
     * copyFmFlow hands each page node's template to this service for copying into the target
     * module under a freshly drawn template id.
     */
    @Autowired
    FormTemplateService formTemplateService;

    /**
     * Used for tag-relation lookups. queryFmFlowList calls queryTagsRelation for fm_flow owners
     * and getWtIssue calls it for wt_issue owners.
     */
    @Autowired
    private IWtIssueService iWtIssueService;

    /**
     * insertWtIssue calls its updateDisplayorder to move an imported issue from its temporary
     * position to its exported display order.
     */
    @Autowired
    private WtIssueServiceImpl wtIssueServiceImpl;
    /**
     * Uploads the extracted material files to storage at the end of both import methods, given the
     * file, its target folder and its name.
     */
    @Autowired
    private SysDataService sysDataService;

    @Autowired
    HWYObsSDKUtis hwyObsSDKUtis;
    /**
     * Supplies the OBS split path. Export uses it as one of the markers that identify material
     * paths, and import splits extracted file paths on it to rebuild the storage folder.
     */
    @Autowired
    private ObsConfig obsConfig;
    /**
     * Reads and saves page tag relations during export and import, and saves issue tag relations
     * on import.
     */
    @Autowired
    private TagsServiceImpl tagsService;
    /**
     * Its upload URL, with "staticData/" taken out, is the base from which export fetches each
     * material file into the package.
     */
    @Autowired
    private SyAccountConfig syAccountConfig;

    /**
     * Defaults to MYSQL when the property is absent. uploadFlowNew changes the session SQL mode
     * only when the value is exactly "MYSQL".
     */
    @Value("${spring.datasource.dialect:MYSQL}")
    private String dialect;

    //查询列表
    @Override
    public ReturnMsg queryFmFlowList(QueryFmFlowParam queryFmFlowParam, String collId) {
        // The tag lookup runs first. Its relation_fk values both narrow the SQL to tagged flows
        // and supply the tags attached to each row at the end.
        Return msg = new Return();
        QueryTagsRelationParam tag = new QueryTagsRelationParam();
        // The lookup is limited to links whose owner table is fm_flow and whose key field is
        // flow_uuid, so tag links of pages or issues are not mixed into the flow list.
        tag.setRelationTab("fm_flow");
        tag.setRelationField("flow_uuid");
        tag.setTagBelongs(queryFmFlowParam.getTagBelongs());
        tag.setTagsId(queryFmFlowParam.getTagIds());
        ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
        List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
        // idList stays null when no relation matched. It is only read when the caller asked for
        // tag ids, and in that case a null list means an empty result.
        List<String> idList = null;
        Map<String, List<QueryTagsRelationReturn>> listMaps = new HashMap<>();
        if (CollectionUtils.isNotEmpty(tagsList)) {
            idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect(Collectors.toList());
            // Grouping by relation_fk gives each flow uuid its list of tag rows. For example, a
            // flow carrying two tags maps to a two-element list, and that list is attached to the
            // flow at the end.
            listMaps = tagsList.stream().collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
        }
        StringBuilder stringBuilder = new StringBuilder();
        // list holds the SQL arguments. Every optional condition appends its fragment and its
        // argument together, which keeps each placeholder lined up with its value.
        List<String> list = new ArrayList<>();
        stringBuilder.append("select fm.* ");
        stringBuilder.append("from fm_flow fm where 1=1 ");
        // A blank collId adds no module condition, so flows of every module are listed.
        if (!StrUtils.isNull(collId)) {
            stringBuilder.append("and fm.coll_id = ? ");
            list.add(collId);
        }
        if (!StrUtils.isNull(queryFmFlowParam.getFlowName())) {
            stringBuilder.append("and fm.flow_name like ? ");
            // The name is matched as a substring, so searching "loan" finds a flow named "Car loan
            // plan".
            list.add("%" + queryFmFlowParam.getFlowName() + "%");
        }
        if (!StrUtils.isNull(queryFmFlowParam.getDeliveryPlatform())) {
            String deliveryPlatformList = queryFmFlowParam.getDeliveryPlatform();
            // Each comma-separated platform becomes one LIKE term, and the terms are OR-joined.
            // For example "A,B" adds "( fm.delivery_platform like ? or fm.delivery_platform like ?
            // )" with "%A%" and "%B%". Being substring matches, "A" also matches a stored "AB".
            String[] platformList = deliveryPlatformList.split(",");
            List<String> platformIdList = Arrays.asList(platformList);
            stringBuilder.append("and ( ");
            for (int i = 0; i < platformIdList.size(); i++) {
                if (i == platformIdList.size() - 1) {
                    stringBuilder.append("fm.delivery_platform like ? ");
                    list.add("%" + platformIdList.get(i) + "%");
                } else {
                    stringBuilder.append("fm.delivery_platform like ?  or ");
                    list.add("%" + platformIdList.get(i) + "%");
                }
            }
            stringBuilder.append(")");
        }
        // The tag filter applies only when the request names tag ids. A tagBelongs value without
        // tag ids still drives the lookup above but does not narrow the flow list.
        if (CollectionUtils.isNotEmpty(queryFmFlowParam.getTagIds())) {
            // When tags were requested but no flow carries them, an empty list is returned at
            // once. Without this, the IN clause below would be skipped and every flow would be
            // listed.
            if (CollectionUtils.isEmpty(idList)) {
                List<FmFlow> fmFlowList = new ArrayList<>();
                msg.setSuccessMsg(new Message("2010004", "查询成功"));
                msg.setDataList(fmFlowList, FmFlow.class);
                return msg.msg();
            } else {
                // One placeholder is written per tagged flow id. For example three ids give "in (
                // ?, ?, ? )", and the ids go into the argument list in the same order.
                stringBuilder.append("and ( fm.flow_uuid in ( ");
                for (int i = 0; i < idList.size(); i++) {
                    if (i == idList.size() - 1) {
                        stringBuilder.append("? ");
                    } else {
                        stringBuilder.append("?, ");
                    }
                    list.add(idList.get(i));
                }
                stringBuilder.append("))");
            }
        }
        stringBuilder.append("and fm.data_flag = ? ");
        // Rows must have data_flag "1", and they come out newest first by creation date.
        list.add("1");
        stringBuilder.append("order by fm.crt_date desc ＃NOTCHECK");
        // The boolean is the same flag that getWtIssue passes as true for its paged query. The
        // child-flow and tag lookups below therefore run only for the rows this call returns.
        List<FmFlow> mapList = dao.findAll(stringBuilder.toString(), FmFlow.class, true, dao.args(list));
        // Effectively final copy of listMaps, which was reassigned above and so cannot be read
        // from the lambda directly.
        Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;
        // Each listed flow costs one query for its relations and, if any exist, one more for its
        // child flows, which are attached as the "childFlow" property.
        mapList.stream().forEach(o -> {
            List<FmFlowRelation> fmFlowRelations = dao.findAll(FmFlowRelation.n().where().addEq(FmFlowRelation.FLOW_UUID, o.getFlowUuid()).model());
            if (CollectionUtils.isNotEmpty(fmFlowRelations)) {
                List<FmFlow> childFlowList = dao.findAll(FmFlow.n().where().addIn(FmFlow.FLOW_UUID, fmFlowRelations.stream().map(FmFlowRelation::getChildFlowUuid).toArray(String[]::new)).model());
                o.putOtherProperty("childFlow", childFlowList);
            }
            // A flow with no tag links keeps its tags unset instead of receiving an empty list.
            if (CollectionUtils.isNotEmpty(finalListMaps.get(o.getFlowUuid()))) {
                o.setTags(finalListMaps.get(o.getFlowUuid()));
            }
        });
        msg.setDataList(mapList, FmFlow.class);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }


    //新增
    @Override
    public ReturnMsg insertFmFlow(FmFlow fmFlow) {
        // Required fields are checked one at a time, and the first missing one ends the call with
        // its own message, so a caller sees one problem per attempt.
        Return msg = new Return();
        // 必输字段校验
        if (StrUtils.isNull(fmFlow.getFlowName())){
            msg.setFailMsg("流程名称不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(fmFlow.getCollId())){
            msg.setFailMsg("模块id不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(fmFlow.getDeliveryPlatform())){
            msg.setFailMsg("销售平台不能为空！");
            return msg.msg();
        }
        // The limit is counted in UTF-8 bytes, not characters. A Chinese character takes three
        // bytes, so 170 of them (510 bytes) pass and 171 (513 bytes) are refused. Anything at 512
        // bytes or above is rejected.
        if (!StrUtils.isNull(fmFlow.getFlowDesc()) && fmFlow.getFlowDesc().getBytes(Charset.forName("UTF-8")).length >= 512){
            msg.setFailMsg("流程描述不能超过512字符！");
            return msg.msg();
        }
        // The new uuid is set before the duplicate-name check, so a rejected insert has already
        // overwritten any flowUuid the caller sent.
        String uUid = UUID.uuid();
        fmFlow.setFlowUuid(uUid);
        // 校验不同流程同一模块下重复
        FmFlow flowCheck = new FmFlow();
        // Flow names must be unique within one coll_id. The same name may exist in another module.
        flowCheck.where().addEq(FmFlow.COLL_ID, fmFlow.getCollId());
        flowCheck.where().addEq(FmFlow.FLOW_NAME, fmFlow.getFlowName());
        List<FmFlow> fmFlowDb = dao.findAll(flowCheck);
        if (CollectionUtils.isNotEmpty(fmFlowDb)) {
            msg.setFailMsg("同一模块下流程名称不能重复");
            return msg.msg();
        }
        // New flows always start disabled. Enabling goes through updateFlowState.
        fmFlow.setIsEnable("N");
        // The saved model, now carrying the new uuid and isEnable "N", is returned as the single
        // entry of the data table.
        dao.save(fmFlow);
        msg.setDataTable(new Object[]{fmFlow});
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }

    // 修改
    @Override
    public ReturnMsg updateFmFlow(FmFlow fmFlow) {
        // Applies the same required-field checks as insertFmFlow, in the same order, before the
        // duplicate-name and product-link checks.
        Return msg = new Return();
        // 必输字段校验
        if (StrUtils.isNull(fmFlow.getFlowName())){
            msg.setFailMsg("流程名称不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(fmFlow.getCollId())){
            msg.setFailMsg("模块id不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(fmFlow.getDeliveryPlatform())){
            msg.setFailMsg("销售平台不能为空！");
            return msg.msg();
        }
        // 校验不同流程同一模块下重复
        FmFlow flowCheck = new FmFlow();
        flowCheck.where().addEq(FmFlow.COLL_ID, fmFlow.getCollId());
        flowCheck.where().addEq(FmFlow.FLOW_NAME, fmFlow.getFlowName());
        // The flow's own row is excluded, so saving an unchanged name does not count as a
        // duplicate.
        flowCheck.where().addNotEq(FmFlow.FLOW_UUID, fmFlow.getFlowUuid());
        List<FmFlow> fmFlowDb = dao.findAll(flowCheck);
        if (CollectionUtils.isNotEmpty(fmFlowDb)) {
            msg.setFailMsg("同一模块下流程名称不能重复");
            return msg.msg();
        }

        // 已经关联产品的流程,不可进行修改
        FmProductFlow fmProductFlowSelect = new FmProductFlow();
        // Only product links in state "ON" block editing. Deletion and state changes are blocked
        // by product links in any state.
        fmProductFlowSelect.where().addEq(FmProductFlow.FLOW_UUID, fmFlow.getFlowUuid());
        fmProductFlowSelect.where().addEq(FmProductFlow.STATE, "ON");
        List<FmProductFlow> fmProductFlowDbList = dao.findAll(fmProductFlowSelect);
        if (CollectionUtils.isNotEmpty(fmProductFlowDbList)) {
            // Code 6080002 is shared with the product-link and child-flow refusals in
            // queryFlowRelate and deleteFmFlow.
            msg.setFailMsg(new Message("6080002", "已经关联产品的流程,不可进行修改"));
            return msg.msg();
        }

        // The same model supplies the new values and the filter. Its fields are written, and its
        // flowUuid selects the row to update.
        fmFlow.where().addEq(FmFlow.FLOW_UUID, fmFlow.getFlowUuid());
        dao.update(fmFlow);
        msg.setSuccessMsg(new Message("2010002", "更新成功"));
        return msg.msg();
    }

    //删除前关联查询接口,在删除流程前应先使用该接口
    @Override
    public ReturnMsg queryFlowRelate(DeleteFmFlowParam deleteFmFlowParam) {
        // The product-link check runs first. Flows that are both linked to a product and used as a
        // child therefore report the product message.
        Return msg = new Return();
        // This pre-check reports through the "deleteFlag" entry, not the success flag. "no" means
        // no uuids were given, "if" means the flows are linked, and "pass" means they may be
        // deleted. Even the blocked cases are returned as success messages.
        if (CollectionUtils.isEmpty(deleteFmFlowParam.getFlowUuids())) {
            msg.getDataTable().put("deleteFlag", "no");
            msg.setSuccessMsg("流程uuid不能为空").msg();
            return msg.msg();
        }
        // 已经关联产品的流程,不可进行删除
        FmProductFlow fmProductFlowSelect = new FmProductFlow();
        fmProductFlowSelect.where().addIn(FmProductFlow.FLOW_UUID, deleteFmFlowParam.getFlowUuids());
        List<FmProductFlow> fmProductFlowDbList = dao.findAll(fmProductFlowSelect);
        if (CollectionUtils.isNotEmpty(fmProductFlowDbList)) {
            msg.getDataTable().put("deleteFlag", "if");
            msg.setSuccessMsg(new Message("6080002", "已经关联产品的流程，不可进行删除。"));
            return msg.msg();
        }
        // 是否有主流程层级关系的子流程
        FmFlowRelation fmFlowRelationSelect = new FmFlowRelation();
        // Blocks deletion when any of the given flows is used as a child by some other flow.
        fmFlowRelationSelect.where().addIn(FmFlowRelation.CHILD_FLOW_UUID, deleteFmFlowParam.getFlowUuids());
        List<FmFlowRelation> fmFlowRelationDbList = dao.findAll(fmFlowRelationSelect);
        if (CollectionUtils.isNotEmpty(fmFlowRelationDbList)) {
            msg.getDataTable().put("deleteFlag", "if");
            msg.setSuccessMsg(new Message("6080002", "子流程已启用，不可进行删除。"));
            return msg.msg();
        }

        // Reached only when none of the given flows has a product link in any state and none
        // appears as a child in a relation row.
        msg.getDataTable().put("deleteFlag", "pass");
        msg.setSuccessMsg(new Message("2010000", "成功"));

        return msg.msg();
    }


    //根据UUID删除流程记录
    @Override
    public ReturnMsg deleteFmFlow(DeleteFmFlowParam deleteFmFlowParam) {
        // Product links block here as in queryFlowRelate. The second guard, however, looks at the
        // flows' own master and enable columns rather than at relation rows naming them as
        // children.
        Return msg = new Return();

        // hutool's ObjectUtil.isEmpty treats both a null list and an empty list as empty, so
        // either ends the call before any query.
        if (ObjectUtil.isEmpty(deleteFmFlowParam.getFlowUuids())) {
            return msg.setFailMsg("流程uuid不能为空").msg();
        }
        // 是否有产品关联
        FmProductFlow fmProductFlowSelect = new FmProductFlow();
        fmProductFlowSelect.where().addIn(FmProductFlow.FLOW_UUID, deleteFmFlowParam.getFlowUuids());
        List<FmProductFlow> fmProductFlowDbList = dao.findAll(fmProductFlowSelect);
        if (CollectionUtils.isNotEmpty(fmProductFlowDbList)) {
            msg.setFailMsg(new Message("6080002", "已经关联产品的流程，不可进行删除。"));
            return msg.msg();
        }
        // 已启用的子流程不可删除
        FmFlow fmFlowSelect = new FmFlow();
        // Only sub-flows (is_master "N") that are enabled block deletion here. Master flows and
        // disabled sub-flows pass.
        fmFlowSelect.where().addIn(FmFlow.FLOW_UUID, deleteFmFlowParam.getFlowUuids());
        fmFlowSelect.where().addEq(FmFlow.IS_MASTER, "N");
        fmFlowSelect.where().addEq(FmFlow.IS_ENABLE, "Y");
        List<FmFlow> fmFlowRelationDbList = dao.findAll(fmFlowSelect);
        if (CollectionUtils.isNotEmpty(fmFlowRelationDbList)) {
            msg.setFailMsg(new Message("6080002", "子流程已启用，不可进行删除。"));
            return msg.msg();
        }

        FmFlow flow = new FmFlow();
        flow.where().addIn(FmFlow.FLOW_UUID, deleteFmFlowParam.getFlowUuids());
        // 删除数据
        dao.delete(flow);
        //关联删除：路由和路由规则表
        List<FmRouter> fmRouterList = dao.findAll(FmRouter.n().where().addIn(FmRouter.FLOW_UUID, deleteFmFlowParam.getFlowUuids()).model());
        // Router rules are removed per router uuid before the router rows are deleted. Once the
        // routers are gone, their uuids could no longer be found to clear the rules.
        for (FmRouter fmRouter :
                fmRouterList) {
            ruleUsedService.deleteByRelateFks(fmRouter.getRouterUuid(),"fm_router");
        }
        dao.delete(FmRouter.n().where().addIn(FmRouter.FLOW_UUID, deleteFmFlowParam.getFlowUuids()).model());
        //关联删除：节点和模板
        dao.delete(FmNodeTemplate.n().where().addIn(FmNodeTemplate.FLOW_UUID, deleteFmFlowParam.getFlowUuids()).model());
        //关联删除节点和节点规则表
        List<FmNode> fmNodeList = dao.findAll(FmNode.n().where().addIn(FmNode.FLOW_UUID, deleteFmFlowParam.getFlowUuids()).model());
        // Likewise, nodes are read first so that their rules can be removed by node_no before the
        // node rows go.
        for (FmNode fmNode :
                fmNodeList) {
            ruleUsedService.deleteByRelateFks(fmNode.getNodeNo(),"fm_node");
        }
        // Node rows are deleted after their rules. Next, the child-flow relation rows are cleared,
        // and only those in which these flows are the parent. Rows naming them as a child stay.
        dao.delete(FmNode.n().where().addIn(FmNode.FLOW_UUID, deleteFmFlowParam.getFlowUuids()).model());
        //关联删除：子流程关联
        dao.delete(FmFlowRelation.n().where().addIn(FmFlowRelation.FLOW_UUID, deleteFmFlowParam.getFlowUuids()).model());

        // Success is reported once every delete has run. The number of removed rows is not checked
        // or returned.
        msg.setSuccessMsg(new Message("2010003", "删除成功"));

        return msg.msg();
    }

    /*
     *  流程结构导出
     */
    @Override
    public ReturnMsg exportFlowJson(String[] flowUuidList, HttpServletResponse response) {
        // msg is returned only when a flow has no usable page. Every other path, whether the
        // export succeeded or failed, ends with null.
        Return msg = new Return();

        //记录导出日志，在SIP管理端展示
        SipProductSyncTask task = new SipProductSyncTask();
        // Module FLOW, type EXP and isZipDel "1" describe the task row. Its name, state, finish
        // date and zip path are filled once the archive has been sent or has failed.
        task.setFuncModule("FLOW");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        // Collects the names of the exported flows, comma-separated, as the task name. Two flows
        // named Loan and Card give "Loan,Card".
        StringJoiner joiner = new StringJoiner(",");
        String zipFile = "";
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // Working folder: the upload path, then /export/, the current date as yyyy/MM/dd, and the
        // millisecond stamp with a trailing slash. The archive is written next to it under the
        // same stamp with ".zip".
        String baseAddress = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis + "/";
        // A null or empty uuid array writes nothing, records no task and returns null.
        if (flowUuidList != null && flowUuidList.length > 0) {
            List<ExportDataVo> exportDataVos = new ArrayList<>();
            // Each uuid is handled completely, from the database reads to the serialised JSON and
            // the material list, before the next one starts. Nothing is written to disk until
            // every flow has been gathered.
            for (String paperUuid : flowUuidList) {
                ExportDataVo exportDataVo = new ExportDataVo();
                FmFlow flow = new FmFlow();
                flow.where().addEq(FmFlow.FLOW_UUID, paperUuid);
                FmFlow flowList = dao.findOne(flow);
                // Uuids with no flow row are skipped. They do not appear in the task name.
                if (flowList != null) {
                    exportDataVo.setName(flowList.getFlowName());
                    joiner.add(flowList.getFlowName());
                    //查询标签
                    ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
                    scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, paperUuid);
                    scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, "flow_uuid");
                    scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, "fm_flow");
                    List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
                    for (ScpzMaterialTagsRelation s : scpzMaterialTagsRelationList){
                        ScpzTags scpzTags = dao.findOne(ScpzTags.n().where().addEq(ScpzTags.TAG_ID, s.getTagId()).model());
                        s.setScpzTags(scpzTags);
                    }
                    flowList.setScpzMaterialTagsRelationList(scpzMaterialTagsRelationList);
                    // The flow's module row is embedded too. uploadFlow replaces that module row
                    // by coll_id with this copy.
                    FmCollection fmCollection = new FmCollection();
                    fmCollection.where().addEq(FmCollection.COLL_ID, flowList.getCollId());
                    fmCollection = dao.findOne(fmCollection);
                    flowList.setCollection(fmCollection);
                    FmRouter fmRouter = new FmRouter();
                    fmRouter.where().addEq(FmRouter.FLOW_UUID, flowList.getFlowUuid());
                    List<FmRouter> fmRouterList = dao.findAll(fmRouter);
                    //查询路由规则
                    for (FmRouter f : fmRouterList){
                        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
                        fkRulesReqParam.setRelateField("router_uuid");
                        fkRulesReqParam.setRelateTab("fm_router");
                        fkRulesReqParam.setRelateFk(f.getRouterUuid());
                        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
                        f.setRules(saveRuleUsedParams);
                    }
                    flowList.setFmRouterList(fmRouterList);
                    FmNode fmNode = new FmNode();
                    fmNode.where().addEq(FmNode.FLOW_UUID, flowList.getFlowUuid());
                    List<FmNode> fmNodeList = dao.findAll(fmNode);
                    //查询节点规则
                    for (FmNode fmNode1 : fmNodeList){
                        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
                        fkRulesReqParam.setRelateField("node_no");
                        fkRulesReqParam.setRelateTab("fm_node");
                        fkRulesReqParam.setRelateFk(fmNode1.getNodeNo());
                        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
                        fmNode1.setRules(saveRuleUsedParams);
                    }
                    flowList.setFmNodeList(fmNodeList);
                    // Template ids come from each node's relate_fk, trimmed and deduplicated.
                    HashSet<String> templateIds = new HashSet<>();
                    fmNodeList.stream().forEach(t -> {
                        if (!StrUtils.isNull(t.getRelateFk())) {
                            templateIds.add(t.getRelateFk().trim());
                        }
                    });
                    // Only templates with a usable data flag come back, so a node that points at a
                    // removed template adds no page here.
                    List<FmTemplate> fmTemplates = queryFmTemplateList(templateIds);
                    // A flow without any usable page stops the whole export with a fail message.
                    // Flows already gathered are not written and no task is recorded.
                    if (fmTemplates.isEmpty()) {
                        msg.setFailMsg("该流程没有关联任何页面！");
                        return msg.msg();
                    }
                    FmJsonReqParam reqVo = new FmJsonReqParam();
                    Set<String> components = new HashSet<>();
                    Set<FmEmbedded> embeddeds = new HashSet<>();
                    // reqVo is reused across pages, and only its template id changes per
                    // iteration.
                    for (FmTemplate fmTemplate : fmTemplates) {
                        reqVo.setTemplateId(fmTemplate.getTemplateId());
                        List<FmTemplateAttributes> attr = dynamicFormService.getAttrListJson(reqVo);
                        fmTemplate.setAttrList(attr);
                        // 设置规则
                        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
                        fkRulesReqParam.setRelateField("template_id");
                        fkRulesReqParam.setRelateTab("fm_template");
                        fkRulesReqParam.setRelateFk(fmTemplate.getTemplateId());
                        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
                        fmTemplate.setRules(saveRuleUsedParams);
                        // 设置标签
                        List<ScpzMaterialTagsRelation> scpzTagsRelationList = tagsService.findScpzMaterialTagsRelationList(fmTemplate.getTemplateId(), "template_id", "fm_template");
                        fmTemplate.setScpzMaterialTagsRelationList(scpzTagsRelationList);
                        // Every component_type value found in any attribute JSON of this flow's
                        // pages goes into components. Repeated types collapse in the set, so each
                        // page component is queried once.
                        if (attr != null && attr.size() > 0) {
                            attr.stream().forEach(o -> {
                                if (!StrUtils.isNull(o.getAttrJson())) {
                                    getAttrIds(JsonUtils.json2Map(o.getAttrJson()), components);
                                }
                            });
                        }
                        // embedded_json holds a list of objects with the keys embedded_element_cn,
                        // embedded_element_en and delivery_platform. Each object adds the matching
                        // embedded rows to the flow's set.
                        if (!StrUtils.isNull(fmTemplate.getEmbeddedJson())) {
                            List<Map<String, Object>> list = JsonUtils.json2List(fmTemplate.getEmbeddedJson());
                            list.forEach(l -> {
                                FmEmbedded fmEmbedded = new FmEmbedded();
                                fmEmbedded.setEmbeddedElementCn((String) l.get("embedded_element_cn"));
                                fmEmbedded.setEmbeddedElementEn((String) l.get("embedded_element_en"));
                                fmEmbedded.setDeliveryPlatform((String) l.get("delivery_platform"));
                                // An embedded point is matched on its Chinese name, its English
                                // name and any of its comma-separated delivery platforms.
                                List<FmEmbedded> embeddeds11 = dao.findAll(FmEmbedded.n().where()
                                        .addEq(FmEmbedded.EMBEDDED_ELEMENT_CN, (String) l.get("embedded_element_cn"))
                                        .addEq(FmEmbedded.EMBEDDED_ELEMENT_EN, (String) l.get("embedded_element_en"))
                                        .addIn(FmEmbedded.DELIVERY_PLATFORM, Arrays.asList(((String) l.get("delivery_platform")).split(",")))
                                        .model());
                                embeddeds.addAll(embeddeds11);
                            });
                        }
                    }
                    // 查询组件库埋点信息
                    List<Component> componentLis = dao.findAll(Component.n().where().addIn(Component.COMPONENT_TYPE, components.stream().collect(Collectors.toList())).addEq(Component.COMPONENT_CLASS, "page")
                            .model());
                    // componentLis holds components of class "page" whose type appeared in the
                    // page attributes. Their own embedded_json feeds the same embedded set as the
                    // pages' JSON.
                    componentLis.forEach(o -> {
                        if (!StrUtils.isNull(o.getEmbeddedJson())) {
                            List<Map<String, Object>> list1 = JsonUtils.json2List(o.getEmbeddedJson());
                            list1.forEach(l -> {
                                FmEmbedded fmEmbedded = new FmEmbedded();
                                fmEmbedded.setEmbeddedElementCn((String) l.get("embedded_element_cn"));
                                fmEmbedded.setEmbeddedElementEn((String) l.get("embedded_element_en"));
                                fmEmbedded.setDeliveryPlatform((String) l.get("delivery_platform"));
                                List<FmEmbedded> embeddeds11 = dao.findAll(FmEmbedded.n().where()
                                        .addEq(FmEmbedded.EMBEDDED_ELEMENT_CN, (String) l.get("embedded_element_cn"))
                                        .addEq(FmEmbedded.EMBEDDED_ELEMENT_EN, (String) l.get("embedded_element_en"))
                                        .addIn(FmEmbedded.DELIVERY_PLATFORM, Arrays.asList(((String) l.get("delivery_platform")).split(",")))
                                        .model());
                                embeddeds.addAll(embeddeds11);
                            });
                        }
                    });
                    // Pages go onto the flow only now, after their attributes, rules and tags were
                    // filled, so the JSON carries all of them.
                    flowList.setFmTemplateList(fmTemplates);
                    exportDataVo.setComponentLis(componentLis);
                    exportDataVo.setEmbeddeds(embeddeds);
                    // 根据 questionUrl 查问答信息
                    Set<String> questionUrlSet = new HashSet<>();
                    // The flow is serialised twice on purpose. The first JSON is scanned for
                    // question URLs. The matching issues are then attached and the flow is
                    // serialised again, so the written file and the material scan below both
                    // include the issue data.
                    exportDataVo.setJson(JsonUtils.toJson(flowList));
                    getQuestionUrl(JsonUtils.json2Map(exportDataVo.getJson()), questionUrlSet);
                    List<WtIssue> wtIssues = getWtIssue(questionUrlSet);
                    flowList.setWtIssueList(wtIssues);
                    exportDataVo.setJson(JsonUtils.toJson(flowList));
                    //查询素材数据
                    MaterialDataList materialDataList = getMaterial(JsonUtils.json2Map(exportDataVo.getJson()));
                    exportDataVo.setMaterialDataList(materialDataList);
                    exportDataVos.add(exportDataVo);
                }
            }
            try {
                // String.replace removes every "staticData/" from the configured upload URL.
                // Material object paths are then fetched relative to what remains.
                String syUploadUrl = syAccountConfig.getUploadUrl().replace("staticData/", "");
                for (ExportDataVo data : exportDataVos) {
                    // Each flow gets a folder named after the flow. Two exported flows with the
                    // same name, from different modules, write into the same folder.
                    FilesUtil.createFile(baseAddress + "/" + data.getName() + "/" + data.getName() + ".json");
                    // A flow folder holds the flow JSON, component.txt and embedded.txt, and
                    // fileList.txt when materials were found. Import looks these files up by name
                    // at any depth of the extracted tree.
                    FilesUtil.writeToFile(baseAddress + "/" + data.getName() + "/" + data.getName() + ".json", data.getJson(), false);
                    FilesUtil.createFile(baseAddress + "/" + data.getName() + "/component.txt");
                    FilesUtil.writeToFile(baseAddress + "/" + data.getName() + "/component.txt", JsonUtils.toJson(data.getComponentLis()), false);
                    FilesUtil.createFile(baseAddress + "/" + data.getName() + "/embedded.txt");
                    FilesUtil.writeToFile(baseAddress + "/" + data.getName() + "/embedded.txt", JsonUtils.toJson(data.getEmbeddeds()), false);
                    // getMaterial returns either null or an object whose path set is not empty. In
                    // practice this test writes fileList.txt and the files only when at least one
                    // path was found.
                    if (!StrUtils.isNull(data.getMaterialDataList()) && !data.getMaterialDataList().getStringSet().isEmpty()) {
                        FilesUtil.createFile(baseAddress + "/" + data.getName() + "/fileList.txt");
                        FilesUtil.writeToFile(baseAddress + "/" + data.getName() + "/fileList.txt", JsonUtils.toJson(data.getMaterialDataList()), false);
                        // Each material path is fetched and stored under fileList/ with its full
                        // path kept. Import later cuts that path after "page/" or the OBS split
                        // path to recover the storage folder.
                        data.getMaterialDataList().getStringSet().stream().forEach(objectPath -> {
                            FilesUtil.exportCommmon(syUploadUrl, objectPath, baseAddress + "/" + data.getName() + "/fileList/" + objectPath);
                        });
                    }
                }

                // The archive lies next to the working folder and has the same path with ".zip"
                // instead of the trailing slash.
                zipFile = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis + ".zip";

                Ulog.info("baseAddress----" + baseAddress);
                Ulog.info("zipFile----" + zipFile);

                String zip = com.evvivex.utils.FileUtils.zip(baseAddress, zipFile,
                        new String[]{".txt", ".json", ".xlsx", ".png", ".jpg", "jpeg", "gif", "mp4", "pdf"});
                Ulog.info("zip----" + zip);

                // The whole archive goes into a single array sized by file.length() cast to int.
                File file = new File(zipFile);
                // 下载文件
                FileInputStream inputStream = new FileInputStream(file);
                // The whole archive is read into memory before it is written to the response.
                byte[] data = new byte[(int) file.length()];
                inputStream.read(data);
                inputStream.close();
                // Binary download headers. Content-Length is the archive's size on disk.
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");
                response.addHeader("Content-Length", "" + file.length());
                // The download name is only the millisecond timestamp followed by ".zip".
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + ".zip", "UTF-8"));
                OutputStream stream = response.getOutputStream();
                stream.write(data);
                stream.flush();
                stream.close();
                //删除文件
                FilesUtil.delFile(baseAddress);
                //记录导出日志，在SIP管理端展示
                String taskName = joiner.toString();
                task.setTaskName(taskName);
                task.setTaskState("FINISH");
                task.setFinishDate(new Date());
                task.setZipPath(zipFile);
                dao.save(task);
            } catch (Exception e) {
                e.printStackTrace();
                String taskName = joiner.toString();
                task.setTaskName(taskName);
                task.setTaskState("FAIL");
                task.setErrorInfo(e.getMessage());
                task.setFinishDate(new Date());
                dao.save(task);
            }
        }
        // The file goes out through the response, so the method returns null whether or not it
        // succeeded.
        return null;
    }


    @Override
    public ReturnMsg exportNew(String[] flowUuidList, HttpServletResponse response) {
        // Builds the same package layout as exportFlowJson, but each flow comes from FlowVo.load
        // and is serialised as a whole. Unlike exportFlowJson, this method returns a success or
        // fail message once a package was attempted.
        Return msg = new Return();
        //记录导出日志，在SIP管理端展示
        SipProductSyncTask task = new SipProductSyncTask();
        task.setFuncModule("FLOW");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        StringJoiner joiner = new StringJoiner(",");
        String zipFile = "";
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String baseAddress = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis + "/";
        // A null or empty uuid array skips the whole export and returns null without recording a
        // task.
        if (flowUuidList != null && flowUuidList.length > 0) {
            List<FlowVo> flowVos = new ArrayList<>();
            for (String paperUuid : flowUuidList) {
                FlowVo flowVo = new FlowVo();
                // load returns the filled FlowVo, which replaces the empty instance.
                flowVo = flowVo.load(paperUuid);
                // The task name is built from the loaded names before anything is written, so a
                // later write failure still records them in the FAIL task.
                joiner.add(flowVo.getFlowName());
                flowVos.add(flowVo);
            }
            try {
                String syUploadUrl = syAccountConfig.getUploadUrl().replace("staticData/", "");
                // Folder names come from getFlowName, so two flows with the same name write into
                // one folder, as in exportFlowJson.
                for (FlowVo data : flowVos) {
                    FilesUtil.createFile(baseAddress + "/" + data.getFlowName() + "/" + data.getFlowName() + ".json");
                    FilesUtil.writeToFile(baseAddress + "/" + data.getFlowName() + "/" + data.getFlowName() + ".json", JsonUtils.toJson(data), false);
                    FilesUtil.createFile(baseAddress + "/" + data.getFlowName() + "/component.txt");
                    FilesUtil.writeToFile(baseAddress + "/" + data.getFlowName() + "/component.txt", JsonUtils.toJson(data.getComponents()), false);
                    FilesUtil.createFile(baseAddress + "/" + data.getFlowName() + "/embedded.txt");
                    FilesUtil.writeToFile(baseAddress + "/" + data.getFlowName() + "/embedded.txt", JsonUtils.toJson(data.getEmbeddeds()), false);
                    // Besides the null test on the material object, the path set itself is tested
                    // for null and emptiness before fileList.txt is written.
                    if (!StrUtils.isNull(data.getMaterialDataListVo()) && data.getMaterialDataListVo().getStringSet() != null && !data.getMaterialDataListVo().getStringSet().isEmpty()) {
                        FilesUtil.createFile(baseAddress + "/" + data.getFlowName() + "/" + "fileList.txt");
                        FilesUtil.writeToFile(baseAddress + "/" + data.getFlowName() + "/fileList.txt", JsonUtils.toJson(data.getMaterialDataListVo()), false);
                        data.getMaterialDataListVo().getStringSet().stream().forEach(objectPath -> {
                            FilesUtil.exportCommmon(syUploadUrl, objectPath, baseAddress + "/" + data.getFlowName() + "/fileList/" + objectPath);
                        });
                    }
                }
                zipFile = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis + ".zip";

                Ulog.info("baseAddress----" + baseAddress);
                Ulog.info("zipFile----" + zipFile);

                String zip = com.evvivex.utils.FileUtils.zip(baseAddress, zipFile,
                        new String[]{".txt", ".json", ".xlsx", ".png", ".jpg", "jpeg", "gif", "mp4", "pdf"});
                Ulog.info("zip----" + zip);

                File file = new File(zipFile);
                // 下载文件
                FileInputStream inputStream = new FileInputStream(file);
                byte[] data = new byte[(int) file.length()];
                inputStream.read(data);
                inputStream.close();
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");
                response.addHeader("Content-Length", "" + file.length());
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + ".zip", "UTF-8"));
                OutputStream stream = response.getOutputStream();
                stream.write(data);
                stream.flush();
                stream.close();
                //删除文件
                FilesUtil.delFile(baseAddress);
                //记录导出日志，在SIP管理端展示
                String taskName = joiner.toString();
                task.setTaskName(taskName);
                task.setTaskState("FINISH");
                task.setFinishDate(new Date());
                task.setZipPath(zipFile);
                dao.save(task);
                // Success is reported after the archive was streamed and the task saved. The text
                // of the message speaks of importing.
                msg.setSuccessMsg("导入成功");
                return msg.msg();
            } catch (Exception e) {
                // The error is both printed and logged before the task is saved as FAIL and a fail
                // message is returned.
                e.printStackTrace();
                Ulog.error(e);
                String taskName = joiner.toString();
                task.setTaskName(taskName);
                task.setTaskState("FAIL");
                task.setErrorInfo(e.getMessage());
                task.setFinishDate(new Date());
                dao.save(task);
                msg.setFailMsg("导入失败");
                return msg.msg();
            }
        }
        // Reached only when no uuids were given.
        return null;
    }

    /**
     * Walks nested maps and lists. It collects every string value whose key contains
     * "component_type", including strings inside a list under such a key. Unlike the walkers
     * below, it does not parse strings that hold JSON.
     */
    private void getAttrIds(Map<String, Object> map, Set<String> list) {
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            // Example: {"children":[{"component_type":"input"}]} adds "input" by walking the map
            // inside the list. {"component_type":["a","b"]} adds both strings because the list's
            // own key matches.
            if (value instanceof List) {
                ((List<?>) value).stream().forEach(o -> {
                    if (o instanceof Map) {
                        getAttrIds((Map) o, list);
                    }
                    if (o instanceof String) {
                        if (key.contains("component_type")) {
                            list.add((String) o);
                        }
                    }
                });
            }
            if (value instanceof Map) {
                getAttrIds((Map) value, list);
            }
            if (value instanceof String) {
                if (key.contains("component_type")) {
                    list.add((String) value);
                }
            }
        }
    }

    // 查询问答ulr
    private void getQuestionUrl(Map<String, Object> map, Set<String> list) {
        // Walks the serialised flow the same way getAttrIds does. Any string under a key
        // containing attr_json is parsed as JSON and walked, because attribute JSON arrives as
        // text. Other strings are kept when they contain the issue-list service path.
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            if (value instanceof List) {
                ((List<?>) value).stream().forEach(o -> {
                    if (o instanceof Map) {
                        getQuestionUrl((Map) o, list);
                    }
                    if (o instanceof String) {
                        // Inside a list under an attr_json key, a string is both parsed and tested
                        // for the path. A plain string value is either parsed or tested, never
                        // both.
                        if (key.contains("attr_json")) {
                            getQuestionUrl(JsonUtils.json2Map((String) o), list);
                        }
                        if (((String) o).contains("/wtIssue/queryWtIssueList.serv")) {
                            list.add((String) o);
                        }
                    }
                });
            }
            if (value instanceof Map) {
                getQuestionUrl((Map) value, list);
            }
            if (value instanceof String) {
                if (key.contains("attr_json")) {
                    getQuestionUrl(JsonUtils.json2Map((String) value), list);
                } else {
                    if (((String) value).contains("/wtIssue/queryWtIssueList.serv")) {
                        list.add((String) value);
                    }
                }
            }
        }
    }


    @Override
    public MaterialDataList getMaterial(Map<String, Object> map) {
        // Material paths pass through three stages: collect candidate strings, pull attribute
        // values out of rich-text HTML, then split the rest on quotes or commas to keep the pieces
        // that look like file locations.
        Set<String> stringSet = new HashSet<>();
        getFileList(map, stringSet);
        Set<String> imgs = new HashSet<>();
        Set<String> removes = new HashSet<>();
        for (String s : stringSet) {
            if (s.contains("img src")) {
                removes.add(s);
                // Text holding "img src" is rich-text HTML. Splitting on double quotes isolates
                // the attribute values, and only pieces with a page or OBS marker are kept. For
                // example `<img src="/smp/page/a.png">` splits into `<img src=`, `/smp/page/a.png`
                // and `>`, so only the middle piece is kept. The whole HTML string is then dropped
                // from the set.
                String[] strs = s.split("\"");
                for (String str : strs) {
                    if (str.contains("/smp/page/") || str.contains("/pscp-service/page/") || str.contains(obsConfig.getObsSplitPath())) {
                        imgs.add(str);
                    }
                }
            }
        }
        // Removals happen after the loop because a HashSet cannot be changed while it is being
        // iterated. The extracted pieces are added afterwards for the same reason.
        removes.stream().forEach(o -> {
            stringSet.remove(o);
        });
        stringSet.addAll(imgs);
        Set<String> imgss = new HashSet<>();
        // Example: "url('/staticData/a.png')" splits on single quotes into "url(",
        // "/staticData/a.png" and ")". Only the middle piece contains staticData; it loses its
        // leading slash and is kept as "staticData/a.png".
        stringSet.forEach(o -> {
            if (o.contains("'")) {
                String[] str1 = o.split("'");
                for (String s1 : str1) {
                    if ((s1.contains("https://") && !s1.contains("html")) || s1.contains("staticData")) {
                        if (s1.contains(")") || s1.contains("(")) {
                            s1 = s1.replace(")", "");
                            s1 = s1.replace("(", "");
                        }
                        if (s1.startsWith("/")) {
                            s1 = s1.substring(1);
                        }
                        imgss.add(s1);
                    }
                }
            } else {
                if (o.contains(",")) {
                    String[] str1 = o.split(",");
                    for (String s1 : str1) {
                        if ((s1.contains("https://") && !s1.contains("html")) || s1.contains("staticData")) {
                            if (s1.contains(")") || s1.contains("(")) {
                                s1 = s1.replace(")", "");
                                s1 = s1.replace("(", "");
                            }
                            if (s1.startsWith("/")) {
                                s1 = s1.substring(1);
                            }
                            imgss.add(s1);
                        }
                    }

                } else {
                    // A string with neither quotes nor commas is kept whole. It has already passed
                    // getFileList's marker test or come out of the HTML step.
                    imgss.add(o);
                }
            }
        });
        MaterialDataList materialDataList = new MaterialDataList();
        // Returns null, not an empty object, when no path survives. Both export methods test for
        // null before writing fileList.txt.
        if (CollectionUtils.isEmpty(imgss)){
            return null;
        }
        materialDataList.setStringSet(imgss);
        // Materials are matched by file_name equal to the extracted path text, so the path form
        // produced above must match what is stored in file_name.
        List<ScglMaterial> scglMaterials = dao.findAll(ScglMaterial.n().where().addIn(ScglMaterial.FILE_NAME, new ArrayList<>(imgss)).model());
        materialDataList.setScglMaterials(scglMaterials);
        // With no matching material, only stringSet and scglMaterials are filled. The reference,
        // authorisation and tag lists stay unset, and the import reads them from that same object.
        if (CollectionUtils.isEmpty(scglMaterials)){
            return materialDataList;
        }
        // The ids of the matched materials key the reference, authorisation and tag-relation
        // lookups that follow.
        List<String> scglMaterialIds = scglMaterials.stream().map(ScglMaterial::getMaterialId).collect(Collectors.toList());
        List<ScpzReference> scpzReferences = dao.findAll(ScpzReference.n().where().addIn(ScpzReference.MATERIAL_ID, scglMaterialIds).model());
        materialDataList.setScpzReferences(scpzReferences);
        List<ScglAuthorized> scglAuthorizeds = dao.findAll(ScglAuthorized.n().where().addIn(ScglAuthorized.MATERIAL_ID, scglMaterialIds).model());
        materialDataList.setScglAuthorizeds(scglAuthorizeds);
        // Tag relations are matched on relation_fk alone, so any relation row whose fk equals a
        // material id is exported, whatever its relation_tab.
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelations = dao.findAll(ScpzMaterialTagsRelation.n().where().addIn(ScpzMaterialTagsRelation.RELATION_FK, scglMaterialIds).model());
        materialDataList.setScpzMaterialTagsRelations(scpzMaterialTagsRelations);
        List<String> tagIds = scpzMaterialTagsRelations.stream().map(ScpzMaterialTagsRelation::getTagId).collect(Collectors.toList());
        // When the relations name no tags, scpzTags stays unset. When tag ids exist but no tag row
        // matches them, it is set to an empty list.
        if (CollectionUtils.isNotEmpty(tagIds)){
            List<ScpzTags> scpzTags = dao.findAll(ScpzTags.n().where().addIn(ScpzTags.TAG_ID, tagIds).model());
            if (CollectionUtils.isEmpty(scpzTags)){
                materialDataList.setScpzTags(new ArrayList<>());
            } else {
                materialDataList.setScpzTags(scpzTags);
            }
        }
        return materialDataList;
    }

    /**
     * Keys containing "_json" hold JSON text that is parsed and walked. embedded_json is left out
     * because elsewhere in this class it is read as a list with json2List, not as a map.
     */
    private void getFileList(Map<String, Object> map, Set<String> list) {
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            if (value instanceof List) {
                ((List<?>) value).stream().forEach(o -> {
                    if (o instanceof Map) {
                        getFileList((Map) o, list);
                    }
                    if (o instanceof String) {
                        if (key.contains("_json") && !key.equals("embedded_json")) {
                            getFileList(JsonUtils.json2Map((String) o), list);
                        }
                        // Only strings containing /smp/page/, /pscp-service/page/ or the OBS split
                        // path are collected. getMaterial then cuts them into individual paths.
                        if (((String) o).contains("/smp/page/") || ((String) o).contains("/pscp-service/page/") || ((String) o).contains(obsConfig.getObsSplitPath())) {
                            list.add((String) o);
                        }
                    }
                });
            }
            if (value instanceof Map) {
                getFileList((Map) value, list);
            }
            if (value instanceof String) {
                if (key.contains("_json") && !key.equals("embedded_json")) {
                    getFileList(JsonUtils.json2Map((String) value), list);
                } else {
                    if (((String) value).contains("/smp/page/") || ((String) value).contains("/pscp-service/page/") || ((String) value).contains(obsConfig.getObsSplitPath())) {
                        list.add((String) value);
                    }
                }
            }
        }
    }

    // 问答数据获取
    private List<WtIssue> getWtIssue(Set<String> urls) {
        List<WtIssue> wtIssueList = new ArrayList<>();
        // ([^&?=]+)=([^&?=]*)
        for (String url : urls) {
            // Pulls key=value pairs out of the URL, with no URL decoding. For example
            // "…queryWtIssueList.serv?tagIds=[t1,t2]&allFlag=Y" yields tagIds "[t1,t2]" and
            // allFlag "Y".
            String patternString = "([^&?=]+)=([^&?=]*)";

            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(url);

            // Parameters are read from each URL on its own. A key absent from the URL leaves its
            // field unset, and an empty value for tagIds or tag_belongs is ignored.
            QueryWtIssueParam queryWtIssueParam = new QueryWtIssueParam();

            while (matcher.find()) {
                if (matcher.group(1).equals("tagIds") && !StrUtils.isNull(matcher.group(2))) {
                    // The brackets are stripped and the rest is split on commas, so "[t1,t2]"
                    // becomes ["t1","t2"].
                    String tagIdsStr = matcher.group(2).replaceAll("\\[|\\]", "");
                    String[] tagIds = tagIdsStr.split(",");
                    List<String> tagIdsList = Arrays.asList(tagIds);
                    queryWtIssueParam.setTagIds(tagIdsList);
                }
                if (matcher.group(1).equals("tag_belongs") && !StrUtils.isNull(matcher.group(2))) {
                    queryWtIssueParam.setTagBelongs(matcher.group(2));
                }
                // allFlag and issueName are taken even when their value is empty.
                if (matcher.group(1).equals("allFlag")) {
                    queryWtIssueParam.setAllFlag(matcher.group(2));
                }
                if (matcher.group(1).equals("issueName")) {
                    queryWtIssueParam.setIssueName(matcher.group(2));
                }
            }
            // 根据标签查询问题
            QueryTagsRelationParam tag = new QueryTagsRelationParam();
            tag.setRelationTab("wt_issue");
            tag.setRelationField("issue_uuid");
            tag.setTagBelongs(queryWtIssueParam.getTagBelongs());
            tag.setTagsId(queryWtIssueParam.getTagIds());
            // Same tag lookup as queryFmFlowList, but for wt_issue owners keyed by issue_uuid.
            ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
            List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
            List<String> idList = null;
            Map<String, List<QueryTagsRelationReturn>> listMaps = new HashMap<>();
            if (CollectionUtils.isNotEmpty(tagsList)) {
                idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect(Collectors.toList());
                listMaps = tagsList.stream().collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
            }

            WtIssue wtIssue = new WtIssue();
            if (!StrUtils.isNull(queryWtIssueParam.getIssueName())) {
                wtIssue.where().addLike(WtIssue.ISSUE_NAME, queryWtIssueParam.getIssueName());
            }
            if (CollectionUtils.isNotEmpty(queryWtIssueParam.getTagIds())) {
                // When a URL asks for tags that no issue carries, the method returns an empty list
                // at once, so issues gathered for earlier URLs are not returned either.
                if (CollectionUtils.isEmpty(idList)) {
                    List<WtIssue> wtIssueListCheck = new ArrayList<>();
                    return wtIssueListCheck;
                }
                wtIssue.where().addIn(WtIssue.ISSUE_UUID, idList);
            }
            // Only issues with data_flag 1 are read, newest first by creation date.
            wtIssue.where().addEq(WtIssue.DATA_FLAG, 1);
            wtIssue.setOrderBy(WtIssue.CRT_DATE.desc());
            List<WtIssue> mapList = new ArrayList<>();

            String allFlag = queryWtIssueParam.getAllFlag();
            // Only allFlag "Y" gives the unpaged query. Any other value, or none, uses the paged
            // one.
            if (!StrUtils.isNull(allFlag) && "Y".equals(allFlag)) {
                //非分页
                mapList = dao.findAll(wtIssue, false);
            } else {
                //分页
                mapList = dao.findAll(wtIssue, true);
            }
            Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;
            // Tags are attached only to issues that have relation rows, as in queryFmFlowList.
            mapList.stream().forEach(o -> {
                if (CollectionUtils.isNotEmpty(finalListMaps.get(o.getIssueUuid()))) {
                    o.setTags(finalListMaps.get(o.getIssueUuid()));
                }
            });
            // Issues are not deduplicated across URLs, so one issue can be listed twice.
            wtIssueList.addAll(mapList);
        }
        return wtIssueList;
    }

    /**
     * Only templates whose data flag is USABLE are returned. Unknown ids are skipped, and the
     * order follows the set's iteration order.
     */
    public List<FmTemplate> queryFmTemplateList(HashSet<String> templateIds) {
        Return msg = new Return();
        List<FmTemplate> fmTemplates = new ArrayList<>();

        for (String templateId : templateIds) {
            FmTemplate fmTemplate = new FmTemplate();
            fmTemplate.where().addEq(FmTemplate.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
            // One findOne runs per id, so a flow whose nodes name five distinct pages costs five
            // queries here.
            FmTemplate fmTemplate1 = dao.findOne(fmTemplate);
            if (fmTemplate1 != null) {
                fmTemplates.add(fmTemplate1);
            }

        }

        return fmTemplates;
    }

    @Override
    public ReturnMsg uploadFlow(MultipartFile zipFile) {
        // The task row is saved only when the method reaches its end. Early returns on unzip
        // failure, a flow import error or a missing type map record no task.
        SipProductSyncTask task = new SipProductSyncTask();
        task.setCrtDate(new Date());
        //上传zip包解压至本地
        //查询flow的文件
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        // Extraction happens only after the name, size and entry-path checks in unzipFile pass.
        Return msg = unzipFile(zipFile, pathName);
        // Any failure from unzipFile is reported with code 6030004 and ends the import before
        // anything is written to the database.
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004","文件上传失败"));
            return msg.msg();
        }
        File importDir = new File(pathName);
        List<File> fileList = new ArrayList<>();
        List<File> jsonList = new ArrayList<>();
        // Files in jsonList are read as exported flows. Files in fileList are uploaded as material
        // files at the end.
        FilesUtil.getAllFiles(importDir, jsonList, fileList);
        Ulog.info("获取需要读取的文件" + JsonUtils.toJson(jsonList));
        StringJoiner joiner = new StringJoiner(",");
        for (File jsonFile : jsonList) {
            // The file is read as UTF-8, one character at a time, into a string.
            // Try-with-resources closes the reader even when the import below throws.
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String jsonStr = sb.toString();
                Ulog.info("需要导入的流程数据为" + jsonStr);
                // The JSON is a flow as exportFlowJson wrote it, with module, routers, nodes,
                // pages, tag relations and question items embedded in the one object.
                FmFlow flow = JsonUtils.json2Class(jsonStr, FmFlow.class);
                joiner.add(flow.getFlowName());
                //执行流程数据导入
                FmFlow flowOld = new FmFlow();
                // Import is delete-then-insert keyed by the exported uuid, so importing the same
                // package again overwrites the same rows.
                flowOld.where().addEq(FmFlow.FLOW_UUID, flow.getFlowUuid()).model();
                //删除旧数据，新数据全删全插
                dao.delete(flowOld);
                dao.save(flow);
                //查询数据表中之前是否存在，存在的话先删掉
                ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
                scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, flow.getFlowUuid());
                scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, "flow_uuid");
                scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, "fm_flow");
                List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = flow.getScpzMaterialTagsRelationList();
                dao.delete(scpzMaterialTagsRelation1);
                //保存标签关联
                dao.save(scpzMaterialTagsRelationList);
                //遍历标签关联，先删后存标签
                for (ScpzMaterialTagsRelation s : scpzMaterialTagsRelationList){
                    ScpzTags scpzTagsJson = s.getScpzTags();
                    ScpzTags scpzTagsOld = new ScpzTags();
                    scpzTagsOld.where().addEq(ScpzTags.TAG_ID,s.getTagId());
                    dao.delete(scpzTagsOld);
                    dao.save(scpzTagsJson);
                }

                //收集类别  更新
                FmCollection fmCollection = flow.getCollection();
                FmCollection fmCollectionOld = new FmCollection();
                fmCollectionOld.where().addEq(FmCollection.COLL_ID, fmCollection.getCollId()).model();
                dao.delete(fmCollectionOld);
                dao.save(fmCollection);
                //路由-直接全删全插
                List<FmRouter> fmRouterList = flow.getFmRouterList();
                FmRouter fmRouterOld = new FmRouter();
                fmRouterOld.where().addEq(FmRouter.FLOW_UUID, flow.getFlowUuid()).model();
                dao.delete(fmRouterOld);
                dao.save(fmRouterList);
                // For each router, existing rule usage is cleared and the exported rules are saved
                // again. Nodes below follow the same pattern.
                for (FmRouter fmRouter : fmRouterList){
                    ruleUsedService.deleteByRelateFks(fmRouter.getRouterUuid(),"fm_router");
                    if (CollectionUtils.isNotEmpty(fmRouter.getRules())){
                        List<SaveRuleUsedParam> rules = fmRouter.getRules();
                        for (SaveRuleUsedParam saveRuleUsedParam : rules){
                            ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                        }
                    }
                }
                //节点-直接全删全插
                List<FmNode> fmNodeList = flow.getFmNodeList();
                FmNode fmNodeOld = new FmNode();
                fmNodeOld.where().addEq(FmNode.FLOW_UUID, flow.getFlowUuid()).model();
                dao.delete(fmNodeOld);
                dao.save(fmNodeList);
                for (FmNode fmNode : fmNodeList){
                    ruleUsedService.deleteByRelateFks(fmNode.getNodeNo(),"fm_node");
                    if (CollectionUtils.isNotEmpty(fmNode.getRules())){
                        List<SaveRuleUsedParam> rules = fmNode.getRules();
                        for (SaveRuleUsedParam saveRuleUsedParam : rules){
                            ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                        }
                    }
                }
                //页面
                List<FmTemplate> fmTemplates = flow.getFmTemplateList();
                // The type map is fetched for each flow file after that flow's row, tags, module,
                // routers and nodes were already replaced.
                Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
                // A missing type map aborts the import. Flows handled in earlier iterations stay
                // written.
                if (typeMap == null) {
                    msg.setFailMsg(new Message("6030003", "数据库缺少页面对应关系"));
                    return msg.msg();
                }
                // 没有页面时跳过页面和问答的导入
                if (StrUtils.isNull(fmTemplates)) {
                    continue;
                }
                for (FmTemplate fmTemplate : fmTemplates) {
                    // Each page is handled by its exported template id. Its old row, rules,
                    // attribute rules and attributes are removed before the rebuild.
                    String templateId = fmTemplate.getTemplateId();
                    // The old template row and its attributes are read before deletion and passed
                    // to createFormTemplate, which needs both the old and the new definition.
                    FmTemplate fmTemplateDb = dao.findOne(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
                    int tableCount = dao.delete(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
                    //页面规则
                    ruleUsedService.deleteByRelateFks(templateId,"fm_template");
                    FmTemplateAttributes attr = new FmTemplateAttributes();
                    attr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId);
                    List<FmTemplateAttributes> allOldAttr = dao.findAll(attr);
                    //属性规则
                    if (CollectionUtils.isNotEmpty(allOldAttr)){
                        for (FmTemplateAttributes attributes : allOldAttr) {
                            ruleUsedService.deleteByRelateFks(attributes.getAttrId(), "fm_template_attributes");
                        }
                    }
                    int columnCount = dao.delete(FmTemplateAttributes.n().where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).model());
                    Ulog.info("删除模板和属性关系成功--模板页面:" + tableCount + "--模板页面所属属性:" + columnCount);
                    //生成新表
                    ReturnMsg returnMsg = dynamicFormService.createFormTemplate(fmTemplate, fmTemplateDb, allOldAttr, typeMap);
                    Ulog.info(RequestUtils.return2Json(returnMsg));
                    // A failed page build is added to the detail messages but does not stop the
                    // import.
                    if (!returnMsg.isSuccessflag()) {
                        msg.getDtildMsg().addAll(returnMsg.getMsgList());
                    }
                    //保存标签
                    tagsService.saveScpzMaterialTagsRelationList(templateId, "template_id", "fm_template", fmTemplate.getScpzMaterialTagsRelationList());
                }
                //问答
                List<WtIssue> wtIssueList = flow.getWtIssueList();
                //判断是否有问答
                if (!StrUtils.isNull(wtIssueList)) {
                    for (WtIssue wtIssue : wtIssueList) {
                        //查询数据表中之前是否存在，存在的话先删掉
                        WtIssue wtIssueOld = new WtIssue();
                        wtIssueOld.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid()).model();
                        // Each issue is replaced by uuid. insertWtIssue then stores it and places
                        // it at its exported display order.
                        dao.delete(wtIssueOld);
                        //tag标签保存
                        tagsService.saveQueryTagsRelationReturn(wtIssue.getIssueUuid(), "issue_uuid", "wt_issue", wtIssue.getTags());

                        // 插入数据
                        insertWtIssue(wtIssue);
                        // 修改标签
                        AddTagsRelationParam add = new AddTagsRelationParam();
                        // emptyIfNull lets an issue without tags pass through the loop without a
                        // null check.
                        for  (QueryTagsRelationReturn tag: CollectionUtils.emptyIfNull(wtIssue.getTags())) {
                            ScpzMaterialTagsRelation scpzMaterialTagsRelationTemp = new ScpzMaterialTagsRelation();
                            scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, tag.getRelationFk());
                            scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, tag.getRelationField());
                            scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, tag.getRelationTab());
                            scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.TAG_BELONGS, tag.getTagBelongs());
                            scpzMaterialTagsRelationTemp.where().addEq(ScpzMaterialTagsRelation.TAG_ID, tag.getTagId());
                            List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationCheck = dao.findAll(scpzMaterialTagsRelationTemp);
                            // Tag relations already present for the same owner, tag and belonging
                            // are not inserted again. A missing tag row is created from the
                            // relation's own fields.
                            if (scpzMaterialTagsRelationCheck.size() > 0) {
                                continue;
                            }
                            ScpzTags scpzTags1 = new ScpzTags();
                            scpzTags1.where().addEq(ScpzTags.TAG_ID, tag.getTagId());
                            List<ScpzTags> all = dao.findAll(scpzTags1);
                            if (ObjectUtils.isEmpty(all)) {
                                ScpzTags scpzTags = new ScpzTags();
                                scpzTags.setTagId(tag.getTagId());
                                scpzTags.setTagName(tag.getTagName());
                                scpzTags.setTagCategories(tag.getTagCategories());
                                dao.save(scpzTags);
                            }
                            ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
                            // Each added link gets a fresh relation uuid, while the tag id and
                            // owner fields come from the exported tag entry.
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
            } catch (Exception e) {
                Ulog.error(e);
                e.printStackTrace();
                msg.setFailMsg("流程导入失败");
                return msg.msg();
            }
        }

        //查询txt文件，拿到json字符串
        List<File> fileList1 = new ArrayList<>();
        // Material data is restored only after every flow file succeeded, since any flow failure
        // has already returned.
        getAllFiles(importDir, fileList1, "fileList.txt");
        for (File jsonFile : fileList1){
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")){
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的素材数据为" + txtStr);
                // Each fileList.txt holds the MaterialDataList that getMaterial built during
                // export, with paths, materials, references, authorisations, tag relations and
                // tags.
                MaterialDataList scglMaterials = JsonUtils.json2Class(txtStr, MaterialDataList.class);
                //先存标签表
                if (CollectionUtils.isNotEmpty(scglMaterials.getScpzTags())){
                    // Material data is replaced table by table: rows with the exported ids are
                    // deleted and the exported rows inserted.
                    List<String> tagIds = scglMaterials.getScpzTags().stream().map(ScpzTags::getTagId).collect(Collectors.toList());
                    dao.delete(ScpzTags.n().where().addIn(ScpzTags.TAG_ID, tagIds).model());
                    dao.save(scglMaterials.getScpzTags());
                }
                //先删后存使用授权
                List<String> authorizationIds = scglMaterials.getScglAuthorizeds().stream().map(ScglAuthorized::getAuthorizationId).collect(Collectors.toList());
                dao.delete(ScglAuthorized.n().where().addIn(ScglAuthorized.AUTHORIZATION_ID, authorizationIds).model());
                dao.save(scglMaterials.getScglAuthorizeds());
                //先删后存素材管理
                List<String> materialIds = scglMaterials.getScglMaterials().stream().map(ScglMaterial::getMaterialId).collect(Collectors.toList());
                dao.delete(ScglMaterial.n().where().addIn(ScglMaterial.MATERIAL_ID, materialIds).model());
                dao.save(scglMaterials.getScglMaterials());
                //先删后存标签关联表
                List<String> relationUuids = scglMaterials.getScpzMaterialTagsRelations().stream().map(ScpzMaterialTagsRelation::getRelationUuid).collect(Collectors.toList());
                dao.delete(ScpzMaterialTagsRelation.n().where().addIn(ScpzMaterialTagsRelation.RELATION_UUID, relationUuids).model());
                dao.save(scglMaterials.getScpzMaterialTagsRelations());
                //先删后存引用表
                if (CollectionUtils.isNotEmpty(scglMaterials.getScpzReferences())){
                    List<String> referencedIds = scglMaterials.getScpzReferences().stream().map(ScpzReference::getReferencedId).collect(Collectors.toList());
                    dao.delete(ScpzReference.n().where().addIn(ScpzReference.REFERENCED_ID, referencedIds).model());
                    dao.save(scglMaterials.getScpzReferences());
                }
            } catch (Exception e) {
                // Errors in material data are logged at debug level and do not change the result
                // message.
                Ulog.debug(e);
            }
        }

        //查询component文件
        List<File> fileList2 = new ArrayList<>();
        List<File> fileList3 = new ArrayList<>();
        // These two files are found by exact name, while fileList.txt was found by a name-ending
        // match.
        getFileByName(importDir, fileList2, "component.txt");
        getFileByName(importDir, fileList3, "embedded.txt");
        for (File jsonFile : fileList2) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的埋点为" + txtStr);
                List<Component> component = JsonUtils.json2List(txtStr, Component.class);
                //先删后存组件
                dao.delete(Component.n().where().addIn(Component.COMPONENT_ID, component.stream().map(Component::getComponentId).collect(Collectors.toList())).model());
                dao.save(component);
            } catch (Exception e) {
                Ulog.debug(e);
            }
        }
        //查询embedded文件
        for (File jsonFile : fileList3) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的埋点为" + txtStr);
                List<FmEmbedded> embeddeds = JsonUtils.json2List(txtStr, FmEmbedded.class);
                //先删后存埋点
                dao.delete(FmEmbedded.n().where().addIn(FmEmbedded.SERNO, embeddeds.stream().map(AbsModel::getSerno).collect(Collectors.toList())).model());
                dao.save(embeddeds);
            } catch (Exception e) {
                Ulog.debug(e);
            }
        }
        //上传素材文件
        try {
            // Example: an extracted file at ".../fileList/smp/page/img/a.png" splits on "page/"
            // into a head and "img/a.png". Removing "/a.png" leaves folder "img", and the file is
            // uploaded there as "a.png".
            for (File pic :
                    fileList) {
                String path = pic.getPath();
                String[] str = new String[]{};
                String obsSplitPath = obsConfig.getObsSplitPath();
                if (path.contains("page/")) {
                    str = path.split("page/");
                } else if (path.contains(obsSplitPath)) {
                    str = path.split(obsSplitPath);
                } else {
                    // Files whose path holds neither "page/" nor the OBS split path are not
                    // uploaded.
                    continue;
                }
                String filePath = str[str.length - 1];
                filePath = filePath.replaceAll("/" + pic.getName(), "");
                sysDataService.uploadFileById(pic, filePath, pic.getName());
            }
        } catch (Exception e) {
            // The first failed upload ends the loop and the remaining files are not uploaded, yet
            // the import still finishes with a success message.
            e.printStackTrace();
            Ulog.debug(e);
            Ulog.info("素材文件导入异常--->" + e.getMessage());
        }
        //删除文件
        FilesUtil.delFile(pathName);
        String taskName = joiner.toString();
        task.setFuncModule("FLOW");
        task.setTaskType("IMP");
        task.setTaskName(taskName);
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        // The task row records the imported flow names with state FINISH once all stages ran.
        dao.save(task);
        msg.setSuccessMsg("流程导入成功");
        return msg.msg();
    }

    @Override
    public ReturnMsg uploadFlowNew(MultipartFile zipFile) {
        // Handles the package like uploadFlow. The per-table work moves into NodeAndTemplateParam,
        // MaterialParam, ComponentParam and EmbeddedParam, each built from the text of one
        // extracted file.
        SipProductSyncTask task = new SipProductSyncTask();
        task.setCrtDate(new Date());
        //上传zip包解压至本地
        //查询flow的文件
        Ulog.info("当前数据库方言" + dialect);
        // With NO_BACKSLASH_ESCAPES, MySQL stores backslashes in imported JSON literally instead
        // of treating them as escape characters.
        if (Objects.equals("MYSQL", dialect)){
            String sql = "SET SESSION sql_mode = 'NO_BACKSLASH_ESCAPES' ＃NOTCHECK";
            dao.update(sql);
        }
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        // Unzipping follows the session change, so the SQL mode is already set when the first
        // import statement runs.
        Return msg = unzipFile(zipFile, pathName);
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004","文件上传失败"));
            return msg.msg();
        }
        File importDir = new File(pathName);
        List<File> fileList = new ArrayList<>();
        List<File> jsonList = new ArrayList<>();
        FilesUtil.getAllFiles(importDir, jsonList, fileList);
        Ulog.info("获取需要读取的文件" + JsonUtils.toJson(jsonList));
        StringJoiner joiner = new StringJoiner(",");
        for (File jsonFile : jsonList) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String jsonStr = sb.toString();
                Ulog.info("需要导入的流程数据为" + jsonStr);
                // The constructor takes the raw JSON, and the step methods below work on what it
                // holds.
                NodeAndTemplateParam flow = new NodeAndTemplateParam(jsonStr);
                joiner.add(flow.getFlow().getFlowName());
                // For each file these steps run in this order, and an exception in any of them
                // stops the whole import.
                flow.updateFlow();
                flow.uploadTags();
                flow.uploadTemplate();
                flow.uploadRouters();
                flow.uploadNodes();
                flow.uploadTemplateLists();
                flow.uploadWtIssue();
                flow.saveFlowRelation();
            } catch (Exception e) {
                Ulog.error(e);
                e.printStackTrace();
                msg.setFailMsg("流程导入失败");
                return msg.msg();
            }
        }

        //查询txt文件，拿到json字符串
        List<File> fileList1 = new ArrayList<>();
        getAllFiles(importDir, fileList1, "fileList.txt");
        for (File jsonFile : fileList1){
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")){
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的素材数据为" + txtStr);
                // Like the flow step, each material file is parsed by its parameter object, which
                // then writes the rows. Failures are logged at debug level and skipped.
                MaterialParam materialParam = new MaterialParam(txtStr);
                materialParam.updateMaterial();
            } catch (Exception e) {
                Ulog.debug(e);
            }
        }

        //查询component文件
        List<File> fileList2 = new ArrayList<>();
        getFileByName(importDir, fileList2, "component.txt");
        for (File jsonFile : fileList2) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的埋点为" + txtStr);
                // Each component.txt is parsed and written through ComponentParam, and a failure
                // in one file does not stop the others.
                ComponentParam componentParam = new ComponentParam(txtStr);
                componentParam.updateComponent();
            } catch (Exception e) {
                Ulog.debug(e);
            }
        }
        //查询embedded文件
        List<File> fileList3 = new ArrayList<>();
        getFileByName(importDir, fileList3, "embedded.txt");
        for (File jsonFile : fileList3) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的埋点为" + txtStr);
                // Each embedded.txt goes through EmbeddedParam the same way.
                EmbeddedParam embeddeds = new EmbeddedParam(txtStr);
                embeddeds.updateEmbedded();
            } catch (Exception e) {
                Ulog.debug(e);
            }
        }
        //上传素材文件
        try {
            for (File pic :
                    fileList) {
                String path = pic.getPath();
                String[] str = new String[]{};
                String obsSplitPath = obsConfig.getObsSplitPath();
                if (path.contains("page/")) {
                    str = path.split("page/");
                } else if (path.contains(obsSplitPath)) {
                    str = path.split(obsSplitPath);
                } else {
                    continue;
                }
                String filePath = str[str.length - 1];
                filePath = filePath.replaceAll("/" + pic.getName(), "");
                sysDataService.uploadFileById(pic, filePath, pic.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.debug(e);
            Ulog.info("素材文件导入异常--->" + e.getMessage());
        }
        //删除文件
        FilesUtil.delFile(pathName);
        String taskName = joiner.toString();
        task.setFuncModule("FLOW");
        task.setTaskType("IMP");
        task.setTaskName(taskName);
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        dao.save(task);
        msg.setSuccessMsg("流程导入成功");
        return msg.msg();
    }

    //问答插入
    public ReturnMsg insertWtIssue(WtIssue wtIssue) {
        // Called by uploadFlow for each exported issue after its old row was deleted. It
        // validates, saves the issue at the end of the order, moves it, and returns the stored
        // row.
        Return msg = new Return();
        // 必输字段校验
        if (StrUtils.isNull(wtIssue.getIssueName())){
            msg.setFailMsg("问题名称不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(wtIssue.getAnser())){
            msg.setFailMsg("问题答案不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(wtIssue.getDisplayOrder())){
            msg.setFailMsg("问题序号不能为空！");
            return msg.msg();
        }

        WtIssue issue01 = new WtIssue();
        // The highest display_order over all issues is read from the "max_display_order" property
        // of the grouped result.
        issue01.where().addIsNotNull(WtIssue.DISPLAY_ORDER);
        // Grouped query over all issues that have a display order, taking the maximum as the
        // "max_display_order" property.
        issue01.groupBy().max(WtIssue.DISPLAY_ORDER);
        WtIssue maxIssue = dao.findOne(issue01);

        int maxDisplayOrder = 0;
        // When no issue has a display order yet, the property is empty and max stays 0, so the new
        // issue is first saved at 1.
        if (!StrUtils.isNull(maxIssue.getOtherProperty("max_display_order")) && !maxIssue.getOtherProperty("max_display_order").equals("")) {
            maxDisplayOrder = Integer.parseInt(maxIssue.getOtherProperty("max_display_order").toString());
        }
        // getDisplayOrder is unboxed to int. The required-field check above has already refused a
        // missing order.
        int finalDisplayOrder = wtIssue.getDisplayOrder();
        WtIssue issue02 = new WtIssue();
        // The row is first saved at max + 1, then updateDisplayorder is called with the requested
        // order. For example, with max 7 and requested 3, it is saved at 8 and then moved to 3.
        // Only uuid, name and answer are copied from the input.
        issue02.setDisplayOrder(maxDisplayOrder+1);
        issue02.setIssueUuid(wtIssue.getIssueUuid());
        issue02.setIssueName(wtIssue.getIssueName());
        issue02.setAnser(wtIssue.getAnser());
        dao.save(issue02);
        issue02.setDisplayOrder(finalDisplayOrder);
        wtIssueServiceImpl.updateDisplayorder(issue02);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));


        // The row is read back by uuid, so the returned data shows the order updateDisplayorder
        // gave it.
        WtIssue wtIssue03 = new WtIssue();
        wtIssue03.where().addEq(WtIssue.ISSUE_UUID,wtIssue.getIssueUuid());
        WtIssue issue04 = dao.findOne(wtIssue03);

        msg.setDataTable(new Object[]{issue04});

        return msg.msg();
    }

    @Override
    public ReturnMsg copyFmFlow(FmFlowCopyVo fmFlowCopyVo) {
        // Copies a flow with its tag links, nodes, node rules, page templates, routers, router
        // rules and child-flow relations under new ids. The old-to-new node numbers kept in nodeNo
        // let the routers be rewired.
        String flowUuid = fmFlowCopyVo.getFlowUuid();
        Return msg = new Return();
        // 必输字段校验
        if (StrUtils.isNull(flowUuid)){
            msg.setFailMsg("流程uuid不能为空！");
            return msg.msg();
        }
        // The source flow must exist. Its row is reused below as the new flow's row with a new
        // uuid.
        FmFlow flow = dao.findOne(FmFlow.n().where().addEq(FmFlow.FLOW_UUID, flowUuid).model());
        if (flow == null) {
            msg.setFailMsg("该流程不存在！");
            return msg.msg();
        }
        // 校验不同流程同一模块下重复
        FmFlow flowCheck = new FmFlow();
        // The duplicate check uses the requested module and name. When no new name is given, the
        // copy gets a timestamped name further down.
        flowCheck.where().addEq(FmFlow.COLL_ID, fmFlowCopyVo.getNewCollId());
        flowCheck.where().addEq(FmFlow.FLOW_NAME, fmFlowCopyVo.getNewFlowName());
        List<FmFlow> fmFlowDb = dao.findAll(flowCheck);
        if (CollectionUtils.isNotEmpty(fmFlowDb)) {
            msg.setFailMsg("同一模块下流程名称不能重复");
            return msg.msg();
        }
        HashMap<String, String> templateIds = new HashMap<>();
        HashMap<String, String> nodeNo = new HashMap<>();
        HashMap<String, String> flowId = new HashMap<>();
        String flUuid = UUID.uuid();
        flowId.put(flowUuid, flUuid);

        //标签关联
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, flowUuid);
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, "flow_uuid");
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, "fm_flow");
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
        // Copied tag relations get new relation uuids and point at the new flow.
        scpzMaterialTagsRelationList.stream().forEach(s -> {
            String uuid1 = UUID.uuid();
            s.setRelationUuid(uuid1);
            s.setSerno(null);
            s.setRelationFk(flUuid);
            s.setCrtDate(new Date());
            s.setMdfDate(new Date());
        });
        dao.save(scpzMaterialTagsRelationList);
        // Nodes are copied one at a time, each under a new node number recorded in nodeNo.
        List<FmNode> fmNodeList = dao.findAll(FmNode.n().where().addEq(FmNode.FLOW_UUID, flowUuid).model());
        for (FmNode fmNode : fmNodeList) {
            String uUidFmNode = UUID.uuid();
            // A template id is drawn for every node but used only when the node is a page node.
            String uUidTem = UUID.uuid();
            // Page nodes get a copy of their template under a new id in the target module.
            // Child-flow nodes keep pointing at the original child flow.
            if (!StrUtils.isNull(fmNode.getRelateFk()) && !StrUtils.isNull(fmNode.getRelateTab()) && !StrUtils.isNull(fmNode.getRelateField()) && !fmNode.getNodeType().equals("child_flow")) {
                String templateId = fmNode.getRelateFk();
                FmTemplateVo fmTemplateVo = new FmTemplateVo();
                fmTemplateVo.setTemplateId(templateId);
                fmTemplateVo.setTemplateIdNew(uUidTem);
                fmTemplateVo.setCollId(fmFlowCopyVo.getNewCollId());
                formTemplateService.copyFormTemplate(fmTemplateVo);
                templateIds.put(templateId, uUidTem);
                fmNode.setRelateFk(uUidTem);
            }
            // 节点规则
            FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
            fkRulesReqParam.setRelateField("node_no");
            fkRulesReqParam.setRelateTab("fm_node");
            fkRulesReqParam.setRelateFk(fmNode.getNodeNo());
            // Node rules are saved again against the new node number. The local saveRuleUsed gives
            // each copy a new rule id.
            List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
            if (CollectionUtils.isNotEmpty(saveRuleUsedParams)){
                for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams){
                    saveRuleUsedParam.setRelateFk(uUidFmNode);
                    saveRuleUsed(saveRuleUsedParam);
                }
            }
            nodeNo.put(fmNode.getNodeNo(), uUidFmNode);
            // serno is cleared, so the save inserts a new row instead of overwriting the source
            // node.
            fmNode.setFlowUuid(flUuid);
            fmNode.setSerno(null);
            fmNode.setNodeNo(uUidFmNode);
            String name2 = fmNode.getNodeName().substring(0,fmNode.getNodeName().lastIndexOf("copy")+1);
            // A name without "copy" becomes name + "copy" + current millis, for example "Start"
            // becomes "Startcopy<millis>".
            if (StrUtils.isNull(name2) || name2.equals("")){
                name2 = fmNode.getNodeName()+"copy" ;
            }
            name2 = name2 + System.currentTimeMillis();
            fmNode.setNodeName(name2);
            fmNode.setCrtDate(new Date());
            fmNode.setMdfDate(new Date());
            dao.save(fmNode);
        }
        // Routers are copied after nodes because their endpoints are remapped through the nodeNo
        // map filled above. An endpoint outside this flow's nodes keeps its old value.
        List<FmRouter> fmRouterList = dao.findAll(FmRouter.n().where().addEq(FmRouter.FLOW_UUID, flowUuid).model());
        for (FmRouter fmRouter : fmRouterList) {
            String node = fmRouter.getNodeNo();
            String descNode = fmRouter.getDestNode();
            String uUidFmRouter = UUID.uuid();
            // 路由规则
            FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
            fkRulesReqParam.setRelateField("router_uuid");
            fkRulesReqParam.setRelateTab("fm_router");
            fkRulesReqParam.setRelateFk(fmRouter.getRouterUuid());
            List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
            if (CollectionUtils.isNotEmpty(saveRuleUsedParams)){
                for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams){
                    saveRuleUsedParam.setRelateFk(uUidFmRouter);
                    saveRuleUsed(saveRuleUsedParam);
                }
            }
            for (String id : nodeNo.keySet()) {
                if (fmRouter.getNodeNo().equals(id)) {
                    node = nodeNo.get(id);
                }
                if (fmRouter.getDestNode().equals(id)) {
                    descNode = nodeNo.get(id);
                }
            }
            fmRouter.setFlowUuid(flUuid);
            fmRouter.setSerno(null);
            fmRouter.setRouterUuid(uUidFmRouter);
            // A router without a name keeps it empty. A named router gets a "copy" suffix plus the
            // current millis, as nodes do.
            if (!StrUtils.isNull(fmRouter.getRouterName()) && !fmRouter.getRouterName().equals("")){
                String  name3 = fmRouter.getRouterName().substring(0,fmRouter.getRouterName().lastIndexOf("copy")+1);
                if (StrUtils.isNull(name3) || name3.equals("")){
                    name3 = fmRouter.getRouterName()+"copy" ;
                }
                name3 = name3 + System.currentTimeMillis();
                fmRouter.setRouterName(name3);
            }
            fmRouter.setNodeNo(node);
            fmRouter.setDestNode(descNode);
            fmRouter.setCrtDate(new Date());
            fmRouter.setMdfDate(new Date());
            dao.save(fmRouter);
        }
        // The flow row is saved last. Without a new name, "copy" plus the current millis is
        // appended to the old one.
        flow.setFlowUuid(flUuid);
        flow.setSerno(null);
        // Without a new module id, the copy stays in the source flow's module.
        if (!StrUtils.isNull(fmFlowCopyVo.getNewCollId())){
            flow.setCollId(fmFlowCopyVo.getNewCollId());
        }
        if (!StrUtils.isNull(fmFlowCopyVo.getNewFlowName())){
            flow.setFlowName(fmFlowCopyVo.getNewFlowName());
        }else {
            flow.setFlowName(flow.getFlowName()+"copy"+System.currentTimeMillis());
        }

        // Child-flow relations are copied so that the new flow links the same child flows.
        List<FmFlowRelation> fmFlowRelation = dao.findAll(FmFlowRelation.n().where().addEq(FmFlowRelation.FLOW_UUID, flowUuid).model());
        // Relation rows keep their child uuids and only take the new parent uuid, with serno
        // cleared for insertion.
        fmFlowRelation.forEach(o -> {
            o.setCrtDate(new Date());
            o.setMdfDate(new Date());
            o.setFlowUuid(flUuid);
            o.setSerno(null);
        });

        flow.setCrtDate(new Date());
        flow.setMdfDate(new Date());
        dao.save(flow);
        dao.save(fmFlowRelation);
        msg.setSuccessMsg("流程复制成功");
        return msg.msg();
    }

    /**
     * @Title: saveRuleUsed
     * @Description: 保存规则
     * @param saveRuleUsedParam
     * @return ReturnMsg
     */
    public ReturnMsg saveRuleUsed(SaveRuleUsedParam saveRuleUsedParam) {
        Return msg = new Return();
        // 创建ruleId
        String newRuleId = UUID.shortUUID();
        // A blank relate key fails before any row is written.
        if (StrUtils.isNull(saveRuleUsedParam.getRelateFk())) {
            msg.setFailMsg("节点编码不能为空");
            return msg.msg();
        }
        // 保存规则表、规则参数表、规则常量表
        this.saveRules(saveRuleUsedParam, newRuleId);
        return msg.setSuccessMsg(new Message("2010005","保存成功")).msg();
    }

    /**
     * @Title: saveRules
     * @Description: 保存规则表、规则参数表、规则常量表
     * @param saveRuleUsedParam, newRuleId
     * @return ReturnMsg
     */
    private ReturnMsg saveRules(SaveRuleUsedParam saveRuleUsedParam, String newRuleId) {
        Return r = new Return();
        // 参数为空时判断
        if (saveRuleUsedParam == null) {
            r.setFailMsg("参数不可为空！");
            return r.msg();
        }

        DsnRules ruleNew = new DsnRules();
        // Matching properties are copied from the parameter. serno is cleared below so the saved
        // row does not carry the source's serno.
        BeanUtils.copyProperties(saveRuleUsedParam,ruleNew);
        // 必输字段
        if (StrUtils.isNull(ruleNew.getRuleInfo())) {
            r.setFailMsg("[规则信息]不能为空!");
            return r.msg();
        }

        // 保存规则主数据 DsnRules
        ruleNew.setRuleId(newRuleId);
        // The rule template id is taken from the parameter, the same value the counter update
        // below uses.
        ruleNew.setRuleTemplateId(saveRuleUsedParam.getRuleTemplateId());
        ruleNew.setSerno(null);
        ruleNew.setCrtDate(new Date());
        ruleNew.setMdfDate(new Date());
        dao.save(ruleNew);

        // The template's usage counter rises once for every rule saved through this path.
        String ruleTemplateId = saveRuleUsedParam.getRuleTemplateId();
        // 1.模板使用次数+1
        updateUseNumber(ruleTemplateId);

        // 保存规则子数据(参数) DsnRulesParam
        if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getParams())) {
            List<DsnRulesParam> consts = saveRuleUsedParam.getParams();

            for (DsnRulesParam dsnRulesParam : consts) {
                // Params and constants are re-keyed to the new rule id and their serno cleared, so
                // each save inserts new rows. The caller's objects are changed in place.
                dsnRulesParam.setSerno(null);
                dsnRulesParam.setRuleId(newRuleId);
                dsnRulesParam.setCrtDate(new Date());
                dsnRulesParam.setMdfDate(new Date());
            }

            dao.save(consts);
        }

        // 保存规则子数据(常量) DsnRulesConst
        if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getConsts())) {
            List<DsnRulesConst> consts = saveRuleUsedParam.getConsts();

            for (DsnRulesConst dsnRulesConst : consts) {
                dsnRulesConst.setSerno(null);
                dsnRulesConst.setRuleId(newRuleId);
                dsnRulesConst.setCrtDate(new Date());
                dsnRulesConst.setMdfDate(new Date());
            }

            dao.save(consts);
        }

        return r.msg();
    }

    /**
     * @Title: updateUseNumber
     * @Description: 保存规则时，使用次数+1
     * @param ruleId
     */
    public void updateUseNumber(String ruleId) {
        // 查询模板数据
        DsnRulesTemplate dsnRulesTemplate = dao.findOne(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.RULE_ID, ruleId).model());
        // No template row means no counter change. A null count becomes 1; otherwise it is raised
        // by one, so 4 becomes 5.
        if (dsnRulesTemplate != null) {
            // 使用次数+1
            dsnRulesTemplate.setUseNumber(StrUtils.isNull(dsnRulesTemplate.getUseNumber()) ? 1 : dsnRulesTemplate.getUseNumber() + 1);
            // The fetched row doubles as the update filter through its rule_id condition.
            dsnRulesTemplate.where().addEq(DsnRulesTemplate.RULE_ID, ruleId);
            dao.update(dsnRulesTemplate);
        }
    }

    private void copyTemplate(String uUidNodeTem, String templateId) {
        FmTemplate fmTemplate = new FmTemplate();
        FmTemplate fmTemplateDb = dao.findOne(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
        // Every property of the stored page is copied first. The new id, serno, name, code and
        // state then overwrite the copied values.
        BeanUtils.copyProperties(fmTemplateDb, fmTemplate);
        // 页面名称加上新页面ID和副本后缀
        String templateName = fmTemplate.getTemplateName();
        String templateNameNew = templateName + "_" + uUidNodeTem + "副本";
        // Copied pages start in state "OFF".
        fmTemplate.setState("OFF");
        fmTemplate.setTemplateName(templateNameNew);
        Ulog.info(templateName + "--复制表单模板到--" + templateNameNew);
        //页面ID
        fmTemplate.setTemplateId(uUidNodeTem);
        Ulog.info(templateId + "复制表单模板到" + uUidNodeTem);
        // 塞主ID
        String serno = fmTemplate.getSerno();
        String sernoNew = UUID.snowId() + "";
        fmTemplate.setSerno(sernoNew);
        Ulog.info(serno + "复制表单模板到" + sernoNew);
        // String.replaceAll treats the old id, serno and name as regular expressions, and each is
        // replaced wherever it occurs in the template JSON.
        String templateJson = fmTemplate.getTemplateJson();
        // 替换页面id( uUidNodeTem,sernoNew,templateNameNew)
        fmTemplate.setTemplateJson(templateJson.replaceAll(templateId, uUidNodeTem).replaceAll(serno, sernoNew).replaceAll(templateName, templateNameNew));
        // 替换pageCode
        String templateCode = fmTemplate.getTemplateCode();
        String templateCodeNew = fmTemplate.getTemplateCode();
        if (!StrUtils.isNull(templateCode)){
            // The code keeps everything up to and including the last "_" and appends a short id
            // derived from the new template id. For example "page_abc" becomes "page_" + short id.
            // A code without "_" becomes only the short id.
            templateCodeNew = templateCode.substring(0, templateCode.lastIndexOf("_")+1     )+ UUIDUtils.shortUUID(uUidNodeTem);
        }
        fmTemplate.setTemplateCode(templateCodeNew);
        // 保存页面
        dao.save(fmTemplate);
        // 复制标签
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, templateId);
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, "template_id");
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, "fm_template");
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
        // Copied tag links get new relation uuids and point at the new template id; serno is
        // cleared for insertion.
        scpzMaterialTagsRelationList.stream().forEach(o -> {
            String uUid = UUID.uuid();
            o.setSerno(null);
            o.setRelationUuid(uUid);
            o.setRelationFk(uUidNodeTem);
        });
        dao.save(scpzMaterialTagsRelationList);

        // Attributes are copied before the table is built, because copyFormAttr sets the attribute
        // list that createDBTable reads below.
        copyFormAttr(templateId, fmTemplate);
        // 复制页面规则(直接复制修改即可)
        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
        fkRulesReqParam.setRelateField("template_id");
        fkRulesReqParam.setRelateTab("fm_template");
        fkRulesReqParam.setRelateFk(templateId);
        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
        if (CollectionUtils.isNotEmpty(saveRuleUsedParams)){
            for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams){
                saveRuleUsedParam.setRelateFk(uUidNodeTem);
                // ruleId is cleared before each rule is saved under the new template id.
                saveRuleUsedParam.setRuleId(null);
                ruleUsedService.saveRuleUsed(saveRuleUsedParam);
            }
        }
        // 物理表创建
        if (CollectionUtils.isNotEmpty(fmTemplate.getAttrList())) {
            Ulog.info(templateId + "复制表单模板到" + uUidNodeTem + "开始创建动态表");
            Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
            dynamicFormService.createDBTable(fmTemplate.getAttrList(), typeMap, fmTemplate);
        }
    }

    public void copyFormAttr(String templateId, FmTemplate fmTemplate) {


        // Reads the template's usable attributes in display order and gives each a new id, serno
        // and template id. It rewires parent links, copies rich-text rows and rules, then saves
        // all the attributes.
        String templateIdNew = fmTemplate.getTemplateId();
        List<FmTemplateAttributes> fmTemplateAttrAll = new ArrayList<>();
        // 模板结构-查询
        FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
        fmTemplateAttributes.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                .addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        fmTemplateAttributes.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        fmTemplateAttrAll = dao.findAll(fmTemplateAttributes);//条件查询出所有字段属性结构

        // 属性信息复制
        if (CollectionUtils.isNotEmpty(fmTemplateAttrAll)) {
            // 生成新属性id
            Map<String, String> attrIdNewMap = new HashMap<>();
            // All new attribute ids are made before the loop, so parent links and references in
            // other attributes' JSON can be remapped whatever the order.
            fmTemplateAttrAll.forEach(a -> attrIdNewMap.put(a.getAttrId(), UUID.uuid()));
            Ulog.info(templateId + "复制表单模板到" + templateIdNew + "开始属性复制");
            //遍历模板中字段属性
            for (FmTemplateAttributes attr : fmTemplateAttrAll) {
                String attrId = attr.getAttrId();
                String newAttrId = attrIdNewMap.get(attrId);
                // The serno comes from a snowflake id rendered as a string, separate from the
                // attribute id taken from the map.
                String attrSernoNew = UUID.snowId() + "";
                String attrJson = attr.getAttrJson();
                String attrJsonNew = getNewAttrJson(attrJson, attrIdNewMap, templateId, templateIdNew);

                //属性json替换
                attr.setAttrJson(attrJsonNew);
                // 塞主id
                attr.setAttrId(newAttrId);
                attr.setSerno(attrSernoNew);
                // 塞模板id
                attr.setTemplateId(templateIdNew);
                String upAttr = attr.getUpAttr();
                // "0" marks a top-level attribute and is kept as it is.
                if (!"0".equals(upAttr)) {
                    // 塞父级属性id
                    attr.setUpAttr(attrIdNewMap.get(upAttr));
                }
                // 复制富文本内容
                if ("richText".equals(attr.getComponentType()) || "wangeditorText".equals(attr.getComponentType())) {
                    String editorContent = attr.getEditorContent();
                    List<FmTemplateText> fmTemplateTextList = new ArrayList<>();
                    // Rich text without inline content is copied from its stored text rows. Inline
                    // content becomes one new text row.
                    if (StrUtils.isNull(editorContent)) {
                        FmTemplateText fmTemplateText = new FmTemplateText();
                        fmTemplateText.where().addEq(FmTemplateText.ATTR_ID, attrId)
                                .addEq(FmTemplateText.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
                        fmTemplateTextList = dao.findAll(fmTemplateText);
                        if (CollectionUtils.isNotEmpty(fmTemplateTextList)) {
                            for (FmTemplateText text : fmTemplateTextList) {
                                text.setSerno(null);
                                //塞新属性id
                                text.setAttrId(newAttrId);
                            }
                            dao.save(fmTemplateTextList);
                        }
                    } else {
                        FmTemplateText fmTemplateText = new FmTemplateText();
                        fmTemplateText.setTextContent(editorContent);
                        fmTemplateText.setAttrId(newAttrId);
                        dao.save(fmTemplateText);
                    }
                }
                // 复制属性规则(直接复制修改即可)
                FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
                fkRulesReqParam.setRelateField("attr_id");
                fkRulesReqParam.setRelateTab("fm_template_attributes");
                // Rules owned by the old attribute id are read and saved again under the new
                // attribute id, with ruleId cleared.
                fkRulesReqParam.setRelateFk(attrId);
                List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
                if (CollectionUtils.isNotEmpty(saveRuleUsedParams)){
                    for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams){
                        saveRuleUsedParam.setRelateFk(newAttrId);
                        saveRuleUsedParam.setRuleId(null);
                        ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                    }
                }
            }
            fmTemplate.setAttrList(fmTemplateAttrAll);
            // Attributes are saved after the loop, and the same list is set on the template for
            // its caller.
            dao.save(fmTemplateAttrAll);
        }


    }

    private Return unzipFile(MultipartFile file, String path) {
        // Order of work: name and size check, folder creation, entry-path check, then extraction
        // into the same folder.
        String fileName = file.getOriginalFilename();
        long fileSize = file.getSize();
        // 文件上传前的校验
        Return msg = checkFile(fileName, fileSize);
        if (!msg.isSuccessflag()) {
            return msg;
        }
        try {
            File destFile = new File(path);
            // The target folder exists before the entry check, which resolves every entry against
            // its canonical path.
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            // All entries are checked before extraction starts, so an archive that fails the check
            // leaves the target folder empty.
            if (!isEntriesInsideFolder(file, destFile)) {
                msg.setFailMsg(new Message("6030004", "文件上传失败"));
                return msg;
            }
            // A fresh getInputStream call supplies the data for extraction, since the check
            // consumed its own stream.
            FileUtils.unzip(file.getInputStream(),path);
        } catch (Exception e) {
            // Any I/O failure during the check or the unzip escapes as a RuntimeException instead
            // of a failed Return.
            throw new RuntimeException(e);
        }
        return msg;
    }

    private boolean isEntriesInsideFolder(MultipartFile file, File destDir) throws IOException {
        // Example: with destDir /tmp/u, entry "a/b.json" resolves to /tmp/u/a/b.json and passes,
        // while "../x.json" resolves to /tmp/x.json and fails.
        String basePath = destDir.getCanonicalPath();
        // The prefix ends in a separator, so a sibling folder such as /tmp/u2 does not count as
        // lying inside /tmp/u.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // ISO-8859-1 maps every byte to a character, so entry names in any encoding decode without
        // error. Only the "/", "\\" and ".." structure matters for this check.
        try (ZipInputStream zis = new ZipInputStream(file.getInputStream(), StandardCharsets.ISO_8859_1)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Backslashes are turned into "/" so that Windows-style entry names are checked as
                // path separators.
                String name = entry.getName().replace('\\', '/');
                // Names starting with "/" after the backslash conversion are refused outright,
                // before any path is resolved.
                if (name.startsWith("/")) {
                    return false;
                }
                // Every entry must resolve, after canonicalisation, to destDir itself or to a path
                // under it. Absolute names and names that climb out with ".." make the whole
                // archive fail before anything is extracted.
                String entryPath = new File(destDir, name).getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 文件上传前的校验
     *
     * @param fileName
     * @param fileSize
     * @return
     */
    private Return checkFile(String fileName, long fileSize) {
        // The checks all write to the same Return, and all three run before it is returned.
        Return msg = new Return();
        // 校验是否有扩展名
        if (fileName.indexOf(".") < 0) {
            msg.setFailMsg(new Message("6030004",
                    "只能上传扩展名为[" + ALLOW_SUFFIX + "]的文件"));
        }
        // 校验扩展名
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1)
                .toLowerCase();
        // For "Flows.ZIP" the suffix is "zip", and "." + suffix equals ALLOW_SUFFIX.
        if (!ALLOW_SUFFIX.equals("." + suffix)) {
            msg.setFailMsg(new Message("6030004",
                    "只能上传扩展名为[" + ALLOW_SUFFIX + "]的文件"));
        }
        // 校验文件大小
        if (fileSize <= 0) {
            // A size of zero or less is refused with its own message.
            msg.setFailMsg(new Message("6030004",
                    "文件必须大于0KB"));
        }
        return msg;
    }


    /**
     * 模板重复复制newTem替换新Id
     *
     * @param attrJson
     * @param attrIdNewMap
     * @param templateId
     * @param templateIdNew
     * @return
     */
    private String getNewAttrJson(String attrJson, Map<String, String> attrIdNewMap, String templateId, String templateIdNew) {
        // 模板id替换
        String returnJson = attrJson.replaceAll(templateId, templateIdNew);
        // 属性id替换
        for (Map.Entry<String, String> entry : attrIdNewMap.entrySet()) {
            // Replacement runs through replaceAll, with each old attribute id used as the pattern.
            // For example, with the map {a1→b2}, "up":"a1" becomes "up":"b2".
            returnJson = returnJson.replaceAll(entry.getKey(), entry.getValue());
        }
        return returnJson;
    }


    /**
     * 获取所有json文件
     *
     * @param dir  文件目录
     * @param file 文件列表
     */
    public void getAllFiles(File dir, List<File> file) {
        // Recursive. Only files ending in ".json" are collected, and every regular file is logged.
        int i = 0;
        File[] files = dir.listFiles();
        for (; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getAllFiles(files[i], file);
            } else {
                String name = files[i].getName();
                if (name.endsWith(".json")) {
                    File file1 = files[i];
                    file.add(file1);
                }
                Ulog.info(files[i]);
            }
        }
    }

    /**
     * 按文件名获取文件
     *
     * @param dir  文件目录
     * @param file 文件列表
     */
    public void getFileByName(File dir, List<File> file, String fileName) {
        // Collects files whose name equals fileName exactly, at any depth.
        int i = 0;
        File[] files = dir.listFiles();
        for (; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getFileByName(files[i], file, fileName);
            } else {
                String name = files[i].getName();
                // Unlike the name-ending match of the fileType variant, only an exact name matches
                // here.
                if (name.equals(fileName)) {
                    File file1 = files[i];
                    file.add(file1);
                }
                Ulog.info(files[i]);
            }
        }
    }

    /**
     * 按文件后缀获取文件
     *
     * @param dir  文件目录
     * @param file 文件列表
     */
    public void getAllFiles(File dir, List<File> file, String fileType) {
        // Matches by name ending, so "fileList.txt" also matches a file named "xfileList.txt".
        int i = 0;
        File[] files = dir.listFiles();
        for (; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getAllFiles(files[i], file, fileType);
            } else {
                String name = files[i].getName();
                if (name.endsWith(fileType)) {
                    File file1 = files[i];
                    file.add(file1);
                }
                Ulog.info(files[i]);
            }
        }
    }


    @Override
    public ReturnMsg addTagsRelation(AddTagsRelationParam add) {
        Return msg = new Return();

        //参数为空时判断
        if (add == null) {
            msg.setFailMsg("数据传输为空!");
            return msg.msg();
        }
        if (StrUtils.isNull(add.getUuid())) {
            msg.setFailMsg("uuid不能为空！");
            return msg.msg();
        }
        //删除关联关系表旧数据
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        // Replaces all relations of this owner (fk, field and tab) with the given tag ids.
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid());
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField());
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab());
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
        // The delete runs only when the lookup found rows, and it uses the same three owner
        // conditions.
        if (!scpzMaterialTagsRelationList.isEmpty() && scpzMaterialTagsRelationList.size() > 0){
            dao.delete(ScpzMaterialTagsRelation.n().where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid()).addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField()).addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab()).model());
        }

        // Ids are checked only after the old relations are deleted. A blank or unknown id stops
        // the loop with the earlier ids saved and the later ones not.
        for (String tagsId : add.getTagsId()){
            if (StrUtils.isNull(tagsId)){
                msg.setFailMsg("标签ID不能为空！");
                return msg.msg();
            }
            ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
            //根据标签id查询标签
            ScpzTags scpzTags = new ScpzTags();
            scpzTags.where().addEq(ScpzTags.TAG_ID, tagsId);
            // Tag ids must already exist in scpz_tags. Unlike addTagsRelationList, no tag is
            // created here.
            List<ScpzTags> scpzTagsList = dao.findAll(scpzTags);
            if (scpzTagsList.isEmpty() || scpzTagsList.size() == 0){
                msg.setFailMsg("标签id:"+tagsId+"不存在");
                return msg.msg();
            }
            String uUid = UUID.uuid();
            scpzMaterialTagsRelation.setRelationFk(add.getUuid());
            scpzMaterialTagsRelation.setTagId(tagsId);
            scpzMaterialTagsRelation.setRelationUuid(uUid);
            scpzMaterialTagsRelation.setRelationTab(add.getRelationTab());
            scpzMaterialTagsRelation.setRelationField(add.getRelationField());
            // tagBelongs is stored on each new link but is not part of the delete filter above, so
            // links of every tagBelongs for this owner are replaced.
            scpzMaterialTagsRelation.setTagBelongs(add.getTagBelongs());
            dao.save(scpzMaterialTagsRelation);
        }
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();

    }

    @Override
    public ReturnMsg deleteTagsRelation(AddTagsRelationParam add) {
        // Removes every tag link of the owner given by key, field and table, whatever its
        // tagBelongs. It reports success even when there were none.
        Return msg = new Return();

        //参数为空时判断
        if (add == null) {
            msg.setFailMsg("数据传输为空!");
            return msg.msg();
        }
        if (StrUtils.isNull(add.getUuid())) {
            msg.setFailMsg("uuid不能为空！");
            return msg.msg();
        }
        //删除关联关系表旧数据
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid());
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField());
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab());
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
        if (!scpzMaterialTagsRelationList.isEmpty() && scpzMaterialTagsRelationList.size() > 0){
            dao.delete(ScpzMaterialTagsRelation.n().where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid()).addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField()).addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab()).model());
        }
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }


    @Override
    public ReturnMsg queryProductFmFlowList(QueryFmFlowParam queryFmFlowParam) {

        // Lists master flows by tag name, with optional channel, name and platform filters, and
        // returns only their uuid, name and number as maps.
        Return msg = new Return();
        StringBuilder sql = new StringBuilder();
        List<String> sqlParam = new ArrayList<>();
        // Only master flows (is_master "Y") are listed. Tag ids are matched against tag_name
        // without added wildcards.
        sql.append("select ff.flow_uuid ,ff.flow_name ,ff.flow_no  from fm_flow ff\n" +
                "left join fm_collection fc on ff.coll_id = fc.coll_id \n" +
                "left join scpz_material_tags_relation sm \n" +
                "on ff.flow_uuid  = sm.relation_fk and sm.relation_tab = ? and sm.relation_field = ? \n" +
                " left join scpz_tags st on st.tag_id = sm.tag_id where ff.is_master = ? and ");
        sqlParam.add("fm_flow");
        sqlParam.add("flow_uuid");
        //产品，所以设置成Y
        sqlParam.add("Y");

        List<String> tagIds = queryFmFlowParam.getTagIds();
        if (tagIds.isEmpty() || tagIds.isEmpty()) {
            msg.setFailMsg(new Message("6080001", "参数不能为空"));
            return msg.msg();
        }

        //根据所有的标签名查询
        if (tagIds.size() == 1) {
            // tag_name is compared with LIKE but no wildcards are added, so "VIP" matches only a
            // tag named exactly VIP unless the caller sends % itself.
            sql.append(" st.tag_name like ? ");
            sqlParam.add(tagIds.get(0));
        } else {
            sql.append(" ( st.tag_name like ? ");
            sqlParam.add(tagIds.get(0));
            for (int i = 1; i < tagIds.size(); i++) {
                sql.append(" or st.tag_name like ?");
                sqlParam.add(tagIds.get(i));
            }
            sql.append(" ) ");
        }
        List<String> channelNoList = queryFmFlowParam.getChannelNoList();
        if (CollectionUtils.isNotEmpty(channelNoList)) {
            // The channel number belongs to the flow's module and is reached through the
            // fm_collection join.
            sql.append(" and fc.channel_no like ? ");
            // Only the first channel number is used.
            sqlParam.add("%" + channelNoList.get(0) + "%");
        }

        if (!StrUtils.isNull(queryFmFlowParam.getFlowName())) {
            sql.append(" and ff.flow_name like ? ");
            sqlParam.add("%" + queryFmFlowParam.getFlowName() + "%");
        }
        if (CollectionUtils.isNotEmpty(queryFmFlowParam.getDeliveryPlatformList())) {
            // Platform terms are AND-joined, so a flow must contain every given platform.
            queryFmFlowParam.getDeliveryPlatformList().forEach(p -> {
                sql.append(" and ff.delivery_platform like ? ");
                sqlParam.add("%" + p + "%");
            });
        }

        // Grouping folds the duplicate rows produced by joining several matching tags.
        sql.append(" group by ff.flow_uuid,ff.coll_id ");
        // Newest modification first.
        sql.append(" order by ff.mdf_date  desc ");

        List<Map<String, Object>> mapList = dao.findAll(sql.toString(), true, dao.args(sqlParam));
        msg.setDataList(mapList);
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg addTagsRelationsList(AddTagsRelationParam add) {
        // The message returned is the untouched new Return, so the per-uuid outcomes are not
        // passed back.
        Return msg = new Return();
        //参数为空时判断
        if (add.getUuidList() == null) {
            msg.setFailMsg("uuid不能为空！");
            return msg.msg();
        }
        // Each uuid goes through the single-item method with uuidList set, so existing relations
        // are kept and only new tags are added. The per-uuid results are not checked.
        for (String materialId: add.getUuidList()) {
            // add is changed on each iteration, and after the loop its uuid holds the last item of
            // the list.
            add.setUuid(materialId);
            addTagsRelationList(add);
        }
        return msg.msg();
    }


    @Override
    public ReturnMsg addTagsRelationList(AddTagsRelationParam add) {
        Return msg = new Return();
        // Each entry is linked by tag name. A name already present reuses its tag id, and a new
        // name creates a tag.
        List<ScpzTags> scpzTagsList = add.getScpzTagsList();
        //参数为空时判断
        if (add == null) {
            msg.setFailMsg("数据传输为空!");
            return msg.msg();
        }
        if (StrUtils.isNull(add.getUuid())) {
            msg.setFailMsg("uuid不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(add.getTagBelongs())) {
            msg.setFailMsg("标签关联属性不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(add.getRelationTab())) {
            msg.setFailMsg("关联表不能为空！");
            return msg.msg();
        }
        if (StrUtils.isNull(add.getRelationField())) {
            msg.setFailMsg("关联表字段不能为空！");
            return msg.msg();
        }
        // Without uuidList, this owner's relations within the same tagBelongs are replaced. In
        // bulk mode they are kept.
        if (add.getUuidList() == null ){
            //删除关联关系表旧数据
            ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.TAG_BELONGS, add.getTagBelongs());
            List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
            if (!scpzMaterialTagsRelationList.isEmpty() && scpzMaterialTagsRelationList.size() > 0){
                dao.delete(ScpzMaterialTagsRelation.n().where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid()).addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField()).addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab()).addEq(ScpzMaterialTagsRelation.TAG_BELONGS, add.getTagBelongs()).model());
            }
        }

        // Entries are handled in order, so a failing entry stops the loop with the earlier links
        // already saved.
        for (ScpzTags scpzTags : scpzTagsList){
            // 判断是否有重复
            ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, add.getUuid());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, add.getRelationField());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, add.getRelationTab());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.TAG_BELONGS, add.getTagBelongs());
            scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.TAG_ID, scpzTags.getTagId());
            List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationCheck = dao.findAll(scpzMaterialTagsRelation1);
            // A tag already linked to this owner is skipped before any validation.
            if (scpzMaterialTagsRelationCheck.size()>0){
                continue;
            }
            if (StrUtils.isNull(scpzTags.getTagName())){
                msg.setFailMsg("标签名称不能为空！");
                return msg.msg();
            }
            // Tag names may have at most 32 characters.
            if (scpzTags.getTagName().length()>32){
                msg.setFailMsg("标签名称不能超32字符！");
                return msg.msg();
            }
            if (StrUtils.isNull(scpzTags.getTagCategories())){
                // A tag without a category is filed under the default custom category text.
                scpzTags.setTagCategories("自定义标签");
            }
            ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
            ScpzTags scpzTags1 = new ScpzTags();
            // Tags are looked up by name, and an unseen name creates a tag with a new short id.
            scpzTags1.where().addEq(ScpzTags.TAG_NAME, scpzTags.getTagName());
            List<ScpzTags> all = dao.findAll(scpzTags1);
            if (ObjectUtils.isEmpty(all)){
                String uUid = UUID.shortUUID();
                scpzTags.setTagId(uUid);
                dao.save(scpzTags);
                scpzMaterialTagsRelation.setTagId(scpzTags.getTagId());
            }else {
                // When several tags share the name, the first row returned supplies the id.
                scpzMaterialTagsRelation.setTagId(all.get(0).getTagId());
            }
            String uUid = UUID.uuid();
            scpzMaterialTagsRelation.setRelationFk(add.getUuid());
            scpzMaterialTagsRelation.setRelationUuid(uUid);
            scpzMaterialTagsRelation.setRelationTab(add.getRelationTab());
            scpzMaterialTagsRelation.setRelationField(add.getRelationField());
            scpzMaterialTagsRelation.setTagBelongs(add.getTagBelongs());
            dao.save(scpzMaterialTagsRelation);
        }
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }


    /**
     *  获取所有的子流程
     */
    @Override
    public ReturnMsg queryAllChildFlow(QueryChildFlowParam queryChildFlowParam) {
        Return msg = new Return();
        // The parent flow's module and delivery platforms drive the candidate filter.
        FmFlow fmFlow = dao.findOne(FmFlow.n().where().addEq(FmFlow.FLOW_UUID, queryChildFlowParam.getFlowUuid()).model());
        // Candidate child flows are enabled non-master flows in the parent's module that share at
        // least one of its delivery platforms.
        String[] delivery_platform = fmFlow.getDeliveryPlatform().split(",");
        String sql = "select * from fm_flow where is_enable = ? and is_master = ? and coll_id = ? ";
        List<String> param = new ArrayList<>();
        param.add("Y");
        param.add("N");
        param.add(fmFlow.getCollId());
        // An exact child uuid skips the name and platform filters.
        if (!StrUtils.isNull(queryChildFlowParam.getChildFlowUuid())) {
            sql = sql + " and flow_uuid = ?" ;
            sql = sql + " ＃NOTCHECK";
            param.add(queryChildFlowParam.getChildFlowUuid());
            // An exact child uuid is still required to be an enabled non-master flow of the
            // parent's module.
            List<Map<String, Object>> list = dao.findAll(sql, true, dao.args(param));
            msg.setDataList(list);
            return msg.msg();
        }
        if (!StrUtils.isNull(queryChildFlowParam.getChildFlowName())) {
            sql = sql + " and flow_name like ? ";
            param.add("%" + queryChildFlowParam.getChildFlowName() + "%");
        }
        sql = sql + "and (";
        for (String s : delivery_platform) {
            sql = sql + "delivery_platform like ? or ";
            param.add("%" + s + "%");
        }
        // The trailing "or " is cut before closing the bracket. For example "A,B" gives "and
        // (delivery_platform like ? or delivery_platform like ? )".
        sql = sql.substring(0, sql.length() - 3) + ")";
        sql = sql + " ＃NOTCHECK";
        // The boolean is the same flag that getWtIssue passes as true for its paged query.
        List<Map<String, Object>> list = dao.findAll(sql, true, dao.args(param));

        msg.setDataList(list);
        return msg.msg();
    }

    @Override
    public ReturnMsg updateFlowState(UpdateStateParam updateStateParam) {
        Return msg = new Return();
        // A sub-flow's state cannot change while any master flow uses it as a child. This applies
        // to enabling as well as disabling.
        if (updateStateParam.getIsMaster().equals("N")) {
            // 根据childFlowUuid查到其上所有的主流程
            List<FmFlowRelation> fmFlowRelations = dao.findAll(FmFlowRelation.n().where().addEq(FmFlowRelation.CHILD_FLOW_UUID, updateStateParam.getFlowUuid()).model());
            if (CollectionUtils.isNotEmpty(fmFlowRelations)) {
                List<String> strings = fmFlowRelations.stream().map(FmFlowRelation::getFlowUuid).collect(Collectors.toList());
                List<FmFlow> fmFlows = dao.findAll(FmFlow.n().where().addIn(FmFlow.FLOW_UUID, strings).model());
                List<String> strings1 = fmFlows.stream().map(FmFlow::getFlowName).collect(Collectors.toList());
                // Duplicate master names collapse, so parents named "A", "A" and "B" are listed as
                // "A,B".
                String s = strings1.stream().distinct().collect(Collectors.joining(","));
                msg.setFailMsg("当前流程已关联流程【" + s + "】，不可【停用】");
                return msg.msg();
            }
            // Only isEnable is written, with flowUuid as the filter.
            FmFlow fmFlow = new FmFlow();
            fmFlow.setIsEnable(updateStateParam.getIsEnable());
            fmFlow.where().addEq(FmFlow.FLOW_UUID, updateStateParam.getFlowUuid());
            dao.update(fmFlow);
            msg.setSuccessMsg("更改状态成功");
            return msg.msg();
        }
       // A master flow's state cannot change while any product is linked to it, in any state.
       List<FmProductFlow> fmProductFlows =  dao.findAll(FmProductFlow.n().where().addEq(FmProductFlow.FLOW_UUID, updateStateParam.getFlowUuid()).model());
       if (CollectionUtils.isNotEmpty(fmProductFlows)){
           // Linked product sale names are listed without repeats in the refusal message.
           List<String> strings = fmProductFlows.stream().map(FmProductFlow::getSaleName).collect(Collectors.toList());
           String s = strings.stream().distinct().collect(Collectors.joining(","));
           msg.setFailMsg("当前流程已关联产品【" + s + "】，不可【停用】");
           return msg.msg();
       }
        FmFlow fmFlow = new FmFlow();
        fmFlow.setIsEnable(updateStateParam.getIsEnable());
        fmFlow.where().addEq(FmFlow.FLOW_UUID, updateStateParam.getFlowUuid());
        dao.update(fmFlow);
        msg.setSuccessMsg("更改状态成功");
        return msg.msg();
    }

    @Override
    public ReturnMsg checkChildFlow(String childFlowUuid, String flowUuid) {
        Return msg = new Return();
        // The parent flow's master flag decides which checks apply.
        FmFlow fmFlow = dao.findOne(FmFlow.n().where().addEq(FmFlow.FLOW_UUID, flowUuid).model());
        // A master flow accepts any child without further checks.
        if (fmFlow.getIsMaster().equals("Y")) {
            msg.setSuccessMsg("可添加");
            return msg.msg();
        }
        // A non-master flow cannot be linked to itself as a child.
        if (flowUuid.equals(childFlowUuid)) {
            msg.setFailMsg("同一子流程不可在同一线路下被重复关联");
            return msg.msg();
        }
        // "1=?" with "1" matches every row, so all relations are loaded.
        String sql = "select * from fm_flow_relation where 1=? ＃NOTCHECK";
        List<Map<String, Object>> list = dao.findAll(sql, false, dao.args("1"));
        if (CollectionUtils.isNotEmpty(list)) {
            // 找子以上所有
            list = ParentRecursionUtil.findFlowChildNodes(list, childFlowUuid, "flow_uuid", "child_flow_uuid");
        }

        // The link is refused when flowUuid appears on either side of any relation row returned
        // for childFlowUuid.
        if (CollectionUtils.isNotEmpty(list) && list.stream().filter(a -> a.get("flow_uuid").equals(flowUuid) || a.get("child_flow_uuid").equals(flowUuid)).collect(Collectors.toList()).size() > 0) {
            msg.setFailMsg("同一子流程不可在同一线路下被重复关联");
            return msg.msg();
        }


        // Reached only when neither side of any returned relation row equals flowUuid.
        msg.setSuccessMsg("可添加");
        return msg.msg();
    }

}
