package com.jalnerix.base.policy.service;

import java.util.Map;

/**
 * E通（API平台）接口调用
 */
public interface ETongReqService {

    /**
     * 以JSON POST到url，带上给定的请求头，返回应答报文
     */
    String jsonPostETong(String url, String jsonBody, Map<String, String> headers);
}
