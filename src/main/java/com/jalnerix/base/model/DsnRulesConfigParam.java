/*
 * Maps one row of the dsn_rules_config_param table onto a mutable object that also acts as its own
 * query builder. Each setter stores its value and then marks the matching Field constant as a
 * changed column on this instance's Where, so the touched columns are recorded alongside the
 * values. Setters return this, so calls can be chained. checkValue compares the values against the
 * required fields and the VARCHAR sizes given in the field comments. Where and GroupBy helpers are
 * created per instance, bound to this object, and kept out of both persistence and JSON.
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
 * 规则配置参数表
 */
@Table(name = "dsn_rules_config_param")
public class DsnRulesConfigParam extends AbsModel {

    public DsnRulesConfigParam() {
        super();
    }

    /**
     * Passes appendWhere to AbsModel unchanged; n(boolean) is the one-expression shortcut for this
     * constructor.
     */
    public DsnRulesConfigParam(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * 校验字段值
     */
    public Return checkValue() {
        // Every check below runs whatever the earlier ones found, so one object can make several
        // setFailMsg calls, always in this fixed order. Lengths are measured on StrUtils.trimStr's
        // result, so a configId of 33 characters fails with "实际为[33]位" in the message.
        Return ret = new Return();
        if (StrUtils.trimStr(configId).length() > 32) {
            ret.setFailMsg("[配置编码]不能超过[32]位，实际为[" + StrUtils.trimStr(configId).length() + "]位");
        }

        if (StrUtils.isNull(configId)) {
            ret.setFailMsg("[配置编码]不能为空");
        }

        if (StrUtils.isNull(displayOrder)) {
            ret.setFailMsg("[显示顺序]不能为空");
        }

        // The numeric check is skipped when displayOrder is null, so a missing value reports only
        // the required message and not both.
        if (!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder)) {
            ret.setFailMsg("[显示顺序]必须为数字，实际为[" + displayOrder + "]");
        }

        // interfaceUrl, isChoice, paramValue and patchMemo have a length check here but no isNull
        // check, unlike configId, isAbsolute, paramCode, paramName and paramType.
        if (StrUtils.trimStr(interfaceUrl).length() > 128) {
            ret.setFailMsg("[接口地址]不能超过[128]位，实际为[" + StrUtils.trimStr(interfaceUrl).length() + "]位");
        }

        if (StrUtils.trimStr(isAbsolute).length() > 8) {
            ret.setFailMsg("[是否全路径 默认N 是：Y 否：N]不能超过[8]位，实际为[" + StrUtils.trimStr(isAbsolute).length() + "]位");
        }

        if (StrUtils.isNull(isAbsolute)) {
            ret.setFailMsg("[是否全路径 默认N 是：Y 否：N]不能为空");
        }

        if (StrUtils.trimStr(isChoice).length() > 8) {
            ret.setFailMsg("[是否可选]不能超过[8]位，实际为[" + StrUtils.trimStr(isChoice).length() + "]位");
        }

        if (StrUtils.trimStr(paramCode).length() > 32) {
            ret.setFailMsg("[参数代码]不能超过[32]位，实际为[" + StrUtils.trimStr(paramCode).length() + "]位");
        }

        if (StrUtils.isNull(paramCode)) {
            ret.setFailMsg("[参数代码]不能为空");
        }

        if (StrUtils.trimStr(paramName).length() > 256) {
            ret.setFailMsg("[参数名称]不能超过[256]位，实际为[" + StrUtils.trimStr(paramName).length() + "]位");
        }

        if (StrUtils.isNull(paramName)) {
            ret.setFailMsg("[参数名称]不能为空");
        }

        if (StrUtils.trimStr(paramType).length() > 8) {
            ret.setFailMsg("[参数类型：基本类型：字符、布尔、List、Map 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。]不能超过[8]位，实际为[" + StrUtils.trimStr(paramType).length() + "]位");
        }

        if (StrUtils.isNull(paramType)) {
            ret.setFailMsg("[参数类型：基本类型：字符、布尔、List、Map 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。]不能为空");
        }

        if (StrUtils.trimStr(paramValue).length() > 1024) {
            ret.setFailMsg("[参数值]不能超过[1024]位，实际为[" + StrUtils.trimStr(paramValue).length() + "]位");
        }

        if (StrUtils.trimStr(patchMemo).length() > 1024) {
            ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + StrUtils.trimStr(patchMemo).length() + "]位");
        }
        // ret is returned whether or not any check failed, so callers must inspect it; nothing is
        // thrown.
        return ret;
    }

    /**
     * 配置编码 VARCHAR(32)
     */
    @JsonProperty("config_id")
    @Column(name = "config_id", nullable = true)
    private String configId;

    /**
     * Stores the value first, then records CONFIG_ID as changed on this object's Where. Every
     * other setter in this class follows the same pattern with its own Field constant.
     */
    public DsnRulesConfigParam setConfigId(String configId) {
        this.configId = configId;
        where().setChangeColumn(CONFIG_ID);
        return this;
    }

    public String getConfigId() {
        return this.configId;
    }

    /**
     * 显示顺序
     */
    @JsonProperty("display_order")
    @Column(name = "display_order", nullable = true)
    private Integer displayOrder;

    public DsnRulesConfigParam setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
        where().setChangeColumn(DISPLAY_ORDER);
        return this;
    }

    public Integer getDisplayOrder() {
        return this.displayOrder;
    }

    /**
     * 接口地址 VARCHAR(128)
     */
    @JsonProperty("interface_url")
    @Column(name = "interface_url", nullable = true)
    private String interfaceUrl;

    public DsnRulesConfigParam setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
        where().setChangeColumn(INTERFACE_URL);
        return this;
    }

    public String getInterfaceUrl() {
        return this.interfaceUrl;
    }

    /**
     * 是否全路径 默认N 是：Y 否：N VARCHAR(8)
     */
    @JsonProperty("is_absolute")
    @Column(name = "is_absolute", nullable = true)
    private String isAbsolute;

    public DsnRulesConfigParam setIsAbsolute(String isAbsolute) {
        this.isAbsolute = isAbsolute;
        where().setChangeColumn(IS_ABSOLUTE);
        return this;
    }

    public String getIsAbsolute() {
        return this.isAbsolute;
    }

    /**
     * 是否可选 VARCHAR(8)
     */
    @JsonProperty("is_choice")
    @Column(name = "is_choice", nullable = true)
    private String isChoice;

    public DsnRulesConfigParam setIsChoice(String isChoice) {
        this.isChoice = isChoice;
        where().setChangeColumn(IS_CHOICE);
        return this;
    }

    public String getIsChoice() {
        return this.isChoice;
    }

    /**
     * 参数代码 VARCHAR(32)
     */
    @JsonProperty("param_code")
    @Column(name = "param_code", nullable = true)
    private String paramCode;

    public DsnRulesConfigParam setParamCode(String paramCode) {
        this.paramCode = paramCode;
        where().setChangeColumn(PARAM_CODE);
        return this;
    }

    public String getParamCode() {
        return this.paramCode;
    }

    /**
     * 参数名称 VARCHAR(256)
     */
    @JsonProperty("param_name")
    @Column(name = "param_name", nullable = true)
    private String paramName;

    public DsnRulesConfigParam setParamName(String paramName) {
        this.paramName = paramName;
        where().setChangeColumn(PARAM_NAME);
        return this;
    }

    public String getParamName() {
        return this.paramName;
    }

    /**
     * 参数类型：基本类型：字符、布尔、List、Map
     * 业务类型：险种、人员、... 可变入参： 固定：不在前端进行选择，但在配置的时候需要写到参数里，目前服务会用到。 VARCHAR(8)
     */
    @JsonProperty("param_type")
    @Column(name = "param_type", nullable = true)
    private String paramType;

    public DsnRulesConfigParam setParamType(String paramType) {
        this.paramType = paramType;
        where().setChangeColumn(PARAM_TYPE);
        return this;
    }

    public String getParamType() {
        return this.paramType;
    }

    /**
     * 参数值 VARCHAR(1024)
     */
    @JsonProperty("param_value")
    @Column(name = "param_value", nullable = true)
    private String paramValue;

    public DsnRulesConfigParam setParamValue(String paramValue) {
        this.paramValue = paramValue;
        where().setChangeColumn(PARAM_VALUE);
        return this;
    }

    public String getParamValue() {
        return this.paramValue;
    }

    /**
     * 数补备注 VARCHAR(1024)
     */
    @JsonProperty("patch_memo")
    @Column(name = "patch_memo", nullable = true)
    private String patchMemo;

    public DsnRulesConfigParam setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return this.patchMemo;
    }

    /**
     * Delegates to AbsModel and narrows the return type to this class so select can sit in a
     * setter chain.
     */
    @Override
    @JsonIgnore
    public DsnRulesConfigParam select(Field... fields) {
        super.select(fields);
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<DsnRulesConfigParam> where = Where.getInstance(this);

    @JsonIgnore
    public Where<DsnRulesConfigParam> where() {
        return where;
    }

    /**
     * Per-instance GroupBy bound to this object, excluded from persistence and JSON like where.
     */
    @Transient
    @JsonIgnore
    private GroupBy<DsnRulesConfigParam> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<DsnRulesConfigParam> groupBy() {
        return groupby;
    }

    /**
     * Delegates to AbsModel and returns this class so ordering can be chained with setters and
     * select.
     */
    @Override
    @JsonIgnore
    public DsnRulesConfigParam setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Static factory so a query object can be built and filled in one expression, for example
     * n().setParamCode(code).
     */
    @JsonIgnore
    public static DsnRulesConfigParam n() {
        return new DsnRulesConfigParam();
    }

    @JsonIgnore
    public static DsnRulesConfigParam n(boolean appendWhere) {
        return new DsnRulesConfigParam(appendWhere);
    }

    @Transient
    public static final Field CONFIG_ID = new Field("configId", "config_id");

    @Transient
    public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");

    @Transient
    public static final Field INTERFACE_URL = new Field("interfaceUrl", "interface_url");

    @Transient
    public static final Field IS_ABSOLUTE = new Field("isAbsolute", "is_absolute");

    @Transient
    public static final Field IS_CHOICE = new Field("isChoice", "is_choice");

    @Transient
    public static final Field PARAM_CODE = new Field("paramCode", "param_code");

    @Transient
    public static final Field PARAM_NAME = new Field("paramName", "param_name");

    @Transient
    public static final Field PARAM_TYPE = new Field("paramType", "param_type");

    @Transient
    public static final Field PARAM_VALUE = new Field("paramValue", "param_value");

    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

}
