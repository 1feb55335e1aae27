/*
 * Maps sip_risk_duty_relation rows, each holding a risk code, a product code and a duty code, onto
 * a fluent AbsModel model. Several contents come in pairs, such as duty_item and duty_item_text.
 * Each member of a pair has its own column and setter, so updating one leaves its partner
 * untouched. Each setter stores its value, marks its Field changed on the instance's single Where
 * and returns this for chaining. Flag fields such as is_optional are plain strings, and no code
 * here fixes their values.
 */
package com.jalnerix.nms.sip.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/*******************************************************************
 * 功能描述: 产品险种责任
 *******************************************************************/
@Table(name = "sip_risk_duty_relation")
public class SipRiskDutyRelation extends AbsModel {

	public SipRiskDutyRelation() {}
	/**
	 * Hands the flag unchanged to AbsModel's constructor.
	 */
	public SipRiskDutyRelation(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * 险种编码
	 */
	public SipRiskDutyRelation setRiskCode(String riskCode) {
		// One of the three code fields on the row. Each is marked changed only when its own setter
		// runs.
		this.riskCode = riskCode;
		where().setChangeColumn(RISK_CODE);
		return this;
	}
	@JsonProperty("risk_code")
	@Column(name = "risk_code")
	private String riskCode;
	public String getRiskCode() { return riskCode;}

	/**
	 * 产品编码
	 */
	public SipRiskDutyRelation setProductNo(String productNo) {
		// Stores the product code and marks PRODUCT_NO. That constant is this class's own static
		// field, separate from same-named constants in other models.
		this.productNo = productNo;
		where().setChangeColumn(PRODUCT_NO);
		return this;
	}
	@JsonProperty("product_no")
	@Column(name = "product_no")
	private String productNo;
	public String getProductNo() { return productNo;}

	/**
	 * 责任编码
	 */
	public SipRiskDutyRelation setDutyCode(String dutyCode) {
		// Stores the duty code and records DUTY_CODE as changed. A null value is stored and marked
		// the same way.
		this.dutyCode = dutyCode;
		where().setChangeColumn(DUTY_CODE);
		return this;
	}
	@JsonProperty("duty_code")
	@Column(name = "duty_code")
	private String dutyCode;
	public String getDutyCode() { return dutyCode;}

	/**
	 * 责任项
	 */
	public SipRiskDutyRelation setDutyItem(String dutyItem) {
		// Sets only duty_item. duty_item_text keeps its value and needs its own setter call to
		// change.
		this.dutyItem = dutyItem;
		where().setChangeColumn(DUTY_ITEM);
		return this;
	}
	@JsonProperty("duty_item")
	@Column(name = "duty_item")
	private String dutyItem;
	public String getDutyItem() { return dutyItem;}

	/**
	 * 责任项文本
	 */
	public SipRiskDutyRelation setDutyItemText(String dutyItemText) {
		// The text partner of dutyItem, marked changed under DUTY_ITEM_TEXT on its own.
		this.dutyItemText = dutyItemText;
		where().setChangeColumn(DUTY_ITEM_TEXT);
		return this;
	}
	@JsonProperty("duty_item_text")
	@Column(name = "duty_item_text")
	private String dutyItemText;
	public String getDutyItemText() { return dutyItemText;}

	/**
	 * 责任内容
	 */
	public SipRiskDutyRelation setDutyContent(String dutyContent) {
		// Sets only duty_content. The matching text column is left as it was.
		this.dutyContent = dutyContent;
		where().setChangeColumn(DUTY_CONTENT);
		return this;
	}
	@JsonProperty("duty_content")
	@Column(name = "duty_content")
	private String dutyContent;
	public String getDutyContent() { return dutyContent;}

	/**
	 * 责任内容文本
	 */
	public SipRiskDutyRelation setDutyContentText(String dutyContentText) {
		// The text partner of dutyContent, marked under DUTY_CONTENT_TEXT on its own.
		this.dutyContentText = dutyContentText;
		where().setChangeColumn(DUTY_CONTENT_TEXT);
		return this;
	}
	@JsonProperty("duty_content_text")
	@Column(name = "duty_content_text")
	private String dutyContentText;
	public String getDutyContentText() { return dutyContentText;}

	/**
	 * 责任简述
	 */
	public SipRiskDutyRelation setDutySketch(String dutySketch) {
		// Sets only duty_sketch. The sketch text column changes only through setDutySketchText.
		this.dutySketch = dutySketch;
		where().setChangeColumn(DUTY_SKETCH);
		return this;
	}
	@JsonProperty("duty_sketch")
	@Column(name = "duty_sketch")
	private String dutySketch;
	public String getDutySketch() { return dutySketch;}

	/**
	 * 责任简述文本
	 */
	public SipRiskDutyRelation setDutySketchText(String dutySketchText) {
		// The text partner of dutySketch, with its own column mark.
		this.dutySketchText = dutySketchText;
		where().setChangeColumn(DUTY_SKETCH_TEXT);
		return this;
	}
	@JsonProperty("duty_sketch_text")
	@Column(name = "duty_sketch_text")
	private String dutySketchText;
	public String getDutySketchText() { return dutySketchText;}

	/**
	 * 责任详情
	 */
	public SipRiskDutyRelation setDutyDetails(String dutyDetails) {
		// Sets only duty_details. Its text partner is updated separately.
		this.dutyDetails = dutyDetails;
		where().setChangeColumn(DUTY_DETAILS);
		return this;
	}
	@JsonProperty("duty_details")
	@Column(name = "duty_details")
	private String dutyDetails;
	public String getDutyDetails() { return dutyDetails;}

	/**
	 * 责任详情文本
	 */
	public SipRiskDutyRelation setDutyDetailsText(String dutyDetailsText) {
		// The text partner of dutyDetails, marked under DUTY_DETAILS_TEXT.
		this.dutyDetailsText = dutyDetailsText;
		where().setChangeColumn(DUTY_DETAILS_TEXT);
		return this;
	}
	@JsonProperty("duty_details_text")
	@Column(name = "duty_details_text")
	private String dutyDetailsText;
	public String getDutyDetailsText() { return dutyDetailsText;}

	/**
	 * 可选责任描述
	 */
	public SipRiskDutyRelation setOptionalDutyDescribe(String optionalDutyDescribe) {
		// Sets only optional_duty_describe. Its text partner has its own setter.
		this.optionalDutyDescribe = optionalDutyDescribe;
		where().setChangeColumn(OPTIONAL_DUTY_DESCRIBE);
		return this;
	}
	@JsonProperty("optional_duty_describe")
	@Column(name = "optional_duty_describe")
	private String optionalDutyDescribe;
	public String getOptionalDutyDescribe() { return optionalDutyDescribe;}

	/**
	 * 可选责任描述文本
	 */
	public SipRiskDutyRelation setOptionalDutyDescribeText(String optionalDutyDescribeText) {
		// The text partner of optionalDutyDescribe, with its own changed-column mark.
		this.optionalDutyDescribeText = optionalDutyDescribeText;
		where().setChangeColumn(OPTIONAL_DUTY_DESCRIBE_TEXT);
		return this;
	}
	@JsonProperty("optional_duty_describe_text")
	@Column(name = "optional_duty_describe_text")
	private String optionalDutyDescribeText;
	public String getOptionalDutyDescribeText() { return optionalDutyDescribeText;}

	/**
	 * 是否可选责任
	 */
	public SipRiskDutyRelation setIsOptional(String isOptional) {
		// A string flag rather than a boolean. Any value, including null, is stored and marked
		// changed.
		this.isOptional = isOptional;
		where().setChangeColumn(IS_OPTIONAL);
		return this;
	}
	@JsonProperty("is_optional")
	@Column(name = "is_optional")
	private String isOptional;
	public String getIsOptional() { return isOptional;}

	/**
	 * 可选责任图片相对路径
	 */
	public SipRiskDutyRelation setOptionalDutyUrl(String optionalDutyUrl) {
		// Holds a relative path per the Javadoc. No base path is joined here, so readers must
		// resolve it themselves.
		this.optionalDutyUrl = optionalDutyUrl;
		where().setChangeColumn(OPTIONAL_DUTY_URL);
		return this;
	}
	@JsonProperty("optional_duty_url")
	@Column(name = "optional_duty_url")
	private String optionalDutyUrl;
	public String getOptionalDutyUrl() { return optionalDutyUrl;}

	/**
	 * 是否保障责任
	 */
	public SipRiskDutyRelation setIsSafeguardLiability(String isSafeguardLiability) {
		// A string flag with no check on its value, marked under IS_SAFEGUARD_LIABILITY.
		this.isSafeguardLiability = isSafeguardLiability;
		where().setChangeColumn(IS_SAFEGUARD_LIABILITY);
		return this;
	}
	@JsonProperty("is_safeguard_liability")
	@Column(name = "is_safeguard_liability")
	private String isSafeguardLiability;
	public String getIsSafeguardLiability() { return isSafeguardLiability;}

	/**
	 * 是否推送核保
	 */
	public SipRiskDutyRelation setIsPushUnderwrite(String isPushUnderwrite) {
		// A string flag with no check on its value, marked under IS_PUSH_UNDERWRITE.
		this.isPushUnderwrite = isPushUnderwrite;
		where().setChangeColumn(IS_PUSH_UNDERWRITE);
		return this;
	}
	@JsonProperty("is_push_underwrite")
	@Column(name = "is_push_underwrite")
	private String isPushUnderwrite;
	public String getIsPushUnderwrite() { return isPushUnderwrite;}

	/**
	 * Built once per instance with this as owner. Every setter's setChangeColumn call writes to
	 * it.
	 */
	@Transient
	@JsonIgnore
	private Where<SipRiskDutyRelation> where = Where.getInstance(this);
	/**
	 * Returns that same instance on each call, so marks and conditions accumulate.
	 */
	@Override
	@JsonIgnore
	public Where<SipRiskDutyRelation> where() {
		return where;
	}

	/**
	 * A per-instance GroupBy, kept out of persistence and JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<SipRiskDutyRelation> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<SipRiskDutyRelation> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type, so ordering chains on this class.
	 */
	@Override
	@JsonIgnore
	public SipRiskDutyRelation setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-arg constructor, used to start a setter chain.
	 */
	public static SipRiskDutyRelation n() {
		return new SipRiskDutyRelation();
	}
	/**
	 * The same shorthand, passing the flag through to the flagged constructor.
	 */
	public static SipRiskDutyRelation n(boolean bWhere) {
		return new SipRiskDutyRelation(bWhere);
	}
	@Transient
	public static final Field RISK_CODE = new Field("riskCode","risk_code");
	@Transient
	public static final Field PRODUCT_NO = new Field("productNo","product_no");
	@Transient
	public static final Field DUTY_CODE = new Field("dutyCode","duty_code");
	@Transient
	public static final Field DUTY_ITEM = new Field("dutyItem","duty_item");
	@Transient
	public static final Field DUTY_ITEM_TEXT = new Field("dutyItemText","duty_item_text");
	@Transient
	public static final Field DUTY_CONTENT = new Field("dutyContent","duty_content");
	@Transient
	public static final Field DUTY_CONTENT_TEXT = new Field("dutyContentText","duty_content_text");
	@Transient
	public static final Field DUTY_SKETCH = new Field("dutySketch","duty_sketch");
	@Transient
	public static final Field DUTY_SKETCH_TEXT = new Field("dutySketchText","duty_sketch_text");
	@Transient
	public static final Field DUTY_DETAILS = new Field("dutyDetails","duty_details");
	@Transient
	public static final Field DUTY_DETAILS_TEXT = new Field("dutyDetailsText","duty_details_text");
	@Transient
	public static final Field OPTIONAL_DUTY_DESCRIBE = new Field("optionalDutyDescribe","optional_duty_describe");
	@Transient
	public static final Field OPTIONAL_DUTY_DESCRIBE_TEXT = new Field("optionalDutyDescribeText","optional_duty_describe_text");
	@Transient
	public static final Field IS_OPTIONAL = new Field("isOptional","is_optional");
	@Transient
	public static final Field OPTIONAL_DUTY_URL = new Field("optionalDutyUrl","optional_duty_url");
	@Transient
	public static final Field IS_SAFEGUARD_LIABILITY = new Field("isSafeguardLiability","is_safeguard_liability");
	@Transient
	public static final Field IS_PUSH_UNDERWRITE = new Field("isPushUnderwrite","is_push_underwrite");
}
