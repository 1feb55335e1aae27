/*
 * Maps one fm_table row, a form with its JSON, md5, names, type, group, application and tenant, to
 * a chainable model object. Each setter stores its value and records the matching Field as a
 * changed column in the instance's Where, so values assigned directly to fields are not tracked.
 * checkValue bounds every string column except formJson by length, requires formId, and reports
 * failures through a Return. The static Field constants tie property names to column names for the
 * setters, select and ordering.
 */
package com.jalnerix.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * 表单表(FM_TABLE)
 */
@Table(name = "fm_table")
@SuppressWarnings("all")
public class FmTable extends AbsModel {	

    public FmTable() {
		super();
    }

    //*@param appendWhere 是否新建where对象
    public FmTable(boolean appendWhere) {
        // appendWhere is forwarded to AbsModel; the where and groupby fields below are still
        // created by their initializers in either case.
        super(appendWhere);
    }

    /**
     * Limits are 100 for appId, formGroupId, formId, formMean and tenantId, 255 for formMd5, 64
     * for formName, and 4 for formType and showOrder; each uses a strict > on the trimStr result,
     * so a value exactly at the limit passes.
     */
    public Return checkValue() {
        Return ret = new Return();
	
		String appId = StrUtils.trimStr(this.appId);
		if (appId.length() > 100) {
			ret.setFailMsg("[应用ID]不能超过[100]位，实际为[" + appId.length()
					+ "]位");
		}
	
		String formGroupId = StrUtils.trimStr(this.formGroupId);
		if (formGroupId.length() > 100) {
			ret.setFailMsg("[表单组ID]不能超过[100]位，实际为[" + formGroupId.length()
					+ "]位");
		}
	
		String formId = StrUtils.trimStr(this.formId);
		if (formId.length() > 100) {
			ret.setFailMsg("[表单ID]不能超过[100]位，实际为[" + formId.length()
					+ "]位");
		}
		// Presence is tested on the raw formId rather than the trimmed copy used for the length
		// check.
		if (StrUtils.isNull(this.formId)) {
			ret.setFailMsg("[表单ID]不能为空");
		}
	
		String formMd5 = StrUtils.trimStr(this.formMd5);
		if (formMd5.length() > 255) {
			ret.setFailMsg("[]不能超过[255]位，实际为[" + formMd5.length()
					+ "]位");
		}
	
		String formMean = StrUtils.trimStr(this.formMean);
		if (formMean.length() > 100) {
			ret.setFailMsg("[表单中文名]不能超过[100]位，实际为[" + formMean.length()
					+ "]位");
		}
	
		String formName = StrUtils.trimStr(this.formName);
		if (formName.length() > 64) {
			ret.setFailMsg("[表单表名]不能超过[64]位，实际为[" + formName.length()
					+ "]位");
		}
	
		// formType holds a code per the field's own comment (0 ordinary form, 1 process form), but
		// only its length is checked: "10000" is 5 characters and fails, while any 4-character
		// string, numeric or not, passes.
		String formType = StrUtils.trimStr(this.formType);
		if (formType.length() > 4) {
			ret.setFailMsg("[表单类型（0：普通表单，1 流程表单）]不能超过[4]位，实际为[" + formType.length()
					+ "]位");
		}
	
		String showOrder = StrUtils.trimStr(this.showOrder);
		if (showOrder.length() > 4) {
			ret.setFailMsg("[排序]不能超过[4]位，实际为[" + showOrder.length()
					+ "]位");
		}
	
		String tenantId = StrUtils.trimStr(this.tenantId);
		if (tenantId.length() > 100) {
			ret.setFailMsg("[租户ID]不能超过[100]位，实际为[" + tenantId.length()
					+ "]位");
		}
        return ret;
    }
    /**     
    * 应用ID
    */ 
    @Column(name="app_id")
    @JsonProperty("app_id")
	private String appId;							
    /**     
    * 表单组ID
    */ 
    @Column(name="form_group_id")
    @JsonProperty("form_group_id")
	private String formGroupId;							
    /**     
    * 表单ID
    */ 
    @Column(name="form_id")
    @JsonProperty("form_id")
	private String formId;							
    /**     
    * 表单json
    */ 
    @Column(name="form_json")
    @JsonProperty("form_json")
	private String formJson;							
    /**     
    * 表单md5
    */ 
    @Column(name="form_md5")
    @JsonProperty("form_md5")
	private String formMd5;							
    /**     
    * 表单中文名
    */ 
    @Column(name="form_mean")
    @JsonProperty("form_mean")
	private String formMean;							
    /**     
    * 表单表名
    */ 
    @Column(name="form_name")
    @JsonProperty("form_name")
	private String formName;							
    /**     
    * 表单类型（0：普通表单，1 流程表单）
    */ 
    @Column(name="form_type")
    @JsonProperty("form_type")
	private String formType;							
    /**     
    * 排序
    */ 
    @Column(name="show_order")
    @JsonProperty("show_order")
	private String showOrder;							
    /**     
    * 租户ID
    */ 
    @Column(name="tenant_id")
    @JsonProperty("tenant_id")
	private String tenantId;							

