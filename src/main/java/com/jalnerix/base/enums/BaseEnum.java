/*
 * Holds shared constants: a list of file suffixes, plus nested enums that each pair a short string
 * code with a description. Callers read a constant's code through getType and its label through
 * getDesc. ComponentCategory and JsonContentEnum can also map a code back to its description by
 * scanning their constants in declaration order. Codes are unique only within one enum, and
 * OptType uses "0" for two different constants.
 */
package com.jalnerix.base.enums;

import java.util.Arrays;
import java.util.List;

public class BaseEnum {

	/**
	 * 以text/plain上传到OBS的文件后缀：浏览器会执行或渲染的类型
	 */
	public static final List<String> FILE_TYPE_LIST = Arrays.asList("html", "htm", "xhtml", "svg", "xml", "js",
			"HTML", "HTM", "XHTML", "SVG", "XML", "JS");

	public static enum DataFlag{//数据状态
		USABLE("1", "有效"),
		UNUSABLE("0", "失效");

		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		public String getDesc() {
			return desc;
		}
		private DataFlag(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
	}

	public static enum ISMAINRISK{//险种类型
		M("M", "主险");

		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		public String getDesc() {
			return desc;
		}
		private ISMAINRISK(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
	}

	public static enum OptType{//操作类型
		ADD("ADD", "新增"),
		MODIFY("MODIFY","修改"),
		DELETE("DELETE","删除"),
		CHANGE("CHANGE","修改列名"),
		ADD_INDEX("ADD_INDEX", "新增索引"),
		DEL_INDEX("DEL_INDEX", "删除索引"),
		FORM_GROUP_ID_0("0", "无表单组默认值为0"),//无表单组默认值为0
		DATA_FLAG_0("0","失效"),
		DATA_FLAG_1("1","有效");
	
		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		/**
		 * The setters change the enum constant itself, so every user of that constant sees the new
		 * value for the rest of the run.
		 */
		public void setType(String type) {
			this.type = type;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		private OptType(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
	}
	
	
	public static enum ComponentCategory{//组件种类
		BASIC("1","基础组件"),
		ENHANCE("2","增强组件"),
		LAYOUT("3","布局组件"),
		CUSTOM("4","自定义业务组件");
		
		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		private ComponentCategory(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
		
		/**
		 * Returns the description of the first constant whose code equals type exactly, so "2"
		 * gives ENHANCE's description. An unknown code or null returns null.
		 */
		public static String getDescByCode(String type){
			for(ComponentCategory c : ComponentCategory.values()){
				if(c.getType().equals(type)){
					return c.desc;
				}
			}
			return null;
		}
	}
	
	public static enum JsonContentEnum{//组件内的JSON content
		CONTENT("content", "组件列表"),
		MAXLENGTH("maxlength", "字段长度"),
		COLUMN_NAME("columnName", "数据库字段名称"), 
		LABEL("label", "组件名称"), 
		TITLE("title", "组件自定义的名称"), 
		COMPONENT_TYPE("component_type", "组件类型"),
		ATTR_ID("attr_id", "属性id"), 
		DEFAULT_VALUE("defaultValue", "组件默认值"), 
		REQUIRED("required", "组件是否必填"),
		COLUMNS("columns", "组件列"),
		KEY("key", "组件和表单key"),
		INDEX_STATUS("indexStatus", "是否为索引字段"),
		RICH_TEXT("rich_text", "富文本类型"),
		INTERFACEURL("interfaceUrl", "富文本变量获取接口地址");   
		
		private String type;
		private String desc;
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		private JsonContentEnum(String type, String desc) {
			this.type = type;
			this.desc = desc;
		}
		
		/**
		 * This uses the same scan as ComponentCategory: "label" gives LABEL's description, while
		 * "Label" matches nothing and returns null.
		 */
		public static String getDescByCode(String type){
			for(JsonContentEnum c : JsonContentEnum.values()){
				if(c.getType().equals(type)){
					return c.desc;
				}
			}
			return null;
		}
	}
	
	
	
}
