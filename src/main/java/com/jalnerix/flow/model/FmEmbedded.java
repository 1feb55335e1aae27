/*
 * Represents a row of fm_embedded (a delivery platform, Chinese and English element text, and a
 * memo) using the same AbsModel query-builder pattern. Fluent setters store a value and mark its
 * column changed in the instance's Where, and select, setOrderBy, where() and groupBy() support
 * chaining. Equality and hashing use only the platform and the two element texts, so hash-based
 * collections treat rows that differ only in memo as duplicates. checkValue is called explicitly
 * to collect length and required-field breaches into one Return, and the factories n() and
 * n(boolean) mirror the two constructors.
 */
package com.jalnerix.flow.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * Embedded_内嵌基础数据表
 */
@Table(name = "fm_embedded")
public class FmEmbedded extends AbsModel {

    /** 默认构造函数 */
    public FmEmbedded() {}

    public FmEmbedded(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * FmEmbedded. patchMemo is ignored, e.g. two objects with platform P, texts A and B but
     * different memos compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FmEmbedded that = (FmEmbedded)o;
        return Objects.equals(deliveryPlatform, that.deliveryPlatform) && Objects.equals(embeddedElementCn, that.embeddedElementCn) && Objects
            .equals(embeddedElementEn, that.embeddedElementEn);
    }

    /**
     * Hashes exactly the three fields that equals compares, keeping the equals/hashCode contract.
     * Changing any of them after the object is placed in a HashSet or used as a HashMap key leaves
     * the entry unreachable.
     */
    @Override
    public int hashCode() {
        return Objects.hash(deliveryPlatform, embeddedElementCn, embeddedElementEn);
    }

    /** 初始化数据验证 */
    public Return checkValue() {
        // The limits are 32 for deliveryPlatform, 64 for each element text and 1024 for patchMemo,
        // each measured on the trimStr copy. Only the two element texts are required, and each
        // failure calls setFailMsg on the same Return without stopping.
        Return ret = new Return();
        String deliveryPlatform = StrUtils.trimStr(this.deliveryPlatform);
        if (deliveryPlatform.length() > 32) {
            ret.setFailMsg("[]不能超过[32]位，实际为[" + deliveryPlatform.length() + "]位");
        }

        String embeddedElementCn = StrUtils.trimStr(this.embeddedElementCn);
        if (embeddedElementCn.length() > 64) {
            ret.setFailMsg("[]不能超过[64]位，实际为[" + embeddedElementCn.length() + "]位");
        }
        // An empty value passes the 64 limit above and is caught only by this test on the raw
        // field.
        if (StrUtils.isNull(this.embeddedElementCn)) {
            ret.setFailMsg("[]不能为空");
        }

        String embeddedElementEn = StrUtils.trimStr(this.embeddedElementEn);
        if (embeddedElementEn.length() > 64) {
            ret.setFailMsg("[]不能超过[64]位，实际为[" + embeddedElementEn.length() + "]位");
        }
        if (StrUtils.isNull(this.embeddedElementEn)) {
            ret.setFailMsg("[]不能为空");
        }

        String patchMemo = StrUtils.trimStr(this.patchMemo);
        if (patchMemo.length() > 1024) {
            ret.setFailMsg("[]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
        }
        return ret;
    }

    /** 交付平台 */
    @Column(name = "delivery_platform")
    @JsonProperty("delivery_platform")
    private String deliveryPlatform;

    /**
     * Marks DELIVERY_PLATFORM changed in this instance's Where, and the other three setters do the
     * same for their own columns.
     */
    public FmEmbedded setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
        where().setChangeColumn(DELIVERY_PLATFORM);
        return this;
    }

    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }

    /** 内嵌元素中文 */
    @Column(name = "embedded_element_cn")
    @JsonProperty("embedded_element_cn")
    private String embeddedElementCn;

    public FmEmbedded setEmbeddedElementCn(String embeddedElementCn) {
        this.embeddedElementCn = embeddedElementCn;
        where().setChangeColumn(EMBEDDED_ELEMENT_CN);
        return this;
    }

    public String getEmbeddedElementCn() {
        return embeddedElementCn;
    }

    /** 内嵌元素英文 */
    @Column(name = "embedded_element_en")
    @JsonProperty("embedded_element_en")
    private String embeddedElementEn;

    public FmEmbedded setEmbeddedElementEn(String embeddedElementEn) {
        this.embeddedElementEn = embeddedElementEn;
        where().setChangeColumn(EMBEDDED_ELEMENT_EN);
        return this;
    }

    public String getEmbeddedElementEn() {
        return embeddedElementEn;
    }

    /** 补丁备注 */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    public FmEmbedded setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return patchMemo;
    }

    /** 设置返回字段 */
    @JsonIgnore
    @Override
    public FmEmbedded select(Field... fields) {
        super.select(fields);
        return this;
    }

    /**
     * Initialized during construction and bound to this instance, so setters can call where() from
     * the first use. It is excluded from persistence and JSON, as is groupby below.
     */
    @Transient
    @JsonIgnore
    private Where<FmEmbedded> where = Where.getInstance(this);

    /** 查询条件参数 */
    @Override
    @JsonIgnore
    public Where<FmEmbedded> where() {
        return where;
    }

    @Transient
    @JsonIgnore
    private GroupBy<FmEmbedded> groupby = GroupBy.getInstance(this);

    /** 分组及having参数返回 */
    @JsonIgnore
    public GroupBy<FmEmbedded> groupBy() {
        return groupby;
    }

    /** 查询结果排序 */
    @Override
    @JsonIgnore
    public FmEmbedded setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    public static FmEmbedded n() {
        return new FmEmbedded();
    }

    /**
     * Lets a chain start with an explicit appendWhere, e.g. FmEmbedded.n(true), and forwards the
     * flag to the matching constructor.
     */
    @JsonIgnore
    public static FmEmbedded n(boolean appendWhere) {
        return new FmEmbedded(appendWhere);
    }

    /** delivery_platform 交付平台 */
    @Transient
    public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform", "delivery_platform");
    /** embedded_element_cn 内嵌元素中文 */
    @Transient
    public static final Field EMBEDDED_ELEMENT_CN = new Field("embeddedElementCn", "embedded_element_cn");
    /** embedded_element_en 内嵌元素英文 */
    @Transient
    public static final Field EMBEDDED_ELEMENT_EN = new Field("embeddedElementEn", "embedded_element_en");
    /** patch_memo 补丁备注 */
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

}
