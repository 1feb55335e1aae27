/*
 * Two mapping kinds whose codes are the short words table and class rather than the constant
 * names, each paired with a Chinese label.
 */
package com.jalnerix.base.enums;

public enum MappingTypeEnum {
	
	
	/**
	 * 表映射
	 */
	tableMapping("table","表映射"),
	
	
	/**
	 * 类映射
	 */
	classMapping("class","类映射");
	
	
	
	private String code;
	
	private String name;
	
	public String getCode() {
		return code;
	}
	
	

	public String getName() {
		return name;
	}
	
	MappingTypeEnum(String code,String name){
		this.code = code;
		this.name = name;
	}
	
	MappingTypeEnum(){
	}
	
}
