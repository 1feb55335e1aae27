/*
 * Compares two uploaded zip archives of exported flow data. Each archive is unzipped into its own
 * upload directory, the first JSON file found is parsed into a NodeAndTemplateParam, and the
 * directory is then deleted. compare turns both parsed results into trees on a two-thread pool and
 * passes them to TreeComparator.buildDiffTree. It returns the diff tree and the collected diff
 * entries in the response data table. Each tree has a collection root whose children come in a
 * fixed order: flow attributes, optional child flows, pages with rules and nested components, then
 * flow nodes with rules and outgoing routers. Leaves hold JSON text tagged with a CompareEnum
 * entry.
 */
package com.jalnerix.flow.service.impl;

import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.CompareEnum;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.TreeComparator;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.flow.service.IFmCompareService;
import com.jalnerix.flow.uploadParam.NodeAndTemplateParam;
import com.jalnerix.flow.vo.TreeNode;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.utils.ModelFieldCache;
import com.evvivex.utils.ClassUtils;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FmCompareServiceImpl implements IFmCompareService {

    /**
     * Supplies the base upload path that getFileJson extracts archives into.
     */
    @Autowired
    private TemplateConfig templateConfig;

    @Override
    public ReturnMsg compare(String compareType,MultipartFile newFile, MultipartFile originFile) {
        Return aReturn = new Return();
        LocalDateTime startTime = LocalDateTime.now();
        //从文件中获取json参数
        NodeAndTemplateParam newJson = getFileJson(newFile);
        NodeAndTemplateParam originJson = getFileJson(originFile);
        LocalDateTime endTime1 = LocalDateTime.now();
        Duration duration = Duration.between(startTime, endTime1);
        Ulog.info("从文件中提取json执行时间: " + duration.toMillis() + " 毫秒");
        //根据两个json构建树形结构
        TreeNode originTree = null;
        TreeNode newTree = null;
        // A fresh two-thread pool is created on each call, one thread per tree, and shut down in
        // the finally block so its threads do not outlive the request.
        ExecutorService executor = Executors.newFixedThreadPool(2);
        Callable<TreeNode> task1 = () -> buildTree(originJson);
        Callable<TreeNode> task2 = () -> buildTree(newJson);
        Future<TreeNode> future1 = executor.submit(task1);
        Future<TreeNode> future2 = executor.submit(task2);
        try {
            // Waits for the origin tree first. A failure in either task reaches the catch below as
            // an ExecutionException.
            originTree = future1.get();
            newTree = future2.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // The underlying cause is only printed; the caller receives a generic business error.
            throw new BusinessException("构建树形结构失败");
        } finally {
            executor.shutdown();
        }

        LocalDateTime endTime2 = LocalDateTime.now();
        duration = Duration.between(endTime1, endTime2);
        Ulog.info("构建树形结构执行时间: " + duration.toMillis() + " 毫秒");
        //比较差异
        List<Map<String, Object>> diffData = new ArrayList<>();
        TreeNode diffTree = TreeComparator.buildDiffTree(originTree, newTree, diffData);
        LocalDateTime endTime3 = LocalDateTime.now();
        duration = Duration.between(endTime2, endTime3);
        Ulog.info("比较差异执行时间: " + duration.toMillis() + " 毫秒");
        aReturn.getDataTable().put("diffTree", diffTree);
        aReturn.getDataTable().put("diffData", diffData);
        return aReturn.msg();
    }

    /**
     * Builds one side's tree. Each top-level child gets the current child count as its display
     * order: without child flows the orders run flow 0, pages 1, nodes 2; with child flows they
     * run 0, 1, 2, 3.
     */
    private TreeNode buildTree(NodeAndTemplateParam originJson) {
        //第一层，流程集合的区别
        FmCollection fmCollection = originJson.getFlow().getCollection();
        TreeNode rootNode = new TreeNode(fmCollection.getCollId(), fmCollection.getCollName());
        //第二层，流程的区别
        FmFlow flow = originJson.getFlow();
        // Copies only the properties that the field mapper lists for FmFlow, plus the tag relation
        // list set explicitly below. Any other property stays at its FmFlow default in the
        // serialized leaf.
        FmFlow copyFlow = new FmFlow();
        List<Field> list = ModelFieldCache.getInstance().getFieldMapper(copyFlow.getClass());
        for (Field aField : list) {
            Object value = ClassUtils.getProperty(flow, aField.property());
            ClassUtils.setProperty(copyFlow, aField.property(), value);
        }
        copyFlow.setScpzMaterialTagsRelationList(flow.getScpzMaterialTagsRelationList());
        TreeNode flowAttrNode = new TreeNode(copyFlow.getFlowUuid(), JsonUtils.toJson(copyFlow),CompareEnum.Tag.FM_FLOW.getDesc(),CompareEnum.Tag.FM_FLOW.getType(),null);
        rootNode.getChildren().add(flowAttrNode.setDisplayOrder(rootNode.getChildren().size()));
        //第三层，子流程的区别
        if (CollectionUtils.isNotEmpty(originJson.getFlow().getChildFmFlows())) {
            // The group id and name are a fixed label, so this node carries the same id in both
            // trees.
            TreeNode childFlowNode = new TreeNode("子流程", "子流程");
            for (FmFlow fmFlow : originJson.getFlow().getChildFmFlows()) {
                TreeNode singleChildFlowNode = new TreeNode(fmFlow.getFlowUuid(), fmFlow.getFlowName());
                // The child flow's leaf is keyed by flow number, while its parent is keyed by
                // uuid. The whole child flow object is serialized without field copying.
                singleChildFlowNode.getChildren().add(new TreeNode(fmFlow.getFlowNo(), JsonUtils.toJson(fmFlow),CompareEnum.Tag.FM_FLOW.getDesc(),CompareEnum.Tag.FM_FLOW.getType(),null));
                childFlowNode.getChildren().add(singleChildFlowNode);
            }
            // Added only when child flows exist, which shifts the display order of the later
            // groups by one.
            rootNode.getChildren().add(childFlowNode.setDisplayOrder(rootNode.getChildren().size()));
        }
        //第四层，页面的区别
        TreeNode rootTemplateNode = buildTemplateTree(originJson);
        rootNode.getChildren().add(rootTemplateNode.setDisplayOrder(rootNode.getChildren().size()));
        //第五层，流程节点的区别
        TreeNode rootFlowNode = buildFlowNodeTree(originJson);
        rootNode.getChildren().add(rootFlowNode.setDisplayOrder(rootNode.getChildren().size()));
        return rootNode;
    }

    /**
     * Builds one subtree per flow node. Each holds an attribute leaf, an optional rule group, and
     * a router group listing the lines that start at that node.
     */
    private TreeNode buildFlowNodeTree(NodeAndTemplateParam originJson) {
        TreeNode rootFlowNode = new TreeNode("流程节点", "流程节点");
        List<FmNode> fmNodeList = originJson.getFlow().getFmNodeList();
        List<FmRouter> fmRouterList = originJson.getFlow().getFmRouterList();
        //第五层，流程节点的区别
        for (FmNode fmNode : fmNodeList) {
            TreeNode singleFlowNode = new TreeNode(fmNode.getNodeNo(), fmNode.getNodeName());//第六层，流程节点属性的区别
            // The node info text goes through a map before being serialized again, rather than
            // being stored as raw text.
            Map<String, Object> nodeInfoMap = JsonUtils.json2Map(fmNode.getNodeInfo());
            singleFlowNode.getChildren().add(new TreeNode(fmNode.getNodeNo(), JsonUtils.toJson(nodeInfoMap),CompareEnum.Tag.FM_NODE.getDesc(),CompareEnum.Tag.FM_NODE.getType(),null));
            //第六层，节点规则的区别
            List<SaveRuleUsedParam> rules = fmNode.getRules();
            if (CollectionUtils.isNotEmpty(rules)) {
                TreeNode ruleNode = getRuleNode(rules, fmNode.getNodeNo());
                singleFlowNode.getChildren().add(ruleNode);
            }
            //第七层，节点线的区别
            List<FmRouter> routerCollect = fmRouterList.stream().filter(p -> p.getNodeNo().equals(fmNode.getNodeNo()))
                    .sorted((o1, o2) -> o1.getOtherProperty("rn", Integer.class) - o2.getOtherProperty("rn", Integer.class))
                    .collect(Collectors.toList());
            // The "_router" suffix keeps the group id distinct from the node's own id.
            TreeNode rootEdgeNode = new TreeNode(fmNode.getNodeNo() + "_router", "连接线");
            for (FmRouter rmRouter : routerCollect) {
                String routerName = rmRouter.getRouterName();
                // An unnamed router gets the label "source->destination" from the node names.
                // Optional.get throws NoSuchElementException if the destination number matches no
                // node in the list.
                if (StrUtils.isNull(routerName)) {
                    String destNodeNo = rmRouter.getDestNode();
                    FmNode destNode = fmNodeList.stream().filter(p -> p.getNodeNo().equals(destNodeNo)).findFirst().get();
                    routerName = fmNode.getNodeName() + "->" + destNode.getNodeName();
                }
                //第八层，线的具体信息
                TreeNode edgeNode = new TreeNode(rmRouter.getRouterUuid(), routerName);
                Map<String, Object> routerInfoMap = JsonUtils.json2Map(rmRouter.getRouterInfo());
                edgeNode.getChildren().add(new TreeNode(rmRouter.getRouterUuid(), JsonUtils.toJson(routerInfoMap),CompareEnum.Tag.FM_ROUTER.getDesc(),CompareEnum.Tag.FM_ROUTER.getType(),null));
                //第九层，线的具体规则
                List<SaveRuleUsedParam> routerRules = rmRouter.getRules();
                if (CollectionUtils.isNotEmpty(routerRules)) {
                    TreeNode ruleNode = getRuleNode(routerRules, rmRouter.getRouterUuid());
                    edgeNode.getChildren().add(ruleNode);
                }
                rootEdgeNode.getChildren().add(edgeNode);
            }
            singleFlowNode.getChildren().add(rootEdgeNode);
            rootFlowNode.getChildren().add(singleFlowNode);
        }
        return rootFlowNode;
    }

    /**
     * For each template, the rule group, if any, comes before the component group. A template
     * without attributes is added with only its rules.
     */
    private TreeNode buildTemplateTree(NodeAndTemplateParam newJson) {
        TreeNode rootTemplateNode = new TreeNode("页面", "页面");
        for (FmTemplate fmTemplate : newJson.getFlow().getFmTemplateList()) {
            TreeNode singleTemplateNode = new TreeNode(fmTemplate.getTemplateId(), fmTemplate.getTemplateName());
            if (CollectionUtils.isNotEmpty(fmTemplate.getRules())) {
                TreeNode ruleNode = getRuleNode(fmTemplate.getRules(), fmTemplate.getTemplateId());
                singleTemplateNode.getChildren().add(ruleNode.setDisplayOrder(singleTemplateNode.getChildren().size()));
            }
            if (CollectionUtils.isEmpty(fmTemplate.getAttrList())) {
                rootTemplateNode.getChildren().add(singleTemplateNode.setDisplayOrder(rootTemplateNode.getChildren().size()));
                continue;
            }
            TreeNode parentAttrNode = new TreeNode(fmTemplate.getTemplateId() + "_attr", "组件");
            // Attributes whose parent is "0" are top-level. They keep their list order, while
            // deeper levels are sorted by recursiveAttrNode.
            List<FmTemplateAttributes> attributes = fmTemplate.getAttrList().stream().filter(p -> "0".equals(p.getUpAttr())).collect(Collectors.toList());
            for (FmTemplateAttributes attribute : attributes) {
                TreeNode attrNode = recursiveAttrNode(attribute, fmTemplate.getAttrList());
                parentAttrNode.getChildren().add(attrNode.setDisplayOrder(parentAttrNode.getChildren().size()));
            }
            singleTemplateNode.getChildren().add(parentAttrNode.setDisplayOrder(singleTemplateNode.getChildren().size()));
            rootTemplateNode.getChildren().add(singleTemplateNode.setDisplayOrder(rootTemplateNode.getChildren().size()));
        }
        return rootTemplateNode;
    }

    /**
     * Depth-first: finds the attributes whose parent id equals this attribute's id, sorts them
     * ascending by display order, and recurses into each. Every call scans the whole list, so the
     * work grows with the square of the attribute count.
     */
    public TreeNode recursiveAttrNode(FmTemplateAttributes currentAttr, List<FmTemplateAttributes> attributes) {
        TreeNode currentNode = getAttrNode(currentAttr);
        List<FmTemplateAttributes> collect = attributes.stream().filter(p -> currentAttr.getAttrId().equals(p.getUpAttr())).sorted((o1, o2) -> o1.getDisplayOrder() - o2.getDisplayOrder()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)) {
            return currentNode;
        }
        for (FmTemplateAttributes attr : collect) {
            TreeNode childNode = recursiveAttrNode(attr, attributes);
            currentNode.getChildren().add(childNode);
        }
        return currentNode;
    }

    /**
     * Builds the attribute's node: a JSON leaf first, then a rule group if the attribute has
     * rules.
     */
    private TreeNode getAttrNode(FmTemplateAttributes attribute) {
        TreeNode treeNode = new TreeNode(attribute.getAttrId(), attribute.getAttrName());
        Map<String, Object> map = JsonUtils.json2Map(attribute.getAttrJson());
        // The "columns" entry is left out of the compared JSON, and the attribute's display order
        // is written in as "display_order", so a change in order shows up in the leaf.
        map.remove("columns");
        map.put("display_order", attribute.getDisplayOrder());
        TreeNode featureNode = new TreeNode(attribute.getAttrId(), JsonUtils.toJson(map),CompareEnum.Tag.FM_TEMPLATE_ATTRIBUTES.getDesc(),CompareEnum.Tag.FM_TEMPLATE_ATTRIBUTES.getType(),null);
        treeNode.getChildren().add(featureNode.setDisplayOrder(treeNode.getChildren().size()));
        List<SaveRuleUsedParam> rules = attribute.getRules();
        if (CollectionUtils.isEmpty(rules)) {
            return treeNode;
        }
        TreeNode ruleNode = getRuleNode(rules, attribute.getAttrId());
        treeNode.getChildren().add(ruleNode.setDisplayOrder(treeNode.getChildren().size()));
        return treeNode;
    }

    /**
     * Groups rules under "<parentUuid>_rule", for example "T01_rule" for template T01. Each rule
     * is copied through copyObject first, so only its mapped fields are serialized.
     */
    private TreeNode getRuleNode(List<SaveRuleUsedParam> rules, String parentUuid) {
        TreeNode ruleNode = new TreeNode(parentUuid + "_rule", "规则");
        for (SaveRuleUsedParam param : rules) {
            TreeNode singleRuleNode = new TreeNode(param.getRuleId(), param.getRuleName());
            SaveRuleUsedParam copyParam = new SaveRuleUsedParam();
            copyObject(param, copyParam);
            singleRuleNode.getChildren().add(new TreeNode(copyParam.getRuleId(), JsonUtils.toJson(copyParam),CompareEnum.Tag.DSN_RULES.getDesc(),CompareEnum.Tag.DSN_RULES.getType(),null).setDisplayOrder(singleRuleNode.getChildren().size()));
            ruleNode.getChildren().add(singleRuleNode.setDisplayOrder(ruleNode.getChildren().size()));
        }
        return ruleNode;
    }

    /**
     * For each property the field mapper lists for the target's class, reads the value of that
     * name from the source and sets it on the target. Unlisted properties keep their defaults.
     */
    private void copyObject(Object originObj, Object copyObj) {
        List<Field> list = ModelFieldCache.getInstance().getFieldMapper(copyObj.getClass());
        for (Field aField : list) {
            Object value = ClassUtils.getProperty(originObj, aField.property());
            ClassUtils.setProperty(copyObj, aField.property(), value);
        }
    }

    /**
     * Looks up a field declared on the object's own class only, so an inherited field raises
     * NoSuchFieldException. Both reflection failures are rethrown unchecked.
     */
    public static void setFieldValue(Object object, String fieldName, Object fieldValue) {
        java.lang.reflect.Field field = null;
        try {
            field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, fieldValue);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a whole UTF-8 file one character at a time and parses it. Any failure is logged and
     * rethrown as a business error carrying the original message.
     */
    private NodeAndTemplateParam getFileObject(String filePath) {
        File jsonFile = new File(filePath);
        try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")){
            int ch = 0;
            StringBuilder sb = new StringBuilder();
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            String jsonStr = sb.toString();
            NodeAndTemplateParam newJson = new NodeAndTemplateParam(jsonStr);
            return newJson;
        } catch (Exception e) {
            Ulog.error(e);
            Ulog.info("商品管理导入失败-->" + e.getMessage());
            e.printStackTrace();
            throw new BusinessException(e.getMessage());
        }
    }


    /**
     * Unzips the upload under "<base>/upload/<yyyy/MM/dd>/<millis>/" so each call gets its own
     * directory. It then reads the first JSON file found and deletes the directory on both the
     * success and failure paths.
     */
    public NodeAndTemplateParam getFileJson(MultipartFile file) {
        NodeAndTemplateParam flow = null;
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        Return msg = FilesUtil.unzipFile(file, pathName);
        // A failed unzip is reported with a fixed message code, and no directory cleanup is
        // attempted.
        if (!msg.isSuccessflag()) {
            throw new BusinessException(new Message("6030004", "文件上传失败"));
        }
        File importDir = new File(pathName);
        List<File> jsonList = new ArrayList<File>();        //存放文件集合
        List<File> fileList = new ArrayList<File>();        //存放文件集合
        // Only jsonList is consulted below.
        FilesUtil.getAllFiles(importDir, jsonList, fileList);
        // 只读取第一个json文件
        for (File jsonFile : jsonList) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")){
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String jsonStr = sb.toString();
                flow = new NodeAndTemplateParam(jsonStr);
                break;
            } catch (Exception e) {
                Ulog.error(e);
                Ulog.info("商品管理导入失败-->" + e.getMessage());
                e.printStackTrace();
                // The extracted files are removed before the error is rethrown, so a parse failure
                // leaves no directory behind.
                FilesUtil.delFile(pathName);
                throw new BusinessException(e.getMessage());
            }
        }
        FilesUtil.delFile(pathName);
        return flow;
    }
}
