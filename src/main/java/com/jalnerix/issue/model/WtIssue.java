/*
 * Persistent model for rows of the wt_issue table, giving each property a snake_case column and
 * JSON name. Each setter stores the value, records that column as changed on the instance's Where
 * builder and returns this, so setters can be chained. Static Field constants pair property names
 * with column names for the select, where and ordering calls inherited from AbsModel. The
 * overrides here only narrow the return type to WtIssue. checkValue applies length and
 * required-field rules to the current values.
 */
package com.jalnerix.issue.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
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

@Table(name="wt_issue")
public class WtIssue extends AbsModel{
    //回答
	@Column(name="anser")
	@JsonProperty("anser")
    private String anser;
    //显示顺序
	@Column(name="display_order")
	@JsonProperty("display_order")
    private Integer displayOrder;
    //问题简称
	@Column(name="issue_name")
	@JsonProperty("issue_name")
    private String issueName;
    //问题编号
	@Column(name="issue_uuid")
	@JsonProperty("issue_uuid")
    private String issueUuid;
	@Column(name="patch_memo")
	@JsonProperty("patch_memo")
    private String patchMemo;
    
    /**
     * Tag relations carried with an issue; setTags records no changed column, unlike the column
     * setters.
     */
    List<QueryTagsRelationReturn> tags;
    
    public WtIssue() {
		super();
	}

	/**
	 * appendWhere is handed to AbsModel unchanged; n(boolean) goes through this constructor.
	 */
	public WtIssue(boolean appendWhere) {
		super(appendWhere);
	}

	public Return checkValue() {
		// Every check runs on the same Return, even after an earlier one fails. Length checks use
		// the StrUtils.trimStr result, not the raw field. Limits: anser 2048, issue_name 256,
		// issue_uuid 64, patch_memo 32.
		Return ret = new Return();
		
		String anser = StrUtils.trimStr(this.anser);
		if(anser.length()>2048) {
			ret.setFailMsg("["+"]不能超过[2048]位，实际为["+anser.length()+"]位");
		}
		if(StrUtils.isNull(this.anser)) {
			ret.setFailMsg("["+"]不能为空");
		}
		
		String issueName = StrUtils.trimStr(this.issueName);
		if(issueName.length()>256) {
			ret.setFailMsg("["+"]不能超过[256]位，实际为["+issueName.length()+"]位");
		}
		if(StrUtils.isNull(this.issueName)) {
			ret.setFailMsg("["+"]不能为空");
		}
		
		String issueUuid = StrUtils.trimStr(this.issueUuid);
		if(issueUuid.length()>64) {
			ret.setFailMsg("["+"]不能超过[64]位，实际为["+issueUuid.length()+"]位");
		}
		if(StrUtils.isNull(this.issueUuid)) {
			ret.setFailMsg("["+"]不能为空");
		}
		
		// display_order is optional and is checked only when set.
		if(!StrUtils.isNull(this.displayOrder) && !StrUtils.isNum(this.displayOrder)) {
			ret.setFailMsg("[显示顺序]必须为数字，实际为["+this.displayOrder+"]");
		}
		
		// patch_memo has a length limit but no emptiness check, so it may be left unset.
		String patchMemo = StrUtils.trimStr(this.patchMemo);
		if(patchMemo.length()>32) {
			ret.setFailMsg("["+"]不能超过[32]位，实际为["+patchMemo.length()+"]位");
		}
		
		return ret;
	}
	
	
	/**
	 * Built once per instance around this object; the setters record changed columns on it.
	 * JsonIgnore and Transient keep it out of JSON and persistence.
	 */
	@JsonIgnore
	@Transient
	private Where<WtIssue> where = Where.getInstance(this);
	
	@JsonIgnore
	@Transient
	private GroupBy<WtIssue> groupby = GroupBy.getInstance(this);
	
	/**
	 * Each Field pairs a Java property name with its column, e.g. ISSUE_NAME maps issueName to
	 * issue_name.
	 */
	@Transient
	public static final Field ANSER = new Field("anser","anser");

	@Transient
	public static final Field ISSUE_NAME = new Field("issueName","issue_name");

	@Transient
	public static final Field ISSUE_UUID = new Field("issueUuid","issue_uuid");

	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo","patch_memo");

	@Transient
	public static final Field DISPLAY_ORDER  = new Field("displayOrder","display_order");


	public WtIssue setAnser(String anser) {
		this.anser = anser;
		this.where().setChangeColumn(ANSER);
		return this;
	}
	public Integer getDisplayOrder() {
		return displayOrder;
	}
	/**
	 * Takes a primitive int, so this setter cannot put display_order back to null.
	 */
	public WtIssue setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
		this.where().setChangeColumn(ComponentAttribute.DISPLAY_ORDER);
		return this;
	}
	public String getAnser() {
		return anser;
	}
	public WtIssue setIssueName(String issueName) {
		this.issueName = issueName;
		this.where().setChangeColumn(ISSUE_NAME);
		return this;
	}
	public String getIssueName() {
		return issueName;
	}
	public WtIssue setIssueUuid(String issueUuid) {
		this.issueUuid = issueUuid;
		this.where().setChangeColumn(ISSUE_UUID);
		return this;
	}
	public String getIssueUuid() {
		return issueUuid;
	}

	public WtIssue setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	public String getPatchMemo() {
		return patchMemo;
	}
	
	/**
	 * Overrides only to return WtIssue, so select can be chained with the setters.
	 */
	@Override
	@JsonIgnore
	public WtIssue select(Field... fields) {
		super.select(fields);
		return this;
	} 
	
	@Override
	@JsonIgnore
	public Where<WtIssue> where(){
		return where;
	}
	
	@JsonIgnore
	public GroupBy<WtIssue> groupBy() {
		return groupby;
	}


	@Override
	@JsonIgnore
	public WtIssue setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}

	/**
	 * Shorthand for the no-argument constructor.
	 */
	@JsonIgnore
	public static WtIssue n() {
		return new WtIssue();
	}
	
	@JsonIgnore
	public static WtIssue n(boolean appendWhere) {
		return new WtIssue(appendWhere);
	}
	public List<QueryTagsRelationReturn> getTags() {
		return tags;
	}

	public void setTags(List<QueryTagsRelationReturn> tags) {
		this.tags = tags;
	}
}
