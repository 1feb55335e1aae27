/*
 * Describes a waiver risk with its main-or-attached type, owning party, name, code and order, all
 * stored as plain strings.
 */
package com.jalnerix.inform.model;

//豁免险
public class PolWaiverRiskObj {

    private String is_main_risk;   //主附险类型
    private String party_uuid;     //能识别所属投保人或被保人
    private String risk_name;      //险种名称
    private String risk_no;        //险种代码
    /**
     * Kept as a String here while PolPolicyRiskObj keeps risk order as an int, so moving a value
     * between the two needs parsing or formatting, for example "3" to 3.
     */
    private String risk_order;     //险种顺序

    public String getIs_main_risk() {
        return is_main_risk;
    }

    public void setIs_main_risk(String is_main_risk) {
        this.is_main_risk = is_main_risk;
    }

    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }

    public String getRisk_name() {
        return risk_name;
    }

    public void setRisk_name(String risk_name) {
        this.risk_name = risk_name;
    }

    public String getRisk_no() {
        return risk_no;
    }

    public void setRisk_no(String risk_no) {
        this.risk_no = risk_no;
    }

    public String getRisk_order() {
        return risk_order;
    }

    public void setRisk_order(String risk_order) {
        this.risk_order = risk_order;
    }
}
