/*
 * Applies imported model records to the repository according to a change flag carried on each
 * model, and deletes child rows by their parent keys. update reads the flag and then does one of
 * three things: it clears any existing copy and saves, it updates by serno, or it deletes. save
 * handles only insert and update. del ignores the flag and removes rows whose key column matches
 * the model's value. Every database call goes through the injected repository. Key-based deletes
 * work by adding equality conditions to the model's own where() clause and then passing that model
 * to dao.delete.
 */
package com.jalnerix.base.utils.export;

import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.model.FmAttributesType;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.flow.model.FmProductFlowLink;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdateUtils {

    /**
     * Repository used for every save, update and delete in this class, filled by Spring injection.
     */
    @Autowired
    AbsModelRepository dao;

    public void update(AbsModel model) {
        if (model == null) {
            return;
        }

        String className = model.getClass().getName();

        // The flag is read from the model's extra properties under the key update_flag; null means
        // the record carries no change and is left alone.
        UpdateFlag updateFlag = model.getOtherProperty("update_flag", UpdateFlag.class);
        if (updateFlag == null) {
            return;
        }

        switch (updateFlag) {
            case I:
                // isDel selects delete-by-serno for every model type except the five that are
                // deleted by business key below, so an inserted record replaces an earlier copy
                // instead of being added beside it.
                boolean isDel = false;

                if (model instanceof DsnRules) {
                }
                else if (model instanceof DsnRulesConst) {
                }
                else if (model instanceof DsnRulesParam) {
                }
                else if (model instanceof WtIssue) {
                }
                else if (model instanceof ScpzTags) {
                }
                else {
                    isDel = true;
                }

                if (isDel) {
                    dao.delete(model.getSerno(), model.getClass());
                }

                // Rule rows are removed by RULE_ID rather than serno, so a re-imported rule
                // replaces the stored one even when its serno differs.
                if (model instanceof DsnRules) {
                    DsnRules rules = (DsnRules) model;
                    rules.where().addEq(DsnRules.RULE_ID, rules.getRuleId());
                    dao.delete(rules);
                }

                // Constants are matched on the pair CONST_MAPPING and RULE_ID; both conditions go
                // into the same where clause before the delete.
                if (model instanceof DsnRulesConst) {
                    DsnRulesConst rules = (DsnRulesConst) model;
                    rules.where().addEq(DsnRulesConst.CONST_MAPPING, rules.getConstMapping());
                    rules.where().addEq(DsnRulesConst.RULE_ID, rules.getRuleId());
                    dao.delete(rules);
                }

                // Parameters are matched on PARAM_ID together with the rule id.
                if (model instanceof DsnRulesParam) {
                    DsnRulesParam rules = (DsnRulesParam) model;
                    rules.where().addEq(DsnRulesParam.PARAM_ID, rules.getParamId());
                    rules.where().addEq(DsnRules.RULE_ID, rules.getRuleId());
                    dao.delete(rules);
                }

                // Issues are matched on ISSUE_UUID instead of serno.
                if (model instanceof WtIssue) {
                    WtIssue wtIssue = (WtIssue) model;
                    wtIssue.where().addEq(WtIssue.ISSUE_UUID, wtIssue.getIssueUuid());
                    dao.delete(wtIssue);
                }

                // Tags are matched on TAG_ID instead of serno.
                if (model instanceof ScpzTags) {
                    ScpzTags scpzTags = (ScpzTags) model;
                    scpzTags.where().addEq(ScpzTags.TAG_ID, scpzTags.getTagId());
                    dao.delete(scpzTags);
                }

                // The insert runs for every model once its prior copy has been removed by serno or
                // by business key.
                dao.save(model);

                break;

            // Updates are keyed on serno for every model type, with no business-key handling.
            case U:
                dao.update(model.getSerno(), model);
                break;

            case D:
                // isd excludes only the three rule types, so issues and tags are deleted by serno
                // here rather than by ISSUE_UUID or TAG_ID as in the insert branch.
                boolean isd = false;

                if (model instanceof DsnRules) {
                }
                else if (model instanceof DsnRulesConst) {
                }
                else if (model instanceof DsnRulesParam) {
                }
                else {
                    isd = true;
                }
                if (isd) {
                    dao.delete(model.getSerno(), model.getClass());
                }

                // The rule types use the same key conditions as in the insert branch, but nothing
                // is saved afterwards.
                if (model instanceof DsnRules) {
                    DsnRules rules = (DsnRules) model;
                    rules.where().addEq(DsnRules.RULE_ID, rules.getRuleId());
                    dao.delete(rules);
                }

                if (model instanceof DsnRulesConst) {
                    DsnRulesConst rules = (DsnRulesConst) model;
                    rules.where().addEq(DsnRulesConst.CONST_MAPPING, rules.getConstMapping());
                    rules.where().addEq(DsnRulesConst.RULE_ID, rules.getRuleId());
                    dao.delete(rules);
                }

                if (model instanceof DsnRulesParam) {
                    DsnRulesParam rules = (DsnRulesParam) model;
                    rules.where().addEq(DsnRulesParam.PARAM_ID, rules.getParamId());
                    rules.where().addEq(DsnRules.RULE_ID, rules.getRuleId());
                    dao.delete(rules);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Deletes rows that share a parent or grouping key with the given model, ignoring any update
     * flag. Each instanceof block is checked on its own. For most types the delete runs only when
     * StrUtils.isNull reports the key as present, so a model lacking that key causes no delete at
     * all.
     */
    public void del(AbsModel model) {
        if (model == null) {
            return;
        }

        // Blanks are matched on QUESTION_UUID when it is present. Otherwise the relate field,
        // table and foreign key triple is used, and this fallback deletes without checking that
        // those values are present.
        if (model instanceof QsnQuestionBlanks) {
            QsnQuestionBlanks qsnQuestionBlanks = (QsnQuestionBlanks) model;
            if (!StrUtils.isNull(qsnQuestionBlanks.getQuestionUuid())) {
                qsnQuestionBlanks.where().addEq(QsnQuestionBlanks.QUESTION_UUID, qsnQuestionBlanks.getQuestionUuid());
                dao.delete(qsnQuestionBlanks);
            }
            else {
                qsnQuestionBlanks.where().addEq(QsnQuestionOptions.RELATE_FIELD, qsnQuestionBlanks.getRelateField());
                qsnQuestionBlanks.where().addEq(QsnQuestionOptions.RELATE_TAB, qsnQuestionBlanks.getRelateTab());
                qsnQuestionBlanks.where().addEq(QsnQuestionOptions.RELATE_FK, qsnQuestionBlanks.getRelateFk());
                dao.delete(qsnQuestionBlanks);
            }
        }

        // Options are matched on the relate field, table and foreign key triple, guarded only by
        // the foreign key being present.
        if (model instanceof QsnQuestionOptions) {
            QsnQuestionOptions qsnQuestionOptions = (QsnQuestionOptions) model;
            if (!StrUtils.isNull(qsnQuestionOptions.getRelateFk())) {
                qsnQuestionOptions.where().addEq(QsnQuestionOptions.RELATE_FIELD, qsnQuestionOptions.getRelateField());
                qsnQuestionOptions.where().addEq(QsnQuestionOptions.RELATE_TAB, qsnQuestionOptions.getRelateTab());
                qsnQuestionOptions.where().addEq(QsnQuestionOptions.RELATE_FK, qsnQuestionOptions.getRelateFk());
                dao.delete(qsnQuestionOptions);
            }
        }

        // Template attributes are keyed by TEMPLATE_ID, template text by ATTR_ID, component
        // attributes by COMPONENT_ID and attribute types by COMPONENT_TYPE in the blocks that
        // follow.
        if (model instanceof FmTemplateAttributes) {
            FmTemplateAttributes fta = (FmTemplateAttributes) model;
            if (!StrUtils.isNull(fta.getTemplateId())) {
                fta.where().addEq(FmTemplateAttributes.TEMPLATE_ID, fta.getTemplateId());
                dao.delete(fta);
            }
        }

        if (model instanceof FmTemplateText) {
            FmTemplateText ftt = (FmTemplateText) model;
            if (!StrUtils.isNull(ftt.getAttrId())) {
                ftt.where().addEq(FmTemplateText.ATTR_ID, ftt.getAttrId());
                dao.delete(ftt);
            }
        }

        if (model instanceof ComponentAttribute) {
            ComponentAttribute ca = (ComponentAttribute) model;
            if (!StrUtils.isNull(ca.getComponentId())) {
                ca.where().addEq(ComponentAttribute.COMPONENT_ID, ca.getComponentId());
                dao.delete(ca);
            }
        }

        if (model instanceof FmAttributesType) {
            FmAttributesType fat = (FmAttributesType) model;
            if (!StrUtils.isNull(fat.getComponentType())) {
                fat.where().addEq(FmAttributesType.COMPONENT_TYPE, fat.getComponentType());
                dao.delete(fat);
            }
        }

        // Reference and authorization rows are both matched on MATERIAL_ID.
        if (model instanceof ScpzReference) {
            ScpzReference sr = (ScpzReference) model;
            if (!StrUtils.isNull(sr.getMaterialId())) {
                sr.where().addEq(ScpzReference.MATERIAL_ID, sr.getMaterialId());
                dao.delete(sr);
            }
        }

        if (model instanceof ScglAuthorized) {
            ScglAuthorized sa = (ScglAuthorized) model;
            if (!StrUtils.isNull(sa.getMaterialId())) {
                sa.where().addEq(ScglAuthorized.MATERIAL_ID, sa.getMaterialId());
                dao.delete(sa);
            }
        }

        // Rules use the same relate triple as options, again guarded by the foreign key alone.
        if (model instanceof DsnRules) {
            DsnRules dsnRules = (DsnRules) model;
            if (!StrUtils.isNull(dsnRules.getRelateFk())) {
                dsnRules.where().addEq(DsnRules.RELATE_FIELD, dsnRules.getRelateField());
                dsnRules.where().addEq(DsnRules.RELATE_TAB, dsnRules.getRelateTab());
                dsnRules.where().addEq(DsnRules.RELATE_FK, dsnRules.getRelateFk());
                dao.delete(dsnRules);
            }
        }

        // Params and, below, constants are matched on RULE_ID only, removing every row of that
        // rule.
        if (model instanceof DsnRulesParam) {
            DsnRulesParam dsnRulesParam = (DsnRulesParam) model;
            if (!StrUtils.isNull(dsnRulesParam.getRuleId())) {
                dsnRulesParam.where().addEq(DsnRulesParam.RULE_ID, dsnRulesParam.getRuleId());
                dao.delete(dsnRulesParam);
            }
        }

        if (model instanceof DsnRulesConst) {
            DsnRulesConst dsnRulesConst = (DsnRulesConst) model;
            if (!StrUtils.isNull(dsnRulesConst.getRuleId())) {
                dsnRulesConst.where().addEq(DsnRulesConst.RULE_ID, dsnRulesConst.getRuleId());
                dao.delete(dsnRulesConst);
            }
        }

        // Flow links are matched on PRODUCT_FLOW_UUID.
        if (model instanceof FmProductFlowLink) {
            FmProductFlowLink fmProductFlowLink = (FmProductFlowLink) model;
            if (!StrUtils.isNull(fmProductFlowLink.getProductFlowUuid())) {
                fmProductFlowLink.where().addEq(FmProductFlowLink.PRODUCT_FLOW_UUID,
                        fmProductFlowLink.getProductFlowUuid());
                dao.delete(fmProductFlowLink);
            }
        }
    }

    /**
     * Inserts or updates the model according to its flag without removing earlier copies first; a
     * D flag is ignored here. The model must not be null, because the flag is read before any
     * check.
     */
    public void save(AbsModel model) {
        UpdateFlag updateFlag = model.getOtherProperty("update_flag", UpdateFlag.class);
        if (updateFlag == null) {
            return;
        }
        switch (updateFlag) {
            case I:
                dao.save(model);
                break;
            case U:
                dao.update(model.getSerno(), model);
                break;
            default:
                break;
        }
    }

    public static enum UpdateFlag {
        I, U, D
    }
}
