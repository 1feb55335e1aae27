/*
 * Manages material records in scgl_material and the rows that hang off them. It queries with
 * optional filters, renames, soft-deletes by setting data_flag to "0", and adds a material
 * together with its authorization row after checking where the uploaded file sits and what its
 * suffix is. Materials are linked to tags through scpz_material_tags_relation rows keyed by
 * relate_tab and relate_field. Export writes a JSON dump and fetched files into a timestamped
 * folder, zips it into the response and deletes both, while the shared joiner field collects file
 * names for the failure task name. Import unzips an archive, replaces material, tag-link and
 * authorization rows from its JSON, sends the remaining files through sysDataService, and records
 * a SipProductSyncTask either way.
 */
package com.jalnerix.material.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.config.ObsConfig;
import com.jalnerix.base.config.SyAccountConfig;
import com.jalnerix.base.config.TemplateConfig;
import com.jalnerix.base.service.SyncService;
import com.jalnerix.base.service.SysDataService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.hwobs.HWYObsSDKUtis;
import com.jalnerix.base.vo.ExportDataVo;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzTags;
import com.jalnerix.material.param.AddMaterialsParam;
import com.jalnerix.material.param.DeleteMaterialsParam;
import com.jalnerix.material.param.QueryMaterialsParam;
import com.jalnerix.material.param.SaveScpzTagsMaterialRelationparam;
import com.jalnerix.material.param.SaveScpzTagsMaterialparam;
import com.jalnerix.material.service.IAuthorizedService;
import com.jalnerix.material.service.IMaterialManagerService;
import com.jalnerix.material.vo.MaterialVo;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.jalnerix.tags.service.ITagsService;
import com.evvivex.context.ThreadLocalContext;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MaterialManagerServiceImpl implements IMaterialManagerService {
    @Autowired
    AbsModelRepository dao;
    @Autowired
    private TemplateConfig templateConfig;
    @Autowired
    private HWYObsSDKUtis hwyObsSDKUtis;
    @Autowired
    private ObsConfig obsConfig;
    @Autowired
    private SyncService syncService;
    @Autowired
    private ITagsService tagsService;
    @Autowired
    private IAuthorizedService authorizedService;
    @Autowired
    private SysDataService sysDataService;
    @Autowired
    private SyAccountConfig syAccountConfig;
    /**
     * Prepended directly, with no separator added, to the material URL in addMaterial to form the
     * stored file_path.
     */
    @Value("${uploadFileDomainPath}")
    private String uploadFileDomainPath;

    /**
     * Suffix whitelist for addMaterial. Matching is exact and case-sensitive, so only all-upper or
     * all-lower forms pass: "png" and "PNG" are accepted, but "Png" is not.
     */
    private static final List<String> FILE_TYPE_LIST =
            new ArrayList<>(Arrays.asList("GIF", "JPG", "JPEG", "PNG", "MP4", "PDF","HTML", "gif", "jpg", "jpeg", "png", "mp4", "pdf","html"));

    /**
     * 10 * 1024 * 1024 = 10485760 bytes; the int product fits without overflow before it is
     * widened to long.
     */
    private static final long FILE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Together with relate_field, this names the owning table and key column on every material
     * relation row, so tag lookups, duplicate skips and deletes all match on these two values.
     */
    private static final String relate_tab = "scgl_material";
    private static final String relate_field = "material_id";

    /**
     * Instance-level accumulator shared across calls. exportNew replaces it at the start of each
     * run, saveData appends every exported file name, and handleExportException reads it for the
     * task name; exportNew is synchronized so two exports on the shared service instance do not
     * interleave on it.
     */
    StringJoiner joiner = new StringJoiner(",");

    /**
     * Serves both as the folder name under the export base and as the JSON file's base name,
     * giving material_export/material_export.json.
     */
    private static final String MATERIAL_EXPORT_NAME = "material_export";

    /**
     * Subfolder of material_export into which saveData has downloadFiles place the material and
     * certificate files.
     */
    private static final String FILE_LIST_DIR = "fileList";


    /**
     * 查询素材
     *
     * @param queryMaterialsParam
     * @return
     */

    @Override
    public ReturnMsg queryMaterial(QueryMaterialsParam queryMaterialsParam) {
        // Builds one SQL statement with positional placeholders. Each optional filter appends its
        // clause and its value in the same order, so sqlParam must stay aligned with the ? marks.
        // The left join keeps materials that have no scgl_authorized row; their authorization
        // columns come back null.
        Return msg = new Return();
        StringBuilder sql = new StringBuilder();
        List<String> sqlParam = new ArrayList();
        sql.append("select sm.material_id, " +
                "       sm.material_name, " +
                "       sm.file_resolution, " +
                "       sm.file_size, " +
                "       sm.file_format, " +
                "       sm.is_share, " +
                "       sm.is_authorized, " +
                "       sm.file_name, " +
                "       sm.reference_count, " +
                "       sa.authorization_id, " +
                "       sa.expiration_date, " +
                "       sm.file_path, " +
                "       sm.material_source, " +
                "       sa.certificate_file_name " +
                "  from scgl_material sm " +
                "   left join scgl_authorized sa " +
                "     on sm.material_id = sa.material_id " +
                "  where sm.data_flag = ? ");
        // Only rows with data_flag "1" are listed; deleteMaterials sets "0", so soft-deleted
        // materials drop out here.
        sqlParam.add("1");
        //素材名称
        if (!StrUtils.isNull(queryMaterialsParam.getMaterialName())) {
            sql.append("and sm.material_name like ? ");
            // The name is wrapped in % on both sides for a contains match, e.g. "logo" becomes
            // "%logo%".
            sqlParam.add("%" + queryMaterialsParam.getMaterialName() + "%");
        }
        if (!StrUtils.isNull(queryMaterialsParam.getFileName())) {
            sql.append("and sm.file_name like ? ");
            sqlParam.add("%" + queryMaterialsParam.getFileName() + "%");
        }
        //素材类型
        if (!StrUtils.isNull(queryMaterialsParam.getMaterialFileType())) {
            // "pic" expands to four lower-case suffixes matched exactly, so rows whose
            // material_file_type was stored as "PNG" or "JPG" are not returned by this filter. Any
            // other value is compared as given.
            if(queryMaterialsParam.getMaterialFileType().equals("pic")){
                sql.append("and sm.material_file_type in (?,?,?,?) ");
                sqlParam.add("gif");
                sqlParam.add("jpg");
                sqlParam.add("png");
                sqlParam.add("jpeg");
            }
            else{
                sql.append("and sm.material_file_type = ? ");
                sqlParam.add(queryMaterialsParam.getMaterialFileType());
            }

        }
        //使用场景
        if (!StrUtils.isNull(queryMaterialsParam.getUseSce())) {
            sql.append("and sm.use_sce = ? ");
            sqlParam.add(queryMaterialsParam.getUseSce());
        }

        //是否授权
        if (!StrUtils.isNull(queryMaterialsParam.getIsAuthorize())) {
            sql.append("and sm.is_authorized = ?");
            sqlParam.add(queryMaterialsParam.getIsAuthorize());
        }

        //是否过期
        if (!StrUtils.isNull(queryMaterialsParam.getIsExpire())) {
            // A null expiration_date satisfies neither comparison, so with isExpire "1" or "0"
            // materials without an authorization date are excluded. Any other value adds no
            // clause.
            if(queryMaterialsParam.getIsExpire().equals("1")){
                sql.append("and sa.expiration_date < now()");
            }
            if(queryMaterialsParam.getIsExpire().equals("0")){
                sql.append("and sa.expiration_date >= now()");
            }

        }

        sql.append("order by sm.crt_date desc");
        List<Map<String, Object>> mapList = dao.findAll(sql.toString(), true, dao.args(sqlParam));
        //按素材id查询关联的标签(标签id、标签名称)，放入每条素材记录中
        mapList.stream().forEach(o -> {
            // Runs one extra query per material row. The "tags" key, holding tag_id and tag_name
            // maps, is added only when at least one tag is linked, so readers must treat a missing
            // key as no tags.
            String tagSql = "select st.tag_id,st.tag_name " +
                    "  from scpz_material_tags_relation smtr, scpz_tags st " +
                    " where smtr.tag_id = st.tag_id " +
                    "   and smtr.relation_fk = ? " +
                    "   and smtr.relation_tab = ? ";
            List<String> tagSqlParam = new ArrayList<>();
            tagSqlParam.add((String) o.get("material_id"));
            // Same literal as relate_tab, so only relations written for materials are joined.
            tagSqlParam.add("scgl_material");

            List<Map<String, Object>> tagList = dao.findAll(tagSql, false, dao.args(tagSqlParam));
            if(tagList.size()>0){
                o.put("tags", tagList);
            }

        });
        msg.setDataList(mapList);
        return msg.msg();
    }


    /**
     * 重命名-修改
     *
     * @param materialId
     * @param materialName
     * @return
     */
    @Override
    public ReturnMsg updateMaterialName(String materialId, String materialName) {
        Return msg = new Return();
        // The update is keyed only by material_id with no data_flag condition, so soft-deleted
        // rows are renamed too; unlike addMaterial, no name-uniqueness check is made here.
        if (StrUtils.isNull(materialId)) {
            return msg.setFailMsg("素材id不能为空").msg();
        }
        if (StrUtils.isNull(materialName)) {
            return msg.setFailMsg("素材名称不能为空").msg();
        }
        dao.update(ScglMaterial.n().setMaterialName(materialName).where().addEq(ScglMaterial.MATERIAL_ID, materialId).model());
        return msg.setSuccessMsg("修改成功").msg();
    }


    /**
     * 批量删除materialId
     *
     * @param deleteMaterialsParam
     * @return
     */
    @Override
    public ReturnMsg deleteMaterials(DeleteMaterialsParam deleteMaterialsParam) {
        Return msg = new Return();
        // A null or empty id list is rejected before any update is built.
        if (ObjectUtil.isEmpty(deleteMaterialsParam.getMaterialIds())) {
            return msg.setFailMsg("素材id不能为空").msg();
        }
        // Soft delete: rows stay but data_flag becomes "0", which hides them from queryMaterial
        // and frees their name for addMaterial's duplicate check. Tag relations and authorization
        // rows are left as they are.
        ScglMaterial scglMaterial = new ScglMaterial();
        scglMaterial.setDataFlag("0");
        scglMaterial.where().addIn(ScglMaterial.MATERIAL_ID, deleteMaterialsParam.getMaterialIds());
        dao.update(scglMaterial);

        return msg.setSuccessMsg("删除成功").msg();
    }

    /**
     * 新增单个素材-obs
     *
     * @param addMaterialsParam
     * @return
     * @throws IOException
     */
    @Override
    public ReturnMsg addMaterial(AddMaterialsParam addMaterialsParam) throws IOException {
        // Checks run in this order: required fields, name uniqueness among live materials, file
        // location, file size, suffix, optional certificate suffix. Only after all of them pass
        // are the material and its authorization row written.
        Return msg = new Return();

        //1.素材的key和素材的url都不能为空
        if (StrUtils.isNull(addMaterialsParam.getMaterialKey()) || StrUtils.isNull(addMaterialsParam.getMaterialUrl())) {
            return msg.setFailMsg("上传素材文件不能为空").msg();
        }

        if (StrUtils.isNull(addMaterialsParam.getMaterialName())) {
            return msg.setFailMsg("素材名称不能为空").msg();
        }
        if (StrUtils.isNull(addMaterialsParam.getExpirationDate())) {
            return msg.setFailMsg("素材到期日不能为空").msg();
        }

        // 2.素材名称不能重复
        List<ScglMaterial> scglMaterials = dao.findAll(ScglMaterial.n().where().addEq(ScglMaterial.MATERIAL_NAME, addMaterialsParam.getMaterialName())
                .addEq(ScglMaterial.DATA_FLAG, "1").model());
        // Only live rows (data_flag "1") count as duplicates, so a name used by a soft-deleted
        // material can be reused.
        if (scglMaterials.size() > 0) {
            return msg.setFailMsg("素材名称不能重复").msg();
        }

        //3.获取原始文件大小
        Path materialPath = resolveUploadedFile(addMaterialsParam.getMaterialUrl());
        // Null means the URL, once made absolute and normalized, lies outside the upload root.
        if (materialPath == null) {
            return msg.setFailMsg("上传素材文件路径不正确").msg();
        }
        // getFileSize(InputStream) reads this stream fully and closes it. A missing file makes
        // Files.newInputStream throw an IOException, which leaves through the method's throws
        // clause before anything is saved.
        InputStream inStream = new BufferedInputStream(Files.newInputStream(materialPath));
        long fileSize = getFileSize(inStream);

        //4.文件类型有限制，gif,jpg,jpeg,png,mp4,pdf,html格式
        String fileType = splitFileType(addMaterialsParam.getMaterialUrl());
        // The suffix comes from the URL text, not the file content: "dir/a.b.PNG" yields "PNG",
        // which passes, while "dir/a.Png" fails.
        Optional<String> any = FILE_TYPE_LIST.stream().filter(x -> StringUtils.equals(x, fileType)).findAny();
        if (!any.isPresent()) {
            msg.setFailMsg("上传的素材类型不是GIF,JPG,JPEG,PNG,mp4,pdf,html格式");
            return msg.msg();
        }


        ScglMaterial scglMaterial = new ScglMaterial();
        // Copies same-named properties from the request into the entity; the setters below
        // overwrite any copied values for those fields.
        BeanUtils.copyProperties(addMaterialsParam, scglMaterial);
        //5. 默认授权证书上传为否，如果需要上传授权证书，就需要更改为是
        scglMaterial.setIsAuthorized("0");
        //判断授权证书是否需要上传（authorizedUrl为授权证书地址）
        if (!StrUtils.isNull(addMaterialsParam.getAuthorizedUrl())) {
            // The certificate URL must end in exactly "PDF" or "pdf"; other suffixes or mixed case
            // are rejected before anything is saved.
            String fileAuthorizationTyoe = splitFileType(addMaterialsParam.getAuthorizedUrl());
            if (!StringUtils.equals(fileAuthorizationTyoe, "PDF") && !StringUtils.equals(fileAuthorizationTyoe, "pdf")) {
                msg.setFailMsg("上传的授权证书类型不是pdf格式");
                return msg.msg();
            }
            // isAuthorized becomes "1" only when a certificate URL was given and passed the suffix
            // check; otherwise it stays "0".
            scglMaterial.setIsAuthorized("1");
        }

        //配置新增对象


        String materialId = UUID.shortUUID();
        // The same suffix is stored as both file_format and material_file_type, keeping its
        // original case, which matters for queryMaterial's "pic" filter.
        scglMaterial.setFileFormat(fileType);
        // file_name holds the material key; export later uses it as the file name to fetch and as
        // part of the task name.
        scglMaterial.setFileName(addMaterialsParam.getMaterialKey());
        scglMaterial.setUseSce(addMaterialsParam.getUseSce());
        //文件大小
        scglMaterial.setFileSize(getFileSize(fileSize));
        // The same generated id is reused for the authorization row below, which is what links the
        // two tables.
        scglMaterial.setMaterialId(materialId);
        //上传到obs文件的路径
        scglMaterial.setFilePath(uploadFileDomainPath + addMaterialsParam.getMaterialUrl());
        //素材的类型
        scglMaterial.setMaterialFileType(fileType);

        // The material row is saved before the authorization row, so queryMaterial's left join
        // finds it even if the second save fails.
        dao.save(scglMaterial);


        // An authorization row is saved for every new material, even without a certificate,
        // because it carries the required expiration date that queryMaterial's expiry filter
        // reads. Certificate name and path may be null.
        ScglAuthorized scglAuthorized = new ScglAuthorized();
        //素材id
        scglAuthorized.setMaterialId(materialId);
        //授权证书文件名称
        scglAuthorized.setCertificateFileName(addMaterialsParam.getAuthorizedKey());
        // The upload time is set when authorizedKey is present, whereas isAuthorized was decided
        // by authorizedUrl.
        if (!StrUtils.isNull(addMaterialsParam.getAuthorizedKey())) {
            Timestamp ts = new Timestamp(System.currentTimeMillis());
            //授权证书上传时间
            scglAuthorized.setAuthorizationDate(ts);
        }
        scglAuthorized.setAuthorizationId(UUID.shortUUID());
        //授权证书到期时间
        scglAuthorized.setExpirationDate(addMaterialsParam.getExpirationDate());
        //授权证书文件路径
        scglAuthorized.setCertificateFilePath(addMaterialsParam.getAuthorizedUrl());
        dao.save(scglAuthorized);

        msg.setSuccessMsg("新增成功");
        // Returns the saved entity so the caller gets the generated materialId and the computed
        // size and path.
        msg.setDataTable(new Object[]{scglMaterial});
        return msg.msg();
    }


    /**
     * 解析上传文件路径，仅允许位于上传根目录下的文件
     *
     * @param fileUrl
     * @return 文件路径，不在上传根目录下时返回null
     */
    private Path resolveUploadedFile(String fileUrl) {
        // Root and target are both made absolute and normalized before comparing, so ".." segments
        // are collapsed first. With root "/data/up", "/data/up/x/../a.png" becomes
        // "/data/up/a.png" and is accepted, while "/data/up/../other/a" becomes "/data/other/a"
        // and yields null. Path.startsWith compares whole name elements, so "/data/up2/a.png" is
        // not under "/data/up". A relative URL resolves against the working directory; a null root
        // makes that directory the root.
        String root = templateConfig.getUploadFormCollectPath();
        Path base = Paths.get(root == null ? "" : root).toAbsolutePath().normalize();
        Path target = Paths.get(fileUrl).toAbsolutePath().normalize();
        return target.startsWith(base) ? target : null;
    }

    /**
     * Writes bytes to root/upload/ + type + yyyy/MM/dd + /fileName; type is joined to the date
     * with no separator. Any exception while writing is printed and not rethrown, and the returned
     * path is built from the inputs alone.
     */
    private String uploadFile(byte[] bytes, String type, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;

        String filePath = templateConfig.getUploadFormCollectPath() + "/upload/" + type + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/";
        File f = new File(filePath);
        if (!f.getParentFile().exists() || !f.isDirectory()) {
            f.getParentFile().mkdirs();
        }
        try {
            File dir = new File(filePath);
            if (!dir.exists() && dir.isDirectory()) {
                dir.mkdirs();
            }
            file = new File(filePath + "/" + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream first flushes its buffer into fos; fos is then closed
            // separately in its own guard.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return filePath + fileName;
    }


    /**
     * 把文件大小gb/mb/kb
     * @param size
     * @return
     */
    private String getFileSize(long size) {
        // Integer division truncates, and each unit needs strictly more than its size. 1536 bytes
        // gives "1KB"; 1048576 (exactly 1 MiB) is not > 1024*1024, so it gives "1024KB"; 1024
        // gives "1024B". 1024*1024*1024 is 1073741824, which fits in int before the comparison
        // with long.
        String fileSize = "";
        if(size > 1024*1024*1024){
            fileSize = size/(1024*1024*1024)+"GB";
        }
        else if(size > 1024*1024){
            fileSize = size/(1024*1024)+"MB";
        }
        else if(size > 1024){
            fileSize = size/1024+"KB";
        }
        else {
            fileSize = size+"B";
        }
        return fileSize;

    }


    /**
     * 得到文件的后缀
     *
     * @param s
     * @return
     */
    private String splitFileType(String s) {
        // Returns the text after the last dot: "a/b.c.png" gives "png". With no dot the whole
        // string comes back, e.g. "readme" yields "readme", which then fails the FILE_TYPE_LIST
        // check.
        String[] split = s.split("\\.");
        return split[split.length - 1];
    }


    // ********************************************************************************************************
    // ********************************************标签条码新增**************************************************

    /**
     * 标签条码新增
     *
     * @param tagName  标签名称
     * @param tagCategories 标签分类
     * @return
     */
    @Override
    public ReturnMsg insertScpzTags(String tagName, String tagCategories) {
        // Validation order: blank name, UTF-8 byte length, default category, exact-name
        // uniqueness; then the tag is saved with a generated short id.
        Return msg = new Return();
        // 判断是否为null、空字符串、空格字符串
        boolean nullStr = StrUtils.isNull(tagName);
        if(nullStr){
            msg.setFailMsg("标签名称不能为空！");
            return msg.msg();
        }
        // The limit is in bytes, not characters. ASCII letters take one byte each, so 32 of them
        // pass; common Chinese characters take three bytes in UTF-8, so 10 pass (30 bytes) but 11
        // (33 bytes) fail.
        int length = tagName.getBytes(Charset.forName("UTF-8")).length;
        if(length > 32){
            msg.setFailMsg("标签名称不能超32字符！");
            return msg.msg();
        }
        if (StrUtils.isNull(tagCategories)) {
            // A blank category is replaced by a fixed default category instead of being rejected.
            tagCategories = "自定义标签";
        }
        ScpzTags scpzTags = new ScpzTags();
        // Uniqueness is checked by exact name across all categories, so the same name cannot exist
        // under two categories.
        scpzTags.where().addEq(ScpzTags.TAG_NAME, tagName);
        List<ScpzTags> all = dao.findAll(scpzTags);
        if (!ObjectUtils.isEmpty(all)) {
            msg.setFailMsg("标签名称已存在，无需重复录入");
            return msg.msg();
        }
        ScpzTags scpzTags1 = new ScpzTags();
        String uUid = UUID.shortUUID();
        scpzTags1.setTagId(uUid);
        scpzTags1.setTagName(tagName);
        scpzTags1.setTagCategories(tagCategories);
        dao.save(scpzTags1);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }

    /**
     * 标签查询：根据名称模糊查询
     *
     * @param tagName
     * @return
     */
    @Override
    public ReturnMsg queryScpzTags(String tagName) {
        // With a blank tagName all tags are listed; otherwise the name filter goes through
        // addLike. Either way results are ordered newest first by crt_date.
        Return msg = new Return();
        ScpzTags scpzTags = new ScpzTags();
        scpzTags.where().setCheckWhere(false);
        if (!StrUtils.isNull(tagName)) {
            scpzTags.where().addLike(ScpzTags.TAG_NAME, tagName);
        }
        scpzTags.setOrderBy(ScpzTags.CRT_DATE.desc());
        List<ScpzTags> scpzTagsList = dao.findAll(scpzTags);
        msg.setDataList(scpzTagsList, ScpzTags.class);
        return msg.msg();
    }


    /**
     * 素材名称标签管理，素材和tagid批量关联保存
     * @param saveScpzTagsMaterialparam
     * @return
     */
    @Override
    public ReturnMsg saveScpzTagsMaterialVo(SaveScpzTagsMaterialparam saveScpzTagsMaterialparam) {
        // Adds every material × tag pair from the two lists, e.g. 2 materials and 3 tags give up
        // to 6 relation rows. Existing pairs are skipped, so repeating a call adds nothing new.
        // Validation happens inside the loops, so a bad id found later returns failure after
        // earlier pairs are already saved. On success the message carries no text.
        Return msg = new Return();
        if (saveScpzTagsMaterialparam == null){
            msg.setFailMsg("数据传输为空!");
            return msg.msg();
        }

        if(StrUtils.isNull(saveScpzTagsMaterialparam.getTagBelongs())){
            msg.setFailMsg("标签归属不能为空！");
            return msg.msg();
        }
        for(String materialId : saveScpzTagsMaterialparam.getMaterialId()){
            if(StrUtils.isNull(materialId)){
                msg.setFailMsg("素材ID不能为空！");
                return msg.msg();
            }

            ScglMaterial scglMaterial = new ScglMaterial();
            scglMaterial.where().addEq(ScglMaterial.MATERIAL_ID,materialId);
            // Lookup is by id only, with no data_flag condition, so soft-deleted materials can
            // still be tagged.
            ScglMaterial scglMaterial1 = (ScglMaterial) dao.findOne(scglMaterial);
            if(ObjectUtils.isEmpty(scglMaterial1)){
                msg.setFailMsg("素材id:"+materialId+"不存在");
                return msg.msg();
            }
            for(String tagsId : saveScpzTagsMaterialparam.getTagsId()){
                if(StrUtils.isNull(tagsId)){
                    msg.setFailMsg("标签ID不能为空！");
                    return msg.msg();
                }
                ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
                ScpzTags scpzTags = new ScpzTags();
                scpzTags.where().addEq(ScpzTags.TAG_ID,tagsId);
                List<ScpzTags> scpzTagsList = dao.findAll(scpzTags);
                // isEmpty() and size() == 0 are the same test; either means the tag id is unknown.
                if(scpzTagsList.isEmpty()||scpzTagsList.size() == 0){
                    msg.setFailMsg("标签id:"+tagsId+"不存在");
                    return msg.msg();
                }

                // The same object first serves as the four-condition existence probe; when nothing
                // matches, it is filled in and saved as the new row.
                scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.TAG_ID,tagsId);
                scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FK,materialId);
                scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD,relate_field);
                scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB,relate_tab);
                List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation);

                // 已关联的跳过
                if(!scpzMaterialTagsRelationList.isEmpty()&&scpzMaterialTagsRelationList.size()>0){
                    continue;
                }
                // Each new link gets a fresh uuid, the fixed table and field names, and the
                // request's tag_belongs value.
                String uUid = UUID.shortUUID();
                scpzMaterialTagsRelation.setRelationFk(materialId);
                scpzMaterialTagsRelation.setTagId(tagsId);
                scpzMaterialTagsRelation.setRelationUuid(uUid);
                scpzMaterialTagsRelation.setRelationTab(relate_tab);
                scpzMaterialTagsRelation.setRelationField(relate_field);
                scpzMaterialTagsRelation.setTagBelongs(saveScpzTagsMaterialparam.getTagBelongs());
                dao.save(scpzMaterialTagsRelation);
            }
        }
        return msg.msg();
    }

    /**
     * 素材名称标签管理，素材和tagid批量关联保存(先删除，后新增)
     * @param save
     */
    @Override
    public ReturnMsg saveScpzMaterialTagsRelation(SaveScpzTagsMaterialRelationparam save) {

        // Replace semantics. The material and every tag id are validated before anything is
        // deleted, so an invalid tag leaves existing links intact; then all links for the material
        // are removed and one row is inserted per listed id. An empty tag list removes all links.
        // Repeated ids in the list produce repeated rows, since nothing is skipped here.
        Return msg = new Return();
        if (save == null){
            msg.setFailMsg("数据传输为空!");
            return msg.msg();
        }
        if(StrUtils.isNull(save.getMaterialId())){
            msg.setFailMsg("素材id不能为空！");
            return msg.msg();
        }
        ScglMaterial scglMaterial = new ScglMaterial();
        scglMaterial.where().addEq(ScglMaterial.MATERIAL_ID,save.getMaterialId());
        ScglMaterial scglMaterial1 = (ScglMaterial) dao.findOne(scglMaterial);
        if(ObjectUtils.isEmpty(scglMaterial1)){
            msg.setFailMsg("素材id:" + save.getMaterialId()+"不存在");
            return msg.msg();
        }
        for(String tagsId : save.getTagsId()){
            if(StrUtils.isNull(tagsId)){
                msg.setFailMsg("标签ID不能为空！");
                return msg.msg();
            }
            ScpzTags checkTags = new ScpzTags();
            checkTags.where().addEq(ScpzTags.TAG_ID,tagsId);
            if(dao.findAll(checkTags).isEmpty()){
                msg.setFailMsg("标签id:"+tagsId+"不存在");
                return msg.msg();
            }
        }
        ScpzMaterialTagsRelation scpzMaterialTagsRelation1 = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FK,save.getMaterialId());
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD,relate_field);
        scpzMaterialTagsRelation1.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB,relate_tab);
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation1);
        // The delete uses the same three conditions as the query above and runs only when at least
        // one link exists.
        if(!scpzMaterialTagsRelationList.isEmpty()&&scpzMaterialTagsRelationList.size()>0){
            dao.delete(ScpzMaterialTagsRelation.n().where()
                    .addEq(ScpzMaterialTagsRelation.RELATION_FK,save.getMaterialId())
                    .addEq(ScpzMaterialTagsRelation.RELATION_FIELD,relate_field)
                    .addEq(ScpzMaterialTagsRelation.RELATION_TAB,relate_tab).model());
        }

        // 每个标签ID已在删除前校验
        for(String tagsId : save.getTagsId()){
            ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
            String uUid = UUID.shortUUID();
            scpzMaterialTagsRelation.setRelationFk(save.getMaterialId());
            scpzMaterialTagsRelation.setTagId(tagsId);
            scpzMaterialTagsRelation.setRelationUuid(uUid);
            scpzMaterialTagsRelation.setRelationTab(relate_tab);
            scpzMaterialTagsRelation.setRelationField(relate_field);
            scpzMaterialTagsRelation.setTagBelongs(save.getTagBelongs());
            dao.save(scpzMaterialTagsRelation);
        }
        return msg.msg();
    }


    /**
     * 素材下载 ----- 单文件下载
     * @param request
     * @param response
     * @param filePath
     * @return
     * @throws IOException
     */
    @Override
    public ReturnMsg downloadMaterial(HttpServletRequest request, HttpServletResponse response,String filePath) throws IOException {
        // The path must resolve under the upload root; a blank path maps to null and is rejected
        // with the same message.
        Return msg = new Return();

        Path materialPath = StrUtils.isNull(filePath) ? null : resolveUploadedFile(filePath);
        if (materialPath == null) {
            return msg.setFailMsg("文件路径不正确").msg();
        }
        File file = materialPath.toFile();
        if(StrUtils.isNull(filePath)){
            msg.setFailMsg("文件路径不能为空！");
        }
        // The file name is placed unencoded into the Content-Disposition header, and a CR or LF
        // would break that header line, so such names are refused.
        if (file.getName().contains("\r") || file.getName().contains("\n")) {
            msg.setFailMsg("文件名含有非法字符！");
            return msg.msg();
        }
        // Headers are set before the output stream is used, because they cannot change once body
        // bytes are committed.
        response.setContentType("multipart/form-data");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Content-Disposition", "attachment;filename=" + file.getName());
        OutputStream out = response.getOutputStream();
        // 以流的形式下载文件。
        FileInputStream fileInput = new FileInputStream(file);
        // Copies in 1024-byte chunks until read returns -1. Exceptions during the copy are printed
        // and not rethrown, and both streams are closed in finally.
        try {
            out = response.getOutputStream();
            byte[] buffer = new byte[1024];
            int b = 0;
            while ((b = fileInput.read(buffer)) != -1) {
                out.write(buffer, 0, b);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 这里主要关闭。
            fileInput.close();
            out.flush();
            out.close();
        }
        // The file is already in the response body, so the returned message carries no text.
        return msg.msg();
    }

    /**
     * 导出素材信息
     * @param materialUuidList
     * @param response
     * @return
     */
    @Override
    public synchronized ReturnMsg exportNew(List<String> materialUuidList, HttpServletResponse response) {
        // Steps run in a fixed order: reset joiner, validate ids, prepare task, compute the
        // timestamped folder, load rows, write JSON and files, zip and stream, save task. Any
        // exception, including validation's BusinessException and those from compressAndSend, goes
        // through handleExportException, which records a FAIL task and throws. So null is returned
        // only on success or when no material matched; in that case nothing is written to the
        // response and no task is saved.
        try {
            // Reset so names from a previous export do not appear in this run's task name.
            joiner = new StringJoiner(",");
            // 验证入参是否为空
            validateMaterialUuidList(materialUuidList);
            // 创建同步任务
            SipProductSyncTask task = createSyncTask();
            // 生成基础路径
            String basePath = generateBasePath();
            // baseAddress gets a trailing slash for saveData, while basePath without it is what
            // gets zipped and then deleted.
            String baseAddress = basePath +"/";

            // 获取素材数据
            List<ScglMaterial> materialList = fetchMaterials(materialUuidList);
            if (CollectionUtils.isNotEmpty(materialList)) {
                // 保存数据到文件
                saveData(baseAddress, materialList);
                // 压缩并发送文件
                compressAndSend(basePath, response);
                // 保存任务信息
                dao.save(task);
            }
        } catch (Exception e) {
            // 处理导出异常
            handleExportException(e);
        }
        return null;
    }

    private void validateMaterialUuidList(List<String> materialUuidList) {
        // A null or empty list is logged and rejected; exportNew's catch then turns this into a
        // recorded FAIL task.
        if (CollectionUtils.isEmpty(materialUuidList)) {
            Ulog.info("传入id为空");
            throw new BusinessException("传入id为空");
        }
    }

    /**
     * Sets only module, type EXP and creation date. The success path saves it as is; the failure
     * path adds name, FAIL state, error text and finish date.
     */
    private SipProductSyncTask createSyncTask() {
        SipProductSyncTask task = new SipProductSyncTask();
        task.setFuncModule("TSCGLMATERIAL");
        task.setTaskType("EXP");
        task.setCrtDate(new Date());
        return task;
    }

    /**
     * Layout is root/export/material/yyyy/MM/dd/<epoch millis>, so each run gets its own working
     * folder for the day.
     */
    private String generateBasePath()  {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String basePath = templateConfig.getUploadFormCollectPath() + "/export/material/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + currentTimeMillis;
        return basePath;
    }

    /**
     * Filters by id only, with no data_flag condition, so soft-deleted materials are exported too;
     * ids not found are simply absent from the result.
     */
    private List<ScglMaterial> fetchMaterials(List<String> materialUuidList) {
        ScglMaterial material = new ScglMaterial();
        material.where().addIn(ScglMaterial.MATERIAL_ID, materialUuidList);
        return dao.findAll(material);
    }

    /**
     * Produces baseAddress/material_export/fileList/<files> and
     * baseAddress/material_export/material_export.json. For each material, its file name goes into
     * joiner, its properties are copied into a MaterialVo, tag relations and authorization are
     * attached, and its file and certificate names are queued for download.
     */
    private void saveData(String baseAddress, List<ScglMaterial> materialList) {
        List<MaterialVo> materialVoList = new ArrayList<>();
        String destinationDir = baseAddress + "/" + MATERIAL_EXPORT_NAME + "/" + FILE_LIST_DIR;
        List<String> fileNameList = new ArrayList<>();

        for (ScglMaterial m : materialList) {
            joiner.add(m.getFileName());
            MaterialVo materialVo = new MaterialVo();
            BeanUtils.copyProperties(m, materialVo);
            materialVo.setMaterialTagsRelationList(tagsService.findScpzMaterialTagsRelationList(m.getMaterialId(), "material_id", "scgl_material"));
            materialVo.setScglAuthorized(authorizedService.queryAuthorizedByMaterialId(m.getMaterialId()));

            fileNameList.add(materialVo.getFileName());
            // The certificate name is queued only when an authorization row exists; downloadFiles
            // later skips null or blank names, such as an authorization row without a certificate.
            if (!StrUtils.isNull(materialVo.getScglAuthorized())) {
                fileNameList.add(materialVo.getScglAuthorized().getCertificateFileName());
            }

            materialVoList.add(materialVo);
        }

        // All files are fetched in one call before the JSON is written; the JSON holds the same
        // file names, so import can match them.
        downloadFiles(destinationDir, fileNameList.toArray(new String[0]));

        ExportDataVo exportDataVo = new ExportDataVo();
        exportDataVo.setName(MATERIAL_EXPORT_NAME);
        exportDataVo.setJson(JsonUtils.toJson(materialVoList));
        FilesUtil.createFile(baseAddress + "/" + exportDataVo.getName() + "/" + exportDataVo.getName() + ".json");
        FilesUtil.writeToFile(baseAddress + "/" + exportDataVo.getName() + "/" + exportDataVo.getName() + ".json", exportDataVo.getJson(), false);
    }

    private void handleExportException(Exception e) {
        // Worked values: "a.png,b.png" (11 chars) gives min(10,10)=10, so "a.png,b.pn"; "a.png"
        // (5) gives 4, so "a.pn"; empty gives min(-1,10)=-1, and max turns that into 0, so "".
        String taskName = joiner.toString().substring(0, Math.max(0, Math.min(joiner.toString().length() - 1, 10)));
        SipProductSyncTask task = createSyncTask();
        task.setTaskName(taskName);
        task.setTaskState("FAIL");
        task.setErrorInfo(e.getMessage());
        task.setFinishDate(new Date());
        // Saved through syncService with the user from ThreadLocalContext, so a user must be
        // present on the calling thread.
        syncService.saveSyncTask(task, ThreadLocalContext.get().getUser());

        Ulog.error("Export failed: {" + e.getMessage() + "}");
        // The caller sees only a generic failure; the detail stays in the task's error info and
        // the log.
        throw new BusinessException("导出失败");
    }

    /**
     * FileUtils.zip receives the folder, the target zip path and the extension list exactly as
     * written. The whole zip is then loaded into a byte array sized from file.length() cast to int
     * and written in one go with a matching Content-Length. finally deletes the working folder and
     * the zip on both success and failure.
     */
    public void compressAndSend(String basePath, HttpServletResponse response) {
        try {
            // 压缩文件
            String zipFile = basePath + ".zip";
            Ulog.info("baseAddress----" + basePath);
            Ulog.info("zipFile----" + zipFile);
            String zip = FileUtils.zip(basePath, zipFile,
                    new String[] {".txt",".json",".xlsx",".png",".jpg","jpeg","gif","mp4","pdf","html"});
            Ulog.info("zip----" + zip);
            // 检查文件是否存在
            File file = new File(zipFile);
            if (!file.exists()) {
                throw new FileNotFoundException("压缩文件不存在: " + zipFile);
            }
            // 读取文件数据
            byte[] data = new byte[(int) file.length()];
            // try-with-resources closes the input stream even if the read throws.
            try (FileInputStream inputStream = new FileInputStream(file)) {
                inputStream.read(data);
            }
            // 设置响应头
            response.setHeader("content-type", "application/octet-stream;charset=UTF-8");
            response.setContentType("application/octet-stream;charset=UTF-8");
            response.addHeader("Content-Length", "" + file.length());
            // The download name is a fresh millisecond stamp, independent of the working folder
            // name.
            response.setHeader("Content-Disposition", "attachment;filename=" + encodeFileName(System.currentTimeMillis() + ".zip"));
            // 发送文件内容到客户端
            OutputStream stream = response.getOutputStream();
            stream.write(data);
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before IOException because it is a subclass; the
            // reverse order would not compile.
            Ulog.error("文件未找到: " + e.getMessage());
            // 处理文件未找到异常
            throw new BusinessException("文件未找到");
        } catch (IOException e) {
            Ulog.error("IO异常: " + e.getMessage());
            // 处理IO异常
            throw new BusinessException("导出失败");
        } catch (Exception e) {
            Ulog.error("未知异常: " + e.getMessage());
            // 处理其他异常
            throw new BusinessException("导出失败");
        } finally {
            // Both deletes run even after a failure, so nothing from this run stays on disk.
            FilesUtil.delFile(basePath);
            new File(basePath + ".zip").delete();
        }
    }

    private String encodeFileName(String filename) {
        try {
            // URLEncoder uses form encoding, which turns spaces into "+"; they are swapped for
            // "%20" so the header's file name decodes back to a space: "a b.zip" gives
            // "a%20b.zip". UTF-8 is a standard charset on every Java platform, so the fallback is
            // not expected to run.
            return URLEncoder.encode(filename, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return filename;
        }
    }

    /**
     * 获取文件流并下载
     * @param destinationDir 下载到本地文件夹
     * @param fileNames
     */
    public void downloadFiles(String destinationDir, String[] fileNames){
        // A null or empty array is logged and treated as nothing to do.
        if (fileNames == null || fileNames.length == 0) {
            Ulog.warn("No file names provided.");
            return;
        }
        // "staticData/" is removed from the configured upload URL before it is passed, together
        // with each name and its target path destinationDir/name, to FilesUtil.exportCommmon.
        String syUploadUrl = syAccountConfig.getUploadUrl().replace("staticData/","");
        for (String fileName : fileNames) {
            if (fileName == null || fileName.trim().isEmpty()) {
                Ulog.warn("Skipping empty or null file name.");
                continue;
            }
            String filePath = destinationDir + "/" + fileName;
            FilesUtil.exportCommmon(syUploadUrl,fileName,filePath);
        }
    }

    /**
     * 导入Json
     * @param zipFile
     * @return
     */
    @Override
    public ReturnMsg uploadJson(MultipartFile zipFile) {
        // Unzips into root/upload/material/yyyy/MM/dd/<millis>/. getAllFiles then splits the
        // extracted files into a JSON list and a list of other files. The JSON files are processed
        // first and write to the database; the other files are uploaded afterwards.
        String pathName = templateConfig.getUploadFormCollectPath() + "/upload/material/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        Return msg = FilesUtil.unzipFile(zipFile, pathName);
        // The unzip result object is reused as the response; only its failure message is replaced.
        if (!msg.isSuccessflag()) {
            msg.setFailMsg(new Message("6030004", "文件上传失败"));
            return msg.msg();
        }

        File f = new File(pathName);
        List<File> fileList = new ArrayList<File>();
        List<File> jsonList = new ArrayList<File>();

        FilesUtil.getAllFiles(f,jsonList,fileList);
        Ulog.info("获取需要读取的文件"+JsonUtils.toJson(jsonList));

        // This local joiner hides the field of the same name, so imports never touch export's
        // shared state; it collects material names for the task name.
        StringJoiner joiner = new StringJoiner(",");

        for(File jsonFile : jsonList){
            // Reads the whole file as UTF-8, one char at a time, into a single string.
            try(Reader reader = new InputStreamReader(new FileInputStream(jsonFile), "utf-8")){
                int ch = 0;
                StringBuilder sb = new StringBuilder();
                while ((ch = reader.read()) != -1) {
                    sb.append((char) ch);
                }
                String json = sb.toString();

                Ulog.info("需要导入的素材数据为"+json);
                // The JSON must be an array of MaterialVo, which is the shape saveData writes to
                // material_export.json, so an export can be imported again.
                List<MaterialVo> MaterialVoList = JSONObject.parseArray(json,MaterialVo.class);
                for(MaterialVo materialVo : MaterialVoList){
                    String materialId = materialVo.getMaterialId();
                    // The material row is hard-deleted by id and then reinserted, so any existing
                    // row with that id, even a soft-deleted one, is replaced by the imported copy;
                    // its tag links are deleted first as well.
                    joiner.add(materialVo.getMaterialName());

                    //根据材料id删除材料表   scgl_material
                    dao.delete(ScglMaterial.n().where().addEq(ScglMaterial.MATERIAL_ID, materialId).model());

                    //根据材料id删除标签关联表 scpz_material_tags_relation
                    dao.delete(ScpzMaterialTagsRelation.n().where()
                            .addEq(ScpzMaterialTagsRelation.RELATION_TAB,"scgl_material")
                            .addEq(ScpzMaterialTagsRelation.RELATION_FIELD,"material_id")
                            .addEq(ScpzMaterialTagsRelation.RELATION_FK,materialId).model());

                    //插入素材表scgl_material
                    ScglMaterial material = new ScglMaterial();
                    // Copies same-named properties only; the tag list and authorization are saved
                    // separately below.
                    BeanUtils.copyProperties(materialVo,material);
                    dao.save(material);

                    //插入标签关联表scpz_material_tags_relation
                    if(CollectionUtils.isNotEmpty(materialVo.getMaterialTagsRelationList())){
                        // Links are reinserted only when the imported list is non-empty; otherwise
                        // the material ends up with no tags, because its old links were already
                        // deleted.
                        tagsService.saveScpzMaterialTagsRelationList(materialId,"material_id","scgl_material",materialVo.getMaterialTagsRelationList());
                    }
                    // The authorization row is replaced only when the import carries one;
                    // otherwise the existing row is left as it is.
                    if(ObjectUtil.isNotEmpty(materialVo.getScglAuthorized())){
                        // 根据材料id删除授权关联表数据   scgl_authorized
                        authorizedService.deleteAuthorizedByMaterialId(materialVo.getMaterialId());
                        //插入授权关联表scgl_authorized
                        authorizedService.saveMaterialId(materialVo.getScglAuthorized());
                    }
                }

            } catch(Exception e){
                // An exception in any JSON file stops the import. Materials from earlier files, or
                // earlier entries in the same file, are already written and stay. A FAIL task is
                // recorded with the names collected so far, and failure is returned.
                Ulog.error(e);
                e.printStackTrace();

                //上传同步任务表
                SipProductSyncTask task = new SipProductSyncTask();
                task.setCrtDate(new Date());
                // Same truncation as handleExportException, e.g. "a,b" gives "a," and an empty
                // joiner gives "".
                String taskName = joiner.toString().substring(0,Math.max(0,Math.min(joiner.toString().length()-1,10)));
                task.setIsZipDel("0");
                task.setTaskName(taskName);
                //错误
                task.setTaskState("FAIL");
                task.setErrorInfo(e.getMessage());
                task.setFinishDate(new Date());
                syncService.saveSyncTask(task, ThreadLocalContext.get().getUser());


                msg.setFailMsg(new Message("6050005", "导入失败"));
                return msg.msg();
            }
        }
        // Second stage: each non-JSON file is uploaded into a folder derived from its extracted
        // path.
        try{

            // 将list的pic导入obs上
            for (File pic : fileList) {
                    // 获取文件路径
                    String path = pic.getPath();
                    // Worked path: "/tmp/x/page/img/a.png" splits at "page/" into "/tmp/x/" and
                    // "img/a.png"; the last part minus "/a.png" leaves "img", which is passed as
                    // the folder. If neither marker appears, str stays empty and indexing it
                    // throws ArrayIndexOutOfBoundsException, which the catch reports as a failed
                    // import.
                    String[] str = new String[]{};
                    String obsSplitPath = obsConfig.getObsSplitPath();
                    // Backslashes are turned into slashes first so Windows-style paths split the
                    // same way; "page/" is tried before obsSplitPath.
                    path = path.replace("\\","/");
                    // 判断路径是否包含 "page/"
                    if (path.contains("page/")) {
                        // 以 "page/" 为切分点分割路径
                        str = path.split("page/");
                    }else if(path.contains(obsSplitPath)){
                        // 以 obsSplitPath 为切分点分割路径
                        str = path.split(obsSplitPath);
                    }
                    // 获取切分后的最后一个部分
                    String filePath = str[str.length - 1];
                    // 去除文件路径中的文件名部分
                    filePath = filePath.replaceAll("/"+pic.getName(), "");
                    // 调用方法上传文件
                    sysDataService.uploadFileById(pic, filePath, pic.getName());
            }
        }catch (Exception e){
            // Database rows written in the first stage stay in place; a FAIL task is recorded and
            // failure is returned.
            e.printStackTrace();
            Ulog.debug(e);
            Ulog.info("素材文件导入异常--->"+e.getMessage());

            SipProductSyncTask task = new SipProductSyncTask();
            task.setCrtDate(new Date());
            String taskName = joiner.toString().substring(0,Math.max(0,Math.min(joiner.toString().length()-1,10)));
            task.setIsZipDel("0");
            task.setTaskName(taskName);
            //错误
            task.setTaskState("FAIL");
            task.setErrorInfo(e.getMessage());
            task.setFinishDate(new Date());
            syncService.saveSyncTask(task, ThreadLocalContext.get().getUser());

            msg.setFailMsg(new Message("6050005", "导入失败"));
            return msg.msg();
        }finally{
            // Removes the extraction folder after the upload stage, whether that stage succeeded
            // or failed.
            FilesUtil.delFile(pathName);
        }

        //上传同步任务表
        SipProductSyncTask task = new SipProductSyncTask();
        // Success task: module TSCGLMATERIAL, type IMP, state FINISH. It is saved through dao
        // directly, whereas failure tasks go through syncService with the current user.
        task.setCrtDate(new Date());
        String taskName = joiner.toString().substring(0,Math.max(0,Math.min(joiner.toString().length()-1,10)));
        task.setFuncModule("TSCGLMATERIAL");
        task.setTaskType("IMP");
        task.setTaskName(taskName);
        task.setTaskState("FINISH");
        task.setFinishDate(new Date());
        dao.save(task);


        // Reached only when every JSON file and every other file went through without an
        // exception.
        msg.setSuccessMsg(new Message("6050004", "导入成功"));
        return msg.msg();
    }

    /**
     * 获取文件大小字节byte
     * @param inputStream
     * @return
     */
    private long getFileSize(InputStream inputStream) {
        // 计算文件大小
        int fileSize = 0;
        // Reads the whole stream into memory just to count its bytes, so memory use grows with
        // file size and the count is held in an int. An IOException is printed and rethrown as
        // UncheckedIOException. The stream is closed in the body and again in finally, where the
        // second close finds it already closed. The size is also printed to standard output.
        try {
            // 创建一个ByteArrayOutputStream对象来保存文件内容
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // 读取输入流的内容并写入到ByteArrayOutputStream中
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            // 关闭输入流
            inputStream.close();

            // 获取文件大小
            byte[] data = byteArrayOutputStream.toByteArray();
            fileSize = data.length;

            // 打印文件大小（单位：字节）
            System.out.println("File size: " + fileSize + " bytes");
        } catch (IOException e) {
            e.printStackTrace();
            throw new UncheckedIOException(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileSize;
    }

}
