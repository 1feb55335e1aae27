/*
 * Exposes HTTP endpoints under /form_base for form templates. It creates and publishes templates,
 * lists them by app, reads their base columns, returns template JSON with and without limits,
 * returns a template together with an instance's values, and stores and reads rich text linked to
 * forms. Each handler wraps the request with RequestUtils.getRequest and builds a parameter bean
 * with JsonUtils.map2Class or reads single keys. It calls one DynamicFormService method and
 * renders the returned ReturnMsg with RequestUtils.return2Json. /getFormListByAppId and
 * /getFormBaseColumn accept only POST; the other endpoints accept any method. The only state is
 * the injected service.
 */
package com.jalnerix.base.web.controller;

import com.jalnerix.base.param.FmRichTextParam;
import com.jalnerix.base.param.FormBaseColumnParam;
import com.jalnerix.base.param.FormCreateReqParam;
import com.jalnerix.base.param.GetFormTableParam;
import com.jalnerix.base.service.DynamicFormService;
import com.jalnerix.base.vo.FromJsonReqParam;
import com.evvivex.msg.ReturnMsg;
import com.evvivex.utils.JsonUtils;
import com.evvivex.web.utils.RequestMap;
import com.evvivex.web.utils.RequestUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/form_base")
public class DynamicFormController {
    private static final Logger log = LoggerFactory.getLogger(DynamicFormController.class);

    @Autowired
    DynamicFormService dynamicFormService;

    /**
     * 创建表单模板与模板基本字段
     *
     * @param request
     * @return
     */
    @RequestMapping("/createFormTable")
    public String createFormTable(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The whole parameter map becomes a FormCreateReqParam, so the template and its base-field
        // definitions reach the service as one object.
        FormCreateReqParam formCreateReqParam = (FormCreateReqParam) JsonUtils.map2Class(param, FormCreateReqParam.class);

        ReturnMsg returnMsg = dynamicFormService.createFormTable(formCreateReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 表单模板 发布
     *
     * @param request
     * @return
     */
    @RequestMapping("/publishForm")
    public String publishForm(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FormCreateReqParam formCreateReqParam = (FormCreateReqParam) JsonUtils.map2Class(param, FormCreateReqParam.class);
        // Publishing uses the same parameter bean and the same createFormTable service call as
        // /createFormTable, so both endpoints behave alike for the same input.
        ReturnMsg returnMsg = dynamicFormService.createFormTable(formCreateReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据应用id获取表单模板列表
     *
     * @param request
     * @return
     */
    @PostMapping("/getFormListByAppId")
    public String getFormListByAppId(HttpServletRequest request) {
        // This handler answers POST only because of @PostMapping, unlike the @RequestMapping
        // handlers in this class.
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        GetFormTableParam getFormTableParam = (GetFormTableParam) JsonUtils.map2Class(param, GetFormTableParam.class);
        ReturnMsg returnMsg = dynamicFormService.getFormListByAppId(getFormTableParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据formId获取表单基本字段
     *
     * @param request
     * @return
     */
    @PostMapping("/getFormBaseColumn")
    public String getFormBaseColumn(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FormBaseColumnParam formBaseColumnParam = (FormBaseColumnParam) JsonUtils.map2Class(param, FormBaseColumnParam.class);

        // Only form_id leaves the bean; for example, a parameter form_id "f1" results in
        // getFormBaseColumnByFormId("f1"), and any other field is ignored.
        ReturnMsg returnMsg = dynamicFormService.getFormBaseColumnByFormId(formBaseColumnParam.getForm_id());
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据formId获取表单模板json
     *
     * @param request
     * @return
     */
    @RequestMapping("/getFormJson")
    public String getFormJson(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FromJsonReqParam fromJsonReqParam = (FromJsonReqParam) JsonUtils.map2Class(param, FromJsonReqParam.class);

        // This builds the same FromJsonReqParam as /getFormJson4Limit; the two endpoints differ
        // only in which service method they call.
        ReturnMsg returnMsg = dynamicFormService.getFormJsonByFormId(fromJsonReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 根据formId获取表单模板json(带限制)
     *
     * @param request
     * @return
     */
    @RequestMapping("/getFormJson4Limit")
    public String getFormJson4Limit(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        FromJsonReqParam fromJsonReqParam = (FromJsonReqParam) JsonUtils.map2Class(param, FromJsonReqParam.class);

        // The limited variant uses the same request bean and calls getFormJsonByFormId4Limit
        // instead.
        ReturnMsg returnMsg = dynamicFormService.getFormJsonByFormId4Limit(fromJsonReqParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 通过formId与instanceId获取表单模板以及表单值
     *
     * @param request
     * @return
     */
    @RequestMapping("/getFormJsonAndValue")
    public String getFormJsonAndValue(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        String formId = map.get("formId");
        String instanceId = map.get("instanceId");
        // The three values are read as separate strings rather than as a bean, and authLimit is
        // passed through unparsed for the service to interpret.
        String authLimit = map.get("authLimit");

        ReturnMsg returnMsg = dynamicFormService.getFormJsonAndValue(formId, instanceId, authLimit);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 返回固定的测试数据
     *
     * @return
     */
    @RequestMapping("/getData")
    public String getData() {
        // The request is not read and the service is not called, so every call returns this same
        // literal JSON. premium is a quoted string, so clients receive text, not a number.
        return "{" +
                "    \"name\": \"张厉害\"," +
                "    \"a\": \"测试\"," +
                "    \"premium\": \"11000000000000\"" +
                "}";
    }

    /**
     * 新增或修改表单关联的富文本信息
     *
     * @param request
     * @return
     */
    @RequestMapping("/addFormRichText")
    public String addFormRichText(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // The whole parameter map becomes an FmRichTextParam, and the service decides whether the
        // call adds or updates.
        FmRichTextParam textParam = (FmRichTextParam) JsonUtils.map2Class(param, FmRichTextParam.class);

        ReturnMsg returnMsg = dynamicFormService.addFormRichText(textParam);
        return RequestUtils.return2Json(returnMsg);
    }

    /**
     * 获取表单关联的富文本信息
     *
     * @param request
     * @return
     */
    @RequestMapping("/getFormRichText")
    public String getFormRichText(HttpServletRequest request) {
        RequestMap map = RequestUtils.getRequest(request);
        Map<String, Object> param = map.getParam();
        // Reading rich text uses the same FmRichTextParam as adding it, so the lookup fields are
        // the ones the client sends with that bean.
        FmRichTextParam textParam = (FmRichTextParam) JsonUtils.map2Class(param, FmRichTextParam.class);

        ReturnMsg returnMsg = dynamicFormService.getFormRichText(textParam);
        return RequestUtils.return2Json(returnMsg);
    }

}
