/*
 * Declares two void operations that update or save a SipProductSyncTask for a User.
 */
package com.jalnerix.base.service;

import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.evvivex.context.pojo.User;

public interface SyncService {

	void updateSyncTask(SipProductSyncTask moduleSynTaskParam, User user);

	void saveSyncTask(SipProductSyncTask moduleSynTaskParam, User user);
}
