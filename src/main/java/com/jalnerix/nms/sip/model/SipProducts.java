/*
 * Maps sip_products rows onto a fluent AbsModel model that carries a product uuid, number, name,
 * label and state. Each setter assigns its field, marks its column changed on the instance's
 * shared Where and returns this. The static Field constants supply the property and column names
 * used for that marking.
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
 * 功能描述: 产品
 *******************************************************************/
@Table(name = "sip_products")
public class SipProducts extends AbsModel {

	public SipProducts() {}
	/**
	 * Hands the flag unchanged to AbsModel's constructor.
	 */
	public SipProducts(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * 产品唯一标识
	 */
	public SipProducts setProductUuid(String productUuid) {
		// Marks PRODUCT_UUID changed after storing the value. A null value is stored and marked
		// the same way.
		this.productUuid = productUuid;
		where().setChangeColumn(PRODUCT_UUID);
		return this;
	}
	@JsonProperty("product_uuid")
	@Column(name = "product_uuid")
	private String productUuid;
	public String getProductUuid() { return productUuid;}

	/**
	 * 产品编码
	 */
	public SipProducts setProductNo(String productNo) {
		this.productNo = productNo;
		where().setChangeColumn(PRODUCT_NO);
		return this;
	}
	@JsonProperty("product_no")
	@Column(name = "product_no")
	private String productNo;
	public String getProductNo() { return productNo;}

	/**
	 * 产品名称
	 */
	public SipProducts setProductName(String productName) {
		this.productName = productName;
		where().setChangeColumn(PRODUCT_NAME);
		return this;
	}
	@JsonProperty("product_name")
	@Column(name = "product_name")
	private String productName;
	public String getProductName() { return productName;}

	/**
	 * 产品标签
	 */
	public SipProducts setProductLabel(String productLabel) {
		this.productLabel = productLabel;
		where().setChangeColumn(PRODUCT_LABEL);
		return this;
	}
	@JsonProperty("product_label")
	@Column(name = "product_label")
	private String productLabel;
	public String getProductLabel() { return productLabel;}

	/**
	 * 产品状态：S在售
	 */
	public SipProducts setState(String state) {
		// Holds a code string such as S for on sale. Nothing here checks the value.
		this.state = state;
		where().setChangeColumn(STATE);
		return this;
	}
	@JsonProperty("state")
	@Column(name = "state")
	private String state;
	public String getState() { return state;}

	/**
	 * Built once per instance from this, and every setter's setChangeColumn call lands on it.
	 */
	@Transient
	@JsonIgnore
	private Where<SipProducts> where = Where.getInstance(this);
	@Override
	@JsonIgnore
	public Where<SipProducts> where() {
		return where;
	}

	/**
	 * A per-instance GroupBy, kept out of persistence and JSON.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<SipProducts> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<SipProducts> groupBy() {
		return groupby;
	}

	/**
	 * Narrows the return type, so ordering can be chained on SipProducts.
	 */
	@Override
	@JsonIgnore
	public SipProducts setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for new SipProducts(), used to start a chain.
	 */
	public static SipProducts n() {
		return new SipProducts();
	}
	public static SipProducts n(boolean bWhere) {
		return new SipProducts(bWhere);
	}
	@Transient
	public static final Field PRODUCT_UUID = new Field("productUuid","product_uuid");
	@Transient
	public static final Field PRODUCT_NO = new Field("productNo","product_no");
	@Transient
	public static final Field PRODUCT_NAME = new Field("productName","product_name");
	@Transient
	public static final Field PRODUCT_LABEL = new Field("productLabel","product_label");
	@Transient
	public static final Field STATE = new Field("state","state");
}
