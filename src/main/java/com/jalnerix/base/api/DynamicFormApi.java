package com.jalnerix.base.api;

import com.jalnerix.base.constants.BaseConstants;
import com.jalnerix.base.model.TFormColumn;
import com.jalnerix.base.model.TFormTable;
import com.jalnerix.base.param.FormBaseColumnParam;
import com.jalnerix.base.param.FormCreateReqParam;
import com.jalnerix.base.param.GetFormTableParam;
import com.jalnerix.base.vo.FormBaseVo;
import com.jalnerix.vo.MessageVo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 动态表单部分功能调用
 */
@FeignClient(value = BaseConstants.CLOUD_FORM_BASE_SERVER,qualifier = "dynamicFormApi")
public interface DynamicFormApi {

    /**
     * 表单生成
     * */
    @PostMapping(value = "/form_base/createFormTable")
    MessageVo<Boolean> createFormTable(@RequestBody FormCreateReqParam formCreateReqParam);
    /**
     * 查询某人全部数据模型
     * */
    @PostMapping(value = "/form_base/getFormBase")
    MessageVo<List<FormBaseVo>> getFormBase(@RequestBody GetFormTableParam createFormParam);

    /**
     * 查询数据模型详情
     * */
    @PostMapping(value = "/selectFormTableById")
    MessageVo<List<TFormTable>> selectFormTableById(@RequestBody FormBaseColumnParam createFormParam);

    /**
     * 查询数据模型子列表
     * */
    @PostMapping(value = "/form_base/getFormBaseColumn")
    MessageVo<List<TFormColumn>> getFormBaseColumn(@RequestBody FormBaseColumnParam formBaseColumnParam);
}
