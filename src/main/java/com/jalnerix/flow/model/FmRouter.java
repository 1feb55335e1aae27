/*
 * Maps one fm_router row onto a chainable AbsModel subclass, together with a list of rule
 * parameters carried alongside it. Column setters store the value and register the matching static
 * Field with the per-instance Where via setChangeColumn, so the Where tracks which columns were
 * set; setRules is a plain assignment and registers nothing. checkValue enforces lengths on all
 * nine columns and non-empty values for flowUuid, jumpType, nodeNo and routerUuid. n() and
 * n(boolean) mirror the two constructors for chained building.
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

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.data.domain.Sort;

/**
 * 路由
 */
@Table(name = "fm_router")
public class FmRouter extends AbsModel {

    /**
     * Column fields use their column names as JSON names too, so a request body with dest_node
     * binds to this field.
     */
    @Column(name = "dest_node")
    @JsonProperty("dest_node")
    private String destNode;

    @Column(name = "flow_uuid")
    @JsonProperty("flow_uuid")
    private String flowUuid;

    @Column(name = "jump_type")
    @JsonProperty("jump_type")
    private String jumpType;

    @Column(name = "node_no")
    @JsonProperty("node_no")
    private String nodeNo;

    @Column(name = "patch_memo")
    @JsonProperty("patch_memo")
    private String patchMemo;

    @Column(name = "router_code")
    @JsonProperty("router_code")
    private String routerCode;

    @Column(name = "router_info")
    @JsonProperty("router_info")
    private String routerInfo;

    @Column(name = "router_name")
    @JsonProperty("router_name")
    private String routerName;

    @Column(name = "router_uuid")
    @JsonProperty("router_uuid")
    private String routerUuid;

    //存放路由的一些规则集合
    private List<SaveRuleUsedParam> rules;

    /**
     * This no-argument form is the one n() uses.
     */
    public FmRouter() {
        super();
    }

    /**
     * appendWhere goes straight to AbsModel; n(boolean) is the factory for this form.
     */
    public FmRouter(boolean appendWhere) {
        super(appendWhere);
    }

    /**
     * 验证表字段的合法性
     */
    public Return checkValue() {
        // The checks run in column order and none stops early, so a single call can record several
        // failures in ret.
        Return ret = new Return();
        String destNode = StrUtils.trimStr(this.destNode);
        // Limits differ per column: 32 for flowUuid, routerUuid and jumpType, 64 for destNode,
        // nodeNo and routerCode, 256 for routerName and 1024 for patchMemo and routerInfo.
        if (destNode.length() > 64) {
            ret.setFailMsg("[目标节点]不能超过[64]位，实际为["
                    + destNode.length() + "]位");
        }
        String flowUuid = StrUtils.trimStr(this.flowUuid);
        if (flowUuid.length() > 32) {
            ret.setFailMsg("[流程UUID]不能超过[32]位，实际为["
                    + flowUuid.length() + "]位");
        }
        // Presence is tested on the raw field with StrUtils.isNull, apart from the length test on
        // the trimStr copy; a 33-character flowUuid fails only the length rule and reports actual
        // [33].
        if (StrUtils.isNull(this.flowUuid)) {
            ret.setFailMsg("[流程UUID]不能为空");
        }
        String jumpType = StrUtils.trimStr(this.jumpType);
        if (jumpType.length() > 32) {
            ret.setFailMsg("[跳转类型 next 下一步 before 上一步]不能超过[32]位，实际为["
                    + jumpType.length() + "]位");
        }
        // jumpType is required as well; only its length and presence are checked, not which jump
        // word it holds.
        if (StrUtils.isNull(this.jumpType)) {
            ret.setFailMsg("[跳转类型 next 下一步 before 上一步]不能为空");
        }
        String nodeNo = StrUtils.trimStr(this.nodeNo);
        if (nodeNo.length() > 64) {
            ret.setFailMsg("[节点编码]不能超过[64]位，实际为["
                    + nodeNo.length() + "]位");
        }
        // nodeNo is the third required column, whereas destNode above has a length limit but no
        // presence check.
        if (StrUtils.isNull(this.nodeNo)) {
            ret.setFailMsg("[节点编码]不能为空");
        }
        String patchMemo = StrUtils.trimStr(this.patchMemo);
        if (patchMemo.length() > 1024) {
            ret.setFailMsg("[数补备注]不能超过[1024]位，实际为["
                    + patchMemo.length() + "]位");
        }
        String routerCode = StrUtils.trimStr(this.routerCode);
        if (routerCode.length() > 64) {
            ret.setFailMsg("[路由code]不能超过[64]位，实际为["
                    + routerCode.length() + "]位");
        }
        String routerInfo = StrUtils.trimStr(this.routerInfo);
        if (routerInfo.length() > 1024) {
            ret.setFailMsg("[路由信息]不能超过[1024]位，实际为["
                    + routerInfo.length() + "]位");
        }
        String routerName = StrUtils.trimStr(this.routerName);
        if (routerName.length() > 256) {
            ret.setFailMsg("[]不能超过[256]位，实际为["
                    + routerName.length() + "]位");
        }
        String routerUuid = StrUtils.trimStr(this.routerUuid);
        if (routerUuid.length() > 32) {
            ret.setFailMsg("[路由UUID]不能超过[32]位，实际为["
                    + routerUuid.length() + "]位");
        }
        // routerUuid completes the required set, so routerCode, routerName, routerInfo and
        // patchMemo may all be left empty.
        if (StrUtils.isNull(this.routerUuid)) {
            ret.setFailMsg("[路由UUID]不能为空");
        }
        // Failures surface only through the returned ret, which the caller has to inspect.
        return ret;
    }

