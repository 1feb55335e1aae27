/*
 * Holds one party of an application as a flat set of string attributes plus lists of addresses,
 * contracts, ID records, tax records and risks. Most setters write only their own field, but
 * thirteen pairs of fields are aliases: each setter in a pair writes both fields, so either getter
 * returns the value last written under either name. Nothing here validates, parses or copies
 * anything. Dates, incomes and flags stay strings exactly as given, and lists are kept by
 * reference.
 */
package com.jalnerix.base.policy.vo;

import com.jalnerix.policy.model.PolPolicyRisk;

import java.util.List;

/**
 * @Description 投保信息 当事人Vo
 */
public class ProToPartyVo {

    /**
     * 序号
     */
    private String serno;
    /**
     * 数据主键
     */
    private String policy_uuid;
    /**
     * UUID 当事人uuid
     */
    private String party_uuid;
    /**
     * 客户号
     */
    private String customer_no;
    /**
     * Alias of customer_no. setCustomer_no and setCustomer_uuid each write both fields, so after
     * either call the two match.
     */
    private String customer_uuid;
    /**
     * 当事人类型
     */
    private String party_type;
    /**
     * 全称 (客户名称)
     */
    private String name;
    /**
     * 姓名
     */
    private String full_name;
    /**
     * 证件类型
     */
    private String id_type;
    /**
     * 证件号码
     */
    private String id_no;
    /**
     * 护照号码
     */
    private String pass_number;
    /**
     * 证件到期日
     */
    private String id_end_date;
    /**
     * 证件有效期起始日
     */
    private String id_start_date;
    /**
     * 性别
     */
    private String sex;
    /**
     * 出生年月日
     */
    private String birthdate;
    /**
     * 国籍
     */
    private String nationality;
    /**
     * 籍贯
     */
    private String homeplace;
    /**
     * 婚姻状况
     */
    private String marital_state;
    /**
     * 身高
     */
    private String height;
    /**
     * 体重
     */
    private String weight;
    /**
     * 平均收入
     */
    private String avg_income;
    /**
     * 当事人个人收入
     */
    private String personal_income;
    /**
     * 当事人家庭收入
     */
    private String family_income;
    /**
     * 教育程度
     */
    private String education;
    /**
     * 工作单位信息
     */
    private String company_name;
    /**
     * 行业
     */
    private String job_industry;
    /**
     * 职业代码
     */
    private String job_code;
    /**
     * 职业名称
     */
    private String job_name;
    /**
     * 主要工作内容
     */
    private String job_content;
    /**
     * 非主要工作代码
     */
    private String parttime_code;
    /**
     * Alias of parttime_code. Both setters write both fields, so the later call decides the value
     * of the pair.
     */
    private String parttime_id;
    /**
     * 非主要工作内容
     */
    private String parttime_name;
    /**
     * 是否缴纳社保
     */
    private String social_security;
    /**
     * 住址信息
     */
    private String use_address;
    /**
     * 乘坐类型
     */
    private String ride_type;
    /**
     * crt_date through mdf_user have no alias; each setter changes only its own field, and the
     * values are kept as given text, not parsed dates.
     */
    private String crt_date;
    private String mdf_date;
    private String crt_user;
    private String mdf_user;
    /**
     * A flag held as a String like the other yes/no fields here, so any check on it compares text,
     * not a boolean.
     */
    private String data_flag;
    private String patch_memo;
    /**
     * 是否中国税收居民
     */
    private String is_china_tax;
    /**
     * Alias of is_china_tax, kept in step by setIs_china_tax and setTax_china.
     */
    private String tax_china;

    /**
     * 纳税人类型
     */
    private String resident_type;
    /**
     * Alias of resident_type; writing either one through its setter overwrites the other.
     */
    private String tax_state;

