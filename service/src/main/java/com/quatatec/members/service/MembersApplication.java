/*
 * Boots the members service from annotations alone. Two component scans split the package tree:
 * the first excludes every class under the domain package by regex, so the second scan alone
 * registers those classes under fully qualified bean names. Two mapper scans register MyBatis-Plus
 * and tk.mybatis mapper interfaces from separate packages. Async methods and scheduled tasks are
 * switched on.
 */
package com.quatatec.members.service;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 会员服务启动类: 扫描 com.quatatec.members, service 的 tk 通用 Mapper 与 domain 的 MyBatis-Plus Mapper.
 * domain 的 bean 以全限定名注册, 与 service 的同名实现类 (如 MbrOrderServiceImpl) 并存.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@ComponentScan(basePackages = "com.quatatec.members", excludeFilters = {
        @ComponentScan.Filter(type = FilterType.CUSTOM, classes = TypeExcludeFilter.class),
        @ComponentScan.Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class),
        @ComponentScan.Filter(type = FilterType.REGEX, pattern = "com\\.quatatec\\.members\\.domain\\..*")})
@ComponentScan(basePackages = "com.quatatec.members.domain", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@MapperScan("com.quatatec.members.domain.mapper")
@tk.mybatis.spring.annotation.MapperScan("com.quatatec.members.service.mappers")
@EnableAsync
@EnableScheduling
public class MembersApplication {

    // SpringApplication.run builds and starts the context from this class's annotations.
    // Command-line arguments pass through, so they can override any property, such as those read
    // by the configuration beans.
    public static void main(String[] args) {
        SpringApplication.run(MembersApplication.class, args);
    }
}
