package com.jalnerix.base.policy.param;

import lombok.Data;

/**
 * 
 * @Description [再次投保请求类]
 */

@Data
public class AgainPolicyParam {
	
	private String policy_uuid;  /*保单编码*/
	
	/**
	 * A String, not a boolean, so Lombok keeps the is prefix in getIs_ETong and setIs_ETong.
	 */
	private String is_ETong;  /*是否引用原保险卡号*/
	
	private String pk_uuid; /*新保单编码*/

	private String funcID; /*客户端功能码*/
	
	private String is_proposal;  /*是否暂存*/			
	
	private String token;   /*客户端消息识别(一致返回)*/
	
	private String user_code; /*用户编码*/
	
	private String deployed_env; /*部署环境*/	
}
