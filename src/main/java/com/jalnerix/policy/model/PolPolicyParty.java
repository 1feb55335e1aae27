/*
 * Holds one row of the pol_policy_party table as a mutable object that also builds queries. Each
 * column has a private field tied to the table by @Column and to a snake_case JSON key by
 * @JsonProperty. Every setter stores its value, reports the matching static Field constant to this
 * instance's Where object, and returns the instance so calls can chain, as in
 * PolPolicyParty.n().setPolicyUuid(p).setPartyType(t). Field initializers create a Where and a
 * GroupBy helper for each instance; @Transient keeps them off the table and @JsonIgnore keeps them
 * out of JSON. select and setOrderBy hand their work to AbsModel and only narrow the return type,
 * so a chain keeps the concrete class.
 */
package com.jalnerix.policy.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: 保单当事人
 *******************************************************************/
@Table(name = "pol_policy_party")
public class PolPolicyParty extends AbsModel {

	/**
	 * Runs the AbsModel no-argument constructor, then this class's field initializers, which
	 * create the where and groupby helpers. Every column field starts as null, including
	 * displayOrder, which starts as a null Integer rather than zero.
	 */
	public PolPolicyParty() {}
	/**
	 * The flag goes to AbsModel unchanged, and this class never reads it. The same initializers
	 * build where and groupby whichever value is given, so any effect of the flag lies in the
	 * superclass.
	 */
	public PolPolicyParty(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Every setter below follows this pattern: assign the field, call where().setChangeColumn with
	 * the constant whose property name matches the field, then return this. There is no null check
	 * and no comparison with the old value, so passing null, or the value already held, still
	 * reports the column. Tracing n().setPolicyUuid("a").setPolicyUuid("b") leaves "b" stored and
	 * passes POLICY_UUID to setChangeColumn twice.
	 */
	public PolPolicyParty setPolicyUuid(String policyUuid) {
		this.policyUuid = policyUuid;
		where().setChangeColumn(POLICY_UUID);
		return this;
	}
	/**
	 * The JSON key, the column name and the second argument of POLICY_UUID are the same string.
	 * Renaming one without the other two makes the column reported by the setter differ from the
	 * column the field is mapped to.
	 */
	@JsonProperty("policy_uuid")
	@Column(name = "policy_uuid")
	private String policyUuid;
	/**
	 * Returns the stored reference as it is, or null until a setter or a deserializer fills it.
	 * Unlike the setters, getters never touch where.
	 */
	public String getPolicyUuid() { return policyUuid;}

	/**
	 * The order of setters in a chain decides the order in which columns reach setChangeColumn.
	 * For example, setPartyUuid followed by setPolicyUuid reports PARTY_UUID first and POLICY_UUID
	 * second.
	 */
	public PolPolicyParty setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	/**
	 * orderUuid, like the other uuid columns, is plain text. Nothing here checks its format or
	 * links it to policyUuid or partyUuid.
	 */
	public PolPolicyParty setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	public String getOrderUuid() { return orderUuid;}

	public PolPolicyParty setCustomerUuid(String customerUuid) {
		this.customerUuid = customerUuid;
		where().setChangeColumn(CUSTOMER_UUID);
		return this;
	}
	@JsonProperty("customer_uuid")
	@Column(name = "customer_uuid")
	private String customerUuid;
	public String getCustomerUuid() { return customerUuid;}

	/**
	 * The party type is kept as free text, and nothing here limits it to a set of codes. A
	 * mistyped value is stored and reported like any other.
	 */
	public PolPolicyParty setPartyType(String partyType) {
		this.partyType = partyType;
		where().setChangeColumn(PARTY_TYPE);
		return this;
	}
	@JsonProperty("party_type")
	@Column(name = "party_type")
	private String partyType;
	public String getPartyType() { return partyType;}

	/**
	 * fullName is one string column, separate from the familyNameEn and firstNameEng pair further
	 * down. Setting one never fills or clears the others.
	 */
	public PolPolicyParty setFullName(String fullName) {
		this.fullName = fullName;
		where().setChangeColumn(FULL_NAME);
		return this;
	}
	@JsonProperty("full_name")
	@Column(name = "full_name")
	private String fullName;
	public String getFullName() { return fullName;}

	/**
	 * This is the first of three identity-document groups, each with a type, number, start date
	 * and end date. This group has no suffix and the next two end in 2 and 3, as the isOcrResult
	 * columns do. The idEditScanResult columns instead use 1, 2 and 3, so match suffixes with care
	 * when wiring a new group.
	 */
	public PolPolicyParty setIdType(String idType) {
		this.idType = idType;
		where().setChangeColumn(ID_TYPE);
		return this;
	}
	@JsonProperty("id_type")
	@Column(name = "id_type")
	private String idType;
	public String getIdType() { return idType;}

	/**
	 * The number is a String, so leading zeros and letters survive unchanged. No check here ties
	 * it to idType.
	 */
	public PolPolicyParty setIdNo(String idNo) {
		this.idNo = idNo;
		where().setChangeColumn(ID_NO);
		return this;
	}
	@JsonProperty("id_no")
	@Column(name = "id_no")
	private String idNo;
	public String getIdNo() { return idNo;}

	/**
	 * Dates in this class are plain strings with no parsing or format check, so values in
	 * different formats are all accepted. Such values sort as text, not as dates: a value
	 * beginning with "9" sorts after one beginning with "10".
	 */
	public PolPolicyParty setIdStartDate(String idStartDate) {
		this.idStartDate = idStartDate;
		where().setChangeColumn(ID_START_DATE);
		return this;
	}
	@JsonProperty("id_start_date")
	@Column(name = "id_start_date")
	private String idStartDate;
	public String getIdStartDate() { return idStartDate;}

	/**
	 * The end date is stored separately from the start date. Nothing here checks that it falls
	 * after the start or that either one is filled.
	 */
	public PolPolicyParty setIdEndDate(String idEndDate) {
		this.idEndDate = idEndDate;
		where().setChangeColumn(ID_END_DATE);
		return this;
	}
	@JsonProperty("id_end_date")
	@Column(name = "id_end_date")
	private String idEndDate;
	public String getIdEndDate() { return idEndDate;}

	/**
	 * The second group mirrors the first, but setIdType2 reports ID_TYPE2, not ID_TYPE. A setter
	 * duplicated from another must change both the assigned field and the reported constant, or
	 * the wrong column is recorded.
	 */
	public PolPolicyParty setIdType2(String idType2) {
		this.idType2 = idType2;
		where().setChangeColumn(ID_TYPE2);
		return this;
	}
	@JsonProperty("id_type2")
	@Column(name = "id_type2")
	private String idType2;
	public String getIdType2() { return idType2;}

	public PolPolicyParty setIdNo2(String idNo2) {
		this.idNo2 = idNo2;
		where().setChangeColumn(ID_NO2);
		return this;
	}
	@JsonProperty("id_no2")
	@Column(name = "id_no2")
	private String idNo2;
	public String getIdNo2() { return idNo2;}

	public PolPolicyParty setIdStartDate2(String idStartDate2) {
		this.idStartDate2 = idStartDate2;
		where().setChangeColumn(ID_START_DATE2);
		return this;
	}
	@JsonProperty("id_start_date2")
	@Column(name = "id_start_date2")
	private String idStartDate2;
	public String getIdStartDate2() { return idStartDate2;}

	public PolPolicyParty setIdEndDate2(String idEndDate2) {
		this.idEndDate2 = idEndDate2;
		where().setChangeColumn(ID_END_DATE2);
		return this;
	}
	@JsonProperty("id_end_date2")
	@Column(name = "id_end_date2")
	private String idEndDate2;
	public String getIdEndDate2() { return idEndDate2;}

	/**
	 * The third group has the same four-column shape, and each setter reports its own suffixed
	 * constant; for example, setIdNo3 reports ID_NO3. The three groups are independent, so filling
	 * group 3 requires nothing of groups 1 or 2.
	 */
	public PolPolicyParty setIdType3(String idType3) {
		this.idType3 = idType3;
		where().setChangeColumn(ID_TYPE3);
		return this;
	}
	@JsonProperty("id_type3")
	@Column(name = "id_type3")
	private String idType3;
	public String getIdType3() { return idType3;}

	public PolPolicyParty setIdNo3(String idNo3) {
		this.idNo3 = idNo3;
		where().setChangeColumn(ID_NO3);
		return this;
	}
	@JsonProperty("id_no3")
	@Column(name = "id_no3")
	private String idNo3;
	public String getIdNo3() { return idNo3;}

	public PolPolicyParty setIdStartDate3(String idStartDate3) {
		this.idStartDate3 = idStartDate3;
		where().setChangeColumn(ID_START_DATE3);
		return this;
	}
	@JsonProperty("id_start_date3")
	@Column(name = "id_start_date3")
	private String idStartDate3;
	public String getIdStartDate3() { return idStartDate3;}

	public PolPolicyParty setIdEndDate3(String idEndDate3) {
		this.idEndDate3 = idEndDate3;
		where().setChangeColumn(ID_END_DATE3);
		return this;
	}
	@JsonProperty("id_end_date3")
	@Column(name = "id_end_date3")
	private String idEndDate3;
	public String getIdEndDate3() { return idEndDate3;}

	/**
	 * passNumber is an extra document number outside the three numbered groups. Its setter reports
	 * only PASS_NUMBER.
	 */
	public PolPolicyParty setPassNumber(String passNumber) {
		this.passNumber = passNumber;
		where().setChangeColumn(PASS_NUMBER);
		return this;
	}
	@JsonProperty("pass_number")
	@Column(name = "pass_number")
	private String passNumber;
	public String getPassNumber() { return passNumber;}

	/**
	 * sex is stored as a text code, and no set of allowed values is enforced here.
	 */
	public PolPolicyParty setSex(String sex) {
		this.sex = sex;
		where().setChangeColumn(SEX);
		return this;
	}
	@JsonProperty("sex")
	@Column(name = "sex")
	private String sex;
	public String getSex() { return sex;}

	/**
	 * birthdate is a string like the other dates. No age or other derived value is computed from
	 * it in this class.
	 */
	public PolPolicyParty setBirthdate(String birthdate) {
		this.birthdate = birthdate;
		where().setChangeColumn(BIRTHDATE);
		return this;
	}
	@JsonProperty("birthdate")
	@Column(name = "birthdate")
	private String birthdate;
	public String getBirthdate() { return birthdate;}

	public PolPolicyParty setNationality(String nationality) {
		this.nationality = nationality;
		where().setChangeColumn(NATIONALITY);
		return this;
	}
	@JsonProperty("nationality")
	@Column(name = "nationality")
	private String nationality;
	public String getNationality() { return nationality;}

	public PolPolicyParty setHomeplace(String homeplace) {
		this.homeplace = homeplace;
		where().setChangeColumn(HOMEPLACE);
		return this;
	}
	@JsonProperty("homeplace")
	@Column(name = "homeplace")
	private String homeplace;
	public String getHomeplace() { return homeplace;}

	public PolPolicyParty setMaritalState(String maritalState) {
		this.maritalState = maritalState;
		where().setChangeColumn(MARITAL_STATE);
		return this;
	}
	@JsonProperty("marital_state")
	@Column(name = "marital_state")
	private String maritalState;
	public String getMaritalState() { return maritalState;}

	/**
	 * Numeric-looking values such as height, weight and the incomes are held as strings. So "170"
	 * and "170.0" are different stored values, and no unit or range is enforced.
	 */
	public PolPolicyParty setHeight(String height) {
		this.height = height;
		where().setChangeColumn(HEIGHT);
		return this;
	}
	@JsonProperty("height")
	@Column(name = "height")
	private String height;
	public String getHeight() { return height;}

	public PolPolicyParty setWeight(String weight) {
		this.weight = weight;
		where().setChangeColumn(WEIGHT);
		return this;
	}
	@JsonProperty("weight")
	@Column(name = "weight")
	private String weight;
	public String getWeight() { return weight;}

	/**
	 * Personal and family income are two unrelated columns. Nothing requires family income to be
	 * at least personal income.
	 */
	public PolPolicyParty setPersonalIncome(String personalIncome) {
		this.personalIncome = personalIncome;
		where().setChangeColumn(PERSONAL_INCOME);
		return this;
	}
	@JsonProperty("personal_income")
	@Column(name = "personal_income")
	private String personalIncome;
	public String getPersonalIncome() { return personalIncome;}

	public PolPolicyParty setFamilyIncome(String familyIncome) {
		this.familyIncome = familyIncome;
		where().setChangeColumn(FAMILY_INCOME);
		return this;
	}
	@JsonProperty("family_income")
	@Column(name = "family_income")
	private String familyIncome;
	public String getFamilyIncome() { return familyIncome;}

	public PolPolicyParty setEducation(String education) {
		this.education = education;
		where().setChangeColumn(EDUCATION);
		return this;
	}
	@JsonProperty("education")
	@Column(name = "education")
	private String education;
	public String getEducation() { return education;}

	public PolPolicyParty setCompanyName(String companyName) {
		this.companyName = companyName;
		where().setChangeColumn(COMPANY_NAME);
		return this;
	}
	@JsonProperty("company_name")
	@Column(name = "company_name")
	private String companyName;
	public String getCompanyName() { return companyName;}

	public PolPolicyParty setJobIndustry(String jobIndustry) {
		this.jobIndustry = jobIndustry;
		where().setChangeColumn(JOB_INDUSTRY);
		return this;
	}
	@JsonProperty("job_industry")
	@Column(name = "job_industry")
	private String jobIndustry;
	public String getJobIndustry() { return jobIndustry;}

	/**
	 * Job industry, code, name and content are separate columns with no link between them. Setting
	 * jobCode does not fill jobName, so callers must set each one they need.
	 */
	public PolPolicyParty setJobCode(String jobCode) {
		this.jobCode = jobCode;
		where().setChangeColumn(JOB_CODE);
		return this;
	}
	@JsonProperty("job_code")
	@Column(name = "job_code")
	private String jobCode;
	public String getJobCode() { return jobCode;}

	public PolPolicyParty setJobName(String jobName) {
		this.jobName = jobName;
		where().setChangeColumn(JOB_NAME);
		return this;
	}
	@JsonProperty("job_name")
	@Column(name = "job_name")
	private String jobName;
	public String getJobName() { return jobName;}

	public PolPolicyParty setJobContent(String jobContent) {
		this.jobContent = jobContent;
		where().setChangeColumn(JOB_CONTENT);
		return this;
	}
	@JsonProperty("job_content")
	@Column(name = "job_content")
	private String jobContent;
	public String getJobContent() { return jobContent;}

	/**
	 * The part-time id and name pair works the same way: each setter reports only its own column.
	 */
	public PolPolicyParty setParttimeId(String parttimeId) {
		this.parttimeId = parttimeId;
		where().setChangeColumn(PARTTIME_ID);
		return this;
	}
	@JsonProperty("parttime_id")
	@Column(name = "parttime_id")
	private String parttimeId;
	public String getParttimeId() { return parttimeId;}

	public PolPolicyParty setParttimeName(String parttimeName) {
		this.parttimeName = parttimeName;
		where().setChangeColumn(PARTTIME_NAME);
		return this;
	}
	@JsonProperty("parttime_name")
	@Column(name = "parttime_name")
	private String parttimeName;
	public String getParttimeName() { return parttimeName;}

	public PolPolicyParty setSocialSecurity(String socialSecurity) {
		this.socialSecurity = socialSecurity;
		where().setChangeColumn(SOCIAL_SECURITY);
		return this;
	}
	@JsonProperty("social_security")
	@Column(name = "social_security")
	private String socialSecurity;
	public String getSocialSecurity() { return socialSecurity;}

	public PolPolicyParty setUseAddress(String useAddress) {
		this.useAddress = useAddress;
		where().setChangeColumn(USE_ADDRESS);
		return this;
	}
	@JsonProperty("use_address")
	@Column(name = "use_address")
	private String useAddress;
	public String getUseAddress() { return useAddress;}

	public PolPolicyParty setRideType(String rideType) {
		this.rideType = rideType;
		where().setChangeColumn(RIDE_TYPE);
		return this;
	}
	@JsonProperty("ride_type")
	@Column(name = "ride_type")
	private String rideType;
	public String getRideType() { return rideType;}

	/**
	 * The five tax columns, taxChina, taxState, taxPayment, payTaxMode and taxCode, are
	 * independent strings. This class keeps no rule that one must be present when another is.
	 */
	public PolPolicyParty setTaxChina(String taxChina) {
		this.taxChina = taxChina;
		where().setChangeColumn(TAX_CHINA);
		return this;
	}
	@JsonProperty("tax_china")
	@Column(name = "tax_china")
	private String taxChina;
	public String getTaxChina() { return taxChina;}

	public PolPolicyParty setTaxState(String taxState) {
		this.taxState = taxState;
		where().setChangeColumn(TAX_STATE);
		return this;
	}
	@JsonProperty("tax_state")
	@Column(name = "tax_state")
	private String taxState;
	public String getTaxState() { return taxState;}

	public PolPolicyParty setTaxPayment(String taxPayment) {
		this.taxPayment = taxPayment;
		where().setChangeColumn(TAX_PAYMENT);
		return this;
	}
	@JsonProperty("tax_payment")
	@Column(name = "tax_payment")
	private String taxPayment;
	public String getTaxPayment() { return taxPayment;}

	public PolPolicyParty setPayTaxMode(String payTaxMode) {
		this.payTaxMode = payTaxMode;
		where().setChangeColumn(PAY_TAX_MODE);
		return this;
	}
	@JsonProperty("pay_tax_mode")
	@Column(name = "pay_tax_mode")
	private String payTaxMode;
	public String getPayTaxMode() { return payTaxMode;}

	public PolPolicyParty setTaxCode(String taxCode) {
		this.taxCode = taxCode;
		where().setChangeColumn(TAX_CODE);
		return this;
	}
	@JsonProperty("tax_code")
	@Column(name = "tax_code")
	private String taxCode;
	public String getTaxCode() { return taxCode;}

	public PolPolicyParty setAddMedical(String addMedical) {
		this.addMedical = addMedical;
		where().setChangeColumn(ADD_MEDICAL);
		return this;
	}
	@JsonProperty("add_medical")
	@Column(name = "add_medical")
	private String addMedical;
	public String getAddMedical() { return addMedical;}

	/**
	 * The spellings differ between familyNameEn and firstNameEng, and the JSON keys, column names
	 * and constants follow them exactly. Use each name as it is written.
	 */
	public PolPolicyParty setFamilyNameEn(String familyNameEn) {
		this.familyNameEn = familyNameEn;
		where().setChangeColumn(FAMILY_NAME_EN);
		return this;
	}
	@JsonProperty("family_name_en")
	@Column(name = "family_name_en")
	private String familyNameEn;
	public String getFamilyNameEn() { return familyNameEn;}

	public PolPolicyParty setFirstNameEng(String firstNameEng) {
		this.firstNameEng = firstNameEng;
		where().setChangeColumn(FIRST_NAME_ENG);
		return this;
	}
	@JsonProperty("first_name_eng")
	@Column(name = "first_name_eng")
	private String firstNameEng;
	public String getFirstNameEng() { return firstNameEng;}

	/**
	 * socialCreditId sits in the same row as the personal columns. This class does not switch
	 * behaviour by party type, so any column may be set for any type.
	 */
	public PolPolicyParty setSocialCreditId(String socialCreditId) {
		this.socialCreditId = socialCreditId;
		where().setChangeColumn(SOCIAL_CREDIT_ID);
		return this;
	}
	@JsonProperty("social_credit_id")
	@Column(name = "social_credit_id")
	private String socialCreditId;
	public String getSocialCreditId() { return socialCreditId;}

	public PolPolicyParty setPayFirm(String payFirm) {
		this.payFirm = payFirm;
		where().setChangeColumn(PAY_FIRM);
		return this;
	}
	@JsonProperty("pay_firm")
	@Column(name = "pay_firm")
	private String payFirm;
	public String getPayFirm() { return payFirm;}

	public PolPolicyParty setWorkAge(String workAge) {
		this.workAge = workAge;
		where().setChangeColumn(WORK_AGE);
		return this;
	}
	@JsonProperty("work_age")
	@Column(name = "work_age")
	private String workAge;
	public String getWorkAge() { return workAge;}

	/**
	 * displayOrder is the only column that is not a String. As a boxed Integer it can be null, so
	 * unboxing getDisplayOrder() into an int while it is unset throws NullPointerException. The
	 * setter reports DISPLAY_ORDER like any other.
	 */
	public PolPolicyParty setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	@JsonProperty("display_order")
	@Column(name = "display_order")
	private Integer displayOrder;
	public Integer getDisplayOrder() { return displayOrder;}

	public PolPolicyParty setRemarkInfo(String remarkInfo) {
		this.remarkInfo = remarkInfo;
		where().setChangeColumn(REMARK_INFO);
		return this;
	}
	@JsonProperty("remark_info")
	@Column(name = "remark_info")
	private String remarkInfo;
	public String getRemarkInfo() { return remarkInfo;}

	/**
	 * Flag-like columns such as this one are strings, not booleans, so any text is accepted. Tests
	 * against them must compare strings and allow for null.
	 */
	public PolPolicyParty setIsOcrResult(String isOcrResult) {
		this.isOcrResult = isOcrResult;
		where().setChangeColumn(IS_OCR_RESULT);
		return this;
	}
	@JsonProperty("is_ocr_result")
	@Column(name = "is_ocr_result")
	private String isOcrResult;
	public String getIsOcrResult() { return isOcrResult;}

	public PolPolicyParty setIsOcrResult2(String isOcrResult2) {
		this.isOcrResult2 = isOcrResult2;
		where().setChangeColumn(IS_OCR_RESULT2);
		return this;
	}
	@JsonProperty("is_ocr_result2")
	@Column(name = "is_ocr_result2")
	private String isOcrResult2;
	public String getIsOcrResult2() { return isOcrResult2;}

	public PolPolicyParty setIsOcrResult3(String isOcrResult3) {
		this.isOcrResult3 = isOcrResult3;
		where().setChangeColumn(IS_OCR_RESULT3);
		return this;
	}
	@JsonProperty("is_ocr_result3")
	@Column(name = "is_ocr_result3")
	private String isOcrResult3;
	public String getIsOcrResult3() { return isOcrResult3;}

	public PolPolicyParty setIdEditScanResult1(String idEditScanResult1) {
		this.idEditScanResult1 = idEditScanResult1;
		where().setChangeColumn(ID_EDIT_SCAN_RESULT1);
		return this;
	}
	@JsonProperty("id_edit_scan_result1")
	@Column(name = "id_edit_scan_result1")
	private String idEditScanResult1;
	public String getIdEditScanResult1() { return idEditScanResult1;}

	public PolPolicyParty setIdEditScanResult2(String idEditScanResult2) {
		this.idEditScanResult2 = idEditScanResult2;
		where().setChangeColumn(ID_EDIT_SCAN_RESULT2);
		return this;
	}
	@JsonProperty("id_edit_scan_result2")
	@Column(name = "id_edit_scan_result2")
	private String idEditScanResult2;
	public String getIdEditScanResult2() { return idEditScanResult2;}

	public PolPolicyParty setIdEditScanResult3(String idEditScanResult3) {
		this.idEditScanResult3 = idEditScanResult3;
		where().setChangeColumn(ID_EDIT_SCAN_RESULT3);
		return this;
	}
	@JsonProperty("id_edit_scan_result3")
	@Column(name = "id_edit_scan_result3")
	private String idEditScanResult3;
	public String getIdEditScanResult3() { return idEditScanResult3;}

	/**
	 * isMultipleCertificates is stored on its own. Setting it does not check or change any of the
	 * three identity-document groups.
	 */
	public PolPolicyParty setIsMultipleCertificates(String isMultipleCertificates) {
		this.isMultipleCertificates = isMultipleCertificates;
		where().setChangeColumn(IS_MULTIPLE_CERTIFICATES);
		return this;
	}
	@JsonProperty("is_multiple_certificates")
	@Column(name = "is_multiple_certificates")
	private String isMultipleCertificates;
	public String getIsMultipleCertificates() { return isMultipleCertificates;}

	public PolPolicyParty setIsEndowmentInsurance(String isEndowmentInsurance) {
		this.isEndowmentInsurance = isEndowmentInsurance;
		where().setChangeColumn(IS_ENDOWMENT_INSURANCE);
		return this;
	}
	@JsonProperty("is_endowment_insurance")
	@Column(name = "is_endowment_insurance")
	private String isEndowmentInsurance;
	public String getIsEndowmentInsurance() { return isEndowmentInsurance;}

	public PolPolicyParty setIsSpouse(String isSpouse) {
		this.isSpouse = isSpouse;
		where().setChangeColumn(IS_SPOUSE);
		return this;
	}
	@JsonProperty("is_spouse")
	@Column(name = "is_spouse")
	private String isSpouse;
	public String getIsSpouse() { return isSpouse;}

	/**
	 * The score is kept as text, so sorting or comparing raw values orders "9" after "10". Convert
	 * it before any numeric comparison.
	 */
	public PolPolicyParty setRiskAsseScore(String riskAsseScore) {
		this.riskAsseScore = riskAsseScore;
		where().setChangeColumn(RISK_ASSE_SCORE);
		return this;
	}
	@JsonProperty("risk_asse_score")
	@Column(name = "risk_asse_score")
	private String riskAsseScore;
	public String getRiskAsseScore() { return riskAsseScore;}

	public PolPolicyParty setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
		where().setChangeColumn(DELIVERY_MODE);
		return this;
	}
	@JsonProperty("delivery_mode")
	@Column(name = "delivery_mode")
	private String deliveryMode;
	public String getDeliveryMode() { return deliveryMode;}

