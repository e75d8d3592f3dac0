/*
 * Starts the Spring Boot application and scans for components in both com.weldevex.dsrw and the
 * bap packages.
 */
package com.weldevex.dsrw;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = { "com.weldevex.dsrw", "bap" })
public class DsrwApplication {

	public static void main(String[] args) {
		SpringApplication.run(DsrwApplication.class, args);
	}
}
