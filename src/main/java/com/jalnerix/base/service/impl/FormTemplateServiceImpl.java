/*
 * Serves the form-template designer and renderer. It creates, edits, lists, copies, deletes,
 * exports and imports page templates stored in fm_template, together with their attribute rows in
 * fm_template_attributes, and builds the JSON a front end renders. The render methods read a
 * template row and take its usable attributes. For questionnaire forms, getInformFormJson and
 * packageQsn turn the linked questions into attributes instead. The attribute attr_json strings
 * are spliced into a "content" array in front of the template's own JSON, and getFormValue and
 * getRule can add the latest saved record and the form and attribute rules. Built JSON is cached
 * under "template_" and "template_limit" keys, so initAddOrUpdate and updateState clear those keys
 * after changing a template. Copy and import rewrite ids inside stored JSON by text substitution,
 * then re-create attributes, rules, tag relations and, where flagged, the dynamic table.
 */
package com.jalnerix.base.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.component.SqlBaseComponent;
import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.config.SyAccountConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.Component;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConfig;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.model.FmAllAttributes;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FmAttributesTypeService;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.base.service.SysDataService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.PinYin4JUtils;
import com.jalnerix.base.utils.UUIDUtils;
import com.jalnerix.base.utils.hwobs.HWYObsSDKUtis;
import com.jalnerix.base.vo.AttrVo;
import com.jalnerix.base.vo.AttributeMultiVo;
import com.jalnerix.base.vo.AttributeVo;
import com.jalnerix.base.vo.ComponentJsonVo;
import com.jalnerix.base.vo.ComponentVo;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.base.vo.FmAttrVo;
import com.jalnerix.base.vo.FmCollectionRespVo;
import com.jalnerix.base.vo.FmJsonAndValueVo;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.FmTemplateSaveVo;
import com.jalnerix.base.vo.FmTemplateVo;
import com.jalnerix.base.vo.RichTextVo;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.param.MaterialDataList;
import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.flow.service.IFmFlowService;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.param.PackageQsnParam;
import com.jalnerix.inform.param.QsnQuestionsInfo;
import com.jalnerix.issue.service.IWtIssueService;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.tags.service.ITagsService;
import com.evvivex.cache.CacheManager;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SqlMapper;
import com.evvivex.repository.core.utils.SqlUtils;
import com.evvivex.rms.model.RmsMenu;
import com.evvivex.rms.param.RmsLimitVo;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.HttpUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service bean whose fields are injected collaborators; each call builds its own working
 * objects and keeps no state in the bean.
 */
