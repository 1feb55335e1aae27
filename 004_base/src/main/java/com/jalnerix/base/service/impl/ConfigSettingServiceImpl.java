/*
 * Manages a tree of rule configuration options held in the dsn_rules_config table, with listing,
 * detail, add, update, delete, reordering and tree queries, all run through the injected
 * repository and answered as Return messages. Each option points to its parent through up_config,
 * which is "0" for top-level options. It keeps a display_order among its siblings and a dotted
 * config_seq path built from its ancestors' ids. An option may name another option in
 * configExtends, whose children are then merged into its tree marked as inherited. Options carry
 * params and mappings. A table mapping turns rows of a named database table into child nodes
 * through SQL built at run time.
 */
package com.jalnerix.base.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.jalnerix.base.enums.ConfigTypeEnum;
import com.jalnerix.base.enums.MappingTypeEnum;
import com.jalnerix.base.model.DsnRulesConfig;
import com.jalnerix.base.model.DsnRulesConfigMapping;
import com.jalnerix.base.model.DsnRulesConfigParam;
import com.jalnerix.base.model.DsnRulesGroup;
import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.DsnRulesTemplateParam;
import com.jalnerix.base.param.ConfigReqParam;
import com.jalnerix.base.service.ConfigSettingService;
import com.jalnerix.base.vo.ConfigTreeVo;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless apart from the repository, so every method builds fresh query models per call. Updates
 * and deletes run as separate repository calls with no transaction visible here.
 */
