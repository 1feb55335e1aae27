/*
 * Maps rows of table jk_data_info onto a bean that is also its own query builder. Each column
 * setter stores the value, registers the matching static Field with this instance's Where through
 * setChangeColumn, and returns this so calls can be chained. checkValue reads the same fields
 * later and compares their trimmed lengths with fixed limits. select, setOrderBy and n keep the
 * JkDataInfo type through a chain, and where and groupBy return builders made once per instance.
 * nodeElement and jkMappingRule carry extra objects beside the column values.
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
 * 数据表：jk_data_info
 */
@Table(name="jk_data_info")
public class JkDataInfo extends AbsModel{
	/**
	 * The where and groupby builders come from field initializers, so they exist before any setter
	 * is called.
	 */
	public JkDataInfo(){}
	/**
	 * The flag goes to AbsModel unchanged, and this class reads it nowhere else.
	 */
	public JkDataInfo(boolean appendWhere){
		super(appendWhere);
	}
	// 本数据从属哪种数据，请参考字典DATA_CLASS
	@Column(name="data_class")
	@JsonProperty("data_class")
	private String dataClass;
	// 数据类型（字典ENTRY模型：Target、Source）
	@Column(name="data_type")
	@JsonProperty("data_type")
	private String dataType;
	// 目标数据uuid。如果当前数据从属于“目标实体”，此字段表示“目标实体”的uuid。如果当前数据从属于“对端实体”，此字段表示“对端实体”的uuid
	@Column(name="data_uuid")
	@JsonProperty("data_uuid")
	private String dataUuid;
	// 序号
	@Column(name="display_order")
	@JsonProperty("display_order")
	private String displayOrder;
	// 接口uuid
	@Column(name="jk_uuid")
	@JsonProperty("jk_uuid")
	private String jkUuid;
	// 节点名称
	@Column(name="node_name")
	@JsonProperty("node_name")
	private String nodeName;
	// 节点编码
	@Column(name="node_no")
	@JsonProperty("node_no")
	private String nodeNo;
	// 节点顺序：节点链路（{root--node}--{node--subNode}），root 表示根节点，也称demo节点。<br>当数据类型为“源数据”时，
	// 当“本节点”位于JSONArray（数组中）时，该字段表示法为：{up_node--this_node[]}。
	// 例如：{first--secondArray[]}{secondArray[]--third}
	@Column(name="node_seq")
	@JsonProperty("node_seq")
	private String nodeSeq;
	// 节点类型（字符串、数字、数组、对象）
	@Column(name="node_type")
	@JsonProperty("node_type")
	private String nodeType;
	// 节点默认值
	@Column(name="node_value")
	@JsonProperty("node_value")
	private String nodeValue;
	// 补丁备注
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;
	// 上级节点
	@Column(name="up_node")
	@JsonProperty("up_node")
	private String upNode;
	
	/**
	 * Holds any object beside the row. It has no column annotation, and its setter registers no
	 * column with where().
	 */
	Object nodeElement;

