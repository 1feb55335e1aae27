/*
 * Manages form collections, which group dynamic forms through the fm_collect_rel relation table.
 * Collections and relations are removed by setting their data flag to unusable, while reads filter
 * on the usable flag. Export turns each collection, its ordered forms and each form's JSON from
 * DynamicFormService into one JSON text. Import reads that text, replaces the collection and its
 * relation rows, and rebuilds each form's table and column metadata through the same service. The
 * methods share the dao repository and a cache entry, form_column_rel_db_type, that maps form
 * column types to database types.
 */
package com.jalnerix.base.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.model.FmCollect;
import com.jalnerix.base.model.FmCollectRel;
import com.jalnerix.base.model.FmColumn;
import com.jalnerix.base.model.FmColumnType;
import com.jalnerix.base.model.FmTable;
import com.jalnerix.base.param.CollectionOrderParam;
import com.jalnerix.base.param.FormCollectionParam;
import com.jalnerix.base.param.FormCreateReqParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FormCollectionService;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.base.vo.FromJsonReqParam;
import com.evvivex.cache.CacheManager;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * All methods but exportFindJson build their reply with a fresh Return and hand back its
 * ReturnMsg.
 */
@Service
public class FormCollectionServiceImpl implements FormCollectionService {

    /**
     * Used in two ways: with model objects whose where() holds the conditions, and with raw SQL
     * whose "?" placeholders are bound through dao.args.
     */
    @Autowired
    AbsModelRepository dao;

    @Autowired
    DynamicFormService dynamicFormService;

    /**
     * A non-blank moduleId selects update, matched on serno and the usable flag; otherwise a new
     * row is saved. The success text is the same whether or not the update matched a row.
     */
    @Override
    public ReturnMsg addOrUpdateCollection(FormCollectionParam param) {
        Return msg = new Return();
        String res = "";
        FmCollect fmCollect = new FmCollect();
        fmCollect.setCollectName(param.getCollectName());
        fmCollect.setRemark(param.getRemark());
        // An app id that StrUtils.isNull rejects is stored as "0", on save and on update alike.
        fmCollect.setAppId(StrUtils.isNull(param.getAppId()) ? "0" : param.getAppId());
        if (StringUtils.isNotBlank(param.getModuleId())) {
            fmCollect.where().addEq(FmCollect.SERNO, param.getModuleId()).addEq(FmCollect.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()); //若id不为空，则修改表单信息
            dao.update(fmCollect);
            res = "表单集修改成功";
        } else {
            fmCollect = dao.save(fmCollect);//若id为空，则新增表单信息
            res = "表单集新增成功";
        }
        msg.setSuccessMsg(res);
        return msg.msg();
    }

    /**
     * Flags the collection and then every relation row with its collect id as unusable; the forms'
     * own fm_table rows are left as they are.
     */
    @Override
    public ReturnMsg deleteCollection(String collectionId) {
        Return msg = new Return();
        //删除完后对模块和表单的关系表也进行删除
        FmCollect fmCollect = new FmCollect();


        fmCollect.setDataFlag(BaseEnum.DataFlag.UNUSABLE.getType());
        fmCollect.where().addEq(FmCollect.SERNO, collectionId);
        dao.update(fmCollect);


        FmCollectRel fmCollectRel = new FmCollectRel();
        fmCollectRel.setDataFlag(BaseEnum.DataFlag.UNUSABLE.getType());
        fmCollectRel.where().addEq(FmCollectRel.COLLECT_ID, collectionId);
        dao.update(fmCollectRel);
        msg.setSuccessMsg("删除成功");
        return msg.msg();
    }

    /**
     * Only the one relation row for this form in this collection is flagged, so the form stays in
     * any other collection.
     */
    @Override
    public ReturnMsg deleteCollectionForm(String collectId, String formId) {
        Return msg = new Return();
        FmCollectRel fmCollectRel = new FmCollectRel();
        fmCollectRel.setDataFlag(BaseEnum.DataFlag.UNUSABLE.getType());
        fmCollectRel.where().addEq(FmCollectRel.COLLECT_ID, collectId).addEq(FmCollectRel.FORM_ID, formId);
        dao.update(fmCollectRel);
        msg.setSuccessMsg("删除成功");
        return msg.msg();
    }

