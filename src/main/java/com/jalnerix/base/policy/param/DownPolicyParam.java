package com.jalnerix.base.policy.param;

import com.jalnerix.base.policy.vo.ProToPolicyVo;

import lombok.Data;

/**
 * 
 * @Description [保单下载参数类]
 */
@Data
public class DownPolicyParam{
	
	private String policy_uuid;  /*保单编码*/
	
	private String is_ETong;  /*是否引用原保险卡号*/
	
	private String pk_uuid; /*保单序列化存下*/

	private String funcID; /*客户端功能码*/
	
	private String is_proposal;  /*是否暂存*/
	
	/**
	 * The only non-String field here; Lombok's equals and hashCode compare it through
	 * ProToPolicyVo's own equals.
	 */
	private ProToPolicyVo current_policy; /*当前保单信息*/
	
	private String token;   /*客户端消息识别(一致返回)*/
	
	private String user_code; /*用户编码*/
	
	private String deployed_env; /*部署环境*/	
}
