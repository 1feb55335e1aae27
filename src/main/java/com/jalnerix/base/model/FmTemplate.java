/*
 * Holds one row of the fm_template table: a template's display styling, identity, JSON body, state
 * and tracking text, plus related lists and objects that have no column mapping. Each column has a
 * private field and a static Field that pairs the property name with the column name. The chained
 * setters store a value and pass that Field to the instance's own Where, so building an object
 * with n() and then setters leaves a record of which columns were set. select, setOrderBy and
 * groupBy expose AbsModel's query helpers on the same object. checkValue collects length failures,
 * and a failure for an empty templateId, into one Return for the caller to inspect.
 */
package com.jalnerix.base.model;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.base.vo.BrowserTracParam;
import com.jalnerix.base.vo.ExposureTrackParam;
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

@Table(name = "fm_template")
public class FmTemplate extends AbsModel {

	/**
	 * 背景颜色
	 */
	@Column(name = "bg_color")
	@JsonProperty("bg_color")
	private String bgColor;

	@Transient
	public static final Field BG_COLOR = new Field("bgColor", "bg_color");

	/**
	 * 背景图片
	 */
	@Column(name = "bg_img")
	@JsonProperty("bg_img")
	private String bgImg;

	/**
	 * Same pairing rule as BG_COLOR: property "bgImg" and column "bg_img".
	 */
	@Transient
	public static final Field BG_IMG = new Field("bgImg", "bg_img");

	/**
	 * 集合编码
	 */
	@Column(name = "coll_id")
	@JsonProperty("coll_id")
	private String collId;

	/**
	 * Pairs property "collId" with column "coll_id".
	 */
	@Transient
	public static final Field COLL_ID = new Field("collId", "coll_id");

	/**
	 * 适用平台
	 */
	@Column(name = "delivery_platform")
	@JsonProperty("delivery_platform")
	private String deliveryPlatform;

	/**
	 * Pairs property "deliveryPlatform" with column "delivery_platform".
	 */
	@Transient
	public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform", "delivery_platform");

	/**
	 * 显示顺序
	 */
	@Column(name = "display_order")
	@JsonProperty("display_order")
	private Integer displayOrder;

	/**
	 * Pairs property "displayOrder" with column "display_order", the only Integer column.
	 */
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");

	/**
	 * 文本颜色
	 */
	@Column(name = "font_color")
	@JsonProperty("font_color")
	private String fontColor;

	@Transient
	public static final Field FONT_COLOR = new Field("fontColor", "font_color");

	/**
	 * 标题字体
	 */
	@Column(name = "font_family")
	@JsonProperty("font_family")
	private String fontFamily;

	@Transient
	public static final Field FONT_FAMILY = new Field("fontFamily", "font_family");

	/**
	 * 标题字号
	 */
	@Column(name = "font_size")
	@JsonProperty("font_size")
	private String fontSize;

	@Transient
	public static final Field FONT_SIZE = new Field("fontSize", "font_size");

	/**
	 * 表单边框宽度
	 */
	@Column(name = "form_padding")
	@JsonProperty("form_padding")
	private String formPadding;

	@Transient
	public static final Field FORM_PADDING = new Field("formPadding", "form_padding");

	/**
	 * 索引列
	 */
	@Column(name = "index_column")
	@JsonProperty("index_column")
	private String indexColumn;

	/**
	 * Pairs property "indexColumn" with column "index_column".
	 */
	@Transient
	public static final Field INDEX_COLUMN = new Field("indexColumn", "index_column");

	/**
	 * 是否创建动态表（Y是、N否）
	 */
	@Column(name = "is_create_table")
	@JsonProperty("is_create_table")
	private String isCreateTable;

	@Transient
	public static final Field IS_CREATE_TABLE = new Field("isCreateTable", "is_create_table");

	/**
	 * 是否可编辑，Y是/N否
	 */
	@Column(name = "is_edit")
	@JsonProperty("is_edit")
	private String isEdit;

	@Transient
	public static final Field IS_EDIT = new Field("isEdit", "is_edit");

	/**
	 * 标题颜色
	 */
	@Column(name = "label_color")
	@JsonProperty("label_color")
	private String labelColor;

	@Transient
	public static final Field LABEL_COLOR = new Field("labelColor", "label_color");

	/**
	 * 标签宽度
	 */
	@Column(name = "label_width")
	@JsonProperty("label_width")
	private String labelWidth;

