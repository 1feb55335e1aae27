/*
 * Maps each filter operator code to the SQL fragment that follows a column name. Callers fill the
 * ${...} placeholders with their values.
 */
package com.jalnerix.base.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询条件操作符与其SQL片段：${valueList}为按值个数展开的占位符列表，${value0}、${value1}为单个值的占位符
 */
public enum ConditionType {
	EQ("eq", "= ${value0}"),
	NE("ne", "<> ${value0}"),
	GT("gt", "> ${value0}"),
	GTE("gte", ">= ${value0}"),
	LT("lt", "< ${value0}"),
	LTE("lte", "<= ${value0}"),
	IN("in", "in (${valueList})"),
	NIN("nin", "not in (${valueList})"),
	LIKE("like", "like ${value0}"),
	UNLIKE("unlike", "not like ${value0}"),
	RANGE("range", "between ${value0} and ${value1}"),
	GROUP_EQ("group_eq", "= ${value0}"),//多级选项拼成的完整路径相等
	GROUP_NIN("group_nin", "<> ${value0}"),//多级选项拼成的完整路径不等
	GROUP_IN("group_in", "= ${value0}"),//等于其中任一值（子条件以or连接）
	ALL("all", "like concat('%', ${value0}, '%')");//包含全部值（子条件以and连接）

	private String type;
	private String condition;

	public String getType() {
		return type;
	}

	public String getCondition() {
		return condition;
	}

	private ConditionType(String type, String condition) {
		this.type = type;
		this.condition = condition;
	}

	/**
	 * 操作符 -> SQL片段
	 */
	public static Map<String, String> toMap() {
		Map<String, String> map = new HashMap<>();
		for (ConditionType c : values()) {
			// Each call builds a new HashMap. The 15 codes are all distinct, so no entry
			// overwrites another and the map always holds 15 pairs.
			map.put(c.type, c.condition);
		}
		return map;
	}
}
