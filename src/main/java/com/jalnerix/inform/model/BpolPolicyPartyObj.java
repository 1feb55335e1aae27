/*
 * Holds one party of a policy as a plain mutable bean: identity and personal fields as strings,
 * plus lists of risks, nested parties and question papers, and a calculation module number.
 * Jackson can bind it, taking each snake_case key from the getter name, so getParty_type maps to
 * "party_type", while name is pinned to "name" explicitly. No method checks or converts anything,
 * so birthdate and sex stay whatever text was supplied.
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BpolPolicyPartyObj {

    private String party_type;
    private String party_uuid;
    @JsonProperty("name")
    private String name;
    private String is_spouse;
    private String sex;
    private String birthdate;
    private String affiliated_type;
    /**
     * Risks attached to this party; each PolPolicyRiskObj can carry its own waiver and attached
     * risk lists, so this list is the root of a risk tree.
     */
    private List<PolPolicyRiskObj> pol_policy_risk;
    //定义投保人、第一被保人、第二被保人
    private List<SpolPolicyPartyObj> spol_policy_party;
    //定义问题件
    private List<PaperInfoListObj> qsnPapers;
    //模型编号
    private String calc_module_no;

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

    /**
     * Returns the very list last set, not a copy, so a caller that adds to it changes this object;
     * it is null until a setter runs.
     */
    public List<PolPolicyRiskObj> getPol_policy_risk() {
        return pol_policy_risk;
    }

    public void setPol_policy_risk(List<PolPolicyRiskObj> pol_policy_risk) {
        this.pol_policy_risk = pol_policy_risk;
    }

    public String getIs_spouse() {
        return is_spouse;
    }

    public void setIs_spouse(String is_spouse) {
        this.is_spouse = is_spouse;
    }

    public List<SpolPolicyPartyObj> getSpol_policy_party() {
        return spol_policy_party;
    }

    public void setSpol_policy_party(List<SpolPolicyPartyObj> spol_policy_party) {
        this.spol_policy_party = spol_policy_party;
    }

    public List<PaperInfoListObj> getQsnPapers() {
        return qsnPapers;
    }

    public void setQsnPapers(List<PaperInfoListObj> qsnPapers) {
        this.qsnPapers = qsnPapers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAffiliated_type() {
        return affiliated_type;
    }

    public void setAffiliated_type(String affiliated_type) {
        this.affiliated_type = affiliated_type;
    }

    public String getCalc_module_no() {
        return calc_module_no;
    }

    public void setCalc_module_no(String calc_module_no) {
        this.calc_module_no = calc_module_no;
    }
}
