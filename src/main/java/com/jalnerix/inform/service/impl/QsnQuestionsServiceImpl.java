/*
 * Creates, edits, deletes, lists and reorders questionnaire questions, each with a core question
 * record and a tree of blanks, options and attached rules, all stored through the shared
 * repository `dao`. An edit saves or updates the core record first, puts its uuid on the question,
 * then inserts or updates the question row and saves its children. Children are linked to their
 * owner by relate_tab, relate_field and relate_fk, and blanks and options nest inside each other
 * recursively. An update replaces the children: existing blanks, options and rules are deleted,
 * then the submitted lists are saved again. A delete walks the same tree through the mutually
 * recursive option and blank deletes, and the read methods build filtered queries, look up
 * template attributes or swap display orders.
 */
package com.jalnerix.inform.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.inform.model.QsnCoreQuestions;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.jalnerix.inform.param.QsnQuestionBlanksInfo;
import com.jalnerix.inform.param.QsnQuestionOptionsInfo;
import com.jalnerix.inform.param.QsnQuestionsInfo;
import com.jalnerix.inform.param.QsnQuestionsInfo2;
import com.jalnerix.inform.param.QsnQuestionsParam;
import com.jalnerix.inform.param.QsnSortParam;
import com.jalnerix.inform.service.QsnQuestionsService;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps no state of its own beyond the two injected collaborators, so each public method works
 * only from its arguments and the database.
 */
@Service
public class QsnQuestionsServiceImpl implements QsnQuestionsService {
    
    /**
     * Every read and write goes through this repository. A model's where() conditions act as the
     * filter for find, update and delete, and the model's set values are what save or update
     * writes.
     */
    @Autowired
    AbsModelRepository dao;
    
    /**
     * Saves rule rows and deletes question-level rules by owner key and table. Rules owned by
     * blanks and options are instead deleted directly through dao with DsnRules filters.
     */
    @Autowired
    private RuleUsedService ruleUsedService;
    
    /**
     * 编辑题目（通用)
     * @param qsnQuestionsInfo
     *            题目信息
     */
    @Override
    public ReturnMsg editQsn(QsnQuestionsInfo qsnQuestionsInfo) {
        // The core question is handled first because the question row must carry the core uuid
        // before it is inserted or updated.
        QsnQuestions qsnQuestions = qsnQuestionsInfo.getQsnQuestions();
        QsnCoreQuestions qsnCoreQuestions = qsnQuestionsInfo.getQsnCoreQuestions();
        List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfoList = qsnQuestionsInfo.getQsnQuestionBlanksInfos();
        List<QsnQuestionOptionsInfo> qsnQuestionOptionsList = qsnQuestionsInfo.getQsnQuestionOptionsInfos();
        List<SaveRuleUsedParam> ruleList = qsnQuestionsInfo.getRuleInfos();
        // 保存核心问题表
        String coreQuestionUuid = "";
        // A blank core uuid means a new core record; otherwise the existing one is updated. Both
        // branches return the uuid to use.
        if (StrUtils.isNull(qsnCoreQuestions.getCoreQuestionUuid())) {
            coreQuestionUuid = addCoreQsn(qsnCoreQuestions);
        } else {
            coreQuestionUuid = updateCoreQsn(qsnCoreQuestions);
        }
        // 更新核心问题Uuid
        qsnQuestions.setCoreQuestionUuid(coreQuestionUuid);
        // A blank qsnUuid selects insert with a fresh uuid. A client editing an existing question
        // must send its uuid back, or a second question row is created.
        if (StrUtils.isNull(qsnQuestions.getQsnUuid())) {
            return addQsn(qsnQuestions, qsnQuestionBlanksInfoList, qsnQuestionOptionsList, ruleList);
        } else {
            return updateQsn(qsnQuestions, qsnQuestionBlanksInfoList, qsnQuestionOptionsList, ruleList);
        }
        
    }
    
    /**
     * Generates a short uuid and places the new core record last among active rows. For example,
     * if the current maximum display order is 7 it gets 8, and with no active rows it gets 1.
     */
    public String addCoreQsn(QsnCoreQuestions qsnCoreQuestions) {
        
        String coreQuestionUuid = UUID.shortUUID();
        qsnCoreQuestions.setCoreQuestionUuid(coreQuestionUuid);
        
        qsnCoreQuestions.setDisplayOrder(getQsnCoreQuestionsMaxDisplayorder() + 1);
        
        dao.save(qsnCoreQuestions);
        
        return coreQuestionUuid;
    }
    
