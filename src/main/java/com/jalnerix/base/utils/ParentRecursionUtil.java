/*
 * Walks tree-shaped data stored as a flat list of maps, where each map holds its own key and the
 * key of a linked row in fields the caller names. Each public method first indexes the list into
 * HashMaps keyed by the toString of those fields. It then either follows links upward in a loop or
 * follows them downward with a breadth-first queue. A set of seen keys makes a cycle end the walk
 * instead of looping. The multi-parent variant recurses instead and rescans the whole list for
 * every key it visits; all methods return the caller's own map objects, and nothing is shared
 * between calls.
 */
package com.jalnerix.base.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 父节点或子节点递归查询工具类
 */
public class ParentRecursionUtil {

	/**
	 * 根据数据List和起点,递归查找父节点
	 * @param allDataList 所有数据列表 (List<Map<String,Object>>,Map中需要包含 id 和 parentId)
	 * @param startNodeId 起点节点Id
	 * @param idField 节点唯一标识字段名
	 * @param parentField 父节点标识字段名
	 * @return List<Map<String, Object>> 包含起点及所有父节点的数据
	 */
	public static List<Map<String, Object>> findParentNodes(List<Map<String, Object>> allDataList, String startNodeId,
			String idField, String parentField) {
		// The result starts empty, so bad input gives an empty list rather than null.
		List<Map<String, Object>> result = new ArrayList<>();

		// 参数校验
		if (allDataList == null || allDataList.isEmpty() || startNodeId == null) {
			return result;
		}

		// 构建idToNode缓存: Map<节点Id, 节点Map>
		Map<String, Map<String, Object>> idToNodeCache = new HashMap<>();
		// A later row with the same id overwrites an earlier one, so the last such row in the list
		// wins; rows with no id are left out of the index.
		for (Map<String, Object> node : allDataList) {
			String nodeId = getStringValue(node, idField);
			if (nodeId != null) {
				idToNodeCache.put(nodeId, node);
			}
		}

		// 从起点开始递归查找所有父节点
		Map<String, Object> currentNode = idToNodeCache.get(startNodeId);

		// 记录已访问的节点,防止循环引用
		Set<String> visitedIds = new HashSet<>();

		// The walk also ends when a parent key has no row in the index. Example: rows A(parent B)
		// and B(parent 0), started at A, give [A, B] and stop at B because its parent is "0".
		while (currentNode != null) {
			String currentId = getStringValue(currentNode, idField);

			// 防止循环引用
			if (visitedIds.contains(currentId)) {
				// A repeated id stops the walk before that node is added again, so A→B→A yields
				// [A, B].
				break;
			}

			// 将当前节点添加到结果中
			result.add(currentNode);
			visitedIds.add(currentId);

			// 获取父节点Id
			String parentId = getStringValue(currentNode, parentField);

			// 如果没有父节点或父节点为顶级，结束查找
			if (parentId == null || "".equals(parentId.trim()) || "0".equals(parentId)) {
				// A missing parent, a blank one or "0" marks a root.
				break;
			}

			// 向上查找父节点
			currentNode = idToNodeCache.get(parentId);
		}

		// The order runs from the start node up to the topmost ancestor found.
		return result;
	}

	/**
	 * 根据数据List和起点,递归查找子节点
	 * @param allDataList 所有数据列表 (List<Map<String,Object>>,Map中需要包含 id 和 parentId)
	 * @param startParentId 起点节点Id
	 * @param idField 节点唯一标识字段名
	 * @param parentField 父节点标识字段名
	 * @return List<Map<String, Object>> 包含起点及所有子节点的数据
	 */
	public static List<Map<String, Object>> findChildNodes(List<Map<String, Object>> allDataList, String startParentId,
			String idField, String parentField) {
		List<Map<String, Object>> result = new ArrayList<>();

		// 参数校验
		if (allDataList == null || allDataList.isEmpty() || startParentId == null) {
			return result;
		}

		// 构建parentToChildren缓存: Map<父节点Id, List<子节点Map>>
		Map<String, List<Map<String, Object>>> parentToChildrenCache = new HashMap<>();
		// 构建idToNode缓存: Map<节点Id, 节点Map>
		Map<String, Map<String, Object>> idToNodeCache = new HashMap<>();

		// A single pass builds both indexes; a row whose parent field is null is nobody's child.
		for (Map<String, Object> node : allDataList) {
			String nodeId = getStringValue(node, idField);
			String parentId = getStringValue(node, parentField);

			// 添加到idToNode缓存
			if (nodeId != null) {
				idToNodeCache.put(nodeId, node);
			}

			// 添加到parentToChildren缓存
			if (parentId != null) {
				// Children keep their order from the input list.
				parentToChildrenCache.computeIfAbsent(parentId, k -> new ArrayList<>()).add(node);
			}
		}

		// 获取起点节点
		Map<String, Object> startNode = idToNodeCache.get(startParentId);
		// The start key must belong to a row; a key that only appears as other rows' parent yields
		// an empty list.
		if (startNode == null) {
			return result;
		}

		// 使用广度优先搜索(BFS)查找所有子节点
		Queue<Map<String, Object>> queue = new LinkedList<>();
		queue.add(startNode);

		// 记录已处理的节点,防止循环引用
		Set<String> visitedIds = new HashSet<>();
		// Seeding the start id stops a child that points back at the start from being queued
		// again.
		visitedIds.add(startParentId);

		// The result is level by level. Example: rows R, A(parent R), B(parent R) and C(parent A),
		// started at R, give [R, A, B, C].
		while (!queue.isEmpty()) {
			Map<String, Object> currentNode = queue.poll();
			result.add(currentNode);

			// 获取当前节点的Id
			String currentId = getStringValue(currentNode, idField);

			// 获取当前节点的所有子节点
			List<Map<String, Object>> childrenNodes = parentToChildrenCache.get(currentId);

			if (childrenNodes != null && !childrenNodes.isEmpty()) {
				for (Map<String, Object> childNode : childrenNodes) {
					String childId = getStringValue(childNode, idField);
					// 防止循环引用
					if (!visitedIds.contains(childId)) {
						// Marking an id when it is queued, not when it is polled, keeps two rows
						// with the same id from both being queued.
						visitedIds.add(childId);
						queue.add(childNode);
					}
				}
			}
		}

		return result;
	}

