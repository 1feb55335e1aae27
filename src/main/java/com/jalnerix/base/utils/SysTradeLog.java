/*
 * Maps one row of the sys_trade_log table to an object whose fields are mostly strings plus one
 * timestamp. Callers fill it through chained setters, each of which stores the value and marks its
 * column as changed on the instance's own Where helper. checkValue then applies length and
 * required-field rules and returns every failure in one Return. Query building goes through
 * select, setOrderBy, where and groupBy, and the static Field constants name each property
 * together with its column for those calls. The where and groupby helpers are created per instance
 * and are kept out of both persistence and JSON.
 */
package com.jalnerix.base.utils;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * Entity for the sys_trade_log table. Each setter also records its column as changed through
 * where(), so a field changed by direct assignment is not recorded.
 */
@Table(name = "sys_trade_log")
public class SysTradeLog extends AbsModel {

    /**
     * Like every mapped field here, the JSON property name is the same string as the column name,
     * so JSON uses database column names such as agent_id rather than the Java field names.
     */
    @Column(name = "agent_id")
    @JsonProperty("agent_id")
    private String agentId;

    @Column(name = "business_id")
    @JsonProperty("business_id")
    private String businessId;

    @Column(name = "error_info")
    @JsonProperty("error_info")
    private String errorInfo;

    @Column(name = "interface_no")
    @JsonProperty("interface_no")
    private String interfaceNo;

    /**
     * This is the only non-String column, and it is written to JSON with the pattern yyyy-MM-dd
     * HH:mm:ss, so any sub-second part is dropped from the output.
     */
    @javax.persistence.Column(name = "log_date")
    @JsonProperty("log_date")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Timestamp logDate;

    /**
     * orderUuid is not examined by checkValue at all, so it has neither a length limit nor a
     * required rule.
     */
    @Column(name = "order_uuid")
    @JsonProperty("order_uuid")
    private String orderUuid;

    @Column(name = "param_data")
    @JsonProperty("param_data")
    private String paramData;

    @Column(name = "param_type")
    @JsonProperty("param_type")
    private String paramType;

    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    @Column(name = "req_md5")
    @JsonProperty("req_md5")
    private String reqMd5;

    @Column(name = "system_no")
    @JsonProperty("system_no")
    private String systemNo;

    @Column(name = "trans_no")
    @JsonProperty("trans_no")
    private String transNo;


    /**
     * Used by n(); no appendWhere value is passed, so that choice is left to the AbsModel default.
     */
    public SysTradeLog() {
        super();
    }

