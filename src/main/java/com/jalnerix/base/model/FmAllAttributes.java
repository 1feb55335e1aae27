/*
 * Maps one row of the fm_all_attributes table to a Java object. Each column has a private field
 * with @Column and a snake_case @JsonProperty name, plus a getter and a chainable setter. The
 * setter stores the value and marks the column as changed in the instance's Where builder. Each
 * column also has a static Field constant pairing property name and column name, which the setters
 * hand to that Where. checkValue gathers length, required and numeric rules into a Return, and
 * select, setOrderBy and the n factories return FmAllAttributes so calls chain.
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

@Table(name = "fm_all_attributes")
public class FmAllAttributes extends AbsModel {

	/**
	 * Plain constructor used by n(); every column field starts as null, and only where and groupby
	 * are filled by their initializers.
	 */
	public FmAllAttributes() {
	}

	/**
	 * Passes appendWhere to AbsModel unchanged; what the flag controls is decided there.
	 */
	public FmAllAttributes(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * Runs every check in sequence with no early return, so one call can reach ret.setFailMsg
	 * several times. Length limits are counted on the value returned by StrUtils.trimStr. For
	 * example, a 70-character attrCode produces the message naming limit [64] and actual [70].
	 * attrJson and blankValue have no rule here.
	 */
	public Return checkValue() {
		Return ret= new Return();
		String attr_code = StrUtils.trimStr(attrCode);// 属性代码，唯一一个
		// attrCode is one of two required values, with isColumn the other. The length test comes
		// first, and the empty test below reads the raw field, not the trimmed copy.
		if (attr_code.length() > 64) {
			ret.setFailMsg(
					"[属性代码，唯一一个]不能超过[64]位，实际为[" + attr_code.length() + "]位");
		}
		if (StrUtils.isNull(attrCode)) {
			ret.setFailMsg("[属性代码，唯一一个]不能为空");
		}
		String attr_desc = StrUtils.trimStr(attrDesc);// 属性释义
		if (attr_desc.length() > 256) {
			ret.setFailMsg(
					"[属性释义]不能超过[256]位，实际为[" + attr_desc.length() + "]位");
		}
		String attr_id = StrUtils.trimStr(attrId);// 属性编码
		if (attr_id.length() > 32) {
			ret.setFailMsg(
					"[属性编码]不能超过[32]位，实际为[" + attr_id.length() + "]位");
		}
		// Integer columns have no length limit. When the value is null, the && stops after isNull,
		// so isNum is only reached for a value that is set.
		if (!StrUtils.isNull(attrInt) && !StrUtils.isNum(attrInt)) {
			ret.setFailMsg(
					"[整数位]必须为数字，实际为[" + attrInt + "]");
		}
		if (!StrUtils.isNull(attrLength) && !StrUtils.isNum(attrLength)) {
			ret.setFailMsg(
					"[属性长度]必须为数字，实际为[" + attrLength + "]");
		}
		String attr_md5 = StrUtils.trimStr(attrMd5);// 属性指纹
		if (attr_md5.length() > 32) {
			ret.setFailMsg(
					"[属性指纹]不能超过[32]位，实际为[" + attr_md5.length() + "]位");
		}
		String attr_name = StrUtils.trimStr(attrName);// 属性名称
		if (attr_name.length() > 1024) {
			ret.setFailMsg(
					"[属性名称]不能超过[1024]位，实际为[" + attr_name.length() + "]位");
		}
		if (!StrUtils.isNull(attrPrecision) && !StrUtils.isNum(attrPrecision)) {
			ret.setFailMsg(
					"[小数位]必须为数字，实际为[" + attrPrecision + "]");
		}
		String component_type = StrUtils.trimStr(componentType);// 组件类型
		if (component_type.length() > 32) {
			ret.setFailMsg(
					"[组件类型]不能超过[32]位，实际为[" + component_type.length() + "]位");
		}
		String data_fmt = StrUtils.trimStr(dataFmt);// 日期格式
		if (data_fmt.length() > 32) {
			ret.setFailMsg(
					"[日期格式]不能超过[32]位，实际为[" + data_fmt.length() + "]位");
		}
		String def_value = StrUtils.trimStr(defValue);// 默认值
		if (def_value.length() > 64) {
			ret.setFailMsg(
					"[默认值]不能超过[64]位，实际为[" + def_value.length() + "]位");
		}
		if (!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder)) {
			ret.setFailMsg(
					"[显示顺序]必须为数字，实际为[" + displayOrder + "]");
		}
		String is_column = StrUtils.trimStr(isColumn);// 是否生成列
		// isColumn is capped at 4 characters and must be set. The other flag-like fields,
		// isEncrypt, notNull and thsRs, allow 8 characters and may be empty.
		if (is_column.length() > 4) {
			ret.setFailMsg(
					"[是否生成列]不能超过[4]位，实际为[" + is_column.length() + "]位");
		}
		// Like attrCode, the required test passes the untrimmed isColumn field to StrUtils.isNull.
		if (StrUtils.isNull(isColumn)) {
			ret.setFailMsg("[是否生成列]不能为空");
		}
		String is_encrypt = StrUtils.trimStr(isEncrypt);// 是否加密
		if (is_encrypt.length() > 8) {
			ret.setFailMsg(
					"[是否加密]不能超过[8]位，实际为[" + is_encrypt.length() + "]位");
		}
		String level_code = StrUtils.trimStr(levelCode);// 层级
		if (level_code.length() > 8) {
			ret.setFailMsg(
					"[层级]不能超过[8]位，实际为[" + level_code.length() + "]位");
		}
		String level_name = StrUtils.trimStr(levelName);// 层级名称
		if (level_name.length() > 128) {
			ret.setFailMsg(
					"[层级名称]不能超过[128]位，实际为[" + level_name.length() + "]位");
		}
		String not_null = StrUtils.trimStr(notNull);// 是否必填
		if (not_null.length() > 8) {
			ret.setFailMsg(
					"[是否必填]不能超过[8]位，实际为[" + not_null.length() + "]位");
		}
		String patch_memo = StrUtils.trimStr(patchMemo);// 数补备注
		if (patch_memo.length() > 1024) {
			ret.setFailMsg(
					"[数补备注]不能超过[1024]位，实际为[" + patch_memo.length() + "]位");
		}
		String prompt_text = StrUtils.trimStr(promptText);// 提示文字
		if (prompt_text.length() > 256) {
			ret.setFailMsg(
					"[提示文字]不能超过[256]位，实际为[" + prompt_text.length() + "]位");
		}
		String template_id = StrUtils.trimStr(templateId);// 模板编码
		if (template_id.length() > 32) {
			ret.setFailMsg(
					"[模板编码]不能超过[32]位，实际为[" + template_id.length() + "]位");
		}
		String ths_rs = StrUtils.trimStr(thsRs);// 显示千分符
		if (ths_rs.length() > 8) {
			ret.setFailMsg(
					"[显示千分符]不能超过[8]位，实际为[" + ths_rs.length() + "]位");
		}
		String up_attr = StrUtils.trimStr(upAttr);// 上级属性
		if (up_attr.length() > 32) {
			ret.setFailMsg(
					"[上级属性]不能超过[32]位，实际为[" + up_attr.length() + "]位");
		}
		// Failures do not throw; their only trace is what the setFailMsg calls left in ret, so
		// callers must inspect it.
		return ret;
	}

	/**
	 * 属性代码，唯一一个
	 */
	@Column(name = "attr_code")
	@JsonProperty("attr_code")
	private String attrCode;

	/**
	 * Every setter has this shape: store the value, record the matching Field constant as changed
	 * on where(), and return this. That allows chains such as n().setAttrCode(c).setAttrName(m). A
	 * null argument is stored and still marks the column as changed.
	 */
	public FmAllAttributes setAttrCode(String attrCode) {
		this.attrCode = attrCode;
		where().setChangeColumn(ATTR_CODE);
		return this;
	}

	public String getAttrCode() {
		return attrCode;
	}

	/**
	 * 属性释义
	 */
	@Column(name = "attr_desc")
	@JsonProperty("attr_desc")
	private String attrDesc;

	public FmAllAttributes setAttrDesc(String attrDesc) {
		this.attrDesc = attrDesc;
		where().setChangeColumn(ATTR_DESC);
		return this;
	}

	public String getAttrDesc() {
		return attrDesc;
	}

	/**
	 * 属性编码
	 */
	@Column(name = "attr_id")
	@JsonProperty("attr_id")
	private String attrId;

	public FmAllAttributes setAttrId(String attrId) {
		this.attrId = attrId;
		where().setChangeColumn(ATTR_ID);
		return this;
	}

	public String getAttrId() {
		return attrId;
	}

	/**
	 * 整数位
	 */
	@Column(name = "attr_int")
	@JsonProperty("attr_int")
	private Integer attrInt;

	public FmAllAttributes setAttrInt(Integer attrInt) {
		this.attrInt = attrInt;
		where().setChangeColumn(ATTR_INT);
		return this;
	}

	public Integer getAttrInt() {
		return attrInt;
	}

	/**
	 * attr_json has no descriptive comment and no rule in checkValue, so any length passes
	 * validation.
	 */
	@Column(name = "attr_json")
	@JsonProperty("attr_json")
	private String attrJson;

	public FmAllAttributes setAttrJson(String attrJson) {
		this.attrJson = attrJson;
		where().setChangeColumn(ATTR_JSON);
		return this;
	}

	public String getAttrJson() {
		return attrJson;
	}

	/**
	 * 属性长度
	 */
	@Column(name = "attr_length")
	@JsonProperty("attr_length")
	private Integer attrLength;

	public FmAllAttributes setAttrLength(Integer attrLength) {
		this.attrLength = attrLength;
		where().setChangeColumn(ATTR_LENGTH);
		return this;
	}

	public Integer getAttrLength() {
		return attrLength;
	}

	/**
	 * 属性指纹
	 */
	@Column(name = "attr_md5")
	@JsonProperty("attr_md5")
	private String attrMd5;

	public FmAllAttributes setAttrMd5(String attrMd5) {
		this.attrMd5 = attrMd5;
		where().setChangeColumn(ATTR_MD5);
		return this;
	}

	public String getAttrMd5() {
		return attrMd5;
	}

	/**
	 * 属性名称
	 */
	@Column(name = "attr_name")
	@JsonProperty("attr_name")
	private String attrName;

	public FmAllAttributes setAttrName(String attrName) {
		this.attrName = attrName;
		where().setChangeColumn(ATTR_NAME);
		return this;
	}

	public String getAttrName() {
		return attrName;
	}

	/**
	 * 小数位
	 */
	@Column(name = "attr_precision")
	@JsonProperty("attr_precision")
	private Integer attrPrecision;

	public FmAllAttributes setAttrPrecision(Integer attrPrecision) {
		this.attrPrecision = attrPrecision;
		where().setChangeColumn(ATTR_PRECISION);
		return this;
	}

	public Integer getAttrPrecision() {
		return attrPrecision;
	}

	/**
	 * blank_value, like attr_json, has no descriptive comment and is skipped by checkValue.
	 */
	@Column(name = "blank_value")
	@JsonProperty("blank_value")
	private String blankValue;

	public FmAllAttributes setBlankValue(String blankValue) {
		this.blankValue = blankValue;
		where().setChangeColumn(BLANK_VALUE);
		return this;
	}

	public String getBlankValue() {
		return blankValue;
	}

	/**
	 * 组件类型
	 */
	@Column(name = "component_type")
	@JsonProperty("component_type")
	private String componentType;

	public FmAllAttributes setComponentType(String componentType) {
		this.componentType = componentType;
		where().setChangeColumn(COMPONENT_TYPE);
		return this;
	}

	public String getComponentType() {
		return componentType;
	}

	/**
	 * 日期格式
	 */
	@Column(name = "data_fmt")
	@JsonProperty("data_fmt")
	private String dataFmt;

	public FmAllAttributes setDataFmt(String dataFmt) {
		this.dataFmt = dataFmt;
		where().setChangeColumn(DATA_FMT);
		return this;
	}

	public String getDataFmt() {
		return dataFmt;
	}

	/**
	 * 默认值
	 */
	@Column(name = "def_value")
	@JsonProperty("def_value")
	private String defValue;

	public FmAllAttributes setDefValue(String defValue) {
		this.defValue = defValue;
		where().setChangeColumn(DEF_VALUE);
		return this;
	}

	public String getDefValue() {
		return defValue;
	}

	/**
	 * 显示顺序
	 */
	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer displayOrder;

	public FmAllAttributes setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * 是否生成列
	 */
	@Column(name = "is_column")
	@JsonProperty("is_column")
	private String isColumn;

	public FmAllAttributes setIsColumn(String isColumn) {
		this.isColumn = isColumn;
		where().setChangeColumn(IS_COLUMN);
		return this;
	}

	public String getIsColumn() {
		return isColumn;
	}

	/**
	 * 是否加密
	 */
	@Column(name = "is_encrypt")
	@JsonProperty("is_encrypt")
	private String isEncrypt;

	public FmAllAttributes setIsEncrypt(String isEncrypt) {
		this.isEncrypt = isEncrypt;
		where().setChangeColumn(IS_ENCRYPT);
		return this;
	}

	public String getIsEncrypt() {
		return isEncrypt;
	}

	/**
	 * 层级
	 */
	@Column(name = "level_code")
	@JsonProperty("level_code")
	private String levelCode;

	public FmAllAttributes setLevelCode(String levelCode) {
		this.levelCode = levelCode;
		where().setChangeColumn(LEVEL_CODE);
		return this;
	}

	public String getLevelCode() {
		return levelCode;
	}

	/**
	 * 层级名称
	 */
	@Column(name = "level_name")
	@JsonProperty("level_name")
	private String levelName;

	public FmAllAttributes setLevelName(String levelName) {
		this.levelName = levelName;
		where().setChangeColumn(LEVEL_NAME);
		return this;
	}

	public String getLevelName() {
		return levelName;
	}

	/**
	 * 是否必填
	 */
	@Column(name = "not_null")
	@JsonProperty("not_null")
	private String notNull;

	public FmAllAttributes setNotNull(String notNull) {
		this.notNull = notNull;
		where().setChangeColumn(NOT_NULL);
		return this;
	}

	public String getNotNull() {
		return notNull;
	}

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	public FmAllAttributes setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return patchMemo;
	}

	/**
	 * 提示文字
	 */
	@Column(name = "prompt_text")
	@JsonProperty("prompt_text")
	private String promptText;

	public FmAllAttributes setPromptText(String promptText) {
		this.promptText = promptText;
		where().setChangeColumn(PROMPT_TEXT);
		return this;
	}

	public String getPromptText() {
		return promptText;
	}

	/**
	 * 模板编码
	 */
	@Column(name = "template_id")
	@JsonProperty("template_id")
	private String templateId;

	public FmAllAttributes setTemplateId(String templateId) {
		this.templateId = templateId;
		where().setChangeColumn(TEMPLATE_ID);
		return this;
	}

	public String getTemplateId() {
		return templateId;
	}

	/**
	 * 显示千分符
	 */
	@Column(name = "ths_rs")
	@JsonProperty("ths_rs")
	private String thsRs;

	public FmAllAttributes setThsRs(String thsRs) {
		this.thsRs = thsRs;
		where().setChangeColumn(THS_RS);
		return this;
	}

	public String getThsRs() {
		return thsRs;
	}

	/**
	 * 上级属性
	 */
	@Column(name = "up_attr")
	@JsonProperty("up_attr")
	private String upAttr;

	public FmAllAttributes setUpAttr(String upAttr) {
		this.upAttr = upAttr;
		where().setChangeColumn(UP_ATTR);
		return this;
	}

	public String getUpAttr() {
		return upAttr;
	}

	/**
	 * Delegates to AbsModel and returns this with the concrete type, so a select can be followed
	 * by setters or where() in the same chain.
	 */
	@Override
	@JsonIgnore
	public FmAllAttributes select(Field... fields) {
		super.select(fields);
		return this;
	}

	@Transient
	@JsonIgnore
	private Where<FmAllAttributes> where = Where.getInstance(this);

	/**
	 * Returns the same instance on each call, so the changed columns recorded by successive
	 * setters accumulate on one Where.
	 */
	@Override
	@JsonIgnore
	public Where<FmAllAttributes> where() {
		return where;
	}

	/**
	 * Built the same way as where but never touched by the setters; groupBy() is the only way to
	 * reach it.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<FmAllAttributes> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmAllAttributes> groupBy() {
		return groupby;
	}

	/**
	 * Delegates the Sort.Order list to AbsModel and returns this, keeping the chain typed as
	 * FmAllAttributes.
	 */
	@Override
	@JsonIgnore
	public FmAllAttributes setOrderBy(Sort.Order... orders) {
		super.setOrderBy(orders);
		return this;
	}

	/**
	 * Static shorthand for new FmAllAttributes(), so a chain can start as
	 * FmAllAttributes.n().setAttrCode(...).
	 */
	@JsonIgnore
	public static FmAllAttributes n() {
		return new FmAllAttributes();
	}

	/**
	 * Same as n() but forwards appendWhere to the matching constructor.
	 */
	@JsonIgnore
	public static FmAllAttributes n(boolean appendWhere) {
		return new FmAllAttributes(appendWhere);
	}

	@Transient
	public static final Field ATTR_CODE = new Field("attrCode", "attr_code");
	@Transient
	public static final Field ATTR_DESC = new Field("attrDesc", "attr_desc");
	@Transient
	public static final Field ATTR_ID = new Field("attrId", "attr_id");
	@Transient
	public static final Field ATTR_INT = new Field("attrInt", "attr_int");
	@Transient
	public static final Field ATTR_JSON = new Field("attrJson", "attr_json");
	@Transient
	public static final Field ATTR_LENGTH = new Field("attrLength", "attr_length");
	@Transient
	public static final Field ATTR_MD5 = new Field("attrMd5", "attr_md5");
	@Transient
	public static final Field ATTR_NAME = new Field("attrName", "attr_name");
	@Transient
	public static final Field ATTR_PRECISION = new Field("attrPrecision", "attr_precision");
	@Transient
	public static final Field BLANK_VALUE = new Field("blankValue", "blank_value");
	@Transient
	public static final Field COMPONENT_TYPE = new Field("componentType", "component_type");
	@Transient
	public static final Field DATA_FMT = new Field("dataFmt", "data_fmt");
	@Transient
	public static final Field DEF_VALUE = new Field("defValue", "def_value");
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");
	@Transient
	public static final Field IS_COLUMN = new Field("isColumn", "is_column");
	@Transient
	public static final Field IS_ENCRYPT = new Field("isEncrypt", "is_encrypt");
	@Transient
	public static final Field LEVEL_CODE = new Field("levelCode", "level_code");
	@Transient
	public static final Field LEVEL_NAME = new Field("levelName", "level_name");
	@Transient
	public static final Field NOT_NULL = new Field("notNull", "not_null");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field PROMPT_TEXT = new Field("promptText", "prompt_text");
	@Transient
	public static final Field TEMPLATE_ID = new Field("templateId", "template_id");
	@Transient
	public static final Field THS_RS = new Field("thsRs", "ths_rs");
	@Transient
	public static final Field UP_ATTR = new Field("upAttr", "up_attr");
}
