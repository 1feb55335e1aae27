/*
 * Carries one policy party's personal, job, tax and identity details. It also holds nested
 * address, contract, id, tax, image and same-type party lists, and a String-keyed map of risk
 * lists. Values are stored as given, with no validation or conversion. Twelve pairs of fields act
 * as aliases: each setter in a pair writes both fields, so both getters of a pair return whatever
 * the most recent setter of either name received. Nothing else links fields, and no call order is
 * required beyond that last-write-wins rule for aliased pairs.
 */
package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyRisk;

import java.util.List;
import java.util.Map;

/**
 * Every scalar member is a String except benefit_order, so height, weight, incomes, dates and
 * flags stay as the text received. No defaults are assigned, so callers must parse these values
 * and cope with null.
 */
public class PolicyPartyCalcVo {
    private String serno;
    private String policy_uuid;
    private String party_uuid;
    /**
     * Paired with customer_uuid: both start null and, once either setter runs, hold the same
     * value, so code may read whichever name it prefers.
     */
    private String customer_no;
    private String customer_uuid;
    private String party_type;
    /**
     * name and full_name are one value under two names, and setName and setFull_name each assign
     * both.
     */
    private String name;
    private String full_name;
    private String id_type;
    private String id_no;
    private String pass_number;
    private String id_end_date;
    private String id_start_date;
    private String sex;
    private String birthdate;
    private String nationality;
    private String homeplace;
    private String marital_state;
    private String height;
    private String weight;
    /**
     * avg_income and personal_income are kept equal by their setters, while family_income is set
     * on its own and never copied.
     */
    private String avg_income;
    private String personal_income;
    private String family_income;
    private String education;
    private String company_name;
    private String job_industry;
    private String job_code;
    private String job_name;
    private String job_content;
    /**
     * parttime_code and parttime_id are aliases; parttime_name is independent and neither of their
     * setters touches it.
     */
    private String parttime_code;
    private String parttime_id;
    private String parttime_name;
    private String social_security;
    private String use_address;
    private String ride_type;
    private String crt_date;
    private String mdf_date;
    private String crt_user;
    private String mdf_user;
    private String data_flag;
    private String patch_memo;
    // 个险投保人税务信息及个险投保人风险测评信息
    private String is_china_tax;
    private String tax_china;
    private String resident_type;
    private String tax_state;
    private String tax_payment;
    private String pay_tax_mode;
    private String tax_id;
    private String tax_code;
    private String medical_insurance;
    private String add_medical;
    private String taxpayer_name;
    private String family_name_en;
    private String first_name_eng;
    /**
     * no_registeration_reson and reason are aliases, as are no_registeration_reson_info and
     * reasonDescribe below; each setter writes both names of its pair.
     */
    private String no_registeration_reson;
    private String reason;

    private String no_registeration_reson_info;
    private String reasonDescribe;
    /**
     * unify_social_no and social_credit_id are aliases kept equal by both of their setters.
     */
    private String unify_social_no;
    private String social_credit_id;
    private String pay_firm;
    private String work_age;

    /**
     * bbr_order and display_order are aliases held as text, so comparing them as strings puts "10"
     * before "9"; parse them before sorting numerically.
     */
    private String bbr_order;
    private String display_order;
    /**
     * 个险投保人风险测评垂体Mark信息
     */
    private String remark_info;
    private String is_ocr_result;
    private String is_multiple_certificates;
    private String is_endowment_insurance;
    private String is_spouse;
    private String risk_asse_score;
    /**
     * benefit_order is the only Integer member, so unlike the string fields it compares
     * numerically without parsing.
     */
    private Integer benefit_order;
    /**
     * Kept as text, with no check here that the ratios across a party list add up or fall in any
     * range.
     */
    private String benefit_ratio;
    /**
     * The list and map members hold the references passed to their setters, and the getters hand
     * back those same objects.
     */
    private List<PolicyAddressVo> address;
    private List<PolicyContract> contract;
    private List<PolicyIdVo> id;//投保人是单证件，需要？
    private List<PolicyTaxVo> pol_policy_tax;
    private List<PolicyImageVo> pol_policy_image;
    /**
     * Nested lists of this same type let a party record carry other party records; each nested
     * record has its own alias pairs and lists.
     */
    private List<PolicyPartyCalcVo> bpol_policy_party;
    private List<PolicyPartyCalcVo> spol_policy_party;
    /**
     * Maps String keys to lists of PolPolicyRisk and stays null until setRiskMap runs, so callers
     * must check before calling get.
     */
    private Map<String, List<PolPolicyRisk>> riskMap;

    public String getSerno() {
        return serno;
    }

