/*
 * Loads a question's structure and looks up one stored inform result from JSON text. load and
 * loadQsnInfo each query the question, its blanks and its options by uuid. loadQsnInfo also keeps
 * the given attribute JSON in content. The blank and option lists are created only when their
 * query returns entries, so on a fresh instance they stay null otherwise. The static
 * getInformResultInfo uses no instance state: it filters a JSON string with JsonPath and returns
 * the first match, stamped with the caller's party details.
 */
package com.jalnerix.inform.param;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jayway.jsonpath.Criteria;
import com.jayway.jsonpath.Filter;
import com.jayway.jsonpath.JsonPath;
import com.jalnerix.base.utils.QueryUtils;
import com.jalnerix.inform.model.InformResultObj;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.inform.model.QsnQuestions;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

/**
 * @Description: QsnQuestionsInfo相关信息
 */
@Data
public class QsnQuestionsInfo2 {

    @JsonProperty("qsnQuestions")
    private QsnQuestions qsnQuestions;

    @JsonProperty("qsnQuestionBlanksInfos")
    private List<QsnQuestionBlanksInfo> qsnQuestionBlanksInfos;

    @JsonProperty("qsnQuestionOptionsInfos")
    private List<QsnQuestionOptionsInfo> qsnQuestionOptionsInfos;

    private InformResultObj informResultObj;

    /**
     * Set only by loadQsnInfo, which stores the JSON object it receives; load leaves this field
     * untouched.
     */
    private JSONObject content;

    private List<InformResultObj> partyResultList;

    /**
     * 加载qsn结构信息
     *
     * @param qsnUuid
     */
    public void load(String qsnUuid) {
        QueryUtils query = SpringContext.getBean(QueryUtils.class);
        // Overwritten on every call, unlike QsnQuestionsInfo, which keeps a preset value. There is
        // no null check, so blanks and options are still loaded when no question is found.
        qsnQuestions = query.queryQsnQuestions(qsnUuid);
        // 加载QsnQuestionBlanksInfo信息
        List<QsnQuestionBlanks> qsnQuestionBlanksList = query.queryQsnQuestionBlanks(qsnUuid);
        // When the query returns nothing, the field keeps its previous list (null on a new
        // instance) instead of becoming empty. Repeated calls with results replace the list.
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksList)) {
            qsnQuestionBlanksInfos = new ArrayList<>();
            for (QsnQuestionBlanks qqb : qsnQuestionBlanksList) {
                QsnQuestionBlanksInfo qqbi = new QsnQuestionBlanksInfo();
                qqbi.setQsnQuestionBlank(qqb);
                qqbi.load(qqb.getBlankUuid());
                qsnQuestionBlanksInfos.add(qqbi);
            }
        }
        // 加载 QsnQuestionOptionsInfo信息
        List<QsnQuestionOptions> qsnQuestionOptions =
                query.queryQsnQuestionOptions("qsn_uuid", "qsn_questions", qsnUuid);
        // Options follow the same rule as blanks: a list is created only for a non-empty result,
        // otherwise the earlier value stays.
        if (CollectionUtils.isNotEmpty(qsnQuestionOptions)) {
            qsnQuestionOptionsInfos = new ArrayList<>();
            for (QsnQuestionOptions qqo : qsnQuestionOptions) {
                QsnQuestionOptionsInfo qqoi = new QsnQuestionOptionsInfo();
                qqoi.load(qqo.getOptionUuid());
                qqoi.setQsnQuestionOption(qqo);
                qsnQuestionOptionsInfos.add(qqoi);
            }
        }
    }

    /**
     * Runs the same queries as load and also stores attrJson in content; the JSON is kept as given
     * and not read here.
     */
    public void loadQsnInfo(JSONObject attrJson, String qsnUuid) {
        QueryUtils query = SpringContext.getBean(QueryUtils.class);
        this.content = attrJson;
        qsnQuestions = query.queryQsnQuestions(qsnUuid);
        // 加载QsnQuestionBlanksInfo信息
        List<QsnQuestionBlanks> qsnQuestionBlanksList = query.queryQsnQuestionBlanks(qsnUuid);
        if (CollectionUtils.isNotEmpty(qsnQuestionBlanksList)) {
            qsnQuestionBlanksInfos = new ArrayList<>();
            for (QsnQuestionBlanks qqb : qsnQuestionBlanksList) {
                QsnQuestionBlanksInfo qqbi = new QsnQuestionBlanksInfo();
                qqbi.setQsnQuestionBlank(qqb);
                qqbi.load(qqb.getBlankUuid());
                qsnQuestionBlanksInfos.add(qqbi);
            }
        }
        // 加载 QsnQuestionOptionsInfo信息
        List<QsnQuestionOptions> qsnQuestionOptions =
                query.queryQsnQuestionOptions("qsn_uuid", "qsn_questions", qsnUuid);
        if (CollectionUtils.isNotEmpty(qsnQuestionOptions)) {
            qsnQuestionOptionsInfos = new ArrayList<>();
            for (QsnQuestionOptions qqo : qsnQuestionOptions) {
                QsnQuestionOptionsInfo qqoi = new QsnQuestionOptionsInfo();
                qqoi.load(qqo.getOptionUuid());
                qqoi.setQsnQuestionOption(qqo);
                qsnQuestionOptionsInfos.add(qqoi);
            }
        }
    }

    /**
     * The three filters fill the three [?] placeholders in order: first the policy, then party
     * type and party uuid together, then the question. For example, with policyUuid P1, party type
     * T and party uuid U1, only informList entries under P1's partyInfo for T/U1 whose qsn_uuid
     * equals qsnUuid are collected.
     */
    public static InformResultObj getInformResultInfo(String qsnUuid, String informResultList, String policyUuid, String partyType, String partyUuid, String partyName) {
        // 按保单、当事人及问题筛选告知结果
        Object read = JsonPath.read(informResultList, "$..[?].partyInfo[?].informList[?]",
                Filter.filter(Criteria.where("policy_uuid").is(policyUuid)),
                Filter.filter(Criteria.where("party_type").is(partyType).and("party_uuid").is(partyUuid)),
                Filter.filter(Criteria.where("qsn_uuid").is(qsnUuid)));
        // The JsonPath result is serialized back to JSON text and parsed, so the list holds fresh
        // InformResultObj instances rather than views into informResultList.
        List<InformResultObj> informResultObjs = JsonUtils.json2List(JsonUtils.toJson(read), InformResultObj.class);


        // Returns null when nothing matches, so callers must check for null before use.
        if (informResultObjs == null || informResultObjs.size() == 0) {
            return null;
        }
        // Only the first match is used; any further matches are dropped. Its party type, party
        // uuid and name are then overwritten with the arguments, so the returned object carries
        // the caller's values even where the stored entry differs.
        InformResultObj resultObj = informResultObjs.get(0);
        resultObj.setParty_type(partyType);
        resultObj.setParty_uuid(partyUuid);
        resultObj.setName(partyName);
        return resultObj;
    }


}
