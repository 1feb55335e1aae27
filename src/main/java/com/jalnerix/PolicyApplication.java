/*
 * Starts the Spring Boot application with Redis-backed HTTP sessions and Spring caching enabled,
 * resolves the session id from a request header instead of a cookie, and registers the default
 * authority filter.
 */
package com.jalnerix;

import com.evvivex.repository.core.utils.SpringContext;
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

/**
 * Explicit basePackages replace the default scan of com.jalnerix, so beans outside these packages
 * are not registered. flow, inform, issue and tags hold beans that 001's services under
 * com.jalnerix.base inject.
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.jalnerix.base.*","com.jalnerix.nms.sip", "com.jalnerix.flow.*", "com.jalnerix.inform.*", "com.jalnerix.issue.*", "com.jalnerix.tags.*"})
@EnableRedisHttpSession
@EnableCaching
public class PolicyApplication   {

    public static void main(String[] args) {

    	SpringApplication.run(PolicyApplication.class, args);
        // Runs after run has returned, once the context has started, and prints the value of
        // SpringContext.getActive().
        System.out.println("============getActive==============" + SpringContext.getActive());
    }

    @Bean
    public HttpSessionIdResolver httpSessionIdResolver() {
	// Clients must send and receive the session id in the X-Auth-Token header; a request without
	// it is not matched to an existing session.
	return HeaderHttpSessionIdResolver.xAuthToken();
    }

    @Bean 
    public Filter01Authority authFilter() { 
	return new Filter01AuthDefault(); 
    }

}
