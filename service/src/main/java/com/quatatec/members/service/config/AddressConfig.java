/*
 * Binds address.domain into an injectable bean, so callers read the service's external base
 * address from one place.
 */
package com.quatatec.members.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 本服务对外地址, 用于拼微信/支付宝回调与跳转 URL.
 */
@Data
@Component
@ConfigurationProperties(prefix = "address")
public class AddressConfig {
    private String domain;
}
