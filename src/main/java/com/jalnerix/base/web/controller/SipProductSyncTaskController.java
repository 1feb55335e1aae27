/*
 * Lists product sync tasks and manages the ZIP files they produced, under /task. The list query
 * binds parameters onto SipProductSyncTaskVo and hands it to the service. The delete and download
 * endpoints first check each supplied ZIP path with isUnderBaseDir, which compares it against the
 * configured base directory. If a path falls outside that directory, the request is refused with a
 * failure message. Batch deletion removes the files and then marks the matching task rows in one
 * update through the repository.
 */
package com.jalnerix.base.web.controller;

import cn.hutool.core.io.FileUtil;

import com.jalnerix.base.service.SipProductSyncTaskService;
import com.jalnerix.base.vo.SipProductSyncTaskVo;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.evvivex.logger.Env;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * sip同步
 */
@RestController
@RequestMapping("/task")
public class SipProductSyncTaskController {

    @Autowired
    private SipProductSyncTaskService service;
    /**
     * Repository used directly for the single batch update of task rows after their ZIP files are
     * removed.
     */
    @Autowired
    private AbsModelRepository dao;
    /**
     * 查询任务列表
     *
     * @param request
     * @return
     */
    @RequestMapping("/queryTaskList.do")
    public String queryTaskList(HttpServletRequest request) {
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        SipProductSyncTaskVo syncTask = JsonUtils.map2Class(param, SipProductSyncTaskVo.class);
        ReturnMsg msg = service.queryTaskList(syncTask);
        return RequestUtils.return2Json(msg);
    }

    @RequestMapping("/delZipBatch.do")
    public String delZipBatch(HttpServletRequest request){
        Return aReturn = new Return();
        RequestMap requestMap = RequestUtils.getRequest(request);
        List<SipProductSyncTask> taskBatch = requestMap.getList("taskBatch", SipProductSyncTask.class);
        // Every path is checked before any file is deleted, so one bad path rejects the whole
        // batch and removes nothing; blank paths skip the check.
        for (SipProductSyncTask zipTask : taskBatch){
            String zipPath = zipTask.getZipPath();
            if (!StrUtils.isNull(zipPath) && !isUnderBaseDir(zipPath)){
                return RequestUtils.return2Json(aReturn.setFailMsg("文件路径不合法").msg());
            }
        }
        // One update object carries the new values for all tasks in the batch: isZipDel becomes
        // "0" and zipPath is cleared.
        SipProductSyncTask task = SipProductSyncTask.n();
        task.setIsZipDel("0");
        task.setZipPath("");
        for (SipProductSyncTask zipTask : taskBatch){
            FileUtil.del(zipTask.getZipPath());
            // Adds an IN condition on SERNO with this task's serno, so the single update below
            // targets the tasks of the batch.
            task.where().addIn(SipProductSyncTask.SERNO, new String[]{zipTask.getSerno()});
        }
        dao.update(task);
        return RequestUtils.return2Json(aReturn.msg());
    }

    @RequestMapping("/downLoadZipFile.do")
    public String downLoadZipFile(HttpServletRequest request, HttpServletResponse response) {
        Return aReturn = new Return();
        RequestMap requestMap = RequestUtils.getRequest(request);
        Map<String, Object> param = requestMap.getParam();
        if (StrUtils.isNull(param.get("zipPath"))){
            return RequestUtils.return2Json(aReturn.setFailMsg("zipPath不能为空").msg());
        }
        // The path is trimmed both for this check and for the download, so the value validated is
        // the value used.
        if (!isUnderBaseDir(StrUtils.trimStr(param.get("zipPath")))){
            return RequestUtils.return2Json(  aReturn.setFailMsg("文件路径不合法").msg());
        }
        service.downLoadZipFile(StrUtils.trimStr(param.get("zipPath")), response);
        // Returns null instead of JSON; the response object has already been handed to the service
        // for the file transfer.
        return null;
    }

    /**
     * Both paths are turned absolute and normalized before comparing, so ".." segments are
     * resolved first, and a leading "~" becomes the user.home property. A relative path is
     * resolved against the working directory. Path.startsWith compares whole name elements, so
     * "/srv/out2/a.zip" is not under "/srv/out". Example: base "~/zips" with user.home "/home/u"
     * gives "/home/u/zips"; "/home/u/zips/../x.zip" normalizes to "/home/u/x.zip" and the method
     * returns false.
     */
    private static boolean isUnderBaseDir(String path) {
        String baseDir = Env.env().baseDir();
        if (baseDir.startsWith("~")) {
            baseDir = System.getProperty("user.home") + baseDir.substring(1);
        }
        Path base = Paths.get(baseDir).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        return target.startsWith(base);
    }

}
