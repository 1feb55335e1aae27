/*
 * Manages risk-to-questionnaire relation records (QsnRiskRelation) through the shared repository:
 * create, update, delete, filtered query, a query of usable main risks, and zip-based export and
 * import. Create and update reject a second record that has the same risk code, dp type and party
 * type. Both exports write the selected relations to QsnRiskRelation.json in a timestamped folder
 * under the configured upload path, zip it, stream the zip into the HTTP response and save a
 * SipProductSyncTask. Import runs unzipFile (checkFile, then checkZipEntries, then extraction),
 * collects the .json files with getAllFiles, and replaces the stored rows for each risk code
 * before saving its own task.
 */
package com.jalnerix.inform.service.impl;

import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.inform.model.QsnRiskRelation;
import com.jalnerix.inform.service.IRiskInformService;
import com.jalnerix.inform.vo.ExportRiskInformVo;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.inform.model.SipRisks;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class RiskInformServiceImpl  implements IRiskInformService{


    /**
     * Shared repository for every read and write here; a query is built by filling the where()
     * clause of a fresh model instance and passing that instance in.
     */
    @Autowired
    AbsModelRepository dao;


    /**
     * Supplies the base directory under which the export and upload folders are created.
     */
    @Autowired
    private TemplateConfig templateConfig;


    /**
     * Compared with "." plus the lowercased text after the last dot, so "data.ZIP" passes and
     * "data.tar.gz" does not.
     */
    private static final String ALLOW_SUFFIX = ".zip";


    /**
     * Rejects the insert if any record already has the same risk code, dp type and party type with
     * a non-empty rrUuid. Otherwise it assigns a fresh short UUID as rrUuid, replacing any value
     * the caller sent, and saves the record.
     */
    @Override
    public ReturnMsg addRiskInform(QsnRiskRelation qsnRiskRelation) {

        Return msg = new Return();

        QsnRiskRelation qsnRiskRelation1 = new QsnRiskRelation();
        qsnRiskRelation1.where().addEq(QsnRiskRelation.RISK_CODE,qsnRiskRelation.getRiskCode());
        qsnRiskRelation1.where().addEq(QsnRiskRelation.DP_TYPE,qsnRiskRelation.getDpType());
        qsnRiskRelation1.where().addEq(QsnRiskRelation.PARTY_TYPE,qsnRiskRelation.getPartyType());

        QsnRiskRelation one1 = (QsnRiskRelation)this.dao.findOne(qsnRiskRelation1);
        if(one1 != null && !StrUtils.isNull(one1.getRrUuid())){
            throw new BusinessException("险种已关联告知数据，请检查");
        }

        String rrUuid = UUID.shortUUID();
        qsnRiskRelation.setRrUuid(rrUuid);
        this.dao.save(qsnRiskRelation);
        msg.setSuccessMsg(new Message("2010001","2010001"));
        return msg.msg();
    }

    @Override
    public ReturnMsg deleteRiskInform(String rrUuidStr) {
        // Ids arrive comma-separated, so "a1,b2" becomes two delete calls, each matching one
        // rrUuid; the loop does not check whether a row existed.
        String[] array = rrUuidStr.split(",");
        Return msg = new Return();
        for (String rrUuid : array){
            QsnRiskRelation qsnRiskRelation =  new QsnRiskRelation();
            qsnRiskRelation.where().addEq(QsnRiskRelation.RR_UUID,rrUuid);
            this.dao.delete(qsnRiskRelation);
        }
        msg.setSuccessMsg(new Message("2010003","删除成功"));
        return msg.msg();

    }

    @Override
    public ReturnMsg updateRiskInform(QsnRiskRelation qsnRiskRelation) {
        Return msg = new Return();
        // This RR_UUID condition on the incoming model restricts the update to the row being
        // edited.
        qsnRiskRelation.where().addEq(QsnRiskRelation.RR_UUID,qsnRiskRelation.getRrUuid());

        QsnRiskRelation qsnRiskRelation1 = new QsnRiskRelation();
        qsnRiskRelation1.where().addEq(QsnRiskRelation.RISK_CODE,qsnRiskRelation.getRiskCode());
        qsnRiskRelation1.where().addEq(QsnRiskRelation.DP_TYPE,qsnRiskRelation.getDpType());
        qsnRiskRelation1.where().addEq(QsnRiskRelation.PARTY_TYPE,qsnRiskRelation.getPartyType());
        // Excluding the record's own rrUuid lets an update keep its current risk code, dp type and
        // party type, while a clash with any other record is still blocked.
        qsnRiskRelation1.where().addNotEq(QsnRiskRelation.RR_UUID,qsnRiskRelation.getRrUuid());
        QsnRiskRelation one1 = (QsnRiskRelation)this.dao.findOne(qsnRiskRelation1);
        if(one1 != null && !StrUtils.isNull(one1.getRrUuid())){
            throw new BusinessException("险种已关联告知数据，请检查");
        }
        this.dao.update(qsnRiskRelation);
        msg.setSuccessMsg(new Message("2010002","更新成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg queryRiskInform(QsnRiskRelation qsnRiskRelation) {
        Return msg = new Return();
        QsnRiskRelation qsnRiskRelation1 = new QsnRiskRelation();
        if(!StrUtils.isNull(qsnRiskRelation.getRiskCode())){
            qsnRiskRelation1.where().addEq(QsnRiskRelation.RISK_CODE,qsnRiskRelation.getRiskCode());
        }
        if(!StrUtils.isNull(qsnRiskRelation.getRiskName())){
            qsnRiskRelation1.where().addLike(QsnRiskRelation.RISK_NAME,qsnRiskRelation.getRiskName());

        }
        if(!StrUtils.isNull(qsnRiskRelation.getPartyType())){
            qsnRiskRelation1.where().addEq(QsnRiskRelation.PARTY_TYPE,qsnRiskRelation.getPartyType());
        }
        if(!StrUtils.isNull(qsnRiskRelation.getDpType())){
            qsnRiskRelation1.where().addEq(QsnRiskRelation.DP_TYPE,qsnRiskRelation.getDpType());
        }

        if(!StrUtils.isNull(qsnRiskRelation.getPaperName())){
            qsnRiskRelation1.where().addLike(QsnRiskRelation.PAPER_NAME,qsnRiskRelation.getPaperName());

        }
        qsnRiskRelation1.where().addEq(QsnRiskRelation.DATA_FLAG,"1");

        qsnRiskRelation1.setOrderBy(QsnRiskRelation.MDF_DATE.desc());

        List<QsnRiskRelation> qsnRiskRelationList = this.dao.findAll(qsnRiskRelation1,true);

        msg.setDataList(qsnRiskRelationList,QsnRiskRelation.class);
        msg.setSuccessMsg(new Message("2010004","查询成功"));
        return msg.msg();
    }

    /** 查询主险*/
    @Override
    public ReturnMsg queryRisks(Map<String,Object> param) {
        Return msg = new Return();
        SipRisks sipRisks = new SipRisks();

        //是否主险
        sipRisks.where().addEq(SipRisks.IS_MAIN_RISK, BaseEnum.ISMAINRISK.M.getType());

        // 标记为可用
        sipRisks.where().addEq(SipRisks.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());

        sipRisks.setOrderBy(new Sort.Order[]{SipRisks.CRT_DATE.desc()});

        // No paging is applied, so every usable main risk is returned, newest created first.
        List<SipRisks> sipRisksList = (List<SipRisks>) this.dao.findAll(sipRisks,false);

        msg.setDataList(sipRisksList,SipRisks.class);
        msg.setSuccessMsg(new Message("2010004","查询成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg exportRiskInformJsons(String[] riskInformUuidList, HttpServletResponse response) {
        Return msg = new Return();
        SipProductSyncTask task = new SipProductSyncTask();
        task.setFuncModule("FLOW");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        // Nothing is added to the joiner; its text becomes the task name in both the success and
        // the failure branch.
        StringJoiner taskName = new StringJoiner(",");
        String zipFile = "";
        String time = String.valueOf(System.currentTimeMillis());
        // Working folder, e.g. <upload>/export/yyyy/MM/dd/<millis>/. The JSON goes into its
        // QsnRiskRelation subfolder and the zip is written beside it as <millis>.zip, so the
        // folder can be deleted afterwards while the zip stays.
        String baseAddress = this.templateConfig.getUploadFormCollectPath()+ "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") +"/" + time  + "/";

        if (riskInformUuidList != null && riskInformUuidList.length > 0) {
            List<QsnRiskRelation> riskInformList = new ArrayList<>();
            ExportRiskInformVo exportRiskInformVo= new ExportRiskInformVo();
            for (String riskInformUuid: riskInformUuidList) {
                QsnRiskRelation qsnRiskRelation = new QsnRiskRelation();
                qsnRiskRelation.where().addEq(QsnRiskRelation.RR_UUID,riskInformUuid);
                QsnRiskRelation riskInform = (QsnRiskRelation)this.dao.findOne(qsnRiskRelation);
                if(riskInform != null){
                    riskInformList.add(riskInform);
                }

            }
            // All relations found go into one JSON array in a single file named after the entity.
            exportRiskInformVo.setJson(JsonUtils.toJson(riskInformList));
            exportRiskInformVo.setName("QsnRiskRelation");
            try {

                FilesUtil.createFile(baseAddress + "/" + exportRiskInformVo.getName() + "/" + exportRiskInformVo.getName() + ".json");
                FilesUtil.writeToFile(baseAddress + "/" + exportRiskInformVo.getName() + "/" + exportRiskInformVo.getName() + ".json", exportRiskInformVo.getJson(), false);
                zipFile = this.templateConfig.getUploadFormCollectPath()+ "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") +"/" + time  + ".zip";
                Ulog.info("baseAddress----" + baseAddress);
                Ulog.info("zipFile----" + zipFile);
                // The suffix list limits which files from the working folder are packed; only the
                // .json written above is present here.
                String zip = FileUtils.zip(baseAddress, zipFile, new String[]{".txt", ".json", ".xlsx", ".png", ".jpg", "jpeg", "gif", "mp4", "pdf"});
                Ulog.info("zip----" + zip);

                final File file = new File(zipFile);
                final FileInputStream in = new FileInputStream(file);
                // The whole zip is loaded into memory in an array sized from file.length(), and
                // the int cast bounds that size.
                final byte[] data = new byte[(int) file.length()];
                in.read(data);
                in.close();
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");// 设置/这里是设置文件输出类型
                response.addHeader("Content-Length", "" + file.length());
                // The download is named <millis>.zip, matching the file on disk, and the name is
                // URL-encoded as UTF-8.
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(time + ".zip", "UTF-8"));
                final OutputStream out = response.getOutputStream();
                out.write(data);
                out.flush();
                out.close();

                // Only the working folder is removed; the zip remains, and its path is stored on
                // the task below.
                FilesUtil.delFile(baseAddress);

                String name = taskName.toString();
                task.setTaskName(name);
                task.setTaskState("FINISH");
                task.setFinishDate(new Date());
                task.setZipPath(zipFile);
                this.dao.save(task);

            } catch (Exception e) {
                // Any exception from file creation through the response write ends here: the task
                // is saved as FAIL with the exception message, and a fail ReturnMsg is returned
                // instead of null.
                e.printStackTrace();
                String s = taskName.toString();
                task.setTaskName(s);
                task.setTaskState("FAIL");
                task.setErrorInfo(e.getMessage());
                task.setFinishDate(new Date());
                this.dao.save(task);
                msg.setFailMsg("险种告知关系导出异常--->" + e.getMessage());
                return msg.msg();
            }
        }
        // On success the zip is written straight to the response, so no ReturnMsg is produced.
        return null;
    }

    /** 导出json */
    @Override
    public ReturnMsg exportRiskInformJson(String riskCodeLists, HttpServletResponse response) {
        // Differs from exportRiskInformJsons only in how rows are chosen: by risk code, or every
        // DATA_FLAG "1" row when the input string is empty.
        Return msg = new Return();

        SipProductSyncTask task = new SipProductSyncTask();
        task.setFuncModule("FLOW");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        StringJoiner taskName = new StringJoiner(",");
        String zipFile = "";
        String time = String.valueOf(System.currentTimeMillis());
        String baseAddress = this.templateConfig.getUploadFormCollectPath()+ "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") +"/" + time  + "/";

        String[] riskCodeLists1 = riskCodeLists.split(",");

        List<QsnRiskRelation> riskInformList = new ArrayList<>();
        ExportRiskInformVo exportRiskInformVo= new ExportRiskInformVo();

        // Duplicate codes are removed before querying, so "A,B,A" yields the set {A, B} and two
        // queries. HashSet keeps no fixed order, so the exported rows are grouped per code in an
        // unpredictable code order.
        Set<String> arr = new HashSet<>(Arrays.asList(riskCodeLists1)) ;
        String[] riskCodeList = arr.toArray(arr.toArray(new String[0]));

        // An empty input, which split turns into one empty code, takes the else branch and exports
        // every row flagged "1". The per-code branch applies no DATA_FLAG filter.
        if(!riskCodeLists.isEmpty()) {
            for (String riskCode: riskCodeList) {
                QsnRiskRelation qsnRiskRelation = new QsnRiskRelation();
                qsnRiskRelation.where().addEq(QsnRiskRelation.RISK_CODE,riskCode);
                List<QsnRiskRelation> riskInform = (List<QsnRiskRelation>)this.dao.findAll(qsnRiskRelation);
                if(riskInform != null){
                    riskInformList.addAll(riskInform);
                }
            }
        } else {
            QsnRiskRelation qsnRiskRelation = new QsnRiskRelation();
            qsnRiskRelation.where().addEq(QsnRiskRelation.DATA_FLAG,"1");
            List<QsnRiskRelation> riskInform = (List<QsnRiskRelation>)this.dao.findAll(qsnRiskRelation);
            riskInformList.addAll(riskInform);
        }

        exportRiskInformVo.setJson(JsonUtils.toJson(riskInformList));
        exportRiskInformVo.setName("QsnRiskRelation");
        // Runs the same write, zip, stream and task sequence as exportRiskInformJsons.
        try {

                FilesUtil.createFile(baseAddress + "/" + exportRiskInformVo.getName() + "/" + exportRiskInformVo.getName() + ".json");
                FilesUtil.writeToFile(baseAddress + "/" + exportRiskInformVo.getName() + "/" + exportRiskInformVo.getName() + ".json", exportRiskInformVo.getJson(), false);
                zipFile = this.templateConfig.getUploadFormCollectPath()+ "/export/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") +"/" + time  + ".zip";
                Ulog.info("baseAddress----" + baseAddress);
                Ulog.info("zipFile----" + zipFile);
                String zip = FileUtils.zip(baseAddress, zipFile, new String[]{".txt", ".json", ".xlsx", ".png", ".jpg", "jpeg", "gif", "mp4", "pdf"});
                Ulog.info("zip----" + zip);

                final File file = new File(zipFile);
                final FileInputStream in = new FileInputStream(file);
                final byte[] data = new byte[(int) file.length()];
                in.read(data);
                in.close();
                response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
                response.setContentType("application/octet-stream;charset=ISO8859-1");// 设置/这里是设置文件输出类型
                response.addHeader("Content-Length", "" + file.length());
                response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(time + ".zip", "UTF-8"));
                final OutputStream out = response.getOutputStream();
                out.write(data);
                out.flush();
                out.close();

                FilesUtil.delFile(baseAddress);

            String name = taskName.toString();
            task.setTaskName(name);
            task.setTaskState("FINISH");
            task.setFinishDate(new Date());
            task.setZipPath(zipFile);
            this.dao.save(task);
        } catch (Exception e) {
            e.printStackTrace();
            String s = taskName.toString();
            task.setTaskName(s);
            task.setTaskState("FAIL");
            task.setErrorInfo(e.getMessage());
            task.setFinishDate(new Date());
            this.dao.save(task);
            msg.setFailMsg("险种告知关系导出异常--->" + e.getMessage());
            return msg.msg();
        }
        // As with the id-based export, on success the response already carries the zip and null is returned.
        return null;
    }




    @Override
    public ReturnMsg uploadRiskInform(MultipartFile zipFile) {

        SipProductSyncTask task = new SipProductSyncTask();
        task.setCrtDate(new Date());
        //存放目录
        String pathName = this.templateConfig.getUploadFormCollectPath() + "/upload/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/"; // 存放地址
        //unzip文件
        Return msg = unzipFile(zipFile, pathName);
        // A Return marked unsuccessful by checkFile (wrong suffix or empty file) gets a generic
        // upload-failure message. An entry that escapes the folder does not come back this way; it
        // reaches the caller as the RuntimeException that unzipFile throws.
        if (!msg.isSuccessflag()) {
            msg.setFailMsg( new Message("6030004", "文件上传失败"));
            return msg.msg();
        }

        // 递归迭代目录下的json文件
        File importDir = new File(pathName);
        List<File> fileList = new ArrayList<>();
        getAllFiles(importDir, fileList, ".json");
        StringJoiner taskName = new StringJoiner(",");
        for(File jsonFile : fileList){
            // Decodes the file as UTF-8 and appends one char at a time, so the whole file is held
            // as one string before parsing.
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8");) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要的险种告知关系为"+txtStr);
                taskName.add(jsonFile.getName());

                // 先删除相同险种的已有数据，再保存导入的数据
                List<QsnRiskRelation> qsnRiskRelation = JsonUtils.json2List(txtStr,QsnRiskRelation.class);
                // Deletes every stored relation whose risk code appears anywhere in the file, then
                // saves the file's rows. A file containing codes A and B therefore replaces all
                // existing A and B rows, not just the ones with matching rrUuids.
                this.dao.delete(QsnRiskRelation.n().where().addIn(QsnRiskRelation.RISK_CODE,qsnRiskRelation.stream().map(QsnRiskRelation::getRiskCode).collect(Collectors.toList())).model());
                this.dao.save(qsnRiskRelation);


            } catch (Exception e) {
                // Returning here leaves the extracted folder in place and saves no task; rows from
                // files handled earlier in the loop have already been passed to the repository.
                Ulog.debug(e);
                Ulog.info("险种告知关系文件导入异常--->" + e.getMessage());
                msg.setFailMsg( "险种告知关系文件导入异常--->" + e.getMessage() );
                return msg.msg();
            }
        }

        FilesUtil.delFile(pathName);

        String context = taskName.toString();
        task.setFuncModule("QSNRISKRELATION");
        task.setTaskType("IMP");
        task.setTaskName("QsnRiskRelation");
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        this.dao.save(task);
        msg.setSuccessMsg("险种告知关系文件成功");
        return msg.msg();
    }


    /**
     * checkFile must succeed first; then the target folder is created, checkZipEntries scans every
     * entry name, and only then does FileUtils.unzip extract. Any exception in these later steps
     * is rethrown unchecked.
     */
    private Return unzipFile(MultipartFile file, String path) {

        String fileName = file.getOriginalFilename();
        long fileSize = file.getSize();

        Return msg = checkFile(fileName, fileSize);
        if (!msg.isSuccessflag()) {
            return msg;
        }
        try {
            File destFile = new File(path);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            checkZipEntries(file, path);
            FileUtils.unzip(file.getInputStream(), path);
            return msg;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves each entry against the target folder with getCanonicalPath, which folds away "..",
     * and requires the result to be the folder itself or inside it. With folder /up/x, the entry
     * "../a.json" resolves to /up/a.json, fails the prefix test and aborts before anything is
     * extracted.
     */
    private void checkZipEntries(MultipartFile file, String path) throws IOException {
        String basePath = new File(path).getCanonicalPath();
        // The trailing separator keeps a sibling such as /up/x2 from passing a startsWith check
        // against /up/x.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // ISO-8859-1 maps every byte to a char, so entry names that are not valid UTF-8 cannot
        // make the scan fail while it reads the entry headers.
        try (ZipInputStream zis = new ZipInputStream(file.getInputStream(), StandardCharsets.ISO_8859_1)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String target = new File(path, entry.getName()).getCanonicalPath();
                if (!target.equals(basePath) && !target.startsWith(basePrefix)) {
                    throw new IOException("zip entry outside of target directory: " + entry.getName());
                }
            }
        }
    }

    private Return checkFile(String fileName, long fileSize) {
        Return msg = new Return();
        // The checks do not return early, so one file can fail several of them, each setting a
        // fail message on the same Return.
        if (fileName.indexOf(".") < 0) {
            msg.setFailMsg(new Message("6030004", "只能上传扩展名为[.zip]的文件"));
        }
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        if (!ALLOW_SUFFIX.equals("." + suffix)) {
            msg.setFailMsg(new Message("6030004", "只能上传扩展名为[.zip]的文件"));
        }
        // A zero-byte upload fails here even when its name ends in .zip.
        if (fileSize <= 0) {
            msg.setFailMsg(new Message("6030004", "文件必须大于0KB"));
        }
        return msg;
    }



    /**
     * 获取指定路径下的指定后缀的文件
     * @param dir 文件夹
     * @param file 存储的文件信息
     * @param fileType 文件类型
     */
    public void getAllFiles(File dir, List<File> file,String fileType) {
        // Walks the tree depth first, recursing into subfolders and adding matching files to the
        // caller's list. The suffix test is case-sensitive, so "A.JSON" is skipped, while every
        // regular file, matching or not, is logged.
        File[] files =dir.listFiles();
        for(int i=0;i<files.length;i++){
            if (files[i].isDirectory()) {
                getAllFiles(files[i], file,fileType);
            } else {
                String fileName = files[i].getName();
                if (fileName.endsWith(fileType)) {
                    File strFileName = files[i];
                    file.add(strFileName);
                }
                Ulog.info(files[i]);
            }
        }
    }





}
