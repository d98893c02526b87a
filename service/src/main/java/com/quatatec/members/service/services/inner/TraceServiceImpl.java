/*
 * Exposes the trace and span ids of the Sleuth span current on the calling thread through
 * TraceService. Each method asks the injected Tracer afresh, so results follow whatever span is
 * current at call time.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.service.inner.TraceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.sleuth.Span;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.stereotype.Service;

/**
 * 当前链路的 traceId / spanId (Sleuth); 无当前 span 时返回 null.
 */
@Service
public class TraceServiceImpl implements TraceService {

    @Autowired
    private Tracer tracer;

    @Override
    public String trace() {
        Span span = tracer.currentSpan();
        return span == null ? null : span.context().traceId();
    }

    @Override
    public String span() {
        Span span = tracer.currentSpan();
        return span == null ? null : span.context().spanId();
    }

    @Override
    public String traceWithSpan() {
        // Calls trace() and span() separately and joins them with a comma; with no current span
        // the result is the text "null,null", not null.
        return trace() + "," + span();
    }
}
