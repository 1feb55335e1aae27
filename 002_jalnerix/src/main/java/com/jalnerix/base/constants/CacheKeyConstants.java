/*
 * Holds string constants used as cache key names, grouped by feature area. Values ending in an
 * underscore, such as component_type_options_ and template_, are shaped as prefixes, while the
 * rest are complete names.
 */
package com.jalnerix.base.constants;

public class CacheKeyConstants {

     
	/**
	 * 拆件管理起主要作用的缓存方法
	 */
	//所有拆件和拆件属性的key
	public static final String ALL_COMPONENT_AND_ATTRIBUTE = "all_component_and_attribute";
	//所有的拆件
	public static final String ALL_COMPONENT = "all_component";
	//自定义拆件
	public static final String ALL_CUSTOMIZED_COMPONENT = "all_customized_component";
	//拆件类型下拉选项
	public static final String COMPONENT_TYPE_OPTIONS = "component_type_options_";
	
	/**
	 * Hyphenated instead of underscore-separated, so this value does not follow the naming pattern
	 * of the other values.
	 */
	public static final String CLOUD_FORM_BASE_SERVER = "cloud-form-base-server";
	
	/**
	 * 表单管理起主要作用的缓存方法
	 */
	//属性类型和数据库列类型匹配的key
	public static final String FM_ATTRIBUTES_TYPE_DB_TYPE = "fm_attributes_type_db_type";
	//所有表单和表单属性的key
	public static final String FM_ATTRIBUTES_LIST_ALL = "fm_attributes_list_all";
	
	/**
	 * 模板配置相关的缓存
	 */
	
	//某模板的所有数据
	public static final String TEMPLATE_ATTRIBUTES_LIST_ALL = "template_attributes_list_all_";
	//导出数据
	public static final String TEMPLATE_EXPORT = "template_export_";
	public static final String TEMPLATE = "template_";
	public static final String TEMPLATE_LIMIT = "template_limit";
	
	//问卷集合
	public static final String COLL_LIST = "coll_list"; 
}
