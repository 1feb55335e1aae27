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
 * 问卷项目与问题关联
 */
@Table(name = "qsn_title_relation")
public class QsnTitleRelation extends AbsModel
{

	/**
	 * No-arg constructor, also used by n(). All fields start as null.
	 */
	public QsnTitleRelation(){}
	/**
	 *创建查询条件对象（默认报名关键字）
	 * 
	 * @param appendWhere 是否增加默认查询条件
	 */
	public QsnTitleRelation(boolean appendWhere){
		super(appendWhere);
	}
		
	/**
	 * Only relation_uuid is required here; every other column gets a length check alone. Failures
	 * accumulate in the returned Return rather than stopping at the first one.
	 */
	public Return checkValue() {
		Return aReturn = new Return();

		//顺序
		String displayOrder = StrUtils.trimStr(this.displayOrder);
		if (displayOrder.length()>32)
			aReturn.setFailMsg("[顺序]不能超过[32]位，实际为["+displayOrder.length()+"]位");
		//告知uuid
		String paperUuid = StrUtils.trimStr(this.paperUuid);
		if (paperUuid.length()>64)
			aReturn.setFailMsg("[告知uuid]不能超过[64]位，实际为["+paperUuid.length()+"]位");
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if (patchMemo.length()>2048)
			aReturn.setFailMsg("[]不能超过[2048]位，实际为["+patchMemo.length()+"]位");
		//题库表主键uuid
		String qsnUuid = StrUtils.trimStr(this.qsnUuid);
		if (qsnUuid.length()>32)
			aReturn.setFailMsg("[题库表主键uuid]不能超过[32]位，实际为["+qsnUuid.length()+"]位");
		//关系uuid
		String relationUuid = StrUtils.trimStr(this.relationUuid);
		if (relationUuid.length()>64)
			aReturn.setFailMsg("[关系uuid]不能超过[64]位，实际为["+relationUuid.length()+"]位");
		// Tests the raw field rather than the trimmed copy used for the length check above.
		if (StrUtils.isNull(this.relationUuid))
			aReturn.setFailMsg("[关系uuid]不能为空");
		//子题uuid（逗号拼接）
		String childUuid = StrUtils.trimStr(this.childUuid);
		// The 248-character limit covers the whole comma-joined list. With 32-character uuids,
		// seven fit (7 × 32 + 6 commas = 230), and an eighth makes 263.
		if (childUuid.length()>248)
			aReturn.setFailMsg("[子题uuid（逗号拼接）]不能超过[248]位，实际为["+childUuid.length()+"]位");


		return aReturn;
	}


