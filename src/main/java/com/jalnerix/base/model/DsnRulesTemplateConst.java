/*
 * Maps one row of the dsn_rules_template_const table, holding constId, constMapping, patchMemo and
 * ruleId, to a Java object that is also read and written as JSON under snake_case keys. Each
 * setter stores its value and records the matching Field constant on this object's Where builder.
 * checkValue applies length limits to all four fields and requires constId and ruleId. select,
 * setOrderBy, where and groupBy return this object or builders bound to it for chained query
 * building.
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
 * [边界对象 DsnRulesTemplateConst]<br/>
 * <br/>
 */
@Table(name = "dsn_rules_template_const")
public class DsnRulesTemplateConst extends AbsModel {
	
	/**
	 * The boolean form hands appendWhere to AbsModel; both forms create the where and groupby
	 * builders for the new instance.
	 */
	public DsnRulesTemplateConst() {};
	public DsnRulesTemplateConst(boolean appendWhere) { super(appendWhere); };
	

    /**
	 * 常量编码
	 */
	@Column(name = "const_id")
	@JsonProperty("const_id")
	private String constId;

	/**
	 * 常量映射
	 */
	@Column(name = "const_mapping")
	@JsonProperty("const_mapping")
	private String constMapping;

	/**
	 * 数补备注
	 */
	@Column(name = "patch_memo")
	@JsonProperty("patch_memo")
	private String patchMemo;

	/**
	 * 规则编码
	 */
	@Column(name = "rule_id")
	@JsonProperty("rule_id")
	private String ruleId;

	/**
	 * 校验数据
	 */
	public Return checkValue() {
		// Every check runs in turn with no early return, so several failures can be reported on
		// one Return.
		Return ret = new Return();
		
		// [常量编码]
		String constIdV = StrUtils.trimStr(this.constId);
		if (constIdV.length() > 32) {
			ret.setFailMsg("[常量编码]不能超过[32]位，实际为["+constIdV.length()+"]位");
		}
		// Tested on the raw field after the length test, so an over-long constId gets only the
		// length message.
		if (StrUtils.isNull(this.constId)) { 
			ret.setFailMsg("[常量编码]不能为空");
		}
		// [常量映射]
		String constMappingV = StrUtils.trimStr(this.constMapping);
		if (constMappingV.length() > 1024) {
			ret.setFailMsg("[常量映射]不能超过[1024]位，实际为["+constMappingV.length()+"]位");
		}	
		// [数补备注]
		String patchMemoV = StrUtils.trimStr(this.patchMemo);
		if (patchMemoV.length() > 1024) {
			ret.setFailMsg("[数补备注]不能超过[1024]位，实际为["+patchMemoV.length()+"]位");
		}	
		// [规则编码]
		String ruleIdV = StrUtils.trimStr(this.ruleId);
		if (ruleIdV.length() > 32) {
			ret.setFailMsg("[规则编码]不能超过[32]位，实际为["+ruleIdV.length()+"]位");
		}
		if (StrUtils.isNull(this.ruleId)) { 
			ret.setFailMsg("[规则编码]不能为空");
		}
		
		return ret;	
	}

	
	
	/**
	 * [常量编码]设值 
	 */
	public DsnRulesTemplateConst setConstId(String constId) {
		// Only these setters call setChangeColumn, so a field assigned any other way is not
		// recorded as changed.
		this.constId = constId;
		// 设置需要更新的列
		this.where().setChangeColumn(CONST_ID);
		return this;
	}
	
	/**
	 * [常量编码]取值
	 */
	public String getConstId() {
		return constId;
	}
	
	/**
	 * [常量映射]设值 
	 */
	public DsnRulesTemplateConst setConstMapping(String constMapping) {
		this.constMapping = constMapping;
		// 设置需要更新的列
		this.where().setChangeColumn(CONST_MAPPING);
		return this;
	}
	
	/**
	 * [常量映射]取值
	 */
	public String getConstMapping() {
		return constMapping;
	}
	
	/**
	 * [数补备注]设值 
	 */
	public DsnRulesTemplateConst setPatchMemo(String patchMemo) {
		this.patchMemo = patchMemo;
		// 设置需要更新的列
		this.where().setChangeColumn(PATCH_MEMO);
		return this;
	}
	
	/**
	 * [数补备注]取值
	 */
	public String getPatchMemo() {
		return patchMemo;
	}
	
	/**
	 * [规则编码]设值 
	 */
	public DsnRulesTemplateConst setRuleId(String ruleId) {
		this.ruleId = ruleId;
		// 设置需要更新的列
		this.where().setChangeColumn(RULE_ID);
		return this;
	}
	
	/**
	 * [规则编码]取值
	 */
	public String getRuleId() {
		return ruleId;
	}
	
	@Override
	@JsonIgnore
	public DsnRulesTemplateConst select(Field... fields) {
		super.select(fields);
		return this;
	}
	
	@Transient
	@JsonIgnore
	private Where<DsnRulesTemplateConst> where = Where.getInstance(this);;
	
	@JsonIgnore
	public Where<DsnRulesTemplateConst> where() {
		return where;
	}
	
	@Transient
	@JsonIgnore
	private GroupBy<DsnRulesTemplateConst> groupby = GroupBy.getInstance(this);;
	
	@JsonIgnore
	public GroupBy<DsnRulesTemplateConst> groupBy() {
		return groupby;
	}
	
	@Override
	@JsonIgnore
	public DsnRulesTemplateConst setOrderBy(Sort.Order... order) {
		super.setOrderBy(order);
		return this;
	}
	
	/**
	 * Shorthand factory for chaining, such as n().setRuleId(value).setConstId(value).
	 */
	@JsonIgnore
	public static DsnRulesTemplateConst n() {
		return new DsnRulesTemplateConst();
	}
	
	@Transient
	public static final Field CONST_ID = new Field("constId", "const_id");
	@Transient
	public static final Field CONST_MAPPING = new Field("constMapping", "const_mapping");
	@Transient
	public static final Field PATCH_MEMO = new Field("patchMemo", "patch_memo");
	@Transient
	public static final Field RULE_ID = new Field("ruleId", "rule_id");
	
	
	
}
