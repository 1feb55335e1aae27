package com.jalnerix.inform.model;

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
 * 问卷与险种关联表
 */
@Table(name = "qsn_risk_relation")
public class QsnRiskRelation extends AbsModel
{

	/**
	 * No-arg constructor, also used by n(). Every column field stays null until a setter or
	 * deserialization fills it.
	 */
	public QsnRiskRelation(){}
	/**
	 *创建查询条件对象（默认报名关键字）
	 * 
	 * @param appendWhere 是否增加默认查询条件
	 */
	public QsnRiskRelation(boolean appendWhere){
		// AbsModel's constructor runs before this class's field initializers, so where and groupby
		// are still null while super(appendWhere) executes.
		super(appendWhere);
	}
		
	/**
	 * Checks each column against its table length and not-null rule. Failures are collected in the
	 * returned Return instead of being thrown. Every check runs, so one call can record several
	 * problems, and the caller must inspect the result before saving.
	 */
	public Return checkValue() {
		Return aReturn = new Return();

		//搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险）
		String dpType = StrUtils.trimStr(this.dpType);
		// Length is measured on the trimmed copy, so leading or trailing spaces do not count
		// toward the 32-character limit of dp_type.
		if (dpType.length()>32)
			aReturn.setFailMsg("[搭配类型(ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险)]不能超过[32]位，实际为["+dpType.length()+"]位");
		// The emptiness test reads the raw field, not the trimmed copy. The required columns are
		// dp_type, paper_name, paper_uuid, party_type, risk_code, risk_name and rr_uuid.
		if (StrUtils.isNull(this.dpType))
			aReturn.setFailMsg("[搭配类型(ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险)]不能为空");
		//优先级（数字1,2,3,4 ）可为空
		String levelCode = StrUtils.trimStr(this.levelCode);
		// level_code is nullable in the table, so only its length is checked.
		if (levelCode.length()>32)
			aReturn.setFailMsg("[优先级（数字1,2,3,4 ）可为空]不能超过[32]位，实际为["+levelCode.length()+"]位");
		//告知名称
		String paperName = StrUtils.trimStr(this.paperName);
		if (paperName.length()>128)
			aReturn.setFailMsg("[告知名称]不能超过[128]位，实际为["+paperName.length()+"]位");
		if (StrUtils.isNull(this.paperName))
			aReturn.setFailMsg("[告知名称]不能为空");
		//告知uuid
		String paperUuid = StrUtils.trimStr(this.paperUuid);
		if (paperUuid.length()>64)
			aReturn.setFailMsg("[告知uuid]不能超过[64]位，实际为["+paperUuid.length()+"]位");
		if (StrUtils.isNull(this.paperUuid))
			aReturn.setFailMsg("[告知uuid]不能为空");
		//人员类型（applicant 投保人、insured被保人、all 投被保人）
		String partyType = StrUtils.trimStr(this.partyType);
		if (partyType.length()>32)
			aReturn.setFailMsg("[人员类型（applicant 投保人、insured被保人、all 投被保人）]不能超过[32]位，实际为["+partyType.length()+"]位");
		if (StrUtils.isNull(this.partyType))
			aReturn.setFailMsg("[人员类型（applicant 投保人、insured被保人、all 投被保人）]不能为空");
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		// patch_memo is optional, so only the 2048-character limit applies.
		if (patchMemo.length()>2048)
			aReturn.setFailMsg("[]不能超过[2048]位，实际为["+patchMemo.length()+"]位");
		//险种编码
		String riskCode = StrUtils.trimStr(this.riskCode);
		if (riskCode.length()>64)
			aReturn.setFailMsg("[险种编码]不能超过[64]位，实际为["+riskCode.length()+"]位");
		if (StrUtils.isNull(this.riskCode))
			aReturn.setFailMsg("[险种编码]不能为空");
		//险种名称
		String riskName = StrUtils.trimStr(this.riskName);
		if (riskName.length()>128)
			aReturn.setFailMsg("[险种名称]不能超过[128]位，实际为["+riskName.length()+"]位");
		if (StrUtils.isNull(this.riskName))
			aReturn.setFailMsg("[险种名称]不能为空");
		//rr_uuid
		String rrUuid = StrUtils.trimStr(this.rrUuid);
		if (rrUuid.length()>64)
			aReturn.setFailMsg("[rr_uuid]不能超过[64]位，实际为["+rrUuid.length()+"]位");
		if (StrUtils.isNull(this.rrUuid))
			aReturn.setFailMsg("[rr_uuid]不能为空");
		//指定险种编码
		String designatedRiskCode = StrUtils.trimStr(this.designatedRiskCode);
		// designated_risk_code is optional, unlike risk_code, so it gets a length check but no
		// emptiness check.
		if (designatedRiskCode.length()>64)
			aReturn.setFailMsg("[指定险种编码]不能超过[64]位，实际为["+designatedRiskCode.length()+"]位");


		// Returned whether or not any check failed.
		return aReturn;
	}


