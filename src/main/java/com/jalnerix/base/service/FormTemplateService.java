/*
 * Declares FmTemplate operations: listing, saving, copying, state changes, deletion, JSON export
 * and upload, and building form JSON with rules, values and tags. Most methods return ReturnMsg.
 * getPaperFormJsonAndValue, getAttrByTemplateId and getFormJson return plain values for callers
 * that use them directly.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.model.FmTemplateAttributes;
import com.jalnerix.base.vo.AttrVo;
import com.jalnerix.base.vo.FmJsonAndValueVo;
import com.jalnerix.base.vo.FmJsonReqParam;
import com.jalnerix.base.vo.FmTemplateSaveVo;
import com.jalnerix.base.vo.FmTemplateVo;
import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface FormTemplateService {

	ReturnMsg queryCollectionForm(String collectionId);
	
	ReturnMsg getOldAttrList();
	
	ReturnMsg initAddOrUpdate(FmTemplateSaveVo fmTemplateSaveVo);
	
	ReturnMsg createFormTemplate (FmTemplate fmTemplate);
	
	ReturnMsg queryTemplateList(FmTemplateVo fmTemplate);
	
	ReturnMsg deleteFormTemplate(FmTemplateVo fmTemplate);
	
	ReturnMsg getFormJsonByTemplateId(FmJsonReqParam fmJsonReqParam);
	
	ReturnMsg getFormJsonAndRule(FmJsonReqParam fmJsonReqParam);
	
	/**
	 * Returns void, so tags are attached by changing the passed list or stored state.
	 */
	void setTagsList(String templateId,List<QueryTagsRelationReturn> tagsList);
	
	ReturnMsg getFormJsonAndValue(FmJsonReqParam fmJsonReqParam);
	
	/**
	 * Returns the FmJsonAndValueVo directly rather than wrapping it in a ReturnMsg.
	 */
	FmJsonAndValueVo getPaperFormJsonAndValue(FmJsonReqParam fmJsonReqParam);
	
	List<FmTemplateAttributes> getAttrByTemplateId(String templateId);
	
	ReturnMsg updateState(FmTemplateVo fmTemplateVo);
	
	ReturnMsg copyFormTemplate(FmTemplateVo fmTemplateVo);
	
	ReturnMsg copyAttrRule(List<AttrVo> attrList);
	
	void exportFindJson(String[] templateIds, HttpServletResponse response);
	
	ReturnMsg uploadJson(MultipartFile file);
	
	ReturnMsg testBathSave();
	
	ReturnMsg testSubSelect();
	
	/**
	 * Returns the JSON as a String. It receives the template and an FmJsonAndValueVo that the
	 * caller has already resolved.
	 */
	String getFormJson(FmJsonReqParam fmJsonReqParam,FmTemplate fmTemplate,FmJsonAndValueVo fmJsonAndValueVo);
	
}
