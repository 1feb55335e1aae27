/*
 * A map that keeps its keys in insertion order, so entries stay in the order they were added.
 */
package com.jalnerix.base.vo;

import java.util.LinkedHashMap;

/**
 * 埋点列表中的一项：按页面JSON原样保存其中的键值
 */
public class EmbeddedList extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
