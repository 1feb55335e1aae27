/*
 * Maintains insurance risk–duty relation records and moves them in and out as zip packages.
 * Create, update and batch delete go straight to the shared repository, and lookups build
 * positional-parameter SQL in which each appended clause is paired with its bound value. Import
 * runs uploadRiskDuty → unzipFile → checkFile, then getAllFiles sorts the extracted files into
 * JSON and image lists. Each JSON file replaces rows by serno, images are copied under the
 * environment base directory behind an isInsideDir guard, and a sync-task row is saved. Export
 * writes records and downloaded images to a staging directory, zips it, streams the zip to the
 * HTTP response and records a task.
 */
package com.jalnerix.duty.service.impl;

import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.config.SyAccountConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.hwobs.HWYObsSDKUtis;
import com.jalnerix.duty.service.IRiskDutyService;
import com.jalnerix.duty.vo.ExportRiskDutyVo;
import com.jalnerix.duty.vo.IRiskDutyReqVo;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.nms.sip.model.SipProducts;
import com.jalnerix.nms.sip.model.SipRiskDutyRelation;
import com.evvivex.logger.Env;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring singleton bean: the injected collaborators are its only fields, and each method builds
 * its own Return, so calls share no mutable state.
 */
@Service
public class IRiskDutyServiceImpl implements IRiskDutyService {

    /**
     * One repository serves both model queries built with where() conditions and raw SQL whose ?
     * placeholders are bound in list order through dao.args.
     */
    @Autowired
    AbsModelRepository dao;
    /**
     * Supplies the root under which both the upload extraction directories and the export staging
     * directories are created.
     */
    @Autowired
    private TemplateConfig templateConfig;

    /**
     * Provides the split marker used to cut an extracted image path down to the relative part that
     * is re-rooted under the base directory.
     */
    @Autowired
    private ObsConfig obsConfig;

    @Autowired
    private HWYObsSDKUtis hwyObsSDKUtis;

    /**
     * Its upload URL, with "staticData/" removed, is the base from which export downloads each
     * record's image.
     */
    @Autowired
    private SyAccountConfig syAccountConfig;

    /**
     * checkFile compares this with "." plus the lower-cased extension, so "DATA.ZIP" is accepted
     * as well as "data.zip".
     */
    private static final String ALLOW_SUFFIX = ".zip";

    /**
     * 责任新增
     *
     * @param sipRiskDutyRelation
     * @return
     */
    @Override
    public ReturnMsg addRiskDuty(SipRiskDutyRelation sipRiskDutyRelation) {
        Return msg = new Return();
        // Each required field is checked before any database access, and the first missing one
        // throws a BusinessException that names it.
        if (StrUtils.isNull(sipRiskDutyRelation.getRiskCode())) {
            throw new BusinessException("入参险种编码为空，请检查");
        }
        if (StrUtils.isNull(sipRiskDutyRelation.getProductNo())) {
            throw new BusinessException("入参产品编码为空，请检查");
        }
        if (StrUtils.isNull(sipRiskDutyRelation.getDutyCode())) {
            throw new BusinessException("入参责任编码为空，请检查");
        }
        if (StrUtils.isNull(sipRiskDutyRelation.getDutyItem())) {
            throw new BusinessException("入参责任项为空，请检查");
        }
        if (StrUtils.isNull(sipRiskDutyRelation.getDutyItemText())) {
            throw new BusinessException("入参责任项文本为空，请检查");
        }
        // Uniqueness key is product + risk + duty among rows with data_flag "1". Duty item is not
        // part of the key, so the same duty with a different item is still rejected, while rows
        // carrying any other flag do not block the insert.
        SipRiskDutyRelation relationQuery = new SipRiskDutyRelation();
        relationQuery.where().addEq(SipRiskDutyRelation.PRODUCT_NO, sipRiskDutyRelation.getProductNo());
        relationQuery.where().addEq(SipRiskDutyRelation.RISK_CODE, sipRiskDutyRelation.getRiskCode());
        relationQuery.where().addEq(SipRiskDutyRelation.DUTY_CODE, sipRiskDutyRelation.getDutyCode());
        relationQuery.where().addEq(SipRiskDutyRelation.DATA_FLAG, "1");
        SipRiskDutyRelation existingRelation = dao.findOne(relationQuery);
        if (existingRelation != null) {
            throw new BusinessException("该险种责任关系已存在，请检查");
        }
        // The relation is stored exactly as received once the duplicate check passes.
        dao.save(sipRiskDutyRelation);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }

