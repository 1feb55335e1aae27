/*
 * A flat, mutable record of String properties named after policy, party and risk data, read and
 * written only through getters and setters. Many setters also write their argument into a second
 * field, so two property names act as aliases of one value, and whichever setter of a pair runs
 * last decides what both getters return. One pairing works in a single direction only: its first
 * setter overwrites the partner field, but the partner's setter leaves the first alone. Every
 * field starts as null, and no method validates, converts or trims the text it is given.
 */
package com.jalnerix.base.policy.vo;

/**
 * Only the implicit no-argument constructor exists, and equals, hashCode and toString are not
 * overridden, so two instances holding identical values are still unequal under equals and print
 * in the default Object form.
 */
public class PolPolicyRiskVo {
	/**
	 * Every field is a String, so whatever text a caller passes, including null or an empty
	 * string, is stored unchanged; no field has an initializer, so each reads as null until its
	 * setter runs.
	 */
	private String serno;
	private String policy_uuid;
	private String party_uuid;
	private String is_main_risk;
	private String risk_type;
	private String is_required;
	private String product_no;
	private String risk_no;
	private String risk_code;
	private String payment_duration_mode;
	private String payment_mode;
	private String payment_duration;
	private String charge_type;
	private String benefit_duration_mode;
	private String period_type;
	private String benefit_duration;
	private String period_duration;
	private String count_way;
	private String calc_mode;
	private String standard_amount;
	private String insured_amount;
	private String cvr_amount;
	private String total_amount;
	private String initial_premium;
	private String topup_prem;
	private String topup_premium;
	private String weak_add_prem;
	private String extra_premium_weak;
	private String job_add_prem;
	private String extra_premium_job;
	private String disable_add_prem;
	private String extra_premium_disable;
	/**
	 * Stands alone: none of the three extra-premium setters above writes here, so this field is
	 * not a running total of them and only changes through setExtra_premium.
	 */
	private String extra_premium;
	private String first_payment_period;
	private String total_payment_period;
	private String initial_ratio;
	private String apply_share;
	private String buy_count;
	private String overdue_type;
	private String overdue_state;
	private String div_type;
	private String dividend_mode;
	private String benefit_level;
	private String benefit_mode;
	private String benefit_year;
	private String renew_decision;
	private String pay_period;
	private String pay_year;
	private String except_value;
	private String elimination_period;
	private String waiting_period;
	private String auto_renewal;
	private String is_auto_renewal;
	private String vehicle_type;
	private String vehicle_license_num;
	private String vehicle_engine_num;
	private String vehicle_engine_id;
	private String vehicle_fram_num;
	private String vehicle_frame_id;
	private String carrying_passenger_num;
	private String seating_capacity;
	private String payout_type;
	private String draw_annuity_amount;
	private String annuity_amount;
	private String payout_duration_mode;
	private String transfer_adj_acct;
	private String payout_duration;
	private String payout_start_age;
	private String annuity_start_age;
	private String payout_end_age;
	private String annuity_end_age;
	private String waiver_code;
	private String waiver_risk;
	private String reduced_mount;
	private String reduce_amount;
	private String is_waiver;
	private String crt_date;
	private String mdf_date;
	private String crt_user;
	private String mdf_user;
	private String data_flag;
	private String patch_memo;
	private String scheme;
	private String faceunits;
	private String risk_order;
	private String display_order;
	private String transfered_pol_number;
	private String associated_policy_code;
	private String pay_method;
	/**
	 * Kept apart from serno; no method here copies one into the other or checks that they differ.
	 */
	private String parent_serno;
	private String pay_ensure;
	private String addup_status;
	private String addup_amount;
	private String addup_type;
	private String addup_period;
	private String assign_rate;
	private String inform_way;
	private String start_pay_date;
	private String disability_insuance_payout_type;
	private String disability_insuance_payout_duration;
	private String disability_insuance_payout_duration_mode;
	private String is_proposer_spouse;
	private String reject_proposer_reason;
	private String div_receipt_method;
	private String report_receipt_method;
	/**
	 * Each getter returns its field directly, with no default, so an unset property reads as null.
	 */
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
	public String getIs_main_risk() {
		return is_main_risk;
	}
	/**
	 * Also writes the same value into risk_type. If setRisk_type runs afterwards it overwrites
	 * both fields again, so only the later of the two calls counts.
	 */
	public void setIs_main_risk(String is_main_risk) {
		this.is_main_risk = is_main_risk;
		this.risk_type=is_main_risk;
	}
	public String getRisk_type() {
		return risk_type;
	}
	public void setRisk_type(String risk_type) {
		// Both fields receive the same argument, so the order of the two assignments does not
		// matter; a null argument clears both is_main_risk and risk_type.
		this.is_main_risk=risk_type;
		this.risk_type = risk_type;
	}
	public String getIs_required() {
		return is_required;
	}
	public void setIs_required(String is_required) {
		this.is_required = is_required;
	}
	public String getProduct_no() {
		return product_no;
	}
	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}
	public String getRisk_no() {
		return risk_no;
	}
	/**
	 * Mirrors into risk_code; for example, setRisk_code("X") followed by setRisk_no("Y") leaves
	 * both getRisk_no and getRisk_code returning "Y".
	 */
	public void setRisk_no(String risk_no) {
		this.risk_no = risk_no;
		this.risk_code=risk_no;
	}
	public String getRisk_code() {
		return risk_code;
	}
	public void setRisk_code(String risk_code) {
		this.risk_no = risk_code;
		this.risk_code = risk_code;
	}
	public String getPayment_duration_mode() {
		return payment_duration_mode;
	}
	/**
	 * Overwrites payment_mode as well, but setPayment_mode below never touches
	 * payment_duration_mode. Calling setPayment_mode("A") then setPayment_duration_mode("B")
	 * leaves both fields as "B"; the reverse order leaves payment_duration_mode "B" and
	 * payment_mode "A".
	 */
	public void setPayment_duration_mode(String payment_duration_mode) {
		this.payment_duration_mode = payment_duration_mode;
		this.payment_mode=payment_duration_mode;
	}
	public String getPayment_mode() {
		return payment_mode;
	}
	/**
	 * Writes only payment_mode, so it can leave payment_mode different from payment_duration_mode,
	 * and a later setPayment_duration_mode call discards the value set here.
	 */
	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}
	public String getPayment_duration() {
		return payment_duration;
	}
	/**
	 * Independent of both mode fields above; no setter copies between payment_duration and them.
	 */
	public void setPayment_duration(String payment_duration) {
		this.payment_duration = payment_duration;
	}
	public String getCharge_type() {
		return charge_type;
	}
	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
	}
	public String getBenefit_duration_mode() {
		return benefit_duration_mode;
	}
	/**
	 * Kept in step with period_type; setPeriod_type writes both fields the same way.
	 */
	public void setBenefit_duration_mode(String benefit_duration_mode) {
		this.benefit_duration_mode = benefit_duration_mode;
		this.period_type=benefit_duration_mode;
	}
	public String getPeriod_type() {
		return period_type;
	}
	public void setPeriod_type(String period_type) {
		this.benefit_duration_mode = period_type;
		this.period_type = period_type;
	}
	public String getBenefit_duration() {
		return benefit_duration;
	}
	/**
	 * Mirrors into period_duration, and setPeriod_duration mirrors back, so the two getters always
	 * agree once either setter has run.
	 */
	public void setBenefit_duration(String benefit_duration) {
		this.benefit_duration = benefit_duration;
		this.period_duration=benefit_duration;
	}
	public String getPeriod_duration() {
		return period_duration;
	}
	public void setPeriod_duration(String period_duration) {
		this.benefit_duration = period_duration;
		this.period_duration = period_duration;
	}
	public String getCount_way() {
		return count_way;
	}
	/**
	 * Paired with calc_mode: both setters assign the same value to count_way and calc_mode.
	 */
	public void setCount_way(String count_way) {
		this.count_way = count_way;
		this.calc_mode=count_way;
	}
	public String getCalc_mode() {
		return calc_mode;
	}
	public void setCalc_mode(String calc_mode) {
		this.count_way = calc_mode;
		this.calc_mode = calc_mode;
	}
	public String getStandard_amount() {
		return standard_amount;
	}
	/**
	 * Mirrors into insured_amount. For example, setInsured_amount("1000") then
	 * setStandard_amount("2000") leaves both getters returning "2000"; the text is stored as
	 * given, never summed or parsed.
	 */
	public void setStandard_amount(String standard_amount) {
		this.insured_amount = standard_amount;
		this.standard_amount = standard_amount;
	}
	public String getInsured_amount() {
		return insured_amount;
	}
	public void setInsured_amount(String insured_amount) {
		this.insured_amount = insured_amount;
		this.standard_amount = insured_amount;
	}
	public String getCvr_amount() {
		return cvr_amount;
	}
	/**
	 * Paired with total_amount, so the two names hold one value; the value is not computed from
	 * any other amount field.
	 */
	public void setCvr_amount(String cvr_amount) {
		this.cvr_amount = cvr_amount;
		this.total_amount = cvr_amount;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.cvr_amount = total_amount;
		this.total_amount = total_amount;
	}
	public String getInitial_premium() {
		return initial_premium;
	}
	public void setInitial_premium(String initial_premium) {
		this.initial_premium = initial_premium;
	}
	public String getTopup_prem() {
		return topup_prem;
	}
	/**
	 * Paired with topup_premium, while initial_premium above is set only by its own setter.
	 */
	public void setTopup_prem(String topup_prem) {
		this.topup_prem = topup_prem;
		this.topup_premium = topup_prem;
	}
	public String getTopup_premium() {
		return topup_premium;
	}
	public void setTopup_premium(String topup_premium) {
		this.topup_prem = topup_premium;
		this.topup_premium = topup_premium;
	}
	public String getWeak_add_prem() {
		return weak_add_prem;
	}
	/**
	 * Kept in step with extra_premium_weak; the job and disability extra-premium fields below
	 * follow the same two-way pattern.
	 */
	public void setWeak_add_prem(String weak_add_prem) {
		this.weak_add_prem = weak_add_prem;
		this.extra_premium_weak = weak_add_prem;
	}
	public String getExtra_premium_weak() {
		return extra_premium_weak;
	}
	public void setExtra_premium_weak(String extra_premium_weak) {
		this.weak_add_prem = extra_premium_weak;
		this.extra_premium_weak = extra_premium_weak;
	}
	public String getJob_add_prem() {
		return job_add_prem;
	}
	/**
	 * Writes job_add_prem and extra_premium_job together; setExtra_premium_job assigns them in the
	 * other order, which gives the same result.
	 */
	public void setJob_add_prem(String job_add_prem) {
		this.job_add_prem = job_add_prem;
		this.extra_premium_job = job_add_prem;
	}
	public String getExtra_premium_job() {
		return extra_premium_job;
	}
	public void setExtra_premium_job(String extra_premium_job) {
		this.extra_premium_job = extra_premium_job;
		this.job_add_prem = extra_premium_job;
	}
	public String getDisable_add_prem() {
		return disable_add_prem;
	}
	/**
	 * Mirrors into extra_premium_disable; none of these three pairs writes extra_premium.
	 */
	public void setDisable_add_prem(String disable_add_prem) {
		this.disable_add_prem = disable_add_prem;
		this.extra_premium_disable = disable_add_prem;
	}
	public String getExtra_premium_disable() {
		return extra_premium_disable;
	}
	public void setExtra_premium_disable(String extra_premium_disable) {
		this.extra_premium_disable = extra_premium_disable;
		this.disable_add_prem = extra_premium_disable;
	}
	public String getExtra_premium() {
		return extra_premium;
	}
	public void setExtra_premium(String extra_premium) {
		this.extra_premium = extra_premium;
	}
	public String getFirst_payment_period() {
		return first_payment_period;
	}
	public void setFirst_payment_period(String first_payment_period) {
		// From here to initial_ratio each setter writes only its own field.
		this.first_payment_period = first_payment_period;
	}
	public String getTotal_payment_period() {
		return total_payment_period;
	}
	public void setTotal_payment_period(String total_payment_period) {
		this.total_payment_period = total_payment_period;
	}
	public String getInitial_ratio() {
		return initial_ratio;
	}
	public void setInitial_ratio(String initial_ratio) {
		this.initial_ratio = initial_ratio;
	}
	public String getApply_share() {
		return apply_share;
	}
	/**
	 * Paired with buy_count; setting either name replaces the value read through both getters.
	 */
	public void setApply_share(String apply_share) {
		this.apply_share = apply_share;
		this.buy_count=apply_share;
	}
	public String getBuy_count() {
		return buy_count;
	}
	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
		this.apply_share=buy_count;
	}
	public String getOverdue_type() {
		return overdue_type;
	}
	/**
	 * Two-way pair with overdue_state: the last setter called wins.
	 */
	public void setOverdue_type(String overdue_type) {
		this.overdue_type = overdue_type;
		this.overdue_state=overdue_type;
	}
	public String getOverdue_state() {
		return overdue_state;
	}
	public void setOverdue_state(String overdue_state) {
		this.overdue_state = overdue_state;
		this.overdue_type=overdue_state;
	}
	public String getDiv_type() {
		return div_type;
	}
	/**
	 * Two-way pair with dividend_mode; div_receipt_method further down is separate and unaffected.
	 */
	public void setDiv_type(String div_type) {
		this.div_type = div_type;
		this.dividend_mode=div_type;
	}
	public String getDividend_mode() {
		return dividend_mode;
	}
	public void setDividend_mode(String dividend_mode) {
		this.dividend_mode = dividend_mode;
		this.div_type=dividend_mode;
	}
	public String getBenefit_level() {
		return benefit_level;
	}
	/**
	 * Unlike the paired setters, benefit_level, benefit_mode, benefit_year, renew_decision,
	 * pay_period, pay_year and except_value each write only their own field.
	 */
	public void setBenefit_level(String benefit_level) {
		this.benefit_level = benefit_level;
	}
	public String getBenefit_mode() {
		return benefit_mode;
	}
	public void setBenefit_mode(String benefit_mode) {
		this.benefit_mode = benefit_mode;
	}
	public String getBenefit_year() {
		return benefit_year;
	}
	public void setBenefit_year(String benefit_year) {
		this.benefit_year = benefit_year;
	}
	public String getRenew_decision() {
		return renew_decision;
	}
	public void setRenew_decision(String renew_decision) {
		this.renew_decision = renew_decision;
	}
	public String getPay_period() {
		return pay_period;
	}
	public void setPay_period(String pay_period) {
		this.pay_period = pay_period;
	}
	public String getPay_year() {
		return pay_year;
	}
	public void setPay_year(String pay_year) {
		this.pay_year = pay_year;
	}
	public String getExcept_value() {
		return except_value;
	}
	public void setExcept_value(String except_value) {
		this.except_value = except_value;
	}
	public String getElimination_period() {
		return elimination_period;
	}
	/**
	 * Paired with waiting_period, so a value set under one name is visible under the other.
	 */
	public void setElimination_period(String elimination_period) {
		this.elimination_period = elimination_period;
		this.waiting_period=elimination_period;
	}
	public String getWaiting_period() {
		return waiting_period;
	}
	public void setWaiting_period(String waiting_period) {
		this.waiting_period = waiting_period;
		this.elimination_period=waiting_period;
	}
	public String getAuto_renewal() {
		return auto_renewal;
	}
	/**
	 * Paired with is_auto_renewal; a null argument clears both fields.
	 */
	public void setAuto_renewal(String auto_renewal) {
		this.auto_renewal = auto_renewal;
		this.is_auto_renewal=auto_renewal;
	}
	public String getIs_auto_renewal() {
		return is_auto_renewal;
	}
	public void setIs_auto_renewal(String is_auto_renewal) {
		this.is_auto_renewal = is_auto_renewal;
		this.auto_renewal=is_auto_renewal;
	}
	public String getVehicle_type() {
		return vehicle_type;
	}
	/**
	 * Plain setter; vehicle_type and vehicle_license_num have no partner field.
	 */
	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	public String getVehicle_license_num() {
		return vehicle_license_num;
	}
	public void setVehicle_license_num(String vehicle_license_num) {
		this.vehicle_license_num = vehicle_license_num;
	}
	public String getVehicle_engine_num() {
		return vehicle_engine_num;
	}
	/**
	 * Two-way pair with vehicle_engine_id.
	 */
	public void setVehicle_engine_num(String vehicle_engine_num) {
		this.vehicle_engine_num = vehicle_engine_num;
		this.vehicle_engine_id=vehicle_engine_num;
	}
	public String getVehicle_engine_id() {
		return vehicle_engine_id;
	}
	public void setVehicle_engine_id(String vehicle_engine_id) {
		this.vehicle_engine_id = vehicle_engine_id;
		this.vehicle_engine_num=vehicle_engine_id;
	}
	public String getVehicle_fram_num() {
		return vehicle_fram_num;
	}
	/**
	 * Two-way pair with vehicle_frame_id, so both getters return the latest value passed to either
	 * setter.
	 */
	public void setVehicle_fram_num(String vehicle_fram_num) {
		this.vehicle_fram_num = vehicle_fram_num;
		this.vehicle_frame_id=vehicle_fram_num;
	}
	public String getVehicle_frame_id() {
		return vehicle_frame_id;
	}
	public void setVehicle_frame_id(String vehicle_frame_id) {
		this.vehicle_frame_id = vehicle_frame_id;
		this.vehicle_fram_num=vehicle_frame_id;
	}
	public String getCarrying_passenger_num() {
		return carrying_passenger_num;
	}
	/**
	 * Paired with seating_capacity; the value stays text and is never checked as a count.
	 */
	public void setCarrying_passenger_num(String carrying_passenger_num) {
		this.carrying_passenger_num = carrying_passenger_num;
		this.seating_capacity=carrying_passenger_num;
	}
	public String getSeating_capacity() {
		return seating_capacity;
	}
	public void setSeating_capacity(String seating_capacity) {
		this.seating_capacity = seating_capacity;
		this.carrying_passenger_num=seating_capacity;
	}
	public String getPayout_type() {
		return payout_type;
	}
	/**
	 * Payout_type, payout_duration_mode, transfer_adj_acct and payout_duration are single fields
	 * set only through their own setters.
	 */
	public void setPayout_type(String payout_type) {
		this.payout_type = payout_type;
	}
	public String getDraw_annuity_amount() {
		return draw_annuity_amount;
	}
	/**
	 * Paired with annuity_amount; setAnnuity_amount writes both fields too, so the two getters
	 * agree.
	 */
	public void setDraw_annuity_amount(String draw_annuity_amount) {
		this.draw_annuity_amount = draw_annuity_amount;
		this.annuity_amount=draw_annuity_amount;
	}
	public String getAnnuity_amount() {
		return annuity_amount;
	}
	public void setAnnuity_amount(String annuity_amount) {
		this.draw_annuity_amount = annuity_amount;
		this.annuity_amount = annuity_amount;
	}
	public String getPayout_duration_mode() {
		return payout_duration_mode;
	}
	/**
	 * Not linked to disability_insuance_payout_duration_mode; each has its own field and setter.
	 */
	public void setPayout_duration_mode(String payout_duration_mode) {
		this.payout_duration_mode = payout_duration_mode;
	}
	public String getTransfer_adj_acct() {
		return transfer_adj_acct;
	}
	public void setTransfer_adj_acct(String transfer_adj_acct) {
		this.transfer_adj_acct = transfer_adj_acct;
	}
	public String getPayout_duration() {
		return payout_duration;
	}
	public void setPayout_duration(String payout_duration) {
		this.payout_duration = payout_duration;
	}
	public String getPayout_start_age() {
		return payout_start_age;
	}
	/**
	 * Two-way pair with annuity_start_age; for example, setAnnuity_start_age("60") makes
	 * getPayout_start_age return "60" as well.
	 */
	public void setPayout_start_age(String payout_start_age) {
		this.payout_start_age = payout_start_age;
		this.annuity_start_age=payout_start_age;
	}
	public String getAnnuity_start_age() {
		return annuity_start_age;
	}
	public void setAnnuity_start_age(String annuity_start_age) {
		this.annuity_start_age = annuity_start_age;
		this.payout_start_age=annuity_start_age;
	}
	public String getPayout_end_age() {
		return payout_end_age;
	}
	/**
	 * Two-way pair with annuity_end_age; no method compares the start and end ages.
	 */
	public void setPayout_end_age(String payout_end_age) {
		this.payout_end_age = payout_end_age;
		this.annuity_end_age=payout_end_age;
	}
	public String getAnnuity_end_age() {
		return annuity_end_age;
	}
	public void setAnnuity_end_age(String annuity_end_age) {
		this.payout_end_age = annuity_end_age;
		this.annuity_end_age = annuity_end_age;
	}
	public String getWaiver_code() {
		return waiver_code;
	}
	/**
	 * Paired with waiver_risk, while is_waiver below is a separate field that neither setter
	 * changes.
	 */
	public void setWaiver_code(String waiver_code) {
		this.waiver_code = waiver_code;
		this.waiver_risk=waiver_code;
	}
	public String getWaiver_risk() {
		return waiver_risk;
	}
	public void setWaiver_risk(String waiver_risk) {
		this.waiver_risk = waiver_risk;
		this.waiver_code=waiver_risk;
	}
	public String getReduced_mount() {
		return reduced_mount;
	}
	/**
	 * Paired with reduce_amount; both setters store the same value in both fields.
	 */
	public void setReduced_mount(String reduced_mount) {
		this.reduced_mount = reduced_mount;
		this.reduce_amount=reduced_mount;
	}
	public String getReduce_amount() {
		return reduce_amount;
	}
	public void setReduce_amount(String reduce_amount) {
		this.reduced_mount = reduce_amount;
		this.reduce_amount = reduce_amount;
	}
	public String getIs_waiver() {
		return is_waiver;
	}
	/**
	 * Only this setter writes is_waiver; it is not derived from waiver_code or waiver_risk.
	 */
	public void setIs_waiver(String is_waiver) {
		this.is_waiver = is_waiver;
	}
	public String getCrt_date() {
		return crt_date;
	}
	/**
	 * The create and modify date and user fields are plain setters with no default, so they stay
	 * null unless a caller sets them.
	 */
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
	/**
	 * Data_flag, patch_memo, scheme and faceunits are each written only by their own setter.
	 */
	public void setData_flag(String data_flag) {
		this.data_flag = data_flag;
	}
	public String getPatch_memo() {
		return patch_memo;
	}
	public void setPatch_memo(String patch_memo) {
		this.patch_memo = patch_memo;
	}
	public String getScheme() {
		return scheme;
	}
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
	public String getFaceunits() {
		return faceunits;
	}
	public void setFaceunits(String faceunits) {
		this.faceunits = faceunits;
	}
	public String getRisk_order() {
		return risk_order;
	}
	/**
	 * Paired with display_order; both setters keep risk_order and display_order equal, with the
	 * last call deciding the value.
	 */
	public void setRisk_order(String risk_order) {
		this.risk_order = risk_order;
		this.display_order=risk_order;
	}
	public String getDisplay_order() {
		return display_order;
	}
	public void setDisplay_order(String display_order) {
		this.risk_order = display_order;
		this.display_order = display_order;
	}
	public String getTransfered_pol_number() {
		return transfered_pol_number;
	}
	/**
	 * The remaining setters from here on each write only their own field, with no alias.
	 */
	public void setTransfered_pol_number(String transfered_pol_number) {
		this.transfered_pol_number = transfered_pol_number;
	}
	public String getAssociated_policy_code() {
		return associated_policy_code;
	}
	public void setAssociated_policy_code(String associated_policy_code) {
		this.associated_policy_code = associated_policy_code;
	}
	public String getPay_method() {
		return pay_method;
	}
	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
	public String getParent_serno() {
		return parent_serno;
	}
	public void setParent_serno(String parent_serno) {
		this.parent_serno = parent_serno;
	}
	public String getPay_ensure() {
		return pay_ensure;
	}
	public void setPay_ensure(String pay_ensure) {
		this.pay_ensure = pay_ensure;
	}
	public String getAddup_status() {
		return addup_status;
	}
	/**
	 * The four addup fields are independent; no method links status, amount, type and period.
	 */
	public void setAddup_status(String addup_status) {
		this.addup_status = addup_status;
	}
	public String getAddup_amount() {
		return addup_amount;
	}
	public void setAddup_amount(String addup_amount) {
		this.addup_amount = addup_amount;
	}
	public String getAddup_type() {
		return addup_type;
	}
	public void setAddup_type(String addup_type) {
		this.addup_type = addup_type;
	}
	public String getAddup_period() {
		return addup_period;
	}
	public void setAddup_period(String addup_period) {
		this.addup_period = addup_period;
	}
	public String getAssign_rate() {
		return assign_rate;
	}
	public void setAssign_rate(String assign_rate) {
		this.assign_rate = assign_rate;
	}
	public String getInform_way() {
		return inform_way;
	}
	public void setInform_way(String inform_way) {
		this.inform_way = inform_way;
	}
	public String getStart_pay_date() {
		return start_pay_date;
	}
	public void setStart_pay_date(String start_pay_date) {
		this.start_pay_date = start_pay_date;
	}
	public String getDisability_insuance_payout_type() {
		return disability_insuance_payout_type;
	}
	/**
	 * The three disability payout setters each store only their own field and do not touch the
	 * general payout fields.
	 */
	public void setDisability_insuance_payout_type(
			String disability_insuance_payout_type) {
		this.disability_insuance_payout_type = disability_insuance_payout_type;
	}
	public String getDisability_insuance_payout_duration() {
		return disability_insuance_payout_duration;
	}
	public void setDisability_insuance_payout_duration(
			String disability_insuance_payout_duration) {
		this.disability_insuance_payout_duration = disability_insuance_payout_duration;
	}
	public String getDisability_insuance_payout_duration_mode() {
		return disability_insuance_payout_duration_mode;
	}
	public void setDisability_insuance_payout_duration_mode(
			String disability_insuance_payout_duration_mode) {
		this.disability_insuance_payout_duration_mode = disability_insuance_payout_duration_mode;
	}
	public String getIs_proposer_spouse() {
		return is_proposer_spouse;
	}
	/**
	 * Stored as given, with no link to reject_proposer_reason.
	 */
	public void setIs_proposer_spouse(String is_proposer_spouse) {
		this.is_proposer_spouse = is_proposer_spouse;
	}
	public String getReject_proposer_reason() {
		return reject_proposer_reason;
	}
	public void setReject_proposer_reason(String reject_proposer_reason) {
		this.reject_proposer_reason = reject_proposer_reason;
	}
	public String getDiv_receipt_method() {
		return div_receipt_method;
	}
	/**
	 * Set independently of div_type and dividend_mode, as is report_receipt_method below.
	 */
	public void setDiv_receipt_method(String div_receipt_method) {
		this.div_receipt_method = div_receipt_method;
	}
	public String getReport_receipt_method() {
		return report_receipt_method;
	}
	public void setReport_receipt_method(String report_receipt_method) {
		this.report_receipt_method = report_receipt_method;
	}
	
	
}