    public String updateCoreQsn(QsnCoreQuestions qsnCoreQuestions) {
        // The same model carries both the new values and the uuid filter, so only the matching row
        // is updated. The uuid is returned unchanged so editQsn treats both branches the same way.
        String coreQuestionUuid = qsnCoreQuestions.getCoreQuestionUuid();
        qsnCoreQuestions.where().addEq(QsnCoreQuestions.CORE_QUESTION_UUID, coreQuestionUuid);
        dao.update(qsnCoreQuestions);
        return coreQuestionUuid;
    }
    
    /*
     * 保存题目信息
     */
    
    public ReturnMsg addQsn(QsnQuestions qsnQuestions, List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfoList,
            List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfoList, List<SaveRuleUsedParam> ruleList) {
        // Assumes the question's up question id is non-null, because equals and isEmpty are called
        // on it directly.
        Return msg = new Return();
        
        // 确定defaultQuestionSeq
        String qsnUuid = UUID.shortUUID();
        // The uuid is assigned before question_seq is built, because the sequence embeds it.
        qsnQuestions.setQsnUuid(qsnUuid);
        
        // question_seq is a path of uuids, each ending in a dot. A top-level question (up id "0"
        // or empty) gets "B." for its own uuid B. A child of a parent whose seq is "A." gets
        // "A.B.".
        if (qsnQuestions.getUpQuestionId().equals("0") || qsnQuestions.getUpQuestionId().isEmpty()) {
            qsnQuestions.setQuestionSeq(qsnUuid + ".");
        } else {
            QsnQuestions upNode = new QsnQuestions();
            upNode.where().addEq(QsnQuestions.QSN_UUID, qsnQuestions.getUpQuestionId());
            // The parent row must exist, since the findOne result is dereferenced without a null
            // check.
            String upNodeSeq = dao.findOne(upNode).getQuestionSeq();
            qsnQuestions.setQuestionSeq(upNodeSeq + qsnUuid + ".");
        }
        
        // 获得排序号（最大加1）
        qsnQuestions.setDisplayOrder(getQsnQuestionsMaxDisplayorder() + 1);
        
        // 保存题目信息
        dao.save(qsnQuestions);
        
        // 保存填空信息(填空选项&填空规则)
        saveQsnQuestionBlanks(qsnUuid, qsnQuestionBlanksInfoList, null, null, null);
        // 保存选项信息(填空&选项规则)
        saveOptionsInfos(qsnQuestionOptionsInfoList, "qsn_questions", "qsn_uuid", qsnUuid);
        // 保存规则信息
        saveRuleInfos(ruleList, "qsn_questions", "qsn_uuid", qsnUuid);
        
        // The children above were saved after the question row, all keyed by the new qsnUuid.
        msg.setSuccessMsg(new Message("2010001", "新增成功"));
        return msg.msg();
    }
    
