/*
 * Manages interface records, their data items and their mapping rules through the shared
 * repository, and returns each outcome as a message built on a fresh Return. editJk inserts or
 * updates one interface depending on whether it already has a uuid. delJk removes interfaces
 * together with their data items and the mapping rules sourced from those items. queryJk builds a
 * filtered, newest-first list. Each method builds its own query model, so the methods share no
 * state beyond the repository.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.JkDataInfo;
import com.jalnerix.base.model.JkInterfaceInfo;
import com.jalnerix.base.model.JkMappingRule;
import com.jalnerix.base.service.JkInterfaceService;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class JkInterfaceServiceImpl implements JkInterfaceService {

	@Autowired
	AbsModelRepository dao;

	@Override
	public ReturnMsg editJk(JkInterfaceInfo jkInterfaceInfo) {
		Return msg = new Return();
		// A blank uuid marks a new record, so the uuid and the serial number each get a separate
		// fresh short id before the save.
		if (StrUtils.isNull(jkInterfaceInfo.getJkUuid())) {
			String jkUuid = UUID.shortUUID();
			jkInterfaceInfo.setJkUuid(jkUuid);
			jkInterfaceInfo.setSerno(UUID.shortUUID());
			dao.save(jkInterfaceInfo);
			msg.setSuccessMsg(new Message("2010001", "新增成功"));
		} else {
			// An existing record is matched by its uuid alone, so the update targets the row the
			// caller already holds.
			jkInterfaceInfo.where().addEq(JkInterfaceInfo.JK_UUID, jkInterfaceInfo.getJkUuid());
			dao.update(jkInterfaceInfo);
			msg.setSuccessMsg(new Message("2010002", "更新成功"));
		}
		return msg.msg();
	}

	@Override
	public ReturnMsg delJk(String jkDelList) {
		Return msg = new Return();
		if (StrUtils.isNull(jkDelList)) {
			msg.setFailMsg("请选择需要删除的接口");
			return msg.msg();
		}
		// The input is a comma-separated uuid list. For example, "a1,b2" deletes two interfaces in
		// turn, each with its own data items and rules.
		String[] jkDels = jkDelList.split(",");
		for (String jkDel : jkDels) {
			JkInterfaceInfo jk = new JkInterfaceInfo();
			jk.where().addEq(JkInterfaceInfo.JK_UUID, jkDel);
			dao.delete(jk);
			// The data items are read before they are deleted because their SOURCE uuids are
			// needed afterwards to find the rules to remove.
			List<JkDataInfo> dataInfos = dao.findAll(JkDataInfo.n().where().addEq(JkDataInfo.JK_UUID, jkDel).model());
			if (!CollectionUtils.isEmpty(dataInfos)) {
				// Only items of type SOURCE contribute a uuid for the rule deletion below.
				List<String> delDataUuids = dataInfos.stream().map(p -> {
					if ("SOURCE".equals(p.getDataType())) {
						return p.getDataUuid();
					}
					return null;
				}).collect(Collectors.toList());
				// 删除数据项
				dao.delete(JkDataInfo.n().where().addEq(JkDataInfo.JK_UUID, jkDel).model());
				// 删除该接口所有数据项的规则
				if (!CollectionUtils.isEmpty(delDataUuids)) {
					dao.delete(JkMappingRule.n().where().addIn(JkMappingRule.SOURCE_DATA_UUID, delDataUuids.toArray(new String[] {}))
							.model());
				}
			}
		}
		msg.setSuccessMsg(new Message("2010003", "删除成功"));
		return msg.msg();
	}

	@Override
	public ReturnMsg queryJk(JkInterfaceInfo jkInterfaceInfo) {
		Return msg = new Return();
		JkInterfaceInfo jkInfo = new JkInterfaceInfo();
		// The name filter is added on every call. The filters below join only when their field is
		// filled, and jkUrl is a partial match while the rest must match exactly.
		jkInfo.where().addLike(JkInterfaceInfo.JK_NAME, jkInterfaceInfo.getJkName());
		if (!StrUtils.isNull(jkInterfaceInfo.getJkUuid())) {
			jkInfo.where().addEq(JkInterfaceInfo.JK_UUID, jkInterfaceInfo.getJkUuid());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getJkNo())) {
			jkInfo.where().addEq(JkInterfaceInfo.JK_NO, jkInterfaceInfo.getJkNo());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getDeliveryPlatform())) {
			jkInfo.where().addEq(JkInterfaceInfo.DELIVERY_PLATFORM, jkInterfaceInfo.getDeliveryPlatform());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getReqType())) {
			jkInfo.where().addEq(JkInterfaceInfo.REQ_TYPE, jkInterfaceInfo.getReqType());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getJkUrl())) {
			jkInfo.where().addLike(JkInterfaceInfo.JK_URL, jkInterfaceInfo.getJkUrl());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getDataFormat())) {
			jkInfo.where().addEq(JkInterfaceInfo.DATA_FORMAT, jkInterfaceInfo.getDataFormat());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getDataSource())) {
			jkInfo.where().addEq(JkInterfaceInfo.DATA_SOURCE, jkInterfaceInfo.getDataSource());
		}
		if (!StrUtils.isNull(jkInterfaceInfo.getUseScen())) {
			jkInfo.where().addEq(JkInterfaceInfo.USE_SCEN, jkInterfaceInfo.getUseScen());
		}
		// Only records flagged usable are returned, sorted by creation date with the newest first,
		// and the list goes under the "jkList" key.
		jkInfo.where().addEq(JkInterfaceInfo.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType());
		jkInfo.setOrderBy(JkInterfaceInfo.CRT_DATE.desc());
		List<JkInterfaceInfo> jkInterfaceInfos = dao.findAll(jkInfo, true);
		msg.getDataTable().put("jkList", jkInterfaceInfos);
		return msg.msg();
	}

}
