/*
 * Maps one row of the qsn_questions table to an object that is both a JPA-annotated entity and a
 * Jackson JSON shape, with snake_case property names matching the column names. Each column setter
 * stores its value, then records the matching static Field in the instance's own Where object, so
 * the repository layer in AbsModel can tell which columns were assigned; setters return this so
 * calls chain. checkValue runs length and required rules over the string columns and gathers the
 * failures in a Return. childList, oldAttr and isSelect travel with the object but have no column
 * and are never marked as changed.
 */
package com.jalnerix.inform.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

@Table(name = "qsn_questions")
public class QsnQuestions extends AbsModel {

	/**
	 * Leaves AbsModel's own default for the where-append flag.
	 */
	public QsnQuestions() {}
	/**
	 * Forwards appendWhere unchanged to AbsModel; what the flag changes is decided there.
	 */
	public QsnQuestions(boolean appendWhere) {super(appendWhere);}

	/**
	 * Required by checkValue and limited to 64 characters after trimming, twice the 32 allowed for
	 * qsnUuid.
	 */
	@Column(name = "core_question_uuid")
	@JsonProperty("core_question_uuid")
	private String coreQuestionUuid ;
	/**
	 * The only non-String column; checkValue gives it a numeric check instead of a length limit.
	 */
	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer displayOrder ;
	@Column(name = "form_is_required")
	@JsonProperty("form_is_required")
	private String formIsRequired ;
	/**
	 * Kept as a String even though it is named as a limit, so checkValue only bounds its length
	 * (32) and never parses it.
	 */
	@Column(name = "form_toplimit")
	@JsonProperty("form_toplimit")
	private String formToplimit ;
	@Column(name = "is_show_number")
	@JsonProperty("is_show_number")
	private String isShowNumber ;
	@Column(name = "is_show_title")
	@JsonProperty("is_show_title")
	private String isShowTitle ;
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo ;
	@Column(name = "qsn_class")
	@JsonProperty("qsn_class")
	private String qsnClass ;
	@Column(name = "qsn_option_text")
	@JsonProperty("qsn_option_text")
	private String qsnOptionText ;
	@Column(name = "qsn_option_title")
	@JsonProperty("qsn_option_title")
	private String qsnOptionTitle ;
	@Column(name = "qsn_text")
	@JsonProperty("qsn_text")
	private String qsnText ;
	@Column(name = "qsn_title")
	@JsonProperty("qsn_title")
	private String qsnTitle ;
	@Column(name = "qsn_type")
	@JsonProperty("qsn_type")
	private String qsnType ;
	@Column(name = "qsn_uuid")
	@JsonProperty("qsn_uuid")
	private String qsnUuid ;
	@Column(name = "question_seq")
	@JsonProperty("question_seq")
	private String questionSeq ;
	@Column(name = "representation_id")
	@JsonProperty("representation_id")
	private String representationId ;
	@Column(name = "up_question_id")
	@JsonProperty("up_question_id")
	private String upQuestionId ;
	@Column(name = "qsn_supplement")
	@JsonProperty("qsn_supplement")
	private String qsnSupplement ;
	/**
	 * checkValue allows at most 4 characters here.
	 */
	@Column(name = "is_fixed_show")
	@JsonProperty("is_fixed_show")
	private String isFixedShow ;
	@Column(name = "is_same")
	@JsonProperty("is_same")
	private String isSame ;
	@Column(name = "pdf_pre_content")
	@JsonProperty("pdf_pre_content")
	private String pdfPreContent ;
	@Column(name = "pre_content")
	@JsonProperty("pre_content")
	private String preContent ;
	@Column(name = "pdf_title")
	@JsonProperty("pdf_title")
	private String pdfTitle ;
	@Column(name = "qsn_belong")
	@JsonProperty("qsn_belong")
	private String qsnBelong ;
	// 选择题类型radio-单选，multiple-多选
	@Column(name= "choice_type")
	@JsonProperty("choice_type")
	private String choiceType ;
	/*
	* 题目是否必填
	*/
	@Column(name= "is_required")
	@JsonProperty("is_required")
	private String isRequired ;
	/*
	* 选择题时勾选方式(left左侧、right右侧)
	*/
	@Column(name= "check_method")
	@JsonProperty("check_method")
	private String checkMethod ;
	
