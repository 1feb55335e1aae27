/*
 * Declares a task-list query and a void zip download that writes to the given response.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.vo.SipProductSyncTaskVo;
import com.evvivex.msg.ReturnMsg;

import javax.servlet.http.HttpServletResponse;

public interface SipProductSyncTaskService {

	ReturnMsg queryTaskList(SipProductSyncTaskVo sipProductSyncTaskVo);
	
	/**
	 * Returns void, so output goes only through res.
	 */
	public void downLoadZipFile(String outputPath,HttpServletResponse res);
}
