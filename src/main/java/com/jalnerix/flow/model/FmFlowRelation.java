/*
 * Persistence model for the fm_flow_relation table, holding a flow UUID, a child flow UUID and a
 * memo. Its setters, query builders and checkValue follow the same pattern as FmFlow.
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

/**
 * 流程关系表
 */
@Table(name = "fm_flow_relation")
public class FmFlowRelation
  extends AbsModel
{
  /**
   * 默认构造函数
   */
  public FmFlowRelation() {}
  
  /**
   * Forwards appendWhere to AbsModel, and n(boolean) reaches this constructor.
   */
  public FmFlowRelation(boolean appendWhere)
  {
    super(appendWhere);
  }
  
  /**
   * Reports every failing check on one Return without stopping early. Both UUIDs are required and
   * limited to 32 characters after trimming, and the memo is limited to 1024. For example, a
   * 40-character flowUuid records one failure that reports 40.
   */
  public Return checkValue() {
    Return ret = new Return();
    String tChildFlowUuid = StrUtils.trimStr(this.childFlowUuid);
    if (tChildFlowUuid.length() > 32) {
      ret.setFailMsg("[子流程UUID]不能超过[32]位，实际为[" + tChildFlowUuid.length() + "]位");
    }
    
    if (StrUtils.isNull(this.childFlowUuid)) {
      ret.setFailMsg("[子流程UUID]不能为空");
    }
    
    String tFlowUuid = StrUtils.trimStr(this.flowUuid);
    if (tFlowUuid.length() > 32) {
      ret.setFailMsg("[流程UUID]不能超过[32]位，实际为[" + tFlowUuid.length() + "]位");
    }
    
    if (StrUtils.isNull(this.flowUuid)) {
      ret.setFailMsg("[流程UUID]不能为空");
    }
    
    String tPatchMemo = StrUtils.trimStr(this.patchMemo);
    if (tPatchMemo.length() > 1024) {
      ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + tPatchMemo.length() + "]位");
    }
    
    return ret;
  }
  


  @Column(name = "child_flow_uuid")
  @JsonProperty("child_flow_uuid")
  private String childFlowUuid;
  
  /**
   * Stores the value and then marks CHILD_FLOW_UUID as changed in where(), so the change is
   * recorded only when the value goes through this setter.
   */
  public FmFlowRelation setChildFlowUuid(String childFlowUuid) {
    this.childFlowUuid = childFlowUuid;
    where().setChangeColumn(CHILD_FLOW_UUID);
    return this;
  }
  
  public String getChildFlowUuid() {
    return this.childFlowUuid;
  }
  

  @Column(name = "flow_uuid")
  @JsonProperty("flow_uuid")
  private String flowUuid;
  
  public FmFlowRelation setFlowUuid(String flowUuid) {
    this.flowUuid = flowUuid;
    where().setChangeColumn(FLOW_UUID);
    return this;
  }
  
  public String getFlowUuid() {
    return this.flowUuid;
  }
  

  @Column(name = "patch_memo")
  @JsonProperty("patch_memo")
  private String patchMemo;
  
  public FmFlowRelation setPatchMemo(String patchMemo) {
    this.patchMemo = patchMemo;
    where().setChangeColumn(PATCH_MEMO);
    return this;
  }
  
  public String getPatchMemo() {
    return this.patchMemo;
  }
  

  @Override
  @JsonIgnore
  public FmFlowRelation select(Field... fds)
  {
    super.select(fds);
    return this;
  }
  
  /**
   * A per-instance builder that the setters write change markers into. It is excluded from both
   * the column mapping and JSON.
   */
  @Transient
  @JsonIgnore
  private Where<FmFlowRelation> where = Where.getInstance(this);
  
  @Override
  @JsonIgnore
  public Where<FmFlowRelation> where() {
    return this.where;
  }
  
  @Transient
  @JsonIgnore
  private GroupBy<FmFlowRelation> groupby = GroupBy.getInstance(this);
  
  @JsonIgnore
  public GroupBy<FmFlowRelation> groupBy() {
    return this.groupby;
  }
  
  @Override
  @JsonIgnore
  public FmFlowRelation setOrderBy(Sort.Order... order)
  {
    super.setOrderBy(order);
    return this;
  }
  


  @JsonIgnore
  public static FmFlowRelation n()
  {
    return new FmFlowRelation();
  }
  
  /**
   * Lets callers choose the AbsModel appendWhere flag while starting a fluent chain.
   */
  @JsonIgnore
  public static FmFlowRelation n(boolean appendWhere) {
    return new FmFlowRelation(appendWhere);
  }
  
  @Transient
  public static final Field CHILD_FLOW_UUID = new Field("childFlowUuid", "child_flow_uuid");
  
  @Transient
  public static final Field FLOW_UUID = new Field("flowUuid", "flow_uuid");
  
  @Transient
  public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
}
