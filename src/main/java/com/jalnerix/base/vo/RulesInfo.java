/*
 * Holds one rule's template rows, params and consts as a unit that can be loaded by rule id,
 * merged with another unit and written back. load fills the three lists from ExportQueryUtil.
 * merge combines each list with another instance's list through EqualsUtil. save replaces
 * everything stored under a rule id with the lists' current contents. Helper beans are fetched
 * from SpringContext because this plain data class is not injected itself.
 */
package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.DsnRulesTemplateConst;
import com.jalnerix.base.model.DsnRulesTemplateParam;
import com.jalnerix.base.utils.export.EqualsUtil;
import com.jalnerix.base.utils.export.ExportQueryUtil;
import com.jalnerix.base.utils.export.UpdateUtil;
import com.evvivex.repository.core.utils.SpringContext;
import com.evvivex.utils.StrUtils;

import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

@Data
public class RulesInfo extends DsnRulesTemplate{
	/**
	 * 该类用来保存规则及其依赖的参数和常量
	 * rule：规则定义
	 * params：规则参数
	 * consts：规则中的常量
	 */
	private String rule_id;
	/**
	 * These lists stay null until load or a setter fills them; save skips any list that is null.
	 */
	private List<DsnRulesTemplate> rule;
	private List<DsnRulesTemplateParam> params;
	private List<DsnRulesTemplateConst> consts;

	@JsonProperty("step")
	private String step;
	public RulesInfo load(String rule_id,String flag){
		ExportQueryUtil query = SpringContext.getBean(ExportQueryUtil.class);
		this.rule_id = rule_id;
		this.rule = query.queryRulesTemplate(rule_id);
		// When no template rows exist, params and consts are not queried and keep their previous
		// values, which are null on a fresh object.
		if (CollectionUtils.isEmpty(this.rule)){
			return this;
		}
		DsnRulesTemplateParam param = new DsnRulesTemplateParam();
		param.where().addEq(DsnRulesTemplate.RULE_ID,rule_id);
		this.params = query.queryRulesTemplateParams(rule_id);
		this.consts = query.queryRulesTemplateConst(rule_id);

		return this;
	}

	//合并另一RulesInfo中的规则、参数和常量
	public void merge(RulesInfo ginfo){
		// Each of the three lists is merged on its own, so the template rows, params and consts of
		// the two units are never mixed.
		this.rule = EqualsUtil.merge(this.rule,ginfo.getRule());
		this.params = EqualsUtil.merge(this.params,ginfo.getParams());
		this.consts = EqualsUtil.merge(this.consts,ginfo.getConsts());
	}

	/**
	 * 根据每一条记录的update_flag进行更新数据操作
	 * @param rule_id：更新的规则编号
	 */
	public void save(String rule_id){
		// The rule id deleted is the argument, not this.rule_id, and the saved records keep
		// whatever rule id they carry.
		UpdateUtil update = SpringContext.getBean(UpdateUtil.class);
		//首先调用Update工具，删除规则编号为rule_id的规则模板、参数、常量
		update.delByRuleId(rule_id);

		//其次根据update_flag，进行添加和更新操作
		if (this.rule != null){
			this.rule.forEach(grp -> {
				UpdateUtil.UpdateFlag eflag = grp.getOtherProperty("update_flag",UpdateUtil.UpdateFlag.class);
				if (StrUtils.isNull(eflag) || eflag == UpdateUtil.UpdateFlag.U || eflag == UpdateUtil.UpdateFlag.I){
					update.save(grp);
				}
			});
		}

		if (this.params != null){
			// Params and consts pass through the same flag filter as the templates.
			this.params.forEach(grp -> {
				UpdateUtil.UpdateFlag gflag = grp.getOtherProperty("update_flag",UpdateUtil.UpdateFlag.class);
				if (StrUtils.isNull(gflag) || gflag == UpdateUtil.UpdateFlag.U || gflag == UpdateUtil.UpdateFlag.I){
					update.save(grp);
				}
			});
		}

		if (this.consts != null){
			this.consts.forEach(grp -> {
				UpdateUtil.UpdateFlag gflag = grp.getOtherProperty("update_flag",UpdateUtil.UpdateFlag.class);
				if (StrUtils.isNull(gflag) || gflag == UpdateUtil.UpdateFlag.U || gflag == UpdateUtil.UpdateFlag.I){
					update.save(grp);
				}
			});
		}
	}
}
