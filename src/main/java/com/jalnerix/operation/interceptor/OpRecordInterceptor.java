/*
 * Registers itself as a Spring MVC interceptor and ties an operation record to the request's
 * lifecycle. preHandle builds the record and parks it in a request attribute, and afterCompletion
 * reads it back and hands it to OperationService with a result type. That attribute is the only
 * state the two calls share, so the instance holds no per-request data.
 */
package com.jalnerix.operation.interceptor;

import com.jalnerix.operation.enums.OperationEnum;
import com.jalnerix.operation.model.RmsOpRecord;
import com.jalnerix.operation.service.OperationService;
import com.evvivex.utils.StrUtils;
import com.evvivex.web.utils.RequestUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 操作记录：前端带 op_menu 或 op_track 请求头的请求，处理前按请求（含请求体）组装记录（同时把 op_id 放入请求作用域），
 * 处理后保存，结果按请求是否以异常结束记为 success 或 fail
 */
@Configuration
public class OpRecordInterceptor implements HandlerInterceptor, WebMvcConfigurer {

    /**
     * The attribute key is prefixed with the class name, so it is unlikely to clash with other
     * request attributes.
     */
    private static final String RECORD = OpRecordInterceptor.class.getName() + ".record";

    @Autowired
    private OperationService operationService;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // /error is excluded, so the container's error dispatch does not run these hooks a second
        // time.
        registry.addInterceptor(this).excludePathPatterns("/error");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // A non-empty value in either header, as judged by StrUtils.isNull, starts recording. With
        // neither header, no attribute is set and afterCompletion does nothing.
        if (!StrUtils.isNull(request.getHeader("op_menu")) || !StrUtils.isNull(request.getHeader("op_track"))) {
            request.setAttribute(RECORD, operationService.assembleRmsOpRecord(request, RequestUtils.body(request)));
        }
        // Returns true on every path that does not throw, so recording never blocks the handler.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        RmsOpRecord record = (RmsOpRecord) request.getAttribute(RECORD);
        if (record != null) {
            // ex is null when a HandlerExceptionResolver has handled the error, so the
            // DispatcherServlet exception attribute is checked too. Either one marks the record as
            // fail.
            boolean failed = ex != null || request.getAttribute(DispatcherServlet.EXCEPTION_ATTRIBUTE) != null;
            operationService.saveRmsOpRecord(record, (failed ? OperationEnum.OpResultEnum.fail : OperationEnum.OpResultEnum.success).getType());
        }
    }
}
