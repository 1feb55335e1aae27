package com.jalnerix.base.component;

import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmTemplateAttributes;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SqlBaseComponent {

    @Autowired
    private TemplateConfig templateConfig;

    @Autowired
    AbsModelRepository dao;

    /**
     * 参数修改和添加时拼装sql
     */
    public List<String> modifyAttr(List<FmTemplateAttributes> attrList, String optType, String tableName, Map<String, String> typeMap) {
        List<String> sqlList = new ArrayList<>();
        for (FmTemplateAttributes t : attrList) {
            StringBuilder sql = new StringBuilder();
            String attrCode = t.getAttrCode();
            if (Objects.equals(optType, BaseEnum.OptType.CHANGE.getType())) {
                //修改参数需要多加一个旧属性参数
                sql.append("ALTER TABLE ").append(tableName).append(" ").append(optType).append(" ").append(t.getOldAttrCode()).append(" ").append(attrCode).append(" ").append(typeMap.get(t.getComponentType()));
            } else {
                sql.append("ALTER TABLE ").append(tableName).append(" ").append(optType).append(" ").append(attrCode).append(" ").append(typeMap.get(t.getComponentType()));
            }
            if (Objects.nonNull(t.getAttrLength())) {
                sql.append("(").append(t.getAttrLength()).append(")");
            }
            //必填且是添加时 添加非空约束
            if ("Y".equals(t.getNotNull()) && Objects.equals(optType, BaseEnum.OptType.ADD.getType())) {
                sql.append(" NOT NULL ");
            } else {
                sql.append(" NULL ");
            }
            if (!StrUtils.isNull(t.getDefValue())) {
                sql.append(" DEFAULT '").append(escapeLiteral(t.getDefValue())).append("'");
            }
            sqlList.add(sql.toString());
            sqlList.add("comment on column " + tableName + "." + attrCode + " is '" + escapeLiteral(t.getAttrName()) + "'");
        }
        return sqlList;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 删除参数
     */
    public List<String> dropAttr(List<FmTemplateAttributes> attrList, String tableName) {
        List<String> sqlList = new ArrayList<>();
        for (FmTemplateAttributes t : attrList) {
            String sql = "ALTER TABLE " + tableName + " drop " + t.getAttrCode();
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
            sql.append("ALTER TABLE ").append(tableName).append(" ADD index idx_").append(tableName).append("_").append(t.getAttrCode());
            sql.append("(").append(t.getAttrCode()).append(")");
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
            sql.append("ALTER TABLE ").append(tableName).append(" DROP index idx_").append(tableName).append("_").append(t.getAttrCode());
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
        attrList.removeIf(o -> templateConfig.getFromExcludeColumn().contains(o.getComponentType()));
        Ulog.info("过滤后列信息：" + JsonUtils.toJson(attrList));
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
        List<FmTemplateAttributes> FmTemplateAttributess = getAttrByTemplateId(templateId);
        if (CollectionUtils.isEmpty(FmTemplateAttributess)) {
            return map;
        }
        List<String> attrNames = FmTemplateAttributess.stream().map(FmTemplateAttributes::getAttrCode).collect(Collectors.toList());
        Map<String, Object> attrMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!attrNames.contains(entry.getKey())) {
                Ulog.info("新增时删除不需要的列*****" + entry.getKey());
                continue;
            }
            attrMap.put(entry.getKey(), entry.getValue());
        }
        return attrMap;
    }

    public List<FmTemplateAttributes> getAttrByTemplateId(String templateId) {
        List<FmTemplateAttributes> formColumnAll = (List<FmTemplateAttributes>) CacheManager.get("template_attributes_list_all_" + templateId);
        if (CollectionUtils.isEmpty(formColumnAll)) {
            FmTemplateAttributes tFormColumn = new FmTemplateAttributes();
            tFormColumn.select(FmTemplateAttributes.ATTR_ID, FmTemplateAttributes.ATTR_CODE, FmTemplateAttributes.COMPONENT_TYPE).where()
                    .addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).addEq(FmTemplateAttributes.IS_COLUMN, "Y").addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            formColumnAll = dao.findAll(tFormColumn);
            CacheManager.put("template_attributes_list_all_" + templateId, formColumnAll);
            CacheManager.expire("template_attributes_list_all_" + templateId, 7 * 24 * 60 * 60L);
        }
        return formColumnAll;
    }
}
