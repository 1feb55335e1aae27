package com.jalnerix.base.utils.export;

import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.DsnRulesTemplateConst;
import com.jalnerix.base.model.DsnRulesTemplateParam;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据模型对象的update_flag标识，对数据进行插入、更新、删除操作
 */
@Component
public class UpdateUtil {
	/**
	 * Injected by Spring and used by every method, so an instance built with new would have no
	 * repository to call.
	 */
	@Autowired
	AbsModelRepository dao;

	public enum UpdateFlag {
		/**
		 * 该枚举对象用于更新数据库数据标识
		 *  含义：	I：表示模型对象需要插入该数据
		 *  	U：表示模型对象需要更新该数据
		 *  	D：表示模型对象需要删除该数据
		 * 标识保存在Bean的getOtherProperty属性update_flag中
		 */
		I,U,D
	}
	
	/**
	 * 用于更新数据
	 * @param t：需要更新的模型对象，其实例中应该存在属性update_flag
	 *           其值为
	 *                   I：代表插入该数据
	 *                   D：代表删除该数据
	 *                   U：代表更新该数据
	 *           程序将根据不同的标识执行不同的操作
	 */
	public void update(AbsModel t){
		if (t == null){
			return;
		}
		String className = t.getClass().getName();;
		UpdateFlag flag = t.getOtherProperty("update_flag",UpdateFlag.class);
		// A model without update_flag is left untouched here, unlike save, which still writes it.
		if (flag == null){
			return;
		}
		switch (flag){
			case I:{
				int num = 0;
				// For ordinary models the row with the same serno is removed first, so the
				// following save acts as insert-or-replace.
				if (!(t instanceof DsnRulesTemplate) && !(t instanceof DsnRulesTemplateParam) && !(t instanceof DsnRulesTemplateConst)){
					num = dao.delete(t.getSerno(), t.getClass());
				}
				// A rule template is deleted by a rule id condition instead, and its params and
				// consts by serno, before this one is saved.
				if (t instanceof DsnRulesTemplate){
					DsnRulesTemplate tmp = (DsnRulesTemplate) t;
					// The condition is added to this same object's where clause, so the delete
					// removes every template row sharing its rule id, not only this one.
					tmp.where().addEq(DsnRulesTemplate.RULE_ID,tmp.getRuleId());
					dao.delete(tmp);
				}
				if (t instanceof DsnRulesTemplateParam){
					DsnRulesTemplateParam tmp = (DsnRulesTemplateParam) t;
					dao.delete(tmp.getSerno(), tmp.getClass());
				}
				if (t instanceof DsnRulesTemplateConst){
					DsnRulesTemplateConst tmp = (DsnRulesTemplateConst) t;
					dao.delete(tmp.getSerno(), tmp.getClass());
				}
				dao.save(t);
				break;
			}
			case U:{
				// U changes the row keyed by serno in place; nothing is deleted or reinserted.
				dao.update(t.getSerno(),t);
				break;
			}
			case D:{
				if (!(t instanceof DsnRulesTemplate) && !(t instanceof DsnRulesTemplateParam) && !(t instanceof DsnRulesTemplateConst)){
					dao.delete(t.getSerno(),t.getClass());
				}
				if (t instanceof DsnRulesTemplate){
					DsnRulesTemplate tmp = (DsnRulesTemplate) t;
					tmp.where().addEq(DsnRulesTemplate.RULE_ID,tmp.getRuleId());
					dao.delete(tmp);
				}
				if (t instanceof DsnRulesTemplateParam){
					DsnRulesTemplateParam tmp = (DsnRulesTemplateParam) t;
					dao.delete(tmp.getSerno(), tmp.getClass());
				}
				if (t instanceof DsnRulesTemplateConst){
					DsnRulesTemplateConst tmp = (DsnRulesTemplateConst) t;
					dao.delete(tmp.getSerno(), tmp.getClass());
				}
				break;
			}
		}
	}

	/**
	 * 根据规则编号进行删除操作
	 * @param t：模型对象
	 *            对于DsnRulesTemplate、DsnRulesTemplateParam、DsnRulesTemplateConst类，
	 *            如果其中的RuleId有值，则按RuleId执行删除，否则不做操作
	 */
	public void del(AbsModel t){
		if (t == null){
			return;
		}
		if (t instanceof DsnRulesTemplate){
			DsnRulesTemplate tmp = (DsnRulesTemplate) t;
			// When the rule id is null or empty, nothing is deleted for this type.
			if (!StrUtils.isNull(tmp.getRuleId())){
				tmp.where().addEq(DsnRulesTemplate.RULE_ID,tmp.getRuleId());
				dao.delete(tmp);
			}
		}
		if (t instanceof DsnRulesTemplateParam){
			DsnRulesTemplateParam tmp = (DsnRulesTemplateParam) t;
			if (!StrUtils.isNull(tmp.getRuleId())){
				// Unlike update, params and consts are deleted here by rule id, so all of a rule's
				// params or consts go at once.
				tmp.where().addEq(DsnRulesTemplateParam.RULE_ID,tmp.getRuleId());
				dao.delete(tmp);
			}
		}
		if (t instanceof DsnRulesTemplateConst){
			DsnRulesTemplateConst tmp = (DsnRulesTemplateConst) t;
			if (!StrUtils.isNull(tmp.getRuleId())){
				tmp.where().addEq(DsnRulesTemplateConst.RULE_ID,tmp.getRuleId());
				dao.delete(tmp);
			}
		}
	}
	
	/**
	 * 用于根据update_flag字段更新数据（增量添加或增量更新）
	 * @param t：更新bean
	 */
	public void save(AbsModel t){
		// t must not be null here, unlike in update and del.
		UpdateFlag flag = t.getOtherProperty("update_flag",UpdateFlag.class);
		if (flag == null){
			dao.save(t);
			return;
		}
		switch (flag){
			case I:{
				dao.save(t);
				break;
			}
			case U:{
				dao.save(t);
				break;
			}
		}
	}

	/**
	 * 根据RuleId，删除规则模板、参数、常量
	 * @param ruleId
	 */
	public void delByRuleId(String ruleId){
		// Each delete uses a fresh object whose only condition is the rule id, so all templates,
		// params and consts of that rule are removed, in that order.
		DsnRulesTemplate tmp = new DsnRulesTemplate();
		tmp.where().addEq(DsnRulesTemplate.RULE_ID, ruleId);
		dao.delete(tmp);
		DsnRulesTemplateParam tmpParam = new DsnRulesTemplateParam();
		tmpParam.where().addEq(DsnRulesTemplateParam.RULE_ID, ruleId);
		dao.delete(tmpParam);
		DsnRulesTemplateConst tmpConst = new DsnRulesTemplateConst();
		tmpConst.where().addEq(DsnRulesTemplateConst.RULE_ID, ruleId);
		dao.delete(tmpConst);
	}
}
