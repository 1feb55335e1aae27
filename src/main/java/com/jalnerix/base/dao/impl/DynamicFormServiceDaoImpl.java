/*
 * Builds and runs a parameterised SQL query that lists the active forms of one application and
 * tenant that have no form group. It adds each form's workflow number from the workflow
 * definitions. The injected repository runs the query and maps each row onto FormBaseVo.
 */
package com.jalnerix.base.dao.impl;

import com.jalnerix.base.dao.DynamicFormServiceDao;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.param.GetFormTableParam;
import com.jalnerix.base.vo.FormBaseVo;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("DynamicFormService")
public class DynamicFormServiceDaoImpl implements DynamicFormServiceDao {
    @Autowired
    private AbsModelRepository dao;

    @Override
    public List<FormBaseVo> queryFormBaseByTenantId(GetFormTableParam getFormTableParam) {
        Ulog.info("根据租户id、应用id查询表单列表 开始");
        StringBuilder queryList = new StringBuilder();
        // distinct folds together rows that the join repeats with identical selected values.
        queryList.append("select distinct ");
        queryList.append("wwd.workflow_no, ");
        queryList.append("tft.form_type, ");
        queryList.append("tft.form_group_id, ");
        queryList.append("tft.form_id, ");
        queryList.append("tft.form_json, ");
        queryList.append("tft.form_mean, ");
        queryList.append("tft.form_name, ");
        queryList.append("tft.show_order ");
        queryList.append("from form_base.t_form_table tft ");
        queryList.append("left join workflow_base.wf_workflow_def wwd ");
        queryList.append("on tft.form_id = wwd.form_id ");
        queryList.append("where ");
        queryList.append("tft.app_id = ? ");
        queryList.append("and tft.tenant_id = ? ");
        queryList.append("and tft.form_group_id = ? ");
        queryList.append("and tft.data_flag = ? ");
        // This wwd condition sits in the WHERE clause, so a form whose left join found no workflow
        // definition has a null wwd.data_flag and is dropped. Only forms with an active workflow
        // definition are listed.
        queryList.append("and wwd.data_flag = ? ");
        
        Ulog.info("根据租户id、应用id查询表单列表 sql:" + queryList.toString());

        // The five arguments bind the placeholders in order: app ID, tenant ID, group code "0" for
        // no form group, then data flag "1" for tft and again for wwd.
        List<FormBaseVo> formBaseVoList =  dao.findAll(queryList.toString(), FormBaseVo.class, dao.args(new Object[]{getFormTableParam.getApp_id(), getFormTableParam.getTenant_id(), FormBaseEnum.OptType.FORM_GROUP_ID_0.getType(), FormBaseEnum.OptType.DATA_FLAG_1.getType(), FormBaseEnum.OptType.DATA_FLAG_1.getType()}));
        Ulog.info("根据租户id、应用id查询表单列表 结束");

        return formBaseVoList;
    }
}
