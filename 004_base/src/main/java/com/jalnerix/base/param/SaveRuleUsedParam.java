/*
 * Bundles a rule record with its parameter and constant lists.
 */
package com.jalnerix.base.param;

import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * With callSuper=false, equals and hashCode compare only params and consts, ignoring inherited
 * rule fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SaveRuleUsedParam extends DsnRules {
    /**
     * 参数列表
     */
    private List<DsnRulesParam> params;

    /**
     * 常量列表
     */
    private List<DsnRulesConst> consts;
}
