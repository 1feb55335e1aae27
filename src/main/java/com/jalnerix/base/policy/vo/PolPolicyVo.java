/*
 * Holds one insurance policy record as flat string fields read and written through JavaBean
 * getters and setters, plus one nested corporate-project object. Many values can be reached under
 * two names, such as proposal_no and propose_no or eff_date and effective_date. The setter for
 * either name writes both fields, so a pair stays equal whichever name a caller or data binder
 * uses. If both names of a pair are set to different values, the later call decides both, so call
 * order matters. Other fields are stored and returned as given, with no parsing or checks on
 * dates, amounts or flags.
 */
package com.jalnerix.base.policy.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PolPolicyVo {

    //流水号
    private String serno;
    /**
     * Set only through setOrder_uuid near the end of the class, and not mirrored into policy_uuid
     * or any other field.
     */
    private String order_uuid;
    private String policy_uuid;
    //投保单号
    private String proposal_no;
    /**
     * Alias of proposal_no; both setters assign the two fields together, so either getter returns
     * the same number.
     */
    private String propose_no;
    //销售网点
    private String dept_id;
    /**
     * Alias of dept_id, kept equal to it by setDept_id and setOrgan_id.
     */
    private String organ_id;
    //代理人
    private String agent_code;
    /**
     * Alias of agent_code; either setter writes one value into both fields, while outeragent_code
     * and change_agent_code stay separate.
     */
    private String agent_id;
    //申请日期
    private String apply_date;
    //投保人
    private String apply_code;

    //承保
    private String policy_code;
    /**
     * Has its own setter and is not copied into policy_type or any other field.
     */
    private String insure_type;

    private String policy_type;
    private String uw_finish_date;
    private String eff_date;
    /**
     * Alias of eff_date, written together with it by setEff_date and setEffective_date.
     */
    private String effective_date;
    private String term_date;
    /**
     * Alias of term_date, written together with it by both setters of the pair.
     */
    private String terminate_date;
    private String policy_state;

    private String outeragent_code;
    /**
     * Amounts and premiums are kept as text, so nothing here rounds, parses or rejects them; for
     * example "1000.50" comes back exactly as "1000.50".
     */
    private String initial_premium;
    private String is_rural;
    private String standard_amount;
    /**
     * Alias of standard_amount; the two setters keep them equal.
     */
    private String insured_amount ;
    private String total_insured;
    /**
     * Alias of total_insured; the two setters keep them equal.
     */
    private String total_amount ;
    private String total_payment_period ;

    //加费
    private String extra_premium ;
    private String topup_prem ;
    /**
     * Alias of topup_prem.
     */
    private String topup_premium ;
    private String weak_add_prem;
    /**
     * Alias of weak_add_prem.
     */
    private String extra_premium_weak ;
    private String job_add_prem ;
    /**
     * Alias of job_add_prem; its value is what getJob_add_prem returns.
     */
    private String extra_premium_job ;
    private String disable_add_prem ;
    /**
     * Alias of disable_add_prem.
     */
    private String extra_premium_disable ;

    //减额
    private String reduced_mount;
    /**
     * Alias of reduced_mount; either setter fills both fields with the same value.
     */
    private String reduce_amount;

    //手工单
    private String manual_state;
    private String manual_cause;
    /**
     * Creation and modification dates and users are plain text with no format check, and no method
     * of this class fills them on its own.
     */
    private String crt_date;
    private String mdf_date;

    private String crt_user;
    private String mdf_user;

    private String data_flag;

    //补件
    private String patch_memo;

    private String bespoketype;

    private String bespokedate;

    
    private String sign_state;
    
    private String request_source;
    
    private String is_union_type;
    
    private String accept_date;
    /**
     * Alias of accept_date, written together with it by both setters.
     */
    private String approval_date;
    
    private String cooperativity_model;
    private String is_connected_project_code;
    private String recommend_repair_code;
    
    private String shop_name_4s;
    
    private String is_bancassurance;
    
    private String policy_input_type;
	
    private String image_up_state;
    /**
     * Alias of image_up_state, written together with it by both setters.
     */
    private String image_upload;
    
    private String is_show_licence_code;
    
    private String policy_create_time;
    
    private String is_agent_relative_dr;
    
    //是否养老金保单
	private String is_pension_policy;
	// 是否养老金专属
	private String is_pension_exclusive;
	//CASE UUID
	private String case_uuid;
    private String agent_level;
    
    private String sky_sign_state;
    
    private String notify_type;
    
    /**
     * The annotation fixes the JSON key of this nested object for Jackson, no matter how the
     * accessor names would otherwise map to a key.
     */
    @JsonProperty("pol_policy_corporate_project")
    private CorporateProjectVo pol_policy_corporate_project;
    
    private String villageid;
    
    private String wj_id;
    
    private String is_secrecy;
    
    
    private String is_collaborator;
    
    private String copy_policy_flag;
    
    /**
     * Unlike the snake_case fields, its accessors are getFromScene and setFromScene, so Jackson's
     * bean naming maps them to the key fromScene.
     */
    private String fromScene;
    
    private String policy_from_source;
    
    private String mocrm_customer_id;
    
    private String change_agent_code;
    
    private String is_employee_prove_image;
    
    private String baby_uuid;

    public String getChange_agent_code() {
        return change_agent_code;
    }

    public void setChange_agent_code(String change_agent_code) {
        this.change_agent_code = change_agent_code;
    }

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

    public String getProposal_no() {
        return proposal_no;
    }

    /**
     * Example: setProposal_no("P1") makes getPropose_no() return "P1" as well; passing null clears
     * both fields.
     */
    public void setProposal_no(String proposal_no) {
        this.proposal_no = proposal_no;
        this.propose_no = proposal_no;
    }

    public String getPropose_no() {
        return propose_no;
    }

    /**
     * setProposal_no("P1") followed by setPropose_no("P2") leaves both fields at "P2", because
     * each setter overwrites the whole pair.
     */
    public void setPropose_no(String propose_no) {
        this.proposal_no = propose_no;
        this.propose_no = propose_no;
    }

    public String getDept_id() {
        return dept_id;
    }

    /**
     * Writing dept_id also overwrites organ_id, so a later setOrgan_id call replaces the value set
     * here.
     */
    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
        this.organ_id = dept_id;
    }

    public String getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(String organ_id) {
        this.dept_id = organ_id;
        this.organ_id = organ_id;
    }

    public String getAgent_code() {
        return agent_code;
    }

    /**
     * Also overwrites agent_id; for example, setAgent_id("A7") after this call makes both getters
     * return "A7".
     */
    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
        this.agent_id = agent_code;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_code = agent_id;
        this.agent_id = agent_id;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getApply_code() {
        return apply_code;
    }

    public void setApply_code(String apply_code) {
        this.apply_code = apply_code;
    }

    public String getPolicy_code() {
        return policy_code;
    }

    public void setPolicy_code(String policy_code) {
        this.policy_code = policy_code;
    }

    public String getInsure_type() {
        return insure_type;
    }

    public void setInsure_type(String insure_type) {
        this.insure_type = insure_type;
    }

    public String getPolicy_type() {
        return policy_type;
    }

    public void setPolicy_type(String policy_type) {
        this.policy_type = policy_type;
    }

    public String getUw_finish_date() {
        return uw_finish_date;
    }

    public void setUw_finish_date(String uw_finish_date) {
        this.uw_finish_date = uw_finish_date;
    }

    public String getEff_date() {
        return eff_date;
    }

    public void setEff_date(String eff_date) {
        // Also overwrites effective_date, so either getter reports the same start date.
        this.eff_date = eff_date;
        this.effective_date = eff_date;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.eff_date = effective_date;
        this.effective_date = effective_date;
    }

    public String getTerm_date() {
        return term_date;
    }

    public void setTerm_date(String term_date) {
        // Also overwrites terminate_date; a later setTerminate_date call would replace both.
        this.term_date = term_date;
        this.terminate_date = term_date;
    }

    public String getTerminate_date() {
        return terminate_date;
    }

    public void setTerminate_date(String terminate_date) {
        this.term_date = terminate_date;
        this.terminate_date = terminate_date;
    }

    public String getPolicy_state() {
        return policy_state;
    }

    public void setPolicy_state(String policy_state) {
        this.policy_state = policy_state;
    }

    public String getOuteragent_code() {
        return outeragent_code;
    }

    public void setOuteragent_code(String outeragent_code) {
        this.outeragent_code = outeragent_code;
    }

    public String getInitial_premium() {
        return initial_premium;
    }

    public void setInitial_premium(String initial_premium) {
        this.initial_premium = initial_premium;
    }

    public String getExtra_premium() {
        return extra_premium;
    }

    public void setExtra_premium(String extra_premium) {
        this.extra_premium = extra_premium;
    }

    public String getTopup_prem() {
        return topup_prem;
    }

    public void setTopup_prem(String topup_prem) {
        // Also writes topup_premium; if input carries both names with different values, the setter
        // that runs last decides both.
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

    public void setWeak_add_prem(String weak_add_prem) {
        // Also writes extra_premium_weak, so the two names never disagree after either setter
        // runs.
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

    /**
     * Returns extra_premium_job rather than job_add_prem; both job setters assign the two fields
     * the same value, so the result equals job_add_prem while those setters are the only writers.
     */
    public String getJob_add_prem() {
        return  extra_premium_job;
    }
    /**
     * Also writes extra_premium_job, which is the field that getJob_add_prem reads.
     */
    public void setJob_add_prem(String job_add_prem) {
        this.job_add_prem = job_add_prem;
        this.extra_premium_job = job_add_prem;
    }

    public String getExtra_premium_job() {
        return extra_premium_job;
    }

    public void setExtra_premium_job(String extra_premium_job) {
        this.job_add_prem = extra_premium_job;
        this.extra_premium_job = extra_premium_job;
    }

    public String getDisable_add_prem() {
        return disable_add_prem;
    }

    public void setDisable_add_prem(String disable_add_prem) {
        // Also writes extra_premium_disable, keeping the pair equal.
        this.disable_add_prem = disable_add_prem;
        this.extra_premium_disable = disable_add_prem;
    }

    public String getExtra_premium_disable() {
        return extra_premium_disable;
    }

    public void setExtra_premium_disable(String extra_premium_disable) {
        this.disable_add_prem = extra_premium_disable;
        this.extra_premium_disable = extra_premium_disable;
    }

    public String getStandard_amount() {
        return standard_amount;
    }

    public void setStandard_amount(String standard_amount) {
        // Also writes insured_amount; for example, setStandard_amount("500000") makes
        // getInsured_amount() return "500000".
        this.standard_amount = standard_amount;
        this.insured_amount = standard_amount;
    }

    public String getInsured_amount() {
        return insured_amount;
    }

    public void setInsured_amount(String insured_amount) {
        this.standard_amount = insured_amount;
        this.insured_amount = insured_amount;
    }

    public String getTotal_insured() {
        return total_insured;
    }

    public void setTotal_insured(String total_insured) {
        // Also writes total_amount, so both totals stay equal.
        this.total_insured = total_insured;
        this.total_amount = total_insured;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_insured = total_amount;
        this.total_amount = total_amount;
    }

    public String getTotal_payment_period() {
        return total_payment_period;
    }

    public void setTotal_payment_period(String total_payment_period) {
        this.total_payment_period = total_payment_period;
    }

    /**
     * These fields are declared in the middle of the accessors; in Java the placement of a
     * declaration has no effect on behaviour.
     */
    private String delivery_mode ;
    private String followup_mode ;

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getFollowup_mode() {
        return followup_mode;
    }

    public void setFollowup_mode(String followup_mode) {
        this.followup_mode = followup_mode;
    }

    private String is_2nd_dev ;

    public String getIs_2nd_dev() {
        return is_2nd_dev;
    }

    public void setIs_2nd_dev(String is_2nd_dev) {
        this.is_2nd_dev = is_2nd_dev;
    }

    private String is_underwrite ;

    public String getIs_underwrite() {
        return is_underwrite;
    }

    public void setIs_underwrite(String is_underwrite) {
        this.is_underwrite = is_underwrite;
    }

    private String received_date ;
    private String received_way ;
    /**
     * Alias of received_way, kept equal to it by both setters.
     */
    private String received_mode ;

    public String getReceived_date() {
        return received_date;
    }

    public void setReceived_date(String received_date) {
        this.received_date = received_date;
    }

    public String getReceived_way() {
        return received_way;
    }

    public void setReceived_way(String received_way) {
        this.received_way = received_way ;
        // Copies the value into received_mode, the second name of the pair.
        this.received_mode = received_way;

    }

    public String getReceived_mode() {
        return received_mode;
    }

    public void setReceived_mode(String received_mode) {
        this.received_way = received_mode ;
        this.received_mode = received_mode;
    }

    private String uw_state ;
    private String uw_cause ;
    private String uw_memo ;

    public String getUw_state() {
        return uw_state;
    }

    public void setUw_state(String uw_state) {
        this.uw_state = uw_state;
    }

    public String getUw_cause() {
        return uw_cause;
    }

    public void setUw_cause(String uw_cause) {
        this.uw_cause = uw_cause;
    }

    public String getUw_memo() {
        return uw_memo;
    }

    public void setUw_memo(String uw_memo) {
        this.uw_memo = uw_memo;
    }

    private String double_record ;

    /**
     * Alias of double_record, kept equal to it by both setters.
     */
    private String is_record;

    public String getDouble_record() {
        return double_record;
    }
    public void setDouble_record(String double_record) {
        // Also writes is_record; setIs_record later overwrites both fields.
        this.double_record = double_record;
        this.is_record = double_record;
    }

    public String getIs_record() {
        return is_record;
    }
    public void setIs_record(String is_record) {
        this.double_record = is_record;
        this.is_record = is_record;
    }

    public String getReduced_mount() {
        return reduced_mount;
    }
    public void setReduced_mount(String reduced_mount) {
        // Also writes reduce_amount, so both reduction names carry the same text.
        this.reduced_mount = reduced_mount;
        this.reduce_amount = reduced_mount;
    }

    public String getReduce_amount() {
        return reduce_amount;
    }
    public void setReduce_amount(String reduce_amount) {
        this.reduced_mount = reduce_amount;
        this.reduce_amount = reduce_amount;
    }

    public String getManual_state() {
        return manual_state;
    }

    public void setManual_state(String manual_state) {
        this.manual_state = manual_state;
    }

    public String getManual_cause() {
        return manual_cause;
    }

    public void setManual_cause(String manual_cause) {
        this.manual_cause = manual_cause;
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

    public String getBespoketype() {
        return bespoketype;
    }

    public void setBespoketype(String bespoketype) {
        this.bespoketype = bespoketype;
    }

    public String getBespokedate() {
        return bespokedate;
    }

    public void setBespokedate(String bespokedate) {
        this.bespokedate = bespokedate;
    }

    public String getSign_state() {
        return sign_state;
    }

    public void setSign_state(String sign_state) {
        this.sign_state = sign_state;
    }
    
    public String getRequest_source() {
        return request_source;
    }
    public void setRequest_source(String request_source) {
        this.request_source = request_source;
    }
    public String getIs_union_type() {
        return is_union_type;
    }
    public void setIs_union_type(String is_union_type) {
        this.is_union_type = is_union_type;
    }
    
    public String getAccept_date() {
        return accept_date;
    }
    public void setAccept_date(String accept_date) {
        // Also writes approval_date; passing null clears both.
        this.accept_date = accept_date;
        this.approval_date = accept_date;
    }
    public String getApproval_date() {
        return approval_date;
    }
    public void setApproval_date(String approval_date) {
        this.accept_date = approval_date;
        this.approval_date = approval_date;
    }
    
	public String getCooperativity_model() {
		return cooperativity_model;
	}
	public void setCooperativity_model(String cooperativity_model) {
		this.cooperativity_model = cooperativity_model;
	}
	public String getIs_connected_project_code() {
		return is_connected_project_code;
	}
	public void setIs_connected_project_code(String is_connected_project_code) {
		this.is_connected_project_code = is_connected_project_code;
	}
	public String getRecommend_repair_code() {
		return recommend_repair_code;
	}
	public void setRecommend_repair_code(String recommend_repair_code) {
		this.recommend_repair_code = recommend_repair_code;
	}
	public String getShop_name_4s() {
		return shop_name_4s;
	}
	public void setShop_name_4s(String shop_name_4s) {
		this.shop_name_4s = shop_name_4s;
	}
	public String getIs_bancassurance() {
		return is_bancassurance;
	}
	public void setIs_bancassurance(String is_bancassurance) {
		this.is_bancassurance = is_bancassurance;
	}
	public String getPolicy_input_type() {
		return policy_input_type;
	}
	public void setPolicy_input_type(String policy_input_type) {
		this.policy_input_type = policy_input_type;
	}
	
	public String getImage_up_state() {
		return image_up_state;
	}
	public void setImage_up_state(String image_up_state) {
		// Also writes image_upload; setImage_upload assigns the same pair in the opposite order
		// with the same result.
		this.image_up_state = image_up_state;
		this.image_upload = image_up_state;
	}
	
	public String getImage_upload() {
	        return image_upload;
	}
	
	public void setImage_upload(String image_upload) {
		this.image_upload = image_upload;
		this.image_up_state = image_upload;
	}
	public String getIs_show_licence_code() {
		return is_show_licence_code;
	}
	public void setIs_show_licence_code(String is_show_licence_code) {
		this.is_show_licence_code = is_show_licence_code;
	}
	
	public String getPolicy_create_time() {
		return policy_create_time;
	}
	public void setPolicy_create_time(String policy_create_time) {
		this.policy_create_time = policy_create_time;
	}
	public String getIs_agent_relative_dr() {
		return is_agent_relative_dr;
	}
	public void setIs_agent_relative_dr(String is_agent_relative_dr) {
		this.is_agent_relative_dr = is_agent_relative_dr;
	}
	public String getIs_pension_policy() {
		return is_pension_policy;
	}
	public void setIs_pension_policy(String is_pension_policy) {
		this.is_pension_policy = is_pension_policy;
	}
	public String getIs_pension_exclusive() {
		return is_pension_exclusive;
	}
	public void setIs_pension_exclusive(String is_pension_exclusive) {
		this.is_pension_exclusive = is_pension_exclusive;
	}
	public String getCase_uuid() {
		return case_uuid;
	}
	public void setCase_uuid(String case_uuid) {
		this.case_uuid = case_uuid;
	}
	public String getAgent_level() {
		return agent_level;
	}
	public void setAgent_level(String agent_level) {
		this.agent_level = agent_level;
	}
	public String getSky_sign_state() {
		return sky_sign_state;
	}
	public void setSky_sign_state(String sky_sign_state) {
		this.sky_sign_state = sky_sign_state;
	}
	public String getNotify_type() {
		return notify_type;
	}
	public void setNotify_type(String notify_type) {
		this.notify_type = notify_type;
	}
	

	public String getIs_rural() {
		return is_rural;
	}

	public void setIs_rural(String is_rural) {
		this.is_rural = is_rural;
	}

	public CorporateProjectVo getPol_policy_corporate_project() {
		return pol_policy_corporate_project;
	}

	/**
	 * Stores the reference as given, so later changes made through that object are visible here.
	 */
	public void setPol_policy_corporate_project(CorporateProjectVo pol_policy_corporate_project) {
		this.pol_policy_corporate_project = pol_policy_corporate_project;
	}

	public String getVillageid() {
		return villageid;
	}

	public void setVillageid(String villageid) {
		this.villageid = villageid;
	}
	public String getWj_id() {
		return wj_id;
	}
	public void setWj_id(String wj_id) {
		this.wj_id = wj_id;
	}
	public String getIs_secrecy() {
		return is_secrecy;
	}
	public void setIs_secrecy(String is_secrecy) {
		this.is_secrecy = is_secrecy;
	}
	public String getIs_collaborator() {
		return is_collaborator;
	}
	public void setIs_collaborator(String is_collaborator) {
		this.is_collaborator = is_collaborator;
	}
	public String getOrder_uuid() {
		return order_uuid;
	}
	public void setOrder_uuid(String order_uuid) {
		this.order_uuid = order_uuid;
	}
	
	public String getCopy_policy_flag() {
		return copy_policy_flag;
	}
	public void setCopy_policy_flag(String copy_policy_flag) {
		this.copy_policy_flag = copy_policy_flag;
	}
	public String getFromScene() {
		return fromScene;
	}
	public void setFromScene(String fromScene) {
		this.fromScene = fromScene;
	}
	public String getPolicy_from_source() {
		return policy_from_source;
	}
	public void setPolicy_from_source(String policy_from_source) {
		this.policy_from_source = policy_from_source;
	}
	public String getMocrm_customer_id() {
		return mocrm_customer_id;
	}
	public void setMocrm_customer_id(String mocrm_customer_id) {
		this.mocrm_customer_id = mocrm_customer_id;
	}
	public String getIs_employee_prove_image() {
		return is_employee_prove_image;
	}
	public void setIs_employee_prove_image(String is_employee_prove_image) {
		this.is_employee_prove_image = is_employee_prove_image;
	}
	public String getBaby_uuid() {
		return baby_uuid;
	}
	public void setBaby_uuid(String baby_uuid) {
		this.baby_uuid = baby_uuid;
	}
    
}