	public PolPolicyParty setImportUserCustomerType(String importUserCustomerType) {
		this.importUserCustomerType = importUserCustomerType;
		where().setChangeColumn(IMPORT_USER_CUSTOMER_TYPE);
		return this;
	}
	@JsonProperty("import_user_customer_type")
	@Column(name = "import_user_customer_type")
	private String importUserCustomerType;
	public String getImportUserCustomerType() { return importUserCustomerType;}

	/**
	 * This stores only the flag. Setting it copies no address data and changes no other field.
	 */
	public PolPolicyParty setAddressSameWithApplicant(String addressSameWithApplicant) {
		this.addressSameWithApplicant = addressSameWithApplicant;
		where().setChangeColumn(ADDRESS_SAME_WITH_APPLICANT);
		return this;
	}
	@JsonProperty("address_same_with_applicant")
	@Column(name = "address_same_with_applicant")
	private String addressSameWithApplicant;
	public String getAddressSameWithApplicant() { return addressSameWithApplicant;}

	public PolPolicyParty setMocrmCustomerId(String mocrmCustomerId) {
		this.mocrmCustomerId = mocrmCustomerId;
		where().setChangeColumn(MOCRM_CUSTOMER_ID);
		return this;
	}
	@JsonProperty("mocrm_customer_id")
	@Column(name = "mocrm_customer_id")
	private String mocrmCustomerId;
	public String getMocrmCustomerId() { return mocrmCustomerId;}

