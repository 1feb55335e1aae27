/*
 * Describes one risk on a policy and, through two lists of the same type, the waiver risks and
 * attached risks hung under it, so risks form a tree rooted at a main risk. A child also names its
 * main risk through parent_serno, a string link that no method here compares with the lists. Every
 * accessor just reads or writes a field.
 */
package com.jalnerix.inform.model;

import java.util.List;

public class PolPolicyRiskObj {

    private String is_main_risk;   //主附险类型
    private String risk_name;      //险种名称
    private String risk_no;        // 保单险种编号
    /**
     * A primitive int, so a risk whose order was never set reads as 0 and cannot be told apart
     * from one explicitly set to 0.
     */
    private int risk_order;       // 险种顺序
    private String risk_premium;
    private String risk_uuid;
    private String party_uuid;
    private String serno;
    private String parent_serno;   //主险serno
    //定义一个豁免险对象
    private List<PolPolicyRiskObj> pol_waiver_risk;    //豁免险
    //定义附险对象
    private List<PolPolicyRiskObj> pol_fj_risk;    //附险

    public String getIs_main_risk() {
        return is_main_risk;
    }

    public void setIs_main_risk(String is_main_risk) {
        this.is_main_risk = is_main_risk;
    }

    /**
     * Returns the stored list itself; nested entries can have their own waiver and attached lists,
     * so code walking this tree must recurse.
     */
    public List<PolPolicyRiskObj> getPol_waiver_risk() {
        return pol_waiver_risk;
    }

    public void setPol_waiver_risk(List<PolPolicyRiskObj> pol_waiver_risk) {
        this.pol_waiver_risk = pol_waiver_risk;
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

    public int getRisk_order() {
        return risk_order;
    }

    public void setRisk_order(int risk_order) {
        this.risk_order = risk_order;
    }

    public String getRisk_premium() {
        return risk_premium;
    }

    public void setRisk_premium(String risk_premium) {
        this.risk_premium = risk_premium;
    }

    public String getRisk_uuid() {
        return risk_uuid;
    }

    public void setRisk_uuid(String risk_uuid) {
        this.risk_uuid = risk_uuid;
    }

    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }
    public String getSerno() {
        return serno;
    }

    public void setSerno(String serno) {
        this.serno = serno;
    }

    public String getParent_serno() {
        return parent_serno;
    }

    public void setParent_serno(String parent_serno) {
        this.parent_serno = parent_serno;
    }

    public List<PolPolicyRiskObj> getPol_fj_risk() {
        return pol_fj_risk;
    }

    public void setPol_fj_risk(List<PolPolicyRiskObj> pol_fj_risk) {
        this.pol_fj_risk = pol_fj_risk;
    }
}
