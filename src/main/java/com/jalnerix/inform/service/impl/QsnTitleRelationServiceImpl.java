/*
 * Manages which questions belong to a paper through qsn_title_relation rows. Each row holds the
 * paper, a top-level question, a comma-separated list of chosen child question uuids and a display
 * order. Reads join these rows with qsn_questions, either through hand-built SQL with positional
 * parameters or through the model's where() builders, and then attach child questions to each
 * parent. Writes append new relations after the paper's highest display order, merge child lists
 * into existing relations, delete or reset a relation, and swap two orders. Every public method
 * except getQsnTitleRelationsOrderBy wraps its outcome in a Return message with a fixed code.
 */
package com.jalnerix.inform.service.impl;

import cn.hutool.core.util.StrUtil;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.jalnerix.inform.param.QsnQuestionsParam;
import com.jalnerix.inform.param.QsnTitleRelationParam;
import com.jalnerix.inform.param.QtrSaveParam;
import com.jalnerix.inform.param.QtrSortParam;
import com.jalnerix.inform.param.RemoveQtrParam;
import com.jalnerix.inform.service.QsnTitleRelationService;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no state beyond the repository, so each call works only from its argument and the
 * database.
 */
@Service
public class QsnTitleRelationServiceImpl implements QsnTitleRelationService {

