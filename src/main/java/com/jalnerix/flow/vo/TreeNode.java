/*
 * A mutable node of a comparison tree. Each node holds a match key, content, a display label, a
 * tag and a diff status, plus an ordered child list that builds the hierarchy. Tag and status stay
 * settable after construction, so a diff pass can mark nodes in place.
 */
package com.jalnerix.flow.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本比较的树节点：fieldId为比较时的匹配键，value为节点内容（叶子节点为JSON），status为差异状态
 */
public class TreeNode {
    private String fieldId;
    private String value;
    private String label;
    private String tag;
    private String status;
    /**
     * Starts at 0 rather than null, so the getter returns a number unless a caller sets null.
     */
    private Integer displayOrder = 0;
    /**
     * Starts as an empty mutable list, so children can be added through getChildren() without a
     * null check.
     */
    private List<TreeNode> children = new ArrayList<>();

    /**
     * 分组节点：fieldId与value相同
     */
    public TreeNode(String value, String label) {
        // Delegates to the full constructor, so tag and status start as null and displayOrder
        // stays 0.
        this(value, value, label, null, null);
    }

    public TreeNode(String fieldId, String value, String label, String tag, String status) {
        this.fieldId = fieldId;
        this.value = value;
        this.label = label;
        this.tag = tag;
        this.status = status;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Returns this, so the order can be set in the same expression that builds or adds the node.
     */
    public TreeNode setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
        return this;
    }

    /**
     * Returns the live list, not a copy, so callers add or remove children directly on it.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * Replaces the list reference, so a null argument makes later getChildren() calls return null.
     */
    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