    /**
     * 责任查询
     *
     * @param iRiskDutyReqVo
     * @return
     */
    @Override
    public ReturnMsg queryRiskDuty(IRiskDutyReqVo iRiskDutyReqVo) {
        Return msg = new Return();
        //时间降序
        SipRiskDutyRelation sipRiskDutyRelation1 = new SipRiskDutyRelation();
        sipRiskDutyRelation1.where().addEq(SipRiskDutyRelation.DATA_FLAG, "1");
        sipRiskDutyRelation1.setOrderBy(SipRiskDutyRelation.MDF_DATE.desc());
        dao.findAll(sipRiskDutyRelation1, true);
        // Each optional filter appends its clause and its value together, so placeholders and
        // parameters stay aligned. Example: productName "abc" plus riskCode "R1" gives params
        // ["1", "%abc%", "R1"].
        List<String> param = new ArrayList<>();
        StringBuilder baseSql = new StringBuilder();
        // The duty name comes from sys_enum via a correlated subquery keyed on duty code with
        // enum_type = product number. The left joins keep relations with no matching risk or
        // product row, leaving those names null. The inner select is wrapped in derived table t so
        // the outer ORDER BY can use mdf_date.
        baseSql.append("select * from  (select srdr.serno, srdr.risk_code, sr.risk_name, " + "srdr.product_no, sp.product_name, srdr.duty_code, (select distinct se.enum_name from sys_enum se where se.enum_code = srdr.duty_code and se.enum_type = srdr.product_no ) enum_name, srdr.duty_item, srdr.duty_item_text, srdr.duty_content, srdr.duty_content_text, " + "srdr.duty_sketch, srdr.duty_sketch_text, srdr.duty_details, srdr.duty_details_text, srdr.optional_duty_describe, srdr.optional_duty_describe_text, " + "srdr.is_optional, srdr.optional_duty_url, srdr.is_safeguard_liability, srdr.is_push_underwrite, srdr.crt_date, srdr.mdf_date " + "from sip_risk_duty_relation srdr  left join sip_risks sr on sr.risk_no = srdr.risk_code left join sip_products sp on sp.product_no = srdr.product_no where srdr.data_flag = ? ");
        param.add("1");
        //产品名称
        if (!StrUtils.isNull(iRiskDutyReqVo.getProductName())) {
            baseSql.append("and sp.product_name like ? ");
            // Wrapping the value in % gives a contains match; any % or _ typed by the user still
            // acts as a LIKE wildcard.
            param.add("%" + iRiskDutyReqVo.getProductName() + "%");
        }
        //险种名称
        if (!StrUtils.isNull(iRiskDutyReqVo.getRiskName())) {
            baseSql.append("and sr.risk_name like ? ");
            param.add("%" + iRiskDutyReqVo.getRiskName() + "%");
        }
        //产品代码
        if (!StrUtils.isNull(iRiskDutyReqVo.getProductNo())) {
            baseSql.append("and srdr.product_no = ? ");
            param.add(iRiskDutyReqVo.getProductNo());
        }
        //险种代码
        if (!StrUtils.isNull(iRiskDutyReqVo.getRiskCode())) {
            baseSql.append("and srdr.risk_code = ? ");
            param.add(iRiskDutyReqVo.getRiskCode());
        }
        //责任代码
        if (!StrUtils.isNull(iRiskDutyReqVo.getDutyCode())) {
            baseSql.append("and srdr.duty_code = ? ");
            param.add(iRiskDutyReqVo.getDutyCode());
        }
        //责任名称
        if (!StrUtils.isNull(iRiskDutyReqVo.getDutyName())) {
            // The correlated subquery is repeated here because the enum_name alias is not visible
            // in the WHERE clause at the same level.
            baseSql.append("and (select distinct se.enum_name from sys_enum se where se.enum_code = srdr.duty_code and se.enum_type = srdr.product_no ) like ? ");
            param.add("%" + iRiskDutyReqVo.getDutyName() + "%");
        }
        //责任项
        if (!StrUtils.isNull(iRiskDutyReqVo.getDutyItem())) {
            baseSql.append("and srdr.duty_item like ? ");
            param.add("%" + iRiskDutyReqVo.getDutyItem() + "%");
        }
        baseSql.append(" ) t  order by mdf_date desc");
        // Each row comes back as a column-name map, including the joined risk, product and duty
        // names.
        List<Map<String, Object>> personRespVoList = dao.findAll(baseSql.toString(), true, dao.args(param));
        msg.setDataList(personRespVoList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 责任更新
     *
     * @param sipRiskDutyRelation
     * @return
     */
    @Override
    public ReturnMsg updateRiskDuty(SipRiskDutyRelation sipRiskDutyRelation) {
        Return msg = new Return();
        // Only the serno condition selects the target row; every other value set on the model is
        // written to it.
        sipRiskDutyRelation.where().addEq(SipRiskDutyRelation.SERNO, sipRiskDutyRelation.getSerno());
        dao.update(sipRiskDutyRelation);
        msg.setSuccessMsg(new Message("2010002", "更新成功"));
        return msg.msg();
    }

    /**
     * 责任删除
     *
     * @param sernoStr
     * @return
     */
    @Override
    public ReturnMsg deleteRiskDuty(String sernoStr) {
        // A comma-separated list such as "a,b" gives two separate delete calls, one per serno.
        // String.split drops trailing empty pieces, but "a,,b" still yields an empty middle serno.
        String[] array = sernoStr.split(",");
        Return msg = new Return();
        for (String serno : array) {
            SipRiskDutyRelation sipRiskDutyRelation = new SipRiskDutyRelation();
            sipRiskDutyRelation.where().addEq(SipRiskDutyRelation.SERNO, serno);
            dao.delete(sipRiskDutyRelation);
        }
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    /**
     * 产品列表查询
     *
     * @return
     */
    @Override
    public ReturnMsg queryProductList(Map<String, Object> param) {
        Return msg = new Return();
        //时间降序
        SipProducts sipProducts = new SipProducts();
        sipProducts.where().addEq(SipProducts.DATA_FLAG, "1");
        sipProducts.where().addEq(SipProducts.STATE, "S");
        sipProducts.setOrderBy(SipProducts.MDF_DATE.desc());
        dao.findAll(sipProducts, false);
        List<Map<String, Object>> mainRiskList = new ArrayList<Map<String, Object>>();
        // The current time is formatted as a string and compared with both ends of the channel
        // window, inclusively, so a channel starting or ending exactly now counts as active.
        Date date = new Date();
        List<String> list = new ArrayList<String>();
        String dataStr = DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss");
        //生效日查询
        StringBuilder sql = new StringBuilder(
                "select  sp.product_uuid, sp.product_no,  sp.product_name,  product_label from sip_products sp where sp.data_flag = ? and sp.product_uuid in (select  c.product_uuid from  (  select  product_uuid,   delivery_platform  from   sip_products_channel spc where   spc.data_flag = ? ");
        // The first "1" binds sp.data_flag and the second binds spc.data_flag, matching the order
        // of the placeholders.
        list.add("1");
        list.add("1");
        sql.append(" and spc.start_date <= ?  and spc.end_date >= ?  group by  spc.product_uuid,  spc.delivery_platform) c  group by  c.product_uuid  )");
        list.add(dataStr);
        list.add(dataStr);
        sql.append(" order by sp.mdf_date desc");
        mainRiskList = dao.findAll(sql.toString(), false, dao.args(list));
        msg.setDataList(mainRiskList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 险种列表查询
     *
     * @return
     */
    @Override
    public ReturnMsg queryRiskList(String productNo) {
        Return msg = new Return();
        if (StrUtils.isNull(productNo)) {
            throw new BusinessException("入参productNo为空，请检查");
        }
        List<String> param = new ArrayList<>();
        StringBuilder baseSql = new StringBuilder();
        // Builds three UNIONed levels: risks attached directly to the product, then risks whose
        // main_risk is one of those, then risks under second-level risks. UNION removes rows
        // repeated across levels. Because sr.data_flag sits in the WHERE clause, the left joins
        // only return products that have an active risk.
        baseSql.append("select sr.risk_no,sr.risk_name " + "from sip_products sp " + "left join sip_product_risks spr on sp.product_uuid = spr.product_uuid " + "left join sip_risks sr on spr.risk_uuid = sr.risk_uuid " + "where sp.product_no = ? and sr.data_flag = ? ");
        param.add(productNo);
        param.add("1");
        baseSql.append("union select sr1.risk_no, sr1.risk_name " + "from sip_risks sr1 where sr1.risk_uuid in " + " (SELECT distinct srr.risk_uuid FROM sip_risk_relation srr WHERE srr.main_risk in (select sr.risk_uuid from sip_products sp " + "left join sip_product_risks spr on sp.product_uuid = spr.product_uuid " + "left join sip_risks sr on spr.risk_uuid = sr.risk_uuid " + "where sp.product_no = ? and sr.data_flag = ?)) and sr1.data_flag = ? ");
        param.add(productNo);
        param.add("1");
        param.add("1");
        // The third level descends only through second-level risks whose is_main_risk is "A"; 2 +
        // 3 + 5 = 10 parameters are bound in total.
        baseSql.append("union select sr2.risk_no,sr2.risk_name " + "from sip_risks sr2 where sr2.risk_uuid in " + "(SELECT distinct srr.risk_uuid FROM sip_risk_relation srr WHERE srr.main_risk in (" + "select distinct sr1.risk_uuid " + "from sip_risks sr1 where sr1.risk_uuid in " + "(SELECT distinct srr.risk_uuid FROM sip_risk_relation srr WHERE srr.main_risk in (select sr.risk_uuid from sip_products sp left join sip_product_risks spr on sp.product_uuid = spr.product_uuid " + "left join sip_risks sr on spr.risk_uuid = sr.risk_uuid " + "where sp.product_no = ? and sr.data_flag = ?)) " + "and sr1.is_main_risk = ? and sr1.data_flag = ?)) and sr2.data_flag = ?");
        // These five values follow the placeholder order: product number, sr.data_flag,
        // is_main_risk, sr1.data_flag, sr2.data_flag.
        param.add(productNo);
        param.add("1");
        param.add("A");
        param.add("1");
        param.add("1");

        List<Map<String, Object>> riskList = dao.findAll(baseSql.toString(), false, dao.args(param));
        msg.setDataList(riskList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 上传险种责任关系zip包，导入其中的json数据并将图片文件复制到nas目录
     *
     * @param zipFile
     * @return
     */
    @Override
    public ReturnMsg uploadRiskDuty(MultipartFile zipFile) {
        // Created at the start so its creation time covers the whole import.
        SipProductSyncTask task = new SipProductSyncTask();
        task.setCrtDate(new Date());

        String random = "" + System.currentTimeMillis();
        //文件解压路径
        String path = templateConfig.getUploadFormCollectPath() + "/upload/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + random + "/";
        // A checkFile rejection returns with the success flag cleared, while extraction errors
        // propagate as RuntimeException.
        Return msg = this.unzipFile(zipFile, path);
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004", "文件上传失败"));
            return msg.msg();
        }
        //解压后的文件数据导入
        File importDir = new File(path);
        List<File> fileList = new ArrayList<>();
        List<File> jsonList = new ArrayList<>();
        getAllFiles(importDir, jsonList, fileList);
        StringJoiner riskCodes = new StringJoiner(",");
        Ulog.info("获取需要读取的json文件---" + JsonUtils.toJson(jsonList));
        Ulog.info("获取需要读取的其他文件---" + JsonUtils.toJson(fileList));
        // Each JSON file is read in full as UTF-8, one character at a time, before parsing.
        for (File jsonFile : jsonList) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要的险种责任关系为" + txtStr);
                riskCodes.add(jsonFile.getName());
                // Rows whose sernos appear in the file are deleted first and then the parsed list
                // is saved, so importing the same file again replaces rows rather than duplicating
                // them. Example: a file with sernos A and B runs delete where serno in (A, B),
                // then inserts both.
                List<SipRiskDutyRelation> sipRiskDutyRelation = JsonUtils.json2List(txtStr, SipRiskDutyRelation.class);
                dao.delete(SipRiskDutyRelation.n().where().addIn(SipRiskDutyRelation.SERNO, sipRiskDutyRelation.stream().map(AbsModel::getSerno).collect(Collectors.toList())).model());
                dao.save(sipRiskDutyRelation);
            } catch (Exception e) {
                Ulog.debug(e);
                Ulog.info("险种责任关系文件导入异常--->" + e.getMessage());
                msg.setFailMsg("险种责任关系文件导入异常--->" + e.getMessage());
                return msg.msg();
            }
        }

        // 将图片文件复制到nas目录
        try {
            for (File file : fileList) {
                String path1 = file.getPath();
                String obsSplitPath = obsConfig.getObsSplitPath();
                // String.split treats the marker as a regular expression, and the last piece is
                // re-rooted under the base directory. Example: marker "/static" turns
                // ".../upload/x/static/img/a.png" into baseDir + "/img/a.png". If the marker is
                // absent, the whole path is appended.
                String[] split1 = path1.split(obsSplitPath);
                String obsPath = split1[split1.length - 1];
                String nasPath = Env.env().baseDir() + obsPath;
                File file1 = new File(nasPath);
                // A relative part containing ".." could resolve outside the base directory; such
                // an entry is logged and skipped rather than failing the import.
                if (!isInsideDir(new File(Env.env().baseDir()), file1)) {
                    Ulog.info("文件路径不在nas目录内，已跳过---" + obsPath);
                    continue;
                }
                InputStream inputStream = new FileInputStream(file);
                // Commons IO creates any missing parent directories of the target and overwrites
                // an existing file.
                FileUtils.copyInputStreamToFile(inputStream, file1);
                String obsBucket = obsConfig.getObsPath() + obsPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.error(e);
            e.printStackTrace();

            msg.setFailMsg("险种责任关系文件导入失败");
            return msg.msg();
        }
        //删除解压目录
        FilesUtil.delFile(path);

        String stringRiskCodes = riskCodes.toString();

        // Logged as a finished import in module SIPRISKDUTYRELATION.
        task.setFuncModule("SIPRISKDUTYRELATION");
        task.setTaskType("IMP");
        task.setTaskName("SipRiskDutyRelation");
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        dao.save(task);
        msg.setSuccessMsg("险种责任关系文件上传成功");
        return msg.msg();
    }

    /**
     * Extraction runs only when checkFile succeeds, and the caller reads the flag afterwards. Any
     * I/O or unzip exception is rethrown unchecked.
     */
    private Return unzipFile(MultipartFile file, String path) {
        String fileName = file.getOriginalFilename();
        long fileSize = file.getSize();
        Return msg = checkFile(fileName, fileSize);
        if (!msg.isSuccessflag()) {
            return msg;
        }
        try {
            // mkdirs creates the nested date and timestamp directories before the archive is
            // expanded into them.
            File destFile = new File(path);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            InputStream in = file.getInputStream();
            com.evvivex.utils.FileUtils.unzip(in, path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return msg;
    }

    /**
     * Both paths are canonicalised, which resolves ".." and symbolic links before comparison. A
     * separator is appended to the base, so "/data/base2/x" is not treated as inside "/data/base".
     * The base directory itself counts as inside.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * The checks run in sequence without an early return, and a failure sets the fail message on
     * the returned Return. Example: "archive" has no dot, so lastIndexOf gives -1, the suffix
     * becomes the whole name, and ".archive" fails the extension test.
     */
    private Return checkFile(String fileName, long fileSize) {
        // 检查文件扩展名
        Return msg = new Return();
        if (fileName.indexOf(".") < 0) {
            msg.setFailMsg(new Message("6030004", "只能上传扩展名为[" + ALLOW_SUFFIX + "]的文件"));
        }
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        if (!ALLOW_SUFFIX.equals("." + suffix)) {
            msg.setFailMsg(new Message("6030004", "只能上传扩展名为[" + ALLOW_SUFFIX + "]的文件"));
        }
        // 检查文件大小
        if (fileSize <= 0) {
            msg.setFailMsg(new Message("6030004", "文件必须大于0KB"));
        }
        return msg;
    }

    /**
     * 递归读取文件夹下的json文件和图片文件
     */
    public void getAllFiles(File dir, List<File> jsonList, List<File> fileList) {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getAllFiles(files[i], jsonList, fileList);
            } else {
                String name = files[i].getName();
                if (name.endsWith(".json")) {
                    File jsonFileItem = files[i];
                    jsonList.add(jsonFileItem);
                }
                if ((name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg") || name.endsWith(".gif")) && !name.startsWith("~")) {
                    File otherFileItem = files[i];
                    fileList.add(otherFileItem);
                }
                Ulog.info(files[i]);
            }
        }
    }

    /**
     * 导出所选险种责任关系
     *
     * @param sernosList 数据主键
     * @param response   空响应参数
     * @return 返回空 直接走浏览器下载
     */
    @Override
    public ReturnMsg exportRiskDutyJson(String sernosList, HttpServletResponse response) {
        Return msg = new Return();
        SipProductSyncTask task = new SipProductSyncTask();
        String finshName = "";
        task.setFuncModule("FLOW");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        StringJoiner stringJoiner = new StringJoiner(",");
        String zipPath = "";
        // The staging directory follows the same scheme as import, under
        // root/export/yyyy/MM/dd/<millis>/.
        String random = String.valueOf(System.currentTimeMillis());
        String path = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + random + "/";
        String[] sernos = sernosList.split(",");
        List<SipRiskDutyRelation> sipRiskDutyRelationList = new ArrayList<>();
        List<String> featureCodeList = new ArrayList<>();
        ExportRiskDutyVo exportRiskDutyVo = new ExportRiskDutyVo();
        // The HashSet drops repeated sernos so each record is exported once; the request order is
        // not kept.
        Set<String> sernoSet = new HashSet<String>(Arrays.asList(sernos));
        String[] sernoArr = sernoSet.toArray(sernoSet.toArray(new String[0]));
        // An empty argument exports every row with data_flag "1". Explicitly named sernos are
        // fetched whatever their flag.
        if (!sernosList.isEmpty()) {
            for (String serno : sernoArr) {
                SipRiskDutyRelation relationQuery = new SipRiskDutyRelation();
                relationQuery.where().addEq(SipRiskDutyRelation.SERNO, serno);
                List<SipRiskDutyRelation> riskDuty = dao.findAll(relationQuery);
                if (riskDuty != null) {
                    sipRiskDutyRelationList.addAll(riskDuty);
                }
            }
        } else {
            SipRiskDutyRelation sipRiskDutyRelation = new SipRiskDutyRelation();
            sipRiskDutyRelation.where().addEq(SipRiskDutyRelation.DATA_FLAG, "1");
            List<SipRiskDutyRelation> riskDuty = dao.findAll(sipRiskDutyRelation);
            sipRiskDutyRelationList.addAll(riskDuty);
        }
        // The whole list is serialised into a single SipRiskDutyRelation/SipRiskDutyRelation.json,
        // which the import's ".json" scan picks up, so the exported zip can be uploaded again.
        exportRiskDutyVo.setJson(JsonUtils.toJson(sipRiskDutyRelationList));
        exportRiskDutyVo.setName("SipRiskDutyRelation");
        try {
            // 生成json文件
            FilesUtil.createFile(path + "/" + exportRiskDutyVo.getName() + "/" + exportRiskDutyVo.getName() + ".json");
            FilesUtil.writeToFile(path + "/" + exportRiskDutyVo.getName() + "/" + exportRiskDutyVo.getName() + ".json", exportRiskDutyVo.getJson(), false);
            String imgExportPath = syAccountConfig.getUploadUrl().replace("staticData/", "");// 图片接口路径

            String fileListDir = path + "/" + exportRiskDutyVo.getName() + "/fileList/";
            // Each record's image is downloaded into fileList/ under its stored relative path, and
            // a path resolving outside fileList/ is logged and skipped.
            for (SipRiskDutyRelation sipRiskDutyRelation : sipRiskDutyRelationList) {
                String optionalDutyUrl = sipRiskDutyRelation.getOptionalDutyUrl();// 获取图片相对路径
                String localImgPath = fileListDir + optionalDutyUrl;
                if (!isInsideDir(new File(fileListDir), new File(localImgPath))) {
                    Ulog.info("图片路径不在导出目录内，已跳过---" + optionalDutyUrl);
                    continue;
                }
                // 下载图片保存到本地导出目录
                FilesUtil.exportCommmon(imgExportPath, optionalDutyUrl, localImgPath);
            }

            // 生成zip
            zipPath = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + random + ".zip";
            Ulog.info("baseAddress----" + path);
            Ulog.info("zipFile----" + zipPath);
            String zip = com.evvivex.utils.FileUtils.zip(path, zipPath, new String[]{".txt", ".json", ".xlsx", ".png", ".jpg", "jpeg", "gif", "mp4", "pdf"});
            Ulog.info("zip----" + zip);
            File file = new File(zipPath);
            // The zip is read fully into memory and then sent in a single write to the response.
            FileInputStream inputStream = new FileInputStream(file);

            byte[] buffer = new byte[(int) file.length()];
            inputStream.read(buffer);
            inputStream.close();
            //设置response的Header
            response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.addHeader("Content-Length", "" + file.length());
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(random + ".zip", "UTF-8"));
            OutputStream os = response.getOutputStream();
            os.write(buffer);
            os.flush();
            os.close();
            //删除临时文件
            FilesUtil.delFile(path);
            finshName = stringJoiner.toString();
            task.setTaskName(finshName);
            task.setTaskState("FINISH");
            task.setFinishDate(new Date());
            task.setZipPath(zipPath);
            dao.save(task);
        } catch (Exception e) {
            e.printStackTrace();
            finshName = stringJoiner.toString();
            task.setTaskName(finshName);
            task.setTaskState("FAIL");
            task.setErrorInfo(e.getMessage());
            task.setFinishDate(new Date());
            dao.save(task);
            msg.setFailMsg("险种责任关系导出失败--->" + e.getMessage());
            return msg.msg();
        }
        // Returns null on success because the body has already been written straight to the HTTP
        // response.
        return null;
    }
}
