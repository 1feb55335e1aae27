/*
 * Moves data between runtime-defined form tables and Excel files or JSON requests by building SQL
 * strings on the fly. Column metadata comes from DynamicFormService, trimmed by column types
 * listed in configuration. Request table names and filter or export column names are matched
 * against SQL_IDENTIFIER before being concatenated, while data values go through ? placeholders.
 * Exports and updates share getFilter, which turns FilterParam lists into a parenthesised
 * condition plus an argument array ending with the data_flag value. addData looks up the newest
 * serno for the user's instance and either inserts a new row or hands off to updateData. Every SQL
 * string built here ends with the ＃NOTCHECK suffix before reaching the repository.
 */
package com.jalnerix.base.service.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.jalnerix.base.component.SqlBaseComponent;
import com.jalnerix.base.config.FormNacosConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmColumn;
import com.jalnerix.base.model.FmTable;
import com.jalnerix.base.param.FieldParam;
import com.jalnerix.base.param.FilterParam;
import com.jalnerix.base.vo.GenerateConditionParam;
import com.jalnerix.base.param.ImportDataParam;
import com.jalnerix.base.param.QueryFormTableParam;
import com.jalnerix.base.param.ShowDataParam;
import com.jalnerix.base.param.TemplateParam;
import com.jalnerix.base.param.UpdateDataParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FormTableService;
import com.jalnerix.base.utils.ConditionUtil;
import com.jalnerix.base.utils.EasyExcelUtil;
import com.jalnerix.base.utils.excelListener.ExportListener;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.UUID;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;

@Service
public class FormTableServiceImpl implements FormTableService {

    /**
     * Runs both model-based lookups and the raw SQL strings assembled below.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * Source of the column metadata through getFormBaseColumnByFormId, consulted before every
     * template, import, insert and update.
     */
    @Autowired
    DynamicFormService dynamicFormService;
    /**
     * Supplies the excluded column types and the column types whose List values are stored as JSON
     * text.
     */
    @Autowired
    private FormNacosConfig formNacosConfig;

    /**
     * Strips request keys and metadata columns that must not be written before insert and update
     * statements are built.
     */
    @Autowired
    private SqlBaseComponent sqlBaseComponent;

    /**
     * Accepts one run of word characters, optionally followed by a dot and another run.
     * "user_info" and "t.name" match; "a b", "a;b", "a.b.c" and "" do not.
     */
    private static final Pattern SQL_IDENTIFIER = Pattern.compile("^\\w+(\\.\\w+)?$");

    /**
     * Null is rejected with false instead of reaching the matcher and throwing.
     */
    private boolean isSqlIdentifier(String name) {
        return name != null && SQL_IDENTIFIER.matcher(name).matches();
    }

    /**
     * Writes a header-only workbook whose head row is the column means and whose field list is the
     * column names in the same order. If the metadata lookup fails, both lists stay empty.
     */
    @Override
    public void getTemplate(HttpServletResponse response, TemplateParam templateParam) {
        // 返回空数据 head: 字段中文名 ，空存数据 ，再在上面新增
        List<Map<String, Object>> data = new ArrayList<>();
        ReturnMsg returnMsg = dynamicFormService.getFormBaseColumnByFormId(templateParam.getFormId());
        List<FmColumn> fmColumns = new ArrayList<>();
        if (returnMsg.isSuccessflag()) {
            fmColumns = returnMsg.getDataList(FmColumn.class);
            // Dropping the excluded types keeps the template's columns identical to the ones
            // showData and importData map by position.
            fmColumns.removeIf(column -> formNacosConfig.getFromExcludeColumn().contains(column.getColumnType()));
        }
        List<String> head = fmColumns.stream().map(FmColumn::getColumnMean).collect(Collectors.toList());
        List<String> fieldList = fmColumns.stream().map(FmColumn::getColumnName).collect(Collectors.toList());
        String fileName = templateParam.getFormMean();
        // 生成excel文件
        EasyExcelUtil.writeExcel(response, fileName, fileName, head, fieldList, data);
    }

