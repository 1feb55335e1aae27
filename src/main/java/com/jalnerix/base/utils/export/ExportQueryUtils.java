/*
 * Runs single-table lookups for export data. Each public method builds a model instance (new, or
 * from the model's n()), fills its where clause with equality or IN conditions, attaches the
 * shared md5Callback, and passes the model to the injected AbsModelRepository through findOne or
 * findAll. Single-row lookups cast the findOne result and mostly return null when StrUtils.isNull
 * flags it. Most list lookups replace a null or empty result with a new ArrayList so callers can
 * iterate without checks. No state lives between calls except the one md5Callback instance, which
 * every query reuses.
 */
package com.jalnerix.base.utils.export;

import com.jalnerix.base.model.ComponentAttribute;
import com.jalnerix.base.model.DsnRules;
import com.jalnerix.base.model.DsnRulesConst;
import com.jalnerix.base.model.DsnRulesParam;
import com.jalnerix.base.model.FmAttributesType;
import com.jalnerix.base.model.FmCollection;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.model.FmTemplateText;
import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.model.QsnPaperTemplate;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.RuleUsedService;
import com.jalnerix.flow.model.FmEmbedded;
import com.jalnerix.flow.model.FmFlow;
import com.jalnerix.flow.model.FmNode;
import com.jalnerix.flow.model.FmNodeTemplate;
import com.jalnerix.flow.model.FmProductFlow;
import com.jalnerix.flow.model.FmRouter;
import com.jalnerix.inform.model.QsnCoreQuestions;
import com.jalnerix.inform.model.QsnQuestionBlanks;
import com.jalnerix.inform.model.QsnQuestionOptions;
import com.jalnerix.inform.model.QsnQuestions;
import com.jalnerix.inform.model.QsnTitleRelation;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.material.model.ScglAuthorized;
import com.jalnerix.material.model.ScglMaterial;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;
import com.jalnerix.material.model.ScpzReference;
import com.jalnerix.material.model.ScpzTags;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.stereotype.Component;

/**
 * As a Spring bean, the class gets its repository and services field-injected; the class-level
 * CacheConfig only sets the default cache name for cache annotations declared in this class.
 */
@Component
@CacheConfig(cacheNames = "exportQueryUtils")
public class ExportQueryUtils {
    /**
     * Every query below runs through this repository, either via findOne with a cast to the
     * expected model type or via findAll.
     */
    @Autowired AbsModelRepository dao;
    @Autowired FormTemplateService formTemplateService;
    @Autowired RuleUsedService ruleUsedService;
    /**
     * A single callback instance is attached to the where clause of every query here, and the bean
     * is a singleton by default, so whatever state the callback holds is shared by all calls and
     * threads.
     */
    private final Md5Callback<AbsModel> md5Callback = new Md5Callback<AbsModel>();


    /**
     * Looks up one paper by its uuid; the result is null when StrUtils.isNull reports that nothing
     * was found.
     */
    public QsnPaper queryPaper(String paperUuid) {
        QsnPaper qsnPaper = new QsnPaper();
        qsnPaper.where().addEq(QsnPaper.PAPER_UUID, paperUuid);
        qsnPaper.where().addCallback(md5Callback);
        // The query model variable is overwritten with the result, so after this line it no longer
        // holds the conditions.
        qsnPaper = (QsnPaper) dao.findOne(qsnPaper);

        if (StrUtils.isNull(qsnPaper)) {
            return null;
        } else {
            return qsnPaper;
        }
    }

    /**
     * Same single-row pattern as queryPaper, keyed on TEMPLATE_ID, but the query model and the
     * found row are kept in separate variables.
     */
    public FmTemplate queryFmTemplate(String templateId) {
        FmTemplate fmTemplate = new FmTemplate();
        fmTemplate.where().addEq(FmTemplate.TEMPLATE_ID, templateId);
        fmTemplate.where().addCallback(md5Callback);
        FmTemplate fmTemplateDb = (FmTemplate) dao.findOne(fmTemplate);
        if (StrUtils.isNull(fmTemplateDb)) {
            return null;
        } else {
            return fmTemplateDb;
        }
    }

