/*
 * Exposes the form-table endpoints under /formTable, and every handler delegates to
 * FormTableService. The two download handlers return void and pass the injected response to the
 * service, which writes the Excel file into it. showData takes a multipart request with the file
 * and a validated parameter part. importData and updateData return the ReturnMsg object for Spring
 * to serialize. addFormData converts its result to a JSON string through RequestUtils.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.param.ImportDataParam;
import com.jalnerix.base.param.QueryFormTableParam;
import com.jalnerix.base.param.ShowDataParam;
import com.jalnerix.base.param.TemplateParam;
import com.jalnerix.base.param.UpdateDataParam;
import com.jalnerix.base.service.FormTableService;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**   
* <p>Description: 导入导出使用的接口</p>  
*/
@RestController
@RequestMapping("/formTable")
public class FormTableController {

    //当前请求的HTTP响应
    @Autowired
    HttpServletResponse response;
    @Autowired
    FormTableService formTableService;

    /**
     * 下载导入导出的Excel模板
     */
    @PostMapping("/downloadTemplate")
    public void getTemplate(@RequestBody TemplateParam templateParam) {
        // The service writes the template into the response, and since the handler returns void,
        // Spring adds no body of its own.
        formTableService.getTemplate(response, templateParam);
    }

    /**
     * 下载表单数据Excel
     */
    @PostMapping("/downloadExcel")
    public void getExcel(@RequestBody QueryFormTableParam queryFormTableParam) {
        // The QueryFormTableParam from the body selects the data that the service writes into the
        // response as an Excel file.
        formTableService.getExcel(response, queryFormTableParam);
    }

    /**
     * 解析上传的excel文件数据
     *
     * @param file
     * @param showDataParam
     * @return ReturnMsg
     */
    @PostMapping("/showData")
    public ReturnMsg showData(
            @RequestPart("file") MultipartFile file,
            @RequestPart("showDataParam") @Validated ShowDataParam showDataParam) {
        // @Validated runs bean validation on the showDataParam part first, so a part that fails
        // validation never reaches the service.
        return formTableService.showData(file, showDataParam);
    }

    /**
     * 导入数据
     *
     * @param importDataParam
     * @return ReturnMsg
     */
    @PostMapping("/importData")
    public ReturnMsg importData(@RequestBody ImportDataParam importDataParam) {
        // The import parameters are read from the JSON body.
        return formTableService.importData(importDataParam);
    }

    /**
     * 新增表单数据
     */
    @PostMapping("/addFormData")
    public String addFormData(HttpServletRequest request) {
        // The raw parameter map goes to addData without being bound to a class, unlike the other
        // handlers in this controller.
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        ReturnMsg returnMsg = formTableService.addData(param);
        return RequestUtils.return2Json(returnMsg);

    }

    /**
     * 更新数据
     * @param updateDataParam
     * @return ReturnMsg
     */
    @PostMapping("/updateData")
    public ReturnMsg updateData(UpdateDataParam updateDataParam) {
        // With no @RequestBody, Spring binds UpdateDataParam from request parameters or form
        // fields, not from a JSON body.
        return formTableService.updateData(updateDataParam);
    }
}
