/*
 * Starts the Spring Boot service, registering it with service discovery and scanning the
 * com.jalnerix and com.evvivex.rms package trees for components.
 */
package com.jalnerix.base;

import com.evvivex.oss.LfsUtils;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

@EnableDiscoveryClient
@SpringBootApplication
@ComponentScan(basePackages = {"com.jalnerix.*", "com.evvivex.rms.*"})
public class CloudFormBaseApplication {
    public static void main(String[] args) {
        SpringApplication.run(CloudFormBaseApplication.class, args);
        // Reached only after run returns with the context started; a startup failure throws before
        // this line.
        System.out.println("------------Application START SUCCESS----------------");
    }

    // Registered by hand: its package, com.evvivex.oss, lies outside the component scan above.
    @Bean
    public LfsUtils lfsUtils() {
        return new LfsUtils();
    }
}
