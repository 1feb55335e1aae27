/*
 * Maps each related entity to the names used to join to it: the key column from getRelateField and
 * the table from getRelateTab. The constants have lowercase names, so lookups through valueOf need
 * that exact spelling, for example "flowLink".
 */
package com.jalnerix.base.enums;

public enum RelateEnum {
	
	/*
	 * 关联查询用的关联字段与关联表
	 */
	template("template_id","fm_template"),
	attr("attr_id","fm_template_attributes"),
	paper("paper_uuid","qsn_paper"),
	issue("issue_uuid","wt_issue"),
	material("material_id","scgl_material"),
	flow("flow_uuid", "fm_flow"),
	node("node_no", "fm_node"),
	router("router_uuid", "fm_router"),
	component("component_id", "component"),
	qsn("qsn_uuid", "qsn_questions"),
	blank("blank_uuid", "qsn_question_blanks"),
	flowLink("product_flow_link_uuid", "fm_product_flow_link"),
	option("option_uuid","qsn_question_options");
		
	private String relateField;
	private String relateTab;
	public String getRelateField() {
		return relateField;
	}
	/**
	 * Both setters change the shared constant, so every caller that reads it afterwards sees the
	 * change.
	 */
	public void setRelateField(String relateField) {
		this.relateField = relateField;
	}
	public String getRelateTab() {
		return relateTab;
	}
	public void setRelateTab(String relateTab) {
		this.relateTab = relateTab;
	}
	
	private RelateEnum(String relateField, String relateTab) {
		this.relateField = relateField;
		this.relateTab = relateTab;
	}
}
