/*
 * Builds parameterized SQL condition fragments from trees of GenerateConditionParam, returning
 * text with ? markers plus the values to bind in matching order. generatePlaceholderCondition
 * renders one node: an optional and/or prefix, an optional table-qualified column test filled from
 * the operator template map, then its children rendered recursively inside parentheses when
 * grouping is requested. generatePlaceholderConditionByList applies that to a list, joining texts
 * with spaces and concatenating value lists. Table, column and relation names are validated
 * because they are concatenated into the text, while values travel only as bound parameters.
 */
package com.jalnerix.base.utils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jalnerix.base.enums.ConditionType;
import com.jalnerix.base.vo.GenerateConditionParam;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;

/**
 * 条件generate util
 */
public class ConditionUtil  implements Serializable {

    private static Map<String, String> conditionMap = Maps.newHashMap();

    static {
        // Operator type to SQL template, loaded once at class init; the code below fills
        // ${valueList} or indexed ${valueN} markers in these templates.
        conditionMap = ConditionType.toMap();
    }

    // 占位符
    private static final String PLACEHOLDER = "?";

    // 表名、字段名格式
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /**
     * Names are spliced into the SQL text, so only a letter or underscore followed by letters,
     * digits or underscores passes; "a.b" or "1col" throws IllegalArgumentException.
     */
    private static String checkIdentifier(String name) {
        if (!IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("invalid identifier: " + name);
        }
        return name;
    }

    private static String checkRelationType(String relationType) {
        // Trimmed first, so " OR " passes and is emitted as "OR"; anything other than and/or, in
        // any case, throws.
        String trimmed = relationType.trim();
        if (!"and".equalsIgnoreCase(trimmed) && !"or".equalsIgnoreCase(trimmed)) {
            throw new IllegalArgumentException("invalid relation type: " + relationType);
        }
        return trimmed;
    }

    /**
     * Trims the text and removes a leading "and " or "or ", in any case, if present.
     */
    public static String stripLeadingRelation(String text) {
        String trimmed = text.trim();
        String lower = trimmed.toLowerCase();
        // The trailing space is part of the match, so "AND a.x = ?" yields "a.x = ?" while
        // "android" is returned unchanged.
        if (lower.startsWith("and ")) {
            return trimmed.substring(4);
        }
        if (lower.startsWith("or ")) {
            return trimmed.substring(3);
        }
        return trimmed;
    }

    /**
     * 根据参数获取查询sql参数对
     */
    public static Tuple2<String, Object[]> generatePlaceholderConditionByList(List<GenerateConditionParam> conditionParamList) {
        // Each param becomes its own fragment; the reduce prefixes every fragment with a space and
        // appends its values to the identity's list, so array order matches ? order. An empty list
        // gives "" and an empty array.
        return conditionParamList.stream()
            .map(ConditionUtil::generatePlaceholderCondition)
            .reduce(Tuples.of("", Lists.newArrayList()),
                (acc, item) -> {
                    acc.getT2().addAll(item.getT2());
                    return Tuples.of(acc.getT1() + " " + item.getT1(), acc.getT2());
                })
                .mapT2(list -> list.toArray(new Object[0]));
    }

