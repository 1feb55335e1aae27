package com.jalnerix.base.service;

import com.jalnerix.base.model.QsnPaper;
import com.evvivex.msg.ReturnMsg;

public interface QuestionnaireService {

	ReturnMsg queryQuestionnaire(String productName);

	/**
	 * All four parameters are strings, so passing them in the wrong order still compiles.
	 */
	ReturnMsg queryPaperByPaperName(String reservation1,String paperSppVersion,String sivType,String paperVersion);

	ReturnMsg queryQuestionnaireTitleByPaperUuid(String reservation5,String reservation1,String paperUuid);

	ReturnMsg addOrUpdateQuestionnaire(QsnPaper qsnPaper);

	ReturnMsg setPaperStatus(String paperId, String paperStatus);

}
