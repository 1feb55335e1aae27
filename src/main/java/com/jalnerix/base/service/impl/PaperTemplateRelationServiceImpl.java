/*
 * Links questionnaire papers to form templates through qsn_paper_template rows and reports each
 * outcome as a Return message. Queries either join those rows with fm_template to add the template
 * name and type, or list the templates that can be chosen. Deletes drop links by serial number.
 * queryTemplateIdByPaperUuid looks up the link for a paper and use scene; for a paper of type
 * inform or qsn with no link yet, it creates one under a new template id and has
 * FormTemplateService set up the matching form template. addPaperTemplateRelation works the other
 * way round: it first creates the form template, then links it if no link for that template
 * exists.
 */
package com.jalnerix.base.service.impl;

import com.jalnerix.base.enums.BaseEnum;
import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.QsnPaper;
import com.jalnerix.base.model.QsnPaperTemplate;
import com.jalnerix.base.service.FormTemplateService;
import com.jalnerix.base.service.PaperTemplateRelationService;
import com.jalnerix.base.vo.FmTemplateSaveVo;
import com.jalnerix.base.vo.export.PaperAllInfo;
import com.jalnerix.base.vo.export.QueryPaperAllInfoVo;
import com.evvivex.msg.Return;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.msg.pojo.Message;
import com.evvivex.repository.core.AbsModel;
import com.evvivex.repository.core.AbsModelRepository;
import com.evvivex.utils.StrUtils;
import com.evvivex.utils.UUID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaperTemplateRelationServiceImpl implements PaperTemplateRelationService {

	@Autowired
	AbsModelRepository dao;

	@Autowired
	FormTemplateService formTemplateService;

	@Override
	public ReturnMsg queryPaperTemplateRelation(String paperUuid) {
		Return msg = new Return();
		// The paper uuid is bound as the only parameter to LIKE, and each row comes back as a
		// QsnPaperTemplate carrying the joined template name and type.
		String sqlqsnPaperTemplate = "SELECT a.*, b.template_name , b.template_type FROM qsn_paper_template a JOIN fm_template b ON a.template_id = b.template_id WHERE a.paper_uuid LIKE ? ";
		List<String> param = new ArrayList<String>();
		param.add(paperUuid);
		List<QsnPaperTemplate> qsnPaperTemplateRes = dao.findAll(sqlqsnPaperTemplate, QsnPaperTemplate.class,
				dao.args(param));
		msg.setDataList(qsnPaperTemplateRes, QsnPaperTemplate.class);
		return msg.msg();
	}

	@Override
	public ReturnMsg delectPaperTemplateRelation(Map<String, Object> paramMap) {
		Return msg = new Return();
		// The request map holds the links to remove under "del_list", each entry a map whose
		// "serno" value names one link row.
		List<Map<String, Object>> delList = (List<Map<String, Object>>) paramMap.get("del_list");
		if (null != delList && !delList.isEmpty()) {
			for (Map<String, Object> del : delList) {
				QsnPaperTemplate qsnPaperTemplate = new QsnPaperTemplate();
				String serno = StrUtils.trimStr(del.get("serno"));
				// Only links still flagged usable are matched, so the serial number of a row that
				// is already flagged off removes nothing.
				qsnPaperTemplate.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType())
						.addEq(QsnPaperTemplate.SERNO, serno);
				dao.delete(qsnPaperTemplate);
			}
			msg.setSuccessMsg(new Message("2010003", "删除成功"));
		} else {
			msg.setWarnMsg("请选择要取消关联的表单！");
			return msg.msg();
		}
		return msg.msg();
	}

	@Override
	public ReturnMsg queryTemplate(String paperUuid, String templateName) {
		Return msg = new Return();
		FmTemplate fmTemplate = new FmTemplate();
		// Templates of type "page" are left out; the result holds the other usable templates whose
		// name is like templateName.
		fmTemplate.where().addEq(AbsModel.DATA_FLAG, BaseEnum.DataFlag.USABLE.getType()).addNotEq(FmTemplate.TEMPLATE_TYPE, "page");
		fmTemplate.where().addLike(FmTemplate.TEMPLATE_NAME, templateName);
		List<FmTemplate> fmTemplateRes = dao.findAll(fmTemplate);
		msg.setDataList(fmTemplateRes, FmTemplate.class);
		return msg.msg();
	}

	@Override
	public ReturnMsg queryTemplateIdByPaperUuid(String paperUuid, String useScene) {
		Return msg = new Return();
		if (StrUtils.isNull(paperUuid) || StrUtils.isNull(useScene)) {
			msg.setFailMsg(new Message("6040001", "问卷编号/名称不能为空"));
			return msg.msg();
		}
		QsnPaperTemplate qsnPaperTemplateCheck = new QsnPaperTemplate();
		qsnPaperTemplateCheck.where().addEq(QsnPaperTemplate.PAPER_UUID, paperUuid);
		qsnPaperTemplateCheck.where().addEq(QsnPaperTemplate.USE_SCENE, useScene);
		// Both paper and use scene must match. A null result leads into the creation branch below.
		QsnPaperTemplate qsnPaperTemplate = (QsnPaperTemplate) dao.findOne(qsnPaperTemplateCheck);
		if (StrUtils.isNull(qsnPaperTemplate)) {
			QsnPaper qsnPaper = new QsnPaper();
			qsnPaper.where().addEq(QsnPaper.PAPER_UUID, paperUuid);
			qsnPaper = (QsnPaper) dao.findOne(qsnPaper);
			// A missing paper gives a null type, which fails both comparisons, so the getters
			// below run only on a paper that was found.
			String paperType = qsnPaper == null ? null : qsnPaper.getPaperType();
			if (("inform").equals(paperType) || ("qsn").equals(paperType)) {
				String collId = qsnPaper.getCollId();
				String paperName = qsnPaper.getPaperName();
				String deliveryPlatform = qsnPaper.getDeliveryPlatform();
				QsnPaperTemplate qsnPaperTemplateSave = new QsnPaperTemplate();
				// The same fresh id goes into the link row and into the form template set up next,
				// which ties the two together.
				String templateId = UUID.uuid();
				qsnPaperTemplateSave.setTemplateId(templateId);
				qsnPaperTemplateSave.setPaperUuid(paperUuid);
				qsnPaperTemplateSave.setUseScene(useScene);
				dao.save(qsnPaperTemplateSave);

				FmTemplateSaveVo fmTemplateSaveVo = new FmTemplateSaveVo();
				fmTemplateSaveVo.setCollId(collId);
				fmTemplateSaveVo.setTemplateId(templateId);
				fmTemplateSaveVo.setTemplateName(paperName);
				fmTemplateSaveVo.setTemplateType(paperType);
				fmTemplateSaveVo.setUseScene(useScene);
				fmTemplateSaveVo.setTemplateCode(UUID.shortUUID());
				fmTemplateSaveVo.setTemplateBelongs("form");
				fmTemplateSaveVo.setDeliveryPlatform(deliveryPlatform);//销售平台
				formTemplateService.initAddOrUpdate(fmTemplateSaveVo);
				msg.setDataTable(new Object[] { qsnPaperTemplateSave });
				return msg.msg();
			}
		}
		// This is reached when a link already exists. It is also reached when no link exists and
		// the paper is missing or of another type, and in that case the data table holds null.
		msg.setDataTable(new Object[] { qsnPaperTemplate });
		return msg.msg();
	}

	@Override
	public ReturnMsg addPaperTemplateRelation(String paperUuid, FmTemplate fmTemplate, String useScene) {
		Return msg = new Return();
		fmTemplate.setIsEdit("Y");
		// The form template is created before the link check, and its template id is read
		// afterwards for both the check and the new link.
		formTemplateService.createFormTemplate(fmTemplate);

		QsnPaperTemplate qsnPaperTemplateCheck = new QsnPaperTemplate();
		qsnPaperTemplateCheck.where().addEq(QsnPaperTemplate.TEMPLATE_ID, fmTemplate.getTemplateId());
		List<QsnPaperTemplate> all = dao.findAll(qsnPaperTemplateCheck);
		// A link is saved only when no link for this template exists. Otherwise nothing is written
		// here and the reply still reports an update.
		if (CollectionUtils.isEmpty(all)) {
			// 新增模版问卷关联
			QsnPaperTemplate qsnPaperTemplate = new QsnPaperTemplate();
			qsnPaperTemplate.setPaperUuid(paperUuid);
			qsnPaperTemplate.setUseScene(useScene);
			qsnPaperTemplate.setTemplateId(fmTemplate.getTemplateId());
			dao.save(qsnPaperTemplate);
			msg.setSuccessMsg(new Message("2010001", "新增成功"));
			return msg.msg();
		}
		msg.setSuccessMsg(new Message("2010002", "更新成功"));
		return msg.msg();
	}

	@Override
	public ReturnMsg queryPaperAllInfo(QueryPaperAllInfoVo queryPaperAllInfoVo) {
		Return msg = new Return();
		if (StrUtils.isNull(queryPaperAllInfoVo.getPaperUuid())
				|| StrUtils.isNull(queryPaperAllInfoVo.getUseScene())) {
			// Both fields are required here, and the paper data itself is gathered by
			// PaperAllInfo.load from the uuid.
			msg.setFailMsg(new Message("0000000", "参数不能为空"));
			return msg.msg();
		}
		String paperUuid = queryPaperAllInfoVo.getPaperUuid();
		String useScene = queryPaperAllInfoVo.getUseScene();
		PaperAllInfo paperAllInfoRespVo = new PaperAllInfo();
		paperAllInfoRespVo.load(paperUuid);
		msg.setDataTable(new Object[] { paperAllInfoRespVo });
		msg.setSuccessMsg(new Message("2010004", "查询成功"));
		return msg.msg();
	}
}
