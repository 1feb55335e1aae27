/*
 * Keeps an interface's message structure as a flat table of JkDataInfo tree nodes and stores links
 * between source and target nodes as JkMappingRule rows. importTreeStruct walks a JSON body
 * through the recursive analysisJson, which turns it into nodes that carry a parent uuid and a
 * JSONPath-like node_seq, and then replaces the old nodes of that interface. getTreeStruct serves
 * the tree one level at a time, with a leaf flag and the node number of the linked node. linkNodes
 * and cancelLink add and remove rules, and each path that deletes nodes also deletes the rules
 * that name them. exportTreeStruct and transToTarget hand stored nodes to TreeBuilder, and all
 * reads and writes go through one repository.
 */
package com.jalnerix.base.transformer.service;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.model.JkDataInfo;
import com.jalnerix.base.model.JkMappingRule;
import com.jalnerix.base.transformer.util.TreeBuilder;
import com.jalnerix.base.utils.FilesUtil;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * TransformerServiceImpl
 *
 * @description 报文转换服务实现类
 */
@Service
public class TransformerServiceImpl implements TransformerService {


    /**
     * Every query, save, update and delete runs through this repository: the model passed in
     * carries its filter conditions in where() and, for save and update, the values to write.
     */
    @Autowired
    private AbsModelRepository dao;

    /**
     * Used only to find the base directory that exportTreeStruct writes its temporary file into.
     */
    @Autowired
    private TemplateConfig templateConfig;


    /**
     * Parses a JSON document read from a fixed local path with JsonPath, loads the nodes of
     * interface uuid "123", attaches to each node the rule that targets it, and passes both to
     * TreeBuilder.buildTreeWithValue. The string it returns is the result of this method.
     */
    @Override
    public String transToTarget() throws IOException {
        // 读取json文件作为上下文
        String path = "D:\\ideawork\\gitlab\\nms\\nms-page-conf\\src\\main\\java\\com\\newtouch\\base\\transformer\\jsonFile\\areaSimple.json";
        // The whole file is read as UTF-8, and a missing or unreadable file raises an IOException
        // to the caller through the declared throws.
        String inputJson = FileUtils.readFileToString(new File(path), "utf-8");
        // jsonPath 解析json
        DocumentContext context = JsonPath.parse(inputJson);

        JkDataInfo data = JkDataInfo.n();
        data.setJkUuid("123");
        // Filters on jk_uuid only, so nodes of every data type and class for that interface are
        // returned.
        data.where().addEq(JkDataInfo.JK_UUID, data.getJkUuid());
        List<JkDataInfo> dataInfos = dao.findAll(data);
        for (JkDataInfo info : dataInfos) {
            JkMappingRule mappingRule = JkMappingRule.n();
            mappingRule.setTargetDataUuid(info.getDataUuid());
            mappingRule.where().addEq(JkMappingRule.TARGET_DATA_UUID, info.getDataUuid());
            // Makes one query per node and looks only for a rule that names the node as its
            // target, and the rule saved by linkNodes carries the source node_seq in its
            // mapping_rule field.
            JkMappingRule result = dao.findOne(mappingRule);
            info.setJkMappingRule(result);
        }

        // 1.获取所有源数据
        // 2.分析对应源数据关系。可能源数据文件有层级结构
        // 3.填写生成目标文件
        String json = new TreeBuilder().buildTreeWithValue(dataInfos, context);
        return json;
    }