    @Override
    public void getExcel(HttpServletResponse response, QueryFormTableParam queryFormTableParam) {
        String fileName = queryFormTableParam.getFormMean();
        List<FieldParam> fieldParams = queryFormTableParam.getFields();
        String tableName = queryFormTableParam.getFormName();
        // With no fields requested, an empty workbook is written and the method returns before the
        // table name is ever validated.
        if(CollectionUtils.isEmpty(fieldParams)){
            EasyExcelUtil.writeExcel(response, fileName, fileName, null, null, null);
            return;
        }
        // Invalid names throw IllegalArgumentException rather than producing a fail message, since
        // the response is a file download.
        if(!isSqlIdentifier(tableName)){
            throw new IllegalArgumentException("表名不合法");
        }
        for(FieldParam fieldParam:fieldParams){
            if(!isSqlIdentifier(fieldParam.getColumnName())){
                throw new IllegalArgumentException("字段名不合法");
            }
        }
        List<String> head = fieldParams.stream().map(FieldParam::getColumnMean).collect(Collectors.toList());
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        for(FieldParam fieldParam:fieldParams){
            sql.append(fieldParam.getColumnName()).append(",");
        }
        // Removes the trailing comma. For example, fields name and age on table t give "select
        // name,age from t".
        sql.deleteCharAt(sql.length()-1);
        sql.append(" from ").append(tableName);
        List<FilterParam> filterParamList = queryFormTableParam.getFilters();
        List<Map<String, Object>> data = new ArrayList<>();
        // Both branches restrict to data_flag 1. With filters, getFilter supplies the data_flag =
        // ? condition and its argument; without filters, the flag is written inline.
        if(!CollectionUtils.isEmpty(filterParamList)){
            sql.append(" where ");
            Tuple2<String, Object[]> objects = getFilter(filterParamList,tableName,queryFormTableParam.getRel());
            String s = objects.getT1();
            sql.append(s);
            sql.append("＃NOTCHECK");
            Object[] param = objects.getT2();
            data = dao.findAll(String.valueOf(sql),dao.args(param));
        }else{
            sql.append(" where data_flag = '1' ");
            sql.append("＃NOTCHECK");
            data = dao.findAll(String.valueOf(sql),new AbsModelRepository.Args[]{});
        }
        // Kept in the same order as head, so each header cell sits above its column's data.
        List<String> fieldList = fieldParams.stream().map(FieldParam::getColumnName).collect(Collectors.toList());
        // 生成excel文件
        EasyExcelUtil.writeExcel(response, fileName, fileName, head, fieldList, data);
    }

    /**
     * Parses the uploaded sheet with an ExportListener built from the remaining columns and
     * returns whatever result the listener assembled. An unreadable input stream becomes a fail
     * message.
     */
    @Override
    public ReturnMsg showData(MultipartFile file, ShowDataParam showDataParam) {
        ReturnMsg returnMsg = dynamicFormService.getFormBaseColumnByFormId(showDataParam.getFormId());
        if(!returnMsg.isSuccessflag()){
            return returnMsg;
        }
        List<FmColumn> fmColumns = returnMsg.getDataList(FmColumn.class);
        // Same exclusion as getTemplate, so the listener sees columns in the order the template
        // wrote them.
        fmColumns.removeIf(column -> formNacosConfig.getFromExcludeColumn().contains(column.getColumnType()));
        ExportListener listener = new ExportListener(fmColumns);
        try {
            EasyExcel.read(file.getInputStream(), listener).sheet().doRead();
        } catch (IOException e) {
            Ulog.error(e);
            return new Return().setFailMsg("读取文件失败").msg();
        }
        return listener.getDataVo();
    }

    /**
     * Inserts every row in one multi-row statement. Each row map is keyed by column index 0..n-1
     * in the order of the filtered metadata, and a missing index becomes a null argument. Six
     * audit columns are appended to every row.
     */
    @Override
    public ReturnMsg importData(ImportDataParam importDataParam) {
        Return msg = new Return();
        // Requires a user in the thread-local context; the id becomes both crt_user and mdf_user.
        String userId = ThreadLocalContext.get().getUser().getPkUuid();
        List<Map<Integer, String>> data = importDataParam.getData();
        ReturnMsg returnMsg = dynamicFormService.getFormBaseColumnByFormId(importDataParam.getFormId());
        if(!returnMsg.isSuccessflag()){
            return returnMsg;
        }
        List<FmColumn> fmColumns = returnMsg.getDataList(FmColumn.class);
        fmColumns.removeIf(column -> formNacosConfig.getFromExcludeColumn().contains(column.getColumnType()));

        String tableName = importDataParam.getFormName();
        // Only the table name is pattern-checked here; column names come from form metadata.
        if(!isSqlIdentifier(tableName)){
            return msg.setFailMsg("表名不合法").msg();
        }
        StringBuilder sql = new StringBuilder();
        sql.append("insert into " + tableName +"(");
        for(FmColumn t:fmColumns){
            sql.append(t.getColumnName()+",");
        }
        sql.append("serno,crt_date,mdf_date,crt_user,mdf_user,data_flag");
        sql.append(") values ");
        // One timestamp string is shared by crt_date and mdf_date for all rows of the batch.
        String date = DateUtils.date2String(new Date(),"yyyy-MM-dd HH:mm:ss");
        List<Object> list = new ArrayList<>();
        // With 2 columns and 2 rows, the SQL becomes
        // "(a,b,serno,crt_date,mdf_date,crt_user,mdf_user,data_flag) values
        // (?,?,?,?,?,?,?,?),(?,?,?,?,?,?,?,?)" with 16 arguments. Arguments are added in the same
        // row-then-column order as the placeholders.
        for(Map<Integer, String> map: data){
            sql.append("(");
            for(int i=0;i<fmColumns.size();i++){
                sql.append("?,");
            }
            sql.append("?,?,?,?,?,?");
            sql.append("),");
            for(int i=0;i<fmColumns.size();i++){
                list.add(map.get(i));
            }
            // Each row gets its own short UUID as serno.
            list.add(UUID.shortUUID());
            list.add(date);
            list.add(date);
            list.add(userId);
            list.add(userId);
            list.add(1);
        }
        // Removes the comma after the last row's closing parenthesis.
        sql.deleteCharAt(sql.length() - 1);
        sql.append("＃NOTCHECK");
        Object[] objects =  list.toArray();
        dao.update(String.valueOf(sql),objects);
        return msg.msg();
    }

