package com.jalnerix.base.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.component.SqlBaseComponent;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmAllAttributes;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.evvivex.cache.CacheManager;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SqlMapper;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Service;

@Service
public class DynamicFormServiceImpl implements DynamicFormService {
    @Autowired
    AbsModelRepository dao;
    @Autowired
    TemplateConfig templateConfig;
    @Autowired
    SqlBaseComponent sqlBaseComponent;
    @Autowired
    RuleUsedService ruleUsedService;

    @Override
    public List<FmTemplateAttributes> getAttrListJson(FmJsonReqParam formJsonReqParam) {
        String templateId = formJsonReqParam.getTemplateId();
        FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
        fmTemplateAttributes.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                .addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        fmTemplateAttributes.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        List<FmTemplateAttributes> fmTemplateAttrAll = dao.findAll(fmTemplateAttributes);
        if (CollectionUtils.isEmpty(fmTemplateAttrAll)) {
            return null;
        }
        for (FmTemplateAttributes attr : fmTemplateAttrAll) {
            String attrId = attr.getAttrId();
            if ("richText".equals(attr.getComponentType())) {
                FmTemplateText fmTemplateText = new FmTemplateText();
                fmTemplateText.where().addEq(FmTemplateText.ATTR_ID, attrId)
                        .addEq(FmTemplateText.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
                FmTemplateText fmTemplateTexDb = dao.findOne(fmTemplateText);
                attr.setEditorContent(JsonUtils.toJson(fmTemplateTexDb));
            }
            //获取属性的规则信息
            FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
            fkRulesReqParam.setRelateField("attr_id");
            fkRulesReqParam.setRelateTab("fm_template_attributes");
            fkRulesReqParam.setRelateFk(attrId);
            List<SaveRuleUsedParam> saveRuleUsedParamsList = ruleUsedService.queryRulesByFk(fkRulesReqParam);
            if (CollectionUtils.isNotEmpty(saveRuleUsedParamsList)) {
                attr.setRules(saveRuleUsedParamsList);
            }
        }
        return fmTemplateAttrAll;
    }

    /**
     * 递归获取属性信息
     *
     * @param content       表单组件信息
     * @param dataList      用于保存的属性信息
     * @param typeMap       属性字段类型信息
     * @param templateId    模板ID
     * @param parentId      父属性ID
     * @param attrCodeMap   属性名称信息
     */
    @Override
    public void recursionAttr(JSONArray content, List<FmTemplateAttributes> dataList, Map<String, String> typeMap,
                              String templateId, String parentId, Map<String, String> attrCodeMap) {
        if (CollectionUtils.isEmpty(content)) {
            return;
        }
        for (int i = 0; i < content.size(); i++) {
            //将JSON数据转换为表单组件属性数据
            JSONObject jsonObject = content.getJSONObject(i);
            String componentType = jsonObject.getString(BaseEnum.JsonContentEnum.COMPONENT_TYPE.getType());
            String attrId = jsonObject.getString(BaseEnum.JsonContentEnum.ATTR_ID.getType());
            wrapperAttr(jsonObject, dataList, typeMap, i, templateId, parentId, attrCodeMap);
            //如果是栅格或tab数据则
            //递归获取属性信息
            if (templateConfig.getFormLayoutList().contains(componentType) && !StringUtils.isBlank(jsonObject.getString(BaseEnum.JsonContentEnum.COLUMNS.getType()))) {
                JSONArray configs = jsonObject.getJSONArray(BaseEnum.JsonContentEnum.COLUMNS.getType());
                if (CollectionUtils.isNotEmpty(configs) && templateConfig.getFormLayoutList().contains(componentType)) {
                    for (int j = 0; j < configs.size(); j++) {
                        //获取栅格嵌套数据
                        if (CollectionUtils.isNotEmpty(configs.getJSONObject(j).getJSONArray("list"))) {
                            JSONArray columnsArray = configs.getJSONObject(j).getJSONArray("list");
                            recursionAttr(columnsArray, dataList, typeMap, templateId, attrId, attrCodeMap);
                        }
                    }
                }
            } else {
                Ulog.info("非栅格和tab布局数据拼装"+attrId+"--"+componentType);
            }
        }
    }

    /**
     * 更新属性及动态表信息
     *
     * @param fmTemplate   表单模板信息
     * @param fmTemplateDb 原表单模板信息
     * @param dataList     表单属性信息
     * @param typeMap      属性字段类型信息
     * @return
     */
    @Override
    public ReturnMsg updateFormTemplate(FmTemplate fmTemplate, FmTemplate fmTemplateDb, List<FmTemplateAttributes> dataList, Map<String, String> typeMap) {
        Ulog.info("需要修改的表结构的字段信息为:" + JsonUtils.toJson(dataList));
        Return msg = new Return();
        //对比md5判断是否进行修改操作
        String tableMd5 = fmTemplateDb.getTemplateMd5();
        JSONObject json = fmTemplate.getJson();
        String formMd5 = DigestUtils.md5Hex(JSON.toJSONString(json));
        //如果MD5相同，直接返回成功
        if (Objects.equals(tableMd5, formMd5)) {
            msg.setSuccessMsg(new Message("6020002", "内容相同无需修改"));
            return msg.msg();
        }
        String templateId = fmTemplate.getTemplateId();
        String isCreateTableDb = fmTemplateDb.getIsCreateTable();
        String isCreateTable = fmTemplate.getIsCreateTable();
        Ulog.info(templateId + "原表单模板创建动态表标识-->" + isCreateTableDb + "--改后的表单模板创建动态表标识为-->" + isCreateTable);
        List<FmTemplateAttributes> dataListNew = new ArrayList<>(dataList);
        //之前为动态表后面修改的也仍旧为动态表
        if (Objects.equals("Y", isCreateTable)) {
            Ulog.info(templateId + "原表单模板code为-->" + fmTemplateDb.getTemplateCode() + "--改后的表单模板code为-->" + fmTemplate.getTemplateCode());
            //获取数据数据库表单属性，用以与前端布局属性信息进行对比
            FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
            fmTemplateAttributes.select(FmTemplateAttributes.ATTR_MD5, FmTemplateAttributes.ATTR_ID, FmTemplateAttributes.ATTR_CODE, FmTemplateAttributes.COMPONENT_TYPE)
                    .where()
                    .addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                    .addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            List<FmTemplateAttributes> attrAll = dao.findAll(fmTemplateAttributes);
            updateAttr(fmTemplate, fmTemplateDb, dataListNew, attrAll, typeMap);
        }
        //更新属性信息以及删除需要新增的属性多文本信息
        updateAttrDirect(templateId, dataList);
        //更新模板主体信息
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        fmTemplate.setTemplateMd5(formMd5);
        json.remove(BaseEnum.JsonContentEnum.CONTENT.getType());
        fmTemplate.setTemplateJson(JsonUtils.toJson(json));
        dao.update(fmTemplate);
        CacheManager.remove("template_" + templateId);
        CacheManager.remove("template_limit" + templateId);
        msg.setSuccessMsg(new Message("2010002", "更新成功"));
        return msg.msg();
    }

    /**
     * 创建属性及动态表信息
     *
     * @param fmTemplate   表单模板信息
     * @param fmTemplateDb 原表单模板信息
     * @param allOldAttr   原属性信息
     * @param typeMap      属性字段类型信息
     * @return
     */
    @Override
    public ReturnMsg createFormTemplate(FmTemplate fmTemplate, FmTemplate fmTemplateDb, List<FmTemplateAttributes> allOldAttr, Map<String, String> typeMap) {
        Return msg = new Return();
        //将表单配置信息转化为属性信息
        List<FmTemplateAttributes> attrList = fmTemplate.getAttrList();
        if (!StrUtils.isNull(attrList)) {
            saveTemplateAttributes(attrList);
        }
        if (Objects.equals("Y", fmTemplate.getIsCreateTable())) {
            updateAttr(fmTemplate, fmTemplateDb, attrList, allOldAttr, typeMap);
        }
        Ulog.info("表单模板fmTemplate:" + fmTemplate);
        if (fmTemplate.getJson() != null) {
            String formMd5 = DigestUtils.md5Hex(JSON.toJSONString(fmTemplate.getJson()));
            JSONObject json = fmTemplate.getJson();
            json.remove(BaseEnum.JsonContentEnum.CONTENT.getType());
            fmTemplate.setTemplateJson(JsonUtils.toJson(json));
            fmTemplate.setTemplateMd5(formMd5);
        }
        dao.save(fmTemplate);
        //保存规则
        if (CollectionUtils.isNotEmpty(fmTemplate.getRules())) {
            List<SaveRuleUsedParam> rules = fmTemplate.getRules();
            for (SaveRuleUsedParam saveRuleUsedParam : rules) {
                ruleUsedService.saveRuleUsed(saveRuleUsedParam);
            }
        }
        String templateId = fmTemplate.getTemplateId();
        CacheManager.remove("template_" + templateId);
        CacheManager.remove("template_limit" + templateId);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }

    /**
     * 创建动态表信息
     *
     * @param fmTemplateAttributesList 属性信息
     * @param typeMap                  类型对照表
     * @param fmTemplate               表单模板信息
     */
    @Override
    public void createDBTable(List<FmTemplateAttributes> fmTemplateAttributesList, Map<String, String> typeMap, FmTemplate fmTemplate) {
        String templateCode = fmTemplate.getTemplateCode();
        Ulog.info("开始进行动态表创建表名为--->" + templateCode);
        List<FmTemplateAttributes> indexStatus = new ArrayList<>();
        if (!StrUtils.isNull(fmTemplate.getIndexColumn())) {
            indexStatus = fmTemplateAttributesList.stream().filter(attr -> fmTemplate.getIndexColumn().contains(attr.getAttrId())).collect(Collectors.toList());
        }
        fmTemplateAttributesList = sqlBaseComponent.removeExtraAttr(fmTemplateAttributesList);
        List<String> commentSql = new ArrayList<>();
        List<String> indexSql = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(templateCode).append("(");
        sql.append("serno VARCHAR(64) NOT NULL ,");
        commentSql.add("comment on column " + templateCode + ".serno is '序列号'");
        sql.append("instance_id VARCHAR(64) NOT NULL DEFAULT '1' ,");
        commentSql.add("comment on column " + templateCode + ".instance_id is '实例ID'");
        for (FmTemplateAttributes attr : fmTemplateAttributesList) {
            String attrCode = attr.getAttrCode();
            sql.append(" ").append(attrCode).append(" ");
            sql.append(typeMap.get(attr.getComponentType()));
            if (Objects.nonNull(attr.getAttrLength())) {
                sql.append("(").append(attr.getAttrLength()).append(")");
            }
            //非空判断
            if ("true".equals(attr.getNotNull())) {
                sql.append(" NOT NULL ");
            } else {
                sql.append(" NULL ");
            }
            //默认值判断
            if (StringUtils.isNotBlank(attr.getDefValue()) && !Objects.equals(typeMap.get(attr.getComponentType()), "TEXT")) {
                sql.append(" DEFAULT ").append("'").append(StringUtils.replace(attr.getDefValue(), "'", "''")).append("'");
            }
            sql.append(",");
            commentSql.add("comment on column " + templateCode + "." + attrCode + " is '" + StringUtils.replace(attr.getAttrName(), "'", "''") + "'");
        }
        sql.append("crt_date DATE DEFAULT CURRENT_TIMESTAMP ,")
                .append("mdf_date DATE  NULL ,")
                .append("crt_user VARCHAR(32) NULL ,")
                .append("mdf_user VARCHAR(32) NULL ,")
                .append("data_flag VARCHAR(4) NULL ,");
        indexSql.add("create index idx_" + templateCode + "_mdf_date on " + templateCode + " (mdf_date)");
        commentSql.add("comment on column " + templateCode + ".crt_date is '创建时间'");
        commentSql.add("comment on column " + templateCode + ".mdf_date is '修改时间'");
        commentSql.add("comment on column " + templateCode + ".crt_user is '创建人'");
        commentSql.add("comment on column " + templateCode + ".mdf_user is '更新人'");
        commentSql.add("comment on column " + templateCode + ".data_flag is '数据状态'");
        for (FmTemplateAttributes attr : indexStatus) {
            indexSql.add("create index idx_" + templateCode + "_" + attr.getAttrCode() + " on " + templateCode + " (" + attr.getAttrCode() + ")");
        }
        indexSql.add("create index idx_" + templateCode + "_user_instance on " + templateCode + " (crt_user,instance_id)");
        sql.append("constraint ").append(templateCode).append("_serno_pk primary key (serno))");
        String dropsql = "select DISTINCT TABLE_NAME  from information_schema.COLUMNS c where TABLE_NAME  = ? ";
        List<String> sqlList = new ArrayList<>();
        sqlList.add(templateCode.toLowerCase());
        List<Map<String, Object>> all = dao.findAll(dropsql + " ＃NOTCHECK", true, dao.args(sqlList));
        if (CollectionUtils.isNotEmpty(all)) {
            dao.getJdbcTemplate().execute("DROP TABLE " + templateCode);
            Ulog.info("动态表" + templateCode + "删除表");
        }
        try {
            JdbcTemplate jdbcTemplate = dao.getJdbcTemplate();
            //动态表创建
            jdbcTemplate.execute(sql.toString());
            //动态表索引创建
            dao.getJdbcTemplate().batchUpdate(indexSql.toArray(new String[0]));
            //添加注释
            dao.getJdbcTemplate().batchUpdate(commentSql.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.info("动态表" + templateCode + "创建失败-->" + e.getMessage());
            Connection connection = DataSourceUtils.getConnection(dao.getJdbcTemplate().getDataSource());
            try {
                connection.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 组装FmTemplateAttributes
     * 递归方法
     *
     * @param jsonObject  表单组件JSON数据
     * @param dataList    用于保存的FmTemplateAttributes属性列表
     * @param typeMap     属性字段类型信息
     * @param order       每个属性信息的序号
     * @param templateId  模板ID
     * @param parentId    父属性ID
     * @param attrCodeMap 数据库属性名信息
     * @return
     */
    private ReturnMsg wrapperAttr(JSONObject jsonObject, List<FmTemplateAttributes> dataList, Map<String, String> typeMap, int order, String templateId, String parentId, Map<String, String> attrCodeMap) {
        Return msg = new Return();
        FmTemplateAttributes attributes = jsonObject.toJavaObject(FmTemplateAttributes.class);
        Integer attrLength = attributes.getAttrLength();
        String attrCode = attributes.getAttrCode();
        String attrName = attributes.getAttrName();
        if (attrCodeMap.containsKey(attrCode)) {
            msg.setFailMsg(attrCodeMap.get(attrCode) + "字段名重复，请进行修改");
            Ulog.info(attrCodeMap.get(attrCode) + "字段名重复，请进行修改");
            return msg.msg();
        } else {
            attrCodeMap.put(attrCode, attrName);
        }
        String attrId = attributes.getAttrId();
        String componentType = attributes.getComponentType();
        Ulog.info("需要拼装组件的id和组件类型" + attrId + "--" + componentType + "模板ID" + templateId);
        if (StrUtils.isNull(attrId)) {
            return null;
        }
        if (attrLength == null || attrLength == 0) {
            if ("VARCHAR".equals(typeMap.get(componentType))) {
                attributes.setAttrLength(128);
            }
            if ("textarea".equals(componentType)) {
                attributes.setAttrLength(1024);
            }
        } else {
            attributes.setAttrLength(attrLength);
        }
        attributes.setDataFlag(BaseEnum.DataFlag.USABLE.getType());
        attributes.setDisplayOrder(order);
        attributes.setUpAttr(parentId);
        jsonObject.remove("tags");
        jsonObject.remove("qsnQuestionsInfo");
        String attrJson = jsonObject.toJSONString();
        attributes.setAttrJson(attrJson);
        attributes.setTemplateId(templateId);
        attributes.setIsColumn(templateConfig.getFromExcludeColumn().contains(componentType) ? "N" : "Y");
        attributes.setAttrMd5(DigestUtils.md5Hex(attrJson));
        dataList.add(attributes);
        Ulog.info("真实拼装组件的id和组件类型" + attrId + "--" + componentType + "模板ID" + templateId);
        return null;
    }

    /**
     * 根据参数对动态表信息进行更新操作
     *
     * @param fmTemplate   表单模板信息
     * @param fmTemplateDb 表单模板数据库信息
     * @param dataList     表单属性信息
     * @param allOldAttr   当前模板全部属性信息
     * @param typeMap      数据库字段类型
     */
    private void updateAttr(FmTemplate fmTemplate, FmTemplate fmTemplateDb, List<FmTemplateAttributes> dataList, List<FmTemplateAttributes> allOldAttr, Map<String, String> typeMap) {
        Ulog.info("开始更新属性且修改其动态表信息");
        String templateCode = fmTemplate.getTemplateCode();
        String sql = "select DISTINCT TABLE_NAME  from information_schema.COLUMNS c where TABLE_NAME  = ? ";
        List<String> sqlList = new ArrayList<>();
        //判断数据库中是否有此表，没有则创建
        sqlList.add(templateCode.toLowerCase());
        List<Map<String, Object>> all = dao.findAll(sql + " ＃NOTCHECK", true, dao.args(sqlList));
        if (CollectionUtils.isEmpty(all)) {
            createDBTable(dataList, typeMap, fmTemplate);
            return;
        }
        //表中是否有值
        List<Map<String, Object>> valueList = new ArrayList<>();
        SqlMapper sqlMapper = new SqlMapper();
        sqlMapper.setSql("SELECT * FROM " + templateCode);
        valueList.addAll(dao.findAll(sqlMapper.getSql() + " ＃NOTCHECK", true, dao.args(sqlMapper.getValue())));
        if (CollectionUtils.isEmpty(valueList)) {
            createDBTable(dataList, typeMap, fmTemplate);
            return;
        }
        //获取数据库表单属性，用以与前端布局属性信息进行对比
        Map<String, String> attrCodeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(allOldAttr)) {
            attrCodeMap = allOldAttr.stream().collect(Collectors.toMap(FmTemplateAttributes::getAttrId, FmTemplateAttributes::getAttrCode));
        }
        List<FmTemplateAttributes> addAttrList = new ArrayList<>();
        List<FmTemplateAttributes> updateAttrList = new ArrayList<>();
        List<FmTemplateAttributes> updateAttrCodeList = new ArrayList<>();
        List<FmTemplateAttributes> addAttrIndexList = new ArrayList<>();
        List<FmTemplateAttributes> delAttrIndexList;
        String indexColumn = fmTemplate.getIndexColumn() == null ? "" : fmTemplate.getIndexColumn();
        //获取动态表的字段信息
        //数据库表单字段信息
        Set<String> dbSet = valueList.get(0).keySet();
        dbSet.removeAll(Arrays.asList("serno", "instance_id", "crt_date", "mdf_date", "crt_user", "mdf_user", "data_flag", "patch_memo", "rn"));
        for (FmTemplateAttributes attr : dataList) {
            String attrCode = attr.getAttrCode();
            String attrId = attr.getAttrId();
            String oldAttrCode = attrCodeMap.get(attrId);
            attr.setOldAttrCode(oldAttrCode);
            //先给修改的字段信息赋值进行统一的修改信息预提交
            if (StrUtils.isNull(oldAttrCode)) {
                //新增字段
                addAttrList.add(attr);
            } else if (attrCode.equals(oldAttrCode)) {
                //不修改字段，但可能修改字段属性
                if (!dbSet.contains(attrCode)) {
                    //数据库无法找到相应字段，进行字段新增
                    addAttrList.add(attr);

                } else {
                    updateAttrList.add(attr);
                }
            } else {
                //预修改的字段在数据库中不存在
                if (!dbSet.contains(oldAttrCode)) {
                    //数据库无法找到相应字段，进行字段新增
                    addAttrList.add(attr);
                } else {
                    //修改字段的动态表字段名需要进行修改
                    updateAttrCodeList.add(attr);
                }
            }
            //获取需要进行索引添加的字段信息
            if (indexColumn.contains(attrId)) {
                addAttrIndexList.add(attr);
            }
        }
        Ulog.info("需要新增的字段:" + JsonUtils.toJson(addAttrList));
        Ulog.info("需要修改的字段:" + JsonUtils.toJson(updateAttrList));
        Ulog.info("需要修改的字段且修改字段名的:" + JsonUtils.toJson(updateAttrCodeList));
        Ulog.info("需要增加索引的:" + JsonUtils.toJson(addAttrIndexList));
        //对记录信息进行修改
        if (CollectionUtils.isNotEmpty(addAttrList)) {
            updateDBTable(addAttrList, BaseEnum.OptType.ADD.getType(), templateCode, typeMap);
        }
        if (CollectionUtils.isNotEmpty(updateAttrList)) {
            updateDBTable(updateAttrList, BaseEnum.OptType.MODIFY.getType(), templateCode, typeMap);
        }
        if (CollectionUtils.isNotEmpty(updateAttrCodeList)) {
            updateDBTable(updateAttrCodeList, BaseEnum.OptType.CHANGE.getType(), templateCode, typeMap);
        }
        //删除索引字段
        //用于判断是需要删除索引字段
        String indexColumnDb = fmTemplateDb != null ? fmTemplateDb.getIndexColumn() : "";
        if (!StrUtils.isNull(indexColumnDb)) {
            delAttrIndexList = allOldAttr.stream().filter(oldAttr -> indexColumnDb.contains(oldAttr.getAttrId())).collect(Collectors.toList());
            Ulog.info("需要删除索引的字段:" + JsonUtils.toJson(delAttrIndexList));
            if (CollectionUtils.isNotEmpty(delAttrIndexList)) {
                updateDBTable(delAttrIndexList, BaseEnum.OptType.DEL_INDEX.getType(), templateCode, typeMap);
            }
        }
        //添加索引字段
        if (!StrUtils.isNull(indexColumn)) {
            if (CollectionUtils.isNotEmpty(addAttrIndexList)) {
                Ulog.info("需要增加索引的字段:" + JsonUtils.toJson(addAttrIndexList));
                updateDBTable(addAttrIndexList, BaseEnum.OptType.ADD_INDEX.getType(), templateCode, typeMap);
            }
        }
        Ulog.info("结束更新属性且修改其动态表信息");
    }

    /**
     * 更新动态表的表结构信息
     *
     * @param attrList     属性信息列表
     * @param optType      操作类型
     * @param templateCode 动态表表名
     * @param typeMap      数据库属性与java属性对应信息
     */
    private void updateDBTable(List<FmTemplateAttributes> attrList, String optType, String templateCode, Map<String, String> typeMap) {
        try {
            Ulog.info("属性修改进行动态表更新");
            attrList = sqlBaseComponent.removeExtraAttr(attrList);
            Ulog.info("更改前最终过滤后数据:" + JsonUtils.toJson(attrList));
            if (CollectionUtils.isEmpty(attrList)) {
                return;
            }
            List<String> sqlList = new ArrayList<>();
            if (Objects.equals(optType, BaseEnum.OptType.ADD_INDEX.getType())) {
                Ulog.info("动态表索引增加");
                sqlList = sqlBaseComponent.addIndex(attrList, templateCode);
            }
            if (Objects.equals(optType, BaseEnum.OptType.DEL_INDEX.getType())) {
                Ulog.info("动态表索引删除");
                sqlList = sqlBaseComponent.delIndex(attrList, templateCode);
            }
            if (Objects.equals(optType, BaseEnum.OptType.DELETE.getType())) {
                Ulog.info("动态表字段删除");
                sqlList = sqlBaseComponent.dropAttr(attrList, templateCode);
            }
            if (Objects.equals(optType, BaseEnum.OptType.CHANGE.getType()) || Objects.equals(optType, BaseEnum.OptType.ADD.getType())
                    || Objects.equals(optType, BaseEnum.OptType.MODIFY.getType())) {
                sqlList = sqlBaseComponent.modifyAttr(attrList, optType, templateCode, typeMap);
                Ulog.info("动态表字段修改");
            }
            if (CollectionUtils.isNotEmpty(sqlList)) {
                dao.getJdbcTemplate().batchUpdate(sqlList.toArray(new String[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.info("动态表修改失败");
            Connection connection = DataSourceUtils.getConnection(dao.getJdbcTemplate().getDataSource());
            try {
                connection.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 删除模板原属性后重新保存属性及相应富文本数据
     *
     * @param templateId 模板ID
     * @param dataList   需要保存的属性
     */
    private void updateAttrDirect(String templateId, List<FmTemplateAttributes> dataList) {
        //先删除该模板原属性数据信息
        FmTemplateAttributes attr = new FmTemplateAttributes();
        attr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId);
        dao.delete(attr);
        //重构属性信息
        saveTemplateAttributes(dataList);
    }

    /**
     * 对于属性名称修改的进行模板属性信息同步修改并修改
     *
     * @param updateAttrList 修改属性信息
     * @param templateId     模板ID
     */
    private void updateTemplateAttributes(List<FmTemplateAttributes> updateAttrList, String templateId) {
        List<FmTemplateText> textSaveList = new ArrayList<>();
        List<String> attrStrList = new ArrayList<>();
        for (FmTemplateAttributes updateAttr : updateAttrList) {
            String attrId = updateAttr.getAttrId();
            updateAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                    .addEq(FmTemplateAttributes.ATTR_ID, attrId);
            FmAllAttributes fmAllAttributes = new FmAllAttributes();
            BeanUtils.copyProperties(updateAttr, fmAllAttributes);
            //判断属性是否已存在，已存在则进行修改，不存在则进行新增操作
            fmAllAttributes.where().addEq(FmAllAttributes.ATTR_CODE, updateAttr.getAttrCode()).addEq(FmAllAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            List<FmAllAttributes> all = dao.findAll(fmAllAttributes);
            if (CollectionUtils.isNotEmpty(all)) {
                fmAllAttributes.where().addEq(FmAllAttributes.ATTR_CODE, updateAttr.getAttrCode())
                        .addEq(FmAllAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
                dao.update(fmAllAttributes);
            } else {
                dao.save(fmAllAttributes);
            }
            //模板属性字段名修改
            //先进行原字段名数据删除
            if (!StrUtils.isNull(updateAttr.getOldAttrCode())) {
                fmAllAttributes.where().addEq(FmAllAttributes.ATTR_CODE, updateAttr.getOldAttrCode());
                dao.delete(fmAllAttributes);
            }
            //然后进行新字段信息保存
            dao.update(updateAttr);
            String editorContent = updateAttr.getEditorContent();
            String componentType = updateAttr.getComponentType();
            if ("richText".equals(componentType) || "wangeditorText".equals(componentType)) {
                attrStrList.add(attrId);
                //重构富文本
                if (!StrUtils.isNull(editorContent)) {
                    FmTemplateText fmTemplateText = new FmTemplateText();
                    fmTemplateText.setAttrId(attrId);
                    fmTemplateText.setTextContent(editorContent);
                    textSaveList.add(fmTemplateText);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(attrStrList)) {
            //先删除前端保存的富文本属性数据信息
            int textCount = dao.delete(FmTemplateText.n().where().addIn(FmTemplateText.ATTR_ID, attrStrList).model());
            Ulog.info("更新模板属性删除富文本信息成功" + textCount);
        }
        if (CollectionUtils.isNotEmpty(textSaveList)) {
            Ulog.info("更新模板属性需要保存的富文本信息为:" + JsonUtils.toJson(textSaveList));
            dao.save(textSaveList);
        }
    }

    /**
     * 保存模板属性信息
     *
     * @param dataList 数据库模板属性信息
     */
    private void saveTemplateAttributes(List<FmTemplateAttributes> dataList) {
        List<FmTemplateText> textSaveList = new ArrayList<>();
        List<String> attrStrList = new ArrayList<>();
        String pkUuid = ThreadLocalContext.get().getUser().getPkUuid();
        List<String> insertList = new ArrayList<>();
        //添加界面展示信息
        List<String> addList = Arrays.asList("template_id", "attr_id", "attr_code",
                "attr_name", "component_type", "attr_length",
                "not_null", "is_component", "c_attr_id",
                "exclude_ids", "is_encrypt", "attr_int",
                "attr_precision", "ths_rs", "data_fmt",
                "blank_value", "is_column", "attr_json", "up_attr",
                "attr_md5", "attr_desc", "display_order", "prompt_text",
                "def_value", "level_code", "level_name");
        for (FmTemplateAttributes attr : dataList) {
            String attrId = attr.getAttrId();
            String editorContent = attr.getEditorContent();
            String componentType = attr.getComponentType();
            if ("richText".equals(componentType) || "wangeditorText".equals(componentType)) {
                attrStrList.add(attrId);
                //新增带富文本保存模板属性
                if (!StrUtils.isNull(editorContent)) {
                    FmTemplateText fmTemplateText = new FmTemplateText();
                    fmTemplateText.setAttrId(attrId);
                    fmTemplateText.setTextContent(editorContent);
                    textSaveList.add(fmTemplateText);
                }
            }
            //保存规则
            if (CollectionUtils.isNotEmpty(attr.getRules())) {
                List<SaveRuleUsedParam> rules = attr.getRules();
                for (SaveRuleUsedParam saveRuleUsedParam : rules) {
                    ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                }
            }
            String timestamp = DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
            StringBuilder sql = new StringBuilder("INSERT INTO fm_template_attributes (serno, crt_user, mdf_user, data_flag, crt_date, mdf_date");
            StringBuilder value = new StringBuilder(" VALUES(" + "'" + UUID.snowId() + "', '" + pkUuid + "', '" + pkUuid + "', " + "'1', '" + timestamp + "', " + "'" + timestamp + "'");
            Map<String, Object> attrMap = JsonUtils.json2Map(JsonUtils.toJson(attr));
            for (Map.Entry<String, Object> entry : attrMap.entrySet()) {
                String key = entry.getKey();
                if (addList.contains(key)) {
                    sql.append(", " + key);
                    if (StrUtils.isNull(entry.getValue())) {
                        value.append(", null ");
                        continue;
                    }
                    //单引号转义，避免破坏SQL语句
                    value.append(", '" + StringUtils.replace(String.valueOf(entry.getValue()), "'", "''") + "'");
                }
            }
            insertList.add(sql.append(") ").append(value).append(")").toString());
        }
        if (CollectionUtils.isNotEmpty(insertList)) {
            long start = System.currentTimeMillis();
            Ulog.info("保存属性:" + JsonUtils.toJson(insertList));
            dao.getJdbcTemplate().batchUpdate(insertList.toArray(new String[0]));
            long end = System.currentTimeMillis();
            double time = (double) (end - start) / 1000;
            Ulog.info("保存属性耗时:" + time + "s");
        }
        if (CollectionUtils.isNotEmpty(attrStrList)) {
            //先删除前端保存的富文本属性数据信息
            int textCount = dao.delete(FmTemplateText.n().where().addIn(FmTemplateText.ATTR_ID, attrStrList).model());
            Ulog.info("删除富文本信息成功" + textCount);
        }
        if (CollectionUtils.isNotEmpty(textSaveList)) {
            Ulog.info("需要保存的富文本信息为:" + JsonUtils.toJson(textSaveList));
            dao.save(textSaveList);
        }
    }
}
