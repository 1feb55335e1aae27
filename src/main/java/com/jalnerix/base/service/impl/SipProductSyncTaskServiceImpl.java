/*
 * Lists SipProductSyncTask records with optional filters and paging, and streams a file from disk
 * to the HTTP response as an attachment. The two methods share nothing but the repository.
 */
package com.jalnerix.base.service.impl;

import cn.hutool.core.date.DateUtil;

import com.jalnerix.base.service.SipProductSyncTaskService;
import com.jalnerix.base.vo.SipProductSyncTaskVo;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 导入导出任务的查询与压缩包下载
 */
@Service
public class SipProductSyncTaskServiceImpl implements SipProductSyncTaskService {

	@Autowired
	AbsModelRepository dao;

	/**
	 * 按状态、类型、功能模块精确查询，按任务名称模糊查询，按创建日期范围查询（只给日期时含当天整天），创建时间倒序分页
	 */
	@Override
	public ReturnMsg queryTaskList(SipProductSyncTaskVo vo) {
		Return msg = new Return();
		SipProductSyncTask task = SipProductSyncTask.n();
		// Every filter is optional, so the where clause may stay empty and all tasks are listed.
		task.where().setCheckWhere(false);
		if (!StrUtils.isNull(vo.getTaskState())) {
			task.where().addEq(SipProductSyncTask.TASK_STATE, vo.getTaskState());
		}
		if (!StrUtils.isNull(vo.getTaskType())) {
			task.where().addEq(SipProductSyncTask.TASK_TYPE, vo.getTaskType());
		}
		if (!StrUtils.isNull(vo.getFuncModule())) {
			task.where().addEq(SipProductSyncTask.FUNC_MODULE, vo.getFuncModule());
		}
		if (!StrUtils.isNull(vo.getTaskName())) {
			task.where().addLike(SipProductSyncTask.TASK_NAME, vo.getTaskName());
		}
		// DateUtil.parse throws a runtime exception on text it cannot read; it is caught here and
		// turned into a fail message.
		try {
			if (!StrUtils.isNull(vo.getCrtDateStart())) {
				task.where().addGTEq(SipProductSyncTask.CRT_DATE, DateUtil.parse(vo.getCrtDateStart()).toJdkDate());
			}
			if (!StrUtils.isNull(vo.getCrtDateEnd())) {
				String end = vo.getCrtDateEnd().trim();
				Date endDate = DateUtil.parse(end).toJdkDate();
				// An end value of at most 10 characters is taken as a bare date and widened to the
				// end of that day, e.g. a yyyy-MM-dd value covers the day up to 23:59:59.999; a
				// longer value with a time is used as given.
				task.where().addLTEq(SipProductSyncTask.CRT_DATE, end.length() <= 10 ? DateUtil.endOfDay(endDate).toJdkDate() : endDate);
			}
		} catch (RuntimeException e) {
			return msg.setFailMsg("创建日期格式不正确").msg();
		}
		task.setOrderBy(SipProductSyncTask.CRT_DATE.desc());
		List<SipProductSyncTask> list = dao.findAll(task, true);
		msg.setDataList(list, SipProductSyncTask.class);
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}

	/**
	 * 以附件形式输出压缩包；文件不存在时返回404
	 */
	@Override
	public void downLoadZipFile(String outputPath, HttpServletResponse res) {
		File file = new File(outputPath);
		try {
			// isFile is false both for a missing path and for a directory, and either case gets a
			// 404 instead of a body.
			if (!file.isFile()) {
				res.sendError(HttpServletResponse.SC_NOT_FOUND, "文件不存在");
				return;
			}
			res.setContentType("application/octet-stream");
			// The name is URL-encoded as UTF-8 so non-ASCII names fit in the header; URLEncoder
			// turns spaces into '+'.
			res.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8.name()));
			// The length is set from the file size before copying, so the client knows the full
			// size up front.
			res.setContentLengthLong(file.length());
			OutputStream out = res.getOutputStream();
			Files.copy(file.toPath(), out);
			out.flush();
		} catch (IOException e) {
			Ulog.error(e);
		}
	}
}
