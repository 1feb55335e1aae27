/*
 * Declares queries, deletion and creation of links between a paper, given by paperUuid, and
 * FmTemplate records. A useScene value qualifies lookups and additions.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.FmTemplate;
import com.jalnerix.base.vo.export.QueryPaperAllInfoVo;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

public interface PaperTemplateRelationService {

	public ReturnMsg queryPaperTemplateRelation(String paperUuid);
	
	public ReturnMsg delectPaperTemplateRelation(Map<String,Object> map);
	
	ReturnMsg queryTemplate(String paperUuid, String templateName);

	ReturnMsg queryTemplateIdByPaperUuid(String paperUuid, String useScene);

	/**
	 * Links the given FmTemplate to paperUuid under useScene.
	 */
	ReturnMsg addPaperTemplateRelation(String paperUuid, FmTemplate fmTemplate,String useScene);

	ReturnMsg queryPaperAllInfo(QueryPaperAllInfoVo paperAllInfoVo);
}