    /**
     * Replaces the question and all its children with the submitted state. Blanks and options that
     * arrive with their old uuids keep them, because the save helpers only generate a uuid when it
     * is blank.
     */
    public ReturnMsg updateQsn(QsnQuestions qsnQuestions, List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfoList,
            List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfoList, List<SaveRuleUsedParam> ruleList) {
        Return msg = new Return();
        // 保存题目信息
        String qsnUuid = qsnQuestions.getQsnUuid();
        // Restricts the later update to the existing row with this uuid.
        qsnQuestions.where().addEq(QsnQuestions.QSN_UUID, qsnUuid);
        
        // The path is rebuilt on every update, so assigning a new parent rewrites this question's
        // own question_seq.
        if (qsnQuestions.getUpQuestionId().equals("0") || qsnQuestions.getUpQuestionId().isEmpty()) {
            qsnQuestions.setQuestionSeq(qsnUuid + ".");
        } else {
            QsnQuestions upNode = new QsnQuestions();
            upNode.where().addEq(QsnQuestions.QSN_UUID, qsnQuestions.getUpQuestionId());
            String upNodeSeq = dao.findOne(upNode).getQuestionSeq();
            qsnQuestions.setQuestionSeq(upNodeSeq + qsnUuid + ".");
            // 原来是顶级题目时，去掉其服务关系
            QsnQuestions selectQq = new QsnQuestions();
            selectQq.where().addEq(QsnQuestions.QSN_UUID,qsnUuid);
            QsnQuestions qqDb =dao.findOne(selectQq);
            // Only a question that was top-level and now gets a parent loses its QsnTitleRelation
            // rows. Moving a child between parents leaves those rows as they are.
            if("0".equals(qqDb.getUpQuestionId())){
                //主动删除服务关系表中信息
                QsnTitleRelation delQtr = new QsnTitleRelation();
                delQtr.where().addEq(QsnTitleRelation.QSN_UUID,qsnUuid);
                dao.delete(delQtr);
            }
        }
        // After this update, the old blanks, options and rules are deleted before the new ones are
        // saved. Reversing that order would delete the freshly saved children that reuse the same
        // uuids.
        dao.update(qsnQuestions);
        
        // 删除填空信息
        delQsnBlanks(qsnUuid);
        // 删除选项信息
        delQsnOptions("qsn_uuid", "qsn_questions", qsnUuid);
        // 删除规则信息
        ruleUsedService.deleteByRelateFks(qsnUuid, "qsn_questions");
        
        // 保存填空信息(填空选项&填空规则)
        saveQsnQuestionBlanks(qsnQuestions.getQsnUuid(), qsnQuestionBlanksInfoList, null, null, null);
        // 保存选项信息(填空&选项规则)
        saveOptionsInfos(qsnQuestionOptionsInfoList, "qsn_questions", "qsn_uuid", qsnUuid);
        // 保存规则信息
        saveRuleInfos(ruleList, "qsn_questions", "qsn_uuid", qsnUuid);
        
        // The submitted lists are now the complete child set; any child left out of them has been
        // removed.
        msg.setSuccessMsg(new Message("2010002", "更新成功"));
        return msg.msg();
    }
    
    // 最大displayorder
    public int getQsnQuestionsMaxDisplayorder() {
        // Asks the repository for the max display order over rows with data_flag "1". The result
        // comes back as the extra property "max_display_order", and null is treated as 0.
        QsnQuestions maxOrder = new QsnQuestions();
        maxOrder.where().addEq(QsnQuestions.DATA_FLAG, "1");
        maxOrder.groupBy().max(QsnQuestions.DISPLAY_ORDER);
        maxOrder = dao.findOne(maxOrder);
        Object maxDisplayOrder = maxOrder.getOtherProperty("max_display_order", String.class);
        return Integer.parseInt(StrUtils.isNull(maxDisplayOrder) ? "0" : maxDisplayOrder.toString());
    }
    
    // 最大displayorder
    public int getQsnCoreQuestionsMaxDisplayorder() {
        // Same as the question variant but over core question rows; addCoreQsn adds 1 to the
        // result.
        QsnCoreQuestions maxOrder = new QsnCoreQuestions();
        maxOrder.where().addEq(QsnCoreQuestions.DATA_FLAG, "1");
        maxOrder.groupBy().max(QsnCoreQuestions.DISPLAY_ORDER);
        
        maxOrder = dao.findOne(maxOrder);
        Object maxDisplayOrder = maxOrder.getOtherProperty("max_display_order", String.class);
        return Integer.parseInt(StrUtils.isNull(maxDisplayOrder) ? "0" : maxDisplayOrder.toString());
    }
    
