/*
 * Before each call to a method named mq on a type directly in package
 * com.quatatec.members.service, stores one fresh id in the thread's logging MDC under three keys,
 * so that call's log lines share it.
 */
package com.quatatec.members.service.tools;

import java.util.UUID;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

/**
 * 日志装备方法
 */
@Aspect
@Component
public class AopLog {

    private static final String LEGACY_EXPORTABLE_NAME = "X-Span-Export";

    private static final String LEGACY_TRACE_ID_NAME = "X-B3-TraceId";

    private static final String LEGACY_SPAN_ID_NAME = "X-B3-SpanId";

    @Before("execution(* com.quatatec.members.service.*.mq(..))")
    public void validator() throws Throwable {
        String uuid = UUID.randomUUID().toString();
        // Leaves 32 hex characters.
        uuid = uuid.replace("-", "");
        MDC.put(LEGACY_TRACE_ID_NAME,uuid);
        MDC.put(LEGACY_EXPORTABLE_NAME,uuid);
        MDC.put(LEGACY_SPAN_ID_NAME,uuid);
    }
}
