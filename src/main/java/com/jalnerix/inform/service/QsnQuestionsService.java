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
	 * @param qsnUuid
	 * @return
	 */
	ReturnMsg delQsn(String qsnUuid);

	/**
	 * 查询问题信息列表
	 * @param qsnQuestionsParam
	 * @return
	 */
	ReturnMsg queryQsnList(QsnQuestionsParam qsnQuestionsParam);

	/**
	 * 查询问题信息
	 * @param qsnUuid
	 * @return
	 */
	ReturnMsg queryQsn(String qsnUuid);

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
	 * @param childUuid 子题目主键
	 * @param qsnQuestionsInfo2List  返回对象
	 * @param renderType 渲染类型
	 */
	void queryQsnQuestionsInfo(String childUuid, List<QsnQuestionsInfo2> qsnQuestionsInfo2List,String renderType);
}
