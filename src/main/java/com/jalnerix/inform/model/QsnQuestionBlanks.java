/*
 * Maps one blank of a questionnaire question to a row of qsn_question_blanks, and to JSON whose
 * keys are the same snake_case names as the columns. Each setter stores its value and marks the
 * matching static Field constant as a changed column on this instance's Where object. checkValue
 * is a separate step the caller runs. It measures each stored value against a per-column length
 * limit and gathers the failures on one Return. select, setOrderBy, where and groupBy hand back
 * this subclass's type, so query-building calls can be chained. Every Field constant pairs a Java
 * property name with its column name.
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
 * Every column is held as text except display_order, which is an Integer. Numeric settings such as
 * max, min, decimal_count and length are therefore stored as strings, and checkValue measures only
 * how long they are, never their numeric value.
 */
@Table(name = "qsn_question_blanks")
public class QsnQuestionBlanks extends AbsModel {

    /**
     * 填空分类(单选，多选，文本，日期，数值，是否)
     */
    @Column(name = "blank_class")
    @JsonProperty("blank_class")
    private String blankClass;

    /**
     * 填空描述(填空类型为描述时，保存描述信息;填空类型为空位时，保存空位的编码)
     */
    @Column(name = "blank_desc")
    @JsonProperty("blank_desc")
    private String blankDesc;

    /**
     * 填空类型(desc:描述、blank:填空)
     */
    @Column(name = "blank_type")
    @JsonProperty("blank_type")
    private String blankType;

    /**
     * 填空uuid
     */
    @Column(name = "blank_uuid")
    @JsonProperty("blank_uuid")
    private String blankUuid;

    /**
     * 小数位数（数值时使用）
     */
    @Column(name = "decimal_count")
    @JsonProperty("decimal_count")
    private String decimalCount;

    /**
     * 默认值
     */
    @Column(name = "default_value")
    @JsonProperty("default_value")
    private String defaultValue;

    /**
     * 显示顺序
     */
    @Column(name = "display_order")
    @JsonProperty("display_order")
    private Integer displayOrder;

    /**
     * 录入格式,默认不限格式(不限格式、中文、正整数、数值、日期(年月)、日期（年月日）、日期（年月日时分秒）、英文、手机号码、邮箱、下拉单选)
     */
    @Column(name = "input_format")
    @JsonProperty("input_format")
    private String inputFormat;

    /**
     * 录入提示
     */
    @Column(name = "input_prompt")
    @JsonProperty("input_prompt")
    private String inputPrompt;

    /**
     * 是否必填，默认是
     */
    @Column(name = "is_required")
    @JsonProperty("is_required")
    private String isRequired;

    /**
     * 字符长度
     */
    @Column(name = "length")
    @JsonProperty("length")
    private String length;

    /**
     * 最大值（数值时使用）
     */
    @Column(name = "max")
    @JsonProperty("max")
    private String max;

    /**
     * 最小值（数值时使用）
     */
    @Column(name = "min")
    @JsonProperty("min")
    private String min;

    /**
     * patch_memo has the widest limit in checkValue, 2048 characters. Every other column allows
     * 512 or fewer.
     */
    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    /**
     * 问题uuid
     */
    @Column(name = "question_uuid")
    @JsonProperty("question_uuid")
    private String questionUuid;

    /**
     * 开始日期类型（固定时间regular、相对时间relative）
     */
    @Column(name = "start_data_type")
    @JsonProperty("start_data_type")
    private String startDataType;

    /**
     * 开始日期范围（逗号拼割）
     */
    @Column(name = "start_data_range")
    @JsonProperty("start_data_range")
    private String startDataRange;

    /**
     * 开始时间
     */
    @Column(name = "start_data")
    @JsonProperty("start_data")
    private String startData;

    /**
     * 结束日期类型（固定时间regular、相对时间relative）
     */
    @Column(name = "end_data_type")
    @JsonProperty("end_data_type")
    private String endDataType;

    /**
     * 结束日期范围（逗号拼割）
     */
    @Column(name = "end_data_range")
    @JsonProperty("end_data_range")
    private String endDataRange;

    /**
     * 结束时间
     */
    @Column(name = "end_data")
    @JsonProperty("end_data")
    private String endData;

    /**
     * 关联字段
     */
    @Column(name = "relate_field")
    @JsonProperty("relate_field")
    private String relateField;