    /**
     * Upsert keyed by instance: an existing row for this instance and user is updated by serno,
     * otherwise a new row is inserted with generated audit values.
     */
    @Override
    public ReturnMsg addData(Map<String, Object> param) {
        String formId = (String) param.get("formId");
        String instanceId = (String) param.get("instanceId");
        String userId = ThreadLocalContext.get().getUser().getPkUuid();
        Return msg = new Return();
        // isAnyBlank rejects missing, empty and whitespace values. The casts above throw
        // ClassCastException if either value is not a String.
        if (StringUtils.isAnyBlank(formId, instanceId)) {
            return msg.setFailMsg("必要参数不能为空").msg();
        }

        FmTable table = getFmTableByFormId(formId);
        if(Objects.isNull(table)){
            return msg.setFailMsg("该表不存在").msg();
        }
        String tableName = table.getFormName();
        // 基于instance_id查询是否已经有编号存在 存在则使用已有编号更新 没有则使用新的编号新增
        String querySql = "select serno from " + tableName + " where data_flag=? and instance_id = ? and crt_user =? order by mdf_date desc limit 1  ＃NOTCHECK";
        // Picks the newest usable row, by mdf_date, created by this user for this instance; limit
        // 1 keeps only that one.
        List<Map<String, Object>> mapList = dao.findAll(querySql, dao.args(BaseEnum.DataFlag.USABLE.getType(), instanceId, userId));
        String serno = "";
        if (CollectionUtils.isNotEmpty(mapList)) {
            serno = (String) mapList.get(0).get("serno");
        }
        //移除多余参数
        Map<String, Object> columnMap = sqlBaseComponent.removeExtraColumn(param,formId);
        // setIsUpdateAll(false) together with a serno makes updateData take its single-row branch.
        if (StringUtils.isNotBlank(serno)) {
            // 更新
            columnMap.remove("rn");
            UpdateDataParam updateDataParam = new UpdateDataParam();
            updateDataParam.setFormId(formId);
            updateDataParam.setFormName(tableName);
            updateDataParam.setSerno(serno);
            updateDataParam.setValues(columnMap);
            updateDataParam.setIsUpdateAll(false);
            return updateData(updateDataParam);
        }else {
            // 转换默认值
            Map<String, Object> values = getValueMap(columnMap, userId, instanceId);
            values.remove("rn");
            ReturnMsg returnMsg = dynamicFormService.getFormBaseColumnByFormId(formId);
            if(!returnMsg.isSuccessflag()){
                return returnMsg;
            }
            List<FmColumn> fmColumns = returnMsg.getDataList(FmColumn.class);

            fmColumns = sqlBaseComponent.removeExtraColumn(fmColumns);

            Ulog.info("需要添加的列和值："+JsonUtils.toJson(fmColumns)+"----"+JsonUtils.toJson(values));
            // Maps column name to type for the JSON decision; keys missing from the metadata get a
            // null type. Collectors.toMap throws IllegalStateException if two columns share a
            // name.
            Map<String,String> colMap = fmColumns.stream().collect(Collectors.toMap(FmColumn::getColumnName, FmColumn::getColumnType));
            StringBuilder sql = new StringBuilder();
            List<Object> objectList = new ArrayList<>();
            sql.append("insert into ").append(tableName).append("(");
            // Column names and placeholders come from two passes over the same unmodified keySet,
            // so their orders line up.
            for(String key:values.keySet()){
                sql.append(key).append(",");
            }
            sql.deleteCharAt(sql.length()-1);
            sql.append(") values (");
            for(String key:values.keySet()){
                sql.append("?,");

                Object value = values.get(key);
                // A List value on a configured type is stored as a JSON string, so ["a","b"] is
                // written as that text.
                if(formNacosConfig.getFormSaveData4Array().contains(colMap.get(key)) && value instanceof List){
                    Ulog.info("需要转换json格式的类型为"+colMap.get(key)+"需要转换的值为:"+value);
                    value = JSON.toJSONString(value);
                }

                objectList.add(value);
            }
            sql.deleteCharAt(sql.length()-1);
            sql.append(")");
            sql.append("＃NOTCHECK");
            // Insert failures are logged and turned into a fail message instead of propagating.
            try{
                dao.update(String.valueOf(sql),objectList.toArray());
            }catch (Exception e){
                Ulog.error(e);
                return msg.setFailMsg("新增表单中的数据失败").msg();
            }

            return msg.msg();
        }

    }

