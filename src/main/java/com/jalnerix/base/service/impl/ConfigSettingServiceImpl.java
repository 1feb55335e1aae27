/*
 * Manages a tree of rule configuration nodes stored as DsnRulesConfig rows, each with mapping and
 * parameter rows, all through the injected dao. A node points to its parent through up_config,
 * where "0" marks the top level. It carries a dot-joined config_seq path and is ordered among its
 * siblings by display_order; create, delete and sort keep these in step. Tree queries build
 * children two levels deep, can attach mappings and params, merge in the children of an inherited
 * (config_extends) node, filter by delivery platform, and expand table mappings into extra
 * children read by dynamic SQL that isPlainMapping screens first. Export writes chosen nodes to
 * zipped JSON under uploadFormCollectPath, and import unzips such files and replaces the rows by
 * id.
 */
package com.jalnerix.base.service.impl;

import cn.hutool.core.io.FileUtil;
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
import com.jalnerix.base.utils.FilesUtil;
import com.jalnerix.base.utils.ParentRecursionUtil;
import com.jalnerix.base.vo.ConfigTreeVo;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.DateUtils;
import com.evvivex.utils.FileUtils;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * A Spring singleton whose only fields are the injected path, the repository and the static
 * patterns, so calls share no per-request state here.
 */
@Service
public class ConfigSettingServiceImpl implements ConfigSettingService {
    // A table mapping's table and column names, rule conditions and sort are written into its
    // SQL as text, so each must be a plain name, a name with its comparison, or names to sort by.
    private static final Pattern SQL_NAME = Pattern.compile("\\w+(\\.\\w+)?");
    /**
     * A rule condition must be one column plus its operator and nothing else, because the value is
     * bound as a parameter: " status = " and "name not like" match, but "status = 1" or "a = b or
     * c =" fail.
     */
    private static final Pattern SQL_CONDITION = Pattern.compile("\\s*\\w+(\\.\\w+)?\\s*(=|!=|<>|<=|>=|<|>|(not\\s+)?like)\\s*",
            Pattern.CASE_INSENSITIVE);
    /**
     * Order text is one or more columns, comma separated, each optionally followed by asc or desc,
     * e.g. "sort_no asc, t.id desc"; anything else such as a function call fails.
     */
    private static final Pattern SQL_ORDER = Pattern.compile(
            "\\s*\\w+(\\.\\w+)?(\\s+(asc|desc))?(\\s*,\\s*\\w+(\\.\\w+)?(\\s+(asc|desc))?)*\\s*", Pattern.CASE_INSENSITIVE);
    /**
     * Base folder for export and import scratch files; both methods build dated, uniquely named
     * subfolders under it and delete them when done.
     */
    @Value("${template.uploadFormCollectPath}")
    private String uploadFormCollectPath;
    /**
     * Repository for every read and write; queries are either model objects with where()
     * conditions or raw SQL with bound args.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * Lists only top-level (up_config "0") live (data_flag "1") nodes, highest display_order
     * first. Each filter is added only when its value is non-empty: code and name as like matches,
     * and creation date bounds as inclusive limits.
     */
    @Override
    public ReturnMsg queryConfigList(ConfigReqParam configReqParam) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.setOrderBy(DsnRulesConfig.DISPLAY_ORDER.desc()).where()
                .addEq(DsnRulesConfig.UP_CONFIG, "0").addEq(DsnRulesConfig.DATA_FLAG, "1");
        if (!StrUtils.isNull(configReqParam.getConfigCode())) {
            dsnRulesConfig.where().addLike(DsnRulesConfig.CONFIG_CODE, configReqParam.getConfigCode());
        }
        if (!StrUtils.isNull(configReqParam.getConfigName())) {
            dsnRulesConfig.where().addLike(DsnRulesConfig.CONFIG_NAME, configReqParam.getConfigName());
        }
        if (!StrUtils.isNull(configReqParam.getCrtDateStart())) {
            dsnRulesConfig.where().addGTEq(DsnRulesConfig.CRT_DATE, configReqParam.getCrtDateStart());
        }
        if (!StrUtils.isNull(configReqParam.getCrtDateEnd())) {
            dsnRulesConfig.where().addLTEq(DsnRulesConfig.CRT_DATE, configReqParam.getCrtDateEnd());
        }
        // Only the exact value "Y" selects the paged findAll; null or any other value returns
        // every matching row.
        if ("Y".equals(configReqParam.getIsPage())) {
            //分页查询
            List<DsnRulesConfig> dsnRulesConfigs = dao.findAll(dsnRulesConfig, true);
            msg.setDataList(dsnRulesConfigs, DsnRulesConfig.class);
        } else {
            List<DsnRulesConfig> dsnRulesConfigs = dao.findAll(dsnRulesConfig);
            msg.setDataList(dsnRulesConfigs, DsnRulesConfig.class);
        }
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg deleteConfig(String configId) {
        // A missing or no longer live node counts as already deleted, so a repeated delete still
        // reports success.
        Return msg = new Return();
        // 要删除节点的位置
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId).addEq(DsnRulesConfig.DATA_FLAG, "1");
        DsnRulesConfig configToDelete = dao.findOne(dsnRulesConfig);
        if (configToDelete == null) {
            msg.setSuccessMsg(new Message("2010003", "删除成功"));
            return msg.msg();
        }
        // 如果是一级分类，判断是否已经关联分组
        if ("0".equals(configToDelete.getUpConfig())) {
            // Top-level nodes referenced by a live group cannot be removed; lower levels skip this
            // check.
            DsnRulesGroup dsnRulesGroup = new DsnRulesGroup();
            dsnRulesGroup.where().addEq(DsnRulesGroup.CONFIG_ID, configId).addEq(DsnRulesGroup.DATA_FLAG, "1");
            List<DsnRulesGroup> groups = dao.findAll(dsnRulesGroup);
            if (CollectionUtils.isNotEmpty(groups)) {
                msg.setFailMsg(new Message("5010007",
                        "该选项编码已经关联分组，不能进行删除"));
                return msg.msg();
            }
        }
        // 删除节点及其下的所有子节点
        dsnRulesConfig = new DsnRulesConfig();
        // Descendants' config_seq values begin with their ancestor's seq, because saveConfig
        // builds each seq as the parent's seq plus "." plus the id, so matching on the deleted
        // node's seq removes the whole subtree.
        dsnRulesConfig.where().addLikeR(DsnRulesConfig.CONFIG_SEQ, configToDelete.getConfigSeq());
        dao.delete(dsnRulesConfig);