	/**
	 * 搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险）
	 * <p>数据表字段信息：
	 * <br>字段名：dp_type
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险）
	 * 
	 * @param dpType  搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险）
	 */
	public QsnRiskRelation setDpType(String dpType) {
		// Each setter stores the value, marks its column as changed through where(), and returns
		// this for chaining. Assigning the field directly skips that mark.
		this.dpType = dpType;
		where().setChangeColumn(DP_TYPE);
		return this;
	}
	//field:dp_type
	@Column(name="dp_type")
	@JsonProperty("dp_type")
	private  String dpType;

	/**
	 * 搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险）
	 * <p>数据表字段信息：
	 * <br>字段名：dp_type
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险）
	 * 
	 * @return String
	 */
	public String getDpType() {
		return dpType;
	}

	/**
	 * 数字1,2,3,4
	 * <p>数据表字段信息：
	 * <br>字段名：level_code
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：false
	 * <br>键值：false
	 * 
	 * @param levelCode  数字1,2,3,4
	 */
	public QsnRiskRelation setLevelCode(String levelCode) {
		this.levelCode = levelCode;
		where().setChangeColumn(LEVEL_CODE);
		return this;
	}
	//field:level_code
	@Column(name="level_code")
	@JsonProperty("level_code")
	private  String levelCode;

	/**
	 * 数字1,2,3,4
	 * <p>数据表字段信息：
	 * <br>字段名：level_code
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：false
	 * <br>键值：false
	 * 
	 * @return String
	 */
	public String getLevelCode() {
		return levelCode;
	}

	/**
	 * 告知名称
	 * <p>数据表字段信息：
	 * <br>字段名：paper_name
	 * <br>类型：varchar
	 * <br>长度：128
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：告知名称
	 * 
	 * @param paperName  告知名称
	 */
	public QsnRiskRelation setPaperName(String paperName) {
		this.paperName = paperName;
		where().setChangeColumn(PAPER_NAME);
		return this;
	}
	//field:paper_name
	@Column(name="paper_name")
	@JsonProperty("paper_name")
	private  String paperName;

	/**
	 * 告知名称
	 * <p>数据表字段信息：
	 * <br>字段名：paper_name
	 * <br>类型：varchar
	 * <br>长度：128
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：告知名称
	 * 
	 * @return String
	 */
	public String getPaperName() {
		return paperName;
	}

	/**
	 * 告知uuid
	 * <p>数据表字段信息：
	 * <br>字段名：paper_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：告知uuid
	 * 
	 * @param paperUuid  告知uuid
	 */
	public QsnRiskRelation setPaperUuid(String paperUuid) {
		this.paperUuid = paperUuid;
		where().setChangeColumn(PAPER_UUID);
		return this;
	}
	//field:paper_uuid
	@Column(name="paper_uuid")
	@JsonProperty("paper_uuid")
	private  String paperUuid;

