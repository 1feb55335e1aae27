/*
 * Binds the sy-account.* properties into one bean covering two S3-compatible stores. The plain
 * fields serve one store and the rl-prefixed fields the other, while obsUrl and uploadUrl give the
 * local source root and the stored-file address prefix.
 */
package com.jalnerix.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

/**
 * S3兼容对象存储（杉岩SY、日立RL）的配置信息
 */
@Data
@Component
@ConfigurationProperties(prefix = "sy-account")
public class SyAccountConfig {

    /**
     * 杉岩的服务地址与账号
     */
    private String endpoint;

    private String accessKey;

    private String secretKey;

    /**
     * 杉岩的桶
     */
    private String namespace;

    /**
     * 日立的服务地址、账号与桶
     */
    private String rlEndpoint;

    private String rlAccessKey;

    private String rlSecretKey;

    private String rlNamespace;

    /**
     * 待上传文件所在的本地根目录
     */
    private String obsUrl;

    /**
     * 已存文件的访问地址前缀，以 staticData/ 结尾
     */
    private String uploadUrl;
}