        //修改当前删除节点的梯队
        configToDelete.where().addGT(DsnRulesConfig.DISPLAY_ORDER, configToDelete.getDisplayOrder()).addEq(DsnRulesConfig.DATA_FLAG, "1").addEq(DsnRulesConfig.UP_CONFIG, configToDelete.getUpConfig());
        List<DsnRulesConfig> dsnRulesConfigs = dao.findAll(configToDelete);
        for (DsnRulesConfig siblingConfig : dsnRulesConfigs) {
            // Built fresh with only the new order and an id condition, so each update targets
            // exactly one sibling row.
            DsnRulesConfig reorderConfig = new DsnRulesConfig();
            reorderConfig.setDisplayOrder(siblingConfig.getDisplayOrder() - 1);
            reorderConfig.where().addEq(DsnRulesConfig.CONFIG_ID, siblingConfig.getConfigId());
            dao.update(reorderConfig);
        }

        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg queryConfigTreeById(String configId) {
        // Loads the node by id without a data_flag condition and attaches its children without
        // params ("N") and without platform filtering. Children are set only when some exist; an
        // unknown id still reports success, with a null data table.
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRulesConfigDb = dao.findOne(dsnRulesConfig);
        if (null != dsnRulesConfigDb) {
            List<DsnRulesConfig> childs = getConfigTreeVo(null, configId, "N");
            if (null != childs && childs.size() > 0) {
                dsnRulesConfigDb.setChildren(childs);
            }
        }
        msg.setDataTable(dsnRulesConfigDb);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Returns false only when the node exists, has a non-blank platform list, the requested
     * platforms are non-null, and the two lists share no entry; every other case returns true.
     * Example: stored "b2c, app," becomes [b2c, app]; a request "app" gives true, "pos" gives
     * false, and null gives true. An empty request string splits to nothing, so a restricted node
     * is refused.
     */
    private Boolean checkDeliveryPlatform(String configId, String deliveryPlatform) {
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRulesConfigDb = dao.findOne(dsnRulesConfig);
        if (null != dsnRulesConfigDb) {
            String deliveryPlatformPO = dsnRulesConfigDb.getDeliveryPlatform();
            if (!StringUtils.isEmpty(deliveryPlatformPO)) {
                String[] dbPlatformArr = deliveryPlatformPO.split(","); // 例如 split 为 ["b2c", "app", ""]
                List<String> dbPlatformList = Arrays.stream(dbPlatformArr)
                        .map(String::trim)         // 去除每个字符串的空格
                        .filter(s -> !StringUtils.isEmpty(s))
                        .collect(Collectors.toList());
                if (deliveryPlatform != null) {
                    String[] reqPlatformArr = deliveryPlatform.split(","); // 例如 split 为 ["b2c", "app", ""]
                    List<String> reqPlatformList = Arrays.stream(reqPlatformArr)
                            .map(String::trim)         // 去除每个字符串的空格
                            .filter(s -> !StringUtils.isEmpty(s))
                            .collect(Collectors.toList());
                    // Any single shared platform is enough: stored [b2c, app] against requested
                    // [app, pos] matches on "app".
                    boolean match = dbPlatformList.stream().anyMatch(reqPlatformList::contains);
                    if (!match) return false;
                }

            }
        }
        return true;
    }

    /**
     * Returns the direct children of configId in ascending display_order, each carrying its own
     * direct children, so the result is two levels deep. When configParam has a delivery platform,
     * both levels are filtered through checkDeliveryPlatform, which reads each row again by id.
     * There is no data_flag condition here, so rows come back whatever their flag.
     */
    private List<DsnRulesConfig> getConfigTreeVo(DsnRulesConfig configParam, String configId, String paramFlag) {
        List<DsnRulesConfig> childs = new ArrayList<>();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.UP_CONFIG, configId);
        dsnRulesConfig.setOrderBy(DsnRulesConfig.DISPLAY_ORDER.asc());
        List<DsnRulesConfig> dsnRulesConfigList = dao.findAll(dsnRulesConfig);
        if (null != dsnRulesConfigList && dsnRulesConfigList.size() > 0) {
            for (DsnRulesConfig c : dsnRulesConfigList) {
                if (configParam != null) {
                    if (configParam.getDeliveryPlatform() != null) {
                        boolean hasPermit = checkDeliveryPlatform(c.getConfigId(), configParam.getDeliveryPlatform());
                        if (!hasPermit) continue;
                    }
                }
                // Grandchildren are added as found and get neither params nor table-mapping
                // expansion.
                DsnRulesConfig subChildConfig = new DsnRulesConfig();
                subChildConfig.where().addEq(DsnRulesConfig.UP_CONFIG, c.getConfigId());
                subChildConfig.setOrderBy(DsnRulesConfig.DISPLAY_ORDER.asc());
                List<DsnRulesConfig> subChilds = dao.findAll(subChildConfig);
                List<DsnRulesConfig> subChildResult = new ArrayList<>();
                for (DsnRulesConfig subChild : subChilds) {
                    if (configParam != null) {
                        if (configParam.getDeliveryPlatform() != null) {
                            boolean hasPermit = checkDeliveryPlatform(subChild.getConfigId(), configParam.getDeliveryPlatform());
                            if (!hasPermit) continue;
                        }
                    }
                    subChildResult.add(subChild);
                }
                c.setChildren(subChildResult);
                // Only first-level children get their mappings and params, and only when paramFlag
                // is "Y".
                if ("Y".equals(paramFlag)) {
                    getConfigParams(c.getConfigId(), c);
                }
                // With paramFlag "Y", the mapping list read here is the one getConfigParams
                // attached just above. Only the first mapping row decides the type, and a table
                // mapping appends one level of table rows ("N") after the grandchildren already
                // set on c.
                if (ConfigTypeEnum.MAPPING.getCode().equals(c.getConfigType())) {
                    List<DsnRulesConfigMapping> dsnRulesConfigMappings = c.getDsnRulesConfigMappings();
                    if (CollectionUtils.isNotEmpty(dsnRulesConfigMappings)) {
                        DsnRulesConfigMapping dsnRulesConfigMapping = dsnRulesConfigMappings.get(0);
                        String mappingType = dsnRulesConfigMapping.getMappingType();
                        if (MappingTypeEnum.tableMapping.getCode().equals(mappingType)) {
                            getTableMapping(c, dsnRulesConfigMapping, "N");
                        }
                    }
                }
                childs.add(c);
            }
        }
        return childs;
    }

