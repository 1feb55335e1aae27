/*
 * Feign client for form groups on the form service. It inserts, lists, deletes and renames groups,
 * and it lists form tables. Every call is a POST with a JSON body and returns a MessageVo.
 */
package com.jalnerix.base.api;

import com.jalnerix.base.constants.BaseConstants;
import com.jalnerix.base.model.TFormGroup;
import com.jalnerix.base.param.DeleteTFormGroupParam;
import com.jalnerix.base.param.InsertTFormGroupParam;
import com.jalnerix.base.param.QueryTFormGroupParam;
import com.jalnerix.base.param.QueryTFormTableParam;
import com.jalnerix.base.param.UpdateTFormGroupParam;
import com.jalnerix.base.vo.FormBaseVo;
import com.jalnerix.vo.MessageVo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Several clients point at the same service name, so the qualifier is what keeps each bean
 * distinct for injection.
 */
@FeignClient(value = BaseConstants.CLOUD_FORM_BASE_SERVER,qualifier = "tFormGroupApi")
public interface TFormGroupApi {
    @PostMapping(value = "/tFormGroup/insert")
    MessageVo<String> tFormGroupInsert(@RequestBody InsertTFormGroupParam param);

    @PostMapping(value = "/tFormGroup/queryAll")
    MessageVo<List<TFormGroup>> queryTFormGroup(@RequestBody QueryTFormGroupParam param);

    /**
     * This path has no /tFormGroup prefix, so it resolves at the service root rather than beside
     * the other group endpoints.
     */
    @PostMapping(value = "/queryTFormTable")
    MessageVo<List<FormBaseVo>> queryTFormTable(@RequestBody QueryTFormTableParam param);

    @PostMapping(value = "/tFormGroup/delete")
    MessageVo<String> deleteTFormGroup(@RequestBody DeleteTFormGroupParam param);

    @PostMapping(value = "/tFormGroup/updateFormGroupName")
    MessageVo<String> updateFormGroupName(@RequestBody UpdateTFormGroupParam param);
}