    /**
     * Returns every title relation of the paper with no ordering; an empty or null repository
     * result becomes a new ArrayList rather than null.
     */
    public List<QsnTitleRelation> queryQsnTitleRelationList(String paperUuid) {
        QsnTitleRelation qsnTitleRelation = new QsnTitleRelation();
        qsnTitleRelation.where().addEq(QsnTitleRelation.PAPER_UUID, paperUuid);
        qsnTitleRelation.where().addCallback(md5Callback);
        List<QsnTitleRelation> qsnTitleRelationList = dao.findAll(qsnTitleRelation);

        if (CollectionUtils.isEmpty(qsnTitleRelationList)) {
            return new ArrayList<>();
        } else {
            return qsnTitleRelationList;
        }
    }

    /**
     * <h3>查询问卷题目</h3>
     */
    public QsnQuestions queryQsnQuestions(String qsnUuid) {
        // Keyed on QSN_UUID alone; null is returned instead of an empty model when no row matches.
        QsnQuestions qsnQuestions = new QsnQuestions();
        qsnQuestions.where().addEq(QsnQuestions.QSN_UUID, qsnUuid);
        qsnQuestions.where().addCallback(md5Callback);
        qsnQuestions = (QsnQuestions) dao.findOne(qsnQuestions);

        if (StrUtils.isNull(qsnQuestions)) {
            return null;
        } else {
            return qsnQuestions;
        }
    }

    /**
     * <h3>查询子题</h3>
     */
    public List<QsnQuestions> queryChildQsnQuestions(String qsnUuid, String childUuid) {
        // A row is returned only if both conditions hold: its UP_QUESTION_ID equals qsnUuid and
        // its QSN_UUID is one of the child ids.
        QsnQuestions qsnQuestions = new QsnQuestions();
        qsnQuestions.where().addEq(QsnQuestions.UP_QUESTION_ID, qsnUuid);
        // childUuid is comma-separated: "a,b," splits into ["a","b"] because String.split drops
        // trailing empty strings, and a null childUuid throws NullPointerException before any
        // query runs.
        qsnQuestions.where().addIn(QsnQuestions.QSN_UUID, Arrays.asList(childUuid.split(",")));
        qsnQuestions.where().addCallback(md5Callback);

        // Unlike most list lookups here, the findAll result is returned as is, with no empty-list
        // substitution.
        return dao.findAll(qsnQuestions);
    }

    /**
     * <h3>查询核心问题</h3>
     */
    public QsnCoreQuestions queryQsnCoreQuestions(String coreQuestionUuid) {
        // Single core question by CORE_QUESTION_UUID, or null when absent.
        QsnCoreQuestions qsnCoreQuestions = new QsnCoreQuestions();
        qsnCoreQuestions.where().addEq(QsnCoreQuestions.CORE_QUESTION_UUID, coreQuestionUuid);
        qsnCoreQuestions.where().addCallback(md5Callback);
        qsnCoreQuestions = (QsnCoreQuestions) dao.findOne(qsnCoreQuestions);

        if (StrUtils.isNull(qsnCoreQuestions)) {
            return null;
        } else {
            return qsnCoreQuestions;
        }
    }

    /**
     * Blanks of one question, sorted ascending by DISPLAY_ORDER so callers receive them in display
     * sequence; an empty result becomes a new ArrayList.
     */
    public List<QsnQuestionBlanks> queryQsnQuestionBlanks(String qsnUuid) {

        QsnQuestionBlanks qsnQuestionBlanks = new QsnQuestionBlanks();
        qsnQuestionBlanks.where().addEq(QsnQuestionBlanks.QUESTION_UUID, qsnUuid);
        qsnQuestionBlanks.where().addCallback(md5Callback);
        qsnQuestionBlanks.setOrderBy(QsnQuestionBlanks.DISPLAY_ORDER.asc());

        List<QsnQuestionBlanks> qsnQuestionBlanksList = dao.findAll(qsnQuestionBlanks);
        if (CollectionUtils.isEmpty(qsnQuestionBlanksList)) {
            return new ArrayList<>();
        } else {
            return qsnQuestionBlanksList;
        }
    }

