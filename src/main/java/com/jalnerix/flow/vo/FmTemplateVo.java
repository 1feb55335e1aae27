/*
 * Assembles one template for a flow. load fetches the template, then attaches its attribute list,
 * its rules and its material-tag relations, each looked up by the template id, and caches the
 * result in fmTemplate.
 */
package com.jalnerix.flow.vo;

import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.flow.util.FlowQueryUtil;
import com.evvivex.repository.core.utils.SpringContext;

import java.util.List;

public class FmTemplateVo {
    /**
     * Resolved from the Spring context when the object is constructed, so an instance can only be
     * created once that context is available.
     */
    private DynamicFormService dynamicFormService = SpringContext.getBean(DynamicFormService.class);
    private FmTemplate fmTemplate;

    public FmTemplate load(String templateId) {
        FlowQueryUtil utils = SpringContext.getBean(FlowQueryUtil.class);
        // The result is used immediately, so load expects a template to exist for the given id.
        fmTemplate = utils.queryTemplate(templateId);
        FmJsonReqParam reqVo = new FmJsonReqParam();
        reqVo.setTemplateId(templateId);
        List<FmTemplateAttributes> attr = dynamicFormService.getAttrListJson(reqVo);
        fmTemplate.setAttrList(attr);
        RulesVo rulesVo = new RulesVo();
        fmTemplate.setRules(rulesVo.load("template_id","fm_template",fmTemplate.getTemplateId()));

        ScpzMaterialTagsRelationVo scpzMaterialTagsRelationVo = new ScpzMaterialTagsRelationVo();
        // The argument order here is key, column, table, unlike RulesVo.load, which takes column,
        // table, key.
        fmTemplate.setScpzMaterialTagsRelationList(scpzMaterialTagsRelationVo.load(fmTemplate.getTemplateId(),"template_id","fm_template"));

        return fmTemplate;
    }

    public FmTemplate getFmTemplate() {
        return fmTemplate;
    }

    public void setFmTemplate(FmTemplate fmTemplate) {
        this.fmTemplate = fmTemplate;
    }
}