    /**
     * Lists a collection's forms in form_order, joined to fm_table. The two data_flag conditions
     * together keep only rows where both sides equal 1. exportFindJson reads these rows back by
     * the key formid, and uploadCollection reads the keys formname, collectid, formmean, formtype
     * and rn.
     */
    @Override
    public ReturnMsg queryCollectionForm(String collectId) {
        Return msg = new Return();
        String str = "select t1.collect_id as collectId, t2.form_id as formId, t2.form_name as formName, t2.form_mean as formMean,t2.form_type as formType\n" +
                "from fm_collect_rel t1,\n" +
                "     fm_table t2\n" +
                "where t1.form_id = t2.form_id\n" +
                "  and t1.collect_id = ?\n" +
                "  and t1.data_flag = t2.data_flag\n" +
                "  and t2.data_flag = 1 order by t1.form_order \n";
        List<Map<String, Object>> mapList = dao.findAll(str, dao.args(collectId));
        msg.getDataTable().put("formList", mapList);
        return msg.msg();
    }

    /**
     * Each incoming relation row is both the new values and the match: its own formId, the shared
     * collectId and the usable flag form the where clause. For example, two entries for forms A
     * and B with form orders 1 and 2 run two updates, one per form.
     */
    @Override
    public ReturnMsg collectionOrder(CollectionOrderParam collectionOrderParam) {
        Return msg = new Return();
        String collectId = collectionOrderParam.getCollectId();
        for (FmCollectRel fmCollectRel : collectionOrderParam.getFmCollectRels()) {
            fmCollectRel.where()
                    .addEq(FmCollectRel.FORM_ID, fmCollectRel.getFormId())
                    .addEq(FmCollectRel.COLLECT_ID, collectId)
                    .addEq(FmCollectRel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
            dao.update(fmCollectRel);
        }

        msg.setSuccessMsg("修改成功");
        return msg.msg();
    }

    /**
     * Returns usable collections, newest first, limited to one app only when appId passes
     * StrUtils.isNull.
     */
    @Override
    public ReturnMsg queryCollectionList(String appId) {
        Return msg = new Return();
        FmCollect fmCollect = new FmCollect();
        fmCollect.where().addEq(FmCollect.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        if (!StrUtils.isNull(appId)) {
            fmCollect.where().addEq(FmCollect.APP_ID, appId);
        }
        fmCollect.setOrderBy(FmCollect.CRT_DATE.desc());

        List<FmCollect> fmCollects = dao.findAll(fmCollect, true);
        msg.getDataTable().put("collectList", fmCollects);
        return msg.msg();
    }

    /**
     * Builds a two-level tree: each collection gets key and title, and its usable forms become
     * children with key set to form_id and title set to form_mean.
     */
    @Override
    public ReturnMsg queryCollectionTreeAndForm(String appId) {
        Return msg = new Return();
        FmCollect fmCollect = new FmCollect();
        fmCollect.where().addEq(FmCollect.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        if (!StrUtils.isNull(appId)) {
            fmCollect.where().addEq(FmCollect.APP_ID, appId);
        }
        fmCollect.setOrderBy(FmCollect.CRT_DATE.desc());
        List<FmCollect> fmCollects = dao.findAll(fmCollect);
        // The form query runs only when there is at least one collection.
        if (CollectionUtils.isNotEmpty(fmCollects)) {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("select t1.collect_id,t2.form_id key,t2.form_mean title from fm_collect_rel t1,fm_table t2\n" +
                    "where t1.form_id = t2.form_id and\n" +
                    "      t1.data_flag = 1 and t2.data_flag = 1 and\n" +
                    "      t1.collect_id in ( ");
            List<String> collectIds = new ArrayList<>();
            fmCollects.forEach(o -> {
                // One placeholder per collection; for three collections the text ends "in (
                // ?,?,?," before the trailing comma is cut and ")" is added.
                sqlBuilder.append("?,");
                collectIds.add(o.getSerno());
            });
            sqlBuilder.replace(sqlBuilder.length() - 1, sqlBuilder.length(), "");
            sqlBuilder.append(")");
            List<Map<String, Object>> tableList = dao.findAll(sqlBuilder.toString(), dao.args(collectIds));
            // Rows are grouped by collect_id as a string so they can be matched with each
            // collection's serno.
            Map<String, List<Map<String, Object>>> listMap = tableList.stream().collect(Collectors.groupingBy(o -> o.get("collect_id").toString()));
            for (FmCollect collect : fmCollects) {
                collect.putOtherProperty("key", collect.getSerno());
                collect.putOtherProperty("title", collect.getCollectName());
                // A collection with no usable forms gets no children property at all, rather than
                // an empty list.
                if (CollectionUtils.isNotEmpty(listMap.get(collect.getSerno()))) {
                    collect.putOtherProperty("children", listMap.get(collect.getSerno()));
                }
            }
        }
        msg.setDataList(fmCollects, FmCollect.class);
        return msg.msg();
    }

    /**
     * Produces one ExportDataVo per requested collection id, with the collection name and a JSON
     * text of the collection fields plus its ordered form list.
     */
    @Override
    public List<ExportDataVo> exportFindJson(String[] req) {

        List<ExportDataVo> exportDataVos = new ArrayList<ExportDataVo>();
        for (String id : req) {
            ExportDataVo exportDataVo = new ExportDataVo();
            //查询表单集
            FmCollect fmCollect = new FmCollect();
            fmCollect.where().addEq(FmCollect.SERNO, id);
            fmCollect = dao.findOne(fmCollect);
            exportDataVo.setName(fmCollect.getCollectName());
            //查询表和json
            ReturnMsg msg = this.queryCollectionForm(id);

            List<Map<String, Object>> maps = (List<Map<String, Object>>) msg.getDataTable().get("formList");

            FromJsonReqParam reqVo = new FromJsonReqParam();

            // The same request object is reused for every form; only its formId changes before
            // each call.
            for (Map<String, Object> map : maps) {
                reqVo.setFormId(map.get("formid").toString());
                String formJson = dynamicFormService.getFromJson(reqVo);
                map.put("formJson", formJson);
            }
            Map<String, Object> finMap = new HashMap<String, Object>();
            finMap.put("formList", maps);
            finMap.put("collectName", fmCollect.getCollectName());
            finMap.put("remark", fmCollect.getRemark());
            finMap.put("crt_user", fmCollect.getCrtUser());
            finMap.put("collectId", fmCollect.getSerno());
            // uploadCollection parses crt_date back with this same pattern, so both must stay in
            // step.
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            finMap.put("crt_date", s.format(fmCollect.getCrtDate()));

            exportDataVo.setJson(JSONArray.toJSONString(finMap));
            exportDataVos.add(exportDataVo);
        }
        return exportDataVos;
    }

    /**
     * Imports one exported collection. It deletes the existing collection and relation rows for
     * collectId, saves the collection again under that serno, and then rebuilds each listed form.
     */
    @Override
    public ReturnMsg uploadCollection(String jsonStr) throws ParseException {
        Return msg = new Return();
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        FmCollect fmCollect = new FmCollect();
        //删除对应的表和关系
        fmCollect.where().addEq(FmCollect.SERNO, jsonObject.getString("collectId"));
        // Rows are removed outright here, not flagged, before the collection is saved again with
        // the same serno.
        int count = dao.delete(fmCollect);
        int relCount = dao.delete(FmCollectRel.n().where().addEq(FmCollectRel.COLLECT_ID, jsonObject.getString("collectId")).model());
        Ulog.info("删除模块和和管理关系成功" + count + ":" + relCount);

        fmCollect.setSerno(jsonObject.getString("collectId"));
        fmCollect.setRemark(jsonObject.getString("remark"));
        fmCollect.setCollectName(jsonObject.getString("collectName"));
        fmCollect.setCrtUser(jsonObject.getString("crt_user"));
        // Both creator and modifier fields, and both dates, are taken from the exported crt_user
        // and crt_date.
        fmCollect.setMdfUser(jsonObject.getString("crt_user"));
        fmCollect.setCrtDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(jsonObject.getString("crt_date")));
        fmCollect.setMdfDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(jsonObject.getString("crt_date")));
        Ulog.info("保存的模块数据为:" + JsonUtils.toJson(fmCollect));
        dao.save(fmCollect);
        JSONArray jsonArray = jsonObject.getJSONArray("formList");
        // For each form, the type map is loaded, the JSON is checked, the columns are collected,
        // the old metadata is deleted and the table is created, in that order.
        for (int i = 0; i < jsonArray.size(); i++) {
            FormCreateReqParam param = new FormCreateReqParam();
            param.setJson(jsonArray.getJSONObject(i).getJSONObject("formJson"));
            param.setFormName(jsonArray.getJSONObject(i).getString("formname"));
            param.setCollectId(jsonArray.getJSONObject(i).getString("collectid"));
            // When present, "rn" must hold an integer string, or NumberFormatException ends the import partway.
            // Without it, the position in the exported list, which is already ordered, is used.
            String rn = jsonArray.getJSONObject(i).getString("rn");
            param.setFormOrder(rn == null ? i : Integer.parseInt(rn));
            param.setKey(jsonArray.getJSONObject(i).getString("formid"));
            param.setLabel(jsonArray.getJSONObject(i).getString("formmean"));
            param.setType(jsonArray.getJSONObject(i).getString("formtype"));


            //表单类型与数据库类型对应关系
            List<FmColumnType> tFormColumnTypes = (List<FmColumnType>) CacheManager.get("form_column_rel_db_type");
            if (CollectionUtils.isEmpty(tFormColumnTypes)) {
                tFormColumnTypes = dao.findAll(FmColumnType.n().select(FmColumnType.DATABASE_TYPE, FmColumnType.COLUMN_TYPE).where()
                        .addEq(FmColumnType.DATA_FLAG, "1").model());
                // With no type rows at all, the import stops at this form with a failure message.
                if (CollectionUtils.isEmpty(tFormColumnTypes)) {
                    msg.setFailMsg("数据库缺少表单对应关系");
                    return msg.msg();
                }
                CacheManager.put("form_column_rel_db_type", tFormColumnTypes);
                CacheManager.expire("form_column_rel_db_type", 60 * 60 * 24 * 30);
            }
            // When two rows share a column type, the merge keeps the later one: a type mapped
            // first to A and then to B ends up as B.
            Map<String, String> typeMap = tFormColumnTypes.stream().collect(Collectors.toMap(FmColumnType::getColumnType, FmColumnType::getDatabaseType, (key1, key2) -> key2));
            // A form without formJson stops the whole import at that form.
            if (Objects.isNull(param.getJson())) {
                msg.setFailMsg("json信息不能为空");
                return msg.msg();
            }
            List<FmColumn> dataList = new ArrayList<>();
            // Fills dataList with the form's columns from the JSON content array, passing the type
            // map and the JSON's key value.
            dynamicFormService.recursionColumn(param.getJson().getJSONArray(FormBaseEnum.JsonContentEnum.CONTENT.getType()), dataList, typeMap, param.getJson().getString(FormBaseEnum.JsonContentEnum.KEY.getType()), "0");
            // Existing fm_table and fm_column rows for the exported form id are deleted so that
            // createFormTable can write them afresh.
            int tableCount = dao.delete(FmTable.n().where().addEq(FmTable.FORM_ID, param.getKey()).model());
            int columnCount = dao.delete(FmColumn.n().where().addEq(FmColumn.FORM_ID, param.getKey()).model());
            Ulog.info("删除表单和字段关系成功" + tableCount + ":" + columnCount);
            ReturnMsg returnMsg = dynamicFormService.createFormTable(param, dataList, typeMap);
            Ulog.info(RequestUtils.return2Json(returnMsg));
            // A failed form does not stop the loop; its messages are added to the detail list and
            // the next form is processed.
            if (!returnMsg.isSuccessflag()) {
                msg.getDtildMsg().addAll(returnMsg.getMsgList());
            }
        }
        // setFailMsg is called only for the missing type map and the null JSON cases; failures
        // from individual forms show up only as detail messages.
        return msg.msg();
    }

}