    /**
     * Overload that reaches blanks through the relate key, field and table instead of a question
     * uuid. Its argument order is relateField, relateTab, relateFk, which differs from
     * queryDsnRulesList.
     */
    public List<QsnQuestionBlanks> queryQsnQuestionBlanks(String relateField, String relateTab, String relateFk) {

        QsnQuestionBlanks qsnQuestionBlanks = new QsnQuestionBlanks();
        // The three equality conditions are all combined, so a row must match key, field and table
        // together.
        qsnQuestionBlanks.where().addEq(QsnQuestionBlanks.RELATE_FK, relateFk);
        qsnQuestionBlanks.where().addEq(QsnQuestionBlanks.RELATE_FIELD, relateField);
        qsnQuestionBlanks.where().addEq(QsnQuestionBlanks.RELATE_TAB, relateTab);
        qsnQuestionBlanks.where().addCallback(md5Callback);
        qsnQuestionBlanks.setOrderBy(QsnQuestionBlanks.DISPLAY_ORDER.asc());

        List<QsnQuestionBlanks> qsnQuestionBlanksList = dao.findAll(qsnQuestionBlanks);
        if (CollectionUtils.isEmpty(qsnQuestionBlanksList)) {
            return new ArrayList<>();
        } else {
            return qsnQuestionBlanksList;
        }
    }

    /**
     * Options take the same argument order and the same ascending DISPLAY_ORDER sort as the relate
     * overload of queryQsnQuestionBlanks.
     */
    public List<QsnQuestionOptions> queryQsnQuestionOptions(String relateField, String relateTab, String relateFk) {
        QsnQuestionOptions qsnQuestionOptions = new QsnQuestionOptions();
        qsnQuestionOptions.where().addEq(QsnQuestionOptions.RELATE_FK, relateFk);
        qsnQuestionOptions.where().addEq(QsnQuestionOptions.RELATE_FIELD, relateField);
        qsnQuestionOptions.where().addEq(QsnQuestionOptions.RELATE_TAB, relateTab);
        qsnQuestionOptions.where().addCallback(md5Callback);
        qsnQuestionOptions.setOrderBy(QsnQuestionOptions.DISPLAY_ORDER.asc());
        List<QsnQuestionOptions> qsnQuestionOptionsList = dao.findAll(qsnQuestionOptions);
        if (CollectionUtils.isEmpty(qsnQuestionOptionsList)) {
            return new ArrayList<>();
        } else {
            return qsnQuestionOptionsList;
        }
    }


    /**
     * Here the key comes first: (relateFk, relateField, relateTab). Passing values in the blanks'
     * order would compare each one against the wrong column.
     */
    public List<DsnRules> queryDsnRulesList(String relateFk, String relateField, String relateTab) {
        DsnRules dsnRules = new DsnRules();
        dsnRules.where().addEq(DsnRules.RELATE_TAB, relateTab);
        dsnRules.where().addEq(DsnRules.RELATE_FIELD, relateField);
        dsnRules.where().addEq(DsnRules.RELATE_FK, relateFk);
        dsnRules.where().addCallback(md5Callback);

        List<DsnRules> dsnRulesList = dao.findAll(dsnRules);
        if (CollectionUtils.isEmpty(dsnRulesList)) {
            return new ArrayList<>();
        } else {
            return dsnRulesList;
        }
    }

    /**
     * Templates linked to a paper, unsorted; empty or null becomes a new ArrayList.
     */
    public List<QsnPaperTemplate> queryQsnPaperTemplateList(String paperUuid) {
        QsnPaperTemplate qsnPaperTemplateSelect = new QsnPaperTemplate();
        qsnPaperTemplateSelect.where().addEq(QsnPaperTemplate.PAPER_UUID, paperUuid);
        qsnPaperTemplateSelect.where().addCallback(md5Callback);
        List<QsnPaperTemplate> qsnPaperTemplateList = dao.findAll(qsnPaperTemplateSelect);

        if (CollectionUtils.isEmpty(qsnPaperTemplateList)) {
            return new ArrayList<>();
        } else {
            return qsnPaperTemplateList;
        }
    }