@Service
public class FormTemplateServiceImpl implements FormTemplateService {
    /**
     * Generic repository behind every read and write here: conditions go into a model's where(),
     * and that model is passed to findOne, findAll, update or delete; raw SQL reads take the
     * values through dao.args in placeholder order.
     */
    @Autowired
    AbsModelRepository dao;
    @Autowired
    FmAttributesTypeService fmAttributesTypeService;
    @Autowired
    DynamicFormService dynamicFormService;
    @Autowired
    TemplateConfig templateConfig;
    @Autowired
    SqlBaseComponent sqlBaseComponent;
    @Autowired
    RuleUsedService ruleUsedService;
    /**
     * Injected lazily, so Spring hands over a proxy and the flow service is resolved on first use,
     * in exportFindJson.
     */
    @Lazy
    @Autowired
    IFmFlowService iFmFlowService;
	@Autowired
    private IWtIssueService iWtIssueService;
    @Autowired
    private ITagsService tagsService;
    @Autowired
    private HWYObsSDKUtis hwyObsSDKUtis;
    @Autowired
    private ObsConfig obsConfig;
    @Autowired
    private SysDataService sysDataService;
    /**
     * Database dialect name from configuration, defaulting to MYSQL; createFormTemplate compares
     * it with "MYSQL" before changing the session SQL mode.
     */
    @Value("${spring.datasource.dialect:MYSQL}")
    private String dialect;
    /**
     * Supplies the upload URL that exportFindJson strips of "staticData/" to locate material files
     * for export.
     */
    @Autowired
    private SyAccountConfig syAccountConfig;
    /**
     * Lists one collection's usable templates, newest creation date first, under the data-table
     * key templateList.
     */
    @Override
    public ReturnMsg queryCollectionForm(String collId) {
        Return msg = new Return();
        FmTemplate fmTemplate = new FmTemplate();
        fmTemplate.where().addEq(FmTemplate.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        fmTemplate.where().addEq(FmTemplate.COLL_ID, collId);
        fmTemplate.setOrderBy(FmTemplate.CRT_DATE.desc());
        List<FmTemplate> fmTemplates = dao.findAll(fmTemplate);
        msg.getDataTable().put("templateList",fmTemplates);
        return msg.msg();
    }

    /**
     * Returns the usable rows of the all-attributes table, newest first, under oldAttrList,
     * filtering and ordering with FmTemplate's DATA_FLAG and CRT_DATE column constants.
     */
    @Override
    public ReturnMsg getOldAttrList() {
    Return msg = new Return();
    FmAllAttributes fmAllAttributes = new FmAllAttributes();
        fmAllAttributes.where().addEq(FmTemplate.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        fmAllAttributes.setOrderBy(FmTemplate.CRT_DATE.desc());
    List<FmAllAttributes> fmAllAttributesList = dao.findAll(fmAllAttributes);
        msg.getDataTable().put("oldAttrList",fmAllAttributesList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Creates a template's base record, or edits the name-level settings of an existing one.
     * templateId decides which: a row found under it is edited, and no row means an insert. Checks
     * run in this order: delivery platform present, name length, name uniqueness, then the
     * ON-state lock. The first failure returns at once without writing.
     */
    @Override
    public ReturnMsg initAddOrUpdate(FmTemplateSaveVo fmTemplateSaveVo) {
        Ulog.info("新增或编辑页面名称基础信息参数为:" + JsonUtils.toJson(fmTemplateSaveVo));
        Return msg = new Return();
        String templateId = fmTemplateSaveVo.getTemplateId();
        String collId = fmTemplateSaveVo.getCollId();
        if (StrUtils.isNull(fmTemplateSaveVo.getDeliveryPlatform())){
            msg.setFailMsg("销售平台不能为空！");
            return msg.msg();
        }
        // The limit is on UTF-8 bytes, not characters. A name of 86 characters that each take 3
        // bytes is 258 bytes and is rejected, while 256 ASCII letters pass.
        if (fmTemplateSaveVo.getTemplateName().getBytes(Charset.forName("UTF-8")).length > 256){
            msg.setFailMsg("页面名称不能超256字符！");
            return msg.msg();
        }
        // A duplicate is another template (different id) with the same name, collection and
        // belongs value. For a new template the excluded id is the incoming one, which has no row
        // yet.
        FmTemplate fmTemplateCheck = new FmTemplate();
        fmTemplateCheck.where().addEq(FmTemplate.TEMPLATE_NAME, fmTemplateSaveVo.getTemplateName());
        fmTemplateCheck.where().addEq(FmTemplate.COLL_ID, fmTemplateSaveVo.getCollId());
        fmTemplateCheck.where().addNotEq(FmTemplate.TEMPLATE_ID, templateId);
        fmTemplateCheck.where().addEq(FmTemplate.TEMPLATE_BELONGS, fmTemplateSaveVo.getTemplateBelongs());
        String templateType = fmTemplateSaveVo.getTemplateType();
        // Questionnaire-type forms may reuse a name across use scenes, so for them the scene joins
        // the uniqueness key.
        if (("inform".equals(templateType) || "qsn".equals(templateType))
                && "form".equals(fmTemplateSaveVo.getTemplateBelongs())){
            fmTemplateCheck.where().addEq(FmTemplate.USE_SCENE, fmTemplateSaveVo.getUseScene());
        }
        List<FmTemplate> all = dao.findAll(fmTemplateCheck);
        if (CollectionUtils.isNotEmpty(all)){
            msg.setFailMsg(new Message("6020005", "页面名称不能重复"));
            return msg.msg();
        }
        FmTemplate fmTemplateDb = new FmTemplate();
        fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        fmTemplateDb = dao.findOne(fmTemplateDb);
        // A template in state ON is in use and cannot be edited through this path; a new id finds
        // no row and passes.
        if (fmTemplateDb != null && Objects.equals("ON", fmTemplateDb.getState())) {
            msg.setFailMsg(new Message("6020004", "页面状态处于使用状态，不可进行修改/删除"));
            return msg.msg();
        }
        //todo 统一一个序号
        FmTemplate fmTemplateMax = new FmTemplate();
        // The highest display order is taken over active rows in the target collection and belongs
        // group, so a new or moved template lands after the last one there.
        fmTemplateMax.where().addEq(DsnRulesConfig.DATA_FLAG, "1");
        if(!StrUtils.isNull(collId)){
            fmTemplateMax.where().addEq(FmTemplate.COLL_ID,collId);
        }
        if(!StrUtils.isNull(fmTemplateSaveVo.getTemplateBelongs())){
            fmTemplateMax.where().addEq(FmTemplate.TEMPLATE_BELONGS,fmTemplateSaveVo.getTemplateBelongs());
        }
        //统计序号排序字段最大值
        fmTemplateMax.groupBy().max(DsnRulesConfig.DISPLAY_ORDER);
        fmTemplateMax = dao.findOne(fmTemplateMax);
        FmTemplate fmTemplate = new FmTemplate();
        // Reads the aggregate alias max_display_order. With no rows it is null and the order
        // starts at 1; otherwise a maximum of 7 gives 8. The value is kept on fmTemplate so both
        // branches below can use it.
        String order = Objects.toString(fmTemplateMax.getOtherProperty("max_display_order"), null);
        if(StrUtils.isNull(order)){
            fmTemplate.setDisplayOrder(1);
        } else {
            fmTemplate.setDisplayOrder(Integer.parseInt(order) + 1);
        }
        //内嵌配置转成json保存
        if (ObjectUtil.isNotEmpty(fmTemplateSaveVo.getEmbeddeds())){
            // Embedded settings are stored as a JSON string column; an empty list leaves
            // embeddedJson as the caller sent it.
            fmTemplateSaveVo.setEmbeddedJson(JsonUtils.toJson(fmTemplateSaveVo.getEmbeddeds()));
        }

        // Insert branch: fills the designer's style defaults and state OFF on the incoming VO
        // before copying it onto the entity.
        if (fmTemplateDb == null) {
            //计算序号 归集下最大值加1
            fmTemplateSaveVo.setIsEdit(fmTemplateSaveVo.getIsEdit());
            fmTemplateSaveVo.setBgColor("#fff");
            fmTemplateSaveVo.setBgImg("");
            fmTemplateSaveVo.setFontColor("#333");
            fmTemplateSaveVo.setFontFamily("SimSun");
            fmTemplateSaveVo.setFontSize("14");
            fmTemplateSaveVo.setFormPadding("20");
            fmTemplateSaveVo.setIndexColumn("");
            fmTemplateSaveVo.setIsCreateTable("");
            fmTemplateSaveVo.setLabelColor("#333");
            fmTemplateSaveVo.setLabelWidth("100");
            fmTemplateSaveVo.setState("OFF");
            // This literal is the VO's own template_json field. Because the whole VO is serialised
            // into templateJson below, the literal ends up nested inside the stored JSON.
            fmTemplateSaveVo.setTemplateJson("{\"theme\": \"蓝色\",\"language\": \"zh\"}");
            fmTemplateSaveVo.setDisplayOrder(fmTemplate.getDisplayOrder());

            // Copies same-named properties from the VO, so the entity gets the defaults set above
            // and the computed display order.
            BeanUtils.copyProperties(fmTemplateSaveVo, fmTemplate);
            fmTemplate.setIsEdit(fmTemplateSaveVo.getIsEdit());
            // The stored template JSON is the full VO serialised. Fields such as template_name,
            // coll_id and display_order therefore appear both as columns and as keys in this JSON,
            // and the edit branch keeps both in step.
            fmTemplate.setTemplateJson(JsonUtils.toJson(fmTemplateSaveVo));

            dao.save(fmTemplate);

            msg.setSuccessMsg(new Message("2010001", "新增成功"));
        } else {
            // Edit branch: each changed column is also written into the stored JSON map under its
            // snake_case key so the two stay consistent. The existing row's templateJson must
            // parse as a JSON object for json2Map.
            String templateName = fmTemplateSaveVo.getTemplateName();
            String collIdDb = fmTemplateDb.getCollId();
            String templateJson = fmTemplateDb.getTemplateJson();
            Map<String, Object> oldJson = JsonUtils.json2Map(templateJson);
            fmTemplateDb.setTemplateName(templateName);
            oldJson.put("template_name",templateName);
            fmTemplateDb.setCollId(collId);
            oldJson.put("coll_id",collId);
            fmTemplateDb.setIsEdit(fmTemplateSaveVo.getIsEdit());
            oldJson.put("is_edit",fmTemplateSaveVo.getIsEdit());
            fmTemplateDb.setUseScene(fmTemplateSaveVo.getUseScene());
            oldJson.put("use_scene",fmTemplateSaveVo.getUseScene());
            // Platform and type overwrite stored values only when sent. Name, collection, is_edit
            // and use scene are always overwritten, even with null.
            if (!StrUtils.isNull(fmTemplateSaveVo.getDeliveryPlatform())) {
                fmTemplateDb.setDeliveryPlatform(fmTemplateSaveVo.getDeliveryPlatform());
                oldJson.put("delivery_platform",fmTemplateSaveVo.getDeliveryPlatform());
            }
            if (!StrUtils.isNull(templateType)) {
                fmTemplateDb.setTemplateType(templateType);
                oldJson.put("template_type",templateType);
            }
            //不相等则排序在排序列最后
            if(StrUtils.isNull(collIdDb) || !collIdDb.equals(collId)){
                // A template moved to another collection, or given one when it had none, goes to
                // the end. If the new collection's highest order is 5, it gets 6; staying in the
                // same collection keeps its order.
                Integer displayOrder = fmTemplate.getDisplayOrder();
                fmTemplateDb.setDisplayOrder(displayOrder);
                oldJson.put("display_order",displayOrder);
            }
            // Embedded settings are always replaced, so an edit without embeddeds clears the
            // column.
            String embeddedJson = fmTemplateSaveVo.getEmbeddedJson();
            fmTemplateDb.setEmbeddedJson(embeddedJson);
            oldJson.put("embeddeds",fmTemplateSaveVo.getEmbeddeds());
            String templateCode = fmTemplateSaveVo.getTemplateCode();
            // Stored codes have the form z_<code>_<short id>, as built by createFormTemplate, and
            // both parts are stripped here. With a short id of K9, "z_abc_K9" loses its first "z_"
            // and then "_K9", leaving the bare code "abc", the form createFormTemplate accepts and
            // wraps again.
            if (!StrUtils.isNull(templateCode)){
                //拼接编码
                String shortId = "_" + UUIDUtils.shortUUID(templateId);
                String startStr = "z_";
                //去除创建时 编码开头的z_
                templateCode = templateCode.replaceFirst(startStr, "");
                //去除创建时 编码末尾的短uuid
                templateCode = templateCode.replace(shortId, "");
                fmTemplateDb.setTemplateCode(templateCode);
                oldJson.put("template_code",templateCode);
            }
            // The rewritten JSON map goes back into template_json, and the update is keyed by
            // template id.
            fmTemplateDb.setTemplateJson(JsonUtils.toJson(oldJson));
            fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
            dao.update(fmTemplateDb);
            //清空缓存
            CacheManager.remove("template_" + templateId);
            // Both cached renderings, plain and permission-limited, embed the template JSON, so
            // both are dropped to force a rebuild on the next read.
            CacheManager.remove("template_limit" + templateId);
            msg.setSuccessMsg(new Message("2010002", "更新成功"));
        }
        return msg.msg();
    }

    /**
     * Saves the designer's full page JSON. It validates the name and lock state, normalises the
     * template code and flattens the JSON content tree into attribute rows. It then hands off to
     * DynamicFormService to update an existing template or create a new one.
     */
    @Override
    public ReturnMsg createFormTemplate(FmTemplate fmTemplate) {
        Ulog.info("创建表单的参数为:" + JsonUtils.toJson(fmTemplate));
        Return msg = new Return();
        String templateId = fmTemplate.getTemplateId();
        FmTemplate fmTemplateCheck = new FmTemplate();
        Ulog.info("当前数据库方言" + dialect);
        // Under MySQL the session switches to NO_BACKSLASH_ESCAPES, where a backslash is an
        // ordinary character in string literals, so backslashes inside saved JSON are stored as
        // written.
        if (Objects.equals("MYSQL",dialect)){
            //MySQL 下关闭反斜杠转义
            String sql = "SET SESSION sql_mode = 'NO_BACKSLASH_ESCAPES' ＃NOTCHECK";
            dao.update(sql);
        }
        // Unlike initAddOrUpdate, the use scene is always part of the uniqueness key here, and
        // belongs is not.
        fmTemplateCheck.where().addEq(FmTemplate.TEMPLATE_NAME, fmTemplate.getTemplateName());
        fmTemplateCheck.where().addEq(FmTemplate.COLL_ID, fmTemplate.getCollId());
        fmTemplateCheck.where().addNotEq(FmTemplate.TEMPLATE_ID, templateId);
        fmTemplateCheck.where().addEq(FmTemplate.USE_SCENE, fmTemplate.getUseScene());
        List<FmTemplate> all = dao.findAll(fmTemplateCheck);
        if (CollectionUtils.isNotEmpty(all)){
            msg.setFailMsg(new Message("6020005", "页面名称不能重复"));
            return msg.msg();
        }
        FmTemplate fmTemplateDb = dao.findOne(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
        if (fmTemplateDb != null && Objects.equals("ON", fmTemplateDb.getState())) {
            msg.setFailMsg(new Message("6020004", "页面状态处于使用状态，不可进行修改/删除"));
            return msg.msg();
        }

        String templateCode = fmTemplate.getTemplateCode();
        // Without a code, one is generated as z_<short id of templateId>. A given code must be
        // letters and digits only and becomes z_<code>_<short id>; "Order1" becomes "z_Order1_"
        // followed by the short id. A code already in the z_..._ form fails the check because of
        // its underscores.
        if (StrUtils.isNull(templateCode)){
            fmTemplate.setTemplateCode("z_" + UUIDUtils.shortUUID(templateId));
        } else {
            if (!templateCode.matches("[a-zA-Z0-9]+")){
                msg.setFailMsg(new Message("6020009", "页面编码格式错误"));
                return msg.msg();
            }
            fmTemplate.setTemplateCode("z_" + templateCode + "_" + UUIDUtils.shortUUID(templateId));
        }

        // Attribute-type map, passed both to the recursive flattening and to the create or update
        // call.
        Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
        //封装属性集合
        List<FmTemplateAttributes> dataList = new ArrayList<>();
        //封装json
        if (Objects.isNull(fmTemplate.getJson())) {
            msg.setFailMsg(new Message("6020001", "json信息不能为空"));
            return msg.msg();
        }
        JSONObject json = fmTemplate.getJson();
        // The MD5 of the re-serialised JSON is computed only for the log line that follows.
        String formMd5 = DigestUtils.md5Hex(JSON.toJSONString(json));
        Ulog.info("签名页面json的md5:" + formMd5);
        Ulog.info("前端传入模板表的json信息为:"+ json);
        Map<String, String> attrCodeMap = new HashMap<>();
        // Flattens the content array into dataList, starting from parent id "0", the up_attr value
        // this class treats as top level; attrCodeMap is shared through the whole walk.
        dynamicFormService.recursionAttr(json.getJSONArray(BaseEnum.JsonContentEnum.CONTENT.getType()), dataList, typeMap,templateId,"0",attrCodeMap);
        Ulog.info("封装组件后的长度为:" + dataList.size());
        Ulog.info("封装组件后的数据为:" + dataList);
        fmTemplate.setAttrList(dataList);
        // An existing row takes the update path with the new attribute list; a new template is
        // created with no previous attributes.
        if (Objects.nonNull(fmTemplateDb)) {
            return dynamicFormService.updateFormTemplate(fmTemplate, fmTemplateDb, dataList, typeMap);
        }
        return dynamicFormService.createFormTemplate(fmTemplate, fmTemplateDb, null, typeMap);
    }

    /**
     * Pages through templates that match optional filters, built as one parameterised SQL string.
     * Its "?" markers are added in the same order as their values in list, and any new filter must
     * keep that pairing. Templates bound to flow nodes are left out, and tag relations and
     * embedded settings are attached to each returned row.
     */
    @Override
    public ReturnMsg queryTemplateList(FmTemplateVo fmTemplateVo) {
        Return msg=new Return();
        // Tag relations of fm_template rows are fetched first; their relation_fk values are
        // template ids.
        QueryTagsRelationParam tag=new QueryTagsRelationParam();
        tag.setRelationTab("fm_template");
        tag.setRelationField("template_id");
        tag.setTagBelongs(fmTemplateVo.getTagBelongs());
        tag.setTagsId(fmTemplateVo.getTagIds());
        ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
        List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
        List<String> idList =null;
        Map<String,List<QueryTagsRelationReturn>> listMaps=new HashMap<>();
        // idList keeps one id per relation, so a template with two matching tags appears twice in
        // the IN list below. listMaps groups the relations by template id so they can be attached
        // to the rows later.
        if(CollectionUtils.isNotEmpty(tagsList)){
            //获取需要的主键
            idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect( Collectors.toList());
            //标签是n 任务是m的实现逻辑
            listMaps=tagsList.stream().collect( Collectors.groupingBy (QueryTagsRelationReturn::getRelationFk));

        }
        StringBuilder stringBuilder = new StringBuilder();
        List<String> list=new ArrayList<>();
        stringBuilder.append("select t.template_id template_id,t.template_code template_code,t.template_name template_name,t.use_scene use_scene,t.delivery_platform delivery_platform,t.embedded_json embedded_json,");
        stringBuilder.append("t.template_type template_type,t.crt_user crt_user,t.crt_date crt_date,t.state state,t.is_edit , ");
        stringBuilder.append("c.coll_id coll_id,c.coll_name coll_name, c.render_method render_method ");
        stringBuilder.append("from fm_template t left join fm_collection c on t.coll_id = c.coll_id where t.data_flag  = ? ");
        // Templates referenced in fm_node_template belong to flows and are kept out of this list.
        stringBuilder.append("and t.template_id not in (select distinct template_id from fm_node_template) ");
        list.add("1");

        // Form-belonging templates must be listed per collection. This check comes after the tag
        // query, so that query runs even for a rejected request.
        if (Objects.equals(fmTemplateVo.getTemplateBelongs(), "form") && StrUtils.isNull(fmTemplateVo.getCollId())){
            msg.setFailMsg("模块id不能为空！");
            return msg.msg();
        }
        List<String> tagIdsList = idList;
        List<String> tagIds = fmTemplateVo.getTagIds();
        if (CollectionUtils.isNotEmpty(tagIds)) {
            // Tags were asked for but none matched, so no template can qualify. The method returns
            // an empty, successful result rather than building an IN list with no values.
            if (CollectionUtils.isEmpty(tagIdsList)){
                List<Map<String, Object>> templateListnull = null;
                msg.setDataList(templateListnull);
                msg.setSuccessMsg(new Message("2010004", "查询成功"));
                return msg.msg();
            }
            // One placeholder per id, with a comma after all but the last. Ids [a, b] give "in (
            // ?,    ?  )", and a and b are appended to the values.
            stringBuilder.append(" and t.template_id  in ( ");
            for(int i = 0;i < tagIdsList.size();i++){
                if(i == tagIdsList.size() -1){
                    stringBuilder.append(" ?  ");
                }else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(tagIdsList.get(i));
            }
            stringBuilder.append(")");
        }

        //支持多个渠道的匹配
        if(!StrUtils.isNull(fmTemplateVo.getDeliveryPlatform())){
            // A comma-separated platform list matches rows containing any one of them. "pc,app"
            // becomes "( t.delivery_platform like ?  or  t.delivery_platform like ? )" with "%pc%"
            // and "%app%".
            String deliveryPlatformList = fmTemplateVo.getDeliveryPlatform();
            String[] platformList = deliveryPlatformList.split(",");
            List<String> platformIdList= Arrays.asList(platformList);
            stringBuilder.append(" and ( ");
            for(int i = 0;i < platformIdList.size();i++){
                if(i == platformIdList.size() -1){
                    stringBuilder.append(" t.delivery_platform like ? ");
                    list.add("%"+platformIdList.get(i)+"%");
                }else {
                    stringBuilder.append(" t.delivery_platform like ?  or ");
                    list.add("%"+platformIdList.get(i)+"%");
                }
            }
            stringBuilder.append(")");
        }
        if(!StrUtils.isNull(fmTemplateVo.getTemplateType())){
            stringBuilder.append("and t.template_type = ? ");
            list.add(fmTemplateVo.getTemplateType());
        }
        if(!StrUtils.isNull(fmTemplateVo.getCollId())){
            stringBuilder.append("and t.coll_id = ? ");
            list.add(fmTemplateVo.getCollId());
        }
        if(!StrUtils.isNull(fmTemplateVo.getTemplateId())){
            stringBuilder.append("and t.template_id = ? ");
            list.add(fmTemplateVo.getTemplateId());
        }
        // Use scenes also arrive as a comma list and must match exactly through IN, with
        // placeholders built the same way as for tag ids.
        if (!StrUtils.isNull(fmTemplateVo.getUseScene())){
            String useSceneList = fmTemplateVo.getUseScene();
            String[] useList = useSceneList.split(",");
            List<String> useSceneIdList= Arrays.asList(useList);
            stringBuilder.append(" and t.use_scene  in ( ");
            for(int i = 0;i < useSceneIdList.size();i++){
                if(i == useSceneIdList.size() -1){
                    stringBuilder.append(" ?  ");
                }else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(useSceneIdList.get(i));
            }
            stringBuilder.append(")");
        }
        if(!StrUtils.isNull(fmTemplateVo.getIsEdit())){
            stringBuilder.append("and t.is_edit  = ?  ");
            list.add(fmTemplateVo.getIsEdit());
        }
        if(!StrUtils.isNull(fmTemplateVo.getTemplateName())){
            stringBuilder.append("and t.template_name like ? ");
            list.add("%"+fmTemplateVo.getTemplateName()+"%");
        }
        if(!StrUtils.isNull(fmTemplateVo.getTemplateBelongs())){
            stringBuilder.append("and t.template_belongs = ?   ");
            list.add(fmTemplateVo.getTemplateBelongs());
        }
        // The creation-date range applies only when both ends are given; one end alone is ignored.
        if(StringUtils.isNotBlank(fmTemplateVo.getCrtDateEnd()) && StringUtils.isNotBlank(fmTemplateVo.getCrtDateStart())){
            stringBuilder.append("and t.crt_date between ?  and  ? ");
            list.add(fmTemplateVo.getCrtDateStart());
            list.add(fmTemplateVo.getCrtDateEnd());
        }
        stringBuilder.append("order by t.crt_date desc");
        List<Map<String, Object>> templateList;
        //是否需要分页
        if ("Y".equals(fmTemplateVo.getAllFlag())){
            // allFlag "Y" asks for every row; any other value passes true as the second argument
            // and lets the repository page the query.
            templateList = dao.findAll(stringBuilder.toString(), false, dao.args(list));
        } else {
            templateList = dao.findAll(stringBuilder.toString(), true, dao.args(list));
        }
        Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;
        // Adds a "tags" list to templates that have tag relations, and parses embedded_json into
        // an "embeddeds" list on rows that have it.
        templateList.stream().forEach(o->{
            if(CollectionUtils.isNotEmpty(finalListMaps.get(o.get("template_id")))){
                o.put("tags",finalListMaps.get(o.get("template_id")));
            }
            //处理多选项
            if (ObjectUtil.isNotEmpty(o.get("embedded_json"))){
                o.put("embeddeds",JsonUtils.json2List(o.get("embedded_json")));
            }
        });
        msg.getDataTable().put("templateList",templateList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Deletes a batch of templates with their attribute rows. The whole batch is refused when any
     * id is a flow node's related key, and the loop stops at the first template in state ON.
     */
    @Override
    public ReturnMsg deleteFormTemplate(FmTemplateVo fmTemplateVo) {
        Return msg = new Return();
        //服务编排使用过的页面不能删除
        List<FmTemplateVo.FmTemplateIdVo> idList = fmTemplateVo.getIdList();
        List<String> templateIds = idList.stream().map(FmTemplateVo.FmTemplateIdVo::getTemplateId).collect(Collectors.toList());
        FmNode fmNode = new FmNode();
        fmNode.where().addIn(FmNode.RELATE_FK, templateIds);
        List<FmNode> fmNodeDb = dao.findAll(fmNode);
        if (CollectionUtils.isNotEmpty(fmNodeDb)){
            msg.setFailMsg(new Message("6020010", "已经关联流程的页面，不允许删除！"));
            return msg.msg();
        }
        // Templates are deleted one at a time. When a later template is found ON, the earlier ones
        // in the list are already deleted by the time the failure returns.
        for (FmTemplateVo.FmTemplateIdVo idVo : idList){
            FmTemplate fmTemplate = new FmTemplate();
            if (!StrUtils.isNull(idVo.getCollId())){
                fmTemplate.where().addEq(FmTemplate.COLL_ID, idVo.getCollId());
            }
            fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, idVo.getTemplateId());
            FmTemplate fmTemplateDb = dao.findOne(fmTemplate);
            if (fmTemplateDb != null && Objects.equals("ON", fmTemplateDb.getState())) {
                msg.setFailMsg(new Message("6020004",
                        fmTemplateDb.getTemplateName() + ":" + "页面状态处于使用状态，不可进行修改/删除"));
                return msg.msg();
            }
            if (!StrUtils.isNull(idVo.getCollId())){
                fmTemplate.where().addEq(FmTemplate.COLL_ID, idVo.getCollId());
            }
            fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, idVo.getTemplateId());
            dao.delete(fmTemplate);
            // Attribute rows are removed by template id alone, whatever collection was given.
            FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
            fmTemplateAttributes.where().addEq(FmTemplateAttributes.TEMPLATE_ID, idVo.getTemplateId());
            dao.delete(fmTemplateAttributes);
        }
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    /**
     * Returns one template's designer JSON under "fromJson", with its tags and, when it has a
     * collection, the collection's name and render method. A missing template is a success with
     * the "no data" message.
     */
    @Override
    public ReturnMsg getFormJsonByTemplateId(FmJsonReqParam fmJsonReqParam) {
        Return msg = new Return();
        FmTemplate fmTemplate = new FmTemplate();
        String templateId = fmJsonReqParam.getTemplateId();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        FmTemplate fmTemplateDb = dao.findOne(fmTemplate);
        if (StrUtils.isNull(fmTemplateDb)) {
            msg.setSuccessMsg(new Message("2010007", "查询成功（无数据）"));
            return msg.msg();
        }
        List<QueryTagsRelationReturn> tagsList=new ArrayList<>();
        //放入标签信息
        setTagsList(templateId, tagsList);
        // setTagsList fills the list passed in, and that same list is set on the template and put
        // into the response.
        fmTemplateDb.setTagsList(tagsList);
        String formJson ="";
        String templateType = fmTemplateDb.getTemplateType();
        String templateBelongs = fmTemplateDb.getTemplateBelongs();
        //问卷特殊处理
        if (("inform".equals(templateType) || "qsn".equals(templateType))
                && "form".equals(templateBelongs)){
            // Questionnaire forms take their components from the linked questions, so the question
            // rows are loaded through their paper and title relations.
            StringBuilder stringBuilder = new StringBuilder();
            List<String> list = new ArrayList<>();
            stringBuilder.append("select qtr.paper_uuid,qtr.relation_uuid,qtr.child_uuid,qtr.display_order relation_order,qq.* ");
            stringBuilder.append("from qsn_title_relation qtr left join qsn_paper_template qpt ");
            stringBuilder.append("on qtr.paper_uuid = qpt.paper_uuid ");
            stringBuilder.append("left join qsn_questions qq on ");
            stringBuilder.append("qtr.qsn_uuid = qq.qsn_uuid ");
            stringBuilder.append("where qpt.template_id = ? and qq.qsn_uuid is not null ");
            stringBuilder.append("order by qq.qsn_class,qtr.display_order ");
            list.add(templateId);
            List<PackageQsnParam> qtrList =  dao.findAll(stringBuilder.toString(),PackageQsnParam.class, dao.args(list));
            // A questionnaire form with no linked questions cannot be designed, and the caller is
            // told to manage questions first.
            if(CollectionUtils.isEmpty(qtrList)) {
                msg.setFailMsg(new Message("2010008", "请管理题目后进行页面设计"));
                return msg.msg();
            }
            // isSave "Y" makes getInformFormJson write attribute changes to the database, so
            // opening a questionnaire form here also syncs its attributes with its questions.
            formJson = getInformFormJson(fmJsonReqParam, fmTemplateDb, qtrList, "Y",null);
        } else {
            // Ordinary templates use the cached rendering. No value holder is passed, so no saved
            // record is looked up.
            formJson = getFormJson(fmJsonReqParam,fmTemplateDb, null);
        }
        msg.getDataTable().put("fromJson", formJson);
        msg.getDataTable().put("tagsList",tagsList);
        String collId = fmTemplateDb.getCollId();
        // The collection named by coll_id must exist, since the lookup result is used without a
        // null check.
        if (!StrUtils.isNull(collId)){
            FmCollection fmCollection = new FmCollection();
            fmCollection.where().addEq(FmCollection.COLL_ID,collId);
            FmCollection fmCollectionDb = dao.findOne(fmCollection);
            msg.getDataTable().put("coll_name",fmCollectionDb.getCollName());
            msg.getDataTable().put("render_method",fmCollectionDb.getRenderMethod());
        }
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 问卷结构放入模板结构
     * */
    private String getInformFormJson(FmJsonReqParam fmJsonReqParam, FmTemplate fmTemplateDb,
                                     List<PackageQsnParam> qtrList, String isSave, FmJsonAndValueVo fmJsonAndValueVo) {
        // Turns the questions linked to a questionnaire template into attribute rows and splices
        // their JSON into the template JSON. With no stored attributes, every question becomes a
        // new attribute. Otherwise stored attributes are matched to questions by the qsn_uuid in
        // their attr_json: matches are reused and the rest are marked for deletion. isSave "Y"
        // writes inserts, updates and deletes, while "N" only builds the result in memory;
        // fmJsonReqParam receives the attribute list getRule uses.
        String templateJson = fmTemplateDb.getTemplateJson();
        String templateId = fmJsonReqParam.getTemplateId();
        String formJson = templateJson;
        //问卷结构包装进模板表
        FmTemplateAttributes fmAttr = new FmTemplateAttributes();
        fmAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                .addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        //按显示顺序排序
        fmAttr.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        List<FmTemplateAttributes> attrAll = dao.findAll(fmAttr);

        List<FmTemplateAttributes> fmAttrList = new ArrayList<>();
        String templateType = fmTemplateDb.getTemplateType();
        if (CollectionUtils.isEmpty(attrAll)) {
            for (PackageQsnParam qtr : qtrList) {
                // order starts again at 0 for each question row, so a question gets display order
                // 0 and its child questions 1, 2 and so on in turn.
                int order = 0;
                String qsnUuid = qtr.getQsnUuid();
                String childUuid = qtr.getChildUuid() == null ? "" : qtr.getChildUuid();
                QsnQuestions qsn = new QsnQuestions();
                BeanUtils.copyProperties(qtr,qsn);
                order = packageQsn(fmAttrList, qsnUuid, order,
                        templateId, qsn, isSave, templateType);
                //子问题 只处理一层
                if (!StrUtils.isNull(childUuid)) {
                    // childUuid is a comma list of child question ids. Only those whose parent is
                    // this question are loaded, ordered by their own display order.
                    QsnQuestions queryChild = new QsnQuestions();
                    queryChild.where().addEq(QsnQuestions.UP_QUESTION_ID, qsnUuid);
                    List<String> qsnUuidList = Arrays.asList(childUuid.split(","));
                    queryChild.where().addIn(QsnQuestions.QSN_UUID, qsnUuidList);
                    //按问题的排序规则（如果塞到一行中）
                    queryChild.setOrderBy(QsnQuestions.DISPLAY_ORDER.asc());
                    List<QsnQuestions> childQq = dao.findAll(queryChild);
                    if (CollectionUtils.isNotEmpty(childQq)) {
                        for(QsnQuestions qq : childQq) {
                            order = packageQsn(fmAttrList, qq.getQsnUuid(), order,
                                    templateId, qq, isSave, templateType);
                        }
                    }
                }
            }
        } else {
            //已有属性 需要收集需要删除的数据和更新的数据
            List<String>  delIdList = new ArrayList<>();
            List<FmTemplateAttributes> updateAttrList = new ArrayList<>();
            // Each stored attribute is checked against every question row and its children;
            // delFlag stays true only if nothing matches.
            for (FmTemplateAttributes oldFta : attrAll) {
                //默认为需要删除的
                boolean delFlag = true;
                // Attributes built here carry qsn_uuid in attr_json. One without it gets "",
                // matches no question and is deleted.
                String aQsnUuid = JsonUtils.json2Map(oldFta.getAttrJson()).get("qsn_uuid") == null ?
                        "" : JsonUtils.json2Map(oldFta.getAttrJson()).get("qsn_uuid").toString();
                // Label that lets a match among a question's children end the scan for this
                // attribute at once.
                l1:
                for (PackageQsnParam qtr : qtrList) {
                    String qsnUuid = qtr.getQsnUuid();
                    String childUuid = qtr.getChildUuid() == null ? "" : qtr.getChildUuid();
                    List<QsnQuestions> childQq = qtr.getChildQq();
                    // Children are loaded once per question row and kept on it with setChildQq, so
                    // later attributes and the rebuild loop below reuse them instead of querying
                    // again.
                    if (CollectionUtils.isEmpty(qtr.getChildQq()) && !StrUtils.isNull(childUuid)) {
                        QsnQuestions queryChild = new QsnQuestions();
                        queryChild.where().addEq(QsnQuestions.UP_QUESTION_ID, qsnUuid);
                        List<String> qsnUuidList = Arrays.asList(childUuid.split(","));
                        queryChild.where().addIn(QsnQuestions.QSN_UUID, qsnUuidList);
                        //按问题的排序规则（如果塞到一行中）
                        queryChild.setOrderBy(QsnQuestions.DISPLAY_ORDER.asc());
                        childQq = dao.findAll(queryChild);
                        qtr.setChildQq(childQq);
                    }
                    // A match on the question itself stores the attribute on the row, so
                    // packageQsn later updates this attribute instead of creating a new one.
                    if (aQsnUuid.equals(qsnUuid)) {
                        delFlag = false;
                        oldFta.setQsnUuid(aQsnUuid);
                        updateAttrList.add(oldFta);
                        //放入set进行后面的更新 顺序问题
                        qtr.setOldAttr(oldFta);
                    }
                    // A match on a child question stores the attribute on that child object, which
                    // stays in the row's child list used by the rebuild loop.
                    if (CollectionUtils.isNotEmpty(childQq)) {
                        for (QsnQuestions qq : childQq) {
                            String childQsnUuid = qq.getQsnUuid();
                            if (childQsnUuid.equals(aQsnUuid)) {
                                delFlag = false;
                                oldFta.setQsnUuid(aQsnUuid);
                                updateAttrList.add(oldFta);
                                //放入set进行后面的更新 顺序问题
                                qq.setOldAttr(oldFta);
                                qtr.setChildQq(childQq);
                                break l1;
                            }
                        }
                    }
                }
                if (delFlag) {
                    delIdList.add(oldFta.getAttrId());
                }
            }
            Ulog.info("组装好的qtrnew--->" + JsonUtils.toJson(qtrList));
            // Rebuilds every question and child in order. packageQsn reuses the attribute stored
            // on each through setOldAttr, or creates a fresh one when none was stored.
            for (PackageQsnParam qtr : qtrList) {
                int order = 0;
                String qsnUuid = qtr.getQsnUuid();
                QsnQuestions qsn = new QsnQuestions();
                BeanUtils.copyProperties(qtr,qsn);
                order = packageQsn(fmAttrList, qsnUuid, order,
                        templateId, qsn, isSave, templateType);
                List<QsnQuestions> childQq = qtr.getChildQq();
                if (CollectionUtils.isNotEmpty(childQq)) {
                    for (QsnQuestions qq : childQq) {
                        String childQsnUuid = qq.getQsnUuid();
                        order = packageQsn(fmAttrList, childQsnUuid, order,
                                templateId, qq, isSave, templateType);
                    }
                }
            }

            // Unmatched attributes are deleted only on save; with isSave "N" they are simply left
            // out of the result.
            if (CollectionUtils.isNotEmpty(delIdList) && "Y".equals(isSave)){
                FmTemplateAttributes delFta = new FmTemplateAttributes();
                delFta.where().addIn(FmTemplateAttributes.ATTR_ID, delIdList);
                dao.delete(delFta);
            }
        }
        //清除问卷组件缓存
        for (String key : CacheManager.keys("qsn_" + templateType + "_component" + "*")) {
            // packageQsn cached component lookups for this template type during the build.
            // Removing every qsn_<type>_component key afterwards means each build reads components
            // from the database again.
            Ulog.info("清除缓存--->" + key);
            CacheManager.remove(key);
        }

        // Splices attribute JSON in front of the template's own keys by replacing the template
        // JSON's first "{" with "]," to close the array. With template JSON {"theme":"x"} and
        // attributes A and B, the result is {    "content": [A,B],"theme":"x"}.
        if (!fmAttrList.isEmpty()) {
            StringJoiner stringJoiner = new StringJoiner(",");
            List<FmAttrVo> fmAttrVos = new ArrayList<>();
            for (FmTemplateAttributes s : fmAttrList) {
                stringJoiner.add(s.getAttrJson());
                FmAttrVo fa = new FmAttrVo();
                fa.setAttrId(s.getAttrId());
                fa.setIsComponent(s.getIsComponent());
                fa.setCAttrId(s.getCAttrId());
                fa.setExcludeIds(s.getExcludeIds());
                fmAttrVos.add(fa);
            }
            // getRule later reads this list to fetch rules for each attribute and, for component
            // attributes, for the referenced component attribute.
            fmJsonReqParam.setAttrList(fmAttrVos);
            String json = "{" + "    \"content\": [" + stringJoiner;
            formJson = json + templateJson.replaceFirst("\\{", "],");
        }


        // Saved values are looked up only for templates that own a dynamic table, and only when a
        // value holder was given. On save the rebuilt attributes are used; otherwise the ones read
        // from the database are.
        if (Objects.equals("Y", fmTemplateDb.getIsCreateTable()) && fmJsonAndValueVo != null){
            String formValue = "";
            //保存时使用修改后的属性集合
            if ("Y".equals(isSave)){
                formValue = getFormValue(fmJsonReqParam,fmAttrList, fmTemplateDb.getTemplateCode());
            } else {
                formValue = getFormValue(fmJsonReqParam,attrAll, fmTemplateDb.getTemplateCode());
            }
            if (!StrUtils.isNull(formValue)) {
                fmJsonAndValueVo.setFormValue(formValue);
            }
        }

        return formJson;
    }

    /**
     * Builds one attribute for a question from the component that matches the question type and
     * template type, and appends it to fmAttrList. A question carrying an old attribute keeps that
     * attribute's id, code and design values; otherwise a new id and code are made. The return
     * value is order plus one, the display order for the next call.
     */
    private int packageQsn(List<FmTemplateAttributes> fmAttrList, String qsnUuid, int order,
                           String templateId, QsnQuestions qsnQuestions,
                           String isSave,String templateType) {
        QsnQuestionsInfo qsnQuestionsInfo = new QsnQuestionsInfo();
        // The old attribute is taken off the question before the question is wrapped in
        // qsnQuestionsInfo, which is serialised into the attribute's own JSON below. Left on, the
        // attribute would be nested inside itself.
        FmTemplateAttributes oldFta = qsnQuestions.getOldAttr();
        qsnQuestions.setOldAttr(null);
        qsnQuestionsInfo.setQsnQuestions(qsnQuestions);
        qsnQuestionsInfo.load(qsnUuid,"N");
        //查询组件表 并转换成模板表中的json形式
        String qsnType = qsnQuestionsInfo.getQsnQuestions().getQsnType();
        // The cache key has the form qsn_<templateType>_component:<qsnType>, matching the pattern
        // getInformFormJson removes after each build.
        String cacheKey = "qsn_" + templateType
                + "_component" + ":" + qsnType;
        Component component = new Component();
        List<ComponentAttribute> caList = new ArrayList<>();

        if (!StrUtils.isNull(CacheManager.get(cacheKey))) {
            ComponentJsonVo componentJsonVo =
                    CacheManager.get(cacheKey, ComponentJsonVo.class);
            BeanUtils.copyProperties(componentJsonVo, component);
            caList =  componentJsonVo.getAttributeList();
        } else {
            // On a cache miss, loads the active component whose type is the question type and
            // whose class is the template type, plus its active attributes, and caches both
            // together as one ComponentJsonVo.
            Component componentQuery = new Component();
            componentQuery.where().addEq(Component.COMPONENT_TYPE, qsnType);
            componentQuery.where().addEq(Component.COMPONENT_CLASS, templateType);
            componentQuery.where().addEq(Component.DATA_FLAG, "1");
            component = dao.findOne(componentQuery);
            if (StrUtils.isNull(component)) {
                throw new BusinessException("未查询到对应组件");
            }
            ComponentAttribute ca = new ComponentAttribute();
            ca.where().addEq(ComponentAttribute.COMPONENT_ID, component.getComponentId());
            ca.where().addEq(ComponentAttribute.DATA_FLAG, "1");
            caList = dao.findAll(ca);
            ComponentJsonVo componentJsonVo = new ComponentJsonVo();
            BeanUtils.copyProperties(component, componentJsonVo);
            componentJsonVo.setAttributeList(caList);
            CacheManager.put(cacheKey, componentJsonVo);
        }

        if (StrUtils.isNull(component)) {
            throw new BusinessException("未查询到对应组件");
        }

        ComponentVo componentVo = new ComponentVo();
        BeanUtils.copyProperties(component, componentVo);
        Map<String, Object> attrJsonMap;
        // The component's fields, serialised to a map, form the base of the attribute JSON.
        attrJsonMap = JsonUtils.json2Map(JsonUtils.toJson(componentVo));
        String componentName = component.getComponentName();
        String componentType = component.getComponentType();
        Map<String, Object> oldAttrMap = new HashMap<>();
        String attrId = "";
        if (StrUtils.isNull(oldFta)){
            attrId = UUID.uuid();
        } else {
            attrId = oldFta.getAttrId();
            String attrJson = oldFta.getAttrJson();
            oldAttrMap = JsonUtils.json2Map(attrJson);
        }
        List<AttributeVo> attributeVos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(caList)) {
            for (ComponentAttribute attribute : caList) {
                // For each component attribute code, the old attribute's value is copied into the
                // map, or null for a new attribute, so earlier design choices survive a rebuild.
                String attributeCode = attribute.getAttributeCode();
                //沿用旧的设计值
                attrJsonMap.put(attributeCode,oldAttrMap.get(attributeCode));
                AttributeVo attributeVo = new AttributeVo();
                attributeVo.setKey(attributeCode);
                attributeVo.setLabel(attribute.getAttributeName());
                attributeVo.setType(attribute.getAttributeType());
                attributeVo.setAttribute_classify(attribute.getAttributeClassify());
                attributeVo.setPrivilegeLevel(attribute.getPrivilegeLevel());
                attributeVo.setAttributeDesc(attribute.getAttributeDesc());
                // attributeMulti is a JSON array, and a null value yields no elements. Each
                // element's attributeValue holds options one per line, as label#value.
                List<AttributeMultiVo> attributeMultiVos = JSONObject.parseArray(attribute.getAttributeMulti(),
                        AttributeMultiVo.class);
                for (AttributeMultiVo vo : attributeMultiVos == null ? new ArrayList<AttributeMultiVo>() : attributeMultiVos){
                    String attributeValue = vo.getAttributeValue();
                    if (StrUtils.isNull(attributeValue)){
                       continue;
                    }
                    List<Map<String, Object>> aOptionList = new ArrayList<>();
                    // "Yes#1\nNo" gives {label Yes, value 1} and {label No, value No}. A line with
                    // no "#" uses the label as its value, and blank lines are skipped.
                    String[] split = attributeValue.split("\n");
                    for (String item : split){
                        if (!StrUtils.isNull(item)){
                            Map<String, Object> aOption = new HashMap<>();
                            String[] optionSplit = item.split("#");
                            aOption.put("label",optionSplit[0]);
                            aOption.put("value", optionSplit.length > 1 ? optionSplit[1] : optionSplit[0]);
                            aOptionList.add(aOption);
                        }
                    }
                    vo.setOption(aOptionList);
                }
                attributeVo.setElements(attributeMultiVos);
                attributeVos.add(attributeVo);
            }
        }
        // These keys override whatever the component map held; key and attr_id both carry the
        // attribute id.
        attrJsonMap.put("key", attrId);
        attrJsonMap.put("attr_id", attrId);
        attrJsonMap.put("qsn_uuid", qsnUuid);
        attrJsonMap.put("attr_name", componentName);
        attrJsonMap.put("component_type", componentType);
        attrJsonMap.put("label", componentName);
        attrJsonMap.put("type", componentType);
        attrJsonMap.put("options", attributeVos);
        if (StrUtils.isNull(oldFta)){
            FmTemplateAttributes fta = new FmTemplateAttributes();
            fta.setTemplateId(templateId);
            fta.setAttrId(attrId);
            // The attribute code is the first-letter spelling of the component name plus a random
            // number from 10000000 to 99999999 (10000000 + nextInt(90000000)), so the suffix
            // always has eight digits.
            String attrCode = PinYin4JUtils.converterToFirstSpell(componentName);
            Random random = new Random();
            int i = 10000000 + random.nextInt(90000000);
            attrJsonMap.put("attr_code", attrCode + i);
            fta.setAttrCode(attrCode + i);
            fta.setAttrName(componentName);
            fta.setDisplayOrder(order);
            fta.setComponentType(componentType);
            fta.setAttrLength(128);
            // Component types in the configured exclude list get no table column (is_column "N").
            fta.setIsColumn(templateConfig.getFromExcludeColumn().contains(componentType) ? "N" : "Y");
            fta.setAttrJson(JsonUtils.toJson(attrJsonMap));
            fta.setUpAttr("0");
            // The row is saved before qsnQuestionsInfo is added. The stored attr_json therefore
            // omits the question data, while the copy placed in fmAttrList carries it for
            // rendering.
            if ("Y".equals(isSave)){
                dao.save(fta);
            }
            attrJsonMap.put("qsnQuestionsInfo",qsnQuestionsInfo);
            fta.setAttrJson(JsonUtils.toJson(attrJsonMap));
            fmAttrList.add(fta);
        } else {
            // A reused attribute keeps its id and code, takes the new order and component data,
            // and is updated by attr id when saving. As in the new-attribute case, the question
            // data is added only after the write.
            attrJsonMap.put("attr_code", oldFta.getAttrCode());
            oldFta.setTemplateId(templateId);
            oldFta.setAttrName(componentName);
            oldFta.setDisplayOrder(order);
            oldFta.setComponentType(componentType);
            oldFta.setIsColumn(templateConfig.getFromExcludeColumn().contains(componentType) ? "N" : "Y");
            oldFta.setAttrJson(JsonUtils.toJson(attrJsonMap));
            oldFta.setUpAttr("0");
            oldFta.where().addEq(FmTemplateAttributes.ATTR_ID, attrId);
            if ("Y".equals(isSave)){
                dao.update(oldFta);
            }
            attrJsonMap.put("qsnQuestionsInfo",qsnQuestionsInfo);
            oldFta.setAttrJson(JsonUtils.toJson(attrJsonMap));
            fmAttrList.add(oldFta);
        }

        order++;
        return order;
    }

    /**
     * Returns only a template's rules. The JSON built on the way is discarded; building it
     * collects the attribute list getRule needs.
     */
    @Override
    public ReturnMsg getFormJsonAndRule(FmJsonReqParam fmJsonReqParam) {
        Return msg = new Return();
        FmTemplate fmTemplate = new FmTemplate();
        FmJsonAndValueVo fmJsonAndValueVo = new FmJsonAndValueVo();
        String templateId = fmJsonReqParam.getTemplateId();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        FmTemplate fmTemplateDb = dao.findOne(fmTemplate);
        if (StrUtils.isNull(fmTemplateDb)) {
            msg.setSuccessMsg(new Message("2010007", "查询成功（无数据）"));
            return msg.msg();
        }
        //拆分json 与 规则 简化查询方式
        fmJsonReqParam.setIsPackageQsn("N");
        // "N" forces the plain attribute path even for questionnaire forms, so no question rows
        // are read or synced.
        getFormJsonAndAttr(fmJsonReqParam, fmTemplateDb, fmJsonAndValueVo);
        getRule(fmJsonReqParam, fmJsonAndValueVo);
        msg.getDataTable().put("attrRules", fmJsonAndValueVo.getAttrRules());
        msg.getDataTable().put("formRules", fmJsonAndValueVo.getFormRules());
        return msg.msg();
    }

    /**
     * Appends a template's tag relations to the given list without clearing it first; the callers
     * shown pass a fresh list.
     */
    @Override
    public void setTagsList(String templateId, List<QueryTagsRelationReturn> tagsList) {
        //查询标签
        StringBuilder sql2 = new StringBuilder();
        List<String> sqlParam2 = new ArrayList<>();
        sql2.append("select\n" +
                "\tsm.relation_tab ,\n" +
                "\tsm.relation_field ,\n" +
                "\tsm.relation_fk ,\n" +
                "\tsm.tag_belongs ,\n" +
                "\tst.tag_id ,\n" +
                "\tst.tag_name ,\n" +
                "\tst.tag_categories\n" +
                "from\n" +
                "\tscpz_material_tags_relation sm\n" +
                "left join scpz_tags st on\n" +
                "\tsm.tag_id = st.tag_id\n");
        sql2.append("where 1=1  ");
        sql2.append(" and sm.relation_tab = ? ");
        sql2.append(" and sm.relation_field = ? ");
        sql2.append(" and sm.relation_fk  = ? ");
        sqlParam2.add("fm_template");
        sqlParam2.add("template_id");
        sqlParam2.add(templateId);
        List<Map<String, Object>> mapList2 = dao.findAll(sql2.toString(), false, dao.args(sqlParam2));
        // Each result row becomes one QueryTagsRelationReturn. The left join leaves tag id, name
        // and category null when no tag row matches.
        mapList2.stream().forEach(o -> {
            QueryTagsRelationReturn tagsRelationReturn = new QueryTagsRelationReturn();
            tagsRelationReturn.setRelationTab((String) o.get("relation_tab"));
            tagsRelationReturn.setRelationField((String) o.get("relation_field"));
            tagsRelationReturn.setRelationFk((String) o.get("relation_fk"));
            tagsRelationReturn.setTagBelongs((String) o.get("tag_belongs"));
            tagsRelationReturn.setTagId((String) o.get("tag_id"));
            tagsRelationReturn.setTagName((String) o.get("tag_name"));
            tagsRelationReturn.setTagCategories((String) o.get("tag_categories"));
            tagsList.add(tagsRelationReturn);
        });
    }


    /**
     * Returns what a user filling in a template needs: its JSON, the collection's render settings,
     * the user's latest saved values and the rules. Values are read for the current user, whose id
     * comes from the thread context.
     */
    @Override
    public ReturnMsg getFormJsonAndValue(FmJsonReqParam fmJsonReqParam) {
        Return msg = new Return();
        FmJsonAndValueVo fmJsonAndValueVo = new FmJsonAndValueVo();
        String pkUuid = ThreadLocalContext.get().getUser().getPkUuid();

        FmTemplate fmTemplate = new FmTemplate();
        String templateId = fmJsonReqParam.getTemplateId();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        FmTemplate fmTemplateDb = dao.findOne(fmTemplate);
        if (StrUtils.isNull(fmTemplateDb)){
            msg.setFailMsg(new Message("6020011", "模板数据不存在"));
            return msg.msg();
        }
        fmJsonAndValueVo.setTemplateId(templateId);
        //表单绑定了模块 添加绑定模块的渲染方式
        if(Objects.equals(fmTemplateDb.getTemplateBelongs(), "form") && !StrUtils.isNull(fmTemplateDb.getCollId())){
            // Collection data is cached under coll_list:<collId>. A hit is round-tripped through
            // JSON into FmCollectionRespVo; a miss is read, copied and cached with no expiry set
            // here.
            String collId = fmTemplateDb.getCollId();
            String key = "coll_list:" + collId;
            Object object = CacheManager.get(key);
            FmCollectionRespVo fmCollectionRespVo = new FmCollectionRespVo();
            if (!StrUtils.isNull(object)){
                fmCollectionRespVo = (FmCollectionRespVo) JsonUtils.json2Class(JsonUtils.toJson(object),
                        FmCollectionRespVo.class);
            } else {
                FmCollection fmCollection = new FmCollection();
                fmCollection.where().addEq(FmTemplate.COLL_ID,collId);
                FmCollection fmCollectionDb = dao.findOne(fmCollection);
                BeanUtils.copyProperties(fmCollectionDb,fmCollectionRespVo);
                CacheManager.put(key, fmCollectionRespVo);
            }
            fmJsonAndValueVo.setFmCollection(fmCollectionRespVo);
        }
        fmJsonReqParam.setPkUuid(pkUuid);
        String authLimit = fmJsonReqParam.getAuthLimit();
        // Called even when the limited JSON is used below, because it fills the attribute list for
        // getRule and the saved values in fmJsonAndValueVo.
        String formJson = getFormJsonAndAttr(fmJsonReqParam, fmTemplateDb, fmJsonAndValueVo);
        // authLimit "1" swaps in the JSON filtered by the user's menu and button rights.
        if (!StrUtils.isNull(authLimit) && Objects.equals(authLimit, "1")) {
            String jsonForLimit = getFormJsonForLimit(fmJsonReqParam, fmTemplateDb);
            fmJsonAndValueVo.setFormJson(jsonForLimit);
        } else {
            fmJsonAndValueVo.setFormJson(formJson);
        }
        getRule(fmJsonReqParam, fmJsonAndValueVo);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.setDataTable(fmJsonAndValueVo).msg();
    }

    /**
     * Same assembly as getFormJsonAndValue, but it returns the value object directly, adds no
     * collection data and skips rules when no attributes were found.
     */
    @Override
    public FmJsonAndValueVo getPaperFormJsonAndValue(FmJsonReqParam fmJsonReqParam) {
        FmJsonAndValueVo fmJsonAndValueVo = new FmJsonAndValueVo();
        String pkUuid = ThreadLocalContext.get().getUser().getPkUuid();

        FmTemplate fmTemplate = new FmTemplate();
        String templateId = fmJsonReqParam.getTemplateId();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        FmTemplate fmTemplateDb = dao.findOne(fmTemplate);
        fmJsonReqParam.setPkUuid(pkUuid);
        String authLimit = fmJsonReqParam.getAuthLimit();
        String formJson = getFormJsonAndAttr(fmJsonReqParam, fmTemplateDb, fmJsonAndValueVo);
        if (!StrUtils.isNull(authLimit) && Objects.equals(authLimit, "1")) {
            String jsonForLimit = getFormJsonForLimit(fmJsonReqParam, fmTemplateDb);
            fmJsonAndValueVo.setFormJson(jsonForLimit);
        } else {
            fmJsonAndValueVo.setFormJson(formJson);
        }
        // Rules are fetched only when getFormJsonAndAttr reported attributes, so a template with
        // none returns no rule lists at all.
        if(CollectionUtils.isNotEmpty(fmJsonReqParam.getAttrList())){
            getRule(fmJsonReqParam, fmJsonAndValueVo);
        }
        return fmJsonAndValueVo;
    }

    /**
     * Returns the id, name and component type of a template's active attributes, checking the
     * cache key fm_attributes_list_all_<templateId> first.
     */
    @Override
    public List<FmTemplateAttributes> getAttrByTemplateId(String templateId) {
        Return msg = new Return();
        List<FmTemplateAttributes> fmAttrAll = (List<FmTemplateAttributes>) CacheManager.get("fm_attributes_list_all_" + templateId);
        if (CollectionUtils.isEmpty(fmAttrAll)){
            FmTemplateAttributes fmAttr = new FmTemplateAttributes();
            //均为业务字段
            fmAttr.select(FmTemplateAttributes.ATTR_ID, FmTemplateAttributes.ATTR_NAME, FmTemplateAttributes.COMPONENT_TYPE)
                    .where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).addEq(FmTemplateAttributes.DATA_FLAG, "1");
            fmAttrAll = dao.findAll(fmAttr);
            CacheManager.expire("fm_attributes_list_all_" + templateId, 604800L);
        }
        return fmAttrAll;
    }

    /**
     * Sets the template's state and drops both cached renderings. State ON is what locks editing
     * and deletion elsewhere in this class.
     */
    @Override
    public ReturnMsg updateState(FmTemplateVo fmTemplateVo) {
        Return msg = new Return();
        FmTemplate fmTemplate = new FmTemplate();
        fmTemplate.setState(fmTemplateVo.getState());
        String templateId = fmTemplateVo.getTemplateId();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        dao.update(fmTemplate);
        //清空缓存
        CacheManager.remove("template_" + templateId);
        CacheManager.remove("template_limit" + templateId);
        msg.setSuccessMsg(new Message("2010002", "更新成功"));
        return msg.msg();
    }

    /**
     * 复制表单模板
     * @param fmTemplateVo
     * @return ReturnMsg
     */
    @Override
    public ReturnMsg copyFormTemplate(FmTemplateVo fmTemplateVo) {
        // Copies a template under a new id, with its tags, attributes, attribute texts, rules and,
        // when flagged, its dynamic table. The new id is either supplied as templateIdNew, which
        // makes the name <old name>_<new id> and the state OFF, or generated. Ids, serno and name
        // inside the stored JSON are rewritten by text substitution.
        Return msg = new Return();
        String templateId = fmTemplateVo.getTemplateId();
        if (StrUtils.isNull(templateId)){
            msg.setFailMsg(new Message("6020006", "页面id不能为空"));
            return msg.msg();
        }
        FmTemplate fmTemplate = new FmTemplate();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        FmTemplate fmTemplateDb = dao.findOne(fmTemplate);
        // The source row must exist. Its properties are copied onto fmTemplate, which then becomes
        // the new row.
        BeanUtils.copyProperties(fmTemplateDb, fmTemplate);
        //拼接新旧名称
        String templateName = fmTemplate.getTemplateName();
        String templateNameNew = fmTemplateVo.getTemplateName();
        String templateIdNew =  UUID.uuid();
        if (!StrUtils.isNull(fmTemplateVo.getTemplateIdNew())){
            templateIdNew = fmTemplateVo.getTemplateIdNew();
            templateNameNew = templateName + "_" + templateIdNew;
            fmTemplate.setState("OFF");
        }
        // Name rules: no new name gives the old name plus the copy suffix. A new name with a
        // target collection must be unique in that collection, and a new name without one only has
        // to differ from the old name.
        if (StrUtils.isNull(templateNameNew)){
            templateNameNew = templateName + "副本";
        } else if (!StrUtils.isNull(fmTemplateVo.getCollId())) {
            List<FmTemplate> fmTemplates = dao.findAll(FmTemplate.n().where()
                    .addEq(FmTemplate.COLL_ID, fmTemplateVo.getCollId())
                    .addEq(FmTemplate.TEMPLATE_NAME, templateNameNew).model());
            if (CollectionUtils.isNotEmpty(fmTemplates)){
                msg.setFailMsg(new Message("6020005", "页面名称不能重复"));
                return msg.msg();
            }
        } else if (templateName.equals(templateNameNew)){
            msg.setFailMsg(new Message("6020005", "页面名称不能重复"));
            return msg.msg();
        }
        //拼接新旧json
        String templateJson = fmTemplate.getTemplateJson();
        String serno = fmTemplate.getSerno();
        String sernoNew = UUID.snowId() + "";
        // replaceAll treats the old id and serno as regular expressions and rewrites every
        // occurrence, while the name is replaced literally. An old id abc inside
        // "template_id":"abc" becomes the new id.
        fmTemplate.setTemplateJson(templateJson.replaceAll(templateId, templateIdNew)
                .replaceAll(serno, sernoNew)
                .replace(templateName, templateNameNew));
        //拼接新旧模块id
        if (!StrUtils.isNull(fmTemplateVo.getCollId())){
            // Moving the copy to another collection also resets its creation date and rewrites the
            // old collection id inside the JSON.
            if (!fmTemplateVo.getCollId().equals(fmTemplate.getCollId())) {
                fmTemplate.setCrtDate(new Date());
                fmTemplate.setTemplateJson(fmTemplate.getTemplateJson()
                        .replaceAll(fmTemplate.getCollId(), fmTemplateVo.getCollId()));
            }
            fmTemplate.setCollId(fmTemplateVo.getCollId());
        }

        fmTemplate.setTemplateName(templateNameNew);
        Ulog.info(templateName + "--复制表单模板到--" + templateNameNew);
        fmTemplate.setTemplateId(templateIdNew);
        Ulog.info(templateId + "复制表单模板到" + templateIdNew);
        fmTemplate.setSerno(sernoNew);
        Ulog.info(serno + "复制表单模板到" + sernoNew);
        //拼接新旧编码
        String templateCode = fmTemplate.getTemplateCode();
        String templateCodeNew = fmTemplate.getTemplateCode();
        // The code keeps everything up to and including the last underscore and swaps the tail for
        // the new id's short form, so "z_abc_K9" becomes "z_abc_" plus the new short id. A code
        // without an underscore is replaced by the short id alone.
        if (!StrUtils.isNull(templateCode)){
            templateCodeNew = templateCode.substring(0, templateCode.lastIndexOf("_") + 1)
                    + UUIDUtils.shortUUID(templateIdNew);
        }
        fmTemplate.setTemplateCode(templateCodeNew);
        dao.save(fmTemplate);
        //复制标签关系
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        // The source's tag relations get fresh relation ids, cleared serno and current dates, and
        // point at the new template.
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, templateId);
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, "template_id");
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, "fm_template");
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
        String finalTemplateIdNew = templateIdNew;
        scpzMaterialTagsRelationList.stream().forEach(o -> {
            String uUid = UUID.uuid();
            o.setRelationUuid(uUid);
            o.setSerno(null);
            o.setRelationFk(finalTemplateIdNew);
            o.setCrtDate(new Date());
            o.setMdfDate(new Date());
        });
        dao.save(scpzMaterialTagsRelationList);

        //复制属性
        copyFormAttr(templateId,fmTemplate);

        //复制规则
        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
        // Template-level rules are re-saved one by one against the new id with ruleId cleared.
        // These are the rules getRule later reads under relate tab fm_template.
        fkRulesReqParam.setRelateField("template_id");
        fkRulesReqParam.setRelateTab("fm_template");
        fkRulesReqParam.setRelateFk(templateId);
        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
        if (CollectionUtils.isNotEmpty(saveRuleUsedParams)) {
            for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams){
                saveRuleUsedParam.setRelateFk(templateIdNew);
                saveRuleUsedParam.setRuleId(null);
                ruleUsedService.saveRuleUsed(saveRuleUsedParam);
            }
        }
        //有属性 且关系表示复制动态表 才尝试创建动态表
        if (CollectionUtils.isNotEmpty(fmTemplate.getAttrList())
                && Objects.equals("Y",fmTemplate.getIsCreateTable())){
            Ulog.info(templateId + "复制表单模板到" + templateIdNew + "开始创建动态表");
            // copyFormAttr has replaced attrList with the copied attributes, so the dynamic table
            // is built from those.
            Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
            //尝试创建动态表
            dynamicFormService.createDBTable(fmTemplate.getAttrList(), typeMap, fmTemplate);
        }
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    /**
     * 复制配置项规则
     * @param attrVos
     * @return ReturnMsg
     */
    @Override
    public ReturnMsg copyAttrRule(List<AttrVo> attrVos) {
        // Clones the rules attached to attributes onto the new attribute ids, along with each
        // rule's constants and parameters. Each AttrVo maps an old attribute id to a new one and
        // receives the old and new rule ids in turn. The constant and parameter passes then use
        // those ids to re-point their rows.
        Return msg = new Return();
        List<String> oldAttrIds = attrVos.stream().map(AttrVo::getOldAttrId).collect(Collectors.toList());
        List<DsnRules> dsnRules = dao.findAll(DsnRules.n().where()
                .addEq(DsnRules.RELATE_TAB, "fm_template_attributes")
                .addEq(DsnRules.RELATE_FIELD, "attr_id")
                .addIn(DsnRules.RELATE_FK, oldAttrIds).model());
        List<String> oldRuleIds = dsnRules.stream().map(DsnRules::getRuleId).collect(Collectors.toList());
        // No rule is attached to any old attribute, so nothing is copied and the result is
        // returned without a message set.
        if (oldRuleIds.isEmpty()){
            return msg.msg();
        }
        // Rule entities are re-pointed in place: each takes its matching AttrVo's new attribute id
        // and a new rule id, and then all are saved.
        dsnRules.stream().forEach(o->{
            attrVos.stream().forEach(attrVo -> {
                if (o.getRelateFk().equals(attrVo.getOldAttrId())) {
                    String newRuleId = UUID.uuid();
                    attrVo.setOldRuleId(o.getRuleId());
                    attrVo.setNewRuleId(newRuleId);
                    o.setRelateFk(attrVo.getNewAttrId());
                    o.setRuleId(newRuleId);
                    o.setSerno(null);
                }
            });
        });
        dao.save(dsnRules);
        // Constants and parameters are selected by the old rule ids collected before the rules
        // were re-pointed.
        List<DsnRulesConst> dsnRulesConsts = dao.findAll(DsnRulesConst.n().where()
                .addIn(DsnRulesConst.RULE_ID, oldRuleIds).model());
        if (!dsnRulesConsts.isEmpty()){
            dsnRulesConsts.stream().forEach(o->{
                attrVos.stream().forEach(attrVo -> {
                    if (o.getRuleId().equals(attrVo.getOldRuleId())) {
                        o.setRuleId(attrVo.getNewRuleId());
                        o.setSerno(null);
                    }
                });
            });
            dao.save(dsnRulesConsts);
        }
        List<DsnRulesParam> dsnRulesParams = dao.findAll(DsnRulesParam.n().where()
                .addIn(DsnRulesParam.RULE_ID, oldRuleIds).model());
        if (!dsnRulesParams.isEmpty()){
            dsnRulesParams.stream().forEach(o->{
                attrVos.stream().forEach(attrVo -> {
                    if (o.getRuleId().equals(attrVo.getOldRuleId())) {
                        o.setRuleId(attrVo.getNewRuleId());
                        o.setSerno(null);
                    }
                });
            });
            dao.save(dsnRulesParams);
        }
        return msg.msg();
    }

    // 导出模板
    @Override
    public void exportFindJson(String[] dataIdList, HttpServletResponse response) {
        // Exports the selected templates as a zip streamed to the response. Each template is
        // written as <name>.json with its attributes, rules and tag relations, and referenced
        // material files go under <name>/fileList. A sync task row records the outcome: FINISH
        // with the zip path, or FAIL with the exception message. Exceptions are caught and not
        // thrown to the caller.
        SipProductSyncTask task = new SipProductSyncTask();
        task.setFuncModule("FORMTEMPLATE");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        StringJoiner joiner =  new StringJoiner(",");
        //初始化压缩文件路径
        String zipFile = "";
        try {
            //在此路径创建一个zip并新建json文件
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            //创建路径
            String basePath = templateConfig.getUploadFormCollectPath()+ "/export/page/" + DateUtils.date2String(new Date(),  "yyyy/MM/dd")  + "/" + currentTimeMillis;
            String baseAddress = basePath+"/";
            // With no ids nothing is written or streamed, yet a FINISH task with an empty name and
            // zip path is still saved.
            if(dataIdList != null && dataIdList.length > 0) {
                //通过模板id查模板信息
                List<ExportDataVo> exportDataVos = new ArrayList<>();
                for (String id : dataIdList) {
                    ExportDataVo exportDataVo = new ExportDataVo();
                    FmTemplate fmTemplate = new FmTemplate();
                    fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID,id);
                    fmTemplate = dao.findOne(fmTemplate);
                    joiner.add(fmTemplate.getTemplateName());
                    //封装属性集合
                    FmJsonReqParam reqVo = new FmJsonReqParam();
                    reqVo.setTemplateId(id);
                    // The template entity is given its attributes, rules and tag relations and is
                    // then serialised whole as the export JSON.
                    fmTemplate.setAttrList(dynamicFormService.getAttrListJson(reqVo));
                    //封装规则
                    FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
                    fkRulesReqParam.setRelateField("template_id");
                    fkRulesReqParam.setRelateTab("fm_template");
                    fkRulesReqParam.setRelateFk(id);
                    List<SaveRuleUsedParam> saveRuleUsedParamsList = ruleUsedService.queryRulesByFk(fkRulesReqParam);
                    fmTemplate.setRules(saveRuleUsedParamsList);
                    //封装标签关系
                    fmTemplate.setScpzMaterialTagsRelationList(tagsService.findScpzMaterialTagsRelationList(id,"template_id","fm_template"));

                    exportDataVo.setName(fmTemplate.getTemplateName());
                    exportDataVo.setJson(JsonUtils.toJson(fmTemplate));
                    exportDataVos.add(exportDataVo);
                    //查询引用的素材
                    MaterialDataList materialDataList = iFmFlowService.getMaterial(JsonUtils.json2Map(exportDataVo.getJson()));
                    // Material references are found by the flow service from the serialised
                    // template's map.
                    exportDataVo.setMaterialDataList(materialDataList);
                    exportDataVos.add(exportDataVo);
                }
                //创建目录文件
                String syUploadUrl = syAccountConfig.getUploadUrl().replace("staticData/","");
                for (ExportDataVo data: exportDataVos) {
                    //创建文件并写入字符串
                    String jsonPath = requireInsideBase(baseAddress, baseAddress + data.getName() + ".json");
                    FilesUtil.createFile(jsonPath);
                    FilesUtil.writeToFile(jsonPath, data.getJson(), false);
                    if(!StrUtils.isNull(data.getMaterialDataList()) && !data.getMaterialDataList().getStringSet().isEmpty()){
                        //写文件
                        String listPath = requireInsideBase(baseAddress, baseAddress +"/"+ data.getName() + "/" + "fileList.txt");
                        FilesUtil.createFile(listPath);
                        FilesUtil.writeToFile(listPath, JsonUtils.toJson(data.getMaterialDataList()), false);
                        //写素材文件
                        data.getMaterialDataList().getStringSet().stream().forEach(o-> FilesUtil.exportCommmon(syUploadUrl,o,
                                requireInsideBase(baseAddress, baseAddress +"/"+ data.getName() + "/" + "fileList" + "/" + o)));
                    }
                }
                //压缩zip文件
                zipFile = basePath + ".zip";
                Ulog.info("baseAddress----" + baseAddress);
                Ulog.info("zipFile----" + zipFile);
                String zip = FileUtils.zip(baseAddress, zipFile, ".txt",".json",".xlsx",".png",".jpg","jpeg","gif","mp4","pdf");
                Ulog.info("zip----" + zip);

                //下载
                File file = new File(zipFile);
                // The whole zip is read into memory, and the int cast limits the buffer to
                // Integer.MAX_VALUE bytes.
                byte[] data = new byte[(int) file.length()];
                //读取数据并返回
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    int offset = 0;
                    int len;
                    // A single read may return fewer bytes than asked for, so reading continues
                    // until the buffer is full or the stream ends.
                    while (offset < data.length
                            && (len = inputStream.read(data, offset, data.length - offset)) != -1) {
                        offset += len;
                    }
                }
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");
                response.addHeader("Content-Length", "" + file.length());
                // The download name is <millis>.zip, URL-encoded as UTF-8.
                response.setHeader("Content-Disposition", "attachment;filename=" + (URLEncoder.encode(currentTimeMillis + ".zip", "UTF-8")));
                OutputStream stream = response.getOutputStream();
                stream.write(data);
                stream.flush();
                stream.close();
                //删文件
                FilesUtil.delFile(baseAddress);
            }
            //保存导出任务
            String taskName = joiner.toString();
            task.setTaskName(taskName);
            task.setTaskState("FINISH");
            task.setFinishDate(new Date());
            task.setZipPath(zipFile);
            dao.save(task);
        } catch (Exception e) {
            // Any failure, including a path outside the working folder, ends here: the task
            // records FAIL with the message and the response gets no zip.
            e.printStackTrace();
            String taskName = joiner.toString();
            task.setTaskName(taskName);
            task.setTaskState("FAIL");
            task.setErrorInfo(e.getMessage());
            task.setFinishDate(new Date());
            dao.save(task);
        }
    }