    /**
     * @param requestMap {"jk_uuid": 接口ID, "data_type": 数据类型(SOURCE,TARGET), "data_class": 数据分类, "json_body": 报文JSON}
     * @Description: 导入对照树结构，解析报文生成节点，并替换原有节点
     */
    @Override
    public ReturnMsg importTreeStruct(Map<String, Object> requestMap) {
        // All four keys are checked before any parsing or database work, so a rejected request
        // changes nothing.
        if (StrUtils.isNull(requestMap.get("jk_uuid")))
            throw new BusinessException("[接口uuid]不能为空");
        if (StrUtils.isNull(requestMap.get("data_type")))
            throw new BusinessException("[数据类型]不能为空");
        if (StrUtils.isNull(requestMap.get("json_body")))
            throw new BusinessException("[报文信息]不能为空");
        if (StrUtils.isNull(requestMap.get("data_class")))
            throw new BusinessException("[数据分类]不能为空");
        Return aReturn = new Return();
        String json = StrUtils.trimStr(requestMap.get("json_body"));
        // The body must be a JSON object at the top level, because analysisJson receives the
        // parsed object as the root.
        JSONObject jsonObject = JSONObject.parseObject(json);
        List<JkDataInfo> list = new ArrayList<>();

        // This map is the shared mutable state of the analysisJson recursion, which reads and
        // overwrites its entries as it descends.
        Map<String, String> map = new HashMap();
        // The root node gets up_node null and path "$", because node_seq is empty here.
        map.put("up_node", null);
        map.put("display_order", "1");
        map.put("node_seq", "");
        // n supplies jk_uuid, data_type and data_class to every node that analysisJson creates,
        // and later serves as the filter for the query and the delete.
        JkDataInfo n = JkDataInfo.n();
        n.setJkUuid(StrUtils.trimStr(requestMap.get("jk_uuid")));
        n.setDataType(StrUtils.trimStr(requestMap.get("data_type")));
        n.setDataClass(StrUtils.trimStr(requestMap.get("data_class")));

        // Fills list in memory only, and nothing is written until the old data has been removed
        // below.
        analysisJson(jsonObject, list, n, map);
        n.where().addEq(JkDataInfo.JK_UUID, n.getJkUuid())
                .addEq(JkDataInfo.DATA_TYPE, n.getDataType())
                .addEq(JkDataInfo.DATA_CLASS, n.getDataClass());
        // The existing nodes for this interface, type and class are loaded only so that the rules
        // naming their uuids can be found.
        List<JkDataInfo> all = dao.findAll(n);
        List<String> dataUuidList = new ArrayList<>();
        all.forEach(p -> {
            dataUuidList.add(p.getDataUuid());
        });

        // Rules are deleted only when old nodes exist.
        if (dataUuidList.size() > 0) {
            JkMappingRule rule = JkMappingRule.n();
            // Rules pointing at the old nodes as targets or sources are removed before the nodes
            // themselves, so none refer to deleted uuids.
            rule.where().addIn(JkMappingRule.TARGET_DATA_UUID, dataUuidList.toArray(new String[]{}));
            dao.delete(rule);
            rule.where().addIn(JkMappingRule.SOURCE_DATA_UUID, dataUuidList.toArray(new String[]{}));
            dao.delete(rule);
        }

        n.where().addEq(JkDataInfo.JK_UUID, n.getJkUuid())
                .addEq(JkDataInfo.DATA_TYPE, n.getDataType());

        // Old nodes are deleted before the new list is saved, and the new nodes get fresh uuids,
        // so after an import no links remain for this tree and they must be made again with
        // linkNodes.
        dao.delete(n);
        dao.save(list);

        return aReturn.msg();
    }

