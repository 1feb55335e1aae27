/*
 * Persistence model for the fm_flow table, with one String field per column and a few extra fields
 * that carry related data. Each column setter stores its value and then registers the matching
 * static Field constant with this instance's Where builder. That builder, like the GroupBy
 * builder, is created once per object and is kept out of both the table mapping and JSON.
 * checkValue checks length limits and required columns and reports every failure on one Return.
 * select, setOrderBy and the setters return this, so a query can be built in a single chain that
 * starts from n().
 */
package com.jalnerix.flow.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.issue.model.WtIssue;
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

/**
 * 工作流
 */
@Table(name = "fm_flow")
public class FmFlow
  extends AbsModel
{
  public FmFlow() {}
  
  /**
   * Passes appendWhere straight to AbsModel's constructor, which decides what the flag does.
   */
  public FmFlow(boolean appendWhere)
  {
    super(appendWhere);
  }
  
  /**
   * Runs every check in turn without stopping at the first failure, and each failing check calls
   * setFailMsg on the same Return, so several failures can be recorded in one call. Lengths are
   * measured on StrUtils.trimStr of the field. For example, a 70-character flowName fails the 64
   * limit and the message reports 70.
   */
  public Return checkValue() {
    Return ret = new Return();
    String tCHANNEL = StrUtils.trimStr(this.channel);
    if (tCHANNEL.length() > 32) {
      ret.setFailMsg("[渠道]不能超过[32]位，实际为[" + tCHANNEL.length() + "]位");
    }
    
    String tCOLL_ID = StrUtils.trimStr(this.collId);
    if (tCOLL_ID.length() > 32) {
      ret.setFailMsg("[集合编码]不能超过[32]位，实际为[" + tCOLL_ID.length() + "]位");
    }
    
    String tFLOW_DESC = StrUtils.trimStr(this.flowDesc);
    if (tFLOW_DESC.length() > 1024) {
      ret.setFailMsg("[流程描述]不能超过[1024]位，实际为[" + tFLOW_DESC.length() + "]位");
    }
    
    String tFLOW_NAME = StrUtils.trimStr(this.flowName);
    if (tFLOW_NAME.length() > 64) {
      ret.setFailMsg("[流程名称]不能超过[64]位，实际为[" + tFLOW_NAME.length() + "]位");
    }
    
    // The required columns are flowName, deliveryPlatform and flowUuid. These checks use
    // StrUtils.isNull on the raw field rather than the trimmed copy.
    if (StrUtils.isNull(this.flowName)) {
      ret.setFailMsg("[流程名称]不能为空");
    }
    
    String tFLOW_NO = StrUtils.trimStr(this.flowNo);
    if (tFLOW_NO.length() > 32) {
      ret.setFailMsg("[流程编号]不能超过[32]位，实际为[" + tFLOW_NO.length() + "]位");
    }
    
    String tDELIVERY_PLATFORM = StrUtils.trimStr(this.deliveryPlatform);
    if (tDELIVERY_PLATFORM.length() > 64) {
      ret.setFailMsg("[销售平台]不能超过[64]位，实际为[" + tDELIVERY_PLATFORM.length() + "]位");
    }
    
    if (StrUtils.isNull(this.deliveryPlatform)) {
      ret.setFailMsg("[销售平台]不能为空");
    }
    
    String tFLOW_URL = StrUtils.trimStr(this.flowUrl);
    if (tFLOW_URL.length() > 64) {
      ret.setFailMsg("[]不能超过[64]位，实际为[" + tFLOW_URL.length() + "]位");
    }
    
    String tFLOW_UUID = StrUtils.trimStr(this.flowUuid);
    if (tFLOW_UUID.length() > 32) {
      ret.setFailMsg("[流程UUID]不能超过[32]位，实际为[" + tFLOW_UUID.length() + "]位");
    }
    
    if (StrUtils.isNull(this.flowUuid)) {
      ret.setFailMsg("[流程UUID]不能为空");
    }
    
    String tPATCH_MEMO = StrUtils.trimStr(this.patchMemo);
    if (tPATCH_MEMO.length() > 1024) {
      ret.setFailMsg("[数补备注]不能超过[1024]位，实际为[" + tPATCH_MEMO.length() + "]位");
    }
    
    return ret;
  }
  


  @Column(name = "channel")
  @JsonProperty("channel")
  private String channel;
  
  /**
   * Every column setter follows this order: assign the field, then call where().setChangeColumn
   * with the matching Field constant, then return this for chaining, as in
   * n().setFlowName(a).setFlowUuid(b). Assigning the field directly skips the change marker.
   */
  public FmFlow setChannel(String channel) {
    this.channel = channel;
    where().setChangeColumn(CHANNEL);
    return this;
  }
  
  public String getChannel() {
    return this.channel;
  }
  

  @Column(name = "coll_id")
  @JsonProperty("coll_id")
  private String collId;
  
  public FmFlow setCollId(String collId) {
    this.collId = collId;
    where().setChangeColumn(COLL_ID);
    return this;
  }
  
  public String getCollId() {
    return this.collId;
  }
  

  @Column(name = "flow_desc")
  @JsonProperty("flow_desc")
  private String flowDesc;
  
  public FmFlow setFlowDesc(String flowDesc) {
    this.flowDesc = flowDesc;
    where().setChangeColumn(FLOW_DESC);
    return this;
  }
  
  public String getFlowDesc() {
    return this.flowDesc;
  }
  

  @Column(name = "flow_name")
  @JsonProperty("flow_name")
  private String flowName;
  
  public FmFlow setFlowName(String flowName) {
    this.flowName = flowName;
    where().setChangeColumn(FLOW_NAME);
    return this;
  }
  
  public String getFlowName() {
    return this.flowName;
  }
  

  @Column(name = "flow_no")
  @JsonProperty("flow_no")
  private String flowNo;
  
  public FmFlow setFlowNo(String flowNo) {
    this.flowNo = flowNo;
    where().setChangeColumn(FLOW_NO);
    return this;
  }
  
  public String getFlowNo() {
    return this.flowNo;
  }
  

  @Column(name = "flow_url")
  @JsonProperty("flow_url")
  private String flowUrl;
  
  public FmFlow setFlowUrl(String flowUrl) {
    this.flowUrl = flowUrl;
    where().setChangeColumn(FLOW_URL);
    return this;
  }
  
  public String getFlowUrl() {
    return this.flowUrl;
  }
  

  @Column(name = "flow_uuid")
  @JsonProperty("flow_uuid")
  private String flowUuid;
  
  public FmFlow setFlowUuid(String flowUuid) {
    this.flowUuid = flowUuid;
    where().setChangeColumn(FLOW_UUID);
    return this;
  }
  

  @Column(name = "delivery_platform")
  @JsonProperty("delivery_platform")
  private String deliveryPlatform;
  
  public String getDeliveryPlatform()
  {
    return this.deliveryPlatform;
  }
  
  public FmFlow setDeliveryPlatform(String deliveryPlatform) {
    this.deliveryPlatform = deliveryPlatform;
    where().setChangeColumn(DELIVERY_PLATFORM);
    return this;
  }
  

  /**
   * Held as a String like the other columns. checkValue applies no length or required check to
   * this field or to isEnable.
   */
  @Column(name = "is_master")
  @JsonProperty("is_master")
  private String isMaster;
  
  public String getIsMaster()
  {
    return this.isMaster;
  }
  
  public FmFlow setIsMaster(String isMaster) {
    this.isMaster = isMaster;
    where().setChangeColumn(IS_MASTER);
    return this;
  }
  

  @Column(name = "is_enable")
  @JsonProperty("is_enable")
  private String isEnable;
  
  public String getIsEnable()
  {
    return this.isEnable;
  }
  
  public FmFlow setIsEnable(String isEnable) {
    this.isEnable = isEnable;
    where().setChangeColumn(IS_ENABLE);
    return this;
  }
  
  public String getFlowUuid() {
    return this.flowUuid;
  }
  

  @Column(name = "patch_memo")
  @JsonProperty("patch_memo")
  private String patchMemo;
  
  public FmFlow setPatchMemo(String patchMemo) {
    this.patchMemo = patchMemo;
    where().setChangeColumn(PATCH_MEMO);
    return this;
  }
  
  public String getPatchMemo() {
    return this.patchMemo;
  }
  

  /**
   * Narrows AbsModel.select to return FmFlow so the selection can sit in the same chain as the
   * setters.
   */
  @Override
  @JsonIgnore
  public FmFlow select(Field... fds)
  {
    super.select(fds);
    return this;
  }
  
  @Transient
  @JsonIgnore
  private Where<FmFlow> where = Where.getInstance(this);
  
  @Override
  @JsonIgnore
  public Where<FmFlow> where() {
    return this.where;
  }
  
  @Transient
  @JsonIgnore
  private GroupBy<FmFlow> groupby = GroupBy.getInstance(this);
  
  /**
   * Returns the single GroupBy created with this instance, so grouping settings build up on each
   * call.
   */
  @JsonIgnore
  public GroupBy<FmFlow> groupBy() {
    return this.groupby;
  }
  
  /**
   * Same narrowing as select: AbsModel stores the order and this method returns this.
   */
  @Override
  @JsonIgnore
  public FmFlow setOrderBy(Sort.Order... order)
  {
    super.setOrderBy(order);
    return this;
  }
  /** 集合 */
  private FmCollection collection;

  /** 流程节点集合 */
  private List<FmNode> fmNodeList;

  /** 流程节点模板集合 */
  private List<FmNodeTemplate> fmNodeTemplateList;

  /** 路由集合 */
  private List<FmRouter> fmRouterList;
  
  /** 流程模板集合 */
  private List<FmTemplate> fmTemplateList;
  
  /** 素材标签关系集合 */
  private List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList;
  
  /** 工单任务集合 */
  private List<WtIssue> wtIssueList;
  /**标签集合*/
  List<QueryTagsRelationReturn> tags;

  /** 流程关系集合 */
  private List<FmFlowRelation> fmFlowRelations;

  /** 子流程集合 */
  private List<FmFlow> childFmFlows;
  
  /**
   * Static factory equal to the no-arg constructor, used to start a fluent chain.
   */
  @JsonIgnore
  public static FmFlow n()
  {
    return new FmFlow();
  }

  public FmCollection getCollection() {
    return collection;
  }

  public void setCollection(FmCollection collection) {
    this.collection = collection;
  }

  public List<FmNode> getFmNodeList() {
    return fmNodeList;
  }

  public void setFmNodeList(List<FmNode> fmNodeList) {
    this.fmNodeList = fmNodeList;
  }

  public List<FmNodeTemplate> getFmNodeTemplateList() {
    return fmNodeTemplateList;
  }

  public void setFmNodeTemplateList(List<FmNodeTemplate> fmNodeTemplateList) {
    this.fmNodeTemplateList = fmNodeTemplateList;
  }

  public List<FmRouter> getFmRouterList() {
    return fmRouterList;
  }

  public void setFmRouterList(List<FmRouter> fmRouterList) {
    this.fmRouterList = fmRouterList;
  }
  
  public List<FmTemplate> getFmTemplateList() {
    return fmTemplateList;
  }

  public void setFmTemplateList(List<FmTemplate> fmTemplateList) {
    this.fmTemplateList = fmTemplateList;
  }
  
  public List<ScpzMaterialTagsRelation> getScpzMaterialTagsRelationList() {
    return scpzMaterialTagsRelationList;
  }

  public void setScpzMaterialTagsRelationList(List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList) {
    this.scpzMaterialTagsRelationList = scpzMaterialTagsRelationList;
  }
  
  public List<WtIssue> getWtIssueList() {
    return wtIssueList;
  }

  public void setWtIssueList(List<WtIssue> wtIssueList) {
    this.wtIssueList = wtIssueList;
  }
  /**
   * The tags field has package access rather than private, so code in this package can also read
   * or assign it without this accessor.
   */
  public List<QueryTagsRelationReturn> getTags() {
    return tags;
  }
  public void setTags(List<QueryTagsRelationReturn> tags) {
    this.tags = tags;
  }

  public List<FmFlowRelation> getFmFlowRelations() {
    return fmFlowRelations;
  }

  public void setFmFlowRelations(List<FmFlowRelation> fmFlowRelations) {
    this.fmFlowRelations = fmFlowRelations;
  }

  /**
   * Child flows are FmFlow objects themselves, so each one can carry its own childFmFlows and the
   * structure can nest.
   */
  public List<FmFlow> getChildFmFlows() {
    return childFmFlows;
  }

  public void setChildFmFlows(List<FmFlow> childFmFlows) {
    this.childFmFlows = childFmFlows;
  }
  
  @Transient
  public static final Field CHANNEL = new Field("channel", "channel");
  
  @Transient
  public static final Field COLL_ID = new Field("collId", "coll_id");
  
  @Transient
  public static final Field FLOW_DESC = new Field("flowDesc", "flow_desc");
  
  @Transient
  public static final Field FLOW_NAME = new Field("flowName", "flow_name");
  
  @Transient
  public static final Field FLOW_NO = new Field("flowNo", "flow_no");
  
  @Transient
  public static final Field FLOW_URL = new Field("flowUrl", "flow_url");
  
  @Transient
  public static final Field FLOW_UUID = new Field("flowUuid", "flow_uuid");
  
  @Transient
  public static final Field DELIVERY_PLATFORM = new Field("deliveryPlatform", "delivery_platform");
  
  @Transient
  public static final Field IS_MASTER = new Field("isMaster", "is_master");
  
  @Transient
  public static final Field IS_ENABLE = new Field("isEnable", "is_enable");
  
  @Transient
  public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
}
