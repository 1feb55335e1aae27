/*
 * Maps one row of the ljgl_chain_manage table. Each String field carries a @Column name for
 * persistence and a snake_case @JsonProperty name, so the same class is bound from JSON request
 * bodies and used as a query model. Every setter stores its value and then reports the matching
 * static Field to the per-instance Where builder through setChangeColumn, which lets the inherited
 * AbsModel machinery see which columns a caller touched. checkValue reports length limits and two
 * required fields through a Return. The setters, select and setOrderBy all return this so calls
 * can be chained.
 */
package com.jalnerix.chain.model;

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
 * 链接管理信息表
 */
@Table(name = "ljgl_chain_manage")
public class LjglChainManage extends AbsModel {

    /**
     * No-arg constructor used by n() and needed by Jackson when the controller binds this class
     * from a request body.
     */
    public LjglChainManage() {
        super();
    }

    /**
     * Forwards the appendWhere flag unchanged to AbsModel.
     */
    public LjglChainManage(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Builds a Return by running every field check in turn and calling setFailMsg for each one
     * that fails; valid input leaves the Return untouched.
     */
    public Return checkValue() {
        Return returnMsg = new Return();

        // Lengths are measured on the trimmed value, so surrounding whitespace does not count: "
        // abc  " measures 3 and passes the 32 limit.
        String chainDesc = StrUtils.trimStr(this.chainDesc);
        if (chainDesc.length() > 32) {
            // The message embeds the trimmed length, so a 33-character name after trimming reports
            // 33.
            returnMsg.setFailMsg("[链接描述]不能超过[32]位，实际为[" + chainDesc.length() + "]位");
        }
        String chainName = StrUtils.trimStr(this.chainName);
        if (chainName.length() > 32) {
            returnMsg.setFailMsg("[链接名称]不能超过[32]位，实际为[" + chainName.length() + "]位");
        }
        String chainType = StrUtils.trimStr(this.chainType);
        if (chainType.length() > 32) {
            returnMsg.setFailMsg("[链接类型(flow:流程链接)]不能超过[32]位，实际为[" + chainType.length() + "]位");
        }
        String chainUuid = StrUtils.trimStr(this.chainUuid);
        if (chainUuid.length() > 32) {
            returnMsg.setFailMsg("[主键id]不能超过[32]位，实际为[" + chainUuid.length() + "]位");
        }
        // The required check runs on the raw field rather than on the trimmed copy used for the
        // length check above.
        if (StrUtils.isNull(this.chainUuid)) {
            returnMsg.setFailMsg("[主键id]不能为空");
        }
        String originalChain = StrUtils.trimStr(this.originalChain);
        if (originalChain.length() > 32) {
            returnMsg.setFailMsg("[原始链接]不能超过[32]位，实际为[" + originalChain.length() + "]位");
        }
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        // patchMemo has the largest limit, 2048: a 2049-character memo fails and reports 2049.
        if (patchMemo.length() > 2048) {
            returnMsg.setFailMsg("[]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
        }
        String shortChain = StrUtils.trimStr(this.shortChain);
        if (shortChain.length() > 32) {
            returnMsg.setFailMsg("[短链链接]不能超过[32]位，实际为[" + shortChain.length() + "]位");
        }
        String deliveryPlatform = StrUtils.trimStr(this.deliveryPlatform);
        // deliveryPlatform allows up to 128 characters, more than the usual 32.
        if (deliveryPlatform.length() > 128) {
            returnMsg.setFailMsg("[投放平台]不能超过[128]位，实际为[" + deliveryPlatform.length() + "]位");
        }
        String relateField = StrUtils.trimStr(this.relateField);
        if (relateField.length() > 32) {
            returnMsg.setFailMsg("[关联字段]不能超过[32]位，实际为[" + relateField.length() + "]位");
        }
        // relateField is the second required field, checked right after its length check, just as
        // chainUuid is.
        if (StrUtils.isNull(this.relateField)) {
            returnMsg.setFailMsg("[关联字段]不能为空");
        }
        String relateFk = StrUtils.trimStr(this.relateFk);
        if (relateFk.length() > 32) {
            returnMsg.setFailMsg("[对象编码]不能超过[32]位，实际为[" + relateFk.length() + "]位");
        }
        String relateTab = StrUtils.trimStr(this.relateTab);
        // relateTab allows up to 64 characters.
        if (relateTab.length() > 64) {
            returnMsg.setFailMsg("[影响对象]不能超过[64]位，实际为[" + relateTab.length() + "]位");
        }
        // There is no early return, so every check runs even after a failure and the Return holds
        // whatever setFailMsg recorded across all failing checks.
        return returnMsg;
    }

    /**
     * 链接描述
     */
    @Column(name = "chain_desc")
    @JsonProperty("chain_desc")
    private String chainDesc;

    /**
     * 链接描述
     */
    public LjglChainManage setChainDesc(String chainDesc) {
        // Every setter follows this pattern: assign, then mark its own Field constant as changed
        // on where(), then return this. A new column needs both a setter like this and a matching
        // Field constant.
        this.chainDesc = chainDesc;
        where().setChangeColumn(CHAIN_DESC);
        return this;
    }

    /**
     * 链接描述
     */
    public String getChainDesc() {
        return chainDesc;
    }

    /**
     * 链接名称
     */
    @Column(name = "chain_name")
    @JsonProperty("chain_name")
    private String chainName;

    /**
     * 链接名称
     */
    public LjglChainManage setChainName(String chainName) {
        this.chainName = chainName;
        where().setChangeColumn(CHAIN_NAME);
        return this;
    }

    /**
     * 链接名称
     */
    public String getChainName() {
        return chainName;
    }

    /**
     * 链接类型(flow:流程链接)
     */
    @Column(name = "chain_type")
    @JsonProperty("chain_type")
    private String chainType;

    /**
     * 链接类型(flow:流程链接)
     */
    public LjglChainManage setChainType(String chainType) {
        this.chainType = chainType;
        where().setChangeColumn(CHAIN_TYPE);
        return this;
    }

    /**
     * 链接类型(flow:流程链接)
     */
    public String getChainType() {
        return chainType;
    }

    /**
     * 主键id
     */
    @Column(name = "chain_uuid")
    @JsonProperty("chain_uuid")
    private String chainUuid;

    /**
     * 主键id
     */
    public LjglChainManage setChainUuid(String chainUuid) {
        // The key setter also records CHAIN_UUID as a changed column, exactly like the other
        // fields.
        this.chainUuid = chainUuid;
        where().setChangeColumn(CHAIN_UUID);
        return this;
    }

    /**
     * 主键id
     */
    public String getChainUuid() {
        return chainUuid;
    }

    /**
     * 原始链接
     */
    @Column(name = "original_chain")
    @JsonProperty("original_chain")
    private String originalChain;

    /**
     * 原始链接
     */
    public LjglChainManage setOriginalChain(String originalChain) {
        this.originalChain = originalChain;
        where().setChangeColumn(ORIGINAL_CHAIN);
        return this;
    }

    /**
     * 原始链接
     */
    public String getOriginalChain() {
        return originalChain;
    }

    /**
     * 备注
     */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    /**
     * 备注
     */
    public LjglChainManage setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    /**
     * 备注
     */
    public String getPatchMemo() {
        return patchMemo;
    }

    /**
     * 短链链接
     */
    @Column(name = "short_chain")
    @JsonProperty("short_chain")
    private String shortChain;

    /**
     * 短链链接
     */
    public LjglChainManage setShortChain(String shortChain) {
        this.shortChain = shortChain;
        where().setChangeColumn(SHORT_CHAIN);
        return this;
    }

    /**
     * 短链链接
     */
    public String getShortChain() {
        return shortChain;
    }

    /**
     * 投放平台
     */
    @Column(name = "delivery_platform")
    @JsonProperty("delivery_platform")
    private String deliveryPlatform;

    /**
     * 投放平台
     */
    public LjglChainManage setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
        where().setChangeColumn(DELIVERY_PLATFORM);
        return this;
    }

    /**
     * 投放平台
     */
    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }

    /**
     * 关联字段
     */
    @Column(name = "relate_field")
    @JsonProperty("relate_field")
    private String relateField;

    /**
     * 关联字段
     */
    public LjglChainManage setRelateField(String relateField) {
        this.relateField = relateField;
        where().setChangeColumn(RELATE_FIELD);
        return this;
    }

    /**
     * 关联字段
     */
    public String getRelateField() {
        return relateField;
    }

    /**
     * 对象编码
     */
    @Column(name = "relate_fk")
    @JsonProperty("relate_fk")
    private String relateFk;

    /**
     * 对象编码
     */
    public LjglChainManage setRelateFk(String relateFk) {
        this.relateFk = relateFk;
        where().setChangeColumn(RELATE_FK);
        return this;
    }

    /**
     * 对象编码
     */
    public String getRelateFk() {
        return relateFk;
    }

    /**
     * 影响对象
     */
    @Column(name = "relate_tab")
    @JsonProperty("relate_tab")
    private String relateTab;

    /**
     * 影响对象
     */
    public LjglChainManage setRelateTab(String relateTab) {
        this.relateTab = relateTab;
        where().setChangeColumn(RELATE_TAB);
        return this;
    }

    /**
     * 影响对象
     */
    public String getRelateTab() {
        return relateTab;
    }