    /**
     * The one repository used for every query, save, update and delete in this class.
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * Lists the paper's top-level questions (up_question_id "0") with their relation data. The
     * list can be filtered by type, representation id and a title substring, and each row gets the
     * child questions its relation has selected.
     */
    @Override
    public ReturnMsg queryList(QsnTitleRelationParam qtrp) {
        Return msg = new Return();
        String paperUuid = qtrp.getPaperUuid();
        // A paper uuid is required; without it the method returns code 0000000 before touching the
        // database.
        if (StrUtil.isBlank(paperUuid)) {
            msg.setFailMsg(new Message("0000000", "参数不能为空"));
            return msg.msg();
        }
        // Values in list line up one-to-one with the ? placeholders in the order they are
        // appended, so each new filter must add its value right after its SQL fragment.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> list = new ArrayList<>();
        stringBuilder.append("select qtr.serno,qtr.relation_uuid,qtr.child_uuid,qtr.qsn_uuid,qtr.paper_uuid,qtr.display_order, ");
        stringBuilder.append("qq.core_question_uuid,qq.representation_id,qq.qsn_title,qq.qsn_type,qq.up_question_id, ");
        stringBuilder.append("qq.question_seq,qq.is_show_number,qq.qsn_class,qq.qsn_option_title ");
        stringBuilder.append("from qsn_title_relation qtr left join qsn_questions qq on ");
        stringBuilder.append("qtr.qsn_uuid = qq.qsn_uuid ");
        stringBuilder.append("where qtr.paper_uuid = ? and ");
        stringBuilder.append("qq.up_question_id = ?");
        list.add(paperUuid);
        //父类标识
        list.add("0");
        if (!StrUtil.isBlank(qtrp.getQsnType())) {
            stringBuilder.append("and qq.qsn_type = ? ");
            list.add(qtrp.getQsnType());
        }
        if (!StrUtil.isBlank(qtrp.getRepresentationId())) {
            stringBuilder.append("and qq.representation_id = ? ");
            list.add(qtrp.getRepresentationId());
        }
        if (!StrUtil.isBlank(qtrp.getQsnTitle())) {
            //模糊查询
            stringBuilder.append("and qq.qsn_title like ? ");
            // Wrapping the title in % makes LIKE match it anywhere; for example "risk" becomes
            // "%risk%".
            list.add("%" + qtrp.getQsnTitle() + "%");
        }
        // Sorting by qsn_class first keeps groups together, then display_order orders relations
        // within each group.
        stringBuilder.append("order by qq.qsn_class,qtr.display_order ");
        List<Map<String, Object>> returnList = new ArrayList<>();
        // Only the exact value "Y" passes false as findAll's boolean argument; null or any other
        // value passes true.
        if("Y".equals(qtrp.getIsAllFlag())){
             returnList = dao.findAll(stringBuilder.toString(),false,dao.args(list));
        }else{
            returnList = dao.findAll(stringBuilder.toString(),true,dao.args(list));
        }

        List<Map<String, Object>> queryList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(returnList)){
            for (Map<String, Object> map : returnList) {
                String qsnUuid = map.get("qsn_uuid").toString();
                // A null child_uuid becomes "", so rows without linked children skip the lookup
                // and are returned without a childList entry.
                String childUuid = map.get("child_uuid") == null ? "" : map.get("child_uuid").toString();
                if(!StrUtils.isNull(childUuid)){
                    QsnQuestions qq = new QsnQuestions();
                    // child_uuid holds comma-separated uuids, so "c1,c2" becomes IN (c1, c2). The
                    // query also keeps only children whose parent is this row's question and sorts
                    // them by display order.
                    qq.where().addEq(QsnQuestions.UP_QUESTION_ID,qsnUuid);
                    qq.where().addIn(QsnQuestions.QSN_UUID,Arrays.asList(childUuid.split(",")));
                    qq.setOrderBy(QsnQuestions.DISPLAY_ORDER.asc());
                    List<QsnQuestions> childList = dao.findAll(qq);
                    map.put("childList",childList);
                }
                queryList.add(map);
            }
        }
        // The rows, each possibly extended with childList, are returned under the queryList key.
        msg.getDataTable().put("queryList",queryList);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Saves the submitted relations for a paper. A paper with no relations gets them numbered from
     * 0; otherwise each entry either merges into the existing relation for the same question or is
     * appended after the current highest display order.
     */
    @Override
    public ReturnMsg addQsnTitleRelation(QtrSaveParam qtrSaveParam) {
        Return msg = new Return();
        String paperUuid = qtrSaveParam.getPaperUuid();
        // Both the paper uuid and a non-empty question list are required; otherwise code 0000000
        // is returned and nothing is written.
        if (StrUtil.isBlank(paperUuid) || CollectionUtils.isEmpty(qtrSaveParam.getQsnList())) {
            msg.setFailMsg(new Message("0000000", "参数不能为空"));
            return msg.msg();
        }
        QsnTitleRelation oldQtr = new QsnTitleRelation();
        oldQtr.where().addEq(QsnTitleRelation.PAPER_UUID, paperUuid);
        List<QsnTitleRelation> oldQtrList = dao.findAll(oldQtr);
        // First save for this paper: orders run 0, 1, 2 in list order, and each entry gets a fresh
        // relation uuid before one batch save.
        if (CollectionUtils.isEmpty(oldQtrList)) {
            int order = 0;
            List<QsnTitleRelation> qsnList = qtrSaveParam.getQsnList();
            for (QsnTitleRelation qsnTitleRelation : qsnList) {
                qsnTitleRelation.setRelationUuid(UUID.uuid());
                qsnTitleRelation.setPaperUuid(paperUuid);
                qsnTitleRelation.setDisplayOrder(order++);
            }
            dao.save(qsnList);
        } else {
            QsnTitleRelation qtrOrder = new QsnTitleRelation();
            qtrOrder.where().addEq(QsnTitleRelation.PAPER_UUID,paperUuid);
            // Reads the paper's largest display_order through a max aggregate; the result comes
            // back as the max_display_order extra property, not as a regular field.
            qtrOrder.groupBy().max(QsnTitleRelation.DISPLAY_ORDER);
            QsnTitleRelation qtr = (QsnTitleRelation) dao.findOne(qtrOrder);
            String maxDisplayOrder = qtr.getOtherProperty("max_display_order") == null ? "" :qtr.getOtherProperty("max_display_order").toString();
            // The next free order is max + 1, so existing orders 0 to 4 give 5; a missing
            // aggregate value starts at 0.
            int order = StrUtil.isBlank(maxDisplayOrder) ? 0 : Integer.parseInt(maxDisplayOrder) + 1 ;
            //判断是否为重新绑定子父题目
            List<QsnTitleRelation> qsnList = qtrSaveParam.getQsnList();
            for (QsnTitleRelation qsnTitleRelation : qsnList) {
                boolean orderAdd = true;
                // Matching is by question uuid against the relations loaded before the loop, so
                // entries saved earlier in this same call are not in oldQtrList.
                for (QsnTitleRelation oQtr : oldQtrList) {
                    if (qsnTitleRelation.getQsnUuid().equals(oQtr.getQsnUuid())) {
                        String relationUuid = oQtr.getRelationUuid();
                        qsnTitleRelation.setRelationUuid(relationUuid);
                        qsnTitleRelation.setPaperUuid(paperUuid);
                        qsnTitleRelation.setDisplayOrder(oQtr.getDisplayOrder());
                        orderAdd = false;
                        String childUuid = qsnTitleRelation.getChildUuid(); //要绑定的子题目主键(,分割)
                        String oldChildUuid = oQtr.getChildUuid();
                        // Incoming child uuids are appended to the stored list: stored "a,b" plus
                        // incoming "c" gives "a,b,c", and an empty incoming value keeps "a,b".
                        // With no stored list, the incoming value is written as submitted.
                        if(!StrUtils.isNull(oldChildUuid)){
                            qsnTitleRelation.setChildUuid(StrUtils.isNull(childUuid) ? oldChildUuid : oldChildUuid + "," + childUuid);
                        }
                        // The existing relation keeps its uuid and display order, and the update
                        // is keyed by that relation uuid.
                        qsnTitleRelation.where().addEq(QsnTitleRelation.RELATION_UUID,relationUuid);
                        dao.update(qsnTitleRelation);
                        // Stops at the first stored relation found for this question.
                        break ;
                    }
                }
                // Questions not yet linked get a new relation uuid and the next order, so several
                // new ones in one call receive consecutive orders.
                if(orderAdd){
                    qsnTitleRelation.setRelationUuid(UUID.uuid());
                    qsnTitleRelation.setPaperUuid(paperUuid);
                    qsnTitleRelation.setDisplayOrder(order++);
                    dao.save(qsnTitleRelation);
                }
            }
        }
        msg.setSuccessMsg(new Message("2010005", "保存成功"));
        return msg.msg();
    }

