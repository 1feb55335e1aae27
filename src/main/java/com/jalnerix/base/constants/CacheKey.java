package com.jalnerix.base.constants;

/**
 * 缓存键
 */
public class CacheKey {  
	
	/**
	 * 缓存所有的用户信息（key：userid）
	 */
	public static final String USER_INFO = "USER_INFO_";
	
	/**
	 * 缓存用戶到token映射（key：userid）
	 */
	public static final String USER_TO_TOKEN = "USER_TO_TOKEN_";
	
	/**
	 * 缓存token到userid映射（key：token）
	 */
	public static final String TOKEN_TO_USER = "TOKEN_TO_USER_";
	
	/**
	 * 缓存某用戶的某菜单下的操作权限（key：userid+menucode）
	 */
	public static final String USER_LIMIT = "USER_LIMIT_";
	
	/**
	 * 资源类型
	 */
	public static final String RESOURCE_TYPE = "RESOURCE_TYPE_";
	
}
