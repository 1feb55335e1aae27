/*
 * Declares the lookup of one tenant's and application's forms that belong to no form group,
 * returned as FormBaseVo rows.
 */
package com.jalnerix.base.dao;

import com.jalnerix.base.param.GetFormTableParam;
import com.jalnerix.base.vo.FormBaseVo;

import java.util.List;

public interface DynamicFormServiceDao {
    /**
     * 根据租户ID，应用ID查询表单列表(无表单组)
     * @param getFormTableParam
     * @return
     */
    List<FormBaseVo> queryFormBaseByTenantId(GetFormTableParam getFormTableParam);
}
