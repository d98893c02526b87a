/*
 * Builds one bounded ThreadPoolExecutor from four injected settings once Spring has set them,
 * publishes it through a static field, and shuts it down when the context closes. The static run
 * method depends on that field, so it must only be called after afterPropertiesSet.
 */
package com.quatatec.members.service.tools.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @Description: 固定的线程执行器
 */
@Service
public class ThreadPool implements InitializingBean, DisposableBean {
    /**
     * 核心线程数
     */
    @Value("${thread.pool.corePoolSize}")
    private int corePoolSize;
    /**
     * 最大线程数
     */
    @Value("${thread.pool.maxPoolSize}")
    private int maximumPoolSize;
    /**
     * 缓冲队列大小
     */
    @Value("${thread.pool.queueCapacity}")
    private int queueCapacity;
    /**
     * 线程池中创建的线程空闲的话的存活时间
     */
    @Value("${thread.pool.keepAliveSeconds}")
    private long keepAliveSeconds;

    /**
     * 线程池执行器
     */
    public static ThreadPoolExecutor threadPoolExecutor;

    /**
     * 日志管理类
     */
    private static final Logger logger = LoggerFactory.getLogger(ThreadPool.class);

    /**
     * 构造函数
     */
    private ThreadPool() {
    }

    /**
     * 运行
     */
    public static void run(Runnable runnable) {
        // The counts are logged before this task is submitted, so they describe the pool without
        // it.
        logger.info("ThreadPool>activeCount：" + threadPoolExecutor.getActiveCount());
        logger.info("ThreadPool>taskCount：" + threadPoolExecutor.getTaskCount());
        logger.info("ThreadPool>completedTaskCount：" + threadPoolExecutor.getCompletedTaskCount());
        // Under CallerRunsPolicy, when the queue is full and all maximumPoolSize threads are busy,
        // the task runs on the calling thread and run blocks.
        threadPoolExecutor.execute(runnable);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Because the queue is bounded, threads beyond corePoolSize are created only after
        // queueCapacity tasks are waiting.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(queueCapacity);
        threadPoolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                workQueue,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        logger.info("ThreadPool Initialize the thread pool" + " workQueue:" + queueCapacity);
    }

    @Override
    public void destroy() throws Exception {
        // Queued and running tasks still finish, but later submissions are silently discarded by
        // CallerRunsPolicy.
        threadPoolExecutor.shutdown();
    }

}
