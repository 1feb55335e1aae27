package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRulesGroup;
import com.jalnerix.base.param.GroupReqParam;
import com.jalnerix.base.param.GroupSortReqParam;
import com.evvivex.msg.ReturnMsg;

/**
 * 规则组设置
 */
public interface GroupSettingService {

    /**
     * 查询组列表
     * @param paramVO
     * @return
     */
    ReturnMsg queryGroupList(GroupReqParam paramVO);

    /**
     * 组添加/修改
     * @param dsnRulesGroup
     * @return
     */
    ReturnMsg addOrUpdateGroup(DsnRulesGroup dsnRulesGroup);

    /**
     * 根据组ID删除组
     * @param serno
     * @return
     */
    ReturnMsg deleteGroup(String serno);

    /**
     * 根据组ID排序
     * @param sortReqParam
     * @return
     */
    ReturnMsg sortGroup(GroupSortReqParam sortReqParam);
}