	/**
	 * 顺序
	 * <p>数据表字段信息：
	 * <br>字段名：display_order
	 * <br>类型：int
	 * <br>长度：32
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：顺序
	 * 
	 * @param displayOrder  顺序
	 */
	public QsnTitleRelation setDisplayOrder(Integer displayOrder) {
		// Stores the value and marks display_order as changed so where() knows to include it.
		// Assigning the field directly skips that mark.
		this.displayOrder = displayOrder;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	//field:display_order
	@Column(name="display_order")
	@JsonProperty("display_order")
	private  Integer displayOrder;

	/**
	 * 顺序
	 * <p>数据表字段信息：
	 * <br>字段名：display_order
	 * <br>类型：int
	 * <br>长度：32
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：顺序
	 * 
	 * @return Integer
	 */
	public Integer getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * 告知uuid
	 * <p>数据表字段信息：
	 * <br>字段名：paper_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：告知uuid
	 * 
	 * @param paperUuid  告知uuid
	 */
	public QsnTitleRelation setPaperUuid(String paperUuid) {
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
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：告知uuid
	 * 
	 * @return String
	 */
	public String getPaperUuid() {
		return paperUuid;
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
	public QsnTitleRelation setPatchMemo(String patchMemo) {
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
	 * 题库表主键uuid
	 * <p>数据表字段信息：
	 * <br>字段名：qsn_uuid
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：题库表主键uuid
	 * 
	 * @param qsnUuid  题库表主键uuid
	 */
	public QsnTitleRelation setQsnUuid(String qsnUuid) {
		this.qsnUuid = qsnUuid;
		where().setChangeColumn(QSN_UUID);
		return this;
	}
	//field:qsn_uuid
	@Column(name="qsn_uuid")
	@JsonProperty("qsn_uuid")
	private  String qsnUuid;

	/**
	 * 题库表主键uuid
	 * <p>数据表字段信息：
	 * <br>字段名：qsn_uuid
	 * <br>类型：varchar
	 * <br>长度：32
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：题库表主键uuid
	 * 
	 * @return String
	 */
	public String getQsnUuid() {
		return qsnUuid;
	}

	/**
	 * 关系uuid
	 * <p>数据表字段信息：
	 * <br>字段名：relation_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：关系uuid
	 * 
	 * @param relationUuid  关系uuid
	 */
	public QsnTitleRelation setRelationUuid(String relationUuid) {
		this.relationUuid = relationUuid;
		where().setChangeColumn(RELATION_UUID);
		return this;
	}
	//field:relation_uuid
	@Column(name="relation_uuid")
	@JsonProperty("relation_uuid")
	private  String relationUuid;

	/**
	 * 关系uuid
	 * <p>数据表字段信息：
	 * <br>字段名：relation_uuid
	 * <br>类型：varchar
	 * <br>长度：64
	 * <br>非空：true
	 * <br>键值：false
	 * <br>描述：关系uuid
	 * 
	 * @return String
	 */
	public String getRelationUuid() {
		return relationUuid;
	}

	/**
	 * 子题uuid（逗号拼接）
	 * <p>数据表字段信息：
	 * <br>字段名：child_uuid
	 * <br>类型：varchar
	 * <br>长度：248
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：子题uuid（逗号拼接）
	 * 
	 * @param childUuid  子题uuid（逗号拼接）
	 */
	public QsnTitleRelation setChildUuid(String childUuid) {
		this.childUuid = childUuid;
		where().setChangeColumn(CHILD_UUID);
		return this;
	}
	//field:child_uuid
	@Column(name="child_uuid")
	@JsonProperty("child_uuid")
	private  String childUuid;

	/**
	 * 子题uuid（逗号拼接）
	 * <p>数据表字段信息：
	 * <br>字段名：child_uuid
	 * <br>类型：varchar
	 * <br>长度：248
	 * <br>非空：false
	 * <br>键值：false
	 * <br>描述：子题uuid（逗号拼接）
	 * 
	 * @return String
	 */
	public String getChildUuid() {
		return childUuid;
	}

	/**
	 * select 查询字段设置方法
	 * 
	 * @return PoJo QsnTitleRelation
	 */
	@Override
	@JsonIgnore
	public QsnTitleRelation select(Field ...field) {
		// Overridden only to return QsnTitleRelation for chaining.
		super.select(field);
		return this;
	} 

	/**
	 * Initialized after AbsModel's constructor has run, so it is null during super(appendWhere).
	 */
	@Transient
	@JsonIgnore
	private Where<QsnTitleRelation> where = Where.getInstance(this);

	/**
	 * where设置方法
	 * 
	 * @return Where
	 */
	@Override
	@JsonIgnore
	public Where<QsnTitleRelation> where() {
		return where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<QsnTitleRelation> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<QsnTitleRelation> groupBy(){
		return groupby;
	}

	@Override
	@JsonIgnore
	public QsnTitleRelation setOrderBy(Sort.Order ...order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * 设置对象实体 上下文基础属性方法
	 * 
	 * @return QsnTitleRelation
	 */
	@JsonIgnore
	public static QsnTitleRelation n() {
		return new QsnTitleRelation();
	}

	/** 顺序 */
	@Transient
	public static final Field DISPLAY_ORDER = new Field("displayOrder", "display_order");
	/** 告知uuid */
	@Transient
	public static final Field PAPER_UUID = new Field("paperUuid", "paper_uuid");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	/** 题库表主键uuid */
	@Transient
	public static final Field QSN_UUID = new Field("qsnUuid", "qsn_uuid");
	/** 关系uuid */
	@Transient
	public static final Field RELATION_UUID = new Field("relationUuid", "relation_uuid");
	/** 子题uuid（逗号拼接） */
	@Transient
	public static final Field CHILD_UUID = new Field("childUuid", "child_uuid");
}