    /**
     * 关联值
     */
    @Column(name = "relate_fk")
    @JsonProperty("relate_fk")
    private String relateFk;

    /**
     * 关联表
     */
    @Column(name = "relate_tab")
    @JsonProperty("relate_tab")
    private String relateTab;

    /**
     * 数据来源（auto:自动带入、manual:手动带入）
     */
    @Column(name = "data_source")
    @JsonProperty("data_source")
    private String dataSource;

    /**
     * 值带入路径
     */
    @Column(name = "value_path")
    @JsonProperty("value_path")
    private String valuePath;

    /**
     * 是否可编辑
     */
    @Column(name = "is_edit")
    @JsonProperty("is_edit")
    private String isEdit;

    /**
     * 录入检验提示
     */
    @Column(name = "input_check_tips")
    @JsonProperty("input_check_tips")
    private String inputCheckTips;

    /**
     * input_min is limited to 32 characters in checkValue, and setInputMin marks the INPUT_MIN
     * column as changed.
     */
    @Column(name = "input_min")
    @JsonProperty("input_min")
    private String inputMin;

    /**
     * Used directly and through n(). The where and groupby field initializers run after the
     * AbsModel constructor returns and before this body, so both are already set once construction
     * finishes.
     */
    public QsnQuestionBlanks() {
    }