	/*
	 * 小类子类（目前用于配置婴幼儿问卷中的分类）
	 */
	@Column(name= "child_type")
	@JsonProperty("child_type")
	private String childType ;
	
	/*
	* 开关组件默认值，默认OFF(ON:开,OFF:关,NO:无值)
	*/
	@Column(name= "switch_default")
	@JsonProperty("switch_default")
	private String switchDefault ;

	/**
	* 病种分类
	*/
	@Column(name= "disease_category")
	@JsonProperty("disease_category")
	private String diseaseCategory ;

	/**
	 * 子问卷
	 */
	@Column(name= "children_qsn_tables")
	@JsonProperty("children_qsn_tables")
	private String childrenQsnTables ;

	@JsonProperty("childList")
	private List<QsnQuestions> childList = new ArrayList<QsnQuestions>();
	
	/**
	 * Has neither a column nor a JSON annotation, and its setter records no change, so it is a
	 * side value for callers rather than part of the row.
	 */
	private FmTemplateAttributes oldAttr;
	
	/**
	 * Checks every rule in turn with no early return, so one call can hit several failures; what
	 * Return keeps when setFailMsg is called more than once is decided by Return.
	 */
	public Return checkValue() {
		Return ret = new Return();
		// Lengths are measured on the copy returned by StrUtils.trimStr, not on the raw field; if
		// trimStr trims, "  ab  " counts as 2.
		String coreQuestionUuid = StrUtils.trimStr(this.coreQuestionUuid);
		if(coreQuestionUuid.length() > 64)
			ret.setFailMsg("[核心题库uuid（题库表主键uuid）]不能超过[64]位，实际为[" + coreQuestionUuid.length() + "]位");
			
		// The emptiness rule reads the raw field, not the trimmed copy, and runs after the length
		// rule, so both messages can be recorded for the same field.
		if(StrUtils.isNull(this.coreQuestionUuid))
			ret.setFailMsg("[核心题库uuid（题库表主键uuid）]不能为空");
			
		// The value is tested only when StrUtils.isNull says it is present, so a null order
		// passes; there is no range or length limit.
		if(!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder))
			ret.setFailMsg("[顺序]必须为数字，实际为[" + displayOrder + "]");
			
		String formIsRequired = StrUtils.trimStr(this.formIsRequired);
		if(formIsRequired.length() > 32)
			ret.setFailMsg("[表单是否必填]不能超过[32]位，实际为[" + formIsRequired.length() + "]位");
			
		String formToplimit = StrUtils.trimStr(this.formToplimit);
		if(formToplimit.length() > 32)
			ret.setFailMsg("[表单上限]不能超过[32]位，实际为[" + formToplimit.length() + "]位");
			
		String isShowNumber = StrUtils.trimStr(this.isShowNumber);
		if(isShowNumber.length() > 32)
			ret.setFailMsg("[是否显示问题序号]不能超过[32]位，实际为[" + isShowNumber.length() + "]位");
			
