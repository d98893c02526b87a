/*
 * Holds one static thread pool for message handling, built when the class first loads and shared
 * by every caller in that class loader.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Core and maximum sizes are both 3, and core threads don't time out by default, so the
 * five-minute keep-alive never retires a thread; queued tasks wait rather than start extra
 * threads.
 */
public class FetchConstant {
    private static final int NTHREADS = 20;

    /**
     * 消息处理的线程池
     */
    public static final ExecutorService MESSAGE_POOL = new ThreadPoolExecutor(3, 3,
            5, TimeUnit.MINUTES,
            new LinkedBlockingQueue<>(Integer.MAX_VALUE),
            new ThreadPoolExecutor.CallerRunsPolicy());

}
