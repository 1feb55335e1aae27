/*
 * Maps one row of the fm_node_template table to a model object that AbsModel can persist and that
 * Jackson serializes under snake_case keys. It holds flow, node-number, template and patch-memo
 * strings. Each column setter stores the value, reports its static Field to this instance's Where
 * builder through setChangeColumn, and returns this for chaining. checkValue collects length and
 * required-value failures into one Return. select, setOrderBy, where and groupBy wrap the AbsModel
 * query helpers so they return FmNodeTemplate.
 */
package com.jalnerix.flow.model;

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

@Table(name = "fm_node_template")
public class FmNodeTemplate extends AbsModel {

	@Column(name = "flow_uuid")
    @JsonProperty("flow_uuid")
	private String flowUuid;
	
	@Column(name = "node_no")
    @JsonProperty("node_no")
	private String nodeNo;
	
	@Column(name = "node_template_uuid")
    @JsonProperty("node_template_uuid")
	private String nodeTemplateUuid;
	
	@Column(name = "old_template_id")
    @JsonProperty("old_template_id")
	private String oldTemplateId;
	
	@Column(name = "patch_memo")
    @JsonProperty("patch_memo")
	private String patchMemo;
	
	@Column(name = "product_flow_uuid")
    @JsonProperty("product_flow_uuid")
	private String productFlowUuid;

	@Column(name = "template_id")
    @JsonProperty("template_id")
	private String templateId;


	/**
	 * Leaves all fields null. A new object therefore fails checkValue's required tests until
	 * flow_uuid, node_no, node_template_uuid and template_id are set.
	 */
	public FmNodeTemplate() {
		
	}
	
	/**
	 * Hands appendWhere to the AbsModel constructor; the static n(boolean) factory goes through
	 * here.
	 */
	public FmNodeTemplate(boolean appendWhere) {
		super(appendWhere);
	}
	
	/**
	 * Checks every field in turn without stopping at the first failure. Trimmed lengths are
	 * limited to 64 for every identifier field and to 2048 for patch_memo. flow_uuid, node_no,
	 * node_template_uuid and template_id must be present. old_template_id, patch_memo and
	 * product_flow_uuid only get a length test. Example: a template_id that is 65 characters after
	 * trimming adds a failure reporting 65.
	 */
	public Return checkValue() {
		Return ret = new Return();
		//验证flow_uuid
		String flowUuidTemp = StrUtils.trimStr(this.flowUuid);
		// This class allows 64 characters for flow_uuid, against 32 for the same column in
		// FmNode.checkValue. The required test that follows reads the raw field, not the trimmed
		// copy.
		if(flowUuidTemp.length() > 64) ret.setFailMsg("[流程UUID]不能超过["+64+"]位，实际为["+flowUuidTemp.length()+"]位");
		if((StrUtils.isNull(this.flowUuid))) ret.setFailMsg("[流程UUID]不能为空");
		//验证node_no
		String nodeNoTemp = StrUtils.trimStr(this.nodeNo);
		if(nodeNoTemp.length() > 64) ret.setFailMsg("[节点编码]不能超过["+64+"]位，实际为["+nodeNoTemp.length()+"]位");
		if((StrUtils.isNull(this.nodeNo))) ret.setFailMsg("[节点编码]不能为空");
		//验证节点表单uuid
		String nodeTemplateUuidTemp = StrUtils.trimStr(this.nodeTemplateUuid);
		if(nodeTemplateUuidTemp.length() > 64) ret.setFailMsg("[节点表单uuid]不能超过["+64+"]位，实际为["+nodeTemplateUuidTemp.length()+"]位");
		if((StrUtils.isNull(this.nodeTemplateUuid))) ret.setFailMsg("[节点表单uuid]不能为空");
		// old_template_id is optional here; only its trimmed length is limited.
		String oldTemplateIdTemp = StrUtils.trimStr(this.oldTemplateId);
		if(oldTemplateIdTemp.length() > 64) ret.setFailMsg("[]不能超过["+64+"]位，实际为["+oldTemplateIdTemp.length()+"]位");
		String patchMemoTemp = StrUtils.trimStr(this.patchMemo);
		if(patchMemoTemp.length() > 2048) ret.setFailMsg("[]不能超过["+2048+"]位，实际为["+patchMemoTemp.length()+"]位");
		String productFlowUuidTemp = StrUtils.trimStr(this.productFlowUuid);
		if(productFlowUuidTemp.length() > 64) ret.setFailMsg("[产品流程关联uuid]不能超过["+64+"]位，实际为["+productFlowUuidTemp.length()+"]位");
		String templateIdTemp = StrUtils.trimStr(this.templateId);
		if(templateIdTemp.length() > 64) ret.setFailMsg("[模板编码]不能超过["+64+"]位，实际为["+templateIdTemp.length()+"]位");
		if((StrUtils.isNull(this.templateId))) ret.setFailMsg("[模板编码]不能为空");
		return ret;
	}	
	/**
	 * Pairs the Java property name with its column name. setFlowUuid passes it to setChangeColumn,
	 * and callers can hand it to select.
	 */
	@Transient
	public static final Field FLOW_UUID = new Field("flowUuid", "flow_uuid");