		String isShowTitle = StrUtils.trimStr(this.isShowTitle);
		// Limit 8 after trimming: a value of 9 characters, such as "123456789", records a failure.
		if(isShowTitle.length() > 8)
			ret.setFailMsg("[是否显示题目(默认Y显示)]不能超过[8]位，实际为[" + isShowTitle.length() + "]位");
			
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		// Largest limit for a non-text column, 2048, half the 4096 used by the styled text
		// columns.
		if(patchMemo.length() > 2048)
			ret.setFailMsg("[]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
			
		String qsnClass = StrUtils.trimStr(this.qsnClass);
		if(qsnClass.length() > 32)
			ret.setFailMsg("[问题小类（basic 基本告知及说明, healthy 健康告知及说明, other,其他告知及说明 pminors 未成年人告知及说明、 fxpg 投保人风险承受能力测评问卷   cqwj 人身保险客户分析需求问卷  “yyewj” 婴幼儿健康状况调查问卷 “xqjf” 投保人续期缴费能力测评问卷]不能超过[32]位，实际为[" + qsnClass.length() + "]位");
			
		String qsnOptionText = StrUtils.trimStr(this.qsnOptionText);
		// The styled and plain versions of option text, question text and question title share the
		// same 4096 limit.
		if(qsnOptionText.length() > 4096)
			ret.setFailMsg("[选择题文本(带样式)]不能超过[4096]位，实际为[" + qsnOptionText.length() + "]位");
			
		String qsnOptionTitle = StrUtils.trimStr(this.qsnOptionTitle);
		if(qsnOptionTitle.length() > 4096)
			ret.setFailMsg("[选择题描述(不带样式)]不能超过[4096]位，实际为[" + qsnOptionTitle.length() + "]位");
			
		String qsnText = StrUtils.trimStr(this.qsnText);
		if(qsnText.length() > 4096)
			ret.setFailMsg("[问题文本（带样式）]不能超过[4096]位，实际为[" + qsnText.length() + "]位");
			
		String qsnTitle = StrUtils.trimStr(this.qsnTitle);
		if(qsnTitle.length() > 4096)
			ret.setFailMsg("[问题描述（不带样式）]不能超过[4096]位，实际为[" + qsnTitle.length() + "]位");
			
		String qsnType = StrUtils.trimStr(this.qsnType);
		if(qsnType.length() > 32)
			ret.setFailMsg("[告知问题类型(告知问题类型(multipleBlank：多项填空组件、multipleBlankIllustrate:多项填空+说明组件、textSwitch:文本问题+答案开关组件、textSwitchExplain:文本问题+答案开关+说明组件、textSwitchMultipleBlank:文本问题+答案开关+多项填空组件、textSwitchFormAuto:文本问题+答案开关+自增表单组件、queAnsAdd:文本问题+答案开关+添加按钮组件、questionsIntoOne:多道题合成一道题、parentTitle:告知标题)]不能超过[32]位，实际为[" + qsnType.length() + "]位");
			
		String qsnUuid = StrUtils.trimStr(this.qsnUuid);
		if(qsnUuid.length() > 32)
			ret.setFailMsg("[题库表主键uuid]不能超过[32]位，实际为[" + qsnUuid.length() + "]位");
			
		String questionSeq = StrUtils.trimStr(this.questionSeq);
		if(questionSeq.length() > 32)
			ret.setFailMsg("[问题seq]不能超过[32]位，实际为[" + questionSeq.length() + "]位");
			
		String representationId = StrUtils.trimStr(this.representationId);
		if(representationId.length() > 64)
			ret.setFailMsg("[告知问题id(核心编号)]不能超过[64]位，实际为[" + representationId.length() + "]位");
			
		String upQuestionId = StrUtils.trimStr(this.upQuestionId);
		if(upQuestionId.length() > 32)
			ret.setFailMsg("[上级编号]不能超过[32]位，实际为[" + upQuestionId.length() + "]位");
			
		String qsnSupplement = StrUtils.trimStr(this.qsnSupplement);
		if(qsnSupplement.length() > 4096)
			ret.setFailMsg("[问题补充]不能超过[4096]位，实际为[" + qsnSupplement.length() + "]位");
			
		String isFixedShow = StrUtils.trimStr(this.isFixedShow);
		// Limit 4: "YES" (3) passes while "FALSE" (5) records a failure reporting 5.
		if(isFixedShow.length() > 4)
			ret.setFailMsg("[标题是否固定显示（默认N，不固定显示）]不能超过[4]位，实际为[" + isFixedShow.length() + "]位");
			
		String isSame = StrUtils.trimStr(this.isSame);
		// The check compares against 4; the number printed inside the message text is not used by
		// the comparison.
		if(isSame.length() > 4)
			ret.setFailMsg("[是否与移动端相同样式  Y-是/N-否;默认为Y-是，如果为N-否，pdf_title必须填写]不能超过[8]位，实际为[" + isSame.length() + "]位");
			
		String pdfPreContent = StrUtils.trimStr(this.pdfPreContent);
		if(pdfPreContent.length() > 4096)
			ret.setFailMsg("[pdf题目前置说明(带样式)]不能超过[4096]位，实际为[" + pdfPreContent.length() + "]位");
			
		String preContent = StrUtils.trimStr(this.preContent);
		if(preContent.length() > 4096)
			ret.setFailMsg("[题目前置说明(带样式)]不能超过[4096]位，实际为[" + preContent.length() + "]位");
			
		String pdfTitle = StrUtils.trimStr(this.pdfTitle);
		if(pdfTitle.length() > 4096)
			ret.setFailMsg("[pdf题目(带样式)]不能超过[4096]位，实际为[" + pdfTitle.length() + "]位");
			
		// Last of the original string columns; the rules that follow cover the columns added with
		// their own comments above.
		String qsnBelong = StrUtils.trimStr(this.qsnBelong);
		if(qsnBelong.length() > 32)
			ret.setFailMsg("[问题归属（ qsn问卷、inform告知）]不能超过[32]位，实际为[" + qsnBelong.length() + "]位");

		String choiceType = StrUtils.trimStr(this.choiceType);
		if (choiceType.length() > 8)
			ret.setFailMsg("[选择题类型:radio单选、multiple多选]不能超过[8]位，实际为["
					+ choiceType.length() + "]位");

		String isRequired = StrUtils.trimStr(this.isRequired);
		if (isRequired.length() > 8)
			ret.setFailMsg("[题目是否必填]不能超过[8]位，实际为["
					+ isRequired.length() + "]位");

		String checkMethod = StrUtils.trimStr(this.checkMethod);
		if (checkMethod.length() > 8)
			ret.setFailMsg("[选择题时勾选方式（left左侧、right右侧）]不能超过[8]位，实际为["
					+ checkMethod.length() + "]位");

		String childType = StrUtils.trimStr(this.childType);
		if (childType.length() > 8)
			ret.setFailMsg("[小类子类（目前用于配置婴幼儿问卷中的分类）]不能超过[8]位，实际为["
					+ childType.length() + "]位");

		// Limit 4, so each of the values named in the field comment, "ON", "OFF" and "NO", fits.
		String switchDefault = StrUtils.trimStr(this.switchDefault);
		if (switchDefault.length() > 4)
			ret.setFailMsg("[开关组件默认值，默认OFF(ON:开,OFF:关,NO:无值)]不能超过[4]位，实际为["
					+ switchDefault.length() + "]位");
			
		// Returned whether or not anything failed, so callers must inspect ret; diseaseCategory
		// and childrenQsnTables have no rule, so checkValue never rejects them.
		return ret;
	}
	