    /**
     * appendWhere is handed unchanged to AbsModel, which decides what it does.
     */
    public SysTradeLog(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Every check runs with no early return, so one call can pass several failures to ret. Length
     * limits apply to trimmed values, so " ab " counts as 2. Limits: agentId, businessId,
     * interfaceNo, systemNo and transNo at most 32; paramType at most 8; patchMemo at most 1024;
     * reqMd5 at most 128. Required: businessId, interfaceNo, paramData, paramType and systemNo.
     * errorInfo and logDate are never checked, and paramData has no length limit.
     */
    public Return checkValue() {
        // Every setFailMsg call below goes to this one Return, which is returned as is once all
        // checks have run.
        Return ret = new Return();
        // Lengths are measured after trimStr, so a 34-character value with one space at each end
        // measures 32 and passes the 32 limit.
        String agentId = StrUtils.trimStr(this.agentId);
        if (agentId.length() > 32) {
            // The message ends with the trimmed length, so a 33-character agentId reports 33.
            ret.setFailMsg("[\u4e1a\u52a1\u5458\u7f16\u7801]\u4e0d\u80fd\u8d85\u8fc7[32]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + agentId.length() + "]\u4f4d");
        }
        String businessId = StrUtils.trimStr(this.businessId);
        if (businessId.length() > 32) {
            ret.setFailMsg("[\u4e1a\u52a1\u4e3b\u952e]\u4e0d\u80fd\u8d85\u8fc7[32]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + businessId.length() + "]\u4f4d");
        }
        // The length check above is run first. An empty value has length 0, so only this emptiness
        // failure applies to it.
        if (StrUtils.isNull(this.businessId)) {
            ret.setFailMsg("[\u4e1a\u52a1\u4e3b\u952e]\u4e0d\u80fd\u4e3a\u7a7a");
        }
        String interfaceNo = StrUtils.trimStr(this.interfaceNo);
        if (interfaceNo.length() > 32) {
            ret.setFailMsg("[\u63a5\u53e3\u7f16\u53f7]\u4e0d\u80fd\u8d85\u8fc7[32]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + interfaceNo.length() + "]\u4f4d");
        }
        // The emptiness test reads the field itself rather than the trimmed local, so whether a
        // value of only spaces fails depends on how StrUtils.isNull treats it.
        if (StrUtils.isNull(this.interfaceNo)) {
            ret.setFailMsg("[\u63a5\u53e3\u7f16\u53f7]\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // No local named paramData exists in this method, so this reads the field directly, and no
        // trimmed copy is made because paramData has no length rule.
        if (StrUtils.isNull(paramData)) {
            ret.setFailMsg("[\u53c2\u6570]\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // At most 8 characters after trimming, so a 9-character paramType fails and the message
        // reports 9.
        String paramType = StrUtils.trimStr(this.paramType);
        if (paramType.length() > 8) {
            ret.setFailMsg("[\u53c2\u6570\u7c7b\u578b]\u4e0d\u80fd\u8d85\u8fc7[8]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + paramType.length() + "]\u4f4d");
        }
        if (StrUtils.isNull(this.paramType)) {
            ret.setFailMsg("[\u53c2\u6570\u7c7b\u578b]\u4e0d\u80fd\u4e3a\u7a7a");
        }
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        // This limit is far larger than the others, so a trimmed memo of exactly 1024 characters
        // passes and 1025 fails.
        if (patchMemo.length() > 1024) {
            ret.setFailMsg("[\u6570\u8865\u5907\u6ce8]\u4e0d\u80fd\u8d85\u8fc7[1024]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + patchMemo.length() + "]\u4f4d");
        }
        String reqMd5 = StrUtils.trimStr(this.reqMd5);
        if (reqMd5.length() > 128) {
            ret.setFailMsg("[\u53c2\u6570md5]\u4e0d\u80fd\u8d85\u8fc7[128]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + reqMd5.length() + "]\u4f4d");
        }
        String systemNo = StrUtils.trimStr(this.systemNo);
        if (systemNo.length() > 32) {
            ret.setFailMsg("[\u7cfb\u7edf\u7f16\u53f7]\u4e0d\u80fd\u8d85\u8fc7[32]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + systemNo.length() + "]\u4f4d");
        }
        if (StrUtils.isNull(this.systemNo)) {
            ret.setFailMsg("[\u7cfb\u7edf\u7f16\u53f7]\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // transNo has a length limit but, unlike systemNo just above, no emptiness check.
        String transNo = StrUtils.trimStr(this.transNo);
        if (transNo.length() > 32) {
            ret.setFailMsg("[\u4e1a\u52a1\u6d41\u6c34\u53f7\uff0c\u5982\u679c\u4e09\u65b9\u7cfb\u7edf\u6709\u5c31\u4f7f\u7528\u4e09\u65b9\u7684\u5982\u679c\u6ca1\u6709\u5219\u81ea\u5df1\u751f\u6210\uff0c\u8bf7\u6c42\u548c\u8fd4\u56de\u7684\u4e1a\u52a1\u6d41\u6c34\u53f7\u8981\u7528\u540c\u4e00\u4e2a\uff0c\u81ea\u5df1\u751f\u6210\u89c4\u5219\uff1a]\u4e0d\u80fd\u8d85\u8fc7[32]\u4f4d\uff0c\u5b9e\u9645\u4e3a[" + transNo.length() + "]\u4f4d");
        }
        // The caller must inspect ret, because this method neither throws nor stops at the first
        // failure.
        return ret;
    }


    /**
     * The column constant passed to setChangeColumn must be the one for this field. Each setter
     * returns this so calls can be chained.
     */
    public SysTradeLog setAgentId(String agentId) {
        // The value is stored before the column is marked, and a null value is stored and marked
        // like any other.
        this.agentId = agentId;
        where().setChangeColumn(AGENT_ID);
        return this;
    }

    public String getAgentId() {
        return this.agentId;
    }

    public SysTradeLog setBusinessId(String businessId) {
        this.businessId = businessId;
        where().setChangeColumn(BUSINESS_ID);
        return this;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public SysTradeLog setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        where().setChangeColumn(ERROR_INFO);
        return this;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public SysTradeLog setInterfaceNo(String interfaceNo) {
        this.interfaceNo = interfaceNo;
        where().setChangeColumn(INTERFACE_NO);
        return this;
    }

    public String getInterfaceNo() {
        return this.interfaceNo;
    }

    /**
     * The Timestamp reference is stored as given, so later changes made to that object by the
     * caller are also seen here.
     */
    public SysTradeLog setLogDate(Timestamp logDate) {
        this.logDate = logDate;
        where().setChangeColumn(LOG_DATE);
        return this;
    }

    public Timestamp getLogDate() {

        return this.logDate;
    }

    public SysTradeLog setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
        where().setChangeColumn(ORDER_UUID);
        return this;
    }

    public String getOrderUuid() {
        return this.orderUuid;
    }

    public SysTradeLog setParamData(String paramData) {
        this.paramData = paramData;
        where().setChangeColumn(PARAM_DATA);
        return this;
    }

    public String getParamData() {
        return this.paramData;
    }

    public SysTradeLog setParamType(String paramType) {
        this.paramType = paramType;
        where().setChangeColumn(PARAM_TYPE);
        return this;
    }

    public String getParamType() {
        return this.paramType;
    }

    public SysTradeLog setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return this.patchMemo;
    }

    public SysTradeLog setReqMd5(String reqMd5) {
        this.reqMd5 = reqMd5;
        where().setChangeColumn(REQ_MD5);
        return this;
    }

    public String getReqMd5() {
        return this.reqMd5;
    }

    public SysTradeLog setSystemNo(String systemNo) {
        this.systemNo = systemNo;
        where().setChangeColumn(SYSTEM_NO);
        return this;
    }

    public String getSystemNo() {
        return this.systemNo;
    }

    public SysTradeLog setTransNo(String transNo) {
        this.transNo = transNo;
        where().setChangeColumn(TRANS_NO);
        return this;
    }

    public String getTransNo() {
        return this.transNo;
    }
    @JsonIgnore
    @Override
    public SysTradeLog select(Field... fields) {
        // Delegates to AbsModel and returns this typed as SysTradeLog, so a chain keeps access to
        // the subclass setters.
        super.select(fields);
        return this;
    }

    /**
     * Field initializers run after the superclass constructor returns, so where() returns null
     * until then.
     */
    @Transient
    @JsonIgnore
    private Where<SysTradeLog> where = Where.getInstance(this);

    @JsonIgnore
    @Override
    public Where<SysTradeLog> where() {
        // Returns the per-instance helper that every setter writes changed columns into, so
        // markings made by setters are visible to whatever later reads where().
        return this.where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<SysTradeLog> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<SysTradeLog> groupBy() {
        // Unlike where(), this has no @Override, and it returns the same helper instance on every
        // call.
        return this.groupby;
    }
    @JsonIgnore
    @Override
    public SysTradeLog setOrderBy(Sort.Order... order) {
        // Delegates to AbsModel and returns this, so the ordering can be set in the middle of a
        // chain.
        super.setOrderBy(order);
        return this;
    }

    /**
     * Shorthand for new SysTradeLog() in chained query building.
     */
    @JsonIgnore
    public static SysTradeLog n() {
        return new SysTradeLog();
    }


    @Transient
    public static final Field AGENT_ID = new Field("agentId", "agent_id");
    @Transient
    public static final Field BUSINESS_ID = new Field("businessId", "business_id");
    @Transient
    public static final Field ERROR_INFO = new Field("errorInfo", "error_info");
    @Transient
    public static final Field INTERFACE_NO = new Field("interfaceNo", "interface_no");
    @Transient
    public static final Field LOG_DATE = new Field("logDate", "log_date");
    @Transient
    public static final Field ORDER_UUID = new Field("orderUuid", "order_uuid");
    @Transient
    public static final Field PARAM_DATA = new Field("paramData", "param_data");
    @Transient
    public static final Field PARAM_TYPE = new Field("paramType", "param_type");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    @Transient
    public static final Field REQ_MD5 = new Field("reqMd5", "req_md5");
    @Transient
    public static final Field SYSTEM_NO = new Field("systemNo", "system_no");
    @Transient
    public static final Field TRANS_NO = new Field("transNo", "trans_no");
}
