/*
 * Holds one party of a policy as mostly string attributes on top of PolPolicyOrderParty, plus
 * nested lists of addresses, contacts, ID records, tax records, images, further parties, risks and
 * waiver risks. Many values are kept under two field names. Each setter of such a pair writes both
 * fields, so whichever setter is called last decides what both getters return. bbr_order and
 * display_order are also a pair, but one is text and the other an Integer, so their setters
 * convert between the two forms. Jackson annotations give four classification fields JSON names
 * that differ from the field names.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import com.jalnerix.policy.model.PolPolicyRisk;
import com.evvivex.utils.StrUtils;

import java.util.List;

/**
 * Extends PolPolicyOrderParty so an instance can be passed wherever that type is expected while
 * also carrying the fields and nested lists declared here.
 */
public class PolicyPartyVo
  extends PolPolicyOrderParty
{
  private String serno;
  private String policy_uuid;
  private String party_uuid;
  /**
   * Kept equal to customer_uuid, because setCustomer_no and setCustomer_uuid both write both
   * fields; nothing else in this class assigns either one.
   */
  private String customer_no;
  private String customer_uuid;
  private String party_type;
  /**
   * Paired with full_name: setName and setFull_name each assign both, so getName and getFull_name
   * return the same text.
   */
  private String name;
  private String full_name;
  private String id_type;
  private String id_no;
  private String pass_number;
  /**
   * Dates here are held as plain strings; nothing in this class parses or checks their format.
   */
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
   * Paired with personal_income: each of the two setters writes both fields, so the two getters
   * agree after any call.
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
   * Paired with parttime_id; both setters copy the value into both fields.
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
  /**
   * Paired with tax_china; setting either name overwrites both.
   */
  private String is_china_tax;
  private String tax_china;
  /**
   * Paired with tax_state; both setters write both fields, so the last call decides the value of
   * both.
   */
  private String resident_type;
  private String tax_state;
  private String tax_payment;
  private String pay_tax_mode;
  /**
   * Paired with tax_code; either setter keeps both fields equal.
   */
  private String tax_id;
  private String tax_code;
  /**
   * Paired with add_medical; either setter writes both fields.
   */
  private String medical_insurance;
  private String add_medical;
  private String taxpayer_name;
  private String family_name_en;
  private String first_name_eng;
  /**
   * Paired with reason; setReason and setNo_registeration_reson each assign both fields.
   */
  private String no_registeration_reson;
  private String reason;
  /**
   * Paired with reasonDescribe, kept equal by both setters.
   */
  private String no_registeration_reson_info;
  private String reasonDescribe;
  /**
   * Paired with social_credit_id; both setters write both fields.
   */
  private String unify_social_no;
  private String social_credit_id;
  private String pay_firm;
  private String work_age;
  /**
   * Text form of display_order. Each of the two setters recomputes the other field, so the pair
   * stays in step.
   */
  private String bbr_order;
  /**
   * Integer form of bbr_order, filled by setBbr_order through Integer.parseInt or set directly by
   * setDisplay_order.
   */
  private Integer display_order;
  private String remark_info;
  private String is_ocr_result;
  private String is_multiple_certificates;
  private String is_endowment_insurance;
  private String is_spouse;
  private String risk_asse_score;
  /**
   * Independent of display_order and bbr_order; no setter links benefit_order to them.
   */
  private Integer benefit_order;
  private String benefit_ratio;
  private String affiliated_type;
  private String affiliated_applicant;
  private String check_copy_msg;
  private String delivery_mode;
  /**
   * The numbered sets 2 and 3 sit beside id_type, id_no and their dates; no setter copies values
   * between the sets.
   */
  private String id_type2;
  private String id_no2;
  private String id_start_date2;
  private String id_end_date2;
  private String id_type3;
  private String id_no3;
  private String id_start_date3;
  private String id_end_date3;
  private String import_user_customer_type;
  private String address_same_with_applicant;
  private String is_ocr_result2;
  private String is_ocr_result3;
  private String id_edit_scan_result1;
  private String id_edit_scan_result2;
  private String id_edit_scan_result3;
  private String mocrm_customer_id;
  /**
   * The setters store the caller's list object itself, and the getters hand it back the same way.
   * Adding to or removing from a returned list therefore changes this party's data.
   */
  private List<PolicyAddressVo> address;
  /**
   * contact and contract are set to the same list object by both setters, so a change made through
   * either getter is visible through the other.
   */
  private List<PolicyContract> contact;
  private List<PolicyContract> contract;
  private List<PolicyIdVo> id;
  private List<PolicyTaxVo> pol_policy_tax;
  private List<PolicyImageVo> pol_policy_image;
  /**
   * Lists of this same class, so parties can nest inside parties to any depth.
   */
  private List<PolicyPartyVo> bpol_policy_party;
  private List<PolicyPartyVo> spol_policy_party;
  private List<PolPolicyRisk> pol_policy_risk;
  private List<PolPolicyRisk> pol_waiver_risk;
  /**
   * Nested result object; stored and returned as given.
   */
  private CrsResult crsResult;
  private String relaOtherRepeatFlag;
  private String customerInfoDuplFlag;
  private String insuranceRelationDuplFlag;
  /**
   * Jackson reads and writes this field under the JSON key "ecls" instead of "e_cls". The same
   * applies to hcls, lcls and mcls below.
   */
  @JsonProperty("ecls")
  private String e_cls;
  @JsonProperty("hcls")
  private String h_cls;
  @JsonProperty("lcls")
  private String l_cls;
  @JsonProperty("mcls")
  private String m_cls;
  
  public String getPolicy_uuid()
  {
    return this.policy_uuid;
  }
  
  public void setPolicy_uuid(String policy_uuid)
  {
    this.policy_uuid = policy_uuid;
  }
  
  public String getParty_uuid()
  {
    return this.party_uuid;
  }
  
  public void setParty_uuid(String party_uuid)
  {
    this.party_uuid = party_uuid;
  }
  
  public String getCustomer_no()
  {
    return this.customer_no;
  }
  
  /**
   * Also assigns customer_uuid, so a caller that sets the number under either name sees it from
   * both getters.
   */
  public void setCustomer_no(String customer_no)
  {
    this.customer_no = customer_no;
    this.customer_uuid = customer_no;
  }
  
  public String getCustomer_uuid()
  {
    return customer_uuid;
  }
  
  public void setCustomer_uuid(String customer_uuid)
  {
    // Mirrors setCustomer_no: both fields get the same value, and the last of the two setters
    // called wins.
    this.customer_uuid = customer_uuid;
    this.customer_no = customer_uuid;
  }
  
  public String getParty_type()
  {
    return this.party_type;
  }
  
  public void setParty_type(String party_type)
  {
    this.party_type = party_type;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    // Copies the value into full_name as well, keeping getFull_name in step.
    this.name = name;
    this.full_name = name;
  }
  
  public String getFull_name()
  {
    return this.full_name;
  }
  
  public void setFull_name(String full_name)
  {
    // Writes name before full_name; the order does not matter, since both receive the same
    // argument.
    this.name = full_name;
    this.full_name = full_name;
  }
  
  public String getId_type()
  {
    return this.id_type;
  }
  
  public void setId_type(String id_type)
  {
    this.id_type = id_type;
  }
  
  public String getId_no()
  {
    return this.id_no;
  }
  
  public void setId_no(String id_no)
  {
    this.id_no = id_no;
  }
  
  public String getPass_number()
  {
    return this.pass_number;
  }
  
  public void setPass_number(String pass_number)
  {
    this.pass_number = pass_number;
  }
  
  public String getId_end_date()
  {
    return this.id_end_date;
  }
  
  public void setId_end_date(String id_end_date)
  {
    this.id_end_date = id_end_date;
  }
  
  public String getId_start_date()
  {
    return this.id_start_date;
  }
  
  public void setId_start_date(String id_start_date)
  {
    this.id_start_date = id_start_date;
  }
  
  public String getMarital_state()
  {
    return this.marital_state;
  }
  
  public void setMarital_state(String marital_state)
  {
    this.marital_state = marital_state;
  }
  
  public String getAvg_income()
  {
    return this.avg_income;
  }
  
  public void setAvg_income(String avg_income)
  {
    // Sets personal_income too. A later setPersonal_income call replaces both values.
    this.personal_income = avg_income;
    this.avg_income = avg_income;
  }
  
  public String getPersonal_income()
  {
    return this.personal_income;
  }
  
  public void setPersonal_income(String personal_income)
  {
    // Writes avg_income too, so the two income names always report the same figure.
    this.avg_income = personal_income;
    this.personal_income = personal_income;
  }
  
  public String getFamily_income()
  {
    return this.family_income;
  }
  
  public void setFamily_income(String family_income)
  {
    this.family_income = family_income;
  }
  
  public String getCompany_name()
  {
    return this.company_name;
  }
  
  public void setCompany_name(String company_name)
  {
    this.company_name = company_name;
  }
  
  public String getJob_industry()
  {
    return this.job_industry;
  }
  
  public void setJob_industry(String job_industry)
  {
    this.job_industry = job_industry;
  }
  
  public String getJob_code()
  {
    return this.job_code;
  }
  
  public void setJob_code(String job_code)
  {
    this.job_code = job_code;
  }
  
  public String getJob_name()
  {
    return this.job_name;
  }
  
  public void setJob_name(String job_name)
  {
    this.job_name = job_name;
  }
  
  public String getJob_content()
  {
    return this.job_content;
  }
  
  public void setJob_content(String job_content)
  {
    this.job_content = job_content;
  }
  
  public String getParttime_code()
  {
    return this.parttime_code;
  }
  
  public void setParttime_code(String parttime_code)
  {
    // Also assigns parttime_id, keeping both names equal.
    this.parttime_code = parttime_code;
    this.parttime_id = parttime_code;
  }
  
  public String getParttime_id()
  {
    return this.parttime_id;
  }
  
  public void setParttime_id(String parttime_id)
  {
    // Counterpart of setParttime_code; it writes both fields the same way.
    this.parttime_id = parttime_id;
    this.parttime_code = parttime_id;
  }
  
  public String getParttime_name()
  {
    return this.parttime_name;
  }
  
  public void setParttime_name(String parttime_name)
  {
    this.parttime_name = parttime_name;
  }
  
  public String getSocial_security()
  {
    return this.social_security;
  }
  
  public void setSocial_security(String social_security)
  {
    this.social_security = social_security;
  }
  
  public String getUse_address()
  {
    return this.use_address;
  }
  
  public void setUse_address(String use_address)
  {
    this.use_address = use_address;
  }
  
  public String getRide_type()
  {
    return this.ride_type;
  }
  
  public void setRide_type(String ride_type)
  {
    this.ride_type = ride_type;
  }
  
  public String getCrt_date()
  {
    return this.crt_date;
  }
  
  public void setCrt_date(String crt_date)
  {
    this.crt_date = crt_date;
  }
  
  public String getMdf_date()
  {
    return this.mdf_date;
  }
  
  public void setMdf_date(String mdf_date)
  {
    this.mdf_date = mdf_date;
  }
  
  public String getCrt_user()
  {
    return this.crt_user;
  }
  
  public void setCrt_user(String crt_user)
  {
    this.crt_user = crt_user;
  }
  
  public String getMdf_user()
  {
    return this.mdf_user;
  }
  
  public void setMdf_user(String mdf_user)
  {
    this.mdf_user = mdf_user;
  }
  
  public String getData_flag()
  {
    return this.data_flag;
  }
  
  public void setData_flag(String data_flag)
  {
    this.data_flag = data_flag;
  }
  
  public String getPatch_memo()
  {
    return this.patch_memo;
  }
  
  public void setPatch_memo(String patch_memo)
  {
    this.patch_memo = patch_memo;
  }
  
  public String getIs_china_tax()
  {
    return this.is_china_tax;
  }
  
  public void setIs_china_tax(String is_china_tax)
  {
    // Also assigns tax_china; a later setTax_china replaces both.
    this.is_china_tax = is_china_tax;
    this.tax_china = is_china_tax;
  }
  
  public String getTax_china()
  {
    return this.tax_china;
  }
  
  public void setTax_china(String tax_china)
  {
    // Counterpart of setIs_china_tax; both fields receive the argument.
    this.tax_china = tax_china;
    this.is_china_tax = tax_china;
  }
  
  public String getResident_type()
  {
    return this.resident_type;
  }
  
  public void setResident_type(String resident_type)
  {
    // Also assigns tax_state, so getTax_state returns this value until either setter runs again.
    this.resident_type = resident_type;
    this.tax_state = resident_type;
  }
  
  public String getTax_state()
  {
    return this.tax_state;
  }
  
  public void setTax_state(String tax_state)
  {
    // Counterpart of setResident_type; both fields receive the argument.
    this.tax_state = tax_state;
    this.resident_type = tax_state;
  }
  
  public String getTax_payment()
  {
    return this.tax_payment;
  }
  
  public void setTax_payment(String tax_payment)
  {
    this.tax_payment = tax_payment;
  }
  
  public String getPay_tax_mode()
  {
    return this.pay_tax_mode;
  }
  
  public void setPay_tax_mode(String pay_tax_mode)
  {
    this.pay_tax_mode = pay_tax_mode;
  }
  
  public String getTax_id()
  {
    return this.tax_id;
  }
  
  public void setTax_id(String tax_id)
  {
    // Also assigns tax_code; a later setTax_code replaces both.
    this.tax_id = tax_id;
    this.tax_code = tax_id;
  }
  
  public String getTax_code()
  {
    return this.tax_code;
  }
  
  public void setTax_code(String tax_code)
  {
    // Counterpart of setTax_id; both fields stay equal.
    this.tax_code = tax_code;
    this.tax_id = tax_code;
  }
  
  public String getMedical_insurance()
  {
    return this.medical_insurance;
  }
  
  public void setMedical_insurance(String medical_insurance)
  {
    // Also assigns add_medical, keeping the two names equal.
    this.medical_insurance = medical_insurance;
    this.add_medical = medical_insurance;
  }
  
  public String getAdd_medical()
  {
    return this.add_medical;
  }
  
  public void setAdd_medical(String add_medical)
  {
    // Counterpart of setMedical_insurance; both fields receive the argument.
    this.add_medical = add_medical;
    this.medical_insurance = add_medical;
  }
  
  public String getTaxpayer_name()
  {
    return this.taxpayer_name;
  }
  
  public void setTaxpayer_name(String taxpayer_name)
  {
    this.taxpayer_name = taxpayer_name;
  }
  
  public String getFamily_name_en()
  {
    return this.family_name_en;
  }
  
  public void setFamily_name_en(String family_name_en)
  {
    this.family_name_en = family_name_en;
  }
  
  public String getFirst_name_eng()
  {
    return this.first_name_eng;
  }
  
  public void setFirst_name_eng(String first_name_eng)
  {
    this.first_name_eng = first_name_eng;
  }
  
  public String getNo_registeration_reson()
  {
    return this.no_registeration_reson;
  }
  
  public void setNo_registeration_reson(String no_registeration_reson)
  {
    // Also assigns reason; a later setReason replaces both.
    this.no_registeration_reson = no_registeration_reson;
    this.reason = no_registeration_reson;
  }
  
  public String getReason()
  {
    return this.reason;
  }
  
  public void setReason(String reason)
  {
    // Counterpart of setNo_registeration_reson; both fields receive the argument.
    this.no_registeration_reson = reason;
    this.reason = reason;
  }
  
  public String getNo_registeration_reson_info()
  {
    return this.no_registeration_reson_info;
  }
  
  public void setNo_registeration_reson_info(String no_registeration_reson_info)
  {
    // Also assigns reasonDescribe, keeping the two names equal.
    this.no_registeration_reson_info = no_registeration_reson_info;
    this.reasonDescribe = no_registeration_reson_info;
  }
  
  public String getReasonDescribe()
  {
    return this.reasonDescribe;
  }
  
  public void setReasonDescribe(String reasonDescribe)
  {
    // Counterpart of setNo_registeration_reson_info; both fields receive the argument.
    this.reasonDescribe = reasonDescribe;
    this.no_registeration_reson_info = reasonDescribe;
  }
  
  public String getUnify_social_no()
  {
    return this.unify_social_no;
  }
  
  public void setUnify_social_no(String unify_social_no)
  {
    // Also assigns social_credit_id; a later setSocial_credit_id replaces both.
    this.unify_social_no = unify_social_no;
    this.social_credit_id = unify_social_no;
  }
  
  public String getSocial_credit_id()
  {
    return social_credit_id;
  }
  
  public void setSocial_credit_id(String social_credit_id)
  {
    // Counterpart of setUnify_social_no; both fields receive the argument.
    this.unify_social_no = social_credit_id;
    this.social_credit_id = social_credit_id;
  }
  
  public String getPay_firm()
  {
    return this.pay_firm;
  }
  
  public void setPay_firm(String pay_firm)
  {
    this.pay_firm = pay_firm;
  }
  
  public String getWork_age()
  {
    return this.work_age;
  }
  
  public void setWork_age(String work_age)
  {
    this.work_age = work_age;
  }
  
  public String getBbr_order()
  {
    return this.bbr_order;
  }
  
  /**
   * Stores the text first, then derives display_order from it. For example, "3" gives
   * display_order 3 and getBbr_order returns "3".
   */
  public void setBbr_order(String bbr_order)
  {
    this.bbr_order = bbr_order;
    // When StrUtils.isNull accepts the value, display_order is cleared to null rather than parsed.
    if (StrUtils.isNull(bbr_order)) {
      this.display_order = null;
    } else {
      // Integer.parseInt accepts only an optional sign followed by digits. Input such as "1.5" or
      // " 2" throws NumberFormatException. In that case bbr_order already holds the new text,
      // while display_order keeps its earlier value.
      this.display_order = Integer.valueOf(Integer.parseInt(bbr_order));
    }
  }
  
  public Integer getDisplay_order()
  {
    return this.display_order;
  }
  
  /**
   * Sets the Integer form and rewrites bbr_order from it. For example, 5 gives bbr_order "5", and
   * null clears both fields.
   */
  public void setDisplay_order(Integer display_order)
  {
    this.display_order = display_order;
    // The null check is needed because String.valueOf on a null Integer would yield the text
    // "null" rather than null.
    this.bbr_order = display_order == null ? null : String.valueOf(display_order);
  }
  
  public String getRemark_info()
  {
    return this.remark_info;
  }
  
  public void setRemark_info(String remark_info)
  {
    this.remark_info = remark_info;
  }
  
  public String getIs_ocr_result()
  {
    return this.is_ocr_result;
  }
  
  public void setIs_ocr_result(String is_ocr_result)
  {
    this.is_ocr_result = is_ocr_result;
  }
  
  public String getIs_multiple_certificates()
  {
    return this.is_multiple_certificates;
  }
  
  public void setIs_multiple_certificates(String is_multiple_certificates)
  {
    this.is_multiple_certificates = is_multiple_certificates;
  }
  
  public String getIs_endowment_insurance()
  {
    return this.is_endowment_insurance;
  }
  
  public void setIs_endowment_insurance(String is_endowment_insurance)
  {
    this.is_endowment_insurance = is_endowment_insurance;
  }
  
  public String getIs_spouse()
  {
    return is_spouse;
  }
  
  public void setIs_spouse(String is_spouse)
  {
    this.is_spouse = is_spouse;
  }
  
  public String getRisk_asse_score()
  {
    return this.risk_asse_score;
  }
  
  public void setRisk_asse_score(String risk_asse_score)
  {
    this.risk_asse_score = risk_asse_score;
  }
  
  /**
   * Returns the stored list itself, not a copy.
   */
  public List<PolicyAddressVo> getAddress()
  {
    return this.address;
  }
  
  public void setAddress(List<PolicyAddressVo> address)
  {
    this.address = address;
  }
  
  public List<PolicyContract> getContact()
  {
    return this.contact;
  }
  
  public void setContact(List<PolicyContract> contact)
  {
    // Assigning contract as well makes both names refer to one list object.
    this.contact = contact;
    this.contract = contact;
  }
  
  public List<PolicyContract> getContract()
  {
    return this.contract;
  }
  
  public void setContract(List<PolicyContract> contract)
  {
    // Counterpart of setContact; after the call, getContact and getContract return the same list
    // instance.
    this.contact = contract;
    this.contract = contract;
  }
  
  public List<PolicyIdVo> getId()
  {
    return this.id;
  }
  
  public void setId(List<PolicyIdVo> id)
  {
    this.id = id;
  }
  
  public List<PolicyImageVo> getPol_policy_image()
  {
    return this.pol_policy_image;
  }
  
  public void setPol_policy_image(List<PolicyImageVo> pol_policy_image)
  {
    this.pol_policy_image = pol_policy_image;
  }
  
  public List<PolicyPartyVo> getBpol_policy_party()
  {
    return this.bpol_policy_party;
  }
  
  /**
   * Sub-parties are stored as given; this class neither validates them nor links them back to this
   * party.
   */
  public void setBpol_policy_party(List<PolicyPartyVo> bpol_policy_party)
  {
    this.bpol_policy_party = bpol_policy_party;
  }
  
  public List<PolicyPartyVo> getSpol_policy_party()
  {
    return this.spol_policy_party;
  }
  
  public void setSpol_policy_party(List<PolicyPartyVo> spol_policy_party)
  {
    this.spol_policy_party = spol_policy_party;
  }
  
  public Integer getBenefit_order()
  {
    return this.benefit_order;
  }
  
  /**
   * Stored as an Integer with no text counterpart; benefit_ratio is kept separately as a string.
   */
  public void setBenefit_order(Integer benefit_order)
  {
    this.benefit_order = benefit_order;
  }
  
  public String getBenefit_ratio()
  {
    return this.benefit_ratio;
  }
  
  public void setBenefit_ratio(String benefit_ratio)
  {
    this.benefit_ratio = benefit_ratio;
  }
  
  public List<PolicyTaxVo> getPol_policy_tax()
  {
    return this.pol_policy_tax;
  }
  
  public void setPol_policy_tax(List<PolicyTaxVo> pol_policy_tax)
  {
    this.pol_policy_tax = pol_policy_tax;
  }
  
  public List<PolPolicyRisk> getPol_policy_risk()
  {
    return this.pol_policy_risk;
  }
  
  public void setPol_policy_risk(List<PolPolicyRisk> pol_policy_risk)
  {
    this.pol_policy_risk = pol_policy_risk;
  }
  
  public String getAffiliated_type()
  {
    return this.affiliated_type;
  }
  
  public void setAffiliated_type(String affiliated_type)
  {
    this.affiliated_type = affiliated_type;
  }
  
  public String getAffiliated_applicant()
  {
    return this.affiliated_applicant;
  }
  
  public void setAffiliated_applicant(String affiliated_applicant)
  {
    this.affiliated_applicant = affiliated_applicant;
  }
  
  public String getDelivery_mode()
  {
    return this.delivery_mode;
  }
  
  public void setDelivery_mode(String delivery_mode)
  {
    this.delivery_mode = delivery_mode;
  }
  
  public String getImport_user_customer_type()
  {
    return this.import_user_customer_type;
  }
  
  public void setImport_user_customer_type(String import_user_customer_type)
  {
    this.import_user_customer_type = import_user_customer_type;
  }
  
  public String getAddress_same_with_applicant()
  {
    return this.address_same_with_applicant;
  }
  
  public void setAddress_same_with_applicant(String address_same_with_applicant)
  {
    this.address_same_with_applicant = address_same_with_applicant;
  }
  
  public String getIs_ocr_result2()
  {
    return is_ocr_result2;
  }
  
  public void setIs_ocr_result2(String is_ocr_result2)
  {
    this.is_ocr_result2 = is_ocr_result2;
  }
  
  public String getIs_ocr_result3()
  {
    return this.is_ocr_result3;
  }
  
  public void setIs_ocr_result3(String is_ocr_result3)
  {
    this.is_ocr_result3 = is_ocr_result3;
  }
  
  public String getId_edit_scan_result1()
  {
    return id_edit_scan_result1;
  }
  
  public void setId_edit_scan_result1(String id_edit_scan_result1)
  {
    this.id_edit_scan_result1 = id_edit_scan_result1;
  }
  
  public String getId_edit_scan_result2()
  {
    return id_edit_scan_result2;
  }
  
  public void setId_edit_scan_result2(String id_edit_scan_result2)
  {
    this.id_edit_scan_result2 = id_edit_scan_result2;
  }
  
  public String getId_edit_scan_result3()
  {
    return this.id_edit_scan_result3;
  }
  
  public void setId_edit_scan_result3(String id_edit_scan_result3)
  {
    this.id_edit_scan_result3 = id_edit_scan_result3;
  }
  
  public CrsResult getCrsResult()
  {
    return this.crsResult;
  }
  
  /**
   * Stored as given; null is accepted.
   */
  public void setCrsResult(CrsResult crsResult)
  {
    this.crsResult = crsResult;
  }
  
  public String getId_type2()
  {
    return this.id_type2;
  }
  
  /**
   * The second ID record is independent of id_type; setting one leaves the other unchanged.
   */
  public void setId_type2(String id_type2)
  {
    this.id_type2 = id_type2;
  }
  
  public String getId_no2()
  {
    return this.id_no2;
  }
  
  public void setId_no2(String id_no2)
  {
    this.id_no2 = id_no2;
  }
  
  public String getId_start_date2()
  {
    return this.id_start_date2;
  }
  
  public void setId_start_date2(String id_start_date2)
  {
    this.id_start_date2 = id_start_date2;
  }
  
  public String getId_end_date2()
  {
    return this.id_end_date2;
  }
  
  public void setId_end_date2(String id_end_date2)
  {
    this.id_end_date2 = id_end_date2;
  }
  
  public String getId_type3()
  {
    return this.id_type3;
  }
  
  public void setId_type3(String id_type3)
  {
    this.id_type3 = id_type3;
  }
  
  public String getId_no3()
  {
    return this.id_no3;
  }
  
  public void setId_no3(String id_no3)
  {
    this.id_no3 = id_no3;
  }
  
  public String getId_start_date3()
  {
    return this.id_start_date3;
  }
  
  public void setId_start_date3(String id_start_date3)
  {
    this.id_start_date3 = id_start_date3;
  }
  
  public String getId_end_date3()
  {
    return this.id_end_date3;
  }
  
  public void setId_end_date3(String id_end_date3)
  {
    this.id_end_date3 = id_end_date3;
  }
  
  public String getCheck_copy_msg()
  {
    return check_copy_msg;
  }
  
  public void setCheck_copy_msg(String check_copy_msg)
  {
    this.check_copy_msg = check_copy_msg;
  }
  
  public String getMocrm_customer_id()
  {
    return this.mocrm_customer_id;
  }
  
  public void setMocrm_customer_id(String mocrm_customer_id)
  {
    this.mocrm_customer_id = mocrm_customer_id;
  }
  
  public List<PolPolicyRisk> getPol_waiver_risk()
  {
    return this.pol_waiver_risk;
  }
  
  /**
   * Kept apart from pol_policy_risk; neither list's setter touches the other.
   */
  public void setPol_waiver_risk(List<PolPolicyRisk> pol_waiver_risk)
  {
    this.pol_waiver_risk = pol_waiver_risk;
  }
  
  /**
   * Jackson exposes this value under the key "ecls" because of the annotation on the field.
   */
  public String getE_cls()
  {
    return this.e_cls;
  }
  
  public void setE_cls(String e_cls)
  {
    this.e_cls = e_cls;
  }
  
  public String getH_cls()
  {
    return this.h_cls;
  }
  
  public void setH_cls(String h_cls)
  {
    this.h_cls = h_cls;
  }
  
  public String getL_cls()
  {
    return this.l_cls;
  }
  
  public void setL_cls(String l_cls)
  {
    this.l_cls = l_cls;
  }
  
  public String getM_cls()
  {
    return this.m_cls;
  }
  
  public void setM_cls(String m_cls)
  {
    this.m_cls = m_cls;
  }
}
