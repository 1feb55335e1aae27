/*
 * Maps rows of table jk_interface_info, which describe an interface by name, number, address,
 * request type and data format, onto a bean that is also its own query builder. Column setters
 * store a value, register the matching static Field with the instance's Where through
 * setChangeColumn, and return this for chaining. checkValue trims each field, compares its length
 * with a limit set per field, and also requires jkUuid to be present. where and groupBy return
 * builders created once per instance, and select, setOrderBy and n keep the JkInterfaceInfo type
 * through a chain.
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
 * 数据表：jk_interface_info
 */
@Table(name="jk_interface_info")
public class JkInterfaceInfo extends AbsModel{
	public JkInterfaceInfo(){}
	/**
	 * The flag goes to AbsModel untouched.
	 */
	public JkInterfaceInfo(boolean appendWhere){
		super(appendWhere);
	}
	// 数据格式(json、xml)
	@Column(name="data_format")
	@JsonProperty("data_format")
	private String dataFormat;
	// 数据来源(nb内部、外部)
	@Column(name="data_source")
	@JsonProperty("data_source")
	private String dataSource;
	// 所属平台
	@Column(name="delivery_platform")
	@JsonProperty("delivery_platform")
	private String deliveryPlatform;
	// 接口描述
	@Column(name="jk_desc")
	@JsonProperty("jk_desc")
	private String jkDesc;
	// 接口名称
	@Column(name="jk_name")
	@JsonProperty("jk_name")
	private String jkName;
	// 接口编号
	@Column(name="jk_no")
	@JsonProperty("jk_no")
	private String jkNo;
	// 接口地址
	@Column(name="jk_url")
	@JsonProperty("jk_url")
	private String jkUrl;
	// 接口uuid
	@Column(name="jk_uuid")
	@JsonProperty("jk_uuid")
	private String jkUuid;
	// 补丁备注
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	// 请求类型(GET、POST、DELETE、PUT)
	@Column(name="req_type")
	@JsonProperty("req_type")
	private String reqType;
	// 使用场景
	@Column(name="use_scen")
	@JsonProperty("use_scen")
	private String useScen;
	/**
	 * 校验各字段长度及接口uuid非空，不通过时设置失败信息
	 */
	public Return checkValue(){
		// Every check runs even after an earlier one fails, so several setFailMsg calls may land
		// on the same Return.
		Return ret = new Return();
		String objStr = StrUtils.trimStr(this.dataFormat);
		if(objStr.length()>32) ret.setFailMsg("[数据格式(json、xml)]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.dataSource);
		if(objStr.length()>32) ret.setFailMsg("[数据来源(nb内部、外部)]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.deliveryPlatform);
		// Limits differ by field: 32 for short codes, 64 for number and uuid, 128 for platform and
		// name, 256 for description and address, and 2048 for the memo.
		if(objStr.length()>128) ret.setFailMsg("[所属平台]不能超过[128]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.jkDesc);
		if(objStr.length()>256) ret.setFailMsg("[接口描述]不能超过[256]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.jkName);
		if(objStr.length()>128) ret.setFailMsg("[接口名称]不能超过[128]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.jkNo);
		if(objStr.length()>64) ret.setFailMsg("[接口编号]不能超过[64]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.jkUrl);
		if(objStr.length()>256) ret.setFailMsg("[接口地址]不能超过[256]位，实际为["+objStr.length()+"]位");
		// Here the uuid may have up to 64 characters, but JkDataInfo.checkValue caps its jkUuid at
		// 32. A 40-character uuid therefore passes this check and fails that one.
		objStr = StrUtils.trimStr(this.jkUuid);
		if(objStr.length()>64) ret.setFailMsg("[接口uuid]不能超过[64]位，实际为["+objStr.length()+"]位");
		// This is the only required field. It is tested on the untrimmed value, so whether a blank
		// string counts as empty depends on StrUtils.isNull.
		if(StrUtils.isNull(this.jkUuid)) ret.setFailMsg("[接口uuid]不能为空");
		objStr = StrUtils.trimStr(this.patchMemo);
		if(objStr.length()>2048) ret.setFailMsg("[]不能超过[2048]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.reqType);
		if(objStr.length()>32) ret.setFailMsg("[请求类型(GET、POST、DELETE、PUT)]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.useScen);
		if(objStr.length()>32) ret.setFailMsg("[使用场景]不能超过[32]位，实际为["+objStr.length()+"]位");
		// The Return is handed back whether or not a check failed, so callers read its state to
		// learn the outcome.
		return ret;
	}
	/** 数据格式(json、xml)<br>数据库字段【 data_format】*/
	public JkInterfaceInfo setDataFormat(String str){
		// The value is stored first, then DATA_FORMAT is registered with where(). Every column
		// setter follows this order and returns this.
		dataFormat=str;
		where().setChangeColumn(DATA_FORMAT);
		return this;
	}
	public String getDataFormat(){
		return dataFormat;
	}
	/** 数据来源(nb内部、外部)<br>数据库字段【 data_source】*/
	public JkInterfaceInfo setDataSource(String str){
		dataSource=str;
		where().setChangeColumn(DATA_SOURCE);
		return this;
	}
	public String getDataSource(){
		return dataSource;
	}
	/** 所属平台<br>数据库字段【 delivery_platform】*/
	public JkInterfaceInfo setDeliveryPlatform(String str){
		deliveryPlatform=str;
		where().setChangeColumn(DELIVERY_PLATFORM);
		return this;
	}
	public String getDeliveryPlatform(){
		return deliveryPlatform;
	}
	/** 接口描述<br>数据库字段【 jk_desc】*/
	public JkInterfaceInfo setJkDesc(String str){
		jkDesc=str;
		where().setChangeColumn(JK_DESC);
		return this;
	}
	public String getJkDesc(){
		return jkDesc;
	}
	/** 接口名称<br>数据库字段【 jk_name】*/
	public JkInterfaceInfo setJkName(String str){
		jkName=str;
		where().setChangeColumn(JK_NAME);
		return this;
	}
	public String getJkName(){
		return jkName;
	}
	/** 接口编号<br>数据库字段【 jk_no】*/
	public JkInterfaceInfo setJkNo(String str){
		jkNo=str;
		where().setChangeColumn(JK_NO);
		return this;
	}
	public String getJkNo(){
		return jkNo;
	}
	/** 接口地址<br>数据库字段【 jk_url】*/
	public JkInterfaceInfo setJkUrl(String str){
		jkUrl=str;
		where().setChangeColumn(JK_URL);
		return this;
	}
	public String getJkUrl(){
		return jkUrl;
	}
	/** 接口uuid<br>数据库字段【 jk_uuid】*/
	public JkInterfaceInfo setJkUuid(String str){
		jkUuid=str;
		where().setChangeColumn(JK_UUID);
		return this;
	}
	public String getJkUuid(){
		return jkUuid;
	}
	/** 补丁备注<br>数据库字段【 patch_memo】*/
	public JkInterfaceInfo setPatchMemo(String str){
		patchMemo=str;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo(){
		return patchMemo;
	}
	/** 请求类型(GET、POST、DELETE、PUT)<br>数据库字段【 req_type】*/
	public JkInterfaceInfo setReqType(String str){
		reqType=str;
		where().setChangeColumn(REQ_TYPE);
		return this;
	}
	public String getReqType(){
		return reqType;
	}
	/** 使用场景<br>数据库字段【 use_scen】*/
	public JkInterfaceInfo setUseScen(String str){
		useScen=str;
		where().setChangeColumn(USE_SCEN);
		return this;
	}
	public String getUseScen(){
		return useScen;
	}
	/**
	 * Delegates to AbsModel and narrows the return type so chains stay on JkInterfaceInfo.
	 */
	@JsonIgnore@Override
	public JkInterfaceInfo select(Field... fields){
		super.select(fields);
		return this;
	}
	/**
	 * Each instance has one Where bound to this, fed by every column setter. The annotations keep
	 * it out of persistence mapping and JSON.
	 */
	@Transient@JsonIgnore
	private Where<JkInterfaceInfo> where = Where.getInstance(this);
	@JsonIgnore@Override
	public Where<JkInterfaceInfo> where(){
		return where;
	}
	/**
	 * The group-by builder is made the same way and is also kept out of mapping and JSON.
	 */
	@Transient@JsonIgnore
	private GroupBy<JkInterfaceInfo> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<JkInterfaceInfo> groupBy(){
		return groupby;
	}
	/**
	 * Passes the sort orders to AbsModel and returns this for chaining.
	 */
	@JsonIgnore@Override
	public JkInterfaceInfo setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}
	/**create new instance*/
	@JsonIgnore
	public static JkInterfaceInfo n(){
		// A shorthand for the no-argument constructor.
		return new JkInterfaceInfo();
	}
	/**
	 * Each constant pairs a property name with a column name for the setters' setChangeColumn
	 * calls. JK_UUID, for example, ties jkUuid to column jk_uuid.
	 */
	@Transient
	public static final Field DATA_FORMAT=new Field("dataFormat","data_format");
	@Transient
	public static final Field DATA_SOURCE=new Field("dataSource","data_source");
	@Transient
	public static final Field DELIVERY_PLATFORM=new Field("deliveryPlatform","delivery_platform");
	@Transient
	public static final Field JK_DESC=new Field("jkDesc","jk_desc");
	@Transient
	public static final Field JK_NAME=new Field("jkName","jk_name");
	@Transient
	public static final Field JK_NO=new Field("jkNo","jk_no");
	@Transient
	public static final Field JK_URL=new Field("jkUrl","jk_url");
	@Transient
	public static final Field JK_UUID=new Field("jkUuid","jk_uuid");
	@Transient
	public static final Field PATCH_MEMO=new Field("patchMemo","patch_memo");
	@Transient
	public static final Field REQ_TYPE=new Field("reqType","req_type");
	@Transient
	public static final Field USE_SCEN=new Field("useScen","use_scen");
}