@Service
public class ConfigSettingServiceImpl implements ConfigSettingService {
    // A table mapping's table and column names, rule conditions and sort are written into its
    // SQL as text, so each must be a plain name, a name with its comparison, or names to sort by.
    private static final Pattern SQL_NAME = Pattern.compile("\\w+(\\.\\w+)?");
    /**
     * Matches a column, optionally qualified, followed by a comparison operator and nothing else.
     * For example "t.status >=" and "name not like" match, while "status = 1 or" fails because of
     * the trailing text.
     */
    private static final Pattern SQL_CONDITION = Pattern.compile("\\s*\\w+(\\.\\w+)?\\s*(=|!=|<>|<=|>=|<|>|(not\\s+)?like)\\s*",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches a comma-separated list of columns, each optionally followed by asc or desc. For
     * example "sort_no desc, t.id" matches, but anything with parentheses or further keywords does
     * not.
     */
    private static final Pattern SQL_ORDER = Pattern.compile(
            "\\s*\\w+(\\.\\w+)?(\\s+(asc|desc))?(\\s*,\\s*\\w+(\\.\\w+)?(\\s+(asc|desc))?)*\\s*", Pattern.CASE_INSENSITIVE);

    @Autowired
    AbsModelRepository dao;

    @Override
    public ReturnMsg queryConfigList(ConfigReqParam configReqParam) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        //升序可用sort中的asc， 降序则用desc
        dsnRulesConfig.setOrderBy(DsnRulesConfig.DISPLAY_ORDER.desc()).where()
                .addEq(DsnRulesConfig.UP_CONFIG, "0").addEq(DsnRulesConfig.DATA_FLAG, "1");
        //编码
        if (!StrUtils.isNull(configReqParam.getConfigCode())) {
            dsnRulesConfig.where().addLike(DsnRulesConfig.CONFIG_CODE, configReqParam.getConfigCode());
        }
        //名称
        if (!StrUtils.isNull(configReqParam.getConfigName())) {
            dsnRulesConfig.where().addLike(DsnRulesConfig.CONFIG_NAME, configReqParam.getConfigName());
        }
        //开始时间
        if (!StrUtils.isNull(configReqParam.getCrtDateStart())) {
            // A bare date becomes the start of that day, and the end date below becomes its last
            // second, so both boundary days are included.
            dsnRulesConfig.where().addGTEq(DsnRulesConfig.CRT_DATE, configReqParam.getCrtDateStart() + " 00:00:00");
        }
        //结束时间
        if (!StrUtils.isNull(configReqParam.getCrtDateEnd())) {
            dsnRulesConfig.where().addLTEq(DsnRulesConfig.CRT_DATE, configReqParam.getCrtDateEnd() + " 23:59:59");
        }
        //是否分页查询
        if ("Y".equals(configReqParam.getIsPage())) {
            List<DsnRulesConfig> dsnRulesConfigs =
                    dao.findAll(dsnRulesConfig, true);
            msg.setDataList(dsnRulesConfigs, DsnRulesConfig.class);
        } else {
            List<DsnRulesConfig> dsnRulesConfigs =
                    dao.findAll(dsnRulesConfig);
            msg.setDataList(dsnRulesConfigs, DsnRulesConfig.class);
        }
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg deleteConfig(String configId) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId).addEq(DsnRulesConfig.DATA_FLAG, "1");
        DsnRulesConfig configToDelete = dao.findOne(dsnRulesConfig);
        if (configToDelete == null) {
            msg.setSuccessMsg(new Message("2010003", "删除成功"));
            return msg.msg();
        }
        //如果上级选项编码为0则校验是否绑定分组
        if ("0".equals(configToDelete.getUpConfig())) {
            DsnRulesGroup dsnRulesGroup = new DsnRulesGroup();
            dsnRulesGroup.where().addEq(DsnRulesGroup.CONFIG_ID, configId).addEq(DsnRulesGroup.DATA_FLAG, "1");
            List<DsnRulesGroup> all = dao.findAll(dsnRulesGroup);
            if (CollectionUtils.isNotEmpty(all)) {
                msg.setFailMsg(new Message("5010007", "该选项编码已经关联分组，不能进行删除"));
                return msg.msg();
            }
        }
        //删除当前节点及其子节点
        DsnRulesConfig configTree = new DsnRulesConfig();
        // saveConfig builds a child's config_seq as the parent's seq plus "." plus its own id.
        // Every descendant's seq therefore begins with this option's seq, which is what this
        // addLikeR condition on config_seq matches.
        configTree.where().addLikeR(DsnRulesConfig.CONFIG_SEQ, configToDelete.getConfigSeq());
        dao.delete(configTree);
        //同一级别的排序如果大于当前则都-1
        configToDelete.where().addGT(DsnRulesConfig.DISPLAY_ORDER, configToDelete.getDisplayOrder()).addEq(DsnRulesConfig.DATA_FLAG, "1").addEq(DsnRulesConfig.UP_CONFIG, configToDelete.getUpConfig());
        List<DsnRulesConfig> dsnRulesConfigs =
                dao.findAll(configToDelete);
        for (DsnRulesConfig dsnRulesCon : dsnRulesConfigs) {
            //用于更新
            DsnRulesConfig dsnRule = new DsnRulesConfig();
            dsnRule.setDisplayOrder(dsnRulesCon.getDisplayOrder() - 1);
            dsnRule.where().addEq(DsnRulesConfig.CONFIG_ID, dsnRulesCon.getConfigId());
            dao.update(dsnRule);
        }

        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg queryConfigTreeById(String configId) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRulesConfigDb = dao.findOne(dsnRulesConfig);//顶级节点
        if (null != dsnRulesConfigDb) {
            //查询当前子节点数据
            List<DsnRulesConfig> childs = getConfigTreeVo(configId, "N");
            if (null != childs && childs.size() > 0) {
                dsnRulesConfigDb.setChildren(childs);
            }
        }
        msg.setDataTable(dsnRulesConfigDb);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Loads the direct children of configId in ascending display order and attaches each child's
     * own children, so the result covers two levels. With paramFlag "Y", each direct child also
     * gets its mappings and params. A mapping-type child whose first mapping is a table mapping
     * then has one level of table rows appended to its children. Grandchildren are never given
     * params or table rows. The returned list may be empty, and callers append to it.
     */
    private List<DsnRulesConfig> getConfigTreeVo(String configId, String paramFlag) {
        DsnRulesConfig dsnRulesConfig;
        dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.UP_CONFIG, configId);
        dsnRulesConfig.setOrderBy(DsnRulesConfig.DISPLAY_ORDER.asc());
        List<DsnRulesConfig> childs = dao.findAll(dsnRulesConfig);
        if (null != childs && childs.size() > 0) {
            for (DsnRulesConfig c : childs) {
                DsnRulesConfig subChildConfig = new DsnRulesConfig();
                subChildConfig.where().addEq(DsnRulesConfig.UP_CONFIG, c.getConfigId());
                //根据排序升序
                subChildConfig.setOrderBy(DsnRulesConfig.DISPLAY_ORDER.asc());
                List<DsnRulesConfig> subChilds = dao.findAll(subChildConfig);
                if (null != subChilds && subChilds.size() > 0) {
                    c.setChildren(subChilds);
                }
                if ("Y".equals(paramFlag)) {
                    getConfigParams(c.getConfigId(), c);
                }
                // The mapping list is filled by getConfigParams only in "Y" mode, so in "N" mode
                // this branch has nothing to read unless the repository already filled it.
                if (ConfigTypeEnum.MAPPING.getCode().equals(c.getConfigType())) {
                    List<DsnRulesConfigMapping> dsnRulesConfigMappings = c.getDsnRulesConfigMappings();
                    if (CollectionUtils.isNotEmpty(dsnRulesConfigMappings)) {
                        DsnRulesConfigMapping dsnRulesConfigMapping = dsnRulesConfigMappings.get(0);
                        String mappingType = dsnRulesConfigMapping.getMappingType();
                        if (MappingTypeEnum.tableMapping.getCode().equals(mappingType)) {
                            //查询表中数据
                            getTableMapping(c, dsnRulesConfigMapping, "N");
                        }
                    }
                }
            }
        }
        return childs;
    }

    /**
     * Fills the given entity with every mapping stored for configId and its params sorted by
     * display order. It overwrites any lists the entity already held.
     */
    private void getConfigParams(String configId, DsnRulesConfig dsnRulesConfigDb) {
        //查询映射数据
        DsnRulesConfigMapping dsnRulesConfigMapping = new DsnRulesConfigMapping();
        dsnRulesConfigMapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, configId);
        List<DsnRulesConfigMapping> dsnRulesMaping = dao.findAll(dsnRulesConfigMapping);
        dsnRulesConfigDb.setDsnRulesConfigMappings(dsnRulesMaping);//查询出数据库配置的映射信息

        //从数据库中查询出选项信息
        DsnRulesConfigParam dsnRulesConfigParam = new DsnRulesConfigParam();
        dsnRulesConfigParam.where().addEq(DsnRulesConfigParam.CONFIG_ID, configId);
        //根据排序升序
        dsnRulesConfigParam.setOrderBy(DsnRulesConfigParam.DISPLAY_ORDER.asc());
        List<DsnRulesConfigParam> dsnRulesConfigParams = dao.findAll(dsnRulesConfigParam);
        dsnRulesConfigDb.setDsnRulesConfigParams(dsnRulesConfigParams);

    }

    @Override
    public ReturnMsg queryConfigDetail(String configId) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = queryDetail(configId);
        if (null != dsnRulesConfig) {
            if (!StrUtils.isNull(dsnRulesConfig.getConfigExtends())) {
                // Reuses the already loaded entity as the query model. Only the name of the option
                // found is copied back, so the entity's own fields stay as loaded.
                dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigExtends()).addEq(DsnRulesConfig.DATA_FLAG, "1");
                DsnRulesConfig dsnRules = dao.findOne(dsnRulesConfig);
                if (dsnRules != null) {
                    dsnRulesConfig.setConfigExtendsStr(dsnRules.getConfigName());
                }
            }
        }
        msg.setDataTable(dsnRulesConfig);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Loads one option by id regardless of data_flag, with its mappings and sorted params
     * attached. Returns null when the id is unknown, so callers must check before use.
     */
    private DsnRulesConfig queryDetail(String configId) {
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRules = dao.findOne(dsnRulesConfig);//顶级节点
        if (dsnRules == null) {
            return null;
        }
        //查询映射数据
        DsnRulesConfigMapping dsnRulesConfigMapping = new DsnRulesConfigMapping();
        dsnRulesConfigMapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, configId);
        List<DsnRulesConfigMapping> dsnRulesMaping = dao.findAll(dsnRulesConfigMapping);
        dsnRules.setDsnRulesConfigMappings(dsnRulesMaping);//查询出数据库配置的映射信息

        //从数据库中查询出选项信息
        DsnRulesConfigParam dsnRulesConfigParam = new DsnRulesConfigParam();
        dsnRulesConfigParam.where().addEq(DsnRulesConfigParam.CONFIG_ID, configId);
        //根据排序升序
        dsnRulesConfigParam.setOrderBy(DsnRulesConfigParam.DISPLAY_ORDER.asc());
        List<DsnRulesConfigParam> dsnRulesConfigParams = dao.findAll(dsnRulesConfigParam);
        dsnRules.setDsnRulesConfigParams(dsnRulesConfigParams);
        return dsnRules;
    }

    @Override
    public ReturnMsg addOrUpdateConfig(DsnRulesConfig dsnRulesConfig) {
        Return msg = new Return();
        //第一步、判断选项编码或者是选项名称是否重复
        ReturnMsg checkResult = checkInfo(dsnRulesConfig, msg);
        if (checkResult != null) {
            return checkResult;
        }
        String configExtends = dsnRulesConfig.getConfigExtends();
        String configId = dsnRulesConfig.getConfigId();
        //第二步、判断上级编码是否为空
        String upConfig = dsnRulesConfig.getUpConfig();

        if (StrUtils.isNull(upConfig)) {
            msg.setFailMsg(new Message("5010001", "上级编码不能为空"));
            return msg.msg();
        }
        if (!StrUtils.isNull(configId)) {//先删除原有数据
            dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigId());
            dao.delete(dsnRulesConfig);
            //删除参数
            DsnRulesConfigParam p = new DsnRulesConfigParam();
            p.where().addEq(DsnRulesConfigParam.CONFIG_ID, dsnRulesConfig.getConfigId());
            dao.delete(p);
            //删除映射
            DsnRulesConfigMapping m = new DsnRulesConfigMapping();
            m.where().addEq(DsnRulesConfigMapping.CONFIG_ID, dsnRulesConfig.getConfigId());
            dao.delete(m);
        }

        DsnRulesConfig dsnRules = new DsnRulesConfig();
        //查询上级选项编码下的最大的排序值，用于保存时进行自增
        dsnRules.where().addEq(DsnRulesConfig.DATA_FLAG, "1").addEq(DsnRulesConfig.UP_CONFIG, upConfig);
        // Collects the largest active sibling display_order under upConfig. saveConfig reads it
        // back as the max_display_order property when the request gives no order.
        dsnRules.groupBy().max(DsnRulesConfig.DISPLAY_ORDER);
        dsnRules = dao.findOne(dsnRules);
        // The request's configSeq is taken as the parent's seq path. saveConfig appends the new id
        // to it unless that id already equals it.
        dsnRules.setConfigSeq(dsnRulesConfig.getConfigSeq());
        /**
         * 新增时校验继承节点及其子节点（含间隔的子节点）中是否存在继承上级节点的情况
         */
        if (StrUtils.isNull(configId) && !StrUtils.isNull(configExtends)) {
            List<ConfigTreeVo> configTreeVos = this.findConfigIds(configExtends);
            List<ConfigTreeVo> configTreeDelete = configTreeVos.stream().filter(o -> upConfig.equals(o.getConfigExtends())).collect(Collectors.toList());
            //如果继承节点本身继承了上级节点，也需要处理
            DsnRulesConfig dsnRulesConfigNew = new DsnRulesConfig();
            dsnRulesConfigNew.where().addEq(DsnRulesConfig.CONFIG_ID, configExtends);
            List<DsnRulesConfig> dsnRulesConfigs = dao.findAll(dsnRulesConfigNew);
            List<DsnRulesConfig> configTreeDeletes = dsnRulesConfigs.stream().filter(o -> upConfig.equals(o.getConfigExtends())).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(configTreeDelete) || CollectionUtils.isNotEmpty(configTreeDeletes)) {
                msg.setFailMsg(new Message("5010006", "节点" + configExtends + "及其子节点中存在继承节点" + upConfig + "的情况，故不允许继承该节点"));
                return msg.msg();
            }
        }

        //保存
        saveConfig(dsnRulesConfig, dsnRules);
        msg.setDataTable(dsnRulesConfig);
        msg.setSuccessMsg(new Message("2010005", "保存成功"));
        return msg.msg();
    }

    /**
     * Returns null when the option passes, otherwise the failure message. Code and name must be
     * non-empty and unique among active siblings under the same parent. The option's own id is
     * excluded, so re-saving it unchanged is allowed.
     */
    private ReturnMsg checkInfo(DsnRulesConfig dsnRulesConfig, Return msg) {
        if (StrUtils.isNull(dsnRulesConfig.getConfigCode())) {
            msg.setFailMsg(new Message("5010002", "选项编码不能为空"));
            return msg.msg();
        }
        if (StrUtils.isNull(dsnRulesConfig.getConfigName())) {
            msg.setFailMsg(new Message("5010003", "选项名称不能为空"));
            return msg.msg();
        }
        //判断重复信息
        DsnRulesConfig checkConfig = new DsnRulesConfig();
        checkConfig.where().addEq(DsnRulesConfig.CONFIG_CODE, dsnRulesConfig.getConfigCode())
                .addEq(DsnRulesConfig.DATA_FLAG, "1")
                .addEq(DsnRulesConfig.UP_CONFIG, dsnRulesConfig.getUpConfig()).addNotEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigId());
        checkConfig = dao.findOne(checkConfig);

        if (checkConfig != null) {
            msg.setFailMsg(new Message("5010004", "选项编码不能重复"));
            return msg.msg();
        }
        DsnRulesConfig checkNameConfig = new DsnRulesConfig();
        checkNameConfig.where().addEq(DsnRulesConfig.CONFIG_NAME, dsnRulesConfig.getConfigName())
                .addEq(DsnRulesConfig.DATA_FLAG, "1")
                .addEq(DsnRulesConfig.UP_CONFIG, dsnRulesConfig.getUpConfig()).addNotEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigId());
        checkNameConfig = dao.findOne(checkNameConfig);

        if (checkNameConfig != null) {
            msg.setFailMsg(new Message("5010005", "选项名称不能重复"));
            return msg.msg();
        }
        return null;
    }

    /**
     * 保存逻辑
     *
     * @param dsnRulesConfig
     * @param dsnRules
     */
    private void saveConfig(DsnRulesConfig dsnRulesConfig, DsnRulesConfig dsnRules) {
        //configid 不存在则是新增
        if (StrUtils.isNull(dsnRulesConfig.getConfigId())) {
            dsnRulesConfig.setConfigId(UUID.shortUUID());
        }
        //判断排序字段是否为空
        if (null == dsnRulesConfig.getDisplayOrder()) {
            //取同级最大排序值加1，没有则为0
            dsnRulesConfig.setDisplayOrder(!StrUtils.isNull(dsnRules.getOtherProperty("max_display_order")) ? Integer
                    .parseInt(dsnRules.getOtherProperty("max_display_order").toString()) + 1 : 0);
        }
        //判断当前节点是否为顶级节点，如是则直接使用config_seq，如果不是则拼接config_seq
        if (dsnRulesConfig.getConfigId().equals(dsnRules.getConfigSeq())) {
            dsnRulesConfig.setConfigSeq(dsnRules.getConfigSeq());
        } else {
            dsnRulesConfig.setConfigSeq(dsnRules.getConfigSeq() + "." + dsnRulesConfig.getConfigId());
        }
        // The child lists are read before save because the saved entity returned by the repository
        // replaces the local reference.
        List<DsnRulesConfigMapping> dsnRulesConfigMappings = dsnRulesConfig.getDsnRulesConfigMappings();
        List<DsnRulesConfigParam> dsnRulesConfigParams = dsnRulesConfig.getDsnRulesConfigParams();
        dsnRulesConfig = dao.save(dsnRulesConfig);
        String configId = dsnRulesConfig.getConfigId();//用于赋值给param，保证与主表对应
        //保存映射信息
        if (CollectionUtils.isNotEmpty(dsnRulesConfigMappings)) {
            for (DsnRulesConfigMapping mapping : dsnRulesConfigMappings) {
                mapping.setConfigId(configId);
            }
            dsnRulesConfig.setDsnRulesConfigMappings(dsnRulesConfigMappings);
            dao.save(dsnRulesConfigMappings);
        }
        //保存选项参数信息
        if (CollectionUtils.isNotEmpty(dsnRulesConfigParams)) {
            // Param display orders are renumbered 0, 1, 2 and so on in list order, so any orders
            // sent by the client are ignored.
            int order = 0;
            for (DsnRulesConfigParam param : dsnRulesConfigParams) {
                param.setDisplayOrder(order++);
                param.setConfigId(configId);
            }
            dsnRulesConfig.setDsnRulesConfigParams(dsnRulesConfigParams);
            dao.save(dsnRulesConfigParams);
        }
        Ulog.info("保存的信息为--->" + JsonUtils.toJson(dsnRulesConfig));
    }

    @Override
    public ReturnMsg addConfig(DsnRulesConfig dsnRulesConfig) {
        Return msg = new Return();
        //第一步、判断选项编码或者是选项名称是否重复
        ReturnMsg checkResult = checkInfo(dsnRulesConfig, msg);
        if (checkResult != null) {
            return checkResult;
        }
        DsnRulesConfig dsnRules = new DsnRulesConfig();
        //查询根节点下的最大的排序值，用于保存时进行自增
        dsnRules.where().addEq(DsnRulesConfig.DATA_FLAG, "1").addEq(DsnRulesConfig.UP_CONFIG, "0");
        dsnRules.groupBy().max(DsnRulesConfig.DISPLAY_ORDER);
        dsnRules = dao.findOne(dsnRules);
        dsnRulesConfig.setConfigId(UUID.shortUUID());
        dsnRulesConfig.setConfigType("MENU");
        String order = dsnRules.getOtherProperty("max_display_order") == null ? null : dsnRules.getOtherProperty("max_display_order").toString();
        if (StrUtils.isNull(order)) {
            dsnRulesConfig.setDisplayOrder(1);
        } else {
            dsnRulesConfig.setDisplayOrder(Integer.parseInt(order) + 1);
        }
        dsnRulesConfig.setShowLevel(1);
        dsnRulesConfig.setIndentLevel(1);
        dsnRulesConfig.setUpConfig("0");
        dsnRulesConfig.setValueType("string");
        dsnRulesConfig.setIsChoice("0");
        dsnRulesConfig.setConfigSeq(dsnRulesConfig.getConfigId());
        dao.save(dsnRulesConfig);
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg sortConfig(String configId, String direction) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        DsnRulesConfig dsnRulesResult = new DsnRulesConfig();
        //相邻的选项
        int orderResult = 0;
        //当前选项
        int orderCurrent = 0;
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        dsnRulesConfig = dao.findOne(dsnRulesConfig);
        orderCurrent = dsnRulesConfig.getDisplayOrder();
        if ("up".equals(direction)) {
            orderResult = orderCurrent - 1;
            dsnRulesConfig.setDisplayOrder(orderResult);
        } else if ("down".equals(direction)) {
            orderResult = orderCurrent + 1;
            dsnRulesConfig.setDisplayOrder(orderResult);
        }
        Ulog.info("配置编码--->" + configId + "--调整前顺序为--->" + orderCurrent + "--调整后顺序为--->" + orderResult);

        dsnRulesResult.where().addEq(DsnRulesConfig.DISPLAY_ORDER, orderResult).addEq(DsnRulesConfig.UP_CONFIG,
                dsnRulesConfig.getUpConfig()).addEq(DsnRulesConfig.DATA_FLAG, "1");
        dsnRulesResult = dao.findOne(dsnRulesResult);
        if (dsnRulesResult == null) {
            msg.setSuccessMsg(new Message("2010006", "调整成功"));
            return msg.msg();
        }
        Ulog.info("配置编码--->" + configId + "---相邻编码--->" + dsnRulesResult.getConfigId() + "--调整前顺序为--->" + orderResult +
                "--调整后顺序为--->" + orderCurrent);
        // The current option's new order was set above but is only persisted here, after a
        // neighbour was found.
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);

        dao.update(dsnRulesConfig);
        dsnRulesResult.setDisplayOrder(orderCurrent);
        dsnRulesResult.where().addEq(DsnRulesConfig.CONFIG_ID, dsnRulesResult.getConfigId());
        dao.update(dsnRulesResult);

        msg.setSuccessMsg(new Message("2010006", "调整成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg queryTreeByGroupType(String groupType, String ruleId) {
        Return msg = new Return();
        List<Map<String, Object>> dsnRulesConfigList = new ArrayList<>();
        DsnRulesGroup dsnRulesGroup = new DsnRulesGroup();
        dsnRulesGroup.select(DsnRulesGroup.CONFIG_ID).where().addEq(DsnRulesGroup.GROUP_TYPE, groupType).addEq(DsnRulesGroup.DATA_FLAG, "1");
        List<DsnRulesGroup> dsnRulesGroups = dao.findAll(dsnRulesGroup);
        for (DsnRulesGroup group : dsnRulesGroups) {
            String configId = group.getConfigId();
            ReturnMsg returnMsg = queryTreeByConfigId(configId);
            if (returnMsg.isSuccessflag()) {
                Map<String, Object> dataTable = returnMsg.getDataTable();
                dsnRulesConfigList.add(dataTable);
            }
        }
        if (!StrUtils.isNull(ruleId)) {
            Map<String, Object> dataTable = new HashMap<>();
            DsnRulesTemplate dsnRules = dao.findOne(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.RULE_ID, ruleId).model());
            if (!ObjectUtil.isEmpty(dsnRules)) {
                dataTable.put("config_code", dsnRules.getRuleId());
                dataTable.put("config_name", dsnRules.getRuleName());
                List<DsnRulesTemplateParam> dsnRulesParams = dao.findAll(DsnRulesTemplateParam.n().where()
                        .addEq(DsnRulesTemplateParam.RULE_ID, ruleId).model());
                if (!ObjectUtil.isEmpty(dsnRulesParams)) {
                    List<ConfigTreeVo> list = new ArrayList<>();
                    dsnRulesParams.stream().forEach(templateParam -> {
                        ConfigTreeVo configTreeVo = new ConfigTreeVo();
                        configTreeVo.setConfigCode("###" + templateParam.getParamCode() + "###");
                        configTreeVo.setConfigName(templateParam.getParamName());
                        list.add(configTreeVo);
                    });
                    dataTable.put("children", list);
                }
                dsnRulesConfigList.add(dataTable);
            }
        }
        msg.setDataList(dsnRulesConfigList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Builds the tree rooted at a stored option: its direct children with params, then the
     * children of its extended option marked isExtends "1" and appended after its own. The root
     * also receives its own mappings and params. An unknown id yields a null data table with a
     * success message.
     */
    public ReturnMsg queryTreeByConfigId(String configId) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRulesConfigDb = dao.findOne(dsnRulesConfig);//顶级节点
        if (null != dsnRulesConfigDb) {
            //查询数据库选项编码的第一层数据
            List<DsnRulesConfig> childs = getConfigTreeVo(configId, "Y");
            if (!StrUtils.isNull(dsnRulesConfigDb.getConfigExtends())) {
                List<DsnRulesConfig> configTreeVo = getConfigTreeVo(dsnRulesConfigDb.getConfigExtends(), "Y");
                configTreeVo.forEach(o -> o.setIsExtends("1"));
                childs.addAll(configTreeVo);
            }
            if (null != childs && childs.size() > 0) {
                dsnRulesConfigDb.setChildren(childs);
            }
            getConfigParams(configId, dsnRulesConfigDb);
        }
        msg.setDataTable(dsnRulesConfigDb);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 查询选项树，映射类型为表映射时填充表中数据
     *
     * @param dsnRulesConfig
     * @return
     */
    @Override
    public ReturnMsg queryTreeByConfigId(DsnRulesConfig dsnRulesConfig) {
        Return msg = new Return();
        String configId = dsnRulesConfig.getConfigId();
        List<DsnRulesConfig> childs = getConfigTreeVo(configId, "Y");
        if (!StrUtils.isNull(dsnRulesConfig.getConfigExtends())) {
            List<DsnRulesConfig> configTreeVo = getConfigTreeVo(dsnRulesConfig.getConfigExtends(), "Y");
            configTreeVo.forEach(o -> o.setIsExtends("1"));
            childs.addAll(configTreeVo);
        }
        if (null != childs && childs.size() > 0) {
            dsnRulesConfig.setChildren(childs);
        }

        if (ConfigTypeEnum.MAPPING.getCode().equals(dsnRulesConfig.getConfigType())) {
            List<DsnRulesConfigMapping> dsnRulesConfigMappings = dsnRulesConfig.getDsnRulesConfigMappings();
            if (CollectionUtils.isNotEmpty(dsnRulesConfigMappings)) {
                DsnRulesConfigMapping dsnRulesConfigMapping = dsnRulesConfigMappings.get(0);
                String mappingType = dsnRulesConfigMapping.getMappingType();
                if (MappingTypeEnum.tableMapping.getCode().equals(mappingType)) {
                    //查询表中数据
                    getTableMapping(dsnRulesConfig, dsnRulesConfigMapping, "Y");
                }
            }
        }
        msg.setDataTable(dsnRulesConfig);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 1、将表中获取的数据重新赋值给Mapping实体，用于前端页面展示
     * 2、isNeedChilds为Y时，需继续查询下一层子树
     *
     * @param dsnRulesConfig          主实体
     * @param dsnRulesConfigMapping   映射关联表，存在1对1的对应关系
     * @param isNeedChilds: Y-需要查询两层子树；N-只需要查询一层子树
     */
    private void getTableMapping(DsnRulesConfig dsnRulesConfig, DsnRulesConfigMapping dsnRulesConfigMapping, String isNeedChilds) {
        // Mapping names, rule conditions and sort text are concatenated into the SQL, so any value
        // failing the patterns stops the lookup here and leaves the children unchanged.
        if (!isPlainMapping(dsnRulesConfigMapping)) {
            Ulog.info("获取映射信息失败-->映射的表名、列名、规则或排序不是合法的SQL写法");
            return;
        }
        String mappingTab = dsnRulesConfigMapping.getMappingTab();
        String mappingId = dsnRulesConfigMapping.getMappingId();
        String mappingValue = dsnRulesConfigMapping.getMappingValue();
        String mappingParent = dsnRulesConfigMapping.getMappingParent();
        String mappingName = dsnRulesConfigMapping.getMappingName();
        // Bind values run in placeholder order: first the parent value, then one per rule in rule
        // order.
        List whereValue = new ArrayList();
        whereValue.add(mappingValue);

        // Each row is aliased to config_id, config_code, config_name and up_config, so the loop
        // below can read every table the same way. Rows are selected where the parent column
        // equals the mapping's value.
        String sql = "select t.*,t." +
                mappingId + " as config_id ," +
                " t." +
                mappingId + " as config_code ," +
                " t." +
                mappingName + " as config_name ," +
                " t." +
                mappingParent + " as up_config " +
                " from " +
                mappingTab +
                " t where t." +
                mappingParent + " = ? ";
        //2、解析规则
        String mappingRule = dsnRulesConfigMapping.getMappingRule();
        if (!StrUtils.isNull(mappingRule)) {
            // Rules are separated by "##", and each one is "condition|value". For example "status
            // =|1##type like|A%" adds " AND status = ? AND type like ? " and binds "1" then "A%".
            // Entries without a "|" are skipped, and anything after a second "|" is ignored.
            String[] rule = mappingRule.split("##");
            for (int i = 0; i < rule.length; i++) {
                String[] subRule = rule[i].split("\\|");
                if (subRule.length < 2) {
                    continue;
                }
                sql = sql + " AND " + subRule[0] + " ? ";
                whereValue.add(subRule[1]);
            }
        }
        //3、解析排序规则
        String mappingOrder = dsnRulesConfigMapping.getMappingOrder();
        if (!StrUtils.isNull(mappingOrder)) {
            sql = sql + " ORDER BY " + mappingOrder;
        }
        try {
            //查询表信息
            List<Map<String, Object>> allTableList = dao.findAll(sql + " ＃NOTCHECK", false, dao.args(whereValue));
            // Table rows are appended after any children already attached rather than replacing
            // them.
            List<DsnRulesConfig> children = dsnRulesConfig.getChildren();
            if (children == null) {
                children = new ArrayList<>();
            }
            for (Map<String, Object> mapTable : allTableList) {
                DsnRulesConfig dsnTable = new DsnRulesConfig();
                dsnTable.setConfigId(mapTable.get("config_id").toString());
                dsnTable.setConfigCode(mapTable.get("config_code").toString());
                dsnTable.setConfigName(mapTable.get("config_name").toString());
                dsnTable.setUpConfig(mapTable.get("up_config").toString());
                dsnTable.setConfigType(ConfigTypeEnum.MAPPING.getCode());
                //设置映射信息
                DsnRulesConfigMapping mapping = new DsnRulesConfigMapping();
                //2.1、赋值数据库表字段
                BeanUtils.copyProperties(dsnRulesConfigMapping, mapping);
                mapping.setMappingValue(mapTable.get("config_id").toString());
                List<DsnRulesConfigMapping> mappings = new ArrayList<>();
                mappings.add(mapping);
                dsnTable.setDsnRulesConfigMappings(mappings);
                //4、将映射字段为表时，还需要查询表中的数据，如果其下有子节点则需要对子节点展开（一层）
                if ("Y".equals(isNeedChilds)) {
                    getTableMapping(dsnTable, dsnTable.getDsnRulesConfigMappings().get(0), "N");
                }
                children.add(dsnTable);
            }
            //4、将表映射的信息填充到赋值返回
            dsnRulesConfig.setChildren(children);
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.info("获取映射信息失败-->" + e.getMessage());

        }

    }

    /**
     * Returns true only when the table, id, name and parent columns are all non-null names
     * matching SQL_NAME. Every rule condition that has a value must match SQL_CONDITION, and a
     * non-empty sort must match SQL_ORDER. Rule entries without a "|" are not checked because
     * getTableMapping skips them.
     */
    private static boolean isPlainMapping(DsnRulesConfigMapping mapping) {
        for (String name : Arrays.asList(mapping.getMappingTab(), mapping.getMappingId(), mapping.getMappingName(), mapping.getMappingParent())) {
            if (name == null || !SQL_NAME.matcher(name).matches()) {
                return false;
            }
        }
        if (!StrUtils.isNull(mapping.getMappingRule())) {
            for (String rule : mapping.getMappingRule().split("##")) {
                String[] subRule = rule.split("\\|");
                if (subRule.length >= 2 && !SQL_CONDITION.matcher(subRule[0]).matches()) {
                    return false;
                }
            }
        }
        return StrUtils.isNull(mapping.getMappingOrder()) || SQL_ORDER.matcher(mapping.getMappingOrder()).matches();
    }

    /**
     * 由当前选项查询所有的下级选项(含间隔的下级)
     *
     * @param configIds
     * @return
     */
    private List<ConfigTreeVo> findConfigIds(String configIds) {
        // Returns every active option below configIds at any depth, excluding configIds itself. It
        // returns an empty list when there are none.
        List<ConfigTreeVo> configTreeVos = new ArrayList<>();
        List<String> paraApp = new ArrayList<>();
        paraApp.add("1");
        paraApp.add(configIds);
        // MySQL user variable @pids starts as configIds. Scanning the active rows, a row whose
        // parent_id is already in @pids has its id appended and is kept, while all other rows get
        // -1 and are filtered out. A descendant is therefore found only when its parent's row was
        // scanned before it.
        String sql = "SELECT id ,parent_id,name,code,extends,orders FROM\n" +
                "    (\n" +
                "        SELECT\n" +
                "            t1.id,t1.name,t1.parent_id,t1.code,t1.extends,t1.orders,\n" +
                "            IF\n" +
                "                ( find_in_set( parent_id, @pids ) > 0, @pids := concat( @pids, ',', id ), -1 ) AS ischild\n" +
                "        FROM\n" +
                "            ( SELECT config_id id, up_config parent_id,config_name name,config_code code,config_extends extends,display_order orders FROM dsn_rules_config t where t.data_flag = ?) t1,\n" +
                "            ( SELECT @pids := ? ) t2\n" +
                "    ) t3\n" +
                "WHERE\n" +
                "        ischild != -1";
        List<Map<String, Object>> configs = dao.findAll(sql, dao.args(paraApp));
        if (CollectionUtils.isNotEmpty(configs)) {
            configTreeVos = configs.stream().map(o -> {
                ConfigTreeVo c = new ConfigTreeVo();
                c.setConfigCode(o.get("code").toString());
                c.setConfigId(o.get("id").toString());
                c.setConfigName(o.get("name").toString());
                c.setUpConfig(o.get("parent_id").toString());
                c.setConfigExtends(o.get("extends") == null ? null : o.get("extends").toString());
                // display_order is parsed as an int, while a null extends column stays null
                // instead of failing on toString.
                c.setDisplayOrder(Integer.parseInt(o.get("orders").toString()));
                return c;
            }).collect(Collectors.toList());
        }
        return configTreeVos;

    }
}
