/*
 * Describes one questionnaire row in the qsn_paper table as a chainable model built on AbsModel.
 * Each column field carries a JSON name equal to its column name, and each column setter stores
 * the value and then reports the column to the object's own Where helper, using a matching static
 * Field constant. checkValue runs every length and required-value check into one Return and does
 * not stop at the first failure. Related data (collections, material tag relations, templates and
 * tag results) rides along in fields without @Column and uses plain void setters. select, where,
 * groupBy, setOrderBy and the n factories all return QsnPaper, so calls can be chained.
 */
package com.jalnerix.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

@Table(name = "qsn_paper")
public class QsnPaper extends AbsModel {

    /**
     * checkValue requires this value and limits it to 32 characters.
     */
    @Column(name = "is_one", insertable = true, updatable = true)
    @JsonProperty(value = "is_one")
    private String isOne;

    /**
     * 是否发布
     */
    @Column(name = "is_pub", insertable = true, updatable = true)
    @JsonProperty(value = "is_pub")
    private String isPub;

    /**
     * 问卷描述
     */
    @Column(name = "paper_desc", insertable = true, updatable = true)
    @JsonProperty(value = "paper_desc")
    private String paperDesc;

    /**
     * 问卷名称
     */
    @Column(name = "paper_name", insertable = true, updatable = true)
    @JsonProperty(value = "paper_name")
    private String paperName;

    /**
     * 问卷编号
     */
    @Column(name = "paper_no", insertable = true, updatable = true)
    @JsonProperty(value = "paper_no")
    private String paperNo;

    /**
     * 问卷类型
     */
    @Column(name = "paper_type", insertable = true, updatable = true)
    @JsonProperty(value = "paper_type")
    private String paperType;

    /**
     * 第一级编号方式
     */
    @Column(name = "first_no_type", insertable = true, updatable = true)
    @JsonProperty(value = "first_no_type")
    private String firstNoType;

    /**
     * 第二级编号方式
     */
    @Column(name = "second_no_type", insertable = true, updatable = true)
    @JsonProperty(value = "second_no_type")
    private String secondNoType;

    /**
     * 三级编号方式
     */
    @Column(name = "three_no_type", insertable = true, updatable = true)
    @JsonProperty(value = "three_no_type")
    private String threeNoType;

    /**
     * 问卷状态
     */
    @Column(name = "status", insertable = true, updatable = true)
    @JsonProperty(value = "status")
    private String status;

    /**
     * 生效日期
     */
    @Column(name = "effective_date", insertable = true, updatable = true)
    @JsonProperty(value = "effective_date")
    private String effectiveDate;

    /**
     * 失效日期
     */
    @Column(name = "expiration_date", insertable = true, updatable = true)
    @JsonProperty(value = "expiration_date")
    private String expirationDate;

    /**
     * 问卷uuid
     */
    @Column(name = "paper_uuid", insertable = true, updatable = true)
    @JsonProperty(value = "paper_uuid")
    private String paperUuid;

    /**
     * 补充备注
     */
    @Column(name = "patch_memo", insertable = true, updatable = true)
    @JsonProperty(value = "patch_memo")
    private String patchMemo;
    /**
     * checkValue limits it to 8 characters. It is paired with levelTyInform below, which must be
     * numeric when set.
     */
    @Column(name = "is_ty_inform", insertable = true, updatable = true)
    @JsonProperty(value = "is_ty_inform")
    private String isTyInform;

    /**
     * 销售平台
     */
    @Column(name = "delivery_platform", insertable = true, updatable = true)
    @JsonProperty(value = "delivery_platform")
    private String deliveryPlatform;

    /**
     * Because this is an Integer and not a String, checkValue tests it with StrUtils.isNum rather
     * than by length, and only when it is not null.
     */
    @Column(name = "level_ty_inform", insertable = true, updatable = true)
    @JsonProperty(value = "level_ty_inform")
    private Integer levelTyInform;

    /**
     * checkValue does not check this value; its setter still registers COLL_ID as changed.
     */
    @Column(name = "coll_id", insertable = true, updatable = true)
    @JsonProperty(value = "coll_id")
    private String collId;

    private List<FmCollection> collectionList;

    private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList;

    private FmCollection collection;

