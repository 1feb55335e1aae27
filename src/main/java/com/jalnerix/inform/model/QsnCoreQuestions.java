/*
 * Maps one row of the qsn_core_questions table onto an AbsModel, with JSON names matching the
 * column names. Each fluent setter stores a value and then passes the matching static Field
 * constant to setChangeColumn on the instance's own Where. checkValue runs a fixed set of length
 * and presence checks and gathers failures in a Return instead of throwing. The where and groupby
 * helpers are bound to the instance when it is built, and both are kept out of the persistence
 * mapping and out of JSON.
 */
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
 * 告知问题
 */
@Table(name = "qsn_core_questions")
public class QsnCoreQuestions extends AbsModel {

	/**
	 * Forwards to AbsModel's no-argument constructor; n() builds instances through this one.
	 */
	public QsnCoreQuestions() {
		super();
	}

	/**
	 * Passes the flag unchanged to AbsModel's constructor; this class reads it nowhere else.
	 */
	public QsnCoreQuestions(boolean changeValAsUpdateColumn) {
		super(changeValAsUpdateColumn);
	}

	/**
	 * 验证数据合法性
	 */
	public Return checkValue() {
		// Every check below runs whether or not an earlier one failed, and each failure calls
		// setFailMsg on this same Return, so several broken fields lead to several calls in field
		// order.
		Return ret = new Return();
		String str;
		// [告知问题分类（1 健康告知）]
		str = StrUtils.trimStr(cateId);
		// Length is taken from the string StrUtils.trimStr returns; a cateId of 9 characters fails
		// with the actual count 9 in the message, while one of 8 passes.
		if (str.length() > 8) {
			ret.setFailMsg("[告知问题分类（1 健康告知）]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		// 主键id<br>
		str = StrUtils.trimStr(coreQuestionUuid);
		// The primary key is the only field here that must be non-empty; its 64-character length
		// limit is tested before that.
		if (str.length() > 64) {
			ret.setFailMsg("[主键id]不能超过[64]位，实际为[" + str.length() + "]位");
		}
		if (StrUtils.isNull(coreQuestionUuid)) {
			ret.setFailMsg("[主键id]不能为空");
		}
		// 顺序
		str = StrUtils.trimStr(displayOrder);
		// displayOrder is an Integer, so the 8-character limit applies to whatever string trimStr
		// makes from the number.
		if (str.length() > 8) {
			ret.setFailMsg("[顺序]不能超过[8]位，实际为[" + str.length() + "]位");
		}
		// 是否针对投保人
		str = StrUtils.trimStr(forApplicant);
		// forApplicant, forInsurant and forSecondInsurant share the same 4-character limit.
		if (str.length() > 4) {
			ret.setFailMsg("[是否针对投保人]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		// 是否针对被保人
		str = StrUtils.trimStr(forInsurant);
		if (str.length() > 4) {
			ret.setFailMsg("[是否针对被保人]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		// 是否针对连带被保人
		str = StrUtils.trimStr(forSecondInsurant);
		if (str.length() > 4) {
			ret.setFailMsg("[是否针对连带被保人]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		// 告知问题完整描述
		str = StrUtils.trimStr(fullText);
		// fullText allows the longest text of all the checks, 4096 characters, against 2048 for
		// patchMemo.
		if (str.length() > 4096) {
			ret.setFailMsg("[告知问题完整描述]不能超过[4096]位，实际为[" + str.length() + "]位");
		}
		// 是否需要人工核保
		str = StrUtils.trimStr(manualUw);
		if (str.length() > 4) {
			ret.setFailMsg("[是否需要人工核保]不能超过[4]位，实际为[" + str.length() + "]位");
		}
		// 总公司id
		str = StrUtils.trimStr(organId);
		if (str.length() > 16) {
			ret.setFailMsg("[总公司id]不能超过[16]位，实际为[" + str.length() + "]位");
		}
		// 修改问题描述
		str = StrUtils.trimStr(patchMemo);
		if (str.length() > 2048) {
			ret.setFailMsg("[]不能超过[2048]位，实际为[" + str.length() + "]位");
		}
		// 告知问题id(核心编号)
		str = StrUtils.trimStr(representationId);
		if (str.length() > 64) {
			ret.setFailMsg("[告知问题id(核心编号)]不能超过[64]位，实际为[" + str.length() + "]位");
		}
		// 核心内部编号
		str = StrUtils.trimStr(sortNum);
		if (str.length() > 32) {
			ret.setFailMsg("[核心内部编号]不能超过[32]位，实际为[" + str.length() + "]位");
		}
		// Failures are only reported through the returned Return, so a caller must inspect it
		// before saving.
		return ret;
	}

	/**
	 * 告知问题分类（1 健康告知）<br>
	 * column：cate_id<br>
	 * 
	 * @param cateId
	 */
	public QsnCoreQuestions setCateId(String cateId) {
		// Sets the field first and then passes CATE_ID to where().setChangeColumn; returning this
		// lets calls chain, for example n().setCateId("1").setOrganId(x).
		this.cateId = cateId;
		where().setChangeColumn(CATE_ID);
		return this;
	}

	/**
	 * 告知问题分类（1 健康告知）
	 *
	 * @return cateId
	 */
	public String getCateId() {
		return this.cateId;
	}

	/**
	 * 主键id<br>
	 * column：core_question_uuid<br>
	 * 
	 * @param coreQuestionUuid
	 */
	public QsnCoreQuestions setCoreQuestionUuid(String coreQuestionUuid) {
		// CORE_QUESTION_UUID is passed to setChangeColumn even when the value is null, since
		// nothing here checks the argument.
		this.coreQuestionUuid = coreQuestionUuid;
		where().setChangeColumn(CORE_QUESTION_UUID);
		return this;
	}

	/**
	 * 主键id<br>
	 *
	 * @return coreQuestionUuid
	 */
	public String getCoreQuestionUuid() {
		return this.coreQuestionUuid;
	}

	/**
	 * 顺序<br>
	 * column：display_order<br>
	 * 
	 * @param displayOrder
	 */
	public QsnCoreQuestions setDisplayOrder(Integer displayOrder) {
		// A null Integer is stored as is and DISPLAY_ORDER is still passed to setChangeColumn.
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}

	/**
	 * 顺序<br>
	 *
	 * @return displayOrder
	 */
	public Integer getDisplayOrder() {
		return this.displayOrder;
	}

	/**
	 * 是否针对投保人<br>
	 * column：for_applicant<br>
	 * 
	 * @param forApplicant
	 */
	public QsnCoreQuestions setForApplicant(String forApplicant) {
		this.forApplicant = forApplicant;
		where().setChangeColumn(FOR_APPLICANT);
		return this;
	}

	/**
	 * 是否针对投保人
	 *
	 * @return forApplicant
	 */
	public String getForApplicant() {
		return this.forApplicant;
	}

	/**
	 * 是否针对被保人<br>
	 * column：for_insurant<br>
	 * 
	 * @param forInsurant
	 */
	public QsnCoreQuestions setForInsurant(String forInsurant) {
		this.forInsurant = forInsurant;
		where().setChangeColumn(FOR_INSURANT);
		return this;
	}

	/**
	 * 是否针对被保人
	 *
	 * @return forInsurant
	 */
	public String getForInsurant() {
		return this.forInsurant;
	}

	/**
	 * 是否针对连带被保人<br>
	 * column：for_second_insurant<br>
	 * 
	 * @param forSecondInsurant
	 */
	public QsnCoreQuestions setForSecondInsurant(String forSecondInsurant) {
		this.forSecondInsurant = forSecondInsurant;
		where().setChangeColumn(FOR_SECOND_INSURANT);
		return this;
	}

	/**
	 * 是否针对连带被保人
	 *
	 * @return forSecondInsurant
	 */
	public String getForSecondInsurant() {
		return this.forSecondInsurant;
	}

	/**
	 * 告知问题完整描述<br>
	 * column：full_text<br>
	 * 
	 * @param fullText
	 */
	public QsnCoreQuestions setFullText(String fullText) {
		this.fullText = fullText;
		where().setChangeColumn(FULL_TEXT);
		return this;
	}

	/**
	 * 告知问题完整描述
	 *
	 * @return fullText
	 */
	public String getFullText() {
		return this.fullText;
	}

	/**
	 * 是否需要人工核保<br>
	 * column：manual_uw<br>
	 * 
	 * @param manualUw
	 */
	public QsnCoreQuestions setManualUw(String manualUw) {
		this.manualUw = manualUw;
		where().setChangeColumn(MANUAL_UW);
		return this;
	}

	/**
	 * 是否需要人工核保
	 *
	 * @return manualUw
	 */
	public String getManualUw() {
		return this.manualUw;
	}

	/**
	 * 总公司id<br>
	 * column：organ_id<br>
	 * 
	 * @param organId
	 */
	public QsnCoreQuestions setOrganId(String organId) {
		this.organId = organId;
		where().setChangeColumn(ORGAN_ID);
		return this;
	}

	/**
	 * 总公司id<br>
	 *
	 * @return organId
	 */
	public String getOrganId() {
		return this.organId;
	}

	/**
	 * 修改问题描述<br>
	 * column：patch_memo<br>
	 * 
	 * @param patchMemo
	 */
	public QsnCoreQuestions setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	/**
	 * 修改问题描述<br>
	 *
	 * @return patchMemo
	 */
	public String getPatchMemo() {
		return this.patchMemo;
	}

	/**
	 * 告知问题id(核心编号)<br>
	 * column：representation_id<br>
	 * 
	 * @param representationId
	 */
	public QsnCoreQuestions setRepresentationId(String representationId) {
		this.representationId = representationId;
		where().setChangeColumn(REPRESENTATION_ID);
		return this;
	}

	/**
	 * 告知问题id(核心编号)<br>
	 *
	 * @return representationId
	 */
	public String getRepresentationId() {
		return this.representationId;
	}

	/**
	 * 核心内部编号<br>
	 * column：sort_num<br>
	 * 
	 * @param sortNum
	 */
	public QsnCoreQuestions setSortNum(String sortNum) {
		this.sortNum = sortNum;
		where().setChangeColumn(SORT_NUM);
		return this;
	}

	/**
	 * 核心内部编号<br>
	 *
	 * @return sortNum
	 */
	public String getSortNum() {
		return this.sortNum;
	}

	@JsonIgnore
	@Override
	public QsnCoreQuestions select(Field... fields) {
		// Narrows the return type to this class so select can sit in a fluent chain with the
		// setters.
		super.select(fields);
		return this;
	}

	@JsonIgnore
	@Transient
	private Where<QsnCoreQuestions> where = Where.getInstance(this);

	@JsonIgnore
	@Override
	public Where<QsnCoreQuestions> where() {
		return this.where;
	}

	/**
	 * Same per-instance binding as where, for grouping, and likewise excluded from persistence and
	 * JSON.
	 */
	@JsonIgnore
	@Transient
	private GroupBy<QsnCoreQuestions> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<QsnCoreQuestions> groupBy() {
		return this.groupby;
	}

	@JsonIgnore
	@Override
	public QsnCoreQuestions setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * 获取一个新的实例
	 *
	 * @return QsnCoreQuestions
	 */
	@JsonIgnore
	public static QsnCoreQuestions n() {
		// Static shorthand for the no-argument constructor, so a new model can start a fluent
		// chain.
		return new QsnCoreQuestions();
	}

	/**
	 * Column and JSON names are the same snake_case text, so a JSON payload and a table row use
	 * one set of keys.
	 */
	@Column(name = "cate_id")
	@JsonProperty("cate_id")
	private String cateId;

	@Column(name = "core_question_uuid")
	@JsonProperty("core_question_uuid")
	private String coreQuestionUuid;

	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer displayOrder;

	@Column(name = "for_applicant")
	@JsonProperty("for_applicant")
	private String forApplicant;

	@Column(name = "for_insurant")
	@JsonProperty("for_insurant")
	private String forInsurant;

	@Column(name = "for_second_insurant")
	@JsonProperty("for_second_insurant")
	private String forSecondInsurant;

	@Column(name = "full_text")
	@JsonProperty("full_text")
	private String fullText;

	@Column(name = "manual_uw")
	@JsonProperty("manual_uw")
	private String manualUw;

	@Column(name = "organ_id")
	@JsonProperty("organ_id")
	private String organId;

	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	@Column(name = "representation_id")
	@JsonProperty("representation_id")
	private String representationId;

	@Column(name = "sort_num")
	@JsonProperty("sort_num")
	private String sortNum;

	@Transient
	public final static Field CATE_ID = new Field("cateId", "cate_id"),
		CORE_QUESTION_UUID = new Field("coreQuestionUuid", "core_question_uuid"),
		DISPLAY_ORDER = new Field("displayOrder", "display_order"),
		FOR_APPLICANT = new Field("forApplicant", "for_applicant"),
		FOR_INSURANT = new Field("forInsurant", "for_insurant"),
		FOR_SECOND_INSURANT = new Field("forSecondInsurant", "for_second_insurant"),
		FULL_TEXT = new Field("fullText", "full_text"),
		MANUAL_UW = new Field("manualUw", "manual_uw"),
		ORGAN_ID = new Field("organId", "organ_id"),
		PATCH_MEMO = new Field("patchMemo", "patch_memo"),
		REPRESENTATION_ID = new Field("representationId", "representation_id"),
		SORT_NUM = new Field("sortNum", "sort_num");

}
