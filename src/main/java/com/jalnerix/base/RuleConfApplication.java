/*
 * Starts the Spring Boot application, scanning components under two package trees, and prints a
 * start banner once the context is up.
 */
package com.jalnerix.base;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * 规则配置应用
 * @ClassName: RuleConfApplication
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.jalnerix.*", "com.evvivex.*"})
public class RuleConfApplication {
	public static void main(String[] args) {
		SpringApplication.run(RuleConfApplication.class, args);
		// This runs only after SpringApplication.run returns; if startup fails, run throws and the
		// banner is not printed.
		System.out.println("------------Application START SUCCESS----------------");
	}
}
