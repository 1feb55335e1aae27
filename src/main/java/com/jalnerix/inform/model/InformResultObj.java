/*
 * Carries one returned question-paper or required-disclosure entry: question number and response
 * code, paper type, question uuid, the party it belongs to and a list of related disclosure items.
 * Every setter stores its value as given. Jackson names the two annotated properties from the
 * annotation and the rest from the getter names, so getQsn_uuid gives "qsn_uuid".
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InformResultObj {

    //定义问题件或告知必显问题返回结构体
    @JsonProperty("questionNumber")
    private String questionNumber;
    @JsonProperty("responseCode")
    private String responseCode;
    private String paper_type;
    private String qsn_uuid;    //问题序号
    private String party_type;
    private String party_uuid;
    private String name;
    /**
     * This is a raw List, so element types are not checked at compile time and callers must cast
     * whatever they read out of it.
     */
    private List disclosureInfo;    //相关必显问题数组

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    public String getQsn_uuid() {
        return qsn_uuid;
    }

    public void setQsn_uuid(String qsn_uuid) {
        this.qsn_uuid = qsn_uuid;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getDisclosureInfo() {
        return disclosureInfo;
    }

    public void setDisclosureInfo(List disclosureInfo) {
        this.disclosureInfo = disclosureInfo;
    }
}
