/*
 * Maps one row of the fm_product_flow table to an object whose persisted fields carry snake_case
 * column and JSON names. Each setter stores its value, passes the matching static Field constant
 * to the shared where() helper through setChangeColumn, and returns this so calls can be chained,
 * for example n().setFlowUuid(a).setState(b). checkValue checks the current field values against
 * length limits and required fields and gathers every failure into one Return. The where and
 * groupby helpers are built per instance and bound to this object, and select and setOrderBy are
 * overridden only so that they return FmProductFlow in a chain.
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

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

@Table(name = "fm_product_flow")
public class FmProductFlow extends AbsModel {

    /**
     * Relies on the base class default, while the boolean overload below passes appendWhere on to
     * AbsModel unchanged.
     */
    public FmProductFlow()  {
        super();
    }
    public FmProductFlow(boolean appendWhere)  {
        super(appendWhere);
    }
    /**
     * Every check runs whatever earlier checks found, so setFailMsg can be called several times on
     * the same Return, and the result depends on how setFailMsg handles repeated calls. Lengths
     * are measured on the copy returned by StrUtils.trimStr, so a value of 40 characters plus
     * surrounding spaces is reported as 40. No check covers remark.
     */
    public Return checkValue() {
        Return ret = new Return();
        
        String addBatch = StrUtils.trimStr(this.addBatch);
        if (addBatch.length() > 32) {
            ret.setFailMsg("[添加批次]不能超过[32]位，实际为[" + addBatch.length() + "]位");
        }
        
        // saleName is tested for emptiness on its trimmed copy, while flowUuid and productFlowUuid
        // below are tested on the raw field.
        String saleName = StrUtils.trimStr(this.saleName);
        if (StrUtils.isNull(saleName)) {
            ret.setFailMsg("[销售名称]不能为空");
        }

        String channelNo = StrUtils.trimStr(this.channelNo);
        if (channelNo.length() > 32) {
            ret.setFailMsg("[渠道编码]不能超过[32]位，实际为[" + channelNo.length() + "]位");
        }
        
        String deliveryPlatform = StrUtils.trimStr(this.deliveryPlatform);
        if (deliveryPlatform.length() > 128) {
            // The limit is 128 characters, compared with 32 for most other code-like fields.
            ret.setFailMsg("[投放平台（piccApp:人保APP、eService:e服务、piccLife:寿险在线）]不能超过[128]位，实际为[" + deliveryPlatform.length() + "]位");
        }

        String flowUuid = StrUtils.trimStr(this.flowUuid);
        if (flowUuid.length() > 64) {
            ret.setFailMsg("[流程UUID]不能超过[64]位，实际为[" + flowUuid.length() + "]位");
        }
        // This check runs even when the length check above has already failed, so a value over 64
        // characters records only the length failure, and a missing value records only this one.
        if(StrUtils.isNull(this.flowUuid)){
        	ret.setFailMsg("[流程UUID]不能为空");
        }

        String organId = StrUtils.trimStr(this.organId);
        if (organId.length() > 32) {
            ret.setFailMsg("[机构编码]不能超过[32]位，实际为[" + organId.length() + "]位");
        }

        String originalId = StrUtils.trimStr(this.originalId);
        if (originalId.length() > 64) {
            ret.setFailMsg("[]不能超过[64]位，实际为[" + originalId.length() + "]位");
        }

        String patchMemo = StrUtils.trimStr(this.patchMemo);
        // patchMemo has the largest limit, 2048, and like originalId above its message has an
        // empty label in the brackets.
        if (patchMemo.length() > 2048) {
            ret.setFailMsg("[]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
        }

        String productFlowUuid = StrUtils.trimStr(this.productFlowUuid);
        if (productFlowUuid.length() > 64) {
            ret.setFailMsg("[产品流程关联uuid]不能超过[64]位，实际为[" + productFlowUuid.length() + "]位");
        }
        // productFlowUuid and flowUuid are the only fields required besides saleName.
        if(StrUtils.isNull(this.productFlowUuid)){
        	ret.setFailMsg("[产品流程关联uuid]不能为空");
        }

        String relationField = StrUtils.trimStr(this.relationField);
        if (relationField.length() > 32) {
            ret.setFailMsg("[关联字段]不能超过[32]位，实际为[" + relationField.length() + "]位");
        }

        String relationFk = StrUtils.trimStr(this.relationFk);
        if (relationFk.length() > 32) {
            ret.setFailMsg("[字段值]不能超过[32]位，实际为[" + relationFk.length() + "]位");
        }

        String relationTab = StrUtils.trimStr(this.relationTab);
        if (relationTab.length() > 32) {
            ret.setFailMsg("[关联表（产品表或者商品表）]不能超过[32]位，实际为[" + relationTab.length() + "]位");
        }

        String state = StrUtils.trimStr(this.state);
        if (state.length() > 8) {
            // Eight characters leave room for the ON and OFF values named in the field's comment.
            ret.setFailMsg("[使用状态，ON启用，OFF停用]不能超过[8]位，实际为[" + state.length() + "]位");
        }
        return ret;
    }
	/** setAddBatch  */
    public FmProductFlow setAddBatch(String addBatch) {
        // Each setter follows the same two steps: it assigns the field, then reports the column to
        // where() before returning this. A setter that skipped the second step would change the
        // value without the helper being told about that column.
        this.addBatch = addBatch;
        where().setChangeColumn(ADD_BATCH); 
        return this;
    }

    /** getAddBatch */
    public String getAddBatch() {
        return addBatch;
    }    

	/** setSaleName  */
    public FmProductFlow setSaleName(String saleName) {
        // The column is reported through the constant spelled SALE_NMAE, which pairs saleName with
        // sale_name.
        this.saleName = saleName;
        where().setChangeColumn(SALE_NMAE); 
        return this;
    }

    /** getSaleName */
    public String getSaleName() {
        return saleName;
    }    

	/** setChannelNo  */
    public FmProductFlow setChannelNo(String channelNo) {
        this.channelNo = channelNo;
        where().setChangeColumn(CHANNEL_NO); 
        return this;
    }

    /** getChannelNo */
    public String getChannelNo() {
        return channelNo;
    }    

	/** setDeliveryPlatform  */
    public FmProductFlow setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
        where().setChangeColumn(DELIVERY_PLATFORM); 
        return this;
    }

    /** getDeliveryPlatform */
    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }    

	/** setFlowUuid  */
    public FmProductFlow setFlowUuid(String flowUuid) {
        this.flowUuid = flowUuid;
        where().setChangeColumn(FLOW_UUID); 
        return this;
    }

    /** getFlowUuid */
    public String getFlowUuid() {
        return flowUuid;
    }    

	/** setOrganId  */
    public FmProductFlow setOrganId(String organId) {
        this.organId = organId;
        where().setChangeColumn(ORGAN_ID); 
        return this;
    }

    /** getOrganId */
    public String getOrganId() {
        return organId;
    }    

	/** setOriginalId  */
    public FmProductFlow setOriginalId(String originalId) {
        this.originalId = originalId;
        where().setChangeColumn(ORIGINAL_ID); 
        return this;
    }

    /** getOriginalId */
    public String getOriginalId() {
        return originalId;
    }    

	/** setPatchMemo  */
    public FmProductFlow setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO); 
        return this;
    }

    /** getPatchMemo */
    public String getPatchMemo() {
        return patchMemo;
    }    

	/** setProductFlowUuid  */
    public FmProductFlow setProductFlowUuid(String productFlowUuid) {
        this.productFlowUuid = productFlowUuid;
        where().setChangeColumn(PRODUCT_FLOW_UUID); 
        return this;
    }

    /** getProductFlowUuid */
    public String getProductFlowUuid() {
        return productFlowUuid;
    }    

	/** setRelationField  */
    public FmProductFlow setRelationField(String relationField) {
        this.relationField = relationField;
        where().setChangeColumn(RELATION_FIELD); 
        return this;
    }

    /** getRelationField */
    public String getRelationField() {
        return relationField;
    }    

	/** setRelationFk  */
    public FmProductFlow setRelationFk(String relationFk) {
        this.relationFk = relationFk;
        where().setChangeColumn(RELATION_FK); 
        return this;
    }

    /** getRelationFk */
    public String getRelationFk() {
        return relationFk;
    }    

	/** setRelationTab  */
    public FmProductFlow setRelationTab(String relationTab) {
        this.relationTab = relationTab;
        where().setChangeColumn(RELATION_TAB); 
        return this;
    }

    /** getRelationTab */
    public String getRelationTab() {
        return relationTab;
    }    

	/** setState  */
    public FmProductFlow setState(String state) {
        this.state = state;
        where().setChangeColumn(STATE); 
        return this;
    }

    /** getState */
    public String getState() {
        return state;
    }    

	/** setRemark  */
    public FmProductFlow setRemark(String remark) {
        // remark is tracked like the other columns, but checkValue places no limit on it.
        this.remark = remark;
        where().setChangeColumn(REMARK); 
        return this;
    }

    /** getRemark */
    public String getRemark() {
        return remark;
    }

    @Column(name = "add_batch")
    @JsonProperty("add_batch")
    private String addBatch;  // 添加批次

    @Column(name = "sale_name")
    @JsonProperty("sale_name")
    private String saleName;  // 销售名称

    @Column(name = "channel_no")
    @JsonProperty("channel_no")
    private String channelNo;  // 渠道编码

    @Column(name = "delivery_platform")
    @JsonProperty("delivery_platform")
    private String deliveryPlatform;  // 投放平台（piccApp:人保APP、eService:e服务、piccLife:寿险在线）

    @Column(name = "flow_uuid")
    @JsonProperty("flow_uuid")
    private String flowUuid;  // 流程UUID

    @Column(name = "organ_id")
    @JsonProperty("organ_id")
    private String organId;  // 机构编码

    /**
     * originalId and patchMemo below are checked in checkValue like the commented fields, but
     * their messages carry empty labels.
     */
    @Column(name = "original_id")
    @JsonProperty("original_id")
    private String originalId;

    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    @Column(name = "product_flow_uuid")
    @JsonProperty("product_flow_uuid")
    private String productFlowUuid;  // 产品流程关联uuid

    @Column(name = "relation_field")
    @JsonProperty("relation_field")
    private String relationField;  // 关联字段

    @Column(name = "relation_fk")
    @JsonProperty("relation_fk")
    private String relationFk;  // 字段值

    @Column(name = "relation_tab")
    @JsonProperty("relation_tab")
    private String relationTab;  // 关联表（产品表或者商品表）

    @Column(name = "state")
    @JsonProperty("state")
    private String state;  // 使用状态，ON启用，OFF停用

    @Column(name = "remark")
    @JsonProperty("remark")
    private String remark;  // 备注

    /**
     * Delegates to AbsModel and narrows the return type so a select call can be chained with the
     * setters.
     */
    @Override
    @JsonIgnore
    public FmProductFlow select(Field ... fields) {
        super.select(fields); 
        return this;
    }

    @Transient
    @JsonIgnore
    private Where<FmProductFlow> where = Where.getInstance(this);
    
    @Override
    @JsonIgnore
    public Where<FmProductFlow> where() {
        // Every setter goes through this accessor, so all change marks for one object collect in
        // the same Where instance.
        return where;
    }

    /**
     * Excluded from mapping and JSON in the same way as where, and also bound to this instance at
     * construction.
     */
    @Transient
    @JsonIgnore
    private GroupBy<FmProductFlow> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<FmProductFlow> groupBy() {
        return groupby;
    }

    /**
     * Delegates to AbsModel and returns this so ordering can be set inside a call chain.
     */
    @Override
    @JsonIgnore
    public FmProductFlow setOrderBy(Sort.Order... order) {
        super.setOrderBy(order); 
        return this;
    }
 
    /**
     * Static factory equivalent to the no-argument constructor, which gives a short start to a
     * chain.
     */
    @JsonIgnore
    public static FmProductFlow n() {
        return new FmProductFlow();
    }

    @JsonIgnore
    public static FmProductFlow n( boolean appendWhere) {
        return new FmProductFlow(appendWhere);
    }

    // Field define
    
    @Transient
    public static final Field ADD_BATCH = new Field("addBatch","add_batch");
    @Transient
    public static final Field SALE_NMAE = new Field("saleName","sale_name");
    @Transient
    public static final Field CHANNEL_NO = new Field("channelNo","channel_no");
    @Transient
    public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform","delivery_platform");
    @Transient
    public static final Field FLOW_UUID = new Field("flowUuid","flow_uuid");
    @Transient
    public static final Field ORGAN_ID = new Field("organId","organ_id");
    @Transient
    public static final Field ORIGINAL_ID = new Field("originalId","original_id");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
    @Transient
    public static final Field PRODUCT_FLOW_UUID = new Field("productFlowUuid","product_flow_uuid");
    @Transient
    public static final Field RELATION_FIELD = new Field("relationField","relation_field");
    @Transient
    public static final Field RELATION_FK = new Field("relationFk","relation_fk");
    @Transient
    public static final Field RELATION_TAB = new Field("relationTab","relation_tab");
    /**
     * The column name equals the property name here, so both arguments are the same.
     */
    @Transient
    public static final Field STATE = new Field("state","state");
    /**
     * REMARK is the last of 14 constants, one for each persisted field above.
     */
    @Transient
    public static final Field REMARK = new Field("remark","remark");
}
