/*
 * Maps table pol_policy_party_image, in which each row links an image record to an order, a policy
 * and a party by UUID and holds its type, detail type, page number, file number and text flags.
 * Each setter assigns its field, then marks the matching Field constant through
 * where().setChangeColumn, and returns this. The @JsonProperty and @Column names match, so a row
 * and its JSON form use the same keys. The where and groupby helpers are built per instance and
 * are excluded from persistence and serialization, and select and setOrderBy only narrow
 * AbsModel's return type for chaining.
 */
package com.jalnerix.policy.model;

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
 * 功能描述: 当事人影像
 *******************************************************************/
@Table(name = "pol_policy_party_image")
public class PolPolicyPartyImage extends AbsModel {

	/**
	 * Field initialisers, including the Where and GroupBy bound to this, run after the AbsModel
	 * constructor returns, for either constructor.
	 */
	public PolPolicyPartyImage() {}
	/**
	 * Passes bWhere to AbsModel and does nothing else with it.
	 */
	public PolPolicyPartyImage(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Assigns imageUuid and then marks IMAGE_UUID; both steps happen on every call, including a
	 * call with null.
	 */
	public PolPolicyPartyImage setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
		where().setChangeColumn(IMAGE_UUID);
		return this;
	}
	@JsonProperty("image_uuid")
	@Column(name = "image_uuid")
	private String imageUuid;
	public String getImageUuid() { return imageUuid;}

	/**
	 * orderUuid, policyUuid and partyUuid are three independent links, and setting one does not
	 * mark or change the others.
	 */
	public PolPolicyPartyImage setOrderUuid(String orderUuid) {
		this.orderUuid = orderUuid;
		where().setChangeColumn(ORDER_UUID);
		return this;
	}
	@JsonProperty("order_uuid")
	@Column(name = "order_uuid")
	private String orderUuid;
	public String getOrderUuid() { return orderUuid;}

	public PolPolicyPartyImage setPolicyUuid(String policyUuid) {
		this.policyUuid = policyUuid;
		where().setChangeColumn(POLICY_UUID);
		return this;
	}
	@JsonProperty("policy_uuid")
	@Column(name = "policy_uuid")
	private String policyUuid;
	public String getPolicyUuid() { return policyUuid;}

	public PolPolicyPartyImage setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	/**
	 * imageType and imageDetailType are separate columns, and a value in one does not fill the
	 * other.
	 */
	public PolPolicyPartyImage setImageType(String imageType) {
		this.imageType = imageType;
		where().setChangeColumn(IMAGE_TYPE);
		return this;
	}
	@JsonProperty("image_type")
	@Column(name = "image_type")
	private String imageType;
	public String getImageType() { return imageType;}

	public PolPolicyPartyImage setImageDetailType(String imageDetailType) {
		this.imageDetailType = imageDetailType;
		where().setChangeColumn(IMAGE_DETAIL_TYPE);
		return this;
	}
	@JsonProperty("image_detail_type")
	@Column(name = "image_detail_type")
	private String imageDetailType;
	public String getImageDetailType() { return imageDetailType;}

	/**
	 * The page is a boxed Integer, so null is allowed; setImagePage(3) stores 3 and marks
	 * IMAGE_PAGE, and unboxing a null page would throw.
	 */
	public PolPolicyPartyImage setImagePage(Integer imagePage) {
		this.imagePage = imagePage;
		where().setChangeColumn(IMAGE_PAGE);
		return this;
	}
	@JsonProperty("image_page")
	@Column(name = "image_page")
	private Integer imagePage;
	public Integer getImagePage() { return imagePage;}

	/**
	 * The file number is text, so leading zeros are kept as given.
	 */
	public PolPolicyPartyImage setFileNo(String fileNo) {
		this.fileNo = fileNo;
		where().setChangeColumn(FILE_NO);
		return this;
	}
	@JsonProperty("file_no")
	@Column(name = "file_no")
	private String fileNo;
	public String getFileNo() { return fileNo;}

	public PolPolicyPartyImage setImageUpload(String imageUpload) {
		this.imageUpload = imageUpload;
		where().setChangeColumn(IMAGE_UPLOAD);
		return this;
	}
	@JsonProperty("image_upload")
	@Column(name = "image_upload")
	private String imageUpload;
	public String getImageUpload() { return imageUpload;}

	/**
	 * This is a String flag rather than a boolean, and its value is stored exactly as given.
	 */
	public PolPolicyPartyImage setIsOcrResult(String isOcrResult) {
		this.isOcrResult = isOcrResult;
		where().setChangeColumn(IS_OCR_RESULT);
		return this;
	}
	@JsonProperty("is_ocr_result")
	@Column(name = "is_ocr_result")
	private String isOcrResult;
	public String getIsOcrResult() { return isOcrResult;}

	public PolPolicyPartyImage setImageSource(String imageSource) {
		this.imageSource = imageSource;
		where().setChangeColumn(IMAGE_SOURCE);
		return this;
	}
	@JsonProperty("image_source")
	@Column(name = "image_source")
	private String imageSource;
	public String getImageSource() { return imageSource;}

	/**
	 * patch_memo appears in each of these party tables with the same JSON and column name.
	 */
	public PolPolicyPartyImage setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Forwards the selected constants to AbsModel and returns this as a PolPolicyPartyImage.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyImage select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyPartyImage> where = Where.getInstance(this);
	/**
	 * Returns the Where bound to this object when it was built; the setters mark changed columns
	 * on it.
	 */
	@JsonIgnore
	public Where<PolPolicyPartyImage> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyPartyImage> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the per-instance GroupBy; neither helper is written to the table or to JSON.
	 */
	@JsonIgnore
	public GroupBy<PolPolicyPartyImage> groupBy() {
		return groupby;
	}

	/**
	 * Delegates the Sort orders to AbsModel and returns this so the chain keeps this type.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyImage setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static entry point for chains such as n().setPolicyUuid(p).setImageType(t).
	 */
	@JsonIgnore
	public static PolPolicyPartyImage n() {
		return new PolPolicyPartyImage();
	}

	/**
	 * These constants are static, so they are ready before any setter runs, even though they are
	 * declared last.
	 */
	@Transient public static final Field IMAGE_UUID = new Field("imageUuid","image_uuid");
	@Transient public static final Field ORDER_UUID = new Field("orderUuid","order_uuid");
	@Transient public static final Field POLICY_UUID = new Field("policyUuid","policy_uuid");
	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	@Transient public static final Field IMAGE_TYPE = new Field("imageType","image_type");
	@Transient public static final Field IMAGE_DETAIL_TYPE = new Field("imageDetailType","image_detail_type");
	/**
	 * IMAGE_PAGE pairs imagePage with image_page and is the only Integer-backed constant in this
	 * class.
	 */
	@Transient public static final Field IMAGE_PAGE = new Field("imagePage","image_page");
	@Transient public static final Field FILE_NO = new Field("fileNo","file_no");
	@Transient public static final Field IMAGE_UPLOAD = new Field("imageUpload","image_upload");
	@Transient public static final Field IS_OCR_RESULT = new Field("isOcrResult","is_ocr_result");
	@Transient public static final Field IMAGE_SOURCE = new Field("imageSource","image_source");
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