	/**
	 * 根据数据List和起点,递归查找父节点
	 */
	public static List<Map<String, Object>> findParentNodesByChildFlowUuid(List<Map<String, Object>> allFlowMapList,
			String startChildFlowUuid, String parentNodes, String childNodes){
		// 定义初始子节点和父节点Map映射的临时变量
		List<Map<String, Object>> listMapChild = new ArrayList<Map<String, Object>>();
		// 定义递归所需的过程变量
		String parentFlowUuid;
		String currentFlowUuid;
		// 定义已经遍历的节点的暂存对象
		Map<String, Boolean> visitedFlowUuids;

		// 参数校验
		if (allFlowMapList == null || allFlowMapList.isEmpty() || startChildFlowUuid == null) {
			return listMapChild;
		}
		// 以父节点为Key，以其Map对象作为Value
		Map<String, Map<String, Object>> flowUuidToMapCache = new HashMap<>();
		// Rows are keyed by the parentNodes field, and the childNodes field holds the key of the
		// next row to visit, so the loop climbs from the start key.
		for (Map<String, Object> flowMap : allFlowMapList) {
			String flowUuid = getStringValue(flowMap, parentNodes);
			if(flowUuid != null) {
				flowUuidToMapCache.put(flowUuid, flowMap);
			}
		}
		// 获取起点的子节点的map对象
		Map<String, Object> currentNode = flowUuidToMapCache.get(startChildFlowUuid);
		// 设置初始的遍历参考对象
		visitedFlowUuids = new HashMap<>();
		// Unlike findParentNodes, "0" is not treated as a root here: the loop ends only when the
		// next key has no row or was already visited.
		while (currentNode != null) {
			// 防止互为父子
			currentFlowUuid = getStringValue(currentNode, parentNodes);
			if(visitedFlowUuids.containsKey(currentFlowUuid)) {
				break;
			}
			// 加入遍历的节点集合中，已经遍历的节点
			listMapChild.add(currentNode);
			visitedFlowUuids.put(currentFlowUuid, true);
			// 获取父节点的Key，代表流程图，变相的代表了节点
			parentFlowUuid = getStringValue(currentNode, childNodes);
			// If the childNodes field is missing, parentFlowUuid is null, and the get finds
			// nothing because null keys are never stored.
			currentNode = flowUuidToMapCache.get(parentFlowUuid);
		}
		return listMapChild;
	}

