/*
 * Spring configuration that registers beans found under the com.jalnerix.base subpackages and
 * holds one settable string, the expanded-menu request path, which stays empty until set.
 */
package com.jalnerix.base.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = { "com.jalnerix.base.*" })
public class RmsConfig {
    /**
     * 展开的全部菜单请求路径
     */
    private String expandMenuUrl = "";

    public String getExpandMenuUrl() {
        return expandMenuUrl;
    }

    public void setExpandMenuUrl(String expandMenuUrl) {
        this.expandMenuUrl = expandMenuUrl;
    }


}
