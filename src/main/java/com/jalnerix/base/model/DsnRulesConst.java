/*
 * Maps one row of the dsn_rules_const table, holding a constant's code, its mapping text, a memo,
 * and the rule code it belongs to. Each setter stores its value, marks the matching Field constant
 * as changed on this instance's Where, and returns this for chaining. checkValue applies the
 * required-field and VARCHAR length limits. Unlike the config-param model, only a no-argument n()
 * factory exists here.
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
 * 常量表
 */
@Table(name = "dsn_rules_const")
public class DsnRulesConst extends AbsModel {

    public DsnRulesConst() {
        super();
    }

    /**
     * Passes appendWhere to AbsModel; there is no n(boolean) shortcut, so this constructor must be
     * called directly.
     */
    public DsnRulesConst(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * 校验字段值
     */
    public Return checkValue() {
        // Checks run in sequence without stopping early, so several setFailMsg calls can reach
        // ret. constId and ruleId are required; constMapping and patchMemo are only length-limited
        // to 1024 after StrUtils.trimStr.
        Return ret = new Return();
        if (StrUtils.trimStr(constId).length() > 32) {
            ret.setFailMsg("[常量编码]不能超过[32]位，实际为[" + StrUtils.trimStr(constId).length() + "]位");
        }

        if (StrUtils.isNull(constId)) {
            ret.setFailMsg("[常量编码]不能为空");
        }

        if (StrUtils.trimStr(constMapping).length() > 1024) {
            ret.setFailMsg("[常量映射]不能超过[1024]位，实际为[" + StrUtils.trimStr(constMapping).length() + "]位");
        }

        if (StrUtils.trimStr(patchMemo).length() > 1024) {
            ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + StrUtils.trimStr(patchMemo).length() + "]位");
        }

        if (StrUtils.trimStr(ruleId).length() > 32) {
            ret.setFailMsg("[规则编码]不能超过[32]位，实际为[" + StrUtils.trimStr(ruleId).length() + "]位");
        }

        if (StrUtils.isNull(ruleId)) {
            ret.setFailMsg("[规则编码]不能为空");
        }
        // ret is returned whether or not any check failed; callers decide from it whether to
        // proceed.
        return ret;
    }//end of checkValue()

    /**
     * 常量编码 VARCHAR(32)
     */
    @JsonProperty("const_id")
    @Column(name = "const_id", nullable = true)
    private String constId;

    /**
     * Stores the value, then records CONST_ID as changed on this object's Where. The other setters
     * repeat this with their own Field constant.
     */
    public DsnRulesConst setConstId(String constId) {
        this.constId = constId;
        where().setChangeColumn(CONST_ID);
        return this;
    }

    public String getConstId() {
        return this.constId;
    }

    /**
     * 常量映射 VARCHAR(1024)
     */
    @JsonProperty("const_mapping")
    @Column(name = "const_mapping", nullable = true)
    private String constMapping;

    public DsnRulesConst setConstMapping(String constMapping) {
        this.constMapping = constMapping;
        where().setChangeColumn(CONST_MAPPING);
        return this;
    }

    public String getConstMapping() {
        return this.constMapping;
    }

    /**
     * 数补备注 VARCHAR(1024)
     */
    @JsonProperty("patch_memo")
    @Column(name = "patch_memo", nullable = true)
    private String patchMemo;

    public DsnRulesConst setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return this.patchMemo;
    }

    /**
     * 规则编码 VARCHAR(32)
     */
    @JsonProperty("rule_id")
    @Column(name = "rule_id", nullable = true)
    private String ruleId;

    public DsnRulesConst setRuleId(String ruleId) {
        this.ruleId = ruleId;
        where().setChangeColumn(RULE_ID);
        return this;
    }

    public String getRuleId() {
        return this.ruleId;
    }

    /**
     * Narrows AbsModel's select to this class so it can be chained with the setters.
     */
    @Override
    @JsonIgnore
    public DsnRulesConst select(Field... fields) {
        super.select(fields);
        return this;
    }

    /**
     * One Where per instance, bound to this object and excluded from the table mapping and JSON;
     * the setters rely on it being set.
     */
    @Transient
    @JsonIgnore
    private Where<DsnRulesConst> where = Where.getInstance(this);

    @JsonIgnore
    public Where<DsnRulesConst> where() {
        return where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<DsnRulesConst> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<DsnRulesConst> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public DsnRulesConst setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    public static DsnRulesConst n() {
        return new DsnRulesConst();
    }

    @Transient
    public static final Field CONST_ID = new Field("constId", "const_id");

    @Transient
    public static final Field CONST_MAPPING = new Field("constMapping", "const_mapping");

    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

    @Transient
    public static final Field RULE_ID = new Field("ruleId", "rule_id");

}