	/**
	 * This attached rule is handled like nodeElement: it has no column annotation and its setter
	 * registers no column.
	 */
	private JkMappingRule jkMappingRule;
	/**
	 * 校验各字段长度，超长时设置失败信息
	 */
	public Return checkValue(){
		// One Return gathers every check. A failure does not stop the checks below, so each field
		// over its limit calls setFailMsg in turn.
		Return ret = new Return();
		// Lengths are measured after trimming, so surrounding blanks do not count toward the
		// limit.
		String objStr = StrUtils.trimStr(this.dataClass);
		if(objStr.length()>32) ret.setFailMsg("[数据分类]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.dataType);
		if(objStr.length()>32) ret.setFailMsg("[数据类型]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.dataUuid);
		if(objStr.length()>32) ret.setFailMsg("[目标数据uuid]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.displayOrder);
		if(objStr.length()>32) ret.setFailMsg("[序号]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.jkUuid);
		if(objStr.length()>32) ret.setFailMsg("[接口uuid]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.nodeName);
		if(objStr.length()>32) ret.setFailMsg("[节点名称]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.nodeNo);
		if(objStr.length()>32) ret.setFailMsg("[节点编码]不能超过[32]位，实际为["+objStr.length()+"]位");
		// Node chains grow quickly. The sample {first--secondArray[]}{secondArray[]--third} from
		// the field comment is 44 characters long, so it fails this 32-character check.
		objStr = StrUtils.trimStr(this.nodeSeq);
		if(objStr.length()>32) ret.setFailMsg("[节点链路]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.nodeType);
		if(objStr.length()>32) ret.setFailMsg("[节点类型（字符串、数字、数组、对象）]不能超过[32]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.nodeValue);
		if(objStr.length()>32) ret.setFailMsg("[节点默认值]不能超过[32]位，实际为["+objStr.length()+"]位");
		// The memo may have up to 2048 characters, while every other field here is capped at 32.
		objStr = StrUtils.trimStr(this.patchMemo);
		if(objStr.length()>2048) ret.setFailMsg("[]不能超过[2048]位，实际为["+objStr.length()+"]位");
		objStr = StrUtils.trimStr(this.upNode);
		if(objStr.length()>32) ret.setFailMsg("[上级节点]不能超过[32]位，实际为["+objStr.length()+"]位");
		// The Return is handed back whether or not a check failed, so callers must read its state
		// to learn the outcome.
		return ret;
	}
	/** 本数据从属哪种数据，请参考字典[DATA_CLASS]<br>数据库字段【 data_class】*/
	public JkDataInfo setDataClass(String str){
		// The value is stored first, then DATA_CLASS is registered with where(), and every column
		// setter repeats this order. Returning this allows chains such as
		// n().setJkUuid(a).setNodeName(b).
		dataClass=str;
		where().setChangeColumn(DATA_CLASS);
		return this;
	}
	public String getDataClass(){
		return dataClass;
	}
	/** 数据类型（字典ENTRY模型：Target、Source）<br>数据库字段【 data_type】*/
	public JkDataInfo setDataType(String str){
		dataType=str;
		where().setChangeColumn(DATA_TYPE);
		return this;
	}
	public String getDataType(){
		return dataType;
	}
	/** 目标数据uuid。如果当前数据从属于“目标实体”，此字段表示“目标实体”的uuid。如果当前数据从属于“对端实体”，此字段表示“对端实体”的uuid<br>数据库字段【 data_uuid】*/
	public JkDataInfo setDataUuid(String str){
		dataUuid=str;
		where().setChangeColumn(DATA_UUID);
		return this;
	}
	public String getDataUuid(){
		return dataUuid;
	}
	/** 序号<br>数据库字段【 display_order】*/
	public JkDataInfo setDisplayOrder(String str){
		displayOrder=str;
		where().setChangeColumn(DISPLAY_ORDER);
		return this;
	}
	public String getDisplayOrder(){
		return displayOrder;
	}
	/** 接口uuid<br>数据库字段【 jk_uuid】*/
	public JkDataInfo setJkUuid(String str){
		jkUuid=str;
		where().setChangeColumn(JK_UUID);
		return this;
	}
	public String getJkUuid(){
		return jkUuid;
	}
	/** 节点名称<br>数据库字段【 node_name】*/
	public JkDataInfo setNodeName(String str){
		nodeName=str;
		where().setChangeColumn(NODE_NAME);
		return this;
	}
	public String getNodeName(){
		return nodeName;
	}
	/** 节点编码<br>数据库字段【 node_no】*/
	public JkDataInfo setNodeNo(String str){
		nodeNo=str;
		where().setChangeColumn(NODE_NO);
		return this;
	}
	public String getNodeNo(){
		return nodeNo;
	}
	/** 节点顺序：节点链路（{root--node}--{node--subNode}），root 表示根节点，也称demo节点。<br/>当数据类型为“源数据”时，<br/>当“本节点”位于JSONArray（数组中）时，该字段表示法为：{up_node--this_node[]}。例如：{first--secondArray[]}{secondArray[]--third}<br>数据库字段【 node_seq】*/
	public JkDataInfo setNodeSeq(String str){
		nodeSeq=str;
		where().setChangeColumn(NODE_SEQ);
		return this;
	}
	public String getNodeSeq(){
		return nodeSeq;
	}
	/** 节点类型（字符串、数字、数组、对象）<br>数据库字段【 node_type】*/
	public JkDataInfo setNodeType(String str){
		nodeType=str;
		where().setChangeColumn(NODE_TYPE);
		return this;
	}
	public String getNodeType(){
		return nodeType;
	}
	/** 节点默认值<br>数据库字段【 node_value】*/
	public JkDataInfo setNodeValue(String str){
		nodeValue=str;
		where().setChangeColumn(NODE_VALUE);
		return this;
	}
	public String getNodeValue(){
		return nodeValue;
	}
	/** 补丁备注<br>数据库字段【 patch_memo】*/
	public JkDataInfo setPatchMemo(String str){
		patchMemo=str;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo(){
		return patchMemo;
	}
	/** 上级节点<br>数据库字段【 up_node】*/
	public JkDataInfo setUpNode(String str){
		upNode=str;
		where().setChangeColumn(UP_NODE);
		return this;
	}
	
	public Object getNodeElement() {
		return nodeElement;
	}
	/**
	 * This is a plain assignment: unlike the column setters it returns void and leaves where()
	 * untouched.
	 */
	public void setNodeElement(Object nodeElement) {
		this.nodeElement = nodeElement;
	}
	
	public JkMappingRule getJkMappingRule() {
		return jkMappingRule;
	}
	public void setJkMappingRule(JkMappingRule jkMappingRule) {
		this.jkMappingRule = jkMappingRule;
	}
	public String getUpNode() {
		return upNode;
	}
	
	/**
	 * Delegates to AbsModel, then returns this typed as JkDataInfo so chained calls keep the
	 * subclass type.
	 */
	@JsonIgnore@Override
	public JkDataInfo select(Field... fields){
		super.select(fields);
		return this;
	}
	@Transient@JsonIgnore
	private Where<JkDataInfo> where = Where.getInstance(this);
	@JsonIgnore@Override
	public Where<JkDataInfo> where(){
		return where;
	}
	/**
	 * The group-by builder is built the same way and is also kept out of mapping and JSON.
	 */
	@Transient@JsonIgnore
	private GroupBy<JkDataInfo> groupby = GroupBy.getInstance(this);
	@JsonIgnore
	public GroupBy<JkDataInfo> groupBy(){
		return groupby;
	}
	/**
	 * Passes the sort orders to AbsModel and returns this for chaining.
	 */
	@JsonIgnore@Override
	public JkDataInfo setOrderBy(Sort.Order... order){
		super.setOrderBy(order);
		return this;
	}
	/**create new instance*/
	@JsonIgnore
	public static JkDataInfo n(){
		// A shorthand for the no-argument constructor.
		return new JkDataInfo();
	}
	/**
	 * Each Field pairs a Java property name with its column name. Setters pass these to
	 * setChangeColumn, and they can also be given to select.
	 */
	@Transient
	public static final Field DATA_CLASS=new Field("dataClass","data_class");
	@Transient
	public static final Field DATA_TYPE=new Field("dataType","data_type");
	@Transient
	public static final Field DATA_UUID=new Field("dataUuid","data_uuid");
	@Transient
	public static final Field DISPLAY_ORDER=new Field("displayOrder","display_order");
	@Transient
	public static final Field JK_UUID=new Field("jkUuid","jk_uuid");
	@Transient
	public static final Field NODE_NAME=new Field("nodeName","node_name");
	@Transient
	public static final Field NODE_NO=new Field("nodeNo","node_no");
	@Transient
	public static final Field NODE_SEQ=new Field("nodeSeq","node_seq");
	@Transient
	public static final Field NODE_TYPE=new Field("nodeType","node_type");
	@Transient
	public static final Field NODE_VALUE=new Field("nodeValue","node_value");
	@Transient
	public static final Field PATCH_MEMO=new Field("patchMemo","patch_memo");
	@Transient
	public static final Field UP_NODE=new Field("upNode","up_node");
}
