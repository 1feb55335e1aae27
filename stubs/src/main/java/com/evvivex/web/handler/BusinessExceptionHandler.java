// Stand-in for the in-house framework com.evvivex (not the real one): BusinessException as a reply.
package com.evvivex.web.handler;

import com.evvivex.logger.Ulog;
import com.evvivex.msg.Return;
import com.evvivex.msg.exception.BusinessException;
import com.evvivex.web.utils.RequestUtils;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import java.nio.charset.StandardCharsets;

/**
 * A BusinessException thrown by a controller ends the request with HTTP 200 and the reply of
 * RequestUtils.return2Json with flag "fail" and the exception's message.
 */
@RestControllerAdvice
public class BusinessExceptionHandler {

    @ExceptionHandler(BusinessException.class)
    public ResponseEntity<String> businessFailure(BusinessException e) {
        Ulog.info("business failure: " + e.getMessage());
        return ResponseEntity.ok()
                .contentType(new MediaType(MediaType.APPLICATION_JSON, StandardCharsets.UTF_8))
                .body(RequestUtils.return2Json(new Return().setFailMsg(e.getMsg()).msg()));
    }
}
