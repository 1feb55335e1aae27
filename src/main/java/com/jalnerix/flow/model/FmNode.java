/*
 * Maps one row of the fm_node table to a model object that AbsModel can persist and that Jackson
 * serializes under snake_case keys. Each column setter stores its value, reports the matching
 * static Field to this instance's Where builder through setChangeColumn, and returns this so calls
 * can chain. checkValue walks the fields and gathers length and required-value failures into one
 * Return. select, setOrderBy, where and groupBy wrap the base query helpers so that they return
 * FmNode. The rules and pageMd5s fields sit outside that column tracking.
 */
package com.jalnerix.flow.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.param.SaveRuleUsedParam;
import com.evvivex.msg.Return;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.Field;
import com.evvivex.repository.core.group.GroupBy;
import com.evvivex.repository.core.where.Where;
import com.evvivex.utils.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

@Table(name = "fm_node")
public class FmNode extends AbsModel {

	@Column(name = "flow_uuid")
	@JsonProperty("flow_uuid")
	private String flowUuid;

	@Column(name = "node_info")
	@JsonProperty("node_info")
	private String nodeInfo;

	@Column(name = "node_name")
	@JsonProperty("node_name")
	private String nodeName;

	@Column(name = "node_no")
	@JsonProperty("node_no")
	private String nodeNo;

	@Column(name = "node_order")
	@JsonProperty("node_order")
	private Integer nodeOrder;

	@Column(name = "node_type")
	@JsonProperty("node_type")
	private String nodeType;

	@Column(name = "skip_mode")
	@JsonProperty("skip_mode")
	private String skipMode;

	@Column(name = "back_step")
	@JsonProperty("back_step")
	private String backStep;

	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	@Column(name = "relate_field")
	@JsonProperty("relate_field")
	private String relateField;

	@Column(name = "relate_fk")
	@JsonProperty("relate_fk")
	private String relateFk;

	@Column(name = "relate_tab")
	@JsonProperty("relate_tab")
	private String relateTab;


    /**
     * Carries no column or JSON name annotation, and setRules reports nothing to the Where
     * builder, so changes to it are never marked as changed columns.
     */
    private List<SaveRuleUsedParam> rules;

	/**
	 * Starts as an empty HashMap, so getPageMd5s returns a map rather than null until setPageMd5s
	 * stores something else.
	 */
	@JsonProperty("page_md5s")
	private Map<String, String> pageMd5s = new HashMap<>();

	public FmNode() {

	}

	/**
	 * Hands appendWhere to the AbsModel constructor unchanged; the static n(boolean) factory goes
	 * through here.
	 */
	public FmNode(boolean appendWhere) {
		super(appendWhere);
	}