	/**
	 * 告知uuid
	 * <p>数据表字段信息：
	 * <br>字段名：paper_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：告知uuid
	 * 
	 * @return String
	 */
	public String getPaperUuid() {
		return paperUuid;
	}

	/**
	 * 人员类型（applicant 投保人、insured被保人、all 投被保人）
	 * <p>数据表字段信息：
	 * <br>字段名：party_type
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：人员类型（applicant 投保人、insured被保人、all 投被保人）
	 * 
	 * @param partyType  人员类型（applicant 投保人、insured被保人、all 投被保人）
	 */
	public QsnRiskRelation setPartyType(String partyType) {
		this.partyType = partyType;
		where().setChangeColumn(PARTY_TYPE);
		return this;
	}
	//field:party_type
	@Column(name="party_type")
	@JsonProperty("party_type")
	private  String partyType;

	/**
	 * 人员类型（applicant 投保人、insured被保人、all 投被保人）
	 * <p>数据表字段信息：
	 * <br>字段名：party_type
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：人员类型（applicant 投保人、insured被保人、all 投被保人）
	 * 
	 * @return String
	 */
	public String getPartyType() {
		return partyType;
	}

	/**
	 * <p>数据表字段信息：
	 * <br>字段名：patch_memo
	 * <br>类型：varchar
	 * <br>长度：2048
	 * <br>非空：false
	 * <br>键值：false
	 * 
	 * @param patchMemo
	 */
	public QsnRiskRelation setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	//field:patch_memo
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private  String patchMemo;

	/**
	 * <p>数据表字段信息：
	 * <br>字段名：patch_memo
	 * <br>类型：varchar
	 * <br>长度：2048
	 * <br>非空：false
	 * <br>键值：false
	 * 
	 * @return String
	 */
	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 险种编码
	 * <p>数据表字段信息：
	 * <br>字段名：risk_code
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：险种编码
	 * 
	 * @param riskCode  险种编码
	 */
	public QsnRiskRelation setRiskCode(String riskCode) {
		this.riskCode = riskCode;
		where().setChangeColumn(RISK_CODE);
		return this;
	}
	//field:risk_code
	@Column(name="risk_code")
	@JsonProperty("risk_code")
	private  String riskCode;

	/**
	 * 险种编码
	 * <p>数据表字段信息：
	 * <br>字段名：risk_code
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：险种编码
	 * 
	 * @return String
	 */
	public String getRiskCode() {
		return riskCode;
	}

	/**
	 * 险种名称
	 * <p>数据表字段信息：
	 * <br>字段名：risk_name
	 * <br>类型：varchar
	 * <br>长度：128
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：险种名称
	 * 
	 * @param riskName  险种名称
	 */
	public QsnRiskRelation setRiskName(String riskName) {
		this.riskName = riskName;
		where().setChangeColumn(RISK_NAME);
		return this;
	}
	//field:risk_name
	@Column(name="risk_name")
	@JsonProperty("risk_name")
	private  String riskName;

	/**
	 * 险种名称
	 * <p>数据表字段信息：
	 * <br>字段名：risk_name
	 * <br>类型：varchar
	 * <br>长度：128
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：险种名称
	 * 
	 * @return String
	 */
	public String getRiskName() {
		return riskName;
	}

	/**
	 * rr_uuid
	 * <p>数据表字段信息：
	 * <br>字段名：rr_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：rr_uuid
	 * 
	 * @param rrUuid  rr_uuid
	 */
	public QsnRiskRelation setRrUuid(String rrUuid) {
		this.rrUuid = rrUuid;
		where().setChangeColumn(RR_UUID);
		return this;
	}
	//field:rr_uuid
	@Column(name="rr_uuid")
	@JsonProperty("rr_uuid")
	private  String rrUuid;

