/*
 * Binds log.level and log.path from configuration; @RefreshScope lets Spring Cloud recreate the
 * bean with new values after a context refresh.
 */
package com.jalnerix.base.properties;

import java.io.Serializable;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@Data
@RefreshScope
public class CloudFormBaseProperties implements Serializable {

    @Value("${log.level}")
    private String logLevel;

    @Value("${log.path}")
    private String logPath;
}
