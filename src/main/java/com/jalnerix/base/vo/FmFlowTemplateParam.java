/*
 * Carries a flow template request's parameters as plain strings, which Jackson binds from
 * snake_case JSON keys. Lombok's @Data supplies getters, equals, hashCode and toString. The
 * hand-written setters take the place of the ones Lombok would otherwise generate.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class FmFlowTemplateParam {
	@JsonProperty("relate_fk")
	private String relateFk;
	@JsonProperty("flow_uuid")
	private String flowUuid;
	@JsonProperty("product_flow_uuid")
	private String productFlowUuid;
	@JsonProperty("node_no")
	private String nodeNo;
	@JsonProperty("add_batch")
	private String addBatch;
	@JsonProperty("template_id")
	private String templateId;
	@JsonProperty("old_add_batch")
	private String oldAddBatch;
	/**
	 * The explicit no-argument constructor lets Jackson create an empty instance before it calls
	 * the setters.
	 */
	public  FmFlowTemplateParam(){};
	/**
	 * Each setter repeats its field's JSON name, so deserialization stays bound to the snake_case
	 * key.
	 */
	@JsonProperty("relate_fk")
	public void setRelateFk(String relateFk) {
		this.relateFk = relateFk;
	}
	@JsonProperty("flow_uuid")
	public void setFlowUuid(String flowUuid) {
		this.flowUuid = flowUuid;
	}
	@JsonProperty("product_flow_uuid")
	public void setProductFlowUuid(String productFlowUuid) {
		this.productFlowUuid = productFlowUuid;
	}
	@JsonProperty("node_no")
	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}
	@JsonProperty("add_batch")
	public void setAddBatch(String addBatch) {
		this.addBatch = addBatch;
	}
	@JsonProperty("template_id")
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	@JsonProperty("old_add_batch")
	public void setOldAddBatch(String oldAddBatch) {
		this.oldAddBatch = oldAddBatch;
	}
}