	/**
	 * The column is marked changed on every call with no comparison to the old value, so setting
	 * null or the same value still counts as an assignment for the repository layer.
	 */
	public QsnQuestions setCoreQuestionUuid(String coreQuestionUuid) {
		this.coreQuestionUuid = coreQuestionUuid;
		where().setChangeColumn(CORE_QUESTION_UUID);
		return this;
	}
	/**
	 * Plain read; getters never touch the Where object, so reading does not affect change
	 * tracking.
	 */
	public String getCoreQuestionUuid() {
		return coreQuestionUuid;
	}
	/**
	 * Marks DISPLAY_ORDER like every String setter; the Integer type only matters to checkValue.
	 */
	public QsnQuestions setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	public Integer getDisplayOrder() {
		return displayOrder;
	}
	public QsnQuestions setFormIsRequired(String formIsRequired) {
		this.formIsRequired = formIsRequired;
		where().setChangeColumn(FORM_IS_REQUIRED);
		return this;
	}
	public String getFormIsRequired() {
		return formIsRequired;
	}
	public QsnQuestions setFormToplimit(String formToplimit) {
		this.formToplimit = formToplimit;
		where().setChangeColumn(FORM_TOPLIMIT);
		return this;
	}
	public String getFormToplimit() {
		return formToplimit;
	}
	public QsnQuestions setIsShowNumber(String isShowNumber) {
		this.isShowNumber = isShowNumber;
		where().setChangeColumn(IS_SHOW_NUMBER);
		return this;
	}
	public String getIsShowNumber() {
		return isShowNumber;
	}
	public QsnQuestions setIsShowTitle(String isShowTitle) {
		this.isShowTitle = isShowTitle;
		where().setChangeColumn(IS_SHOW_TITLE);
		return this;
	}
	public String getIsShowTitle() {
		return isShowTitle;
	}
	public QsnQuestions setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo() {
		return patchMemo;
	}
	public QsnQuestions setQsnClass(String qsnClass) {
		this.qsnClass = qsnClass;
		where().setChangeColumn(QSN_CLASS);
		return this;
	}
	public String getQsnClass() {
		return qsnClass;
	}
	public QsnQuestions setQsnOptionText(String qsnOptionText) {
		this.qsnOptionText = qsnOptionText;
		where().setChangeColumn(QSN_OPTION_TEXT);
		return this;
	}
	public String getQsnOptionText() {
		return qsnOptionText;
	}
	public QsnQuestions setQsnOptionTitle(String qsnOptionTitle) {
		this.qsnOptionTitle = qsnOptionTitle;
		where().setChangeColumn(QSN_OPTION_TITLE);
		return this;
	}
	public String getQsnOptionTitle() {
		return qsnOptionTitle;
	}
	public QsnQuestions setQsnText(String qsnText) {
		this.qsnText = qsnText;
		where().setChangeColumn(QSN_TEXT);
		return this;
	}
	public String getQsnText() {
		return qsnText;
	}
	public QsnQuestions setQsnTitle(String qsnTitle) {
		this.qsnTitle = qsnTitle;
		where().setChangeColumn(QSN_TITLE);
		return this;
	}
	public String getQsnTitle() {
		return qsnTitle;
	}
	public QsnQuestions setQsnType(String qsnType) {
		this.qsnType = qsnType;
		where().setChangeColumn(QSN_TYPE);
		return this;
	}
	public String getQsnType() {
		return qsnType;
	}
	/**
	 * qsnUuid is length-checked to 32 but, unlike coreQuestionUuid, is not required by checkValue.
	 */
	public QsnQuestions setQsnUuid(String qsnUuid) {
		this.qsnUuid = qsnUuid;
		where().setChangeColumn(QSN_UUID);
		return this;
	}
	public String getQsnUuid() {
		return qsnUuid;
	}
	public QsnQuestions setQuestionSeq(String questionSeq) {
		this.questionSeq = questionSeq;
		where().setChangeColumn(QUESTION_SEQ);
		return this;
	}
	public String getQuestionSeq() {
		return questionSeq;
	}
	public QsnQuestions setRepresentationId(String representationId) {
		this.representationId = representationId;
		where().setChangeColumn(REPRESENTATION_ID);
		return this;
	}
	public String getRepresentationId() {
		return representationId;
	}
	/**
	 * Stores the parent reference as a plain string with no link to childList; keeping the two
	 * consistent is left to callers.
	 */
	public QsnQuestions setUpQuestionId(String upQuestionId) {
		this.upQuestionId = upQuestionId;
		where().setChangeColumn(UP_QUESTION_ID);
		return this;
	}
	public String getUpQuestionId() {
		return upQuestionId;
	}
	public QsnQuestions setQsnSupplement(String qsnSupplement) {
		this.qsnSupplement = qsnSupplement;
		where().setChangeColumn(QSN_SUPPLEMENT);
		return this;
	}
	public String getQsnSupplement() {
		return qsnSupplement;
	}
	public QsnQuestions setIsFixedShow(String isFixedShow) {
		this.isFixedShow = isFixedShow;
		where().setChangeColumn(IS_FIXED_SHOW);
		return this;
	}
	public String getIsFixedShow() {
		return isFixedShow;
	}
	public QsnQuestions setIsSame(String isSame) {
		this.isSame = isSame;
		where().setChangeColumn(IS_SAME);
		return this;
	}
	public String getIsSame() {
		return isSame;
	}
	public QsnQuestions setPdfPreContent(String pdfPreContent) {
		this.pdfPreContent = pdfPreContent;
		where().setChangeColumn(PDF_PRE_CONTENT);
		return this;
	}
	public String getPdfPreContent() {
		return pdfPreContent;
	}
	public QsnQuestions setPreContent(String preContent) {
		this.preContent = preContent;
		where().setChangeColumn(PRE_CONTENT);
		return this;
	}
	public String getPreContent() {
		return preContent;
	}
	public QsnQuestions setPdfTitle(String pdfTitle) {
		this.pdfTitle = pdfTitle;
		where().setChangeColumn(PDF_TITLE);
		return this;
	}
	public String getPdfTitle() {
		return pdfTitle;
	}
	public QsnQuestions setQsnBelong(String qsnBelong) {
		this.qsnBelong = qsnBelong;
		where().setChangeColumn(QSN_BELONG);
		return this;
	}
	public String getQsnBelong() {
		return qsnBelong;
	}