    /**
     * Attaches every mapping row and the params, ordered by display_order, to the given node in
     * place; queryDetail loads them the same way.
     */
    private void getConfigParams(String configId, DsnRulesConfig dsnRulesConfigDb) {
        //获取数据源映射和入参
        DsnRulesConfigMapping dsnRulesConfigMapping = new DsnRulesConfigMapping();
        dsnRulesConfigMapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, configId);
        List<DsnRulesConfigMapping> dsnRulesMaping = dao.findAll(dsnRulesConfigMapping);
        dsnRulesConfigDb.setDsnRulesConfigMappings(dsnRulesMaping);
        DsnRulesConfigParam dsnRulesConfigParam = new DsnRulesConfigParam();
        dsnRulesConfigParam.where().addEq(DsnRulesConfigParam.CONFIG_ID, configId);
        dsnRulesConfigParam.setOrderBy(DsnRulesConfigParam.DISPLAY_ORDER.asc());
        List<DsnRulesConfigParam> dsnRulesConfigParams = dao.findAll(dsnRulesConfigParam);
        dsnRulesConfigDb.setDsnRulesConfigParams(dsnRulesConfigParams);
    }

    @Override
    public ReturnMsg queryConfigDetail(String configId) {
        Return msg = new Return();
        // queryDetail returns null for an unknown id; the response is then a success with a null
        // data table.
        DsnRulesConfig dsnRulesConfig = queryDetail(configId);
        if (null != dsnRulesConfig) {
            if (!StrUtils.isNull(dsnRulesConfig.getConfigExtends())) {
                // Reuses the loaded node's where() to look up the inherited node, live only, and
                // exposes its name as configExtendsStr for display; a missing or deleted inherited
                // node leaves that field unset.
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
     * Reads the node without a data_flag condition, then attaches its mappings and params ordered
     * by display_order; returns null when no row has the id.
     */
    private DsnRulesConfig queryDetail(String configId) {
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRules = dao.findOne(dsnRulesConfig);
        if (dsnRules == null) {
            return null;
        }
        //获取数据源映射和入参
        DsnRulesConfigMapping dsnRulesConfigMapping = new DsnRulesConfigMapping();
        dsnRulesConfigMapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, configId);
        List<DsnRulesConfigMapping> dsnRulesMaping = dao.findAll(dsnRulesConfigMapping);
        dsnRules.setDsnRulesConfigMappings(dsnRulesMaping);
        DsnRulesConfigParam dsnRulesConfigParam = new DsnRulesConfigParam();
        dsnRulesConfigParam.where().addEq(DsnRulesConfigParam.CONFIG_ID, configId);
        dsnRulesConfigParam.setOrderBy(DsnRulesConfigParam.DISPLAY_ORDER.asc());
        List<DsnRulesConfigParam> dsnRulesConfigParams = dao.findAll(dsnRulesConfigParam);
        dsnRules.setDsnRulesConfigParams(dsnRulesConfigParams);
        return dsnRules;
    }

    @Override
    public ReturnMsg addOrUpdateConfig(DsnRulesConfig dsnRulesConfig) {
        Return msg = new Return();
        // Code and name uniqueness among siblings is checked before the parent id is required, so
        // that check runs with whatever upConfig the request carries.
        ReturnMsg checkResult = checkInfo(dsnRulesConfig, msg);
        if (checkResult != null) {
            return checkResult;
        }
        String configExtends = dsnRulesConfig.getConfigExtends();
        String configId = dsnRulesConfig.getConfigId();
        String upConfig = dsnRulesConfig.getUpConfig();
        if (StrUtils.isNull(upConfig)) {
            msg.setFailMsg(new Message("5010001", "上级编码不能为空"));
            return msg.msg();
        }
        // An update removes the node row, its params and its mappings, and saveConfig then inserts
        // them again under the same id; the request must therefore carry the full node, mappings
        // and params.
        if (!StrUtils.isNull(configId)) {
            dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigId());
            dao.delete(dsnRulesConfig);

            DsnRulesConfigParam configParam = new DsnRulesConfigParam();
            configParam.where().addEq(DsnRulesConfigParam.CONFIG_ID, dsnRulesConfig.getConfigId());
            dao.delete(configParam);

            DsnRulesConfigMapping configMapping = new DsnRulesConfigMapping();
            configMapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, dsnRulesConfig.getConfigId());
            dao.delete(configMapping);
        }
        DsnRulesConfig dsnRules = new DsnRulesConfig();
        // The aggregate query returns the highest live display_order under the parent; saveConfig
        // reads it and uses it to place a node whose order is unset.
        dsnRules.where().addEq(DsnRulesConfig.DATA_FLAG, "1").addEq(DsnRulesConfig.UP_CONFIG, upConfig);
        dsnRules.groupBy().max(DsnRulesConfig.DISPLAY_ORDER);
        dsnRules = dao.findOne(dsnRules);
        String configSeq = dsnRulesConfig.getConfigSeq();
        // The request's configSeq is handed to saveConfig on this result object, which treats it
        // as the base path for the node's own seq.
        dsnRules.setConfigSeq(configSeq);
        // 选项集继承时，要继承的节点不能为该节点的子节点
        if (StrUtils.isNull(configId) && !StrUtils.isNull(configExtends)) {
            if (configSeq.contains(configExtends)) {
                msg.setFailMsg(new Message("5010008", "要继承的节点中有当前节点上级节点"));
                return msg.msg();
            }
            // Rejects inheritance when the inherited node, or any node findConfigIds returns for
            // it, already inherits from the new node's parent, because merging those children
            // would refer back through the parent.
            List<ConfigTreeVo> configTreeVos = findConfigIds(configExtends);
            List<ConfigTreeVo> configTreeDelete = configTreeVos.stream().filter(o -> upConfig.equals(o.getConfigExtends())).collect(Collectors.toList());
            DsnRulesConfig dsnRulesConfigNew = new DsnRulesConfig();
            dsnRulesConfigNew.where().addEq(DsnRulesConfig.CONFIG_ID, configExtends);
            List<DsnRulesConfig> dsnRulesConfigs = dao.findAll(dsnRulesConfigNew);
            List<DsnRulesConfig> configTreeDeletes = dsnRulesConfigs.stream().filter(o -> upConfig.equals(o.getConfigExtends())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(configTreeDelete) || CollectionUtils.isNotEmpty(configTreeDeletes)) {
                msg.setFailMsg(new Message("5010006", "节点" + configExtends + "及其子节点中存在继承节点" + upConfig + "的情况，故不允许继承该节点"));
                return msg.msg();
            }
        }
        saveConfig(dsnRulesConfig, dsnRules);
        msg.setDataTable(dsnRulesConfig);
        msg.setSuccessMsg(new Message("2010005", "保存成功"));
        return msg.msg();
    }

    /**
     * Returns null when the node is valid, or the failure message to send back. Code and name must
     * each be unique among live siblings under the same upConfig; the id exclusion lets an update
     * keep its own code and name.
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
        // 判断同级别下是否有选项编码重复
        DsnRulesConfig checkConfig = new DsnRulesConfig();
        checkConfig.where().addEq(DsnRulesConfig.CONFIG_CODE, dsnRulesConfig.getConfigCode()).addEq(DsnRulesConfig.DATA_FLAG, "1")
                .addEq(DsnRulesConfig.UP_CONFIG, dsnRulesConfig.getUpConfig()).addNotEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigId());
        checkConfig = dao.findOne(checkConfig);
        if (checkConfig != null) {
            msg.setFailMsg(new Message("5010004", "选项编码不能重复"));
            return msg.msg();
        }
        // 判断同级别下是否有选项名称重复
        DsnRulesConfig checkNameConfig = new DsnRulesConfig();
        checkNameConfig.where().addEq(DsnRulesConfig.CONFIG_NAME, dsnRulesConfig.getConfigName()).addEq(DsnRulesConfig.DATA_FLAG, "1")
                .addEq(DsnRulesConfig.UP_CONFIG, dsnRulesConfig.getUpConfig()).addNotEq(DsnRulesConfig.CONFIG_ID, dsnRulesConfig.getConfigId());
        checkNameConfig = dao.findOne(checkNameConfig);
        if (checkNameConfig != null) {
            msg.setFailMsg(new Message("5010005", "选项名称不能重复"));
            return msg.msg();
        }
        return null;
    }

    /**
     * Gives a new node a short UUID, places it after its siblings, builds its seq, saves it, then
     * saves its mappings and params under its id. Example: siblings' max order 4 gives 5, and no
     * siblings gives 0, whereas addConfig starts at 1.
     */
    private void saveConfig(DsnRulesConfig dsnRulesConfig, DsnRulesConfig dsnRules) {
        if (StrUtils.isNull(dsnRulesConfig.getConfigId())) {
            // 新增的时候需要set一些
            dsnRulesConfig.setConfigId(UUID.shortUUID());
        }
        if (null == dsnRulesConfig.getDisplayOrder()) {
            // The max order comes from the caller's groupBy query, read back under the property
            // name max_display_order; it is blank when the parent has no live children.
            dsnRulesConfig.setDisplayOrder(!StrUtils.isNull(dsnRules.getOtherProperty("max_display_order")) ? Integer.parseInt(dsnRules.getOtherProperty("max_display_order").toString()) + 1 : 0);
        }
        // A seq equal to the node's own id is kept as is (a root); otherwise the id is appended.
        // Example: seq "r1.p2" with new id "x9" becomes "r1.p2.x9".
        if (dsnRulesConfig.getConfigId().equals(dsnRules.getConfigSeq())) {
            dsnRulesConfig.setConfigSeq(dsnRules.getConfigSeq());
        } else {
            //上一级 为 configSeq．configId 的格式
            dsnRulesConfig.setConfigSeq(dsnRules.getConfigSeq() + "." + dsnRulesConfig.getConfigId());
        }
        // The lists are read before save because the variable is then replaced by the object save
        // returns, and they are attached again below.
        List<DsnRulesConfigMapping> dsnRulesConfigMappings = dsnRulesConfig.getDsnRulesConfigMappings();
        List<DsnRulesConfigParam> dsnRulesConfigParams = dsnRulesConfig.getDsnRulesConfigParams();
        dsnRulesConfig = dao.save(dsnRulesConfig);
        String configId = dsnRulesConfig.getConfigId();
        if (CollectionUtils.isNotEmpty(dsnRulesConfigMappings)) {
            for (DsnRulesConfigMapping mapping : dsnRulesConfigMappings) {
                mapping.setConfigId(configId);
            }
            dsnRulesConfig.setDsnRulesConfigMappings(dsnRulesConfigMappings);
            dao.save(dsnRulesConfigMappings);
        }
        if (CollectionUtils.isNotEmpty(dsnRulesConfigParams)) {
            // Params are numbered 0, 1, 2 in list order, overwriting any display order they came
            // with, so list order is their stored order.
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
        dsnRulesConfig.setUpConfig("0");
        //校验顶级节点编码名称是否重复
        ReturnMsg checkResult = checkInfo(dsnRulesConfig, msg);
        if (checkResult != null) {
            return checkResult;
        }
        DsnRulesConfig dsnRules = new DsnRulesConfig();
        dsnRules.where().addEq(DsnRulesConfig.DATA_FLAG, "1").addEq(DsnRulesConfig.UP_CONFIG, "0");
        dsnRules.groupBy().max(DsnRulesConfig.DISPLAY_ORDER);
        dsnRules = dao.findOne(dsnRules);

        dsnRulesConfig.setConfigId(UUID.shortUUID());
        dsnRulesConfig.setConfigType("MENU");
        // The first top-level node gets order 1; later ones get the current max plus 1. Example:
        // max 7 gives 8.
        String order = StrUtils.isNull(dsnRules.getOtherProperty("max_display_order")) ? null : dsnRules.getOtherProperty("max_display_order").toString();
        if (StrUtils.isNull(order)) {
            dsnRulesConfig.setDisplayOrder(1);
        } else {
            dsnRulesConfig.setDisplayOrder(Integer.parseInt(order) + 1);
        }
        dsnRulesConfig.setShowLevel(1);
        dsnRulesConfig.setIndentLevel(1);
        dsnRulesConfig.setValueType("string");
        dsnRulesConfig.setIsChoice("0");
        // A root's seq is its own id, the base that saveConfig extends for its descendants.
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
        int orderResult = 0;
        int orderCurrent = 0;
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        dsnRulesConfig = dao.findOne(dsnRulesConfig);
        // 当前节点的顺位
        orderCurrent = dsnRulesConfig.getDisplayOrder();
        if ("up".equals(direction)) {
            orderResult = orderCurrent - 1;
            dsnRulesConfig.setDisplayOrder(orderResult);
        } else if ("down".equals(direction)) {
            orderResult = orderCurrent + 1;
            dsnRulesConfig.setDisplayOrder(orderResult);
        }
        Ulog.info("配置编码--->" + configId + "--调整前顺序为--->" + orderCurrent + "--调整后顺序为--->" + orderResult);
        dsnRulesResult.where().addEq(DsnRulesConfig.DISPLAY_ORDER, orderResult).addEq(DsnRulesConfig.UP_CONFIG, dsnRulesConfig.getUpConfig()).addEq(DsnRulesConfig.DATA_FLAG, "1");
        dsnRulesResult = dao.findOne(dsnRulesResult);
        if (dsnRulesResult == null) {
            msg.setFailMsg("无法调整顺序");
            return msg.msg();
        }
        Ulog.info("配置编码--->" + configId + "---相邻编码--->" + dsnRulesResult.getConfigId() + "--调整前顺序为--->" + orderResult + "--调整后顺序为--->" + orderCurrent);
        // The node row is updated with all its loaded fields plus the new order, matched by its
        // own id.
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        dao.update(dsnRulesConfig);
        // The neighbour takes the node's old order, which completes the swap.
        dsnRulesResult.setDisplayOrder(orderCurrent);
        dsnRulesResult.where().addEq(DsnRulesConfig.CONFIG_ID, dsnRulesResult.getConfigId());
        dao.update(dsnRulesResult);
        msg.setSuccessMsg(new Message("2010006", "调整成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg queryTreeByGroupType(String groupType, String ruleId, String deliveryPlatform) {
        Return msg = new Return();
        List<Map<String, Object>> dsnRulesConfigList = new ArrayList<>();
        DsnRulesGroup dsnRulesGroup = new DsnRulesGroup();
        dsnRulesGroup.select(DsnRulesGroup.CONFIG_ID).where().addEq(DsnRulesGroup.GROUP_TYPE, groupType).addEq(DsnRulesGroup.DATA_FLAG, "1");
        List<DsnRulesGroup> dsnRulesGroups = dao.findAll(dsnRulesGroup);
        for (DsnRulesGroup group : dsnRulesGroups) {
            String configId = group.getConfigId();
            ReturnMsg returnMsg = queryTreeByConfigId(configId, deliveryPlatform);
            if (returnMsg.isSuccessflag()) {
                Map<String, Object> dataTable = returnMsg.getDataTable();
                dsnRulesConfigList.add(dataTable);
            }
        }
        if (!StrUtils.isNull(ruleId)) {
            //根据ruleId查询规则模板及其参数
            Map<String, Object> dataTable = new HashMap<>();
            DsnRulesTemplate dsnRules = dao.findOne(DsnRulesTemplate.n().where().addEq(DsnRulesTemplate.RULE_ID, ruleId).model());
            // The template node is added only when the template exists; its code and name are the
            // rule id and rule name.
            if (!ObjectUtil.isEmpty(dsnRules)) {
                dataTable.put("config_code", dsnRules.getRuleId());
                dataTable.put("config_name", dsnRules.getRuleName());
                List<DsnRulesTemplateParam> dsnRulesParams = dao.findAll(DsnRulesTemplateParam.n().where().addEq(DsnRulesTemplateParam.RULE_ID, ruleId).model());
                if (!ObjectUtil.isEmpty(dsnRulesParams)) {
                    List<ConfigTreeVo> list = new ArrayList<>();
                    dsnRulesParams.stream().forEach(o3 -> {
                        ConfigTreeVo configTreeVo = new ConfigTreeVo();
                        // Each template param becomes a child whose code is wrapped in "###", e.g.
                        // param code "amount" gives "###amount###". Children are set only when the
                        // template has params.
                        configTreeVo.setConfigCode("###" + o3.getParamCode() + "###");
                        configTreeVo.setConfigName(o3.getParamName());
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
     * A node with a non-blank platform list is returned only when the request names an overlapping
     * platform; an empty or missing request is refused with its own message. A node without a
     * platform list is returned for any request. Children are not filtered by platform here.
     */
    public ReturnMsg queryTreeByConfigId(String configId, String deliveryPlatform) {
        Return msg = new Return();
        DsnRulesConfig dsnRulesConfig = new DsnRulesConfig();
        dsnRulesConfig.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
        DsnRulesConfig dsnRulesConfigDb = dao.findOne(dsnRulesConfig);
        if (null != dsnRulesConfigDb) {
            String deliveryPlatformPO = dsnRulesConfigDb.getDeliveryPlatform();
            if (!StringUtils.isEmpty(deliveryPlatformPO)) {
                String[] dbPlatformArr = deliveryPlatformPO.split(","); // 例如 split 为 ["b2c", "app", ""]
                List<String> dbPlatformList = Arrays.stream(dbPlatformArr)
                        .map(String::trim)         // 去除每个字符串的空格
                        .filter(s -> !StringUtils.isEmpty(s))
                        .collect(Collectors.toList());
                if (StringUtils.isNotEmpty(deliveryPlatform)) {
                    String[] reqPlatformArr = deliveryPlatform.split(","); // 例如 split 为 ["b2c", "app", ""]
                    List<String> reqPlatformList = Arrays.stream(reqPlatformArr)
                            .map(String::trim)         // 去除每个字符串的空格
                            .filter(s -> !StringUtils.isEmpty(s))
                            .collect(Collectors.toList());
                    boolean match = dbPlatformList.stream()
                            .anyMatch(reqPlatformList::contains);
                    if (!match) {
                        msg.setFailMsg("当前交付平台无访问该配置树权限");
                        return msg.msg();
                    }
                } else {
                    msg.setFailMsg("未传入交付平台参数，禁止访问");
                    return msg.msg();
                }

            }
            // The node's own children come first, then the inherited node's children marked
            // is_extends "1", each with their mappings and params ("Y").
            List<DsnRulesConfig> childs = getConfigTreeVo(null, configId, "Y");
            if (!StrUtils.isNull(dsnRulesConfigDb.getConfigExtends())) {
                List<DsnRulesConfig> configTreeVo = getConfigTreeVo(null, dsnRulesConfigDb.getConfigExtends(), "Y");
                configTreeVo.forEach(o -> {
                    o.setIsExtends("1");
                });
                childs.addAll(configTreeVo);
            }
            if (null != childs && childs.size() > 0) {
                dsnRulesConfigDb.setChildren(childs);
            }
            //获取数据源映射和入参
            getConfigParams(configId, dsnRulesConfigDb);
        }
        msg.setDataTable(dsnRulesConfigDb);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    @Override
    public ReturnMsg queryTreeByConfigId(DsnRulesConfig dsnRulesConfig) {
        Return msg = new Return();

        String configId = dsnRulesConfig.getConfigId();
        List<DsnRulesConfig> childs = getConfigTreeVo(dsnRulesConfig, configId, "Y");
        if (!StrUtils.isNull(dsnRulesConfig.getConfigExtends())) {
            List<DsnRulesConfig> configTreeVo = getConfigTreeVo(dsnRulesConfig, dsnRulesConfig.getConfigExtends(), "Y");
            configTreeVo.forEach(o -> {
                o.setIsExtends("1");
            });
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
                    getTableMapping(dsnRulesConfig, dsnRulesConfigMapping, "Y");
                }
            }
        }
        msg.setDataTable(dsnRulesConfig);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    @Override
    public void exportRulesConfig(HttpServletRequest request, HttpServletResponse response) {
        RequestMap map = RequestUtils.getRequest(request);
        // The ids come from the request's config_ids list; each one is read with its mappings and
        // params, and params here keep the order the repository returns.
        List<String> configIds = map.getList("config_ids", String.class);

        List<DsnRulesConfig> configs = new ArrayList<>();
        for (String configId : configIds) {
            DsnRulesConfig config = DsnRulesConfig.n();
            config.where().addEq(DsnRulesConfig.CONFIG_ID, configId);
            config = dao.findOne(config);

            DsnRulesConfigMapping configMapping = DsnRulesConfigMapping.n();
            configMapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, configId);
            List<DsnRulesConfigMapping> configMappings = dao.findAll(configMapping);
            config.setDsnRulesConfigMappings(configMappings);

            DsnRulesConfigParam configParam = DsnRulesConfigParam.n();
            configParam.where().addEq(DsnRulesConfigParam.CONFIG_ID, configId);
            List<DsnRulesConfigParam> configParams = dao.findAll(configParam);
            config.setDsnRulesConfigParams(configParams);
            configs.add(config);
        }
        // The whole selection becomes one JSON array, which importRulesConfig later reads back as
        // a list of DsnRulesConfig.
        String json = JsonUtils.toJson(configs);

        // The timestamp only names the download; the file paths use the random ids.
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // The date folders plus a random id give each export its own scratch folder, so parallel
        // exports do not share files.
        String basePath = uploadFormCollectPath + "/export/rulesConfig/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + UUID.shortUUID();
        String baseAddress = basePath + "/";
        String uuid = UUID.shortUUID();
        FilesUtil.createFile(baseAddress + uuid + ".json");

        // 写入JSON数据到文件
        FilesUtil.writeToFile(baseAddress + uuid + ".json", json, false);

        String zipFile = basePath + ".zip";
        Ulog.info("baseAddress----" + baseAddress);
        Ulog.info("zipFile----" + zipFile);

        String zip = FileUtils.zip(baseAddress, zipFile, new String[]{".json"});
        Ulog.info("zip----" + zip);

        try {
            File file = new File(zipFile);
            FileInputStream inputStream = new FileInputStream(file);
            // The finished zip is read fully into memory and written as one attachment.
            byte[] data = new byte[(int) file.length()];
            inputStream.read(data);
            inputStream.close();

            response.setHeader("content-type", "application/octet-stream;charset=ISO8859-1");
            response.setContentType("application/octet-stream;charset=ISO8859-1");
            response.addHeader("Content-Length", "" + file.length());
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(currentTimeMillis + ".zip", "UTF-8"));
            OutputStream stream = response.getOutputStream();
            stream.write(data);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            FileUtil.del(baseAddress);
            FileUtil.del(zipFile);
        }
    }

    @Override
    public ReturnMsg importRulesConfig(MultipartFile file) {
        Return msg = new Return();
        // Each import unzips into its own dated folder named by the current millisecond time.
        String basePath = uploadFormCollectPath + "/import/rulesConfig/" + DateUtils.date2String(new Date(), "yyyy/MM/dd") + "/" + System.currentTimeMillis() + "/";
        try {
            FileUtils.unzip(file.getInputStream(), basePath);
        } catch (IOException e) {
            e.printStackTrace();
            msg.setFailMsg(e.getMessage());
            return msg.msg();
        }
        File importDir = new File(basePath);
        List<File> files = new ArrayList<>();
        // Every extracted file, including those in nested folders, is read as a JSON array of
        // nodes.
        FilesUtil.getAllFiles(importDir, files);
        for (File fileTemp : files) {
            StringBuffer buffer = new StringBuffer();
            try (InputStream inputStream = new FileInputStream(fileTemp);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {

                // Lines are joined without separators; valid JSON has no raw line breaks inside
                // strings, so this only drops whitespace between tokens.
                String line = reader.readLine();
                while (line != null) {
                    buffer.append(line);
                    line = reader.readLine();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            String result = "";
            result = new String(buffer.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            List<DsnRulesConfig> configs = JsonUtils.json2List(result, DsnRulesConfig.class);
            List<DsnRulesConfigMapping> mappingList = new ArrayList<>();
            List<DsnRulesConfigParam> paramList = new ArrayList<>();
            // Each imported node replaces the row with its id. Old mapping and param rows are
            // deleted only when the imported node brings some, so a node imported without them
            // keeps its existing rows.
            for (DsnRulesConfig config : configs) {
                config.where().addEq(DsnRulesConfig.CONFIG_ID, config.getConfigId());
                dao.delete(config);
                if (CollectionUtils.isNotEmpty(config.getDsnRulesConfigMappings())) {
                    DsnRulesConfigMapping mapping = DsnRulesConfigMapping.n();
                    mapping.where().addEq(DsnRulesConfigMapping.CONFIG_ID, config.getConfigId());
                    dao.delete(mapping);
                    mappingList.addAll(config.getDsnRulesConfigMappings());
                }
                if (CollectionUtils.isNotEmpty(config.getDsnRulesConfigParams())) {
                    DsnRulesConfigParam param = DsnRulesConfigParam.n();
                    param.where().addEq(DsnRulesConfigParam.CONFIG_ID, config.getConfigId());
                    dao.delete(param);
                    paramList.addAll(config.getDsnRulesConfigParams());
                }
            }
            // Rows are saved per file in the order nodes, mappings, params; mapping and param rows
            // keep the config_id they carry in the file.
            dao.save(configs);
            dao.save(mappingList);
            dao.save(paramList);
        }
        // The extracted folder is removed after all files are stored.
        FileUtil.del(basePath);
        return msg.msg();
    }

    /**
     * Expands a table mapping into child nodes. It selects rows of mappingTab whose parent column
     * equals mappingValue, with the id, name and parent columns aliased to the config fields, adds
     * each rule as "AND condition ?", and appends the order text. Example: rule "status =|1##type
     * like|A%" adds "AND status = ? AND type like ?" with args [mappingValue, "1", "A%"].
     */
    private void getTableMapping(DsnRulesConfig dsnRulesConfig, DsnRulesConfigMapping dsnRulesConfigMapping, String isNeedChilds) {
        // Every piece of mapping text spliced into the SQL must pass isPlainMapping; otherwise the
        // node is left without table children and only a log line records it. Values always go in
        // as bound args.
        if (!isPlainMapping(dsnRulesConfigMapping)) {
            Ulog.info("获取映射信息失败-->映射的表名、列名、规则或排序不是合法的SQL写法");
            return;
        }
        String mappingTab = dsnRulesConfigMapping.getMappingTab();
        String mappingId = dsnRulesConfigMapping.getMappingId();
        String mappingValue = dsnRulesConfigMapping.getMappingValue();
        String mappingParent = dsnRulesConfigMapping.getMappingParent();
        String mappingName = dsnRulesConfigMapping.getMappingName();
        List whereValue = new ArrayList<>();
        whereValue.add(mappingValue);
        String sql = "select t.*," + "t." + mappingId + " as config_id , t." + mappingId +
                " as config_code , t." + mappingName + " as config_name , t." + mappingParent + " as up_config " +
                " from " + mappingTab + " t where t." + mappingParent + " = ? ";
        // 规则格式：条件|值##条件|值
        String mappingRule = dsnRulesConfigMapping.getMappingRule();
        if (!StrUtils.isNull(mappingRule)) {
            // Rules are separated by "##", and each rule splits on "|" into condition and value;
            // only the condition becomes SQL text.
            String[] rule = mappingRule.split("##");
            for (int i = 0; i < rule.length; i++) {
                String[] subRule = rule[i].split("\\|");
                sql = sql + " AND " + subRule[0] + " ? ";
                whereValue.add(subRule[1]);
            }
        }
        String mappingOrder = dsnRulesConfigMapping.getMappingOrder();
        if (!StrUtils.isNull(mappingOrder)) {
            sql = sql + " ORDER BY " + mappingOrder;
        }
        try {
            List<Map<String, Object>> allTableList = dao.findAll(sql + " ＃NOTCHECK", false, dao.args(whereValue));
            List<DsnRulesConfig> children = dsnRulesConfig.getChildren();
            for (Map<String, Object> mapTable : allTableList) {
                DsnRulesConfig dsnTable = new DsnRulesConfig();
                dsnTable.setConfigId(mapTable.get("config_id").toString());
                dsnTable.setConfigCode(mapTable.get("config_code").toString());
                dsnTable.setConfigName(mapTable.get("config_name").toString());
                dsnTable.setUpConfig(mapTable.get("up_config").toString());
                dsnTable.setConfigType(ConfigTypeEnum.MAPPING.getCode());
                // Each row's mapping is a copy of the parent mapping with mappingValue set to the
                // row's id, so expanding that child selects the rows whose parent column holds
                // this id.
                DsnRulesConfigMapping mapping = new DsnRulesConfigMapping();
                BeanUtils.copyProperties(dsnRulesConfigMapping, mapping);
                mapping.setMappingValue(mapTable.get("config_id").toString());
                List<DsnRulesConfigMapping> mappings = new ArrayList<>();
                mappings.add(mapping);
                dsnTable.setDsnRulesConfigMappings(mappings);
                // "Y" goes one level further and that call passes "N", so table expansion never
                // goes deeper than two levels.
                if ("Y".equals(isNeedChilds)) {
                    getTableMapping(dsnTable, dsnTable.getDsnRulesConfigMappings().get(0), "N");
                }
                // Table rows are appended after any children the node already has, in the query's
                // order.
                children.add(dsnTable);
            }
            dsnRulesConfig.setChildren(children);
        } catch (Exception e) {
            e.printStackTrace();
            Ulog.info("获取映射信息失败-->" + e.getMessage());
        }
    }

    /**
     * The table, id, name and parent must all be present and match SQL_NAME; each rule's condition
     * part must match SQL_CONDITION; the order must be blank or match SQL_ORDER. Example: table
     * "sys_dept" with rule "status =|1" passes, but the rule "1=1 or status =|1" fails.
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
                if (!SQL_CONDITION.matcher(subRule[0]).matches()) {
                    return false;
                }
            }
        }
        return StrUtils.isNull(mapping.getMappingOrder()) || SQL_ORDER.matcher(mapping.getMappingOrder()).matches();
    }

    // 找某一个元素所有的祖先父元素，一般需求：已知节点Z，要求查找所有包含Z子树的树
    private List<ConfigTreeVo> findConfigIds(String configIds) {
        // Reads every live node as a map of id, parent, name, code, extends and order, lets
        // ParentRecursionUtil pick the nodes for the given id by the "id" and "parent_id" keys,
        // and turns them into ConfigTreeVo. With no live rows, the result is an empty list.
        List<ConfigTreeVo> configTreeVos = new ArrayList<>();
        List<String> paraApp = new ArrayList<>();
        String sql = " SELECT config_id id, up_config parent_id,config_name name,config_code code,config_extends extends,display_order orders\n" +
                " FROM dsn_rules_config where data_flag = ?  ";
        paraApp.add("1");
        List<Map<String, Object>> configs = dao.findAll(sql, dao.args(paraApp));
        if (CollectionUtils.isNotEmpty(configs)) {
            configs = ParentRecursionUtil.findParentNodes(configs, configIds, "id", "parent_id");
            configTreeVos = configs.stream().map(o -> {
                ConfigTreeVo c = new ConfigTreeVo();
                c.setConfigCode(o.get("code").toString());
                c.setConfigId(o.get("id").toString());
                c.setConfigName(o.get("name").toString());
                c.setUpConfig(o.get("parent_id").toString());
                // String.valueOf turns a null config_extends into the text "null", which matches
                // no real parent id in the caller's comparison.
                c.setConfigExtends(String.valueOf(o.get("extends")));
                c.setDisplayOrder(Integer.parseInt(o.get("orders").toString()));
                return c;
            }).collect(Collectors.toList());
        }
        return configTreeVos;
    }
}
