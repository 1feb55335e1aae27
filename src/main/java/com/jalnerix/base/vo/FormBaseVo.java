/*
 * Holds one form configuration record: form type, owning app and group ids, config id, form JSON,
 * Chinese meaning, generated table name, display order, tenant id and workflow. Each field is
 * bound to a snake_case column through @Column and, through the matching @JsonProperty on field
 * and setter, to the same snake_case JSON key, except workflowNo, whose JSON key stays camelCase.
 * Every value, display order included, is kept as a String.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

/**
 * <p>
 * Title:FormBaseVo
 * </p>
 * <p>
 * Description: 表格配置表
 * </p>
 */
public class FormBaseVo extends AbsModel {

    /**
     * Returns null rather than building a Where from any field below, so the result is the same
     * for every instance whatever values are set.
     */
    @Override
    public <T extends AbsModel> Where<T> where() {
        return null;
    }

    /**
     * Likewise returns null for every instance, with no GroupBy derived from the fields.
     */
    @Override
    public <T extends AbsModel> GroupBy<T> groupBy() {
        return null;
    }

    // 表单类型
    @javax.persistence.Column(name = "form_type")
    @JsonProperty("form_type")
    private String formType;

    // 表单对应的业务表所在App的ID
    @javax.persistence.Column(name = "app_id")
    @JsonProperty("app_id")
    private String appId;

    // 表单分组ID
    @javax.persistence.Column(name = "form_group_id")
    @JsonProperty("form_group_id")
    private String formGroupId;

    // 表单config中的id
    @javax.persistence.Column(name = "form_id")
    @JsonProperty("form_id")
    private String formId;

    // 表单的数据JSON
    @javax.persistence.Column(name = "form_json")
    @JsonProperty("form_json")
    private String formJson;

    // 表单的中文意思
    @javax.persistence.Column(name = "form_mean")
    @JsonProperty("form_mean")
    private String formMean;

    // 表单实际生成的表名
    @javax.persistence.Column(name = "form_name")
    @JsonProperty("form_name")
    private String formName;

    // 表单的显示顺序
    @javax.persistence.Column(name = "show_order")
    @JsonProperty("show_order")
    private String showOrder;

    // 租户ID
    @javax.persistence.Column(name = "tenant_id")
    @JsonProperty("tenant_id")
    private String tenantId;
    
    // 所属工作流
    @javax.persistence.Column(name = "workflow_no")
    @JsonProperty("workflowNo")
    private String workflowNo;
    /**
     * Getters carry no annotation of their own; Jackson joins them with the annotated field of the
     * same property, so serialised output uses the same keys as input, e.g. formType is written as
     * form_type.
     */
    public String getFormType() {
        return formType;
    }

    public String getAppId() {
        return appId;
    }

    public String getFormGroupId() {
        return formGroupId;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormJson() {
        return formJson;
    }

    public String getFormMean() {
        return formMean;
    }

    public String getFormName() {
        return formName;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getWorkflowNo() {
		return workflowNo;
	}

	@JsonProperty("form_type")
    public void setFormType(String formType) {
        this.formType = formType;
    }

    @JsonProperty("app_id")
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @JsonProperty("form_group_id")
    public void setFormGroupId(String formGroupId) {
        this.formGroupId = formGroupId;
    }

    @JsonProperty("form_id")
    public void setFormId(String formId) {
        this.formId = formId;
    }

    @JsonProperty("form_json")
    public void setFormJson(String formJson) {
        this.formJson = formJson;
    }

    @JsonProperty("form_mean")
    public void setFormMean(String formMean) {
        this.formMean = formMean;
    }

    @JsonProperty("form_name")
    public void setFormName(String formName) {
        this.formName = formName;
    }

    @JsonProperty("show_order")
    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    @JsonProperty("tenant_id")
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * The JSON key is workflowNo, not workflow_no, although the column is workflow_no, so payloads
     * must use the camelCase spelling for this one field.
     */
    @JsonProperty("workflowNo")
    public void setWorkflowNo(String workflowNo) {
		this.workflowNo = workflowNo;
	}
}
