/*
 * Creates, soft-deletes, searches and updates app groups through the shared repository.
 * @Transactional on the class puts each public method in a transaction. Each method returns the
 * unified message object.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmApp;
import com.jalnerix.base.service.FormAppService;
import com.jalnerix.base.vo.FmAppVo;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.UUID;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class FormAppServiceImpl implements FormAppService {

    @Autowired
    private AbsModelRepository dao;
    @Override
    public ReturnMsg addAppGroup(FmApp fmApp) {
        //统一的返回消息
        Return msg = new Return();
        // A fresh short id is always assigned, replacing any id sent by the caller.
        fmApp.setAppId(UUID.shortUUID());
        dao.save(fmApp);
        msg.setSuccessMsg("新增成功");
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg delAppGroup(FmApp fmApp) {
        //统一的返回消息
        Return msg = new Return();
        // Soft delete: the flag becomes "0" on the row matching the app id, and queryApp then
        // excludes it.
        fmApp.setDataFlag("0");
        fmApp.where().addEq(FmApp.APP_ID,fmApp.getAppId());
        dao.update(fmApp);
        msg.setSuccessMsg("删除成功");
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg queryApp(String appName) {
        //统一的返回消息
        Return msg = new Return();
        FmApp fmApp = new FmApp();
        // Usable apps whose name matches appName through a like condition, copied into view
        // objects.
        fmApp.where().addEq(FmApp.DATA_FLAG,BaseEnum.DataFlag.USABLE.getType()).addLike(FmApp.APP_NAME,appName);
        List<FmApp> fmApps = dao.findAll(fmApp);
        List<FmAppVo> fmAppVos = fmApps.stream().map(o -> {
            FmAppVo fmAppVo = new FmAppVo();
            BeanUtils.copyProperties(o,fmAppVo);
            return fmAppVo;
        }).collect(Collectors.toList());
        msg.setDataList(fmAppVos, FmAppVo.class);
        //成功返回
        return msg.msg();
    }

    @Override
    public ReturnMsg updateApp(FmApp fmApp) {
        //统一的返回消息
        Return msg = new Return();
        // Writes the incoming model's fields to the row with the same app id; there is no
        // data-flag condition, so a soft-deleted app can also be changed.
        fmApp.where().addEq(FmApp.APP_ID,fmApp.getAppId());
        dao.update(fmApp);
        msg.setSuccessMsg("修改成功");
        //成功返回
        return msg.msg();
    }
}