    /**
     * 保存填空信息
     * 
     * @param qsnUuid
     *            问题ID
     * @param qsnQuestionBlanksInfoList
     *            填空信息
     * @param relateTab
     *            关联主表
     * @param relateField
     *            关联键
     * @param relateFk
     *            关联外键
     */
    public void saveQsnQuestionBlanks(String qsnUuid, List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfoList,
            String relateTab, String relateField, String relateFk) {
        
        // 填空信息不空
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksInfoList)) {
            // Each blank is owned either by a question (qsnUuid set, relate fields null) or by an
            // option (qsnUuid null, relate fields naming the option). The two callers pass exactly
            // one of these forms.
            for (QsnQuestionBlanksInfo qsnQuestionBlanksInfo : qsnQuestionBlanksInfoList) {
                QsnQuestionBlanks qsnQuestionBlanks = qsnQuestionBlanksInfo.getQsnQuestionBlank();
                
                String blankUuid = qsnQuestionBlanks.getBlankUuid();
                // A submitted uuid is kept, so blanks re-saved by updateQsn keep their identity. A
                // new uuid is generated only when none is given.
                if (StrUtils.isNull(blankUuid)) {
                    blankUuid = UUID.shortUUID();
                }
                qsnQuestionBlanks.setQuestionUuid(qsnUuid);
                qsnQuestionBlanks.setBlankUuid(blankUuid);
                qsnQuestionBlanks.setRelateTab(relateTab);
                qsnQuestionBlanks.setRelateField(relateField);
                qsnQuestionBlanks.setRelateFk(relateFk);
                // The blank is saved before its options and rules, which reference it through
                // blankUuid. The recursion into options and back into blanks ends when a nested
                // list is null or empty.
                dao.save(qsnQuestionBlanks);
                // 保存选项信息(填空选项和规则)
                saveOptionsInfos(qsnQuestionBlanksInfo.getQsnQuestionOptionsInfos(), "qsn_question_blanks",
                        "blank_uuid", blankUuid);
                // 保存规则信息
                saveRuleInfos(qsnQuestionBlanksInfo.getRuleInfos(), "qsn_question_blanks",
                        "blank_uuid", blankUuid);
            }
        }
    }
    
    /**
     * 保存题目/填空选项信息
     * 
     * @param qsnQuestionOptionsInfos
     *            选项信息
     * @param relateTab
     *            关联主表
     * @param relateField
     *            关联键
     * @param relateFk
     *            关联外键
     */
    
    public void saveOptionsInfos(List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos, String relateTab,
            String relateField, String relateFk) {
        
        // A null or empty list does nothing, which also ends the blank and option recursion.
        if (CollectionUtils.isNotEmpty(qsnQuestionOptionsInfos)) {
            for (QsnQuestionOptionsInfo qsnQuestionOptionsInfo : qsnQuestionOptionsInfos) {
                
                // The option uuid is fixed before saving because its nested blanks and rules are
                // linked to it as relate_fk.
                if (StrUtils.isNull(qsnQuestionOptionsInfo.getQsnQuestionOption().getOptionUuid())) {
                    String optionUuid = UUID.shortUUID();
                    qsnQuestionOptionsInfo.getQsnQuestionOption().setOptionUuid(optionUuid);
                }
                
                // 关联主表信息
                qsnQuestionOptionsInfo.getQsnQuestionOption().setRelateTab(relateTab);
                // Together with relate_tab, these fields say which question or blank owns the
                // option. delQsnOptions filters on the same three values.
                qsnQuestionOptionsInfo.getQsnQuestionOption().setRelateField(relateField);
                qsnQuestionOptionsInfo.getQsnQuestionOption().setRelateFk(relateFk);
                
                // 保存选项
                dao.save(qsnQuestionOptionsInfo.getQsnQuestionOption());
                // 保存填空（填空和填空选项）
                saveQsnQuestionBlanks(null, qsnQuestionOptionsInfo.getQsnQuestionBlanksInfos(),
                        "qsn_question_options", "option_uuid",
                        qsnQuestionOptionsInfo.getQsnQuestionOption().getOptionUuid());
                
                // 保存规则信息
                saveRuleInfos(qsnQuestionOptionsInfo.getRuleInfos(), "qsn_question_options",
                        "option_uuid", qsnQuestionOptionsInfo.getQsnQuestionOption().getOptionUuid());
            }
        }
    }
    
    /**
     * save ruleUsed
     * 
     * @param ruleInfos
     *            规则集合
     * @param relateTab
     *            关联表
     * @param relateField
     *            关联键
     * @param relateFk
     *            关联外键
     */
    public void saveRuleInfos(List<SaveRuleUsedParam> ruleInfos, String relateTab, String relateField, String relateFk) {
        
        // Sets the owner on each rule param in place before saving it, so the caller's objects end
        // up holding the relate values.
        if (CollectionUtils.isNotEmpty(ruleInfos)) {
            for (SaveRuleUsedParam rule : ruleInfos) {
                
                // 关联主表信息
                rule.setRelateTab(relateTab);
                rule.setRelateField(relateField);
                rule.setRelateFk(relateFk);
                // 保存规则
                ruleUsedService.saveRuleUsed(rule);
            }
        }
    }
    
    /**
     * 根据题目UUID删除题目信息<br>
     * 该题目如果受服务关系表受保护，不允许删除<br>
     * 删除该题目及其核心问题，相应的填空和选项及其规则，分别在表qsn_question_blanks、qsn_question_options、dsn_rules
     * 
     * @param questionIdList
     *            逗号分隔的题目UUID
     * @return 删除结果
     */
    @Override
    public ReturnMsg delQsn(String questionIdList) {
        // Deletes each listed question with its core record, blanks, options and rules. A question
        // with any QsnTitleRelation row is refused with an exception.
        Return msg = new Return();
        
        // A null or empty input fails at once, without touching any row.
        if (StrUtils.isNull(questionIdList)) {
            msg.setFailMsg("请选择需要删除的题目");
            return msg.msg();
        }
        
        // Ids are split on commas without trimming and handled in order. When a protected id
        // throws, the ids before it have already gone through the delete steps.
        String[] questionIds = questionIdList.split(",");
        for (String questionId : questionIds) {
            
            // 判断题目是否是受保护的
            QsnTitleRelation qsnTitleRelation = new QsnTitleRelation();
            qsnTitleRelation.where().addEq(QsnTitleRelation.QSN_UUID, questionId);
            QsnTitleRelation qsnTitleRelationCheck = dao.findOne(qsnTitleRelation);
            // The error shows the core question's full text, found by the question's
            // representation_id. Both lookups must find a row, or the chain dereferences null.
            if (qsnTitleRelationCheck != null) {
                QsnQuestions qsnQuestionCheck = new QsnQuestions();
                qsnQuestionCheck.where().addEq(QsnQuestions.QSN_UUID, questionId);
                String representationId = dao.findOne(qsnQuestionCheck).getRepresentationId();
                
                QsnCoreQuestions qsnCoreQuestions = new QsnCoreQuestions();
                qsnCoreQuestions.where().addEq(QsnCoreQuestions.REPRESENTATION_ID, representationId);
                String title = dao.findOne(qsnCoreQuestions).getFullText();
                // A long title is cut to its first 11 characters plus "...". A 15-character title
                // shows 11 characters, while an 11-character title is shown whole.
                if (title.length() >= 12) {
                    throw new BusinessException("'" + title.substring(0, 11) + "...'" + "已经被使用的题目，不允许删除。");
                } else {
                    throw new BusinessException("'" + title + "'" + "已经被使用的题目，不允许删除。");
                }
            }
            // 删除基础数据
            
            // 查询核心问题UUID
            QsnQuestions qsnQuestions = new QsnQuestions();
            qsnQuestions.where().addEq(QsnQuestions.QSN_UUID, questionId);
            // The core uuid is read before the question row is deleted, because it can only be
            // found through that row.
            String coreQuestionUuid = dao.findOne(qsnQuestions).getCoreQuestionUuid();
            // 删除核心问题
            QsnCoreQuestions qsnCoreQuestionsDel = new QsnCoreQuestions();
            qsnCoreQuestionsDel.where().addEq(QsnCoreQuestions.CORE_QUESTION_UUID, coreQuestionUuid);
            dao.delete(qsnCoreQuestionsDel);
            
            // 删除题目相关信息
            QsnQuestions qsnDel = new QsnQuestions();
            qsnDel.where().addEq(QsnQuestions.QSN_UUID, questionId);
            // After the question row, the cascade removes its blanks, its options with their
            // nested blanks, and its question-level rules.
            dao.delete(qsnDel);
            
            // 删除填空信息
            delQsnBlanks(questionId);
            // 删除选项信息
            delQsnOptions("qsn_uuid", "qsn_questions", questionId);
            // 删除规则信息
            ruleUsedService.deleteByRelateFks(questionId, "qsn_questions");
        }
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
        
    }
    
    /**
     * 删除填空
     * 
     * @param questionId
     *            填空所属题目的uuid
     */
    private void delQsnBlanks(String questionId) {
        
        // Blanks are loaded before deletion because their uuids are needed afterwards to remove
        // each blank's options and rules.
        QsnQuestionBlanks qsnQuestionBlanksQuery = new QsnQuestionBlanks();
        qsnQuestionBlanksQuery.where().addEq(QsnQuestionBlanks.QUESTION_UUID, questionId);
        List<QsnQuestionBlanks> oldBlanks = dao.findAll(qsnQuestionBlanksQuery);
        if (CollectionUtils.isNotEmpty(oldBlanks)) {
            // 删除填空信息
            QsnQuestionBlanks qsnQuestionBlanksDel = new QsnQuestionBlanks();
            qsnQuestionBlanksDel.where().addEq(QsnQuestionBlanks.QUESTION_UUID, questionId);
            dao.delete(qsnQuestionBlanksDel);
            // 删除填空选项信息
            for (QsnQuestionBlanks b : oldBlanks) {
                String blankUuid = b.getBlankUuid();
                delQsnOptions("blank_uuid", "qsn_question_blanks", blankUuid);
                // 删除填空规则
                dao.delete(DsnRules.n().where().addEq(DsnRules.RELATE_TAB, "qsn_question_blanks")
                        .addEq(DsnRules.RELATE_FK, blankUuid).model());
            }
        }
        
    }
    
    /**
     * 删除选项
     * 
     * @param relateField
     * @param relateFk
     * @param relateTab
     */
    public void delQsnOptions(String relateField, String relateTab, String relateFk) {
        
        // The parameters are ordered relateField, relateTab, relateFk, unlike the save helpers,
        // which take the table first. The three conditions match what saveOptionsInfos writes.
        QsnQuestionOptions qsnQuestionOptionsQuery = new QsnQuestionOptions();
        qsnQuestionOptionsQuery.where().addEq(QsnQuestionOptions.RELATE_TAB, relateTab);
        qsnQuestionOptionsQuery.where().addEq(QsnQuestionOptions.RELATE_FIELD, relateField);
        qsnQuestionOptionsQuery.where().addEq(QsnQuestionOptions.RELATE_FK, relateFk);
        List<QsnQuestionOptions> oldOptions = dao.findAll(qsnQuestionOptionsQuery);
        if (CollectionUtils.isNotEmpty(oldOptions)) {
            // 删除选项信息
            QsnQuestionOptions qsnQuestionOptionsDel = new QsnQuestionOptions();
            qsnQuestionOptionsDel.where().addEq(QsnQuestionOptions.RELATE_TAB, relateTab);
            qsnQuestionOptionsDel.where().addEq(QsnQuestionOptions.RELATE_FIELD, relateField);
            qsnQuestionOptionsDel.where().addEq(QsnQuestionOptions.RELATE_FK, relateFk);
            dao.delete(qsnQuestionOptionsDel);
            // 删除填空
            List<String> optionUuidList = oldOptions.stream().map(o -> o.getOptionUuid()).collect(Collectors.toList());
            delQsnBlanksByRelate("qsn_question_options", optionUuidList);
            // 删除选项规则
            dao.delete(DsnRules.n().where().addEq(DsnRules.RELATE_TAB, "qsn_question_options")
                    .addIn(DsnRules.RELATE_FK, optionUuidList).model());
            
        }
    }
    
    /**
     * 选项删除后，其填空和填空规则也应删除
     *
     * @param relateTab
     * @param relateFks
     */
    private void delQsnBlanksByRelate(String relateTab, List<String> relateFks) {
        
        // Finds the blanks owned by any of the given options. It is called only with a non-empty
        // uuid list, and the mutual recursion with delQsnOptions stops when a level finds no rows.
        QsnQuestionBlanks qsnQuestionBlanksQuery = new QsnQuestionBlanks();
        qsnQuestionBlanksQuery.where().addEq(QsnQuestionBlanks.RELATE_TAB, relateTab);
        qsnQuestionBlanksQuery.where().addIn(QsnQuestionBlanks.RELATE_FK, relateFks);
        List<QsnQuestionBlanks> oldBlanks = dao.findAll(qsnQuestionBlanksQuery);
        if (CollectionUtils.isNotEmpty(oldBlanks)) {
            // 删除填空信息
            QsnQuestionBlanks qsnQuestionBlanksDel = new QsnQuestionBlanks();
            qsnQuestionBlanksDel.where().addEq(QsnQuestionBlanks.RELATE_TAB, relateTab);
            qsnQuestionBlanksDel.where().addIn(QsnQuestionBlanks.RELATE_FK, relateFks);
            dao.delete(qsnQuestionBlanksDel);
            // 删除填空选项信息
            for (QsnQuestionBlanks b : oldBlanks) {
                String blankUuid = b.getBlankUuid();
                delQsnOptions("blank_uuid", "qsn_question_blanks", blankUuid);
                // 删除填空规则
                dao.delete(DsnRules.n().where().addEq(DsnRules.RELATE_TAB, "qsn_question_blanks")
                        .addEq(DsnRules.RELATE_FK, blankUuid).model());
            }
        }
        
    }
    
    /**
     * 查询题目列表
     * 
     * @param qsnQuestions
     *            查询条件
     * @return 题目列表
     */
    @Override
    public ReturnMsg queryQsnList(QsnQuestionsParam qsnQuestions) {
        Return msg = new Return();
        
        // Holds bind values in the same order as the placeholders appended below, since they are
        // passed positionally.
        List<Object> queryValue = new ArrayList<>();
        // 查询主项目列表
        
        StringBuilder sql = new StringBuilder(
                "SELECT DISTINCT qsn.qsn_uuid, qcq.core_question_uuid, qsn.representation_id, qsn.qsn_class, qsn.qsn_type, qcq.full_text, qcq.for_applicant, qcq.for_insurant, qcq.display_order,qcq.mdf_date, qsn.qsn_belong  "
                        + " FROM qsn_core_questions qcq, qsn_questions qsn   WHERE qsn.core_question_uuid  = qcq.core_question_uuid  ");
        
        // 查询条件拼接
        if (!StrUtils.isNull(qsnQuestions.getFullText())) {
            // The text filter is a contains match: "abc" is bound as "%abc%".
            sql.append(" AND qcq.full_text LIKE ?");
            queryValue.add("%" + qsnQuestions.getFullText() + "%");
        }
        if (!StrUtils.isNull(qsnQuestions.getRepresentationId())) {
            sql.append(" AND qsn.representation_id = ?");
            queryValue.add(qsnQuestions.getRepresentationId());
        }
        if (!StrUtils.isNull(qsnQuestions.getQsnClass())) {
            sql.append(" AND qsn.qsn_class = ?");
            queryValue.add(qsnQuestions.getQsnClass());
        }
        
        if (!StrUtils.isNull(qsnQuestions.getQsnType())) {
            sql.append(" AND qsn.qsn_type = ?");
            queryValue.add(qsnQuestions.getQsnType());
        }
        
        // Filters on the core table's sort_num, not on a question column.
        if (!StrUtils.isNull(qsnQuestions.getSortNum())) {
            sql.append(" AND qcq.sort_num = ?");
            queryValue.add(qsnQuestions.getSortNum());
        }
        
        if (!StrUtils.isNull(qsnQuestions.getQsnBelong())) {
            sql.append(" AND qsn.qsn_belong = ?");
            queryValue.add(qsnQuestions.getQsnBelong());
        }
        
        // 排序
        sql.append(" ORDER BY qcq.mdf_date desc");
        
        // Returns one map per row, keyed by the selected column names, ordered with the most
        // recently modified core records first.
        List<Map<String, Object>> result = dao.findAll(sql.toString(), true, dao.args(queryValue));
        
        msg.setDataList(result);
        
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }
    
    /**
     * 查询题目信息
     * 
     * @param questionId
     *            题目ID
     * @return 题目及其填空、选项和规则信息
     */
    @Override
    public ReturnMsg queryQsn(String questionId) {
        
        Return msg = new Return();
        // Loading the question and its child tree is left to QsnQuestionsInfo.load, which is
        // passed the id and "Y".
        QsnQuestionsInfo qsnQuestionsInfo = new QsnQuestionsInfo();
        qsnQuestionsInfo.load(questionId, "Y");
        msg.setDataTable(qsnQuestionsInfo);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }
    
    /**
     * 查询上级题目列表
     * 
     * @param queryParam
     * @return 上级题目列表
     */
    @Override
    public ReturnMsg queryUpQuestionList(QsnQuestionsParam queryParam) {
        
        Return msg = new Return();
        
        // Candidate parents are top-level questions of type parentTitle in the same class and
        // belong group. Representation id and title are applied only when given.
        QsnQuestions qsnQuestions = new QsnQuestions();
        if (!StrUtils.isNull(queryParam.getRepresentationId())) {
            qsnQuestions.where().addEq(QsnQuestions.REPRESENTATION_ID, queryParam.getRepresentationId());
        }
        if (!StrUtils.isNull(queryParam.getQsnTitle())) {
            qsnQuestions.where().addLike(QsnQuestions.QSN_TITLE, queryParam.getQsnTitle());
        }
        qsnQuestions.where().addEq(QsnQuestions.UP_QUESTION_ID, "0");
        qsnQuestions.where().addEq(QsnQuestions.QSN_CLASS, queryParam.getQsnClass());
        qsnQuestions.where().addEq(QsnQuestions.QSN_BELONG, queryParam.getQsnBelong());
        qsnQuestions.where().addEq(QsnQuestions.QSN_TYPE, "parentTitle");
        // While editing, the question itself is excluded so it cannot be chosen as its own parent.
        if (!StrUtils.isNull(queryParam.getQsnUuid())) {
            // 编辑场景，剔除本身的id
            qsnQuestions.where().addNotEq(QsnQuestions.QSN_UUID, queryParam.getQsnUuid());
        }
        List<QsnQuestions> qsnQuestionsList = dao.findAll(qsnQuestions);
        
        msg.setDataList(qsnQuestionsList, QsnQuestions.class);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }
    
    /**
     * 题目展示顺序调整
     * 
     * @param qsnSortParam
     * @return 调整结果
     */
    @Override
    public ReturnMsg sortQsn(QsnSortParam qsnSortParam) {
        
        Return msg = new Return();
        // Orders are only swapped within one class, and getQsnClass must be non-null because
        // equals is called on it.
        if (!qsnSortParam.getQsnClass().equals(qsnSortParam.getNewQsnClass())) {
            msg.setFailMsg(new Message("4010002", "不同分组类型，不能调整顺序。"));
            return msg.msg();
        }
        
        QsnQuestions qsnQuestions = new QsnQuestions();
        // Swaps the two questions' orders: the moved question takes the target's order, and the
        // target takes the moved one's old order. With A at 3 and B at 5, moving A onto B gives A
        // 5 and B 3.
        qsnQuestions.setDisplayOrder(qsnSortParam.getNewDisplayOrder());
        qsnQuestions.where().addEq(QsnTitleRelation.QSN_UUID, qsnSortParam.getQsnUuid());
        dao.update(qsnQuestions);
        qsnQuestions.setDisplayOrder(qsnSortParam.getDisplayOrder());
        qsnQuestions.where().addEq(QsnTitleRelation.QSN_UUID, qsnSortParam.getNewQsnUuid());
        dao.update(qsnQuestions);
        
        msg.setSuccessMsg(new Message("2010006", "调整成功"));
        return msg.msg();
        
    }
    
    @Override
    public void queryQsnQuestionsInfo(String paperUuid, List<QsnQuestionsInfo2> qsnQuestionsInfos, String qsnUuid) {
        
        // If the paper has no template attribute for this question, an empty JSONObject is used.
        // The built info is appended to the caller's list rather than returned.
        QsnQuestionsInfo2 qsnQuestionsInfo = new QsnQuestionsInfo2();
        
        FmTemplateAttributes fmTemplateAttributes = getFmTemplateAttributes(paperUuid,qsnUuid);
        JSONObject attrJson =new JSONObject();
        if(fmTemplateAttributes !=null){
        	attrJson = JSONObject.parseObject(fmTemplateAttributes.getAttrJson());
        }
        
        qsnQuestionsInfo.loadQsnInfo(attrJson, qsnUuid);
        qsnQuestionsInfos.add(qsnQuestionsInfo);
    }
    /*
     * 按paper_uuid关联fm_template及qsn_paper_template，查询包含该题目的模板属性
     */
    public FmTemplateAttributes getFmTemplateAttributes(String paperUuid,String qsnUuid){
    	 // Goes from the paper through qsn_paper_template and fm_template to its attributes. It
    	 // keeps only attributes whose attr_json text contains "qsn_uuid":"<uuid>" exactly, with
    	 // no spaces around the colon.
    	 String sql2 = "select * from fm_template_attributes b join fm_template ft on ft.template_id = b.template_id  "+
   		 "join qsn_paper_template qpt on qpt.template_id  = ft.template_id "+
   		 " join  qsn_paper qp on qp.paper_uuid = qpt.paper_uuid " +
   		 " where qp.paper_uuid = ? and b.attr_json like ? order by b.display_order asc";
    	 List<String> sqlParam2 =new ArrayList<String>();
    	 sqlParam2.add(paperUuid);
    	 // For qsnUuid Q1 the bound pattern is %"qsn_uuid":"Q1"%, so JSON written with different
    	 // spacing or key order is not matched.
    	 sqlParam2.add("%\"qsn_uuid\":\""+qsnUuid+"\"%");
    	 List<FmTemplateAttributes> fmTemplateAttributesList = dao.findAll(sql2,FmTemplateAttributes.class,dao.args(sqlParam2));
    	 // Returns the first match by ascending display_order, or null when none is found.
    	 if(fmTemplateAttributesList !=null && fmTemplateAttributesList.isEmpty()==false){
    		 return fmTemplateAttributesList.get(0);
    	 }
    	return null;
    }

}