    /**
     * Forwards appendWhere unchanged to the AbsModel constructor. Nothing in this class reads the
     * flag afterwards.
     */
    public QsnQuestionBlanks(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * Runs every length check in turn and never returns early, so a row that breaks several limits
     * produces several setFailMsg calls on the same Return. The fields themselves are never
     * changed here. For example, a 600-character blank_desc exceeds 512, and its message reports
     * an actual length of [600].
     */
    public Return checkValue() {
        Return ret = new Return();
        // Only the local copy returned by StrUtils.trimStr is measured. The field keeps the value
        // the setter stored.
        String blankClass = StrUtils.trimStr(this.blankClass);
        // The comparison is strictly greater than, so exactly 32 characters passes and 33 fails.
        // The same boundary rule applies to every limit below.
        if (blankClass.length() > 32) {
            ret.setFailMsg("[填空分类(单选，多选，文本，日期，数值，是否)]不能超过[32]位，实际为[" + blankClass.length() + "]位");
        }
        String blankDesc = StrUtils.trimStr(this.blankDesc);
        // blank_desc holds either description text or a blank's code, depending on blank_type, so
        // it is given 512 characters rather than 32.
        if (blankDesc.length() > 512) {
            ret.setFailMsg("[填空描述(填空类型为描述时，保存描述信息;填空类型为空位时，保存空位的编码)]不能超过[512]位，实际为[" + blankDesc.length() + "]位");
        }
        String blankType = StrUtils.trimStr(this.blankType);
        if (blankType.length() > 32) {
            ret.setFailMsg("[填空类型(desc:描述、blank:填空)]不能超过[32]位，实际为[" + blankType.length() + "]位");
        }
        String blankUuid = StrUtils.trimStr(this.blankUuid);
        if (blankUuid.length() > 32) {
            ret.setFailMsg("[填空uuid]不能超过[32]位，实际为[" + blankUuid.length() + "]位");
        }
        String decimalCount = StrUtils.trimStr(this.decimalCount);
        if (decimalCount.length() > 32) {
            ret.setFailMsg("[小数位数（数值时使用）]不能超过[32]位，实际为[" + decimalCount.length() + "]位");
        }
        String defaultValue = StrUtils.trimStr(this.defaultValue);
        if (defaultValue.length() > 32) {
            ret.setFailMsg("[默认值]不能超过[32]位，实际为[" + defaultValue.length() + "]位");
        }
        // displayOrder is an Integer, so this call goes through a trimStr overload that takes it
        // and returns a String whose length is then compared.
        String displayOrder = StrUtils.trimStr(this.displayOrder);
        if (displayOrder.length() > 32) {
            ret.setFailMsg("[显示顺序]不能超过[32]位，实际为[" + displayOrder.length() + "]位");
        }
        String inputFormat = StrUtils.trimStr(this.inputFormat);
        if (inputFormat.length() > 32) {
            ret.setFailMsg("[录入格式,默认不限格式(不限格式、中文、正整数、数值、日期(年月)、日期（年月日）、日期（年月日时分秒）、英文、手机号码、邮箱、下拉单选)]不能超过[32]位，实际为[" + inputFormat.length() + "]位");
        }
        String inputPrompt = StrUtils.trimStr(this.inputPrompt);
        if (inputPrompt.length() > 32) {
            ret.setFailMsg("[录入提示]不能超过[32]位，实际为[" + inputPrompt.length() + "]位");
        }
        String isRequired = StrUtils.trimStr(this.isRequired);
        if (isRequired.length() > 32) {
            ret.setFailMsg("[是否必填，默认是]不能超过[32]位，实际为[" + isRequired.length() + "]位");
        }
        String length = StrUtils.trimStr(this.length);
        if (length.length() > 32) {
            ret.setFailMsg("[字符长度]不能超过[32]位，实际为[" + length.length() + "]位");
        }
        String max = StrUtils.trimStr(this.max);
        if (max.length() > 32) {
            ret.setFailMsg("[最大值（数值时使用）]不能超过[32]位，实际为[" + max.length() + "]位");
        }
        String min = StrUtils.trimStr(this.min);
        if (min.length() > 32) {
            ret.setFailMsg("[最小值（数值时使用）]不能超过[32]位，实际为[" + min.length() + "]位");
        }
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        // patch_memo is the only column checked against 2048.
        if (patchMemo.length() > 2048) {
            ret.setFailMsg("[]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
        }
        String questionUuid = StrUtils.trimStr(this.questionUuid);
        if (questionUuid.length() > 32) {
            ret.setFailMsg("[问题uuid]不能超过[32]位，实际为[" + questionUuid.length() + "]位");
        }
        String startDataType = StrUtils.trimStr(this.startDataType);
        if (startDataType.length() > 32) {
            ret.setFailMsg("[开始日期类型（固定时间regular、相对时间relative）]不能超过[32]位，实际为[" + startDataType.length() + "]位");
        }
        String startDataRange = StrUtils.trimStr(this.startDataRange);
        if (startDataRange.length() > 32) {
            ret.setFailMsg("[开始日期范围（逗号拼割）]不能超过[32]位，实际为[" + startDataRange.length() + "]位");
        }
        String startData = StrUtils.trimStr(this.startData);
        if (startData.length() > 32) {
            ret.setFailMsg("[开始时间]不能超过[32]位，实际为[" + startData.length() + "]位");
        }
        String endDataType = StrUtils.trimStr(this.endDataType);
        if (endDataType.length() > 32) {
            ret.setFailMsg("[结束日期类型（固定时间regular、相对时间relative）]不能超过[32]位，实际为[" + endDataType.length() + "]位");
        }
        String endDataRange = StrUtils.trimStr(this.endDataRange);
        if (endDataRange.length() > 32) {
            ret.setFailMsg("[结束日期范围（逗号拼割）]不能超过[32]位，实际为[" + endDataRange.length() + "]位");
        }
        String endData = StrUtils.trimStr(this.endData);
        if (endData.length() > 32) {
            ret.setFailMsg("[结束时间]不能超过[32]位，实际为[" + endData.length() + "]位");
        }
        String relateField = StrUtils.trimStr(this.relateField);
        // relate_field and relate_fk both allow 64 characters, while relate_tab below stays at 32.
        if (relateField.length() > 64) {
            ret.setFailMsg("[关联字段]不能超过[64]位，实际为[" + relateField.length() + "]位");
        }
        String relateFk = StrUtils.trimStr(this.relateFk);
        if (relateFk.length() > 64) {
            ret.setFailMsg("[关联值]不能超过[64]位，实际为[" + relateFk.length() + "]位");
        }
        String relateTab = StrUtils.trimStr(this.relateTab);
        if (relateTab.length() > 32) {
            ret.setFailMsg("[关联表]不能超过[32]位，实际为[" + relateTab.length() + "]位");
        }
        String dataSource = StrUtils.trimStr(this.dataSource);
        // data_source is the tightest limit, at 8 characters. The documented values "manual" (6)
        // and "auto" (4) fit, but a 9-character value would fail.
        if (dataSource.length() > 8) {
            ret.setFailMsg("[数据来源（auto:自动带入、manual:手动带入）]不能超过[8]位，实际为[" + dataSource.length() + "]位");
        }
        String valuePath = StrUtils.trimStr(this.valuePath);
        // value_path is given 128 characters.
        if (valuePath.length() > 128) {
            ret.setFailMsg("[值带入路径]不能超过[128]位，实际为[" + valuePath.length() + "]位");
        }
        String isEdit = StrUtils.trimStr(this.isEdit);
        if (isEdit.length() > 32) {
            ret.setFailMsg("[是否可编辑]不能超过[32]位，实际为[" + isEdit.length() + "]位");
        }
        String inputMin = StrUtils.trimStr(this.inputMin);
        if (inputMin.length() > 32) {
            ret.setFailMsg("[是否可编辑]不能超过[32]位，实际为[" + inputMin.length() + "]位");
        }
        String inputCheckTips = StrUtils.trimStr(this.inputCheckTips);
        // input_check_tips allows 512 characters, the same as blank_desc.
        if (inputCheckTips.length() > 512) {
            ret.setFailMsg("[是否可编辑]不能超过[512]位，实际为[" + inputCheckTips.length() + "]位");
        }
        // The Return comes back whether or not any check failed, and no exception is thrown. The
        // caller must inspect it to learn whether validation passed.
        return ret;
    }
    /**
     * Every setter follows this pattern. It stores the raw argument without trimming or validating
     * it, registers its Field constant through where().setChangeColumn, and returns this so calls
     * chain, for example n().setBlankClass(a).setQuestionUuid(b). Writing a field directly instead
     * of through its setter skips the change mark.
     */
    public QsnQuestionBlanks setBlankClass(String blankClass) {
        this.blankClass = blankClass;
        where().setChangeColumn(BLANK_CLASS);
        return this;
    }

    public String getBlankClass() {
        return this.blankClass;
    }
    public QsnQuestionBlanks setBlankDesc(String blankDesc) {
        this.blankDesc = blankDesc;
        where().setChangeColumn(BLANK_DESC);
        return this;
    }

    public String getBlankDesc() {
        return this.blankDesc;
    }
    public QsnQuestionBlanks setBlankType(String blankType) {
        this.blankType = blankType;
        where().setChangeColumn(BLANK_TYPE);
        return this;
    }

    public String getBlankType() {
        return this.blankType;
    }
    public QsnQuestionBlanks setBlankUuid(String blankUuid) {
        this.blankUuid = blankUuid;
        where().setChangeColumn(BLANK_UUID);
        return this;
    }

    public String getBlankUuid() {
        return this.blankUuid;
    }
    public QsnQuestionBlanks setDecimalCount(String decimalCount) {
        this.decimalCount = decimalCount;
        where().setChangeColumn(DECIMAL_COUNT);
        return this;
    }

    public String getDecimalCount() {
        return this.decimalCount;
    }
    public QsnQuestionBlanks setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        where().setChangeColumn(DEFAULT_VALUE);
        return this;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }
    /**
     * A null displayOrder is accepted and still marks DISPLAY_ORDER as changed, because the setter
     * does not look at the value it receives.
     */
    public QsnQuestionBlanks setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
        where().setChangeColumn(DISPLAY_ORDER);
        return this;
    }

