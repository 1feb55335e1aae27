/*
 * Maps one row of table t_form_table to an object whose fields bind to columns by @Column name and
 * to JSON by snake_case keys. Each setter stores its value, records the matching static Field as a
 * changed column in this instance's where() helper, and returns this so calls can chain.
 * checkValue trims each string and reports length limits and the required form id through one
 * Return. select, setOrderBy, where() and groupBy() are query-building hooks kept out of JSON,
 * with select and setOrderBy narrowed to return this type.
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
 * 表单表
 */
@Table(name = "t_form_table")
public class TFormTable extends AbsModel {

    /** 应用ID */
    @Column(name = "form_type")
    @JsonProperty("form_type")
    private String formType;
    /** 应用ID */
    @Column(name = "app_id")
    @JsonProperty("app_id")
    private String appId;
    /** 表单组ID */
    @Column(name = "form_group_id")
    @JsonProperty("form_group_id")
    private String formGroupId;
    /** 表单ID */
    @Column(name = "form_id")
    @JsonProperty("form_id")
    private String formId;
    /** 表单JSON */
    @Column(name = "form_json")
    @JsonProperty("form_json")
    private String formJson;
    /** 表单中文名 */
    @Column(name = "form_mean")
    @JsonProperty("form_mean")
    private String formMean;
    /** 表单表名 */
    @Column(name = "form_name")
    @JsonProperty("form_name")
    private String formName;
    /** 排序 */
    @Column(name = "show_order")
    @JsonProperty("show_order")
    private String showOrder;
    /** 租户ID */
    @Column(name = "tenant_id")
    @JsonProperty("tenant_id")
    private String tenantId;


    /**
     * Leaves every column field null; n() builds instances through this constructor.
     */
    public TFormTable() {
    }

    /**
     * Passes the appendWhere flag through to AbsModel unchanged.
     */
    public TFormTable(boolean appendWhere) {
        super(appendWhere);
    }


    /**
     * Runs every check in turn without stopping at the first failure, so one call can reach
     * setFailMsg several times. Lengths are measured after trimming, so "  abc  " counts as 3.
     * formJson has no check. For example, a formName of 70 characters after trimming fails with
     * 实际为[70]位.
     */
    public Return checkValue() {
        Return ret = new Return();

        // formType allows at most 4 characters, and its message reuses the [应用ID] label that
        // appId's message also shows.
        String formType = StrUtils.trimStr(this.formType);
        if (formType.length() > 4) {
            ret.setFailMsg("[应用ID]不能超过[4]位，实际为[" + formType.length() + "]位");
        }
        String appId = StrUtils.trimStr(this.appId);
        if (appId.length() > 100) {
            ret.setFailMsg("[应用ID]不能超过[100]位，实际为[" + appId.length() + "]位");
        }
        String formGroupId = StrUtils.trimStr(this.formGroupId);
        if (formGroupId.length() > 100) {
            ret.setFailMsg("[表单组ID]不能超过[100]位，实际为[" + formGroupId.length() + "]位");
        }
        String formId = StrUtils.trimStr(this.formId);
        if (formId.length() > 100) {
            ret.setFailMsg("[表单ID]不能超过[100]位，实际为[" + formId.length() + "]位");
        }
        // Tests the raw field rather than the trimmed copy, and runs after the length check, so an
        // empty form id fails here whatever happened above.
        if (StrUtils.isNull(this.formId)) {
            ret.setFailMsg("[表单ID]不能为空");
        }
        String formMean = StrUtils.trimStr(this.formMean);
        if (formMean.length() > 100) {
            ret.setFailMsg("[表单中文名]不能超过[100]位，实际为[" + formMean.length() + "]位");
        }
        String formName = StrUtils.trimStr(this.formName);
        if (formName.length() > 64) {
            ret.setFailMsg("[表单表名]不能超过[64]位，实际为[" + formName.length() + "]位");
        }
        // showOrder is stored as text, so the limit counts characters: "12345" fails even though
        // it reads as a number.
        String showOrder = StrUtils.trimStr(this.showOrder);
        if (showOrder.length() > 4) {
            ret.setFailMsg("[排序]不能超过[4]位，实际为[" + showOrder.length() + "]位");
        }
        String tenantId = StrUtils.trimStr(this.tenantId);
        if (tenantId.length() > 100) {
            ret.setFailMsg("[租户ID]不能超过[100]位，实际为[" + tenantId.length() + "]位");
        }

        return ret;
    }


