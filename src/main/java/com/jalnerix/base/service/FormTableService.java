/*
 * Declares data-table operations: template and Excel downloads written straight into the HTTP
 * response, a preview of an uploaded file, and importing, adding and updating records.
 */
package com.jalnerix.base.service;

import com.jalnerix.base.param.ImportDataParam;
import com.jalnerix.base.param.QueryFormTableParam;
import com.jalnerix.base.param.ShowDataParam;
import com.jalnerix.base.param.TemplateParam;
import com.jalnerix.base.param.UpdateDataParam;
import com.evvivex.msg.ReturnMsg;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 数据表相关服务接口
 *
 */
public interface FormTableService {

    void getTemplate(HttpServletResponse response, TemplateParam param);

    void getExcel(HttpServletResponse response, QueryFormTableParam param);

    ReturnMsg showData(MultipartFile file, ShowDataParam param);

    ReturnMsg importData(ImportDataParam param);

    /**
     * Takes a plain field map instead of a typed parameter, so its keys and values go unchecked by
     * the signature.
     */
    ReturnMsg addData(Map<String, Object> param);

    ReturnMsg updateData(UpdateDataParam param);
}
