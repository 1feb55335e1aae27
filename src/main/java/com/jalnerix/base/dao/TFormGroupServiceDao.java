/*
 * Declares the lookup of every active form in one form group, returned as FormBaseVo rows with
 * their workflow numbers.
 */
package com.jalnerix.base.dao;

import com.jalnerix.base.param.QueryTFormTableParam;
import com.jalnerix.base.vo.FormBaseVo;

import java.util.List;

public interface TFormGroupServiceDao {
    /***
     * 根据表单组ID查询所有表单列表
     * @param queryTFormTableParam
     * @return
     */
    List<FormBaseVo> queryFormBaseByFormGroupId(QueryTFormTableParam queryTFormTableParam);
}