    /** 设置 应用ID */
    public TFormTable setFormType(String formType) {
        this.formType = formType;
        // The where() helper records FORM_TYPE as changed; every other setter does the same with
        // its own Field constant.
        this.where().setChangeColumn(FORM_TYPE);
        return this;
    }

    /** 获取 应用ID */
    public String getFormType() {
        return this.formType;
    }


    /** 设置 应用ID */
    public TFormTable setAppId(String appId) {
        this.appId = appId;
        this.where().setChangeColumn(APP_ID);
        return this;
    }

    /** 获取 应用ID */
    public String getAppId() {
        return this.appId;
    }


    /** 设置 表单组ID */
    public TFormTable setFormGroupId(String formGroupId) {
        this.formGroupId = formGroupId;
        this.where().setChangeColumn(FORM_GROUP_ID);
        return this;
    }

    /** 获取 表单组ID */
    public String getFormGroupId() {
        return this.formGroupId;
    }


    /** 设置 表单ID */
    public TFormTable setFormId(String formId) {
        this.formId = formId;
        this.where().setChangeColumn(FORM_ID);
        return this;
    }

    /** 获取 表单ID */
    public String getFormId() {
        return this.formId;
    }


    /** 设置 表单JSON */
    public TFormTable setFormJson(String formJson) {
        this.formJson = formJson;
        this.where().setChangeColumn(FORM_JSON);
        return this;
    }

    /** 获取 表单JSON */
    public String getFormJson() {
        return this.formJson;
    }


    /** 设置 表单中文名 */
    public TFormTable setFormMean(String formMean) {
        this.formMean = formMean;
        this.where().setChangeColumn(FORM_MEAN);
        return this;
    }

    /** 获取 表单中文名 */
    public String getFormMean() {
        return this.formMean;
    }


    /** 设置 表单表名 */
    public TFormTable setFormName(String formName) {
        this.formName = formName;
        this.where().setChangeColumn(FORM_NAME);
        return this;
    }

    /** 获取 表单表名 */
    public String getFormName() {
        return this.formName;
    }


    /** 设置 排序 */
    public TFormTable setShowOrder(String showOrder) {
        this.showOrder = showOrder;
        this.where().setChangeColumn(SHOW_ORDER);
        return this;
    }

    /** 获取 排序 */
    public String getShowOrder() {
        return this.showOrder;
    }


    /** 设置 租户ID */
    public TFormTable setTenantId(String tenantId) {
        this.tenantId = tenantId;
        this.where().setChangeColumn(TENANT_ID);
        return this;
    }

    /** 获取 租户ID */
    public String getTenantId() {
        return this.tenantId;
    }


    /**
     * Returns this type instead of AbsModel so select can sit inside a setter chain.
     */
    @JsonIgnore
    @Override
    public TFormTable select(Field...fs) {
        super.select(fs);
        return this;
    }

    @JsonIgnore
    @Transient
    private Where<TFormTable> where = Where.getInstance(this);
    @JsonIgnore
    public Where<TFormTable> where() {
        return where;
    }

    @JsonIgnore
    @Transient
    private GroupBy<TFormTable> groupby = GroupBy.getInstance(this);
    @JsonIgnore
    public GroupBy<TFormTable> groupBy() {
        return groupby;
    }

    /**
     * Narrows the return type to TFormTable so ordering can be chained like the setters.
     */
    @Override
    @JsonIgnore
    public TFormTable setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Static shortcut for the no-argument constructor, giving an instance with every field unset.
     */
    @JsonIgnore
    public static TFormTable n() {
        return new TFormTable();
    }



    /** 应用ID */
    @Transient
    public static final Field FORM_TYPE = new Field("formType", "form_type");
    /** 应用ID */
    @Transient
    public static final Field APP_ID = new Field("appId", "app_id");
    /** 表单组ID */
    @Transient
    public static final Field FORM_GROUP_ID = new Field("formGroupId", "form_group_id");
    /** 表单ID */
    @Transient
    public static final Field FORM_ID = new Field("formId", "form_id");
    /** 表单JSON */
    @Transient
    public static final Field FORM_JSON = new Field("formJson", "form_json");
    /** 表单中文名 */
    @Transient
    public static final Field FORM_MEAN = new Field("formMean", "form_mean");
    /** 表单表名 */
    @Transient
    public static final Field FORM_NAME = new Field("formName", "form_name");
    /** 排序 */
    @Transient
    public static final Field SHOW_ORDER = new Field("showOrder", "show_order");
    /** 租户ID */
    @Transient
    public static final Field TENANT_ID = new Field("tenantId", "tenant_id");

}
