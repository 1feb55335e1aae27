/*
 * Feign client for two calls on the form service: a GET that sends an id as a query parameter, and
 * a POST that sends a raw map as the JSON body.
 */
package com.jalnerix.base.api;

import com.jalnerix.base.constants.BaseConstants;
import com.jalnerix.vo.MessageVo;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The qualifier sets this client apart from the other Feign clients that share the same service
 * name.
 */
@FeignClient(value = BaseConstants.CLOUD_FORM_BASE_SERVER,qualifier = "iFormBaseTestOpenFeignApi")
public interface IFormBaseTestOpenFeignApi {

    @GetMapping(value = "/pc/test/getString")
    MessageVo<String> getString(@RequestParam(value="id") String id);

    @PostMapping(value = "/pc/test/postTest")
    MessageVo<String> postTest(@RequestBody Map map);
}
