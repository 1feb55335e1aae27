/*
 * Exports, imports and upserts rows of tables defined at runtime, where each table is named by the
 * template code of an FmTemplate row looked up by template id. Column metadata read from the
 * PostgreSQL catalogs drives everything: it supplies the Excel header row on export, the whitelist
 * that field and filter codes must pass before they are concatenated into SQL, and the mapping
 * from incoming row keys to real columns on import and update. Exports write an xlsx file into a
 * dated folder under the environment base directory, stream its bytes to the HTTP response, then
 * delete it. Imports turn each row into a literal INSERT and run them in chunks of 1000 on a
 * short-lived five-thread pool, waiting on a latch before reporting. The upsert path picks update
 * or insert per row by looking up the newest usable row with the same instance_id.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.service.FormDataService;
import com.jalnerix.base.utils.ConditionUtil;
import com.jalnerix.base.utils.EasyExcelUtil;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.ListUtil;
import com.jalnerix.base.vo.FmDataVo;
import com.jalnerix.base.vo.GenerateConditionParam;
import com.evvivex.context.ThreadLocalContext;
import com.evvivex.logger.Env;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.DBFunction;
import com.evvivex.repository.core.utils.SqlMapper;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuples;

/**
 * The class keeps no state of its own beyond the repository, so every call builds its own SQL,
 * temporary file and, for imports, its own thread pool.
 */
@Service
public class FormDataServiceImpl implements FormDataService {
    /**
     * Runs both the template lookups and the raw SQL built here; its JdbcTemplate is used for the
     * batch inserts.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * 导出标准数据模板
     */
    @Override
    public ReturnMsg downloadTemplate(HttpServletResponse response, FmDataVo fmDataVo) {
        // Writes a workbook with only a header row (the data list stays empty) for the template's
        // table, so a user can fill it in and upload it again through uploadExcel.
        Return msg = new Return();
        String templateId = fmDataVo.getTemplateId();
        List<Map<String, Object>> data = new ArrayList<>();
        FmTemplate fmTemplateDb = new FmTemplate();
        fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID, templateId
        );
        // A null result means no template has this id; the call then fails with 6050001 before any
        // file is touched.
        fmTemplateDb = dao.findOne(fmTemplateDb);
        if (fmTemplateDb == null) {
            //没有找到对应数据
            Ulog.info("templateId-->" + templateId + "没有找到对应数据");
            msg.setFailMsg(new Message("6050001", "导出模板失败"));
            return msg.msg();
        }
        String templateCode = fmTemplateDb.getTemplateCode();

        String templateName = fmTemplateDb.getTemplateName();

        String currentTimeMillis = String.valueOf(System.currentTimeMillis());

