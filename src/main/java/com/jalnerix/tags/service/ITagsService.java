package com.jalnerix.tags.service;

import com.jalnerix.flow.param.QueryTagsRelationReturn;
import com.jalnerix.material.model.ScpzMaterialTagsRelation;

import java.util.List;

/**
 * <p>Description : tags接口</p>
 *
 */
public interface ITagsService {

    /**
     * <p>Description : 查询scpz_material_tags_relation信息</p>
     *
     * @param relationFk 表单id
     * @param relationField 字段
     * @param relationTab 表
     *
     * @return List<ScpzMaterialTagsRelation>
     */
    List<ScpzMaterialTagsRelation> findScpzMaterialTagsRelationList(String relationFk,String relationField,String relationTab);

    /**
     * <p>Description : 保存scpz_material_tags_relation信息</p>
     *
     * @param relationFk 表单id
     * @param relationField 字段
     * @param relationTab 表
     * @param scpzMaterialTagsRelationList 标签关系
     *
     * @return int
     */
    int saveScpzMaterialTagsRelationList(String relationFk, String relationField, String relationTab, List<ScpzMaterialTagsRelation> scpzMaterialTagsRelationList);


    /**
     * <p>Description : 保存QueryTagsRelationReturn信息</p>
     *
     * @param relationFk 表单id
     * @param relationField 字段
     * @param relationTab 表
     * @param queryTagsRelationReturnList 标签关系
     *
     * @return int
     */
    int saveQueryTagsRelationReturn(String relationFk, String relationField, String relationTab, List<QueryTagsRelationReturn> queryTagsRelationReturnList);
}
