/*
 * Builds SQL condition text with ? placeholders from GenerateConditionParam trees, returning the
 * text together with the bound values in placeholder order. Each param's operator picks a template
 * from conditionMap, which the static block loads once. The template's ${valueList} or ${valueN}
 * markers become placeholders, and the values go into a parallel list.
 * generatePlaceholderCondition recurses into child conditions and may wrap them in parentheses.
 * generatePlaceholderConditionByList joins several top-level results with spaces and turns the
 * merged list into an array.
 */
package com.jalnerix.base.utils;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jalnerix.base.enums.ConditionType;
import com.jalnerix.base.param.GenerateConditionParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;

/**
 * @description: 条件生成
 */

public class ConditionUtil implements Serializable {

    /**
     * Keyed by operator string; each template carries ${valueList} or ${value0}, ${value1}...
     * markers that are swapped for placeholders.
     */
    private static Map<String, String> conditionMap = Maps.newHashMap();

    private static final String PLACEHOLDER = "?";

    static {
        conditionMap = ConditionType.toMap();
    }


    /**
     * 将多个条件拼接为一条占位符条件语句,并返回对应的参数数组
     */
    public static Tuple2<String, Object[]> generatePlaceholderConditionByList(List<GenerateConditionParam> params) {
        // Reduces into the identity tuple: each result's values are appended to its list in stream
        // order, so they line up with the ? marks. The fragments are joined with a single space,
        // so the text starts with a space.
        return params.stream().map(entity -> generatePlaceholderCondition(entity))
                .reduce(Tuples.of("", Lists.newArrayList()), (a, b) -> {
                    a.getT2().addAll(b.getT2());
                    return Tuples.of(a.getT1() + " " + b.getT1(), a.getT2());
                }).mapT2(list -> {
                    // Turns the merged values into an Object[] for positional binding.
                    return list.toArray(new Object[]{});
                });
    }

    /**
     * 生成单个条件(含子条件)的占位符语句及对应的参数列表
     */
    public static Tuple2<String, List<Object>> generatePlaceholderCondition(GenerateConditionParam param) {
        List<Object> placeholderList = Lists.newArrayList();
        StringBuilder sql = new StringBuilder();
        String relationType = param.getRelationType();
        List<Object> columnValue = param.getColumnValue();
        String columnName = param.getColumnName();
        String tableName = param.getTableName();
        String operator = param.getOperator();
        Boolean needParentheses = param.getNeedParentheses();
        List<GenerateConditionParam> childCondition = param.getChildCondition();

        boolean hasColumnCondition = StringUtils.isNotBlank(columnName) && CollectionUtils.isNotEmpty(columnValue);
        // The relation keyword is prepended only when this node emits text: its own column test,
        // or a parenthesized child group. A node with a blank column or no values writes nothing
        // for its column and adds no values.
        if (StringUtils.isNotBlank(relationType)
                && (hasColumnCondition || (Boolean.TRUE.equals(needParentheses) && CollectionUtils.isNotEmpty(childCondition)))) {
            sql.append(" ").append(relationType).append(" ");
        }

        Tuple2<String, List<Object>> chileCondition = null;
        if (CollectionUtils.isNotEmpty(childCondition)) {
            // Children are built first and recursively; their values are appended after this
            // node's own column values, matching their position in the text.
            chileCondition = childCondition.stream().map(entity -> {
                return generatePlaceholderCondition(entity);
            }).reduce(Tuples.of("", Lists.newArrayList()), (a, b) -> {
                a.getT2().addAll(b.getT2());
                return Tuples.of(a.getT1() + " " + b.getT1(), a.getT2());
            });
        }

        if (hasColumnCondition) {
            if (StringUtils.isNotBlank(tableName)) {
                sql.append(tableName).append(".");
            }
            String condition = conditionMap.get(operator);
            // 含 valueList 替换点时,每个值都对应一个占位符
            if (condition.contains("valueList")) {
                List<Object> list = Lists.newArrayList();
                // For three values the marker becomes ?,?,? and all three values are added
                // unchanged.
                for (int i = 0; i < columnValue.size(); i++) {
                    list.add(PLACEHOLDER);
                    placeholderList.add(columnValue.get(i));
                }
                condition = condition.replace("${valueList}", StringUtils.join(list, ","));
            }
            // 否则按下标逐个替换 ${valueN}
            else {
                // Index i replaces the ${value} marker numbered i; for example, a range with two
                // values fills ${value0} and ${value1}.
                for (int i = 0; i < columnValue.size(); i++) {
                    condition = condition.replace("${value" + i + "}", PLACEHOLDER);
                    // like 与 unlike 的值需加上通配符
                    if ("like".equals(operator) || "unlike".equals(operator)) {
                        // A value abc is bound as %abc%, so it matches anywhere in the column.
                        placeholderList.add("%" + columnValue.get(i) + "%");
                    } else {
                        placeholderList.add(columnValue.get(i));
                    }
                }
            }
            sql.append(columnName).append(" ").append(condition);
        }

        // The children's text goes inside the parentheses, and their values follow this node's own
        // values.
        if (needParentheses && CollectionUtils.isNotEmpty(childCondition) && Objects.nonNull(chileCondition)) {
            // The first child's leading and/or is removed, matched case-insensitively after
            // trimming, since nothing precedes it inside the bracket. For example, "and a.x ..."
            // becomes "a.x ...".
            String childSql = chileCondition.getT1().trim().replaceFirst("(?i)^(and|or)\\s+", "");
            sql.append("(").append(childSql).append(")");
            placeholderList.addAll(chileCondition.getT2());
        }

        return Tuples.of(sql.toString(), placeholderList);
    }


