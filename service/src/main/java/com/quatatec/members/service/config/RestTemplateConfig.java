/*
 * Exposes one RestTemplate bean built through Spring Boot's RestTemplateBuilder, so any
 * customizers registered with the builder apply to it.
 */
package com.quatatec.members.service.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 注入用的 RestTemplate(大数据中台等 HTTP 调用).
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder) {
        // Adds no settings of its own; timeouts and converters are whatever the builder already
        // carries.
        return builder.build();
    }
}
