/*
 * Declares QsnPaper lookups by uuid or by name, title queries, saving, and status updates, each
 * returning ReturnMsg.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.model.QsnPaper;
import com.evvivex.msg.ReturnMsg;

public interface QuestionnaireService {

	ReturnMsg queryQuestionnaire(String paperUuid);

	/**
	 * All four filters are Strings.
	 */
	ReturnMsg queryPaperByPaperName(String paperName,String paperType,String collId,String paperUuid);

	ReturnMsg queryQuestionnaireTitleByPaperUuid(String paperUuid,String useScene,String attrName);

	ReturnMsg addOrUpdateQuestionnaire(QsnPaper qsnPaper);

	ReturnMsg setPaperStatus(String paperId, String paperStatus);

}
