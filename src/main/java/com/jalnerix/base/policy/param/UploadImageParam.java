package com.jalnerix.base.policy.param;

import lombok.Data;

/**
 * 
 * @Description [上传照片请求参数类]
 */
@Data
public class UploadImageParam {

	private String token;  /*客户端消息识别码*/
	
	/**
	 * Lombok derives accessor names from these fields as written, e.g. getUser_code.
	 */
	private String user_code;  /*用户编码*/
	
	private String deployed_env;  /*部署环境*/
	
	private String policy_uuid;  /*保单编码*/
}