	@Transient
	public static final Field LABEL_WIDTH = new Field("labelWidth", "label_width");

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

	/**
	 * 使用状态（启用ON、停用OFF）
	 */
	@Column(name = "state")
	@JsonProperty("state")
	private String state;

	/**
	 * Property and column share the name "state", so both arguments are the same string.
	 */
	@Transient
	public static final Field STATE = new Field("state", "state");

	/**
	 * 模板归属（form表单、component业务组件）
	 */
	@Column(name = "template_belongs")
	@JsonProperty("template_belongs")
	private String templateBelongs;

	@Transient
	public static final Field TEMPLATE_BELONGS = new Field("templateBelongs", "template_belongs");

	/**
	 * 模板代码
	 */
	@Column(name = "template_code")
	@JsonProperty("template_code")
	private String templateCode;

	@Transient
	public static final Field TEMPLATE_CODE = new Field("templateCode", "template_code");

	/**
	 * 模板编码
	 */
	@Column(name = "template_id")
	@JsonProperty("template_id")
	private String templateId;

	/**
	 * Pairs property "templateId" with column "template_id", the field that checkValue requires.
	 */
	@Transient
	public static final Field TEMPLATE_ID = new Field("templateId", "template_id");

	/**
	 * 模板信息
	 */
	@Column(name = "template_json")
	@JsonProperty("template_json")
	private String templateJson;

	/**
	 * Pairs property "templateJson" with column "template_json". Nothing in this class checks this
	 * column's length.
	 */
	@Transient
	public static final Field TEMPLATE_JSON = new Field("templateJson", "template_json");

	/**
	 * 模板指纹
	 */
	@Column(name = "template_md5")
	@JsonProperty("template_md5")
	private String templateMd5;

	@Transient
	public static final Field TEMPLATE_MD5 = new Field("templateMd5", "template_md5");

	/**
	 * 模板名称
	 */
	@Column(name = "template_name")
	@JsonProperty("template_name")
	private String templateName;

	@Transient
	public static final Field TEMPLATE_NAME = new Field("templateName", "template_name");

	/**
	 * 模板类型(page 页面配置、qsn 问卷配置、inform告知配置)
	 */
	@Column(name = "template_type")
	@JsonProperty("template_type")
	private String templateType;

	@Transient
	public static final Field TEMPLATE_TYPE = new Field("templateType", "template_type");
	
	
	/**
	 * 适用场景
	 */
	@Column(name = "use_scene")
	@JsonProperty("use_scene")
	private String useScene;

	/**
	 * Pairs property "useScene" with column "use_scene".
	 */
	@Transient
	public static final Field USE_SCENE = new Field("useScene", "use_scene");

	/**
	 * 埋点信息
	 */
	@Column(name = "embedded_json")
	@JsonProperty("embedded_json")
	private String embeddedJson;

	/**
	 * Pairs property "embeddedJson" with column "embedded_json".
	 */
	@Transient
	public static final Field EMBEDDED_JSON = new Field("embeddedJson", "embedded_json");

	private List<FmTemplateAttributes> attrList;
	/**
	 * Parsed JSON held apart from templateJson. No code in this class converts between the two, so
	 * each must be set on its own.
	 */
	private JSONObject json;
	
	private List<QueryTagsRelationReturn> tagsList;
	
	private List<SaveRuleUsedParam> rules;
	
	private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList;
	
	private BrowserTracParam browserTrack;
	
	private ExposureTrackParam exposureTrack;
	
	
	
	/**
	 * Created once for each object in a field initializer bound to this, and hidden from JSON
	 * output. Every chained column setter reaches it through where(), so it must be non-null
	 * before any setter runs.
	 */
	@Transient
	@JsonIgnore
	private Where<FmTemplate> where = Where.getInstance(this);

	/**
	 * Bound to this instance when the object is created, like where, and hidden from JSON output.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<FmTemplate> groupby = GroupBy.getInstance(this);

	/**
	 * Builds an empty model. The where and groupby helpers are created here through their field
	 * initializers.
	 */
	public FmTemplate() {
		// Field initializers run after this call returns, so where and groupby are assigned only
		// once the AbsModel constructor has finished.
		super();
	}

