/*
 * Stores, reads, deletes and imports rules kept in three tables: a dsn_rules row plus the
 * dsn_rules_const and dsn_rules_param rows that point to it by rule_id. A rule is attached to a
 * parent record through relate_tab, relate_field and relate_fk, and optionally to one attribute
 * through attribute_code. Every query is a model instance whose where() conditions are handed to
 * the shared repository. Deletes remove the rule rows first and then the const and param rows for
 * the rule ids gathered before that delete. Import copies existing rules onto a node and tags each
 * copy's patch_memo with its source rule_id, so importing the same source again updates the copy
 * instead of adding a second one.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.param.FkRulesReqParam;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.RuleService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.nms.sip.model.DsnRulesImport;
import com.jalnerix.nms.sip.model.SipProductSyncTask;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RuleUsedServiceImpl implements RuleUsedService {

  /**
   * Single generic repository used for all three tables; findOne, findAll, save, update and delete
   * all take a model whose where() conditions select the rows.
   */
  @Autowired
  AbsModelRepository dao;

  /**
   * Used only when saveRules inserts a new rule, to report that the rule's template was used once
   * more.
   */
  @Autowired
  private RuleService ruleService;

  /**
   * Rejects a blank relateFk, then hands the work to saveRules; a null result from saveRules means
   * the rule was saved and gives success code 2010005, while any other result is returned as the
   * failure.
   */
  @Override
  public ReturnMsg saveRuleUsed(SaveRuleUsedParam saveRuleUsedParam) {
    Return msg = new Return();
    // Generated on every call but used only when the request has no ruleId and no stored rule
    // matches it.
    String newRuleId = UUID.uuid();
    if (StrUtils.isNull(saveRuleUsedParam.getRelateFk())) {
      msg.setFailMsg("节点编码不能为空");
      return msg.msg();
    }

    ReturnMsg failMsg = saveRules(saveRuleUsedParam, newRuleId);
    if (failMsg != null) {
      return failMsg;
    }

    return msg.setSuccessMsg(new Message("2010005", "保存成功")).msg();
  }

  /**
   * Checks its own input even though saveRuleUsed already read getRelateFk. It returns a fail
   * message when the input is rejected, and null once the rule is saved.
   */
  private ReturnMsg saveRules(SaveRuleUsedParam saveRuleUsedParam, String newRuleId) {
    Return r = new Return();
    if (saveRuleUsedParam == null) {
      r.setFailMsg("参数不可为空！");
      return r.msg();
    }
    DsnRules ruleNew = new DsnRules();
    // The new row starts as a copy of the request's same-named properties, so ruleId, ruleInfo and
    // the relate fields all come from the caller.
    BeanUtils.copyProperties(saveRuleUsedParam, ruleNew);

    if (StrUtils.isNull(ruleNew.getRuleInfo())) {
      r.setFailMsg("[规则信息]不能为空!");
      return r.msg();
    }

    // 按rule_id查询已有的规则记录(原)
    final String ruleExistID = saveRuleUsedParam.getRuleId();
    DsnRules ruleExist = dao.findOne(
        DsnRules.n().where().addEq(DsnRules.RULE_ID, ruleExistID).model());

    // No stored row with this rule_id means an insert; an existing row means the rule and its
    // children are replaced.
    if (StrUtils.isNull(ruleExist)) {
      // 新增
      // #region 若不存在，则判断为新增; 直接保存
      // 添加新的rule_id
      if (StrUtils.isNull(ruleExistID)) {
        ruleNew.setRuleId(newRuleId);
      } else {
        ruleNew.setRuleId(ruleExistID);
      }
      ruleNew.setRuleTemplateId(saveRuleUsedParam.getRuleTemplateId());
      // serno is cleared here and on each param and const row below, so no serno value from the
      // request is stored on an insert.
      ruleNew.setSerno(null);
      ruleNew.setCrtDate(new Date());
      ruleNew.setMdfDate(new Date());
      dao.save(ruleNew);

      String ruleId = ruleNew.getRuleId();
      String ruleTemplateId = saveRuleUsedParam.getRuleTemplateId();
      // Called only on this insert path, so saving over an existing rule does not count as another
      // use of the template.
      ruleService.updateUseNumber(ruleTemplateId);

      // dsn_rules_param
      if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getParams())) {
        List<DsnRulesParam> params = saveRuleUsedParam.getParams();
        for (DsnRulesParam dsnRulesParam : params) {
          dsnRulesParam.setSerno(null);
          dsnRulesParam.setRuleId(ruleId);
          dsnRulesParam.setCrtDate(new Date());
          dsnRulesParam.setMdfDate(new Date());
        }
        dao.save(params);
      }

      // dsn_rules_const
      if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getConsts())) {
        List<DsnRulesConst> consts = saveRuleUsedParam.getConsts();
        for (DsnRulesConst dsnRulesConst : consts) {
          dsnRulesConst.setSerno(null);
          dsnRulesConst.setRuleId(ruleId);
          dsnRulesConst.setCrtDate(new Date());
          dsnRulesConst.setMdfDate(new Date());
        }
        dao.save(consts);
      }

      // #endregion

    } else {
      // #region 若已存在，则判断为更新; 先删除后新增

      // 替换dsn_rules_param的数据
      DsnRulesParam dsnRulesParam = new DsnRulesParam();
      // Every stored param of the rule is deleted before the request's list is saved, so a null or
      // empty params list leaves the rule with no params at all.
      dsnRulesParam.where().addEq(DsnRulesParam.RULE_ID, ruleExist.getRuleId());
      dao.delete(dsnRulesParam);
      if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getParams())) {
        // Only the rule id is set on these rows; serno and dates keep whatever the request
        // carried, unlike the insert branch.
        saveRuleUsedParam.getParams().stream()
            .forEach(o -> o.setRuleId(ruleExist.getRuleId()));
        dao.save(saveRuleUsedParam.getParams());
      }

      // 替换dsn_rules_const的数据
      DsnRulesConst dsnRulesConst = new DsnRulesConst();
      // Same delete-then-save order as the params: the request's consts fully replace the stored
      // ones.
      dsnRulesConst.where().addEq(DsnRulesConst.RULE_ID, ruleExist.getRuleId());
      dao.delete(dsnRulesConst);
      if (CollectionUtils.isNotEmpty(saveRuleUsedParam.getConsts())) {
        saveRuleUsedParam.getConsts().stream()
            .forEach(o -> o.setRuleId(ruleExist.getRuleId()));
        dao.save(saveRuleUsedParam.getConsts());
      }

      // 删除已有的原规则
      dao.delete(DsnRules.n().where().addEq(DsnRules.RULE_ID, ruleExist.getRuleId())
          .model());
      // The old rule row was deleted first, so the saved row keeps the same rule id (copied from
      // the request, which matched ruleExist) but takes every other column from the request.
      dao.save(ruleNew);

      // #endregion
    }
    // Null tells saveRuleUsed that nothing was rejected.
    return null;
  }

  /**
   * Removes the rules of one node: the rows with the given relate_fk, relate_tab "dsn_rules" and
   * relate_field "node_no", plus the const and param rows of every collected rule id. Success is
   * returned even when the filtered delete matches no row.
   */
  @Override
  public ReturnMsg delRuleInfo(String relateFk) {
    Return msg = new Return();

    // #region 1.查询条件组规则
    DsnRules ruleNo = dao.findOne(
        DsnRules.n().where().addEq(DsnRules.RELATE_FK, relateFk).model());
    // Only the first rule found for relateFk is used to check that a rule exists. The const and
    // param rows of every rule removed below are removed with it.
    if (StrUtils.isNull(ruleNo)) {
      msg.setWarnMsg("该规则内容未编辑！");
      return msg.msg();
    }

    // #endregion

    // #region 2.删除旧的规则记录
    List<String> delRuleIds = new ArrayList<>();
    // The first rule's id is added before the filtered list, so its const and param rows are
    // deleted even when that rule lacks the tab and field values; its id may then appear twice in
    // the IN list.
    delRuleIds.add(ruleNo.getRuleId());
    // Ids are read before the delete on the next step, because once the rule rows are gone their
    // ids can no longer be found.
    List<DsnRules> delRules = dao.findAll(DsnRules.n().where()
        .addEq(DsnRules.RELATE_FK, ruleNo.getRelateFk())
        .addEq(DsnRules.RELATE_TAB, "dsn_rules")
        .addEq(DsnRules.RELATE_FIELD, "node_no")
        .model());
    for (DsnRules delRule : delRules) {
      delRuleIds.add(delRule.getRuleId());
    }

    dao.delete(DsnRules.n().where()
        .addEq(DsnRules.RELATE_FK, ruleNo.getRelateFk())
        .addEq(DsnRules.RELATE_TAB, "dsn_rules")
        .addEq(DsnRules.RELATE_FIELD, "node_no")
        .model());

    dao.delete(DsnRulesConst.n().where().addIn(DsnRulesConst.RULE_ID, delRuleIds)
        .model());

    dao.delete(DsnRulesParam.n().where().addIn(DsnRulesParam.RULE_ID, delRuleIds)
        .model());
    // #endregion

    msg.setSuccessMsg("规则删除成功！");
    return msg.msg();
  }

  /**
   * Ignores its argument and returns a Return with no message or data set.
   */
  @Override
  public ReturnMsg getProperty(Object map) {
    Return msg = new Return();
    return msg.msg();
  }

  /**
   * Loads one rule with its consts and params for a parent record. The result map always holds the
   * keys dsn_rules, dsn_rules_const and dsn_rules_param; a missing rule gives an empty DsnRules,
   * two empty lists and code 2010007 instead of 2010004.
   */
  @Override
  public ReturnMsg queryFkRules(FkRulesReqParam fkRulesReqParam) {
    Return msg = new Return();

    if (StrUtils.isNull(fkRulesReqParam.getRelateTab())) {
      msg.setFailMsg("当前relate_tab为空");
      return msg.msg();
    }
    if (StrUtils.isNull(fkRulesReqParam.getRelateField())) {
      msg.setFailMsg("当前relate_field为空");
      return msg.msg();
    }
    if (StrUtils.isNull(fkRulesReqParam.getRelateFk())) {
      msg.setFailMsg("当前relate_fk为空");
      return msg.msg();
    }

    // 创建Map实例
    Map<String, Object> map = new HashMap<>();

    // 查询条件组dsn_rules(动态添加查询条件,属性规则的参数--是否为空)
    DsnRules dsnRules = new DsnRules();
    dsnRules.where().addEq(DsnRules.RELATE_TAB, fkRulesReqParam.getRelateTab());
    dsnRules.where().addEq(DsnRules.RELATE_FIELD, fkRulesReqParam.getRelateField());
    dsnRules.where().addEq(DsnRules.RELATE_FK, fkRulesReqParam.getRelateFk());
    // A blank attributeCode requires attribute_code to be null, so a request without an attribute
    // never returns a rule that has one.
    if (!StrUtils.isNull(fkRulesReqParam.getAttributeCode())) {
      dsnRules.where().addEq(DsnRules.ATTRIBUTE_CODE, fkRulesReqParam.getAttributeCode());
    } else {
      dsnRules.where().addIsNull(DsnRules.ATTRIBUTE_CODE);
    }
    DsnRules dsnRule = dao.findOne(dsnRules);

    // 往map添加dsn_rule对象
    map.put("dsn_rules", dsnRule);

    if (dsnRule == null) {
      // Replaces the null put above, so callers get an empty object rather than a null value.
      map.put("dsn_rules", new DsnRules());
      map.put("dsn_rules_const", new ArrayList<>());
      map.put("dsn_rules_param", new ArrayList<>());
      msg.setDataTable(map);
      msg.setSuccessMsg(new Message("2010007", "查询成功（无数据）"));
      return msg.msg();
    }

    // 查询条件组dsn_rules_const(使用rule_id进行分类)
    DsnRulesConst dsnRulesConst = new DsnRulesConst();
    // Both child queries use the one rule found above; other rules matching the same filter are
    // not read.
    dsnRulesConst.where().addEq(DsnRulesConst.RULE_ID, dsnRule.getRuleId());
    List<DsnRulesConst> dsnRulesConstList = dao.findAll(dsnRulesConst);
    map.put("dsn_rules_const", dsnRulesConstList);

    // 查询条件组dsn_rules_param
    DsnRulesParam dsnRulesParam = new DsnRulesParam();
    dsnRulesParam.where().addEq(DsnRulesParam.RULE_ID, dsnRule.getRuleId());
    List<DsnRulesParam> dsnRulesParamList = dao.findAll(dsnRulesParam);
    map.put("dsn_rules_param", dsnRulesParamList);

    msg.setDataTable(map);
    msg.setSuccessMsg(new Message("2010004", "查询成功"));
    return msg.msg();
  }

  /**
   * 根据父表主键,父表名删除对应的id,包括三个表
   */
  @Override
  public ReturnMsg deleteByRelateFks(String relateFks, String relateTab) {
    Return msg = new Return();

    if (StrUtils.isNull(relateFks)) {
      msg.setFailMsg(new Message("3010005", "关联编码不能为空"));
      return msg.msg();
    }

    // 分割字符串
    String[] split = relateFks.split(",");
    // 把分割的字符串转换成List集合
    List<String> relateFkList = Arrays.asList(split);

    // Only reachable when the string holds nothing but commas, for example ",,," which split turns
    // into an empty array.
    if (CollectionUtils.isEmpty(relateFkList)) {
      msg.setFailMsg(new Message("3010005", "关联编码不能为空"));
      return msg.msg();
    }

    // 查询出符合删除条件的数据
    List<DsnRules> dsnRulesList = dao.findAll(DsnRules.n().where()
        .addEq(DsnRules.RELATE_TAB, relateTab)
        .addIn(DsnRules.RELATE_FK, relateFkList)
        .model());

    if (CollectionUtils.isNotEmpty(dsnRulesList)) {

      // 1.删除dsn-rules表里的数据
      dao.delete(DsnRules.n().where()
          .addEq(DsnRules.RELATE_TAB, relateTab)
          .addIn(DsnRules.RELATE_FK, relateFkList)
          .model());

      List<String> collect = dsnRulesList.stream()
          .map(r -> r.getRuleId())
          .collect(Collectors.toList());
      if (CollectionUtils.isNotEmpty(collect)) {
        // 2.删除dsn_rules_const的规则常量参数数据
        dao.delete(DsnRulesConst.n().where()
            .addIn(DsnRulesConst.RULE_ID, collect)
            .model());

        // 3.删除dsn_rules_param规则参数数据
        dao.delete(DsnRulesParam.n().where()
            .addIn(DsnRulesParam.RULE_ID, collect)
            .model());
      }
    }

    // Success is reported whether or not any rule matched.
    msg.setSuccessMsg(new Message("2010003", "删除成功"));
    return msg.msg();
  }

  /**
   * Lists rules of one relate_fk, filtered by name with addLike, by type exactly, and by attribute
   * code; as in queryFkRules, a blank attribute code matches only rules whose attribute_code is
   * null. No child rows are loaded; the list is returned under the key "rules".
   */
  @Override
  public ReturnMsg queryAttrRuleInfo(DsnRules dsnRules) {
    Return msg = new Return();
    DsnRules dsnRules1 = new DsnRules();
    // 1.查询relate_fk,属性标识,属性规则模板条件
    /**
     * 动态条件组装 父表主键relate_fk
     */
    dsnRules1.where().addEq(DsnRules.RELATE_FK, dsnRules.getRelateFk());
    /**
     * 动态条件组装 规则名称rule_name
     */
    if (!StrUtils.isNull(dsnRules.getRuleName())) {
      dsnRules1.where().addLike(DsnRules.RULE_NAME, dsnRules.getRuleName());
    }
    /**
     * 动态条件组装 规则类型rule_type
     */
    if (!StrUtils.isNull(dsnRules.getRuleType())) {
      dsnRules1.where().addEq(DsnRules.RULE_TYPE, dsnRules.getRuleType());
    }
    /**
     * 动态条件组装 属性标识attribute_code
     */
    if (!StrUtils.isNull(dsnRules.getAttributeCode())) {
      dsnRules1.where().addEq(DsnRules.ATTRIBUTE_CODE, dsnRules.getAttributeCode());
    } else
      dsnRules1.where().addIsNull(DsnRules.ATTRIBUTE_CODE);

    List<DsnRules> all = dao.findAll(dsnRules1, true);

    Map<String, Object> map = new HashMap<>();
    map.put("rules", all);
    msg.setDataTable(map);
    msg.setSuccessMsg(new Message("2010004", "查询成功"));
    return msg.msg();
  }

  /**
   * No input check: an unknown ruleId yields a null dsn_rules entry and empty lists, still with
   * success code 2010004.
   */
  @Override
  public ReturnMsg queryRuleInfoByRuleId(String ruleId) {
    Return msg = new Return();
    Map<String, Object> map = new HashMap<>();

    DsnRules dsnRules = dao.findOne(
        DsnRules.n().where().addEq(DsnRules.RULE_ID, ruleId).model());
    map.put("dsn_rules", dsnRules);

    List<DsnRulesConst> dsnRulesConstList = dao
        .findAll(DsnRulesConst.n().where().addEq(DsnRulesConst.RULE_ID, ruleId).model());
    map.put("dsn_rules_const", dsnRulesConstList);

    List<DsnRulesParam> dsnRulesParamList = dao.findAll(
        DsnRulesParam.n().where().addEq(DsnRulesParam.RULE_ID, ruleId).model());
    map.put("dsn_rules_param", dsnRulesParamList);

    msg.setDataTable(map);
    msg.setSuccessMsg(new Message("2010004", "查询成功"));

    return msg.msg();
  }

  /**
   * Deletes the rule row and then its const and param rows; success is returned even when nothing
   * matched.
   */
  @Override
  public ReturnMsg deleteRuleInfoByRuleId(String ruleId) {
    Return msg = new Return();
    dao.delete(DsnRules.n().where().addEq(DsnRules.RULE_ID, ruleId).model());
    dao.delete(DsnRulesConst.n().where().addEq(DsnRulesConst.RULE_ID, ruleId).model());
    dao.delete(DsnRulesParam.n().where().addEq(DsnRulesParam.RULE_ID, ruleId).model());
    msg.setSuccessMsg(new Message("2010003", "删除成功"));
    return msg.msg();
  }

  /**
   * Unlike queryFkRules, a blank attributeCode adds no condition, so rules with any attribute code
   * match, and no input is checked. Each matching rule is copied into a SaveRuleUsedParam and
   * filled with its consts and params, costing two extra queries per rule; null, not an empty
   * list, is returned when nothing matches.
   */
  @Override
  public List<SaveRuleUsedParam> queryRulesByFk(FkRulesReqParam fkRulesReqParam) {

    // 查询条件组dsn_rules(动态添加查询条件,属性规则的参数--是否为空)
    DsnRules dsnRules = new DsnRules();
    dsnRules.where().addEq(DsnRules.RELATE_TAB, fkRulesReqParam.getRelateTab());
    dsnRules.where().addEq(DsnRules.RELATE_FIELD, fkRulesReqParam.getRelateField());
    dsnRules.where().addEq(DsnRules.RELATE_FK, fkRulesReqParam.getRelateFk());
    if (!StrUtils.isNull(fkRulesReqParam.getAttributeCode())) {
      dsnRules.where().addEq(DsnRules.ATTRIBUTE_CODE, fkRulesReqParam.getAttributeCode());
    }
    // The excludeIds string is split on commas, and every listed rule_id is excluded.
    if (!StrUtils.isNull(fkRulesReqParam.getExcludeIds())) {
      // Pieces are not trimmed, so "a, b" excludes "a" and " b".
      dsnRules.where()
          .addNotIn(DsnRules.RULE_ID, Arrays.asList(fkRulesReqParam.getExcludeIds().split(",")));
    }
    List<DsnRules> dsnRulesList = dao.findAll(dsnRules);

    if (CollectionUtils.isNotEmpty(dsnRulesList)) {
      List<SaveRuleUsedParam> saveRuleUsedParamList = new ArrayList<>();
      for (DsnRules rules : dsnRulesList) {
        SaveRuleUsedParam saveRuleUsedParam = new SaveRuleUsedParam();
        BeanUtils.copyProperties(rules, saveRuleUsedParam);

        // 查询条件组dsn_rules_const(使用rule_id进行分类)
        DsnRulesConst dsnRulesConst = new DsnRulesConst();
        dsnRulesConst.where().addEq(DsnRulesConst.RULE_ID, rules.getRuleId());
        List<DsnRulesConst> dsnRulesConstList = dao.findAll(dsnRulesConst);
        saveRuleUsedParam.setConsts(dsnRulesConstList);

        // 查询条件组dsn_rules_param
        DsnRulesParam dsnRulesParam = new DsnRulesParam();
        dsnRulesParam.where().addEq(DsnRulesParam.RULE_ID, rules.getRuleId());
        List<DsnRulesParam> dsnRulesParamList = dao.findAll(dsnRulesParam);
        saveRuleUsedParam.setParams(dsnRulesParamList);

        saveRuleUsedParamList.add(saveRuleUsedParam);
      }
      return saveRuleUsedParamList;
    }
    return null;
  }

  /**
   * Copies source rules, named by comma-separated rule ids, onto the node given by relate_tab,
   * relate_field and relate_fk. The four inputs are checked in order and the first blank one
   * decides the failure message. Only dsn_rules rows are written; the const and param rows of the
   * source rules are not copied.
   */
  @Override
  public ReturnMsg importAttrRuleInfo(DsnRulesImport dsnRulesImport) {
    Return msg = new Return();

    String relateField = dsnRulesImport.getRelateField();
    String relateFk = dsnRulesImport.getRelateFk();
    String relateTab = dsnRulesImport.getRelateTab();
    if (StrUtils.isNull(relateField)) {
      msg.setFailMsg("relate_field为空");
      return msg.msg();
    } else if (StrUtils.isNull(relateFk)) {
      msg.setFailMsg("relate_fk为空");
      return msg.msg();
    } else if (StrUtils.isNull(relateTab)) {
      msg.setFailMsg("relate_tab为空");
      return msg.msg();
    } else if (StrUtils.isNull(dsnRulesImport.getRuleIds())) {
      msg.setFailMsg("rule_ids为空");
      return msg.msg();
    }

    Set<String> ruleIdSet = new HashSet<>();
    // Ids are trimmed, blanks dropped and duplicates merged: "r1, r1,,r2" gives {r1, r2}, so
    // totalCount below is 2.
    for (String id : dsnRulesImport.getRuleIds().split(",")) {
      if (StringUtils.isNotBlank(id)) {
        ruleIdSet.add(id.trim());
      }
    }
    if (ruleIdSet.isEmpty()) {
      msg.setFailMsg("rule_ids为空");
      return msg.msg();
    }

    //构建任务对象
    SipProductSyncTask task = new SipProductSyncTask();
    task.setFuncModule("RULETEMPLATE");
    task.setIsZipDel("1");
    task.setTaskType("EXP");
    task.setCrtDate(new Date());

    // 查询该节点下已有的规则
    DsnRules existRuleQuery = new DsnRules();
    existRuleQuery.where().addEq(DsnRules.RELATE_TAB, relateTab);
    existRuleQuery.where().addEq(DsnRules.RELATE_FIELD, relateField);
    existRuleQuery.where().addEq(DsnRules.RELATE_FK, relateFk);
    // 查询出的规则已经排除数据逻辑删除的数据
    existRuleQuery.where().addEq(DsnRules.DATA_FLAG, "1");
    // Only rows with data_flag "1" count as already imported, so a logically deleted copy leads to
    // a fresh insert.
    List<DsnRules> existRules = dao.findAll(existRuleQuery);

    // 收集已导入规则的源rule_id标记
    Set<String> existRuleIds = new HashSet<String>();
    for (DsnRules existRule : existRules) {
      // patch_memo holds the marker written by the insert branch, for example "源rule_id:r1" for a
      // copy of rule r1.
      existRuleIds.add(existRule.getPatchMemo());
    }

    int updateCount = 0;
    int insertCount = 0;
    int failCount = 0;
    String MEMO = "源rule_id:";
    for (String ruleId : ruleIdSet) {
      //根据源规则id查询规则信息
      DsnRules dsnRules = dao.findOne(
          DsnRules.n().where().addEq(DsnRules.RULE_ID, ruleId).model());
      // An id with no stored rule counts as one failure and changes nothing.
      if (dsnRules == null) {
        failCount++;
        continue;
      }
      // 判断是否存在该rule_id规则,如果存在就更新,如果不存在就保存
      if (existRuleIds.contains(MEMO + ruleId)) {
        // updateCount counts source ids, not rows: every copy on the node carrying this marker is
        // updated, but the counter rises once.
        updateCount++;
        //更新
        DsnRules existRuleQueryOld = new DsnRules();
        existRuleQueryOld.where().addEq(DsnRules.RELATE_TAB, relateTab);
        existRuleQueryOld.where().addEq(DsnRules.RELATE_FIELD, relateField);
        existRuleQueryOld.where().addEq(DsnRules.RELATE_FK, relateFk);
        existRuleQueryOld.where().addEq(DsnRules.PATCH_MEMO, MEMO + ruleId);
        existRuleQueryOld.where().addEq(DsnRules.DATA_FLAG, "1");
        List<DsnRules> existRulesOld = dao.findAll(existRuleQueryOld);
        for (DsnRules existRuleOld : existRulesOld) {
          String ruleIdOld = existRuleOld.getRuleId();
          String serno = existRuleOld.getSerno();
          // The copy overwrites every matching field with the source's, so the target's own rule
          // id and serno are saved before it and restored or used as the update key afterwards,
          // and the node fields and marker are set back to the target's values.
          BeanUtils.copyProperties(dsnRules, existRuleOld);
          existRuleOld.setRuleId(ruleIdOld);
          existRuleOld.setRelateField(relateField);
          existRuleOld.setRelateFk(relateFk);
          existRuleOld.setRelateTab(relateTab);
          existRuleOld.setMdfDate(new Date());
          existRuleOld.setPatchMemo(MEMO + ruleId);
          dao.update(serno, existRuleOld);
        }
      } else {
        //新增
        insertCount++;
        DsnRules dsnRulesPO = new DsnRules();
        BeanUtils.copyProperties(dsnRules, dsnRulesPO);
        // A fresh rule id and a null serno make this a separate row from the source; the marker
        // lets a later import of the same id take the update path.
        dsnRulesPO.setRuleId(UUID.uuid());
        dsnRulesPO.setRelateField(relateField);
        dsnRulesPO.setRelateFk(relateFk);
        dsnRulesPO.setRelateTab(relateTab);
        dsnRulesPO.setCrtDate(new Date());
        dsnRulesPO.setMdfDate(new Date());
        dsnRulesPO.setSerno(null);
        dsnRulesPO.setPatchMemo(MEMO + ruleId);
        dao.save(dsnRulesPO);
      }
    }

    // Each id takes exactly one of the fail, update or insert paths, so totalCount equals
    // successCount plus failCount; for {r1, r2, r3} with r1 already imported, r2 new and r3
    // missing, the result is 3 total, 1 update, 1 insert, 2 success and 1 fail.
    int totalCount = ruleIdSet.size();
    int successCount = updateCount + insertCount;

    // LinkedHashMap keeps the counts in the order they are put.
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("totalCount", totalCount);
    result.put("insertCount", insertCount);
    result.put("updateCount", updateCount);
    result.put("successCount", successCount);
    result.put("failCount", failCount);

    msg.setDataTable(result);
    msg.setSuccessMsg(new Message("2010004",
        "规则导入完成，共" + totalCount + "条，成功" + successCount + "条（更新" + updateCount + "条，新增"
            + insertCount + "条），失败" + failCount + "条"));
    return msg.msg();
  }
}
