/*
 * Holds one shared executor handed out by cacheThread; it starts with no threads, creates one
 * whenever no idle thread takes a task, and lets threads idle for 60 seconds exit.
 */
package com.quatatec.members.service.tools;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定期回收的线程池
 */
public class CacheThreadFactory {


    private static ExecutorService cacheExecutorService=new ThreadPoolExecutor(0,Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactoryBuilder().setNameFormat("cache-thread-pool-%d").build());

    public static ExecutorService cacheThread(){
        return cacheExecutorService;
    }




}
