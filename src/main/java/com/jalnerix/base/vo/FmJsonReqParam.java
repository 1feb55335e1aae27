/*
 * Holds the request parameters for loading form JSON, including an attribute list and
 * questionnaire paper options, which Jackson binds. Fields marked @JsonProperty read snake_case
 * keys such as template_id, while flag, componentType, pkUuid and attrList use their Java names.
 * Lombok's @Data adds the getters and the remaining generated members.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class FmJsonReqParam{
	
	@JsonProperty("template_id")
	private String templateId;
	private String flag;
	private String componentType;	
	private String pkUuid;
	@JsonProperty("instance_id")
	private String instanceId;
	@JsonProperty("authLimit")
	private String authLimit;
	
	private List<FmAttrVo> attrList;
	@JsonProperty("paper_uuid")
	private String paperUuid;
	@JsonProperty("is_package_qsn")
	private String isPackageQsn;
	/**
	 * Jackson needs this no-argument constructor to build the object before it applies the
	 * setters.
	 */
	public  FmJsonReqParam(){};
	@JsonProperty("template_id")
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}
	public void setPkUuid(String pkUuid) {
		this.pkUuid = pkUuid;
	}
	@JsonProperty("instance_id")
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public void setAttrList(List<FmAttrVo> attrList) {
		this.attrList = attrList;
	}
	@JsonProperty("paper_uuid")
	public void setPaperUuid(String paperUuid) {
		this.paperUuid = paperUuid;
	}
	@JsonProperty("is_package_qsn")
	public void setIsPackageQsn(String isPackageQsn) {
		this.isPackageQsn = isPackageQsn;
	}
	
	/**
	 * authLimit keeps its camelCase name, so the annotation here gives the same key the field
	 * would use anyway.
	 */
	@JsonProperty("authLimit")
	public void setAuthLimit(String authLimit) {
		this.authLimit = authLimit;
	}
}
