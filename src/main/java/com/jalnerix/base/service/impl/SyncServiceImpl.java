/*
 * Writes import/export task rows: saveSyncTask inserts a task and updateSyncTask later updates it
 * by serno. Both stamp the acting user's id when a user is given; a null user leaves the user
 * columns as the caller set them.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.service.SyncService;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.evvivex.context.pojo.User;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 记录导入导出任务：user为发起任务的人
 */
@Service
public class SyncServiceImpl implements SyncService {

	@Autowired
	AbsModelRepository dao;

	@Override
	public void updateSyncTask(SipProductSyncTask moduleSynTaskParam, User user) {
		// The modification time is refreshed on every update, even when user is null.
		moduleSynTaskParam.setMdfDate(new Date());
		if (user != null) {
			moduleSynTaskParam.setMdfUser(user.getPkUuid());
		}
		// The row is picked by serno, so the task must carry the serno it was saved with.
		moduleSynTaskParam.where().addEq(SipProductSyncTask.SERNO, moduleSynTaskParam.getSerno());
		dao.update(moduleSynTaskParam);
	}

	@Override
	public void saveSyncTask(SipProductSyncTask moduleSynTaskParam, User user) {
		// A creation date already on the task is kept; only a missing one is set to now.
		if (moduleSynTaskParam.getCrtDate() == null) {
			moduleSynTaskParam.setCrtDate(new Date());
		}
		if (user != null) {
			moduleSynTaskParam.setCrtUser(user.getPkUuid());
			moduleSynTaskParam.setMdfUser(user.getPkUuid());
		}
		dao.save(moduleSynTaskParam);
	}
}
