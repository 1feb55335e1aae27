package com.jalnerix.base;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scans com.evvivex packages too, so beans from that library are registered alongside this
 * application's own.
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.jalnerix.*","com.evvivex.*"})
public class CloudFormRuleApplication {

	public static void main(String[] args) {
		SpringApplication.run(CloudFormRuleApplication.class, args);
		
		// Runs only after the context has started; a startup failure throws from run and skips
		// this line.
		System.out.println("------------Application START SUCCESS----------------");
	}
}
