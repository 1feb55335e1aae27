/*
 * Compares two trees of TreeNode values and builds a third tree that holds only what differs. It
 * also fills a caller-supplied list with one map per changed, deleted or added value.
 * buildDiffTree walks both trees together and pairs children by field id. Values that look like
 * JSON objects are compared through getMd5, which hashes them after removeFieldFromJson strips the
 * baseClmList columns at every depth, so rows that differ only in those columns count as equal.
 * recursiveAddTree copies a whole added subtree, printTree prints any tree, and the diffData list
 * is shared across the recursion and only appended to.
 */
package com.jalnerix.base.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jalnerix.base.enums.CompareEnum;
import com.jalnerix.flow.vo.TreeNode;
import com.evvivex.utils.CodecUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;

public class TreeComparator {

    /**
     * Column names dropped from every JSON object level before hashing; removeFieldFromJson and
     * removeFieldRecursively both iterate this array.
     */
    private static final String[] baseClmList = new String[]{"serno", "crt_user", "crt_date", "mdf_user", "mdf_date", "rn"};
    private static final Set<String> baseClmSet = new HashSet<>(Arrays.asList(baseClmList));
    /**
     * Whole-string match of text that starts with an opening brace and ends with a closing brace.
     * The dot does not match line terminators, so JSON spanning several lines fails the match and
     * is compared as raw text.
     */
    private static final String JSON_PATTERN = "^\\{.*\\}$";

    /**
     * Returns null when the two subtrees match, a status-M node when both exist and differ, a
     * status-D node when only node1 exists and a status-A node when only node2 exists. When the
     * pair is equal but some descendant differs, it returns a plain path node. For example, node1
     * children {a, b} and node2 children {b, c} recurse as (a, null), (b, b) and (null, c).
     */
    public static TreeNode buildDiffTree(TreeNode node1, TreeNode node2, List<Map<String, Object>> diffData) {
        if (node1 == null && node2 == null) {
            return null;
        }
        if (node1 != null && node2 != null) {
            // Both hashes come from getMd5, so non-JSON values are compared as raw strings and
            // JSON values as hashes of their stripped form; a malformed JSON body makes getMd5
            // throw.
            String md51 = getMd5(node1.getValue());
            String md52 = getMd5(node2.getValue());
            if (!md51.equals(md52)) {
                TreeNode tempNode = node1 == null ? node2 : node1;
                String uuid = tempNode.getValue();
                // The node value doubles as the link key. Values longer than 64 characters, such
                // as serialized rows, get a fresh UUID.uuid() instead, so that key differs on
                // every run.
                if (uuid.length() > 64) {
                    uuid = UUID.uuid();
                }
                String finalUuid = uuid;
                // The modification record carries both full original values, not the stripped ones
                // used for the comparison.
                diffData.add(new HashMap<String, Object>() {{
                    put("link_uuid", finalUuid);
                    put("origin", node1.getValue());
                    put("new", node2.getValue());
                    put("status", CompareEnum.Status.M.getType());
                }});
                TreeNode diffNode = new TreeNode(node2.getFieldId(), uuid, node2.getLabel(), node2.getTag(), CompareEnum.Status.M.getType());

                // Builds the union of both child lists keyed by field id, keeping node1's child
                // when an id occurs on both sides. The result is ordered by display order, so the
                // diff children follow that order.
                List<TreeNode> mergedList =
                        Stream.concat(node1.getChildren().stream(), node2.getChildren().stream())
                                .collect(Collectors.toMap(TreeNode::getFieldId, Function.identity(), (existing, replacement) -> existing))
                                .values().stream()
                                .sorted(Comparator.comparing(TreeNode::getDisplayOrder))
                                .collect(Collectors.toList());


                for (int i = 0; i < mergedList.size(); i++) {
                    int finalI = i;
                    // Each side is searched again by field id and the first match is taken, so a
                    // child missing on one side is passed as null and becomes an addition or
                    // deletion.
                    List<TreeNode> collect1 = node1.getChildren().stream().filter(p -> p.getFieldId().equals(mergedList.get(finalI).getFieldId())).collect(Collectors.toList());
                    TreeNode child1 = collect1.isEmpty() ? null : collect1.get(0);
                    List<TreeNode> collect2 = node2.getChildren().stream().filter(p -> p.getFieldId().equals(mergedList.get(finalI).getFieldId())).collect(Collectors.toList());
                    TreeNode child2 = collect2.isEmpty() ? null : collect2.get(0);
                    TreeNode childDiff = buildDiffTree(child1, child2, diffData);
                    if (childDiff != null) {
                        diffNode.getChildren().add(childDiff);
                    }
                }
                return diffNode.getChildren().isEmpty() && node1.getValue().equals(node2.getValue()) ? null : diffNode;
            } else {
                // The values are equal, so the node itself is not reported, but it is kept as a
                // path node when needed to reach a differing descendant.
                List<TreeNode> diffChildren = new ArrayList<>();
                List<TreeNode> mergedList =
                        Stream.concat(node1.getChildren().stream(), node2.getChildren().stream())
                                .collect(Collectors.toMap(TreeNode::getFieldId, Function.identity(), (existing, replacement) -> existing))
                                .values().stream()
                                .sorted(Comparator.comparing(TreeNode::getDisplayOrder))
                                .collect(Collectors.toList());

                for (int i = 0; i < mergedList.size(); i++) {
                    int finalI = i;
                    List<TreeNode> collect1 = node1.getChildren().stream().filter(p -> p.getFieldId().equals(mergedList.get(finalI).getFieldId())).collect(Collectors.toList());
                    TreeNode child1 = collect1.isEmpty() ? null : collect1.get(0);
                    List<TreeNode> collect2 = node2.getChildren().stream().filter(p -> p.getFieldId().equals(mergedList.get(finalI).getFieldId())).collect(Collectors.toList());
                    TreeNode child2 = collect2.isEmpty() ? null : collect2.get(0);
                    TreeNode childDiff = buildDiffTree(child1, child2, diffData);
                    if (childDiff != null) {
                        diffChildren.add(childDiff);
                    }
                }
                if (!diffChildren.isEmpty()) {
                    // The path node is built from node1's value and label, with only the differing
                    // children attached.
                    TreeNode pathNode = new TreeNode(node1.getValue(), node1.getLabel());
                    pathNode.setChildren(diffChildren);
                    return pathNode;
                } else {
                    return null;
                }
            }


        } else {
            // Exactly one side is null here, and tempNode is whichever one exists.
            TreeNode tempNode = node1 == null ? node2 : node1;
            String uuid = tempNode.getValue();
            if (uuid.length() > 64) {
                uuid = UUID.uuid();
            }
            TreeNode treeNode = new TreeNode(uuid, node1 == null ? node2.getLabel() : node1.getLabel());
            treeNode.setTag(node1 == null ? node2.getTag() : node1.getTag());
            // A deleted node is reported with its origin value only and its children are not
            // visited, so a removed subtree appears as one status-D node.
            if (node1 != null) {
                String finalUuid1 = uuid;
                diffData.add(new HashMap<String, Object>() {{
                    put("link_uuid", finalUuid1);
                    put("origin", tempNode.getValue());
                    put("status", CompareEnum.Status.D.getType());
                }});
                treeNode.setStatus(CompareEnum.Status.D.getType());

                return treeNode;
            } else {
                treeNode.setStatus(CompareEnum.Status.A.getType());
                // An added leaf gets its own record. An added node with children gets none, and
                // recursiveAddTree records the leaves beneath it instead.
                if (CollectionUtils.isEmpty(node2.getChildren())) {
                    String finalUuid = uuid;
                    diffData.add(new HashMap<String, Object>() {{
                        put("link_uuid", finalUuid);
                        put("new", tempNode.getValue());
                        put("status", CompareEnum.Status.A.getType());
                    }});
                } else {
                    recursiveAddTree(node2, treeNode, diffData);
                }
                return treeNode;
            }
        }
    }