	/**
	 * Runs every check in sequence and never returns early, so one call can call setFailMsg
	 * several times on the same Return. Lengths are measured on the StrUtils.trimStr copy, so
	 * surrounding whitespace does not count, while each required test reads the raw field.
	 * Example: a node_name that is 70 characters after trimming exceeds the 64 limit and adds a
	 * failure reporting 70.
	 */
	public Return checkValue() {
		Return ret = new Return();
		// 验证流程UUID
		String flowUuidTemp = StrUtils.trimStr(this.flowUuid);
		// The length test runs before the required test for the same field; both can add a failure
		// in one call.
		if (flowUuidTemp.length() > 32)
			ret.setFailMsg("[流程UUID]不能超过[32]位，实际为[" + flowUuidTemp.length() + "]位");
		if ((StrUtils.isNull(this.flowUuid)))
			ret.setFailMsg("[流程UUID]不能为空");
		// 验证节点信息
		String nodeInfoTemp = StrUtils.trimStr(this.nodeInfo);
		// node_info has no required test, so a missing value passes as long as its trimmed length
		// stays within 1024.
		if (nodeInfoTemp.length() > 1024)
			ret.setFailMsg("[节点信息]不能超过[1024]位，实际为[" + nodeInfoTemp.length() + "]位");
		// 验证跳转方式
		String skipModeTemp = StrUtils.trimStr(this.skipMode);
		if (skipModeTemp.length() > 64)
			ret.setFailMsg("[跳转方式]不能超过[32]位，实际为[" + skipModeTemp.length() + "]位");
		if ((StrUtils.isNull(this.skipMode)))
			ret.setFailMsg("[跳转方式]不能为空");
		// 验证回退步数
		String backStepTemp = StrUtils.trimStr(this.backStep);
		if (backStepTemp.length() > 64)
			ret.setFailMsg("[回退步数]不能超过[32]位，实际为[" + backStepTemp.length() + "]位");
		if ((StrUtils.isNull(this.backStep)))
			ret.setFailMsg("[回退步数]不能为空");
		// 验证节点名称
		String nodeNameTemp = StrUtils.trimStr(this.nodeName);
		if (nodeNameTemp.length() > 64)
			ret.setFailMsg("[节点名称]不能超过[64]位，实际为[" + nodeNameTemp.length() + "]位");
		if ((StrUtils.isNull(this.nodeName)))
			ret.setFailMsg("[节点名称]不能为空");
		// 验证节点编码
		String nodeNoTemp = StrUtils.trimStr(this.nodeNo);
		if (nodeNoTemp.length() > 32)
			ret.setFailMsg("[节点编码]不能超过[32]位，实际为[" + nodeNoTemp.length() + "]位");
		if ((StrUtils.isNull(this.nodeNo)))
			ret.setFailMsg("[节点编码]不能为空");
		// 验证节点顺序
		if ((StrUtils.isNull(this.nodeOrder)))
			ret.setFailMsg("[节点顺序]不能为空");
		// nodeOrder is an Integer, and this test only runs when the null test above did not match.
		// StrUtils.isNum is then applied to the boxed value.
		if ((!StrUtils.isNull(this.nodeOrder)) && (StrUtils.isNum(this.nodeOrder) == false))
			ret.setFailMsg("[节点顺序]必须为数字，实际为[" + this.nodeOrder + "]");
		// node_type is required and limited to 16 characters after trimming.
		String nodeTypeTemp = StrUtils.trimStr(this.nodeType);
		if (nodeTypeTemp.length() > 16)
			ret.setFailMsg("[]不能超过[16]位，实际为[" + nodeTypeTemp.length() + "]位");
		if ((StrUtils.isNull(this.nodeType)))
			ret.setFailMsg("[]不能为空");
		// 验证数补备注
		String patchMemoTemp = StrUtils.trimStr(this.patchMemo);
		if (patchMemoTemp.length() > 1024)
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + patchMemoTemp.length() + "]位");
		// relate_field, relate_fk and relate_tab have no required test; only their trimmed lengths
		// are limited, to 32, 32 and 64.
		String relateFieldTemp = StrUtils.trimStr(this.relateField);
		if (relateFieldTemp.length() > 32)
			ret.setFailMsg("[]不能超过[32]位，实际为[" + relateFieldTemp.length() + "]位");
		String relateFkTemp = StrUtils.trimStr(this.relateFk);
		if (relateFkTemp.length() > 32)
			ret.setFailMsg("[]不能超过[32]位，实际为[" + relateFkTemp.length() + "]位");
		String relateTabTemp = StrUtils.trimStr(this.relateTab);
		if (relateTabTemp.length() > 64)
			ret.setFailMsg("[]不能超过[64]位，实际为[" + relateTabTemp.length() + "]位");
		return ret;
	}

	/**
	 * Each static Field pairs the Java property name with its column name. The matching setter
	 * passes it to setChangeColumn, and callers can hand these constants to select.
	 */
	@Transient
	public static final Field FLOW_UUID = new Field("flowUuid", "flow_uuid");

	/**
	 * Writes the field first and then marks flow_uuid as changed on this object's own Where.
	 * Chaining works because it returns this, as in FmNode.n().setFlowUuid(a).setNodeNo(b).
	 */
	public FmNode setFlowUuid(String flowUuid) {
		this.flowUuid = flowUuid;
		where().setChangeColumn(FLOW_UUID);
		return this;
	}

	public String getFlowUuid() {
		return this.flowUuid;
	}

	@Transient
	public static final Field NODE_INFO = new Field("nodeInfo", "node_info");

	public FmNode setNodeInfo(String nodeInfo) {
		this.nodeInfo = nodeInfo;
		where().setChangeColumn(NODE_INFO);
		return this;
	}

	public String getNodeInfo() {
		return this.nodeInfo;
	}

	@Transient
	public static final Field SKIP_MODE = new Field("skipMode", "skip_mode");

	public FmNode setSkipMode(String skipMode) {
		this.skipMode = skipMode;
		where().setChangeColumn(SKIP_MODE);
		return this;
	}

	public String getSkipMode() {
		return this.skipMode;
	}

	@Transient
	public static final Field BACK_STEP = new Field("backStep", "back_step");

	public FmNode setBackStep(String backStep) {
		this.backStep = backStep;
		where().setChangeColumn(BACK_STEP);
		return this;
	}

	public String getBackStep() {
		return this.backStep;
	}

	@Transient
	public static final Field NODE_NAME = new Field("nodeName", "node_name");

	public FmNode setNodeName(String nodeName) {
		this.nodeName = nodeName;
		where().setChangeColumn(NODE_NAME);
		return this;
	}

	public String getNodeName() {
		return this.nodeName;
	}

	@Transient
	public static final Field NODE_NO = new Field("nodeNo", "node_no");

	public FmNode setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
		where().setChangeColumn(NODE_NO);
		return this;
	}

	public String getNodeNo() {
		return this.nodeNo;
	}

	@Transient
	public static final Field NODE_ORDER = new Field("nodeOrder", "node_order");

	public FmNode setNodeOrder(Integer nodeOrder) {
		this.nodeOrder = nodeOrder;
		where().setChangeColumn(NODE_ORDER);
		return this;
	}

	public Integer getNodeOrder() {
		return this.nodeOrder;
	}

	@Transient
	public static final Field NODE_TYPE = new Field("nodeType", "node_type");

	public FmNode setNodeType(String nodeType) {
		this.nodeType = nodeType;
		where().setChangeColumn(NODE_TYPE);
		return this;
	}

	public String getNodeType() {
		return this.nodeType;
	}

	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

	public FmNode setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return this.patchMemo;
	}

	@Transient
	public static final Field RELATE_FIELD = new Field("relateField", "relate_field");

	public FmNode setRelateField(String relateField) {
		this.relateField = relateField;
		where().setChangeColumn(RELATE_FIELD);
		return this;
	}

	public String getRelateField() {
		return this.relateField;
	}

	@Transient
	public static final Field RELATE_FK = new Field("relateFk", "relate_fk");

	public FmNode setRelateFk(String relateFk) {
		this.relateFk = relateFk;
		where().setChangeColumn(RELATE_FK);
		return this;
	}

	public String getRelateFk() {
		return this.relateFk;
	}

	@Transient
	public static final Field RELATE_TAB = new Field("relateTab", "relate_tab");

	public FmNode setRelateTab(String relateTab) {
		this.relateTab = relateTab;
		where().setChangeColumn(RELATE_TAB);
		return this;
	}

	public String getRelateTab() {
		return this.relateTab;
	}

	@Override
	@JsonIgnore
	public FmNode select(Field... field) {
		super.select(field);
		return this;
	}

	@Transient
	@JsonIgnore
	private Where<FmNode> where = Where.getInstance(this);

	@Override
	@JsonIgnore
	public Where<FmNode> where() {
		return this.where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<FmNode> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmNode> groupBy() {
		return this.groupby;
	}

	@Override
	@JsonIgnore
	public FmNode setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * 
	 * @Description: 快速创建一个FmNode对象
	 */
	@JsonIgnore
	public static FmNode n() {
		return new FmNode();
	}

	/**
	 * 
	 * @Description: 快速创建一个FmNode对象
	 */
	@JsonIgnore
	public static FmNode n(boolean appendWhere) {
		// Forwards appendWhere unchanged to the boolean constructor.
		return new FmNode(appendWhere);
	}

    /**
     * Returns the stored list reference itself. That reference is null until setRules is called,
     * since the field has no initializer.
     */
    public List<SaveRuleUsedParam> getRules() {
        return rules;
    }

    /**
     * Stores the caller's list as given. Unlike the column setters, it marks no changed column and
     * returns nothing.
     */
    public void setRules(List<SaveRuleUsedParam> rules) {
        this.rules = rules;
    }

	public Map<String, String> getPageMd5s() {
		return pageMd5s;
	}
	/**
	 * The annotation on the setter binds incoming page_md5s JSON to this map. Passing null
	 * replaces the empty default, and getPageMd5s then returns null.
	 */
	@JsonProperty("page_md5s")
	public void setPageMd5s(Map<String, String> pageMd5s) {
		this.pageMd5s = pageMd5s;
	}
}