    public void setSerno(String serno) {
        this.serno = serno;
    }

    public String getPolicy_uuid() {
        return policy_uuid;
    }

    public void setPolicy_uuid(String policy_uuid) {
        this.policy_uuid = policy_uuid;
    }

    public String getParty_uuid() {
        return party_uuid;
    }

    public void setParty_uuid(String party_uuid) {
        this.party_uuid = party_uuid;
    }

    public String getCustomer_no() {
        return customer_no;
    }

    /**
     * Writes the same reference into customer_uuid, so setCustomer_no("C1") followed by
     * getCustomer_uuid() returns "C1"; a null argument clears both fields.
     */
    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
        this.customer_uuid = customer_no;
    }

    public String getCustomer_uuid() {
        return customer_uuid;
    }

    /**
     * Mirror of setCustomer_no. If input carries both names, the later call decides both fields:
     * no = "C1" then uuid = "C2" leaves both as "C2".
     */
    public void setCustomer_uuid(String customer_uuid) {
        this.customer_uuid = customer_uuid;
        this.customer_no = customer_uuid;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public String getName() {
        return name;
    }

    /**
     * Assigning full_name here means getFull_name() never returns an older name after this call.
     */
    public void setName(String name) {
        this.name = name;
        this.full_name = name;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * Same two assignments as setName in reverse order; the order does not matter because both
     * fields get the same argument.
     */
    public void setFull_name(String full_name) {
        this.name = full_name;
        this.full_name = full_name;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getPass_number() {
        return pass_number;
    }

    public void setPass_number(String pass_number) {
        this.pass_number = pass_number;
    }

    public String getId_end_date() {
        return id_end_date;
    }

    public void setId_end_date(String id_end_date) {
        this.id_end_date = id_end_date;
    }

    public String getId_start_date() {
        return id_start_date;
    }

    public void setId_start_date(String id_start_date) {
        this.id_start_date = id_start_date;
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

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getHomeplace() {
        return homeplace;
    }

    public void setHomeplace(String homeplace) {
        this.homeplace = homeplace;
    }

    public String getMarital_state() {
        return marital_state;
    }

    public void setMarital_state(String marital_state) {
        this.marital_state = marital_state;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAvg_income() {
        return avg_income;
    }

    /**
     * setAvg_income("8000") makes getPersonal_income() return "8000" as well, and the text is
     * stored without any numeric check.
     */
    public void setAvg_income(String avg_income) {
        this.personal_income = avg_income;
        this.avg_income = avg_income;
    }

    public String getPersonal_income() {
        return personal_income;
    }

    /**
     * Also overwrites avg_income, so a call here replaces any value that setAvg_income stored
     * earlier.
     */
    public void setPersonal_income(String personal_income) {
        this.avg_income = personal_income;
        this.personal_income = personal_income;
    }

    public String getFamily_income() {
        return family_income;
    }

    public void setFamily_income(String family_income) {
        this.family_income = family_income;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getJob_industry() {
        return job_industry;
    }

    public void setJob_industry(String job_industry) {
        this.job_industry = job_industry;
    }

    public String getJob_code() {
        return job_code;
    }

    public void setJob_code(String job_code) {
        this.job_code = job_code;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getJob_content() {
        return job_content;
    }

    public void setJob_content(String job_content) {
        this.job_content = job_content;
    }

    public String getParttime_code() {
        return parttime_code;
    }

    public void setParttime_code(String parttime_code) {
        this.parttime_code = parttime_code;
        this.parttime_id = parttime_code;
    }

    public String getParttime_id() {
        return parttime_id;
    }

    /**
     * Mirror of setParttime_code; after either call, getParttime_code() and getParttime_id()
     * return the same argument.
     */
    public void setParttime_id(String parttime_id) {
        this.parttime_id = parttime_id;
        this.parttime_code = parttime_id;
    }

    public String getParttime_name() {
        return parttime_name;
    }

    public void setParttime_name(String parttime_name) {
        this.parttime_name = parttime_name;
    }

    public String getSocial_security() {
        return social_security;
    }

    public void setSocial_security(String social_security) {
        this.social_security = social_security;
    }

    public String getUse_address() {
        return use_address;
    }

    public void setUse_address(String use_address) {
        this.use_address = use_address;
    }

    public String getRide_type() {
        return ride_type;
    }

    public void setRide_type(String ride_type) {
        this.ride_type = ride_type;
    }

    public String getCrt_date() {
        return crt_date;
    }

    public void setCrt_date(String crt_date) {
        this.crt_date = crt_date;
    }

    public String getMdf_date() {
        return mdf_date;
    }

    public void setMdf_date(String mdf_date) {
        this.mdf_date = mdf_date;
    }

    public String getCrt_user() {
        return crt_user;
    }

    public void setCrt_user(String crt_user) {
        this.crt_user = crt_user;
    }

    public String getMdf_user() {
        return mdf_user;
    }

    public void setMdf_user(String mdf_user) {
        this.mdf_user = mdf_user;
    }

    public String getData_flag() {
        return data_flag;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public String getPatch_memo() {
        return patch_memo;
    }

    public void setPatch_memo(String patch_memo) {
        this.patch_memo = patch_memo;
    }

    public String getIs_china_tax() {
        return is_china_tax;
    }

    /**
     * Also sets tax_china, so a later setTax_china call replaces this value in both fields.
     */
    public void setIs_china_tax(String is_china_tax) {
        this.is_china_tax = is_china_tax;
        this.tax_china = is_china_tax;
    }

    public String getTax_china() {
        return tax_china;
    }

    public void setTax_china(String tax_china) {
        this.tax_china = tax_china;
        this.is_china_tax = tax_china;
    }

    public String getResident_type() {
        return resident_type;
    }

    /**
     * Writes tax_state too: setResident_type("1") followed by getTax_state() gives "1".
     */
    public void setResident_type(String resident_type) {
        this.resident_type = resident_type;
        this.tax_state = resident_type;
    }

    public String getTax_state() {
        return tax_state;
    }

    public void setTax_state(String tax_state) {
        this.tax_state = tax_state;
        this.resident_type = tax_state;
    }

    public String getTax_payment() {
        return tax_payment;
    }

    public void setTax_payment(String tax_payment) {
        this.tax_payment = tax_payment;
    }

    public String getPay_tax_mode() {
        return pay_tax_mode;
    }

    public void setPay_tax_mode(String pay_tax_mode) {
        this.pay_tax_mode = pay_tax_mode;
    }

    public String getTax_id() {
        return tax_id;
    }

    /**
     * Copies the id into tax_code, so the two getters agree after this call.
     */
    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
        this.tax_code = tax_id;
    }

    public String getTax_code() {
        return tax_code;
    }

    public void setTax_code(String tax_code) {
        this.tax_code = tax_code;
        this.tax_id = tax_code;
    }

    public String getMedical_insurance() {
        return medical_insurance;
    }

    /**
     * add_medical receives the same value, so reading either name after this call gives the
     * argument.
     */
    public void setMedical_insurance(String medical_insurance) {
        this.medical_insurance = medical_insurance;
        this.add_medical = medical_insurance;
    }

    public String getAdd_medical() {
        return add_medical;
    }

    public void setAdd_medical(String add_medical) {
        this.add_medical = add_medical;
        this.medical_insurance = add_medical;
    }

    public String getTaxpayer_name() {
        return taxpayer_name;
    }

    public void setTaxpayer_name(String taxpayer_name) {
        this.taxpayer_name = taxpayer_name;
    }

    public String getFamily_name_en() {
        return family_name_en;
    }

    public void setFamily_name_en(String family_name_en) {
        this.family_name_en = family_name_en;
    }

    public String getFirst_name_eng() {
        return first_name_eng;
    }

    public void setFirst_name_eng(String first_name_eng) {
        this.first_name_eng = first_name_eng;
    }

    public String getNo_registeration_reson() {
        return no_registeration_reson;
    }

    /**
     * Stores the value under both names, and passing null clears both.
     */
    public void setNo_registeration_reson(String no_registeration_reson) {
        this.no_registeration_reson = no_registeration_reson;
        this.reason = no_registeration_reson;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.no_registeration_reson = reason;
        this.reason = reason;
    }

    public String getNo_registeration_reson_info() {
        return no_registeration_reson_info;
    }

    public void setNo_registeration_reson_info(String no_registeration_reson_info) {
        this.no_registeration_reson_info = no_registeration_reson_info;
        this.reasonDescribe = no_registeration_reson_info;
    }

    public String getReasonDescribe() {
        return reasonDescribe;
    }

    /**
     * reasonDescribe and no_registeration_reson_info end up equal, and whichever of their two
     * setters runs later wins.
     */
    public void setReasonDescribe(String reasonDescribe) {
        this.reasonDescribe = reasonDescribe;
        this.no_registeration_reson_info = reasonDescribe;
    }

    public String getUnify_social_no() {
        return unify_social_no;
    }

    /**
     * Keeps social_credit_id equal to the new value.
     */
    public void setUnify_social_no(String unify_social_no) {
        this.unify_social_no = unify_social_no;
        this.social_credit_id = unify_social_no;
    }

    public String getSocial_credit_id() {
        return social_credit_id;
    }

    /**
     * Assigns unify_social_no first, then social_credit_id; both receive the same argument, so the
     * order has no effect.
     */
    public void setSocial_credit_id(String social_credit_id) {
        this.unify_social_no = social_credit_id;
        this.social_credit_id = social_credit_id;
    }

    public String getPay_firm() {
        return pay_firm;
    }

    public void setPay_firm(String pay_firm) {
        this.pay_firm = pay_firm;
    }

    public String getWork_age() {
        return work_age;
    }

    public void setWork_age(String work_age) {
        this.work_age = work_age;
    }

    public String getBbr_order() {
        return bbr_order;
    }

    /**
     * Because display_order is written too, bbr_order and display_order cannot drift apart after
     * either setter runs.
     */
    public void setBbr_order(String bbr_order) {
        this.bbr_order = bbr_order;
        this.display_order = bbr_order;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
        this.bbr_order = display_order;
    }

    public String getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(String remark_info) {
        this.remark_info = remark_info;
    }

    public String getIs_ocr_result() {
        return is_ocr_result;
    }

    public void setIs_ocr_result(String is_ocr_result) {
        this.is_ocr_result = is_ocr_result;
    }

    public String getIs_multiple_certificates() {
        return is_multiple_certificates;
    }

    public void setIs_multiple_certificates(String is_multiple_certificates) {
        this.is_multiple_certificates = is_multiple_certificates;
    }

    public String getIs_endowment_insurance() {
        return is_endowment_insurance;
    }

    public void setIs_endowment_insurance(String is_endowment_insurance) {
        this.is_endowment_insurance = is_endowment_insurance;
    }

    public String getIs_spouse() {
        return is_spouse;
    }

    public void setIs_spouse(String is_spouse) {
        this.is_spouse = is_spouse;
    }

    public String getRisk_asse_score() {
        return risk_asse_score;
    }

    public void setRisk_asse_score(String risk_asse_score) {
        this.risk_asse_score = risk_asse_score;
    }

    /**
     * Returns the stored list reference itself, or null if it was never set; no empty list is
     * substituted.
     */
    public List<PolicyAddressVo> getAddress() {
        return address;
    }

    public void setAddress(List<PolicyAddressVo> address) {
        this.address = address;
    }

    public List<PolicyContract> getContract() {
        return contract;
    }

    public void setContract(List<PolicyContract> contract) {
        this.contract = contract;
    }

    /**
     * Returns the identity-document list as stored, or null when none was set.
     */
    public List<PolicyIdVo> getId() {
        return id;
    }

    public void setId(List<PolicyIdVo> id) {
        this.id = id;
    }

    public List<PolicyImageVo> getPol_policy_image() {
        return pol_policy_image;
    }

    public void setPol_policy_image(List<PolicyImageVo> pol_policy_image) {
        this.pol_policy_image = pol_policy_image;
    }

    /**
     * Returns the nested party list stored by setBpol_policy_party, not a copy.
     */
    public List<PolicyPartyCalcVo> getBpol_policy_party() {
        return bpol_policy_party;
    }

    public void setBpol_policy_party(List<PolicyPartyCalcVo> bpol_policy_party) {
        this.bpol_policy_party = bpol_policy_party;
    }

    public List<PolicyPartyCalcVo> getSpol_policy_party() {
        return spol_policy_party;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getSpol_policy_party.
     */
    public void setSpol_policy_party(List<PolicyPartyCalcVo> spol_policy_party) {
        this.spol_policy_party = spol_policy_party;
    }

    public Integer getBenefit_order() {
        return benefit_order;
    }

    /**
     * Accepts null, and unboxing a null getBenefit_order() result to int throws
     * NullPointerException, so check it first.
     */
    public void setBenefit_order(Integer benefit_order) {
        this.benefit_order = benefit_order;
    }

    public String getBenefit_ratio() {
        return benefit_ratio;
    }

    public void setBenefit_ratio(String benefit_ratio) {
        this.benefit_ratio = benefit_ratio;
    }

    public List<PolicyTaxVo> getPol_policy_tax() {
        return pol_policy_tax;
    }

    public void setPol_policy_tax(List<PolicyTaxVo> pol_policy_tax) {
        this.pol_policy_tax = pol_policy_tax;
    }

    /**
     * Returns the stored map, or null before setRiskMap; on a present map, Map.get with an absent
     * key returns null.
     */
    public Map<String, List<PolPolicyRisk>> getRiskMap() {
        return riskMap;
    }

    /**
     * Stores the map reference without copying, so the caller and this object share one map.
     */
    public void setRiskMap(Map<String, List<PolPolicyRisk>> riskMap) {
        this.riskMap = riskMap;
    }
}
