/*
 * Backs questionnaire ("paper") management: listing papers with optional filters and tags,
 * deleting papers with everything linked to them, exporting papers to a downloadable zip,
 * importing such a zip back, and caching paper detail and question data in CacheManager. Export
 * and import share a layout under TemplateConfig's upload path: one <paperUuid>.json per paper,
 * plus an optional <paperUuid>/fileList.txt of material records and a <paperUuid>/fileList/ folder
 * of material files. Import has to run in order: unpack and check the zip, merge each JSON into
 * the database, replace the material tables, then upload the material files. Each export and each
 * successful import is recorded as a SipProductSyncTask row.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.config.SyAccountConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.model.QsnPaperTemplate;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.service.FmAttributesTypeService;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.PaperConfigService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.base.service.SysDataService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.QueryUtils;
import com.jalnerix.base.utils.hwobs.HWYObsSDKUtis;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.base.vo.FmJsonAndValueVo;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.PaperQueryVo;
import com.jalnerix.base.vo.export.PaperAllInfo;
import com.jalnerix.flow.param.MaterialDataList;
import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.flow.service.IFmFlowService;
import com.jalnerix.inform.model.PaperInfoListObj;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.jalnerix.inform.param.QsnQuestionsInfo2;
import com.jalnerix.inform.service.QsnQuestionsService;
import com.jalnerix.inform.service.QsnTitleRelationService;
import com.jalnerix.issue.service.IWtIssueService;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.tags.service.impl.TagsServiceImpl;
import com.evvivex.cache.CacheManager;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 问卷管理
 */
@Component
public class PaperConfigServiceImpl implements PaperConfigService {

    /**
     * Repository used for every direct query, save and delete in this class, both SQL-string and
     * model-condition based.
     */
    @Autowired
    AbsModelRepository dao;
    @Autowired
    private TemplateConfig templateConfig;
    @Autowired
    DynamicFormService dynamicFormService;
    @Autowired
    private RuleUsedService ruleUsedService;
    @Autowired
    HWYObsSDKUtis hwyObsSDKUtis;
    @Autowired
    private ObsConfig obsConfig;
    @Autowired
    private SysDataService sysDataService;
    @Autowired
    FormTemplateService formTemplateService;
    @Autowired
    IFmFlowService iFmFlowService;
    @Autowired
    private IWtIssueService iWtIssueService;
    @Autowired
    private FmAttributesTypeService fmAttributesTypeService;
    @Autowired
    private TagsServiceImpl tagsService;
    @Autowired
    private QsnQuestionsService qsnQuestionsService;
    @Autowired
    private QsnTitleRelationService qsnTitleRelationService;
    @Autowired
    private SyAccountConfig syAccountConfig;

    /**
     * The only extension checkFile accepts for uploads; exportJson also appends it to the archive
     * path it writes.
     */
    private static final String ALLOW_SUFFIX = ".zip";


