package com.jalnerix.base.service;

import com.jalnerix.material.model.ScpzTags;
import com.evvivex.model.sys.SysEnum;
import com.evvivex.msg.ReturnMsg;

/**
 * Tag methods take a ScpzTags, while category methods take the parent tag as a SysEnum. The names
 * queryTagRelationsList and queryTagRelationList differ by one letter, and only the second is
 * documented as returning all tags.
 */
public interface ScpzTagsService {

	/**
	 * 新增标签
	 * @param scpzTags
	 *
	 */
	ReturnMsg addTag(ScpzTags scpzTags);

	/**
	 * 删除标签
	 * @param scpzTags
	 *
	 */
	ReturnMsg delTag(ScpzTags scpzTags);

	/**
	 * 编辑标签
	 * @param scpzTags
	 *
	 */
	ReturnMsg editTag(ScpzTags scpzTags);

	/**
	 * 根据标签查询其product含有的标签信息
	 * @param tagId 标签ID
	 * @param tagBelongs 标签归属
	 *
	 */
	ReturnMsg queryTagRelationsList(String tagId, String tagBelongs);

	/**
	 * 根据标签查询其product含有的所有标签信息
	 * @param tagName 标签名
	 * @param tagBelongs 标签归属
	 *
	 */
	ReturnMsg queryTagRelationList(String tagName, String tagBelongs);

	/**
	 * 查询所有的标签
	 * @param tagName 标签名
	 *
	 */
	ReturnMsg queryTagList(String tagName);

	/**
	 * 新增标签分类
	 * @param parentTag
	 *
	 */
	ReturnMsg addTagCategories(SysEnum parentTag);

	/**
	 * 删除标签分类
	 * @param parentTag
	 *
	 */
	ReturnMsg delTagCategories(SysEnum parentTag);

	/**
	 * 编辑标签分类
	 * @param parentTag
	 *
	 */
	ReturnMsg editTagCategories(SysEnum parentTag);
}