    public Integer getDisplayOrder() {
        return this.displayOrder;
    }
    public QsnQuestionBlanks setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
        where().setChangeColumn(INPUT_FORMAT);
        return this;
    }

    public String getInputFormat() {
        return this.inputFormat;
    }
    public QsnQuestionBlanks setInputPrompt(String inputPrompt) {
        this.inputPrompt = inputPrompt;
        where().setChangeColumn(INPUT_PROMPT);
        return this;
    }

    public String getInputPrompt() {
        return this.inputPrompt;
    }
    public QsnQuestionBlanks setIsRequired(String isRequired) {
        this.isRequired = isRequired;
        where().setChangeColumn(IS_REQUIRED);
        return this;
    }

    public String getIsRequired() {
        return this.isRequired;
    }
    public QsnQuestionBlanks setLength(String length) {
        this.length = length;
        where().setChangeColumn(LENGTH);
        return this;
    }

    public String getLength() {
        return this.length;
    }
    public QsnQuestionBlanks setMax(String max) {
        this.max = max;
        where().setChangeColumn(MAX);
        return this;
    }

    public String getMax() {
        return this.max;
    }
    public QsnQuestionBlanks setMin(String min) {
        this.min = min;
        where().setChangeColumn(MIN);
        return this;
    }

    public String getMin() {
        return this.min;
    }
    public QsnQuestionBlanks setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return this.patchMemo;
    }
    /**
     * questionUuid is set the same way as every other column. It is limited to 32 characters in
     * checkValue, as blank_uuid is.
     */
    public QsnQuestionBlanks setQuestionUuid(String questionUuid) {
        this.questionUuid = questionUuid;
        where().setChangeColumn(QUESTION_UUID);
        return this;
    }

    public String getQuestionUuid() {
        return this.questionUuid;
    }
    public QsnQuestionBlanks setStartDataType(String startDataType) {
        this.startDataType = startDataType;
        where().setChangeColumn(START_DATA_TYPE);
        return this;
    }

    public String getStartDataType() {
        return this.startDataType;
    }
    public QsnQuestionBlanks setStartDataRange(String startDataRange) {
        this.startDataRange = startDataRange;
        where().setChangeColumn(START_DATA_RANGE);
        return this;
    }

    public String getStartDataRange() {
        return this.startDataRange;
    }
    public QsnQuestionBlanks setStartData(String startData) {
        this.startData = startData;
        where().setChangeColumn(START_DATA);
        return this;
    }

    public String getStartData() {
        return this.startData;
    }
    public QsnQuestionBlanks setEndDataType(String endDataType) {
        this.endDataType = endDataType;
        where().setChangeColumn(END_DATA_TYPE);
        return this;
    }

    public String getEndDataType() {
        return this.endDataType;
    }
    public QsnQuestionBlanks setEndDataRange(String endDataRange) {
        this.endDataRange = endDataRange;
        where().setChangeColumn(END_DATA_RANGE);
        return this;
    }

    public String getEndDataRange() {
        return this.endDataRange;
    }
    public QsnQuestionBlanks setEndData(String endData) {
        this.endData = endData;
        where().setChangeColumn(END_DATA);
        return this;
    }

    public String getEndData() {
        return this.endData;
    }
    public QsnQuestionBlanks setRelateField(String relateField) {
        this.relateField = relateField;
        where().setChangeColumn(RELATE_FIELD);
        return this;
    }

    public String getRelateField() {
        return this.relateField;
    }
    public QsnQuestionBlanks setRelateFk(String relateFk) {
        this.relateFk = relateFk;
        where().setChangeColumn(RELATE_FK);
        return this;
    }

    public String getRelateFk() {
        return this.relateFk;
    }
    public QsnQuestionBlanks setRelateTab(String relateTab) {
        this.relateTab = relateTab;
        where().setChangeColumn(RELATE_TAB);
        return this;
    }

    public String getRelateTab() {
        return this.relateTab;
    }
    public QsnQuestionBlanks setDataSource(String dataSource) {
        this.dataSource = dataSource;
        where().setChangeColumn(DATA_SOURCE);
        return this;
    }

    public String getDataSource() {
        return this.dataSource;
    }
    public QsnQuestionBlanks setValuePath(String valuePath) {
        this.valuePath = valuePath;
        where().setChangeColumn(VALUE_PATH);
        return this;
    }

    public String getValuePath() {
        return this.valuePath;
    }
    public QsnQuestionBlanks setIsEdit(String isEdit) {
        this.isEdit = isEdit;
        where().setChangeColumn(IS_EDIT);
        return this;
    }

    public String getIsEdit() {
        return this.isEdit;
    }

    public QsnQuestionBlanks setInputMin(String inputMin) {
        this.inputMin = inputMin;
        where().setChangeColumn(INPUT_MIN);
        return this;
    }

    public String getInputMin() {
        return this.inputMin;
    }

    /**
     * Marks INPUT_CHECK_TIPS. Its 512-character limit is enforced only when checkValue is called.
     */
    public QsnQuestionBlanks setInputCheckTips(String inputCheckTips) {
        this.inputCheckTips = inputCheckTips;
        where().setChangeColumn(INPUT_CHECK_TIPS);
        return this;
    }

    public String getInputCheckTips() {
        return this.inputCheckTips;
    }


    /**
     * Delegates to AbsModel.select and then returns this typed as QsnQuestionBlanks, so a chain
     * can continue with this class's setters and where().
     */
    @Override
    @JsonIgnore
    public QsnQuestionBlanks select(Field... fields) {
        super.select(fields);
        return this;
    }
    @Transient
    @JsonIgnore
    private Where<QsnQuestionBlanks> where = Where.getInstance(this);

    /**
     * Returns the same stored object on every call. All change marks made by the setters therefore
     * accumulate on one Where for the life of the instance.
     */
    @Override
    @JsonIgnore
    public Where<QsnQuestionBlanks> where() {
        return this.where;
    }

    /**
     * Like where, the GroupBy is built once per instance from this, and it is excluded from the
     * column mapping and JSON.
     */
    @Transient
    @JsonIgnore
    private GroupBy<QsnQuestionBlanks> groupby = GroupBy.getInstance(this);

    /**
     * Hands back the stored GroupBy, typed to this class, rather than creating a new one on each
     * call.
     */
    @JsonIgnore
    public GroupBy<QsnQuestionBlanks> groupBy() {
        return this.groupby;
    }

    /**
     * Passes the sort orders to AbsModel.setOrderBy and returns this with the subclass type so the
     * chain continues.
     */
    @Override
    @JsonIgnore
    public QsnQuestionBlanks setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;

    }

    /**
     * A static shortcut for the no-arg constructor, useful at the start of a chain. It never
     * passes an appendWhere flag.
     */
    @JsonIgnore
    public static QsnQuestionBlanks n() {
        return new QsnQuestionBlanks();
    }


    /*Field For Database Table Columns*/
    @Transient
    public static final Field BLANK_CLASS = new Field("blankClass", "blank_class");
    @Transient
    public static final Field BLANK_DESC = new Field("blankDesc", "blank_desc");
    @Transient
    public static final Field BLANK_TYPE = new Field("blankType", "blank_type");
    @Transient
    public static final Field BLANK_UUID = new Field("blankUuid", "blank_uuid");
    @Transient
    public static final Field DECIMAL_COUNT = new Field("decimalCount", "decimal_count");
    @Transient
    public static final Field DEFAULT_VALUE = new Field("defaultValue", "default_value");
    @Transient
    public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");
    @Transient
    public static final Field INPUT_FORMAT = new Field("inputFormat", "input_format");
    @Transient
    public static final Field INPUT_PROMPT = new Field("inputPrompt", "input_prompt");
    @Transient
    public static final Field IS_REQUIRED = new Field("isRequired", "is_required");
    /**
     * length, max and min use the same text for both the property name and the column name.
     */
    @Transient
    public static final Field LENGTH = new Field("length", "length");
    @Transient
    public static final Field MAX = new Field("max", "max");
    @Transient
    public static final Field MIN = new Field("min", "min");
    @Transient
    public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
    @Transient
    public static final Field QUESTION_UUID = new Field("questionUuid", "question_uuid");
    @Transient
    public static final Field START_DATA_TYPE = new Field("startDataType", "start_data_type");
    @Transient
    public static final Field START_DATA_RANGE = new Field("startDataRange", "start_data_range");
    @Transient
    public static final Field START_DATA = new Field("startData", "start_data");
    @Transient
    public static final Field END_DATA_TYPE = new Field("endDataType", "end_data_type");
    @Transient
    public static final Field END_DATA_RANGE = new Field("endDataRange", "end_data_range");
    @Transient
    public static final Field END_DATA = new Field("endData", "end_data");
    @Transient
    public static final Field RELATE_FIELD = new Field("relateField", "relate_field");
    @Transient
    public static final Field RELATE_FK = new Field("relateFk", "relate_fk");
    @Transient
    public static final Field RELATE_TAB = new Field("relateTab", "relate_tab");
    @Transient
    public static final Field DATA_SOURCE = new Field("dataSource", "data_source");
    @Transient
    public static final Field VALUE_PATH = new Field("valuePath", "value_path");
    @Transient
    public static final Field IS_EDIT = new Field("isEdit", "is_edit");
    @Transient
    public static final Field INPUT_CHECK_TIPS = new Field("inputCheckTips", "input_check_tips");
    /**
     * Adding a column means keeping five pieces in step: the annotated field, its setter calling
     * setChangeColumn, a getter, a constant like this one, and a length check in checkValue.
     */
    @Transient
    public static final Field INPUT_MIN = new Field("inputMin", "input_min");
}
