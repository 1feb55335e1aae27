/*
 * Starts the Spring Boot application with Redis-backed HTTP sessions and Spring caching turned on,
 * scanning the listed com.jalnerix sub-packages. Two beans change how requests are handled:
 * session ids come from a request header, and Filter01AuthDefault supplies the Filter01Authority
 * bean.
 */
package com.jalnerix.base;

import com.evvivex.web.filter.Filter01AuthDefault;
import com.evvivex.web.filter.Filter01Authority;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;
import org.springframework.session.web.http.HeaderHttpSessionIdResolver;
import org.springframework.session.web.http.HttpSessionIdResolver;

@SpringBootApplication
@ComponentScan(basePackages = {"com.jalnerix.base.*", "com.jalnerix.chain.*", "com.jalnerix.flow.*", "com.jalnerix.issue.*", "com.jalnerix.material.*", "com.jalnerix.pdf.*", "com.jalnerix.tags.*", "com.jalnerix.duty.*", "com.jalnerix.inform.*", "com.jalnerix.operation.*"})
@EnableRedisHttpSession
@EnableCaching
public class PageConfApplication {
    public static void main(String[] args) {
        try {
            SpringApplication.run(PageConfApplication.class, args);
            // Startup exceptions are printed and swallowed. This line runs only when run returns
            // normally.
            System.out.println("------------Application START SUCCESS----------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Bean
    public HttpSessionIdResolver httpSessionIdResolver() {
        // Spring Session reads the session id from the X-Auth-Token header instead of a cookie,
        // and sends new ids back in that header.
        return HeaderHttpSessionIdResolver.xAuthToken();
    }

    @Bean
    public Filter01Authority authFilter() {
        return new Filter01AuthDefault();
    }
}
