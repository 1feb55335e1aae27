/*
 * Holds the obs.* settings, which Spring binds onto this bean through its Lombok setters; other
 * beans inject it to get the endpoint, the bucket, the keys and the path prefixes.
 */
package com.jalnerix.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

/**
 * 华为云OBS的配置信息
 */
@Data
@Component
@ConfigurationProperties(prefix = "obs")
public class ObsConfig {

    /**
     * 访问地址，如 http://bucket.obs.example.com
     */
    private String endpoint;

    /**
     * 不带桶名的域名，请求头Host为 {bucketName}.{endpointUrl}
     */
    private String endpointUrl;

    private String bucketName;

    private String accessKey;

    private String secretKey;

    /**
     * 对象的访问路径前缀
     */
    private String obsPath;

    /**
     * 本地路径中的分隔标记，其后的部分为对象路径
     */
    private String obsSplitPath;
}
