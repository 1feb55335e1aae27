/*
 * Lists five configuration kinds; each constant's code is the same text as its name, and its name
 * field holds the Chinese label, both read through the getters.
 */
package com.jalnerix.base.enums;

public enum ConfigTypeEnum {
	

	/**
	 * 属性
	 */
	ATTR("ATTR","属性"),
	
	
	/**
	 * 方法
	 */
	FUNC("FUNC","方法"),
	
	
	/**
	 * 菜单
	 */
	MENU("MENU","菜单"),
	
	
	/**
	 * 常量
	 */
	CONST("CONST","常量"),
	
	
	/**
	 * 映射
	 */
	MAPPING("MAPPING","映射");
	
	
	private String code;
	
	private String name;
	
	public String getCode() {
		return code;
	}
	
	

	public String getName() {
		return name;
	}
	
	ConfigTypeEnum(String code,String name){
		this.code = code;
		this.name = name;
	}
	
	ConfigTypeEnum(){
	}
	
}
