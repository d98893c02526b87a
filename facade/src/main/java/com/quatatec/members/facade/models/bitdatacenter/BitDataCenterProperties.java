/*
 * Spring binds properties under the bitdatacenter prefix into these fields, for example
 * bitdatacenter.url or bitdatacenter.api-key into apiKey through relaxed binding. The bean is
 * registered under the name bitDataCenterConfig.
 */
package com.quatatec.members.facade.models.bitdatacenter;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 大数据中心接口配置(地址、商户编号、密钥)
 */
@Data
@Component("bitDataCenterConfig")
@ConfigurationProperties(prefix = "bitdatacenter")
public class BitDataCenterProperties {

    private String url;

    private String businessNum;

    private String apiKey;
}