    /**
     * 目标节点
     */
    public FmRouter setDestNode(String destNode) {
        // The value is stored first and then DEST_NODE is recorded as changed; pointing a setter
        // at the wrong constant would mark the wrong column.
        this.destNode = destNode;
        where().setChangeColumn(DEST_NODE);
        // Returning this lets calls chain, e.g.
        // FmRouter.n().setFlowUuid(f).setNodeNo(a).setDestNode(b) marks FLOW_UUID, NODE_NO and
        // DEST_NODE as changed.
        return this;
    }

    public String getDestNode() {
        return this.destNode;
    }

    /**
     * 流程UUID
     */
    public FmRouter setFlowUuid(String flowUuid) {
        this.flowUuid = flowUuid;
        where().setChangeColumn(FLOW_UUID);
        return this;
    }

    public String getFlowUuid() {
        return this.flowUuid;
    }

    /**
     * 跳转类型 next 下一步 before 上一步
     */
    public FmRouter setJumpType(String jumpType) {
        this.jumpType = jumpType;
        where().setChangeColumn(JUMP_TYPE);
        return this;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    /**
     * 节点编码
     */
    public FmRouter setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
        where().setChangeColumn(NODE_NO);
        return this;
    }

    public String getNodeNo() {
        return this.nodeNo;
    }

    /**
     * 数补备注
     */
    public FmRouter setPatchMemo(String patchMemo) {
        this.patchMemo = patchMemo;
        where().setChangeColumn(PATCH_MEMO);
        return this;
    }

    public String getPatchMemo() {
        return this.patchMemo;
    }

    /**
     * 路由code
     */
    public FmRouter setRouterCode(String routerCode) {
        this.routerCode = routerCode;
        where().setChangeColumn(ROUTER_CODE);
        return this;
    }

    public String getRouterCode() {
        return this.routerCode;
    }

    /**
     * 路由信息
     */
    public FmRouter setRouterInfo(String routerInfo) {
        this.routerInfo = routerInfo;
        where().setChangeColumn(ROUTER_INFO);
        return this;
    }

    public String getRouterInfo() {
        return this.routerInfo;
    }

    public FmRouter setRouterName(String routerName) {
        this.routerName = routerName;
        where().setChangeColumn(ROUTER_NAME);
        return this;
    }

    public String getRouterName() {
        return this.routerName;
    }

    /**
     * 路由UUID
     */
    public FmRouter setRouterUuid(String routerUuid) {
        this.routerUuid = routerUuid;
        where().setChangeColumn(ROUTER_UUID);
        return this;
    }

    public String getRouterUuid() {
        return this.routerUuid;
    }

    /**
     * Narrows AbsModel.select's return type to FmRouter so it fits a chain; the selection itself
     * stays with the superclass.
     */
    @Override
    @JsonIgnore
    public FmRouter select(Field... fields) {
        super.select(fields);
        return this;
    }

    @JsonIgnore
    @Transient
    private Where<FmRouter> where = Where.getInstance(this);

    @Override
    @JsonIgnore
    public Where<FmRouter> where() {
        return this.where;
    }

    /**
     * Grouping counterpart of where, likewise per instance and unmapped; nothing in this class
     * writes to it.
     */
    @JsonIgnore
    @Transient
    private GroupBy<FmRouter> groupby = GroupBy.getInstance(this);

    @JsonIgnore
    public GroupBy<FmRouter> groupBy() {
        return this.groupby;
    }

    /**
     * Same narrowing as select, so ordering can be chained.
     */
    @Override
    @JsonIgnore
    public FmRouter setOrderBy(Sort.Order... order) {
        super.setOrderBy(order);
        return this;
    }

    /**
     * New
     */
    @JsonIgnore
    public static FmRouter n() {
        return new FmRouter();
    }

    /**
     * New
     */
    @JsonIgnore
    public static FmRouter n(boolean appendWhere) {
        // Passes appendWhere through to the matching constructor.
        return new FmRouter(appendWhere);
    }

    /**
     * Static Field constants pair property and column names; each column setter passes its
     * constant to setChangeColumn, and select accepts them to choose columns.
     */
    @Transient
    public final static Field DEST_NODE = new Field("destNode",
            "dest_node");

    @Transient
    public final static Field FLOW_UUID = new Field("flowUuid",
            "flow_uuid");

    @Transient
    public final static Field JUMP_TYPE = new Field("jumpType",
            "jump_type");

    @Transient
    public final static Field NODE_NO = new Field("nodeNo",
            "node_no");

    @Transient
    public final static Field PATCH_MEMO = new Field("patchMemo",
            "patch_memo");

    @Transient
    public final static Field ROUTER_CODE = new Field("routerCode",
            "router_code");

    @Transient
    public final static Field ROUTER_INFO = new Field("routerInfo",
            "router_info");

    @Transient
    public final static Field ROUTER_NAME = new Field("routerName",
            "router_name");

    @Transient
    public final static Field ROUTER_UUID = new Field("routerUuid",
            "router_uuid");

    /**
     * rules has no Field constant and no setChangeColumn call, so it never appears among the
     * changed columns; being a public getter without JsonIgnore, Jackson exposes it under the name
     * rules.
     */
    public List<SaveRuleUsedParam> getRules() {
        return rules;
    }

    /**
     * Stores the list reference exactly as given, so passing null clears it.
     */
    public void setRules(List<SaveRuleUsedParam> rules) {
        this.rules = rules;
    }

}
