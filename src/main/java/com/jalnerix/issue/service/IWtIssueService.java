package com.jalnerix.issue.service;

import com.jalnerix.flow.param.QueryTagsRelationParam;
import com.jalnerix.issue.model.WtIssue;
import com.jalnerix.issue.param.AddScpzMaterialTagsRelationParam;
import com.jalnerix.issue.param.DeleteWtIssueParam;
import com.jalnerix.issue.param.QueryWtIssueParam;
import com.evvivex.msg.ReturnMsg;

public interface IWtIssueService {
	
	/**
	 * 查询产品生产问题关联列表信息及查询产品生产问题属性
	 * @param QueryWtIssueParam param
	 * @param product_issue_type_uuid--类型UUID
	 * @return
	 */
	public ReturnMsg queryWtIssueList(QueryWtIssueParam param);
	
	/**
	 * 增加产品生产问题属性
	 * @param  WtIssue wtIssue
	 * @param  issue_name--问题名称
	 * @param  product_issue_type_uuid--类型UUID
	 * @param  issue_desc--描述
	 * @param  file_save_link--输出路径
	 * @return
	 */
	public ReturnMsg insertWtIssue(WtIssue wtIssue);
	
	/**
	 * 更新产品生产问题与标签关联表
	 * @param  AddScpzMaterialTagsRelationParam param
	 * @param  List<String> issueIdList--产品生产问题UUID集合
	 * @param  List<String> tagsUUIDList--标签UUID集合
	 * @return
	 */
	public ReturnMsg addScpzMaterialTagsRelation(AddScpzMaterialTagsRelationParam param);
	
	/**
	 * 删除产品生产问题属性
	 * @param DeleteWtIssueParam param
	 * @param List<String> issueIdList--产品生产问题UUID集合
	 * @return
	 */
	public ReturnMsg deleteWtIssue(DeleteWtIssueParam param);

	/**
	 * 移动产品生产问题
	 * @param WtIssue wtissue
	 * @param file_save_link--文件路径
	 * @param product_issue_type_uuid--文件类型UUID
	 * @param issue_name--产品生产问题名称
	 * @return
	 */
	public ReturnMsg moveWtIssue(WtIssue wtIssue);
	
	/**
	 * 编辑产品生产问题属性
	 * @param WtIssue wtissue
	 * @param issue_name--产品生产问题名称
	 * @param issue_desc--简介
	 * @param product_issue_uuid--类型UUID
	 * @return
	 */
	public ReturnMsg updateWtIssue(WtIssue wtIssue);
	/**
	 * 根据实体标签ID查询实体信息
	 * @param QueryTagsRelationParam param
	 * @param entity_id--实体id
	 * @return
	 */
	public ReturnMsg queryTagsRelation(QueryTagsRelationParam param);
}