	/**
	 * appendWhere is passed unchanged to AbsModel.
	 */
	public FmTemplate(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * Checks each persisted string field against a length limit, and requires templateId. Every
	 * check runs; a failure does not stop the ones after it, and each failing check calls
	 * setFailMsg on the same Return in turn. The Return comes back in all cases, so the caller
	 * must inspect it.
	 */
	public Return checkValue() {
		// A new Return for each call, so messages from an earlier call never carry over. For
		// example, with templateId null and a 40-character bgColor, setFailMsg is called twice:
		// first for the background colour, then for the empty template code, following the order
		// of the checks below.
		Return ret = new Return();

		// Lengths are measured after StrUtils.trimStr, so surrounding whitespace does not count.
		// For example, "  #FFFFFF  " counts as 7 characters against the limit of 32.
		String bgColor = StrUtils.trimStr(this.bgColor);
		if (bgColor.length() > 32) {
			ret.setFailMsg("[背景颜色]不能超过[32]位，实际为[" + bgColor.length() + "]位");
		}

		String bgImg = StrUtils.trimStr(this.bgImg);
		// A 70-character image path fails here, and the message reports the trimmed length of 70
		// against the limit of 64.
		if (bgImg.length() > 64) {
			ret.setFailMsg("[背景图片]不能超过[64]位，实际为[" + bgImg.length() + "]位");
		}

		String collId = StrUtils.trimStr(this.collId);
		if (collId.length() > 32) {
			ret.setFailMsg("[集合编码]不能超过[32]位，实际为[" + collId.length() + "]位");
		}

		String deliveryPlatform = StrUtils.trimStr(this.deliveryPlatform);
		// Platform text may reach 128 characters after trimming, the same limit as templateCode.
		if (deliveryPlatform.length() > 128) {
			ret.setFailMsg("[适用平台]不能超过[128]位，实际为[" + deliveryPlatform.length() + "]位");
		}

		// displayOrder直接判断是否为数字
		if (!StrUtils.isNull(displayOrder) && !StrUtils.isNum(displayOrder)) {
			// Unlike the other checks, this message reports the value itself rather than a length.
			// The test runs only when StrUtils.isNull says displayOrder is present.
			ret.setFailMsg("[显示顺序]必须为数字，实际为[" + displayOrder + "]");
		}

		String fontColor = StrUtils.trimStr(this.fontColor);
		if (fontColor.length() > 32) {
			ret.setFailMsg("[文本颜色]不能超过[32]位，实际为[" + fontColor.length() + "]位");
		}

		String fontFamily = StrUtils.trimStr(this.fontFamily);
		if (fontFamily.length() > 32) {
			ret.setFailMsg("[标题字体]不能超过[32]位，实际为[" + fontFamily.length() + "]位");
		}

		String fontSize = StrUtils.trimStr(this.fontSize);
		// Allows up to 8 characters after trimming. A value such as "14px" uses 4.
		if (fontSize.length() > 8) {
			ret.setFailMsg("[标题字号]不能超过[8]位，实际为[" + fontSize.length() + "]位");
		}

		String formPadding = StrUtils.trimStr(this.formPadding);
		if (formPadding.length() > 8) {
			ret.setFailMsg("[表单边框宽度]不能超过[8]位，实际为[" + formPadding.length() + "]位");
		}

		String indexColumn = StrUtils.trimStr(this.indexColumn);
		// Index column text shares the 256-character limit with templateName, the second largest
		// after patchMemo and embeddedJson.
		if (indexColumn.length() > 256) {
			ret.setFailMsg("[索引列]不能超过[256]位，实际为[" + indexColumn.length() + "]位");
		}

		String isCreateTable = StrUtils.trimStr(this.isCreateTable);
		// A one-letter Y or N flag uses 1 of the 8 allowed characters. Only the length is checked
		// here, not the letter.
		if (isCreateTable.length() > 8) {
			ret.setFailMsg("[是否创建动态表（Y是、N否）]不能超过[8]位，实际为[" + isCreateTable.length() + "]位");
		}

		String isEdit = StrUtils.trimStr(this.isEdit);
		// As with isCreateTable, only the trimmed length is checked, so a value such as "maybe"
		// passes.
		if (isEdit.length() > 8) {
			ret.setFailMsg("[是否可编辑，Y是/N否]不能超过[8]位，实际为[" + isEdit.length() + "]位");
		}

		String labelColor = StrUtils.trimStr(this.labelColor);
		if (labelColor.length() > 32) {
			ret.setFailMsg("[标题颜色]不能超过[32]位，实际为[" + labelColor.length() + "]位");
		}

		String labelWidth = StrUtils.trimStr(this.labelWidth);
		if (labelWidth.length() > 8) {
			ret.setFailMsg("[标签宽度]不能超过[8]位，实际为[" + labelWidth.length() + "]位");
		}

		String patchMemo = StrUtils.trimStr(this.patchMemo);
		// The memo allows 1024 characters, the largest limit apart from embeddedJson.
		if (patchMemo.length() > 1024) {
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemo.length() + "]位");
		}

		String state = StrUtils.trimStr(this.state);
		if (state.length() > 8) {
			ret.setFailMsg("[使用状态（启用ON、停用OFF）]不能超过[8]位，实际为[" + state.length() + "]位");
		}

		String templateBelongs = StrUtils.trimStr(this.templateBelongs);
		// "component", the longer of the two listed values, has 9 characters and fits within 32.
		if (templateBelongs.length() > 32) {
			ret.setFailMsg("[模板归属（form表单、component业务组件）]不能超过[32]位，实际为[" + templateBelongs.length() + "]位");
		}

		String templateCode = StrUtils.trimStr(this.templateCode);
		// Template code allows 128 characters, four times the 32 allowed for templateId.
		if (templateCode.length() > 128) {
			ret.setFailMsg("[模板代码]不能超过[128]位，实际为[" + templateCode.length() + "]位");
		}

		String templateId = StrUtils.trimStr(this.templateId);
		if (templateId.length() > 32) {
			ret.setFailMsg("[模板编码]不能超过[32]位，实际为[" + templateId.length() + "]位");
		}
		// The only mandatory field in this check. The length test above runs on the trimmed value,
		// while this test runs on the raw field.
		if (StrUtils.isNull(this.templateId)) {
			ret.setFailMsg("[模板编码]不能为空");
		}

		String templateMd5 = StrUtils.trimStr(this.templateMd5);
		// A hexadecimal MD5 digest is exactly 32 characters, so a full digest passes, and one more
		// character would fail.
		if (templateMd5.length() > 32) {
			ret.setFailMsg("[模板指纹]不能超过[32]位，实际为[" + templateMd5.length() + "]位");
		}

		String templateName = StrUtils.trimStr(this.templateName);
		// Names may use up to 256 characters after trimming.
		if (templateName.length() > 256) {
			ret.setFailMsg("[模板名称]不能超过[256]位，实际为[" + templateName.length() + "]位");
		}

		String templateType = StrUtils.trimStr(this.templateType);
		if (templateType.length() > 8) {
			ret.setFailMsg("[模板类型(page 页面配置、qsn 问卷配置、inform告知配置)]不能超过[8]位，实际为[" + templateType.length() + "]位");
		}

		String useScene = StrUtils.trimStr(this.useScene);
		// Scene text is limited to 32 characters, like bgColor and collId.
		if (useScene.length() > 32) {
			ret.setFailMsg("[适用场景]不能超过[32]位，实际为[" + useScene.length() + "]位");
		}

		String embeddedJson = StrUtils.trimStr(this.embeddedJson);
		// The largest limit in this method is 3096. templateJson, the other JSON text column, is
		// not measured here at all.
		if (embeddedJson.length() > 3096) {
			ret.setFailMsg("[埋点信息]不能超过[3096]位，实际为[" + embeddedJson.length() + "]位");
		}

		// The Return comes back whether or not any setFailMsg call was made. The checks never
		// throw on an over-long value.
		return ret;
	}

