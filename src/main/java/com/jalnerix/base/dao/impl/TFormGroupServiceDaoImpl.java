package com.jalnerix.base.dao.impl;

import com.jalnerix.base.dao.TFormGroupServiceDao;
import com.jalnerix.base.enums.FormBaseEnum;
import com.jalnerix.base.param.QueryTFormTableParam;
import com.jalnerix.base.vo.FormBaseVo;
import com.evvivex.logger.Ulog;
import com.evvivex.repository.core.AbsModelRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("TFormGroupServiceDao")
public class TFormGroupServiceDaoImpl implements TFormGroupServiceDao {
    @Autowired
    private AbsModelRepository dao;
    @Override
    public List<FormBaseVo> queryFormBaseByFormGroupId(QueryTFormTableParam queryTFormTableParam) {
        Ulog.info("根据表单组ID查询表单列表 开始");
        StringBuilder queryList = new StringBuilder();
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
        // The wwd filter sits in the join condition, so forms that have no workflow definition
        // are still listed with a null workflow_no.
        queryList.append("and wwd.data_flag = ? ");
        queryList.append("where ");
        // The group ID alone selects the rows.
        queryList.append("tft.form_group_id = ? ");
        queryList.append("and tft.data_flag = ? ");

        Ulog.info("根据表单组ID查询表单列表 sql:" + queryList.toString());

        // The argument order must match the three placeholders: data flag "1" for wwd, then
        // group ID, then data flag "1" for tft.
        List<FormBaseVo> formBaseVoList =  dao.findAll(queryList.toString(), FormBaseVo.class, dao.args(new Object[]{FormBaseEnum.OptType.DATA_FLAG_1.getType(), queryTFormTableParam.getFormGroupId(),  FormBaseEnum.OptType.DATA_FLAG_1.getType()}));
        Ulog.info("根据表单组ID查询表单列表 结束");

        return formBaseVoList;
    }
}
