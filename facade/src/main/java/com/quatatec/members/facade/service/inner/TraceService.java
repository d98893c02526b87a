package com.quatatec.members.facade.service.inner;

/**
 * All three take no arguments and return String, so they report only state held by the
 * implementation.
 */
public interface TraceService {

    /**
     * trace
     * @return
     */
    String trace();

    /**
     * span
     * @return
     */
    String span();

    /**
     * 输出当前 traceId 和 spanId
     * @return
     */
    String traceWithSpan();
}
