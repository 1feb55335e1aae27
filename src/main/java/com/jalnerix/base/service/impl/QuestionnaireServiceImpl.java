/*
 * Reads and writes questionnaire papers in the shared repository, and reaches their form content
 * through the paper–template link. Lookups filter by uuid, type, collection and name. The title
 * query picks the newest link for a paper and use scene, then asks FormTemplateService for the
 * form JSON of that link's template. Saving checks the required fields, then either updates by
 * uuid or inserts with a fresh uuid and an initial status, while setPaperStatus changes the status
 * alone.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.model.QsnPaperTemplate;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.QuestionnaireService;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionnaireServiceImpl implements QuestionnaireService {

	@Autowired
	AbsModelRepository dao;

	@Autowired
	FormTemplateService formTemplateService;

	@Override
	public ReturnMsg queryQuestionnaire(String paperUuid) {
		Return msg = new Return();
		QsnPaper qsnPaper = new QsnPaper();
		// Only a usable paper is found; when none matches, null is put under "qsnPaper".
		qsnPaper.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addEq(QsnPaper.PAPER_UUID,
				paperUuid);
		QsnPaper qsnPaperRes = (QsnPaper) dao.findOne(qsnPaper);
		msg.getDataTable().put("qsnPaper", qsnPaperRes);
		return msg.msg();
	}

	@Override
	public ReturnMsg queryPaperByPaperName(String paperName, String paperType, String collId, String paperUuid) {
		Return msg = new Return();
		QsnPaper qsnPaper = new QsnPaper();
		qsnPaper.where().addEq(QsnPaper.PAPER_TYPE, paperType);
		qsnPaper.where().addEq(QsnPaper.COLL_ID, collId);
		// The paper with the given uuid is left out, so the list holds other papers of the same
		// type and collection, narrowed by name only when a name is given.
		qsnPaper.where().addNotEq(QsnPaper.PAPER_UUID, paperUuid);
		if (!StrUtils.isNull(paperName)) {
			qsnPaper.where().addLike(QsnPaper.PAPER_NAME, paperName);
		}
		List<QsnPaper> paperList = dao.findAll(qsnPaper);
		msg.setDataList(paperList, QsnPaper.class);
		return msg.msg();
	}

	@Override
	public ReturnMsg queryQuestionnaireTitleByPaperUuid(String paperUuid, String useScene, String attrName) {
		Return msg = new Return();
		QsnPaperTemplate qsnPaperTemplate = new QsnPaperTemplate();
		qsnPaperTemplate.where().addEq(QsnPaperTemplate.PAPER_UUID, paperUuid);
		qsnPaperTemplate.where().addEq(QsnPaperTemplate.USE_SCENE, useScene);
		// 获取最新得模板问卷关联表
		qsnPaperTemplate.setOrderBy(QsnPaper.CRT_DATE.desc());
		// With newest-first ordering, the link found is the most recently created one for this
		// paper and scene.
		QsnPaperTemplate templateCheck = (QsnPaperTemplate) dao.findOne(qsnPaperTemplate);
		if (StrUtils.isNull(templateCheck)) {
			msg.setSuccessMsg(new Message("2010007", "查询成功（无数据）"));
			return msg.msg();
		}
		String templateId = templateCheck.getTemplateId();
		FmJsonReqParam fmJsonReqParam = new FmJsonReqParam();
		fmJsonReqParam.setTemplateId(templateId);
		// The reply takes over the data table returned by the form-template service, so the form
		// JSON reaches the caller under that service's keys.
		msg.setDataTable(formTemplateService.getFormJsonByTemplateId(fmJsonReqParam).getDataTable());
		return msg.msg();
	}

	@Override
	public ReturnMsg addOrUpdateQuestionnaire(QsnPaper qsnPaper) {
		Return msg = new Return();
		if (StrUtils.isNull(qsnPaper.getPaperNo()) || StrUtils.isNull(qsnPaper.getPaperName())) {
			msg.setFailMsg(new Message("6040001", "问卷编号/名称不能为空"));
			return msg.msg();
		}
			// Delivery platform is required as well and is checked after number and name.
			if (StrUtils.isNull(qsnPaper.getDeliveryPlatform())) {
				msg.setFailMsg("销售平台不能为空！");
				return msg.msg();
			}
		
		// Blank expiration and effective dates are replaced with null before either save path
		// runs.
		if (StrUtils.isNull(qsnPaper.getExpirationDate())) {
			qsnPaper.setExpirationDate(null);
		}
		if (StrUtils.isNull(qsnPaper.getEffectiveDate())) {
			qsnPaper.setEffectiveDate(null);
		}
		if (!StrUtils.isNull(qsnPaper.getPaperUuid())) {
			Ulog.info("问卷页面修改前----" + JsonUtils.toJson(qsnPaper));
			String paperUuid = qsnPaper.getPaperUuid();
			// The update matches both the uuid and the usable flag, so a paper with any other flag
			// is not changed.
			dao.update(qsnPaper.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType())
					.addEq(QsnPaper.PAPER_UUID, paperUuid).model());
			msg.setSuccessMsg(new Message("2010002", "更新成功"));
		} else {
			qsnPaper.setPaperUuid(UUID.shortUUID());
			// A new paper gets a fresh short uuid and starts with the status "islnactive", which
			// setPaperStatus can change later.
			qsnPaper.setStatus("islnactive");
			Ulog.info("问卷页面新增前----" + JsonUtils.toJson(qsnPaper));
			dao.save(qsnPaper);
			msg.setSuccessMsg(new Message("2010001", "新增成功"));
		}
		// The saved model goes back to the caller, including the uuid generated on insert.
		msg.setDataTable(new Object[] { qsnPaper });
		return msg.msg();
	}

	@Override
	public ReturnMsg setPaperStatus(String paperUuid, String status) {
		Return msg = new Return();
		if (StrUtils.isNull(paperUuid) || StrUtils.isNull(status)) {
			msg.setFailMsg(new Message("6040001", "问卷编号/名称不能为空"));
			return msg.msg();
		}
		QsnPaper qsnPaper = new QsnPaper();
		// Only the status is set on this model, and it is matched by uuid alone, whatever its data
		// flag.
		qsnPaper.setStatus(status);
		qsnPaper.where().addEq(QsnPaper.PAPER_UUID, paperUuid);
		dao.update(qsnPaper);
		msg.setSuccessMsg(new Message("2010002", "更新成功"));
		return msg.msg();
	}

}
