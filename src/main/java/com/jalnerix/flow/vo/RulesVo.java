/*
 * Fetches the rule parameters linked to a record through FlowQueryUtil and caches them in
 * saveRuleUsedParams. The record is identified by column name, table name and key value.
 * FmTemplateVo calls this with template_id and fm_template, and RouterVo with router_uuid and
 * fm_router.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.base.param.SaveRuleUsedParam;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.List;

public class RulesVo {
    private List<SaveRuleUsedParam> saveRuleUsedParams;

    public List<SaveRuleUsedParam> load(String relateField, String relateTab,String relateFk) {
        FlowQueryUtil utils = SpringContext.getBean(FlowQueryUtil.class);
        saveRuleUsedParams = utils.queryRules(relateField,relateTab,relateFk);
        return saveRuleUsedParams;
    }

    public List<SaveRuleUsedParam> getSaveRuleUsedParams() {
        return saveRuleUsedParams;
    }

    public void setSaveRuleUsedParams(List<SaveRuleUsedParam> saveRuleUsedParams) {
        this.saveRuleUsedParams = saveRuleUsedParams;
    }
}