    public FmTable setAppId(String appId) {
       this.appId = appId;
       this.where().setChangeColumn(APP_ID);
       return this;
    }

    public String getAppId() {
        return appId;
    }

    public FmTable setFormGroupId(String formGroupId) {
       this.formGroupId = formGroupId;
       this.where().setChangeColumn(FORM_GROUP_ID);
       return this;
    }

    public String getFormGroupId() {
        return formGroupId;
    }

    public FmTable setFormId(String formId) {
       this.formId = formId;
       // FORM_ID is recorded as changed on every call, even when the new value equals the old one,
       // because the setter does not compare them.
       this.where().setChangeColumn(FORM_ID);
       return this;
    }

    public String getFormId() {
        return formId;
    }

    public FmTable setFormJson(String formJson) {
       this.formJson = formJson;
       this.where().setChangeColumn(FORM_JSON);
       return this;
    }

    public String getFormJson() {
        return formJson;
    }

    public FmTable setFormMd5(String formMd5) {
       this.formMd5 = formMd5;
       this.where().setChangeColumn(FORM_MD5);
       return this;
    }

    public String getFormMd5() {
        return formMd5;
    }

    public FmTable setFormMean(String formMean) {
       this.formMean = formMean;
       this.where().setChangeColumn(FORM_MEAN);
       return this;
    }

    public String getFormMean() {
        return formMean;
    }

    public FmTable setFormName(String formName) {
       this.formName = formName;
       this.where().setChangeColumn(FORM_NAME);
       return this;
    }

    public String getFormName() {
        return formName;
    }

    public FmTable setFormType(String formType) {
       this.formType = formType;
       this.where().setChangeColumn(FORM_TYPE);
       return this;
    }

    public String getFormType() {
        return formType;
    }

    public FmTable setShowOrder(String showOrder) {
       this.showOrder = showOrder;
       this.where().setChangeColumn(SHOW_ORDER);
       return this;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public FmTable setTenantId(String tenantId) {
       this.tenantId = tenantId;
       this.where().setChangeColumn(TENANT_ID);
       return this;
    }

    public String getTenantId() {
        return tenantId;
    }



    /**
     * Narrows the return type to FmTable so chained builder calls keep the concrete type;
     * super.select does the work.
     */
    @Override
    @JsonIgnore
    public FmTable select(Field... fields) {
        super.select(fields);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<FmTable> where = Where.getInstance(this);

    @JsonIgnore
    public Where<FmTable> where() {
        return where;
    }


    /**
     * Group-by helper bound to this instance, hidden from mapping and JSON in the same way as
     * where.
     */
    @Transient
    @JsonIgnore
    private GroupBy<FmTable> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<FmTable> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public FmTable setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Static shortcut equivalent to new FmTable(), convenient at the start of a setter chain.
     */
    @JsonIgnore
    static public FmTable n() {
        return new FmTable();
    }

    @Transient
    static public final Field APP_ID = new Field("appId", "app_id");
    @Transient
    static public final Field FORM_GROUP_ID = new Field("formGroupId", "form_group_id");
    @Transient
    static public final Field FORM_ID = new Field("formId", "form_id");
    @Transient
    static public final Field FORM_JSON = new Field("formJson", "form_json");
    @Transient
    static public final Field FORM_MD5 = new Field("formMd5", "form_md5");
    @Transient
    static public final Field FORM_MEAN = new Field("formMean", "form_mean");
    @Transient
    static public final Field FORM_NAME = new Field("formName", "form_name");
    @Transient
    static public final Field FORM_TYPE = new Field("formType", "form_type");
    @Transient
    static public final Field SHOW_ORDER = new Field("showOrder", "show_order");
    @Transient
    static public final Field TENANT_ID = new Field("tenantId", "tenant_id");
}