        // The pattern yields three nested folder levels (year/month/day), which is why mkdirs
        // rather than mkdir is used below.
        String filePath = Env.env().baseDir() + "formData/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/";
        // The millisecond prefix keeps two exports of the same template from writing to the same
        // file, e.g. "<millis>Orders.xlsx"; the same prefix is reused in the download name.
        String fileName = filePath + currentTimeMillis + templateName + ".xlsx";
        Ulog.info("动态表模板下载临时文件路径为--->" + fileName);
        File destFile = new File(filePath);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        List<Map<String, Object>> excelColumnDate = new ArrayList<>();
        List<String> head = new ArrayList<>();
        List<String> fieldList = new ArrayList<>();
        excelColumnDate = getExcelColumnDate(templateCode, excelColumnDate);
        // Columns in this list are left out of the template; importData fills the first seven
        // itself for every inserted row.
        List<String> removeList = Arrays.asList("serno", "instance_id", "crt_date", "mdf_date", "crt_user", "mdf_user", "data_flag", "patch_memo", "rn");
        if (CollectionUtils.isNotEmpty(excelColumnDate)) {
            for (Map<String, Object> map : excelColumnDate) {
                String columnName = map.get("column_name").toString();
                if (!removeList.contains(columnName)) {
                    // The header shows the column comment when one exists, otherwise the raw
                    // column name; importData accepts either form as a row key, so an uploaded
                    // copy of this template maps back to the right columns.
                    head.add(StrUtils.isNull(map.get("column_comment")) ? columnName : map.get("column_comment").toString());
                    fieldList.add(columnName);
                }
            }
            // Reached only when the table has columns; with none, no file is written and the
            // method still falls through to the success message.
            EasyExcelUtil.writeExcel(null, fileName, templateName, head, fieldList, data);
            try {
                File file = new File(fileName);
                // The whole file is read into memory with a single read call, its length cast to
                // int, before any header is set on the response.
                byte[] dataByte = new byte[(int) file.length()];
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    inputStream.read(dataByte);
                }
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");
                response.addHeader("Content-Length", "" + file.length());
                // URL-encoding the name as UTF-8 lets non-ASCII template names pass through the
                // Content-Disposition header.
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + templateName + ".xlsx", "UTF-8"));
                OutputStream stream = response.getOutputStream();
                stream.write(dataByte);
                stream.flush();
                stream.close();
                // The temporary file is deleted only after the bytes are written; if anything
                // above throws, it stays on disk.
                FilesUtil.delFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
                msg.setFailMsg(new Message("6050001", "导出模板失败"));
                return msg.msg();
            }
        }
        // Also returned when the table has no columns, in which case nothing was written to the
        // response.
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    @Override
    public void downloadExcel(HttpServletResponse response, FmDataVo fmDataVo) {
        // Streams either an empty workbook (no fields requested) or the query result for the
        // requested fields and filters; being void, it reports problems only through the log, an
        // empty response, or status 500.
        String templateName = fmDataVo.getTemplateName();
        List<FmDataVo.FmDataAttrVo> fields = fmDataVo.getFields();
        String templateCode = fmDataVo.getTemplateCode();
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String filePath = Env.env().baseDir() + "formData/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/";
        String fileName = filePath + currentTimeMillis + templateName + ".xlsx";
        File destFile = new File(filePath);
        Ulog.info("动态表数据下载临时文件路径为--->" + fileName);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        // With no fields requested, the workbook is written with null header, field and data
        // lists.
        if (CollectionUtils.isEmpty(fields)) {
            //导出模板
            EasyExcelUtil.writeExcel(null, fileName, templateName, null, null, null);
        } else {
            //导出数据
            List<Map<String, Object>> excelColumnDate = getExcelColumnDate(templateCode, new ArrayList<>());
            if (CollectionUtils.isEmpty(excelColumnDate)) {
                Ulog.info("动态表--->" + templateCode + "没有找到对应字段");
                return;
            }
            // Every field and filter code must appear in this list of real column names before it
            // is concatenated into the SELECT; one unknown code or a null element ends the call
            // with nothing sent.
            List<String> columnNames = excelColumnDate.stream()
                    .map(m -> String.valueOf(m.get("column_name")))
                    .collect(Collectors.toList());
            // A null filter list skips the filter check; an empty one passes because
            // containsAllAttrCodes returns true for an empty list.
            if (!containsAllAttrCodes(fields, columnNames)
                    || (fmDataVo.getFilters() != null && !containsAllAttrCodes(fmDataVo.getFilters(), columnNames))) {
                Ulog.info("动态表--->" + templateCode + "字段不存在");
                return;
            }
            List<String> head = new ArrayList<>();
            List<String> fieldList = new ArrayList<>();
            //封装sql
            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            for (FmDataVo.FmDataAttrVo fieldParam : fields) {
                String attrCode = fieldParam.getAttrCode();
                sql.append(attrCode).append(",");
                head.add(fieldParam.getAttrName());
                fieldList.add(attrCode);
            }
            // Removes the trailing comma, which is always present because fields is non-empty
            // here, e.g. fields a, b give "select a,b from t".
            sql.deleteCharAt(sql.length() - 1);
            sql.append(" from ").append(templateCode);
            List<FmDataVo.FmDataAttrVo> filterParamList = fmDataVo.getFilters();
            List<Map<String, Object>> data;
            //判断是否有筛选条件
            if (!CollectionUtils.isEmpty(filterParamList)) {
                sql.append(" where ");
                //封装过滤条件
                Tuple2<String, Object[]> objects = getFilter(filterParamList, templateCode, fmDataVo.getRel());
                String s = objects.getT1();
                sql.append(s);
                sql.append("＃NOTCHECK");
                Object[] param = objects.getT2();
                data = dao.findAll(String.valueOf(sql), dao.args(param));
            } else {
                // Without filters the export still keeps only rows whose data_flag is '1'.
                sql.append(" where data_flag = ? ");
                sql.append("＃NOTCHECK");
                data = dao.findAll(String.valueOf(sql), dao.args("1"));
            }
            // Header labels come from each field's attrName, while values are read by attrCode, so
            // the column order follows the order of the fields list.
            EasyExcelUtil.writeExcel(null, fileName, templateName, head, fieldList, data);
        }
        try {
            File file = new File(fileName);
            byte[] dataByte = new byte[(int) file.length()];
            try (FileInputStream inputStream = new FileInputStream(file)) {
                inputStream.read(dataByte);
            }
            response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.addHeader("Content-Length", "" + file.length());
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + templateName + ".xlsx", "UTF-8"));
            OutputStream stream = response.getOutputStream();
            stream.write(dataByte);
            stream.flush();
            stream.close();
            FilesUtil.delFile(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the client gets 500 and the temporary file is left in place.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * 上传excel数据表
     */
    @Override
    public ReturnMsg uploadExcel(MultipartFile file, String templateId) {
        // Parses the uploaded sheet and inserts its rows into the template's table; any exception,
        // including the RuntimeException thrown by getExcelColumnDate, is turned into a 6050002
        // failure.
        Return msg = new Return();
        try {
            // The stream is opened before the template lookup, so it is obtained even when the
            // call then fails for a missing template.
            InputStream inputStream = file.getInputStream();
            FmTemplate fmTemplateDb = new FmTemplate();
            fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID, templateId
            );
            fmTemplateDb = dao.findOne(fmTemplateDb);
            if (fmTemplateDb == null) {
                msg.setFailMsg(new Message("6050001", "导出模板失败"));
                return msg.msg();
            }
            String templateCode = fmTemplateDb.getTemplateCode();
            List<Map<String, Object>> excelColumnDate = new ArrayList<>();
            excelColumnDate = getExcelColumnDate(templateCode, excelColumnDate);
            // A table with no columns skips parsing and returns success without importing
            // anything.
            if (CollectionUtils.isNotEmpty(excelColumnDate)) {
                //解析excel内容
                List<Map<String, Object>> maps = EasyExcelUtil.readExcel(inputStream);
                //导入数据
                ReturnMsg importMsg = importData(maps, templateCode, excelColumnDate ,"N");
                // The private importData returns null on success and a failure message otherwise,
                // which is passed straight back.
                if (importMsg != null) {
                    return importMsg;
                }
            }
            msg.setSuccessMsg(new Message("2010000", "成功"));
            return msg.msg();
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.info("导入数据异常" + e.getMessage());
            msg.setFailMsg(new Message("6050002", "保存数据失败"));
            return msg.msg();

        }
    }


    /**
     * 导入数据
     */
    @Override
    public ReturnMsg importData(FmDataVo fmDataVo) {
        // Inserts rows sent in the request body through the same private importData as uploads;
        // unlike uploadExcel there is no catch here, so exceptions from the metadata query or the
        // inserts propagate to the caller.
        Return msg = new Return();
        FmTemplate fmTemplateDb = new FmTemplate();
        fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID, fmDataVo.getTemplateId()
        );
        fmTemplateDb = dao.findOne(fmTemplateDb);
        if (fmTemplateDb == null) {
            msg.setFailMsg(new Message("6050002", "保存数据失败"));
            return msg.msg();
        }
        List<Map<String, Object>> excelColumnDate = new ArrayList<>();
        String templateCode = fmTemplateDb.getTemplateCode();
        excelColumnDate = getExcelColumnDate(templateCode, excelColumnDate);
        if (CollectionUtils.isNotEmpty(excelColumnDate)) {
            ReturnMsg importMsg = importData(fmDataVo.getData(), templateCode, excelColumnDate,"N");
            if (importMsg != null) {
                return importMsg;
            }
        }
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    /**
     * 新增或修改数据(instance_id为必填)
     */
    @Override
    public ReturnMsg addOrUpdateFormData(FmDataVo fmDataVo) {
        // For each row, updates the newest usable row with the same instance_id or, when none
        // exists, queues the row for insert; all queued inserts run together after the loop.
        Return msg = new Return();
        FmTemplate fmTemplateDb = new FmTemplate();
        fmTemplateDb.where().addEq(FmTemplate.TEMPLATE_ID, fmDataVo.getTemplateId()
        );
        fmTemplateDb = dao.findOne(fmTemplateDb);
        if (fmTemplateDb == null) {
            msg.setFailMsg(new Message("6050002", "保存数据失败"));
            return msg.msg();
        }
        List<Map<String, Object>> data = fmDataVo.getData();
        List<Map<String, Object>> addData = new ArrayList<>();
        String templateCode = fmTemplateDb.getTemplateCode();
        List<Map<String, Object>> excelColumnDate = new ArrayList<>();
        excelColumnDate = getExcelColumnDate(templateCode, excelColumnDate);
        // Without column metadata nothing can be matched, so the call fails before any row is
        // processed.
        if (CollectionUtils.isEmpty(excelColumnDate)) {
            msg.setFailMsg(new Message("6050002", "保存数据失败"));
            return msg.msg();
        }
        // Rows are handled in order and the first failure returns at once; updates for earlier
        // rows have already been issued by then, and no queued insert is run.
        for (Map<String, Object> map : data) {
            //instance_id为必填
            if (StrUtils.isNull(map.get("instance_id"))) {
                msg.setFailMsg(new Message("6050002", "保存数据失败"));
                return msg.msg();
            }

            //根据instance_id判断新增还是修改
            String instanceId = map.get("instance_id").toString();
            // Values are bound as parameters here; ordering by mdf_date with limit 1 picks the
            // most recently modified usable row when several share the instance_id.
            String querySql = "select serno from " + templateCode + " where data_flag=? and instance_id = ? order by mdf_date desc limit 1  ＃NOTCHECK";
            List<Map<String, Object>> mapList = dao.findAll(querySql, dao.args(BaseEnum.DataFlag.USABLE.getType(),instanceId));
            // Queued rows keep their own instance_id, because importData only generates a new one
            // when the key is empty.
            if (CollectionUtils.isEmpty(mapList)) {
                addData.add(map);
            } else {
                // Only this newest row is updated; other usable rows with the same instance_id are
                // left unchanged.
                String serno = mapList.get(0).get("serno").toString();
                //更新数据
                ReturnMsg updateMsg = updateFormData(templateCode, excelColumnDate, map, serno);
                if (updateMsg != null) {
                    return updateMsg;
                }
            }
        }
        // Inserts are deferred so they go through a single importData call, which batches them
        // across the thread pool.
        if (CollectionUtils.isNotEmpty(addData)) {
            //新增数据
            ReturnMsg importMsg = importData(addData, templateCode, excelColumnDate,"N");
            if (importMsg != null) {
                return importMsg;
            }
        }
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }


    /**
     * 组装过滤条件
     *
     * @param filterParamList 过滤条件
     * @param tableName       表名
     * @return 置换字符串，参数集合
     */
    private Tuple2<String, Object[]> getFilter(List<FmDataVo.FmDataAttrVo> filterParamList, String tableName, String rel) {
        // Maps each filter onto a GenerateConditionParam, lets ConditionUtil produce the
        // placeholder SQL and parameters, and then adds the data_flag restriction; rel is the
        // relation between the top-level filters.
        List<GenerateConditionParam> gcpList = new ArrayList<>();
        for (FmDataVo.FmDataAttrVo f : filterParamList) {
            String attrCode = f.getAttrCode();

            // group_eq and group_nin send one value: the non-null values joined by "/", e.g. ["a",
            // null, "b"] becomes "a/b".
            if ("group_eq".equals(f.getMethod())) {
                List<Object> objects = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (Object o : f.getValue()) {
                    if (Objects.nonNull(o)) {
                        sb.append(o).append("/");
                    }
                }
                // When every value is null the builder stays empty and an empty string is still
                // sent as the single value.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                objects.add(sb.toString());
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, objects, f.getMethod(), rel);
                gcpList.add(gcp);
            } else if ("group_nin".equals(f.getMethod())) {
                List<Object> objects = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (Object o : f.getValue()) {
                    if (Objects.nonNull(o)) {
                        sb.append(o).append("/");
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                objects.add(sb.toString());
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, objects, f.getMethod(), rel);
                gcpList.add(gcp);
            } else if ("group_in".equals(f.getMethod())) {
                // group_in becomes a grouped condition with one child per value, the children
                // combined with "or".
                List<GenerateConditionParam> childCondition = new ArrayList<>();
                for (Object o : f.getValue()) {
                    List<Object> objects = new ArrayList<>();
                    objects.add(o);
                    GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, objects, f.getMethod(), "or");
                    childCondition.add(gcp);
                }
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, null, f.getMethod(), rel, childCondition, true);
                gcpList.add(gcp);
            } else if ("all".equals(f.getMethod())) {
                // all is built like group_in except that the children are combined with "and", so
                // every value must match.
                List<GenerateConditionParam> childCondition = new ArrayList<>();
                for (Object o : f.getValue()) {
                    List<Object> objects = new ArrayList<>();
                    objects.add(o);
                    GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, objects, f.getMethod(), "and");
                    childCondition.add(gcp);
                }
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, null, f.getMethod(), rel, childCondition, true);
                gcpList.add(gcp);
            } else {

                // Any other method passes the value list through unchanged for ConditionUtil to
                // interpret.
                GenerateConditionParam gcp = new GenerateConditionParam(tableName, attrCode, f.getValue(), f.getMethod(), rel);
                gcpList.add(gcp);
            }

        }
        Tuple2<String, Object[]> objects = ConditionUtil.generatePlaceholderConditionByList(gcpList);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before the
        // data_flag parameter is added.
        List<Object> objectsList = Arrays.asList(objects.getT2());
        List<Object> placeholderList = new ArrayList<>(objectsList);
        // "1" is appended last to line up with the trailing "data_flag = ?" placeholder added
        // below.
        placeholderList.add("1");
        // The parentheses keep OR-combined filters from escaping the data_flag check, since in SQL
        // "a = ? or b = ? and data_flag = ?" binds the AND first.
        return Tuples.of("(" + ConditionUtil.stripLeadingRelation(objects.getT1()) + ") and data_flag = ?", placeholderList.toArray(new Object[0]));
    }


    /**
     * 判断字段编码是否都属于表字段
     */
    private boolean containsAllAttrCodes(List<FmDataVo.FmDataAttrVo> attrs, List<String> columnNames) {
        // Returns true for an empty list and false on the first null entry or unknown code.
        for (FmDataVo.FmDataAttrVo attr : attrs) {
            if (attr == null || !columnNames.contains(attr.getAttrCode())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取excel表头信息
     */
    private List<Map<String, Object>> getExcelColumnDate(String templateCode, List<Map<String, Object>> excelColumnDate) {
        // Reads name, nullability, position and comment for each column of the named table from
        // information_schema and the pg_class and pg_description catalogs; the comment is null
        // where no description is set.
        try {
            SqlMapper columnSqlMapper = new SqlMapper();
            // is_nullable holds the standard information_schema values "YES" or "NO"; importData
            // and updateFormData reject empty values only for "NO".
            columnSqlMapper.setSql("SELECT col.table_name, col.column_name,col.is_nullable ,col.ordinal_position AS o, d.description AS column_comment\n" +
                    "FROM information_schema.columns col\n" +
                    "         JOIN pg_class c ON c.relname = col.table_name\n" +
                    "         LEFT JOIN pg_description d ON d.objoid = c.oid AND d.objsubid = col.ordinal_position\n" +
                    "WHERE col.table_Name = ? \n" +
                    "ORDER BY col.table_name, col.ordinal_position");
            List<Object> fileNameList = new ArrayList<>();
            fileNameList.add(templateCode);
            columnSqlMapper.setValue(fileNameList);
            //查询
            excelColumnDate = dao.findAll(columnSqlMapper.getSql() + " ＃NOTCHECK", dao.args(columnSqlMapper.getValue()));
            Ulog.info("查询到的表头信息为--->" + JsonUtils.toJson(excelColumnDate));
            if (CollectionUtils.isNotEmpty(excelColumnDate)) {
                // distinct drops identical rows, which the joins on table name alone can yield
                // when several relations share that name.
                excelColumnDate = excelColumnDate.stream().distinct().collect(Collectors.toList());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are rethrown unchecked; only uploadExcel catches them, the other public
            // methods let them propagate.
            throw new RuntimeException(e);
        }
        return excelColumnDate;
    }

    /**
     * 导入数据
     *
     * @param truncateFlag    Y:表示导入数据前先清空表
     */
    private ReturnMsg importData(List<Map<String, Object>> excelData, String tableName, List<Map<String, Object>> excelColumnDate,String truncateFlag) {
        // One timestamp literal, formatted for the current database type, is shared by crt_date
        // and mdf_date of every row in this call.
        String timestamp = DBFunction.F.timestamp(DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"), dao.getDbType());
        List<String> insertList = new ArrayList<>();
        Ulog.info("动态表--->" + tableName + "导入信息--->" + JsonUtils.toJson(excelData));
        Return msg = new Return();
        // Every caller in this class passes "N", so the truncate branch never runs from here.
        if("Y".equals(truncateFlag)){
            Ulog.info("动态表--->" + tableName+ "先清空表");
            String delSql = "TRUNCATE " + tableName;
            dao.getJdbcTemplate().update(delSql);
        }
        for (Map<String, Object> map : excelData) {
            StringBuilder sql = new StringBuilder();
            StringBuilder value = new StringBuilder();
            // The user is read on the request thread because ThreadLocalContext is thread-local;
            // the pool threads below only receive finished SQL strings.
            String pkUuid = ThreadLocalContext.get().getUser().getPkUuid();
            if (StrUtils.isNull(map.get("instance_id"))) {
                sql = new StringBuilder("INSERT INTO " + tableName + " (serno, instance_id, crt_user, mdf_user, data_flag, crt_date, mdf_date");
                // Rows without instance_id get a fresh one from UUID.uuid(); both branches assign
                // a new serno and data_flag '1'.
                value = new StringBuilder(" VALUES('" + UUID.shortUUID() + "', '" + UUID.uuid() + "', '" + pkUuid + "', '" + pkUuid + "', '1', " + timestamp + ", " + timestamp);
            } else {
                sql = new StringBuilder("INSERT INTO " + tableName + " (serno, instance_id, crt_user, mdf_user, data_flag, crt_date, mdf_date");
                // A supplied instance_id is kept, with single quotes doubled so it stays inside
                // its literal.
                value = new StringBuilder(" VALUES('" + UUID.shortUUID() + "', '" + map.get("instance_id").toString().replace("'", "''") + "', '" + pkUuid + "', '" + pkUuid + "', '1', " + timestamp + ", " + timestamp);
            }
            //封装字段

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = "";
                for (Map<String, Object> columnMap : excelColumnDate) {
                    String columnName = columnMap.get("column_name").toString();
                    String isNullable = columnMap.get("is_nullable").toString();
                    if (entry.getKey().equals(columnName)) {
                        key = columnName;
                        // A NOT NULL column with an empty value aborts the whole import before any
                        // INSERT runs, because statements are only collected in this loop.
                        if ("NO".equals(isNullable) &&
                                StrUtils.isNull(entry.getValue())) {
                            msg.setFailMsg(new Message("6050003", "保存数据失败：请填写必填项"));
                            return msg.msg();
                        }
                    } else if (entry.getKey().equals(columnMap.get("column_comment"))) {
                        key = columnName;
                        if ("NO".equals(isNullable) &&
                                StrUtils.isNull(entry.getValue())) {
                            msg.setFailMsg(new Message("6050003", "保存数据失败：请填写必填项"));
                            return msg.msg();
                        }
                    }
                }
                // instance_id is skipped because the fixed column list already contains it; null
                // values are skipped so the column takes its default.
                if (StrUtils.isNull(key) || "instance_id".equals(key) || entry.getValue() == null) {
                    continue;
                }
                sql.append(", " + key);
                // Every value is written as a quoted string literal with quotes doubled, e.g.
                // O'Brien becomes 'O''Brien', leaving type conversion to the database.
                value.append(", '" + String.valueOf(entry.getValue()).replace("'", "''") + "'");
            }
            insertList.add(sql.append(") ").append(value).append(")").toString());
        }
        // Chunks of at most 1000 statements, e.g. 2500 rows give chunks of 1000, 1000 and 500.
        List<List<String>> taskList = ListUtil.splitList(insertList, 1000, String.class);
        Ulog.info("数据总量为===>" + insertList.size() + "  分组数量为===>" + taskList.size());
        // A new pool of five threads is created on every call and shut down once all chunks are
        // submitted; shutdown still lets queued chunks finish.
        ScheduledExecutorService fixedThreadPool = new ScheduledThreadPoolExecutor(5,
                new CustomizableThreadFactory("rateDataImport-%d"));
        // One latch count per chunk; counting down in finally lets await return even when a chunk
        // throws.
        CountDownLatch countDownLatch = new CountDownLatch(taskList.size());
        AtomicBoolean failed = new AtomicBoolean(false);
        Date start1 = DateUtils.sysTimestamp();
        // Chunks run concurrently as separate batchUpdate calls, so a failed chunk does not stop
        // the others and rows from successful chunks remain written.
        for (List<String> date : taskList) {
            fixedThreadPool.execute(() -> {
                try {
                    dao.getJdbcTemplate().batchUpdate(date.toArray(new String[]{}));
                } catch (Exception e1) {
                    Ulog.error(e1);
                    failed.set(true);
                } finally {
                    countDownLatch.countDown();
                }
            });
        }
        fixedThreadPool.shutdown();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            Ulog.error(e);
            return null;
        } finally {
            Ulog.info("excel数据导入完成,用时[" + DateUtils.dateBetween(new Date(), start1, DateUtils.DateType.SS) + "]秒");
        }
        // Any failed chunk turns the whole call into 6050002, even though other chunks may have
        // been stored.
        if (failed.get()) {
            msg.setFailMsg(new Message("6050002", "保存数据失败"));
            return msg.msg();
        }
        // null tells the caller that the import succeeded.
        return null;

    }

    /**
     * 更新数据
     */
    private ReturnMsg updateFormData(String templateCode, List<Map<String, Object>> excelColumnDate, Map<String, Object> map, String serno) {
        // Builds one UPDATE for the row with the given serno; unlike importData, keys match only
        // exact column names, and null values are written as NULL instead of being skipped.
        Ulog.info("动态表--->" + templateCode + "--serno--->" + serno + "--更新信息--->" + JsonUtils.toJson(map));
        Return msg = new Return();
        String timestamp = DBFunction.F.timestamp(DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"), dao.getDbType());
        StringBuilder sql = new StringBuilder();
        String pkUuid = ThreadLocalContext.get().getUser().getPkUuid();
        sql.append("update  ").append(templateCode).append(" set ");
        //封装字段
        Boolean updateSql = false;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = "";
            for (Map<String, Object> columnMap : excelColumnDate) {
                String columnName = columnMap.get("column_name").toString();
                String isNullable = columnMap.get("is_nullable").toString();
                // Comments are not accepted as keys here, and instance_id, which
                // addOrUpdateFormData always supplies, is set again to its own value.
                if (entry.getKey().equals(columnName)) {
                    key = columnName;
                    if ("NO".equals(isNullable) &&
                            StrUtils.isNull(entry.getValue())) {
                        msg.setFailMsg(new Message("6050003", "保存数据失败：请填写必填项"));
                        return msg.msg();
                    }
                }
            }
            if (StrUtils.isNull(key)) {
                continue;
            }
            updateSql = true;
            sql.append(key).append("=").append(entry.getValue() == null ? "NULL" : "'" + String.valueOf(entry.getValue()).replace("'", "''") + "'").append(",");
        }
        // When no key matches a column, no statement runs and null is returned as success.
        if (!updateSql) {
            Ulog.info("动态表--->" + templateCode + "--serno--->" + serno + "--无需更新");
            return null;
        }
        // Every set clause above ends with a comma, which these two always-added columns absorb,
        // e.g. "update  t set a='x',mdf_date=...,mdf_user='u'".
        sql.append("mdf_date=").append(timestamp).append(",mdf_user='").append(pkUuid).append("'");
        // An empty serno skips the statement but still returns null, i.e. success.
        if (!ObjectUtils.isEmpty(serno)) {
            sql.append(" where serno= ? and data_flag = ?");
            sql.append("＃NOTCHECK");
            // serno and the usable flag "1" are bound to the two placeholders, and the returned
            // row count is only logged.
            int update = dao.update(String.valueOf(sql), serno, "1");
            Ulog.info("动态表--->" + templateCode + "--serno--->" + serno + "--更新信息结果--->" + update);
        }
        return null;
    }
}