	/**
	 * The setters from here down follow the same store-then-mark pattern; each needs its Field
	 * constant declared below.
	 */
	public QsnQuestions setChoiceType(String choiceType) {
		this.choiceType = choiceType;
		where().setChangeColumn(CHOICE_TYPE);
		return this;
	}
	public String getChoiceType() {
		return choiceType;
	}

	public QsnQuestions setIsRequired(String isRequired) {
		this.isRequired = isRequired;
		where().setChangeColumn(IS_REQUIRED);
		return this;
	}
	public String getIsRequired() {
		return isRequired;
	}

	public QsnQuestions setCheckMethod(String checkMethod) {
		this.checkMethod = checkMethod;
		where().setChangeColumn(CHECK_METHOD);
		return this;
	}
	public String getCheckMethod() {
		return checkMethod;
	}

	public QsnQuestions setChildType(String childType) {
		this.childType = childType;
		where().setChangeColumn(CHILD_TYPE);
		return this;
	}
	public String getChildType() {
		return childType;
	}

	public QsnQuestions setSwitchDefault(String switchDefault) {
		this.switchDefault = switchDefault;
		where().setChangeColumn(SWITCH_DEFAULT);
		return this;
	}
	public String getSwitchDefault() {
		return switchDefault;
	}

	/**
	 * Tracked like the other columns but has no rule in checkValue, so any length is accepted
	 * here.
	 */
	public QsnQuestions setDiseaseCategory(String diseaseCategory) {
		this.diseaseCategory = diseaseCategory;
		where().setChangeColumn(DISEASE_CATEGORY);
		return this;
	}
	public String getDiseaseCategory() {
		return diseaseCategory;
	}

