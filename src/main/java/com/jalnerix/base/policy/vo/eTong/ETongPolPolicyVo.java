/*
 * Carries one policy record between Java code and JSON with snake_case keys, each field bound to
 * its key by @JsonProperty so the Java names need not match the wire format. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and Jackson fills and reads the fields
 * through those accessors. Most flags and codes are plain strings, so their values are not checked
 * here. Only the dates, the integer ratio and the nested corporate project object get typed
 * conversion.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * The generated equals and hashCode cover every field, including the raw list and the nested
 * corporate project object, so two instances are equal only when all of these match.
 */
@Data
public class ETongPolPolicyVo {
	
	/**
	 * This is a raw List, so Jackson has no element type for it: JSON objects in the array come
	 * back as maps, and scalars come back as their default Java types rather than as any policy
	 * class.
	 */
	@JsonProperty("pol_policy_assist")
	private List polPolicyAssist;
	
	/**
	 * Kept as a String like the other flags, so a missing key leaves null, and a JSON scalar such
	 * as true is stored as its text form.
	 */
	@JsonProperty("is_pension_exclusive")
	private String isPensionExclusive;
	
	@JsonProperty("is_multi_main_risk")
	private String isMultiMainRisk;
	@JsonProperty("is_holder_in_insured_company")
	private String isHolderInInsuredCompany;
	
	@JsonProperty("employee_name")
	private String employeeName;

	@JsonProperty("double_record")
	private String doubleRecord;
	/**
	 * This is an Integer rather than an int, so an absent or null kpi_ratio stays null instead of
	 * becoming zero.
	 */
	@JsonProperty("kpi_ratio")
	private Integer kpiRatio;
	@JsonProperty("insure_source")
	private String insureSource;
	//原保单编号
	@JsonProperty("original_contract_code")
	private String originalContractCode;
	@JsonProperty("is_proposer_spouse")
	private String isProposerSpouse;
	/**
	 * No timezone is given with the pattern, so Jackson reads and writes this time in its default
	 * zone, which is UTC unless the ObjectMapper sets another. The text must match both the date
	 * and the time parts, so a date-only value does not parse.
	 */
	@JsonProperty("policy_create_time")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date policyCreateTime;
	@JsonProperty("delivery_mode")
	private String deliveryMode;
	@JsonProperty("is_connected_project_code")
	private String isConnectedProjectCode;
	@JsonProperty("insure_mode")
	private String insureMode;
	// 通知人类型
	@JsonProperty("notify_type")
	private String notifyType;
	@JsonProperty("is_show_licence_code")
	private String isShowLicenceCode;
	/**
	 * 代理人职级
	 */
	@JsonProperty("agent_level")
	private String agentLevel;
	/**
	 * 承保该保单的服务经理团队类型
	 */
	@JsonProperty("service_manage_team_type")
	private String serviceManageTeamType;
	/**
	 * 联办机构名称
	 */
	@JsonProperty("join_service_name")
	private String joinServiceName;
	/**
	 * 是否为富农保单
	 */
	@JsonProperty("is_rural")
	private String isRural;
	@JsonProperty("premium_divide")
	private String premiumDivide;
	// 原保单保单号
	@JsonProperty("former_policy_code")
	private String formerPolicyCode;
	/**
	 * 预约类型
	 */
	@JsonProperty("bespoketype")
	private String bespoketype;
	/**
	 * 保单的录入来源
	 */
	@JsonProperty("policy_input_type")
	private String policyInputType;
    /**
     * 原保单编号
     */
    @JsonProperty("original_insurance_code")
    private String originalInsuranceCode;
    /**
     * 是否为银行代理
     */
    @JsonProperty("is_bancassurance")
    private String isBancassurance;
	/**
	 * 续保申请类型
	 */
	@JsonProperty("switch_apply_type")
	private String switchApplyType;
    /**
     * 代理人代码
     */
    @JsonProperty("agent_code")
    private String agentCode;
	/**
	 * 村组织代码
	 */
	@JsonProperty("villageid")
	private String villageid;
	
