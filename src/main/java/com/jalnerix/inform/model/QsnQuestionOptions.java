/*
 * Maps one row of the qsn_question_options table onto an object whose columns are plain strings,
 * plus an integer display order, and whose JSON property names are the same snake_case names as
 * the columns. Each setter stores its value and registers the matching static Field constant with
 * this object's own Where, which records which columns were assigned; setters return this, so
 * chains can start from n(). checkValue checks each value's length against a per-column limit and
 * reports failures through a Return. select, setOrderBy, where and groupBy expose the AbsModel
 * query state while keeping the concrete return type for chaining.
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

@Table(name="qsn_question_options")
public class QsnQuestionOptions extends AbsModel{

	
	/**
	 * 显示顺序
	 */
	@Column(name = "display_order")
	@JsonProperty("display_order")		
	private Integer displayOrder;
	/**
	 * 是否默认选中
	 */
	@Column(name = "is_default")
	@JsonProperty("is_default")		
	private String isDefault;
	/**
	 * 选项描述
	 */
	@Column(name = "option_desc")
	@JsonProperty("option_desc")		
	private String optionDesc;
	/**
	 * 选项uuid
	 */
	@Column(name = "option_uuid")
	@JsonProperty("option_uuid")		
	private String optionUuid;
	/**
	 * 选项值
	 */
	@Column(name = "option_value")
	@JsonProperty("option_value")		
	private String optionValue;
	/**
	 * Stored in column patch_memo; checkValue caps it at 2048 characters, the largest limit of any
	 * column in this class.
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")		
	private String patchMemo;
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
	 * 分数
	 */
	@Column(name = "score")
	@JsonProperty("score")		
	private String score;
	/**
	 * 选项名称
	 */
	@Column(name = "option_name")
	@JsonProperty("option_name")		
	private String optionName;
	/**
	 * 选中时是否显示输入框(Y:显示，N不显示)
	 */
	@Column(name = "show_input")
	@JsonProperty("show_input")		
	private String showInput;
	/**
	 * 输入框名称
	 */
	@Column(name = "input_name")
	@JsonProperty("input_name")		
	private String inputName;
	/**
	 * 互斥对象(多个用逗号拼接)
	 */
	@Column(name = "mutex_object")
	@JsonProperty("mutex_object")		
	private String mutexObject;
	/**
	 * 互斥提示语
	 */
	@Column(name = "mutex_prompt")
	@JsonProperty("mutex_prompt")		
	private String mutexPrompt;
	

	/**
	 * 1.条件追加
	 * true:进行条件追加 false:不执行条件追加
	 * @param appendWhere
	 */
	public QsnQuestionOptions(boolean appendWhere){
		// Field initializers such as where and groupby run only after this superclass call
		// returns, so they are not yet set while the AbsModel constructor runs.
		super(appendWhere);
	}
	/**
	 * 2.默认构造
	 */
	public QsnQuestionOptions(){
	
	}	
	/**
	 * 1.检查字段的值(主要判断数据长度等)
	 * @return
	 */
	public Return checkValue(){
		// Every check below runs even after an earlier one fails, so one call can invoke
		// setFailMsg several times; how repeated messages combine is left to Return.
		Return ret = new Return();

		// displayOrder is an Integer, so StrUtils.trimStr turns it into a String and its character
		// count is checked; for example, 12 gives length 2, well under the 32 limit.
		String displayOrder = StrUtils.trimStr(this.displayOrder);
		if(displayOrder.length() > 32){
			ret.setFailMsg("[显示顺序]不能超过[32]位，实际为[" + displayOrder.length() + "]位");
		}		
		String isDefault = StrUtils.trimStr(this.isDefault);
		if(isDefault.length() > 32){
			ret.setFailMsg("[是否默认选中]不能超过[32]位，实际为[" + isDefault.length() + "]位");
		}		
		String optionDesc = StrUtils.trimStr(this.optionDesc);
		if(optionDesc.length() > 1024){
			ret.setFailMsg("[选项描述]不能超过[1024]位，实际为[" + optionDesc.length() + "]位");
		}		
		String optionUuid = StrUtils.trimStr(this.optionUuid);
		if(optionUuid.length() > 32){
			ret.setFailMsg("[选项uuid]不能超过[32]位，实际为[" + optionUuid.length() + "]位");
		}		
		String optionValue = StrUtils.trimStr(this.optionValue);
		// An option value of 130 characters fails here, and the message shows both the 128 limit
		// and the actual count, 130.
		if(optionValue.length() > 128){
			ret.setFailMsg("[选项值]不能超过[128]位，实际为[" + optionValue.length() + "]位");
		}		
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if(patchMemo.length() > 2048){
			ret.setFailMsg("[]不能超过[2048]位，实际为[" + patchMemo.length() + "]位");
		}		
		String relateField = StrUtils.trimStr(this.relateField);
		if(relateField.length() > 64){
			ret.setFailMsg("[关联字段]不能超过[64]位，实际为[" + relateField.length() + "]位");
		}		
		String relateFk = StrUtils.trimStr(this.relateFk);
		if(relateFk.length() > 64){
			ret.setFailMsg("[关联值]不能超过[64]位，实际为[" + relateFk.length() + "]位");
		}		
		String relateTab = StrUtils.trimStr(this.relateTab);
		if(relateTab.length() > 64){
			ret.setFailMsg("[关联表]不能超过[64]位，实际为[" + relateTab.length() + "]位");
		}		
		String score = StrUtils.trimStr(this.score);
		// Score is stored as text, so the limit counts characters, not size: "12.5" has length 4
		// and passes, while a 9-character value fails.
		if(score.length() > 8){
			ret.setFailMsg("[分数]不能超过[8]位，实际为[" + score.length() + "]位");
		}		
		String optionName = StrUtils.trimStr(this.optionName);
		if(optionName.length() > 32){
			ret.setFailMsg("[选项名称]不能超过[32]位，实际为[" + optionName.length() + "]位");
		}		
		String showInput = StrUtils.trimStr(this.showInput);
		// Only the length is checked here, not whether the value is Y or N, so any string of up to
		// 8 characters passes.
		if(showInput.length() > 8){
			ret.setFailMsg("[选中时是否显示输入框(Y:显示，N不显示)]不能超过[8]位，实际为[" + showInput.length() + "]位");
		}		
		String inputName = StrUtils.trimStr(this.inputName);
		if(inputName.length() > 32){
			ret.setFailMsg("[输入框名称]不能超过[32]位，实际为[" + inputName.length() + "]位");
		}		
		String mutexObject = StrUtils.trimStr(this.mutexObject);
		// The 32-character limit applies to the whole comma-joined string, so "a,b" counts as 3.
		if(mutexObject.length() > 32){
			ret.setFailMsg("[互斥对象(多个用逗号拼接)]不能超过[32]位，实际为[" + mutexObject.length() + "]位");
		}		
		String mutexPrompt = StrUtils.trimStr(this.mutexPrompt);
		if(mutexPrompt.length() > 128){
			ret.setFailMsg("[互斥提示语]不能超过[128]位，实际为[" + mutexPrompt.length() + "]位");
		}		
		// The Return comes back whether or not any check failed; callers must inspect it to learn
		// the outcome.
		return ret;
	}

	/**
	 * 2.设置显示顺序
	 * @return
	 */
	public QsnQuestionOptions setDisplayOrder(Integer displayOrder){
		// Every setter follows this pattern: store the value, then mark the column as changed on
		// this object's Where, so a value assigned through direct field access would not be
		// marked.
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		// Returning this lets calls chain, as in n().setOptionName("A").setScore("5"), which marks
		// OPTION_NAME and SCORE as changed on one Where.
		return this;
	}
	/**
	 * 3.获取显示顺序
	 * @return
	 */
	public Integer getDisplayOrder(){
		return this.displayOrder;
	}
	/**
	 * 4.设置是否默认选中
	 * @return
	 */
	public QsnQuestionOptions setIsDefault(String isDefault){
		this.isDefault = isDefault;
		where().setChangeColumn(IS_DEFAULT);
		return this;
	}
	/**
	 * 5.获取是否默认选中
	 * @return
	 */
	public String getIsDefault(){
		return this.isDefault;
	}
	/**
	 * 6.设置选项描述
	 * @return
	 */
	public QsnQuestionOptions setOptionDesc(String optionDesc){
		this.optionDesc = optionDesc;
		where().setChangeColumn(OPTION_DESC);
		return this;
	}
	/**
	 * 7.获取选项描述
	 * @return
	 */
	public String getOptionDesc(){
		return this.optionDesc;
	}
	/**
	 * 8.设置选项uuid
	 * @return
	 */
	public QsnQuestionOptions setOptionUuid(String optionUuid){
		this.optionUuid = optionUuid;
		where().setChangeColumn(OPTION_UUID);
		return this;
	}
	/**
	 * 9.获取选项uuid
	 * @return
	 */
	public String getOptionUuid(){
		return this.optionUuid;
	}
	/**
	 * 10.设置选项值
	 * @return
	 */
	public QsnQuestionOptions setOptionValue(String optionValue){
		this.optionValue = optionValue;
		where().setChangeColumn(OPTION_VALUE);
		return this;
	}
	/**
	 * 11.获取选项值
	 * @return
	 */
	public String getOptionValue(){
		return this.optionValue;
	}
	/**
	 * 12.设置patchMemo
	 * @return
	 */
	public QsnQuestionOptions setPatchMemo(String patchMemo){
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	/**
	 * 13.获取patchMemo
	 * @return
	 */
	public String getPatchMemo(){
		return this.patchMemo;
	}
	/**
	 * 14.设置关联字段
	 * @return
	 */
	public QsnQuestionOptions setRelateField(String relateField){
		this.relateField = relateField;
		where().setChangeColumn(RELATE_FIELD);
		return this;
	}
	/**
	 * 15.获取关联字段
	 * @return
	 */
	public String getRelateField(){
		return this.relateField;
	}
	/**
	 * 16.设置关联值
	 * @return
	 */
	public QsnQuestionOptions setRelateFk(String relateFk){
		this.relateFk = relateFk;
		where().setChangeColumn(RELATE_FK);
		return this;
	}
	/**
	 * 17.获取关联值
	 * @return
	 */
	public String getRelateFk(){
		return this.relateFk;
	}
	/**
	 * 18.设置关联表
	 * @return
	 */
	public QsnQuestionOptions setRelateTab(String relateTab){
		this.relateTab = relateTab;
		where().setChangeColumn(RELATE_TAB);
		return this;
	}
	/**
	 * 19.获取关联表
	 * @return
	 */
	public String getRelateTab(){
		return this.relateTab;
	}
	/**
	 * 20.设置分数
	 * @return
	 */
	public QsnQuestionOptions setScore(String score){
		this.score = score;
		where().setChangeColumn(SCORE);
		return this;
	}
	/**
	 * 21.获取分数
	 * @return
	 */
	public String getScore(){
		return this.score;
	}
	/**
	 * 22.设置选项名称
	 * @return
	 */
	public QsnQuestionOptions setOptionName(String optionName){
		this.optionName = optionName;
		where().setChangeColumn(OPTION_NAME);
		return this;
	}
	/**
	 * 23.获取选项名称
	 * @return
	 */
	public String getOptionName(){
		return this.optionName;
	}
	/**
	 * 24.设置选中时是否显示输入框(Y:显示，N不显示)
	 * @return
	 */
	public QsnQuestionOptions setShowInput(String showInput){
		this.showInput = showInput;
		where().setChangeColumn(SHOW_INPUT);
		return this;
	}
	/**
	 * 25.获取选中时是否显示输入框(Y:显示，N不显示)
	 * @return
	 */
	public String getShowInput(){
		return this.showInput;
	}
	/**
	 * 26.设置输入框名称
	 * @return
	 */
	public QsnQuestionOptions setInputName(String inputName){
		this.inputName = inputName;
		where().setChangeColumn(INPUT_NAME);
		return this;
	}
	/**
	 * 27.获取输入框名称
	 * @return
	 */
	public String getInputName(){
		return this.inputName;
	}
	/**
	 * 28.设置互斥对象(多个用逗号拼接)
	 * @return
	 */
	public QsnQuestionOptions setMutexObject(String mutexObject){
		this.mutexObject = mutexObject;
		where().setChangeColumn(MUTEX_OBJECT);
		return this;
	}
	/**
	 * 29.获取互斥对象(多个用逗号拼接)
	 * @return
	 */
	public String getMutexObject(){
		return this.mutexObject;
	}
	/**
	 * 30.设置互斥提示语
	 * @return
	 */
	public QsnQuestionOptions setMutexPrompt(String mutexPrompt){
		this.mutexPrompt = mutexPrompt;
		where().setChangeColumn(MUTEX_PROMPT);
		return this;
	}
	/**
	 * 31.获取互斥提示语
	 * @return
	 */
	public String getMutexPrompt(){
		return this.mutexPrompt;
	}

	/**
	 * 32.自定义返回字段
	 * @param fields Field 类型的可变参数
	 * @return
	 */
	@Override
	@JsonIgnore
	public QsnQuestionOptions select(Field...fields){
		// Hands the fields to AbsModel and returns this typed as QsnQuestionOptions so chaining
		// keeps working, for example n().select(OPTION_NAME, SCORE).
		super.select(fields);
		return this;
	}
	
	
	@Transient
	@JsonIgnore
	private Where<QsnQuestionOptions> where = Where.getInstance(this);
	/**
	 * 33.条件封装对象
	 * @return
	 */
	@Override
	@JsonIgnore
	public Where<QsnQuestionOptions> where(){
		// Returns the same instance on every call, which lets setters add changed columns and
		// callers add conditions across separate calls.
		return this.where;
	}
	
	/**
	 * Like where, one GroupBy is built per instance and excluded from mapping and JSON; groupBy
	 * always returns this same object.
	 */
	@Transient
	@JsonIgnore
	private GroupBy<QsnQuestionOptions> groupby = GroupBy.getInstance(this);
	/**
	 * 34.返回分组对象；注意如果使用分组，必须确保select返回的字段在分组的字段内(不是分组统计的count/sum/max/min/avg等)，否则返回的结果是没有含义的
	 * @return
	 */
	@JsonIgnore
	public GroupBy<QsnQuestionOptions> groupBy(){
		// The returned GroupBy is bound to this model, so grouping set on it applies alongside the
		// select and order-by state held in AbsModel.
		return groupby;
	}
	

	/**
	 * 35.自定义排序
	 * @param order Sort.Order 类型的可变参数
	 * @return
	 */
	@Override
	@JsonIgnore
	public QsnQuestionOptions setOrderBy(Sort.Order...order){
		// Delegates to AbsModel and narrows the return type so sorting can sit in the middle of a
		// chain.
		super.setOrderBy(order);
		return this;
	}

	/**
	 * 36.创建新对象
	 * @return
	 */
	@JsonIgnore
	public static QsnQuestionOptions n(){
		// Shorthand for the no-argument constructor, so the instance gets no appendWhere flag and
		// starts with a new Where and GroupBy of its own.
		return new QsnQuestionOptions();
	}

	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");
	@Transient
	public static final Field IS_DEFAULT = new Field("isDefault", "is_default");
	@Transient
	public static final Field OPTION_DESC = new Field("optionDesc", "option_desc");
	@Transient
	public static final Field OPTION_UUID = new Field("optionUuid", "option_uuid");
	@Transient
	public static final Field OPTION_VALUE = new Field("optionValue", "option_value");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field RELATE_FIELD = new Field("relateField", "relate_field");
	@Transient
	public static final Field RELATE_FK = new Field("relateFk", "relate_fk");
	@Transient
	public static final Field RELATE_TAB = new Field("relateTab", "relate_tab");
	/**
	 * Both names are "score", so this constant is the only one whose property and column names are
	 * identical.
	 */
	@Transient
	public static final Field SCORE = new Field("score", "score");
	@Transient
	public static final Field OPTION_NAME = new Field("optionName", "option_name");
	@Transient
	public static final Field SHOW_INPUT = new Field("showInput", "show_input");
	@Transient
	public static final Field INPUT_NAME = new Field("inputName", "input_name");
	@Transient
	public static final Field MUTEX_OBJECT = new Field("mutexObject", "mutex_object");
	@Transient
	public static final Field MUTEX_PROMPT = new Field("mutexPrompt", "mutex_prompt");

}
