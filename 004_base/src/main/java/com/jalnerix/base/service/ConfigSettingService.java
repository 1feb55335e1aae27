package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRulesConfig;
import com.jalnerix.base.param.ConfigReqParam;
import com.evvivex.msg.ReturnMsg;

/**
 * 配置项设置
 */
public interface ConfigSettingService {

    /**
     * 查询配置项列表
     * @param paramVO
     * @return
     */
    ReturnMsg queryConfigList(ConfigReqParam paramVO);

    /**
     * 配置项删除
     * @param configId
     * @return
     */
    ReturnMsg deleteConfig(String configId);

    /**
     * 根据配置项ID查询配置项树
     * @param configId
     * @return
     */
    ReturnMsg queryConfigTreeById(String configId);

    /**
     * 查询配置项详情
     * @param configId
     * @return
     */
    ReturnMsg queryConfigDetail(String configId);

    /**
     * 配置项添加/修改
     * @param dsnRulesConfig
     * @return
     */
    ReturnMsg addOrUpdateConfig(DsnRulesConfig dsnRulesConfig);

    /**
     * 配置项添加
     * @param dsnRulesConfig
     * @return
     */
    ReturnMsg addConfig(DsnRulesConfig dsnRulesConfig);

    /**
     * 配置项排序
     * @param fromId
     * @param toId
     * @return
     */
    ReturnMsg sortConfig(String fromId,String toId);

    /**
     * 根据组树信息
     * @param groupId
     * @param type
     * @return
     */
    ReturnMsg queryTreeByGroupType(String groupId,String type);


    /**
     * 根据配置项ID查询规则信息
     * @param dsnRulesConfig
     * @return
     */
    ReturnMsg queryTreeByConfigId(DsnRulesConfig dsnRulesConfig);

}
