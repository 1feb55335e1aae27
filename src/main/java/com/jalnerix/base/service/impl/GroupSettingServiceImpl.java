/*
 * Implements rule-group management over the dsn_rules_group table through the shared
 * AbsModelRepository: listing groups joined to their config name, creating or updating a group,
 * deleting one and swapping the display order of two groups. Only rows whose data_flag is "1"
 * count as live in the list and uniqueness checks. A config may hold one live group per group
 * type, and display_order gives the position of a group within its type.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.model.DsnRulesGroup;
import com.jalnerix.base.param.GroupReqParam;
import com.jalnerix.base.param.GroupSortReqParam;
import com.jalnerix.base.service.GroupSettingService;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 规则分组接口实现类
 *
 */
@Service
public class GroupSettingServiceImpl implements GroupSettingService {

    /**
     * 持久层接口类
     */
    @Autowired
    AbsModelRepository dao;

    /**
     * 查询分组列表
     * @param groupReqParam    分组请求参数
     * @return
     */
    @Override
    public ReturnMsg queryGroupList(GroupReqParam groupReqParam) {
        Return msg = new Return();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select g.config_id config_Id , g.group_name group_name ")
                .append(",g.group_type group_type,g.serno,g.crt_date,g.crt_user,g.group_desc group_desc")
                .append(",g.display_order,c.config_name config_name")
                .append(" from dsn_rules_group g left join dsn_rules_config c on g.config_id = c.config_id ")
                .append("where g.data_flag  = ? ");
        // Bind values are collected in the same order as the placeholders are appended, so the
        // first value always fills the data_flag placeholder.
        List<String> sqlList = new ArrayList<>();
        sqlList.add("1");
        if (StringUtils.isNotBlank(groupReqParam.getGroupName())) {
            stringBuilder.append("and g.group_name like ? ");
            // The name is wrapped in % on both sides, so a search for "abc" matches any group name
            // containing it.
            sqlList.add("%" + groupReqParam.getGroupName() + "%");
        }
        // The date filter is applied only when both bounds are given, and both ends are inclusive;
        // a single bound is ignored.
        if (StringUtils.isNotBlank(groupReqParam.getCrtDateEnd())
                && StringUtils.isNotBlank(groupReqParam.getCrtDateStart())) {
            stringBuilder.append("and g.crt_date >= ? and  g.crt_date<= ? ");
            sqlList.add(groupReqParam.getCrtDateStart());
            sqlList.add(groupReqParam.getCrtDateEnd());
        }
        // Sorting by type first keeps each type's groups together, in the same display_order that
        // sortGroup swaps.
        stringBuilder.append("order by g.group_type,g.display_order");
        List<Map<String, Object>> groupRes = dao.findAll(stringBuilder.toString(), dao.args(sqlList));
        msg.setDataList(groupRes);
        msg.setSuccessMsg(new Message("2010004", "查询成功"));
        return msg.msg();
    }

