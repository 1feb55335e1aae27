/*
 * Maps one fm_group row (application, form group ID, name, order, tenant) to a chainable model
 * object. Each setter stores its value and records the matching Field as a changed column in the
 * instance's Where, so assignments that bypass the setters go unrecorded. checkValue checks the
 * length of every column, requires formGroupId, and reports failures through one Return.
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
 * 表单组表(FM_GROUP)
 */
@Table(name = "fm_group")
@SuppressWarnings("all")
public class FmGroup extends AbsModel {	

    public FmGroup() {
		super();
    }

    //*@param appendWhere 是否新建where对象
    public FmGroup(boolean appendWhere) {
        // The flag goes to AbsModel unchanged; this class's own where and groupby fields are built
        // by their initializers either way, right after this super call returns.
        super(appendWhere);
    }

    /**
     * Each check measures the StrUtils.trimStr result rather than the raw field and fails only
     * when it is strictly longer than the limit, so a showOrder of "1234" passes while "12345"
     * gives length 5 > 4 and a message reporting [5]. Checks run in field order, and every failing
     * one calls setFailMsg on the same Return.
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
		// The required test uses the raw field, not the trimmed copy measured above.
		if (StrUtils.isNull(this.formGroupId)) {
			ret.setFailMsg("[表单组ID]不能为空");
		}
	
		String formGroupName = StrUtils.trimStr(this.formGroupName);
		if (formGroupName.length() > 64) {
			ret.setFailMsg("[表单组名]不能超过[64]位，实际为[" + formGroupName.length()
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
    * 表单组名
    */ 
    @Column(name="form_group_name")
    @JsonProperty("form_group_name")
	private String formGroupName;							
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

    public FmGroup setAppId(String appId) {
       this.appId = appId;
       // APP_ID must be the Field whose column matches this property; passing a different constant
       // would mark a different column as changed.
       this.where().setChangeColumn(APP_ID);
       return this;
    }

    public String getAppId() {
        return appId;
    }

    public FmGroup setFormGroupId(String formGroupId) {
       this.formGroupId = formGroupId;
       this.where().setChangeColumn(FORM_GROUP_ID);
       return this;
    }

    public String getFormGroupId() {
        return formGroupId;
    }

    public FmGroup setFormGroupName(String formGroupName) {
       this.formGroupName = formGroupName;
       this.where().setChangeColumn(FORM_GROUP_NAME);
       return this;
    }

    public String getFormGroupName() {
        return formGroupName;
    }

    public FmGroup setShowOrder(String showOrder) {
       this.showOrder = showOrder;
       this.where().setChangeColumn(SHOW_ORDER);
       return this;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public FmGroup setTenantId(String tenantId) {
       this.tenantId = tenantId;
       this.where().setChangeColumn(TENANT_ID);
       return this;
    }

    public String getTenantId() {
        return tenantId;
    }



    /**
     * Overridden only to narrow the return type, so chained calls keep returning FmGroup;
     * setOrderBy below does the same.
     */
    @Override
    @JsonIgnore
    public FmGroup select(Field... fields) {
        super.select(fields);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<FmGroup> where = Where.getInstance(this);

    @JsonIgnore
    public Where<FmGroup> where() {
        return where;
    }


    @Transient
    @JsonIgnore
    private GroupBy<FmGroup> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<FmGroup> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public FmGroup setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    static public FmGroup n() {
        return new FmGroup();
    }

    @Transient
    static public final Field APP_ID = new Field("appId", "app_id");
    @Transient
    static public final Field FORM_GROUP_ID = new Field("formGroupId", "form_group_id");
    @Transient
    static public final Field FORM_GROUP_NAME = new Field("formGroupName", "form_group_name");
    @Transient
    static public final Field SHOW_ORDER = new Field("showOrder", "show_order");
    @Transient
    static public final Field TENANT_ID = new Field("tenantId", "tenant_id");
}
