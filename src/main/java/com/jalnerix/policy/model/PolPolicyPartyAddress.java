/*
 * Maps one row of table pol_policy_party_address to an object whose String fields each carry a JPA
 * column name and the same snake_case name for Jackson, so JSON and the table use one spelling.
 * Every setter stores its value, passes the matching static Field constant to
 * where().setChangeColumn, and returns this, so a chain can start from n(). The where and groupby
 * helpers are created with each instance around that instance and are kept out of both the table
 * mapping and JSON. select and setOrderBy hand their work to AbsModel and only narrow the return
 * type.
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
 * 功能描述: 当事人地址
 *******************************************************************/
@Table(name = "pol_policy_party_address")
public class PolPolicyPartyAddress extends AbsModel {

	/**
	 * No-argument form, also used by n(); the where and groupby fields are still created here,
	 * because instance field initialisers run in every constructor that calls super.
	 */
	public PolPolicyPartyAddress() {}
	/**
	 * The flag goes straight to the AbsModel constructor and is not read anywhere else in this
	 * class.
	 */
	public PolPolicyPartyAddress(boolean bWhere) {
		super(bWhere);
	}

	/**
	 * Assigns the field first and then calls setChangeColumn with ADDRESS_UUID. For example,
	 * n().setAddressUuid(a).setPartyUuid(p) calls setChangeColumn with ADDRESS_UUID and then with
	 * PARTY_UUID on the same Where.
	 */
	public PolPolicyPartyAddress setAddressUuid(String addressUuid) {
		this.addressUuid = addressUuid;
		where().setChangeColumn(ADDRESS_UUID);
		return this;
	}
	/**
	 * The JSON name, the column name and the second string of ADDRESS_UUID are identical; a rename
	 * has to change all three together.
	 */
	@JsonProperty("address_uuid")
	@Column(name = "address_uuid")
	private String addressUuid;
	public String getAddressUuid() { return addressUuid;}

	public PolPolicyPartyAddress setPartyUuid(String partyUuid) {
		this.partyUuid = partyUuid;
		where().setChangeColumn(PARTY_UUID);
		return this;
	}
	@JsonProperty("party_uuid")
	@Column(name = "party_uuid")
	private String partyUuid;
	public String getPartyUuid() { return partyUuid;}

	public PolPolicyPartyAddress setAddressType(String addressType) {
		this.addressType = addressType;
		where().setChangeColumn(ADDRESS_TYPE);
		return this;
	}
	@JsonProperty("address_type")
	@Column(name = "address_type")
	private String addressType;
	public String getAddressType() { return addressType;}

	/**
	 * Like every other value here, it is held as free text with no checking, and null stays null.
	 */
	public PolPolicyPartyAddress setAddressClasses(String addressClasses) {
		this.addressClasses = addressClasses;
		where().setChangeColumn(ADDRESS_CLASSES);
		return this;
	}
	@JsonProperty("address_classes")
	@Column(name = "address_classes")
	private String addressClasses;
	public String getAddressClasses() { return addressClasses;}

	public PolPolicyPartyAddress setDetailedAddress(String detailedAddress) {
		this.detailedAddress = detailedAddress;
		where().setChangeColumn(DETAILED_ADDRESS);
		return this;
	}
	@JsonProperty("detailed_address")
	@Column(name = "detailed_address")
	private String detailedAddress;
	public String getDetailedAddress() { return detailedAddress;}

	public PolPolicyPartyAddress setAddressCode(String addressCode) {
		this.addressCode = addressCode;
		where().setChangeColumn(ADDRESS_CODE);
		return this;
	}
	@JsonProperty("address_code")
	@Column(name = "address_code")
	private String addressCode;
	public String getAddressCode() { return addressCode;}

	public PolPolicyPartyAddress setZipCode(String zipCode) {
		this.zipCode = zipCode;
		where().setChangeColumn(ZIP_CODE);
		return this;
	}
	@JsonProperty("zip_code")
	@Column(name = "zip_code")
	private String zipCode;
	public String getZipCode() { return zipCode;}

	/**
	 * The coordinates are kept as one String; nothing in this class splits or parses them.
	 */
	public PolPolicyPartyAddress setMapCoordinates(String mapCoordinates) {
		this.mapCoordinates = mapCoordinates;
		where().setChangeColumn(MAP_COORDINATES);
		return this;
	}
	@JsonProperty("map_coordinates")
	@Column(name = "map_coordinates")
	private String mapCoordinates;
	public String getMapCoordinates() { return mapCoordinates;}