    /**
     * @Description 导出对照树
     * @Params
     * {
     * "success": true,
     * "body": {
     * "nodeUuid": "2d2620b254664660bc9c8d5ab454c57d",
     * "nodeNo": "T001",
     * "nodeName": "全局翻译",
     * "nodeSeq": "T001",
     * "nodeType": "Map",
     * "dataLevel": "3",
     * "displayOrder": null,
     * "upNode": "",
     * "jkUuid": "c1681dce1d0942bc930ca4a75e77c34d",
     * "dataType": "SOURCE",
     * "dataClass": "Provide",
     * "leafChildren": "1",
     * "sourceNodeNo": null,
     * "sourceLeafChildren": null,
     * "targetNodeNo": null,
     * "targetLeafChildren": null,
     * "children": [
     * {
     * "nodeUuid": "2d2620b254664660bc9c8d5ad454c57d",
     * "nodeNo": "areaBaseVo",
     * "nodeName": "areaBaseVo",
     * "nodeSeq": "T001.areaBaseVo",
     * "nodeType": "Map",
     * "dataLevel": "3",
     * "displayOrder": null,
     * "upNode": "",
     * "jkUuid": "c1681dce1d0942bc930ca4a75e77c34d",
     * "dataType": "TARGET",
     * "dataClass": "Response",
     * "leafChildren": "1",
     * "sourceNodeNo": null,
     * "sourceLeafChildren": null,
     * "targetNodeNo": null,
     * "targetLeafChildren": null,
     * "children": [
     * {
     * "nodeUuid": "2d2620b254664660bc9c8d5asssscd5e7d",
     * "nodeNo": "sureArea",
     * "nodeName": "sureArea",
     * "nodeSeq": "T001.sureArea",
     * "nodeType": "List",
     * "dataLevel": "3",
     * "displayOrder": null,
     * "upNode": "",
     * "jkUuid": "c1681dce1d0942bc930ca4a75e77c34d",
     * "dataType": "TARGET",
     * "dataClass": "Response",
     * "leafChildren": "0",
     * "sourceNodeNo": null,
     * "sourceLeafChildren": null,
     * "targetNodeNo": null,
     * "targetLeafChildren": null,
     * "children": [
     * {...}
     * ]
     * }
     * ]
     * }
     * ]
     * }
     */
    @Override
    public void exportTreeStruct(Map<String, Object> requestMap, HttpServletResponse response) {
        // The three filter keys are checked before any query, and an empty result raises the
        // 9999999 message instead of writing an empty file.
        if (StrUtils.isNull(requestMap.get("jk_uuid")))
            throw new BusinessException("[接口uuid]不能为空");
        if (StrUtils.isNull(requestMap.get("data_type")))
            throw new BusinessException("[数据类型]不能为空");
        if (StrUtils.isNull(requestMap.get("data_class")))
            throw new BusinessException("[数据分类]不能为空");
        JkDataInfo n = JkDataInfo.n();
        n.where()
                .addEq(JkDataInfo.JK_UUID, StrUtils.trimStr(requestMap.get("jk_uuid")))
                .addEq(JkDataInfo.DATA_TYPE, StrUtils.trimStr(requestMap.get("data_type")))
                .addEq(JkDataInfo.DATA_CLASS, StrUtils.trimStr(requestMap.get("data_class")));
        List<JkDataInfo> nodes = dao.findAll(n);
        if (CollectionUtil.isEmpty(nodes)) {
            throw new BusinessException(new Message("9999999", "导出节点不能为空"));
        }
        // buildTree turns the flat node list into the nested structure shown in the comment above,
        // and the resulting JSON is also logged.
        String json = new TreeBuilder().buildTree(nodes);
        Ulog.info(json);
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Each export gets its own directory under the upload path, made of export, the
            // current date as yyyy/MM/dd and the current millisecond timestamp, so two exports
            // only share a directory when they start in the same millisecond.
            String baseAddress = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis + "/";
            // For jk_uuid "abc" and data_type "SOURCE" the file is baseAddress +
            // "/abc_SOURCE.json". baseAddress already ends in "/", so the name contains "//",
            // which path parsing collapses.
            String fileName = baseAddress + "/" + StrUtils.trimStr(requestMap.get("jk_uuid")).concat("_").concat(StrUtils.trimStr(requestMap.get("data_type"))) + ".json";
            Path basePath = Paths.get(baseAddress).toAbsolutePath().normalize();
            // A jk_uuid or data_type that holds "../" segments would resolve the file outside
            // baseAddress, and this prefix check on the normalized absolute paths rejects such
            // names.
            if (!Paths.get(fileName).toAbsolutePath().normalize().startsWith(basePath)) {
                throw new BusinessException("导出文件名称有误");
            }
            try {
                FilesUtil.writeToFile(fileName, json, false);
                File file = new File(fileName);

                // The buffer is sized from the file length cast to int and filled by one read
                // call.
                byte[] data = new byte[(int) file.length()];
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    inputStream.read(data);
                }
                // The response is sent as a binary download, and Content-Length is set to the file
                // size.
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");
                response.addHeader("Content-Length", "" + file.length());
                // The download name is the timestamp plus ".json", not the jk_uuid_dataType name
                // used on disk.
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + ".json", "UTF-8"));

                OutputStream stream = response.getOutputStream();
                stream.write(data);
                stream.flush();
                stream.close();
            } finally {
                // The whole export directory is removed after the response has been written, or
                // when writing it fails.
                FilesUtil.delFile(baseAddress);
            }
        } catch (IOException e) {
            // Any IOException from writing, reading or streaming is printed and rethrown as a
            // BusinessException that carries its message.
            e.printStackTrace();
            throw new BusinessException(e.getMessage());
        }

    }

    /**
     * @Description: 根据接口编号 查询 树节点结构
     * @Params:
     * {
     * "success": true,
     * "body": {
     * "dataList": [
     * {
     * "node_uuid": "9fba1fac-b211-8d09-aa6d-3e7df210d4b9",
     * "node_no": "infoVo",
     * "source_data_uuid": "9fba1fac-b211-6ed2-aa6d-3e7df210d4b9",
     * "node_seq": "P001.infoVo",
     * "display_order": "1",
     * "up_node": "9fba1fac-b211-6d14-aa6d-3e7df210d4b9",
     * "node_type": "Map",
     * "is_leaf_children": "1",
     * "target_data_uuid": "9fba1fac-b211-6b61-aa6d-3e7df210d4b9",
     * "node_name": "businessType",
     * "data_level": "3"
     * }
     * ]
     * }
     * }
     */
    @Override
    public ReturnMsg getTreeStruct(JkDataInfo data) {
        if (StrUtils.isNull(data.getJkUuid())) throw new BusinessException("[接口uuid]不能为空");
        if (StrUtils.isNull(data.getDataType())) throw new BusinessException("[数据类型]不能为空");
        if (StrUtils.isNull(data.getDataClass())) throw new BusinessException("[数据分类]不能为空");
        Return aReturn = new Return();
        StringBuilder sb = new StringBuilder();
        // Left join, so nodes without a rule are still returned, with null rule columns.
        sb.append("select * from jk_data_info\nleft join jk_mapping_rule\n");

        // The join side follows the requested view: source nodes match rules on source_data_uuid.
        // Any data type other than exactly "SOURCE" after trimming joins on target_data_uuid.
        if ("SOURCE".equals(StrUtils.trimStr(data.getDataType()))) {
            sb.append("on jk_data_info.data_uuid = jk_mapping_rule.source_data_uuid ");
        } else {
            sb.append("on jk_data_info.data_uuid = jk_mapping_rule.target_data_uuid ");
        }
        // All request values are bound as parameters, and only the fixed text chosen by the code
        // is appended to the SQL.
        sb.append("where jk_data_info.jk_uuid = ? and data_type = ? and data_class = ?");

        AbsModelRepository.Args list = dao.args();
        list.args().add(data.getJkUuid());
        list.args().add(data.getDataType());
        list.args().add(data.getDataClass());

        // Returns one level of the tree: the children of upNode, or the roots when upNode is
        // blank, and analysisJson gives root nodes a null up_node.
        if (!StrUtils.isNull(data.getUpNode())) {
            sb.append(" and up_node = ? ");
            list.args().add(data.getUpNode());
        } else {
            sb.append(" and up_node is null ");
        }

        // A node linked by several rules appears once for each rule, as a left join yields.
        List<Map<String, Object>> all = dao.findAll(sb.toString(), list);
        all.forEach(p -> {
            // Makes one child query per row, and the flag is inverted from its look: "1" means the
            // node has no children and "0" means it has some.
            List<JkDataInfo> childNodes = dao.findAll(JkDataInfo.n().where().addEq(JkDataInfo.UP_NODE, p.get("data_uuid")).model());
            if (CollectionUtils.isEmpty(childNodes)) {
                p.put("is_leaf_children", "1");
            } else {
                p.put("is_leaf_children", "0");
            }


            // mapping_uuid is set only when the join found a rule, and in that case the row gets
            // the node numbers of both ends.
            if (!StrUtils.isNull(p.get("mapping_uuid"))) {
                if ("SOURCE".equals(StrUtils.trimStr(data.getDataType()))) {
                    p.put("source_node_no", p.get("node_no"));
                    // In the source view the row's own node is the source, so the other end is
                    // found through the rule's target_data_uuid, and a missing node leaves
                    // target_node_no null.
                    JkDataInfo dataInfo = dao.findOne(JkDataInfo.n().where().addEq(JkDataInfo.DATA_UUID, p.get("target_data_uuid")).model());
                    p.put("target_node_no", dataInfo == null ? null : dataInfo.getNodeNo());
                } else {
                    p.put("target_node_no", p.get("node_no"));
                    JkDataInfo dataInfo = dao.findOne(JkDataInfo.n().where().addEq(JkDataInfo.DATA_UUID, p.get("source_data_uuid")).model());
                    p.put("source_node_no", dataInfo == null ? null : dataInfo.getNodeNo());
                }
            }
        });
        aReturn.setDataList(all);
        return aReturn.msg();
    }


    /**
     * 节点连线
     *
     * @param requestMap
     */
    @Override
    public ReturnMsg linkNodes(Map<String, Object> requestMap) {
        // {"source_data_uuid": sourceDataUuid, "source_node_seq": sourceSeq, "target_data_uuid": targetDataUuid, "jk_uuid": jkUuid}
        if (StrUtils.isNull(requestMap.get("source_data_uuid"))) throw new BusinessException("[源节点uuid]不能为空");
        // All four keys are required, and the source node_seq is kept because it is stored in the
        // rule.
        if (StrUtils.isNull(requestMap.get("source_node_seq"))) throw new BusinessException("[源节点节点序列]不能为空");
        if (StrUtils.isNull(requestMap.get("target_data_uuid"))) throw new BusinessException("[目标节点uuid]不能为空");
        if (StrUtils.isNull(requestMap.get("jk_uuid"))) throw new BusinessException("[接口uuid]不能为空");
        Return aReturn = new Return();
        // mapping_rule holds the source node's path, for example "$.b.c", and the rule joins the
        // two nodes by uuid.
        JkMappingRule rule = JkMappingRule.n();
        rule.setMappingUuid(UUID.uuid())
                .setSourceDataUuid(StrUtils.trimStr(requestMap.get("source_data_uuid")))
                .setTargetDataUuid(StrUtils.trimStr(requestMap.get("target_data_uuid")))
                .setMappingRule(StrUtils.trimStr(requestMap.get("source_node_seq")))
                .setJkUuid(StrUtils.trimStr(requestMap.get("jk_uuid")));
        // Each call inserts a new rule with a new uuid, so sending the same pair twice stores two
        // rules.
        dao.save(rule);
        return aReturn.msg();
    }

    /**
     * 取消节点连线
     *
     * @param dataInfo
     */
    @Override
    public ReturnMsg cancelLink(JkDataInfo dataInfo) {
        // {"dataUuid": 节点ID,"dataType": 节点数据类型(SOURCE,TARGET)}
        if (StrUtils.isNull(dataInfo.getDataUuid())) throw new BusinessException("[节点uuid]不能为空");
        if (StrUtils.isNull(dataInfo.getDataType())) throw new BusinessException("[数据类型]不能为空");
        Return aReturn = new Return();
        JkMappingRule rule = JkMappingRule.n();
        // The match is exact and case-sensitive with no trimming, so "source" or " SOURCE" removes
        // rules where the node is the target.
        if ("SOURCE".equals(dataInfo.getDataType())) {
            rule.where().addEq(JkMappingRule.SOURCE_DATA_UUID, dataInfo.getDataUuid());
        } else {
            rule.where().addEq(JkMappingRule.TARGET_DATA_UUID, dataInfo.getDataUuid());
        }
        dao.delete(rule);
        return aReturn.msg();
    }

    @Override
    public ReturnMsg checkDeleteTransformerData(String jkUuid, String dataType, String dataClass) {
        // Collects the uuids of every node for this interface, type and class, which are then
        // checked for links.
        JkDataInfo dataInfo = new JkDataInfo();
        dataInfo.where().addEq(JkDataInfo.JK_UUID, jkUuid);
        dataInfo.where().addEq(JkDataInfo.DATA_TYPE, dataType);
        dataInfo.where().addEq(JkDataInfo.DATA_CLASS, dataClass);
        List<String> dataUuids = new ArrayList<>();
        dao.findAll(dataInfo).forEach(d -> dataUuids.add(d.getDataUuid()));

        JkMappingRule mappingRule = new JkMappingRule();


        // dataType must be "SOURCE" or "TARGET", in any case. Any other value throws.
        if ("SOURCE".equalsIgnoreCase(dataType)) {
            mappingRule.where().addIn(JkMappingRule.SOURCE_DATA_UUID, dataUuids);
        } else if ("TARGET".equalsIgnoreCase(dataType)) {
            mappingRule.where().addIn(JkMappingRule.TARGET_DATA_UUID, dataUuids);
        } else {
            throw new BusinessException("入参dataClass有误，请联系管理员");
        }

        // One matching rule is enough to block the deletion.
        JkMappingRule result = (JkMappingRule) dao.findOne(mappingRule);
        //存在连线数据，需要删除后方可删除转换数据
        if (result != null) {
            throw new BusinessException("存在已关联数据，请确认是否继续删除");
        }
        // A success message is returned only when no rule names any of these nodes.
        Return aReturn = new Return();
        return aReturn.msg();
    }

    @Override
    public ReturnMsg deleteTransformerData(String jkUuid, String dataType, String dataClass) {
        JkDataInfo jkDataInfo = new JkDataInfo();
        jkDataInfo.where().addEq(JkDataInfo.JK_UUID, jkUuid);
        jkDataInfo.where().addEq(JkDataInfo.DATA_TYPE, dataType);
        jkDataInfo.where().addEq(JkDataInfo.DATA_CLASS, dataClass);
        List<JkDataInfo> jkDataInfoList = dao.findAll(jkDataInfo);
        // The dataType check runs per node, so with no matching nodes an invalid dataType does
        // not throw and the delete below removes nothing.
        for(JkDataInfo jkDataInfoResult : jkDataInfoList){
            JkMappingRule jkMappingRule = new JkMappingRule();
            if ("SOURCE".equalsIgnoreCase(dataType)) {
                jkMappingRule.where().addEq(JkMappingRule.SOURCE_DATA_UUID, jkDataInfoResult.getDataUuid());
            } else if ("TARGET".equalsIgnoreCase(dataType)) {
                jkMappingRule.where().addEq(JkMappingRule.TARGET_DATA_UUID, jkDataInfoResult.getDataUuid());
            } else {
                throw new BusinessException("入参dataClass有误，请联系管理员");
            }
            // Rules are deleted one node at a time before the nodes themselves, using only the
            // column that matches the requested side.
            dao.delete(jkMappingRule);
        }
        // A fresh model is used for the node delete, with the same three conditions as the lookup.
        JkDataInfo jkDataInfo2 = new JkDataInfo();
        jkDataInfo2.where().addEq(JkDataInfo.JK_UUID, jkUuid);
        jkDataInfo2.where().addEq(JkDataInfo.DATA_TYPE, dataType);
        jkDataInfo2.where().addEq(JkDataInfo.DATA_CLASS, dataClass);
        dao.delete(jkDataInfo2);
        Return aReturn = new Return();
        return aReturn.msg();
    }


    /**
     * 递归解析报文，生成节点列表
     *
     * @param objJson
     * @param resList
     * @param dataInfo KV {"jkUuid": jkUuid,"dataType": dataType(SOURCE,TARGET),"dataClass": dataClass}
     * @param map      KV {"up_node": 父节点ID,"display_order": 排序,"node_seq": 节点路径,"up_node_type": 父节点类型,"node_no": 节点编号}
     */
    public void analysisJson(Object objJson, List<JkDataInfo> resList, JkDataInfo dataInfo, Map<String, String> map) {
        // Array branch. For the body {"a":1,"b":{"c":"x"},"d":[{"e":2}]} the result is seven
        // nodes: root "$", "$.a" (Integer), "$.b" (Map), "$.b.c" (String), "$.d" (List), the
        // element "$.d[#i#]" (Map, empty node_no) and "$.d[#i#].e" (Integer).
        if (objJson instanceof JSONArray) {
            JkDataInfo jkDataInfo = new JkDataInfo();
            jkDataInfo.setJkUuid(dataInfo.getJkUuid());
            jkDataInfo.setDataType(dataInfo.getDataType());
            jkDataInfo.setDataClass(dataInfo.getDataClass());
            jkDataInfo.setDataUuid(UUID.shortUUID());
            jkDataInfo.setNodeNo(map.get("node_no"));
            jkDataInfo.setNodeType("List");
            // A blank node_seq means the array is the root, which is given the path "$".
            jkDataInfo.setNodeSeq(StrUtils.isNull(map.get("node_seq")) ? "$" : map.get("node_seq"));
            jkDataInfo.setDisplayOrder(map.get("display_order"));
            jkDataInfo.setUpNode(map.get("up_node"));
            resList.add(jkDataInfo);

            // The children of the array take the List node as their parent and a path with the
            // "[#i#]" placeholder, so "$.d" becomes "$.d[#i#]".
            map.put("up_node", jkDataInfo.getDataUuid());
            map.put("node_seq", jkDataInfo.getNodeSeq().concat("[#i#]"));
            // 列表只按第一个元素解析结构
            JSONArray objArray = (JSONArray) objJson;
            // Only element 0 is parsed. An empty array gives just the List node, and for an array
            // of scalars such as [1,2] element 0 matches neither branch, so again only the List
            // node is added.
            if (objArray.size() > 0) {
                map.put("display_order", "1");
                map.put("up_node_type", "List");
                analysisJson(objArray.get(0), resList, dataInfo, map);
            }
        } else if (objJson instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) objJson;

            JkDataInfo jkDataInfo = new JkDataInfo();
            // up_node_type "Map" is set only by the object case in the key loop below, which has
            // already added a Map node for this key. The object then takes that node's uuid and
            // path instead of adding a second node. The root and array elements fall through and
            // create their own Map node with an empty node_no.
            if (!"List".equals(map.get("up_node_type")) && !StrUtils.isNull(map.get("up_node_type"))) {
                jkDataInfo.setDataUuid(map.get("up_node"));
                jkDataInfo.setNodeSeq(StrUtils.isNull(map.get("node_seq")) ? "$" : map.get("node_seq"));
            } else {
                jkDataInfo.setJkUuid(dataInfo.getJkUuid());
                jkDataInfo.setDataType(dataInfo.getDataType());
                jkDataInfo.setDataClass(dataInfo.getDataClass());
                jkDataInfo.setDataUuid(UUID.shortUUID());
                jkDataInfo.setNodeNo("");
                jkDataInfo.setNodeType("Map");
                jkDataInfo.setNodeSeq(StrUtils.isNull(map.get("node_seq")) ? "$" : map.get("node_seq"));
                jkDataInfo.setDisplayOrder(map.get("display_order"));
                jkDataInfo.setUpNode(map.get("up_node"));
                resList.add(jkDataInfo);
            }

            // display_order is 1-based and follows the keySet iteration order of this object.
            int i = 1;
            for (String key : jsonObject.keySet()) {
                Object object = jsonObject.get(key);
                map.put("node_no", key);
                // node_seq and up_node are rebuilt from this object's node at each key, so changes
                // made to the map by a deeper call do not reach the next sibling.
                map.put("node_seq", jkDataInfo.getNodeSeq().concat(".").concat(key));
                map.put("up_node", jkDataInfo.getDataUuid());
                if (object instanceof JSONArray) {
                    JSONArray objArray = (JSONArray) object;
                    map.put("display_order", String.valueOf(i));
                    // The List node takes node_no from the key put into the map just above.
                    analysisJson(objArray, resList, dataInfo, map);
                } else if (object instanceof JSONObject) {
                    // Creates the Map node for the key here, and the recursive call reuses it
                    // through up_node_type "Map".
                    JkDataInfo targetData = new JkDataInfo();
                    targetData.setJkUuid(dataInfo.getJkUuid());
                    targetData.setDataType(dataInfo.getDataType());
                    targetData.setDataClass(dataInfo.getDataClass());
                    targetData.setDataUuid(UUID.shortUUID());
                    targetData.setNodeNo(key);
                    targetData.setNodeSeq(map.get("node_seq"));
                    targetData.setDisplayOrder(String.valueOf(i));
                    targetData.setUpNode(jkDataInfo.getDataUuid());
                    targetData.setNodeType("Map");
                    resList.add(targetData);

                    map.put("up_node", targetData.getDataUuid());
                    map.put("display_order", String.valueOf(i));
                    map.put("up_node_type", "Map");
                    analysisJson((JSONObject) object, resList, dataInfo, map);
                } else {
                    JkDataInfo targetData = new JkDataInfo();
                    targetData.setJkUuid(dataInfo.getJkUuid());
                    targetData.setDataType(dataInfo.getDataType());
                    targetData.setDataClass(dataInfo.getDataClass());
                    targetData.setDataUuid(UUID.shortUUID());
                    targetData.setNodeNo(key);
                    targetData.setNodeSeq(map.get("node_seq"));
                    targetData.setDisplayOrder(String.valueOf(i));
                    targetData.setUpNode(jkDataInfo.getDataUuid());
                    // Only Integer values are typed "Integer". Long, BigDecimal, Boolean and JSON
                    // null values are all typed "String".
                    if (object instanceof Integer) {
                        targetData.setNodeType("Integer");
                    } else {
                        targetData.setNodeType("String");
                    }
                    resList.add(targetData);

                    // These entries are overwritten at the next key of this object.
                    map.put("up_node", targetData.getDataUuid());
                    map.put("display_order", String.valueOf(i));
                }
                i++;
            }
        }
    }

    /**
     * A blank data_uuid means a new node and is sent to addNode, and any other value goes to
     * updateNode.
     */
    @Override
    public ReturnMsg eitNode(JkDataInfo jkDataInfo) {
        if (StrUtils.isNull(jkDataInfo.getDataUuid())) {
            return addNode(jkDataInfo);
        }
        return updateNode(jkDataInfo);
    }

    @Override
    public ReturnMsg addNode(JkDataInfo jkDataInfo) {
        Return msg = new Return();
        // Six fields are required, and data_class is not among them.
        if(StrUtils.isNull(jkDataInfo.getJkUuid())){
            throw new BusinessException("接口Uuid不能为空！");
            }
        if(StrUtils.isNull(jkDataInfo.getNodeNo())){
            throw new BusinessException("节点编码不能为空！");
        }
        if(StrUtils.isNull(jkDataInfo.getNodeName())){
            throw new BusinessException("节点名称不能为空！");
        }
        if(StrUtils.isNull(jkDataInfo.getNodeSeq())){
            throw new BusinessException("节点路径不能为空！");
        }
        if(StrUtils.isNull(jkDataInfo.getNodeType())){
            throw new BusinessException("节点类型不能为空！");
        }
        if(StrUtils.isNull(jkDataInfo.getDataType())){
            throw new BusinessException("节点数据类型不能为空！");
        }

        // The duplicate check covers jk_uuid and node_no across every data type and class, so the
        // same node number cannot appear twice in one interface.
        JkDataInfo jkDataInfo1 = new JkDataInfo();
        jkDataInfo1.where().addEq(JkDataInfo.JK_UUID,jkDataInfo.getJkUuid());
        jkDataInfo1.where().addEq(JkDataInfo.NODE_NO,jkDataInfo.getNodeNo());
        List<JkDataInfo> jkDataInfos = dao.findAll(jkDataInfo1);
        if(!jkDataInfos.isEmpty()){
            throw new BusinessException("该节点已存在，不能重复添加！");
        }

        // A new uuid is always assigned, replacing whatever the caller sent.
        jkDataInfo.setDataUuid(UUID.shortUUID());
        dao.save(jkDataInfo);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg updateNode(JkDataInfo jkDataInfo) {
        Return msg = new Return();
        // The same object carries both the new values and its filter on data_uuid, and no field is
        // validated here.
        jkDataInfo.where().addEq(JkDataInfo.DATA_UUID,jkDataInfo.getDataUuid());
        dao.update(jkDataInfo);
        msg.setSuccessMsg(new Message("2010002", "更新成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg delNode(ArrayList<String> dataUuids) {
        Return msg = new Return();
        // Loads the selected nodes so that their interface, type and path can drive the cascade.
        JkDataInfo jkDataInfo = new JkDataInfo();
        jkDataInfo.where().addIn(JkDataInfo.DATA_UUID,dataUuids);
        List<JkDataInfo> jkDataInfos = dao.findAll(jkDataInfo);
        //级联删除
        for (JkDataInfo dataInfo : jkDataInfos) {
            JkDataInfo childNode = new JkDataInfo();
            childNode.where().addEq(JkDataInfo.JK_UUID,dataInfo.getJkUuid());
            // The selected node and the nodes of the same interface and data type whose node_seq
            // lies under its path are removed, which is how children under its path are reached.
            List<String> childUuids = new ArrayList<>();
            childUuids.add(dataInfo.getDataUuid());
            // data_class is not part of this filter, so matching paths in other classes of the
            // same interface and type are deleted as well.
            dao.findAll(JkDataInfo.n().where().addEq(JkDataInfo.JK_UUID,dataInfo.getJkUuid())
                    .addEq(JkDataInfo.DATA_TYPE,dataInfo.getDataType()).model()).forEach(c -> {
                if (isSameOrChildSeq(c.getNodeSeq(), dataInfo.getNodeSeq())) {
                    childUuids.add(c.getDataUuid());
                }
            });
            childNode.where().addIn(JkDataInfo.DATA_UUID,childUuids);
            // The caller's list grows with every child uuid, so it ends up naming every node
            // removed, and the rule deletes below use it.
            dataUuids.addAll(childUuids);
            dao.delete(childNode);
        }

        // Rules are removed when any collected node appears as their source and then as their
        // target.
        JkMappingRule jkMappingRule = new JkMappingRule();
        jkMappingRule.where().addIn(JkMappingRule.SOURCE_DATA_UUID,dataUuids);
        dao.delete(jkMappingRule);
        jkMappingRule.where().addIn(JkMappingRule.TARGET_DATA_UUID,dataUuids);
        dao.delete(jkMappingRule);
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    /**
     * True for the path itself and for paths below it after "." or "[". For parent "$.b", the
     * paths "$.b", "$.b.c" and "$.b[#i#]" match but "$.bc" does not, and a null on either side
     * gives false.
     */
    private boolean isSameOrChildSeq(String seq, String parentSeq) {
        return seq != null && parentSeq != null
                && (seq.equals(parentSeq) || seq.startsWith(parentSeq + ".") || seq.startsWith(parentSeq + "["));
    }

    @Override
    public ReturnMsg queryByDataUUid(String dataUuid) {
        Return msg = new Return();
        if(StrUtils.isNull(dataUuid)){
            throw new BusinessException("dataUuid不能为空");
        }
        JkDataInfo jkDataInfo = new JkDataInfo();
        jkDataInfo.where().addEq(JkDataInfo.DATA_UUID,dataUuid);
        // The result, found or not, is returned as the only element of the data table.
        JkDataInfo one = (JkDataInfo) dao.findOne(jkDataInfo);
        msg.setDataTable(new Object[]{one});
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }


}