	/**
	 * Holds a string column; it is separate from childList, which is not persisted through this
	 * class.
	 */
	public QsnQuestions setChildrenQsnTables(String childrenQsnTables) {
		this.childrenQsnTables = childrenQsnTables;
		where().setChangeColumn(CHILDREN_QSN_TABLES);
		return this;
	}
	public String getChildrenQsnTables() {
		return childrenQsnTables;
	}

	/**
	 * Overrides only to narrow the return type so select can sit inside a QsnQuestions call chain;
	 * the work is done by AbsModel.select.
	 */
	@Override
	@JsonIgnore
	public QsnQuestions select(Field... fields) {
		// The fields are handed to AbsModel unchanged; this method adds no filtering of its own.
		super.select(fields);
		return this;
	}
	
	@JsonIgnore
	@Transient
	private Where<QsnQuestions> where = Where.getInstance(this);
	
	/**
	 * Returns the same Where on every call, which is what lets marks from successive setters add
	 * up on one object.
	 */
	@Override
	@JsonIgnore
	public Where<QsnQuestions> where() {
		return where;
	}
	
	/**
	 * Per-instance grouping builder, excluded from the table and JSON in the same way as where.
	 */
	@JsonIgnore
	@Transient
	private GroupBy<QsnQuestions> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<QsnQuestions> groupBy() {
		return groupby;
	}
	/**
	 * Narrows the return type for chaining; the ordering itself is stored by AbsModel.setOrderBy.
	 */
	@Override
	@JsonIgnore
	public QsnQuestions setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Short static factory that behaves like the no-argument constructor, so it also gets a fresh
	 * Where and an empty childList.
	 */
	@JsonIgnore
	public static QsnQuestions n(){
		return new QsnQuestions();
	}

	/**
	 * Returns the list object itself, not a copy, so adding to or removing from the result changes
	 * this object's children.
	 */
	public List<QsnQuestions> getChildList() {
		return childList;
	}
	/**
	 * Stores the given reference as is, replacing the default empty list; null is accepted and
	 * then getChildList returns null. No column is marked.
	 */
	@JsonProperty("childList")
	public void setChildList(List<QsnQuestions> childList) {
		this.childList = childList;
	}
	