    /**
     * Picks one scope in order: every usable row, a single serno, or the filters. With none of
     * these, it returns 0 without running any SQL. The data value comes back as the affected-row
     * count.
     */
    @Override
    public ReturnMsg updateData(UpdateDataParam updateDataParam) {
        Return msg = new Return();

        String userId = ThreadLocalContext.get().getUser().getPkUuid();
        Map<String,Object> values = updateDataParam.getValues();

        ReturnMsg returnMsg = dynamicFormService.getFormBaseColumnByFormId(updateDataParam.getFormId());
        if(!returnMsg.isSuccessflag()){
            return returnMsg;
        }
        List<FmColumn> fmColumns = returnMsg.getDataList(FmColumn.class);
        fmColumns = sqlBaseComponent.removeExtraColumn(fmColumns);
        String tableName = updateDataParam.getFormName();
        if(!isSqlIdentifier(tableName)){
            return msg.setFailMsg("表名不合法").msg();
        }
        StringBuilder sql = new StringBuilder();
        sql.append("update  ").append(tableName).append(" set ");
        Date date =  new Date();
        // 修改的值以占位符方式传入
        List<Object> setParams = new ArrayList<>();
        for(FmColumn t:fmColumns){
            // ObjectUtils.isEmpty skips null, empty strings and empty collections or arrays, so
            // this path leaves such columns unchanged.
            if(!ObjectUtils.isEmpty(values.get(t.getColumnName()))){
                Object value = values.get(t.getColumnName());
                if(formNacosConfig.getFormSaveData4Array().contains(t.getColumnType()) && value instanceof List){
                    value = JSON.toJSONString(value);
                }
                sql.append(t.getColumnName()).append("=?,");
                // Values are bound as text through String.valueOf.
                setParams.add(String.valueOf(value));
            }
        }
        // mdf_date and mdf_user are always written and come after the last "=?,", so no
        // trailing-comma trim is needed.
        sql.append("mdf_date='").append(DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss")).append("',mdf_user='").append(userId).append("'");
        String serno = updateDataParam.getSerno();
        boolean isUpdateAll = updateDataParam.getIsUpdateAll();
        if(isUpdateAll){
            // Updates every usable row; this branch binds the integer 1, while the serno branch
            // binds the string "1".
            sql.append(" where data_flag = ?");
            sql.append("＃NOTCHECK");
            setParams.add(1);
            int update = dao.update(String.valueOf(sql),setParams.toArray());
            return msg.setDataList(Collections.singletonList(update), Integer.class).msg();
        }
        if(!ObjectUtils.isEmpty(serno)){
            sql.append(" where serno= ? and data_flag = ?");
            sql.append("＃NOTCHECK");
            setParams.add(serno);
            setParams.add("1");
            int update = dao.update(String.valueOf(sql),setParams.toArray());
            return msg.setDataList(Collections.singletonList(update), Integer.class).msg();
        }
        List<FilterParam> filterParamList = updateDataParam.getFilters();
        if(!CollectionUtils.isEmpty(filterParamList)){
            sql.append(" where ");
            Tuple2<String, Object[]> objects = getFilter(filterParamList,tableName,updateDataParam.getRel());
            String s = objects.getT1();
            sql.append(s);
            sql.append("＃NOTCHECK");
            Object[] param = objects.getT2();
            // Filter arguments go after the SET arguments because their placeholders follow the
            // SET list in the SQL.
            setParams.addAll(Arrays.asList(param));
            int update;
            try{
                update = dao.update(String.valueOf(sql),setParams.toArray());
            }catch (Exception e){
                return msg.setFailMsg("修改数据失败").msg();
            }
            return msg.setDataList(Collections.singletonList(update), Integer.class).msg();
        }
        return msg.setDataList(Collections.singletonList(0), Integer.class).msg();
    }


    /**
     * Converts each FilterParam into a GenerateConditionParam, lets ConditionUtil render
     * placeholders, and returns the condition text with its arguments. An invalid field name
     * throws IllegalArgumentException.
     */
    private Tuple2<String, Object[]> getFilter(List<FilterParam> filterParamList,String tableName,String rel){
        List<GenerateConditionParam> gcpList = new ArrayList<>();
        for(FilterParam f:filterParamList){
            if(!isSqlIdentifier(f.getFiled())){
                throw new IllegalArgumentException("字段名不合法");
            }
            // Non-null values are joined with "/" into one argument: [a, null, b] becomes "a/b",
            // and no values become "".
            if("group_eq".equals(f.getMethod())){
                List<Object> objects = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for(Object o:f.getValue()){
                    if(Objects.nonNull(o)){
                        sb.append(o).append("/");
                    }
                }
                if(sb.length()>0){
                    sb.deleteCharAt(sb.length()-1);
                }
                objects.add(sb.toString());
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), objects, f.getMethod(), rel);
                gcpList.add(gcp);
            }else if("group_nin".equals(f.getMethod())){
                List<Object> objects = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for(Object o:f.getValue()){
                    if(Objects.nonNull(o)){
                        sb.append(o).append("/");
                    }
                }
                if(sb.length()>0){
                    sb.deleteCharAt(sb.length()-1);
                }
                objects.add(sb.toString());
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), objects, f.getMethod(), rel);
                gcpList.add(gcp);
            }else if("group_in".equals(f.getMethod())){
                List<GenerateConditionParam> childCondition = new ArrayList<>();
                for(Object o:f.getValue()){
                    List<Object> objects = new ArrayList<>();
                    objects.add(o);
                    GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), objects, f.getMethod(), "or");
                    childCondition.add(gcp);
                }
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), null, f.getMethod(), rel,childCondition,true);
                gcpList.add(gcp);
            }else if("all".equals(f.getMethod())){
                List<GenerateConditionParam> childCondition = new ArrayList<>();
                for(Object o:f.getValue()){
                    List<Object> objects = new ArrayList<>();
                    objects.add(o);
                    GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), objects, f.getMethod(), "and");
                    childCondition.add(gcp);
                }
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), null, f.getMethod(), rel,childCondition,true);
                gcpList.add(gcp);
            }else{
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, f.getFiled(), f.getValue(), f.getMethod(), rel);
                gcpList.add(gcp);
            }
        }
        Tuple2<String, Object[]> objects = ConditionUtil.generatePlaceholderConditionByList(gcpList);
        List<Object> objectsList = Arrays.asList(objects.getT2());
        // Arrays.asList is fixed-size, so the values are copied into an ArrayList before the
        // data_flag argument "1" is appended.
        List<Object> placeholderList = new ArrayList<>(objectsList);
        placeholderList.add("1");
        // Parentheses keep data_flag = ? applied to the whole filter group even when the group
        // contains "or". The "1" is last because its placeholder is last.
        return Tuples.of("("+ConditionUtil.stripLeadingRelation(objects.getT1())+") and data_flag = ?",placeholderList.toArray(new Object[0]));

    }

    /**
     * Mutates and returns the caller's map, overwriting any serno, audit or flag values it already
     * held. Dates are stored as Date objects, while importData uses formatted strings.
     */
    public Map<String, Object> getValueMap(Map<String, Object> map, String userId, String instanceId){
        Date date = new Date();
        map.put("serno",UUID.shortUUID());
        map.put("instance_id", instanceId);
        map.put("crt_date",date );
        map.put("mdf_date", date);
        map.put("crt_user", userId);
        map.put("mdf_user", userId);
        map.put("data_flag","1");
        return map;
    }
    /**
     * Returns the usable FmTable row for formId; addData treats a null result as a missing table.
     */
    public FmTable getFmTableByFormId(String formId){
        return dao.findOne(FmTable.n()
                .where()
                .addEq(FmTable.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType())
                .addEq(FmTable.FORM_ID, formId)
                .model()
        );
    }
}