    /**
     * <h3>查询材料标签关联</h3>
     */
    public List<ScpzMaterialTagsRelation> querySmtr(String relationFk, String relationField, String relationTab) {

        // Finds tag relations by relation key, field and table; an empty result becomes a new
        // ArrayList.
        ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FK, relationFk);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relationField);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relationTab);
        scpzMaterialTagsRelation.where().addCallback(md5Callback);
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation);
        if (CollectionUtils.isEmpty(scpzMaterialTagsRelationList)) {
            return new ArrayList<>();
        } else {
            return scpzMaterialTagsRelationList;
        }
    }

    /**
     * Overload that replaces the single relation key with an IN over tag ids, so it returns
     * relations of any listed tag within the given field and table.
     */
    public List<ScpzMaterialTagsRelation> querySmtr(List<String> tagIdList, String relationField, String relationTab) {
        ScpzMaterialTagsRelation scpzMaterialTagsRelation = new ScpzMaterialTagsRelation();
        scpzMaterialTagsRelation.where().addIn(ScpzMaterialTagsRelation.TAG_ID, tagIdList);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_FIELD, relationField);
        scpzMaterialTagsRelation.where().addEq(ScpzMaterialTagsRelation.RELATION_TAB, relationTab);
        scpzMaterialTagsRelation.where().addCallback(md5Callback);
        List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList = dao.findAll(scpzMaterialTagsRelation);
        if (CollectionUtils.isEmpty(scpzMaterialTagsRelationList)) {
            return new ArrayList<>();
        } else {
            return scpzMaterialTagsRelationList;
        }
    }

    /**
     * <h3>查询标签</h3>
     */
    public ScpzTags queryScpzTags(String tagId) {
        // Single tag by TAG_ID; the found row goes into its own variable, and null is returned
        // when it is absent.
        ScpzTags scpzTags = new ScpzTags();
        scpzTags.where().addEq(ScpzTags.TAG_ID, tagId);
        scpzTags.where().addCallback(md5Callback);
        ScpzTags st = (ScpzTags) dao.findOne(scpzTags);
        if (StrUtils.isNull(st)) {
            return null;
        } else {
            return st;
        }
    }

    /**
     * <h3>查询模板属性列表</h3>
     */
    public List<FmTemplateAttributes> queryAttrList(String templateId) {
        // All attributes of one template. No ordering is set, so their sequence is whatever
        // findAll yields.
        FmTemplateAttributes fmTemplateAttributes = new FmTemplateAttributes();
        fmTemplateAttributes.where().addEq(FmTemplateAttributes.TEMPLATE_ID, templateId);
        fmTemplateAttributes.where().addCallback(md5Callback);
        List<FmTemplateAttributes> fmTemplateAttrAll = dao.findAll(fmTemplateAttributes);
        if (CollectionUtils.isEmpty(fmTemplateAttrAll)) {
            return new ArrayList<>();
        } else {
            return fmTemplateAttrAll;
        }
    }

    /**
     * <h3>查询模板文本</h3>
     */
    public FmTemplateText queryFmTemplateText(String attrId) {
        // Text row for one attribute id, or null when none exists.
        FmTemplateText fmTemplateText = new FmTemplateText();
        fmTemplateText.where().addEq(FmTemplateText.ATTR_ID, attrId);
        fmTemplateText.where().addCallback(md5Callback);
        FmTemplateText fmTemplateTexDb = (FmTemplateText) dao.findOne(fmTemplateText);
        if (StrUtils.isNull(fmTemplateTexDb)) {
            return null;
        } else {
            return fmTemplateTexDb;
        }
    }


    /**
     * Constants of a rule, returned straight from findAll without empty-list substitution, unlike
     * most list lookups here.
     */
    public List<DsnRulesConst> queryRuleConst(String ruleId) {
        DsnRulesConst danRulesConst = new DsnRulesConst();
        danRulesConst.where().addEq(DsnRulesConst.RULE_ID, ruleId);
        danRulesConst.where().addCallback(md5Callback);
        return dao.findAll(danRulesConst);
    }

    /**
     * <h3>查询参数表</h3>
     */
    public List<DsnRulesParam> queryRuleParam(String ruleId) {
        // Parameters of a rule; as in queryRuleConst, the raw findAll result is returned.
        DsnRulesParam dsnRulesParam = new DsnRulesParam();
        dsnRulesParam.where().addEq(DsnRulesParam.RULE_ID, ruleId);
        dsnRulesParam.where().addCallback(md5Callback);
        return dao.findAll(dsnRulesParam);
    }


    /**
     * Returns the cast findOne result directly, with no StrUtils.isNull check.
     */
    public FmCollection queryFmCollection(String collId) {
        FmCollection fmCollection = new FmCollection();
        fmCollection.where().addEq(FmCollection.COLL_ID, collId);
        fmCollection.where().addCallback(md5Callback);
        return (FmCollection) dao.findOne(fmCollection);
    }

    /**
     * Like queryFmCollection, this returns whatever findOne yields, cast to FmFlow.
     */
    public FmFlow queryFmFlow(String flowUuid) {
        FmFlow fmFlow = new FmFlow();
        fmFlow.where().addEq(FmFlow.FLOW_UUID, flowUuid);
        fmFlow.where().addCallback(md5Callback);
        return (FmFlow) dao.findOne(fmFlow);
    }

    /**
     * Nodes of a flow, unsorted, with an empty result replaced by a new ArrayList.
     */
    public List<FmNode> queryFmNodeList(String flowUuid) {
        FmNode fmNode = new FmNode();
        fmNode.where().addEq(FmNode.FLOW_UUID, flowUuid);
        fmNode.where().addCallback(md5Callback);
        List<FmNode> fmNodeList = dao.findAll(fmNode);
        if (CollectionUtils.isEmpty(fmNodeList)) {
            return new ArrayList<>();
        } else {
            return fmNodeList;
        }
    }

    /**
     * Routers of the same flow key as queryFmNodeList, under the same empty-list rule.
     */
    public List<FmRouter> queryFmRouterList(String flowUuid) {
        FmRouter fmRouter = new FmRouter();
        fmRouter.where().addEq(FmRouter.FLOW_UUID, flowUuid);
        fmRouter.where().addCallback(md5Callback);
        List<FmRouter> fmRouterList = dao.findAll(fmRouter);
        if (CollectionUtils.isEmpty(fmRouterList)) {
            return new ArrayList<>();
        } else {
            return fmRouterList;
        }
    }

    /**
     * Treats the argument as a filter. Its EMBEDDED_ELEMENT_CN and EMBEDDED_ELEMENT_EN values must
     * match exactly, and DELIVERY_PLATFORM must be one of its comma-separated platforms.
     */
    public List<FmEmbedded> queryFmEmbeddedList(FmEmbedded fmEmbedded) {

        FmEmbedded fmEmbeddedSelect = new FmEmbedded();
        fmEmbeddedSelect.where().addEq(FmEmbedded.EMBEDDED_ELEMENT_CN, fmEmbedded.getEmbeddedElementCn());
        fmEmbeddedSelect.where().addEq(FmEmbedded.EMBEDDED_ELEMENT_EN, fmEmbedded.getEmbeddedElementEn());
        // A delivery platform of "x,y" gives the IN list ["x","y"]; a null platform throws
        // NullPointerException, so callers must set it.
        fmEmbeddedSelect.where().addIn(FmEmbedded.DELIVERY_PLATFORM, Arrays.asList(fmEmbedded.getDeliveryPlatform().split(",")));
        fmEmbeddedSelect.where().addCallback(md5Callback);
        List<FmEmbedded> embeddeds = dao.findAll(fmEmbeddedSelect);

        if (CollectionUtils.isEmpty(embeddeds)) {
            return new ArrayList<>();
        } else {
            return embeddeds;
        }

    }

    /**
     * The templateType argument is compared against the COMPONENT_CLASS column. The fully
     * qualified model name avoids a clash with the imported Spring Component annotation.
     */
    public com.jalnerix.base.model.Component queryComponent(String componentType, String templateType) {
        com.jalnerix.base.model.Component c = new com.jalnerix.base.model.Component();
        c.where().addEq(com.jalnerix.base.model.Component.COMPONENT_TYPE, componentType);
        c.where().addEq(com.jalnerix.base.model.Component.COMPONENT_CLASS, templateType);
        c.where().addCallback(md5Callback);
        com.jalnerix.base.model.Component component = (com.jalnerix.base.model.Component) dao.findOne(c);
        if (StrUtils.isNull(component)) {
            return null;
        } else {
            return component;
        }
    }

    /**
     * Only attributes of the component whose DATA_FLAG is the string "1" are returned; rows with
     * any other flag are left out.
     */
    public List<ComponentAttribute> queryCaList(String componentId) {
        ComponentAttribute ca = new ComponentAttribute();
        ca.where().addEq(ComponentAttribute.COMPONENT_ID, componentId);
        ca.where().addEq(ComponentAttribute.DATA_FLAG, "1");
        ca.where().addCallback(md5Callback);
        List<ComponentAttribute> caList = dao.findAll(ca);
        if (CollectionUtils.isEmpty(caList)) {
            return new ArrayList<>();
        } else {
            return caList;
        }
    }

    public FmAttributesType queryFmAttributesType(String componentType) {

        // The query is built as a chain: it starts from FmAttributesType.n(), adds conditions
        // through where(), and model() yields the model that findOne receives.
        FmAttributesType fat = (FmAttributesType) dao.findOne(
                FmAttributesType.n().where()
                        .addEq(FmAttributesType.COMPONENT_TYPE, componentType)
                        .addCallback(md5Callback)
                        .model()
        );

        if (StrUtils.isNull(fat)) {
            return null;
        } else {
            return fat;
        }
    }

    /**
     * Product flows of one batch with DATA_FLAG "1", sorted ascending by PRODUCT_FLOW_UUID; empty
     * or null becomes a new ArrayList.
     */
    public List<FmProductFlow> queryFmProductFlow(String addBatch) {
        // The result of model() is cast to FmProductFlow before setOrderBy is applied, and that
        // expression is what findAll receives.
        List<FmProductFlow> fpfList = dao.findAll(
                ((FmProductFlow) FmProductFlow.n().where()
                        .addEq(FmProductFlow.ADD_BATCH, addBatch)
                        .addEq(FmProductFlow.DATA_FLAG, "1")
                        .addCallback(md5Callback)
                        .model()).setOrderBy(FmProductFlow.PRODUCT_FLOW_UUID.asc())
        );
        if (CollectionUtils.isEmpty(fpfList)) {
            return new ArrayList<>();
        } else {
            return fpfList;
        }

    }

    /**
     * Node templates of one product flow, with the same DATA_FLAG "1" filter and ascending-uuid
     * sort as queryFmProductFlow. Each flow's PRODUCT_FLOW_UUID from that method can be passed
     * here.
     */
    public List<FmNodeTemplate> queryNodeTemplateList(String productFlowUuid) {
        List<FmNodeTemplate> fntList = dao.findAll(
                ((FmNodeTemplate) FmNodeTemplate.n().where()
                        .addEq(FmNodeTemplate.PRODUCT_FLOW_UUID, productFlowUuid)
                        .addEq(FmNodeTemplate.DATA_FLAG, "1")
                        .addCallback(md5Callback)
                        .model()).setOrderBy(FmNodeTemplate.NODE_TEMPLATE_UUID.asc())
        );
        if (CollectionUtils.isEmpty(fntList)) {
            return new ArrayList<>();
        } else {
            return fntList;
        }
    }

    /**
     * <h3>查询问题表</h3>
     */
    public WtIssue queryWtIssue(String relationFk) {
        // The relationFk argument is matched against ISSUE_UUID, so it must hold an issue uuid;
        // null is returned when no issue matches.
        WtIssue wtIssue = (WtIssue) dao.findOne(
                WtIssue.n().where()
                        .addEq(WtIssue.ISSUE_UUID, relationFk)
                        .addCallback(md5Callback)
                        .model()
        );
        if (StrUtils.isNull(wtIssue)) {
            return null;
        } else {
            return wtIssue;
        }
    }

    /**
     * References of one material with no ordering; an empty result becomes a new ArrayList.
     */
    public List<ScpzReference> queryScpzReferences(String materialId) {
        List<ScpzReference> srList = dao.findAll(
                ScpzReference.n().where()
                        .addEq(ScpzReference.MATERIAL_ID, materialId)
                        .addCallback(md5Callback)
                        .model()
        );
        if (CollectionUtils.isEmpty(srList)) {
            return new ArrayList<>();
        } else {
            return srList;
        }
    }

    /**
     * <h3>查询授权表</h3>
     */
    public ScglAuthorized queryScglAuthorized(String materialId) {
        // Single authorization row for a material id, or null when none exists.
        ScglAuthorized sa = (ScglAuthorized) dao.findOne(
                ScglAuthorized.n().where()
                        .addEq(ScglAuthorized.MATERIAL_ID, materialId)
                        .addCallback(md5Callback)
                        .model()
        );

        if (StrUtils.isNull(sa)) {
            return null;
        } else {
            return sa;
        }
    }

    public List<ScglMaterial> queryScglMaterials(Set<String> paths) {
        // The paths are matched against FILE_NAME. The set is copied into a new ArrayList for
        // addIn, so the IN list follows the set's iteration order.
        List<ScglMaterial> scglMaterials = dao.findAll(
                ScglMaterial.n().where()
                        .addIn(ScglMaterial.FILE_NAME, new ArrayList<>(paths))
                        .addCallback(md5Callback)
                        .model()
        );
        // A null or empty result becomes a new ArrayList; otherwise the repository's list is
        // returned.
        if (CollectionUtils.isEmpty(scglMaterials)) {
            return new ArrayList<>();
        }
        return scglMaterials;
    }

}