    /**
     * Pre-order print with two spaces per depth level and one node value per line; a null node
     * prints nothing.
     */
    public static void printTree(TreeNode node, int indent) {
        if (node != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < indent; i++) {
                sb.append("  ");
            }
            String spaces = sb.toString();

            System.out.println(spaces + node.getValue());

            for (TreeNode child : node.getChildren()) {
                printTree(child, indent + 1);
            }
        }
    }

    /**
     * Copies originTree's children under diffTree depth-first, each marked status A, but appends a
     * diff entry only for children that have no children. For an added parent with children x and
     * y, where y has child z, records are written for x and z only.
     */
    public static void recursiveAddTree(TreeNode originTree, TreeNode diffTree, List<Map<String, Object>> diffData) {
        for (TreeNode child : originTree.getChildren()) {
            String uuid = child.getValue();
            if (uuid.length() > 64) {
                uuid = UUID.uuid();
            }

            if (CollectionUtils.isEmpty(child.getChildren())) {
                String finalUuid = uuid;
                diffData.add(new HashMap<String, Object>() {{
                    put("link_uuid", finalUuid);
                    put("new", child.getValue());
                    put("status", CompareEnum.Status.A.getType());
                }});
            }
            TreeNode childDiff = new TreeNode(child.getFieldId(), uuid, child.getLabel(), child.getTag(), CompareEnum.Status.A.getType());
            diffTree.getChildren().add(childDiff);
            recursiveAddTree(child, childDiff, diffData);
        }
    }

    /**
     * Returns the input unchanged when it does not look like a JSON object; otherwise returns the
     * MD5 of the re-serialized JSON after the baseClmList columns are removed.
     */
    public static String getMd5(String jsonString) {
        if (!jsonString.matches(JSON_PATTERN)) {
            return jsonString;
        }
        String json = removeFieldFromJson(jsonString);
        return CodecUtils.md5(json);

    }

    /**
     * Parses with a fresh ObjectMapper, removes the listed columns from the top-level object and
     * then from every nested object, including objects inside arrays, and writes the result back
     * as compact JSON. A non-object root, such as an array, is returned as given. Any parse or
     * write failure is rethrown as a RuntimeException carrying the input.
     */
    public static String removeFieldFromJson(String jsonString) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode rootNode = mapper.readTree(jsonString);

            if (!rootNode.isObject()) {
                return jsonString;
            }
            for (String removeField : baseClmList) {
                ((ObjectNode) rootNode).remove(removeField);
            }
            ((ObjectNode) rootNode).fieldNames().forEachRemaining(key -> removeFieldRecursively(rootNode.get(key)));

            return mapper.writeValueAsString(rootNode);
        } catch (Exception e) {
            throw new RuntimeException("Invalid JSON string: " + jsonString, e);
        }
    }

    /**
     * Removes the listed columns from an object node and recurses into its remaining field values.
     * For arrays it recurses into each element; other node kinds are left alone.
     */
    private static void removeFieldRecursively(JsonNode node) {
        if (node.isObject()) {
            for (String removeField : baseClmList) {
                ((ObjectNode) node).remove(removeField);
            }
            ((ObjectNode) node).fieldNames().forEachRemaining(key -> removeFieldRecursively(node.get(key)));
        } else if (node.isArray()) {
            node.forEach(childNode -> removeFieldRecursively(childNode));
        }
    }


    /**
     * Prints whether a sample record matches JSON_PATTERN, then prints the record with its
     * bookkeeping columns removed at the top level and inside the nested list entries.
     */
    public static void main(String[] args) {


        String jsonString = "{\"serno\":\"422520269456707584\",\"collection\":\"\",\"fmNodeList\":\"\",\"" +
                "fmNodeTemplateList\":\"\",\"fmRouterList\":\"\",\"fmTemplateList\":\"\",\"" +
                "scpzMaterialTagsRelationList\":[{\"serno\":\"456542070696218624\",\"scpzTags\":" +
                "{\"serno\":\"376782786886799360\",\"crt_user\":\"login_user\",\"mdf_user\":\"login_user\",\"" +
                "crt_date\":\"2025-06-03 10:24:46\",\"mdf_date\":\"2025-06-03 10:24:46\",\"data_flag\":\"1\",\"" +
                "patch_memo\":\"\",\"tag_categories\":\"eTong\",\"tag_id\":\"VOydYgCP\",\"tag_name\":\"178\",\"rn\":1},\"" +
                "crt_user\":\"login_user\",\"mdf_user\":\"login_user\",\"crt_date\":\"2025-06-03 10:24:03\",\"" +
                "mdf_date\":\"2025-06-03 10:24:03\",\"data_flag\":\"1\",\"patch_memo\":\"\",\"relation_field\":\"" +
                "flow_uuid\",\"relation_fk\":\"21ca8fed33f14b7c8705e97d6dd6d7b6\",\"relation_tab\":\"" +
                "fm_flow\",\"relation_uuid\":\"81bf1c712dd94fc7ac7b3163a686369c\",\"tag_belongs\":\"" +
                "flow\",\"tag_id\":\"VOydYgCP\",\"rn\":1}],\"wtIssueList\":\"\",\"tags\":\"\",\"" +
                "fmFlowRelations\":\"\",\"childFmFlows\":\"\",\"crt_user\":\"login_user\",\"mdf_user\":\"login_user\",\"" +
                "crt_date\":\"2024-08-13 18:24:42\",\"mdf_date\":\"2025-06-03 10:23:59\",\"data_flag\":\"1\",\"" +
                "channel\":\"1\",\"coll_id\":\"59952bce85644bbb86aa37b0d2cf6eab\",\"flow_desc\":\"\",\"" +
                "flow_name\":\"主流程-master\",\"flow_no\":\"1\",\"flow_url\":\"staticData/flow/2025/04/18/1744966798462.png\"," +
                "\"flow_uuid\":\"21ca8fed33f14b7c8705e97d6dd6d7b6\",\"patch_memo\":\"\",\"" +
                "delivery_platform\":\"eTong\",\"is_master\":\"Y\",\"is_enable\":\"N\"}";

        System.out.println(jsonString.matches(JSON_PATTERN));
        String json = removeFieldFromJson(jsonString);
        System.out.println(json);
    }
}
