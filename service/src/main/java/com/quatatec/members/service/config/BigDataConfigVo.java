/*
 * Binds bigdata.apiKey and bigdata.autoLabelPrefix into an injectable bean. The prefix is the base
 * to which the listed endpoint paths are appended.
 */
package com.quatatec.members.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 大数据自动标签接口配置: &lt;autoLabelPrefix&gt;/immediately/compute, /progress, /interrupt.
 */
@Data
@Component
@ConfigurationProperties(prefix = "bigdata")
public class BigDataConfigVo {
    private String apiKey;
    private String autoLabelPrefix;
}