	/**
	 * 根据数据List和起点,递归查找子节点
	 */
	public static List<Map<String, Object>> findChildNodesByParentFlowUuid(List<Map<String, Object>> allFlowMapList,
																			String startParentFlowUuid, String parentNodes, String childNodes) {
		// 定义初始子节点和父节点Map映射的临时变量
		List<Map<String, Object>> listMapChild = new ArrayList<Map<String, Object>>();

		// 参数校验
		if (allFlowMapList == null || allFlowMapList.isEmpty() || startParentFlowUuid == null) {
			return listMapChild;
		}
		// 构建parentToChildren缓存: Map<父节点Id, List<子节点Map>>
		Map<String, List<Map<String, Object>>> childFlowUuidToChildrenCache = new HashMap<>();
		// 构建idToNode缓存: Map<节点Id, 节点Map>
		Map<String, Map<String, Object>> flowUuidToMapCache = new HashMap<>();
		// The second index groups rows by their childNodes value, so looking up a row's own
		// parentNodes key returns the rows that point at it.
		for (Map<String, Object> flowMap : allFlowMapList) {
			String flowUuid = getStringValue(flowMap, parentNodes);
			String childFlowUuid = getStringValue(flowMap, childNodes);

			// 添加到缓存1
			if(flowUuid != null) {
				flowUuidToMapCache.put(flowUuid, flowMap);
			}
			// 添加到缓存2
			if (childFlowUuid != null) {
				childFlowUuidToChildrenCache.computeIfAbsent(childFlowUuid, k -> new ArrayList<>()).add(flowMap);
			}
		}
		// 获取起点节点
		Map<String, Object> startNode = flowUuidToMapCache.get(startParentFlowUuid);
		// As in findChildNodes, the start key must belong to a row, or the result is empty.
		if (startNode == null) {
			return listMapChild;
		}
		// 使用广度优先搜索(BFS)查找所有子节点
		Queue<Map<String, Object>> queue = new LinkedList<>();
		queue.add(startNode);

		// 记录已访问的节点,防止循环引用
		Map<String, Boolean> visitedFlowUuids = new HashMap<>();
		visitedFlowUuids.put(startParentFlowUuid,true);

		// The traversal is breadth-first, with the start row first and then each level of rows
		// that point at the level before.
		while (!queue.isEmpty()) {
			Map<String, Object> currentNode = queue.poll();
			listMapChild.add(currentNode);

			// 获取当前节点的Id
			String currentFlowUuid = getStringValue(currentNode, parentNodes);

			// 获取当前节点的所有子节点
			List<Map<String, Object>> childrenNodes = childFlowUuidToChildrenCache.get(currentFlowUuid);

			if (childrenNodes != null && !childrenNodes.isEmpty()) {
				for (Map<String, Object> childNode : childrenNodes) {
					String childFlowUuid = getStringValue(childNode, parentNodes);
					// 防止循环引用
					if (!visitedFlowUuids.containsKey(childFlowUuid)) {
						visitedFlowUuids.put(childFlowUuid,true);
						queue.add(childNode);
					}
				}
			}
		}
		return listMapChild;
	}

	/**
	 * 安全获取String值
	 */
	private static String getStringValue(Map<String, Object> map, String key) {
		// The containsKey check returns null for a missing key. Any other value is turned into a
		// string, so Integer 5 matches the key "5".
		if (map == null || !map.containsKey(key)) {
			return null;
		}

		Object value = map.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * 一个子节点可能有多个父节点
	 * @Description: 根据数据List和起点,递归查找父节点
	 */
	public static List<Map<String, Object>> findMultiParentNodesByChildFlowUuid(List<Map<String, Object>> allFlowMapList, String startFlowUuid, String flowUuidKey, String childFlowUuidKey) {
		List<Map<String, Object>> resultList = new ArrayList<>();
		// This set is shared through the whole recursion, so each key is expanded at most once.
		Set<String> processedFlowUuids = new HashSet<>(); // 记录已处理的流程，防止循环引用

		// 递归查询父流程
		recursiveFindParent(allFlowMapList, startFlowUuid, flowUuidKey, childFlowUuidKey, resultList, processedFlowUuids);

		return resultList;
	}

	/**
	 * @Description: 递归方法查找所有父流程
	 */
	private static void recursiveFindParent(List<Map<String, Object>> allFlowMapList, String currentFlowUuid,
			String flowUuidKey, String childFlowUuidKey, List<Map<String, Object>> resultList,
			Set<String> processedFlowUuids) {
		// 防止循环引用
		if (processedFlowUuids.contains(currentFlowUuid)) {
			return;
		}

		// 查找所有当前流程（可能有多个节点使用同一流程）
		List<Map<String, Object>> currentNodes = findNodesByFlowUuid(allFlowMapList, currentFlowUuid, flowUuidKey);

		if (currentNodes.isEmpty()) {
			return;
		}

		// 添加当前流程的所有节点
		resultList.addAll(currentNodes);
		// The key is marked only after rows are found, so a key with no rows can be tried again
		// from another branch.
		processedFlowUuids.add(currentFlowUuid);

		// 收集所有父流程ID
		Set<String> parentIds = new HashSet<>();
		// Parent keys from all rows sharing the current key are pooled. "0" counts as no parent,
		// and the HashSet drops duplicates.
		for (Map<String, Object> node : currentNodes) {
			Object parentIdObj = node.get(childFlowUuidKey);
			if (parentIdObj != null) {
				String parentId = parentIdObj.toString();
				if (!"0".equals(parentId)) {
					parentIds.add(parentId);
				}
			}
		}

		// 递归查找所有父流程
		for (String parentId : parentIds) {
			// The search is depth-first; the order among sibling parents follows HashSet iteration
			// and is not fixed.
			recursiveFindParent(allFlowMapList, parentId, flowUuidKey, childFlowUuidKey, resultList, processedFlowUuids);
		}
	}

	/**
	 * @Description: 根据flowUuid查找所有对应的节点
	 */
	private static List<Map<String, Object>> findNodesByFlowUuid(List<Map<String, Object>> allFlowMapList, String flowUuid, String flowUuidKey) {
		List<Map<String, Object>> matchedNodes = new ArrayList<>();

		for (Map<String, Object> node : allFlowMapList) {
			Object nodeIdObj = node.get(flowUuidKey);
			// Values are compared by toString, so numeric and string ids match.
			if (nodeIdObj != null && flowUuid.equals(nodeIdObj.toString())) {
				matchedNodes.add(node);
			}
		}

		return matchedNodes;
	}
}
