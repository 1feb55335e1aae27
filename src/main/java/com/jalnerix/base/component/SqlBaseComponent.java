/*
 * Builds DDL statement strings for dynamically created tables and filters column lists and data
 * maps down to real columns. There are two parallel families of methods: one works on
 * FmTemplateAttributes and is configured by TemplateConfig; the other works on FmColumn and is
 * configured by FormNacosConfig and DynamicFormService. No SQL is executed here. Each builder
 * returns statements in input order for the caller to run. Template attributes are read through
 * CacheManager, keyed per template id.
 */
package com.jalnerix.base.component;

import com.jalnerix.base.config.FormNacosConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.model.FmColumn;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.service.DynamicFormService;
import com.evvivex.cache.CacheManager;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class SqlBaseComponent {

    @Autowired
    private TemplateConfig templateConfig;

    @Autowired
    AbsModelRepository dao;

    @Autowired
    private FormNacosConfig formNacosConfig;

    @Autowired
    @Lazy
    private DynamicFormService dynamicFormService;

    /**
     * 参数修改和添加时拼装sql
     */
    public List<String> modifyAttr(List<FmTemplateAttributes> attrList, String optType, String tableName, Map<String, String> typeMap) {
        // Each attribute adds two statements in order: the ALTER, then a column comment.
        List<String> sqlList = new ArrayList<>();
        for (FmTemplateAttributes t : attrList) {
            StringBuilder sql = new StringBuilder();
            String attrCode = t.getAttrCode();
            if (Objects.equals(optType, BaseEnum.OptType.CHANGE.getType())) {
                //修改参数需要多加一个旧属性参数
                sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("` ").append(optType).append(" `").append(escapeIdentifier(t.getOldAttrCode())).append("` `").append(escapeIdentifier(attrCode)).append("` ").append(typeMap.get(t.getComponentType()));
            } else {
                // optType is spliced in unescaped. A component type missing from typeMap appends
                // the text null.
                sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("` ").append(optType).append(" `").append(escapeIdentifier(attrCode)).append("` ").append(typeMap.get(t.getComponentType()));
            }
            if (Objects.nonNull(t.getAttrLength())) {
                sql.append("(").append(t.getAttrLength()).append(")");
            }
            //必填且是添加时 添加非空约束
            if ("Y".equals(t.getNotNull()) && Objects.equals(optType, BaseEnum.OptType.ADD.getType())) {
                sql.append(" NOT NULL ");
            } else {
                // Every other case, including a required attribute under CHANGE, makes the column
                // nullable.
                sql.append(" NULL ");
            }
            if (!StrUtils.isNull(t.getDefValue())) {
                // Only single quotes are doubled here, so O'Neil becomes DEFAULT 'O''Neil'.
                sql.append(" DEFAULT '").append(escapeLiteral(t.getDefValue())).append("'");
            }
            sqlList.add(sql.toString());
            // The attribute name becomes the comment text. A null name is appended as the text
            // null.
            sqlList.add("comment on column `" + escapeIdentifier(tableName) + "`.`" + escapeIdentifier(attrCode) + "` is '" + escapeLiteral(t.getAttrName()) + "'");
        }
        return sqlList;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeLiteral(String value) {
        // Backslashes pass through unchanged; escapeSqlLiteral doubles them.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 删除参数
     */
    public List<String> dropAttr(List<FmTemplateAttributes> attrList, String tableName) {
        List<String> sqlList = new ArrayList<>();
        for (FmTemplateAttributes t : attrList) {
            // A null attribute code becomes the column name null.
            String sql = "ALTER TABLE `" + escapeIdentifier(tableName) + "` drop `" + escapeIdentifier(t.getAttrCode()) + "`";
            sqlList.add(sql);
        }
        return sqlList;
    }

    /**
     * 设置索引
     */
    public List<String> addIndex(List<FmTemplateAttributes> attrList, String tableName) {
        List<String> sqlList = new ArrayList<>();
        for (FmTemplateAttributes t : attrList) {
            StringBuilder sql = new StringBuilder();
            // The index name is idx_<table>_<attrCode>. For example, table user with code age
            // gives idx_user_age on (`age`).
            sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("` ADD index `idx_").append(escapeIdentifier(tableName)).append("_").append(escapeIdentifier(t.getAttrCode())).append("`");
            sql.append("(`").append(escapeIdentifier(t.getAttrCode())).append("`)");
            sqlList.add(sql.toString());
        }
        return sqlList;
    }

    /**
     * 删除索引
     */
    public List<String> delIndex(List<FmTemplateAttributes> attrList, String tableName) {
        List<String> sqlList = new ArrayList<>();
        for (FmTemplateAttributes t : attrList) {
            StringBuilder sql = new StringBuilder();
            // Uses the same naming as addIndex, so it drops the index that addIndex created for
            // the same table and code.
            sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("` DROP index `idx_").append(escapeIdentifier(tableName)).append("_").append(escapeIdentifier(t.getAttrCode())).append("`");
            sqlList.add(sql.toString());
        }
        return sqlList;
    }

    /**
     * 排除掉不需要创建字段的列表中的字段
     */
    public List<FmTemplateAttributes> removeExtraAttr(List<FmTemplateAttributes> attrList) {
        Ulog.info("过滤前列信息：" + JsonUtils.toJson(attrList));
        Ulog.info("需要排除不创建字段的的列表：" + templateConfig.getFromExcludeColumn());
        // Removes entries from the caller's list in place. Component types must match the
        // configured exclusions exactly.
        attrList.removeIf(o -> templateConfig.getFromExcludeColumn().contains(o.getComponentType()));
        Ulog.info("过滤后列信息：" + JsonUtils.toJson(attrList));
        // Keeps the first attribute per attrCode and returns them sorted by code. A null attrCode
        // throws NullPointerException.
        attrList = attrList.stream()
                .collect(Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(FmTemplateAttributes::getAttrCode))), ArrayList::new
                ));
        return attrList;
    }

    /**
     * 删除不需要的列
     */
    public Map<String, Object> removeExtraAttr(Map<String, Object> map, String templateId) {
        // Only attributes flagged as columns and usable are loaded, possibly from the cache.
        List<FmTemplateAttributes> FmTemplateAttributess = getAttrByTemplateId(templateId);
        if (CollectionUtils.isEmpty(FmTemplateAttributess)) {
            // When the template has no column attributes, the input map itself is returned
            // unfiltered.
            return map;
        }
        List<String> attrNames = FmTemplateAttributess.stream().map(FmTemplateAttributes::getAttrCode).collect(Collectors.toList());
        Map<String, Object> attrMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Keys are matched exactly against attribute codes by a linear search for each entry.
            if (!attrNames.contains(entry.getKey())) {
                Ulog.info("新增时删除不需要的列*****" + entry.getKey());
                continue;
            }
            attrMap.put(entry.getKey(), entry.getValue());
        }
        return attrMap;
    }

    public List<FmTemplateAttributes> getAttrByTemplateId(String templateId) {
        // The key is CacheKeyConstants.TEMPLATE_ATTRIBUTES_LIST_ALL plus the template id.
        List<FmTemplateAttributes> formColumnAll = (List<FmTemplateAttributes>) CacheManager.get("template_attributes_list_all_" + templateId);
        // A cached empty list counts as a miss, so a template with no columns is queried on every
        // call.
        if (CollectionUtils.isEmpty(formColumnAll)) {
            FmTemplateAttributes tFormColumn = new FmTemplateAttributes();
            // Loads only the id, code and component type. Other attribute fields stay unset on the
            // returned objects.
            tFormColumn.select(FmTemplateAttributes.ATTR_ID, FmTemplateAttributes.ATTR_CODE, FmTemplateAttributes.COMPONENT_TYPE).where()
                    .addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).addEq(FmTemplateAttributes.IS_COLUMN, "Y").addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            formColumnAll = dao.findAll(tFormColumn);
            CacheManager.put("template_attributes_list_all_" + templateId, formColumnAll);
            // The expiry value is 7*24*60*60 = 604800.
            CacheManager.expire("template_attributes_list_all_" + templateId, 7 * 24 * 60 * 60L);
        }
        return formColumnAll;
    }

    /**
     * Builds one ALTER TABLE statement per column, with optType spliced in as the keyword between
     * the backtick-quoted names. An unmapped column type appends the text null.
     */
    public List<String> modifyColumn(List<FmColumn> columnList, String optType, String tableName, Map<String, String> typeMap) {
        List<String> sqlList = new ArrayList<>();
        for (FmColumn column : columnList) {
            StringBuilder sql = new StringBuilder();
            // CHANGE takes the old name, then the new one, so both must be set on every column.
            if (Objects.equals(optType, FormBaseEnum.OptType.CHANGE.getType())) {
                sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("`").append(optType).append("`")
                        .append(escapeIdentifier(column.getOldColumnName())).append("` ").append("`")
                        .append(escapeIdentifier(column.getColumnName()))
                        .append("` ").append(typeMap.get(column.getColumnType()));
            } else {
                sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("`").append(optType).append("`")
                        .append(escapeIdentifier(column.getColumnName())).append("` ")
                        .append(typeMap.get(column.getColumnType()));
            }

            // A length of 50, for example, is appended as (50) directly after the type name.
            if (Objects.nonNull(column.getColumnLength())) {
                sql.append("(").append(column.getColumnLength()).append(")");
            }

            // NOT NULL applies only when adding a required column. Every other case, CHANGE
            // included, makes the column nullable.
            if ("true".equals(column.getRequired()) && Objects.equals(optType, FormBaseEnum.OptType.ADD.getType())) {
                sql.append(" NOT NULL ");
            } else {
                sql.append(" NULL ");
            }

            // A default that is blank or only whitespace is skipped.
            if (StringUtils.isNotBlank(column.getDefaultValue())) {
                sql.append(" DEFAULT '").append(escapeSqlLiteral(column.getDefaultValue())).append("'");
            }
            // A null column meaning is appended as the text null, giving COMMENT 'null'.
            sql.append(" COMMENT '").append(escapeSqlLiteral(column.getColumnMean())).append("'");
            // The COMMENT is part of the same statement, so each column yields one statement,
            // unlike modifyAttr.
            sqlList.add(sql.toString());
        }
        return sqlList;
    }

    /**
     * Escapes a value for use inside a single-quoted SQL literal; null stays null.
     */
    private static String escapeSqlLiteral(Object value) {
        if (value == null) {
            return null;
        }
        // For example, it's becomes it''s, and each backslash is doubled.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Escapes a value for use inside a backtick-quoted SQL identifier.
     */
    private static String escapeIdentifier(Object value) {
        // A null value becomes the identifier null.
        return String.valueOf(value).replace("`", "``");
    }

    public List<String> dropColumn(List<FmColumn> columnList, String tableName) {
        List<String> sqlList = new ArrayList<>();
        for (FmColumn column : columnList) {
            // Produces one statement per column, in list order.
            String sql = "ALTER TABLE `" + escapeIdentifier(tableName) + "` drop `"
                    + escapeIdentifier(column.getColumnName()) + "`";
            sqlList.add(sql);
        }
        return sqlList;
    }

    public List<String> modifyIndex(List<FmColumn> columnList, String tableName) {
        List<String> sqlList = new ArrayList<>();
        for (FmColumn column : columnList) {
            // Only indexStatus "1" adds; any other value, null included, drops. Column age gives
            // index idx_age.
            String type = "1".equals(column.getIndexStatus()) ? "ADD" : "DROP";
            StringBuilder sql = new StringBuilder();
            // The index name uses only the column name, unlike addIndex, which adds the table
            // name.
            sql.append("ALTER TABLE `").append(escapeIdentifier(tableName)).append("`").append(type)
                    .append(" index `idx_").append(escapeIdentifier(column.getColumnName())).append("`");
            // Only ADD gets the column list; DROP names just the index.
            if ("1".equals(column.getIndexStatus())) {
                sql.append("(`").append(escapeIdentifier(column.getColumnName())).append("`)");
            }
            sqlList.add(sql.toString());
        }
        return sqlList;
    }

    /**
     * description：排除列类型在排除配置中的字段，并按列名去重
     *
     * @param columnList
     * @return {@link List< FmColumn>}
     */
    public List<FmColumn> removeExtraColumn(List<FmColumn> columnList) {
        Ulog.info("过滤前列信息：" + JsonUtils.toJson(columnList));

        Ulog.info("需要排除不创建字段的的列表：" + formNacosConfig.getFromExcludeColumn());
        // Mutates the caller's list in place. Types are matched exactly against the comma-split
        // config.
        columnList.removeIf(column -> formNacosConfig.getFromExcludeColumn().contains(column.getColumnType()));
        Ulog.info("过滤后列信息：" + JsonUtils.toJson(columnList));

        // Keeps the first column per name and returns them sorted by name. A null column name
        // throws NullPointerException.
        columnList = columnList.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(FmColumn::getColumnName))),
                ArrayList::new));
        return columnList;
    }

    public Map<String, Object> removeExtraColumn(Map<String, Object> map, String formId) {
        // The form's columns come from DynamicFormService, not from CacheManager.
        List<FmColumn> fmColumns = dynamicFormService.getTableColumnByFormId(formId);
        // With no known columns, the input map itself is returned unfiltered.
        if (CollectionUtils.isEmpty(fmColumns)) {
            return map;
        }
        // Names are matched exactly and searched linearly for each map key.
        List<String> columnNames = fmColumns.stream().map(FmColumn::getColumnName).collect(Collectors.toList());

        Map<String, Object> columnMap = new HashMap<>(16);
        // Only keys exactly equal to a form column name are kept, in a new map.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (columnNames.contains(entry.getKey())) {
                columnMap.put(entry.getKey(), entry.getValue());
            } else {
                Ulog.info("新增时删除不需要的列*****" + entry.getKey());
            }
        }
        return columnMap;
    }
}