    /**
     * Resolves tag filters to paper uuids first, then builds a parameterised SQL string with one
     * "?" per value in list. It returns papers newest first, each with its tag relations attached.
     */
    @Override
    public ReturnMsg queryPaper(PaperQueryVo paperQueryVo) {
        String paperName = paperQueryVo.getPaperName();
        String paperType = paperQueryVo.getPaperType();
        String collId = paperQueryVo.getCollId();
        String deliveryPlatform = paperQueryVo.getDeliveryPlatform();
        Return msg =new Return();
        // Tag relations are looked up for the qsn_paper.paper_uuid column, so each returned
        // relationFk is a paper uuid.
        QueryTagsRelationParam tag=new QueryTagsRelationParam();
        tag.setRelationTab("qsn_paper");
        tag.setRelationField("paper_uuid");
        tag.setTagBelongs(paperQueryVo.getTagBelongs());
        tag.setTagsId(paperQueryVo.getTagIds());
        ReturnMsg msgTag = iWtIssueService.queryTagsRelation(tag);
        List<QueryTagsRelationReturn> tagsList = msgTag.getDataList(QueryTagsRelationReturn.class);
        // idList stays null and listMaps stays empty when no relation matches; the tag branch
        // below relies on that null/empty state to return an empty result early.
        List<String> idList=null;
        Map<String, List<QueryTagsRelationReturn>> listMaps = new HashMap<>();
        if (CollectionUtils.isNotEmpty(tagsList)){
            idList = tagsList.stream().map(QueryTagsRelationReturn::getRelationFk).collect(Collectors.toList());
             listMaps= tagsList.stream().collect(Collectors.groupingBy(QueryTagsRelationReturn::getRelationFk));
        }

        // The constant "where 1=1" lets every optional filter start with "and" whether or not an
        // earlier filter was added.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> list = new ArrayList<>();
        stringBuilder.append("select qsp.* ");
        stringBuilder.append("from qsn_paper qsp where 1=1 ");
        if (!StrUtils.isNull(collId)) {
            stringBuilder.append("and qsp.coll_id = ? ");
            list.add(collId);
        }
        // A comma-separated platform value becomes OR-ed LIKE tests; "a,b" yields "and (
        // qsp.delivery_platform like ?  or qsp.delivery_platform like ? )" with parameters %a% and
        // %b%.
        if (!StrUtils.isNull(deliveryPlatform)) {
            String deliveryPlatformList = (String) deliveryPlatform;
            String[] platformList = deliveryPlatformList.split(",");
            List<String> platformIdList = Arrays.asList(platformList);
            stringBuilder.append(" and ( ");
            for (int i = 0; i < platformIdList.size(); i++) {
                if (i == platformIdList.size() - 1) {
                    stringBuilder.append("qsp.delivery_platform like ? ");
                    list.add("%" + platformIdList.get(i) + "%");
                } else {
                    stringBuilder.append("qsp.delivery_platform like ?  or ");
                    list.add("%" + platformIdList.get(i) + "%");
                }
            }
            stringBuilder.append(")");
        }
        // When tag ids were requested but no relation matched, no paper can qualify, so an empty
        // successful list is returned without querying qsn_paper.
        if (CollectionUtils.isNotEmpty(paperQueryVo.getTagIds())){
            if (CollectionUtils.isEmpty(idList)) {
                List<QsnPaper> qsnPapers =new ArrayList<>();
                msg.setSuccessMsg(new Message("2010004", "查询成功"));
                msg.setDataList(qsnPapers, QsnPaper.class);
                return msg.msg();
            }
            // One placeholder is emitted per uuid and the uuid is added to list in the same order;
            // three ids give "( qsp.paper_uuid in ( ?,   ?,   ?  ))".
            stringBuilder.append("and ( qsp.paper_uuid in (");
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1) {
                    stringBuilder.append(" ?  ");
                }else {
                    stringBuilder.append(" ?,  ");
                }
                list.add(idList.get(i));
            }
            stringBuilder.append("))");
        }
        // allFlag "Y" turns off pagination so dao.findAll returns every matching row.
        boolean isPaginate = true;
        if ("Y".equals(paperQueryVo.getAllFlag())) {
            isPaginate = false;
        }
        // The lambdas below need an effectively final reference, and listMaps may have been
        // reassigned above.
        Map<String, List<QueryTagsRelationReturn>> finalListMaps = listMaps;
        // A search by name or type does not filter on data_flag; the plain listing in the else
        // branch returns only rows with data_flag "1".
        if (!StrUtils.isNull(paperName) || !StrUtils.isNull(paperType)) {
            if (!StrUtils.isNull(paperName)) {
                stringBuilder.append("and qsp.paper_name like ? ");
                list.add("%" + paperName + "%");
            }
            if (!StrUtils.isNull(paperType)) {
                stringBuilder.append("and qsp.paper_type like ? ");
                list.add("%" + paperType + "%");
            }
            stringBuilder.append("order by qsp.crt_date desc ＃NOTCHECK");
            List<QsnPaper> resultList = dao.findAll(
                    stringBuilder.toString(), QsnPaper.class,isPaginate, dao.args(list));
            resultList.stream().forEach(o-> {
                // Tags are attached only to papers that have at least one relation; other papers
                // keep whatever tags value the query produced.
                if (CollectionUtils.isNotEmpty(finalListMaps.get(o.getPaperUuid()))){
                    o.setTags(finalListMaps.get(o.getPaperUuid()));
                }
            });
            // Only the listed columns are put into the response data list.
            msg.setDataList4includes(resultList, QsnPaper.class,new String[] {
                    "paper_uuid",
                    "delivery_platform",
                    "paper_no",
                    "paper_name",
                    "paper_type",
                    "is_ty_inform",
                    "level_ty_inform",
                    "crt_user",
                    "crt_date",
                    "crt_date",
                    "status",
                    "effective_date",
                    "expiration_date",
                    "tags"
            });
        }else {
            // The data_flag parameter is added after all other filters so its position in list
            // matches its placeholder in the SQL.
            stringBuilder.append("and qsp.data_flag = ? ");
            list.add("1");
            stringBuilder.append("order by qsp.crt_date desc ＃NOTCHECK");
            List<QsnPaper> resultList= dao.findAll(
                    stringBuilder.toString(), QsnPaper.class, isPaginate, dao.args(list));
            resultList.stream().forEach(o-> {
                if (CollectionUtils.isNotEmpty(finalListMaps.get(o.getPaperUuid()))){
                    o.setTags(finalListMaps.get(o.getPaperUuid()));
                }
            });
            msg.setDataList4includes(resultList, QsnPaper.class,new String[] {
                    "paper_uuid",
                    "delivery_platform",
                    "paper_no",
                    "paper_name",
                    "paper_type",
                    "is_ty_inform",
                    "level_ty_inform",
                    "crt_user",
                    "crt_date",
                    "status",
                    "effective_date",
                    "expiration_date",
                    "tags"
            });
        }
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }
    /**
     * Expects param "paper_list" to hold maps that each carry "paper_uuid". Papers are processed
     * in list order, and the method stops with a failure at the first paper whose status is
     * "isActive"; papers earlier in the list have already been deleted by then.
     */
    @Override
    public ReturnMsg deletePaper(Map<String, Object> param) {
        Return msg = new Return();
        List<Map<String, Object>> proListParam = (List<Map<String, Object>>) param.get("paper_list");
        for (Map<String, Object> proMap : proListParam) {
            String paper_uuid = StrUtils.trimStr(proMap.get("paper_uuid"));
            QsnPaper qsnPaper = new QsnPaper();
            //查数据，检测启用状态
            qsnPaper.where().addEq(QsnPaper.PAPER_UUID,paper_uuid);
            QsnPaper qp=(QsnPaper)dao.findOne(qsnPaper);
            if(qp != null && Objects.equals(qp.getStatus(), "isActive")){
                msg.setFailMsg("已经启用的问卷，不能进行删除操作！");
                return msg.msg();
            }
            // The same model is then used as the delete condition for the paper row itself.
            qsnPaper.where().addEq(QsnPaper.PAPER_UUID,paper_uuid);
            dao.delete(qsnPaper);
            QsnPaperTemplate qsnPaperTemplate = new QsnPaperTemplate();
            qsnPaperTemplate.where().addEq(QsnPaperTemplate.PAPER_UUID, paper_uuid);
            List<QsnPaperTemplate> qsnPaperTemplateList = dao.findAll(qsnPaperTemplate);
            // For each template linked to the paper, the template row, its rule-usage links, the
            // rule-usage links of each of its attributes, and finally the attribute rows are
            // removed.
            for (QsnPaperTemplate paperTemplate : qsnPaperTemplateList) {
                FmTemplate fmTemplate = (FmTemplate) dao.findOne(
                        FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, paperTemplate.getTemplateId()).model());
                String templateId = fmTemplate.getTemplateId();
                dao.delete(FmTemplate.n().where().addEq(FmTemplate.TEMPLATE_ID, templateId).model());
                ruleUsedService.deleteByRelateFks(templateId, "fm_template");
                FmTemplateAttributes attr=new FmTemplateAttributes();
                attr.where().addEq(FmTemplateAttributes.TEMPLATE_ID,templateId);
                List<FmTemplateAttributes> allOldAttr = dao.findAll(attr);
                if (CollectionUtils.isNotEmpty(allOldAttr)){
                    for (FmTemplateAttributes attributes : allOldAttr) {
                        ruleUsedService.deleteByRelateFks(attributes.getAttrId(),"fm_template_attributes");
                    }
                }
                dao.delete(FmTemplateAttributes.n().where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId).model());
            }
            // Title relations and the paper-template links go last, after the loop above has read
            // the links to find the template ids.
            dao.delete(QsnTitleRelation.n().where().addEq(QsnTitleRelation.PAPER_UUID, paper_uuid).model());
            dao.delete(QsnPaperTemplate.n().where().addEq(QsnPaperTemplate.PAPER_UUID, paper_uuid).model());
        }
        msg.setSuccessMsg(new Message("2010005", "删除成功"));
        return msg.msg();
    }

    /**
     * Writes every requested paper and its materials into a timestamped folder, zips the folder,
     * and streams the zip to the response. The run is recorded as an "EXP" task that is "FINISH"
     * on success or "FAIL" with the error message; exceptions are not passed to the caller.
     */
    @Override
    public void exportJson(String paperUuids, HttpServletResponse response){
        SipProductSyncTask task=new SipProductSyncTask();
        task.setFuncModule("PAPER");
        task.setIsZipDel("1");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        StringJoiner joiner=new StringJoiner(",");
        String zipFile="";
        try {
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            // Folder is <uploadFormCollectPath>/export/<yyyy/MM/dd>/<millis>/; the zip built later
            // sits beside it as <millis>.zip, so the current millis keeps concurrent exports apart
            // unless they start in the same millisecond.
            String baseAddress=templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(),"yyyy/MM/dd")+ "/" + currentTimeMillis + "/";
            if (!StrUtils.isNull(paperUuids)){
                List<ExportDataVo> exportDataVos=new ArrayList<>();
                String[] paperUuidList = paperUuids.split(",");
                for (String paperUuid : paperUuidList) {
                    ExportDataVo exportDataVo=new ExportDataVo();

                    PaperAllInfo paperAllInfo =new PaperAllInfo();
                    // PaperAllInfo.load gathers the paper's data; the paper name is collected for
                    // the task name, and the uuid becomes the file name that uploadPaper later
                    // reads back as the paper id.
                    paperAllInfo.load(paperUuid);
                    joiner.add(paperAllInfo.getQsnPaper().getPaperName());
                    exportDataVo.setName(paperUuid);
                    exportDataVo.setJson(JsonUtils.toJson(paperAllInfo));
                    // The material list is derived from the serialised paper as a map, so it
                    // reflects exactly what is written into the JSON file.
                    MaterialDataList materialDataList = iFmFlowService.getMaterial(JsonUtils.json2Map(exportDataVo.getJson()));
                    exportDataVo.setMaterialDataList(materialDataList);
                    exportDataVos.add(exportDataVo);
                }
                // Removing "staticData/" from the configured upload URL gives the base that
                // material file names are fetched from.
                String syUploadUrl = syAccountConfig.getUploadUrl().replace("staticData/", "");
                for (ExportDataVo data : exportDataVos) {
                    FilesUtil.createFile(baseAddress + "/" + data.getName() + ".json");
                    FilesUtil.writeToFile(baseAddress + "/" + data.getName() + ".json", data.getJson(), false);
                    // Material files and fileList.txt are written only when the material list
                    // exists and names at least one file; otherwise the paper contributes just its
                    // JSON.
                    if (!StrUtils.isNull(data.getMaterialDataList())&&!data.getMaterialDataList().getStringSet().isEmpty()){
                        FilesUtil.createFile(baseAddress + "/" + data.getName() + "/fileList.txt");
                        FilesUtil.writeToFile(baseAddress + "/" + data.getName() + "/fileList.txt", JsonUtils.toJson(data.getMaterialDataList()), false);
                        data.getMaterialDataList().getStringSet().stream().forEach(o->{
                            FilesUtil.exportCommmon(syUploadUrl,o,baseAddress + "/" + data.getName() + "/fileList/" + o);
                        });
                    }
                }
            }
            zipFile = templateConfig.getUploadFormCollectPath() + "/export/" + DateUtils.date2String(new Date(),"yyyy/MM/dd") + "/" + currentTimeMillis + ALLOW_SUFFIX;
            Ulog.info("baseAddress----"+baseAddress);
            Ulog.info("zipFile----"+zipFile);
            // Only files with the listed endings are packed into the archive.
            String zip = FileUtils.zip(baseAddress,zipFile,new String[] {".txt",".json",".xlsx",".png",".jpg","jpeg","gif","mp4","pdf"});
            Ulog.info("zip----"+zip);
            File file = new File(zipFile);
            FileInputStream inputStream = new FileInputStream(file);
            // The whole archive is read into memory in one read, with its length narrowed to int,
            // before any response bytes are written.
            byte[] data = new byte[(int) file.length()];
            inputStream.read(data);
            inputStream.close();
            response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.addHeader("Content-Length", "" + file.length());
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(currentTimeMillis + ".zip", "UTF-8"));
            OutputStream stream = response.getOutputStream();
            stream.write(data);
            stream.flush();
            stream.close();
            // The working folder is removed, but the zip file stays on disk and its path is stored
            // on the task.
            FilesUtil.delFile(baseAddress);
            //成功导出
            String taskName = joiner.toString();
            task.setTaskName(taskName);
            task.setTaskState("FINISH");
            task.setFinishDate(new Date());
            task.setZipPath(zipFile);
            dao.save(task);
        } catch (Exception e) {
            e.printStackTrace();
            String taskName = joiner.toString();
            task.setTaskName(taskName);
            task.setTaskState("FAIL");
            task.setErrorInfo(e.getMessage());
            task.setFinishDate(new Date());
            dao.save(task);
        }
    }

    /**
     * Unpacks the uploaded zip into a fresh timestamped folder, merges each paper JSON into the
     * database, replaces material table rows, then uploads material files. Records an "IMP" task
     * only when it reaches the end.
     */
    @Override
    public ReturnMsg uploadPaper(MultipartFile zipFile) {
        SipProductSyncTask task=new SipProductSyncTask();
        task.setCrtDate(new Date());
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/" + DateUtils.date2String(new Date(),"yyyy/MM/dd")+ "/" + System.currentTimeMillis() + "/";
        Return msg = unzipFile(zipFile, pathName);
        // Any validation or path failure from unzipFile is reported with the generic upload
        // failure message, replacing the more specific one.
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004", "文件上传失败"));
            return msg.msg();
        }
        File importDir = new File(pathName);
        //获取需要读取的文件
        List<File> jsonList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        // Splits the unpacked files into JSON files to import and material files to upload.
        FilesUtil.getAllFiles(importDir, jsonList, fileList);
        Ulog.info("问卷管理导入获取需要读取的文件" + JsonUtils.toJson(jsonList));
        Ulog.info("问卷管理导入获取需要上传的素材" + JsonUtils.toJson(fileList));
        StringJoiner joiner=new StringJoiner(",");
        for (File jsonFile : jsonList) {
            // The file is read as UTF-8 one character at a time into a single string.
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8");) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String jsonStr = sb.toString();
                Ulog.info("需要导入的问卷数据为------->"+jsonStr);
                PaperAllInfo paperAllInfo =(PaperAllInfo) JsonUtils.json2Class(jsonStr, PaperAllInfo.class);
                PaperAllInfo dbPaperAllInfo =new PaperAllInfo();
                // The paper uuid is the file name up to its last dot, matching the
                // <paperUuid>.json naming used by exportJson.
                String paperUuid = jsonFile.getName().substring(0, jsonFile.getName().lastIndexOf("."));
                // The paper's current database state is loaded first so the imported data is
                // merged into it, not written on its own; the merged result is then saved.
                dbPaperAllInfo.load(paperUuid);
                String dbPaper = JsonUtils.toJson(dbPaperAllInfo);
                Ulog.info("查出来原来的问卷数据为------->"+dbPaper);
                dbPaperAllInfo.merge(paperAllInfo);
                dbPaper = JsonUtils.toJson(dbPaperAllInfo);
                Ulog.info("merger后的的问卷数据为------->"+dbPaper);
                dbPaperAllInfo.save();
                joiner.add(paperAllInfo.getQsnPaper().getPaperName());
            } catch (Exception e) {
                Ulog.error(e);
                e.printStackTrace();
                msg.setFailMsg(new Message("6050005", "导入失败"));
                return msg.msg();
            }
        }
        try {
            // Material table rows are replaced only after every paper JSON merged; an exception
            // here also returns failure.
            materialTableHandler(importDir);
        } catch (Exception e) {
            Ulog.error(e);
            msg.setFailMsg(new Message("6050005", "导入失败"));
            return msg.msg();
        }
        try {
            for (File pic : fileList) {
                String path = pic.getPath();
                String[] str = new String[0];
                String obsSplitPath = obsConfig.getObsSplitPath();
                // Only files whose path contains the configured split segment are uploaded; the
                // text after the last split match, minus the file name, is the target folder, e.g.
                // "/tmp/up/x/obs/a/b/pic.png" split on "obs" gives "/a/b/pic.png", then "/a/b".
                // Both split and replaceAll treat their argument as a regex.
                if (path.contains(obsSplitPath)) {
                    str = path.split(obsSplitPath);
                } else {
                    Ulog.info("问卷管理素材文件路径不含拆分路径，跳过--->" + path);
                    continue;
                }
                // 添加obs文件地址
                String filePath = str[str.length - 1];
                filePath = filePath.replaceAll("/" + pic.getName(), "");
                sysDataService.uploadFileById(pic, filePath, pic.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.debug(e);
            Ulog.info("问卷管理素材文件导入异常--->"+ e.getMessage());
        }
        // The extraction folder is deleted only on this success path.
        FilesUtil.delFile(pathName);
        String taskName = joiner.toString();
        task.setFuncModule("PAPER");
        task.setTaskType("IMP");
        task.setTaskName(taskName);
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        dao.save(task);
        msg.setSuccessMsg(new Message("6050004", "导入成功"));
        return msg.msg();
    }

    /**
     * For each fileList.txt under the import folder, replaces rows in five material tables. For
     * every table, existing rows with the imported ids are deleted and the imported rows saved, so
     * re-importing the same package overwrites instead of duplicating. Any failure is rethrown as
     * RuntimeException, which uploadPaper turns into an import failure.
     */
    public void materialTableHandler(File importDir) {
        List<File> fileList1=new ArrayList<>();
        getAllFiles(importDir,fileList1,"fileList.txt");
        for (File jsonFile : fileList1) {
            try (Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8");) {
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String txtStr = sb.toString();
                Ulog.info("需要导入的素材数据为"+txtStr);
                MaterialDataList scglMaterials = (MaterialDataList) JsonUtils.json2Class(txtStr, MaterialDataList.class);
                List<String> tagIds = scglMaterials.getScpzTags().stream().map(ScpzTags::getTagId).collect(Collectors.toList());
                // The delete is skipped for an empty id list, so no IN condition is built from
                // nothing; the save still runs with the empty list.
                if (!tagIds.isEmpty()){
                    dao.delete(ScpzTags.n().where().addIn(ScpzTags.TAG_ID, tagIds).model());
                }
                dao.save(scglMaterials.getScpzTags());

                List<String> authorizationIds = scglMaterials.getScglAuthorizeds().stream().map(ScglAuthorized::getAuthorizationId).collect(Collectors.toList());
                if (!authorizationIds.isEmpty()){
                    dao.delete(ScglAuthorized.n().where().addIn(ScglAuthorized.AUTHORIZATION_ID, authorizationIds).model());
                }
                dao.save(scglMaterials.getScglAuthorizeds());

                List<String> materialIds = scglMaterials.getScglMaterials().stream().map(ScglMaterial::getMaterialId).collect(Collectors.toList());
                if (!materialIds.isEmpty()){
                    dao.delete(ScglMaterial.n().where().addIn(ScglMaterial.MATERIAL_ID, materialIds).model());
                }
                dao.save(scglMaterials.getScglMaterials());

                List<String> relationUuids = scglMaterials.getScpzMaterialTagsRelations().stream().map(ScpzMaterialTagsRelation::getRelationUuid).collect(Collectors.toList());
                if (!relationUuids.isEmpty()){
                    dao.delete(ScpzMaterialTagsRelation.n().where().addIn(ScpzMaterialTagsRelation.RELATION_UUID, relationUuids).model());
                }
                dao.save(scglMaterials.getScpzMaterialTagsRelations());

                List<String> referencedIds = scglMaterials.getScpzReferences().stream().map(ScpzReference::getReferencedId).collect(Collectors.toList());
                if (!referencedIds.isEmpty()){
                    dao.delete(ScpzReference.n().where().addIn(ScpzReference.REFERENCED_ID, referencedIds).model());
                }
                dao.save(scglMaterials.getScpzReferences());
            } catch (Exception e) {
                System.out.println(e);
                Ulog.debug(e);
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Rebuilds the "InformData:" cache entry for the paper; a blank uuid fails before any lookup,
     * and a paper with no title relations throws BusinessException from setQsnQuestionsInfosCache.
     */
    @Override
    public ReturnMsg queryPaperCache(QsnPaper qsnPaper) {
        Return msg= new Return();
        String paperUuid = qsnPaper.getPaperUuid();
        if(StrUtils.isNull(paperUuid)){
            msg.setFailMsg(new Message("9999999", "失败"));
            return msg.msg();
        }
        this.setQsnQuestionsInfosCache(paperUuid);
        msg.setSuccessMsg(new Message("2010000", "成功"));
        return msg.msg();
    }

    /**
     * Clears both cache entries for a paper: the question-list entry and the detail entry keyed
     * "<paperType>:<paperUuid>:<templateId>", the same key queryPaperDetail builds. The detail
     * entry is only removed when the paper row exists, because its type is part of the key.
     */
    @Override
    public ReturnMsg cachePaperRemove(String paperUuid,String fmTemplateId) {
        Return msg= new Return();
        removeQsnQuestionsInfosCache(paperUuid);
        QsnPaper qsnPaper=(QsnPaper)dao.findOne(QsnPaper.n().where().addEq(QsnPaper.PAPER_UUID,paperUuid).model());
        if(qsnPaper!=null){
            CacheManager.remove(qsnPaper.getPaperType()+":"+paperUuid+":"+fmTemplateId);
        }
        msg.setSuccessMsg("清除缓存成功！");
        return msg.msg();
    }

    /**
     * Cache-aside read: returns the cached FmJsonAndValueVo for the paper/template pair if
     * present; otherwise builds it from the form template service, stores it as JSON, and returns
     * it.
     */
    @Override
    public ReturnMsg queryPaperDetail(String paperUuid,String fmTemplateId) {
        Return msg= new Return();
        if(StrUtils.isNull(paperUuid)||StrUtils.isNull(fmTemplateId)){
            msg.setFailMsg("id不能为空！");
            return msg.msg();
        }
        QsnPaper qsnPaper=new QsnPaper();
        qsnPaper.where().addEq(QsnPaper.PAPER_UUID,paperUuid);
        qsnPaper=(QsnPaper)dao.findOne(qsnPaper);
        FmTemplate fmTemplate=new FmTemplate();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID,fmTemplateId);
        fmTemplate=(FmTemplate) dao.findOne(fmTemplate);
        // Both the paper and the template must exist, since their fields form the cache key.
        if(StrUtils.isNull(qsnPaper)||StrUtils.isNull(fmTemplate)){
            msg.setFailMsg("未查到对应信息！");
            return msg.msg();
        }
        String cacheKey=qsnPaper.getPaperType()+":"+qsnPaper.getPaperUuid()+":"+fmTemplate.getTemplateId();
        String cacheJson=(String)CacheManager.get(cacheKey);
        if(!StrUtils.isNull(cacheJson)){
            FmJsonAndValueVo valueVo=(FmJsonAndValueVo) JsonUtils.json2Class(cacheJson,FmJsonAndValueVo.class);
            msg.setDataTable(new Object[] {valueVo});
            msg.setSuccessMsg(new Message("2010004", "查询成功"));
            return msg.msg();
        }
        // The paper row is fetched again and attached as the paper details of the built value.
        QsnPaper paperQuery=new QsnPaper();
        paperQuery.where().addEq(QsnPaper.PAPER_UUID,paperUuid);
        QsnPaper qsnPaperQuery=(QsnPaper)dao.findOne(paperQuery);
        //问卷信息
        FmJsonReqParam fmJsonReqParam=new FmJsonReqParam();
        fmJsonReqParam.setTemplateId(fmTemplateId);
        FmJsonAndValueVo fmJsonAndValueVo= formTemplateService.getPaperFormJsonAndValue(fmJsonReqParam);
        fmJsonAndValueVo.setPaperDetails(qsnPaperQuery);
        CacheManager.put(cacheKey,JsonUtils.toJson(fmJsonAndValueVo));
        msg.setDataTable(new Object[] {fmJsonAndValueVo});
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Runs the name/size checks, creates the target folder, checks every entry path, and only then
     * extracts. Any IO error is rethrown as RuntimeException, not returned as a failure message.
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
            if (!entriesStayInside(file, path)) {
                msg.setFailMsg(new Message("6030004", "文件上传失败"));
                return msg;
            }
            FileUtils.unzip(file.getInputStream(), path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return msg;
    }

    /**
     * Resolves each entry name against the target folder and accepts the archive only if every
     * canonical path equals the folder or lies below it, so names such as "../x" are rejected
     * before extraction.
     */
    private boolean entriesStayInside(MultipartFile file, String path) throws IOException {
        String base = new File(path).getCanonicalPath();
        // The trailing separator makes the prefix test match whole folder names: for base "/up/1",
        // "/up/10/x" fails because it does not start with "/up/1/".
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        // ISO-8859-1 maps every byte to a character, so entry names that are not valid UTF-8 can
        // still be read for this check.
        try (ZipInputStream zis = new ZipInputStream(file.getInputStream(), StandardCharsets.ISO_8859_1)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String target = new File(path, entry.getName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a Return whose failure message is set for a name without a dot, a suffix other than
     * "zip" (compared case-insensitively, so "a.ZIP" passes), or a size of zero or less. When
     * several checks fail, the last message set is the one kept.
     */
    private Return checkFile(String fileName, long fileSize) {
        Return msg =new Return();
        if(fileName.indexOf(".") < 0){
            msg.setFailMsg(new Message("6030004", "只能上传扩展名为["+ALLOW_SUFFIX+"]的文件"));
        }
        String suffix=fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase();
        if(!ALLOW_SUFFIX.equals("." + suffix)){
            msg.setFailMsg(new Message("6030004", "只能上传扩展名为["+ALLOW_SUFFIX+"]的文件"));
        }
        if(fileSize <= 0){
            msg.setFailMsg(new Message("6030004", "文件必须大于0KB"));
        }
        return msg;
    }

    /**
     * Recursively walks dir and appends to file every regular file whose name ends with type, e.g.
     * "fileList.txt" matches "x/fileList.txt" in any subfolder. Every regular file visited is
     * logged, whether it matches or not.
     */
    public void getAllFiles(File dir, List<File> file,String type) {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                getAllFiles(files[i], file,type);
            } else{
                String name = files[i].getName();
                if(name.endsWith(type)){
                    File file1 = files[i];
                    file.add(file1);
                }
                Ulog.info(files[i]);
            }
        }
    }


    /**
     * Builds the question list in the order returned by getQsnTitleRelationsOrderBy. Each related
     * question is followed by its child questions, and the list is stored with the paper under
     * "InformData:<paperUuid>". Throws BusinessException for a blank uuid or a paper with no title
     * relations, leaving the cache unchanged.
     */
    public void setQsnQuestionsInfosCache(String paperUuid) {
        if(StrUtils.isNull(paperUuid)) throw new BusinessException("入参paperUuid为空，请检查");
        QsnPaper qsnPaper=new QsnPaper();
        qsnPaper.where().addIn(QsnPaper.PAPER_UUID,new String[]{paperUuid});
        QsnPaper qsnPaper1 =(QsnPaper)dao.findOne(qsnPaper);
        // 获取问卷题目关联信息
        List<QsnTitleRelation> all =qsnTitleRelationService.getQsnTitleRelationsOrderBy(paperUuid);
        // 若不存在关联信息，则提示
        if(null!=all && !all.isEmpty()){
            List<QsnQuestionsInfo2> qsnQuestionsInfos = new ArrayList<>();
            // 若存在关联信息，分析题目关联信息，获取对应问题信息
            for (QsnTitleRelation qsnTitleRelation : all) {
                String qsnUuid = qsnTitleRelation.getQsnUuid();
                String childUuid = qsnTitleRelation.getChildUuid();
                qsnQuestionsService.queryQsnQuestionsInfo(paperUuid,qsnQuestionsInfos,qsnUuid);
                // QueryUtils is fetched from the Spring context on each iteration instead of being
                // injected.
                QueryUtils query=(QueryUtils)SpringContext.getBean(QueryUtils.class);
                //子节点问题
                List<QsnQuestions> childQsnList = query.queryChildQsnQuestions222(qsnUuid, childUuid);
                if(!childQsnList.isEmpty()){
                    for (QsnQuestions qsnQuestions : childQsnList) {
                        qsnQuestionsService.queryQsnQuestionsInfo(paperUuid,qsnQuestionsInfos,qsnQuestions.getQsnUuid());
                    }
                }
            }
            PaperInfoListObj paperInfoListObj1= new PaperInfoListObj();
            paperInfoListObj1.setQuestionInfoList(qsnQuestionsInfos);
            paperInfoListObj1.setQsnPaper(qsnPaper1);
            CacheManager.put("InformData:"+paperUuid,JsonUtils.toJson(paperInfoListObj1));
            return;
        }else {
            throw new BusinessException("此告知未关联题目，请检查");
        }
    }
    /**
     * Drops the entry written by setQsnQuestionsInfosCache; cachePaperRemove calls it before
     * clearing the detail entry.
     */
    public void removeQsnQuestionsInfosCache(String paperUuid) {
        CacheManager.remove("InformData:"+paperUuid);
    }

}