    /**
     * 新增或更新分组
     * @param dsnRulesGroup    规则组的实体对象
     * @return
     */
    @Override
    public ReturnMsg addOrUpdateGroup(DsnRulesGroup dsnRulesGroup) {
        Return msg = new Return();
        String serno = dsnRulesGroup.getSerno();
        // A non-empty serno marks an existing group to update.
        if (!StrUtils.isNull(serno)) { //根据分组ID是否为空判断是更新还是新增
            // Looks for another live group with the same config and type, excluding the row being
            // updated, so saving a group unchanged does not conflict with itself.
            List<DsnRulesGroup> dsnRulesGroups = dao.findAll(DsnRulesGroup.n().where()
                    .addEq(DsnRulesGroup.CONFIG_ID, dsnRulesGroup.getConfigId())
                    .addEq(DsnRulesGroup.GROUP_TYPE, dsnRulesGroup.getGroupType())
                    .addEq(DsnRulesGroup.DATA_FLAG, "1")
                    .addNotEq(DsnRulesGroup.SERNO, serno).model());
            if (CollectionUtils.isNotEmpty(dsnRulesGroups)) {
                msg.setFailMsg(new Message("4010001", "当前规则下已有此分组。"));
                return msg.msg();
            }
            // The update is limited to the live row with this serno.
            dsnRulesGroup.where().addEq(DsnRulesGroup.SERNO, serno).addEq(DsnRulesGroup.DATA_FLAG,
                    "1");
            dao.update(dsnRulesGroup);
            msg.setDataTable(new Object[]{dsnRulesGroup});
            msg.setSuccessMsg(new Message("2010002", "更新成功"));
        } else {
            // On insert, any live group with the same config and type blocks the save.
            List<DsnRulesGroup> dsnRulesGroups = dao.findAll(DsnRulesGroup.n().where()
                    .addEq(DsnRulesGroup.CONFIG_ID, dsnRulesGroup.getConfigId())
                    .addEq(DsnRulesGroup.GROUP_TYPE, dsnRulesGroup.getGroupType())
                    .addEq(DsnRulesGroup.DATA_FLAG, "1").model());
            if (CollectionUtils.isNotEmpty(dsnRulesGroups)) {
                msg.setFailMsg(new Message("4010001", "当前规则下已有此分组。"));
                return msg.msg();
            }
            DsnRulesGroup cc = new DsnRulesGroup();
            // The maximum display_order is taken across all live groups of this type, not only
            // those under the same config.
            cc.where().addEq(DsnRulesGroup.DATA_FLAG, "1")
            .addEq(DsnRulesGroup.GROUP_TYPE, dsnRulesGroup.getGroupType());
            cc.groupBy().max(DsnRulesGroup.DISPLAY_ORDER);
            DsnRulesGroup c = dao.findOne(cc);
            // The new group goes after the current last one: if the maximum is 4, the new order is
            // 5. A blank maximum gives 0.
            int order =
                    StringUtils.isNotBlank(c.getOtherProperty("max_display_order").toString()) ? Integer
                            .parseInt(c.getOtherProperty("max_display_order").toString()) + 1 : 0;
            dsnRulesGroup.setDisplayOrder(order);
            dao.save(dsnRulesGroup);
            msg.setDataTable(new Object[]{dsnRulesGroup});
            msg.setSuccessMsg(new Message("2010001", "新增成功"));
        }
        return msg.msg();
    }

    /**
     * 根据ID删除规则分组
     * @param serno    分组ID
     * @return
     */
    @Override
    public ReturnMsg deleteGroup(String serno) {
        Return msg = new Return();
        DsnRulesGroup dsnRulesGroup = new DsnRulesGroup();
        // Only serno is matched here; unlike the other queries, data_flag is not checked.
        dsnRulesGroup.where().addEq(DsnRulesGroup.SERNO, serno);
        dao.delete(dsnRulesGroup);
        msg.setSuccessMsg(new Message("2010003", "删除成功"));
        return msg.msg();
    }

    /**
     * 规则分组的排序
     * @param req    分组排序请求参数
     * @return
     */
    @Override
    public ReturnMsg sortGroup(GroupSortReqParam req) {
        Return msg = new Return();
        // Positions are only compared within one group type, so a swap across types is refused.
        if (!req.getCurrentType().equals(req.getResultType())) {
            msg.setFailMsg(new Message("4010002", "不同分组类型，不能调整顺序。"));
            return msg.msg();
        }
        DsnRulesGroup dsnRulesGroup = new DsnRulesGroup();
        // Swaps the two positions: if the current group is at 2 and the target at 5, the current
        // one moves to 5 and the target to 2.
        dsnRulesGroup.setDisplayOrder(req.getResultOrder());
        dsnRulesGroup.where().addEq(DsnRulesGroup.SERNO, req.getCurrentId());
        dao.update(dsnRulesGroup);

        dsnRulesGroup.setDisplayOrder(req.getCurrentOrder());
        dsnRulesGroup.where().addEq(DsnRulesGroup.SERNO, req.getResultId());
        dao.update(dsnRulesGroup);
        msg.setSuccessMsg(new Message("2010006", "调整成功"));
        return msg.msg();
    }


}
