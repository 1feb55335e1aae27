/*
 * Groups one question paper with its risk name and the questions shown on it, as a plain bean
 * whose setters store references unchanged.
 */
package com.jalnerix.inform.model;

import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.inform.param.QsnQuestionsInfo2;

import java.util.List;

public class PaperInfoListObj {

    private String riskNameStr;    //险种名称
    private QsnPaper qsnPaper;
    /**
     * Holds QsnQuestionsInfo2 entries; it is null until set, and the getter returns the same list
     * instance.
     */
    private List<QsnQuestionsInfo2> questionInfoList;   //问题列表

    public String getRiskNameStr() {
        return riskNameStr;
    }

    public void setRiskNameStr(String riskNameStr) {
        this.riskNameStr = riskNameStr;
    }

    public QsnPaper getQsnPaper() {
        return qsnPaper;
    }

    public void setQsnPaper(QsnPaper qsnPaper) {
        this.qsnPaper = qsnPaper;
    }

    public List<QsnQuestionsInfo2> getQuestionInfoList() {
        return questionInfoList;
    }

    public void setQuestionInfoList(List<QsnQuestionsInfo2> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }
}