	/**
	 * rr_uuid
	 * <p>数据表字段信息：
	 * <br>字段名：rr_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：rr_uuid
	 * 
	 * @return String
	 */
	public String getRrUuid() {
		return rrUuid;
	}

	/**
	 * 指定险种编码
	 * <p>数据表字段信息：
	 * <br>字段名：designated_risk_code
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：指定险种编码
	 * 
	 * @param designatedRiskCode  指定险种编码
	 */
	public QsnRiskRelation setDesignatedRiskCode(String designatedRiskCode) {
		this.designatedRiskCode = designatedRiskCode;
		where().setChangeColumn(DESIGNATED_RISK_CODE);
		return this;
	}
	//field:designated_risk_code
	@Column(name="designated_risk_code")
	@JsonProperty("designated_risk_code")
	private  String designatedRiskCode;

	/**
	 * 指定险种编码
	 * <p>数据表字段信息：
	 * <br>字段名：designated_risk_code
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：指定险种编码
	 * 
	 * @return String
	 */
	public String getDesignatedRiskCode() {
		return designatedRiskCode;
	}

	/**
	 * select 查询字段设置方法
	 * 
	 * @return PoJo QsnRiskRelation
	 */
	@Override
	@JsonIgnore
	public QsnRiskRelation select(Field ...field) {
		// Overridden only to return QsnRiskRelation, so select can be chained with the typed
		// setters.
		super.select(field);
		return this;
	} 

	/**
	 * Transient keeps the query helpers out of the table mapping, and JsonIgnore keeps them out of
	 * JSON output.
	 */
	@Transient
	@JsonIgnore
	private Where<QsnRiskRelation> where = Where.getInstance(this);

	/**
	 * where设置方法
	 * 
	 * @return Where
	 */
	@Override
	@JsonIgnore
	public Where<QsnRiskRelation> where() {
		return where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<QsnRiskRelation> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<QsnRiskRelation> groupBy(){
		return groupby;
	}

	@Override
	@JsonIgnore
	public QsnRiskRelation setOrderBy(Sort.Order ...order) {
		// Overridden only to return QsnRiskRelation so the ordering call stays chainable.
		super.setOrderBy(order);
		return this;
	}

	/**
	 * 设置对象实体 上下文基础属性方法
	 * 
	 * @return QsnRiskRelation
	 */
	@JsonIgnore
	public static QsnRiskRelation n() {
		// Shorthand for the no-arg constructor, for fluent building such as
		// QsnRiskRelation.n().setRiskCode(...).
		return new QsnRiskRelation();
	}

	/** 搭配类型（ddtb:单独投保、tbrhm:搭配投保人豁免险、fjx：附加险、bbrhmx:搭配被保人豁免险、fjx_tbrhm:搭配附加险和投保人豁免、fjx_bbrhm：搭配附加险和被保人豁免险） */
	@Transient
	public static final Field DP_TYPE = new Field("dpType", "dp_type");
	/** 数字1,2,3,4 */
	@Transient
	public static final Field LEVEL_CODE = new Field("levelCode", "level_code");
	/** 告知名称 */
	@Transient
	public static final Field PAPER_NAME = new Field("paperName", "paper_name");
	/** 告知uuid */
	@Transient
	public static final Field PAPER_UUID = new Field("paperUuid", "paper_uuid");
	/** 人员类型（applicant 投保人、insured被保人、all 投被保人） */
	@Transient
	public static final Field PARTY_TYPE = new Field("partyType", "party_type");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	/** 险种编码 */
	@Transient
	public static final Field RISK_CODE = new Field("riskCode", "risk_code");
	/** 险种名称 */
	@Transient
	public static final Field RISK_NAME = new Field("riskName", "risk_name");
	/** rr_uuid */
	@Transient
	public static final Field RR_UUID = new Field("rrUuid", "rr_uuid");
	/** 指定险种编码 */
	@Transient
	public static final Field DESIGNATED_RISK_CODE = new Field("designatedRiskCode", "designated_risk_code");
}
