/*
 * Offers the same four operations as AppAndAppGroupService, except that queryApp takes an app
 * name.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.FmApp;
import com.evvivex.msg.ReturnMsg;

public interface FormAppService {
    ReturnMsg addAppGroup(FmApp app);

    ReturnMsg delAppGroup(FmApp app);

    ReturnMsg queryApp(String appName);

    ReturnMsg updateApp(FmApp app);
}