    /**
     * Overridden only to narrow the return type to LjglChainManage so that select can be chained
     * with the setters.
     */
    @Override
    @JsonIgnore
    public LjglChainManage select(Field... fields) {
        super.select(fields);
        return this;
    }

    /**
     * The Where builder is created per instance and bound to this object. Field initializers run
     * before any constructor body, so it already exists when a setter calls where().
     */
    @Transient
    @JsonIgnore
    private Where<LjglChainManage> where = Where.getInstance(this);

    /**
     * Returns the builder held in the field, so every change marked by the setters accumulates on
     * the same object.
     */
    @Override
    @JsonIgnore
    public Where<LjglChainManage> where() {
        return this.where;
    }

    /**
     * Like where, a per-instance GroupBy bound to this object and excluded from persistence and
     * JSON.
     */
    @Transient
    @JsonIgnore
    private GroupBy<LjglChainManage> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<LjglChainManage> groupBy() {
        return this.groupby;
    }

    /**
     * Narrows the return type so that ordering can be chained fluently.
     */
    @Override
    @JsonIgnore
    public LjglChainManage setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * Shorthand for the no-arg constructor, used to start a fluent chain such as
     * n().setChainUuid(id).
     */
    @JsonIgnore
    public static LjglChainManage n() {
        return new LjglChainManage();
    }

    @Transient
    public static final Field CHAIN_DESC = new Field("chainDesc", "chain_desc");
    @Transient
    public static final Field CHAIN_NAME = new Field("chainName", "chain_name");
    @Transient
    public static final Field CHAIN_TYPE = new Field("chainType", "chain_type");
    @Transient
    public static final Field CHAIN_UUID = new Field("chainUuid", "chain_uuid");
    @Transient
    public static final Field ORIGINAL_CHAIN = new Field("originalChain", "original_chain");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    @Transient
    public static final Field SHORT_CHAIN = new Field("shortChain", "short_chain");
    @Transient
    public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform", "delivery_platform");
    @Transient
    public static final Field RELATE_FIELD = new Field("relateField", "relate_field");
    @Transient
    public static final Field RELATE_FK = new Field("relateFk", "relate_fk");
    /**
     * The constants are static finals, so they exist before any instance's setters use them.
     */
    @Transient
    public static final Field RELATE_TAB = new Field("relateTab", "relate_tab");

}