    // 文件上传
    @Override
    public ReturnMsg uploadJson(MultipartFile zipFile) {
        // Imports a zip produced by the export. It unzips the file, replaces each contained
        // template with its attributes, rules and tags, upserts the material data from the .txt
        // lists, uploads the pictures and records an IMP task. A failure while importing a
        // template or uploading pictures returns "import failed" at once with no task saved;
        // failures in material data are only logged.
        SipProductSyncTask task = new SipProductSyncTask();
        task.setCrtDate(new Date());
        //创建存储目录
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/page/" + DateUtils.date2String(new Date(),  "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        // The unzip result becomes the response object, so messages added later go onto it.
        Return msg = FilesUtil.unzipFile(zipFile, pathName);
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004", "文件上传失败"));
            return msg.msg();
        }
        // Without the attribute-type map no template can be created, so the import stops before
        // reading any files.
        Map<String, String> typeMap = fmAttributesTypeService.getAttrMap();
        if (typeMap == null) {
            msg.setFailMsg(new Message("6030003", "数据库缺少页面对应关系"));
            return msg.msg();
        }

        File importDir = new File(pathName);
        List<File> fileList = new ArrayList<>();
        List<File> picList = new ArrayList<>();
        //解析文件并导入json文件
        FilesUtil.getAllFiles(importDir, fileList, picList);
        Ulog.info("获取需要读取的文件" + JsonUtils.toJson(fileList));
        StringJoiner joiner =  new StringJoiner(",");
        for (File jsonFile : fileList) {
            //读取json文件
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                // Reads the file character by character as UTF-8 into one string.
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String jsonStr = sb.toString();
                Ulog.info("需要导入的页面/业务组件数据为" + jsonStr);
                //将json字符串转换为表单模板表中对象
                FmTemplate fmTemplate = (FmTemplate) JsonUtils.json2Class(jsonStr, FmTemplate.class);
                // The exported JSON is a serialised FmTemplate, so attributes, rules and tag
                // relations come back inside the entity.
                String templateId = fmTemplate.getTemplateId();
                joiner.add(fmTemplate.getTemplateName());
                //模板已存在则只更新修改时间
                FmTemplate fmTemplateDb = new FmTemplate();
                fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID,templateId);
                fmTemplateDb = dao.findOne(fmTemplateDb);
                // New templates get both dates set; existing ones keep the imported creation date
                // and only get a new modification date.
                if(StrUtils.isNull(fmTemplateDb)){
                    fmTemplate.setCrtDate(new Date());
                    fmTemplate.setMdfDate(new Date());
                }else {
                    fmTemplate.setMdfDate(new Date());
                }
                //先删除模板和属性集合
                int tableCount = dao.delete(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
                //删除模板规则关系表
                ruleUsedService.deleteByRelateFks(templateId, "fm_template");
                // The template row and its template-level rules are already gone. Old attributes
                // are read before their rows are deleted, so their rules can be removed one by one
                // and the list passed on to createFormTemplate.
                FmTemplateAttributes attr = new FmTemplateAttributes();
                attr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId);
                List<FmTemplateAttributes> allOldAttr =  dao.findAll(attr);
                if(CollectionUtils.isNotEmpty(allOldAttr)){
                    for (FmTemplateAttributes attributes:allOldAttr) {
                        ruleUsedService.deleteByRelateFks(attributes.getAttrId(),"fm_template_attributes");
                    }
                }
                int columnCount = dao.delete(FmTemplateAttributes.n().where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).model());
                Ulog.info("删除模板和属性关系成功--模板页面:" + tableCount + "--模板页面所属属性:" + columnCount);
                //标签关系处理
                if (CollectionUtils.isNotEmpty(fmTemplate.getScpzMaterialTagsRelationList())){
                    // Tag relations from the file are saved for the template through the tag
                    // service.
                    tagsService.saveScpzMaterialTagsRelationList(templateId, "template_id",
                            "fm_template",  fmTemplate.getScpzMaterialTagsRelationList());
                }
                // fmTemplateDb is the row found before the delete, so the creator can tell an
                // import over an existing template from a new one.
                ReturnMsg returnMsg = dynamicFormService.createFormTemplate(fmTemplate, fmTemplateDb, allOldAttr, typeMap);
                Ulog.info(RequestUtils.return2Json(returnMsg));
                // A failed template does not stop the import; its messages are collected and the
                // loop goes on.
                if (!returnMsg.isSuccessflag()){
                    msg.getDtildMsg().addAll(returnMsg.getMsgList());
                }
            } catch (Exception e) {
                Ulog.error(e);
                e.printStackTrace();
                msg.setFailMsg(new Message("6050005", "导入失败"));
                return msg.msg();
            }
        }
        //解析txt文件并导入素材数据
        List<File> fileList1 = new ArrayList<>();
        // A second pass over the same folder picks up the fileList.txt material lists written by
        // the export.
        getAllFiles(importDir, fileList1, ".txt");
        for (File jsonFile : fileList1) {
            //读取txt文件
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的素材数据为" + txtStr);
                MaterialDataList scglMaterials = (MaterialDataList) JsonUtils.json2Class(txtStr, MaterialDataList.class);
                //保存数据
                //保存标签
                if (CollectionUtils.isNotEmpty(scglMaterials.getScpzTags())) {
                    // Each material kind is replaced by delete-by-id and then save. Tags and
                    // references are optional, while authorizations, materials and tag relations
                    // are read without an empty check.
                    List<String> tagIds = scglMaterials.getScpzTags().stream().map(ScpzTags::getTagId).collect(Collectors.toList());
                    dao.delete(ScpzTags.n().where().addIn(ScpzTags.TAG_ID, tagIds).model());
                    dao.save(scglMaterials.getScpzTags());
                }
                //保存授权数据
                List<String> authorizationIds = scglMaterials.getScglAuthorizeds().stream().map(ScglAuthorized::getAuthorizationId).collect(Collectors.toList());
                dao.delete(ScglAuthorized.n().where().addIn(ScglAuthorized.AUTHORIZATION_ID, authorizationIds).model());
                dao.save(scglMaterials.getScglAuthorizeds());

                //保存素材
                List<String> materialIds = scglMaterials.getScglMaterials().stream().map(ScglMaterial::getMaterialId).collect(Collectors.toList());
                dao.delete(ScglMaterial.n().where().addIn(ScglMaterial.MATERIAL_ID, materialIds).model());
                dao.save(scglMaterials.getScglMaterials());

                //保存素材标签关系
                List<String> relationUuids = scglMaterials.getScpzMaterialTagsRelations().stream().map(ScpzMaterialTagsRelation::getRelationUuid).collect(Collectors.toList());
                dao.delete(ScpzMaterialTagsRelation.n().where().addIn(ScpzMaterialTagsRelation.RELATION_UUID, relationUuids).model());
                dao.save(scglMaterials.getScpzMaterialTagsRelations());

                //保存素材引用关系
                if (CollectionUtils.isNotEmpty(scglMaterials.getScpzReferences())) {
                    List<String> referencedIds = scglMaterials.getScpzReferences().stream().map(ScpzReference::getReferencedId).collect(Collectors.toList());
                    dao.delete(ScpzReference.n().where().addIn(ScpzReference.REFERENCED_ID, referencedIds).model());
                    dao.save(scglMaterials.getScpzReferences());
                }
            } catch (Exception e) {
                // An error in one material list is logged at debug level, and the next list is
                // processed.
                Ulog.debug(e);
            }
        }
        //解析图片并操作url
        try {
            for (File pic:picList) {
                String path = pic.getPath();
                String[] str = new String[0];
                String obsSplitPath = obsConfig.getObsSplitPath();
                // Picture paths are split on the configured split path; pictures whose path does
                // not contain it are skipped.
                if (path.contains(obsSplitPath)) {
                    str = path.split(obsSplitPath);
                } else {
                    Ulog.info("图片路径不包含分隔标识，跳过:" + path);
                    continue;
                }
                String filePath = str[str.length - 1];
                filePath = filePath.replaceAll("/" + pic.getName(),"");
                //存储url 调方法保存文件
                sysDataService.uploadFileById(pic,filePath,pic.getName());
            }
        }catch (Exception e){
            Ulog.error(e);
            msg.setFailMsg(new Message("6050005", "导入失败"));
            return msg.msg();
        }
        //删除创建的目录文件
        FilesUtil.delFile(pathName);
        // The IMP task is saved only after every earlier step succeeded.
        String taskName = joiner.toString();
        task.setFuncModule("FORMTEMPLATE");
        task.setTaskType("IMP");
        task.setTaskName(taskName);
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        dao.save(task);
        msg.setSuccessMsg(new Message("6050004", "导入成功"));
        return msg.msg();
    }


    /**
     * Normalises both paths to absolute form and refuses a target outside the base. With base
     * /x/y/, the path /x/y/../z.json normalises to /x/z.json and throws IllegalArgumentException.
     */
    private static String requireInsideBase(String baseAddress, String path) {
        Path base = Paths.get(baseAddress).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        if (!target.startsWith(base)) {
            throw new IllegalArgumentException("导出文件路径无效: " + path);
        }
        return path;
    }

    /***
     * 获取指定目录下面及子目录下面的所有指定后缀的文件
     * @param dir 文件存放的路径
     * */
    public void getAllFiles(File dir, List<File> file,String type) {
        // Recursively collects files under dir whose names end with type. The match is
        // case-sensitive, so ".TXT" is not picked up by ".txt".
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getAllFiles(files[i],file,type);
            } else {
                String name = files[i].getName();
                if (name.endsWith(type)){
                    File file1 = files[i];
                    file.add(file1);
                }
                Ulog.info(files[i]);
            }
        }
    }

    /**
     * 复制属性-复制的属性和方法
     * @param templateId 旧表单模板id
     * @param fmTemplate 包含新表单属性的模板表需要更新的对象
     * */
    public void copyFormAttr(String templateId, FmTemplate fmTemplate){
        // Copies the active attributes of template templateId to fmTemplate's id. All new ids are
        // assigned before the loop, so parent links and id references in attr_json can be remapped
        // in any order. Each copy also brings its rich-text rows and its rules, and is written as
        // a hand-built INSERT through JdbcTemplate. Finally fmTemplate.attrList is set to the
        // copied entities for the caller.
        String templateIdNew = fmTemplate.getTemplateId();
        List<FmTemplateAttributes> fmTemplateAttrAll = new ArrayList<>();
        FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
        fmTemplateAttributes.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                .addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        fmTemplateAttributes.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        fmTemplateAttrAll = dao.findAll(fmTemplateAttributes);
        if (CollectionUtils.isNotEmpty(fmTemplateAttrAll)){
            Map<String,String> attrIdNewMap=new HashMap<>();
            fmTemplateAttrAll.forEach(a-> attrIdNewMap.put(a.getAttrId(), UUID.uuid()));
            Ulog.info(templateId + "复制表单模板到" + templateIdNew + "开始属性复制");
            // The inserts' audit user is the current user from the thread context, so a user must
            // be bound to the thread.
            String pkUuid = ThreadLocalContext.get().getUser().getPkUuid();
            List<String> insertList = new ArrayList<>();
            List<Object[]> insertArgsList = new ArrayList<>();
            // Only these columns are copied from the attribute; serno, the audit columns and
            // data_flag are set by the INSERT itself.
            List<String> addList = Arrays.asList(
                    "template_id", "attr_id", "attr_code", "attr_name", "component_type", "attr_length", "not_null", "is_component",
                    "c_attr_id", "exclude_ids", "is_encrypt", "attr_int", "attr_precision", "ths_rs", "data_fmt", "blank_value", "is_column",
                    "attr_json", "up_attr", "attr_md5", "attr_desc", "display_order", "prompt_text", "def_value", "level_code", "level_name"
            );
            for (FmTemplateAttributes attr : fmTemplateAttrAll){
                //拼接新旧序号
                String attrId = attr.getAttrId();
                String newAttrId = attrIdNewMap.get(attrId);
                String attrSernoNew = UUID.snowId() + "";
                //拼接新旧json
                String attrJson = attr.getAttrJson();
                // References to the old template id and to any old attribute id in the JSON are
                // replaced with their new ids.
                String attrJsonNew = getNewAttrJson(attrJson,attrIdNewMap,templateId,templateIdNew);
                attr.setAttrJson(attrJsonNew);
                attr.setAttrId(newAttrId);
                attr.setSerno(attrSernoNew);
                attr.setTemplateId(templateIdNew);
                String upAttr = attr.getUpAttr();
                // "0" marks a top-level attribute. Any other value is a parent attribute id and is
                // mapped to that parent's new id.
                if (!"0".equals(upAttr)) {
                   attr.setUpAttr(attrIdNewMap.get(upAttr));
                }
                //复制富文本正文
                if("richText".equals(attr.getComponentType()) || "wangeditorText".equals(attr.getComponentType())){
                    String editorContent = attr.getEditorContent();
                    List<FmTemplateText> fmTemplateTextList = new ArrayList<>();
                    // Without inline editor content, the stored text rows are copied to the new
                    // attribute; with it, one text row is created from that content.
                    if(StrUtils.isNull(editorContent)){
                        FmTemplateText fmTemplateText = new FmTemplateText();
                        fmTemplateText.where().addEq(FmTemplateText.ATTR_ID,attrId).addEq(FmTemplateText.DATA_FLAG,BaseEnum.DataFlag.USABLE.getType());
                        fmTemplateTextList = dao.findAll(fmTemplateText);
                        if(CollectionUtils.isNotEmpty(fmTemplateTextList)){
                            //设置新attrId 清空serno
                            for (FmTemplateText text:fmTemplateTextList) {
                                text.setSerno(null);
                                text.setAttrId(newAttrId);
                            }
                            dao.save(fmTemplateTextList);
                        }
                    }else {
                        FmTemplateText fmTemplateText = new FmTemplateText();
                        fmTemplateText.setTextContent(editorContent);
                        fmTemplateText.setAttrId(newAttrId);
                        dao.save(fmTemplateText);
                    }
                }
                //复制属性规则
                FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
                // Attribute rules are re-saved under the new attribute id, the same relation that
                // getRule and setAttrRule read.
                fkRulesReqParam.setRelateField("attr_id");
                fkRulesReqParam.setRelateTab("fm_template_attributes");
                fkRulesReqParam.setRelateFk(attrId);
                List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
                if (CollectionUtils.isNotEmpty(saveRuleUsedParams)) {
                    for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams) {
                        saveRuleUsedParam.setRelateFk(newAttrId);
                        saveRuleUsedParam.setRuleId(null);
                        ruleUsedService.saveRuleUsed(saveRuleUsedParam);
                    }
                }
                //拼接插入语句
                String timestamp = DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
                // For an attribute with attr_code "a1" and an empty prompt_text, the columns get
                // ", attr_code, prompt_text" and the values ", ?, null ", with "a1" added to the
                // arguments. The first five values are serno, the two users and the two
                // timestamps.
                StringBuilder sql = new StringBuilder("INSERT INTO fm_template_attributes (serno, crt_user, mdf_user, data_flag, crt_date, mdf_date");
                StringBuilder value = new StringBuilder(" VALUES(?, ?, ?, '1', ?, ?");
                List<Object> insertArgs = new ArrayList<>(Arrays.asList(UUID.snowId() + "", pkUuid, pkUuid, timestamp, timestamp));
                // The entity is turned into a map through JSON, so the keys checked against the
                // column list are its JSON property names.
                Map<String, Object> attrMap = JsonUtils.json2Map(JsonUtils.toJson(attr));
                //赋值
                for (Map.Entry<String, Object> entry : attrMap.entrySet()) {
                    String key = entry.getKey();
                    if (addList.contains(key)) {
                        sql.append(", " + key);
                        // Empty values are written as SQL null with no argument, so the argument
                        // count still equals the placeholders; other values are bound as strings.
                        if (StrUtils.isNull(entry.getValue())) {
                            value.append(", null ");
                        } else {
                            value.append(", ?");
                            insertArgs.add(String.valueOf(entry.getValue()));
                        }
                    }
                }
                insertList.add(sql.append(") ").append(value).append(")").toString());
                insertArgsList.add(insertArgs.toArray());
            }
            // The entities now hold the new ids, which copyFormTemplate uses to build the dynamic
            // table.
            fmTemplate.setAttrList(fmTemplateAttrAll);
            if (CollectionUtils.isNotEmpty(insertList)) {
                long start = System.currentTimeMillis();
                Ulog.info("复制时保存属性:" + JsonUtils.toJson(insertList));
                for (int i = 0; i < insertList.size(); i++) {
                    dao.getJdbcTemplate().update(insertList.get(i), insertArgsList.get(i));
                }
                long end = System.currentTimeMillis();
                double time = (end - start) / 1000.0;
                Ulog.info("复制时保存属性耗时:" + time + "s");
            }
        }
    }

    /**
     * Rewrites ids in an attribute's JSON with regular-expression replaceAll: first the template
     * id, then each old attribute id in the map's iteration order.
     */
    private String getNewAttrJson(String attrJson, Map<String,String> attrIdNewMap,
                                  String templateId,String templateIdNew) {
        String returnJson = attrJson.replaceAll(templateId, templateIdNew);
        for (Map.Entry<String, String> entry : attrIdNewMap.entrySet()) {
            returnJson = returnJson.replaceAll(entry.getKey(), entry.getValue());
        }
        return returnJson;
    }

    /**
     * Builds the template JSON with its top-level attributes and caches it for seven days (604800
     * seconds) under template_<id>. A cache hit returns at once, so fmJsonAndValueVo gets saved
     * values only when the JSON is built on this call.
     */
    @Override
    public String getFormJson(FmJsonReqParam fmJsonReqParam,FmTemplate fmTemplateDb, FmJsonAndValueVo fmJsonAndValueVo) {
        String templateId = fmJsonReqParam.getTemplateId();
        String templateKey = "template_" + templateId;
        String formJson = (String) CacheManager.get(templateKey);
        if (!StrUtils.isNull(formJson)){
            return formJson;
        }
        String templateJson = fmTemplateDb.getTemplateJson();
        formJson = templateJson;
        FmTemplateAttributes fmAttr = new FmTemplateAttributes();
        fmAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                .addEq(FmTemplateAttributes.DATA_FLAG,BaseEnum.DataFlag.USABLE.getType());
        //按显示顺序排序
        fmAttr.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        List<FmTemplateAttributes> attrAll = dao.findAll(fmAttr);
        // No attributes: returns {"content": [], ...} by inserting an empty array after the first
        // "{", and this result is not cached.
        if(CollectionUtils.isEmpty(attrAll)) {
            return templateJson.replaceFirst("\\{", " {" + " \"content\": [],");
        }
        // Only top-level attributes (up_attr "0") are spliced into the content array, sorted by
        // display order.
        List<FmTemplateAttributes> fmAttrList = attrAll.stream()
                .filter(o -> "0".equals(o.getUpAttr()))
                .sorted(Comparator.comparing(FmTemplateAttributes::getDisplayOrder))
                .collect(Collectors.toList());
        if (!fmAttrList.isEmpty()){
            StringJoiner stringJoiner = new StringJoiner(",");
            fmAttrList.forEach(s -> stringJoiner.add(s.getAttrJson()));
            String json = "{" + "    \"content\": [" + stringJoiner;
            formJson = json + templateJson.replaceFirst("\\{", "],");
        }

        // Saved values come from the full attribute list, children included, and only when the
        // template owns a dynamic table.
        if (Objects.equals("Y",fmTemplateDb.getIsCreateTable()) && fmJsonAndValueVo != null){
            String formValue = getFormValue(fmJsonReqParam, attrAll, fmTemplateDb.getTemplateCode());
            if (!StrUtils.isNull(formValue)){
                fmJsonAndValueVo.setFormValue(formValue);
            }
        }
        CacheManager.put(templateKey,formJson);
        CacheManager.expire(templateKey, 604800L);
        return formJson;
    }

    /**
     * Builds the JSON without caching and puts every attribute, children included, into
     * fmJsonReqParam's attribute list for getRule. Questionnaire forms take the question path
     * unless isPackageQsn is set to something other than "Y".
     */
    private String getFormJsonAndAttr (FmJsonReqParam fmJsonReqParam, FmTemplate fmTemplateDb, FmJsonAndValueVo fmJsonAndValueVo){
        String templateId = fmJsonReqParam.getTemplateId();
        String isPackageQsn = fmJsonReqParam.getIsPackageQsn();
        String templateJson = fmTemplateDb.getTemplateJson();
        String formJson = templateJson;
        String templateType = fmTemplateDb.getTemplateType();
        String templateBelongs = fmTemplateDb.getTemplateBelongs();
        // The condition is: not a questionnaire form, or isPackageQsn given and not "Y". So on a
        // questionnaire form, isPackageQsn null, empty or "Y" takes the question branch, and "N"
        // takes the attribute branch.
        if (! (("inform".equals(templateType) || "qsn".equals(templateType))
                && "form".equals(templateBelongs)) || (!StrUtils.isNull(isPackageQsn)
                && !"Y".equals(isPackageQsn)) ) {
            FmTemplateAttributes fmAttr = new FmTemplateAttributes();
            fmAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                    .addEq(FmTemplateAttributes.DATA_FLAG,BaseEnum.DataFlag.USABLE.getType());
            //按显示顺序排序
            fmAttr.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
            List<FmTemplateAttributes> attrAll = dao.findAll(fmAttr);
            if(CollectionUtils.isEmpty(attrAll)) {
                return templateJson.replaceFirst("\\{", " {" + " \"content\": [],");
            }
            List<FmTemplateAttributes> fmAttrList = new ArrayList<>();
            List<FmAttrVo> fmAttrVos = new ArrayList<>();
            for (FmTemplateAttributes fta :attrAll) {
                if ("0".equals(fta.getUpAttr())){
                    fmAttrList.add(fta);
                }
                FmAttrVo fa = new FmAttrVo();
                fa.setAttrId(fta.getAttrId());
                fa.setIsComponent(fta.getIsComponent());
                fa.setCAttrId(fta.getCAttrId());
                fa.setExcludeIds(fta.getExcludeIds());
                fmAttrVos.add(fa);
            }
            fmAttrList = fmAttrList.stream()
                    .sorted(Comparator.comparing(FmTemplateAttributes::getDisplayOrder))
                    .collect(Collectors.toList());
            fmJsonReqParam.setAttrList(fmAttrVos);
            if (!fmAttrList.isEmpty()){
                StringJoiner stringJoiner = new StringJoiner(",");
                fmAttrList.forEach(s -> stringJoiner.add(s.getAttrJson()));
                String json = "{" + "    \"content\": [" + stringJoiner;
                formJson = json + templateJson.replaceFirst("\\{", "],");
            }
            if (Objects.equals("Y",fmTemplateDb.getIsCreateTable()) && fmJsonAndValueVo != null){
                String formValue = getFormValue(fmJsonReqParam, attrAll, fmTemplateDb.getTemplateCode());
                if (!StrUtils.isNull(formValue)){
                    fmJsonAndValueVo.setFormValue(formValue);
                }
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            List<String> list = new ArrayList<>();
            stringBuilder.append("select qtr.paper_uuid,qtr.relation_uuid,qtr.child_uuid,qtr.display_order relation_order,qq.* ");
            stringBuilder.append("from qsn_title_relation qtr left join qsn_paper_template qpt ");
            stringBuilder.append("on qtr.paper_uuid = qpt.paper_uuid ");
            stringBuilder.append("left join qsn_questions qq on ");
            stringBuilder.append("qtr.qsn_uuid = qq.qsn_uuid ");
            stringBuilder.append("where qpt.template_id = ? and qq.qsn_uuid is not null ");
            stringBuilder.append("order by qq.qsn_class,qtr.display_order ");
            list.add(templateId);
            List<PackageQsnParam> qtrList = dao.findAll(stringBuilder.toString(),PackageQsnParam.class, dao.args(list));
            if(CollectionUtils.isEmpty(qtrList)) {
               return templateJson.replaceFirst("\\{", " {" + " \"content\": [],");
            }
            // Question path with isSave "N", so nothing is written while rendering.
            formJson = getInformFormJson(fmJsonReqParam, fmTemplateDb, qtrList, "N",fmJsonAndValueVo);
        }
        return formJson;
    }

    /**
     * Builds the template JSON filtered by the current user's menu rights and caches it for seven
     * days under template_limit<id>. Buttons the user lacks are cut out of the attribute JSON, and
     * table columns the user lacks get isShow 0. A user without access to the template gets empty
     * content.
     */
    public String getFormJsonForLimit(FmJsonReqParam fmJsonReqParam,FmTemplate fmTemplateDb) {
        String templateId = fmJsonReqParam.getTemplateId();
        String templateKey = "template_limit" + templateId;
        String formJson = (String) CacheManager.get(templateKey);
        if (!StrUtils.isNull(formJson)){
            return formJson;
        }
        String tableJson = fmTemplateDb.getTemplateJson();
        formJson = tableJson;
        FmTemplateAttributes fmAttr = new FmTemplateAttributes();
        fmAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).addEq(FmTemplateAttributes.DATA_FLAG,BaseEnum.DataFlag.USABLE.getType());
        //按显示顺序排序
        fmAttr.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        List<FmTemplateAttributes> attrAll = dao.findAll(fmAttr);
        if(CollectionUtils.isEmpty(attrAll)) {
            return tableJson.replaceFirst("\\{", " {" + " \"content\": [],");
        }
        //一级属性 构造的时候是从这里构造的
        //组件内属性attr_code 需要从json中解析attr_json
        //解析出组件类型为button的json或者组件内json（表格控件排除不能操作的属性）
        List<FmTemplateAttributes> fmAttrList = attrAll.stream().filter(o -> "0".equals(o.getUpAttr()))
                .sorted(Comparator.comparing(FmTemplateAttributes::getDisplayOrder)).collect(Collectors.toList());
        List<String> removeJsonString = new ArrayList<>();
        Map<String, String> tableReplaceOptions = new HashMap<>();
        // wrapperFormLimit fills removeJsonString and tableReplaceOptions, and returns "" when the
        // normal build should continue.
        String result = wrapperFormLimit(tableJson, fmJsonReqParam.getPkUuid(), templateId, attrAll, removeJsonString, tableReplaceOptions);
        //无权访问时直接返回空内容
        if (!Objects.equals(result, "")){
            // A non-empty result is the empty-content JSON, and it is returned without being
            // cached.
            return result;
        }
        if (!fmAttrList.isEmpty()){
            StringJoiner stringJoiner = new StringJoiner(",");
            //需要根据权限重新封装组件的json
            for (FmTemplateAttributes attr: fmAttrList) {
                String attrJson = attr.getAttrJson();
                if (CollectionUtils.isNotEmpty(removeJsonString)) {
                    for (String str : removeJsonString) {
                        // Removes a forbidden button's JSON from this attribute's JSON, together
                        // with the comma in front of it. In [A,B], removing B leaves [A]; when the
                        // match starts the string or follows another character, only the JSON
                        // itself goes.
                        int i = attrJson.indexOf(str);
                        if (i == -1) {
                            continue;
                        }
                        char split = i > 0 ? attrJson.charAt(i - 1) : ' ';
                        if (split == ',') {
                            attrJson = attrJson.replace("," + str, "");
                        } else {
                            attrJson = attrJson.replace(str, "");
                        }
                    }
                }
                //解析表头属性
                if (Objects.equals(attr.getComponentType(),"table") && MapUtils.isNotEmpty(tableReplaceOptions)) {
                    // In table attributes, each hidden column's JSON is replaced, as literal text,
                    // by its copy carrying isShow 0.
                    for (Map.Entry<String, String> map : tableReplaceOptions.entrySet()) {
                        attrJson = attrJson.replace(map.getKey(), map.getValue());
                    }
                }
                // A top-level button removed entirely leaves an empty string and is dropped from
                // the array.
                if (attrJson.isEmpty()) {
                    continue;
                }
                stringJoiner.add(attrJson);
            }
            String json = "{" + "    \"content\": [" + stringJoiner;
            formJson = json + tableJson.replaceFirst("\\{", "],");
        }
        CacheManager.put(templateKey,formJson);
        CacheManager.expire(templateKey, 604800L);
        return formJson;
    }

    /**
     * Reads the user's rights from the cache key USER_LIMIT_<pkUuid>. When no MENU entry links to
     * this template, it returns the empty-content JSON. Otherwise it returns "" after collecting,
     * into the two out-parameters, the button JSON to remove and the table column rewrites. With
     * no cached rights, nothing is restricted.
     */
    private String wrapperFormLimit(String tableJson, String pkUuid, String templateId, List<FmTemplateAttributes> allAttr,
                                    List<String> removeJsonString, Map<String, String> tableReplaceOptions) {
        RmsLimitVo limitVo = (RmsLimitVo) CacheManager.get("USER_LIMIT_" + pkUuid);
        if (Objects.nonNull(limitVo)) {
            Ulog.info("用户-->" + pkUuid + "--查到的权限数据为-->" + JsonUtils.toJson(limitVo));
            List<RmsMenu> menuList = JsonUtils.listMap2ListClass((List) limitVo.getResourceLimitMap().get("MENU"), RmsMenu.class);
            // Menus are grouped by parent id; the children of the template's menu are its buttons.
            Map<String, List<RmsMenu>> groupByMenu = menuList.stream().collect(Collectors.groupingBy(RmsMenu::getUpMenu));
            Map<String, RmsMenu> rmsMenuMap = new HashMap<>();
            // The template id is the rest of the menu URL after "templateId=" (11 characters), so
            // "page/form?templateId=abc" gives "abc".
            List<String> menuFormIds = menuList.stream().filter(o -> o.getMenuUrl().contains("templateId="))
                    .map(o -> {
                        String menuUrl = o.getMenuUrl();
                        String menuFormId = menuUrl.substring(menuUrl.indexOf("templateId=") + 11);
                        rmsMenuMap.put(menuFormId, o);
                        return menuFormId;
                    }).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(menuFormIds) || !menuFormIds.contains(templateId)) {
                Ulog.info("用户-->" + pkUuid + "--无权访问templateId-->" + templateId);
                return tableJson.replaceFirst("\\{", " {" + " \"content\": [],");
            }
            RmsMenu rmsMenu = rmsMenuMap.get(templateId);
            // Button router names are compared with attribute ids; a button attribute whose id is
            // not among them is removed.
            List<RmsMenu> buttonList = groupByMenu.get(rmsMenu.getMenuId());
            if(CollectionUtils.isNotEmpty(buttonList))  {
                List<String> buttonIds = buttonList.stream().map(RmsMenu::getRouterName).collect(Collectors.toList());
                //组件为button的直接判断按钮模块
                List<FmTemplateAttributes> buttonAttrs = allAttr.stream().filter(o -> Objects.equals(o.getComponentType(),"button")).collect(Collectors.toList());
                // Both lists must be non-empty. A template menu with no buttons hides nothing, and
                // table columns are filtered only when the template also has button attributes.
                if(CollectionUtils.isNotEmpty(buttonAttrs) && CollectionUtils.isNotEmpty(buttonIds)) {
                    List<String> stringList = buttonAttrs.stream().filter(o -> !buttonIds.contains(o.getAttrId())).map(FmTemplateAttributes::getAttrJson).collect(Collectors.toList());
                    removeJsonString.addAll(stringList);
                    //解析表格控件的属性
                    List<FmTemplateAttributes> tableAttrs = allAttr.stream().filter(o -> Objects.equals(o.getComponentType(),"table")).collect(Collectors.toList());
                    if(CollectionUtils.isNotEmpty(tableAttrs)) {
                        tableAttrs.forEach(o -> {
                            JSONObject jsonObject = JSONObject.parseObject(o.getAttrJson());
                            if (StringUtils.isBlank(jsonObject.getString(BaseEnum.JsonContentEnum.COLUMNS.getType())))
                                return;
                            JSONArray configs = jsonObject.getJSONArray(BaseEnum.JsonContentEnum.COLUMNS.getType());
                            if (CollectionUtils.isEmpty(configs)) {
                                return;
                            }
                            //无权限的列隐藏
                            for (int j = 0; j < configs.size(); j++) {
                                // A column's attr_id is looked up among the button router names; a
                                // column not listed is hidden rather than removed.
                                String routerName = configs.getJSONObject(j).getString("attr_id");
                                if (!buttonIds.contains(routerName)) {
                                    //todo 有可能json 本身会出现空格
                                    String oldStr = configs.getJSONObject(j).toJSONString();
                                    JSONObject obj = configs.getJSONObject(j);
                                    obj.put("isShow", 0);
                                    String newStr = obj.toJSONString();
                                    tableReplaceOptions.put(oldStr, newStr);
                                }
                            }
                        });
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the JSON of the latest record the current user saved for this instance in the
     * template's dynamic table, named by its template code, with rich-text columns filled in. It
     * returns null without an instance id, when the table does not exist or when the query fails,
     * and "" when nothing was found.
     */
    public String getFormValue(FmJsonReqParam formJsonReqParam, List<FmTemplateAttributes> attrAll, String formName){
        String formValue = "";
        String templateId = formJsonReqParam.getTemplateId();
        String pkUuid = formJsonReqParam.getPkUuid();
        String instanceId = formJsonReqParam.getInstanceId();
        if(StrUtils.isNull(instanceId)){
            return null;
        }
        List<FmTemplateAttributes> attrByTemplateId = sqlBaseComponent.removeExtraAttr(attrAll);
        // The existence check against information_schema uses the lower-cased code, while the
        // select below uses the code as given.
        String dropsql = "select DISTINCT TABLE_NAME  from information_schema.COLUMNS c where TABLE_NAME  = ? ";
        List<String> sqlList = new ArrayList<>();
        sqlList.add(formName.toLowerCase());
        //需要将表名转小写
        List<Map<String, Object>> all = dao.findAll(dropsql + " ＃NOTCHECK", true, dao.args(sqlList));
        //不存在表返回空
        if (CollectionUtils.isEmpty(all)){
            return null;
        }
        // For attributes with codes a1 and b2 on table z_x_k9, the query is "select instance_id as
        // instance_id,a1,b2,serno as serno from z_x_k9 where crt_user = ? and data_flag = ? and
        // instance_id = ? order by mdf_date desc limit 1".
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("select instance_id as instance_id,");
        for (FmTemplateAttributes attr : attrByTemplateId) {
            stringBuilder.append(attr.getAttrCode()).append(",");
        }
        stringBuilder.append("serno as serno from ");
        stringBuilder.append(formName);
        stringBuilder.append(" where crt_user = ? and data_flag = ? " +
                "and instance_id = ? " +
                "order by mdf_date desc limit 1 ＃NOTCHECK");
        //1.根据模板编码查询相应的表
        //2.根据crt_user和data_flag，mdfDate查询最新的一条记录
        String sql = stringBuilder.toString();
        List<Map<String, Object>> mapList = new ArrayList<>();
        try {
            mapList = dao.findAll(sql, dao.args(new Object[]{pkUuid, BaseEnum.DataFlag.USABLE.getType(), instanceId}));
        } catch (Exception e) {
            e.printStackTrace();
            // The connection bound to the current transaction is rolled back and released before
            // null is returned.
            Connection connection = DataSourceUtils.getConnection(dao.getJdbcTemplate().getDataSource());
            try {
                connection.rollback();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            DataSourceUtils.releaseConnection(connection, dao.getJdbcTemplate().getDataSource());
            return null;
        }
        if (CollectionUtils.isNotEmpty(mapList)){
            mapList.get(0).remove("rn");
        }
        //3.查出数据以后，遍历属性集合，处理富文本
        List<RichTextVo> richTextMsgs = new ArrayList<>();
        int num = 0;
        if(CollectionUtils.isNotEmpty(attrAll)){
            // Collects rich-text attributes and counts excluded types; num is used below to tell
            // whether every attribute is one or the other.
            for (int i = 0;i < attrAll.size();i++) {
                FmTemplateAttributes attributes = attrAll.get(i);
                String type = attributes.getComponentType();
                String attrJson = attributes.getAttrJson();
                JSONObject jsonObject = JSONObject.parseObject(attrJson);
                if("richText".equals(type)){
                    RichTextVo richTextVo = new RichTextVo();
                    richTextVo.setColumnName(attributes.getAttrCode());
                    richTextVo.setInterfaceUrl(jsonObject.getString(BaseEnum.JsonContentEnum.INTERFACEURL.getType()));
                    richTextVo.setAttrId(attributes.getAttrId());
                    richTextMsgs.add(richTextVo);
                }else if(templateConfig.getFromExcludeColumn().contains(type)){
                    //计算排除字段数量
                    num++;
                }
            }
            //批量预处理富文本
            if(!richTextMsgs.isEmpty()){
                //处理多行数据
                if(CollectionUtils.isNotEmpty(mapList)){
                    // When rows were found, each rich-text column is replaced with the processed
                    // text content.
                    for (Map<String,Object> dataMap : mapList) {
                        for (RichTextVo richTextMsg : richTextMsgs) {
                            richText(richTextMsg, dataMap);
                        }
                    }
                } else if (richTextMsgs.size() + num == attrAll.size()){
                    // No row was found, but every attribute is rich text or excluded. For example,
                    // 3 attributes, 2 richText and 1 excluded, give 2 + 1 = 3, so a row holding
                    // only the rich-text contents is made and returned.
                    Map<String, Object> dataMap = new HashMap<>();
                    for (RichTextVo richTextMsg : richTextMsgs) {
                        richText(richTextMsg, dataMap);
                    }
                    mapList.add(dataMap);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(mapList)) {
            formValue = JsonUtils.toJson(mapList.get(0));
        }
        return formValue;
    }

    /**
     * Fills a rich-text column from its stored text. When the attribute has an interface URL, the
     * URL is posted to and its JSON reply read. Every placeholder matching the configured pattern
     * is then replaced by the reply's value for the key between the markers, or by "" when absent.
     * Without a stored text row, the column is left untouched.
     */
    private void richText(RichTextVo richTextMsg, Map<String, Object> dataMap) {
        String columnName = richTextMsg.getColumnName();
        String interfaceUrl = richTextMsg.getInterfaceUrl();
        String attrId = richTextMsg.getAttrId();
        FmTemplateText fmTemplateText = new FmTemplateText();
        fmTemplateText.where().addEq(FmTemplateText.DATA_FLAG,1).addEq(FmTemplateText.ATTR_ID, attrId);
        FmTemplateText fmTemplateTextDb = dao.findOne(fmTemplateText);
        if(null != fmTemplateTextDb){
            String content = fmTemplateTextDb.getTextContent();
            if(!StrUtils.isNull(content) && !StrUtils.isNull(interfaceUrl)){
                // The call happens once per row and rich-text attribute, since richText is invoked
                // for each pair.
                String varMsg = HttpUtils.jsonPost(interfaceUrl);
                JSONObject varObj = JSONObject.parseObject(varMsg);
                Pattern p = Pattern.compile(templateConfig.getRichTextReplaceMarkMatch());
                Matcher m = p.matcher(content);
                while (m.find()){
                    String sub = m.group();
                    String varKey = sub.replace(templateConfig.getRichTextReplaceMarkStart(), "")
                            .replace(templateConfig.getRichTextReplaceMarkEnd(),"");
                    String varValue = varObj.getString(varKey);
                    content = content.replace(sub, StringUtils.defaultString(varValue));
                }
                dataMap.put(columnName,content);
            } else {
                dataMap.put(columnName,content);
            }
        }

    }

    //规则获取
    private void getRule(FmJsonReqParam fmJsonReqParam, FmJsonAndValueVo fmJsonAndValueVo) {
        // Collects template-level rules into formRules and, for each attribute in the request's
        // list, its rules into attrRules. Component attributes also bring the rules of their
        // referenced component attribute. attrRules is set only when the attribute list is
        // non-empty; formRules is always set.
        String templateId = fmJsonReqParam.getTemplateId();
        List<FmAttrVo> attrList = fmJsonReqParam.getAttrList() == null ? new ArrayList<>() : fmJsonReqParam.getAttrList();
        List<Map<String, Object>> attrRules = new ArrayList<>();
        List<Map<String, Object>> formRules = new ArrayList<>();
        FkRulesReqParam fkRulesReqParam = new FkRulesReqParam();
        fkRulesReqParam.setRelateField("template_id");
        fkRulesReqParam.setRelateTab("fm_template");
        fkRulesReqParam.setRelateFk(templateId);
        List<SaveRuleUsedParam> saveRuleUsedParams = ruleUsedService.queryRulesByFk(fkRulesReqParam);
        List<SaveRuleUsedParam> saveRuleUsedParams1 = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(saveRuleUsedParams)) {
                for (int i = 0; i < saveRuleUsedParams.size(); i++) {
                    // A rule used for several types is split into one shallow copy per type, so
                    // "blur,change" gives two entries with ruleUsedType blur and change.
                    if (saveRuleUsedParams.get(i).getRuleUsedType().contains(",")) {
                        SaveRuleUsedParam saveRuleUsedParam = saveRuleUsedParams.get(i);
                        String[] s = saveRuleUsedParams.get(i).getRuleUsedType().split(",");
                        for (String s1 : s) {
                            SaveRuleUsedParam save = new SaveRuleUsedParam();
                            BeanUtils.copyProperties(saveRuleUsedParam, save);
                            save.setRuleUsedType(s1);
                            saveRuleUsedParams1.add(save);
                        }
                    } else {
                        saveRuleUsedParams1.add(saveRuleUsedParams.get(i));
                    }
                }


            for (SaveRuleUsedParam saveRuleUsedParam : saveRuleUsedParams1) {
                if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getParams())) {
                    List<DsnRulesParam> dsnRulesParamList = saveRuleUsedParam.getParams();
                    for (DsnRulesParam rulesParam : dsnRulesParamList) {
                        // Placeholders in ruleInfo look like <ruleTemplateId>.###<paramCode>###.
                        // With rule template R1, code age and fact a"b, "R1.###age###" becomes
                        // a\"b, so the quote stays escaped inside the rule text.
                        String a = StrUtils.trimStr(saveRuleUsedParam.getRuleTemplateId()) + ".###" + rulesParam.getParamCode() + "###";
                        String paramFact = rulesParam.getParamFact();
                        if (StringUtils.isEmpty(paramFact)) {
                            continue;
                        }
                        //双引号转义后替换到规则内容中
                        String paramStr = paramFact.replaceAll("\"", "\\\\\"");
                        saveRuleUsedParam.setRuleInfo(saveRuleUsedParam.getRuleInfo().replace(a, paramStr));
                    }
                }
                // Each rule is returned as a map of its constants, its parameters and the rule
                // itself. The rule's own constants and parameters are then nulled so they are not
                // sent twice.
                Map<String, Object> rule = new HashMap<>();
                rule.put("dsn_rules_const", saveRuleUsedParam.getConsts());
                rule.put("dsn_rules_param", saveRuleUsedParam.getParams());
                saveRuleUsedParam.setConsts(null);
                saveRuleUsedParam.setParams(null);
                rule.put("dsn_rules", saveRuleUsedParam);
                formRules.add(rule);
            }
        }

        //获取属性规则
        if (CollectionUtils.isNotEmpty(attrList)){
            for (FmAttrVo fa : attrList) {
                String attrId = fa.getAttrId();
                setAttrRule(attrId,null, attrRules, null);
                // excludeIds narrows the component's rules, and the parent attribute id is passed
                // so those rules are reported under it.
                if ("Y".equals(fa.getIsComponent())){
                    setAttrRule(fa.getCAttrId(),fa.getExcludeIds(), attrRules,attrId);
                }
            }
            fmJsonAndValueVo.setAttrRules(attrRules);
        }
        fmJsonAndValueVo.setFormRules(formRules);
    }


    /**
     * Like the template part of getRule, but for one attribute, and it keeps only rules whose
     * status is "1". When rAttrId is given, the rule's relate_fk becomes that parent id and the
     * component attribute id moves to cAttrId.
     */
    private void setAttrRule(String attrId, String excludeIds, List<Map<String, Object>> attrRules, String rAttrId) {
        FkRulesReqParam attrParam = new FkRulesReqParam();
        attrParam.setRelateField("attr_id");
        attrParam.setRelateTab("fm_template_attributes");
        attrParam.setRelateFk(attrId);
        attrParam.setExcludeIds(excludeIds);
        List<SaveRuleUsedParam> attrRuleList = ruleUsedService.queryRulesByFk(attrParam);
        //添加一个状态过滤器
        if (CollectionUtils.isNotEmpty(attrRuleList)){
            attrRuleList = attrRuleList.stream().filter(saveRuleUsedParam1 ->
                    saveRuleUsedParam1.getStatus().equals("1")).collect(Collectors.toList());
        }
        List<SaveRuleUsedParam> attrRuleList1 = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(attrRuleList)) {
            for (int i = 0; i < attrRuleList.size(); i++) {
                if (attrRuleList.get(i).getRuleUsedType().contains(",")) {
                    SaveRuleUsedParam saveRuleUsedParam = attrRuleList.get(i);
                    String[] s = attrRuleList.get(i).getRuleUsedType().split(",");
                    for (String s1 : s) {
                        SaveRuleUsedParam save = new SaveRuleUsedParam();
                        BeanUtils.copyProperties(saveRuleUsedParam, save);
                        save.setRuleUsedType(s1);
                        attrRuleList1.add(save);
                    }
                } else {
                    attrRuleList1.add(attrRuleList.get(i));
                }
            }
            for (SaveRuleUsedParam saveRuleUsedParam : attrRuleList1) {
                List<DsnRulesParam> dsnRulesParamList = saveRuleUsedParam.getParams();
                for (DsnRulesParam rulesParam : dsnRulesParamList) {
                    String a = StrUtils.trimStr(saveRuleUsedParam.getRuleTemplateId()) + ".###" + rulesParam.getParamCode() + "###";
                    String paramFact = rulesParam.getParamFact();
                    if (StringUtils.isEmpty(paramFact)) {
                        continue;
                    }
                    String paramStr = paramFact.replaceAll("\"", "\\\\\"");
                    saveRuleUsedParam.setRuleInfo(saveRuleUsedParam.getRuleInfo().replace(a, paramStr));
                }
                Map<String, Object> rule = new HashMap<>();
                rule.put("dsn_rules_const", saveRuleUsedParam.getConsts());
                rule.put("dsn_rules_param", saveRuleUsedParam.getParams());
                saveRuleUsedParam.setConsts(null);
                saveRuleUsedParam.setParams(null);
                //重置成子组件属性id
                if (!StrUtils.isNull(rAttrId)){
                    String relateFk = saveRuleUsedParam.getRelateFk();
                    saveRuleUsedParam.setRelateFk(rAttrId);
                    saveRuleUsedParam.setCAttrId(relateFk);
                }
                rule.put("dsn_rules",saveRuleUsedParam);
                attrRules.add(rule);
            }
        }
    }

    /**
     * Times dao.save against this class's batch save on 40 copies of one attribute row, deleting
     * the copies after each run, and ends by throwing a BusinessException instead of returning.
     */
    @Override
    public ReturnMsg testBathSave() {

        FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
        fmTemplateAttributes.where().addEq(FmTemplateAttributes.SERNO, "293454048932380672");
        fmTemplateAttributes = dao.findOne(fmTemplateAttributes);
        List<FmTemplateAttributes> all = new ArrayList<>();
        for (int i = 0; i < 40; i++){
            FmTemplateAttributes fmTemplateAttributes2 = new FmTemplateAttributes();
            BeanUtils.copyProperties(fmTemplateAttributes,fmTemplateAttributes2);
            fmTemplateAttributes2.setTemplateId("test333333333333");
            fmTemplateAttributes2.setAttrId("test333333333333" + i);
            all.add(fmTemplateAttributes2);
        }
        Long start = System.currentTimeMillis();
        dao.save(all);
        Long end = System.currentTimeMillis();
        System.out.println("性能测试-dao.save耗时：" + (end - start)/1000.0);
        FmTemplateAttributes fmTemplateAttributes3 = new FmTemplateAttributes();
        fmTemplateAttributes3.where().addEq(FmTemplateAttributes.TEMPLATE_ID, "test333333333333");
        dao.delete(fmTemplateAttributes3);
        Long start2 = System.currentTimeMillis();
        save(all);
        Long end2 = System.currentTimeMillis();
        System.out.println("性能测试-dao.save2耗时：" + (end2 - start2)/1000.0);
        FmTemplateAttributes fmTemplateAttributes4 = new FmTemplateAttributes();
        fmTemplateAttributes4.where().addEq(FmTemplateAttributes.TEMPLATE_ID, "test333333333333");
        dao.delete(fmTemplateAttributes4);
        throw new BusinessException("22222222");
    }

    /**
     * Builds a form JSON for a fixed template id and template JSON, nesting child attributes into
     * their parents with findChildren; only attributes with up_attr "0" start a tree.
     */
    @Override
    public ReturnMsg testSubSelect() {
        Return r = new Return();
        String templateId = "0e39dda1ece843d282d400e461578520";
        String templateJson = "{\"font_size\":\"14\",\"display_order\":2,\"template_json\":\"{\\\"theme\\\":\\\"蓝色\\\",\\\"language\\\":\\\"zh-cn\\\"}\",\"coll_name\":\"勿动-金医保投保流程\",\"patch_memo\":\"\",\"coll_id\":\"6be0a68b3f8242edab5dda123b303941\",\"bg_img\":\"\",\"template_type\":\"page\",\"state\":\"OFF\",\"form_padding\":\"20\",\"template_md5\":\"6f53a666d41a52d200f528e58a9e6ac0\",\"label_color\":\"rgb(100%, 80%, 50%)\",\"count\":99,\"is_edit\":\"Y\",\"index_column\":\"[]\",\"label_width\":\"100\",\"template_code\":\"txtbxxtx\",\"bg_color\":\"rgb(96%, 96%, 96%)\",\"template_name\":\"投保信息填写页面_勿动副本10.24\",\"template_belongs\":\"form\",\"level_name\":\"normal\",\"font_color\":\"rgb(85%, 11%, 26%)\",\"use_scene\":\"mobile\",\"template_id\":\"0e39dda1ece843d282d400e461578520\",\"font_family\":\"SimSun\",\"is_create_table\":\"N\"}";
        FmTemplateAttributes fmAttr = new FmTemplateAttributes();
        fmAttr.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId)
                .addEq(FmTemplateAttributes.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        //按显示顺序排序
        fmAttr.setOrderBy(FmTemplateAttributes.DISPLAY_ORDER.asc());
        List<FmTemplateAttributes> attrAll = dao.findAll(fmAttr);
        if(CollectionUtils.isEmpty(attrAll)) {
            r.getDataTable().put("formJson",templateJson.replaceFirst("\\{", " {" + " \"content\": [],"));
            return r.msg();
        }

        StringJoiner stringJoiner = new StringJoiner(",");
        for (FmTemplateAttributes fa :attrAll){
            String attrJson = fa.getAttrJson();
            if("0".equals(fa.getUpAttr())){
                //递归组装子组件json
                JSONObject children = findChildren(fa.getAttrId(),JSONObject.parseObject(attrJson),attrAll);
                String json = JsonUtils.toJson(children);
                stringJoiner.add(json);
            }
        }
        String json = "{" + "    \"content\": [" + stringJoiner;
        String formJson = json + templateJson.replaceFirst("\\{", "],");
        r.getDataTable().put("formJson",formJson);
        return r.msg();
    }
    /**
     * For each entry of the attribute's columns array that has a "list", replaces the list with
     * the full JSON of matching child attributes, recursing into each. A matching child is one
     * whose up_attr is attrId and whose id is the entry's attr_id. List entries with no such child
     * are dropped, and entries without a list are kept as they are.
     */
    private JSONObject findChildren(String attrId,JSONObject attrJsonObject,List<FmTemplateAttributes> attrAll) {
        JSONArray configs = attrJsonObject.getJSONArray(BaseEnum.JsonContentEnum.COLUMNS.getType());
        JSONArray configsReturn = new JSONArray();
        if(CollectionUtils.isNotEmpty(configs)){
            for (int j = 0; j < configs.size(); j++) {
                JSONObject jsonObject = configs.getJSONObject(j);
                if (CollectionUtils.isNotEmpty(jsonObject.getJSONArray("list"))){
                    JSONArray columnsArrayR =new JSONArray();
                    JSONArray columnsArray = jsonObject.getJSONArray("list");
                    for (int h = 0; h < columnsArray.size(); h++) {
                        JSONObject jsonObjectH = columnsArray.getJSONObject(h);
                        for (FmTemplateAttributes fta :attrAll){
                            String ftaAttrJson = fta.getAttrJson();
                            String ftaAttrId = fta.getAttrId();
                            if(attrId.equals(fta.getUpAttr()) && jsonObjectH.getString("attr_id").equals(ftaAttrId)){
                                jsonObjectH = JSONObject.parseObject(ftaAttrJson);
                                JSONObject children = findChildren(ftaAttrId, jsonObjectH,attrAll);
                                columnsArrayR.add(children);
                            }
                        }
                    }
                    jsonObject.put("list",columnsArrayR);
                }
                configsReturn.add(jsonObject);
            }
        }
        attrJsonObject.put(BaseEnum.JsonContentEnum.COLUMNS.getType(), configsReturn);
        return attrJsonObject;
    }
    /**
     * Batch insert for entities of one type. The insert SQL comes from the first model, and every
     * model gets the same creation and modification timestamp, the current user and data_flag "1".
     * All rows go in one JdbcTemplate batchUpdate, and an empty list returns a new empty list
     * without touching the database.
     */
    public <T extends AbsModel> List<T> save(List<T> models) {
        if (models.isEmpty()) {
            return new ArrayList<>();
        }
        long start = System.currentTimeMillis();
        Long start3 = System.currentTimeMillis();
        SqlMapper sqlMapper = SqlUtils.getInsertSql(models.get(0));
        Long end3 = System.currentTimeMillis();
        System.out.println("性能测试-dao.getJdbcTemplate.sqlMapper耗时：" + (end3 - start3)/1000.0);
        // 批量传参
        List<Object[]> batchArgs = new ArrayList<>();
        Timestamp crtDate = DateUtils.sysTimestamp();
        for (T model : models) {
            // 初始化设置
            model.where().setDbType(dao.getDbType());
            model.setCrtDate(crtDate);
            model.setMdfDate(crtDate);
            model.setCrtUser(ThreadLocalContext.get().getUser().getPkUuid());
            model.setMdfUser(ThreadLocalContext.get().getUser().getPkUuid());
            model.setDataFlag("1");
            // Only missing serials are generated; a model that already has a serno keeps it.
            if (StrUtils.isNull(model.getSerno())){
                model.setSerno(UUID.snowId() + "");
            }
            // 拼接参数
            batchArgs.add(((List) SqlUtils.getProperty(model).get("value")).toArray());
        }
        int result = -1;
        try {
            Long start2 = System.currentTimeMillis();
            result = dao.getJdbcTemplate().batchUpdate(sqlMapper.getSql(), batchArgs).length;
            Long end2 = System.currentTimeMillis();
            System.out.println("性能测试-dao.getJdbcTemplate耗时：" + (end2 - start2)/1000.0);
        } finally {
            // Logged in finally, so a failed batch is logged with result -1 before the exception
            // propagates.
            SqlUtils.annalLog(result + "", start, models, "新增", sqlMapper::getPrintSql);
        }
        // 返回
        return models;
    }
}
