package com.quatatec.utils.redisutils;

// Stand-in for the maker's utils library class com.quatatec.utils.redisutils.SpringContextHolder:
// static access to the application context. Registered by QuatatecUtilsAutoConfiguration.

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }
}