	/**
	 * 被拒保原因
	 */
	@JsonProperty("reject_proposer_reason")
	private String rejectProposerReason;
    /**
     * 是否为养老保单
     */
    @JsonProperty("is_pension_policy")
    private String isPensionPolicy;
	/**
	 * 该保单服务经理名称
	 */
	@JsonProperty("service_manage_name")
	private String serviceManageName;
	/**
	 * 被保人数量
	 */
	@JsonProperty("insured_num")
	private String insuredNum;
	// 续保申请
	@JsonProperty("switch_apply")
	private String switchApply;
	// 案件编号
	@JsonProperty("case_uuid")
	private String caseUuid;
	// 承保该保单的服务经理团队代码
	@JsonProperty("service_manage_team_code")
	private String serviceManageTeamCode;
    // 保单被打回图片是否已上传
    @JsonProperty("image_up_state")
    private String imageUpState;
    
	// 联办类型
	@JsonProperty("is_union_type")
	private String isUnionType;
	// 是否需要录音录像
	@JsonProperty("need_audio_video")
	private String needAudioVideo;
	/**
	 * 预约日期
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonProperty("bespokedate")
	private Date bespokedate;
	
	// 存放该保单的服务经理id
	@JsonProperty("service_manage_code")
	private String serviceManageCode;

	/**
	 * 申请日期
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonProperty("apply_date")
	private Date applyDate;


	/**
	 * This is a raw string like the other type codes, so any value in the JSON is taken unchanged,
	 * and nothing here ties it to insure_mode or insure_source.
	 */
	@JsonProperty("insure_type")
	private String insureType;
	
	// 投保人类型
	@JsonProperty("policy_insured_type")
	private String policyInsuredType;

	// 联办机构代码
	@JsonProperty("join_service_code")
	private String joinServiceCode;

	/**
	 * 是否代理人销售归属
	 */
	@JsonProperty("agency_hand")
	private String agencyHand;
	
	// 是否存在代理人与投保人亲属关系
	@JsonProperty("is_agent_relative_dr")
	private String isAgentRelativeDr;

	// 是否为保密保单
	@JsonProperty("is_secrecy")
	private String isSecrecy;

	/**
	 * This holds another policy's uuid as text. It is a separate key from original_contract_code
	 * and former_policy_code, and this class keeps no link between them.
	 */
	@JsonProperty("origin_policy_uuid")
	private String originPolicyUuid;

	//投保单号
	@JsonProperty("propose_no")
	private String proposeNo;
	//代理人转换
	@JsonProperty("change_agent_code")
	private String changeAgentCode;
	//撤销的保单编号
	@JsonProperty("revoke_policy_code")
	private String revokePolicyCode;
	//合作模式
	@JsonProperty("cooperativity_model")
	private String cooperativityModel;
	//是否来自第三方合作伙伴
	@JsonProperty("is_collaborator")
	private String isCollaborator;
	//推荐维修点代码
	@JsonProperty("recommend_repair_code")
	private String recommendRepairCode;
	//4S店名称
	@JsonProperty("shop_name_4s")
	private String shopName4s;
	/**
	 * 集团保单对象
	 */
	@JsonProperty("pol_policy_corporate_project")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private ETongPolPolicyCorporateProjectVo  polPolicyCorporateProject;
    /**
	 * 数据来源
	 */
	@JsonProperty("data_source")
	private String dataSource;
	/**
	 * 代理人类别
	 */
	@JsonProperty("agent_cate")
	private String agentCate;
	//外部代理人代码
	@JsonProperty("outeragent_code")
	private String outeragentCode;
	
	// 投保人类型和被保人类型
	@JsonProperty("insured_type_1")
	private String insuredType1;
	
	/**
	 * The comment above insured_type_1 covers this pair. The two are independent strings, and no
	 * rule here relates one to the other.
	 */
	@JsonProperty("insured_type_2")
	private String insuredType2;
	
	//是否签订和谐健康保单
	@JsonProperty("harmony_health_flag")
	private String harmonyHealthFlag;
	/**
	 * @description 是否在职证明上传
	 */
	@JsonProperty("is_employee_prove_image")
	private String isEmployeeProveImage;


	/**
	 * @description mocrm客户Id
	 */
	@JsonProperty("mocrm_customer_id")
	private String mocrmCustomerId;

	/**
	 * 保单来源
	 */
	@JsonProperty("policy_from_source")
	private String policyFromSource;


	//是否万能险
	@JsonProperty("is_universal_insurance")
	private String isUniversalInsurance;

	/**
	 * 是否是内部同事保单
	 */
	@JsonProperty("is_internal_push")
	private String isInternalPush;

	/**
	 * 是否是内部同事或者离职同事保单
	 */
	@JsonProperty("is_internal_policy")
	private String isInternalPolicy;
}
