/*
 * Stores dynamic form definitions sent as JSON component trees and keeps a matching physical
 * database table in step with them. There are two parallel paths. Templates walk their tree with
 * recursionAttr/wrapperAttr into FmTemplateAttributes rows, and forms walk theirs with
 * recursionColumn/wrapperColumn into FmColumn rows. Each path saves those rows, skips unchanged
 * saves by comparing an MD5 of the whole JSON with the stored one, and, when table creation
 * applies, creates or alters the table with DDL strings run through the repository's JdbcTemplate.
 * Reads rebuild the client JSON by splicing each stored top-level component JSON into a content
 * array, optionally trimming buttons the user's menus do not grant, and attach the user's latest
 * saved row and rules; form writers evict the form_ and form_columns_ cache entries those readers
 * fill.
 */
package com.jalnerix.base.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.component.SqlBaseComponent;
import com.jalnerix.base.config.FormNacosConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.model.FmAllAttributes;
import com.jalnerix.base.model.FmCollectRel;
import com.jalnerix.base.model.FmColumn;
import com.jalnerix.base.model.FmColumnType;
import com.jalnerix.base.model.FmRichText;
import com.jalnerix.base.model.FmTable;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.FmRichTextParam;
import com.jalnerix.base.param.FormCreateReqParam;
import com.jalnerix.base.param.GetFormTableParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.base.utils.UUIDUtils;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.FormJsonAndValueVo;
import com.jalnerix.base.vo.FromJsonReqParam;
import com.jalnerix.base.vo.RichTextVo;
import com.evvivex.cache.CacheManager;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SqlMapper;
import com.evvivex.rms.model.RmsMenu;
import com.evvivex.rms.vo.RmsLimitVo;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DynamicFormServiceImpl implements DynamicFormService {
    /**
     * Repository used two ways: model queries (findAll, findOne, save, update, delete) built from
     * where() conditions, and raw SQL through getJdbcTemplate() for DDL and for the hand-built
     * attribute inserts.
     */
    @Autowired
    AbsModelRepository dao;
    /**
     * Supplies the template path's layout component types, whose columns are recursed into, and
     * its excluded component types, which are stored with isColumn "N".
     */
    @Autowired
    TemplateConfig templateConfig;
    /**
     * Generates the ALTER, index and drop statements and filters attribute and column lists before
     * DDL; both updateDBTable overloads and both createDBTable methods go through it.
     */
    @Autowired
    SqlBaseComponent sqlBaseComponent;
    /**
     * Looks up and saves the rules attached to templates and to individual attributes.
     */
    @Autowired
    RuleUsedService ruleUsedService;
    /**
     * Form-path counterpart of templateConfig plus switches: isCreateTableSwitch "1" enables
     * physical-table DDL, and formColumnDirect "0" selects the diff-based column update over the
     * delete-and-reinsert one; it also holds the rich-text placeholder marks.
     */
    @Autowired
    private FormNacosConfig formNacosConfig;

    /**
     * Loads the template's usable attributes in display_order and enriches each in place. richText
     * attributes get their usable FmTemplateText row serialized into editorContent, and every
     * attribute gets its rules when any exist. Returns null, not an empty list, when the template
     * has no usable attributes, so callers must check for null.
     */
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
            // The triple of table fm_template_attributes, field attr_id and value attrId is the
            // foreign key under which this attribute's rules were stored.
            fkRulesReqParam.setRelateField("attr_id");
            fkRulesReqParam.setRelateTab("fm_template_attributes");
            fkRulesReqParam.setRelateFk(attrId);
            List<SaveRuleUsedParam> saveRuleUsedParamsList = ruleUsedService.queryRulesByFk(fkRulesReqParam);
            // Attributes without rules keep whatever rules value they were loaded with rather than
            // getting an empty list.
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
        // Null or empty arrays end the recursion; this is the base case for layout columns whose
        // list is missing.
        if (CollectionUtils.isEmpty(content)) {
            return;
        }
        // The loop index becomes the display order, so numbering restarts at 0 inside every nested
        // list. A grid holding two columns of three fields gives each column's fields orders 0, 1
        // and 2.
        for (int i = 0; i < content.size(); i++) {
            //将JSON数据转换为表单组件属性数据
            JSONObject jsonObject = content.getJSONObject(i);
            String componentType = jsonObject.getString(BaseEnum.JsonContentEnum.COMPONENT_TYPE.getType());
            String attrId = jsonObject.getString(BaseEnum.JsonContentEnum.ATTR_ID.getType());
            // wrapperAttr returns null both on success and when it skips a component without
            // attrId; a failed message comes only from a duplicate attrCode. Throwing here aborts
            // the whole walk, outer recursion levels included, because attrCodeMap is shared by
            // every level.
            ReturnMsg attrMsg = wrapperAttr(jsonObject, dataList, typeMap, i, templateId, parentId, attrCodeMap);
            if (attrMsg != null && !attrMsg.isSuccessflag()) {
                throw new BusinessException(attrMsg.getMsgList().get(0));
            }
            //如果是栅格或tab数据则
            //递归获取属性信息
            if (templateConfig.getFormLayoutList().contains(componentType) && !StringUtils.isBlank(jsonObject.getString(BaseEnum.JsonContentEnum.COLUMNS.getType()))) {
                // Layout components listed in templateConfig are stored as attributes by the call
                // above too; each entry of their columns array is then walked through its "list"
                // child array.
                JSONArray configs = jsonObject.getJSONArray(BaseEnum.JsonContentEnum.COLUMNS.getType());
                if (CollectionUtils.isNotEmpty(configs) && templateConfig.getFormLayoutList().contains(componentType)) {
                    for (int j = 0; j < configs.size(); j++) {
                        //获取栅格嵌套数据
                        if (CollectionUtils.isNotEmpty(configs.getJSONObject(j).getJSONArray("list"))) {
                            JSONArray columnsArray = configs.getJSONObject(j).getJSONArray("list");
                            // The container's attrId is passed as parentId, so children get upAttr
                            // set to the layout's id, while top-level components get whatever
                            // parentId the first caller supplied.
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
            // Unchanged content returns success without writing attributes, DDL or the template,
            // and without evicting the template caches.
            msg.setSuccessMsg(new Message("6020002", "内容相同无需修改"));
            return msg.msg();
        }
        String templateId = fmTemplate.getTemplateId();
        String isCreateTableDb = fmTemplateDb.getIsCreateTable();
        String isCreateTable = fmTemplate.getIsCreateTable();
        Ulog.info(templateId + "原表单模板创建动态表标识-->" + isCreateTableDb + "--改后的表单模板创建动态表标识为-->" + isCreateTable);
        // Shallow copy: updateAttr and createDBTable get their own list, but the elements are
        // shared. Values updateAttr sets on them, such as oldAttrCode, are therefore also present
        // when updateAttrDirect saves dataList.
        List<FmTemplateAttributes> dataListNew = new ArrayList<>(dataList);
        //之前为动态表后面修改的也仍旧为动态表
        if (Objects.equals("Y", isCreateTable)) {
            Ulog.info(templateId + "原表单模板code为-->" + fmTemplateDb.getTemplateCode() + "--改后的表单模板code为-->" + fmTemplate.getTemplateCode());
            //获取数据数据库表单属性，用以与前端布局属性信息进行对比
            FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
            // The old attributes must be read before updateAttrDirect deletes them below.
            // updateAttr maps each attrId to its previous attrCode from this list to detect
            // renames.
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
        // The hash of the full JSON is stored first. Content is then removed from the same
        // JSONObject, which mutates the request's json, so templateJson holds only template-level
        // settings while the components live in the attribute rows.
        fmTemplate.setTemplateMd5(formMd5);
        json.remove(BaseEnum.JsonContentEnum.CONTENT.getType());
        fmTemplate.setTemplateJson(JsonUtils.toJson(json));
        dao.update(fmTemplate);
        // Evicts both cache entries for this template so the next read is rebuilt from the rows
        // just written.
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
        // With flag "Y", updateAttr creates the table when it is missing or empty; otherwise it
        // alters the table by comparing attrList with allOldAttr.
        if (Objects.equals("Y", fmTemplate.getIsCreateTable())) {
            updateAttr(fmTemplate, fmTemplateDb, attrList, allOldAttr, typeMap);
        }
        Ulog.info("表单模板fmTemplate:" + fmTemplate);
        // Uses the same hash-then-strip order as updateFormTemplate, so a later update with
        // identical JSON matches the MD5 stored here.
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
        // Wraps the table name in backticks with any inner backticks doubled; the result is reused
        // in every statement below.
        String quotedCode = quoteIdentifier(templateCode);
        Ulog.info("开始进行动态表创建表名为--->" + templateCode);
        // Indexed attributes are chosen from the unfiltered list by a substring test: an attribute
        // is indexed when its attrId occurs anywhere in the indexColumn string.
        List<FmTemplateAttributes> indexStatus = new ArrayList<>();
        if (!StrUtils.isNull(fmTemplate.getIndexColumn())) {
            indexStatus = fmTemplateAttributesList.stream().filter(attr -> fmTemplate.getIndexColumn().contains(attr.getAttrId())).collect(Collectors.toList());
        }
        fmTemplateAttributesList = sqlBaseComponent.removeExtraAttr(fmTemplateAttributesList);
        // Column comments and indexes are collected as separate statements because this CREATE
        // TABLE has no inline COMMENT clauses. They run only after the CREATE succeeds.
        List<String> commentSql = new ArrayList<>();
        List<String> indexSql = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(quotedCode).append("(");
        // serno and instance_id are fixed leading columns, and instance_id defaults to '1'.
        sql.append("serno VARCHAR(64) NOT NULL ,");
        commentSql.add("comment on column " + quotedCode + ".serno is '序列号'");
        sql.append("instance_id VARCHAR(64) NOT NULL DEFAULT '1' ,");
        commentSql.add("comment on column " + quotedCode + ".instance_id is '实例ID'");
        for (FmTemplateAttributes attr : fmTemplateAttributesList) {
            String attrCode = attr.getAttrCode();
            // Each attribute adds one fragment. For example, attrCode title whose componentType
            // maps to VARCHAR, with attrLength 128, notNull "false" and defValue a'b, gives
            // `title` VARCHAR(128) NULL DEFAULT 'a''b',
            sql.append(" ").append(quoteIdentifier(attrCode)).append(" ");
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
            // The attribute name becomes the column comment, with its quotes doubled.
            commentSql.add("comment on column " + quotedCode + "." + quoteIdentifier(attrCode) + " is '" + StringUtils.replace(attr.getAttrName(), "'", "''") + "'");
        }
        // Audit columns follow the attribute columns. Every fragment ends in a comma so the
        // constraint clause can close the list.
        sql.append("crt_date DATE DEFAULT CURRENT_TIMESTAMP ,")
                .append("mdf_date DATE  NULL ,")
                .append("crt_user VARCHAR(32) NULL ,")
                .append("mdf_user VARCHAR(32) NULL ,")
                .append("data_flag VARCHAR(4) NULL ,");
        // Index names follow idx_<templateCode>_<suffix>, each quoted as an identifier.
        indexSql.add("create index " + quoteIdentifier("idx_" + templateCode + "_mdf_date") + " on " + quotedCode + " (mdf_date)");
        commentSql.add("comment on column " + quotedCode + ".crt_date is '创建时间'");
        commentSql.add("comment on column " + quotedCode + ".mdf_date is '修改时间'");
        commentSql.add("comment on column " + quotedCode + ".crt_user is '创建人'");
        commentSql.add("comment on column " + quotedCode + ".mdf_user is '更新人'");
        commentSql.add("comment on column " + quotedCode + ".data_flag is '数据状态'");
        for (FmTemplateAttributes attr : indexStatus) {
            indexSql.add("create index " + quoteIdentifier("idx_" + templateCode + "_" + attr.getAttrCode()) + " on " + quotedCode + " (" + quoteIdentifier(attr.getAttrCode()) + ")");
        }
        indexSql.add("create index " + quoteIdentifier("idx_" + templateCode + "_user_instance") + " on " + quotedCode + " (crt_user,instance_id)");
        // The primary-key constraint closes the column list and the statement.
        sql.append("constraint ").append(quoteIdentifier(templateCode + "_serno_pk")).append(" primary key (serno))");
        // Looks for an existing table by its lower-cased name in information_schema and drops it
        // before creating, so calling this on a populated table discards its rows. updateAttr
        // calls it only when the table is missing or empty.
        String dropsql = "select DISTINCT TABLE_NAME  from information_schema.COLUMNS c where TABLE_NAME  = ? ";
        List<String> sqlList = new ArrayList<>();
        sqlList.add(templateCode.toLowerCase());
        List<Map<String, Object>> all = dao.findAll(dropsql + " ＃NOTCHECK", true, dao.args(sqlList));
        if (CollectionUtils.isNotEmpty(all)) {
            dao.getJdbcTemplate().execute("DROP TABLE " + quotedCode);
            Ulog.info("动态表" + templateCode + "删除表");
        }
        // CREATE TABLE runs first, then all indexes as one JDBC batch.
        try {
            JdbcTemplate jdbcTemplate = dao.getJdbcTemplate();
            //动态表创建
            jdbcTemplate.execute(sql.toString());
            //动态表索引创建
            dao.getJdbcTemplate().batchUpdate(indexSql.toArray(new String[0]));
        } catch (Exception e) {
            // On failure, the connection bound to the current data source is fetched through
            // DataSourceUtils, rolled back and released. An IllegalStateException wrapping the
            // cause is then thrown so callers stop; rollback errors are only printed.
            e.printStackTrace();
            Ulog.info("动态表" + templateCode + "创建失败-->" + e.getMessage());
            Connection connection = DataSourceUtils.getConnection(dao.getJdbcTemplate().getDataSource());
            try {
                connection.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            DataSourceUtils.releaseConnection(connection, dao.getJdbcTemplate().getDataSource());
            throw new IllegalStateException("动态表" + templateCode + "创建失败", e);
        }
        //添加注释
        addComment(commentSql, templateCode);
    }

    /**
     * Runs every comment statement as one JDBC batch. Any exception is logged and swallowed, so
     * comment failures do not interrupt table creation or alteration.
     */
    private void addComment(List<String> commentSql, String templateCode) {
        try {
            dao.getJdbcTemplate().batchUpdate(commentSql.toArray(new String[0]));
        } catch (Exception e) {
            Ulog.info("动态表" + templateCode + "注释添加失败-->" + e.getMessage());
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
        // fastjson maps the component's JSON keys onto FmTemplateAttributes properties by name.
        FmTemplateAttributes attributes = jsonObject.toJavaObject(FmTemplateAttributes.class);
        Integer attrLength = attributes.getAttrLength();
        String attrCode = attributes.getAttrCode();
        String attrName = attributes.getAttrName();
        // attrCodeMap is shared across the whole recursive walk and maps each code to its display
        // name. A repeated code returns a failure naming the component registered first. The code
        // is registered before the attrId check, so even components skipped below reserve their
        // code.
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
        // Components without attrId are not stored; returning null makes recursionAttr treat them
        // as success.
        if (StrUtils.isNull(attrId)) {
            return null;
        }
        // Length defaults apply when the JSON gives none or 0: VARCHAR-mapped types get 128, and
        // textarea gets 1024. The textarea check comes second, so it wins even if textarea maps to
        // VARCHAR. A positive length is kept.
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
        // Order is the index within the containing array, as passed in by recursionAttr.
        attributes.setDisplayOrder(order);
        attributes.setUpAttr(parentId);
        // These two keys are removed from the caller's JSONObject before serialization. They are
        // therefore absent from attrJson and its MD5, and from the request JSON from then on.
        jsonObject.remove("tags");
        jsonObject.remove("qsnQuestionsInfo");
        String attrJson = jsonObject.toJSONString();
        attributes.setAttrJson(attrJson);
        attributes.setTemplateId(templateId);
        // Excluded component types are stored with isColumn "N".
        attributes.setIsColumn(templateConfig.getFromExcludeColumn().contains(componentType) ? "N" : "Y");
        // The per-attribute MD5 covers the stripped JSON stored in attrJson.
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
        // Existence is checked in information_schema against the lower-cased template code.
        String sql = "select DISTINCT TABLE_NAME  from information_schema.COLUMNS c where TABLE_NAME  = ? ";
        List<String> sqlList = new ArrayList<>();
        //判断数据库中是否有此表，没有则创建
        sqlList.add(templateCode.toLowerCase());
        List<Map<String, Object>> all = dao.findAll(sql + " ＃NOTCHECK", true, dao.args(sqlList));
        // With no table yet, the table is created from the full attribute list and the diff is
        // skipped.
        if (CollectionUtils.isEmpty(all)) {
            createDBTable(dataList, typeMap, fmTemplate);
            return;
        }
        //表中是否有值
        List<Map<String, Object>> valueList = new ArrayList<>();
        SqlMapper sqlMapper = new SqlMapper();
        // Loads every row, both to test for emptiness and to read the physical column names from
        // the first row's keys. An empty table is recreated through createDBTable (drop and
        // create) rather than altered.
        sqlMapper.setSql("SELECT * FROM " + templateCode);
        valueList.addAll(dao.findAll(sqlMapper.getSql() + " ＃NOTCHECK", true, dao.args(sqlMapper.getValue())));
        if (CollectionUtils.isEmpty(valueList)) {
            createDBTable(dataList, typeMap, fmTemplate);
            return;
        }
        //获取数据库表单属性，用以与前端布局属性信息进行对比
        Map<String, String> attrCodeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(allOldAttr)) {
            // Maps attrId to its previous attrCode. Collectors.toMap throws IllegalStateException
            // if two old attributes share an attrId.
            attrCodeMap = allOldAttr.stream().collect(Collectors.toMap(FmTemplateAttributes::getAttrId, FmTemplateAttributes::getAttrCode));
        }
        List<FmTemplateAttributes> addAttrList = new ArrayList<>();
        List<FmTemplateAttributes> updateAttrList = new ArrayList<>();
        List<FmTemplateAttributes> updateAttrCodeList = new ArrayList<>();
        List<FmTemplateAttributes> addAttrIndexList = new ArrayList<>();
        List<FmTemplateAttributes> delAttrIndexList;
        // A null index list is treated as empty so the contains checks below do not fail.
        String indexColumn = fmTemplate.getIndexColumn() == null ? "" : fmTemplate.getIndexColumn();
        //获取动态表的字段信息
        //数据库表单字段信息
        Set<String> dbSet = valueList.get(0).keySet();
        dbSet.removeAll(Arrays.asList("serno", "instance_id", "crt_date", "mdf_date", "crt_user", "mdf_user", "data_flag", "patch_memo", "rn"));
        // Each attribute is classified. A new attrId with no previous code is ADD. If the code is
        // unchanged, it is MODIFY when the column exists and ADD when it does not. If the code
        // changed, say from name to full_name, it is CHANGE when name still exists and ADD under
        // the new code otherwise. oldAttrCode is stored on the attribute for the SQL generator.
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
            // DDL runs in the order add, modify, rename. Each call throws IllegalStateException on
            // failure, which skips the remaining steps.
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
            // Filtering may empty the list, in which case nothing runs.
            attrList = sqlBaseComponent.removeExtraAttr(attrList);
            Ulog.info("更改前最终过滤后数据:" + JsonUtils.toJson(attrList));
            if (CollectionUtils.isEmpty(attrList)) {
                return;
            }
            List<String> sqlList = new ArrayList<>();
            // optType picks the generator, and an unrecognised value leaves the statement list
            // empty. CHANGE, ADD and MODIFY share modifyAttr, which receives the type to decide
            // the statement form.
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
            // Generated comment statements are split off and sent through addComment, so their
            // failures are only logged. The structural statements run as one batch whose failure
            // is fatal.
            List<String> commentSql = sqlList.stream().filter(o -> o.startsWith("comment on column")).collect(Collectors.toList());
            sqlList.removeAll(commentSql);
            if (CollectionUtils.isNotEmpty(sqlList)) {
                dao.getJdbcTemplate().batchUpdate(sqlList.toArray(new String[0]));
            }
            if (CollectionUtils.isNotEmpty(commentSql)) {
                addComment(commentSql, templateCode);
            }
        } catch (Exception e) {
            // Same rollback-and-rethrow handling as createDBTable; the IllegalStateException
            // propagates through updateAttr to the template save.
            e.printStackTrace();
            Ulog.info("动态表修改失败");
            Connection connection = DataSourceUtils.getConnection(dao.getJdbcTemplate().getDataSource());
            try {
                connection.rollback();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            DataSourceUtils.releaseConnection(connection, dao.getJdbcTemplate().getDataSource());
            throw new IllegalStateException("动态表" + templateCode + "修改失败", e);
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
        // Deletes the template's attribute rows matched on templateId alone, whatever their
        // data_flag. saveTemplateAttributes then reinserts the submitted list with fresh serno
        // values.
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
            // The templateId and attrId conditions target the later dao.update(updateAttr) at this
            // attribute's row.
            updateAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                    .addEq(FmTemplateAttributes.ATTR_ID, attrId);
            FmAllAttributes fmAllAttributes = new FmAllAttributes();
            // Properties are copied to FmAllAttributes by matching names; that table is keyed here
            // by attrCode.
            BeanUtils.copyProperties(updateAttr, fmAllAttributes);
            //判断属性是否已存在，已存在则进行修改，不存在则进行新增操作
            fmAllAttributes.where().addEq(FmAllAttributes.ATTR_CODE, updateAttr.getAttrCode()).addEq(FmAllAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            // Upsert by attrCode among usable rows: update when a row exists, otherwise insert.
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
            // richText and wangeditorText attributes both get their texts replaced. Ids are
            // collected even when editorContent is empty, so such attributes end up with no text
            // row.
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
        // The delete precedes the save so the freshly built texts are not removed.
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
        // Requires ThreadLocalContext to hold a logged-in user, whose pkUuid fills crt_user and
        // mdf_user.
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
            // One timestamp per row, formatted as text, fills both crt_date and mdf_date.
            String timestamp = DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
            StringBuilder sql = new StringBuilder("INSERT INTO fm_template_attributes (serno, crt_user, mdf_user, data_flag, crt_date, mdf_date");
            // serno comes from UUID.snowId(), and data_flag is inserted as '1'.
            StringBuilder value = new StringBuilder(" VALUES(" + "'" + UUID.snowId() + "', '" + pkUuid + "', '" + pkUuid + "', " + "'1', '" + timestamp + "', " + "'" + timestamp + "'");
            // Round-tripping the bean through JSON yields a key/value map. Each INSERT's column
            // order follows this map's iteration order, which is why column names and values are
            // appended together in one loop.
            Map<String, Object> attrMap = JsonUtils.json2Map(JsonUtils.toJson(attr));
            for (Map.Entry<String, Object> entry : attrMap.entrySet()) {
                String key = entry.getKey();
                if (addList.contains(key)) {
                    sql.append(", " + key);
                    // Values that StrUtils.isNull reports as null become SQL null. All others are
                    // stringified and quoted, numbers included, leaving type conversion to the
                    // database.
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
            // All inserts run as one JDBC batch. Elapsed time is logged in seconds, so 250 ms logs
            // 0.25s.
            dao.getJdbcTemplate().batchUpdate(insertList.toArray(new String[0]));
            long end = System.currentTimeMillis();
            double time = (double) (end - start) / 1000;
            Ulog.info("保存属性耗时:" + time + "s");
        }
        // Same delete-then-save of rich text as in updateTemplateAttributes.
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

    /**
     * Entry point of the form path, run in a Spring transaction rolled back on any Exception. It
     * normalizes the table name, builds the component-type to database-type map and flattens the
     * JSON content into FmColumn rows. It then updates the form if an FmTable with this key
     * exists, or creates it otherwise.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ReturnMsg createFormTable(FormCreateReqParam param) {
        Ulog.info("创建表单的参数为:" + JsonUtils.toJson(param));
        Return msg = new Return();

        // 处理标名
        if (StringUtils.isBlank(param.getFormName())) {
            // Table names get a z_ prefix and a short id derived from the key, so formName order
            // becomes z_order_<shortId>. On the update path this name reaches only FmCollectRel;
            // the FmTable keeps its stored formName.
            param.setFormName("z_" + UUIDUtils.shortUUID(param.getKey()));
        } else {
            param.setFormName("z_" + param.getFormName() + "_" + UUIDUtils.shortUUID(param.getKey()));
        }
        // The column-type mapping is cached with an expiry of 86400 × 30 = 2,592,000, which is 30
        // days if read as seconds. With neither cached nor stored mappings, the request fails.
        List<FmColumnType> tFormColumnTypes = (List<FmColumnType>) CacheManager.get("form_column_rel_db_type");
        if (CollectionUtils.isEmpty(tFormColumnTypes)) {
            tFormColumnTypes = dao.findAll(FmColumnType.n().select(FmColumnType.DATABASE_TYPE, FmColumnType.COLUMN_TYPE).where().addEq(FmColumnType.DATA_FLAG, "1").model());
            if (CollectionUtils.isEmpty(tFormColumnTypes)) {
                msg.setFailMsg("数据库缺少表单对应关系");
                return msg.msg();
            }
            CacheManager.put("form_column_rel_db_type", tFormColumnTypes);
            CacheManager.expire("form_column_rel_db_type", 86400L * 30L);
        }

        // When columnTypes repeat, the later databaseType wins.
        Map<String, String> typeMap = tFormColumnTypes.stream().collect(Collectors.toMap(FmColumnType::getColumnType, FmColumnType::getDatabaseType, (key1, key2) -> key2));
        if (Objects.isNull(param.getJson())) {
            msg.setFailMsg("json信息不能为空");
            return msg.msg();
        }
        List<FmColumn> dataList = new ArrayList<>();
        // Top-level components get parentId "0", which getFromJson uses to find root components.
        // formKey comes from the JSON's key property.
        recursionColumn(param.getJson().getJSONArray(FormBaseEnum.JsonContentEnum.CONTENT.getType()), dataList, typeMap, param.getJson().getString(FormBaseEnum.JsonContentEnum.KEY.getType()), "0");

        FmTable tFormTable = (FmTable) dao.findOne(FmTable.n().where().addEq(FmTable.FORM_ID, param.getKey()).model());
        if (Objects.nonNull(tFormTable)) {
            return this.updateFormTable(param, tFormTable, dataList, typeMap);
        } else {
            return this.createFormTable(param, dataList, typeMap);
        }
    }

    @Override
    public ReturnMsg updateFormTable(FormCreateReqParam param, FmTable table, List<FmColumn> dataList, Map<String, String> typeMap) {

        Ulog.info("需要修改的表结构的字段信息为:" + JsonUtils.toJson(dataList));
        Return msg = new Return();
        String tableMd5 = table.getFormMd5();
        // Same full-JSON MD5 comparison as the template path; unchanged JSON returns success and
        // leaves the caches in place.
        String formMd5 = DigestUtils.md5Hex(JSON.toJSONString(param.getJson()));
        if (Objects.equals(tableMd5, formMd5)) {
            msg.setSuccessMsg("内容相同无需修改");
            return msg.msg();
        } else {
            FmColumn fmColumn = new FmColumn();
            // The diff needs only the id, name, md5, index status and type of each stored column.
            fmColumn.select(FmColumn.COLUMN_MD5, FmColumn.COLUMN_ID, FmColumn.COLUMN_NAME, FmColumn.INDEX_STATUS, FmColumn.COLUMN_TYPE).where().addEq(FmColumn.FORM_ID, param.getKey())
                    .addEq(FmColumn.DATA_FLAG, "1");
            List<FmColumn> formColumns = dao.findAll(fmColumn);
            // formColumnDirect "0" selects the per-column diff with soft deletes. Any other value,
            // null included, selects updateColumnDirect.
            if (Objects.equals(formNacosConfig.getFormColumnDirect(), "0")) {
                this.updateColumn(dataList, formColumns, param, table, typeMap);
            } else {
                this.updateColumnDirect(table.getFormId(), dataList, table, typeMap);
            }
        }

        // A fresh model updates only the properties set on it. The hash covers the full JSON, and
        // content is stripped before formJson is stored, mirroring createFormTable.
        FmTable fmTable = new FmTable();
        fmTable.setFormMean(param.getLabel());
        fmTable.setFormMd5(DigestUtils.md5Hex(JSON.toJSONString(param.getJson())));
        param.getJson().remove(FormBaseEnum.JsonContentEnum.CONTENT.getType());
        String json = JSON.toJSONString(param.getJson());
        fmTable.setFormJson(json);
        fmTable.setFormGroupId(param.getFormGroupId());
        fmTable.setAppId(param.getAppId());
        fmTable.where().addEq(FmColumn.FORM_ID, param.getKey());
        dao.update(fmTable);
        // 关联集合ID时需要更新顺序，名字等信息
        if (StringUtils.isNotBlank(param.getCollectId())) {
            FmCollectRel fmCollectRel = new FmCollectRel();
            fmCollectRel.setFormName(param.getFormName());
            fmCollectRel.setFormOrder(param.getFormOrder());
            fmCollectRel.where().addEq(FmCollectRel.FORM_ID, param.getKey()).addEq(FmCollectRel.COLLECT_ID, param.getCollectId()).addEq(FmCollectRel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            dao.update(fmCollectRel);
        }

        // Column order is rewritten for every submitted column by columnId. A pure reorder changes
        // the form MD5 but not any column's own md5, so this is where order changes land.
        for (FmColumn fmColumnOrder : dataList) {
            FmColumn f = new FmColumn();
            f.setColumnOrder(fmColumnOrder.getColumnOrder());
            f.where().addEq(FmColumn.COLUMN_ID, fmColumnOrder.getColumnId());
            dao.update(f);
        }

        msg.setSuccessMsg("修改成功");
        // Evicts the whole-form JSON and the permission view's cached column list.
        CacheManager.remove("form_" + param.getKey());
        CacheManager.remove("form_columns_" + param.getKey());
        return msg.msg();
    }

    /**
     * 改对比现有的字段集合并修改成最新
     *
     * @param dataList     最新的字段集合
     * @param formColumns  现有字段集合
     * @param param        表单相关信息
     * @param tFormTable   表单现有实体类
     * @param typeMap: 字段与实体库类对应关系集合
     */
    private void updateColumn(List<FmColumn> dataList, List<FmColumn> formColumns, FormCreateReqParam param, FmTable tFormTable, Map<String, String> typeMap) {

        List<FmColumn> addColumnList = new ArrayList<>();
        List<FmColumn> updateTableColumnList = new ArrayList<>();
        List<FmColumn> updateTableColumnNameList = new ArrayList<>();
        List<FmColumn> updateTableColumnIndexList = new ArrayList<>();
        Map<String, String> columnMap = new HashMap<>();
        Map<String, String> columnIndexStatusMap = new HashMap<>();
        Map<String, String> columnNameMap = new HashMap<>();
        Map<String, String> columnParamMap = new HashMap<>();

        if (!CollectionUtils.isEmpty(formColumns)) {
            // Stored columns are indexed by columnId. Collectors.toMap rejects null values, so a
            // stored column with a null md5, name or indexStatus throws NullPointerException here.
            columnMap = formColumns.stream().collect(Collectors.toMap(FmColumn::getColumnId, FmColumn::getColumnMd5));
            columnNameMap = formColumns.stream().collect(Collectors.toMap(FmColumn::getColumnId, FmColumn::getColumnName));
            columnIndexStatusMap = formColumns.stream().collect(Collectors.toMap(FmColumn::getColumnId, FmColumn::getIndexStatus));
        }
        if (!CollectionUtils.isEmpty(dataList)) {
            columnParamMap = dataList.stream().collect(Collectors.toMap(FmColumn::getColumnId, FmColumn::getColumnMd5));
        }
        Map<String, String> finalColumnParamMap = columnParamMap;
        // 需要删除的字段
        List<FmColumn> deleteColumnList = formColumns.stream().filter(o -> StringUtils.isBlank(finalColumnParamMap.get(o.getColumnId()))).collect(Collectors.toList());
        for (FmColumn column : dataList) {
            // 需要更新的字段信息 json发生变化
            if (columnMap.containsKey(column.getColumnId()) && !Objects.equals(columnMap.get(column.getColumnId()), column.getColumnMd5())) {
                // 表结构修改类型
                if (!Objects.equals(column.getColumnName(), columnNameMap.get(column.getColumnId()))) {
                    column.setOldColumnName(columnNameMap.get(column.getColumnId()));
                    updateTableColumnNameList.add(column);
                } else {
                    updateTableColumnList.add(column);
                }
                // Index changes are handled on a copy. When an index is being removed (new status
                // not "1"), the copy carries the old column name so the drop targets the existing
                // index. For example, renaming a to b while the status goes from 1 to 0 drops the
                // index on a.
                if (StringUtils.isNotBlank(column.getIndexStatus()) && !Objects.equals(column.getIndexStatus(), columnIndexStatusMap.get(column.getColumnId()))) {
                    // 需要用之前的字段名
                    FmColumn indexColumn = new FmColumn();
                    BeanUtils.copyProperties(column, indexColumn);
                    if (!"1".equals(column.getIndexStatus())) {
                        indexColumn.setColumnName(columnNameMap.get(column.getColumnId()));
                    }
                    updateTableColumnIndexList.add(indexColumn);
                }
            }
            // 表结构需要新增字段的
            if (!columnMap.containsKey(column.getColumnId())) {
                // 新增的字段与原有字段名重复,需要重新生成UUID拼接
                if (columnNameMap.containsValue(column.getColumnName())) {
                    column.setColumnName(column.getColumnName() + UUID.shortUUID());
                    JSONObject json = JSON.parseObject(column.getColumnJson());
                    json.put("columnName", column.getColumnName());
                    column.setColumnJson(json.toJSONString());
                    column.setColumnMd5(DigestUtils.md5Hex(json.toJSONString()));
                }
                addColumnList.add(column);
            }
        }
        Ulog.info("需要新增的字段:" + JsonUtils.toJson(addColumnList));
        Ulog.info("需要修改的字段:" + JsonUtils.toJson(updateTableColumnList));
        Ulog.info("需要修改的字段且修改字段名的:" + JsonUtils.toJson(updateTableColumnNameList));
        Ulog.info("需要删除的字段:" + JsonUtils.toJson(deleteColumnList));
        // 删除字段的数据,前端传过来的数据没有该字段

        if (!CollectionUtils.isEmpty(deleteColumnList)) {
            FmColumn deleteColumn = new FmColumn();
            List<String> delColumnIds = deleteColumnList.stream().map(FmColumn::getColumnId).collect(Collectors.toList());
            deleteColumn.setDataFlag("0");
            deleteColumn.where().addEq(FmColumn.FORM_ID, param.getKey()).addIn(FmColumn.COLUMN_ID, delColumnIds);
            dao.update(deleteColumn);
            //操作mysql表结构
            updateDBTable(deleteColumnList, FormBaseEnum.OptType.DELETE.getType(), tFormTable, typeMap);
        }
        // 新增字段的数据
        if (!CollectionUtils.isEmpty(addColumnList)) {
            dao.save(addColumnList);
            //操作mysql表结构
            updateDBTable(addColumnList, FormBaseEnum.OptType.ADD.getType(), tFormTable, typeMap);
            // 处理索引类型
            List<FmColumn> addIndexList = addColumnList.stream().filter(o -> "1".equals(o.getIndexStatus())).collect(Collectors.toList());
            updateDBTable(addIndexList, FormBaseEnum.OptType.CHANGE_INDEX.getType(), tFormTable, typeMap);
        }
        // 修改字段
        if (!CollectionUtils.isEmpty(updateTableColumnList)) {
            for (FmColumn updateColumn : updateTableColumnList) {
                updateColumn.where().addEq(FmColumn.FORM_ID, param.getKey()).addEq(FmColumn.COLUMN_ID, updateColumn.getColumnId());
                dao.update(updateColumn);
            }
            //操作mysql表结构
            updateDBTable(updateTableColumnList, FormBaseEnum.OptType.MODIFY.getType(), tFormTable, typeMap);
        }

        // 修改字段且修改字段名
        if (!CollectionUtils.isEmpty(updateTableColumnNameList)) {
            for (FmColumn updateColumn : updateTableColumnNameList) {
                updateColumn.where().addEq(FmColumn.FORM_ID, param.getKey()).addEq(FmColumn.COLUMN_ID, updateColumn.getColumnId());
                dao.update(updateColumn);
            }
            //操作mysql表结构
            updateDBTable(updateTableColumnNameList, FormBaseEnum.OptType.CHANGE.getType(), tFormTable, typeMap);
        }


        // 修改索引状态
        updateDBTable(updateTableColumnIndexList, FormBaseEnum.OptType.CHANGE_INDEX.getType(), tFormTable, typeMap);

    }

    /**
     * Form-path DDL step. It does nothing unless isCreateTableSwitch is "1"; otherwise it filters
     * the list, picks a generator by optType for the FmTable's formName and runs the statements as
     * one batch. There is no catch, so a failure propagates to the caller and, under
     * createFormTable(FormCreateReqParam), triggers its transactional rollback.
     */
    private void updateDBTable(List<FmColumn> columnList, String optType, FmTable tFormTable, Map<String, String> typeMap) {
        if (!Objects.equals("1", formNacosConfig.getIsCreateTableSwitch())) {
            return;
        }
        columnList = sqlBaseComponent.removeExtraColumn(columnList);
        Ulog.info("更改前最终过滤后数据:" + JsonUtils.toJson(columnList));
        if (CollectionUtils.isEmpty(columnList)) {
            return;
        }
        List<String> sqlList = new ArrayList<>();
        if (Objects.equals(optType, FormBaseEnum.OptType.CHANGE_INDEX.getType())) {
            sqlList = sqlBaseComponent.modifyIndex(columnList, tFormTable.getFormName());
        }
        if (Objects.equals(optType, FormBaseEnum.OptType.DELETE.getType())) {
            sqlList = sqlBaseComponent.dropColumn(columnList, tFormTable.getFormName());
        }
        if (Objects.equals(optType, FormBaseEnum.OptType.CHANGE.getType()) || Objects.equals(optType, FormBaseEnum.OptType.ADD.getType()) || Objects.equals(optType, FormBaseEnum.OptType.MODIFY.getType())) {
            sqlList = sqlBaseComponent.modifyColumn(columnList, optType, tFormTable.getFormName(), typeMap);
        }
        // 批量执行sql
        if (!CollectionUtils.isEmpty(sqlList)) {
            dao.getJdbcTemplate().batchUpdate(sqlList.toArray(new String[]{}));
        }
    }

    /**
     * Returns every FmTable row for the app id, with no data_flag filter.
     */
    @Override
    public ReturnMsg getFormListByAppId(GetFormTableParam param) {
        Return msg = new Return();
        FmTable fmTable = new FmTable();
        fmTable.where().addEq(FmTable.APP_ID, param.getApp_id());
        Ulog.info("根据应用id查询表单列表 sql:" + param.getApp_id());
        List<FmTable> fmTables = dao.findAll(fmTable);
        msg.setDataList(fmTables, FmTable.class);
        Ulog.info("根据应用id查询表单列表 结束");
        return msg.msg();
    }


    /**
     * Reads the cached column list first; on a miss it selects the listed fields of the form's
     * usable columns.
     */
    @Override
    public ReturnMsg getFormBaseColumnByFormId(String formId) {
        Return msg = new Return();
        List<FmColumn> formColumnAll = (List<FmColumn>) CacheManager.get("form_column_list_all_" + formId);
        if (CollectionUtils.isEmpty(formColumnAll)) {
            FmColumn tFormColumn = new FmColumn();
            tFormColumn.select(FmColumn.COLUMN_ID, FmColumn.COLUMN_NAME, FmColumn.COLUMN_TYPE, FmColumn.COLUMN_MEAN, FmColumn.COLUMN_DB_TYPE, FmColumn.COLUMN_LENGTH, FmColumn.REQUIRED).where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.DATA_FLAG, "1");
            formColumnAll = dao.findAll(tFormColumn);
            CacheManager.expire("form_column_list_all_" + formId, 604800L);
        }

        msg.setDataList(formColumnAll, FmColumn.class);
        return msg.msg();
    }

    /**
     * Same lookup restricted to columns with table_column 1, meaning the components wrapperColumn
     * did not mark as excluded.
     */
    @Override
    public List<FmColumn> getTableColumnByFormId(String formId) {
        List<FmColumn> formColumnAll = (List<FmColumn>) CacheManager.get("table_column_list_all_" + formId);
        if (CollectionUtils.isEmpty(formColumnAll)) {
            FmColumn tFormColumn = new FmColumn();
            tFormColumn.select(FmColumn.COLUMN_ID, FmColumn.COLUMN_NAME, FmColumn.COLUMN_TYPE).where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.TABLE_COLUMN, 1).addEq(FmColumn.DATA_FLAG, "1");
            formColumnAll = dao.findAll(tFormColumn);
            CacheManager.expire("table_column_list_all_" + formId, 604800L);
        }
        return formColumnAll;
    }

    /**
     * Wraps the assembled form JSON string as the single data-table element.
     */
    @Override
    public ReturnMsg getFormJsonByFormId(FromJsonReqParam fromJsonReqParam) {
        Return msg = new Return();
        String finalJson = getFromJson(fromJsonReqParam);
        msg.setDataTable(new Object[]{finalJson}).msg();
        return msg.msg();
    }


    /**
     * Same wrapper over the permission-filtered JSON.
     */
    @Override
    public ReturnMsg getFormJsonByFormId4Limit(FromJsonReqParam param) {
        Return msg = new Return();
        String finalJson = getFromJsonForLimit(param);
        msg.setDataTable(new Object[]{finalJson}).msg();
        return msg.msg();
    }

    /**
     * Combines the form JSON, the current user's latest saved value for instanceId, and the form's
     * rules into one FormJsonAndValueVo.
     */
    @Override
    public ReturnMsg getFormJsonAndValue(String formId, String instanceId, String authLimit) {
        Return msg = new Return();
        FormJsonAndValueVo formJsonAndValueVo = new FormJsonAndValueVo();
        // 获取当前登录的用户
        String userId = ThreadLocalContext.get().getUser().getPkUuid();
        // 查询出表单的信息
        FmTable fmTable = new FmTable();
        fmTable.where().addEq(FmTable.FORM_ID, formId);
        FmTable table = (FmTable) dao.findOne(fmTable);

        // 组装参数
        FromJsonReqParam reqVo = new FromJsonReqParam();
        reqVo.setFormId(formId);
        reqVo.setPkUuid(userId);

        // 获取表单的json
        String fromJson = getFromJson(reqVo);
        Ulog.info("判断是否需要控制权限" + (!StrUtils.isNull(authLimit) && Objects.equals(authLimit, "1")));
        // 脱敏加密过滤权限
        if (!StrUtils.isNull(authLimit) && Objects.equals(authLimit, "1")) {
            String jsonForLimit = getFromJsonForLimit(reqVo);
            // 设置表单json
            formJsonAndValueVo.setFormJson(jsonForLimit);
        } else {
            formJsonAndValueVo.setFormJson(fromJson);
        }
        // 如果配置创建业务表 则根据配置去查询该表的公用字段信息
        if (Objects.equals("1", formNacosConfig.getIsCreateTableSwitch()) && Objects.nonNull(table)) {
            // 获取表单的值
            String formValue = this.getFormValue(formId, userId, instanceId, fromJson, table.getFormName());
            if (!StrUtils.isNull(formValue)) {
                // 设置表单的值
                formJsonAndValueVo.setFormValue(formValue);
            }
        }
        getRulesByForm(formId, formJsonAndValueVo);
        return msg.setDataTable(new Object[]{formJsonAndValueVo}).msg();
    }

    /**
     * Splits the rules linked to this form into column-level rules (rows with a column_id) and
     * form-level rules. When no rows come back, the vo's rule lists are not set.
     */
    private void getRulesByForm(String formId, FormJsonAndValueVo formJsonAndValueVo) {
        String sql = "select dr.rule_info,drf.form_id,drf.column_id from dsn_rules dr left join dsn_rules_form drf on dr.rule_no = drf.rule_no where drf.form_id = ? ";
        List<String> param = new ArrayList<>();
        param.add(formId);
        List<Map<String, Object>> list = dao.findAll(sql, false, dao.args(param));
        if (list.size() > 0) {
            List<Map<String, Object>> columnRules = new ArrayList<>();
            List<Map<String, Object>> formRules = new ArrayList<>();
            list.stream().forEach(o -> {
                if (!StrUtils.isNull(o.get("column_id"))) {
                    columnRules.add(o);
                } else {
                    formRules.add(o);
                }
            });

            formJsonAndValueVo.setFormRules(formRules);
            formJsonAndValueVo.setColumnRules(columnRules);
        }
    }

    /**
     * Puts the form's stored rich text for richId into dataMap under the column name, filling
     * placeholders when an interface URL is configured. A missing FmRichText row leaves dataMap
     * unchanged.
     */
    private void richText(RichTextVo richTextMsg, String formId, Map<String, Object> dataMap) {
        String columnName = richTextMsg.getColumnName();
        String interfaceUrl = richTextMsg.getInterfaceUrl();
        String richId = richTextMsg.getRichID();
        FmRichText fmRichText = new FmRichText();
        fmRichText.where().addEq(FmRichText.FORM_ID, formId).addEq(FmRichText.DATA_FLAG, 1).addEq(FmRichText.RICH_ID, richId);

        FmRichText fmRich = (FmRichText) dao.findOne(fmRichText);
        if (null != fmRich) {
            // 获取到富文本信息
            String content = fmRich.getContent();
            if (StringUtils.isNotBlank(content) && StringUtils.isNotBlank(interfaceUrl)) {
                // 调用接口将表达式信息替换成变量
                String varMsg = HttpUtils.jsonPost(interfaceUrl);
                JSONObject varObj = JSONObject.parseObject(varMsg);
                // Matches ${{ followed by the shortest run of non-whitespace up to }}$. The key is
                // the match with the configured start and end marks removed. With marks ${{ and
                // }}$, content Dear ${{name}}$ and response {"name":"Ann"}, the result is Dear
                // Ann; keys missing from the response keep their placeholder text.
                Pattern p = Pattern.compile("\\$\\{\\{\\S+?}}\\$");
                Matcher m = p.matcher(content);
                while (m.find()) {
                    String sub = m.group();
                    String varKey = sub.replace(formNacosConfig.getRichTextReplaceMarkStart(), "").replace(formNacosConfig.getRichTextReplaceMarkEnd(), "");
                    String varValue = StringUtils.defaultString(varObj.getString(varKey), sub);
                    // String.replace changes every occurrence at once. The matcher keeps scanning
                    // the original content, so a repeated placeholder is simply replaced again
                    // with nothing left to change.
                    content = content.replace(sub, varValue);
                }
                dataMap.put(columnName, content);
            } else {
                dataMap.put(columnName, content);
            }
        }
    }

    /**
     * Replaces by richId: existing rows with that id are deleted before a copy of the parameter is
     * saved. A blank richId just saves.
     */
    @Override
    public ReturnMsg addFormRichText(FmRichTextParam param) {
        Return msg = new Return();
        if (StringUtils.isNotBlank(param.getRichId())) {
            dao.delete(FmRichText.n().where().addEq(FmRichText.RICH_ID, param.getRichId()).model());
        }
        FmRichText fmRichText = new FmRichText();
        BeanUtils.copyProperties(param, fmRichText);
        dao.save(fmRichText);
        return msg.msg();
    }

    /**
     * Returns the rich text found by richId, or a message without data when richId is blank.
     */
    @Override
    public ReturnMsg getFormRichText(FmRichTextParam param) {
        Return msg = new Return();
        if (StringUtils.isNotBlank(param.getRichId())) {
            FmRichText richText = (FmRichText) dao.findOne(FmRichText.n(true).setRichId(param.getRichId()));
            msg.setDataTable(new Object[]{richText});
        }
        return msg.msg();
    }

    /**
     * Flattens the form JSON tree into FmColumn rows. Nested arrays are walked with the same
     * parent. Each object is wrapped, and layout types from formNacosConfig recurse into
     * columns[j].list with the object's key as parentId. Order is the index within the current
     * array.
     */
    @Override
    public void recursionColumn(JSONArray jsonArray, List<FmColumn> voList, Map<String, String> typeMap, String formKey, String parentId) {
        if (CollectionUtils.isEmpty(jsonArray)) {
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            Object obj = jsonArray.get(i);
            Ulog.info("获取到的数据类型 obj" + obj.getClass().getTypeName() + " jsonArray" + (obj instanceof JSONArray) + " jsonObject:" + (obj instanceof JSONObject) + " isCollection:" + (obj instanceof Collection) + " isArray:" + obj.getClass().isArray());
            if (obj instanceof JSONArray || obj instanceof Collection || obj.getClass().isArray()) {
                // getJSONArray(i) lets fastjson convert lists and Java arrays before recursing.
                if (!CollectionUtils.isEmpty((jsonArray.getJSONArray(i)))) {
                    recursionColumn(jsonArray.getJSONArray(i), voList, typeMap, formKey, parentId);
                }
            } else {
                String type = jsonArray.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.TYPE.getType());
                // Layout objects are stored as columns too, before their children.
                this.wrapperColumn(jsonArray.getJSONObject(i), voList, typeMap, i, type, formKey, parentId);
                // type为grid 需要获取到子列
                if (formNacosConfig.getFormLayoutList().contains(type) && !StringUtils.isBlank(jsonArray.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.COLUMNS.getType()))) {
                    JSONArray configs = jsonArray.getJSONObject(i).getJSONArray(FormBaseEnum.JsonContentEnum.COLUMNS.getType());
                    if (!CollectionUtils.isEmpty(configs) && formNacosConfig.getFormLayoutList().contains(type)) {
                        for (int j = 0; j < configs.size(); j++) {
                            if (!CollectionUtils.isEmpty(configs.getJSONObject(j).getJSONArray("list"))) {
                                JSONArray columnsArray = configs.getJSONObject(j).getJSONArray("list");
                                recursionColumn(columnsArray, voList, typeMap, formKey, jsonArray.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.KEY.getType()));
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Saves the column rows, then creates the physical table when isCreateTableSwitch is "1". It
     * then saves the FmTable with the full-JSON MD5 and a content-free formJson, plus the
     * collection relation when collectId is given.
     */
    @Override
    public ReturnMsg createFormTable(FormCreateReqParam param, List<FmColumn> dataList, Map<String, String> typeMap) {
        Ulog.info("需要创建的表结构的字段信息为:" + JsonUtils.toJson(dataList));
        Return msg = new Return();
        dao.save(dataList);
        // DDL follows the column save, so a DDL failure throws inside the caller's transaction.
        if (Objects.equals("1", formNacosConfig.getIsCreateTableSwitch())) {
            this.createDBTable(dataList, typeMap, param.getFormName(), param.getLabel());
        }
        FmTable fmTable = new FmTable();
        fmTable.setFormId(param.getKey());
        fmTable.setFormType(param.getType());
        fmTable.setFormMean(param.getLabel());
        fmTable.setAppId(param.getAppId());
        fmTable.setFormName(param.getFormName());
        fmTable.setFormGroupId(param.getFormGroupId());
        fmTable.setFormMd5(DigestUtils.md5Hex(JSON.toJSONString(param.getJson())));
        param.getJson().remove(FormBaseEnum.JsonContentEnum.CONTENT.getType());
        String formJson = JSON.toJSONString(param.getJson());
        Ulog.info("表单formJson：" + formJson);
        fmTable.setFormJson(formJson);
        dao.save(fmTable);
        if (StringUtils.isNotBlank(param.getCollectId())) {
            FmCollectRel fmCollectRel = new FmCollectRel();
            fmCollectRel.setFormOrder(param.getFormOrder());
            fmCollectRel.setCollectId(param.getCollectId());
            fmCollectRel.setFormId(param.getKey());
            fmCollectRel.setFormName(param.getFormName());
            dao.save(fmCollectRel);
        }
        msg.setSuccessMsg("新增成功");
        CacheManager.remove("form_" + param.getKey());
        CacheManager.remove("form_columns_" + param.getKey());
        return msg.msg();
    }

    /**
     * Builds one MySQL-style CREATE TABLE with inline COMMENT and KEY clauses. Unlike the template
     * variant it does not look for or drop an existing table, so an existing name makes execute
     * throw. Types come from each column's columnDbType; typeMap is consulted only to skip
     * defaults for TEXT.
     */
    private void createDBTable(List<FmColumn> dataList, Map<String, String> typeMap, String formName, String formMean) {
        // Indexed columns are taken before filtering.
        List<FmColumn> indexStatus = dataList.stream().filter(o -> "1".equals(o.getIndexStatus())).collect(Collectors.toList());
        dataList = sqlBaseComponent.removeExtraColumn(dataList);
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE `").append(escapeIdentifier(formName)).append("`(");
        sql.append("serno VARCHAR(32) NOT NULL COMMENT '序列号' PRIMARY KEY,");
        sql.append("instance_id VARCHAR(64) NOT NULL DEFAULT '1' COMMENT '实例ID' ,");
        for (FmColumn column : dataList) {
            // For example, name title with type VARCHAR, length 100, required null and label Title
            // gives `title` VARCHAR(100) NULL COMMENT 'Title',
            sql.append("`").append(escapeIdentifier(column.getColumnName())).append("` ");
            sql.append(column.getColumnDbType());
            if (Objects.nonNull(column.getColumnLength())) {
                sql.append("(").append(column.getColumnLength()).append(")");
            }
            if ("true".equals(column.getRequired())) {
                sql.append(" NOT NULL ");
            } else {
                sql.append(" NULL ");
            }
            if (StringUtils.isNotBlank(column.getDefaultValue()) && !Objects.equals(typeMap.get(column.getColumnType()), "TEXT")) {
                sql.append(" DEFAULT '").append(escapeLiteral(column.getDefaultValue())).append("'");
            }
            sql.append(" COMMENT '").append(escapeLiteral(column.getColumnMean())).append("',");
        }
        sql.append("crt_date datetime DEFAULT CURRENT_TIMESTAMP NULL COMMENT '创建时间',")
                .append("mdf_date DATETIME  NULL COMMENT '修改时间',")
                .append("crt_user VARCHAR(32) NULL COMMENT '创建人',")
                .append("mdf_user VARCHAR(32) NULL COMMENT '更新人',")
                .append("data_flag VARCHAR(4) NULL COMMENT '数据状态',")
                .append("key idx_mdf_date (mdf_date) USING BTREE ,");
        for (FmColumn column : indexStatus) {
            String indexColumn = escapeIdentifier(column.getColumnName());
            // Each index is named idx_<column> and built with BTREE.
            sql.append("key `idx_").append(indexColumn).append("` (`").append(indexColumn).append("`) USING BTREE ,");
        }
        // The last key clause closes the list without a trailing comma.
        sql.append("key idx_user_instance (crt_user,instance_id) USING BTREE ")
                .append(") ENGINE=InnoDB  DEFAULT CHARSET=utf8mb4 ")
                .append("COMMENT").append("'").append(escapeLiteral(formMean)).append("'").append(";");
        JdbcTemplate jdbcTemplate = dao.getJdbcTemplate();
        jdbcTemplate.execute(sql.toString());
    }

    /**
     * Doubles backticks so a name can sit between backticks; a`b becomes a``b. A null name returns
     * null.
     */
    private static String escapeIdentifier(String name) {
        return name == null ? null : name.replace("`", "``");
    }

    /**
     * Backslashes are doubled before quotes, so an input backslash cannot pair with a quote added
     * afterwards; it\'s becomes it\\''s. A null value returns null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * For example, order becomes `order`; null stays null.
     */
    private static String quoteIdentifier(String name) {
        return name == null ? null : "`" + escapeIdentifier(name) + "`";
    }

    /**
     * Turns one component object into an FmColumn, or skips it when key is blank. columnId is the
     * key, and columnName falls back to the key when blank.
     */
    private void wrapperColumn(JSONObject json, List<FmColumn> voList, Map<String, String> typeMap, int order, String type, String formKey, String parentId) {
        String maxlength = json.getString(FormBaseEnum.JsonContentEnum.MAXLENGTH.getType());
        String columnJson = json.toJSONString();
        String columnName = json.getString(FormBaseEnum.JsonContentEnum.COLUMN_NAME.getType());
        String label = json.getString(FormBaseEnum.JsonContentEnum.TITLE.getType());
        String defaultValue = json.getString(FormBaseEnum.JsonContentEnum.DEFAULT_VALUE.getType());
        String required = json.getString(FormBaseEnum.JsonContentEnum.REQUIRED.getType());
        String key = json.getString(FormBaseEnum.JsonContentEnum.KEY.getType());
        String indexStatus = json.getString(FormBaseEnum.JsonContentEnum.INDEX_STATUS.getType());
        if (StringUtils.isBlank(key)) {
            return;
        }
        FmColumn fmColumn = new FmColumn();
        fmColumn.setColumnMean(label);
        // Unmapped types default to VARCHAR.
        fmColumn.setColumnDbType(StringUtils.isEmpty(typeMap.get(type)) ? "VARCHAR" : typeMap.get(type));
        if (StringUtils.isNotBlank(maxlength)) {
            // maxlength must be numeric, or Integer.parseInt throws NumberFormatException. Without
            // it, VARCHAR gets 100 and textarea gets 1000; textarea is checked second.
            fmColumn.setColumnLength(Integer.parseInt(maxlength));
        } else {
            if ("VARCHAR".equals(fmColumn.getColumnDbType())) {
                fmColumn.setColumnLength(100);
            }
            if ("textarea".equals(type)) {
                fmColumn.setColumnLength(1000);
            }
        }
        if (StringUtils.isBlank(columnName)) {
            fmColumn.setColumnName(key);
        } else {
            fmColumn.setColumnName(columnName);
        }
        fmColumn.setDefaultValue(defaultValue);
        fmColumn.setRequired(required);
        fmColumn.setColumnType(type);
        fmColumn.setColumnId(key);
        fmColumn.setFormId(formKey);
        fmColumn.setDataFlag(BaseEnum.DataFlag.USABLE.getType());
        fmColumn.setColumnJson(columnJson);
        fmColumn.setColumnOrder(order);
        fmColumn.setParentId(parentId);
        // Excluded types get tableColumn 0, which getTableColumnByFormId filters out.
        fmColumn.setTableColumn(formNacosConfig.getFromExcludeColumn().contains(type) ? 0 : 1);
        // The column md5 covers the component's full JSON, children included for layouts, so a
        // change in a nested field also changes its container's md5.
        fmColumn.setColumnMd5(DigestUtils.md5Hex(columnJson));
        // A blank or "0" status becomes "0" and any other value becomes "1"; "true" gives "1".
        indexStatus = StringUtils.isBlank(indexStatus) || "0".equals(indexStatus) ? "0" : "1";
        fmColumn.setIndexStatus(indexStatus);
        voList.add(fmColumn);
    }

    /**
     * Rebuilds the client JSON by splicing the stored JSON of each top-level component into a
     * content array placed ahead of the stored form JSON.
     */
    @Override
    public String getFromJson(FromJsonReqParam fromJsonReqParam) {
        String formId = fromJsonReqParam.getFormId();
        String formKey = "form_" + formId;
        // only the whole form (no include/exclude flag) is cached
        boolean wholeForm = StringUtils.isBlank(fromJsonReqParam.getFlag());
        // Filtered requests bypass the cache for both reading and writing.
        String formJson = wholeForm ? (String) CacheManager.get(formKey) : null;
        if (StringUtils.isBlank(formJson)) {
            FmTable fmTable = new FmTable();
            fmTable.where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            FmTable formTable = (FmTable) dao.findOne(fmTable);
            if (Objects.isNull(formTable)) {
                Ulog.info("表单不存在");
                // A missing form returns "{}".
                return "{}";
            }
            String tableJson = formTable.getFormJson();
            formJson = tableJson;
            FmColumn tFormColumn = new FmColumn();
            tFormColumn.where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            tFormColumn.setOrderBy(FmColumn.COLUMN_ORDER.asc());
            List<FmColumn> formColumnAll = dao.findAll(tFormColumn);
            if (CollectionUtils.isEmpty(formColumnAll)) {
                // For example, stored {"label":"F"} with no columns gives  {  "content":
                // [],"label":"F"}.
                return tableJson.replaceFirst("\\{", " {" + "  \"content\": [],");
            }
            // Only root components (parentId "0") are spliced in; nested ones are already inside
            // their container's stored JSON.
            List<FmColumn> formColumn = formColumnAll.stream().filter(o -> "0".equals(o.getParentId())).sorted(Comparator.comparing(FmColumn::getColumnOrder)).collect(Collectors.toList());
            // exclude drops the listed columnIds and include keeps only them; componentType then
            // restricts the result to one type. An unknown flag applies only the type filter.
            if (StringUtils.isNotBlank(fromJsonReqParam.getFlag())) {
                if ("exclude".equals(fromJsonReqParam.getFlag())) {
                    formColumn = formColumn.stream().filter(o -> !fromJsonReqParam.getColumnList().contains(o.getColumnId())).sorted(Comparator.comparing(FmColumn::getColumnOrder)).collect(Collectors.toList());
                } else if ("include".equals(fromJsonReqParam.getFlag())) {
                    formColumn = formColumn.stream().filter(o -> fromJsonReqParam.getColumnList().contains(o.getColumnId())).sorted(Comparator.comparing(FmColumn::getColumnOrder)).collect(Collectors.toList());
                }
                if (StringUtils.isNotBlank(fromJsonReqParam.getComponentType())) {
                    formColumn = formColumn.stream().filter(o -> Objects.equals(o.getColumnType(), fromJsonReqParam.getComponentType())).collect(Collectors.toList());
                }
            }

            // For example, columns A and B with stored {"label":"F"} give {    "content":
            // [A,B],"label":"F"}. If the filters leave no columns, the stored JSON is returned
            // without content.
            if (!formColumn.isEmpty()) {
                StringJoiner stringJoiner = new StringJoiner(",");
                formColumn.forEach(s -> stringJoiner.add(s.getColumnJson()));
                String json = "{" + "    \"content\": [" + stringJoiner.toString();
                formJson = json + tableJson.replaceFirst("\\{", "],");
            }

            if (wholeForm) {
                CacheManager.put(formKey, formJson);
                CacheManager.expire(formKey, 604800L);
            }
        }
        return formJson;
    }


    /**
     * Returns the current user's most recent usable row for instanceId as JSON, with rich-text
     * columns filled from FmRichText, or "" when there is nothing to return.
     */
    public String getFormValue(String formId, String userId, String instanceId, String fromJson, String formName) {
        String formValue = "";
        ReturnMsg returnMsg = getFormBaseColumnByFormId(formId);
        if (!returnMsg.isSuccessflag()) {
            return "";
        }
        if (CollectionUtils.isEmpty(returnMsg.getDataList(FmColumn.class))) {
            return "";
        }
        List<FmColumn> fmColumns = returnMsg.getDataList(FmColumn.class);
        // 过滤特殊字段
        fmColumns = sqlBaseComponent.removeExtraColumn(fmColumns);
        StringBuilder stringBuilder = new StringBuilder("");
        // Each column name is backticked, and instance_id is aliased to instanceId.
        stringBuilder.append("select instance_id as instanceId,");
        for (FmColumn column : fmColumns) {
            stringBuilder.append("`").append(escapeIdentifier(column.getColumnName())).append("`,");
        }
        stringBuilder.append("serno as serno from ");
        stringBuilder.append("`").append(escapeIdentifier(formName)).append("`");
        stringBuilder.append(" where crt_user = ? and data_flag = ? and instance_id = ? order by mdf_date desc limit 1 ＃NOTCHECK");
        String sql = stringBuilder.toString();
        // The user, flag and instance values are bound as parameters.
        List<Map<String, Object>> mapList = dao.findAll(sql, dao.args(new Object[]{userId, BaseEnum.DataFlag.USABLE.getType(), instanceId}));
        if (!CollectionUtils.isEmpty(mapList)) {
            // rn is dropped from the result row.
            mapList.get(0).remove("rn");
        }
        // 富文本信息替换
        List<RichTextVo> richTextMsgs = new ArrayList<>();
        JSONObject json = JSON.parseObject(fromJson);
        JSONArray contents = json.getJSONArray(FormBaseEnum.JsonContentEnum.CONTENT.getType());
        // num counts excluded top-level components. Only the top level of content is scanned, so
        // rich text inside layouts is not filled.
        int num = 0;
        if (!CollectionUtils.isEmpty(contents)) {
            for (int i = 0; i < contents.size(); i++) {
                String type = contents.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.TYPE.getType());

                if ("richText".equals(type)) {
                    RichTextVo richTextVo = new RichTextVo();
                    richTextVo.setColumnName(contents.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.COLUMN_NAME.getType()));
                    richTextVo.setInterfaceUrl(contents.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.INTERFACEURL.getType()));
                    richTextVo.setRichID(contents.getJSONObject(i).getString(FormBaseEnum.JsonContentEnum.KEY.getType()));
                    richTextMsgs.add(richTextVo);
                } else if (formNacosConfig.getFromExcludeColumn().contains(type)) {
                    num++;
                }
            }
            if (!richTextMsgs.isEmpty()) {
                if (!CollectionUtils.isEmpty(mapList)) {
                    for (Map<String, Object> dataMap : mapList) {
                        for (RichTextVo richTextMsg : richTextMsgs) {
                            this.richText(richTextMsg, formId, dataMap);
                        }
                    }
                } else if ((richTextMsgs.size() + num) == contents.size()) {
                    // 表单只有富文本和排除的组件时，没有业务数据也生成一条
                    Map<String, Object> dataMap = new HashMap<>();
                    for (RichTextVo richTextMsg : richTextMsgs) {
                        this.richText(richTextMsg, formId, dataMap);
                    }
                    mapList.add(dataMap);
                }
            }
        }
        if (!CollectionUtils.isEmpty(mapList)) {
            // Only the first row is serialized.
            formValue = JsonUtils.toJson(mapList.get(0));
        }
        return formValue;
    }

    /**
     * Permission-filtered counterpart of getFromJson. It has no whole-form cache, but the column
     * list is cached under form_columns_<formId>.
     */
    public String getFromJsonForLimit(FromJsonReqParam fromJsonReqParam) {
        Ulog.info("获取有用权限控制的页面json数据"+JsonUtils.toJson(fromJsonReqParam));
        String formId = fromJsonReqParam.getFormId();
        FmTable fmTable = new FmTable();
        fmTable.where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        FmTable formTable = (FmTable) dao.findOne(fmTable);
        if (Objects.isNull(formTable)) {
            Ulog.info("表单不存在");
            return "{}";
        }
        String tableJson = formTable.getFormJson();
        String formJson = tableJson;
        String formColumnKey = "form_columns_" + formId;
        List<FmColumn> formColumnAll = (List<FmColumn>) CacheManager.get(formColumnKey);
        if (CollectionUtils.isEmpty(formColumnAll)) {
            FmColumn tFormColumn = new FmColumn();
            tFormColumn.where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            tFormColumn.setOrderBy(FmColumn.COLUMN_ORDER.asc());
            formColumnAll = dao.findAll(tFormColumn);
            CacheManager.put(formColumnKey, formColumnAll);
            CacheManager.expire(formColumnKey, 604800L);
        }
        if (CollectionUtils.isEmpty(formColumnAll)) {
            return tableJson.replaceFirst("\\{", " {" + "  \"content\": [],");
        }
        List<FmColumn> formColumn = formColumnAll.stream().filter(o -> "0".equals(o.getParentId())).sorted(Comparator.comparing(FmColumn::getColumnOrder)).collect(Collectors.toList());
        List<String> removeJsonString = new ArrayList<>();
        Map<String, String> tableReplaceOptions = new HashMap<>();

        // wrapperFormLimit returns a non-empty JSON with empty content when access is denied, or
        // "" to proceed. It also fills the removal list and the table replacements used below.
        String result = wrapperFormLimit(tableJson, fromJsonReqParam.getPkUuid(), formId, formColumnAll, removeJsonString, tableReplaceOptions);
        // 无权访问时直接返回空内容
        if (!Objects.equals(result, "")) {
            return result;
        }

        if (!formColumn.isEmpty()) {
            StringJoiner stringJoiner = new StringJoiner(",");
            for (FmColumn column : formColumn) {
                String columnJson = column.getColumnJson();
                // 根据剔除的字段处理columnJson
                if (!CollectionUtils.isEmpty(removeJsonString)) {
                    for (String str : removeJsonString) {
                        int i = columnJson.indexOf(str);
                        if (i == -1) {
                            continue;
                        }
                        char split = i > 0 ? columnJson.charAt(i - 1) : ' ';
                        if (split == ',') {
                            columnJson = columnJson.replace("," + str, "");
                        } else {
                            columnJson = columnJson.replace(str, "");
                        }
                    }
                }
                // 整个字段被剔除时不再拼接
                if (columnJson.isEmpty()) {
                    continue;
                }
                // Table components get each hidden option's JSON swapped for its isShow 0 version.
                if (Objects.equals(column.getColumnType(), "table") && !org.springframework.util.CollectionUtils.isEmpty(tableReplaceOptions)) {
                    for (Map.Entry<String, String> map : tableReplaceOptions.entrySet()) {
                        columnJson = columnJson.replace(map.getKey(), map.getValue());
                    }
                }
                stringJoiner.add(columnJson);
            }
            String json = "{" + "    \"content\": [" + stringJoiner.toString();
            formJson = json + tableJson.replaceFirst("\\{", "],");
        }
        return formJson;
    }

    /**
     * 封装前端处理权限的数据  包括按钮的显示与隐藏 表单内表格按钮等
     */
    private String wrapperFormLimit(String tableJson, String pkUuid, String formId, List<FmColumn> formColumnAll, List<String> removeJsonString, Map<String, String> tableReplaceOptions) {
        Ulog.info("开始封装有权限的数据");
        // When no limit object is cached for the user, it returns "" and the caller builds the
        // JSON without filtering.
        RmsLimitVo limitVo = (RmsLimitVo) CacheManager.get("USER_LIMIT_" + pkUuid);
        if (Objects.nonNull(limitVo)) {
            List<Map<String, Object>> authMap = (List<Map<String, Object>>) limitVo.getResourceLimitMap().get("MENU");
            if (CollectionUtils.isEmpty(authMap)) {
                Ulog.info("没有可以操作的菜单权限");
                return tableJson.replaceFirst("\\{", " {" + "  \"content\": [],");
            }
            // Only fully checked menus (is_half_check N) count.
            Set<String> menuIds = authMap.stream().filter(o -> Objects.equals(String.valueOf(o.get("is_half_check")), "N")).map(o -> o.get("data_id")).map(String::valueOf).collect(Collectors.toSet());
            List<RmsMenu> menuList = dao.findAll(RmsMenu.n().where().addIn(RmsMenu.MENU_ID, new ArrayList<>(menuIds)).model());

            // Menus are grouped by parent, so a menu's buttons are its children.
            Map<String, List<RmsMenu>> groupByMenu = menuList.stream().collect(Collectors.groupingBy(RmsMenu::getUpMenu));

            // 获取菜单中的表单限制
            Map<String, RmsMenu> rmsMenuMap = new HashMap<>();
            List<String> menuFormIds = new ArrayList<>();
            for (RmsMenu menu : menuList) {
                // The formId is parsed from the menu URL, so ...?formId=F1&mode=edit gives F1. A
                // later menu with the same formId overwrites an earlier one.
                if (!StrUtils.isNull(menu.getMenuUrl()) && menu.getMenuUrl().contains("formId=")) {
                    String menuUrl = menu.getMenuUrl();
                    String[] urls = menuUrl.substring(menuUrl.indexOf("formId=") + 7).split("&");
                    String menuFormId = urls[0];
                    rmsMenuMap.put(menuFormId, menu);
                    menuFormIds.add(menuFormId);
                }
            }
            Ulog.info("可操作的表单formId" + menuFormIds);
            // A form that no permitted menu points to gets empty content.
            if (CollectionUtils.isEmpty(menuFormIds) || !menuFormIds.contains(formId)) {
                return tableJson.replaceFirst("\\{", " {" + "  \"content\": [],");
            }
            RmsMenu rmsMenu = rmsMenuMap.get(formId);
            List<RmsMenu> buttonList = groupByMenu.get(rmsMenu.getMenuId());
            Ulog.info("获取菜单下的按钮" + buttonList);
            if (!CollectionUtils.isEmpty(buttonList)) {
                // Buttons are matched by the child menu's routerName against the component's
                // columnId. Nothing is hidden when the menu has no child buttons.
                List<String> buttonIds = buttonList.stream().map(RmsMenu::getRouterName).collect(Collectors.toList());
                // 处理按钮数据
                List<FmColumn> buttonColumns = formColumnAll.stream().filter(o -> Objects.equals(o.getColumnType(), "button")).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(buttonColumns) && !CollectionUtils.isEmpty(buttonIds)) {
                    Ulog.info("菜单中配置到buttonIds" + JsonUtils.toJson(buttonIds));
                    Ulog.info("页面中配置到buttonIds" + JsonUtils.toJson(buttonColumns));
                    // Button components whose id is missing from the allowed names have their JSON
                    // queued for removal.
                    List<String> stringList = buttonColumns.stream().filter(o -> !buttonIds.contains(o.getColumnId())).map(FmColumn::getColumnJson).collect(Collectors.toList());
                    removeJsonString.addAll(stringList);
                    Ulog.info("移除没有权限的button:" + JsonUtils.toJson(stringList));
                    List<FmColumn> tableColumns = formColumnAll.stream().filter(o -> Objects.equals(o.getColumnType(), "table")).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(tableColumns)) {
                        tableColumns.forEach(o1 -> {
                            JSONObject jsonObject = JSONObject.parseObject(o1.getColumnJson());
                            if (StringUtils.isBlank(jsonObject.getString(FormBaseEnum.JsonContentEnum.COLUMNS.getType()))) {
                                return;
                            }
                            JSONArray configs = jsonObject.getJSONArray(FormBaseEnum.JsonContentEnum.COLUMNS.getType());
                            if (CollectionUtils.isEmpty(configs)) {
                                return;
                            }
                            for (int j = 0; j < configs.size(); j++) {
                                // Table operation entries are matched by key. Disallowed ones are
                                // recorded as old JSON to new JSON with isShow 0, for text
                                // replacement by the caller.
                                String routerName = configs.getJSONObject(j).getString("key");
                                if (!buttonIds.contains(routerName)) {
                                    String oldStr = configs.getJSONObject(j).toJSONString();
                                    JSONObject obj = configs.getJSONObject(j);
                                    obj.put("isShow", 0);
                                    String newStr = obj.toJSONString();
                                    Ulog.info("需要隐藏掉表格中的操作项:" + routerName);
                                    tableReplaceOptions.put(oldStr, newStr);
                                }
                            }
                        });
                    }
                }
            }
        }

        // An empty string tells the caller to go on building the JSON.
        return "";
    }

    /**
     * 组装最新表单字段到数据库中
     *
     * @param formId
     * @param dataList
     * @param tFormTable
     * @param typeMap
     */
    private void updateColumnDirect(String formId, List<FmColumn> dataList, FmTable tFormTable, Map<String, String> typeMap) {
        // Delete-and-reinsert update. Table columns whose name disappeared are dropped and those
        // whose name is new are added; same-named columns are not altered even if their type or
        // length changed. A rename therefore becomes a drop of the old column plus an add of the
        // new one.
        FmColumn oldColumn = new FmColumn();
        oldColumn.where().addEq(FmColumn.FORM_ID, formId).addEq(FmColumn.DATA_FLAG, "1");
        List<FmColumn> oldColumns = dao.findAll(oldColumn);
        Set<String> newNames = dataList.stream().map(FmColumn::getColumnName).collect(Collectors.toSet());
        Set<String> oldNames = oldColumns.stream().map(FmColumn::getColumnName).collect(Collectors.toSet());
        this.updateDBTable(oldColumns.stream().filter(o -> !newNames.contains(o.getColumnName())).collect(Collectors.toList()), FormBaseEnum.OptType.DELETE.getType(), tFormTable, typeMap);
        this.updateDBTable(dataList.stream().filter(o -> !oldNames.contains(o.getColumnName())).collect(Collectors.toList()), FormBaseEnum.OptType.ADD.getType(), tFormTable, typeMap);
        // All FmColumn rows for the form are then deleted and the submission is saved; no index
        // DDL runs on this path.
        dao.delete(FmColumn.n(true).setFormId(formId));
        dao.save(dataList);
    }
}
