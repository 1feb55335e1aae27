package com.jalnerix.inform.service;

import com.jalnerix.inform.param.QsnQuestionsInfo;
import com.jalnerix.inform.param.QsnQuestionsInfo2;
import com.jalnerix.inform.param.QsnQuestionsParam;
import com.jalnerix.inform.param.QsnSortParam;
import com.evvivex.msg.ReturnMsg;

import java.util.List;

/**
 * Question maintenance. queryQsnQuestionsInfo returns nothing: its results go into the list the
 * caller passes in. renderType and childUuid choose what is gathered.
 */
public interface QsnQuestionsService {

	/**
	 * 新增,编辑问题信息
	 * @param qsnQuestionsInfo
	 * @return
	 */
	ReturnMsg editQsn(QsnQuestionsInfo qsnQuestionsInfo);

	/**
	 * 删除问题信息
	 * @param questionIdList
	 * @return
	 */
	ReturnMsg delQsn(String questionIdList);

	/**
	 * 查询问题信息列表
	 * @param qsnQuestionsParam
	 * @return
	 */
	ReturnMsg queryQsnList(QsnQuestionsParam qsnQuestionsParam);

	/**
	 * 查询问题信息
	 * @param questionId
	 * @return
	 */
	ReturnMsg queryQsn(String questionId);

	/**
	 * 查询该问题可选的父问题列表
	 * @param qsnQuestionsParam
	 * @return
	 */
	ReturnMsg queryUpQuestionList(QsnQuestionsParam qsnQuestionsParam);

	/**
	 * 问题信息排序
	 * @param qsnSortParam
	 * @return
	 */
	ReturnMsg sortQsn(QsnSortParam qsnSortParam);

	/**
	 * 查询所有问题信息
	 * @param paperUuid 问卷主键
	 * @param qsnQuestionsInfos  返回对象
	 * @param qsnUuid 题目主键
	 */
	void queryQsnQuestionsInfo(String paperUuid, List<QsnQuestionsInfo2> qsnQuestionsInfos,String qsnUuid);
}