    /**
     * Templates attached to this paper. Each QsnPaperTemplate carries a paper_uuid column that
     * matches this class's paperUuid.
     */
    private List<QsnPaperTemplate> qsnPaperTemplateList;
    
    List<QueryTagsRelationReturn> tags;

    @Transient
    @JsonIgnore
    private Where<QsnPaper> where = Where.getInstance(this);
    /**
     * Created the same way as where and returned by groupBy().
     */
    @Transient
    @JsonIgnore
    private GroupBy<QsnPaper> groupby = GroupBy.getInstance(this);


    public QsnPaper() {}

    /**
     * Passes appendWhere straight to AbsModel; this class never reads the flag itself.
     */
    public QsnPaper(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Runs the checks in a fixed order, reports each failure through ret.setFailMsg and never
     * returns early. Lengths are taken from the value StrUtils.trimStr returns: a 70-character
     * paperName gives 70 > 64, and the message reports 70. The required values are isOne,
     * paperName, deliveryPlatform, paperNo and paperUuid. effectiveDate, expirationDate and collId
     * are not checked here.
     */
    public Return checkValue() {
        Return ret = new Return();
        String tmpStr;
        tmpStr = StrUtils.trimStr(isOne);
        if(tmpStr.length() > 32) {
            ret.setFailMsg("[]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        if(StrUtils.isNull(isOne)) {
            ret.setFailMsg("[]不能为空");
        }
        tmpStr = StrUtils.trimStr(isPub);
        if(tmpStr.length() > 8) {
            ret.setFailMsg("[]不能超过[8]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(paperDesc);
        if(tmpStr.length() > 256) {
            ret.setFailMsg("[]不能超过[256]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(paperName);
        if(tmpStr.length() > 64) {
            ret.setFailMsg("[]不能超过[64]位，实际为[" + tmpStr.length() + "]位");
        }
        if(StrUtils.isNull(paperName)) {
            ret.setFailMsg("[]不能为空");
        }
        // deliveryPlatform gets both a 64-character limit and a required check, so it sits with
        // the mandatory fields.
        tmpStr = StrUtils.trimStr(deliveryPlatform);
        if(tmpStr.length() > 64) {
            ret.setFailMsg("[销售平台]不能超过[64]位，实际为[" + tmpStr.length() + "]位");
        }
        if(StrUtils.isNull(deliveryPlatform)) {
            ret.setFailMsg("[销售平台]不能为空");
        }
        tmpStr = StrUtils.trimStr(paperNo);
        if(tmpStr.length() > 32) {
            ret.setFailMsg("[]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        if(StrUtils.isNull(paperNo)) {
            ret.setFailMsg("[]不能为空");
        }
        tmpStr = StrUtils.trimStr(firstNoType);
        if(tmpStr.length() > 32) {
            ret.setFailMsg("[第一级编号方式]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(secondNoType);
        if(tmpStr.length() > 32) {
            ret.setFailMsg("[第二级编号方式]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(threeNoType);
        if(tmpStr.length() > 32) {
            ret.setFailMsg("[第三级编号方式]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        // status allows up to 16 characters, more than the 8 allowed for paperType and isPub.
        tmpStr = StrUtils.trimStr(status);
        if(tmpStr.length() > 16) {
            ret.setFailMsg("[问卷状态]不能超过[16]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(paperType);
        if(tmpStr.length() > 8) {
            ret.setFailMsg("[]不能超过[8]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(paperUuid);
        if(tmpStr.length() > 32) {
            ret.setFailMsg("[]不能超过[32]位，实际为[" + tmpStr.length() + "]位");
        }
        if(StrUtils.isNull(paperUuid)) {
            ret.setFailMsg("[]不能为空");
        }
        tmpStr = StrUtils.trimStr(patchMemo);
        if(tmpStr.length() > 1024) {
            ret.setFailMsg("[]不能超过[1024]位，实际为[" + tmpStr.length() + "]位");
        }
        tmpStr = StrUtils.trimStr(isTyInform);
        if(tmpStr.length() > 8) {
            ret.setFailMsg("[是否是通用告知]不能超过[8]位，实际为[" + tmpStr.length() + "]位");
        }
        // A null priority passes. A non-null one must satisfy StrUtils.isNum, and the Integer is
        // passed directly without trimming.
        if(!StrUtils.isNull(levelTyInform) && !StrUtils.isNum(levelTyInform)) {
            ret.setFailMsg("[通用告知优先级]必须为数字，实际为[" + levelTyInform + "]");
        }
        // ret is returned whether or not any check failed, so callers must inspect it to learn the
        // outcome.
        return ret;
    }

    /**
     * Each column setter stores the value, records its Field on the shared Where through
     * setChangeColumn, and returns this for chaining. A setter that skipped setChangeColumn would
     * leave its column unrecorded.
     */
    public QsnPaper setIsOne(String isOne) {
        this.isOne = isOne;
        where().setChangeColumn(IS_ONE);
        return this;
    }
    public String getIsOne() {
        return isOne;
    }
    public QsnPaper setIsPub(String isPub) {
        this.isPub = isPub;
        where().setChangeColumn(IS_PUB);
        return this;
    }
    public String getIsPub() {
        return isPub;
    }
    public QsnPaper setPaperDesc(String paperDesc) {
        this.paperDesc = paperDesc;
        where().setChangeColumn(PAPER_DESC);
        return this;
    }

    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }

    /**
     * Uses DELIVERY_PLATFORM, which is declared last in the class. Static constants are
     * initialized when the class loads, so this setter can use it despite its position.
     */
    public QsnPaper setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
        where().setChangeColumn(DELIVERY_PLATFORM);

        return this;
    }

    public String getPaperDesc() {
        return paperDesc;
    }
    public QsnPaper setPaperName(String paperName) {
        this.paperName = paperName;
        where().setChangeColumn(PAPER_NAME);
        return this;
    }
    public String getPaperName() {
        return paperName;
    }
    public QsnPaper setPaperNo(String paperNo) {
        this.paperNo = paperNo;
        where().setChangeColumn(PAPER_NO);
        return this;
    }
    public String getPaperNo() {
        return paperNo;
    }
    public QsnPaper setPaperType(String paperType) {
        this.paperType = paperType;
        where().setChangeColumn(PAPER_TYPE);
        return this;
    }
    public String getPaperType() {
        return paperType;
    }
    public QsnPaper setFirstNoType(String firstNoType) {
        this.firstNoType = firstNoType;
        where().setChangeColumn(FIRST_NO_TYPE);
        return this;
    }
    public String getFirstNoType() {
        return firstNoType;
    }
    public QsnPaper setSecondNoType(String secondNoType) {
        this.secondNoType = secondNoType;
        where().setChangeColumn(SECOND_NO_TYPE);
        return this;
    }
    public String getSecondNoType() {
        return secondNoType;
    }
    public QsnPaper setThreeNoType(String threeNoType) {
        this.threeNoType = threeNoType;
        where().setChangeColumn(THREE_NO_TYPE);
        return this;
    }
    public String getThreeNoType() {
        return threeNoType;
    }
    public QsnPaper setStatus(String status) {
        this.status = status;
        where().setChangeColumn(STATUS);
        return this;
    }
    public String getStatus() {
        return status;
    }
    public QsnPaper setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
        where().setChangeColumn(EFFECTIVE_DATE);
        return this;
    }
    public String getEffectiveDate() {
        return effectiveDate;
    }
    public QsnPaper setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        where().setChangeColumn(EXPIRATION_DATE);
        return this;
    }
    public String getExpirationDate() {
        return expirationDate;
    }
    public QsnPaper setPaperUuid(String paperUuid) {
        this.paperUuid = paperUuid;
        where().setChangeColumn(PAPER_UUID);
        return this;
    }
    public String getPaperUuid() {
        return paperUuid;
    }
    public QsnPaper setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }
    public String getPatchMemo() {
        return patchMemo;
    }
    public QsnPaper setIsTyInform(String isTyInform) {
        this.isTyInform = isTyInform;
        where().setChangeColumn(IS_TY_INFORM);
        return this;
    }
    public String getIsTyInform() {
        return isTyInform;
    }
    /**
     * Takes an Integer to match the field type that checkValue tests with isNum.
     */
    public QsnPaper setLevelTyInform(Integer levelTyInform) {
        this.levelTyInform = levelTyInform;
        where().setChangeColumn(LEVEL_TY_INFORM);
        return this;
    }
    public Integer getLevelTyInform() {
        return levelTyInform;
    }
    public QsnPaper setCollId(String collId) {
        this.collId = collId;
        where().setChangeColumn(COLL_ID);
        return this;
    }
    public String getCollId() {
        return collId;
    }
    @Override
    @JsonIgnore
    public QsnPaper select(Field... fields) {
        super.select(fields);
        return this;
    }

    @Override
    @JsonIgnore
    public Where<QsnPaper> where() {
        return where;
    }

    @JsonIgnore
    public GroupBy<QsnPaper> groupBy() {
        return groupby;
    }

    @Override
    @JsonIgnore
    public QsnPaper setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    @JsonIgnore
    public static QsnPaper n() {
        return new QsnPaper();
    }

    @JsonIgnore
    public static QsnPaper n(boolean appendWhere) {
        return new QsnPaper(appendWhere);
    }

    /**
     * 获取collectionList
     *
     * @return the collectionList
     */
    public List<FmCollection> getCollectionList() {
        return collectionList;
    }

    /**
     * 设置 collectionList
     *
     * @param collectionList the collectionList to set
     */
    public void setCollectionList(List<FmCollection> collectionList) {
        this.collectionList = collectionList;
    }
    public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelationList() {
        return scpzMaterialTagsRelationList;
    }

    /**
     * Replaces the reference only; no change column is recorded.
     */
    public void setScpzMaterialTagsRelationList(List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList) {
        this.scpzMaterialTagsRelationList = scpzMaterialTagsRelationList;
    }
    /**
     * 获取collection
     *
     * @return the collection
     */
    public FmCollection getCollection() {
        return collection;
    }

    /**
     * 设置 collection
     *
     * @param collection the collection to set
     */
    public void setCollection(FmCollection collection) {
        this.collection = collection;
    }

    /**
     * 获取qsnPaperTemplateList
     *
     * @return the qsnPaperTemplateList
     */
    public List<QsnPaperTemplate> getQsnPaperTemplateList() {
        return qsnPaperTemplateList;
    }

    /**
     * 设置 qsnPaperTemplateList
     *
     * @param qsnPaperTemplateList the qsnPaperTemplateList to set
     */
    public void setQsnPaperTemplateList(List<QsnPaperTemplate> qsnPaperTemplateList) {
        this.qsnPaperTemplateList = qsnPaperTemplateList;
    }

    public List<QueryTagsRelationReturn> getTags() {
        return tags;
    }

    /**
     * Package-level field set by plain assignment, the same as the other related lists.
     */
    public void setTags(List<QueryTagsRelationReturn> tags) {
        this.tags = tags;
    }
    @Transient
    public static final Field IS_ONE = new Field("isOne", "is_one");
    @Transient
    public static final Field IS_PUB = new Field("isPub", "is_pub");
    @Transient
    public static final Field PAPER_DESC = new Field("paperDesc", "paper_desc");
    @Transient
    public static final Field PAPER_NAME = new Field("paperName", "paper_name");
    @Transient
    public static final Field PAPER_NO = new Field("paperNo", "paper_no");
    @Transient
    public static final Field PAPER_TYPE = new Field("paperType", "paper_type");
    @Transient
    public static final Field FIRST_NO_TYPE = new Field("firstNoType", "first_no_type");
    @Transient
    public static final Field SECOND_NO_TYPE = new Field("secondNoType", "second_no_type");
    @Transient
    public static final Field THREE_NO_TYPE = new Field("threeNoType", "three_no_type");
    @Transient
    public static final Field STATUS = new Field("status", "status");
    @Transient
    public static final Field EFFECTIVE_DATE = new Field("effectiveDate", "effective_date");
    @Transient
    public static final Field EXPIRATION_DATE = new Field("expirationDate", "expiration_date");
    @Transient
    public static final Field PAPER_UUID = new Field("paperUuid", "paper_uuid");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    @Transient
    public static final Field IS_TY_INFORM = new Field("isTyInform", "is_ty_inform");
    @Transient
    public static final Field LEVEL_TY_INFORM = new Field("levelTyInform", "level_ty_inform");
    @Transient
    public static final Field COLL_ID = new Field("collID", "coll_id");
    
    /**
     * Declared after the others but used by setDeliveryPlatform like any other constant.
     */
    @Transient
    public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform", "delivery_platform");
}