	/**
	 * The columns ecls, hcls, lcls and mcls follow the common pattern, and each column name equals
	 * its field name.
	 */
	public PolPolicyParty setEcls(String ecls) {
		this.ecls = ecls;
		where().setChangeColumn(ECLS);
		return this;
	}
	@JsonProperty("ecls")
	@Column(name = "ecls")
	private String ecls;
	public String getEcls() { return ecls;}

	public PolPolicyParty setHcls(String hcls) {
		this.hcls = hcls;
		where().setChangeColumn(HCLS);
		return this;
	}
	@JsonProperty("hcls")
	@Column(name = "hcls")
	private String hcls;
	public String getHcls() { return hcls;}

	public PolPolicyParty setLcls(String lcls) {
		this.lcls = lcls;
		where().setChangeColumn(LCLS);
		return this;
	}
	@JsonProperty("lcls")
	@Column(name = "lcls")
	private String lcls;
	public String getLcls() { return lcls;}

	public PolPolicyParty setMcls(String mcls) {
		this.mcls = mcls;
		where().setChangeColumn(MCLS);
		return this;
	}
	@JsonProperty("mcls")
	@Column(name = "mcls")
	private String mcls;
	public String getMcls() { return mcls;}

	/**
	 * The flag and mentallyDisabledName are independent columns. Setting the flag neither requires
	 * nor clears the name.
	 */
	public PolPolicyParty setIsMentallyDisabledParty(String isMentallyDisabledParty) {
		this.isMentallyDisabledParty = isMentallyDisabledParty;
		where().setChangeColumn(IS_MENTALLY_DISABLED_PARTY);
		return this;
	}
	@JsonProperty("is_mentally_disabled_party")
	@Column(name = "is_mentally_disabled_party")
	private String isMentallyDisabledParty;
	public String getIsMentallyDisabledParty() { return isMentallyDisabledParty;}

