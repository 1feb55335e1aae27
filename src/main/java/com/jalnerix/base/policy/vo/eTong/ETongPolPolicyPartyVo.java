/*
 * Jackson-mapped data holder for one policy party. It adds snake_case JSON properties to the
 * inherited order-party fields: classification codes, tax-residency details, and nested lists of
 * identity documents, addresses, contacts, images and tax records. Lombok generates the accessors
 * that Jackson uses.
 */
package com.jalnerix.base.policy.vo.eTong;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.policy.model.PolPolicyOrderParty;
import lombok.Data;

import java.util.List;

@Data
@JsonIgnoreProperties({"crt_user","mdf_user","crt_date","mdf_date"})
public class ETongPolPolicyPartyVo extends PolPolicyOrderParty {
	
	@JsonProperty("unify_social_no")  
	private String unifySocialNo;
	
	// The four classification fields keep underscored Java names such as e_cls, while their JSON
	// keys drop the underscore, such as ecls.
	@JsonProperty("ecls")  
	private String e_cls;
	
	@JsonProperty("hcls")  
	private String h_cls;
	
	@JsonProperty("lcls")  
	private String l_cls;
	
	@JsonProperty("mcls")  
	private String m_cls;
	
	@JsonProperty("name")  
	private String name;

	@JsonProperty("policy_uuid")  
	private String policyUuid;
	
	@JsonProperty("avg_income")  
	private String avgIncome;
	
	@JsonProperty("is_china_tax")  
	private String isChinaTax;
	
	@JsonProperty("taxpayer_name")  
	private String taxpayerName;
	
	@JsonProperty("tax_birthdate")  
	private String taxBirthdate;
	
	/**
	* 投保人无居民税收身份登记原因 
	*/
	@JsonProperty("no_registeration_reson")  
	private String noRegisterationReson;
	
	/**
	* 其他字符，非空暂不校验
	*/
	@JsonProperty("no_registeration_reson_info")  
	private String noRegisterationResonInfo;
	
	@JsonProperty("customer_no")  
	private String customerNo;
	
	/**
	* 	投保人、被保险人、受益人职业版本
	*此处投保人仅指连带被保人
	* 版本号默认为3，第三版的职业代码。
	*/
	@JsonProperty("job_code_version")  
	private String jobCodeVersion = "3";
	
	/**
	*  1- 不是任何一国（地区）税收居民
	* 2- 是澳大利亚税收居民
	* 3- 是美国税收居民
	* 4- 既是澳大利亚税收居民又是美国税收居民
	* 5- 持有其他国家（地区）税务居民身份证明
	* 6- 单一纳税申报
	*/
	@JsonProperty("affiliated_type")  
	private String affiliatedType;
	
	/**
	* 1-自己 2-代理人
	*/
	@JsonProperty("answer_person")  
	private String answerPerson;
	
	@JsonProperty("region")  
	private String region;
	
	@JsonProperty("bbr_order")  
	private String bbrOrder;
	
	// A JSON array under id maps to this list, one Id per document. If the key is absent the list
	// stays null, since it has no initializer.
	@JsonProperty("id")  
	private List<Id> id; 

	@JsonProperty("address")  
	private List<ETongAddressVo> address; 
	
	// The JSON key is contract, although the elements are contact objects. Renaming the annotation
	// value changes the key this class reads and writes.
	@JsonProperty("contract")  
	private List<ETongContactVo> contract; 
	
	/**
	* 投保人影像 
	*/
	@JsonProperty("pol_policy_image")  
	private List<ETongImageVo> polPolicyImage; 

	/**
	* 投保人税收信息
	*/
	@JsonProperty("pol_policy_tax")  
	private List<ETongPolPolicyTaxVo> polPolicyTax; 
	
	// Nested holder for one identity document. Its dates and order are plain strings, so mapping
	// checks no format or range.
	@Data
	public static class Id{
		
		/**
		* 		证件类别
		*B:存折 C:中华人民共和国居住证 D:外国人永久居留证 E:个人税务登记证 F:临时居民身份证 G:临时户口簿
		* L:大陆居民来往港澳通行证 P:香港永久性居民身份证
		* M:外国人护照 N:户口本 O:其他 T:台胞证  7:台湾居民居住证
		* W:台湾居民身份证   4:立案回执  Y:香港特区内地居民往来通行证
		* 2:执行提醒 3:出国人员登记卡  A:外国人居留证 U:出国留学人员回国证明
		* Q:外国人就业许可证 X:外国人因私护照 J:军人证  Y:军人文职干部证
		* S:武警许可证                   R:离退休证              T:革命伤残军人证
		* V:革命伤残证          Z:见义勇为证         I:残疾证
		* H:退休干部证     1:营业执照注册号     5:准生证             6:退伍证
		* 8:士兵证               9:中国护照等等
		*/
		@JsonProperty("id_type")  
		private String idType; 
		
		@JsonProperty("id_start_date")  
		private String idStartDate; 
		
		@JsonProperty("id_order")  
		private String idOrder; 
		
		@JsonProperty("id_no")  
		private String idNo; 
		
		@JsonProperty("id_end_date")  
		private String idEndDate; 
		
	}
	
}
