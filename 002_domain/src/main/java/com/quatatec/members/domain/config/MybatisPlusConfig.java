package com.quatatec.members.domain.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.autoconfigure.MybatisPlusPropertiesCustomizer;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus settings of the domain mappers: the valid column marks a live row (1) or a deleted one (0),
 * page queries run through the pagination interceptor, @Version fields through the optimistic lock.
 */
@Configuration
public class MybatisPlusConfig {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        return interceptor;
    }

    @Bean
    public MybatisPlusPropertiesCustomizer logicDeleteCustomizer() {
        return properties -> {
            GlobalConfig.DbConfig dbConfig = properties.getGlobalConfig().getDbConfig();
            dbConfig.setLogicDeleteField("valid");
            dbConfig.setLogicDeleteValue("0");
            dbConfig.setLogicNotDeleteValue("1");
        };
    }
}
