/*
 * Handles the HTTP endpoints for form collections. Most handlers read request parameters through
 * RequestUtils, pass them to FormCollectionService and return its ReturnMsg as a JSON string.
 * Export builds one JSON file per requested collection in a per-request directory under the
 * classpath static/export folder, zips that folder, sends the zip bytes and then deletes the
 * files. Upload saves the posted zip under the configured upload path and unzips it into the same
 * directory. Each extracted file is read as UTF-8 text and passed to uploadCollection, and the
 * directory is removed after every file has been tried.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.config.FormNacosConfig;
import com.jalnerix.base.param.CollectionOrderParam;
import com.jalnerix.base.param.FormCollectionParam;
import com.jalnerix.base.service.FormCollectionService;
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.vo.ExportDataVo;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ResourceUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/formCollection")
public class FormCollectionController {

    @Autowired
    private FormCollectionService formCollectionService;

    @Autowired
    private FormNacosConfig formNacosConfig;

    /**
     * 新增或更新表单集合信息
     * 
     * @param request
     */
    @RequestMapping("/addOrUpdateCollection")
    public String addOrUpdateCollection(HttpServletRequest request) {
        // The whole parameter map, not single keys, is handed to map2Class to build the service
        // argument.
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FormCollectionParam formCollectionParam = (FormCollectionParam) JsonUtils.map2Class(param, FormCollectionParam.class);
        ReturnMsg returnMsg = formCollectionService.addOrUpdateCollection(formCollectionParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除表单集合信息
     * 
     * @param request
     */
    @RequestMapping("/deleteCollection")
    public String deleteCollection(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        // No check is made here, so whatever map.get returns for collectId reaches the service
        // unchanged.
        String collectId = map.get("collectId");
        ReturnMsg returnMsg = formCollectionService.deleteCollection(collectId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 删除表单集合节点
     * 
     * @param request
     */
    @RequestMapping("/deleteCollectionForm")
    public String deleteCollectionForm(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String collectId = map.get("collectId");
        String formId = map.get("formId");
        // The collection id and the form id are passed in that order, so the service receives both
        // keys of the link to remove.
        ReturnMsg returnMsg = formCollectionService.deleteCollectionForm(collectId, formId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 表单集合排序
     * 
     * @param request
     */
    @RequestMapping("/collectionOrder")
    public String collectionOrder(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Same binding pattern as addOrUpdateCollection, but the map is turned into the ordering
        // parameter type.
        CollectionOrderParam collectionOrderParam = (CollectionOrderParam) JsonUtils.map2Class(param, CollectionOrderParam.class);
        ReturnMsg returnMsg = formCollectionService.collectionOrder(collectionOrderParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询表单集合关联表单
     * 
     * @param request
     */
    @RequestMapping("/queryCollectionForm")
    public String queryCollectionForm(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String collectId = map.get("collectId");
        ReturnMsg returnMsg = formCollectionService.queryCollectionForm(collectId);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 查询钻取集合
     * 
     * @param request
     */
    @RequestMapping("/queryCollectionList")
    public String queryCollectionList(HttpServletRequest request) {
        // Unlike the handlers above, this reads one value by the key app_id straight from the
        // request, with no RequestMap in between.
        String appId = RequestUtils.getRequestMap(request, "app_id");
        ReturnMsg returnMsg = formCollectionService.queryCollectionList(appId);
        return RequestUtils.return2Json(returnMsg);
    }
    
    
    /**
     * 查询钻取集合和对应的表单
     * 
     * @param request
     */
    @RequestMapping("/queryCollectionTreeAndForm")
    public String queryCollectionTreeAndForm(HttpServletRequest request) {
        String appId = RequestUtils.getRequestMap(request, "app_id");
        // Takes the same app_id as queryCollectionList, but the service call returns the
        // collections together with their forms.
        ReturnMsg returnMsg = formCollectionService.queryCollectionTreeAndForm(appId);
        return RequestUtils.return2Json(returnMsg);
    }
    
    @RequestMapping("/export")
    public void export(HttpServletRequest request, HttpServletResponse response) {
        RequestMap map = RequestUtils.getRequest(request);
        // collectIds is one comma-separated string; for example "a1,b2" splits into two ids, and
        // each record the service returns for them becomes its own JSON file.
        String fileIdList = map.get("collectIds");
        try {
            String[] dataIdList = fileIdList.split(",");
            // A fresh shortUUID directory per export keeps the files of concurrent exports apart,
            // even though every export uses the same folder and zip names.
            String baseAddress = ResourceUtils.getURL("classpath:").getPath() + "static/export/" + UUID.shortUUID() + "/";
            String folder = "collection";
            // 每个集合写出一个JSON文件
            if (dataIdList != null && dataIdList.length > 0) {
                List<ExportDataVo> DataVos = formCollectionService.exportFindJson(dataIdList);
                for (ExportDataVo data : DataVos) {
                    // Each file is named after its record's name, so the entries in the zip carry
                    // the names of the exported collections.
                    FilesUtil.createFile(baseAddress + folder + "/" + data.getName() + ".json");
                    FilesUtil.writeToFile(baseAddress + folder + "/" + data.getName() + ".json", data.getJson(), false);
                }
            }

            // 打包下载
            String zipFile = folder + ".zip";
            // The collection folder is zipped into baseAddress as collection.zip, so every
            // download has that same file name.
            FilesUtil.zip(baseAddress + folder, baseAddress, zipFile);
            File file = new File(baseAddress + zipFile);
            FileInputStream inputStream = new FileInputStream(file);
            // The whole zip is loaded into memory in a buffer sized from file.length(); the int
            // cast limits this to files below 2 GB.
            byte[] data = new byte[(int)file.length()];
            inputStream.read(data);
            inputStream.close();

            // 设置响应头，控制浏览器下载该文件
            response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            // Content-Length comes from the same file.length() that sized the buffer, so the
            // header matches the bytes written below.
            response.addHeader("Content-Length", "" + file.length());
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(folder + ".zip", "UTF-8"));
            // 将要被保存的文件写到输出流中
            OutputStream stream = response.getOutputStream();
            stream.write(data);
            stream.flush();
            stream.close();

            // 删除导出目录和压缩文件
            FilesUtil.delFile(baseAddress + folder);
            FilesUtil.delFile(baseAddress + zipFile);
            FilesUtil.delFile(baseAddress);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception on the way sets status 500, and no body is written from here.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

    }

    /**
     * 导入钻取配置
     */
    @RequestMapping("/upload")
    public String upload(MultipartFile zipFile) throws FileNotFoundException {

        // Stays null when no file gets imported, and otherwise holds only the result of the last
        // file the loop processed.
        ReturnMsg returnMsg = null;
        String pathName = formNacosConfig.getUploadFormCollectPath() + "/static/upload/" + UUID.shortUUID() + "/";
        // dec keeps the directory path because pathName is then extended into the file path, and
        // both the unzip target and the cleanup use dec.
        String dec = pathName;
        Ulog.info("上传文件路径" + dec);
        File file = new File(pathName);
        if (!file.exists()) {
            boolean flag = file.mkdirs();
            Ulog.info("创建文件夹成功" + flag);
        }

        String pname = zipFile.getOriginalFilename();
        // getName drops any directory part of the client-supplied name, for example "a/b/x.zip"
        // becomes "x.zip"; a null name stays null, and the concatenation below then writes "null".
        if (pname != null) {
            pname = new File(pname).getName();
        }
        // The saved file is named "<shortUUID>-<original name>" inside the per-upload directory.
        pathName = pathName + UUID.shortUUID() + "-" + pname;
        try {
            File dest = new File(pathName);
            zipFile.transferTo(dest);

            //解压
            List<File> files = FilesUtil.unZipFiles(dest, dec);
            Ulog.info("获取需要读取的文件" + JsonUtils.toJson(files));
            // 导入
            for (File jsonFile : files) {
                // The per-file try logs a failure and lets the loop go on with the next file.
                try {
                    try (Reader reader =
                        new InputStreamReader(new FileInputStream(jsonFile), "utf-8")) {
                        int ch = 0;
                        StringBuilder sb = new StringBuilder();
                        // Characters are decoded as UTF-8 and appended one at a time until read()
                        // returns -1 at end of file.
                        while ((ch = reader.read()) != -1) {
                            sb.append((char)ch);
                        }
                        String jsonStr = sb.toString();
                        Ulog.info("需要导入的模块数据为" + jsonStr);
                        //导入
                        returnMsg = formCollectionService.uploadCollection(jsonStr);
                    }
                } catch (Exception e) {
                    Ulog.error(e);
                }
            }

            // 删除上传文件
            FilesUtil.delFile(dec);

        } catch (Exception e) {
            // After this catch the method still returns return2Json of returnMsg, which may be
            // null.
            e.printStackTrace();
        }
        return RequestUtils.return2Json(returnMsg);
    }

}
