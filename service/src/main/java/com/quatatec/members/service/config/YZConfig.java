/*
 * Binds yz.clientId, clientSecret, authStoreId and tokenUrl into an injectable bean for calls that
 * need the app's credentials.
 */
package com.quatatec.members.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 有赞开放平台应用配置.
 */
@Data
@Component
@ConfigurationProperties(prefix = "yz")
public class YZConfig {
    private String clientId;
    private String clientSecret;
    /** 授权店铺 kdt_id */
    private String authStoreId;
    /** 获取令牌地址 */
    private String tokenUrl;
}