    /**
     * 获取查询sql语句
     */
    public static Tuple2<String, List<Object>> generatePlaceholderCondition(GenerateConditionParam conditionParam) {
        List<Object> placeholderList = Lists.newArrayList();
        StringBuilder sql = new StringBuilder();

        String relationType = conditionParam.getRelationType();
        // 参数
        List<Object> columnValue = conditionParam.getColumnValue();
        // 字段名称
        String columnName = conditionParam.getColumnName();
        // 表名称
        String tableName = conditionParam.getTableName();
        // 查询条件
        String operator = conditionParam.getOperator();
        // 是否加括号
        Boolean needParentheses = conditionParam.getNeedParentheses();
        // 子查询条件
        List<GenerateConditionParam> childCondition = conditionParam.getChildCondition();

        boolean hasColumnCondition = StringUtils.isNotBlank(columnName) && CollectionUtils.isNotEmpty(columnValue);
        // The prefix is written only when this node outputs something, a column test or a group
        // with children, so a node with a relation but no values yields "".
        if (StringUtils.isNotBlank(relationType)
            && (hasColumnCondition || (Boolean.TRUE.equals(needParentheses) && CollectionUtils.isNotEmpty(childCondition)))) {
            sql.append(" ").append(checkRelationType(relationType)).append(" ");
        }
        Tuple2<String, List<Object>> chileCondition = null;
        // Children are rendered recursively with the same join, each carrying its own relation
        // prefix; the result is appended below only when needParentheses is true.
        if (CollectionUtils.isNotEmpty(childCondition)) {
            chileCondition = childCondition.stream()
                .map(ConditionUtil::generatePlaceholderCondition)
                .reduce(Tuples.of("", Lists.newArrayList()),
                    (acc, item) -> {
                        acc.getT2().addAll(item.getT2());
                        return Tuples.of(acc.getT1() + " " + item.getT1(), acc.getT2());
                    });
        }

        // The column condition is emitted only when a name and at least one value are present.
        // Otherwise only the children appear, with the relation prefix only when they are grouped.
        if (hasColumnCondition) {
            if (StringUtils.isNotBlank(tableName)) {
                sql.append(checkIdentifier(tableName)).append(".");
            }
            String condition = conditionMap.get(operator);

            // List form: three values replace ${valueList} with "?,?,?" and are bound unchanged.
            if (condition.contains("valueList")) {
                List<Object> list = Lists.newArrayList();
                for (int i = 0; i < columnValue.size(); i++) {
                    list.add(PLACEHOLDER);
                    placeholderList.add(columnValue.get(i));
                }

                condition = condition.replace("${valueList}", StringUtils.join(list, ","));
            } else {
                // Indexed form: value i replaces ${value i}, so a two-value template gets
                // ${value0} and ${value1} as ? and binds both in that order.
                for (int i = 0; i < columnValue.size(); i++) {
                    condition = condition.replace("${value" + i + "}", PLACEHOLDER);
                    // For like and unlike the bound value is wrapped, so "ab" becomes "%ab%".
                    if ("like".equals(operator) || "unlike".equals(operator)) {
                        placeholderList.add("%" + columnValue.get(i) + "%");
                    } else {
                        placeholderList.add(columnValue.get(i));
                    }
                }
            }

            // Table "a" and column "user_id" give "a.user_id " followed by the filled template.
            sql.append(checkIdentifier(columnName)).append(" ").append(condition);
        }

        if (needParentheses && CollectionUtils.isNotEmpty(childCondition) && Objects.nonNull(chileCondition)) {
            // The first child's relation is stripped so the group opens with a test, e.g. " and
            // a.x = ?" becomes "(a.x = ?)"; child values follow this node's own values, matching
            // text order.
            sql.append("(").append(stripLeadingRelation(chileCondition.getT1())).append(")");
            placeholderList.addAll(chileCondition.getT2());
        }
        return Tuples.of(sql.toString(), placeholderList);
    }

    /**
     * Builds an "or" group of three children in parentheses and prints the SQL text and values.
     * The third child has no values, so it contributes nothing.
     */
    public static void main(String[] args) {

        GenerateConditionParam param = new GenerateConditionParam();
        List<Object> strings = Lists.newArrayList("1", "2", "3");
        param.setTableName("a");
        param.setColumnName("user_id");
        param.setColumnValue(strings);
        param.setOperator(ConditionType.IN.getType());

        GenerateConditionParam param2 = new GenerateConditionParam();
        param2.setTableName("a");
        param2.setColumnName("user_name");
        param2.setColumnValue(strings);
        param2.setOperator(ConditionType.IN.getType());
        param2.setRelationType("and");

        GenerateConditionParam param3 = new GenerateConditionParam();
        param3.setTableName("a");
        param3.setColumnName("date");
        param3.setOperator(ConditionType.RANGE.getType());
        param3.setRelationType("and");

        List<GenerateConditionParam> generateConditionParams = Lists.newArrayList(param, param2, param3);
        GenerateConditionParam param4 = new GenerateConditionParam();
        param4.setChildCondition(generateConditionParams);
        param4.setRelationType("or");
        param4.setNeedParentheses(true);
        // Traced: param gives the user_id test with three ?, param2 adds " and " plus the
        // user_name test with three more, and param3 yields "". param4 wraps them as " or (...)",
        // so the printed values are ["1","2","3","1","2","3"].
        Tuple2<String, Object[]> objects = generatePlaceholderConditionByList(Lists.newArrayList(param4));
        System.out.println(objects.getT1());
        System.out.println(JSON.toJSONString(objects.getT2()));


    }

}
