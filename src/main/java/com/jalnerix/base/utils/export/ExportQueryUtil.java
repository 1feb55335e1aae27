/*
 * Spring component that loads, for one rule id, the rule template rows, their parameter rows and
 * their constant rows, each filtered to DATA_FLAG "1". Each query registers the shared Md5Callback
 * so the returned rows carry the md5 property that EqualsUtil's AbsModel merges use to pair rows
 * between versions. A null or empty result becomes a new empty list.
 */
package com.jalnerix.base.utils.export;

import com.jalnerix.base.model.DsnRulesTemplate;
import com.jalnerix.base.model.DsnRulesTemplateConst;
import com.jalnerix.base.model.DsnRulesTemplateParam;
import com.jalnerix.base.service.RuleUsedService;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.stereotype.Component;

@Component
@CacheConfig(cacheNames = {"exportQueryUtils"})
public class ExportQueryUtil {
    @Autowired
    AbsModelRepository dao;
    @Autowired
    RuleUsedService ruleUsedService;
    // One callback instance serves every query; its only state is Md5Callback's static column
    // list.
    private final Md5Callback<AbsModel> md5Callback = new Md5Callback<>();

    /**
     * 查询模板规则信息
     */
    public List<DsnRulesTemplate> queryRulesTemplate(String ruleId) {
        List<DsnRulesTemplate> dsnRulesTemplateList = dao.findAll(DsnRulesTemplate.n()
                .where()
                .addEq(DsnRulesTemplate.RULE_ID, ruleId)
                .addEq(DsnRulesTemplate.DATA_FLAG, "1")
                .addCallback(md5Callback)
                .model());

        // CollectionUtils.isEmpty treats null as empty, so callers never receive null.
        if (CollectionUtils.isEmpty(dsnRulesTemplateList)) {
            return new ArrayList<>();
        }
        // 字段固定赋值
        for (DsnRulesTemplate rule : dsnRulesTemplateList) {
            // 规则引用数赋空,不导出
            rule.setUseNumber(null);
        }
        // useNumber has been set to null on every returned row.
        return dsnRulesTemplateList;
    }

    /**
     * 查询模板规则入参信息
     */
    public List<DsnRulesTemplateParam> queryRulesTemplateParams(String ruleId) {
        List<DsnRulesTemplateParam> dsnRulesTemplateParamsList = dao.findAll(DsnRulesTemplateParam.n()
                .where()
                .addEq(DsnRulesTemplateParam.RULE_ID, ruleId)
                .addEq(DsnRulesTemplateParam.DATA_FLAG, "1")
                .addCallback(md5Callback)
                .model());

        if (CollectionUtils.isEmpty(dsnRulesTemplateParamsList)) {
            return new ArrayList<>();
        }
        // Unlike queryRulesTemplate, the parameter rows are returned without any field changes.
        return dsnRulesTemplateParamsList;
    }

    /**
     * 查询模板规则字典值信息
     */
    public List<DsnRulesTemplateConst> queryRulesTemplateConst(String ruleId) {
        List<DsnRulesTemplateConst> dsnRulesTemplateConstList = dao.findAll(DsnRulesTemplateConst.n()
                .where()
                .addEq(DsnRulesTemplateConst.RULE_ID, ruleId)
                .addEq(DsnRulesTemplateConst.DATA_FLAG, "1")
                .addCallback(md5Callback)
                .model());

        if (CollectionUtils.isEmpty(dsnRulesTemplateConstList)) {
            return new ArrayList<>();
        }
        return dsnRulesTemplateConstList;
    }
}
