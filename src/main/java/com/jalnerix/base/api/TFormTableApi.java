/*
 * Feign client for form table data on the form service. It covers template and Excel download, an
 * import preview from an uploaded file followed by an import, and data calls to query, add,
 * update, remove and filter rows. Row counts come back as Integer results, and queried rows come
 * back as lists of column-to-value maps.
 */
package com.jalnerix.base.api;

import com.jalnerix.base.constants.BaseConstants;
import com.jalnerix.base.model.TargetActionInfoModel;
import com.jalnerix.base.param.ActionTargetFormParam;
import com.jalnerix.base.param.AddDataParam;
import com.jalnerix.base.param.ImportDataParam;
import com.jalnerix.base.param.QueryDataParam;
import com.jalnerix.base.param.QueryFormTableParam;
import com.jalnerix.base.param.RemoveDataParam;
import com.jalnerix.base.param.ShowDataParam;
import com.jalnerix.base.param.SiftDataParam;
import com.jalnerix.base.param.TemplateParam;
import com.jalnerix.base.param.UpdateDataParam;
import com.jalnerix.base.vo.FormDataVo;
import com.jalnerix.base.vo.ShowDataVo;
import com.jalnerix.vo.MessageVo;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * The qualifier keeps this client distinct from the other clients that use the same service name.
 */
@FeignClient(value = BaseConstants.CLOUD_FORM_BASE_SERVER,qualifier = "tFormTableApi")
public interface TFormTableApi {
    /**
     * Both download calls are declared void, so the caller gets no response body through this
     * interface.
     */
    @PostMapping(value = "/tFormTable/downloadTemplate")
    void getTemplate(@RequestBody TemplateParam param);

    @PostMapping(value = "/tFormTable/downloadExcel")
    void getExcel(@RequestBody QueryFormTableParam param);

    /**
     * Sent as a multipart request: the uploaded file goes in the "file" part, and the parameters
     * go in a separate "showDataParam" part.
     */
    @PostMapping(value = "/tFormTable/showData")
    MessageVo<ShowDataVo> showData(@RequestPart(value = "file") MultipartFile file,
                                   @RequestPart(value = "showDataParam") @Validated ShowDataParam showDataParam);

    /**
     * Import takes only a JSON body, with no file part.
     */
    @PostMapping(value = "/tFormTable/importData")
    MessageVo<String> importData(@RequestBody ImportDataParam param);

    @PostMapping(value = "/tFormTable/queryFormTable")
    MessageVo<FormDataVo> queryFormTable(@RequestBody QueryFormTableParam param);

    @PostMapping(value = "/tFormTable/removeData")
    MessageVo<Integer> removeData(@RequestBody RemoveDataParam param);

    @PostMapping(value = "/tFormTable/addData")
    MessageVo<Integer> addData(@RequestBody AddDataParam param);

    @PostMapping(value = "/tFormTable/updateData")
    MessageVo<Integer> updateData(@RequestBody UpdateDataParam param);

    /**
     * Each returned map holds one row, keyed by column.
     */
    @PostMapping(value = "/tFormTable/queryData")
    MessageVo<List<Map<String, Object>>> queryData(@RequestBody QueryDataParam param);

    @PostMapping(value = "/tFormTable/siftData")
    MessageVo<Boolean> siftData(@RequestBody SiftDataParam param);

    /**
     * Takes a list of parameters in one body and returns a list of TargetActionInfoModel.
     */
    @PostMapping(value = "/tFormTable/actionTargetForm")
    MessageVo<List<TargetActionInfoModel>> actionTargetForm(@RequestBody List<ActionTargetFormParam> param);
}
