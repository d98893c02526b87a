package com.quatatec.members.service.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 七牛云存储配置. 这里没有七牛 SDK, QiNiuUtil 把文件写到本地目录 localDir, domain 是该目录对外的 URL 前缀.
 */
@Data
@Component
@ConfigurationProperties(prefix = "qiniu")
public class QiNiuConfig {
    /** 文件访问域名(URL 前缀, 不带结尾的 /) */
    private String domain;
    /** 空间名 */
    private String bucketNm;
    private String accessKey;
    private String secretKey;
    /** 本地存放目录, domain 指向它 */
    private String localDir;
}