    /**
     * 纳税方式
     */
    private String tax_payment;
    /**
     * Alias of tax_payment; setTax_payment and setPay_tax_mode both write this field and that one.
     */
    private String pay_tax_mode;
    /**
     * 纳税人识别号
     */
    private String tax_id;
    /**
     * Alias of tax_id; the pair is written together by setTax_id and setTax_code.
     */
    private String tax_code;
    /**
     * 医疗保险
     */
    private String medical_insurance;
    /**
     * Alias of medical_insurance; either setter fills both.
     */
    private String add_medical;
    /**
     * 纳税人姓名
     */
    private String taxpayer_name;
    /**
     * 英文姓
     */
    private String family_name_en;
    /**
     * 英文名
     */
    private String first_name_eng;
    /**
     * 未注册原因
     */
    private String no_registeration_reson;
    /**
     * Alias of no_registeration_reson; setReason and setNo_registeration_reson write both.
     */
    private String reason;
    /**
     * 具体原因说明
     */
    private String no_registeration_reson_info;
    /**
     * Alias of no_registeration_reson_info. Its camelCase name is the only one of this style among
     * the fields, so its bean property name differs in form from its partner's.
     */
    private String reasonDescribe;

    /**
     * 统一社会信用代码
     */
    private String unify_social_no;
    /**
     * Alias of unify_social_no, kept equal by both setters.
     */
    private String social_credit_id;

    /**
     * 缴费单位
     */
    private String pay_firm;
    /**
     * 工作年限
     */
    private String work_age;
    /**
     * 被保人序号
     */
    private String bbr_order;
    /**
     * Alias of bbr_order. It is held as text, so any numeric ordering on it must parse it first.
     */
    private String display_order;
    /**
     * 备注
     */
    private String remark_info;

