package com.quatatec.members.service.tools;

/**
 * 静态取 bean: 共用工具库 SpringContextHolder 持有的应用上下文, 另加按名称取 bean.
 */
public class SpringContextHolder extends com.quatatec.utils.redisutils.SpringContextHolder {

    public static Object getBean(String name) {
        return getApplicationContext().getBean(name);
    }
}