	public PolPolicyParty setMentallyDisabledName(String mentallyDisabledName) {
		this.mentallyDisabledName = mentallyDisabledName;
		where().setChangeColumn(MENTALLY_DISABLED_NAME);
		return this;
	}
	@JsonProperty("mentally_disabled_name")
	@Column(name = "mentally_disabled_name")
	private String mentallyDisabledName;
	public String getMentallyDisabledName() { return mentallyDisabledName;}

	/**
	 * finishFlag and finishSpolFlag are separate strings, and setting one leaves the other
	 * untouched.
	 */
	public PolPolicyParty setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
		where().setChangeColumn(FINISH_FLAG);
		return this;
	}
	@JsonProperty("finish_flag")
	@Column(name = "finish_flag")
	private String finishFlag;
	public String getFinishFlag() { return finishFlag;}

	public PolPolicyParty setFinishSpolFlag(String finishSpolFlag) {
		this.finishSpolFlag = finishSpolFlag;
		where().setChangeColumn(FINISH_SPOL_FLAG);
		return this;
	}
	@JsonProperty("finish_spol_flag")
	@Column(name = "finish_spol_flag")
	private String finishSpolFlag;
	public String getFinishSpolFlag() { return finishSpolFlag;}

	/**
	 * Stored exactly as passed. The class computes nothing from the other fields, so this value
	 * changes only when this setter is called, even if other columns change.
	 */
	public PolPolicyParty setParamMd5(String paramMd5) {
		this.paramMd5 = paramMd5;
		where().setChangeColumn(PARAM_MD5);
		return this;
	}
	@JsonProperty("param_md5")
	@Column(name = "param_md5")
	private String paramMd5;
	public String getParamMd5() { return paramMd5;}

	/**
	 * Forwards the chosen fields to AbsModel.select and returns this typed as PolPolicyParty, so a
	 * chain such as n().select(FULL_NAME, ID_NO).where() stays on this class. A call with no
	 * arguments passes an empty array through unchanged.
	 */
	@Override
	@JsonIgnore
	public PolPolicyParty select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyParty> where = Where.getInstance(this);
	/**
	 * Returns the same Where object on every call, and nothing in this class reassigns it. Columns
	 * reported by setters therefore build up on one object for the life of this instance.
	 */
	@JsonIgnore
	public Where<PolPolicyParty> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyParty> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the shared GroupBy instance. Setters report changes only to where, never to this
	 * object.
	 */
	@JsonIgnore
	public GroupBy<PolPolicyParty> groupBy() {
		return groupby;
	}

	/**
	 * Forwards the Spring Data Sort.Order values to AbsModel.setOrderBy and returns this typed as
	 * PolPolicyParty, so ordering can sit in the middle of a chain.
	 */
	@Override
	@JsonIgnore
	public PolPolicyParty setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * A static factory equal to the no-argument constructor. Each call returns a fresh object with
	 * its own where and groupby, so results of separate calls share no state.
	 */
	@JsonIgnore
	public static PolPolicyParty n() {
		return new PolPolicyParty();
	}

	@Transient public static final Field POLICY_UUID = new Field("policyUuid","policy_uuid");
	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field CUSTOMER_UUID = new Field("customerUuid","customer_uuid");
	@Transient public static final Field PARTY_TYPE = new Field("partyType","party_type");
	@Transient public static final Field FULL_NAME = new Field("fullName","full_name");
	@Transient public static final Field ID_TYPE = new Field("idType","id_type");
	@Transient public static final Field ID_NO = new Field("idNo","id_no");
	@Transient public static final Field ID_START_DATE = new Field("idStartDate","id_start_date");
	@Transient public static final Field ID_END_DATE = new Field("idEndDate","id_end_date");
	@Transient public static final Field ID_TYPE2 = new Field("idType2","id_type2");
	@Transient public static final Field ID_NO2 = new Field("idNo2","id_no2");
	@Transient public static final Field ID_START_DATE2 = new Field("idStartDate2","id_start_date2");
	@Transient public static final Field ID_END_DATE2 = new Field("idEndDate2","id_end_date2");
	@Transient public static final Field ID_TYPE3 = new Field("idType3","id_type3");
	@Transient public static final Field ID_NO3 = new Field("idNo3","id_no3");
	@Transient public static final Field ID_START_DATE3 = new Field("idStartDate3","id_start_date3");
	@Transient public static final Field ID_END_DATE3 = new Field("idEndDate3","id_end_date3");
	@Transient public static final Field PASS_NUMBER = new Field("passNumber","pass_number");
	@Transient public static final Field SEX = new Field("sex","sex");
	@Transient public static final Field BIRTHDATE = new Field("birthdate","birthdate");
	@Transient public static final Field NATIONALITY = new Field("nationality","nationality");
	@Transient public static final Field HOMEPLACE = new Field("homeplace","homeplace");
	@Transient public static final Field MARITAL_STATE = new Field("maritalState","marital_state");
	@Transient public static final Field HEIGHT = new Field("height","height");
	@Transient public static final Field WEIGHT = new Field("weight","weight");
	@Transient public static final Field PERSONAL_INCOME = new Field("personalIncome","personal_income");
	@Transient public static final Field FAMILY_INCOME = new Field("familyIncome","family_income");
	@Transient public static final Field EDUCATION = new Field("education","education");
	@Transient public static final Field COMPANY_NAME = new Field("companyName","company_name");
	@Transient public static final Field JOB_INDUSTRY = new Field("jobIndustry","job_industry");
	@Transient public static final Field JOB_CODE = new Field("jobCode","job_code");
	@Transient public static final Field JOB_NAME = new Field("jobName","job_name");
	@Transient public static final Field JOB_CONTENT = new Field("jobContent","job_content");
	@Transient public static final Field PARTTIME_ID = new Field("parttimeId","parttime_id");
	@Transient public static final Field PARTTIME_NAME = new Field("parttimeName","parttime_name");
	@Transient public static final Field SOCIAL_SECURITY = new Field("socialSecurity","social_security");
	@Transient public static final Field USE_ADDRESS = new Field("useAddress","use_address");
	@Transient public static final Field RIDE_TYPE = new Field("rideType","ride_type");
	@Transient public static final Field TAX_CHINA = new Field("taxChina","tax_china");
	@Transient public static final Field TAX_STATE = new Field("taxState","tax_state");
	@Transient public static final Field TAX_PAYMENT = new Field("taxPayment","tax_payment");
	@Transient public static final Field PAY_TAX_MODE = new Field("payTaxMode","pay_tax_mode");
	@Transient public static final Field TAX_CODE = new Field("taxCode","tax_code");
	@Transient public static final Field ADD_MEDICAL = new Field("addMedical","add_medical");
	@Transient public static final Field FAMILY_NAME_EN = new Field("familyNameEn","family_name_en");
	@Transient public static final Field FIRST_NAME_ENG = new Field("firstNameEng","first_name_eng");
	@Transient public static final Field SOCIAL_CREDIT_ID = new Field("socialCreditId","social_credit_id");
	@Transient public static final Field PAY_FIRM = new Field("payFirm","pay_firm");
	@Transient public static final Field WORK_AGE = new Field("workAge","work_age");
	/**
	 * DISPLAY_ORDER is built exactly like the String constants. A Field here carries only the two
	 * names and no type.
	 */
	@Transient public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	@Transient public static final Field REMARK_INFO = new Field("remarkInfo","remark_info");
	@Transient public static final Field IS_OCR_RESULT = new Field("isOcrResult","is_ocr_result");
	@Transient public static final Field IS_OCR_RESULT2 = new Field("isOcrResult2","is_ocr_result2");
	@Transient public static final Field IS_OCR_RESULT3 = new Field("isOcrResult3","is_ocr_result3");
	@Transient public static final Field ID_EDIT_SCAN_RESULT1 = new Field("idEditScanResult1","id_edit_scan_result1");
	@Transient public static final Field ID_EDIT_SCAN_RESULT2 = new Field("idEditScanResult2","id_edit_scan_result2");
	@Transient public static final Field ID_EDIT_SCAN_RESULT3 = new Field("idEditScanResult3","id_edit_scan_result3");
	@Transient public static final Field IS_MULTIPLE_CERTIFICATES = new Field("isMultipleCertificates","is_multiple_certificates");
	@Transient public static final Field IS_ENDOWMENT_INSURANCE = new Field("isEndowmentInsurance","is_endowment_insurance");
	@Transient public static final Field IS_SPOUSE = new Field("isSpouse","is_spouse");
	@Transient public static final Field RISK_ASSE_SCORE = new Field("riskAsseScore","risk_asse_score");
	@Transient public static final Field DELIVERY_MODE = new Field("deliveryMode","delivery_mode");
	@Transient public static final Field IMPORT_USER_CUSTOMER_TYPE = new Field("importUserCustomerType","import_user_customer_type");
	@Transient public static final Field ADDRESS_SAME_WITH_APPLICANT = new Field("addressSameWithApplicant","address_same_with_applicant");
	@Transient public static final Field MOCRM_CUSTOMER_ID = new Field("mocrmCustomerId","mocrm_customer_id");
	@Transient public static final Field ECLS = new Field("ecls","ecls");
	@Transient public static final Field HCLS = new Field("hcls","hcls");
	@Transient public static final Field LCLS = new Field("lcls","lcls");
	@Transient public static final Field MCLS = new Field("mcls","mcls");
	@Transient public static final Field IS_MENTALLY_DISABLED_PARTY = new Field("isMentallyDisabledParty","is_mentally_disabled_party");
	@Transient public static final Field MENTALLY_DISABLED_NAME = new Field("mentallyDisabledName","mentally_disabled_name");
	@Transient public static final Field FINISH_FLAG = new Field("finishFlag","finish_flag");
	@Transient public static final Field FINISH_SPOL_FLAG = new Field("finishSpolFlag","finish_spol_flag");
	@Transient public static final Field PARAM_MD5 = new Field("paramMd5","param_md5");
}
