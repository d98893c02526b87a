/*
 * Builds the XXL-Job executor bean from xxl.job.* properties and exposes the app name to other
 * beans. Admin addresses, access token and ip default to empty strings. App name, port, log path
 * and retention days have no default, so a missing key stops startup.
 */
package com.quatatec.members.service.config.job;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * XXL-Job 执行器: 注册全部 @JobHandler bean. xxl.job.admin.addresses 为空时不向调度中心注册, 也不回调,
 * 只在本机 ip:port 上开执行器端口.
 */
@Configuration
public class XxlJobConfig {

    @Value("${xxl.job.admin.addresses:}")
    private String adminAddresses;
    @Value("${xxl.job.accessToken:}")
    private String accessToken;
    @Value("${xxl.job.executor.appname}")
    private String appName;
    @Value("${xxl.job.executor.ip:}")
    private String ip;
    /**
     * port and logRetentionDays must parse as int, or binding fails at startup.
     */
    @Value("${xxl.job.executor.port}")
    private int port;
    @Value("${xxl.job.executor.logpath}")
    private String logPath;
    @Value("${xxl.job.executor.logretentiondays}")
    private int logRetentionDays;

    @Bean
    public XxlJobSpringExecutor xxlJobExecutor() {
        // Every setting is copied verbatim from configuration; empty strings are passed through as
        // they are.
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppName(appName);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setAccessToken(accessToken);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }

    public String getAppName() {
        return appName;
    }
}