	/**
	 * Plain accessor for the side value; reading it has no effect on the row.
	 */
	public FmTemplateAttributes getOldAttr() {
		return oldAttr;
	}
	public void setOldAttr(FmTemplateAttributes oldAttr) {
		this.oldAttr = oldAttr;
	}
	
	@JsonProperty("is_select")
	private String isSelect ;
	
	public String getIsSelect() {
		return isSelect;
	}
	@JsonProperty("is_select")
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
	
	@Transient
	public static final Field CORE_QUESTION_UUID = new Field("coreQuestionUuid","core_question_uuid");
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder","display_order");
	@Transient
	public static final Field FORM_IS_REQUIRED = new Field("formIsRequired","form_is_required");
	@Transient
	public static final Field FORM_TOPLIMIT = new Field("formToplimit","form_toplimit");
	@Transient
	public static final Field IS_SHOW_NUMBER = new Field("isShowNumber","is_show_number");
	@Transient
	public static final Field IS_SHOW_TITLE = new Field("isShowTitle","is_show_title");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");
	@Transient
	public static final Field QSN_CLASS = new Field("qsnClass","qsn_class");
	@Transient
	public static final Field QSN_OPTION_TEXT = new Field("qsnOptionText","qsn_option_text");
	@Transient
	public static final Field QSN_OPTION_TITLE = new Field("qsnOptionTitle","qsn_option_title");
	@Transient
	public static final Field QSN_TEXT = new Field("qsnText","qsn_text");
	@Transient
	public static final Field QSN_TITLE = new Field("qsnTitle","qsn_title");
	@Transient
	public static final Field QSN_TYPE = new Field("qsnType","qsn_type");
	/**
	 * qsn_uuid is the column that checkValue labels as the table's primary key.
	 */
	@Transient
	public static final Field QSN_UUID = new Field("qsnUuid","qsn_uuid");
	@Transient
	public static final Field QUESTION_SEQ = new Field("questionSeq","question_seq");
	@Transient
	public static final Field REPRESENTATION_ID = new Field("representationId","representation_id");
	@Transient
	public static final Field UP_QUESTION_ID = new Field("upQuestionId","up_question_id");
	@Transient
	public static final Field QSN_SUPPLEMENT = new Field("qsnSupplement","qsn_supplement");
	@Transient
	public static final Field IS_FIXED_SHOW = new Field("isFixedShow","is_fixed_show");
	@Transient
	public static final Field IS_SAME = new Field("isSame","is_same");
	@Transient
	public static final Field PDF_PRE_CONTENT = new Field("pdfPreContent","pdf_pre_content");
	@Transient
	public static final Field PRE_CONTENT = new Field("preContent","pre_content");
	@Transient
	public static final Field PDF_TITLE = new Field("pdfTitle","pdf_title");
	/**
	 * The constants after this one carry their own comments and were declared with the later-added
	 * fields.
	 */
	@Transient
	public static final Field QSN_BELONG = new Field("qsnBelong","qsn_belong");
	// 选择题类型radio-单选，multiple-多选
	@Transient
	public static final Field CHOICE_TYPE = new Field("choiceType", "choice_type");
    // 题目是否必填
	@Transient
	public static final Field IS_REQUIRED = new Field("isRequired","is_required");
	// 选择题时勾选方式(left左侧、right右侧)
	@Transient
	public static final Field CHECK_METHOD = new Field("checkMethod", "check_method");
	// 小类子类（目前用于配置婴幼儿问卷中的分类）
	@Transient
	public static final Field CHILD_TYPE = new Field("childType","child_type");
	// 开关组件默认值，默认OFF(ON:开,OFF:关,NO:无值)
	@Transient
	public static final Field SWITCH_DEFAULT = new Field("switchDefault","switch_default");
	/** 病种分类 */
	@Transient
	public static final Field DISEASE_CATEGORY = new Field("diseaseCategory","disease_category");
	/** 子问卷 */
	@Transient
	public static final Field CHILDREN_QSN_TABLES = new Field("childrenQsnTables","children_qsn_tables");
}