	public PolPolicyPartyAddress setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		where().setChangeColumn(COUNTRY_CODE);
		return this;
	}
	@JsonProperty("country_code")
	@Column(name = "country_code")
	private String countryCode;
	public String getCountryCode() { return countryCode;}

	/**
	 * The flag is typed String rather than boolean, so any text passes through and null means the
	 * value was never set.
	 */
	public PolPolicyPartyAddress setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
		where().setChangeColumn(IS_REPEAT);
		return this;
	}
	@JsonProperty("is_repeat")
	@Column(name = "is_repeat")
	private String isRepeat;
	public String getIsRepeat() { return isRepeat;}

	public PolPolicyPartyAddress setTown(String town) {
		this.town = town;
		where().setChangeColumn(TOWN);
		return this;
	}
	@JsonProperty("town")
	@Column(name = "town")
	private String town;
	public String getTown() { return town;}

	public PolPolicyPartyAddress setVillage(String village) {
		this.village = village;
		where().setChangeColumn(VILLAGE);
		return this;
	}
	@JsonProperty("village")
	@Column(name = "village")
	private String village;
	public String getVillage() { return village;}

	/**
	 * patchMemo is mapped and marked the same way as the other columns, through PATCH_MEMO.
	 */
	public PolPolicyPartyAddress setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	@JsonProperty("patch_memo")
	@Column(name = "patch_memo")
	private String patchMemo;
	public String getPatchMemo() { return patchMemo;}

	/**
	 * Forwards the chosen Field constants to AbsModel and returns this, so a chain can carry on
	 * with where() or with this class's setters.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyAddress select(Field... fields) {
		super.select(fields);
		return this;
	}

	/* 查询条件参数 */
	@Transient
	@JsonIgnore
	private Where<PolPolicyPartyAddress> where = Where.getInstance(this);
	@JsonIgnore
	public Where<PolPolicyPartyAddress> where() {
		return where;
	}

	/* 分组 */
	@Transient
	@JsonIgnore
	private GroupBy<PolPolicyPartyAddress> groupby = GroupBy.getInstance(this);
	/**
	 * Returns the GroupBy that was bound to this object at creation, kept out of persistence and
	 * JSON in the same way as where.
	 */
	@JsonIgnore
	public GroupBy<PolPolicyPartyAddress> groupBy() {
		return groupby;
	}

	/**
	 * Delegates the Spring Sort orders to AbsModel; only the return type differs, so the chain
	 * keeps this class.
	 */
	@Override
	@JsonIgnore
	public PolPolicyPartyAddress setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Static shortcut for new PolPolicyPartyAddress(), so an object can be built and filled in one
	 * chained expression.
	 */
	@JsonIgnore
	public static PolPolicyPartyAddress n() {
		return new PolPolicyPartyAddress();
	}

	/**
	 * Each constant pairs the Java field name with its column name. Being static, they are set
	 * when the class is initialised, before any instance exists, so a setter never sees them as
	 * null even though they are declared last.
	 */
	@Transient public static final Field ADDRESS_UUID = new Field("addressUuid","address_uuid");
	@Transient public static final Field PARTY_UUID = new Field("partyUuid","party_uuid");
	@Transient public static final Field ADDRESS_TYPE = new Field("addressType","address_type");
	@Transient public static final Field ADDRESS_CLASSES = new Field("addressClasses","address_classes");
	@Transient public static final Field DETAILED_ADDRESS = new Field("detailedAddress","detailed_address");
	@Transient public static final Field ADDRESS_CODE = new Field("addressCode","address_code");
	@Transient public static final Field ZIP_CODE = new Field("zipCode","zip_code");
	@Transient public static final Field MAP_COORDINATES = new Field("mapCoordinates","map_coordinates");
	@Transient public static final Field COUNTRY_CODE = new Field("countryCode","country_code");
	@Transient public static final Field IS_REPEAT = new Field("isRepeat","is_repeat");
	@Transient public static final Field TOWN = new Field("town","town");
	@Transient public static final Field VILLAGE = new Field("village","village");
	/**
	 * PATCH_MEMO pairs patchMemo with patch_memo, which completes the set of constants the setters
	 * of this class pass to setChangeColumn.
	 */
	@Transient public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
}