	/**
	 * Writes the field, then marks flow_uuid as changed on this object's own Where, and returns
	 * this for chaining.
	 */
	public FmNodeTemplate setFlowUuid(String flowUuid) {
		this.flowUuid = flowUuid;
		where().setChangeColumn(FLOW_UUID);
		return this;
	}

	public String getFlowUuid() {
		return this.flowUuid;
	}
	@Transient
	public static final Field NODE_NO = new Field("nodeNo", "node_no");

	public FmNodeTemplate setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
		where().setChangeColumn(NODE_NO);
		return this;
	}

	public String getNodeNo() {
		return this.nodeNo;
	}
	@Transient
	public static final Field NODE_TEMPLATE_UUID = new Field("nodeTemplateUuid", "node_template_uuid");

	public FmNodeTemplate setNodeTemplateUuid(String nodeTemplateUuid) {
		this.nodeTemplateUuid = nodeTemplateUuid;
		where().setChangeColumn(NODE_TEMPLATE_UUID);
		return this;
	}

	public String getNodeTemplateUuid() {
		return this.nodeTemplateUuid;
	}
	@Transient
	public static final Field OLD_TEMPLATE_ID = new Field("oldTemplateId", "old_template_id");

	public FmNodeTemplate setOldTemplateId(String oldTemplateId) {
		this.oldTemplateId = oldTemplateId;
		where().setChangeColumn(OLD_TEMPLATE_ID);
		return this;
	}

	public String getOldTemplateId() {
		return this.oldTemplateId;
	}
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");

	public FmNodeTemplate setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		where().setChangeColumn(PATCH_MEMO);
		return this;
	}

	public String getPatchMemo() {
		return this.patchMemo;
	}
	@Transient
	public static final Field PRODUCT_FLOW_UUID = new Field("productFlowUuid", "product_flow_uuid");

	public FmNodeTemplate setProductFlowUuid(String productFlowUuid) {
		this.productFlowUuid = productFlowUuid;
		where().setChangeColumn(PRODUCT_FLOW_UUID);
		return this;
	}

	public String getProductFlowUuid() {
		return this.productFlowUuid;
	}
	@Transient
	public static final Field TEMPLATE_ID = new Field("templateId", "template_id");

	public FmNodeTemplate setTemplateId(String templateId) {
		this.templateId = templateId;
		where().setChangeColumn(TEMPLATE_ID);
		return this;
	}

	public String getTemplateId() {
		return this.templateId;
	}
	@Override
	@JsonIgnore
	public FmNodeTemplate select(Field... field) {
		super.select(field);
		return this;
	}
	@Transient
	@JsonIgnore
	private Where<FmNodeTemplate> where = Where.getInstance(this);

	@JsonIgnore
	@Override
	public Where<FmNodeTemplate> where() {
		return this.where;
	}

	@Transient
	@JsonIgnore
	private GroupBy<FmNodeTemplate> groupby = GroupBy.getInstance(this);

	@JsonIgnore
	public GroupBy<FmNodeTemplate> groupBy() {
		return this.groupby;
	}

	@Override
	@JsonIgnore
	public FmNodeTemplate setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}
	
	
	/**
	 * 
	 * @Description: 快速创建一个FmNodeTemplate对象
	 */
	@JsonIgnore
	public static FmNodeTemplate n() {
		return new FmNodeTemplate();
	}

	/**
	 * 
	 * @Description: 快速创建一个FmNodeTemplate对象
	 */
	@JsonIgnore
	public static FmNodeTemplate n(boolean appendWhere) {
		// Forwards appendWhere unchanged to the boolean constructor.
		return new FmNodeTemplate(appendWhere);
	}

}