    /**
     * Chosen by operateFlag: "del" deletes the row with this relation uuid, and "update"
     * overwrites its child_uuid. Any other flag changes nothing, and every path past the uuid
     * check reports code 2010003.
     */
    @Override
    public ReturnMsg removeQsnTitleRelation(RemoveQtrParam qtrInfo) {
        Return msg = new Return();
        if (StrUtils.isNull(qtrInfo.getRelationUuid())) {
            msg.setFailMsg(new Message("0000000", "参数不能为空"));
            return msg.msg();
        }
        String operateFlag = qtrInfo.getOperateFlag();
        String relationUuid = qtrInfo.getRelationUuid();
        QsnTitleRelation qtr = new QsnTitleRelation();
        qtr.where().addEq(QsnTitleRelation.RELATION_UUID, relationUuid);
        if ("del".equals(operateFlag)) {
            dao.delete(qtr);
        }
        if ("update".equals(operateFlag)) {
            // This replaces the whole child list, unlike the appending in addQsnTitleRelation.
            // When StrUtils.isNull holds for the incoming child uuid, "" is stored, leaving the
            // relation with no children.
            qtr.setChildUuid(StrUtils.isNull(qtrInfo.getChildUuid()) ? "" : qtrInfo.getChildUuid());
            dao.update(qtr);
        }
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    /**
     * Swaps two relations' positions: the relation at relationUuid takes newDisplayOrder, and the
     * one at newRelationUuid takes displayOrder. For example, orders 3 and 5 become 5 and 3.
     */
    @Override
    public ReturnMsg sortQsnTitleRelation(QtrSortParam qsp) {
        Return msg=new Return();
        //判断是否同分组类型
        if(!qsp.getQsnClass().equals(qsp.getNewQsnClass())){
            msg.setFailMsg(new Message("4010002", "不同分组类型，不能调整顺序。"));
            return msg.msg();
        }
        QsnTitleRelation qsnTitleRelation = new QsnTitleRelation();
        qsnTitleRelation.setDisplayOrder(qsp.getNewDisplayOrder());
        qsnTitleRelation.where().addEq(QsnTitleRelation.RELATION_UUID,qsp.getRelationUuid());
        dao.update(qsnTitleRelation);
        // The second update writes the first relation's former order to the partner relation,
        // completing the swap.
        qsnTitleRelation.setDisplayOrder(qsp.getDisplayOrder());
        qsnTitleRelation.where().addEq(QsnTitleRelation.RELATION_UUID,qsp.getNewRelationUuid());
        dao.update(qsnTitleRelation);
        msg.setSuccessMsg(new Message("2010006","调整成功"));
        return msg.msg();
    }

    /**
     * Lists usable top-level questions that match the optional filters, each with its child
     * questions. When a paper uuid is given, isSelect is set to Y or N to show which questions and
     * children that paper already links.
     */
    @Override
    public ReturnMsg queryAllQsn(QsnQuestionsParam qsnQuestions) {
        Return msg = new Return();
        QsnQuestions queryQsnQuestions = new QsnQuestions();
        if (!StrUtils.isNull(qsnQuestions.getRepresentationId())) {
            queryQsnQuestions.where().addEq(QsnQuestions.REPRESENTATION_ID, qsnQuestions.getRepresentationId());
        }
        if (!StrUtils.isNull(qsnQuestions.getQsnType())) {
            queryQsnQuestions.where().addEq(QsnQuestions.QSN_TYPE, qsnQuestions.getQsnType());
        }
        if (!StrUtils.isNull(qsnQuestions.getQsnTitle())) {
            // The title filter goes through addLike, unlike the exact-match filters around it.
            queryQsnQuestions.where().addLike(QsnQuestions.QSN_TITLE, qsnQuestions.getQsnTitle());
        }
        if (!StrUtils.isNull(qsnQuestions.getQsnClass())) {
            queryQsnQuestions.where().addEq(QsnQuestions.QSN_CLASS, qsnQuestions.getQsnClass());
        }
        if(!StrUtils.isNull(qsnQuestions.getQsnBelong())){
            queryQsnQuestions.where().addEq(QsnQuestions.QSN_BELONG,qsnQuestions.getQsnBelong());
        }
        // The data flag and up_question_id "0" are always applied, limiting results to usable
        // parent questions; the child lookup below does not repeat the data flag filter.
        queryQsnQuestions.where().addEq(QsnQuestions.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
        queryQsnQuestions.where().addEq(QsnQuestions.UP_QUESTION_ID, "0");
        queryQsnQuestions.setOrderBy(QsnQuestions.QSN_CLASS.asc());
        queryQsnQuestions.setOrderBy(QsnQuestions.DISPLAY_ORDER.asc());
        List<QsnQuestions> qsnQuestionsList = dao.findAll(queryQsnQuestions,true);
        if (CollectionUtils.isNotEmpty(qsnQuestionsList)) {
            for (QsnQuestions qq : qsnQuestionsList) {
                String qsnUuid = qq.getQsnUuid();
                QsnTitleRelation qtr = new QsnTitleRelation();
                // Without a paper uuid, qtr stays a new model without a question uuid. isSelect is
                // then left unset on parents, and the child marking below is skipped.
                if (!StrUtils.isNull(qsnQuestions.getPaperUuid())) {
                    String paperUuid = qsnQuestions.getPaperUuid();
                    qtr.where().addEq(QsnTitleRelation.PAPER_UUID, paperUuid);
                    qtr.where().addEq(QsnTitleRelation.QSN_UUID, qsnUuid);
                    // findOne looks up the paper's relation for this question; finding one marks
                    // the parent as selected.
                    qtr = (QsnTitleRelation) dao.findOne(qtr);
                    if (!StrUtils.isNull(qtr)) {
                        qq.setIsSelect("Y");
                    } else {
                        qq.setIsSelect("N");
                    }
                }
                QsnQuestions queryQq = new QsnQuestions();
                queryQq.where().addEq(QsnQuestions.UP_QUESTION_ID, qsnUuid);
                queryQq.setOrderBy(QsnQuestions.DISPLAY_ORDER.asc());
                List<QsnQuestions> childList = dao.findAll(queryQq);
                if (CollectionUtils.isNotEmpty(childList)) {
                    if (!StrUtils.isNull(qtr) && !StrUtils.isNull(qtr.getQsnUuid())) {
                        for (QsnQuestions cqq : childList) {
                            // A child counts as selected when its uuid occurs as a substring of
                            // the relation's comma-separated child_uuid text.
                            if (!StrUtils.isNull(qtr.getChildUuid()) && qtr.getChildUuid().contains(cqq.getQsnUuid())) {
                                cqq.setIsSelect("Y");
                            } else {
                                cqq.setIsSelect("N");
                            }
                        }
                    }
                }
                // The child list is attached whether or not any children were found.
                qq.setChildList(childList);
            }
        }
        msg.setDataList(qsnQuestionsList, QsnQuestions.class);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * Returns the paper's relations joined to their questions, ordered by question class and then
     * display order, mapped directly onto QsnTitleRelation without a Return wrapper. The inner
     * join leaves out relations whose question row does not exist.
     */
    @Override
    public List<QsnTitleRelation> getQsnTitleRelationsOrderBy(String paperUuid) {
        String sql = " select\n" +
                "\t * \n" +
                "from\n" +
                "\tqsn_title_relation b\n" +
                "join qsn_questions qq on\n" +
                "\tb.qsn_uuid = qq.qsn_uuid\n" +
                "where\n" +
                "\tb.paper_uuid = ? \n" +
                "order by qq.qsn_class asc ,b.display_order asc ";
        List<String> sqlParam2 = new ArrayList<>();
        sqlParam2.add(paperUuid);
        return dao.findAll(sql, QsnTitleRelation.class, dao.args(sqlParam2));

    }
}