	/**
	 * Each chained setter stores the value and then records the column as changed through where().
	 * Assigning a field any other way skips that record. The setter returns this so that calls can
	 * be chained.
	 */
	public FmTemplate setBgColor(String bgColor) {
		this.bgColor = bgColor;
		where().setChangeColumn(FmTemplate.BG_COLOR);
		return this;
	}

	public String getBgColor() {
		return this.bgColor;
	}

	public FmTemplate setBgImg(String bgImg) {
		this.bgImg = bgImg;
		where().setChangeColumn(FmTemplate.BG_IMG);
		return this;
	}

	public String getBgImg() {
		return this.bgImg;
	}

	public FmTemplate setCollId(String collId) {
		this.collId = collId;
		where().setChangeColumn(FmTemplate.COLL_ID);
		return this;
	}

	public String getCollId() {
		return this.collId;
	}

	public FmTemplate setDeliveryPlatform(String deliveryPlatform) {
		this.deliveryPlatform = deliveryPlatform;
		where().setChangeColumn(FmTemplate.DELIVERY_PLATFORM);
		return this;
	}

	public String getDeliveryPlatform() {
		return this.deliveryPlatform;
	}

	/**
	 * displayOrder is the only numeric column. The Integer value is stored as given, and null is
	 * allowed.
	 */
	public FmTemplate setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
		where().setChangeColumn(FmTemplate.DISPLAY_ORDER);
		return this;
	}

	public Integer getDisplayOrder() {
		return this.displayOrder;
	}

	public FmTemplate setFontColor(String fontColor) {
		this.fontColor = fontColor;
		where().setChangeColumn(FmTemplate.FONT_COLOR);
		return this;
	}

	public String getFontColor() {
		return this.fontColor;
	}

	public FmTemplate setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
		where().setChangeColumn(FmTemplate.FONT_FAMILY);
		return this;
	}

	public String getFontFamily() {
		return this.fontFamily;
	}

	public FmTemplate setFontSize(String fontSize) {
		this.fontSize = fontSize;
		where().setChangeColumn(FmTemplate.FONT_SIZE);
		return this;
	}

	public String getFontSize() {
		return this.fontSize;
	}

	public FmTemplate setFormPadding(String formPadding) {
		this.formPadding = formPadding;
		where().setChangeColumn(FmTemplate.FORM_PADDING);
		return this;
	}

	public String getFormPadding() {
		return this.formPadding;
	}

	public FmTemplate setIndexColumn(String indexColumn) {
		this.indexColumn = indexColumn;
		where().setChangeColumn(FmTemplate.INDEX_COLUMN);
		return this;
	}

	public String getIndexColumn() {
		return this.indexColumn;
	}

	/**
	 * The Y/N meaning lives only in the field comment. The setter accepts any string, including
	 * null, and still records the column as changed.
	 */
	public FmTemplate setIsCreateTable(String isCreateTable) {
		this.isCreateTable = isCreateTable;
		where().setChangeColumn(FmTemplate.IS_CREATE_TABLE);
		return this;
	}

	public String getIsCreateTable() {
		return this.isCreateTable;
	}

	/**
	 * Like setIsCreateTable, this accepts any string and records IS_EDIT as changed. checkValue
	 * looks only at its length.
	 */
	public FmTemplate setIsEdit(String isEdit) {
		this.isEdit = isEdit;
		where().setChangeColumn(FmTemplate.IS_EDIT);
		return this;
	}

	public String getIsEdit() {
		return this.isEdit;
	}

	public FmTemplate setLabelColor(String labelColor) {
		this.labelColor = labelColor;
		where().setChangeColumn(FmTemplate.LABEL_COLOR);
		return this;
	}

	public String getLabelColor() {
		return this.labelColor;
	}

	public FmTemplate setLabelWidth(String labelWidth) {
		this.labelWidth = labelWidth;
		where().setChangeColumn(FmTemplate.LABEL_WIDTH);
		return this;
	}

	public String getLabelWidth() {
		return this.labelWidth;
	}

	/**
	 * Memo text is stored untrimmed. Trimming happens only inside checkValue, for measuring, and
	 * never changes the stored value.
	 */
	public FmTemplate setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(FmTemplate.PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return this.patchMemo;
	}

	/**
	 * checkValue limits this field to 8 characters after trimming. "ON" and "OFF" fit within that
	 * limit.
	 */
	public FmTemplate setState(String state) {
		this.state = state;
		where().setChangeColumn(FmTemplate.STATE);
		return this;
	}

	public String getState() {
		return this.state;
	}

	public FmTemplate setTemplateBelongs(String templateBelongs) {
		this.templateBelongs = templateBelongs;
		where().setChangeColumn(FmTemplate.TEMPLATE_BELONGS);
		return this;
	}

	public String getTemplateBelongs() {
		return this.templateBelongs;
	}

	public FmTemplate setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
		where().setChangeColumn(FmTemplate.TEMPLATE_CODE);
		return this;
	}

	public String getTemplateCode() {
		return this.templateCode;
	}

	/**
	 * templateId is the one field that checkValue requires to be non-empty. Its trimmed length
	 * must not exceed 32.
	 */
	public FmTemplate setTemplateId(String templateId) {
		this.templateId = templateId;
		where().setChangeColumn(FmTemplate.TEMPLATE_ID);
		return this;
	}

	public String getTemplateId() {
		return this.templateId;
	}

	/**
	 * Only the raw text is stored. The separate json field is left untouched, so the two can
	 * disagree until a caller sets both.
	 */
	public FmTemplate setTemplateJson(String templateJson) {
		this.templateJson = templateJson;
		where().setChangeColumn(FmTemplate.TEMPLATE_JSON);
		return this;
	}

	public String getTemplateJson() {
		return this.templateJson;
	}

	/**
	 * The fingerprint is not derived from templateJson here. A caller that changes templateJson
	 * must also set this value if the two are to match.
	 */
	public FmTemplate setTemplateMd5(String templateMd5) {
		this.templateMd5 = templateMd5;
		where().setChangeColumn(FmTemplate.TEMPLATE_MD5);
		return this;
	}

	public String getTemplateMd5() {
		return this.templateMd5;
	}

	public FmTemplate setTemplateName(String templateName) {
		this.templateName = templateName;
		where().setChangeColumn(FmTemplate.TEMPLATE_NAME);
		return this;
	}

	public String getTemplateName() {
		return this.templateName;
	}

	/**
	 * checkValue limits this field to 8 characters after trimming. The listed type codes, such as
	 * "inform" at 6, fit within that limit.
	 */
	public FmTemplate setTemplateType(String templateType) {
		this.templateType = templateType;
		where().setChangeColumn(FmTemplate.TEMPLATE_TYPE);
		return this;
	}

	public String getTemplateType() {
		return this.templateType;
	}

	/**
	 * Overridden only to narrow the return type to FmTemplate, so that select can sit in a setter
	 * chain.
	 */
	@Override
	@JsonIgnore
	public FmTemplate select(Field... fields) {
		super.select(fields);
		return this;
	}

	/**
	 * Stored as given and recorded as changed. checkValue later limits its trimmed length to 32.
	 */
	public FmTemplate setUseScene(String useScene) {
		this.useScene = useScene;
		where().setChangeColumn(FmTemplate.USE_SCENE);
		return this;
	}

	public String getUseScene() {
		return this.useScene;
	}

	/**
	 * Stored as given and recorded as changed. checkValue later limits its trimmed length to 3096.
	 */
	public FmTemplate setEmbeddedJson(String embeddedJson) {
		this.embeddedJson = embeddedJson;
		where().setChangeColumn(FmTemplate.EMBEDDED_JSON);
		return this;
	}

	public String getEmbeddedJson() {
		return this.embeddedJson;
	}

	/**
	 * Returns the Where created for this instance. The column setters depend on it to record
	 * changed columns.
	 */
	@JsonIgnore
	@Override
	public Where<FmTemplate> where() {
		return this.where;
	}

	/**
	 * Returns the GroupBy created for this instance.
	 */
	@JsonIgnore
	public GroupBy<FmTemplate> groupBy() {
		return this.groupby;
	}

	/**
	 * Overridden only to narrow the return type to FmTemplate for chaining.
	 */
	@Override
	@JsonIgnore
	public FmTemplate setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Short factory for chained building, for example
	 * FmTemplate.n().setTemplateId(id).setState("ON").
	 */
	@JsonIgnore
	public static FmTemplate n() {
		return new FmTemplate();
	}

	/**
	 * Same as n(), but passes appendWhere through to the matching constructor.
	 */
	@JsonIgnore
	public static FmTemplate n(boolean appendWhere) {
		return new FmTemplate(appendWhere);
	}

	/**
	 * Assigns every field directly instead of through the chained setters, so no column is
	 * recorded as changed. It also replaces the Where and GroupBy built for this instance with the
	 * ones passed in. If null is passed for where, where() returns null and every later chained
	 * setter throws a NullPointerException.
	 */
	public FmTemplate(
			String bgColor, 
			String bgImg,
			String collId, 
			String deliveryPlatform,
			Integer displayOrder, 
			String fontColor,
			String fontFamily, 
			String fontSize,
			String formPadding, 
			String indexColumn,
			String isCreateTable, 
			String isEdit,
			String labelColor, 
			String labelWidth,
			String patchMemo, 
			String state,
			String templateBelongs, 
			String templateCode,
			String templateId, 
			String templateJson,
			String templateMd5, 
			String templateName,
			String templateType, 
			String useScene,
			String embeddedJson, 
			List<FmTemplateAttributes> attrList,
			JSONObject json, 
			List<QueryTagsRelationReturn> tagsList,
			List<SaveRuleUsedParam> rules, 
			List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList,
			BrowserTracParam browserTrack, 
			ExposureTrackParam exposureTrack, 
			Where<FmTemplate> where, 
			GroupBy<FmTemplate> groupby) {
		
		// No explicit super call appears here, so AbsModel's no-argument constructor runs first
		// and the field initializers then build a Where and GroupBy. Those two are overwritten at
		// the end of this constructor.
		this.bgColor = bgColor;
		this.bgImg = bgImg;
		this.collId = collId;
		this.deliveryPlatform = deliveryPlatform;
		this.displayOrder = displayOrder;
		this.fontColor = fontColor;
		this.fontFamily = fontFamily;
		this.fontSize = fontSize;
		this.formPadding = formPadding;
		this.indexColumn = indexColumn;
		this.isCreateTable = isCreateTable;
		this.isEdit = isEdit;
		this.labelColor = labelColor;
		this.labelWidth = labelWidth;
		this.patchMemo = patchMemo;
		this.state = state;
		this.templateBelongs = templateBelongs;
		this.templateCode = templateCode;
		this.templateId = templateId;
		this.templateJson = templateJson;
		this.templateMd5 = templateMd5;
		this.templateName = templateName;
		this.templateType = templateType;
		this.useScene = useScene;
		this.embeddedJson = embeddedJson;
		// Lists and objects are stored by reference. Later changes the caller makes to them are
		// seen through this object's getters.
		this.attrList = attrList;
		this.json = json;
		this.tagsList = tagsList;
		this.rules = rules;
		this.scpzMaterialTagsRelationList = scpzMaterialTagsRelationList;
		this.browserTrack = browserTrack;
		this.exposureTrack = exposureTrack;
		// The Where passed in may have been created for another object. Chained setters on this
		// object will then call setChangeColumn on that instance.
		this.where = where;
		// Replaces the GroupBy built by the field initializer. groupBy() returns whatever is
		// passed here, including null.
		this.groupby = groupby;
	}

	public List<FmTemplateAttributes> getAttrList() {
		return attrList;
	}

	/**
	 * Plain assignment, like the other non-column setters: nothing is recorded through where(),
	 * and the method returns void, so it cannot sit in a setter chain.
	 */
	public void setAttrList(List<FmTemplateAttributes> attrList) {
		this.attrList = attrList;
	}

	public JSONObject getJson() {
		return json;
	}

	/**
	 * Stored as given, without copying, and with no changed-column record.
	 */
	public void setJson(JSONObject json) {
		this.json = json;
	}

	public List<QueryTagsRelationReturn> getTagsList() {
		return tagsList;
	}

	/**
	 * Stored by reference with no change record. A null list is accepted.
	 */
	public void setTagsList(List<QueryTagsRelationReturn> tagsList) {
		this.tagsList = tagsList;
	}

	public List<SaveRuleUsedParam> getRules() {
		return rules;
	}

	/**
	 * Stored by reference with no change record and no check on its contents.
	 */
	public void setRules(List<SaveRuleUsedParam> rules) {
		this.rules = rules;
	}

	public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelationList() {
		return scpzMaterialTagsRelationList;
	}

	public void setScpzMaterialTagsRelationList(
			List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList) {
		// Stored by reference with no change record, like the other relation lists.
		this.scpzMaterialTagsRelationList = scpzMaterialTagsRelationList;
	}

	public BrowserTracParam getBrowserTrack() {
		return browserTrack;
	}

	/**
	 * Stored as given, with no changed-column record.
	 */
	public void setBrowserTrack(BrowserTracParam browserTrack) {
		this.browserTrack = browserTrack;
	}

	public ExposureTrackParam getExposureTrack() {
		return exposureTrack;
	}

	public void setExposureTrack(ExposureTrackParam exposureTrack) {
		// Stored as given, like browserTrack. getExposureTrack returns this same reference, so
		// changes made through it are seen by this object.
		this.exposureTrack = exposureTrack;
	}

}
