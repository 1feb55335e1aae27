package com.jalnerix.base.service;

import com.jalnerix.base.model.DsnRulesConfig;
import com.jalnerix.base.param.ConfigReqParam;
import com.evvivex.msg.ReturnMsg;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 配置接口Service类
 *
 */
public interface ConfigSettingService {

    /**
     * 查询配置列表
     * @param configReqParam
     * @return
     */
    ReturnMsg queryConfigList(ConfigReqParam configReqParam);

    /**
     * 根据主键删除配置列表
     *
     * @param configId 主键
     * @return
     */
    ReturnMsg deleteConfig(String configId);

    /**
     * 根据主键查询树节点
     *
     * @param configId 配置编号
     * @return
     */
    ReturnMsg queryConfigTreeById(String configId);

    /**
     * 根据主键查询配置详情
     *
     * @param configId 配置编号
     * @return
     */
    ReturnMsg queryConfigDetail(String configId);

    /**
     * 新增或更新配置
     * @param dsnRulesConfig
     * @return
     */
    ReturnMsg addOrUpdateConfig(DsnRulesConfig dsnRulesConfig);

    /**
     * 新增配置
     * @param dsnRulesConfig
     * @return
     */
    ReturnMsg addConfig(DsnRulesConfig dsnRulesConfig);

    /**
     * 规则配置排序
     * @param configId
     * @param direction
     * @return
     */
    ReturnMsg sortConfig(String configId, String direction);

    /**
     * 根据分组类型查询树节点
     * @param groupType
     * @param ruleId
     * @param deliveryPlatform
     * @return
     */
    ReturnMsg queryTreeByGroupType(String groupType, String ruleId, String deliveryPlatform);

    /**
     * 父子规则查询分组树
     * @param dsnRulesConfig
     * @return
     */
    ReturnMsg queryTreeByConfigId(DsnRulesConfig dsnRulesConfig);

    /**
     * 配置查询接口的导出
     * @param request
     */
    void exportRulesConfig(HttpServletRequest request, HttpServletResponse response);

    /**
     * 配置查询接口的导入
     * @param file    导入的excel文件
     * @return
     */
    public ReturnMsg importRulesConfig(MultipartFile file);
}
