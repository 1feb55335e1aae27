package com.jalnerix.inform.service;

import com.jalnerix.inform.model.QsnTitleRelation;
import com.jalnerix.inform.param.QsnQuestionsParam;
import com.jalnerix.inform.param.QsnTitleRelationParam;
import com.jalnerix.inform.param.QtrSaveParam;
import com.jalnerix.inform.param.QtrSortParam;
import com.jalnerix.inform.param.RemoveQtrParam;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

/**
 * Links questions to a paper by paper_uuid, each link with a display order and a comma-separated
 * child_uuid list of chosen sub-questions. removeQsnTitleRelation either deletes a link or
 * replaces that list.
 */
public interface QsnTitleRelationService {

	/**
	 * 根据类型和标题查询关联题目
	 * qsnType  类型
	 * qsnTitle 标题
	 * @param qtrp
	 * @return
	 */
	ReturnMsg queryList(QsnTitleRelationParam qtrp);

	/**
	 * 保存关联题目
	 * @param qtrSaveParam
	 * @return
	 */
	ReturnMsg addQsnTitleRelation(QtrSaveParam qtrSaveParam);

	/**
	 * 删除关联题目或更新子题目
	 * @param rqtrInfo
	 * @return
	 */
	ReturnMsg removeQsnTitleRelation(RemoveQtrParam rqtrInfo);
	
	/**
	 * 调整关联题目顺序
	 * @param qsp
	 * @return
	 */
	ReturnMsg sortQsnTitleRelation(QtrSortParam qsp);

	/**
	 * 查询所有父题目和子题目
	 * @param param
	 * @return
	 */
	ReturnMsg queryAllQsn(QsnQuestionsParam param);

	/**
	 * 根据试卷id 查询题目关联（排序）
	 * @param paperUuid
	 * @return 
	 */
	List<QsnTitleRelation> getQsnTitleRelationsOrderBy(String paperUuid);

}