    /**
     * Demo: three children under one "or" group, the first with no relation and the others with
     * "and". The printed array holds 3 + 3 + 2 = 8 values in child order.
     */
    public static void main(String[] args) {
        GenerateConditionParam generateConditionParam = new GenerateConditionParam();
        ArrayList<Object> strings = com.google.common.collect.Lists.newArrayList("1", "2", "3");
        generateConditionParam.setTableName("a");
        generateConditionParam.setColumnName("user_id");
        generateConditionParam.setColumnValue(strings);
        generateConditionParam.setOperator(ConditionType.IN.getType());

        GenerateConditionParam generateConditionParam1 = new GenerateConditionParam();
        generateConditionParam1.setTableName("a");
        generateConditionParam1.setColumnName("user_name");
        generateConditionParam1.setColumnValue(strings);
        generateConditionParam1.setOperator(ConditionType.IN.getType());
        generateConditionParam1.setRelationType("and");

        GenerateConditionParam generateConditionParam2 = new GenerateConditionParam();
        generateConditionParam2.setTableName("a");
        generateConditionParam2.setColumnName("date");
        generateConditionParam2.setColumnValue(Lists.newArrayList(DateUtil.format(new Date(), "yyyy-MM-dd"), DateUtil.format(new Date(), "yyyy-MM-dd")));
        generateConditionParam2.setOperator(ConditionType.RANGE.getType());
        generateConditionParam2.setRelationType("and");
        ArrayList<GenerateConditionParam> generateConditionParams = Lists.newArrayList(generateConditionParam, generateConditionParam1, generateConditionParam2);

        GenerateConditionParam generateConditionParam3 = new GenerateConditionParam();
        generateConditionParam3.setChildCondition(generateConditionParams);
        generateConditionParam3.setRelationType("or");
        generateConditionParam3.setNeedParentheses(true);


        Tuple2<String, Object[]> objects = generatePlaceholderConditionByList(Lists.newArrayList(generateConditionParam3));

        System.out.println(objects.getT1());
        System.out.println(JSON.toJSONString(objects.getT2()));
    }

}