    /**
     * 是否OCR识别结果
     */
    private String is_ocr_result;
    /**
     * 是否多证件
     */
    private String is_multiple_certificates;
    /**
     * 是否缴纳养老保险
     */
    private String is_endowment_insurance;
    /**
     * 是否配偶
     */
    private String is_spouse;
    /**
     * 风险评估得分
     */
    private String risk_asse_score;
    /**
     * 受益顺序
     */
    private Integer benefit_order;
    /**
     * 受益比例
     */
    private String benefit_ratio;
    /**
     * No alias; its setter touches only this field.
     */
    private String affiliated_type;
    /**
     * 证件类型2
     */
    private String id_type2;
    /**
     * 证件号2
     */
    private String id_no2;
    /**
     * 证件有效期起始日2
     */
    private String id_start_date2;
    /**
     * 证件到期日2
     */
    private String id_end_date2;
    /**
     * Third ID slot. As with the second slot, its four fields are set one by one, and nothing here
     * checks that they are filled together or agree with the id list.
     */
    private String id_type3;
    private String id_no3;
    private String id_start_date3;
    private String id_end_date3;
    /**
     * The setter keeps the caller's list and the getter returns that same list, so a change made
     * through either reference shows through. It is null until set.
     */
    private List<PolicyAddressVo> partyAddresses;
    /**
     * Held by reference like partyAddresses, with no copy or null check.
     */
    private List<PolicyContract> partyContracts;
    /**
     * 证件信息List
     */
    private List<PolicyIdVo> id;
    /**
     * 纳税信息List
     */
    private List<PolicyTaxVo> pol_policy_tax;
    /**
     * Risk rows from the policy model package, stored as given; no field of this class is derived
     * from them.
     */
    private List<PolPolicyRisk> policyRisks;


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
     * Also writes customer_uuid. For example, setCustomer_no("A") then setCustomer_uuid("B")
     * leaves both fields "B"; reversing the calls leaves both "A".
     */
    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
        this.customer_uuid = customer_no;
    }

    public String getCustomer_uuid() {
        return customer_uuid;
    }

    /**
     * Mirror of setCustomer_no; passing null clears both fields.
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
     * Also sets full_name, so getName and getFull_name return the same value after either setter.
     */
    public void setName(String name) {
        this.name = name;
        this.full_name = name;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * Writes name first, then full_name. The order has no effect, since both get the same
     * argument.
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

    /**
     * Sets only the primary ID number; id_no2, id_no3 and the id list are left unchanged.
     */
    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getPass_number() {
        return pass_number;
    }

    /**
     * Independent of id_no; a passport number given here isn't copied into the ID fields.
     */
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
     * Also writes personal_income. family_income is a separate field and isn't changed.
     */
    public void setAvg_income(String avg_income) {
        this.personal_income = avg_income;
        this.avg_income = avg_income;
    }

    public String getPersonal_income() {
        return personal_income;
    }

    /**
     * Mirror of setAvg_income. For example, setAvg_income("5000") then setPersonal_income("8000")
     * leaves both fields "8000".
     */
    public void setPersonal_income(String personal_income) {
        this.avg_income = personal_income;
        this.personal_income = personal_income;
    }

    public String getFamily_income() {
        return family_income;
    }

    /**
     * No alias; only family_income changes.
     */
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

    /**
     * Also writes parttime_id. parttime_name is separate and must be set on its own.
     */
    public void setParttime_code(String parttime_code) {
        this.parttime_code = parttime_code;
        this.parttime_id = parttime_code;
    }

    public String getParttime_id() {
        return parttime_id;
    }

    /**
     * Mirror of setParttime_code; null clears both.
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
     * Also writes tax_china, so the two getters agree afterwards.
     */
    public void setIs_china_tax(String is_china_tax) {
        this.is_china_tax = is_china_tax;
        this.tax_china = is_china_tax;
    }

    public String getTax_china() {
        return tax_china;
    }

    /**
     * Mirror of setIs_china_tax.
     */
    public void setTax_china(String tax_china) {
        this.tax_china = tax_china;
        this.is_china_tax = tax_china;
    }

    public String getResident_type() {
        return resident_type;
    }

    /**
     * Also writes tax_state. resident_type and tax_state can't differ after either setter runs.
     */
    public void setResident_type(String resident_type) {
        this.resident_type = resident_type;
        this.tax_state = resident_type;
    }

    public String getTax_state() {
        return tax_state;
    }

    /**
     * Mirror of setResident_type.
     */
    public void setTax_state(String tax_state) {
        this.tax_state = tax_state;
        this.resident_type = tax_state;
    }

    public String getTax_payment() {
        return tax_payment;
    }

    /**
     * Also writes pay_tax_mode.
     */
    public void setTax_payment(String tax_payment) {
        this.tax_payment = tax_payment;
        this.pay_tax_mode = tax_payment;
    }

    public String getPay_tax_mode() {
        return pay_tax_mode;
    }

    /**
     * Mirror of setTax_payment.
     */
    public void setPay_tax_mode(String pay_tax_mode) {
        this.pay_tax_mode = pay_tax_mode;
        this.tax_payment = pay_tax_mode;
    }

    public String getTax_id() {
        return tax_id;
    }

    /**
     * Also writes tax_code. For example, setTax_code("X1") followed by setTax_id("X2") leaves both
     * "X2".
     */
    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
        this.tax_code = tax_id;
    }

    public String getTax_code() {
        return tax_code;
    }

    /**
     * Mirror of setTax_id.
     */
    public void setTax_code(String tax_code) {
        this.tax_code = tax_code;
        this.tax_id = tax_code;
    }

    public String getMedical_insurance() {
        return medical_insurance;
    }

    /**
     * Also writes add_medical.
     */
    public void setMedical_insurance(String medical_insurance) {
        this.medical_insurance = medical_insurance;
        this.add_medical = medical_insurance;
    }

    public String getAdd_medical() {
        return add_medical;
    }

    /**
     * Mirror of setMedical_insurance.
     */
    public void setAdd_medical(String add_medical) {
        this.add_medical = add_medical;
        this.medical_insurance = add_medical;
    }

    public String getTaxpayer_name() {
        return taxpayer_name;
    }

    /**
     * No alias; taxpayer_name is kept apart from name and full_name.
     */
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
     * Also writes reason. The detail text in no_registeration_reson_info is a separate pair.
     */
    public void setNo_registeration_reson(String no_registeration_reson) {
        this.no_registeration_reson = no_registeration_reson;
        this.reason = no_registeration_reson;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Mirror of setNo_registeration_reson; it writes the partner field first, which has no effect
     * on the result.
     */
    public void setReason(String reason) {
        this.no_registeration_reson = reason;
        this.reason = reason;
    }

    public String getNo_registeration_reson_info() {
        return no_registeration_reson_info;
    }

    /**
     * Also writes reasonDescribe.
     */
    public void setNo_registeration_reson_info(String no_registeration_reson_info) {
        this.no_registeration_reson_info = no_registeration_reson_info;
        this.reasonDescribe = no_registeration_reson_info;
    }

    public String getReasonDescribe() {
        return reasonDescribe;
    }

    /**
     * Mirror of setNo_registeration_reson_info.
     */
    public void setReasonDescribe(String reasonDescribe) {
        this.reasonDescribe = reasonDescribe;
        this.no_registeration_reson_info = reasonDescribe;
    }

    public String getUnify_social_no() {
        return unify_social_no;
    }

    /**
     * Also writes social_credit_id.
     */
    public void setUnify_social_no(String unify_social_no) {
        this.unify_social_no = unify_social_no;
        this.social_credit_id = unify_social_no;
    }

    public String getSocial_credit_id() {
        return social_credit_id;
    }

    /**
     * Mirror of setUnify_social_no.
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
     * Also writes display_order, so the two order fields hold the same text.
     */
    public void setBbr_order(String bbr_order) {
        this.bbr_order = bbr_order;
        this.display_order = bbr_order;
    }

    public String getDisplay_order() {
        return display_order;
    }

    /**
     * Mirror of setBbr_order.
     */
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
     * Returns the list of ID records, not an ID number. id_type and id_no are neither derived from
     * nor synced with this list.
     */
    public List<PolicyIdVo> getId() {
        return id;
    }

    public void setId(List<PolicyIdVo> id) {
        this.id = id;
    }

    public Integer getBenefit_order() {
        return benefit_order;
    }

    /**
     * benefit_order is the only boxed Integer among the scalar fields, so null here means unset,
     * and unboxing a null value throws.
     */
    public void setBenefit_order(Integer benefit_order) {
        this.benefit_order = benefit_order;
    }

    public String getBenefit_ratio() {
        return benefit_ratio;
    }

    /**
     * Kept as text with no range check; nothing here checks that it is a number or adds up with
     * other parties' ratios.
     */
    public void setBenefit_ratio(String benefit_ratio) {
        this.benefit_ratio = benefit_ratio;
    }

    public List<PolicyTaxVo> getPol_policy_tax() {
        return pol_policy_tax;
    }

    /**
     * Stores the caller's tax list by reference. It isn't linked to the tax_id, tax_state or
     * tax_payment fields.
     */
    public void setPol_policy_tax(List<PolicyTaxVo> pol_policy_tax) {
        this.pol_policy_tax = pol_policy_tax;
    }

    public String getAffiliated_type() {
        return affiliated_type;
    }

    public void setAffiliated_type(String affiliated_type) {
        this.affiliated_type = affiliated_type;
    }

    public List<PolicyAddressVo> getPartyAddresses() {
        return partyAddresses;
    }

    public void setPartyAddresses(List<PolicyAddressVo> partyAddresses) {
        this.partyAddresses = partyAddresses;
    }

    public List<PolicyContract> getPartyContracts() {
        return partyContracts;
    }

    public void setPartyContracts(List<PolicyContract> partyContracts) {
        this.partyContracts = partyContracts;
    }

    public List<PolPolicyRisk> getPolicyRisks() {
        return policyRisks;
    }

    public void setPolicyRisks(List<PolPolicyRisk> policyRisks) {
        this.policyRisks = policyRisks;
    }

    public String getId_type2() {
        return id_type2;
    }

    /**
     * Sets the second ID type only; id_no2 and its dates are set separately.
     */
    public void setId_type2(String id_type2) {
        this.id_type2 = id_type2;
    }

    public String getId_no2() {
        return id_no2;
    }

    public void setId_no2(String id_no2) {
        this.id_no2 = id_no2;
    }

    public String getId_start_date2() {
        return id_start_date2;
    }

    public void setId_start_date2(String id_start_date2) {
        this.id_start_date2 = id_start_date2;
    }

    public String getId_end_date2() {
        return id_end_date2;
    }

    public void setId_end_date2(String id_end_date2) {
        this.id_end_date2 = id_end_date2;
    }

    public String getId_type3() {
        return id_type3;
    }

    /**
     * Third-slot type, set alone like the second slot.
     */
    public void setId_type3(String id_type3) {
        this.id_type3 = id_type3;
    }

    public String getId_no3() {
        return id_no3;
    }

    public void setId_no3(String id_no3) {
        this.id_no3 = id_no3;
    }

    public String getId_start_date3() {
        return id_start_date3;
    }

    public void setId_start_date3(String id_start_date3) {
        this.id_start_date3 = id_start_date3;
    }

    public String getId_end_date3() {
        return id_end_date3;
    }

    public void setId_end_date3(String id_end_date3) {
        this.id_end_date3 = id_end_date3;
    }
}
