/*
 * Static, stateless helpers that walk parent/child links held as key fields in lists of row maps,
 * such as fm_flow_relation query results. Most public methods first index the input into HashMaps
 * on each call, mapping id to row and link value to rows. They then climb upward one link at a
 * time or descend breadth-first; findMultiParentNodesByChildFlowUuid instead recurses over linear
 * scans. Each walk returns the start row(s) followed by the rows it reaches, and a visited-id set
 * stops it on cycles and repeated ids. Key values are compared as strings, so an Integer 5 and a
 * String "5" match.
 */
package com.jalnerix.flow.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ParentRecursionUtil {
    /**
     * 递归向上查找当前节点及其祖先节点
     *
     * @param allDataList 所有数据集合，每个元素是Map<String, Object>
     * @param startNodeId 起始节点ID（从该节点向上找祖先，包含自身）
     * @param idField 节点ID字段名（Map中的key，如"id"）
     * @param parentField 父节点ID字段名（Map中的key，如"parent_id"）
     * @return 包含当前节点和所有祖先节点的列表，按从当前节点到根节点的顺序排列
     */
    public static List<Map<String, Object>> findParentNodes(
            List<Map<String, Object>> allDataList,
            String startNodeId,
            String idField,
            String parentField) {

        List<Map<String, Object>> result = new ArrayList<>();
        if (allDataList == null || allDataList.isEmpty() || startNodeId == null) {
            return result;
        }

        // 构建ID到节点的映射缓存，提高查找效率
        Map<String, Map<String, Object>> idToNodeCache = new HashMap<>();
        // When several rows share an id the last one wins, so only that row can be returned; rows
        // without an id are never reached.
        for (Map<String, Object> node : allDataList) {
            String nodeId = getStringValue(node, idField);
            if (nodeId != null) {
                idToNodeCache.put(nodeId, node);
            }
        }

        // 从起始节点开始向上遍历，包含自身节点
        Map<String, Object> currentNode = idToNodeCache.get(startNodeId);
        // Ids are recorded after a row is added, so a cycle 1→2→1 from "1" returns [1, 2] and
        // stops when 1 comes round again.
        Set<String> visitedIds = new HashSet<>(); // 用于防止循环引用导致的无限循环

        // Example: rows {id 3, parent 2}, {id 2, parent 1}, {id 1, parent 0} from "3" give [3, 2,
        // 1]; a parent id with no row also ends the loop, because the lookup below returns null.
        while (currentNode != null) {
            String currentId = getStringValue(currentNode, idField);
            // 检查循环引用
            if (visitedIds.contains(currentId)) {
                break; // 发现循环引用，停止遍历
            }

            // 将当前节点添加到结果列表
            result.add(currentNode);
            visitedIds.add(currentId);

            // 获取父节点ID
            String parentId = getStringValue(currentNode, parentField);

            // 父节点ID为空或0或空字符串时停止遍历
            if (parentId == null || "".equals(parentId.trim()) || "0".equals(parentId)) {
                // Blank is tested after trimming but "0" only as an exact string, so " 0" is still
                // looked up as an id.
                break;
            }

            // 移动到父节点继续遍历
            currentNode = idToNodeCache.get(parentId);
        }

        return result;
    }

    /**
     * Descends from the row whose id equals startParentId, returning it first and then its
     * descendants level by level, siblings in input order. Example: rows {id 1, parent 0}, {id 2,
     * parent 1}, {id 3, parent 2}, {id 4, parent 1} from "1" give [1, 2, 4, 3]. An unknown start
     * id returns an empty list even when other rows name it as parent.
     */
    public static List<Map<String, Object>> findChildNodes(
            List<Map<String, Object>> allDataList,
            String startParentId,
            String idField,
            String parentField) {

        List<Map<String, Object>> result = new ArrayList<>();
        if (allDataList == null || allDataList.isEmpty() || startParentId == null) {
            return result;
        }

        // 构建父节点到子节点的映射缓存，提高查找效率
        Map<String, List<Map<String, Object>>> parentToChildrenCache = new HashMap<>();
        // 同时构建ID到节点的映射，用于获取起始节点
        Map<String, Map<String, Object>> idToNodeCache = new HashMap<>();

        for (Map<String, Object> node : allDataList) {
            String nodeId = getStringValue(node, idField);
            String parentId = getStringValue(node, parentField);

            // 缓存节点ID映射
            if (nodeId != null) {
                idToNodeCache.put(nodeId, node);
            }

            // 缓存父子关系
            if (parentId != null) {
                // Grouping by parent value lets each BFS step fetch direct children with one
                // lookup instead of scanning the whole list.
                parentToChildrenCache.computeIfAbsent(parentId, k -> new ArrayList<>()).add(node);
            }
        }

        // 检查起始父节点是否存在
        Map<String, Object> startNode = idToNodeCache.get(startParentId);
        if (startNode == null) {
            return result;
        }

        // 使用广度优先搜索(BFS)查找所有子节点，包括间接子节点
        Queue<Map<String, Object>> queue = new LinkedList<>();
        queue.add(startNode); // 将起始节点加入队列
        Set<String> visitedIds = new HashSet<>(); // 记录已访问的节点ID，防止循环引用
        // Ids are marked when enqueued, not when polled, so a row reachable through two parents is
        // queued and returned once, and a later row reusing a seen id is skipped.
        visitedIds.add(startParentId); // 标记起始节点已访问

        while (!queue.isEmpty()) {
            // 取出一个当前节点
            Map<String, Object> currentNode = queue.poll();
            // 将当前节点添加到结果列表
            result.add(currentNode);

            String currentId = getStringValue(currentNode, idField);
            // 从缓存中获取该节点的直接子节点
            List<Map<String, Object>> childrenNodes = parentToChildrenCache.get(currentId);

            // 没有找到直接子节点则继续处理下一个节点
            if (childrenNodes == null || childrenNodes.isEmpty()) {
                continue;
            }

            // 将所有子节点加入队列，等待后续处理
            for (Map<String, Object> childNode : childrenNodes) {
                String childId = getStringValue(childNode, idField);
                // 防止循环引用和重复访问
                if (!visitedIds.contains(childId)) {
                    visitedIds.add(childId);
                    queue.add(childNode);
                }
            }
        }

        return result;
    }

    /**
     * 查找起始子流程ID的上层所有父流程（直至顶级流程），返回包含子流程及所有上层父流程的列表
     *
     * @param allFlowMapList 所有流程对象列表，每个元素是Map结构存储流程信息
     * @param startChildFlowUuid 起始子流程ID（从该流程开始递归查找上层父流程）
     * @param parentNodes 流程ID字段名（存储当前流程唯一标识的字段key）
     * @param childNodes 父流程ID字段名（存储当前流程对应父流程ID的字段key）
     * @return 递归查找结果列表，包含起始子流程和所有上层父流程（从子到父排序）
     */
    public static List<Map<String, Object>> findParentNodesByChildFlowUuid(
            List<Map<String, Object>> allFlowMapList,
            String startChildFlowUuid,
            String parentNodes,
            String childNodes) {

        List<Map<String, Object>> listMapChild = new ArrayList<>();
        // 校验入参有效性
        if (allFlowMapList == null || allFlowMapList.isEmpty() || startChildFlowUuid == null) {
            return listMapChild;
        }

        // 构建流程ID到流程对象的映射缓存，提高递归查询效率
        Map<String, Map<String, Object>> flowUuidToMapCache = new HashMap<>();
        for (Map<String, Object> flowMap : allFlowMapList) {
            // Indexed by the field named by parentNodes; rows sharing an id keep only the last
            // one.
            String flowUuid = getStringValue(flowMap, parentNodes);

            if (flowUuid != null) {
                flowUuidToMapCache.put(flowUuid, flowMap);
            }
        }

        // 从起始子流程开始递归查找上层父流程
        Map<String, Object> currentNode = flowUuidToMapCache.get(startChildFlowUuid);
        Map<String, Boolean> visitedFlowUuids = new HashMap<>(); // 防止循环引用导致的死循环

        // There is no stop on blank or "0" here: the climb ends only when the next id has no row
        // (a null id never matches, since null keys are not cached) or an id repeats. Example:
        // rows {id C, parent B}, {id B, parent A}, {id A, parent 0} from "C" give [C, B, A],
        // stopping because no row has id "0".
        while (currentNode != null) {
            String currentFlowUuid = getStringValue(currentNode, parentNodes);

            // 检测循环引用（如A的父流程是A本身）
            if (visitedFlowUuids.containsKey(currentFlowUuid)) {
                break; // 发现递归循环，终止查找
            }

            // 将当前流程添加到结果列表
            listMapChild.add(currentNode);
            visitedFlowUuids.put(currentFlowUuid, true);

            // 获取当前流程的父流程ID
            String nextParentFlowUuid = getStringValue(currentNode, childNodes);

            // 移动到父流程，继续向上递归
            currentNode = flowUuidToMapCache.get(nextParentFlowUuid);
        }

        return listMapChild;
    }

    /**
     * 从Map中获取字符串类型的字段值
     *
     * @param map Map对象
     * @param key 字段key
     * @return 字段值（字符串形式），不存在时返回null
     */
    private static String getStringValue(Map<String, Object> map, String key) {
        // A null map, an absent key and a key mapped to null all give null; other values go
        // through toString, so an Integer 7 becomes "7".
        if (map == null || !map.containsKey(key)) {
            return null;
        }
        Object value = map.get(key);
        // 将字段值转为字符串便于统一比较
        return value == null ? null : value.toString();
    }

    /**
     * Follows every parent when a flow id appears on several rows, unlike the single-chain climb
     * above. There is no guard on the list: a null list throws NullPointerException, while an
     * empty one returns an empty result.
     */
    public static List<Map<String, Object>> findMultiParentNodesByChildFlowUuid(
            List<Map<String, Object>> allFlowMapList,
            String startFlowUuid,
            String flowUuidKey,
            String childFlowUuidKey) {

        List<Map<String, Object>> resultList = new ArrayList<>();
        // 用于记录已处理的流程uuid，防止循环递归
        Set<String> processedFlowUuids = new HashSet<>();

        // 递归查找当前流程及所有父流程
        recursiveFindParent(allFlowMapList, startFlowUuid, flowUuidKey, childFlowUuidKey, resultList, processedFlowUuids);

        return resultList;
    }

    /**
     * 递归辅助方法：查找指定流程及其所有父流程
     *
     * @param allFlowMapList 所有流程列表
     * @param currentFlowUuid 当前处理的流程uuid
     * @param flowUuidKey 流程uuid字段的key
     * @param childFlowUuidKey 父流程uuid字段的key
     * @param resultList 结果集
     * @param processedFlowUuids 已处理的流程uuid集合（防止循环）
     */
    private static void recursiveFindParent(
            List<Map<String, Object>> allFlowMapList,
            String currentFlowUuid,
            String flowUuidKey,
            String childFlowUuidKey,
            List<Map<String, Object>> resultList,
            Set<String> processedFlowUuids) {

        // 防止循环递归（如A的父是B，B的父是A）
        if (processedFlowUuids.contains(currentFlowUuid)) {
            return;
        }

        // 查找所有当前流程uuid对应的行（可能有多行）
        List<Map<String, Object>> currentNodes = findNodesByFlowUuid(allFlowMapList, currentFlowUuid, flowUuidKey);
        if (currentNodes.isEmpty()) {
            return;
        }

        // 将当前流程的所有行加入结果集
        resultList.addAll(currentNodes);
        // Marked only once rows are found; the set is shared by every recursive call, so each flow
        // id is expanded once even when reached through several children, which also ends cycles
        // such as A→B→A.
        processedFlowUuids.add(currentFlowUuid);

        // 提取当前流程所有行的parent_flow_uuid（父流程），可能有多个
        Set<String> parentIds = new HashSet<>();
        // A HashSet removes repeated parents but gives no fixed order, so sibling parent branches
        // may come out in any order. Example: rows {C→B}, {B→A}, {B→X}, {A→0} from "C" give the C
        // row, both B rows, then the A row; X has no rows and adds nothing.
        for (Map<String, Object> node : currentNodes) {
            Object parentIdObj = node.get(childFlowUuidKey);
            if (parentIdObj != null) {
                String parentId = parentIdObj.toString();
                if (!"0".equals(parentId)) { // 0表示根节点，不递归
                    parentIds.add(parentId);
                }
            }
        }

        // 递归处理每个父流程
        for (String parentId : parentIds) {
            recursiveFindParent(allFlowMapList, parentId, flowUuidKey, childFlowUuidKey, resultList, processedFlowUuids);
        }
    }


    /**
     * 查找指定父流程ID的所有下层子流程（包括直接子流程和间接子流程）
     * @param allFlowMapList 所有流程数据
     * @param startParentFlowUuid 起始父流程ID
     * @param flowUuidKey 流程ID字段名（如"flow_uuid"）
     * @param childFlowUuidKey 子流程ID字段名（如"child_flow_uuid"）
     * @return 包含父流程及其所有下层子流程的列表
     */
    public static List<Map<String, Object>> findFlowChildNodes(
            List<Map<String, Object>> allFlowMapList,
            String startParentFlowUuid,
            String flowUuidKey,
            String childFlowUuidKey) {

        List<Map<String, Object>> result = new ArrayList<>();
        if (allFlowMapList == null || allFlowMapList.isEmpty() || startParentFlowUuid == null) {
            return result;
        }

        // 构建流程ID到流程对象的映射缓存
        Map<String, Map<String, Object>> flowUuidToMapCache = new HashMap<>();
        // 构建父流程ID到子流程ID列表的映射，提高查找效率
        Map<String, List<Map<String, Object>>> flowUuidToChildrenCache = new HashMap<>();

        for (Map<String, Object> flowMap : allFlowMapList) {
            String flowUuid = getStringValue(flowMap, flowUuidKey);
            String childFlowUuid = getStringValue(flowMap, childFlowUuidKey); // 子流程ID

            // 缓存流程ID映射
            if (flowUuid != null) {
                // Per flow_uuid only the last row is kept, and that row is what the walk enqueues
                // and returns, so the result holds at most one row per flow.
                flowUuidToMapCache.put(flowUuid, flowMap);
            }

            // 缓存父子关系（父流程ID -> 子流程列表）
            if (flowUuid != null) {
                // Keyed by the row's own flow_uuid, so each list holds every relation row in which
                // that flow is the parent; the child id is read from those rows during the walk.
                flowUuidToChildrenCache.computeIfAbsent(flowUuid, k -> new ArrayList<>()).add(flowMap);
            }
        }

        // 检查起始父流程是否存在
        Map<String, Object> startNode = flowUuidToMapCache.get(startParentFlowUuid);
        if (startNode == null) {
            return result;
        }

        // 使用广度优先搜索(BFS)查找所有下层流程
        Queue<Map<String, Object>> queue = new LinkedList<>();
        queue.add(startNode); // 起始节点加入队列
        Set<String> visitedFlowUuids = new HashSet<>(); // 记录已访问的流程ID，防止循环引用
        visitedFlowUuids.add(startParentFlowUuid); // 标记起始流程已访问

        // Example: rows (A→B), (B→C) from "A" give [(A,B), (B,C)]: B is queued through its own
        // row, while C is marked visited but has no row keyed by C, so nothing more is added.
        while (!queue.isEmpty()) {
            Map<String, Object> currentNode = queue.poll();
            result.add(currentNode); // 将当前流程加入结果列表

            String currentFlowUuid = getStringValue(currentNode, flowUuidKey);
            // 从缓存中获取当前流程的所有子节点（直接下层流程）
            List<Map<String, Object>> childrenRecords = flowUuidToChildrenCache.get(currentFlowUuid);

            if (childrenRecords == null || childrenRecords.isEmpty()) {
                continue;
            }

            // 遍历每个子节点，加入队列继续查找更下层的流程
            for (Map<String, Object> childRecord : childrenRecords) {
                String childFlowUuid = getStringValue(childRecord, childFlowUuidKey);

                // 防止循环递归和重复访问
                if (!visitedFlowUuids.contains(childFlowUuid)) {
                    // A child uuid is marked visited even when it has no row of its own, so it is
                    // checked only once; only children that also appear as a parent are queued and
                    // returned.
                    visitedFlowUuids.add(childFlowUuid);
                    // 获取子流程的完整信息并加入队列
                    Map<String, Object> childNode = flowUuidToMapCache.get(childFlowUuid);
                    if (childNode != null) {
                        queue.add(childNode);
                    }
                }
            }
        }

        return result;
    }


    /**
     * 根据flow_uuid查询该uuid对应的所有行
     */
    private static List<Map<String, Object>> findNodesByFlowUuid(List<Map<String, Object>> allFlowMapList, String flowUuid, String flowUuidKey) {
        // Linear scan comparing toString values; it runs once per expanded flow, so the
        // multi-parent search costs about rows × flows comparisons.
        List<Map<String, Object>> matchedNodes = new ArrayList<>();
        for (Map<String, Object> node : allFlowMapList) {
            Object nodeIdObj = node.get(flowUuidKey);
            // flowUuid must be non-null whenever a row has a value under flowUuidKey, or equals
            // throws NullPointerException.
            if (nodeIdObj != null && flowUuid.equals(nodeIdObj.toString())) {
                matchedNodes.add(node);
            }
        }
        return matchedNodes;
    }

    /**
     * 递归向下查找指定流程节点的所有下级子流程节点（包含起始节点及所有后代节点）
     * @param allFlowMapList 所有流程数据列表（每个元素是Map<String, Object>）
     * @param startParentFlowUuid 起始父流程节点ID（从该节点向下找子流程，包含自身）
     * @param parentNodes 自身节点ID字段名（Map中的key，如"flow_uuid"）
     * @param childNodes 上级节点ID字段名（Map中的key，如"parent_flow_uuid"）
     * @return 包含起始节点及所有下级子流程节点的列表，按遍历顺序排列
     */
    public static List<Map<String, Object>> findChildNodesByParentFlowUuid(
            List<Map<String, Object>> allFlowMapList,
            String startParentFlowUuid,
            String parentNodes,
            String childNodes) {

        List<Map<String, Object>> listMapChild = new ArrayList<>();
        // 校验入参有效性
        if (allFlowMapList == null || allFlowMapList.isEmpty() || startParentFlowUuid == null) {
            return listMapChild;
        }

        // 构建下级节点缓存：key=上级节点ID，value=该上级节点对应的所有下级节点列表（提高查询效率）
        Map<String, List<Map<String, Object>>> childFlowUuidToChildrenCache = new HashMap<>();
        // 构建节点ID到节点对象的映射缓存（用于快速获取节点）
        Map<String, Map<String, Object>> flowUuidToMapCache = new HashMap<>();

        for (Map<String, Object> flowMap : allFlowMapList) {
            String flowUuid = getStringValue(flowMap, parentNodes);
            String childFlowUuid = getStringValue(flowMap, childNodes);

            // 缓存节点ID映射
            if (flowUuid != null) {
                flowUuidToMapCache.put(flowUuid, flowMap);
            }

            // 以上级节点ID为key，缓存其所有下级节点
            if (childFlowUuid != null) {
                // Keyed by the childNodes value, the row's reference to its parent, so a BFS step
                // finds children by the current row's own id. This is the reverse of
                // findFlowChildNodes, where each row names its child.
                childFlowUuidToChildrenCache.computeIfAbsent(childFlowUuid, k -> new ArrayList<>()).add(flowMap);
            }
        }

        // 从起始父节点开始递归查找所有下级节点
        Map<String, Object> startNode = flowUuidToMapCache.get(startParentFlowUuid);
        // The start row is the last input row with that id; an unknown id returns an empty list.
        if (startNode == null) {
            return listMapChild;
        }

        // 使用广度优先搜索(BFS)查找所有下级节点
        Queue<Map<String, Object>> queue = new LinkedList<>();
        queue.add(startNode); // 起始节点入队
        Map<String, Boolean> visitedFlowUuids = new HashMap<>(); // 防止循环引用
        visitedFlowUuids.put(startParentFlowUuid, true); // 标记起始节点已访问

        // Example: rows {A, parent 0}, {B, parent A}, {C, parent B}, {D, parent A} from "A" give
        // [A, B, D, C].
        while (!queue.isEmpty()) {
            Map<String, Object> currentNode = queue.poll();
            listMapChild.add(currentNode); // 将当前节点加入结果列表

            String currentFlowUuid = getStringValue(currentNode, parentNodes);

            // 从缓存中获取当前节点的所有下级节点
            List<Map<String, Object>> childrenNodes = childFlowUuidToChildrenCache.get(currentFlowUuid);
            if (childrenNodes == null || childrenNodes.isEmpty()) {
                continue; // 没有下级节点，继续处理队列中的下一个节点
            }

            // 遍历所有下级节点并加入队列
            for (Map<String, Object> childNode : childrenNodes) {
                // Visited ids are the children's own ids, marked at enqueue time, so a row reached
                // twice, or another row reusing a seen id, is skipped.
                String childFlowUuid = getStringValue(childNode, parentNodes);
                if (!visitedFlowUuids.containsKey(childFlowUuid)) {
                    visitedFlowUuids.put(childFlowUuid, true);
                    queue.add(childNode); // 将下级节点加入队列，继续向下遍历
                }
            }
        }

        return listMapChild;
    }
}
